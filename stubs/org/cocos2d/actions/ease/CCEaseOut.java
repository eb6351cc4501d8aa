// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.ease.CCEaseOut.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/** Runs its inner action with time eased as t^(1/rate): fast at first, slow at the end. */
public class CCEaseOut extends CCIntervalAction {
    private final CCIntervalAction inner;
    private final float rate;

    public static CCEaseOut action(CCIntervalAction action, float rate) { return new CCEaseOut(action, rate); }

    protected CCEaseOut(CCIntervalAction action, float rate) {
        super(action.getDuration());
        inner = action;
        this.rate = rate;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        inner.startWithTarget(node);
    }

    @Override
    public void update(float t) {
        if (target == null) return;
        float e = t >= 1f ? 1f : rate == 0f ? t : (float) Math.pow(Math.max(0f, t), 1.0 / rate);
        inner.update(e);
    }

    @Override
    public void stop() {
        if (target != null) inner.stop();
        super.stop();
    }
}
