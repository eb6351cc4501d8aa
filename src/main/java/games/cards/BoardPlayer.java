package games.cards;

import app.game.view.PlayerView;

/** Seat view of game 12 (BoardScreen12). */
public class BoardPlayer extends PlayerView {

	public BoardPlayer() {
	}

	public BoardPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
