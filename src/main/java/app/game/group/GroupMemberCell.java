/*
 * Builds one list row for a group member: an avatar background, the name, a price line ending in $
 * and a gold line ending in G with half-icons beside them, a message with emoticon parsing, an
 * optional corner flag and an optional atlas badge. The constructor tests bit flagBit of
 * GameController.userData.flags once to decide whether to show the flag. onEndSelect tests the
 * same bit again and, when it is clear, raises notify message 29 carrying the kind. Selection and
 * resetState tint only the avatar sprite.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem3;

public class GroupMemberCell extends ListItem3 {

	public String price;
	private CCSprite avatar;
	private CCSprite badge;
	public String name;
	/**
	 * Index of the bit in userData.flags that this member depends on; it decides both the flag
	 * sprite and the notice shown on release.
	 */
	public byte flagBit;
	public String message;
	private int kind;

	public String gold;

	public GroupMemberCell(int kind, String name, String message, int price, int gold, byte bit) {
		super();
		this.kind = kind;
		this.name = name;
		this.message = message;
		// For example, price 5 and gold 30 become the texts "5$" and "30G".
		this.price = price + "$";
		this.gold = gold + "G";
		flagBit = bit;
		avatar = CCSprite.sprite(StringEncryptor.getInstance().decode("AAAAAD0IHQoDMwsJS14KBg=="));
		avatar.setAnchorPoint(CGPoint.ccp(0, 0));
		avatar.setPosition(CGPoint.ccp(3, 0));
		addChild(avatar);
		// The cell's size follows the avatar texture, and every later y offset is measured from
		// this height.
		setContentSize(CGSize.make(avatar.getContentSize().width, avatar.getContentSize().height));

		CCLabel nameLabel = CCLabel.makeLabel(name, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
		nameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		nameLabel.setPosition(CGPoint.ccp(80, getContentSize().height * GameController.screenScale - 26));
		nameLabel.setColor(ccColor3B.ccc3(100, 0, 100));
		addChild(nameLabel);

		CCLabel priceLabel = CCLabel.makeLabel(this.price, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15.0f);
		priceLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		priceLabel.setPosition(CGPoint.ccp(80 + 20, nameLabel.getPosition().y - 30));
		priceLabel.setColor(ccColor3B.ccc3(255, 0, 255));
		addChild(priceLabel);

		CCLabel goldLabel = CCLabel.makeLabel(this.gold, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15.0f);
		goldLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		goldLabel.setPosition(CGPoint.ccp(80 + 20, priceLabel.getPosition().y - 20));
		goldLabel.setColor(ccColor3B.ccc3(200, 90, 00));
		addChild(goldLabel);

		CCSprite sliceSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4="));
		// Both icons come from one texture split in half: this one takes the right half, starting
		// at half the width, and the next takes the left half; e.g. a 64-wide texture gives x 32
		// to 64 here and 0 to 32 below.
		sliceSprite.setTextureRect(CGRect.make((sliceSprite.getContentSize().width) / 2, 0, sliceSprite.getContentSize().width / 2,
				sliceSprite.getContentSize().height));
		sliceSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		sliceSprite.setPosition(CGPoint.ccp(80, priceLabel.getPosition().y + 3));
		addChild(sliceSprite);

		CCSprite sliceSprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4="));
		sliceSprite1.setTextureRect(CGRect.make(0, 0, sliceSprite1.getContentSize().width / 2, sliceSprite1.getContentSize().height));
		sliceSprite1.setAnchorPoint(CGPoint.ccp(0, 0));
		sliceSprite1.setPosition(CGPoint.ccp(80, goldLabel.getPosition().y + 3));
		addChild(sliceSprite1);

		EmoticonLabel l = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0, 0, 250), 15,
				getContentSize().width - GameController.layoutScale * 6, 80, 20);
		l.setEmoParse(true);
		l.setText(message);
		l.setAnchorPoint(CGPoint.ccp(0, 0));
		// Puts the message's top 80 units below the cell's top, whatever its wrapped height.
		l.setPosition(CGPoint.ccp(5, getContentSize().height * GameController.screenScale - 80 - l.getContentSize().height
				* GameController.screenScale));
		addChild(l);

		// The flag is added only if the bit is already set at construction; a later change to
		// flags does not add or remove it.
		if ((GameController.userData.flags & (1 << bit)) > 0) {

			CCSprite flagSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQ4YAgoVRx8ACw=="));
			flagSprite.setAnchorPoint(CGPoint.ccp(0, 0));
			// Aligns the flag's right edge with the cell's right edge, plus 3 units to match the
			// avatar's 3-unit offset.
			flagSprite.setPosition(CGPoint
					.ccp((getContentSize().width * GameController.screenScale - flagSprite.getContentSize().width
							* GameController.screenScale) + 3, 0));

			CCLabel flagLabel = CCLabel.makeLabel(Strings.flagLabelText,
					StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
			flagLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			flagLabel.setPosition(CGPoint.ccp(32, -5));
			flagLabel.setColor(ccColor3B.ccc3(0, 200, 30));
			// The label is a child of the flag sprite, so its position and its -36 degree rotation
			// are relative to the flag.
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
			badge = CCSprite.sprite(StringEncryptor.getInstance().decode("AAAAAD0IHQoDMw8HHQAUDwk="));
			float w = badge.getContentSize().width / 6;
			float h = badge.getContentSize().height / 2;
			badge.setTextureRect(CGRect.make(px * w, py * h, w, h));
			badge.setAnchorPoint(CGPoint.ccp(.5f, .5f));
			badge.setPosition(CGPoint.ccp(42, getContentSize().height * GameController.screenScale - 43));
			addChild(badge);
		}
	}

	/**
	 * Returns the kind code passed to the constructor.
	 */
	public int getId() {
		return kind;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		avatar.setColor(ccColor3B.ccc3(190,255,190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		avatar.setColor(ccColor3B.ccc3(255,255,255));	
		// Runs after the normal release handling; if the member's bit is not set, the release also
		// shows message 29 with the kind as its data.
		if ((GameController.userData.flags & (1 << flagBit)) == 0) {
			GameController.showCNotifyMessage(29, Strings.flagMissingText, null).setData(new Object[] { kind });
		}
	}
	@Override
	public void resetState() {
		avatar.setColor(ccColor3B.ccc3(255,255,255));
	}
}
