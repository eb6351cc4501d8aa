// Plain stand-in for the cocos2d-android engine class CGPointUtil (no drawing).
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;

public final class CGPointUtil {
    private CGPointUtil() {
    }

    /** Sets p to (0, 0) in place. */
    public static void zero(CGPoint p) {
        p.x = 0;
        p.y = 0;
    }
}
