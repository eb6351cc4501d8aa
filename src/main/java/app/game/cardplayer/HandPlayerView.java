/*
 * Draws one seated player's hand of cards beside their avatar and keeps it in step with dealing.
 * saveCardValues must run first: getCardFromDealer then gives each dealt card sprite the next
 * stored value at dealIndex, moves it under this node and appends it to cards.
 * getForceCardFromDealer clears the current hand once before taking that same path. Avatar,
 * message box and alignment positions are chosen by timerSlot 1 to 4. Dealing, removing or placing
 * cards finishes by refreshing the one-card badge through renderRemainCard.
 */
package app.game.cardplayer;


import view.PlayingCard;
import android.view.MotionEvent;

import app.game.group.GameController;

import app.game.view.PlayerView;
import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import utils.CardUtils;
import utils.SpriteUtils;

public class HandPlayerView extends PlayerView {

	/**
	 * Set by the first forced deal so later forced cards append instead of clearing the hand
	 * again; cleared after the tenth dealt card.
	 */
	private boolean forceDealt;
	/**
	 * Index into cardValues of the next dealt card; reset to 0 by saveCardValues, by the first
	 * forced deal and after ten deals.
	 */
	private int dealIndex;
	private CCSprite xamReport;
	/**
	 * Null until saveCardValues runs, and getCardFromDealer reads it without a check.
	 */
	private Vector cardValues;
	private Vector cards = new Vector();

	public HandPlayerView() {
		forceDealt = false;
		dealIndex = 0;
	}

	public HandPlayerView(final int id, final String name, final byte money, final byte slot,
			final long coin, final int ratio, final byte winCount, final boolean isVip) {
		super(id, name, money, slot, coin, ratio, winCount, isVip);
		forceDealt = false;
		dealIndex = 0;
		turnTimeout = 20;
	}

	// For other players holding a single card, shows a "1" badge on that card
	private synchronized void renderRemainCard() {
		// The badge applies only to another player's hand with exactly one card; every other case
		// hides the label.
		if (playerId != GameController.userData.userId && cards.size() == 1 ) {
			nameLabel.setVisible(true);
			nameLabel.setString("1");
			CGSize size = nameLabel.getContentSize();
			float x = 28 * GameController.screenScale - 2;
			float y = 35 - size.height*GameController.screenScale; 
			nameLabel.setPosition(x, y);
			nameLabel.setColor(ccColor3B.ccc3(0, 0, 255));
			if (!cards.isEmpty()) {
				PlayingCard lastCard = (PlayingCard)cards.get(cards.size() - 1);
				// Tag 1 on the card marks that the label is already attached, so it is moved under
				// the card only once.
				CCNode node = lastCard.getChildByTag(1);
				if( node == null) {
					nameLabel.removeFromParentAndCleanup(true);
					lastCard.addChild(nameLabel, 0, 1);
				}
			}
		} else if (nameLabel != null) {
			nameLabel.setVisible(false);
		}
	}
	
	/**
	 * Builds the icon at the avatar's right edge and slightly above its middle, hidden until
	 * renderXamReportVisible(true); that method needs this to have run through renderPlayer.
	 */
	private void renderXamReport(int order) {
		StringEncryptor encryptor = StringEncryptor.getInstance();
		String iconName = encryptor.decode("HwAASxIPDg==");
		xamReport = CCSprite.sprite(iconName);
		CGSize size = getAvatarSize();
		float x = size.width*GameController.screenScale - 12;
		float y = 12 + size.height*GameController.screenScale/2;
		xamReport.setPosition(x, y);
		avatarSprite.addChild(xamReport, order);
		xamReport.setVisible(false);
	}
	
	@Override
	public synchronized boolean ccTouchesBegan(final MotionEvent pEvent) {
		
		// Converts the raw touch into layer coordinates so it can be compared with the avatar's
		// bounding box.
		CGPoint location = SpriteUtils.convertToRealCoor(pEvent.getX(), pEvent.getY());
		CGRect boundingBox = avatarSprite.getBoundingBox();
        if (CGRect.containsPoint(boundingBox, location)) {
        	// A touch over a card marked touchInside is left to the card; otherwise the player
        	// info opens. False is returned in every case.
        	for (int i = 0; i < cards.size(); i++) {
        		PlayingCard card = (PlayingCard)cards.get(i);
        		if (card.touchInside) {
        			return false;
        		}
        	}        	
        	onClickViewInfo();
            return false;
        } 
       
		return false;
	}

	public void cleanupVitualCard() {
		// Tag 1 on this node is the placeholder added by renderVitualCard.
		removeChildByTag(1, true);		
	}
	
	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();

		this.removeAllCard(true);
		this.cleanupVitualCard();
	}

	@Override
	public int getAlign() {
		int align = 0;
		// Any slot outside 1 to 4 gives 0.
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
		}
		return align;
	}

	@Override
	public CGPoint getAvatarPos() {
		CGPoint avatarPoint = CGPoint.zero();

		// Slot 2 mirrors slot 4 from the right edge and slot 3 is centred horizontally; an unknown
		// slot leaves the origin.
		switch (timerSlot) {
		case 1:
			avatarPoint = CGPoint.make(43, 56);
			break;
			
		case 4:
			avatarPoint = CGPoint.make(60, 180);
			break;
		case 2:
			avatarPoint = CGPoint.make(GameController.getWidth() - 60, 180);
			break;
		case 3:
			avatarPoint = CGPoint.make(GameController.getWidth() / 2.0f, 267);
			break;
		}
		return avatarPoint;
	}

	public synchronized PlayingCard getCard(int index) {
		return (PlayingCard) cards.get(index);
	}

	@Override
	public synchronized void getCardFromDealer(PlayingCard card) {
		// Throws if more cards are dealt than values were saved.
		Integer value = (Integer) cardValues.get(dealIndex);
		dealIndex++;
		// Detaches the card from its current parent before it is added here.
		card.removeFromParentAndCleanup(true);
		card.updateValue(value);
		card.setCardType(3);
		card.renderView();

		// Only the local player's cards are scaled to full size.
		if (isMyself())
		{
			card.scaleTo(1.0f);
		}
		
		addChild(card, defaultStyleB);
		cards.add(card);
		
		// The tenth card is read at index 9 and leaves dealIndex at 10, so the counters reset for
		// the next round.
		if (dealIndex == 10) {
			forceDealt = false;
			dealIndex = 0;
		}
		
		renderRemainCard();
		
		
	}

	@Override
	public synchronized Vector getCardList() {
		// Returns the live Vector, so changes by callers change this hand.
		return cards;
	}

	@Override
	public synchronized Vector getCardValues() {
		return cardValues;
	}
	
	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		// Only the first forced card of a round clears and detaches the existing hand.
		if(!forceDealt) {
			forceDealt = true;
			for(int i = 0; i < cards.size(); i++) {
				PlayingCard cardCurrent = (PlayingCard)cards.get(i);
				cardCurrent.removeFromParentAndCleanup(true);
			}
			cards.clear();
			dealIndex = 0;
		}
		getCardFromDealer(card);
	}

	@Override
	public CGPoint getMesageBoxPos() {
		float x = getPlayerPostion().x;
		float y = getPlayerPostion().y;
		CGSize sizeAvatar = avatarSprite.getContentSize();
		float w = sizeAvatar.width*GameController.screenScale;
		float h = sizeAvatar.height*GameController.screenScale;
		
		switch (timerSlot) {
			case 1:
				x = x + 15;
				break;
			case 2:
				x = x + w/2 - 10;
				break;
			case 3:
				x = x + 15;
				y = y + h/2;
				break;
			case 4:
				x = x - w/2 + 10;
				break;
		}
		
		return CGPoint.ccp(x,y);
	}

	public synchronized void initCardList(int[] cardValues) {
		cards.clear();
		for (int i = 0; i < cardValues.length; i++) {
			PlayingCard card = new PlayingCard(cardValues[i]);
			// Priorities count down, so values {a, b, c} get 3, 2 and 1; the cards are not added
			// as children until renderCardListAt.
			card.setPrioty(cardValues.length - i);
			card.setCardType(3);
			card.renderView();
			cards.add(card);
		}
	}

	public synchronized void removeAllCard(boolean animated) {
		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard) cards.get(i)).removeFromParentAndCleanup(animated);
		}
		cards.clear();
	}

	public synchronized PlayingCard removeCard(int index) {
		PlayingCard card = null;
		// An index past the end gives null; a negative index still reaches get and throws.
		if (index >= cards.size())
			return null; 
		
		card = (PlayingCard) cards.get(index);
		cards.remove(card);
		card.removeFromParentAndCleanup(false);
		
		renderRemainCard();
		return card;
	}

	public synchronized void removeCards(Vector cardsBack) {
		for (int i = 0; i < cardsBack.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				// Matches by value, so every held card with that value is removed.
				if (((PlayingCard) cardsBack.get(i)).getValue() == ((PlayingCard) cards
						.get(j)).getValue()) {
					PlayingCard card = (PlayingCard) cards.get(j);
					cards.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}
		renderRemainCard();
	}

	/**
	 * lPts needs at least as many points as there are cards.
	 */
	public synchronized void renderCardListAt(Vector lPts) {
		int count = cards.size();
		for (int i = 0; i < count; i++) {

			((PlayingCard) cards.get(i)).setPosition((CGPoint) lPts.get(i));
			addChild((CCNode) cards.get(i), defaultStyleB);
		}
		renderRemainCard();
	}

	public synchronized void renderCardListAt(CGPoint pt) {
		int count = cards.size();
		for (int i = 0; i < count; i++) {
			((PlayingCard) cards.get(i)).setPosition(pt);
			// Stacks every card at the same point with the first alternate z order.
			addChild((CCNode) cards.get(i), zOrdersAlt[0]);
		}
		renderRemainCard();
	}

	@Override
	public void renderPlayer(CCNode pBackLayer, int pAvatRID, int pTimerZOrder) {
		super.renderPlayer(pBackLayer, pAvatRID, pTimerZOrder);

		// The label is created hidden and is later reused as the one-card badge.
		nameLabel = CCLabel.makeLabel("0",
				StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14);
		nameLabel.setVisible(false);

		avatarSprite.setAnchorPoint(0.5f, 0.5f);
		avatarSprite.setPosition(getAvatarPos());
		if (isVip)
		{
			renderOwnerIcon(true);
		}
		renderXamReport(1);
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		
		this.setVisible(true);
	}

	public void renderVitualCard() {
		// Value 100 marks a placeholder card; tag 1 lets cleanupVitualCard remove it. It sits 6
		// units above the first start position.
		PlayingCard card = new PlayingCard(100);
		card.setCardType(3);
		card.renderView();
		Vector lpts = CardUtils.getInitCardPostion(this, 1, 28);
		card.setPosition(CGPoint.make(((CGPoint) lpts.get(0)).x, ((CGPoint) lpts
				.get(0)).y + 6));
		card.scaleTo(1.0f);

		addChild(card, defaultStyleB, 1);
	}

	public void renderXamReportVisible(boolean visible) {
		xamReport.setVisible(visible);
	}
	
	public synchronized void saveCardValues(int[] cardValues) {
		// Replaces the stored list and rewinds dealIndex so the next deal starts from the first
		// value.
		this.cardValues = new Vector();
		dealIndex = 0;
		for (int i = 0; i < cardValues.length; i++) {
			this.cardValues.add(Integer.valueOf(cardValues[i]));
		}
	}
}
