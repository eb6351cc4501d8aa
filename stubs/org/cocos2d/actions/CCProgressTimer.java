// Plain stand-in for the cocos2d-android engine class org.cocos2d.actions.CCProgressTimer.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** A node showing part of an image; it keeps the image's size. */
public class CCProgressTimer extends CCNode {
    public static CCProgressTimer progress(String file) { return new CCProgressTimer(file); }

    protected CCProgressTimer(String file) {
        setContentSize(CCSprite.sprite(file).getContentSize());
    }

    public void setType(int type) { }

    public void setPercentage(float percentage) { }
}
