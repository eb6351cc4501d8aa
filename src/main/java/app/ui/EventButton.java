/*
 * A colored layer that acts as a tappable banner: a touch inside its bounds runs the action chosen
 * by the attached EventItem's type. Types 1 to 6 send a request to the controller, open a link, or
 * open the account screen; any other type, or a missing item, does nothing.
 */
package app.ui;


import app.game.group.GameUtils;
import app.game.group.RankingScreen;
import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.GameController;
import app.game.group.ShopPanel;
import app.group.data.EventItem;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;
import utils.SpriteUtils;

public class EventButton extends CCColorLayer {
	
	private EventItem eventItem;
	
	boolean pendingTouch = false;

	public EventButton(ccColor4B color) {
		super(color);
		touchEnabled = true;
	}
	
	public EventButton(ccColor4B color, float width, float height) {
		super(color, width, height);
		touchEnabled = true;
	}
	
	public void setEventItem(EventItem item) {
		eventItem = item;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		 // Priority -1 is checked before delegates registered at 0, such as the context menu.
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
		
		// Returning false leaves the touch unclaimed, so other delegates still receive it even
		// after the action has run.
		return false;
	}
	
	private void processEvent() {
		
		if (eventItem != null) {
			switch (eventItem.type) {
			// The shop's first tab is chosen before the request is made, so the shop opens on that
			// tab.
			case 1:
				ShopPanel.getInstance().setActiveTab(0);
				GameController.c_request(
					null, 5, true, null);
				break;
			case 2:
				// The ranking page is set to 0 and its loaded flag cleared before request 54.
				RankingScreen r = RankingScreen.getInstance();
				r.currentPage = 0;
				r.loaded = false;

				GameController.c_request(
					null, 54, true, null);
				break;
			case 3:
				
				GameController.showActiveAccount(false, "", null);
				break;
			case 4:
				GameController.c_request(
						GameController.currentScreen,754 , true ,null);
				break;
			case 5:
				// Go to specified page
				GameUtils.goLink(eventItem.link);
				break;
			case 6:
				AppDelegate.getInstance().openPage(eventItem.link);
				
				break;
			}
		}
	}
}
