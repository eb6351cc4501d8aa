package app.game.view;

import java.util.Vector;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import app.game.group.GameController;
import game.maubinh.MauBinhTable;
import utils.CardUtils;
import view.PlayingCard;

/**
 * Mau Binh seat: holds the 13 dealt cards on the table's card layer, in list order front (0-2),
 * middle (3-7) and back (8-12), and turns each group face up when its result is shown.
 */
public class Player extends PlayerView {
	private Vector cards = new Vector();
	private Vector cardValues = new Vector();
	private int dealIndex = 0;
	private boolean forceDealt = false;

	public Player() {
	}

	public Player(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
		turnTimeout = 90;
	}

	private boolean isOwnSeat() {
		return timerSlot == 1 && isMyself();
	}

	/** Three rows of 3, 5 and 5 cards: full size under the own seat, small between avatar and table centre. */
	private Vector getDonePosList() {
		Vector pos = new Vector();
		int[] rowSizes = { 3, 5, 5 };
		CGPoint avatarPos = getAvatarPos();
		for (int row = 0; row < 3; row++) {
			if (isOwnSeat()) {
				float[] rowY = { 105, 75, 40 };
				pos.addAll(CardUtils.getPosListAlignCenter(CardUtils.CARD_SIZE, rowSizes[row], CGPoint.make(240, rowY[row]), true, 28.0F));
			} else {
				CGPoint center = CGPoint.make((avatarPos.x + 240) / 2, (avatarPos.y + 160) / 2 + 14 - row * 14);
				pos.addAll(CardUtils.getPosListAlignCenter(CGSize.make(33.6F, 42.0F), rowSizes[row], center, true, 22.4F));
			}
		}
		return pos;
	}

	private void addCard(PlayingCard card) {
		card.scaleTo(isOwnSeat() ? 1.0f : 0.6f);
		MauBinhTable.getInstance().cardLayer.addChild(card, cards.size());
		cards.add(card);
	}

	@Override
	public synchronized void getCardFromDealer(PlayingCard card) {
		if (dealIndex >= cardValues.size()) {
			return;
		}
		Integer value = (Integer) cardValues.get(dealIndex++);
		card.removeFromParentAndCleanup(true);
		card.updateValue(value.intValue());
		card.renderView();
		addCard(card);
	}

	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		if (!forceDealt) {
			cleanupPlayerViewEndgame();
			forceDealt = true;
		}
		getCardFromDealer(card);
	}

	@Override
	public synchronized Vector getCardList() {
		return cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	@Override
	public synchronized void saveCardValues(int[] values) {
		cardValues = new Vector();
		dealIndex = 0;
		for (int i = 0; i < values.length; i++) {
			cardValues.add(Integer.valueOf(values[i]));
		}
	}

	/** Lays the saved values out as cards at the given points, as when joining a round already dealt. */
	public synchronized void renderInitCardList(Vector positions) {
		cleanupPlayerViewEndgame();
		for (int i = 0; i < cardValues.size() && i < positions.size(); i++) {
			PlayingCard card = new PlayingCard(((Integer) cardValues.get(i)).intValue());
			card.renderView();
			card.setPosition((CGPoint) positions.get(i));
			addCard(card);
		}
	}

	/** Moves the cards into their three groups once the arrangement is sent. */
	public synchronized void moveCardListOnDone() {
		Vector pos = getDonePosList();
		for (int i = 0; i < cards.size() && i < pos.size(); i++) {
			((PlayingCard) cards.get(i)).moveToPos((CGPoint) pos.get(i));
		}
	}

	/** Turns group chi (0 front, 1 middle, 2 back) face up with the saved values; -1 turns all. */
	public synchronized void openChi(int chi) {
		int from = chi == -1 ? 0 : (chi == 0 ? 0 : (chi == 1 ? 3 : 8));
		int to = chi == -1 ? 13 : (chi == 0 ? 3 : (chi == 1 ? 8 : 13));
		for (int i = from; i < to && i < cards.size() && i < cardValues.size(); i++) {
			PlayingCard card = (PlayingCard) cards.get(i);
			card.updateValue(((Integer) cardValues.get(i)).intValue());
			card.renderView();
		}
	}

	public synchronized void clearnupAllCardOppacity() {
		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard) cards.get(i)).removeOverLayerOpacity();
		}
	}

	@Override
	public synchronized void cleanupPlayerViewEndgame() {
		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard) cards.get(i)).removeFromParentAndCleanup(true);
		}
		cards.clear();
		dealIndex = 0;
		forceDealt = false;
	}

	@Override
	public int getAlign() {
		switch (timerSlot) {
		case 1:
			return 17;
		case 2:
			return 34;
		case 3:
			return 9;
		case 4:
			return 33;
		}
		return 0;
	}

	@Override
	public CGPoint getAvatarPos() {
		switch (timerSlot) {
		case 1:
			return CGPoint.make(43, 56);
		case 2:
			return CGPoint.make(GameController.getWidth() - 60, 180);
		case 3:
			return CGPoint.make(GameController.getWidth() / 2.0f, 267);
		case 4:
			return CGPoint.make(60, 180);
		}
		return CGPoint.zero();
	}

	@Override
	public void renderPlayer(CCNode layer, int z, int tag) {
		super.renderPlayer(layer, z, tag);
		avatarSprite.setAnchorPoint(0.5f, 0.5f);
		avatarSprite.setPosition(getAvatarPos());
		if (isVip) {
			renderOwnerIcon(true);
		}
		messageBox.setAlign(getAlign());
		messageBox.setPos(getAvatarPos());
		setVisible(true);
	}
}
