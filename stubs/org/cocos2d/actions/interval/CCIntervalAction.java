// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCIntervalAction.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** A finite action that keeps its elapsed time and is done when it reaches its duration. */
public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float duration) { super(duration); }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0f;
    }

    @Override
    public void step(float dt) {
        if (target == null) return;
        elapsed += dt;
        update(duration <= 0f ? 1f : Math.min(1f, elapsed / duration));
    }

    @Override
    public boolean isDone() { return elapsed >= duration; }
}
