// Plain stand-in for the cocos2d-android engine class CCNode (no drawing).
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * A node of the scene tree: children sorted by z (stable), a parent, a tag, user data, and the
 * geometry (position, anchor, scale, rotation, content size, visibility). Getters return copies;
 * the ...Ref getters return the live objects. No drawing: visit() only walks the visible tree.
 */
public class CCNode {
    protected List<CCNode> children_ = new ArrayList<CCNode>();
    protected CCNode parent_;

    /**
     * When false (layers, scenes, menus) the anchor is only the pivot of rotation and scale: the
     * position is the node's lower-left corner.
     */
    protected boolean relativeAnchorPoint_ = true;

    private final CGPoint position = CGPoint.zero();
    private final CGPoint anchorPoint = CGPoint.zero();
    private final CGSize contentSize = CGSize.zero();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotation;
    private boolean visible = true;
    private int tag = -1;
    private int zOrder;
    private Object userData;
    private boolean running;

    public CCNode() {
    }

    public static CCNode node() {
        return new CCNode();
    }

    // ---- actions and scheduling ----

    public CCAction runAction(CCAction action) {
        CCActionManager.sharedManager().addAction(action, this, !isRunning());
        return action;
    }

    public void stopAction(int tag) {
        CCActionManager.sharedManager().removeAction(tag, this);
    }

    public void stopAllActions() {
        CCActionManager.sharedManager().removeAllActions(this);
    }

    public void schedule(String selector) {
        schedule(selector, 0f);
    }

    public void schedule(String selector, float interval) {
        CCScheduler.sharedScheduler().schedule(selector, this, interval, !isRunning());
    }

    public void unschedule(String selector) {
        CCScheduler.sharedScheduler().unschedule(selector, this);
    }

    public void unscheduleAllSelectors() {
        CCScheduler.sharedScheduler().unscheduleAllSelectors(this);
    }

    // ---- tree ----

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder, child.tag);
    }

    public CCNode addChild(CCNode child, int z) {
        return addChild(child, z, child.tag);
    }

    public CCNode addChild(CCNode child, int z, int tag) {
        child.zOrder = z;
        child.tag = tag;
        insertByZ(child);
        child.parent_ = this;
        if (running) {
            child.onEnter();
        }
        return this;
    }

    /** Inserts after every child whose z is not greater, so equal z keeps the adding order. */
    private void insertByZ(CCNode child) {
        int i = children_.size();
        while (i > 0 && children_.get(i - 1).zOrder > child.zOrder) {
            i--;
        }
        children_.add(i, child);
    }

    public List<CCNode> getChildren() {
        return children_;
    }

    public CCNode getParent() {
        return parent_;
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children_) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || !children_.contains(child)) {
            return;
        }
        if (running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent_ = null;
        children_.remove(child);
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        CCNode child = getChildByTag(tag);
        if (child != null) {
            removeChild(child, cleanup);
        }
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            removeChild(child, cleanup);
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent_ != null) {
            parent_.removeChild(this, cleanup);
        }
    }

    public void reorderChild(CCNode child, int z) {
        if (children_.remove(child)) {
            child.zOrder = z;
            insertByZ(child);
        }
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        this.userData = data;
    }

    // ---- life cycle ----

    public boolean isRunning() {
        return running;
    }

    public void onEnter() {
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            child.onEnter();
        }
        CCScheduler.sharedScheduler().resume(this);
        CCActionManager.sharedManager().resumeAllActions(this);
        running = true;
    }

    public void onEnterTransitionDidFinish() {
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            child.onEnterTransitionDidFinish();
        }
    }

    public void onExit() {
        CCScheduler.sharedScheduler().pause(this);
        CCActionManager.sharedManager().pauseAllActions(this);
        running = false;
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            child.onExit();
        }
    }

    /** Stops all actions and timers of this node and of its whole subtree. */
    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            child.cleanup();
        }
    }

    /** Walks the visible subtree (no drawing); subclasses use it as a per-frame hook. */
    public void visit(GL10 gl) {
        if (!visible) {
            return;
        }
        for (CCNode child : new ArrayList<CCNode>(children_)) {
            child.visit(gl);
        }
    }

    // ---- geometry ----

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public CGPoint getPositionRef() {
        return position;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.make(anchorPoint.x, anchorPoint.y);
    }

    public CGPoint getAnchorPointRef() {
        return anchorPoint;
    }

    public void setAnchorPoint(CGPoint p) {
        setAnchorPoint(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public CGSize getContentSizeRef() {
        return contentSize;
    }

    public void setContentSize(CGSize size) {
        contentSize.width = size.width;
        contentSize.height = size.height;
    }

    public void setContentSize(float width, float height) {
        contentSize.width = width;
        contentSize.height = height;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    /** This node's rect (0, 0, contentSize) in its parent's space, axis aligned. */
    public CGRect getBoundingBox() {
        return boundsOf(nodeToParent(), contentSize.width, contentSize.height);
    }

    public CGPoint convertToNodeSpace(CGPoint world) {
        CGPoint out = new CGPoint();
        convertToNodeSpace(world.x, world.y, out);
        return out;
    }

    public void convertToNodeSpace(float x, float y, CGPoint out) {
        float[] m = invert(nodeToWorld());
        out.x = m[0] * x + m[2] * y + m[4];
        out.y = m[1] * x + m[3] * y + m[5];
    }

    public CGPoint convertToWorldSpace(float x, float y) {
        float[] m = nodeToWorld();
        return CGPoint.make(m[0] * x + m[2] * y + m[4], m[1] * x + m[3] * y + m[5]);
    }

    // Affine transforms are float[6] {a, b, c, d, tx, ty}: x' = a*x + c*y + tx, y' = b*x + d*y + ty.

    /** translate(position [+ anchor when not relative]) * rotate(-rotation) * scale * translate(-anchor). */
    private float[] nodeToParent() {
        float ax = anchorPoint.x * contentSize.width;
        float ay = anchorPoint.y * contentSize.height;
        float ox = position.x + (relativeAnchorPoint_ ? 0 : ax);
        float oy = position.y + (relativeAnchorPoint_ ? 0 : ay);
        double rad = -Math.toRadians(rotation);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float a = cos * scaleX;
        float b = sin * scaleX;
        float c = -sin * scaleY;
        float d = cos * scaleY;
        return new float[] {a, b, c, d, ox - (a * ax + c * ay), oy - (b * ax + d * ay)};
    }

    private float[] nodeToWorld() {
        float[] m = nodeToParent();
        for (CCNode p = parent_; p != null; p = p.parent_) {
            m = concat(p.nodeToParent(), m);
        }
        return m;
    }

    /** outer * inner: apply inner first. */
    private static float[] concat(float[] o, float[] i) {
        return new float[] {
            o[0] * i[0] + o[2] * i[1],
            o[1] * i[0] + o[3] * i[1],
            o[0] * i[2] + o[2] * i[3],
            o[1] * i[2] + o[3] * i[3],
            o[0] * i[4] + o[2] * i[5] + o[4],
            o[1] * i[4] + o[3] * i[5] + o[5]};
    }

    private static float[] invert(float[] m) {
        float det = m[0] * m[3] - m[1] * m[2];
        if (det == 0) {
            return new float[] {1, 0, 0, 1, -m[4], -m[5]};
        }
        float inv = 1f / det;
        float a = m[3] * inv;
        float b = -m[1] * inv;
        float c = -m[2] * inv;
        float d = m[0] * inv;
        return new float[] {a, b, c, d, -(a * m[4] + c * m[5]), -(b * m[4] + d * m[5])};
    }

    private static CGRect boundsOf(float[] m, float w, float h) {
        float[] xs = {0, w, 0, w};
        float[] ys = {0, 0, h, h};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int k = 0; k < 4; k++) {
            float x = m[0] * xs[k] + m[2] * ys[k] + m[4];
            float y = m[1] * xs[k] + m[3] * ys[k] + m[5];
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }
}
