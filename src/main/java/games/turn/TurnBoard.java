package games.turn;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class TurnBoard extends BoardScreen {
	private static TurnBoard instance;

	public static TurnBoard getInstance() {
		if (instance == null) {
			instance = new TurnBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
