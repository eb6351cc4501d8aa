package app.game.cardscore;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;

import app.game.player.PlayerCardView;
import view.PlayingCard;

/** Seat of the card-score board (PokerBoard): a PlayerCardView whose cards lie on that board. */
public class PokerPlayer extends PlayerCardView {

	public PokerPlayer() {
	}

	public PokerPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}

	@Override
	public CCLayer getParentCardLayer() {
		return PokerBoard.getInstance().cardLayer;
	}

	/**
	 * Takes the dealt card. The seat view starts its values again after a third card (Ba Cay's three), so a card
	 * taken past the third is given the value the hand holds at its place.
	 */
	@Override
	public synchronized void getCardFromDealer(PlayingCard card) {
		int held = getCardList().size();
		super.getCardFromDealer(card);
		if (held >= 3 && held < getCardValues().size()) {
			card.updateValue(((Integer) getCardValues().get(held)).intValue());
			card.renderView();
		}
	}

	/** Adds the value of a card taken during the round; the dealer hands the card over next. */
	public void addMoreCardValue(byte value) {
		addCardValue(Integer.valueOf(value));
	}

	/** Turns the held cards face up with the saved values. */
	public synchronized void openCardList() {
		Vector cards = getCardList();
		Vector values = getCardValues();
		for (int i = 0; i < cards.size() && i < values.size(); i++) {
			PlayingCard card = (PlayingCard) cards.get(i);
			card.updateValue(((Integer) values.get(i)).intValue());
			card.renderView();
		}
	}
}
