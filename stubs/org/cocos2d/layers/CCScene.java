// Plain stand-in for the cocos2d-android engine class CCScene (no drawing).
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** The root of a node tree: window-sized, anchor (0.5, 0.5) that does not shift it. */
public class CCScene extends CCNode {
    public CCScene() {
        relativeAnchorPoint_ = false;
        super.setAnchorPoint(0.5f, 0.5f);
        super.setContentSize(CCDirector.sharedDirector().winSize());
    }
}
