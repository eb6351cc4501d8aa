package games.cardplayer;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class CardPlayerBoard extends BoardScreen {
	private static CardPlayerBoard instance;

	public static CardPlayerBoard getInstance() {
		if (instance == null) {
			instance = new CardPlayerBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
