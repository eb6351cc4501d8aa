// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCRotateTo.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Turns the node to an angle in degrees, the short way round. */
public class CCRotateTo extends CCIntervalAction {
    private final float endAngle;
    private float startAngle, diff;

    public static CCRotateTo action(float duration, float angle) { return new CCRotateTo(duration, angle); }

    protected CCRotateTo(float duration, float angle) {
        super(duration);
        endAngle = angle;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startAngle = node.getRotation();
        diff = (endAngle - startAngle) % 360f;
        if (diff > 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
    }

    @Override
    public void update(float t) {
        if (target != null) target.setRotation(t >= 1f ? endAngle : startAngle + diff * t);
    }
}
