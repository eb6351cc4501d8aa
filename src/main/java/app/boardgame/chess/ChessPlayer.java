package app.boardgame.chess;

import app.game.view.PlayerView;

/** Player seat of the face-down chess boards, games 21 and 24. */
public class ChessPlayer extends PlayerView {

	public ChessPlayer() {
	}

	public ChessPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips,
			int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
