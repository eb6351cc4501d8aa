// Plain stand-in for the cocos2d-android engine class CCGLSurfaceView (no drawing).
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

/** The view the director attaches to; it draws nothing. */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }
}
