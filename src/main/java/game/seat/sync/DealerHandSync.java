/*
 * Keeps one seat's hand of playing cards as a PlayerView subclass. Cards come from the dealer one
 * at a time, take their face value in order from a list stored earlier by saveCardValues, and are
 * attached as children of this view. The first forced deal of a round clears the hand and restarts
 * at the first stored value, and both counters reset after 13 cards. After each change to another
 * player's hand, a label on the last card shows the card count. Avatar position, message-box
 * alignment and message-box position all depend on timerSlot 1 to 4.
 */
package game.seat.sync;


import view.PlayingCard;
import android.view.MotionEvent;

import app.game.group.GameController;

import app.game.view.PlayerView;
import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import utils.SpriteUtils;

public class DealerHandSync extends PlayerView {
	/**
	 * Cards now in the hand, in the order they were added; the last one holds the count label.
	 * Every mutator holds the instance lock while changing it.
	 */
	private Vector cards = new Vector();
	/**
	 * Values for upcoming deals. It stays null until saveCardValues runs, and while it is null
	 * getCardFromDealer ignores every card.
	 */
	private Vector cardValues;

	/**
	 * Set by the first forced deal so that later forced deals in the same round do not clear the
	 * hand again; it is cleared once 13 cards have been dealt.
	 */
	private boolean forceDealt = false;
	/**
	 * Index into cardValues of the next value to hand out.
	 */
	private int dealtCount = 0;

	public DealerHandSync() {
	}

	public DealerHandSync(int id, String playerName, byte playerSeat,
			byte cardCount, long money, int ownerID, byte position, boolean isVip) {
		super(id, playerName, playerSeat, cardCount, money, ownerID, position,
				isVip);
		turnTimeout = 20;
	}

	// Shows the number of cards held on top of the last card, for other players only.
	private synchronized void renderRemainCard() {

		// The local user's own seat gets no card counter.
		if (playerId != GameController.userData.userId) {
			if (nameLabel == null) {
				nameLabel = CCLabel.makeLabel("0",
						StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),
						14);
			}
			nameLabel.setVisible(true);
			nameLabel.setString("" + cards.size());
			nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
			CGSize sizeName = nameLabel.getContentSize();
			nameLabel.setPosition(28 * GameController.screenScale - -2, 35
					- sizeName.height * GameController.screenScale);

			// With an empty hand the label text still updates, but it is not attached to any card.
			if (!cards.isEmpty()) {
				PlayingCard lastCard = (PlayingCard) cards.get(cards.size() - 1);
				// Tag 1 marks the label; this check stops it being detached and re-added when the
				// last card already holds it.
				if (lastCard.getChildByTag(1) == null) {
					nameLabel.removeFromParentAndCleanup(true);
					lastCard.addChild(nameLabel, 0, 1);
				}
			}
		}
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent me) {
		CGPoint location = SpriteUtils.convertToRealCoor(me.getX(), me.getY());
		// A touch on the avatar opens player info unless some card reports touchInside. False is
		// returned on every path, so the touch is never claimed.
		if (CGRect.containsPoint(avatarSprite.getBoundingBox(), location)) {
			for (int i = 0; i < cards.size(); i++) {
				if (((PlayingCard) cards.get(i)).touchInside) {
					return false;
				}
			}
			onClickViewInfo();
			return false;
		}
		return false;
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		removeAllCard(true);
	}

	@Override
	public int getAlign() {
		int align = 0;
		// Any slot other than 1 to 4 leaves the alignment at 0.
		switch (timerSlot) {
		case 1:
			align = 17;
			break;
		case 2:
			align = 34;
			break;
		case 3:
			align = 9;
			break;
		case 4:
			align = 33;
			break;
		default:
			break;
		}
		return align;
	}

	@Override
	public CGPoint getAvatarPos() {
		CGPoint avatarPos = CGPoint.zero();
		switch (timerSlot) {
		case 1:
			avatarPos = CGPoint.make(43f, 56f);
			break;
		case 2:
			avatarPos = CGPoint.make(GameController.getWidth() - 60f, 180f);
			break;
		case 3:
			avatarPos = CGPoint.make(GameController.getWidth() / 2f, 267f);
			break;
		case 4:
			avatarPos = CGPoint.make(60f, 180f);
			break;
		default:
			break;
		}
		return avatarPos;
	}

	public synchronized PlayingCard getCard(int i) {
		return (PlayingCard) cards.get(i);
	}

	@Override
	public synchronized void getCardFromDealer(PlayingCard card) {
		if (cardValues != null) {
			// Once every stored value is used, further cards are dropped and never added. With 13
			// stored values, the 13th call raises dealtCount to 13, and the reset below sets it
			// back to 0.
			if (cardValues.size() > dealtCount) {
				Integer value = (Integer) cardValues.get(dealtCount);
				dealtCount++;
				// The card is detached from its current parent before it is re-added under this
				// view.
				card.removeFromParentAndCleanup(true);
				card.updateValue(value);
				card.renderView();
				addChild(card, defaultStyleB);
				cards.add(card);

				if (dealtCount == 13) {
					forceDealt = false;
					dealtCount = 0;
				}
				// refresh the remaining-card counter
				renderRemainCard();
			}
		}
	}

	@Override
	public synchronized Vector getCardList() {
		// The live vector is returned, so any change the caller makes alters this hand.
		return cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		// Only the first forced call detaches and clears the current cards; later forced calls
		// just deal until the 13-card reset clears forceDealt.
		if (!forceDealt) {
			forceDealt = true;
			for (int i = 0; i < cards.size(); i++) {
				PlayingCard cardTemp = ((PlayingCard)cards.get(i));
				cardTemp.removeFromParentAndCleanup(true);
			}
			this.cards.clear();
			this.dealtCount = 0;
		}
		getCardFromDealer(card);
	}

	@Override
	public CGPoint getMesageBoxPos() {
		float width;
		float height;
		float x = getPlayerPostion().x;
		float y = getPlayerPostion().y;
		width = avatarSprite.getContentSize().width * GameController.screenScale;
		height = avatarSprite.getContentSize().height * GameController.screenScale;

		// Slot 2 shifts right by half the scaled avatar width minus 10, and slot 4 shifts left by
		// the same amount. Slot 3 also rises by half the avatar height.
		switch (timerSlot) {
		case 1:
			x = x + 15;
			break;
		case 2:
			x = x + width / 2 - 10;
			break;
		case 3:
			x = x + 15;
			y = y + height / 2;
			break;
		case 4:
			x = x - width / 2 + 10;
			break;
		default:
			break;
		}
		return CGPoint.ccp(x, y);
	}

	public synchronized void initCardList(int[] cardListValue) {
		cards.clear();
		for (int i = 0; i < cardListValue.length; i++) {
			PlayingCard card = new PlayingCard(cardListValue[i]);
			// Priorities count down: with 5 values the first card gets 5 and the last gets 1.
			// Cards are not attached here; renderCardListAt attaches them.
			card.setPrioty(cardListValue.length - i);
			card.renderView();
			cards.add(card);
		}
	}

	/**
	 * The flag is passed as the cleanup argument to each card's detach.
	 */
	public synchronized void removeAllCard(boolean add) {

		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard) cards.get(i)).removeFromParentAndCleanup(add);
		}

		cards.clear();
	}

	public synchronized PlayingCard removeCard(int index) {
		PlayingCard p = null;
		// An index past the end returns null; a negative index makes Vector.get throw.
		if (index >= cards.size())
			return p;
	
		p = (PlayingCard) cards.get(index);
		cards.remove(p);
		// Detached without cleanup, so the returned card can still be used by the caller.
		p.removeFromParentAndCleanup(false);
	
		// refresh the remaining-card counter
		renderRemainCard();
	
		return p;

	}

	public synchronized void removeCards(Vector cardsRemove) {
		for (int i = 0; i < cardsRemove.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				// Cards are matched by value rather than by identity.
				if (((PlayingCard) cardsRemove.get(i)).getValue() == ((PlayingCard) cards
						.get(j)).getValue()) {
					PlayingCard card = (PlayingCard) cards.get(j);
					cards.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}

		// refresh the remaining-card counter
		renderRemainCard();
	}

	public synchronized void renderCardListAt(Vector cardListPos) {
		int nCard = cards.size();
		// cardListPos needs at least as many points as there are cards, matched by index.
		for (int i = 0; i < nCard; i++) {
			((PlayingCard) cards.get(i)).setPosition((CGPoint) cardListPos.get(i));
			addChild((CCNode) cards.get(i), defaultStyleB);
		}

		// refresh the remaining-card counter
		renderRemainCard();
	}

	@Override
	public void renderPlayer(CCNode root, int prioty, int index) {
		super.renderPlayer(root, prioty, index);
		// A new hidden label replaces any earlier one; renderRemainCard shows it once the hand
		// changes.
		this.nameLabel = CCLabel.makeLabel("0", StringEncryptor.getInstance()
				.decode("NQ4PChYORC0BAA0="), 14);
		this.nameLabel.setVisible(false);
		this.avatarSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		this.avatarSprite.setPosition(getAvatarPos());
		if (isVip) {
			renderOwnerIcon(true);
		}
		this.messageBox.setAlign(getAlign());
		this.messageBox.setPos(getMesageBoxPos());
		setVisible(true);
	}

	public synchronized void saveCardValues(int[] cardValuesE) {
		// A fresh list replaces the old one, but dealtCount is not reset here.
		cardValues = new Vector();
		for (int i = 0; i < cardValuesE.length; i++) {
			cardValues.add(Integer.valueOf(cardValuesE[i]));
		}
	}
}
