// Plain stand-in for the cocos2d-android engine class CCTouchDispatcher (no drawing).
package org.cocos2d.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * Keeps the registered touch handlers (delegate, priority, swallow), ordered by priority and
 * then by registration. It delivers no events: nothing in the game needs them.
 */
public class CCTouchDispatcher {
    private static final CCTouchDispatcher INSTANCE = new CCTouchDispatcher();

    private static final class Handler {
        final CCTouchDelegateProtocol delegate;
        final int priority;
        final boolean swallowsTouches;

        Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallowsTouches = swallowsTouches;
        }
    }

    private final List<Handler> handlers = new ArrayList<Handler>();

    private CCTouchDispatcher() {
    }

    public static CCTouchDispatcher sharedDispatcher() {
        return INSTANCE;
    }

    /** Registers (or re-registers) a delegate; a lower priority comes first. */
    public synchronized void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority,
            boolean swallowsTouches) {
        removeDelegate(delegate);
        int i = handlers.size();
        while (i > 0 && handlers.get(i - 1).priority > priority) {
            i--;
        }
        handlers.add(i, new Handler(delegate, priority, swallowsTouches));
    }

    public synchronized void removeDelegate(CCTouchDelegateProtocol delegate) {
        for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().delegate == delegate) {
                it.remove();
            }
        }
    }
}
