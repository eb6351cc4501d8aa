// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.CCActionManager.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Keeps the running actions of each node and steps them from the scheduler's tick. Changes made
 * while stepping (from callbacks, or other threads) are safe: each step walks over copies.
 */
public class CCActionManager {
    private static final CCActionManager shared = new CCActionManager();

    /** The actions of one node, in the order they were added. */
    private static final class Entry {
        final CCNode target;
        final List<CCAction> actions = new ArrayList<>();
        boolean paused;

        Entry(CCNode target, boolean paused) {
            this.target = target;
            this.paused = paused;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static CCActionManager sharedManager() { return shared; }

    private CCActionManager() { }

    private Entry find(CCNode target) {
        for (Entry e : entries) if (e.target == target) return e;
        return null;
    }

    /** Starts the action on the target; it runs from the next tick (the target's paused state is kept if it has actions). */
    public void addAction(CCAction action, CCNode target, boolean paused) {
        if (action == null || target == null) return;
        synchronized (this) {
            Entry e = find(target);
            if (e == null) {
                e = new Entry(target, paused);
                entries.add(e);
            }
            e.actions.remove(action);
            e.actions.add(action);
        }
        action.startWithTarget(target);
    }

    public void removeAllActions(CCNode target) {
        List<CCAction> removed;
        synchronized (this) {
            Entry e = find(target);
            if (e == null) return;
            entries.remove(e);
            removed = new ArrayList<>(e.actions);
            e.actions.clear();
        }
        for (CCAction a : removed) if (a.getTarget() == target) a.stop();
    }

    /** Stops and removes the target's first action with this tag. */
    public void removeAction(int tag, CCNode target) {
        CCAction found = null;
        synchronized (this) {
            Entry e = find(target);
            if (e == null) return;
            for (CCAction a : e.actions) {
                if (a.getTag() == tag) {
                    found = a;
                    break;
                }
            }
            if (found == null) return;
            remove(e, found);
        }
        if (found.getTarget() == target) found.stop();
    }

    /** The target's first running action with this tag, or null. */
    public synchronized CCAction getAction(int tag, CCNode target) {
        Entry e = find(target);
        if (e == null) return null;
        for (CCAction a : e.actions) if (a.getTag() == tag && a.getTarget() != null) return a;
        return null;
    }

    public synchronized void pauseAllActions(CCNode target) {
        Entry e = find(target);
        if (e != null) e.paused = true;
    }

    public synchronized void resumeAllActions(CCNode target) {
        Entry e = find(target);
        if (e != null) e.paused = false;
    }

    private void remove(Entry e, CCAction a) {
        e.actions.remove(a);
        if (e.actions.isEmpty()) entries.remove(e);
    }

    /** Steps every action of every unpaused target by dt and drops the finished or stopped ones. */
    public void update(float dt) {
        List<Entry> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(entries);
        }
        for (Entry e : snapshot) {
            List<CCAction> actions;
            synchronized (this) {
                if (e.paused) continue;
                actions = new ArrayList<>(e.actions);
            }
            for (CCAction a : actions) {
                synchronized (this) {
                    if (e.paused || !e.actions.contains(a)) continue;
                    if (a.getTarget() != e.target) { // stopped from outside (CCAction.stop())
                        remove(e, a);
                        continue;
                    }
                }
                a.step(dt);
                boolean done = a.getTarget() != e.target || a.isDone();
                if (!done) continue;
                synchronized (this) {
                    if (!e.actions.contains(a)) continue; // already removed by a callback
                    remove(e, a);
                }
                if (a.getTarget() == e.target) a.stop();
            }
        }
    }
}
