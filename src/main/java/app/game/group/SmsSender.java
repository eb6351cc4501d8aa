/*
 * Stages an SMS in GameController's static fields at construction, then sendSms opens the device's
 * messaging app prefilled from those fields. sendSms reads the static fields, not anything held by
 * the instance. The intent is started for result with request code 4, so the reply comes back
 * through AppDelegate's result handling under that code.
 */
package app.game.group;

import android.content.Intent;
import android.net.Uri;

/**
 * Both constructors only store into shared GameController fields, so a newer sender replaces the
 * pending message of an older one.
 */
public class SmsSender {

	/**
	 * This five-argument form always clears smsFlag, while the six-argument form sets it from
	 * premium.
	 */
	public SmsSender(String address, String smsBody, GroupScreen2 owner, String currentSms, String type) {
		GameController.smsAddress = address;
		GameController.smsBody = smsBody;
		GameController.smsOwner = owner;
		GameController.smsTitle = currentSms;
		GameController.smsSubject = type;
		GameController.smsFlag = false;
	}

	public SmsSender(String address, String smsBody, GroupScreen2 owner, String currentSms, String type, boolean premium) {
		GameController.smsAddress = address;
		GameController.smsBody = smsBody;
		GameController.smsOwner = owner;
		GameController.smsTitle = currentSms;
		GameController.smsSubject = type;
		GameController.smsFlag = premium;
	}

	public void sendSms() {

		// Blocked when bit 0x40 or bit 0x80 of accessFlags is set. The notice goes to the current
		// screen and no intent is built.
		if ((GameController.userData.accessFlags & 0x40) > 0 || (GameController.userData.accessFlags & 0x80) > 0) {
			GameController.showCNotifyMessage(-1, Strings.smsDeniedText, GameController.currentScreen);
			return;
		}

		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("sms:"));
		smsIntent.setType("vnd.android-dir/mms-sms");
		// The extras use the keys "sms_body" and "address" for the prefilled text and the
		// recipient.
		smsIntent.putExtra("sms_body", GameController.smsBody);
		smsIntent.putExtra("address", GameController.smsAddress);
		AppDelegate.getInstance().startActivityForResult(smsIntent, 4);
	}
}
