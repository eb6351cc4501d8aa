package games.bet;

import app.game.view.BoardScreen;

/** Game board singleton that GameController.clearGameInstances clears; no body of its game is in the tree. */
public class BetBoard extends BoardScreen {
	private static BetBoard instance;

	public static BetBoard getInstance() {
		if (instance == null) {
			instance = new BetBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}
}
