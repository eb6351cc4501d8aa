package app.game.group;

import android.content.Intent;
import android.net.Uri;

/**
 * Both constructors only store into shared GameState fields, so a newer sender replaces the
 * pending message of an older one.
 */
public class SmsSender {

	public SmsSender(String address, String smsBody, BoxOwner owner, String currentSms, String type) {
		GameState.smsAddress = address;
		GameState.smsBody = smsBody;
		GameState.smsOwner = owner;
		GameState.smsTitle = currentSms;
		GameState.smsSubject = type;
		GameState.smsFlag = false;
	}

	public SmsSender(String address, String smsBody, BoxOwner owner, String currentSms, String type, boolean premium) {
		GameState.smsAddress = address;
		GameState.smsBody = smsBody;
		GameState.smsOwner = owner;
		GameState.smsTitle = currentSms;
		GameState.smsSubject = type;
		GameState.smsFlag = premium;
	}

	/**
	 * Blocked when access flag 0x40 or 0x80 is set. Opens the system SMS composer with the stored
	 * body and address; result code 4 identifies it on return.
	 */
	public void sendSms() {

		if ((GameState.userData.accessFlags & 0x40) > 0 || (GameState.userData.accessFlags & 0x80) > 0) {
			GameState.showCNotifyMessage(-1, Strings.smsDeniedText, GameState.currentScreen);
			return;
		}

		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("sms:"));
		// setType after setData clears the sms: data on Android, so the intent is matched by MIME
		// type.
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("sms_body", GameState.smsBody);
		smsIntent.putExtra("address", GameState.smsAddress);
		AppDelegate.getInstance().startActivityForResult(smsIntent, 4);
	}
}
