package games.duel;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class DuelBoard extends BoardScreen {
	private static DuelBoard instance;

	public static DuelBoard getInstance() {
		if (instance == null) {
			instance = new DuelBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
