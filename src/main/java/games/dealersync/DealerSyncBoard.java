package games.dealersync;

import app.game.group.GameController;
import games.cards.CardsBoard;
import app.game.view.PlayerView;
import game.seat.sync.DealerHandSync;

/** Board of games 19 and 27; its seats are DealerHandSync views. */
public class DealerSyncBoard extends CardsBoard {
	private static DealerSyncBoard instance;

	public DealerSyncBoard() {
		gameId = GameController.selectedScreenIndex == 27 ? 27 : 19;
	}

	public static DealerSyncBoard getInstance() {
		if (instance == null) {
			instance = new DealerSyncBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new DealerHandSync(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
