/*
 * Builds a list cell that frames a photo of a given type on the same three-slice background. The
 * cell height comes from PhotoCache.getDimensionByType for that type, not from any content, so the
 * layout is fixed before the photo exists. onAppear later fetches the photo from PhotoCache and
 * centres it horizontally. A comment count is stored and returned but never drawn.
 */
package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.ListItem4;

public class CommentPhotoCell extends ListItem4 {
	private CCSprite photo = null;
	private boolean selectable;
	private byte photoType;
	private int photoId;
	/**
	 * Stays 0 unless setComment_count is called.
	 */
	private short commentCount = 0;

	public CommentPhotoCell(boolean selectable, byte photoType, int photoId) {
		this.selectable = selectable;
		this.photoType = photoType;
		this.photoId = photoId;
		
		// Background is built from three slices of one texture; the middle slice is stretched
		CCSprite topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(CGRect.make(0, 0, topSprite.getContentSize().width, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));
		
		CCSprite middleSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale,
				middleSprite.getContentSize().width, middleSprite.getContentSize().height - 20
						* GameController.layoutScale));
		middleSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));

		CCSprite bottomSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		bottomSprite.setTextureRect(CGRect.make(0, bottomSprite.getContentSize().height - 10
				* GameController.layoutScale, bottomSprite.getContentSize().width, 10 * GameController.layoutScale));
		bottomSprite
				.setAnchorPoint(CGPoint.ccp(0, 0));
		
		
		
		this.addChild(topSprite);
		this.addChild(middleSprite);
		this.addChild(bottomSprite);
		
		
		// pre holds the unscaled width and height for this photo type, and each is multiplied by
		// layoutScale.
		short[] pre = PhotoCache.getDimensionByType(this.photoType);
		int photoWidth = pre[0] * GameController.layoutScale;
		int photoHeight = pre[1] * GameController.layoutScale;
		
		// The height is the scaled photo height plus 10 scaled units; a type 100 units high at
		// layoutScale 2 gives 220.
		this.setContentSize(CGSize.make(topSprite.getContentSize().width, photoHeight + 10
				* GameController.layoutScale));
		
		topSprite.setPosition(CGPoint.ccp(0,
				this.getContentSize().height * GameController.screenScale - topSprite.getContentSize().height * GameController.screenScale));
		middleSprite.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().height);
		middleSprite.setPosition(CGPoint.ccp(0, 10));
		bottomSprite.setPosition(CGPoint.ccp(0, 0));
	}
	
	public short getComment_count() {
		return commentCount;
	}
	
	public int getId() {
		return this.photoId;
	}
	
	@Override
	public void onAppear() {
		// A value of -1 means there is no photo; a non-null photo means one is already attached or
		// was set through setPhoto, so after a cache hit the lookup never runs again.
		if (this.photoId != -1 && this.photo == null) {
			this.photo = PhotoCache.getInstance().findCPhoto(
					this.photoId, this.photoType);
			if (this.photo != null) {
				this.photo.setAnchorPoint(CGPoint.ccp(0, 0));
				// The x position is (cell width - photo width) * screenScale / 2, which centres
				// the photo; widths of 300 and 200 at screenScale 1 give 50, and y stays 5 above
				// the bottom.
				this.photo
						.setPosition(CGPoint.ccp((this.getContentSize().width * GameController.screenScale - this.photo
								.getContentSize().width
								* GameController.screenScale)/2,
								5));
				this.addChild(this.photo);
			}
		} 
	}
	
	public void setComment_count(short count) {
		this.commentCount = count;
	}
	
	/**
	 * Only stores the sprite and does not add it as a child; onAppear then skips its own lookup.
	 */
	public void setPhoto(CCSprite photo) {
		this.photo = photo;
	}
}
