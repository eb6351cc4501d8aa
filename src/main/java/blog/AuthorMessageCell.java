/*
 * Builds a list cell that shows a message line ending in the given name on a background made of
 * three sprites cut from one texture, and later adds an author photo. The constructor creates the
 * label first, derives the cell height from the label's measured size, and then places the label
 * and the background slices relative to that height, so these steps must stay in this order.
 * onAppear fetches the photo from PhotoCache once the cell is shown. The selection callbacks tint
 * the three slices yellow and then restore white.
 */
package blog;

import org.cocos2d.types.ccColor3B;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class AuthorMessageCell extends ListItem4 {

	/**
	 * Stays null until onAppear finds the photo in the cache or setAuthor_image sets it; once it
	 * is non-null, onAppear stops looking it up.
	 */
	private CCSprite authorPhoto = null;

	private int ownerId;

	private EmoticonLabel textLabel;
	
	/**
	 * A value of -1 means there is no photo, and onAppear then skips the lookup.
	 */
	private int photoId;
	
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;

	public AuthorMessageCell(int ownerId, int replyId, String whom, int photoId) {
		this.ownerId = ownerId;
		this.photoId = photoId;
		
		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		// The top slice takes the first 10 * layoutScale rows of the texture, the bottom slice
		// takes the last 10 * layoutScale rows, and the middle slice takes everything between
		// them.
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

		// The wrap width is the background width less MenuActions.pageHeight and 8, both scaled,
		// which leaves a left strip beside the text.
		textLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="),
				ccColor3B.ccc3(255, 255, 255), 14, topSprite.getContentSize().width - 
				MenuActions.pageHeight * GameController.layoutScale
						- 8 * GameController.layoutScale, 1000, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(new StringBuilder(String.valueOf(EncodedStrings.messagePrefix))
				.append(whom).toString());
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(textLabel);

		// The height is the label height plus 3 scaled units, raised to at least pageHeight plus 7
		// scaled units; with layoutScale 1, pageHeight 40 and a 20-unit label, 23 is raised to 47.
		float cellHeight = textLabel.getContentSize().height + 3
				* GameController.layoutScale;
		if (cellHeight < MenuActions.pageHeight* GameController.layoutScale
				+ 7 * GameController.layoutScale) {
			cellHeight = MenuActions.pageHeight * GameController.layoutScale
					+ 7 * GameController.layoutScale;
		}
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, cellHeight));
		// The anchor is the label's bottom-left corner, so subtracting the label height from the
		// cell height puts the label's top 5 screen units below the cell's top.
		textLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 4, this
				.getContentSize().height * GameController.screenScale - textLabel.getContentSize().height * GameController.screenScale - 5));

		topSprite.setPosition(CGPoint.ccp(0,
				this.getContentSize().height * GameController.screenScale - topSprite.getContentSize().height * GameController.screenScale));
		// Stretches the middle slice over the height left after the two 10-unit end slices; a cell
		// 80 high at scale 1 with a 40-unit middle slice gives scaleY 1.5.
		middleSprite.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().height);
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
	}

	/**
	 * Returns the owner id given to the constructor, not photoId.
	 */
	public int getId() {
		return this.ownerId;
	}

	@Override
	public void onAppear() {
		// Runs on every appearance but attaches the photo at most once; after a cache miss
		// authorPhoto stays null, so a later appearance tries again.
		if (this.photoId != -1 && this.authorPhoto == null) {
			authorPhoto = PhotoCache.getInstance().findCPhoto(
					this.photoId, (byte)1);
			if (this.authorPhoto != null) {
				this.authorPhoto.setAnchorPoint(CGPoint.ccp(0, 0));
				this.authorPhoto
						.setPosition(CGPoint.ccp(3, this
								.getContentSize().height * GameController.screenScale - authorPhoto.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.authorPhoto);
			}
		} 
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// A yellow tint marks the pressed cell, and onEndSelect and resetState set the slices back
		// to white.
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

	/**
	 * Only stores the sprite and does not add it as a child; a non-null value keeps onAppear from
	 * loading a photo.
	 */
	public void setAuthor_image(CCSprite photo) {
		this.authorPhoto = photo;
	}
}
