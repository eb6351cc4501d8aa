// Plain stand-in for the cocos2d-android engine class ContentHelper (no drawing).
package org.cocos2d.utils;

import java.io.IOException;
import java.io.InputStream;

public final class ContentHelper {
    /** Opens the content stored under a path (an asset loader the app installs). */
    public interface StreamProvider {
        InputStream openStream(String path) throws IOException;
    }

    private static final ContentHelper INSTANCE = new ContentHelper();

    private ContentHelper() {
    }

    public static ContentHelper sharedHelper() {
        return INSTANCE;
    }

    public void setExternalLoader(StreamProvider loader) {
    }
}
