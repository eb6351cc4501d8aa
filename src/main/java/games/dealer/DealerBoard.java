package games.dealer;

import games.cards.CardsBoard;
import app.game.view.PlayerView;
import game.seat.view.DealerHand;

/** Board of game 5; its seats are DealerHand views. */
public class DealerBoard extends CardsBoard {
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
