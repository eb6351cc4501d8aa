/*
 * A GCM push service built with GameController.gcmSenderId. A new registration id is sent to the
 * game server through GameController.connection, and errors and unregistration are only logged.
 * Each incoming message yields one status-bar notification built from a single string extra.
 * Messages containing an encoded substring open a view intent on a fixed encoded URI; all others
 * reopen AppDelegate.
 */
package app.game.group;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import codec.StringEncryptor;

import xclub777.gamebai.R;

public class IKGCMIntentService extends GCMBaseIntentService
{
	private static final String logTag = StringEncryptor.getInstance().decode("WlxQIiEsIAEaCQcaNksWFwcLB1xUEw==");
	public IKGCMIntentService() {
		super(GameController.gcmSenderId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {

		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(logTag, StringEncryptor.getInstance().decode("NQQOAAsXDAtOCRscClxe") + errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		try {
			// A failure to send the id is swallowed, so the service callback never throws.
			Log.i(logTag, StringEncryptor.getInstance().decode("IwQbDAEESR0LCwAdEUsWBApSQhMMST0NRVM=") + registrationId);
			GameController.connection.sendNotificationId(registrationId);
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onUnregistered(Context context, String errorId) {
		Log.i(logTag, StringEncryptor.getInstance().decode("Eg8fAAUIGhsLHgwKRRM=") + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(logTag, StringEncryptor.getInstance().decode("CQQaRQ8EGhwPCwxT"));
		// The message text comes from one extra under an encoded key and may be null.
		generateNotification(context, intent.getExtras().getString(StringEncryptor.getInstance().decode("CgQeFgMGDA==")));
	}

	/**
	 * Create a notification to be shown in the status bar.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);

		Intent notificationIntent;
		try {
			// A null message takes the AppDelegate branch.
			if (message != null && message.contains(StringEncryptor.getInstance().decode("JOG7jB1FDAnhu4Qb"))) {
				notificationIntent = new Intent(Intent.ACTION_VIEW);
				notificationIntent.setData(Uri.parse(StringEncryptor.getInstance().decode("CgAfDgcVU0BBCAwaBEcIElEBBlwKQRlHAg8BAAwXBwgPAQwMBA==")));
			} else {
				notificationIntent = new Intent(context, AppDelegate.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing AppDelegate forward instead of
				// stacking a new one.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, title, message, intent);
			// AUTO_CANCEL removes the notification once tapped. Id 0 makes each new message
			// replace the previous one.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0, notification);
		} catch (Exception ex) {
		}
	}

}
