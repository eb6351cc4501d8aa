package games.round;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class RoundBoard extends BoardScreen {
	private static RoundBoard instance;

	public static RoundBoard getInstance() {
		if (instance == null) {
			instance = new RoundBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
