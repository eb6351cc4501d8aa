// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCMoveTo.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node in a straight line to a position. */
public class CCMoveTo extends CCIntervalAction {
    protected CGPoint startPosition;
    protected CGPoint endPosition;
    protected CGPoint delta;

    public static CCMoveTo action(float duration, CGPoint position) { return new CCMoveTo(duration, position); }

    protected CCMoveTo(float duration, CGPoint position) {
        super(duration);
        endPosition = CGPoint.ccp(position.x, position.y);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        startPosition = node.getPosition();
        delta = CGPoint.ccp(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
    }

    @Override
    public void update(float t) {
        if (target == null) return;
        if (t >= 1f) target.setPosition(CGPoint.ccp(endPosition.x, endPosition.y));
        else target.setPosition(CGPoint.ccp(startPosition.x + delta.x * t, startPosition.y + delta.y * t));
    }
}
