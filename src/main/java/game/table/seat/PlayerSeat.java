package game.table.seat;


import app.game.view.BoardScreen;
import games.seat.SeatBoard;
import android.view.MotionEvent;

import app.game.group.GameController;

import app.game.view.ChipMover;
import app.game.view.PlayerView;
import view.PlayingCard;
import app.game.view.SoundManager;

import codec.StringEncryptor;

import java.util.Iterator;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import utils.CardUtils;
import utils.DebugLog;
import utils.SpriteUtils;

public class PlayerSeat extends PlayerView {
	private Vector handCards;
	public Vector cardValues;
	private Vector playingCards;// cards that you played
	private Vector catchCards;// cards that you catched
	private Vector fomGroups;
	private Vector renderedFomValues;
	private int fomTurns = 0;

	private ChipMover chipMover;
	private boolean forceDealt = false;

	private int dealtCount = 0;
	public boolean ready = true;
	private float cardSpacing = 15.0F;

	private boolean sortFlag = false;
	private boolean translatePending = false;

	public static int PLAYING_LAYER_Z = 2;
	public static int CATCH_LAYER_Z = 4;
	public static int FOM_LAYER_Z = 3;
	public static int HAND_LAYER_Z = 4;
	public static int BASE_LAYER_Z = 0;
	private long chipAmount = 0L;
	private int pendingPlayValue = -1;
	private float cardGroupWidth = 33.600002F;

	public PlayerSeat() {
	}

	public PlayerSeat(int playerId, String username, byte avatarId, byte vipLv,
			long chipAmount, int timerSlot, byte moneyType, boolean isVip) {
		super(playerId, username, avatarId, vipLv, chipAmount, timerSlot,
				moneyType, isVip);
		handCards = new Vector();
		cardValues = new Vector();
		playingCards = new Vector();
		catchCards = new Vector();
		fomGroups = new Vector();
		renderedFomValues = new Vector();
		this.chipAmount = chipAmount;
		turnTimeout = 30;
	}

	/**
	 * Reset all values for this view
	 */
	@Override
	public void resetPlayerValue() {
		// The vectors are replaced without detaching their cards, so call a cleanup method first
		// if the cards are still on the layer.
		sortFlag = false;
		translatePending = false;
		forceDealt = false;
		dealtCount = 0;
		fomTurns = 0;
		chipAmount = 0;
		handCards = new Vector();
		cardValues = new Vector();
		playingCards = new Vector();
		catchCards = new Vector();
		fomGroups = new Vector();
		renderedFomValues = new Vector();
		ready = true;
	}

	public void addPlayingCard(PlayingCard aCard) {
		playingCards.add(aCard);
	}

	public void addCatchCard(PlayingCard aCard) {
		catchCards.add(aCard);
	}

	/****************** Arrange card ****************************/
	/**
	 * Sorts the stored card values (own seat only)
	 **/
	public void arrangeCardValues() {
		if (isMySelf()) {
			// create a temp Vector to calculate
			Vector newCards = new Vector();
			for (int i = 0; i < cardValues.size(); i++) {
				newCards.add(new PlayingCard(((Integer) cardValues.elementAt(i)).intValue()));
			}
			BaCayPlayer.getInstance()
					.arrangeCards(newCards, sortFlag, true);

			cardValues.clear();
			for (int i = 0; i < newCards.size(); i++) {
				cardValues.add(((PlayingCard) newCards.elementAt(i))
						.getValue());
			}

		}
	}

	public void arrangeCards() {
		if (isMySelf()) {
			for (int i = 0; i < handCards.size(); i++) {
				// While any card cannot move, the whole arrange is skipped, and sortFlag does not
				// toggle.
				if (!((PlayingCard) handCards.elementAt(i)).canMove) {
					return;
				}
			}

			// arrange
			sortFlag = !sortFlag;
			for (int i = 0; i < handCards.size(); i++) {
				((PlayingCard) handCards.elementAt(i)).status &= ~1;
			}

			// The hand is sorted on a clone and then replaces handCards. The loop below finds each
			// card by value, so every card with that value moves to slot i.
			Vector newList = BaCayPlayer.getInstance().clone(handCards);
			BaCayPlayer.getInstance().arrangeCards(newList, sortFlag, true);
			handCards = newList;

			// move the card to the hand
			Vector desPoints = CardUtils.getInitTaLaCardPostion(this,
					handCards.size(), 28.0F);
			for (int i = 0; i < desPoints.size(); i++) {
				int cardVal = ((PlayingCard) newList.elementAt(i)).getValue();
				// find the interaction card
				for (int j = 0; j < handCards.size(); j++) {
					PlayingCard crd = (PlayingCard) handCards.elementAt(j);
					if (crd.getValue() == cardVal) {
						crd.moveToPos((CGPoint) desPoints.elementAt(i));
						crd.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * Removes and clears the played cards
	 */
	public void cleanupPlayingCards() {
		cleanUpCardList(playingCards, true);
	}

	/**
	 * Add a fom group
	 * 
	 * @param myFom
	 */
	public void addFom(Vector myFom) {
		fomGroups.add(myFom);
	}

	public Vector getFoms() {
		return fomGroups;
	}

	/**
	 * Add a card to the fom at the given index
	 * 
	 * @param aCard
	 */
	private void addCardToFoms(PlayingCard aCard, int fomIndex) {
		// A fomIndex outside the current groups is ignored, and the card is added nowhere.
		for (int i = 0; i < fomGroups.size(); i++) {
			if (i == fomIndex) {
				Vector fom = (Vector) fomGroups.elementAt(fomIndex);
				fom.add(aCard);
				break;
			}
		}
	}

	/**
	 * Load hand card for this player
	 * @param aCard
	 */
	@Override
	public synchronized void getForceCardFromDealer(PlayingCard aCard) {
		// The first forced deal clears the hand left from earlier dealing and restarts the value
		// index. Later forced deals in the same round only add cards, until resetPlayerValue
		// clears forceDealt.
		if (forceDealt == false) {
			forceDealt = true;
			for (int i = 0; i < handCards.size(); i++)
				((PlayingCard) handCards.elementAt(i)).removeFromParentAndCleanup(true);
			handCards.clear();
			dealtCount = 0;
		}
		getCardFromDealer(aCard);
	}

	@Override
	public synchronized void getCardFromDealer(PlayingCard aCard) {
		if (isMySelf()) {
			// Dealt cards take their values in order from cardValues, and dealtCount is the index
			// of the next value. cardValues must therefore hold at least dealtCount + 1 entries
			// before this seat is dealt another card.
			Integer aCardVal = (Integer) cardValues.elementAt(dealtCount);
			dealtCount++;

			handCards.add(aCard);
			aCard.removeFromParentAndCleanup(false);
			aCard.updateValue(aCardVal);
			aCard.renderView();

			this.getParentCardLayer().addChild(aCard, HAND_LAYER_Z);
			aCard.scaleTo(0.9f);

			// A play can arrive before the card it names has been dealt. playCard stores that
			// value in pendingPlayValue, and the card is played here as soon as it arrives. The
			// early return skips the translatePending layout, because playCard already re-arranges
			// the hand.
			if (pendingPlayValue != -1 && aCard.getValue() == pendingPlayValue) {
				pendingPlayValue = -1;
				playCard(aCard.getValue());
				return;
			}
		} else {
			handCards.add(aCard);
			aCard.removeFromParentAndCleanup(false);
			this.getParentCardLayer().addChild(aCard, BASE_LAYER_Z);
			aCard.scaleTo(0.7f);
		}

		// translatePending lays the whole hand out once, on the next dealt card, and then switches
		// itself off.
		if (translatePending == true) {
			translatePending = false;
			resetCardListPos();
		}
	}

	/**
	 * 
	 * @param cardVal
	 *            : Play the card with value cardVal
	 */
	public void playCard(int cardVal) {
		DebugLog.Log(StringEncryptor.getInstance().decode("Fw0MHCEAGws="));
		if (isMySelf()) {
			// find card in card list to play
			if (!handCards.isEmpty()) {
				boolean isCardFound = false;
				for (Iterator iter = handCards.iterator(); iter.hasNext();) {
					PlayingCard card = (PlayingCard) iter.next();
					if (card.getValue() != cardVal) {
						continue;
					}
					// remove card from the list
					CardUtils.removeCard(card, handCards);
					cardValues.remove(Integer.valueOf(cardVal));

					// Keeps dealtCount in step with cardValues, which just lost one entry, so the
					// next dealt card still reads the right index.
					dealtCount--;

					isCardFound = true;
					SoundManager.playSound(10);
					playingCards.add(card);
					reAddChildToCardLayer(card, PLAYING_LAYER_Z);
					card.moveToPos(getPlayingCardPos(playingCards.size()));
					card.scaleTo(0.6F);
					arrangeCards();
					break;
				}
				if (!isCardFound) {
					// The card is not in hand yet. getCardFromDealer plays it when a card with
					// this value is dealt.
					this.pendingPlayValue = cardVal;
				}
				return;
			}
		} else {// opponent need to remove card when it dealt
			// Opponent cards are face-down placeholders, so any one will do. The last is taken and
			// given the played value. This throws if the hand is empty.
			PlayingCard card = (PlayingCard) handCards.lastElement();
			handCards.remove(card);
			SoundManager.playSound(8);
			card.value = cardVal;
			playingCards.add(card);
			reAddChildToCardLayer(card, PLAYING_LAYER_Z);
			card.moveToPosAndReplace(getPlayingCardPos(playingCards.size()),
					cardVal);
			card.scaleTo(0.6F);
		}
	}

	/**
	 * Move the card valued with cardVal to fom
	 * 
	 * @param fromPlayer
	 *            : player to get the card
	 * @param cardVal
	 *            : Card value to join
	 * @param formIndex
	 *            : Fom's index to join
	 */
	public void joinCardToFom(PlayerSeat fromPlayer, int cardVal, int formIndex) {
		Vector prevCards = fromPlayer.getCardList();
		PlayingCard formCard = null;

		if (fromPlayer.isMySelf()) {
			for (int i = 0; i < prevCards.size(); i++) {
				if (((PlayingCard) prevCards.elementAt(i)).getValue() == cardVal) {
					formCard = (PlayingCard) prevCards.elementAt(i);
					break;
				}
			}
		} else {
			formCard = fromPlayer.getLastestCardList();
		}

		// Nothing happens when the other hand is empty or holds no card of this value.
		if (formCard != null) {
			prevCards.remove(formCard);
			// The card moves from the other seat's hand to this seat's fom. For an opponent it is
			// their last placeholder card, given the real value here.
			addCardToFoms(formCard, formIndex);
			formCard.updateValue(cardVal);
			formCard.renderView();
			reAddChildToCardLayer(formCard, FOM_LAYER_Z);
			formCard.moveToPos(getFomPos(formIndex, getCardIndexInFoms(cardVal)));
			formCard.scaleTo(0.6f);
			resetFomsPosition();
		}
	}

	/**
	 * reset all card and fits with the pos of this player view
	 */
	public void resetCardListPos() {
		Vector newPoints = CardUtils.getInitTaLaCardPostion(this,
				handCards.size(), 28.0F);
		for (int i = 0; i < newPoints.size(); i++) {
			PlayingCard aCard = (PlayingCard) handCards.elementAt(i);
			aCard.setSelected(false);
			aCard.moveToPos((CGPoint) newPoints.elementAt(i));
		}
	}

	/**
	 * Reset all catched card's position. Call when some changes happen
	 */
	public void resetCatchCardsPosition() {
		for (int i = 0; i < catchCards.size(); i++) {
			PlayingCard card = (PlayingCard) catchCards.elementAt(i);
			card.moveToPos((CGPoint) this.getAlignCenterCardPos(catchCards.size())
					.elementAt(i));
		}
	}

	/**
	 * reset foms postions
	 */
	public void resetFomsPosition() {
		for (int i = 0; i < fomGroups.size(); i++) {
			Vector aForm = (Vector) fomGroups.elementAt(i);
			for (int j = 0; j < aForm.size(); j++) {
				PlayingCard aCard = (PlayingCard) aForm.elementAt(j);
				aCard.moveToPos(getFomPos(i, j));
			}
		}
	}

	/**
	 * Creates and renders the hand cards from the stored values
	 */
	public void renderCardListOnBoardInfo() {
		Vector newCards = CardUtils.getInitTaLaCardPostion(this, cardValues
				.size(), 28.0F);
		for (int i = 0; i < cardValues.size(); i++) {
			PlayingCard card = new PlayingCard(((Integer) cardValues
					.elementAt(i)).intValue());
			handCards.add(card);
			card.renderView();
			card.setScale(0.7F);
			card.setPosition((CGPoint) newCards.elementAt(i));
			this.getParentCardLayer().addChild(card, BASE_LAYER_Z);
		}
	}

	/**
	 * Called to render catched cards
	 */
	public void renderCatchCardOnBoardInfo() {
		for (int i = 0; i < catchCards.size(); i++) {
			PlayingCard card = (PlayingCard) catchCards.elementAt(i);
			card.renderView();
			card.setScale(0.6F);
			Vector newPoint = getAlignCenterCardPos(4);
			card.setPosition((CGPoint) newPoint.elementAt(i));
			resetCatchCardsPosition();
			this.getParentCardLayer().addChild(card, CATCH_LAYER_Z);
		}
	}

	/**
	 * Reset remain card position
	 */
	public synchronized void resetRemainCardPosition() {
		for (int i = 0; i < handCards.size(); i++) {
			PlayingCard card = (PlayingCard) handCards.elementAt(i);
			card.renderView();
			card.moveToPos((CGPoint) this.getAlignCenterCardPos(
					handCards.size()).elementAt(i));
		}

	}

	/** Render all cards playing on the view **/
	public void renderPlayingCardOnBoardInfo() {
		Vector points = playingCards;

		for (int i = 0; i < points.size(); i++) {
			PlayingCard card = (PlayingCard) playingCards.elementAt(i);
			card.renderView();
			card.setScale(0.6F);
			// i + 1 matches the 1-based index that playCard uses.
			card.setPosition(getPlayingCardPos(i + 1));
			this.getParentCardLayer().addChild(card, PLAYING_LAYER_Z);
		}

	}

	public synchronized void openRemainCard(Vector cards) {
		if (!isMySelf()) {// never do this for myself
			// remove all old cards
			for (int i = 0; i < handCards.size(); i++) {
				((PlayingCard) handCards.elementAt(i)).removeFromParentAndCleanup(true);
			}
			handCards.clear();

			// add new cards to view
			for (int i = 0; i < cards.size(); i++) {
				// The card starts at the third deal position, then flips to its real value while
				// moving to its centred slot.
				PlayingCard card = new PlayingCard(100);

				card.setPosition(CardUtils.getInitTaLaCardPostion(this,
						3, 28.0F)
						.lastElement());

				card.renderView();

				handCards.add(card);
				reAddChildToCardLayer(card, FOM_LAYER_Z);
				card.updateValue(((PlayingCard) cards.elementAt(i)).getValue());
				card.moveToPosAndReplace((CGPoint) this.getAlignCenterCardPos(
						cards.size()).elementAt(i), ((PlayingCard) cards
						.elementAt(i)).getValue());
				card.scaleTo(0.6f);
			}

		}
		// Runs for every seat, including our own, so the stored values are gone after the reveal.
		cardValues.clear();
	}

	public void cleanupFoms(boolean cleanup) {
		if (!fomGroups.isEmpty()) {
			for (int i = 0; i < fomGroups.size(); i++) {
				cleanUpCardList((Vector) fomGroups.elementAt(i), true);
			}

			fomGroups.clear();
		}
	}

	/**
	 * Exchange cards between 2 lists
	 * 
	 * @param aCard
	 * @param fromList
	 * @param toList
	 */
	public void exChangeCardList(PlayingCard aCard, Vector fromList,
			Vector toList) {
		toList.add(aCard);
		CardUtils.removeCard(aCard, fromList);
	}

	/**
	 * Hollow cardList and all cards
	 * 
	 * @param aList
	 */
	private void cleanUpCardList(Vector aList, boolean cleanup) {
		if (!aList.isEmpty()) {
			for (Iterator iter = aList.iterator(); iter.hasNext();) {
				PlayingCard item = (PlayingCard) iter.next();
				// Cards already detached are skipped, and the list is emptied either way.
				if (item.getParent() != null)
					item.removeFromParentAndCleanup(cleanup);
			}
			aList.clear();
		}
	}

	/**
	 * Remove the hand cards whose values match the given cards
	 * 
	 * @param cardsToRemove
	 */
	public void removeCards(Vector cardsToRemove) {
		for (int i = 0; i < cardsToRemove.size(); i++) {
			for (int j = 0; j < handCards.size(); j++) {
				if (((PlayingCard) cardsToRemove.elementAt(i)).getValue() == ((PlayingCard) handCards
						.elementAt(j)).getValue()) {
					PlayingCard aCard = (PlayingCard) handCards.elementAt(j);
					handCards.remove(aCard);
					aCard.removeFromParentAndCleanup(false);
				}
			}
		}
	}

	/**
	 * Remove all cards and this view
	 */
	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();

		cleanUpCardList(catchCards, true);
		cleanUpCardList(playingCards, true);
		cleanUpCardList(handCards, true);

		cleanupFoms(true); // clear up fomgoup

		this.removeAllChildren(true);
		this.removeFromParentAndCleanup(true);
	}

	/**
	 * Called when it is the endgame But do not hollow the view (do not remove
	 * playerView)
	 */
	public void cleanupPlayerViewEndgame() {
		cleanUpCardList(catchCards, true);
		cleanUpCardList(playingCards, true);
		cleanUpCardList(handCards, true);
		cleanupFoms(true);
	}


	@Override
	public synchronized Vector getCardList() {
		return handCards;
	}

	/**
	 * Get card at the given index from card list
	 * 
	 * @param cardIndex
	 * @return
	 */
	public synchronized PlayingCard getCard(int cardIndex) {
		return (PlayingCard) handCards.elementAt(cardIndex);
	}

	/**
	 * When the avatar is touched and no hand card is being touched, the
	 * player info is shown
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent aCCPoint) {
		CGPoint touchPoint = SpriteUtils
				.convertToRealCoor(aCCPoint.getX(), aCCPoint.getY());
		// Returns false on every path, so the touch is never consumed. Info is shown only if no
		// hand card reports a touch inside.
		if (CGRect.containsPoint(avatarSprite.getBoundingBox(), touchPoint)) {
			for (int i = 0; i < handCards.size(); i++) {
				PlayingCard card = (PlayingCard) handCards.elementAt(i);
				if (card.touchInside) {
					return false;
				}
			}
			onClickViewInfo();
			return false;
		}
		return false;
	}

	@Override
	public Vector getCardValues() {
		return cardValues;
	}

	public Vector getCatchCards() {
		return catchCards;
	}

	public void setTranslate(boolean aValue) {
		this.translatePending = aValue;
	}

	public void setCtnSort(boolean value) {
		sortFlag = value;
	}

	/**
	 * return the last card from cardList
	 * 
	 * @return
	 */
	public synchronized PlayingCard getLastestCardList() {
		return (handCards.isEmpty()) ? null : (PlayingCard) handCards
				.lastElement();
	}

	/**
	 * Try to remove a card from hand card list
	 * 
	 * @param cardIndex
	 *            : index of the card to remove
	 * @return
	 */
	public synchronized PlayingCard removeCard(int cardIndex) {
		PlayingCard aCard = (PlayingCard) handCards.elementAt(cardIndex);
		handCards.remove(aCard);
		aCard.removeFromParentAndCleanup(false);
		return aCard;
	}

	/**
	 * Add more cards to card list
	 * 
	 * @param cardValue
	 */
	public synchronized void addMoreCardValues(int cardValue) {
		cardValues.add(cardValue);
	}

	/**
	 * Save the value of my card.
	 * 
	 * @param values
	 */
	public synchronized void saveMyCardValues(int[] values) {
		for (int i = 0; i < values.length; i++) {
			cardValues.add(values[i]);
		}
	}

	/**
	 * Builds new cards from the stored card values
	 * 
	 * @return
	 */
	public synchronized Vector getInvisibleCardList() {
		Vector newCard = new Vector();
		for (int i = 0; i < cardValues.size(); i++) {
			newCard.add(new PlayingCard(((Integer) cardValues.elementAt(i)).intValue()));
		}
		return newCard;
	}

	/**
	 * Move the last played card to the given player's played cards
	 * 
	 * @param currentPlayer
	 */
	public void transferPlayingCard(PlayerSeat currentPlayer) {
		// Calculate cards to take
		PlayingCard cardToTake = (PlayingCard) playingCards.lastElement();
		playingCards.remove(cardToTake);

		// Add cards
		currentPlayer.getPlayingCard().add(cardToTake);
		currentPlayer.reAddChildToCardLayer(cardToTake, PLAYING_LAYER_Z);

		// Render
		Vector desPoints = currentPlayer.getPlayingCard();
		cardToTake.moveToPos(currentPlayer
				.getPlayingCardPos(desPoints.size()));
		cardToTake.scaleTo(0.6F);
	}

	/**
	 * Return the playing Vector
	 * @return
	 */
	public Vector getPlayingCard() {
		return playingCards;
	}

	/**
	 * Calculate the move if the player get card from the other
	 * 
	 * @param boardPlayer
	 *            : player to take the card from
	 */
	public void getCardFromNeigbor(PlayerSeat boardPlayer) {
		if (!isMySelf()) {
			// Calculate the card to take
			PlayingCard cardToGet = (PlayingCard) boardPlayer.getPlayingCard()
					.lastElement();
			catchCards.add(cardToGet);
			CardUtils.removeCard(cardToGet, boardPlayer.getPlayingCard());

			// Render
			reAddChildToCardLayer(cardToGet, CATCH_LAYER_Z);
			for (int i = 0; i < catchCards.size(); i++) {
				PlayingCard aCard = (PlayingCard) catchCards.elementAt(i);
				Vector desPoints = getAlignCenterCardPos(catchCards.size());
				aCard.moveToPos((CGPoint) desPoints.elementAt(i));
			}
			cardToGet.scaleTo(0.6f);
		} else {// player get card from other player
			// Our own seat puts the taken card into the hand and its value into cardValues, then
			// re-sorts.
			if (!boardPlayer.getPlayingCard().isEmpty()) {
				// find the card to get
				PlayingCard aCard = (PlayingCard) boardPlayer.getPlayingCard()
						.lastElement();
				// Exchange card list
				addToCardList(aCard);
				CardUtils.removeCard(aCard, boardPlayer.getPlayingCard());
				arrangeCards();
			}
		}
	}

	/**
	 * Add a card to the hand and its value to the stored values
	 * 
	 * @param aCard
	 */
	private void addToCardList(PlayingCard aCard) {
		cardValues.add(aCard.getValue());
		// Counts the card as dealt so that dealtCount keeps pointing past the value that was just
		// added.
		dealtCount++;
		handCards.add(aCard);
		reAddChildToCardLayer(aCard, HAND_LAYER_Z);

		if (isMySelf()) {
			aCard.addOverLayerOpacity();
			aCard.scaleTo(0.9F);
		}
	}

	/**
	 * Return an empty list of open fom positions
	 * 
	 * @return
	 */
	public Vector getOpenFormPos() {
		// Every slot branch is empty, so the result is always an empty Vector.
		Vector points = new Vector();
		if (timerSlot == 1) {

		} else if (timerSlot == 2) {

		} else if (timerSlot == 3) {

		}
		return points;
	}

	/**
	 * Card layer of the board screen
	 * 
	 * @return
	 */
	public CCLayer getParentCardLayer() {
		return SeatBoard.getInstance().cardLayer;
	}

	/**
	 * Turn the foms over, up to three turns
	 */
	public void turnFoms() {
		// At most three turns take effect, and later calls do nothing. The values seen on the
		// first turn are saved for isFomRendered.
		if (fomTurns <= 2) {
			fomTurns++;
			if (fomTurns == 1) {
				saveRenderedFom();
			}

			renderFoms();
		}
	}

	private void saveRenderedFom() {
		for (int i = 0; i < fomGroups.size(); i++) {
			Vector myRenderedFom = new Vector();
			for (int j = 0; j < ((Vector) fomGroups.elementAt(i)).size(); j++) {
				myRenderedFom.add(((PlayingCard) ((Vector) fomGroups
						.elementAt(i)).elementAt(j)).getValue());
			}

			// Empty foms are not saved, so they can never count toward a match.
			if (myRenderedFom.size() != 0)
				renderedFomValues.add(myRenderedFom);
		}

	}

	/**
	 * Returns the index of the value in the last fom that contains it, or 0 if no fom holds it.
	 */
	private int getCardIndexInFoms(int value) {
		int index = 0;
		for (int i = 0; i < fomGroups.size(); i++) {
			Vector fomGroup = (Vector) fomGroups.elementAt(i);
			for (int j = 0; j < fomGroup.size(); j++) {
				if (((PlayingCard) fomGroup.elementAt(j)).getValue() == value) {
					index = j;
					break;
				}
			}
		}

		return index;
	}

	private void renderFoms() {
		SoundManager.playSound(10);

		if (isMySelf()) {
			renderFomsMyself();
			resetCardListPos();

		} else {
			renderFomForOpponent();
		}
	}

	/**
	 * Each fom takes one card width plus spacing for each card after the first, and gaps go
	 * between foms. Example: foms of 3 and 2 cards, with width 33.6, spacing 10 and gap 2, give
	 * (33.6+20)+(33.6+10)+2 = 99.2. An empty list gives -fomSpacing.
	 */
	private float getTotalFomsWidth(Vector fomGroups, float fomSpacing,
			float fomCardsSPacing, float cardWidth) {
		float totalSize = 0;

		for (int i = 0; i < fomGroups.size(); i++) {
			totalSize += cardWidth
					+ (fomCardsSPacing * (((Vector) fomGroups.elementAt(i))
							.size() - 1));
		}

		totalSize += (fomGroups.size() - 1) * fomSpacing;

		return totalSize;
	}

	public Vector getAlignCenterCardPos(int numberOfCards) {
		// get avatar position
		CGPoint avatarPos = getAvatarPos();
		CGSize avatarSize = getAvatarSize();
		avatarSize.width *= GameController.screenScale;
		avatarSize.height *= GameController.screenScale;
		// get center card group pos
		Vector newCardPos = new Vector();

		// The group width is the last card's offset plus one card width. Example: 3 cards give
		// 2*15 + 33.6 = 63.6, so x starts at avatar.x - 31.8.
		float totalWidth = ((numberOfCards - 1) * cardSpacing)
				+ cardGroupWidth;

		// align center
		float startPos = avatarPos.x - totalWidth / 2f;

		// create card pos
		for (int i = 0; i < numberOfCards; i++) {
			CGPoint cardPos = CGPoint.zero();
			cardPos.x = startPos + i * cardSpacing;
			cardPos.y = avatarPos.y - (avatarSize.height / 2);

			newCardPos.add(cardPos);
		}

		return newCardPos;
	}

	/**
	 * 
	 * @param start
	 *            start position
	 * @param cardWidth
	 * @param spacing
	 *            card spacing
	 * @param numberOfPos
	 *            number of postion
	 * @return
	 */
	public Vector getAlingCenterPos(CGPoint start, int cardWidth, int spacing,
			int numberOfPos) {
		Vector newCardDesPos = new Vector();
		// create card pos
		float startPos = start.x - (cardWidth + (spacing * (numberOfPos - 1)))
				/ 2f;

		for (int i = 0; i < numberOfPos; i++) {
			CGPoint cardPos = CGPoint.zero();
			cardPos.x = startPos + i * spacing;
			cardPos.y = start.y;

			newCardDesPos.add(cardPos);
		}

		return newCardDesPos;
	}

	/**
	 * AnchorPoint for chipMover
	 * 
	 * @return
	 */
	private CGPoint getChipPos() {
		int offsetx = 10;
		int offsety = 10;

		CGPoint position = CGPoint.zero();
		CGPoint avatarPos = getAvatarPos();
		// No case ends in break, so every slot falls through to default and gets the same
		// position.
		switch (timerSlot) {
		case 1: {
			position.x = avatarPos.x + (getAvatarSize().width / 2) + offsetx;
			position.y = avatarPos.y
					- (getAvatarSize().height / 2)
					+ offsety;
		}
		case 2: {
			position.x = avatarPos.x + (getAvatarSize().width / 2) + offsetx;
			position.y = avatarPos.y
					- (getAvatarSize().height / 2)
					+ offsety;
		}
		case 3: {

		}
		case 4: {
			position.x = avatarPos.x + (getAvatarSize().width / 2) + offsetx;
			position.y = avatarPos.y
					- (getAvatarSize().height / 2)
					+ offsety;
		}
		default:
			position.x = avatarPos.x + (getAvatarSize().width / 2) + offsetx;
			position.y = avatarPos.y
					- (getAvatarSize().height / 2)
					+ offsety;
		}
		return position;
	}

	@Override
	public CGPoint getAvatarPos() {
		CGPoint aPoint = CGPoint.zero();
		switch (timerSlot) {
		case 1:
			aPoint = CGPoint.make(43, 56);
			break;
		case 2:
			aPoint = CGPoint.make(GameController.getWidth() - 60.0F, 180);
			break;
		case 3:
			aPoint = CGPoint.make(GameController.getWidth() / 2.0F, 267);
			break;
		case 4:
			aPoint = CGPoint.make(60, 180);
			break;
		default:
			break;
		}
		return aPoint;
	}

	@Override
	public CGPoint getMesageBoxPos() {
		int offsetx = 15;
		int offsety = 0;
		float boxpointX = getPlayerPostion().x;
		float boxpointY = getPlayerPostion().y;

		float avatarW = avatarSprite.getContentSize().width * GameController.screenScale;
		float avatarH= avatarSprite.getContentSize().height * GameController.screenScale;

		switch (timerSlot) {
		case 1: // Self
		{
			boxpointX = boxpointX + offsetx;
			boxpointY = boxpointY + offsety;
		}
			break;
		case 2: // Right
		{
			boxpointX = boxpointX + (avatarW / 2)
					- 10;
			boxpointY = boxpointY + offsety;
		}
			break;
		case 3: // Up
		{
			boxpointX = boxpointX + offsetx;
			boxpointY = boxpointY + (avatarH / 2)
					+ offsety;
		}

			break;
		case 4: // Left
		{
			boxpointX = boxpointX - (avatarW / 2)
					+ 10;
		}
			break;
		default:
			break;
		}

		return CGPoint.ccp(boxpointX, boxpointY);
	}

	@Override
	public int getAlign() {
		int align = 0;
		switch (timerSlot) {
		case 1: // Self
		{
			align = 17;
		}
			break;
		case 2: // Right
		{
			align = 34;
		}
			break;
		case 3: // Up
		{
			align = 9;
		}

			break;
		case 4: // Left
		{
			align = 33;
		}
			break;
		default:
			break;
		}

		return align;
	}

	@Override
	public void renderPlayer(CCNode parent, int cardZOrder, int fomZorder) {
		super.renderPlayer(parent, cardZOrder, fomZorder);

		avatarSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		avatarSprite.setPosition(getAvatarPos());

		if (isVip)
			renderOwnerIcon(true);

		// renderPlayer must run before moveBet or moveBetBack, because chipMover is created only
		// here.
		chipMover = new ChipMover();
		chipMover.renderVitualChip(chipAmount, getChipPos());
		addChild(chipMover);
		chipMover.setVisible(false);

		// message box placement
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		setVisible(true);
	}

	private CGPoint getPlayingCardPos(int index) {
		// get avatar position
		CGPoint avatarPos = getAvatarPos();
		CGSize avatarSize = getAvatarSize();
		CGPoint aPoint = CGPoint.zero();
		
		avatarSize.width *= GameController.screenScale;
		avatarSize.height *= GameController.screenScale;
		
		// Example: 15*3 + 33.6 = 78.6. This is the offset of a four-card group and is used to
		// left-shift played cards for side and top seats.
		float distance =  cardSpacing * 3 + cardGroupWidth;
		
		switch (timerSlot) {

		case 2: // right
			// The index is 1-based, matching playingCards.size() right after an add.
			aPoint.x = (avatarPos.x - avatarSize.width) - distance + cardSpacing * index + 30;
			aPoint.y = avatarPos.y + avatarSize.height - 70;
			break;
		case 3: // Up
			aPoint.x = (avatarPos.x - avatarSize.width) - distance + cardSpacing * index + 25;
			aPoint.y = avatarPos.y - (avatarSize.height / 2);
			break;
		case 4: // Left
			aPoint.x = (avatarPos.x + avatarSize.width / 2) +  cardSpacing * index - 40;
			aPoint.y = avatarPos.y - (avatarSize.height / 3) - 35 - 10;
			break;
		case 1: // self
			aPoint.x = (GameController.getWidth() / 2.0F)  + cardSpacing * index ;
			aPoint.y = avatarPos.y + 30;
			break;
		default:
			break;
		}

		return aPoint;
	}

	/**
	 * Get position of fom with its 2 coordinates
	 * 
	 * @param fomIndex
	 *            : index of fom. E.g: 1st fom: index 0
	 * @param cardIndex
	 *            : index of card on the fom. E.g: 1st card on that fom, , its
	 *            index is 0
	 * @return
	 */
	public CGPoint getFomPos(int fomIndex, int cardIndex) {
		CGPoint fomPos = CGPoint.zero();

		float fomSpacing = 2f;
		float cardSpacingInFom = 10;

		float totalWidth = getTotalFomsWidth(fomGroups, fomSpacing,
				cardSpacingInFom, cardGroupWidth);

		// align center
		float startX = getAvatarPos().x - (totalWidth / 2);

		// start with fom 0
		Vector tempFoms = new Vector();
		for (int i = 0; i < fomIndex; i++) {
			tempFoms.add((Vector) fomGroups.elementAt(i));
		}

		float tempFomW = 0;
		// Guarded because getTotalFomsWidth of no foms would return a negative width.
		if (!tempFoms.isEmpty())
			tempFomW = getTotalFomsWidth(tempFoms, fomSpacing,
					cardSpacingInFom, cardGroupWidth);

		// Example: with total 99.2, fom 1 card 0 starts at startX + 53.6 + 0 + 2. Fom 1 begins
		// after fom 0's width plus one gap.
		fomPos.x = startX + (cardIndex * cardSpacingInFom);
		if (fomIndex > 0) {
			fomPos.x = startX + tempFomW + (cardIndex * cardSpacingInFom)
					+ (fomIndex * fomSpacing);
		}

		fomPos.y = getAvatarPos().y - (cardGroupWidth / 2);

		return fomPos;
	}

	private synchronized void renderFomsMyself() {
		for (int i = 0; i < fomGroups.size(); i++) {
			Vector aForm = (Vector) fomGroups.elementAt(i);

			if (!isFomRendered(aForm)) {
				for (int j = 0; j < aForm.size(); j++) {
					PlayingCard aCard = (PlayingCard) aForm.elementAt(j);
					aForm.remove(aCard);

					if (aCard.getParent() != null)
						aCard.removeFromParentAndCleanup(false);

					// find matched card to take
					for (int k = 0; k < handCards.size(); k++) {
						PlayingCard myCard = (PlayingCard) handCards
								.elementAt(k);
						if (myCard.getValue() == aCard.getValue()) {
							handCards.remove(myCard);
							aForm.add(j, myCard);

							reAddChildToCardLayer(myCard, FOM_LAYER_Z);
							myCard.moveToPos(getFomPos(i, j));
							myCard.scaleTo(0.6f);

							break;
						}
					}
				}

			} else {
				for (int j = 0; j < aForm.size(); j++) {
					PlayingCard aCard = (PlayingCard) aForm.elementAt(j);
					aCard.moveToPos(getFomPos(i, j));
				}
			}
		}

	}

	private synchronized void renderFomForOpponent() {
		for (int i = 0; i < fomGroups.size(); i++) {
			Vector aForm = (Vector) fomGroups.elementAt(i);
			if (!isFomRendered(aForm)) {
				// Thay 1 con k o fomGroup bang 1 con o cac catchCard
				for (int j = 0; j < aForm.size(); j++) {
					PlayingCard aCard = (PlayingCard) aForm.elementAt(j);
					boolean needReplace = false;
					PlayingCard replaceCard = null;
					J: for (int k = 0; k < catchCards.size(); k++) {
						replaceCard = (PlayingCard) catchCards.elementAt(k);
						if (replaceCard.getValue() == aCard.getValue()) {
							catchCards.remove(replaceCard);
							needReplace = true;
							break J;
						}
					}

					if (!needReplace) {
						if (!handCards.isEmpty()) {
							replaceCard = (PlayingCard) handCards.lastElement();
							replaceCard.updateValue(aCard.getValue());
							handCards.remove(replaceCard);
						} else {
							replaceCard = new PlayingCard(aCard.getValue());
							CGPoint initPos = CardUtils
									.getInitTaLaCardPostion(this, 3,
											28.0F)
									.lastElement();
							replaceCard.setPosition(initPos);
							this.getParentCardLayer().addChild(replaceCard,
									FOM_LAYER_Z);
							replaceCard.renderView();
						}
					}

					if (replaceCard != null)
					{
						aForm.add(j, replaceCard);
						aForm.remove(aCard);
						replaceCard.renderView();
						reAddChildToCardLayer(replaceCard, FOM_LAYER_Z);
						replaceCard.scaleTo(0.6f);
						replaceCard.moveToPos(getFomPos(i, j));
					}
				}

			} else {
				for (int j = 0; j < aForm.size(); j++) {
					PlayingCard aCard = (PlayingCard) aForm.elementAt(j);
					aCard.moveToPos(getFomPos(i, j));
				}
			}
		}
	}

	/**
	 * True only for the logged-in user's own seat, and only while no other board is being viewed
	 * (viewingBoardId is -1).
	 */
	public boolean isMySelf() {
		return (GameController.userData.userId == playerId && BoardScreen.viewingBoardId == -1) ? true
				: false;
	}

	/**
	 * Get the forms were opened already
	 * 
	 * @param fom
	 * @return
	 */
	private boolean isFomRendered(Vector fom) {
		boolean isRendered = false;
		// A fom counts as already shown only from the second turn on. It also needs values saved
		// by saveRenderedFom and at least three card values that match the saved ones.
		if (fom.size() != 0 && renderedFomValues.size() != 0 && fomTurns >= 2) {
			int likelyValue = 0;

			I: for (int i = 0; i < fom.size(); i++) {
				PlayingCard aCard = (PlayingCard) fom.elementAt(i);
				Integer aValue = aCard.getValue();

				J: for (int j = 0; j < renderedFomValues.size(); j++) {
					Vector formValues = (Vector) renderedFomValues.elementAt(j);

					K: for (int k = 0; k < formValues.size(); k++) {
						// Every match across every saved fom adds to the count, so the three
						// matches may come from different saved foms.
						if (formValues.elementAt(k) == aValue) {
							likelyValue++;
							if (likelyValue >= 3) {
								isRendered = true;
								break I;
							}

						}
					}
				}
			}
		}

		return isRendered;
	}

	/**
	 * Detaching first lets a card that already belongs to another node be re-parented at the new z
	 * order.
	 */
	private void reAddChildToCardLayer(CCNode aChild, int zOrder) {
		aChild.removeFromParentAndCleanup(false);
		getParentCardLayer().addChild(aChild, zOrder);
	}

	/**
	 * Move bet to center board & Make it look like really bet amount
	 * 
	 * @param betAmount
	 * @param relatedNode
	 *            : node call this function
	 * @param prefixCompleteSel
	 *            : method prefix call in relatedNode
	 */
	public void moveBet(int betAmount, boolean callback, CCNode relatedNode,
			String prefixCompleteSel) {

		// The callback is registered before the move starts, so it is in place when the move
		// finishes.
		chipMover.setOnMoveFinishCallback(relatedNode, prefixCompleteSel,
				callback);

		chipMover.moveChip(betAmount, getChipPos(),
				SeatBoard.chipBoardPosition, 400f, 1f, callback);
	}

	public void moveBetBack(int betAmount, boolean completeCallback) {
		chipMover.moveChip(betAmount, SeatBoard.chipBoardPosition,
				getChipPos(), 400f, 1f, completeCallback);
	}


}
