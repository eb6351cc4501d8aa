/*
 * A colored layer that runs the action of its attached HotEventData when tapped inside its bounds.
 * The action is skipped while any of six panels (shop, gift code, mini game, lobby tabs, settings,
 * chat) is running. Depending on the type, processEvent sends controller requests, opens a link or
 * page, resets the ranking screen, or picks a gift-code tab from the controller's tab flags.
 */
package app.ui;


import app.game.group.GameUtils;
import app.game.group.RankingScreen;
import big.game.group.MiniGameScreen;
import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.ChatPanel;
import app.game.group.GameController;
import app.game.group.GiftCodeScreen;
import app.game.group.ShopPanel;
import app.game.group.SettingsPanel;
import big.game.group.LobbyTabs;
import codec.StringEncryptor;
import app.group.data.HotEventData;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;
import utils.SpriteUtils;

import utils.DebugLog;

public class HotEventButton extends CCColorLayer {
	
	private HotEventData hotEventItem;
	
	boolean touchPending = false;

	public HotEventButton(ccColor4B color) {
		super(color);
		touchEnabled = true;
	}
	
	public HotEventButton(ccColor4B color, float width, float height) {
		super(color, width, height);
		touchEnabled = true;
	}
	
	public void setHotEventItem(HotEventData item) {
		hotEventItem = item;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		 // Priority -1 puts this delegate ahead of those registered at 0.
		 CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,-1, true);
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		
		if (!getVisible()) {
			return false;
		}
		
		CGPoint actualPosition = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
		
		if (CGRect.containsPoint(getBoundingBox(), actualPosition)) {
			
			processEvent();
		}
		
		// The touch is never claimed here, so delegates after this one still see it.
		return false;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// The ended handler acts only when touchPending is set. It clears the flag afterwards, so
		// a later touch has to set it again.
		if (touchPending) {
			
			CGPoint actualPosition = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
			if (CGRect.containsPoint(getBoundingBox(), actualPosition)) {
				processEvent();
			}
		}
		
		touchPending = false;
		
		return true;
	}
	
	private void processEvent() {
		if (hotEventItem == null)
			return;
		
		ShopPanel mainTab = ShopPanel.getInstance();
		GiftCodeScreen gift = GiftCodeScreen.getInstance();
		MiniGameScreen mini = MiniGameScreen.getInstance();
		LobbyTabs profie = LobbyTabs.getInstance();
		SettingsPanel settingsPanel = SettingsPanel.getInstance();
		ChatPanel chatPanel = ChatPanel.getInstance();
		
		// When any overlay panel is running, the tap is ignored so a second screen does not open
		// over it.
		if (mainTab.isRunning() || gift.isRunning() || mini.isRunning() ||
			profie.isRunning() || settingsPanel.isRunning() || chatPanel.isRunning()) {
			return;
		}
		
		DebugLog.Log(StringEncryptor.getInstance().decode("FxMCBgcSGioYCQca") + hotEventItem.type);
		
		switch (hotEventItem.type) {
		case 1:
			ShopPanel.getInstance().setActiveTab(0);
			GameController.c_request(
				null, 5, true, null);
			break;
		case 2:
			GameUtils.goLink(hotEventItem.link);
			// Go to specified page
			break;
		case 3:
			
			GameController.c_request(
					null, 181, true, null);
			break;
		case 4:
			AppDelegate.getInstance().openPage(hotEventItem.link);
			
			break;
		case 5:
			// Before request 54, the ranking screen is moved back to page 0 and its loaded flag is
			// cleared.
			RankingScreen r = RankingScreen.getInstance();
			r.currentPage = 0;
			r.loaded = false;

			GameController.c_request(
				null, 54, true, null);
			break;
		case 6:
			GiftCodeScreen ge = GiftCodeScreen.getInstance();
			// Gift tab 1 only when both flags equal 1; tab 0 otherwise.
			if (GameController.buyTabOn == 1 && GameController.agentTabOn == 1) {
				ge.setActiveTab(1);
			} else {
				ge.setActiveTab(0);
			}
			
			// Request 183 is sent for every type-6 tap, whichever tab was chosen.
			GameController.c_request(
					null, 183, true, null);
			
			// When only one of the two flags is 1, the gift screen opens on tab 0 and no request
			// 185 is sent. When both are 0, the bonus tab is set to 1 and sent with request 185.
			if (GameController.buyTabOn== 0 && GameController.agentTabOn == 0) {
				GameController.giftBonusTab = 1;
				GameController.c_request(
					null, 185, true, new Object[] { GameController.giftBonusTab });
			}
			
			break;
		}
	}
}
