package utils;

/**
 * Facebook wrapper. The Facebook stand-in never signs in and never has an active session, so none
 * of these calls has anything to act on.
 */
public class FacebookHelper {
	private static FacebookHelper instance;

	public static FacebookHelper getInstance() {
		if (instance == null)
			instance = new FacebookHelper();
		return instance;
	}

	public void login() {
	}

	public void logout() {
	}

	public void inviteFriendNoLogin() {
	}

	public void signAccoutWithFacebook() {
	}

	public void publishFeed(String message, String footer, byte[] image) {
	}
}
