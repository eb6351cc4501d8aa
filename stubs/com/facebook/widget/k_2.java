// Plain stand-in for the Facebook SDK's like view: it keeps its settings; a like needs a sign-in, which never succeeds.
package com.facebook.widget;

import android.content.Context;

public class k_2 {
    private String objectId;
    private r style;
    private int foregroundColor;

    public k_2(Context context) {
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setLikeViewStyle(r style) {
        this.style = style;
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
    }

    public void toggleLike() {
    }
}
