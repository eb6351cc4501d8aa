/*
 * Handles the install-referrer broadcast. A referrer that matches neither channel form and starts
 * with an encoded prefix is saved, minus its first 8 characters, as the inviter. All extras are
 * then joined into one key=value string; the text after an encoded marker is stored as the cp
 * value. The raw string and the system id are posted to a server on a background thread. getCp and
 * getInviter read the stored values back; getCp falls back to a bundled raw resource.
 */
package app.game.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import codec.StringEncryptor;

import utils.FileHelper;

import xclub777.gamebai.R;

public class IKInstallReferrerReceiver extends BroadcastReceiver
{
	/**
	 * The channel is appended to an encoded prefix, with or without "#0", to form the referrer
	 * values that are not saved as an inviter.
	 */
	private String channel = "10";
	private String refPrefix = StringEncryptor.getInstance().decode("MiBAUVFTWV9fX1xDVA==");
	private static final String inviterFileName = StringEncryptor.getInstance().decode("Dg8bDBYEGw0HCwYAAA==");
	private static final String cpFileName = StringEncryptor.getInstance().decode("BBEPDAUOBwo=");
	

	/**
	 * A non-empty stored cp overrides the bundled R.raw.cp text; an empty file keeps the bundled
	 * default.
	 */
	public static String getCp() {
		String mCp = GameUtils.getTextFromFile(AppDelegate.getInstance(), R.raw.cp);
		String cp = FileHelper.readFromFile(AppDelegate.getInstance(), cpFileName);
		if (cp.length() > 0) {
			mCp = cp;
		}
		return mCp;
	}
	/**
	 * Returns everything from three characters past the marker's start to the end. If the marker
	 * starts at index 10 of a 30-character string, the result is characters 13 to 29. Inputs of 3
	 * characters or fewer, or with no marker, give "".
	 */
	private String getCpFromIntent(String intentData) {
		if (intentData.length() <= 3) {
			return "";
		}
		int idx = intentData.indexOf(StringEncryptor.getInstance().decode("BBFQ"));
		if (idx >= 0) {
			return intentData.substring(idx + 3, intentData.length());
		}
		return "";
	}

	public static String getInviter() {
		return FileHelper.readFromFile(AppDelegate.getInstance(), inviterFileName);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String referrer = intent.getExtras().getString(StringEncryptor.getInstance().decode("FQQLABATDB0="));
			if (referrer == null || !(referrer.equals(StringEncryptor.getInstance().decode("BBEEAV8=") + channel) || referrer.equals(StringEncryptor.getInstance().decode("BBEEAV8=") + channel + "#0"))) {
				if (referrer.indexOf(StringEncryptor.getInstance().decode("Dg8bDBYEG1I=")) == 0) {
					//inviter found
					FileHelper.writeToFile(intent.getStringExtra(StringEncryptor.getInstance().decode("FQQLABATDB0=")).substring(8), AppDelegate.getInstance(), inviterFileName);
				}
			}
		} catch (Exception ex) {

		}
		try {
			String sysId = GameUtils.getSysId(AppDelegate.getInstance());
			String data = "";
			try {
				Bundle bundle = intent.getExtras();
				Iterator<String> iter = bundle.keySet().iterator();
				data = "";
				while (iter.hasNext()) {
					String key = iter.next();
					String value = bundle.getString(key);
					// Adds "&" between pairs but not after the last, so keys a and b give
					// "a=1&b=2".
					if (iter.hasNext()) {
						data += key + "=" + value + "&";

					} else {
						data += key + "=" + value;
					}
				}
			} catch (Exception ex) {

			}
			try {
				// The cp file is written only when a non-empty value is found, so an earlier
				// stored cp survives referrers without the marker.
				String cp = getCpFromIntent(data);
				if (cp != null && !cp.equals("")) {
					FileHelper.writeToFile(cp, AppDelegate.getInstance(), cpFileName);
				}
			}
			catch (Exception ex) {

			}
			// Hands this receiver, sysId and the joined data to PostDataTask on a new thread,
			// keeping the network off the receiver's thread.
			Thread thread = new Thread(new PostDataTask(this, sysId, data));
			thread.start();
		} catch (Exception ex) {

		}

	}

	/**
	 * Posts two form fields, the system id and the raw referrer data, to RemoteConfig.BASE +
	 * "referrer" when BASE is non-empty, or else to an encoded default URL. The response is not
	 * read, and protocol and I/O errors are ignored.
	 */
	public void postData(String sysId, String data) {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(RemoteConfig.BASE.length() > 0 ? RemoteConfig.BASE + "referrer" : StringEncryptor.getInstance().decode("DxUZFVhORggPAQwMDEkLDwtGFA9GTxoNFwEFATEXAAYNFBYWCApBHgQZ"));
		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair(StringEncryptor.getInstance().decode("DgwIDA=="), sysId));
			nameValuePairs.add(new BasicNameValuePair(StringEncryptor.getInstance().decode("FQQLABATDB0="), data));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
}
