// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCScaleTo.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/** Scales the node to the given x and y factors. */
public class CCScaleTo extends CCIntervalAction {
    private final float endX, endY;
    private float startX, startY;

    public static CCScaleTo action(float duration, float scale) { return new CCScaleTo(duration, scale, scale); }

    public static CCScaleTo action(float duration, float scaleX, float scaleY) { return new CCScaleTo(duration, scaleX, scaleY); }

    protected CCScaleTo(float duration, float scaleX, float scaleY) {
        super(duration);
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startX = node.getScaleX();
        startY = node.getScaleY();
    }

    @Override
    public void update(float t) {
        if (target == null) return;
        boolean end = t >= 1f;
        target.setScaleX(end ? endX : startX + (endX - startX) * t);
        target.setScaleY(end ? endY : startY + (endY - startY) * t);
    }
}
