// Plain stand-in for the Facebook SDK's Settings: initialising does nothing but report back.
package com.facebook;

import android.content.Context;

public final class Settings {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
