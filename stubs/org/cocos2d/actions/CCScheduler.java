// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.CCScheduler.
package org.cocos2d.actions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Timers that call {@code target.selector(float dt)} by name, driven by a manual
 * {@link #tick(float)}, which also steps the action manager. A selector that does not resolve
 * is logged and not scheduled.
 */
public class CCScheduler {
    private static final CCScheduler shared = new CCScheduler();
    private static final Set<String> reported = new HashSet<>();

    /** The timers of one target. */
    private static final class Entry {
        final Object target;
        final List<CCTimer> timers = new ArrayList<>();
        boolean paused;

        Entry(Object target, boolean paused) {
            this.target = target;
            this.paused = paused;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static CCScheduler sharedScheduler() { return shared; }

    private CCScheduler() { }

    private Entry find(Object target) {
        for (Entry e : entries) if (e.target == target) return e;
        return null;
    }

    /** Calls target.selector(dt) every interval seconds (0 = every tick); again for the same selector sets a new interval. */
    public void schedule(String selector, Object target, float interval, boolean paused) {
        if (target == null || selector == null) return;
        Method m;
        try {
            m = target.getClass().getMethod(selector, float.class);
        } catch (NoSuchMethodException | SecurityException e) {
            String key = target.getClass().getName() + "#" + selector;
            synchronized (reported) {
                if (reported.add(key)) {
                    System.err.println("cocos2d: scheduled selector '" + selector + "(float)' not found on "
                            + target.getClass().getName() + ", skipped");
                }
            }
            return;
        }
        synchronized (this) {
            Entry e = find(target);
            if (e == null) {
                e = new Entry(target, paused);
                entries.add(e);
            }
            for (CCTimer t : e.timers) {
                if (t.selector.equals(selector)) {
                    t.interval = interval;
                    return;
                }
            }
            e.timers.add(new CCTimer(selector, m, interval));
        }
    }

    public synchronized void unschedule(String selector, Object target) {
        Entry e = find(target);
        if (e == null || selector == null) return;
        for (CCTimer t : e.timers) {
            if (t.selector.equals(selector)) {
                e.timers.remove(t);
                t.removed = true;
                break;
            }
        }
        if (e.timers.isEmpty()) entries.remove(e);
    }

    public synchronized void unscheduleAllSelectors(Object target) {
        Entry e = find(target);
        if (e == null) return;
        for (CCTimer t : e.timers) t.removed = true;
        e.timers.clear();
        entries.remove(e);
    }

    public synchronized void pause(Object target) {
        Entry e = find(target);
        if (e != null) e.paused = true;
    }

    public synchronized void resume(Object target) {
        Entry e = find(target);
        if (e != null) e.paused = false;
    }

    /** Advances time by dt seconds: steps the running actions, then fires each due timer once. */
    public void tick(float dt) {
        CCActionManager.sharedManager().update(dt);
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(entries);
        }
        for (Entry e : snapshot) {
            List<CCTimer> timers;
            synchronized (this) {
                if (e.paused) continue;
                timers = new ArrayList<>(e.timers);
            }
            for (CCTimer t : timers) {
                float elapsed;
                synchronized (this) {
                    if (t.removed || e.paused) continue;
                    t.elapsed += dt;
                    if (t.elapsed < t.interval) continue;
                    elapsed = t.elapsed;
                    t.elapsed = 0f;
                }
                fire(e.target, t, elapsed);
            }
        }
    }

    private static void fire(Object target, CCTimer t, float dt) {
        try {
            t.method.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public method of an accessible class: fine without it
        }
        try {
            t.method.invoke(target, dt);
        } catch (InvocationTargetException e) {
            System.err.println("cocos2d: scheduled " + target.getClass().getName() + "." + t.selector + " threw:");
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            System.err.println("cocos2d: scheduled " + t.selector + " not accessible: " + e);
        }
    }
}

/** One scheduled selector of a target, with the time since it last fired. */
final class CCTimer {
    final String selector;
    final Method method;
    float interval;
    float elapsed;
    boolean removed;

    CCTimer(String selector, Method method, float interval) {
        this.selector = selector;
        this.method = method;
        this.interval = interval;
    }
}
