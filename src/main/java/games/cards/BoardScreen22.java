package games.cards;

import app.game.view.PlayerView;

/** Board of game 22; its seats are BoardPlayer2 views. */
public class BoardScreen22 extends CardsBoard {
	private static BoardScreen22 instance;

	public BoardScreen22() {
		gameId = 22;
	}

	public static BoardScreen22 getInstance() {
		if (instance == null) {
			instance = new BoardScreen22();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new BoardPlayer2(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
