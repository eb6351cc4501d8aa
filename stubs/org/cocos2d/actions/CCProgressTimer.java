// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.CCProgressTimer.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** A node showing part of an image; it keeps the image's size, its type and its percentage. */
public class CCProgressTimer extends CCNode {
    private int type;
    private float percentage;

    public static CCProgressTimer progress(String file) { return new CCProgressTimer(file); }

    protected CCProgressTimer(String file) {
        setContentSize(CCSprite.sprite(file).getContentSize());
    }

    public void setType(int type) { this.type = type; }

    public void setPercentage(float percentage) { this.percentage = Math.max(0f, Math.min(100f, percentage)); }
}
