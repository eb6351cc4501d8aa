// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCSequence.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another; each starts when the one before it ends. */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private final float[] starts;
    private int current;         // index of the first action not yet finished
    private boolean currentStarted;
    private int runs;            // bumped on each start, so an update notices a restart from a callback

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        List<CCFiniteTimeAction> list = new ArrayList<>();
        if (first != null) list.add(first);
        if (rest != null) for (CCFiniteTimeAction a : rest) if (a != null) list.add(a);
        return new CCSequence(list.toArray(new CCFiniteTimeAction[0]));
    }

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(0f);
        this.actions = actions;
        starts = new float[actions.length];
        float t = 0f;
        for (int i = 0; i < actions.length; i++) {
            starts[i] = t;
            t += actions[i].getDuration();
        }
        duration = t;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        currentStarted = false;
        runs++;
    }

    @Override
    public void update(float t) {
        CCNode node = target;
        int run = runs;
        float time = t * duration;
        while (node != null && current < actions.length) {
            CCFiniteTimeAction a = actions[current];
            float start = starts[current], d = a.getDuration();
            if (t < 1f && time < start) return;
            if (!currentStarted) {
                a.startWithTarget(node);
                currentStarted = true;
            }
            boolean finished = t >= 1f || time >= start + d;
            a.update(finished || d <= 0f ? 1f : (time - start) / d);
            if (target != node || runs != run) return; // stopped or restarted by a callback
            if (!finished) return;
            a.stop();
            current++;
            currentStarted = false;
        }
    }

    @Override
    public void stop() {
        if (target != null && currentStarted && current < actions.length) actions[current].stop();
        super.stop();
    }
}
