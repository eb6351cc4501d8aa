// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.base.CCAction.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Something done to a node over time; the action manager steps it once per scheduler tick. */
public abstract class CCAction {
    /** The node the action runs on; null before start and after stop. */
    protected CCNode target;
    private int tag = -1;

    public void setTag(int tag) { this.tag = tag; }

    public int getTag() { return tag; }

    public CCNode getTarget() { return target; }

    /** Called once before the first step; resets the action so that it can be run again. */
    public void startWithTarget(CCNode node) { target = node; }

    /** Ends the action: it is not stepped again and the action manager drops it. */
    public void stop() { target = null; }

    public abstract boolean isDone();

    /** Advances the action by dt seconds. */
    public abstract void step(float dt);
}
