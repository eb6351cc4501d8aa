// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.base.CCFiniteTimeAction.
package org.cocos2d.actions.base;

/** An action with a fixed duration; update(t) applies its state at fraction t in [0,1]. */
public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    protected CCFiniteTimeAction(float duration) { this.duration = Math.max(0f, duration); }

    public float getDuration() { return duration; }

    public abstract void update(float t);
}
