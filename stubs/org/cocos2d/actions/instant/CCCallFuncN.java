// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCCallFuncN.
package org.cocos2d.actions.instant;

/** Calls {@code selector(Object node)} with the node the action runs on. */
public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String selector) { return new CCCallFuncN(target, selector); }

    protected CCCallFuncN(Object target, String selector) { super(target, selector); }

    @Override
    protected void execute() {
        invoke(new Class<?>[] { Object.class }, target);
    }
}
