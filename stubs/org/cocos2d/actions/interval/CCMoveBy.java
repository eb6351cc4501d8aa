// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCMoveBy.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node by an offset from wherever it is when the action starts. */
public class CCMoveBy extends CCMoveTo {
    private final CGPoint by;

    public static CCMoveBy action(float duration, CGPoint offset) { return new CCMoveBy(duration, offset); }

    protected CCMoveBy(float duration, CGPoint offset) {
        super(duration, offset);
        by = CGPoint.ccp(offset.x, offset.y);
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        delta = CGPoint.ccp(by.x, by.y);
        endPosition = CGPoint.ccp(startPosition.x + by.x, startPosition.y + by.y);
    }

    /** The opposite move, of the same duration. */
    public CCMoveBy reverse() { return new CCMoveBy(duration, CGPoint.ccp(-by.x, -by.y)); }
}
