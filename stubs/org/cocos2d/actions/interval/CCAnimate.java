// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.interval.CCAnimate.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/** Shows a sprite's animation frames in turn over the duration; can put the first frame back when stopped. */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;
    private final boolean restoreOriginalFrame;
    private CCSpriteFrame originalFrame;

    public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, animation, restoreOriginalFrame);
    }

    protected CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        super(duration);
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        originalFrame = node instanceof CCSprite ? ((CCSprite) node).displayedFrame() : null;
    }

    @Override
    public void update(float t) {
        if (!(target instanceof CCSprite) || animation == null) return;
        List<CCSpriteFrame> frames = animation.frames();
        if (frames.isEmpty()) return;
        int n = frames.size();
        int i = Math.min(n - 1, (int) (Math.min(1f, t) * n));
        CCSprite sprite = (CCSprite) target;
        if (sprite.displayedFrame() != frames.get(i)) sprite.setDisplayFrame(frames.get(i));
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame && originalFrame != null && target instanceof CCSprite) {
            ((CCSprite) target).setDisplayFrame(originalFrame);
        }
        super.stop();
    }
}
