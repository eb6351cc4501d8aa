/*
 * Coloured layer that, while visible, claims and swallows touches landing inside its bounds,
 * keeping them from other targeted handlers.
 */
package app.ui;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import app.game.group.GameController;

public class TouchArea extends CCColorLayer{
		
	public TouchArea(ccColor4B color) {
		super(color);
		touchEnabled = true;
	}

	public TouchArea(ccColor4B color, float width, float height) {
		super(color,width,height);
		touchEnabled = true;
	}

	@Override
    protected void registerWithTouchDispatcher() {
        // Registers as a targeted delegate at priority 0 with swallowing on, so a touch claimed in
        // ccTouchesBegan goes no further.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    /** Whether or not the touch began */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// A hidden area claims nothing.
    	if(!this.getVisible()){
    		return false;
    	}
    	CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));

		// The hit rect is the content size scaled by screenScale, matched against the point after
		// convertToSDCoor.
		CGRect rect = CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale);
		if(CGRect.containsPoint(rect, touchPoint)){
			return true;
		}else{
			return false;
		}
    }
}
