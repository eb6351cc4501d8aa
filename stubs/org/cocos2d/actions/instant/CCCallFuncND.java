// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCCallFuncND.
package org.cocos2d.actions.instant;

/** Calls {@code selector(Object node, Object data)} with the node and the given data. */
public class CCCallFuncND extends CCCallFuncN {
    private final Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) {
        return new CCCallFuncND(target, selector, data);
    }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector);
        this.data = data;
    }

    @Override
    protected void execute() {
        invoke(new Class<?>[] { Object.class, Object.class }, target, data);
    }
}
