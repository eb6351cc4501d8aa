// Plain stand-in for the cocos2d-android engine class SoundEngine (no drawing).
package org.cocos2d.sound;

import android.content.Context;

/** Plays nothing: every member is a no-op. */
public class SoundEngine {
    public SoundEngine() {
    }

    public static void purgeSharedEngine() {
    }

    public void preloadEffect(Context context, int resId) {
    }

    public void pauseSound() {
    }

    public void realesAllEffects() {
    }

    public void setEffectsVolume(Float volume) {
    }

    public void setSoundVolume(Float volume) {
    }
}
