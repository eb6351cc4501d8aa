package games.match;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class MatchBoard extends BoardScreen {
	private static MatchBoard instance;

	public static MatchBoard getInstance() {
		if (instance == null) {
			instance = new MatchBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
