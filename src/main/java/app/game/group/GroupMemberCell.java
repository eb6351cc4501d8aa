package app.game.group;

import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem3;

/**
 * List cell for one group member: avatar frame, name, price and gold labels, message with
 * emoticons, an optional flag marker and a badge picked by kind.
 */
public class GroupMemberCell extends ListItem3 {

	public String price;
	private k.a.h.j_2 avatar;
	private k.a.h.j_2 badge;
	public String name;
	public byte flagBit;
	public String message;
	private int kind;

	public String gold;

	/**
	 * price and gold are shown as text with a suffix, e.g. price 120 becomes "120$" and gold 35
	 * becomes "35G"; bit picks one bit of the user flags and must be 0 to 31 to test a distinct
	 * bit.
	 */
	public GroupMemberCell(int kind, String name, String message, int price, int gold, byte bit) {
		super();
		this.kind = kind;
		this.name = name;
		this.message = message;
		this.price = price + "$";
		this.gold = gold + "G";
		flagBit = bit;
		// The avatar sprite is added first and sets the cell size, so every later position that
		// reads getContentSize depends on this order.
		avatar = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("AAAAAD0IHQoDMwsJS14KBg=="));
		avatar.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		avatar.setPosition(k.a.m.c_2.ccp(3, 0));
		addChild(avatar);
		setContentSize(k.a.m.f_2.make(avatar.getContentSize().a, avatar.getContentSize().b));

		k.a.h.d_2 nameLabel = k.a.h.d_2.makeLabel(name, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
		nameLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		// Labels are placed from the top edge downwards: each one takes the previous label's y and
		// subtracts a fixed gap.
		nameLabel.setPosition(k.a.m.c_2.ccp(80, getContentSize().b * GameController.screenScale - 26));
		nameLabel.setColor(k.a.m.j_2.ccc3(100, 0, 100));
		addChild(nameLabel);

		k.a.h.d_2 priceLabel = k.a.h.d_2.makeLabel(this.price, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15.0f);
		priceLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		priceLabel.setPosition(k.a.m.c_2.ccp(80 + 20, nameLabel.getPosition().b - 30));
		priceLabel.setColor(k.a.m.j_2.ccc3(255, 0, 255));
		addChild(priceLabel);

		k.a.h.d_2 goldLabel = k.a.h.d_2.makeLabel(this.gold, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15.0f);
		goldLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		goldLabel.setPosition(k.a.m.c_2.ccp(80 + 20, priceLabel.getPosition().b - 20));
		goldLabel.setColor(k.a.m.j_2.ccc3(200, 90, 00));
		addChild(goldLabel);

		k.a.h.j_2 sliceSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4="));
		// Shows only the right half of the texture; the matching sprite below shows the left half
		// of the same image.
		sliceSprite.setTextureRect(k.a.m.d_2.make((sliceSprite.getContentSize().a) / 2, 0, sliceSprite.getContentSize().a / 2,
				sliceSprite.getContentSize().b));
		sliceSprite.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		sliceSprite.setPosition(k.a.m.c_2.ccp(80, priceLabel.getPosition().b + 3));
		addChild(sliceSprite);

		k.a.h.j_2 sliceSprite1 = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4="));
		sliceSprite1.setTextureRect(k.a.m.d_2.make(0, 0, sliceSprite1.getContentSize().a / 2, sliceSprite1.getContentSize().b));
		sliceSprite1.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		sliceSprite1.setPosition(k.a.m.c_2.ccp(80, goldLabel.getPosition().b + 3));
		addChild(sliceSprite1);

		EmoticonLabel l = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(0, 0, 250), 15,
				getContentSize().a - GameController.layoutScale * 6, 80, 20);
		l.setEmoParse(true);
		l.setText(message);
		l.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		l.setPosition(k.a.m.c_2.ccp(5, getContentSize().b * GameController.screenScale - 80 - l.getContentSize().b
				* GameController.screenScale));
		addChild(l);

		// The flag marker is drawn only when the user's flag bit for this cell is set; a clear bit
		// leaves the cell without it.
		if ((GameController.userData.flags & (1 << bit)) > 0) {

			k.a.h.j_2 flagSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQ4YAgoVRx8ACw=="));
			flagSprite.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			// Right-aligned to the cell edge, shifted 3 units to match the avatar's x offset.
			flagSprite.setPosition(k.a.m.c_2
					.ccp((getContentSize().a * GameController.screenScale - flagSprite.getContentSize().a
							* GameController.screenScale) + 3, 0));

			k.a.h.d_2 flagLabel = k.a.h.d_2.makeLabel(Strings.flagLabelText,
					StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
			flagLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			flagLabel.setPosition(k.a.m.c_2.ccp(32, -5));
			flagLabel.setColor(k.a.m.j_2.ccc3(0, 200, 30));
			flagLabel.setRotation(-36);
			flagSprite.addChild(flagLabel);
			addChild(flagSprite);
		}
		// 按类型选取图集中的格子 (6 列 2 行)
		int px = -1;
		int py = -1;
		switch (kind) {
		case 76:
			px = 0;
			py = 0;
			break;
		case 78:
			px = 1;
			py = 0;
			break;
		case 80:
			px = 2;
			py = 0;
			break;
		case 81:
			px = 3;
			py = 0;
			break;
		case 82:
			px = 4;
			py = 0;
			break;
		case 83:
			px = 0;
			py = 1;
			break;
		case 84:
			px = 1;
			py = 1;
			break;
		case 85:
			px = 2;
			py = 1;
			break;
		case 86:
			px = 3;
			py = 1;
			break;
		case 87:
			px = 4;
			py = 1;
			break;
		case 88:
			px = 5;
			py = 1;
			break;
		}
		if (px >= 0) {
			badge = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("AAAAAD0IHQoDMw8HHQAUDwk="));
			// Each atlas cell is a sixth of the width and half the height, e.g. a 600x200 sheet
			// gives 100x100 cells, and kind 84 takes the rect at (100, 100).
			float w = badge.getContentSize().a / 6;
			float h = badge.getContentSize().b / 2;
			badge.setTextureRect(k.a.m.d_2.make(px * w, py * h, w, h));
			badge.setAnchorPoint(k.a.m.c_2.ccp(.5f, .5f));
			badge.setPosition(k.a.m.c_2.ccp(42, getContentSize().b * GameController.screenScale - 43));
			addChild(badge);
		}
	}

	public int getId() {
		return kind;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		avatar.setColor(k.a.m.j_2.ccc3(190,255,190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		avatar.setColor(k.a.m.j_2.ccc3(255,255,255));	
		// On release, a clear flag bit raises notification 29 carrying this cell's kind as its
		// data.
		if ((GameController.userData.flags & (1 << flagBit)) == 0) {
			GameController.showCNotifyMessage(29, Strings.flagMissingText, null).setData(new Object[] { kind });
		}
	}
	@Override
	public void resetState() {
		avatar.setColor(k.a.m.j_2.ccc3(255,255,255));
	}
}
