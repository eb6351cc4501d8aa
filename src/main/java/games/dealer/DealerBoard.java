package games.dealer;

import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import game.seat.view.DealerHand;

/** Board of game 5; its seats are DealerHand views. */
public class DealerBoard extends BoardScreen {
	private static DealerBoard instance;

	public DealerBoard() {
		gameId = 5;
	}

	public static DealerBoard getInstance() {
		if (instance == null) {
			instance = new DealerBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new DealerHand(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
