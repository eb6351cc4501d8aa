// Plain stand-in for the cocos2d-android engine class CCTexture2D (no drawing).
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

/** A texture is only its size: no pixels are loaded. */
public class CCTexture2D {
    private final float width;
    private final float height;

    public CCTexture2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** A deterministic estimate: 0.6 * fontSize per character wide, 1.2 * fontSize high. */
    public static CGSize calculateTextSize(String text, String fontName, float fontSize) {
        int length = text == null ? 0 : text.length();
        return CGSize.make(0.6f * fontSize * length, 1.2f * fontSize);
    }

    /** Fonts are not loaded: nothing to do. */
    public static void loadFont(String fontName) {
    }
}
