// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCFadeIn.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

/** Raises a sprite's opacity from 0 to 255; other nodes are left alone. */
public class CCFadeIn extends CCIntervalAction {
    public static CCFadeIn action(float duration) { return new CCFadeIn(duration); }

    protected CCFadeIn(float duration) { super(duration); }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) ((CCSprite) target).setOpacity(Math.round(255f * Math.min(1f, t)));
    }
}
