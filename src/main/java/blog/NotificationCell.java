/*
 * Builds a notification list row: a three-slice background, a yellow right-aligned badge label at
 * the bottom, an emoticon-aware text label above it and a hidden remove button in the top-right
 * corner. The row height comes from the text and badge heights, and the slices and button are
 * positioned only after that size is set. The text color follows notificationStatus through
 * updateFont, and the background tints yellow on selection only when the row was built
 * highlighted. changeEditState shows or hides the remove button, whose click opens a confirmation
 * message through GameController.
 */
package blog;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;
import app.ui.ShrinkButton;

public class NotificationCell extends ListItem4 {
	int objectNodeId;
	byte notificationType;
	byte nodeType;
	int nodeAuthorId;
	/**
	 * 0 shows the text in the unread color and any other value in white; updateFont applies it.
	 */
	byte notificationStatus;
	String badgeText;
	/**
	 * When false, selection and reset leave the background colors untouched.
	 */
	boolean highlighted;
	CCSprite bgTop;
	CCSprite bgMiddle;
	CCSprite bgBottom;
	EmoticonLabel textView;
	ShrinkButton editButton;
	
	public NotificationCell(String text, boolean highlighted, int objectNodeId, byte notificationType, byte nodeType, int authorId, byte notificationStatus,String badgeText){
		super();
		this.objectNodeId = objectNodeId;
		this.notificationType = notificationType;
		this.nodeType = nodeType;
		this.nodeAuthorId = authorId;
		this.notificationStatus = notificationStatus;
		this.badgeText = badgeText;
		this.highlighted = highlighted;
		// background is built from a top slice, a stretched middle slice and a bottom slice
		this.bgTop = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bgTop.setTextureRect(CGRect.make(0, 0, this.bgTop.getContentSize().width , 10*GameController.layoutScale));
		this.bgTop.setAnchorPoint(CGPoint.ccp(0, 0));
		this.bgMiddle = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bgMiddle.setTextureRect(CGRect.make(0, 10*GameController.layoutScale, this.bgMiddle.getContentSize().width, this.bgMiddle.getContentSize().height-20*GameController.layoutScale));
		this.bgMiddle.setAnchorPoint(CGPoint.ccp(0, 0));
		this.bgBottom = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bgBottom.setTextureRect(CGRect.make(0, this.bgBottom.getContentSize().height-10*GameController.layoutScale, this.bgBottom.getContentSize().width, 10*GameController.layoutScale));
		this.bgBottom.setAnchorPoint(CGPoint.ccp(0, 0));
		
		addChild(this.bgTop);
		addChild(this.bgMiddle);
		addChild(this.bgBottom);
		CCLabel badge = CCLabel.makeLabel(this.badgeText,StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
		badge.setColor(ccColor3B.ccc3(255, 255, 0));
		// Anchor (1,0) makes the position the label's bottom-right, so the badge is right-aligned
		// 5 units inside the background's right edge, 3 units up.
		badge.setAnchorPoint(CGPoint.ccp(1, 0));
		badge.setPosition(CGPoint.ccp(this.bgTop.getContentSize().width*GameController.screenScale-5, 3));
		this.addChild(badge);
		
		this.textView = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="),  ccColor3B.ccc3(255, 255, 255), 14, this.bgTop.getContentSize().width-5*GameController.layoutScale, 1000, 20);		
		// Called as soon as the label exists, so the first color already matches
		// notificationStatus; before this line textView is still null.
		this.updateFont();
		this.textView.setEmoParse(true);
		this.textView.setText(text);
		this.textView.setMargin(5, 0);
		this.textView.setAnchorPoint(CGPoint.ccp(0,0));
		// The text starts 2 units above the badge's top edge.
		this.textView.setPosition(CGPoint.ccp(2, badge.getPosition().y+badge.getContentSize().height*GameController.screenScale+2));
		
		this.addChild(textView);
		
		// For example, text 40 high and a badge 15 high at layoutScale 1 give a row 62 high.
		this.setContentSize(CGSize.make(this.bgTop.getContentSize().width, this.textView.getContentSize().height+badge.getContentSize().height+7*GameController.layoutScale));
		
		editButton = new ShrinkButton(StringEncryptor.getInstance().decode("AgUEET0CBgEaCQcaS14KBg=="),0, 2);
		editButton.setTouchSwallow(false);
		editButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8/AA8OHwosAh0tCUcHCgsM"));
		editButton.setTitle(EncodedStrings.removeButtonTitle);
		editButton.setAnchorPoint(CGPoint.ccp(0,0));
		// Computed after setContentSize, so the button lands 5 units in from the final top-right
		// corner.
		editButton.setPosition(CGPoint.ccp(this.getContentSize().width*GameController.screenScale-editButton.getContentSize().width*GameController.screenScale-5,this.getContentSize().height*GameController.screenScale-editButton.getContentSize().height*GameController.screenScale-5 ));
		// Stays hidden until changeEditState(true).
		editButton.setVisible(false);
		this.addChild(editButton);
		
		this.bgTop.setPosition(CGPoint.ccp(0, getContentSize().height
				* GameController.screenScale
				- this.bgTop.getContentSize().height * GameController.screenScale));
		this.bgMiddle.setScaleY((getContentSize().height-GameController.layoutScale*20) / this.bgMiddle.getContentSize().height);
		this.bgMiddle.setPosition(CGPoint.ccp(0, 10));
		this.bgBottom.setPosition(CGPoint.ccp(0, 0));
		
	}
	
	public void changeEditState(boolean editing){
		this.editButton.setVisible(editing);
	}
	
	public void onRemoveBntClicked(Object sender){
		// Shows confirmation message 39 with no extra argument; this method removes nothing
		// itself.
		GameController.showCNotifyMessage(39, EncodedStrings.removeConfirmMessage,null);
	}
	
	public int getId(){
		// Returns the same value as getObject_node_id.
		return this.getObject_node_id();
	}
	public int getNode_author_id() {
		return nodeAuthorId;
	}
	
	public byte getNode_type() {
		return nodeType;
	}
	
	public byte getNotification_status() {
		return notificationStatus;
	}
	
	public byte getNotification_type() {
		return notificationType;
	}
	
	public int getObject_node_id() {
		return objectNodeId;
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		if (this.highlighted) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 0));
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 0));
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		if (this.highlighted) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 255));
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 255));
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
	
	@Override
	public void resetState(){
		super.resetState();
		if (this.highlighted) {
			this.bgTop.setColor(ccColor3B.ccc3(255, 255, 255));
			this.bgMiddle.setColor(ccColor3B.ccc3(255, 255, 255));
			this.bgBottom.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		
	}
	
	/**
	 * Only stores the status; call updateFont afterwards to recolor the text.
	 */
	public void setNotification_status(byte status){
		this.notificationStatus = status;
	}
	
	// unread notifications are shown in a highlight color
	public void updateFont(){
		if(this.notificationStatus == 0){
			this.textView.setFontColor(ccColor3B.ccc3(255, 150, 200));
		}else{
			this.textView.setFontColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
	
}
