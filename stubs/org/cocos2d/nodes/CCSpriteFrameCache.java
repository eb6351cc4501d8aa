// Plain stand-in for the cocos2d-android engine class CCSpriteFrameCache (no drawing).
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

/** Sprite frames by name. */
public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache INSTANCE = new CCSpriteFrameCache();

    private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    private CCSpriteFrameCache() {
    }

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return INSTANCE;
    }

    public void addSpriteFrame(CCSpriteFrame frame, String name) {
        frames.put(name, frame);
    }

    public CCSpriteFrame getSpriteFrame(String name) {
        return frames.get(name);
    }
}
