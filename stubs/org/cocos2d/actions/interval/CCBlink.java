// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCBlink.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Hides and shows the node the given number of times, then leaves it as it was. */
public class CCBlink extends CCIntervalAction {
    private final int times;
    private boolean wasVisible;

    public static CCBlink action(float duration, int times) { return new CCBlink(duration, times); }

    protected CCBlink(float duration, int times) {
        super(duration);
        this.times = Math.max(1, times);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        wasVisible = node.getVisible();
    }

    @Override
    public void update(float t) {
        if (target == null) return;
        if (t >= 1f) {
            target.setVisible(wasVisible);
            return;
        }
        float slice = 1f / times;
        target.setVisible((t % slice) > slice / 2f);
    }
}
