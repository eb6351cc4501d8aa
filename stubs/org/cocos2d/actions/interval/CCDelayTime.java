// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCDelayTime.
package org.cocos2d.actions.interval;

/** Does nothing for its duration. */
public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action(float duration) { return new CCDelayTime(duration); }

    protected CCDelayTime(float duration) { super(duration); }

    @Override
    public void update(float t) { }
}
