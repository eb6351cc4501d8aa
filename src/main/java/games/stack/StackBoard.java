package games.stack;

import app.game.view.BoardScreen;

/** Game board singleton that NotifyBox2 passes the turn on; no body of its game is in the tree. */
public class StackBoard extends BoardScreen {
	private static StackBoard instance;

	public static StackBoard getInstance() {
		if (instance == null) {
			instance = new StackBoard();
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
