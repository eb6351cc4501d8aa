// Plain stand-in for the Facebook SDK's like view: its settings go nowhere; a like needs a sign-in, which never succeeds.
package com.facebook.widget;

import android.content.Context;

public class k_2 {
    public k_2(Context context) {
    }

    public void setObjectId(String objectId) {
    }

    public void setLikeViewStyle(r style) {
    }

    public void setForegroundColor(int color) {
    }

    public void toggleLike() {
    }
}
