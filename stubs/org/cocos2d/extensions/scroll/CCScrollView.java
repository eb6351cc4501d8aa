// Plain stand-in for the cocos2d-android engine class CCScrollView (no drawing).
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A view of viewSize onto a larger content. Children go into a CCClipNode container; the
 * content size is the container's and the content offset is the container's position. No touch
 * scrolling.
 */
public class CCScrollView extends CCLayer {
    /** Scroll direction as the game sets it (1 horizontal, 2 vertical). */
    public int direction;
    public boolean isDragging;

    private final CCClipNode container;
    private final CGSize viewSize;

    public CCScrollView(CGSize size) {
        viewSize = CGSize.make(size.width, size.height);
        super.setContentSize(viewSize);
        container = new CCClipNode();
        super.addChild(container, 0, -1);
    }

    public static CCScrollView view(CGSize size) {
        return new CCScrollView(size);
    }

    @Override
    public CCNode addChild(CCNode child) {
        container.addChild(child);
        return this;
    }

    @Override
    public CCNode addChild(CCNode child, int z) {
        container.addChild(child, z);
        return this;
    }

    @Override
    public CCNode addChild(CCNode child, int z, int tag) {
        container.addChild(child, z, tag);
        return this;
    }

    @Override
    public CGSize getContentSize() {
        return container.getContentSize();
    }

    @Override
    public void setContentSize(CGSize size) {
        container.setContentSize(size);
    }

    @Override
    public void setContentSize(float width, float height) {
        container.setContentSize(width, height);
    }

    public void setContentOffset(CGPoint offset) {
        container.setPosition(offset);
    }

    public CGPoint contentOffset() {
        return container.getPosition();
    }

    public void setViewSize(CGSize size) {
        viewSize.width = size.width;
        viewSize.height = size.height;
        super.setContentSize(viewSize);
    }

    public void setIsScrollLock(boolean lock) {
    }

    /** True when the node's box in world space meets this view's rect in world space. */
    public boolean isNodeVisible(CCNode node) {
        float[] view = worldBounds(this, viewSize.width, viewSize.height);
        CGSize size = node.getContentSize();
        float[] box = worldBounds(node, size.width, size.height);
        return box[2] >= view[0] && box[0] <= view[2] && box[3] >= view[1] && box[1] <= view[3];
    }

    /** {minX, minY, maxX, maxY} of the rect (0, 0, w, h) of node, in world space. */
    private static float[] worldBounds(CCNode node, float w, float h) {
        CGPoint[] corners = {
            node.convertToWorldSpace(0, 0), node.convertToWorldSpace(w, 0),
            node.convertToWorldSpace(0, h), node.convertToWorldSpace(w, h)};
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (CGPoint p : corners) {
            b[0] = Math.min(b[0], p.x);
            b[1] = Math.min(b[1], p.y);
            b[2] = Math.max(b[2], p.x);
            b[3] = Math.max(b[3], p.y);
        }
        return b;
    }
}
