package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;

/**
 * Colored layer that claims touches that fall inside its bounds.
 */
public class TouchArea extends k.a.f.a_2{
		
	public TouchArea(k.a.m.k_2 color) {
		super(color);
		bH = true;
	}

	public TouchArea(k.a.m.k_2 color, float width, float height) {
		super(color,width,height);
		bH = true;
	}

	@Override
    protected void registerWithTouchDispatcher() {
        // Priority 0 with swallowing turned on, so a touch it claims does not reach handlers
        // behind it.
        k.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    /** Whether or not the touch began */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// Refuses touches while this flag is off.
    	if(!this.bX){
    		return false;
    	}
    	k.a.m.c_2 touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(k.a.m.c_2.make(event.getX(), event.getY()))));

		// Bounds are scaled by screenScale so they match the converted touch point.
		k.a.m.d_2 rect = k.a.m.d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale);
		if(k.a.m.d_2.containsPoint(rect, touchPoint)){
			return true;
		}else{
			return false;
		}
    }
}
