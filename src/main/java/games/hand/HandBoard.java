package games.hand;

import app.game.cardplayer.HandPlayerView;
import games.cards.CardsBoard;
import app.game.view.PlayerView;

/** Board of game 20; its seats are HandPlayerView. */
public class HandBoard extends CardsBoard {
	private static HandBoard instance;

	public HandBoard() {
		gameId = 20;
	}

	public static HandBoard getInstance() {
		if (instance == null) {
			instance = new HandBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new HandPlayerView(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
