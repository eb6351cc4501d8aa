package games.meld;

import app.game.view.BoardScreen;

/** Game board singleton that NotifyBox2 passes the turn on; no body of its game is in the tree. */
public class MeldBoard extends BoardScreen {
	private static MeldBoard instance;

	public static MeldBoard getInstance() {
		if (instance == null) {
			instance = new MeldBoard();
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
