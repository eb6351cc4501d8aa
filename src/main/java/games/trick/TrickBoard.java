package games.trick;

import app.game.view.BoardScreen;

/** Game board that NotifyBox2 passes the turn on; no body of its game is in the tree. */
public class TrickBoard extends BoardScreen {
	/** Passing the turn; the game's turn message is not in the tree. */
	public void passTurn() {
	}
}
