package games.trick;

import app.game.view.BoardScreen;

/** Game board singleton that NotifyBox2 passes the turn on; no body of its game is in the tree. */
public class TrickBoard extends BoardScreen {
	private static TrickBoard instance;

	public static TrickBoard getInstance() {
		if (instance == null) {
			instance = new TrickBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/** Passing the turn; the game's turn message is not in the tree. */
	public void passTurn() {
	}
}
