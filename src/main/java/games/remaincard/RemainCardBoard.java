package games.remaincard;

import games.cards.CardsBoard;
import app.game.view.PlayerView;
import game.cards.RemainCardPlayerView;

/** Board of game 4; its seats are RemainCardPlayerView. */
public class RemainCardBoard extends CardsBoard {
	private static RemainCardBoard instance;

	public RemainCardBoard() {
		gameId = 4;
	}

	public static RemainCardBoard getInstance() {
		if (instance == null) {
			instance = new RemainCardBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new RemainCardPlayerView(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
