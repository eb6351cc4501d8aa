// Plain stand-in for the cocos2d-android engine class CCSpriteFrame (no drawing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/** A texture and the rect of it that a sprite shows. */
public class CCSpriteFrame {
    final CCTexture2D texture;
    final CGRect rect;

    private CCSpriteFrame(CCTexture2D texture, CGRect rect) {
        this.texture = texture;
        this.rect = CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(texture, rect);
    }
}
