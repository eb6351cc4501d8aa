/*
 * Builds a list cell that shows text with emoticon parsing beside a small photo, over a
 * three-slice background that is tinted while the cell is selected. The label is created first
 * because its measured height sets the cell height. The label, the photo and the background slices
 * are then positioned from that height. The photo is requested from PhotoCache as type 3 and
 * loaded lazily in onAppear, and the three selection callbacks switch the slice colours between
 * yellow and white.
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

public class PhotoTextCell extends ListItem4 {
	private CCSprite photo;
	private String author;
	/**
	 * A value of -1 disables the photo lookup in onAppear.
	 */
	private int photoId;
	
	private EmoticonLabel textLabel;
	
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;

	public PhotoTextCell(int index, String whom, String text, int photoId) {
		this.author = whom;
		
		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(CGRect.make(0, 0, topSprite.getContentSize().width, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));
		
		middleSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(CGRect.make(0, 10,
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
		
		this.photoId = photoId;
		// The label width is the background width less MenuActions.pageMargin and 8, both scaled,
		// which leaves the left strip where the photo is drawn.
		float pos = (topSprite.getContentSize().width
				- MenuActions.pageMargin * GameController.layoutScale
				- 8 * GameController.layoutScale);
		textLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255),
				15, pos, 50, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(text);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(textLabel);

		// The height is the label height plus 7 scaled units, but never below pageMargin plus 7
		// scaled units; with scale 1, pageMargin 30 and a 15-unit label, 22 is raised to 37.
		float cellHeight = textLabel.getContentSize().height + 7
				* GameController.layoutScale;
		if (cellHeight < MenuActions.pageMargin
				* GameController.layoutScale + 7 * GameController.layoutScale) {
			cellHeight = MenuActions.pageMargin
					* GameController.layoutScale + 7 * GameController.layoutScale;
		}
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, cellHeight));
		
		// The label starts 5 units right of the pageMargin strip, and its top sits 6 screen units
		// below the cell's top.
		float xPos = MenuActions.pageMargin + 5;
		textLabel.setPosition(CGPoint.ccp(xPos, this
				.getContentSize().height * GameController.screenScale - textLabel.getContentSize().height * GameController.screenScale - 6));


		// The top slice is pinned to the cell's top edge, the bottom slice to y 0, and the middle
		// slice is stretched to fill the gap between them.
		topSprite.setPosition(CGPoint.ccp(0,
				this.getContentSize().height * GameController.screenScale - topSprite.getContentSize().height * GameController.screenScale));
		middleSprite.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().height);
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
	}

	@Override
	public void onAppear() {
		// Looks up the type-3 photo; after a miss, photo stays null, so the next appearance tries
		// again.
		if (this.photoId != -1 && this.photo == null) {
			this.photo = PhotoCache.getInstance().findCPhoto(
					this.photoId, (byte)3);
			if (this.photo != null) {
				this.photo.setAnchorPoint(CGPoint.ccp(0, 0));
				// The anchor is the bottom-left corner, so this puts the photo at x 3 with its top
				// 4 screen units below the cell's top.
				this.photo
						.setPosition(CGPoint.ccp(3, this
								.getContentSize().height * GameController.screenScale - photo.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		} 
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// A yellow tint marks the pressed cell, and onEndSelect and resetState restore white.
		topSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 0));		
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		super.resetState();
		topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}
}
