// Plain stand-in for the cocos2d-android engine class CCLabel (no drawing).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;

/**
 * A text sprite. It keeps its string; its content size is the given dimensions, or else the
 * estimate of CCTexture2D.calculateTextSize for the current string.
 */
public class CCLabel extends CCSprite implements CCLabelProtocol {
    public enum TextAlignment {
        LEFT, CENTER
    }

    private String text = "";
    private final String fontName;
    private final float fontSize;
    private final CGSize dimensions;

    private CCLabel(String text, CGSize dimensions, String fontName, float fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.dimensions = dimensions;
        setString(text);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, null, fontName, fontSize);
    }

    public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment,
            String fontName, float fontSize) {
        return new CCLabel(text, CGSize.make(dimensions.width, dimensions.height), fontName, fontSize);
    }

    public static CCLabel makeLabel(String text, float width, float height, TextAlignment alignment,
            String fontName, float fontSize) {
        return new CCLabel(text, CGSize.make(width, height), fontName, fontSize);
    }

    /** The text cut short, ending in "...", until its estimated width fits (fork helper). */
    public static String adaptTextByWidth(String text, float width, String fontName, int fontSize) {
        if (text == null || CCTexture2D.calculateTextSize(text, fontName, fontSize).width <= width) {
            return text;
        }
        for (int end = text.length() - 1; end > 0; end--) {
            String shortened = text.substring(0, end) + "...";
            if (CCTexture2D.calculateTextSize(shortened, fontName, fontSize).width <= width) {
                return shortened;
            }
        }
        return "...";
    }

    @Override
    public void setString(CharSequence value) {
        text = value == null ? "" : value.toString();
        if (dimensions != null) {
            setContentSize(dimensions.width, dimensions.height);
        } else {
            setContentSize(CCTexture2D.calculateTextSize(text, fontName, fontSize));
        }
    }

    @Override
    public String getString() {
        return text;
    }
}
