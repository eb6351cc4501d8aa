// Plain stand-in for the cocos2d-android engine class CCClipNode (no drawing).
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;

/** The container inside a CCScrollView that holds the scrolled content (no clipping is drawn). */
public class CCClipNode extends CCLayer {
    CCClipNode() {
        super.setAnchorPoint(0, 0);
        super.setContentSize(CGSize.zero());
    }
}
