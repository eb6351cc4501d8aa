package games.cards;

import app.game.view.PlayerView;

/** Board of game 12; its seats are BoardPlayer views. */
public class BoardScreen12 extends CardsBoard {
	private static BoardScreen12 instance;

	public BoardScreen12() {
		gameId = 12;
	}

	public static BoardScreen12 getInstance() {
		if (instance == null) {
			instance = new BoardScreen12();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new BoardPlayer(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
