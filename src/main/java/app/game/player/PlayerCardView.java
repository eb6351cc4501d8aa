/*
 * Shows one seat of a three-card table: the player's avatar, chip mover, bell icon and dealt
 * cards, placed according to timerSlot 1 to 6. Card values arrive first through saveCardValues or
 * addCardValue. getCardFromDealer and openCard then use them in order through dealIndex, drawing
 * each value onto a PlayingCard that joins the board's card layer and the cards list. After the
 * third value dealIndex returns to 0, so each round deals three cards. renderPlayer must run
 * before moveBet or setChuongIconVisible, because it creates chipPlayer and bellIcon.
 */
package app.game.player;

import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringEncryptor;

import app.game.view.ChipMover;
import app.game.view.PlayerView;
import view.PlayingCard;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import utils.CardUtils;
import utils.NodeUtils;
import utils.SpriteUtils;

public class PlayerCardView extends PlayerView {
	/**
	 * PlayingCard nodes shown for this seat, in deal order; getOpenCardPos uses the first one as
	 * the layout origin.
	 */
	private Vector cards;
	/**
	 * Integer values waiting to be dealt or opened; dealIndex points at the next one to use.
	 */
	private Vector cardValues;
	private ChipMover chipPlayer;
	private CCSprite bellIcon;
	/**
	 * Set once a forced deal has cleared the old cards, so later forced cards in the same round
	 * add to the hand instead of wiping it again.
	 */
	private boolean cardsForced = false;
	private int dealIndex = 0;
	/**
	 * Scale for the player's own cards when the overlay is shown; it also multiplies the spacing
	 * in getOpenCardPos.
	 */
	private float cardScale = 0.8f;
	private int cardType = 2;
	
	public PlayerCardView(){
	
	}
	
	/**
	 * Cards start empty, chips mirrors the starting chip count, and the turn timeout is set to 20.
	 */
	public PlayerCardView(int aUserID, String aUserName, byte aUserSex,
			byte aUserState, long aUserChip, int aUserLevel, byte aPlayingState,boolean aIsVip) {
		super(aUserID, aUserName, aUserSex, aUserState, aUserChip,
				aUserLevel, aPlayingState,aIsVip);
		cards = new Vector();
		cardValues = new Vector();
		chips = aUserChip;
		
		turnTimeout = 20;
	}
	
	/**
	 * Slots 2 and 3 anchor the score label at its bottom-right corner (1,0); every other slot
	 * keeps the bottom-left corner (0,0).
	 */
	private CGPoint getPlayerScoreChipAnchorPoint(){
		CGPoint pAnchorPoint = CGPoint.zero();

		switch(timerSlot){
		case 1:
			break;
		case 2:
			pAnchorPoint = CGPoint.make(1, 0);
			break;
		case 3:
			pAnchorPoint = CGPoint.make(1, 0);
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		}
		return pAnchorPoint;
	}
	
	/**
	 * Places the bell near the avatar's right edge, a little above its vertical middle, and keeps
	 * it hidden until setChuongIconVisible(true).
	 */
	private void renderChuongIcon(){
		bellIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("BAkYCgwGRx8ACw=="));
		bellIcon.setPosition(CGPoint.ccp(getAvatarSize().width*GameController.screenScale-8, getAvatarSize().height*GameController.screenScale/2+6));
		this.avatarSprite.addChild(bellIcon,1);
		bellIcon.setVisible(false);
	}
	
	/**
	 * Adds a PlayingCard of value 100 as a child tagged 1, drawn from the card's origin;
	 * cleanupAllVitualCard finds these overlays by that tag.
	 */
	private void renderVitualCard(PlayingCard card){
		PlayingCard vitualCard = new PlayingCard(100);
		vitualCard.setPosition(0,0);
		vitualCard.setAnchorPoint(0,0);
		vitualCard.setCardType(cardType);
		vitualCard.renderView();
		card.addChild(vitualCard, defaultStyleB + 3, 1);
	}
	
	public synchronized void addCardValue(Integer value) {
		if(cardValues==null)
			cardValues = new Vector();
		cardValues.add(value);
	}
	
	/**
	 * Opens the player info only when the touch lands on the avatar and no card reports
	 * touchInside, so a tap on a card lying over the avatar doesn't open it. It always returns
	 * false, so the touch is never claimed.
	 */
	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event){
		CGPoint openTouchPoint  = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
		if(CGRect.containsPoint(avatarSprite.getBoundingBox(), openTouchPoint)){
			for (int i = 0; i < cards.size(); i++) {
				if(((PlayingCard) cards.get(i)).touchInside)
					return false;
			}
			onClickViewInfo();
		}
		
		return false;
	}
	
	/**
	 * Cleanup vitual card
	 */
	public synchronized void cleanupAllVitualCard() {
		for (int i = 0; i < cards.size(); i++) {
			PlayingCard card = ((PlayingCard)cards.get(i));
			if (card.getChildByTag(1) != null) {
				NodeUtils.removeAllChildByTag(card,1,true);
			}
		}
	}
	
	/**
	 * Cleanup list card
	 * @param doCleanup
	 */
	public synchronized void cleanupCardList(boolean doCleanup) {
		// Detaches every card from its parent and then empties the list; doCleanup is passed on to
		// removeFromParentAndCleanup.
		for (int i = 0; i < cards.size(); i++) {
			((PlayingCard)cards.get(i)).removeFromParentAndCleanup(doCleanup);
		}
		cards.clear();
	}
	
	/**
	 * Resets for a new round: overlays and cards are removed, and dealing restarts at the first
	 * value with no forced deal pending.
	 */
	public void cleanupPlayerViewEndgame(){
		cleanupAllVitualCard();
		cleanupCardList(true);
		dealIndex = 0;
		cardsForced = false;
	}
	
	public synchronized void clearCardValues(){
		cardValues.clear();
	}
	
	/**
	 * Same reset as cleanupPlayerViewEndgame, done after the base view's own cleanup.
	 */
	@Override
	public void clearupPlayerView() {
		super.clearupPlayerView();
		cleanupAllVitualCard();
		cleanupCardList(true);
		dealIndex = 0;
		cardsForced = false;
	}
	
	/**
	 * Slot 5 has no assignment and keeps the starting 17; a slot outside 1 to 6 gives 0.
	 */
	@Override
	public int getAlign(){
		int pAlign = 17;
		switch(timerSlot){
		case 1:
			pAlign = 17;
			break;
		case 2:
			pAlign = 18;
			break;
		case 3:
			pAlign = 18;
			break;
		case 4:
			pAlign = 9;
			break;
		case 5:
			break;
		case 6:
			pAlign = 17;
			break;
		default:
			pAlign = 0;
			break;
		}
		return pAlign;
	}
	
	/**
	 * Fixed seat positions: slots 1 and 4 are centred horizontally, slots 2 and 3 are measured
	 * from the right edge, and 5 and 6 from the left. Any other slot gives (0,0).
	 */
	@Override
	public CGPoint getAvatarPos() {
		CGPoint avatarPos = CGPoint.zero();
		switch(timerSlot){
		case 1:
			avatarPos = CGPoint.make(GameController.getWidth()/2.0f, 88);
			break;
		case 2:
			avatarPos = CGPoint.make(GameController.getWidth()-50, 145);
			break;
		case 3:
			avatarPos = CGPoint.make(GameController.getWidth()-90, 242);
			break;
		case 4:
			avatarPos = CGPoint.make(GameController.getWidth()/2.0f,274);
			break;
		case 5:
			avatarPos = CGPoint.make(98, 242);
			break;
		case 6:
			avatarPos = CGPoint.make(50, 145);
			break;
		}
		return avatarPos;
	}
	
	public synchronized PlayingCard getCard(int index) {
		return (PlayingCard) cards.get(index);
	}
	
	/**
	 * Get vitual card from dealer
	 * @param card
	 */
	@Override
	public synchronized void getCardFromDealer(PlayingCard card) {
		// Example: with cardValues [5, 12, 30] and dealIndex 0, three calls deal 5, 12 and 30 in
		// order, and the third call sets dealIndex back to 0. If no value is left, the card is
		// neither rendered nor added. The card is first removed from its old parent so it can be
		// re-added to the card layer.
		if(dealIndex<cardValues.size()){
			Integer value = (Integer)cardValues.get(dealIndex++);
			card.removeFromParentAndCleanup(true);
			card.updateValue(value.intValue());
			card.renderView();
			
			// The player's own cards get the value-100 overlay and cardScale unless the player is
			// waiting to play; all other cards are drawn at 0.7.
			if(isMyself() && !app.game.view.BoardScreen.getCurrentBoard().isIamWaitingForPlaying()){
				renderVitualCard(card);
				card.scaleTo(cardScale);
			}else{
				card.scaleTo(0.7f);
			}
			
			getParentCardLayer().addChild(card,defaultStyleB);
			cards.add(card);
			if(dealIndex==3){
				cardsForced = false;
				dealIndex = 0;
			}
		}
	}
	
	@Override
	public synchronized Vector getCardList() {
		return cards;
	}
	
	@Override
	public synchronized Vector getCardValues(){
		return cardValues;
	}
	
	public ChipMover getChipPlayer() {
		return chipPlayer;
	}
	
	@Override
	public int getHintAlign(){
		// Slots 2 and 5 give 1, slots 1, 3, 4 and 6 give 0, and any other slot gives -1.
		int pAlign = 0;
		switch(timerSlot){
		case 1:
		case 3:
		case 4:
		case 6:
			pAlign = 0;
			break;
		case 2:
			pAlign = 1;
			break;
		case 5:
			pAlign = 1;
			break;
		default:
			pAlign = -1;
			break;
		}
		return pAlign;
	}
	
	@Override
	public CGPoint getMesageBoxPos(){
		// The offsets from the player position depend on the slot and partly use half the scaled
		// avatar size; slot 4 moves the box up and right by half the avatar size plus 2.
		float pX = this.getPlayerPostion().x;
		float pY = this.getPlayerPostion().y;
		float pW = this.avatarSprite.getContentSize().width*GameController.screenScale;
		float pH = this.avatarSprite.getContentSize().height*GameController.screenScale;
		
		switch(timerSlot){
		case 1:
			pX+=15;
			pY+=2;
			break;
		case 2:
			pX+=pW/2-10;
			pY+=4;
			break;
		case 3:
			pX+=pW/2+20;
			pY+=4;
			break;
		case 4:
			pX+=pW/2+2;
			pY+=pH/2+2;
			break;
		case 5:
			pX-=pW/2+20;
			pY+=4;
			break;
		case 6:
			pX-=pW/2-10;
			pY+=4;
			break;
		}
		return CGPoint.ccp(pX, pY);
	}
	
	
	/**
	 * Force card get from dealer
	 * @param card
	 */
	@Override
	public synchronized void getForceCardFromDealer(PlayingCard card) {
		// The first forced card of a round removes and cleans up any cards already shown and
		// restarts at the first value; later calls only deal through getCardFromDealer.
		if(!cardsForced){
			cardsForced = true;
			for (int i = 0; i < cards.size(); i++) {
				((PlayingCard) cards.get(i)).removeFromParentAndCleanup(true);
			}
			cards.clear();
			dealIndex = 0;
		}
		getCardFromDealer(card);
	}
	
	/**
	 * Needs at least one card, since Vector.firstElement throws on an empty list. The integer math
	 * runs before the float scale: for cardIndex 2, 2*56*4/7 is 64, times 0.8 gives 51.2, plus 1
	 * puts the card 52.2 right of the first card. Index 1 gives 26.6.
	 */
	public synchronized CGPoint getOpenCardPos(int cardIndex) {
		PlayingCard fCard = ((PlayingCard) cards.firstElement());
		CGPoint openPos = fCard.getPosition();
		openPos.x+=cardIndex*56*4/7*cardScale;
		
		openPos.x+=1;
		return openPos;
	}
	
	public CCLayer getParentCardLayer() {
		return BaCayBoard.getInstance().cardLayer;
	}
	
	public CGPoint getPlayerChipPos() {
		return getAvatarPos();
	}

	/**
	 * The starting value ignores screenScale, but every slot from 1 to 6 replaces it, so only
	 * another slot returns it. Example: slot 2 puts the chips 10 left of the scaled avatar's left
	 * edge, at the avatar's height.
	 */
	public CGPoint getPlayerChipPosOnBoard() {
		CGPoint chippos = CGPoint.zero();
		CGPoint playerPos = getAvatarPos();
		float padding = 15;
		float scale = GameController.screenScale;
		chippos.x = playerPos.x + getAvatarSize().width/2 + padding;
		chippos.y = playerPos.y - getAvatarSize().height/2 + padding;

		switch(timerSlot){
		case 1:
			chippos.x = playerPos.x - 10;
			chippos.y = playerPos.y + getAvatarSize().height*scale/2 + 10;
			break;
		case 2:
			chippos.x = playerPos.x - (getAvatarSize().width*scale)/2 - 10;
			chippos.y = playerPos.y;
			break;
		case 3:
			chippos.x = playerPos.x - (getAvatarSize().width*scale)/2 - 10;
			chippos.y = playerPos.y - getAvatarSize().height*scale/2 - padding;
			break;
		case 4:
			chippos.x = playerPos.x - padding;
			chippos.y = playerPos.y - getAvatarSize().height*scale/2 - padding;
			break;
		case 5:
			chippos.x = playerPos.x + getAvatarSize().width*scale/2 + 10;
			chippos.y = playerPos.y - getAvatarSize().height*scale/2 - padding;
			break;
		case 6:
			chippos.x = playerPos.x + getAvatarSize().width*scale/2 + 10;
			chippos.y = playerPos.y;
			break;
		}
		return chippos;
	}
	
	public synchronized Vector getStoredCardValues() {
		return cardValues;
	}
	
	/**
	 * The finish callback receives the bet value and this view; the chips travel from the avatar
	 * position to targetPos. chipPlayer exists only after renderPlayer.
	 */
	public void moveBet(int betValue, CGPoint targetPos, boolean isMovingCard,
			CCNode target, String launchCallBack) {
		Object[] objs = { betValue, this };
		chipPlayer.setOnMoveFinishCallback(target, launchCallBack, objs);
		chipPlayer.moveChip(betValue, getPlayerChipPos(), targetPos, 400, 1f, isMovingCard);
	}
	
	public synchronized void openAllCard(){
		// Needs all three cards. Each card's running actions are stopped before it moves, so an
		// earlier animation doesn't fight the new move.
		if (cards.size() < 3){
			return;
		}
		for (int i = 0; i< 3;i++){
			PlayingCard card = (PlayingCard) cards.get(i);
			card.stopAllActions();
			card.moveToPos(getOpenCardPos(i));
		}
	}
	
	/**
	 * Writes values into the cards already shown, starting at dealIndex, and wraps dealIndex to 0
	 * after the third value, as getCardFromDealer does.
	 */
	public synchronized void openCard() {
		for (int i = 0; i < cards.size(); i++) {
			if(dealIndex<cardValues.size()){
				int value = (Integer)cardValues.get(dealIndex++);
				PlayingCard card = (PlayingCard) cards.get(i);
				card.updateValue(value);
				card.renderView();
				if(dealIndex==3){
					cardsForced = false;
					dealIndex = 0;
				}
			}
		}
	}
	
	/**
	 * Detaches without cleanup, so the returned card can be placed elsewhere.
	 */
	public synchronized PlayingCard removeCard(int index) {
		PlayingCard card = (PlayingCard) cards.get(index);
		cards.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;
	}
	
	/**
	 * Removes every card of this view whose value matches a card in _cards, detaching each without
	 * cleanup.
	 */
	public synchronized void removeCards(Vector _cards) {
		for (int i = 0; i < _cards.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (((PlayingCard) _cards.get(i)).getValue() == ((PlayingCard) cards
						.get(j)).getValue()) {
					PlayingCard card = (PlayingCard) cards.get(j);
					cards.remove(card);
					card.removeFromParentAndCleanup(false);
				}
			}
		}
	}

	/**
	 * Builds one card per stored value at positions from CardUtils; a value with no matching
	 * position keeps the card's default position. Other players' cards can't be touched.
	 */
	public synchronized void renderCardList() {
		if (cardValues == null || cardValues.isEmpty())
			return;
		
		Vector vDealPos = CardUtils.getCardDealPosForBaCayPlayer(this, cardValues.size(), 28);
		PlayingCard card = null;
		int value = 0;
		for (int i = 0; i < cardValues.size(); i++) {
			value = (Integer) cardValues.get(i);
			card = new PlayingCard(value);
			cards.add(card);
			card.setCardType(cardType);
			card.renderView();
			card.scaleTo(0.75f);
			if (i < vDealPos.size())
				card.setPosition((CGPoint)vDealPos.get(i));
			
			if(!isMyself())
				card.setIsTouchEnabled(false);
			
			getParentCardLayer().addChild(card,defaultStyleB);
		}
	}
	
	@Override
	public void renderPlayer(CCNode parentNode, int style, int chairforPlayer) {
		super.renderPlayer(parentNode, style, chairforPlayer);
		chipPlayer = new ChipMover();
		chipPlayer.setScoreLableAnchorPoint(getPlayerScoreChipAnchorPoint());
		addChild(chipPlayer, 100);
		// bellIcon is added to avatarSprite, so this call needs the sprite from super.renderPlayer
		// already in place.
		renderChuongIcon();
		avatarSprite.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		avatarSprite.setPosition(getAvatarPos());
		if(isVip)
			renderOwnerIcon(true);
		
		// The message box takes its align and position from the same timerSlot layout as the
		// avatar.
		messageBox.setAlign(getAlign());
		messageBox.setPos(getMesageBoxPos());
		
		setVisible(true);
	}
	
	/**
	 * Replaces every -1 with 100, the same value renderVitualCard uses.
	 */
	public synchronized void resortCardValue(){
		for (int i = 0; i < cardValues.size(); i++) {
			if (((Integer)cardValues.get(i)).intValue() == -1){
				cardValues.set(i, 100);
			}
		}
	}
	
	/**
	 * Builds a new Vector rather than clearing the old one, so a caller still holding the list
	 * from getCardValues keeps the old values; -1 entries then become 100.
	 */
	public synchronized void saveCardValues(int[] values) {
		cardValues = new Vector();
		for (int i = 0; i < values.length; i++) {
			cardValues.add(Integer.valueOf(values[i]));
		}
		resortCardValue();
	}
	
	public void setChuongIconVisible(boolean visible){
		bellIcon.setVisible(visible);
	}
}
