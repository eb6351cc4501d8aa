package games.seattable;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class SeatTable extends BoardScreen {
	private static SeatTable instance;

	public static SeatTable getInstance() {
		if (instance == null) {
			instance = new SeatTable();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
