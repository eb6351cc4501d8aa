/*
 * Draws and manages one seated player at a card table: the avatar's position for each seat slot,
 * the player's cards, a chip animator and a current-bet label. Card values arrive first as
 * integers through saveCardValues or addCardValue and are kept in cardValues. Dealing then takes
 * them in order, with dealtCount as a cursor, and turns them into PlayingCard nodes held in
 * cardList, which most render paths place on the shared LiengBoard card layer. The cursor wraps
 * after three cards. Every layout method switches on timerSlot (1 to 6), and renderPlayer must run
 * before any chip move because it creates chipPlayer.
 */
package view;


import app.game.view.PlayerView;
import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.ChipMover;
import game.ui.player.LiengBoard;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import utils.CardUtils;
import utils.SpriteUtils;

public class GamePlayer extends PlayerView {
	/**
	 * PlayingCard nodes now shown for this player, in the order they were dealt or built; most
	 * access goes through synchronized methods.
	 */
	private Vector cardList;
	/**
	 * Integer card values for the hand; a -1 entry is rewritten to 100 by resortCardValue.
	 */
	private Vector cardValues;
	/**
	 * Index into cardValues of the next value to hand out; getCardFromDealer and openCard reset it
	 * to 0 after the third card.
	 */
	private int dealtCount = 0;
	private ChipMover chipPlayer;
	/**
	 * Set by the first forced deal of a round so that later forced cards in that round do not wipe
	 * the ones already dealt.
	 */
	private boolean forceDealing = false;
	private CCSprite upBoIcon;
	private CCLabel currentBetLabel;
	private int currentBet;
	/**
	 * Passed to each card through setCardType before it renders.
	 */
	private int cardType = 1;

	public GamePlayer() {
		super();
	}

	/**
	 * Unlike the no-argument constructor, this one creates both vectors, which the card methods
	 * use without null checks.
	 */
	public GamePlayer(int id, String name_p, byte account_p, byte level_p,
			long max_bet, int gameID, byte avatar ,boolean stavu) {
		super(id, name_p, account_p, level_p, max_bet, gameID, avatar ,stavu);
		this.cardList = new Vector();
		this.cardValues = new Vector();
		turnTimeout = 20;
	}

	/**
	 * Offsets from the avatar centre by half its scaled size plus 10: an avatar at (240, 88),
	 * 60x60, scale 1 gives (280, 68).
	 */
	private CGPoint getChipPosOnBoard() {
		CGPoint p = CGPoint.zero();

		CGPoint avatarPos = getAvatarPos();
		p.x = avatarPos.x + getAvatarSize().width * GameController.screenScale / 2
				+ 10;
		p.y = avatarPos.y - getAvatarSize().height * GameController.screenScale / 2
				+ 10;
		return p;
	}

	/**
	 * Seats 2 and 3 anchor the chip score label at (1, 0); every other seat keeps (0, 0).
	 */
	private CGPoint getPlayerScoreChipAnchorPoint() {
		CGPoint p = CGPoint.zero();

		switch (timerSlot) {
		case 1:
			break;
		case 2:
			p = CGPoint.make(1, 0);
			break;
		case 3:
			p = CGPoint.make(1, 0);
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		default:
			break;
		}

		return p;
	}

	/**
	 * Any current cards are removed first. A -1 value becomes a card of value 100. Priority counts
	 * down, so three values give priorities 3, 2, 1. The cards are scaled to 0.6 but are not
	 * attached to any parent here.
	 */
	private void initCardList(Vector cardValues) {
		if (!this.cardList.isEmpty()) {
			this.removeAllCard(true);
		}

		for (int i = 0; i < cardValues.size(); i++) {
			PlayingCard pc;

			if (((Integer) cardValues.get(i)).intValue() == -1)
				pc = new PlayingCard(100);
			else
				pc = new PlayingCard(((Integer) cardValues.get(i)).intValue());

			pc.setPrioty(cardValues.size() - i);
			pc.setCardType(this.cardType);
			pc.setScale(0.6f);
			pc.renderView();

			this.cardList.add(pc);
		}
	}

	/**
	 * The label starts hidden and cyan, centred under the avatar at y -22; the later anchor (0.5,
	 * 0) is the one in effect.
	 */
	private void renderCurrentBetLabel() {
		currentBetLabel = CCLabel.makeLabel("0",
				StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),
				12.0f);
		currentBetLabel.setVisible(false);
		currentBetLabel.setColor(ccColor3B.ccc3(0, 255, 255));
		currentBetLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		currentBetLabel.setAnchorPoint(CGPoint.ccp(.5f, 0));
		currentBetLabel.setPosition(CGPoint.ccp(this.getAvatarSize().width
				* GameController.screenScale / 2, -22));
		avatarSprite.addChild(currentBetLabel, this.zOrders[1]);

	}

	/**
	 * Creates the vector if needed, because the no-argument constructor leaves it null.
	 */
	public void addCardValue(Integer cardValue) {
		if (this.cardValues == null)
			this.cardValues = new Vector();
		this.cardValues.add(cardValue);
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		CGPoint point = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
		if (CGRect.containsPoint(this.avatarSprite.getBoundingBox(), point)) {
			for (int i = 0; i < this.cardList.size(); i++) {
				PlayingCard card = (PlayingCard) this.cardList.get(i);
				if (card.touchInside)
					return false;
			}
			this.onClickViewInfo();
			return false;
		} else
			return false;
	}

	public synchronized void cleanupCardList(boolean cleanUp) {
		for (int i = 0; i < this.cardList.size(); i++) {
			PlayingCard pc = (PlayingCard) cardList.get(i);
			pc.removeFromParentAndCleanup(cleanUp);
		}
		this.cardList.clear();
	}

	/**
	 * Resets the deal state after a round but keeps cardValues.
	 */
	public void cleanupPlayerViewEndgame() {
		this.cleanupCardList(true);
		this.dealtCount = 0;
		this.forceDealing = false;
	}

	public void clearCardValues() {
		this.cardValues.clear();
	}

	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		this.cleanupCardList(true);
		this.dealtCount = 0;
		this.forceDealing = false;
	}

	@Override
	public int getAlign() {
		int align = 17;
		switch (timerSlot) {
		case 1:
			align = 17;
			break;
		case 2:
			align = 18;
			break;
		case 3:
			align = 18;
			break;
		case 4:
			align = 9;
			break;
		case 5:
			break;
		case 6:
			break;
		default:
			align = 0;
			break;
		}

		return align;
	}

	@Override
	public CGPoint getAvatarPos() {
		CGPoint pos = CGPoint.zero();

		switch (this.timerSlot) {
		case 1:
			pos = CGPoint.make(GameController.getWidth() / 2.0f, 88);
			break;
		case 2:
			pos = CGPoint
					.make(GameController.getWidth() - 50f, 145f);
			break;
		case 3:
			pos = CGPoint
					.make(GameController.getWidth() - 90f, 242f);
			break;
		case 4:
			pos = CGPoint.make(GameController.getWidth() / 2.0f, 274);
			break;
		case 5:
			pos = CGPoint.make(98, 242);
			break;
		case 6:
			pos = CGPoint.make(50f, 145f);
			break;
		default:
			break;
		}

		return pos;
	}

	public synchronized PlayingCard getCard(int index) {
		return (PlayingCard) this.cardList.get(index);
	}

	@Override
	public synchronized void getCardFromDealer(PlayingCard card2) {
		Integer cv = (Integer) cardValues.get(dealtCount);
		dealtCount++;
		card2.removeFromParentAndCleanup(true);
		card2.updateValue(cv);
		card2.setCardType(this.cardType);
		card2.renderView();
		getParentCardLayer().addChild(card2, defaultStyleB);
		cardList.add(card2);
		// a full hand of three cards has been dealt
		if (dealtCount == 3) {
			forceDealing = false;
			dealtCount = 0;
		}
	}

	@Override
	public synchronized Vector getCardList() {
		return cardList;
	}

	@Override
	public Vector getCardValues() {
		return cardValues;
	}

	public ChipMover getChipPlayer() {
		return chipPlayer;
	}

	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		if (!forceDealing) {
			forceDealing = true;
			for (int i = 0; i < cardList.size(); i++) {
				PlayingCard pc = (PlayingCard) cardList.get(i);
				pc.removeFromParentAndCleanup(true);
			}
			cardList.clear();
			dealtCount = 0;
		}
		getCardFromDealer(card);
	}

	@Override
	public int getHintAlign() {
		int align = -1;

		switch (timerSlot) {
		case 1:
			align = 0;
			break;
		case 2:
			align = 1;
			break;
		case 3:
			align = 0;
			break;
		case 4:
			align = 0;
			break;
		case 5:
			align = 1;
			break;
		case 6:
			align = 0;
			break;
		default:
			break;
		}

		return align;
	}

	@Override
	public CGPoint getMesageBoxPos() {
		float startX = this.getPlayerPostion().x;
		float startY = this.getPlayerPostion().y;
		float avatarWidth = this.avatarSprite.getContentSize().width
				* GameController.screenScale;
		float avatarHeight = this.avatarSprite.getContentSize().height
				* GameController.screenScale;

		switch (this.timerSlot) {
		case 1:
			startX += 15;
			startY += 2;
			break;
		case 2:
			startX = startX + avatarWidth / 2 - 10;
			startY += 4;
			break;
		case 3:
			startX = startX + avatarWidth / 2 + 20;
			startY += 4;
			break;
		case 4:
			startX = startX + avatarWidth / 2 + 2;
			startY = startY + avatarHeight / 2 + 2;
			break;
		case 5:
			startX = startX - avatarWidth / 2 - 20;
			startY += 4;
			break;
		case 6:
			startX = startX - avatarWidth / 2 + 10;
			startY += 4;
			break;
		}

		return CGPoint.ccp(startX, startY);
	}

	public CCLayer getParentCardLayer() {
		// Every player view adds its cards to the one card layer held by LiengBoard.
		return LiengBoard.getInstance().cardLayer;
	}

	/**
	 * moveBet with an explicit target starts its chips from the avatar centre.
	 */
	public CGPoint getPlayerChipPos() {
		return this.getAvatarPos();
	}

	/**
	 * Unlike getChipPosOnBoard, this does not apply screenScale, and the value set before the
	 * switch is kept only for unknown slots. For slot 2 with an avatar 60 wide at (w-50, 145), the
	 * result is (w-90, 145).
	 */
	public CGPoint getPlayerChipPosOnBoard() {
		CGPoint p = CGPoint.zero();

		CGPoint avatarPos = this.getAvatarPos();
		p.x = avatarPos.x + this.getAvatarSize().width / 2 + 15;
		p.y = avatarPos.y - this.getAvatarSize().height / 2 + 15;

		switch (this.timerSlot) {
		case 1:
			p.x = avatarPos.x - 10;
			p.y = avatarPos.y + this.getAvatarSize().height / 2 + 10;
			break;
		case 2:
			p.x = avatarPos.x - this.getAvatarSize().width / 2 - 10;
			p.y = avatarPos.y;
			break;
		case 3:
			p.x = avatarPos.x - this.getAvatarSize().width / 2 - 10;
			p.y = avatarPos.y - this.getAvatarSize().height / 2 - 15;
			break;
		case 4:
			p.x = avatarPos.x - 15;
			p.y = avatarPos.y - this.getAvatarSize().height / 2 - 15;
			break;
		case 5:
			p.x = avatarPos.x + this.getAvatarSize().width / 2 + 10;
			p.y = avatarPos.y - this.getAvatarSize().height / 2 - 15;
			break;
		case 6:
			p.x = avatarPos.x + this.getAvatarSize().width / 2 + 10;
			p.y = avatarPos.y;
			break;
		default:
			break;
		}

		return p;
	}

	public Vector getStoredCardValues() {
		return this.cardValues;
	}

	/**
	 * The finish callback receives betNum and this player, so the handler can tell whose chips
	 * arrived.
	 */
	public void moveBet(int betNum, CGPoint toPos, boolean bankerChangeTurn,
			CCNode callBackNode, String selectorFunc) {
		Object[] objs = { betNum, this };
		chipPlayer.setOnMoveFinishCallback(callBackNode, selectorFunc, objs);
		chipPlayer.moveChip(betNum, this.getPlayerChipPos(), toPos, 400.0f,
				1.0f, bankerChangeTurn);

	}

	/**
	 * Moves chips from the avatar corner to the shared LiengBoard chip position; here the callback
	 * receives the bankerChangeTurn flag instead.
	 */
	public void moveBet(int betNum, boolean bankerChangeTurn,
			CCNode callBackNode, String selectorFunc) {
		chipPlayer.setOnMoveFinishCallback(callBackNode, selectorFunc,
				bankerChangeTurn);
		chipPlayer.moveChip(betNum, this.getChipPosOnBoard(),
				LiengBoard.chipBoardPosition, 400.0f, 1.0f, bankerChangeTurn);
	}

	/**
	 * The reverse of the board move above, with no finish callback set.
	 */
	public void moveBetBack(int betNum, boolean bankerChangeTurn) {
		chipPlayer.moveChip(betNum, LiengBoard.chipBoardPosition,
				this.getChipPosOnBoard(), 400.0f, 1.0f, bankerChangeTurn);
	}

	/**
	 * Assigns stored values to the existing cards starting at dealtCount. With the cursor at 0 and
	 * three cards, values 0, 1, 2 go to the cards in list order.
	 */
	public synchronized void openCard() {
		for (int i = 0; i < this.cardList.size(); i++) {
			int cv = (Integer) cardValues.get(dealtCount);
			dealtCount++;
			PlayingCard card1 = (PlayingCard) cardList.get(i);
			card1.updateValue(cv);
			card1.setCardType(this.cardType);
			card1.renderView();
			if (dealtCount == 3) {
				forceDealing = false;
				dealtCount = 0;
			}
		}
	}

	public synchronized void removeAllCard(boolean cleanUp) {
		for (int i = 0; i < this.cardList.size(); i++) {
			PlayingCard pc = (PlayingCard) cardList.get(i);
			pc.removeFromParentAndCleanup(cleanUp);
		}
		this.cardList.clear();
	}

	/**
	 * Detaches without cleanup so that the returned card can be re-added elsewhere.
	 */
	public synchronized PlayingCard removeCard(int index) {
		PlayingCard card = (PlayingCard) this.cardList.get(index);
		this.cardList.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;
	}

	/**
	 * Matches by card value, not by identity, and detaches each match without cleanup.
	 */
	public synchronized void removeCards(Vector cards) {
		for (int i = 0; i < cards.size(); i++) {
			for (int j = 0; j < cardList.size(); j++) {
				if (((PlayingCard) cards.get(i)).getValue() == ((PlayingCard) cardList
						.get(j)).getValue()) {
					PlayingCard card1 = (PlayingCard) cardList.get(j);
					cardList.remove(card1);
					card1.removeFromParentAndCleanup(false);
				}
			}
		}
	}

	/**
	 * Appends new cards to cardList without clearing it, placing each at positions from CardUtils.
	 * Cards of other players do not take touches.
	 */
	public void renderCardList() {
		if (!this.cardValues.isEmpty()) {
			Vector pos = CardUtils.getCardDealPosForBaCayPlayer(this,
					this.cardValues.size(), 28);

			for (int i = 0; i < this.cardValues.size(); i++) {
				PlayingCard pc = new PlayingCard(
						((Integer) this.cardValues.get(i)).intValue());
				this.cardList.add(pc);
				pc.setCardType(this.cardType);
				pc.renderView();
				pc.setPosition((CGPoint) pos.get(i));
				if (!this.isMyself())
					pc.setIsTouchEnabled(false);
				this.getParentCardLayer().addChild(pc, defaultStyleB);
			}
		}
	}

	/**
	 * The caller's pos must hold at least as many points as there are values. Unlike
	 * renderCardList, this attaches the cards to this player node, not to the shared card layer.
	 */
	public void renderCardListAt(Vector pos) {
		this.initCardList(cardValues);

		int size = this.cardList.size();
		for (int i = 0; i < size; i++) {
			PlayingCard card = (PlayingCard) cardList.get(i);

			card.setPosition((CGPoint) pos.get(i));
			if (!this.isMyself())
				card.setIsTouchEnabled(false);

			this.addChild((CCNode) cardList.get(i));
		}
	}

	@Override
	public void renderPlayer(CCNode mainScene, int level, int avatarNumb) {
		super.renderPlayer(mainScene, level, avatarNumb);

		chipPlayer = new ChipMover();
		chipPlayer.setScoreLableAnchorPoint(this
				.getPlayerScoreChipAnchorPoint());

		this.addChild(chipPlayer, 100);

		this.renderUpBoIcon();
		avatarSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		avatarSprite.setPosition(this.getAvatarPos());

		this.renderCurrentBetLabel();

		if (isVip)
			this.renderOwnerIcon(true);
		this.messageBox.setAlign(this.getAlign());
		this.messageBox.setPos(this.getMesageBoxPos());

		this.setUpBoIconVisible(false);
		this.setVisible(true);
	}

	/**
	 * The icon starts hidden, anchored at its bottom centre, 20 below the avatar centre.
	 */
	public void renderUpBoIcon() {
		upBoIcon = CCSprite
				.sprite(StringEncryptor.getInstance().decode("EhEPCkwRBwg="));
		upBoIcon.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		upBoIcon.setPosition(CGPoint.ccp(this.getAvatarPos().x, this
				.getAvatarPos().y - 20));
		upBoIcon.setVisible(false);
		playerMenu.addChild(upBoIcon, 1);
	}

	public void resetCardValue() {
		if (this.cardValues != null && !this.cardValues.isEmpty())
			this.cardValues.clear();
	}

	/**
	 * Rewrites -1 placeholders to 100, the same value initCardList substitutes.
	 */
	public void resortCardValue() {
		for (int i = 0; i < this.cardValues.size(); i++) {
			if (((Integer) this.cardValues.get(i)).intValue() == -1)
				this.cardValues.set(i, 100);
		}
	}

	/**
	 * Replaces the vector but leaves dealtCount unchanged.
	 */
	public synchronized void saveCardValues(int[] hand) {
		this.cardValues = new Vector();
		for (int i = 0; i < hand.length; i++) {
			this.cardValues.add(Integer.valueOf(hand[i]));
		}
		this.resortCardValue();
	}

	public void setCurrentBet(int value) {
		currentBet = value;
	}

	public void setUpBoIconVisible(boolean visible) {
		if (upBoIcon != null)
			this.upBoIcon.setVisible(visible);
	}

	public void showChipPlayer(boolean visible) {
		this.chipPlayer.setVisible(visible);
	}

	/**
	 * The label is shown only when avatarIndex is 2, avatarData has at least 8 entries and the bet
	 * is not negative. Its text is the amount formatted with '.' followed by the money type.
	 */
	public void updateCurrentBetLabel() {
		if (currentBetLabel != null) {
			currentBetLabel.setVisible(false);
			if (this.avatarIndex == 2 && this.avatarData != null
					&& this.avatarData.length >= 8) {
				if (currentBet >= 0) {
					currentBetLabel
							.setString(new StringBuilder(String
									.valueOf(GameUtils.getDisplayAmount(
											currentBet, '.'))).append(GameUtils.getTypeMoney())
									.toString());
					currentBetLabel.setVisible(true);
				}
			}
		}
	}

}
