// Plain stand-in for the Facebook SDK's like view (LikeView, with its Style enum): its settings go nowhere; a like needs a sign-in, which never succeeds.
package com.facebook.widget;

import android.content.Context;

public class LikeView {
    public LikeView(Context context) {
    }

    public void setObjectId(String objectId) {
    }

    public void setLikeViewStyle(Style style) {
    }

    public void setForegroundColor(int color) {
    }

    public void toggleLike() {
    }

    public enum Style {
        STANDARD
    }
}
