package games.cards;

import app.game.view.PlayerView;

/** Seat view of game 22 (BoardScreen22). */
public class BoardPlayer2 extends PlayerView {

	public BoardPlayer2() {
	}

	public BoardPlayer2(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
