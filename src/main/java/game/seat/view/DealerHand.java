/*
 * Keeps a seat's hand of cards inside a PlayerView subclass. Values from saveCardValues are
 * assigned in order to cards that the dealer passes in, and those cards are then attached to this
 * view. getForceCardFromDealer clears the hand at most once before dealing, and after thirteen
 * deals the round state resets. For seats other than the local user's, a label on the newest card
 * shows the count after each change. Layout, meaning avatar position and message-box placement, is
 * chosen by timerSlot.
 */
package game.seat.view;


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

public class DealerHand extends PlayerView {
	/**
	 * Current hand in insertion order; the last card carries the count label.
	 */
	private Vector cards = new Vector();
	/**
	 * Pending deal values; null means incoming dealt cards are ignored.
	 */
	private Vector cardValues;

	/**
	 * Guards against clearing the hand on every forced deal; reset after 13 deals.
	 */
	private boolean forceDealt = false;
	/**
	 * Position in cardValues for the next dealt card.
	 */
	private int dealtCount = 0;

	public DealerHand() {
	}

	public DealerHand(int id, String playerName, byte playerSeat,
			byte cardCount, long money, int ownerID, byte position,
			boolean isVip) {
		super(id, playerName, playerSeat, cardCount, money, ownerID, position,
				isVip);
		turnTimeout = 20;
	}

	// Shows the number of cards held on top of the last card, for other players only.
	private synchronized void renderRemainCard() {

		// No counter is shown on the local user's seat.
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

			// An empty hand updates the label but leaves it unattached.
			if (!cards.isEmpty()) {
				PlayingCard lastCard = (PlayingCard) cards.get(cards.size() - 1);
				// The label uses tag 1; if the last card has it already, nothing is moved.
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
		// Avatar taps open info unless a card is under the touch; the method never consumes the
		// event.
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
		// Unknown slots give alignment 0.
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
			// Values run out: any extra card is not shown. Example: dealtCount reaching 13 is
			// reset to 0, so the next call starts again at value 0.
			if (cardValues.size() > dealtCount) {
				Integer value = (Integer) cardValues.get(dealtCount);
				dealtCount++;
				// Remove from any previous parent first, so that addChild attaches a node with no
				// parent.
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
		// Not a copy; callers share the same vector.
		return cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}

	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		// Example: three forced calls in a round clear the hand once, then deal three cards.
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

		// Slots 2 and 4 offset x by half the avatar width less 10, in opposite directions; slot 3
		// also raises y.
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
			// The earlier card gets the higher priority, from length down to 1; nothing is
			// attached until renderCardListAt.
			card.setPrioty(cardListValue.length - i);
			card.renderView();
			cards.add(card);
		}
	}

	public synchronized void removeAllCard(boolean add) {

		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard) cards.get(i)).removeFromParentAndCleanup(add);
		}

		cards.clear();
	}

	public synchronized PlayingCard removeCard(int index) {
		PlayingCard p = null;
		if (index >= cards.size())
			return p;
	
		p = (PlayingCard) cards.get(index);
		// The removal is not guarded for a negative index, which makes cards.get throw.
		cards.remove(p);
		// No cleanup is done, because the card goes back to the caller.
		p.removeFromParentAndCleanup(false);
	
		// refresh the remaining-card counter
		renderRemainCard();
	
		return p;

	}

	public synchronized void removeCards(Vector cardsRemove) {
		for (int i = 0; i < cardsRemove.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				// Matching is by card value.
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
		// The positions list must be at least as long as the hand.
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
		// A fresh label starts hidden and later becomes visible through renderRemainCard.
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
		// The old list is replaced, while the deal index keeps its value.
		cardValues = new Vector();
		for (int i = 0; i < cardValuesE.length; i++) {
			cardValues.add(Integer.valueOf(cardValuesE[i]));
		}
	}
}
