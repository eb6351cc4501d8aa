// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCInstantAction.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** An action of no duration: it does its work on its first step (never inside runAction itself). */
public abstract class CCInstantAction extends CCFiniteTimeAction {
    protected CCInstantAction() { super(0f); }

    @Override
    public void step(float dt) {
        if (target != null) update(1f);
    }

    @Override
    public boolean isDone() { return true; }
}
