// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCRotateBy.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Turns the node by an angle in degrees (clockwise). */
public class CCRotateBy extends CCIntervalAction {
    private final float angle;
    private float startAngle;

    public static CCRotateBy action(float duration, float angle) { return new CCRotateBy(duration, angle); }

    protected CCRotateBy(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startAngle = node.getRotation();
    }

    @Override
    public void update(float t) {
        if (target != null) target.setRotation(startAngle + angle * Math.min(1f, t));
    }
}
