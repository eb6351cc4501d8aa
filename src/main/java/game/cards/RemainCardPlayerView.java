package game.cards;

import game.seat.view.DealerHand;

/** Seat view of game 4 (RemainCardBoard): a hand showing its count of cards left, as DealerHand. */
public class RemainCardPlayerView extends DealerHand {

	public RemainCardPlayerView() {
	}

	public RemainCardPlayerView(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
