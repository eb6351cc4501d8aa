// Plain stand-in for the Facebook SDK's Session: no sign-in ever succeeds, so there is never an active session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    public static Session getActiveSession() {
        return null;
    }

    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
