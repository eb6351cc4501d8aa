// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCFadeOut.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

/** Lowers a sprite's opacity from 255 to 0; other nodes are left alone. */
public class CCFadeOut extends CCIntervalAction {
    public static CCFadeOut action(float duration) { return new CCFadeOut(duration); }

    protected CCFadeOut(float duration) { super(duration); }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) ((CCSprite) target).setOpacity(Math.round(255f * (1f - Math.min(1f, t))));
    }
}
