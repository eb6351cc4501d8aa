package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class FeedItemCell extends ListItem4 {
	
	private k.a.h.j_2 bgTop;
	private k.a.h.j_2 bgMiddle;
	private k.a.h.j_2 bgBottom;
	public EmoticonLabel titleText = null;
	public EmoticonLabel descText = null;
	private boolean hasContent = true;
	public int objectNodeId;	
	public byte notificationType;
	public byte badgeType;
	public int photoId;
	private k.a.h.j_2 photo;
	public int authorId;
	
	public FeedItemCell(int objectNodeId, byte badgeType, int photoId, String feedSnippet, String comment, int authorId, byte notificationType){
		super();
		this.objectNodeId = objectNodeId;
		this.badgeType = badgeType;		
		this.photoId = photoId;
		this.authorId = authorId;
		this.notificationType = notificationType;
		k.a.h.j_2 cfButtonTop = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		
		// only notifications get the sliced background; negative ids use the alternative texture
		if(notificationType == 1){
			if(this.objectNodeId >= 0){
				this.bgTop = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgTop = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));
			}
			
			this.bgTop.setTextureRect(k.a.m.d_2.make(0, 0, this.bgTop.getContentSize().a , 10*GameController.layoutScale));
			this.bgTop.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			if(this.objectNodeId >= 0){
				this.bgMiddle = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgMiddle = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));
			}			
			this.bgMiddle.setTextureRect(k.a.m.d_2.make(0, 10*GameController.layoutScale, this.bgMiddle.getContentSize().a, this.bgMiddle.getContentSize().b-20*GameController.layoutScale));
			this.bgMiddle.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			if(this.objectNodeId >= 0){
				this.bgBottom = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
			}else{
				this.bgBottom = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dOkYLFUAYDAY="));					
			}
			this.bgBottom.setTextureRect(k.a.m.d_2.make(0, this.bgBottom.getContentSize().b-10*GameController.layoutScale, this.bgBottom.getContentSize().a, 10*GameController.layoutScale));
			this.bgBottom.setAnchorPoint(k.a.m.c_2.ccp(0, 0));	
			
			addChild(this.bgTop);
			addChild(this.bgMiddle);
			addChild(this.bgBottom);
		}else{
			this.bgTop = null;
			this.bgMiddle = null;
			this.bgBottom = null;
		}
		// Text width starts at the full texture width and loses the scaled photo width when a
		// photo is shown; leftSpace shifts the text right by the unscaled photo size.
		float maxWidth = cfButtonTop.getContentSize().a;
		int leftSpace = 0;
		if(this.photoId != -1){
			leftSpace = BaCayPlayer.photoSize;			
		}
		if(this.photoId != -1){
			maxWidth = cfButtonTop.getContentSize().a - BaCayPlayer.photoSize*GameController.layoutScale;
		}
		
		if(notificationType == 1){
			k.a.h.j_2 arrowLeft = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("CQQVET0NABwaGgALEgAUDwk="));
			arrowLeft.setAnchorPoint(k.a.m.c_2.ccp(0, 0));			
			arrowLeft.setPosition(k.a.m.c_2.ccp(cfButtonTop.getContentSize().a*GameController.screenScale - 1 - arrowLeft.getContentSize().a*GameController.screenScale, 5));
			addChild(arrowLeft);
		}
		
		int commentMaxWidth = BaCayPlayer.textLeft;
		// Both strings must be non-null, since equals is called on them; an empty comment leaves
		// descText null.
		if(!comment.equals("")){
			this.descText = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(255, 255, 255),14,maxWidth ,0,20);
			this.descText.setEmoParse(true);
			this.descText.setText(comment);
			this.descText.setMargin(0, 0);
			this.descText.setPosition(k.a.m.c_2.ccp(commentMaxWidth+leftSpace, 2));
			addChild(this.descText);
			
		}
		
		if(!feedSnippet.equals("")){							
			this.titleText = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), k.a.m.j_2.ccc3(255, 255, 255),14,maxWidth,1000,20);
			this.titleText.setEmoParse(true);
			this.titleText.setText(feedSnippet);
			this.titleText.setMargin(0, 0);
			// place the title above the description, if there is one
			float y = 0;
			if(this.descText != null){
				y = this.descText.getPosition().b*GameController.layoutScale + this.descText.getContentSize().b;
			}
			this.titleText.setPosition(k.a.m.c_2.ccp(commentMaxWidth+leftSpace, y*GameController.screenScale));
			addChild(this.titleText);
			
		}
		// A cell with no snippet, a blank comment and no photo is flagged as having no content. A
		// whitespace-only comment still gets a label here.
		if(feedSnippet.equals("") && comment.trim().equals("") && this.photoId == -1){
			this.hasContent = false;
		}
		k.a.h.j_2 icon;
		switch(this.badgeType){
		case 0:
			break;
		// Badge 1 is placed right of descText, so it needs a non-empty comment or this throws.
		// Other badge values add nothing.
		case 1:
			icon = k.a.h.j_2
					.sprite(StringEncryptor.getInstance().decode("CQQaFj0IBAhAHAcJ"));
			icon.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
			icon.setPosition(k.a.m.c_2.ccp(descText.getPosition().a
					+ descText.getContentSize().a * GameController.screenScale + 2, descText
							.getPosition().b));
			
			addChild(icon);
		}
		// Only labels with non-blank text count toward the height, then padding is added; with a
		// photo the content part is at least the scaled photo size.
		float maxHeight = 0;
		if(this.titleText != null && this.titleText.getText().trim().length() != 0){
			maxHeight += this.titleText.getContentSize().b;
		}
		
		if(this.descText != null && this.descText.getText().trim().length() != 0){
			maxHeight += this.descText.getContentSize().b;
		}
		maxHeight = (int) maxHeight;
		// the cell is at least as tall as the photo
		if ((int)maxHeight < BaCayPlayer.photoSize*GameController.layoutScale && photoId != -1) {
			maxHeight = BaCayPlayer.photoSize*GameController.layoutScale;
		}
		maxHeight = maxHeight + BaCayPlayer.topPadding*GameController.layoutScale + BaCayPlayer.bottomPadding*GameController.layoutScale;
		this.setContentSize(k.a.m.f_2.make(cfButtonTop.getContentSize().a,
				maxHeight));
		
		// pin the title to the top of the cell
		if(this.titleText != null && this.titleText.getPosition().b*GameController.layoutScale < this.getContentSize().b - this.titleText.getContentSize().b-4*GameController.layoutScale){
			this.titleText.setPosition(k.a.m.c_2.ccp(this.titleText.getPosition().a, this.getContentSize().b*GameController.screenScale-this.titleText.getContentSize().b * GameController.screenScale -4));
		}
		if(this.bgTop != null && this.bgMiddle != null && this.bgBottom != null){
			this.bgTop.setPosition(k.a.m.c_2.ccp(0, getContentSize().b
					* GameController.screenScale
					- this.bgTop.getContentSize().b * GameController.screenScale));
			// Same stretch as the other sliced cells: cell height minus the two 10-unit end
			// slices, over the slice height.
			this.bgMiddle.setScaleY((getContentSize().b-GameController.layoutScale*20) / this.bgMiddle.getContentSize().b);
			this.bgMiddle.setPosition(k.a.m.c_2.ccp(0, 10));
			this.bgBottom.setPosition(k.a.m.c_2.ccp(0, 0));
		}
	}
	
	@Override
	public void onAppear(){
	if (this.photoId != -1) {
		if (this.photo == null) {
			this.photo = PhotoManager.getInstance().findCPhoto(photoId,
					(byte) 1);
			if (this.photo != null) {
				photo.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
				photo.setPosition(k.a.m.c_2.ccp(3, getContentSize().b
						* GameController.screenScale
						- this.photo.getContentSize().b
						* GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		}
	}

}
	/**
	 * Selection tints the background yellow and end of selection or reset puts it back to white;
	 * cells without a background change nothing.
	 */
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		if (this.bgTop != null) {
			this.bgTop.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		}		
		if (this.bgBottom != null) {
			this.bgBottom.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		}
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (this.bgTop != null) {
			this.bgTop.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
		if (this.bgBottom != null) {
			this.bgBottom.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
	}
	
	@Override
	public void resetState(){
		super.resetState();
		if (this.bgTop != null) {
			this.bgTop.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
		if (this.bgMiddle != null) {
			this.bgMiddle.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
		if (this.bgBottom != null) {
			this.bgBottom.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		}
	}
	
	public void setHeight(){
	}

	/**
	 * Both setters work only when the matching label exists; a cell built with an empty comment or
	 * snippet has that label null.
	 */
	public void setTextForDesc(String desc) {
		float maxWidth = this.getContentSize().a;
		if(this.photoId != -1){
			maxWidth = this.getContentSize().a - BaCayPlayer.photoSize*GameController.layoutScale;
		}
		this.descText.setWidth(maxWidth);
		this.descText.setText(desc);
		
		
		
	}

	public void setTextForText(String text) {                                                              
		float maxWidth = this.getContentSize().a;
		if(this.photoId != -1){
			maxWidth = this.getContentSize().a - BaCayPlayer.photoSize*GameController.layoutScale;
		}
		this.titleText.setWidth(maxWidth);
		this.titleText.setText(text);
		
		                                                        
	}
	
}
