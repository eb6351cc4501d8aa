package games.cards;

import game.seat.view.DealerHand;

/** Seat view of game 22 (BoardScreen22): a hand showing its count of cards left, as DealerHand. */
public class BoardPlayer2 extends DealerHand {

	public BoardPlayer2() {
	}

	public BoardPlayer2(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
