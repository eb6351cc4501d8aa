package utils;

import android.app.Activity;
import android.os.Bundle;

/** Google+ share screen: there is no Google+ client here, so it closes at once. */
public class GPlusActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
