// Plain stand-in for the cocos2d-android engine class CCMenuItem (no drawing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

/**
 * A menu entry: it keeps its target, its selector name and whether it is enabled. No touches
 * are delivered, so the selector is never called.
 */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean enabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabledState() {
        return enabled;
    }
}
