package games.seatview;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class SeatViewBoard extends BoardScreen {
	private static SeatViewBoard instance;

	public static SeatViewBoard getInstance() {
		if (instance == null) {
			instance = new SeatViewBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
