package games.stake;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class StakeBoard extends BoardScreen {
	private static StakeBoard instance;

	public static StakeBoard getInstance() {
		if (instance == null) {
			instance = new StakeBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
