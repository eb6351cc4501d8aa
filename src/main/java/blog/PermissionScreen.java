/*
 * Builds a reusable panel that shows a message and a four-level permission selector, and pushes
 * the chosen level to the matching page and the server when the panel closes. setPermission must
 * be called first. It stores the user, the current level and a type from 1 to 4 that decides which
 * page saveSettings updates. saveSettings acts only when the selection differs from the stored
 * level, and it then records the new level, so closing the panel again sends nothing.
 */
package blog;

import app.game.group.BlogFeedPage;
import app.game.group.GameController;
import app.game.group.Strings;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.ui.EmoticonLabel;
import app.ui.OptionSelector;

public class PermissionScreen extends CCNode {
	
	private static PermissionScreen instance = null;
	private EmoticonLabel  messageLabel;
	/**
	 * Last known permission level; saveSettings compares the selector value against it and
	 * overwrites it after a change.
	 */
	private byte agent;
	private int userId;
	/**
	 * Chooses the page saveSettings updates: 1 the selected album item, 2 and 3 the blog feed wall
	 * settings, 4 the message list.
	 */
	private byte permissionType;
	private OptionSelector permissionSelector;
	
	public static void clearInstance() {
		instance = null;
	}
	
	public static PermissionScreen getInstance() {
		if (instance == null) {
			instance = new PermissionScreen();
		}
		return instance;
	}

	public PermissionScreen() {
		CCSprite sprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("FAgDAg4ENgkcDQQLS14KBg=="));
		sprite1.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		sprite1.setPosition(CGPoint.ccp(0F, 0F));
		CGSize size = CGSize.make(
				sprite1.getContentSize().width
				,sprite1.getContentSize().height);
		// Content size comes from the background sprite and is used below to place the label from
		// the top edge.
		this.setContentSize(size);
		this.addChild(sprite1);
		
		messageLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0, 0, 0), 15, getContentSize().width, GameController.layoutScale * 200 , 20 );
		messageLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		messageLabel.setPosition(CGPoint.ccp(10F, getContentSize().height * GameController.screenScale - 10F - messageLabel.getContentSize().height * GameController.screenScale));
		this.addChild(messageLabel);
		
		permissionSelector = new OptionSelector();
		permissionSelector.add(1, Strings.permissionLevel1);
		permissionSelector.add(2, Strings.permissionLevel2);
		permissionSelector.add(3, Strings.permissionLevel3);
		permissionSelector.add(4, Strings.permissionLevel4);
		permissionSelector.onActivate();
		// Level 4 stays preselected until setPermission replaces it with the stored level.
		permissionSelector.setValue(4);
		permissionSelector.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		permissionSelector.setPosition(CGPoint.ccp(10F, 0.0F));
		this.addChild(permissionSelector);
	}
	
	public void onPopupPanelClosed(Object obj) {
		saveSettings();
	}

	public void saveSettings() {
		// Example: with stored level 2 and selector 2 nothing happens; with selector 3 the page is
		// updated and request 101 is sent with the user id, 3 and the type.
		if (agent != (byte)permissionSelector.getValue()) {
			
			agent = (byte)permissionSelector.getValue();
			
			switch (permissionType) {
			case (byte) 1:
				//Update AlbumPage
				AlbumPage albumPage = AlbumPage.getInstance();
				AlbumItem selectedItem = albumPage.getSelectedItem();
				// With no selected album item only the local update is skipped; the server request
				// below is still sent.
				if(selectedItem != null){
					selectedItem.setPermission(agent);
				}
				break;
			case (byte) 2:
				//Update BlogFeedPage
				BlogFeedPage blogFeedPage = BlogFeedPage.getInstance();
				blogFeedPage.setPermission_post_wall(agent);
				break;
			case (byte) 3:
				//Update BlogFeedPage
				blogFeedPage = BlogFeedPage.getInstance();
				blogFeedPage.setPermission_view_wall(agent);
				break;
			case (byte) 4:
				//Update MessageListPage
				MessageListPage messageListPage = MessageListPage.getInstance();
				messageListPage.setPermission_send_pm(agent);
				break;
			}
			
			
			// Sent for any type, including values outside 1 to 4 that update no page; no callback
			// target is given.
			GameController.c_request(null, 101, true, new Object[] {
							Integer.valueOf(userId), Byte.valueOf(agent),
							Byte.valueOf(permissionType)
			});
		}
	}

	public void setPermission(int userId, byte agent, String userName,
			String message, byte permissionType) {
		messageLabel.setEmoParse(true);
		messageLabel.setText(message);
		// Repositioned after setText because the label height may change with the message; this
		// keeps its top 20 units below the panel top.
		messageLabel.setPosition(CGPoint.ccp(12F, getContentSize().height * GameController.screenScale - 20F - messageLabel.getContentSize().height * GameController.screenScale));
		this.userId = userId;
		this.agent = agent;
		this.permissionType = permissionType;
		// Placed 5 units below the label so the selector follows the label's new height.
		permissionSelector.setPosition(CGPoint.ccp(messageLabel.getPosition().x + 3F , messageLabel.getPosition().y - permissionSelector.getContentSize().height * GameController.screenScale - 5F ));
		permissionSelector.setValue(agent);
		
	}
}
