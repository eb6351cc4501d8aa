/*
 * Builds one list row for a blog feed entry: an optional sliced background and arrow, a comment
 * label, a snippet label above it and an optional badge icon. The constructor then sizes the row
 * from the label heights, the photo size and the padding, and only after that positions the
 * background slices. The author photo is not loaded here; onAppear fetches it from PhotoCache the
 * first time the row appears and pins it to the top-left corner. Selection callbacks tint the
 * slices yellow and restore white, and skip them when notificationType is not 1, since the slices
 * are then null. The setText methods later replace label text and recompute the wrap width.
 */
package blog;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class FeedItemCell extends ListItem4 {
	
	private CCSprite bgTop;
	private CCSprite bgMiddle;
	private CCSprite bgBottom;
	public EmoticonLabel titleText = null;
	public EmoticonLabel descText = null;
	/**
	 * Set to false only when the snippet is exactly empty, the trimmed comment is empty and there
	 * is no photo; it is set once, in the constructor.
	 */
	private boolean hasContent = true;
	public int objectNodeId;	
	public byte notificationType;
	public byte badgeType;
	/**
	 * -1 means no photo: the labels then get the full width, nothing is shifted right and onAppear
	 * loads nothing.
	 */
	public int photoId;
	private CCSprite photo;
	public int authorId;
	
	public FeedItemCell(int objectNodeId, byte badgeType, int photoId, String feedSnippet, String comment, int authorId, byte notificationType){
		super();
		this.objectNodeId = objectNodeId;
		this.badgeType = badgeType;		
		this.photoId = photoId;
		this.authorId = authorId;
		this.notificationType = notificationType;
		// Loaded only to read its content size, which sets the row width and the default label
		// width; it is never added as a child.
		CCSprite cfButtonTop = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		
		// only notifications get the sliced background; negative ids use the alternative texture
		if(notificationType == 1){
			if(this.objectNodeId >= 0){
				this.bgTop = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgTop = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));
			}
			
			// The top slice keeps the first 10*layoutScale rows of the texture, and the middle and
			// bottom slices take the rows between and the last 10*layoutScale rows; with
			// layoutScale 1 and a 60-high texture the slices cover 0–10, 10–50 and 50–60.
			this.bgTop.setTextureRect(CGRect.make(0, 0, this.bgTop.getContentSize().width , 10*GameController.layoutScale));
			this.bgTop.setAnchorPoint(CGPoint.ccp(0, 0));
			if(this.objectNodeId >= 0){
				this.bgMiddle = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgMiddle = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));
			}			
			this.bgMiddle.setTextureRect(CGRect.make(0, 10*GameController.layoutScale, this.bgMiddle.getContentSize().width, this.bgMiddle.getContentSize().height-20*GameController.layoutScale));
			this.bgMiddle.setAnchorPoint(CGPoint.ccp(0, 0));
			if(this.objectNodeId >= 0){
				this.bgBottom = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgBottom = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));					
			}
			this.bgBottom.setTextureRect(CGRect.make(0, this.bgBottom.getContentSize().height-10*GameController.layoutScale, this.bgBottom.getContentSize().width, 10*GameController.layoutScale));
			this.bgBottom.setAnchorPoint(CGPoint.ccp(0, 0));	
			
			addChild(this.bgTop);
			addChild(this.bgMiddle);
			addChild(this.bgBottom);
		}else{
			this.bgTop = null;
			this.bgMiddle = null;
			this.bgBottom = null;
		}
		// The wrap width is the full background width, minus the scaled photo column when a photo
		// is present, while leftSpace shifts the labels right by the unscaled photo size.
		float maxWidth = cfButtonTop.getContentSize().width;
		int leftSpace = 0;
		if(this.photoId != -1){
			leftSpace = MenuActions.photoSize;			
		}
		if(this.photoId != -1){
			maxWidth = cfButtonTop.getContentSize().width - MenuActions.photoSize*GameController.layoutScale;
		}
		
		if(notificationType == 1){
			CCSprite arrowLeft = CCSprite.sprite(StringEncryptor.getInstance().decode("CQQVET0NABwaGgALEgAUDwk="));
			arrowLeft.setAnchorPoint(CGPoint.ccp(0, 0));			
			// Anchored at its bottom-left, so its right edge ends 1 unit inside the row's right
			// edge, 5 units above the bottom.
			arrowLeft.setPosition(CGPoint.ccp(cfButtonTop.getContentSize().width*GameController.screenScale - 1 - arrowLeft.getContentSize().width*GameController.screenScale, 5));
			addChild(arrowLeft);
		}
		
		int commentMaxWidth = MenuActions.textLeft;
		if(!comment.equals("")){
			this.descText = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255),14,maxWidth ,0,20);
			this.descText.setEmoParse(true);
			this.descText.setText(comment);
			this.descText.setMargin(0, 0);
			// The description sits at y 2, at the bottom of the row, offset right by textLeft plus
			// the photo column.
			this.descText.setPosition(CGPoint.ccp(commentMaxWidth+leftSpace, 2));
			addChild(this.descText);
			
		}
		
		if(!feedSnippet.equals("")){							
			this.titleText = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), ccColor3B.ccc3(255, 255, 255),14,maxWidth,1000,20);
			this.titleText.setEmoParse(true);
			this.titleText.setText(feedSnippet);
			this.titleText.setMargin(0, 0);
			// place the title above the description, if there is one
			float y = 0;
			if(this.descText != null){
				// With the description at y 2 and 20 units high, and layoutScale 1, the title
				// starts at y 22; without a description it starts at 0.
				y = this.descText.getPosition().y*GameController.layoutScale + this.descText.getContentSize().height;
			}
			this.titleText.setPosition(CGPoint.ccp(commentMaxWidth+leftSpace, y*GameController.screenScale));
			addChild(this.titleText);
			
		}
		// A comment made only of spaces counts as empty here, but the snippet must be exactly the
		// empty string.
		if(feedSnippet.equals("") && comment.trim().equals("") && this.photoId == -1){
			this.hasContent = false;
		}
		CCSprite icon;
		// Only badge type 1 draws an icon, placed 2 units right of the description label on the
		// same baseline; any other value draws nothing.
		switch(this.badgeType){
		case 0:
			break;
		case 1:
			icon = CCSprite
					.sprite(StringEncryptor.getInstance().decode("CQQaFj0IBAhAHAcJ"));
			icon.setAnchorPoint(CGPoint.ccp(0, 0));
			icon.setPosition(CGPoint.ccp(descText.getPosition().x
					+ descText.getContentSize().width * GameController.screenScale + 2, descText
							.getPosition().y));
			
			addChild(icon);
		}
		float maxHeight = 0;
		// Only labels whose trimmed text is non-empty add height, so a whitespace-only comment
		// contributes nothing.
		if(this.titleText != null && this.titleText.getText().trim().length() != 0){
			maxHeight += this.titleText.getContentSize().height;
		}
		
		if(this.descText != null && this.descText.getText().trim().length() != 0){
			maxHeight += this.descText.getContentSize().height;
		}
		// The label height is truncated to whole units before the photo minimum and padding apply;
		// labels 30 and 20.5 high give 50, which a photo 60 scaled units high raises to 60 before
		// top and bottom padding are added.
		maxHeight = (int) maxHeight;
		// the cell is at least as tall as the photo
		if ((int)maxHeight < MenuActions.photoSize*GameController.layoutScale && photoId != -1) {
			maxHeight = MenuActions.photoSize*GameController.layoutScale;
		}
		maxHeight = maxHeight + MenuActions.topPadding*GameController.layoutScale + MenuActions.bottomPadding*GameController.layoutScale;
		this.setContentSize(CGSize.make(cfButtonTop.getContentSize().width,
				maxHeight));
		
		// pin the title to the top of the cell
		if(this.titleText != null && this.titleText.getPosition().y*GameController.layoutScale < this.getContentSize().height - this.titleText.getContentSize().height-4*GameController.layoutScale){
			this.titleText.setPosition(CGPoint.ccp(this.titleText.getPosition().x, this.getContentSize().height*GameController.screenScale-this.titleText.getContentSize().height * GameController.screenScale -4));
		}
		// The slices wait for the final row size: the top sits at the top edge, the bottom at 0,
		// and the middle at 10, stretched by (height - 20*layoutScale)/middleHeight, so an 80-high
		// row with a 40-high middle at layoutScale 1 gives a scale of 1.5.
		if(this.bgTop != null && this.bgMiddle != null && this.bgBottom != null){
			this.bgTop.setPosition(CGPoint.ccp(0, getContentSize().height
					* GameController.screenScale
					- this.bgTop.getContentSize().height * GameController.screenScale));
			this.bgMiddle.setScaleY((getContentSize().height-GameController.layoutScale*20) / this.bgMiddle.getContentSize().height);
			this.bgMiddle.setPosition(CGPoint.ccp(0, 10));
			this.bgBottom.setPosition(CGPoint.ccp(0, 0));
		}
	}
	
	@Override
	public void onAppear(){
	// The photo is loaded lazily and at most once; if the cache returns null, photo stays null and
	// a later onAppear tries again.
	if (this.photoId != -1) {
		if (this.photo == null) {
			this.photo = PhotoCache.getInstance().findCPhoto(photoId,
					(byte) 1);
			if (this.photo != null) {
				photo.setAnchorPoint(CGPoint.ccp(0, 0));
				// Pinned top-left: x is 3 and its top edge is 4 units below the row's top.
				photo.setPosition(CGPoint.ccp(3, getContentSize().height
						* GameController.screenScale
						- this.photo.getContentSize().height
						* GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		}
	}

}
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// The null checks cover rows built with a notificationType other than 1, which have no
		// background slices.
		if (this.bgTop != null) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 0));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 0));
		}		
		if (this.bgBottom != null) {
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (this.bgTop != null) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (this.bgBottom != null) {
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
	
	@Override
	public void resetState(){
		// Restores white on the slices, as onEndSelect does, after the base class resets its own
		// state.
		super.resetState();
		if (this.bgTop != null) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		if (this.bgBottom != null) {
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
	
	public void setHeight(){
	}

	public void setTextForDesc(String desc) {
		// Uses the row's current width, not the constructor's background width, minus the photo
		// column. It expects the description label to exist, which the constructor creates only
		// for a non-empty comment, and it leaves the row height and label positions unchanged.
		float maxWidth = this.getContentSize().width;
		if(this.photoId != -1){
			maxWidth = this.getContentSize().width - MenuActions.photoSize*GameController.layoutScale;
		}
		this.descText.setWidth(maxWidth);
		this.descText.setText(desc);
		
		
		
	}

	public void setTextForText(String text) {                                                              
		float maxWidth = this.getContentSize().width;
		if(this.photoId != -1){
			maxWidth = this.getContentSize().width - MenuActions.photoSize*GameController.layoutScale;
		}
		// Same width rule for the title label, which exists only when the constructor's snippet
		// was non-empty.
		this.titleText.setWidth(maxWidth);
		this.titleText.setText(text);
		
		                                                        
	}
	
}
