package utils;

import app.game.group.GameController;

/** GPS player search: no location is read here, so latitude and longitude go out empty. */
public class GpsLocator {
	private static GpsLocator instance;

	public static GpsLocator getInstance() {
		if (instance == null)
			instance = new GpsLocator();
		return instance;
	}

	/** Sends request 750 with the search fields followed by latitude and longitude. */
	public void requestSearchGPSPlayer(String name, int gender, int minLevel, int maxLevel,
			int playerId, int rank, boolean online) {
		GameController.c_request(null, 750, true, new Object[] { name, gender, minLevel,
				maxLevel, playerId, rank, online, "", "" });
	}
}
