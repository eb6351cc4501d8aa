package utils;

import android.util.Log;

/** Debug logging through android.util.Log.d. */
public class DebugLog {
	static final String TAG = "DebugLog";

	public static void Log(String message) {
		Log.d(TAG, message);
	}
}
