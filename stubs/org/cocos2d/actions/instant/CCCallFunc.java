// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.instant.CCCallFunc.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Calls the public method {@code selector()} of an object, found by name at run time. A name
 * that does not resolve is logged (once per class and name) and skipped.
 */
public class CCCallFunc extends CCInstantAction {
    private static final Set<String> reported = new HashSet<>();

    protected final Object callTarget;
    protected final String selector;

    public static CCCallFunc action(Object target, String selector) { return new CCCallFunc(target, selector); }

    protected CCCallFunc(Object target, String selector) {
        callTarget = target;
        this.selector = selector;
    }

    @Override
    public void update(float t) {
        if (target != null) execute();
    }

    /** Calls the method; subclasses pass the node (and data). */
    protected void execute() {
        invoke(new Class<?>[0]);
    }

    /** Looks up {@code selector(types)} on the call target and calls it with args. */
    protected void invoke(Class<?>[] types, Object... args) {
        if (callTarget == null || selector == null) {
            System.err.println("cocos2d: " + getClass().getSimpleName() + " has no target or selector, skipped");
            return;
        }
        Method m;
        try {
            m = callTarget.getClass().getMethod(selector, types);
        } catch (NoSuchMethodException | SecurityException e) {
            String key = callTarget.getClass().getName() + "#" + selector + "/" + types.length;
            synchronized (reported) {
                if (reported.add(key)) {
                    System.err.println("cocos2d: " + getClass().getSimpleName() + " selector '" + selector
                            + "' (" + types.length + " args) not found on " + callTarget.getClass().getName() + ", skipped");
                }
            }
            return;
        }
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public method of an accessible class: fine without it
        }
        try {
            m.invoke(callTarget, args);
        } catch (InvocationTargetException e) {
            System.err.println("cocos2d: callback " + callTarget.getClass().getName() + "." + selector + " threw:");
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            System.err.println("cocos2d: callback " + selector + " not accessible: " + e);
        }
    }
}
