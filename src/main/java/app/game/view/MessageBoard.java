/*
 * Shows a stack of short messages inside a framed bubble placed next to an origin point.
 * addMessage wraps the text in a MessageItem child, schedules a selector on it every 4 s and calls
 * updateMessage. updateMessage joins all message texts with newlines into one EmoticonLabel,
 * rebuilds the frame sprite at the new size and positions the node from origin and the align bits.
 * Every change to the shared messages vector ends in updateMessage, which also hides the board
 * when the vector is empty.
 */
package app.game.view;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import java.util.Vector;

import app.ui.EmoticonLabel;

import app.ui.MenuFrame;

import utils.NodeUtils;

import app.game.group.GameController;

import codec.StringEncryptor;

public class MessageBoard extends CCNode{
	
	Vector messages;
	int slot;
	CCSprite frame;
	EmoticonLabel textLabel;
	/**
	 * Chi dinh vi tri dat message board
	 */
	CGPoint origin ;
	MenuFrame background;
	
	/**
	 * Style -1 picks the frame image by the right-align bit (2), style 0 picks the second image
	 * and any other style the first. The 10 by 10 frame built here is replaced by one sized to the
	 * text on each updateMessage.
	 */
	public MessageBoard(CGPoint origin, int align, int style) {
		textLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0, 0, 0), 13, 100f, 1000f,0);
		textLabel.setEmoParse(true);
		this.origin = origin;
		this.align = align;
		
		slot = 0;
		messages = new Vector();
		
		textLabel.setAnchorPoint(CGPoint.ccp(0f,0f));
		textLabel.setPosition(CGPoint.ccp(0f,0f));
		
		if(style == -1){
			if((align & 2 )== 2){
				background = new MenuFrame(StringEncryptor.getInstance().decode("Fw4dEBI+CgcPGDYcDEkMFUAYDAY="), 12f,12f,210f,34f);
			}else{
				background = new MenuFrame(StringEncryptor.getInstance().decode("Fw4dEBI+CgcPGDYCAEgQTx4GBQ=="), 26f,12f,210f,34f);
			}
		}else if(style == 0){
			background = new MenuFrame(StringEncryptor.getInstance().decode("Fw4dEBI+CgcPGDYCAEgQTx4GBQ=="), 26f,12f,210f,34f);
		}else{
			background = new MenuFrame(StringEncryptor.getInstance().decode("Fw4dEBI+CgcPGDYcDEkMFUAYDAY="), 12f,12f,210f,34f);
		}
		
		frame = background.getFinalSprite(CGSize.make(10f,10f));
		
		frame.setAnchorPoint(CGPoint.ccp(0, 0));
		frame.setPosition(CGPoint.ccp(0, 0));
		addChild(frame);
		
		frame.addChild(textLabel);
		
		setContentSize(CGSize.make(textLabel.getContentSize().width + 13, textLabel.getContentSize().height + 12));
	}
	/**
	 * Show a message on the board
	 * @param text
	 * @param time
	 */
	public void addMessage(String text,int time){
		// Keeps at most 16 entries: when 16 are stored, the oldest is dropped before the new one
		// is added.
		if(messages.size() > 15){
			messages.removeElementAt(0);
		}
		MessageItem item = new MessageItem(this, text, time);
		messages.add(item);
		addChild(item);
		// The shared tag lets clearAll remove every item node at once through removeAllChildByTag.
		item.setTag(219856);
		item.schedule(StringEncryptor.getInstance().decode("CA8gABESCAgLKQcKNkYLFg=="), 4f);
		
		updateMessage();
	}
	public void clearAll(){
		messages.clear();
		updateMessage();
		NodeUtils.removeAllChildByTag(this, 219856, true);
	}
	public void clearMessages(int time) {
		// The index advances only when nothing is removed, because a removal shifts the next item
		// into slot i.
		for(int i = 0; i < messages.size();){
			MessageItem item = (MessageItem) messages.get(i);
			if(item.showTime == time){
				messages.remove(item);
			}else{
				i++;
			}
		}
		updateMessage();
	}
	public boolean isShow(){
		return messages.size() > 0;
	}

	public void removeMessage(MessageItem message){
		messages.remove(message);
		updateMessage();
		message.removeFromParentAndCleanup(true);
	}

	// align bits: 1 left, 2 right, 8 bottom, 16 top
	int align;
	
	public void setAlign(int align) {
		this.align = align;
	}
	
	public void setPos(CGPoint origin){
		this.origin = origin;
	}
	public void updateMessage(){
		
		StringBuffer stringb = new StringBuffer("");
		
		for(int i = 0; i < messages.size(); i++){
			MessageItem item = (MessageItem) messages.get(i);
			stringb.append(item.text);
			stringb.append("\n");
			
		}
		
		String text = stringb.toString();			
		textLabel.setWidth(GameController.layoutScale * 100);
				
		textLabel.setText(text);
		
		textLabel.setPosition(CGPoint.ccp(5,13));
		
		// The width never drops below 45 * layoutScale. Example: with layoutScale 1 and a 60-wide
		// label, width = 73 and height = label height + 12.
		float width = GameController.layoutScale * 45 ;
		
		if(width < textLabel.getContentSize().width + 13 * GameController.layoutScale){
			width = textLabel.getContentSize().width + 13 * GameController.layoutScale;
		}

		setContentSize(CGSize.make(width, textLabel.getContentSize().height + 12 * GameController.layoutScale));
		
		// The label is detached without cleanup so it can be reattached to the rebuilt frame; the
		// old frame is discarded with cleanup.
		textLabel.removeFromParentAndCleanup(false);
		frame.removeFromParentAndCleanup(true);
		frame = background.getFinalSprite(getContentSize()); 
		frame.setAnchorPoint(CGPoint.ccp(0, 0));
		frame.setPosition(CGPoint.ccp(0, 0));
		addChild(frame);
		frame.addChild(textLabel);
		
		//AnchorPoint de xac dinh VI TRI DAT X,Y
		setAnchorPoint(CGPoint.ccp(0, 0));
		// With anchor (0,0), bit 8 puts the top edge at origin.y, bit 16 puts the bottom edge
		// there, and otherwise the board is centred on it. Example: height 40, screenScale 1.5,
		// origin.y 300 and bit 8 give y = 240.
		if((align & 8) == 8){
			setPosition(CGPoint.ccp(getPosition().x, origin.y - getContentSize().height * GameController.screenScale));
		}else if((align & 16) == 16){
			setPosition(CGPoint.ccp(getPosition().x, origin.y));
		}else{
			setPosition(CGPoint.ccp(getPosition().x, origin.y - getContentSize().height * GameController.screenScale / 2f));
		}
		
		// Bit 1 puts the left edge at origin.x, bit 2 puts the right edge there, and otherwise the
		// board is centred horizontally. Bit 1 wins when both are set.
		if((align & 1) == 1){
			setPosition(CGPoint.ccp(origin.x, getPosition().y));
		}else if((align & 2) == 2){
			setPosition(CGPoint.ccp(origin.x - getContentSize().width * GameController.screenScale, getPosition().y));
		}else{
			setPosition(CGPoint.ccp(origin.x - getContentSize().width * GameController.screenScale / 2f, getPosition().y));
		}
		
		
		if(messages.size() > 0){
			setVisible(true);
		}else{
			setVisible(false);
		}
		
	}
}
