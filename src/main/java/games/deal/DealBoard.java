package games.deal;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class DealBoard extends BoardScreen {
	private static DealBoard instance;

	public static DealBoard getInstance() {
		if (instance == null) {
			instance = new DealBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
