/*
 * Holds a message's text and show time for a MessageBoard, and asks that board to remove it when
 * onMessageEndShow runs.
 */
package app.game.view;

import org.cocos2d.nodes.CCNode;

public class MessageItem extends CCNode{ 
	private MessageBoard messageBox;
	public String text;
	public int showTime;
	public MessageItem(MessageBoard messageBox, String text, int showTime){
		this.messageBox = messageBox;
		this.text = text;
		this.showTime = showTime; 
	}
	public void onMessageEndShow(float dt){
		messageBox.removeMessage(this);
	}
}
