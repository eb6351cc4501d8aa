// Plain stand-in for the cocos2d-android engine class CCAtlasNode (no drawing).
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

/** A node drawn from equal cells of a character map; it keeps the cell size. */
public class CCAtlasNode extends CCNode {
    protected final int itemWidth;
    protected final int itemHeight;

    protected CCAtlasNode(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setColor(ccColor3B color) {
    }
}
