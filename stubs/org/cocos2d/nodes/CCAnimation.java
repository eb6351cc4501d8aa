// Plain stand-in for the cocos2d-android engine class CCAnimation (no drawing).
package org.cocos2d.nodes;

import java.util.ArrayList;

/** A list of sprite frames. */
public class CCAnimation {
    private final ArrayList<CCSpriteFrame> frames;

    private CCAnimation(ArrayList<CCSpriteFrame> frames) {
        this.frames = frames == null ? new ArrayList<CCSpriteFrame>() : frames;
    }

    public static CCAnimation animation(String name, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(frames);
    }

    public ArrayList<CCSpriteFrame> frames() {
        return frames;
    }
}
