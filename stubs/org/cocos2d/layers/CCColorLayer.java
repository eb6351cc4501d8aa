// Plain stand-in for the cocos2d-android engine class CCColorLayer (no drawing).
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

/** A layer filled with one color (not drawn). */
public class CCColorLayer extends CCLayer {
    public CCColorLayer(ccColor4B color) {
    }

    public CCColorLayer(ccColor4B color, float width, float height) {
        super.setContentSize(width, height);
    }

    public static CCColorLayer node(ccColor4B color) {
        return new CCColorLayer(color);
    }

    public static CCColorLayer node(ccColor4B color, float width, float height) {
        return new CCColorLayer(color, width, height);
    }
}
