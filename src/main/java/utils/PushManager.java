package utils;

/** Push registration holder: no GCM registration is made here, so the push id is empty. */
public class PushManager {
	private static PushManager instance;

	public static PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public String getPushId() {
		return "";
	}
}
