// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCShow.
package org.cocos2d.actions.instant;

/** Makes the node visible. */
public class CCShow extends CCInstantAction {
    public static CCShow action() { return new CCShow(); }

    protected CCShow() { }

    @Override
    public void update(float t) {
        if (target != null) target.setVisible(true);
    }
}
