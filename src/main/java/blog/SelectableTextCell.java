/*
 * Builds a text-only list cell on a three-slice background whose height follows the wrapped text.
 * The caller supplies the label's font name, and the text wraps to almost the full background
 * width. The selection callbacks always run the ListItem4 base behaviour but recolour the slices
 * only when the cell was built as selectable, so a non-selectable cell keeps its white background.
 */
package blog;

import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class SelectableTextCell extends ListItem4 {
	/**
	 * Set once in the constructor; it controls every colour change in the selection callbacks.
	 */
	private boolean selectable;

	private int ownerId;

	private EmoticonLabel textLabel;
	
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;

	public SelectableTextCell(String text, String fontName, int ownerId,
			boolean selectable) {
		this.ownerId = ownerId;
		this.selectable = selectable;

		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(CGRect.make(0, 0, topSprite.getContentSize().width, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));
		
		middleSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale,
				middleSprite.getContentSize().width, middleSprite.getContentSize().height - 20
						* GameController.layoutScale));
		middleSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));

		bottomSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		bottomSprite.setTextureRect(CGRect.make(0, bottomSprite.getContentSize().height - 10
				* GameController.layoutScale, bottomSprite.getContentSize().width, 10 * GameController.layoutScale));
		bottomSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.addChild(topSprite);
		this.addChild(middleSprite);
		this.addChild(bottomSprite);

		// The wrap width is the background width less 5 scaled units, since this cell has no photo
		// strip.
		textLabel = new EmoticonLabel(fontName,
				ccColor3B.ccc3(255, 255, 255), 15, topSprite.getContentSize().width
						- 5 * GameController.layoutScale, 1000, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(text);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(textLabel);

		// Unlike the photo cells, there is no minimum height; the height is the label height plus
		// 13 scaled units, so a 30-unit label at scale 1 gives 43.
		float cellHeight = textLabel.getContentSize().height + 13
				* GameController.layoutScale;		
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, cellHeight));
		// The label sits at x 6, with its top 9 screen units below the cell's top.
		textLabel.setPosition(CGPoint.ccp(6, this
				.getContentSize().height * GameController.screenScale - textLabel.getContentSize().height * GameController.screenScale - 9));


		topSprite.setPosition(CGPoint.ccp(0,
				this.getContentSize().height * GameController.screenScale - topSprite.getContentSize().height * GameController.screenScale));
		// Stretches the middle slice over the height left between the two 10-unit end slices; a
		// 43-unit cell at scale 1 leaves 23 units to fill.
		middleSprite.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().height);
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
	}

	/**
	 * Returns the owner id passed to the constructor.
	 */
	public int getId() {
		return ownerId;
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// The base behaviour runs before this check, whatever the flag's value.
		if (this.selectable) {
			topSprite.setColor(ccColor3B.ccc3(255, 255, 0));
			middleSprite.setColor(ccColor3B.ccc3(255, 255, 0));
			bottomSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (this.selectable) {
			topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
			middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
			bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}

	@Override
	public void resetState() {
		super.resetState();
		if (this.selectable) {
			topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
			middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
			bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
}
