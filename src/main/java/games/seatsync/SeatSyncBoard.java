package games.seatsync;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class SeatSyncBoard extends BoardScreen {
	private static SeatSyncBoard instance;

	public static SeatSyncBoard getInstance() {
		if (instance == null) {
			instance = new SeatSyncBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
