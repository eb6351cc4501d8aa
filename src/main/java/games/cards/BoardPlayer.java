package games.cards;

import game.seat.view.DealerHand;

/** Seat view of game 12 (BoardScreen12): a hand showing its count of cards left, as DealerHand. */
public class BoardPlayer extends DealerHand {

	public BoardPlayer() {
	}

	public BoardPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
