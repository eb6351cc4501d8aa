package app.boardgame;

import app.game.view.PlayerView;

/** Player seat of the chess boards, games 2 and 23. */
public class OnlinePlayer extends PlayerView {

	public OnlinePlayer() {
	}

	public OnlinePlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips,
			int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
