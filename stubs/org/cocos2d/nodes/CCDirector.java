// Plain stand-in for the cocos2d-android engine class CCDirector (no drawing).
package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The singleton that holds the view and its Activity. The window is 480x320,
 * HD mode is off and the scales are 1. Time moves only when the scheduler is ticked.
 */
public class CCDirector {
    /** No GL context exists: always null. */
    public static GL10 gl;
    public static boolean hdEnabled;
    public static int layoutScale = 1;
    public static float screenScale = 1f;

    private static final CCDirector INSTANCE = new CCDirector();

    private final CGSize winSize = CGSize.make(480, 320);
    private View view;
    private Activity activity;

    private CCDirector() {
    }

    public static CCDirector sharedDirector() {
        return INSTANCE;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public boolean attachInView(View view) {
        this.view = view;
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        this.activity = context instanceof Activity ? (Activity) context : null;
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setLandscape(boolean landscape) {
    }

    public void setAnimationInterval(double interval) {
    }

    /** HD mode stays off: hdEnabled false, layoutScale and screenScale 1. */
    public void initHdMode() {
        hdEnabled = false;
        layoutScale = 1;
        screenScale = 1f;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Screen (y down) to GL (y up): (x, winHeight - y). */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.make(p.x, winSize.height - p.y);
    }

    public void convertToGL(float x, float y, CGPoint out) {
        out.x = x;
        out.y = winSize.height - y;
    }

    /** Makes the scene the running one: onEnter, then onEnterTransitionDidFinish. */
    public void runWithScene(CCScene scene) {
        scene.onEnter();
        scene.onEnterTransitionDidFinish();
    }
}
