package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

/**
 * Text cell on a three-slice background. Its background highlights on selection only when
 * selectable is true.
 */
public class SelectableTextCell extends ListItem4 {
	private boolean selectable;

	private int ownerId;

	private EmoticonLabel textLabel;
	
	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;

	public SelectableTextCell(String text, String fontName, int ownerId,
			boolean selectable) {
		this.ownerId = ownerId;
		this.selectable = selectable;

		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(c_2.ccp(0, 0));
		
		middleSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(d_2.make(0, 10 * GameController.layoutScale,
				middleSprite.getContentSize().a, middleSprite.getContentSize().b - 20
						* GameController.layoutScale));
		middleSprite
				.setAnchorPoint(c_2.ccp(0, 0));

		bottomSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b - 10
				* GameController.layoutScale, bottomSprite.getContentSize().a, 10 * GameController.layoutScale));
		bottomSprite
				.setAnchorPoint(c_2.ccp(0, 0));
		
		this.addChild(topSprite);
		this.addChild(middleSprite);
		this.addChild(bottomSprite);

		// The wrap width is 5 units narrower than the background, leaving room for the 6-point
		// left offset.
		textLabel = new EmoticonLabel(fontName,
				k.a.m.j_2.ccc3(255, 255, 255), 15, topSprite.getContentSize().a
						- 5 * GameController.layoutScale, 1000, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(text);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(textLabel);

		// The height is the label plus 13 units of padding, with no minimum. The text is placed 9
		// points below the top, and the rest of the padding falls below it.
		float cellHeight = textLabel.getContentSize().b + 13
				* GameController.layoutScale;		
		this.setContentSize(f_2.make(topSprite.getContentSize().a, cellHeight));
		textLabel.setPosition(c_2.ccp(6, this
				.getContentSize().b * GameController.screenScale - textLabel.getContentSize().b * GameController.screenScale - 9));


		topSprite.setPosition(c_2.ccp(0,
				this.getContentSize().b * GameController.screenScale - topSprite.getContentSize().b * GameController.screenScale));
		middleSprite.setScaleY((this.getContentSize().b - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().b);
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));
	}

	public int getId() {
		return ownerId;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// super runs for every cell so the base selection state still updates. Only selectable
		// cells change colour.
		if (this.selectable) {
			topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
			middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
			bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (this.selectable) {
			topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
			middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
			bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
	}

	@Override
	public void resetState() {
		super.resetState();
		// Reset only undoes a tint that onBeginSelect could have applied.
		if (this.selectable) {
			topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
			middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
			bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
	}
}
