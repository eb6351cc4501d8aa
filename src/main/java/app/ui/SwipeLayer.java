/*
 * Touch layer that tells a tap from a drag: it claims touches that start inside its visible,
 * enabled bounds and measures how far the finger travels from there. It exposes the result in the
 * dragged flag. It also finds an enclosing scroll view, so checkCancel can treat that view's drag
 * as a cancel. Touch priority and swallowing are set through fields that are read when the layer
 * registers.
 */
package app.ui;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import android.view.MotionEvent;

import app.game.group.GameController;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class SwipeLayer extends CCLayer {
	protected CGPoint startPoint = new CGPoint(), delta = new CGPoint(),
			endPoint = new CGPoint();
	protected boolean dragging = false;
	protected boolean dragged;
	protected int touchPriority = 0;
	protected boolean touchSwallow = false;
	public boolean enabled = true;
	protected CCScrollView parentMenu;

	/**
	 * Meant to be polled by subclasses; a drag of the enclosing scroll view marks this touch as
	 * dragged.
	 */
	public boolean checkCancel() {
		if (parentMenu != null && parentMenu.isDragging) {
			dragged = true;
			return true;
		}
		return false;
	}

	/**
	 * Walks up to the root; one hidden ancestor is enough to disable touches.
	 */
	public boolean checkVisibleAndEnable() {
		CCNode p = this;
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
			CGPoint location = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(event.getX(), event.getY()));
			location = convertToNodeSpace(location);
			startPoint = GameController.convertToSDCoor(location);
			CGRect rect = CGRect.make(0, 0, getContentSize().width
					* GameController.screenScale, getContentSize().height
					* GameController.screenScale);
			// The touch is claimed only when it starts inside the bounds scaled by screenScale.
			// Claiming it resets dragged for the new gesture.
			if (CGRect.containsPoint(rect, startPoint)) {
				dragged = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));
		location = convertToNodeSpace(location);
		CGPoint checkP = GameController.convertToSDCoor(location);
        if (!dragging) {
            endPoint = checkP;

            delta = CGPoint.ccp(endPoint.x -
                    startPoint.x,
                    endPoint.y -
                            startPoint.y);
            // A tap needs both axes under scrollSpeed. With scrollSpeed 10, a move of 3 by 12
            // still counts as dragged.
            if (Math.abs(delta.x) <
                    GameController.scrollSpeed &&
                    Math.abs(delta.y) <
                            GameController.scrollSpeed)
                dragged = false;
            else
                dragged = true;
            // dragging was already false here; it is reset below for every touch end.
            dragging = false;
        }
        dragging = false;
        return super.ccTouchesEnded(event);
    }

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));
		location = convertToNodeSpace(location);
		// the converted point becomes the current end point used for delta
		endPoint = GameController.convertToSDCoor(location);

		delta = CGPoint.ccp(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
		// Unlike ended, a drag is marked here only when both axes exceed scrollSpeed. With
		// scrollSpeed 10, a purely horizontal 30 by 2 move returns false and leaves dragging
		// unset.
		if (Math.abs(delta.x) > GameController.scrollSpeed
				&& Math.abs(delta.y) > GameController.scrollSpeed)
			dragging = true;

		else
			return false;
		return true;
	}

	@Override
	public void onEnter() {
		CCNode parent = this;
		// The walk goes on to the root, so the outermost CCClipNode ancestor wins and its parent becomes
		// parentMenu.
		while(parent.getParent()!=null){
			parent = parent.getParent();
			// The cast assumes a CCClipNode's parent is a CCScrollView. If no clip node is found,
			// parentMenu keeps its earlier value.
			if (parent instanceof CCClipNode)
				parentMenu = (CCScrollView) parent
						.getParent();
		}
		super.onEnter();
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Reads the priority and swallow fields at this moment, so the setters below must be
		// called before the layer registers.
		CCTouchDispatcher.sharedDispatcher()
				.addTargetedDelegate(this, touchPriority, touchSwallow);
	}

	public void setTouchPriority(int touchPriority) {
		this.touchPriority = touchPriority;
	}

	public void setTouchSwallow(boolean touchSwallow) {
		this.touchSwallow = touchSwallow;
	}
}
