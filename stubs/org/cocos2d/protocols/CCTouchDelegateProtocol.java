// Plain stand-in for the cocos2d-android engine interface CCTouchDelegateProtocol (no drawing).
package org.cocos2d.protocols;

import android.view.MotionEvent;

/** A receiver of touches, as registered with the touch dispatcher. */
public interface CCTouchDelegateProtocol {
    boolean ccTouchesBegan(MotionEvent event);

    boolean ccTouchesMoved(MotionEvent event);

    boolean ccTouchesEnded(MotionEvent event);

    boolean ccTouchesCancelled(MotionEvent event);
}
