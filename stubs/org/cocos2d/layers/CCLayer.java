// Plain stand-in for the cocos2d-android engine class CCLayer (no drawing).
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * A full-window node that may take touches. Content size = window size at construction, anchor
 * (0.5, 0.5) that does not shift it. When touch is enabled it registers with the touch
 * dispatcher while running.
 */
public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
    /** Set directly by some game layers in their constructors; read at onEnter. */
    protected boolean touchEnabled;

    public CCLayer() {
        relativeAnchorPoint_ = false;
        super.setAnchorPoint(0.5f, 0.5f);
        super.setContentSize(CCDirector.sharedDirector().winSize());
    }

    public static CCLayer node() {
        return new CCLayer();
    }

    public void setIsTouchEnabled(boolean enabled) {
        if (touchEnabled == enabled) {
            return;
        }
        touchEnabled = enabled;
        if (isRunning()) {
            if (enabled) {
                registerWithTouchDispatcher();
            } else {
                CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
            }
        }
    }

    public void setIsKeyEnabled(boolean enabled) {
    }

    /** Default registration; subclasses register with their own priority and swallowing. */
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
    }

    @Override
    public void onEnter() {
        if (touchEnabled) {
            registerWithTouchDispatcher();
        }
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (touchEnabled) {
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
        super.onExit();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
