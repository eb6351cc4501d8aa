// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.base.CCRepeatForever.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Runs its inner action again each time it ends; never done. */
public class CCRepeatForever extends CCAction {
    private final CCIntervalAction inner;
    private float elapsed;

    public static CCRepeatForever action(CCIntervalAction action) { return new CCRepeatForever(action); }

    protected CCRepeatForever(CCIntervalAction action) { inner = action; }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        elapsed = 0f;
        inner.startWithTarget(node);
    }

    @Override
    public void step(float dt) {
        CCNode node = target;
        if (node == null) return;
        float d = inner.getDuration();
        elapsed += dt;
        if (elapsed >= d) {
            // Finish the current round, then start a new one with the time left over.
            inner.update(1f);
            if (target != node) return; // stopped or restarted by a callback
            inner.stop();
            elapsed = d > 0f ? elapsed % d : 0f;
            inner.startWithTarget(node);
            if (d <= 0f) return;
        }
        inner.update(elapsed / d);
    }

    @Override
    public void stop() {
        if (target != null) inner.stop();
        super.stop();
    }

    @Override
    public boolean isDone() { return false; }
}
