// Plain stand-in for the cocos2d-android engine class CCSprite (no drawing).
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * A node showing a rect of a texture. It keeps the texture, the rect (its content size follows
 * setTextureRect), a color, an opacity and the frame last set. Anchor (0.5, 0.5).
 */
public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private final CGRect textureRect = CGRect.make(0, 0, 0, 0);
    private ccColor3B color = ccColor3B.ccWHITE;
    private int opacity = 255;
    private CCSpriteFrame displayFrame;

    CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public CCSprite(String path) {
        this(CCTextureCache.sharedTextureCache().addImage(path));
    }

    private CCSprite(CCTexture2D texture) {
        this();
        this.texture = texture;
        setTextureRect(0, 0, texture.getWidth(), texture.getHeight(), false);
    }

    public static CCSprite sprite(String path) {
        return new CCSprite(path);
    }

    public static CCSprite sprite(String path, CGRect rect) {
        CCSprite sprite = new CCSprite(path);
        sprite.setTextureRect(rect);
        return sprite;
    }

    public static CCSprite sprite(Bitmap bitmap) {
        return new CCSprite(new CCTexture2D(bitmap.getWidth(), bitmap.getHeight()));
    }

    public static CCSprite sprite(Bitmap bitmap, String key) {
        return new CCSprite(CCTextureCache.sharedTextureCache().addImage(bitmap, key));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.setDisplayFrame(frame);
        return sprite;
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    /** The live rect. */
    public CGRect getTextureRect() {
        return textureRect;
    }

    /** Sets the rect and makes it the content size. */
    public void setTextureRect(CGRect rect) {
        setTextureRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height, false);
    }

    public void setTextureRect(float x, float y, float w, float h, Boolean rotated) {
        displayFrame = null;
        textureRect.set(x, y, w, h);
        setContentSize(w, h);
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /** Shows the frame's texture and rect. */
    public void setDisplayFrame(CCSpriteFrame frame) {
        texture = frame.texture;
        setTextureRect(frame.rect);
        displayFrame = frame;
    }

    /** The frame last set, or one made of the current texture and rect. */
    public CCSpriteFrame displayedFrame() {
        if (displayFrame != null) {
            return displayFrame;
        }
        return CCSpriteFrame.frame(texture, textureRect, CGPoint.zero());
    }
}
