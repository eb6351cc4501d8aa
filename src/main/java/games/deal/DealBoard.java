package games.deal;

import app.game.view.BoardScreen;

/** Game board that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class DealBoard extends BoardScreen {
	/** Nothing makes an instance of this board, so there is none to clear. */
	public static void clearInstance() {
	}
}
