// Plain stand-in for the cocos2d-android engine class PoolHolder (no drawing).
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.utils.pool.OneClassPool;

public final class PoolHolder {
    private static final PoolHolder INSTANCE = new PoolHolder();

    private final OneClassPool<CGPoint> pointPool = new OneClassPool<CGPoint>() {
        @Override
        protected CGPoint allocate() {
            return new CGPoint();
        }
    };

    private final OneClassPool<CGRect> rectPool = new OneClassPool<CGRect>() {
        @Override
        protected CGRect allocate() {
            return CGRect.make(0, 0, 0, 0);
        }
    };

    private PoolHolder() {
    }

    public static PoolHolder getInstance() {
        return INSTANCE;
    }

    public OneClassPool<CGPoint> getCGPointPool() {
        return pointPool;
    }

    public OneClassPool<CGRect> getCGRectPool() {
        return rectPool;
    }
}
