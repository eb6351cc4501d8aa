/*
 * Supplies the GCM library with a fixed, encoded class name, which decides the intent service
 * started for each incoming GCM broadcast.
 */
package app.game.group;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

import codec.StringEncryptor;

public class MyGCMBroadcastReceiver extends GCMBroadcastReceiver 
{
	private static final String serviceClassName = StringEncryptor.getInstance().decode("BQgKSwUABApACxsBEF5KKCUvISwgQAAMCxo/ABwABwQE");
	@Override
	protected String getGCMIntentServiceClassName(Context context) 
	{
		return serviceClassName;
	}
}
