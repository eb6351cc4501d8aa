// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCHide.
package org.cocos2d.actions.instant;

/** Makes the node invisible. */
public class CCHide extends CCInstantAction {
    public static CCHide action() { return new CCHide(); }

    protected CCHide() { }

    @Override
    public void update(float t) {
        if (target != null) target.setVisible(false);
    }
}
