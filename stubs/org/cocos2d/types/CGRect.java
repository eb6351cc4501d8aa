// Plain stand-in for the cocos2d-android engine class CGRect (no drawing).
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    private CGRect(float x, float y, float w, float h) {
        origin = CGPoint.make(x, y);
        size = CGSize.make(w, h);
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(x, y, w, h);
    }

    /** True when p lies inside the rect, edges included. */
    public static boolean containsPoint(CGRect rect, CGPoint p) {
        float minX = Math.min(rect.origin.x, rect.origin.x + rect.size.width);
        float maxX = Math.max(rect.origin.x, rect.origin.x + rect.size.width);
        float minY = Math.min(rect.origin.y, rect.origin.y + rect.size.height);
        float maxY = Math.max(rect.origin.y, rect.origin.y + rect.size.height);
        return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY;
    }

    public void set(float x, float y, float w, float h) {
        origin.x = x;
        origin.y = y;
        size.width = w;
        size.height = h;
    }
}
