// Plain stand-in for the cocos2d-android engine class CCLabelAtlas (no drawing).
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCLabelProtocol;

/** A string shown with a character map; content size = (length * itemWidth, itemHeight). */
public class CCLabelAtlas extends CCAtlasNode implements CCLabelProtocol {
    private String text = "";

    private CCLabelAtlas(CharSequence text, int itemWidth, int itemHeight) {
        super(itemWidth, itemHeight);
        setString(text);
    }

    public static CCLabelAtlas label(CharSequence text, String charMapFile, int itemWidth, int itemHeight,
            char startChar) {
        return new CCLabelAtlas(text, itemWidth, itemHeight);
    }

    @Override
    public void setString(CharSequence value) {
        text = value == null ? "" : value.toString();
        setContentSize(text.length() * itemWidth, itemHeight);
    }

    @Override
    public String getString() {
        return text;
    }
}
