package game.cards;

import app.game.view.PlayerView;

/** Seat view of game 4 (RemainCardBoard). */
public class RemainCardPlayerView extends PlayerView {

	public RemainCardPlayerView() {
	}

	public RemainCardPlayerView(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
