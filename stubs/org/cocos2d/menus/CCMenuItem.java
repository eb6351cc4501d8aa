// Plain stand-in for the cocos2d-android engine class CCMenuItem (no drawing).
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

/**
 * A menu entry with a target and a selector name. activate() calls the target's public
 * method selector(Object sender) when the item is enabled; a name that does not resolve is
 * logged and skipped.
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

    public void activate() {
        if (!enabled || target == null || selector == null) {
            return;
        }
        Method method;
        try {
            method = target.getClass().getMethod(selector, Object.class);
        } catch (NoSuchMethodException e) {
            System.err.println("CCMenuItem: no public method " + selector + "(Object) on "
                    + target.getClass().getName() + "; skipped");
            return;
        }
        try {
            method.invoke(target, this);
        } catch (IllegalAccessException e) {
            System.err.println("CCMenuItem: cannot call " + selector + ": " + e + "; skipped");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
