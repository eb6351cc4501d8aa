package games.cardtable;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class CardTable extends BoardScreen {
	private static CardTable instance;

	public static CardTable getInstance() {
		if (instance == null) {
			instance = new CardTable();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
