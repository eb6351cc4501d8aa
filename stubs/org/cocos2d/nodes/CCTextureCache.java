// Plain stand-in for the cocos2d-android engine class CCTextureCache (no drawing).
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;

/** Textures by key. No assets are read: a texture named by a path is 0x0. */
public class CCTextureCache {
    private static final CCTextureCache INSTANCE = new CCTextureCache();

    private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    private CCTextureCache() {
    }

    public static CCTextureCache sharedTextureCache() {
        return INSTANCE;
    }

    public CCTexture2D addImage(Bitmap bitmap, String key) {
        CCTexture2D texture = textures.get(key);
        if (texture == null) {
            texture = new CCTexture2D(bitmap.getWidth(), bitmap.getHeight());
            textures.put(key, texture);
        }
        return texture;
    }

    CCTexture2D addImage(String path) {
        CCTexture2D texture = textures.get(path);
        if (texture == null) {
            texture = new CCTexture2D(0, 0);
            textures.put(path, texture);
        }
        return texture;
    }
}
