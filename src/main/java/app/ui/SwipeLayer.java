package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import k.a.d.a.a_2;
import k.a.d.a.b_2;
import k.a.h.h_2;
import k.a.m.c_2;
import k.a.m.d_2;

public class SwipeLayer extends k.a.f.b_2 {
	/**
	 * All points are kept in the coordinates returned by convertToSDCoor.
	 */
	protected c_2 startPoint = new c_2(), delta = new c_2(),
			endPoint = new c_2();
	protected boolean dragging = false;
	protected boolean dragged;
	protected int touchPriority = 0;
	protected boolean touchSwallow = false;
	public boolean enabled = true;
	protected b_2 parentMenu;

	public boolean checkCancel() {
		// When the enclosing menu's flag is set, the gesture counts as a drag, so a tap is not
		// treated as a click.
		if (parentMenu != null && parentMenu.b) {
			dragged = true;
			return true;
		}
		return false;
	}

	public boolean checkVisibleAndEnable() {
		h_2 p = this;
		// A hidden ancestor anywhere up the tree blocks touches, not only this layer's own
		// visibility.
		while (p != null) {
			if (!p.getVisible())
				return false;
			p = p.getParent();
		}
		return enabled ? true : false;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (checkVisibleAndEnable()) {
			c_2 location = k.a.h.c_2.sharedDirector().convertToGL(
					c_2.make(event.getX(), event.getY()));
			location = convertToNodeSpace(location);
			startPoint = GameController.convertToSDCoor(location);
			d_2 rect = d_2.make(0, 0, getContentSize().a
					* GameController.screenScale, getContentSize().b
					* GameController.screenScale);
			if (d_2.containsPoint(rect, startPoint)) {
				dragged = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		c_2 location = k.a.h.c_2.sharedDirector().convertToGL(
				c_2.make(event.getX(), event.getY()));
		location = convertToNodeSpace(location);
		c_2 checkP = GameController.convertToSDCoor(location);
        if (!dragging) {
            endPoint = checkP;

            delta = c_2.ccp(endPoint.a -
                    startPoint.a,
                    endPoint.b -
                            startPoint.b);
            // A tap moves less than scrollSpeed on both axes; reaching it on either axis marks the
            // touch as dragged.
            if (Math.abs(delta.a) <
                    GameController.scrollSpeed &&
                    Math.abs(delta.b) <
                            GameController.scrollSpeed)
                dragged = false;
            else
                dragged = true;
            // dragging was already false here, so it never gets reset once ccTouchesMoved has set
            // it.
            dragging = false;
        }
        return super.ccTouchesEnded(event);
    }

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		c_2 location = k.a.h.c_2.sharedDirector().convertToGL(
				c_2.make(event.getX(), event.getY()));
		location = convertToNodeSpace(location);
		// the converted point is not kept; delta uses the end point of the last finished touch
		GameController.convertToSDCoor(location);

		delta = c_2.ccp(endPoint.a - startPoint.a, endPoint.b - startPoint.b);
		// Both axes must pass scrollSpeed before this counts as dragging; otherwise the move is
		// left unclaimed.
		if (Math.abs(delta.a) > GameController.scrollSpeed
				&& Math.abs(delta.b) > GameController.scrollSpeed)
			dragging = true;

		else
			return false;
		return true;
	}

	@Override
	public void onEnter() {
		h_2 parent = this;
		// The walk goes on to the root, so the outermost a_2 ancestor wins and its parent becomes
		// parentMenu.
		while(parent.getParent()!=null){
			parent = parent.getParent();
			if (parent instanceof a_2)
				parentMenu = (b_2) parent
						.getParent();
		}
		super.onEnter();
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Priority and swallow only take effect if they are set before the layer registers.
		k.a.c.d_2.sharedDispatcher()
				.addTargetedDelegate(this, touchPriority, touchSwallow);
	}

	public void setTouchPriority(int touchPriority) {
		this.touchPriority = touchPriority;
	}

	public void setTouchSwallow(boolean touchSwallow) {
		this.touchSwallow = touchSwallow;
	}
}
