package games.sam;

import app.game.view.BoardScreen;

/** Board of Sam (NotifyBox2 passes the turn and calls baoXam on it); no body of its game is in the tree. */
public class SamBoard extends BoardScreen {
	/** Passing the turn; the game's turn message is not in the tree. */
	public void passTurn() {
	}

	/** Declaring Sam; the game's message is not in the tree. */
	public void baoXam() {
	}
}
