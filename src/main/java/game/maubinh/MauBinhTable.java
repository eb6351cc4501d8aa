/*
 * Runs the client table for a 13-card game in which each hand is split into groups of 3, 5 and 5
 * cards. One shared instance is built lazily, and its constructor adds the card layer, the dealer,
 * the button menu and the clock. At start of play the hand is read from player data and dealt to
 * per-seat positions. The local player then swaps cards two touches at a time, and each swap
 * re-checks the groups. Completing the arrangement sends the card order to the server; at end of
 * game chiRoundIndex steps through the groups one at a time before totals are shown.
 */
package game.maubinh;


import app.game.view.PlayerView;
import view.PlayingCard;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.menus.CCMenu;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.BoardScreen;
import app.game.view.CardDealer;
import app.game.view.GlobalTimer;
import app.game.view.Player;
import app.game.view.SoundManager;

import app.ui.ShrinkButton;

import codec.StringEncryptor;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.Vector;

import utils.CardUtils;
import utils.MenuItemFactory;

public class MauBinhTable extends BoardScreen {

/**
 * Hidden by completeArrange once the hand is submitted, and shown again only through
 * visibleAllTaskbar.
 */
CCMenuItemLabel arrangeButton;

/**
 * Text of the last hand-check message, compared with the next one to avoid posting the same text
 * twice within the interval.
 */
private String lastMessageText = "";

/**
 * Milliseconds of the last hand-check message; 0 means nothing has been posted since the last
 * board reset.
 */
private long lastMessageTime = 0;

/**
 * Codes 0 to 6 map to fixed group texts, and codes above 100 map to special-hand texts after
 * subtracting 100 (103 gives getMauBinhString(3)). Codes 7 to 100 and negative codes return the
 * empty string.
 */
private String showTypeCards(int typecard)
  {
  	String typecards = "";
  	switch(typecard)
  	{
  		case 0:
  			typecards = EncodedStrings.groupTypeText0;
  			break;
  		case 1:
  			typecards = EncodedStrings.groupTypeText1;
  			break;
  		case 2:
  			typecards = EncodedStrings.groupTypeText2;
  			break;
  		case 3:
  			typecards = EncodedStrings.groupTypeText3;
  			break;
  			
  		case 4:
  			typecards = EncodedStrings.groupTypeText4;
  			break;
  			
  		case 5:
  			typecards = EncodedStrings.groupTypeText5;
  			break;
  			
  		case 6:
  			typecards = EncodedStrings.groupTypeText6;
  			break;
  		default:
  			if(typecard >100)
  				typecards = getMauBinhString(typecard - 100);
  			break;
  	}
  	return typecards;
  }

/**
 * Appends every element of v2 to v1 in order; each element must be a CGPoint or the cast throws.
 */
public static void addVector(Vector v1, Vector v2){
	for(int i = 0; i<v2.size(); i++) {
		CGPoint pos = (CGPoint) v2.get(i);
		v1.add(pos);
	}
}

CCMenuItemLabel doneButton;
/**
 * Set by the first touch on an own card and cleared by ccTouchesEnded after a swap.
 */
PlayingCard firstSelectedCard;

/**
 * Set by the second touch; a swap happens only when both selections are set.
 */
PlayingCard secondSelectedCard;

CCMenuItemLabel nextButton;
/**
 * -1 when no reveal is running, 0 to 2 for the group being revealed, and above 2 moves the table
 * to the final totals.
 */
private int chiRoundIndex;
/**
 * Number of players with avatarIndex 2 at start of play; onOpponentTurnPos compares its count of
 * finished players with this number.
 */
private int activePlayerCount = 0;

/**
 * Read from avatarData[14] of playerList entry 0 at start of play; a value above 0 posts a
 * special-hand message instead of checking the groups, and onResetBoard sets it back to -1.
 */
private int specialHandType;
/**
 * Set by the next button and consumed by onShowWinTick, which then restarts its schedule.
 */
private boolean nextRequested = false;
/**
 * Once true, touches, done clicks and swaps are ignored until onResetBoard.
 */
private boolean arrangeFinished = false;

private HandEvaluator handEvaluator = HandEvaluator.getInstance();
private static MauBinhTable sharedInstance;
private CCLabelAtlas clockLabel;
protected CardDealer cardDealer;
public CCLayer cardLayer = CCLayer.node();
private CGPoint dealCenter;
ShrinkButton chatButton;
public MauBinhTable()
{
	super();
	addChild(cardLayer,5);
	// With 0.19999999 * 70 / 2 ≈ 7, the deal centre works out to about (240, 177).
	dealCenter = CGPoint.make(240f, 160f + Math.abs(0.19999999F) * 70f / 2f + 10f);
	this.touchEnabled = false;
	this.maxPlayers = 11;
	this.renderCardDealer();
	renderPlayMenu();
	clockLabel = renderClock(425+10+4, 7+7, "0");
}

/**
 * The element is read into pos before any set, so both checks test the original entry. A single
 * pass therefore swaps the two cards by value: [A, B, C] with A and C becomes [C, B, A].
 */
private void changeElementPos(Vector mycardlist, PlayingCard firstSelectedCard2, PlayingCard secondSelectedCard2)
{
	for (int i = 0; i < mycardlist.size(); i++)
	{
		PlayingCard pos = (PlayingCard)mycardlist.get(i);
		if(pos.getValue() == firstSelectedCard2.getValue())
			mycardlist.set(i, secondSelectedCard2);
		if(pos.getValue() == secondSelectedCard2.getValue())
			mycardlist.set(i, firstSelectedCard2);
	}
	
}

/**
 * The next getInstance call builds a fresh table.
 */
public static void clearInstance()
{
	MauBinhTable.sharedInstance = null;
}

/**
 * Moves to the next group; groups 0 to 2 are revealed by showWinOrderChi. Past 2 it stops the
 * schedules and posts each player's special or extra-group flags from avatarData[19..21], the win
 * order and the money change, then ends the game through the base class.
 */
private void continueSoChi()
{
	chiRoundIndex++;
	
	if(chiRoundIndex <=2)
		showWinOrderChi();
	if(chiRoundIndex > 2)
	{
		chiRoundIndex = -1;
		this.unscheduleAllSelectors();
		//Mau binh
		int numpl = playerList.size();
		this.invisibleAllTaskbar();
		for (int i = 0; i < numpl; i++) {
			Player pl = (Player) playerList.elementAt(i);
			// Players without data have no result to show.
			if(pl.avatarData == null || pl.avatarData.length <=0)
				continue;
			if (pl.avatarData != null) {
				if (pl.avatarData.length >= 21) {
					int firstchi = pl.avatarData[19];
					int secondchi = pl.avatarData[20];
					int mauBinh = pl.avatarData[21];
					// A nonzero special flag replaces both per-group flags.
					if (mauBinh > 0) {
						this.addBoardMessage(pl, EncodedStrings.mauBinhResultText);
					} else {
						if (firstchi > 0)
							this.addBoardMessage(pl,EncodedStrings.firstChiResultText );
						if (secondchi > 0)
							this.addBoardMessage(pl, EncodedStrings.secondChiResultText);
					}
				}
			}
			showWinOrderMessage(pl);
			// Non-negative values get a plus sign, so 50 shows "+50" and -20 shows "-20".
			addBoardMessage(pl, (pl.timeStamp >= 0 ? "+" : "") + pl.timeStamp + GameUtils.getTypeMoney());
			pl.clearnupAllCardOppacity();
		}
		super.onEndGame();
	}
}

/**
 * Gives every player with avatarIndex 2 thirteen cards with the placeholder value 100.
 */
private void createVitualCardForAllPlayer() {
	for (int i = 0; i < playerList.size(); i++) {
		PlayerView pl = (PlayerView)playerList.get(i);
		if (pl.avatarIndex != 2) {
			continue;
		}
		int[] cardVals = new int[13];
		for (int j = 0; j < cardVals.length; j++) {
			cardVals[j] = 100;
		}
		pl.saveCardValues(cardVals);
	}
}

/**
 * Fills every entry except index 0, whose real cards come from parseMyCard; unlike
 * createVitualCardForAllPlayer, this method does not filter on avatarIndex.
 */
private void createVitualCardForRemainPlayer() {
	for (int i = 0; i < playerList.size(); i++) {
		if (i == 0)
			continue;
		PlayerView pl = (PlayerView)playerList.get(i);
		int[] cardVals = new int[13];
		for (int j = 0; j < cardVals.length; j++) {
			cardVals[j] = (100);
		}
		pl.saveCardValues(cardVals);
	}
}

/**
 * Same avatarIndex 2 test that getPlayingPlayers and onStartPlay use.
 */
private int currentPlayingPlayerCount() {
	int count = 0;
	for (int i = 0; i < playerList.size(); i++) {
		if (((Player)playerList.get(i)).avatarIndex == 2) {
			count++;
		}
	}
	return count;
}

/**
 * Lazy creation with no locking; it must be called from one thread.
 */
public static MauBinhTable getInstance() {
	if (sharedInstance == null) {
		sharedInstance = new MauBinhTable();
	}
	return sharedInstance;
}

/**
 * Builds the special-hand title, a newline, and the text for types 1 to 10; any other type returns
 * the title and newline only.
 */
private String getMauBinhString(int MauBinhType)
{
	String typecards = EncodedStrings.specialHandTitle + "\n";
	switch(MauBinhType)
	{
		case 1:
			typecards += EncodedStrings.specialHandText1;
			break;
		case 2:
			typecards += EncodedStrings.specialHandText2;
			break;
		case 3:
			typecards += EncodedStrings.specialHandText3;
			break;
		case 4:
			typecards += EncodedStrings.specialHandText4;
			break;
		case 5:
			typecards += EncodedStrings.specialHandText5;
			break;
		case 6:
			typecards += EncodedStrings.specialHandText6;
			break;
		case 7:
			typecards += EncodedStrings.specialHandText7;
			break;
		case 8:
			typecards += EncodedStrings.specialHandText8;
			break;
		case 9:
			typecards += EncodedStrings.specialHandText9;
			break;
		case 10:
			typecards += EncodedStrings.specialHandText10;
			break;
	}
	return typecards;
}

/**
 * While a required deal is still running, rebuilds the dealer's player list and targets and
 * finishes the deal at once, so cards are in place before results or a finished arrangement are
 * processed.
 */
private void handleForceDeal() {
	if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
		Vector playingPlayer = getPlayingPlayer();
		Vector dealPos = getBeginDealPosForBinhPlayer(playingPlayer);
		cardDealer.resetPlayerList(playingPlayer);
		cardDealer.resetToPosition(dealPos);
		cardDealer.forceDealAllCard(true);
	}
}

/**
 * True once 4000 ms or more have passed: 3999 ms gives false and 4000 ms gives true.
 */
private boolean isTimeExpried() {
	long now = System.currentTimeMillis();
	long delta = now - lastMessageTime;
	if(delta < 4000)
		return false;
	else
		return true;
}

/**
 * Copies avatarData bytes 1 to 13 as the local player's 13 card values; data of 14 bytes or fewer
 * is ignored.
 */
private void parseMyCard() {
	PlayerView myView = this.getMyseft();
	if (myView == null) {
		return;
	}
	if (myView.avatarData.length <= 14) {
		return;
	}
	int[] cardsValues = new int[13];
	for (int i = 1; i < 14; i++) {
		cardsValues[i - 1] = myView.avatarData[i];
	}
	if (cardsValues.length == 1) {
		return;
	}
	myView.saveCardValues(cardsValues);
}

/**
 * Stays hidden until handleDealCardAtBeginRound starts a deal and onDealFinish hides it again.
 */
private void renderCardDealer() {
	this.cardDealer = new CardDealer();
	this.addChild(cardDealer, 5);
	this.cardDealer.setVisible(false);
}

/**
 * For each player, reads the result at avatarData[chiRoundIndex] and the group type at
 * avatarData[chiRoundIndex + 3]; round 1, for example, reads bytes 1 and 4. Result 1 means win, 0
 * means draw, and anything else means lose; type -1 means a wrong arrangement.
 */
private void showWinOrderChi()
{
	int numpl;int i;
	Player pl;
	if(chiRoundIndex == -1)
	{
		this.unscheduleAllSelectors();
	}
	else
	{
		numpl = playerList.size();
		SoundManager.playSound(10);
		for (i = 0; i < numpl; i++) {
			pl = (Player) playerList.elementAt(i);
			if(pl.avatarData == null || pl.avatarData.length <=0)
				continue;
			// Removes the previous round's text so only the current group's result is shown.
			pl.messageBox.clearAll();
			String strformat1="";
			byte resultChi = pl.avatarData[chiRoundIndex ];
			byte typecaCrds = pl.avatarData[chiRoundIndex + 3];
			if(typecaCrds == -1)
			{
				strformat1 = EncodedStrings.wrongArrangementText;
			}else
				strformat1 = showTypeCards(typecaCrds);
			
			strformat1+="\n";
			if(resultChi == 1) 
			{
				strformat1+= EncodedStrings.chiWinText;
			}
			else  if(resultChi == 0)
			{
				strformat1+= EncodedStrings.chiDrawText;
			}else {
				strformat1+= EncodedStrings.chiLoseText;
			}
			addBoardMessage((Player) playerList.elementAt(i), strformat1);
			Vector restcards;
			restcards = new Vector();
			// For normal types, round 0 first reloads the card values from avatarData through
			// PlayingCard.getCards(avatarData, 6, 13), then the current group is opened. A special
			// type of 100 or more is handled only in round 0, by opening the whole hand with -1.
			if(typecaCrds < 100){
				if(chiRoundIndex == 0)
				{
					restcards = PlayingCard.getCards(pl.avatarData, 6, 13);
					int[] cardVals = new int[restcards.size()];
					for (int j = 0; j < cardVals.length; j++) {
						cardVals[j] = ((PlayingCard)restcards.get(j)).getValue();
					}
					pl.saveCardValues(cardVals);
					pl.moveCardListOnDone();
				}
				pl.openChi(chiRoundIndex);
			}
			else
			{
				if(chiRoundIndex == 0)
				{
					pl.moveCardListOnDone();
					restcards = PlayingCard.getCards(pl.avatarData, 6, 13);
					int[] cardVals = new int[restcards.size()];
					for (int j = 0; j < cardVals.length; j++) {
						cardVals[j] = ((PlayingCard)restcards.get(j)).getValue();
					}
					pl.saveCardValues(cardVals);
					pl.openChi(-1);
				}
				
			}
		}
	}
}

@Override
public void addHostPlayerToList() {
	// Uses the paused chip count while the controller is paused.
	long money = GameController.paused ? GameController.userData.pausedChips : GameController.userData.chips;
	PlayerView host = new Player(GameController.userData.userId, GameController.userData.userName, GameController.userData.playerIndex, (byte)GameController.userData.playerState, money, GameController.userData.level, (byte)1, true);
	
	playerList.addElement(host);
	host.renderPlayer(this, playerZOrder, playerTag);
}

@Override
public void backToPreviousScreen() {
	// Leaving is blocked while a required deal has not finished.
	if (cardDealer.isMustDeal() && !cardDealer.isDealFinish())
		return;
	super.backToPreviousScreen();
}

@Override
public boolean ccTouchesBegan(MotionEvent event) {
	// Touches are ignored when viewing another board, when waiting to play, or once the
	// arrangement is done; the method always returns false.
	if (viewingBoardId != -1) return false;
	if (isIamWaitingForPlaying())
		return false;
	if(arrangeFinished)
	{
		return false;
	}
		
	// In board state 1, the first touch on an own card selects it and the next touch selects the
	// second card; the overlay marks each selection.
	if(boardState == 1)
	{
		Vector myCardList = CardUtils.getTouchingCards(getMyCardList());
		if(firstSelectedCard == null)
		{
			if(myCardList.size() == 0)
				return false;
			firstSelectedCard = PlayingCard.cardForTouch(event, myCardList);
			firstSelectedCard.addOverLayerOpacity();
		}else
		{
			if(myCardList.size() == 0)
				return false;
			secondSelectedCard = PlayingCard.cardForTouch(event, myCardList);
			secondSelectedCard.addOverLayerOpacity();
		}
	}
	return false;
}

@Override
public synchronized boolean ccTouchesEnded(MotionEvent event) {
	if (viewingBoardId != -1) return false;
	if (isIamWaitingForPlaying())
		return false;
	if (arrangeFinished)
	{
		return false;
	}
	
	// The second card's position is saved first because its move target is the first card's
	// current position.
	if(boardState == 1 && firstSelectedCard != null && secondSelectedCard != null)
	{
		CGPoint point = secondSelectedCard.getPositionRef();//tam luu
		
		int zOrder = secondSelectedCard.getZOrder();
		cardLayer.reorderChild(secondSelectedCard, firstSelectedCard.getZOrder());
		cardLayer.reorderChild(firstSelectedCard, zOrder);
		// After the list swap, z-orders are renumbered from 0 in list order so the drawing order
		// follows the new arrangement.
		changeElementPos(getMyCardList(),firstSelectedCard,secondSelectedCard);
		SoundManager.playSound(7);
		int firstCardZorder = 0;
		for (int i = 0; i < getMyCardList().size(); i++)
		{
			PlayingCard ca = (PlayingCard)getMyCardList().get(i);
			ca.removeOverLayerOpacity();
			cardLayer.reorderChild(ca, firstCardZorder);
			firstCardZorder ++;
		}
		secondSelectedCard.moveToPos(firstSelectedCard.getPositionRef());
		firstSelectedCard.moveToPos(point);
		firstSelectedCard = null;
		secondSelectedCard = null;
		checkAndShowGroupType();
	}
	return false;
}

/**
 * With a special hand, only its text is posted, at most once every 4 seconds. Otherwise the
 * 13-card list is split into indices 0-2, 3-7 and 8-12, so the list must hold at least 13 cards.
 * Each card is encoded as rank * 4 + suit; rank 12 with suit 3 gives 51.
 */
public void checkAndShowGroupType()
{
	if (viewingBoardId != -1) return;
	if (isIamWaitingForPlaying())
		return;
	if(specialHandType > 0)
	{
		if(lastMessageTime == 0 || isTimeExpried())
		{
			lastMessageTime = System.currentTimeMillis();
			this.addBoardMessage((Player)playerList.elementAt(0), getMauBinhString(specialHandType) );
		}
	}else
	{
		Vector myCardList = getMyCardList();
		byte[] firstTypeCard = new byte[3];
		for (int i = 0; i < 3; i++)
		{
			PlayingCard firstTypeCard1 = (PlayingCard)myCardList.elementAt(i);
			int abtype = firstTypeCard1.rank *4;
			firstTypeCard[i] = (byte) (firstTypeCard1.suit + abtype);
		}
		byte[] secondTypeCard = new byte[5];
		for (int i = 0; i < 5; i++)
		{
			PlayingCard firstTypeCard1 = (PlayingCard)myCardList.elementAt(i + 3);
			int abtype = firstTypeCard1.rank *4;
			secondTypeCard[i] = (byte) (firstTypeCard1.suit + abtype);
		}
		byte[] thrirdTypeCard = new byte[5];
		for (int i = 0; i < 5; i++)
		{
			PlayingCard firstTypeCard1 = (PlayingCard)myCardList.elementAt(i + 8);
			int abtype = firstTypeCard1.rank *4;
			thrirdTypeCard[i] = (byte) (firstTypeCard1.suit + abtype);
		}
		handEvaluator.sortCards(firstTypeCard);
		handEvaluator.sortCards(secondTypeCard);
		handEvaluator.sortCards(thrirdTypeCard);
		// The arrangement is accepted only when both comparisons, first against second and second
		// against third, return 1; otherwise the wrong-arrangement text is posted.
		if(handEvaluator.compareCardPoint(firstTypeCard, secondTypeCard)==1 && handEvaluator.compareCardPoint(secondTypeCard, thrirdTypeCard) == 1)
		{
			String strformat1 = "";
			
			strformat1 = showTypeCards(handEvaluator.getCardsType(firstTypeCard)[0])+", "+
			showTypeCards(handEvaluator.getCardsType(secondTypeCard)[0])+", "+
			showTypeCards(handEvaluator.getCardsType(thrirdTypeCard)[0]);
			// Do not repeat the same message before the display interval has passed
			if(lastMessageText.equals(strformat1) && (!lastMessageText.equals(strformat1) || !isTimeExpried()) && lastMessageTime != 0)
				return;
			lastMessageTime = System.currentTimeMillis();
			lastMessageText = strformat1;
			this.addBoardMessage((Player)playerList.elementAt(0), strformat1);
		}else
		{
			String strformat1 = EncodedStrings.wrongArrangementText;

			// Same throttle as the accepted branch: new text, 4 elapsed seconds, or no earlier
			// message lets the post through.
			if(lastMessageText.equals(strformat1) && lastMessageTime != 0 && (!lastMessageText.equals(strformat1) || !isTimeExpried()))
				return;
			lastMessageTime = System.currentTimeMillis();
			lastMessageText = strformat1;
			this.addBoardMessage((Player)playerList.elementAt(0), strformat1);
		}
	}
}

/**
 * Clears every player view, the card layer and the dealer before a new deal.
 */
public synchronized void cleanupBoardOnStartPlay() {
	PlayerView pl;
	for (int i = 0; i < playerList.size(); i++) {
		pl = (PlayerView)playerList.get(i);
		pl.cleanupPlayerViewEndgame();
	}
	this.cardLayer.removeAllChildren(true);
	this.cardDealer.clearUpCardDealer();
	
	this.invisibleAllTaskbar();
}

/**
 * Only acts on the own board while playing and not waiting. The card values are sent in their
 * current list order, which is the submitted arrangement, and the table then waits so further
 * changes are blocked.
 */
public void completeArrange() {
	if (viewingBoardId != -1) return;
	if(waitingForPlaying)
		return;
	if(boardState != 1)
		return;
	arrangeFinished = true;
	arrangeButton.setVisible(false);
	Vector myCardList = getMyCardList();
	int size = myCardList.size();
	byte[] arr = new byte[size];
	for (int i = 0; i < size; i++)
	{
		PlayingCard ca = (PlayingCard)myCardList.elementAt(i);
		ca.status = 0;
		arr[i] = (byte)ca.getValue();
	}
	//i can not play now
	this.changeWaitingState(true);
	GameController.connection.sendTurnPos(1, arr, 1);
}

@Override
public void doWhenTimeOut() {
	arrangeFinished = true;
	invisibleAllTaskbar();
	if(isViewing() || isIamWaitingForPlaying())
		return;
	doneButton.setVisible(true);
	completeArrange();
}

/**
 * A local player in timer slot 1 gets three centred rows of 3, 5 and 5 full-size cards at y 105,
 * 75 and 40; other players get getInitPosList. The per-player lists are then interleaved by card
 * index, giving p0c0, p1c0, p0c1, p1c1 and so on, to match dealing one card per player per pass.
 */
public Vector getBeginDealPosForBinhPlayer(Vector playerPosList) {
	Vector positionList = new Vector();
	for (int i = 0; i < playerPosList.size(); i++) {
		Player pl = (Player)playerPosList.get(i);
		Vector posList = new Vector();
		CGPoint centerPos = CGPoint.make(240, 105);
		CGSize cardSize = CGSize.make(56, 70);
		if (pl.timerSlot == 1 && pl.playerId == GameController.userData.userId) {
			Vector posList1 = new Vector();
			addVector(posList, CardUtils.getPosListAlignCenter(cardSize, 3, centerPos, true, 28.0F));
			centerPos.y =75;
			addVector(posList, CardUtils.getPosListAlignCenter(cardSize, 5, centerPos, true, 28.0F));
			centerPos.y =40;
			addVector(posList, CardUtils.getPosListAlignCenter(cardSize, 5, centerPos, true, 28.0F));
		} else {
			posList = getInitPosList(pl);
		}
		positionList.add(posList);
	}
	Vector finalPositionList = new Vector();
	for (int j = 0; j < 13; j++) {
		for (int i = 0; i < positionList.size(); i++) {
			if (((Vector)positionList.get(i)).size() > j) {
				finalPositionList.add(((Vector)positionList.get(i)).get(j));
			}
		}
	}
	return finalPositionList;
}

@Override
public int getBoardGameId() {
	return 11;
}

/**
 * Small cards are 60% of 56 x 70, giving 33.6 x 42, with spacing 22.4 across and 14 down. Slot 1
 * is a row at y 25, slot 3 a row at the avatar, slot 2 a column at x 446.4, and any other slot a
 * column at x 0.
 */
public Vector getInitPosList(Player pl) {
	Vector posList = new Vector();
	CGPoint sleepPos = CGPoint.make(240, 100);
	CGSize cardSize = CGSize.make(56, 70);
	CGPoint avatarPos = pl.getAvatarPos();
	CGSize smallCardSize = CGSize.make(33.600002F, 42.0F);
	float horizontalSpacing = 2.0F * 33.600002F / 3.0F;
	float verticalSpacing = 42.0F / 3.0F;
	if (pl.timerSlot == 1) {
		posList = CardUtils.getPosListAlignCenter(smallCardSize, 13, CGPoint.make(avatarPos.x, 25), true, horizontalSpacing);
	} else if (pl.timerSlot == 3) {
		posList = CardUtils.getPosListAlignCenter(smallCardSize, 13, CGPoint.make(avatarPos.x, avatarPos.y), true, horizontalSpacing);
	} else if (pl.timerSlot == 2) {
		posList = CardUtils.getPosListAlignCenter(smallCardSize, 13, CGPoint.make(480 - 33.600002F, avatarPos.y), false, verticalSpacing);
	} else {
		posList = CardUtils.getPosListAlignCenter(smallCardSize, 13, CGPoint.make(0, avatarPos.y), false, verticalSpacing);
	}
	return posList;
}

@Override
public Vector getPlayingPlayers() {
	Vector playingPlayers = new Vector();
	for (int i = 0; i < playerList.size(); i++) {
		Player pl = (Player)playerList.get(i);
		if (pl.avatarIndex != 2) {
			continue;
		}
		playingPlayers.add(pl);
	}
	return playingPlayers;
}

/**
 * Deals 13 cards per playing player, scaled to 0.8, with a delay of 0.3 s per player (1.2 s for
 * four players), and registers this table to be told when the deal finishes.
 */
public void handleDealCardAtBeginRound() {
	this.cardDealer.setVisible(true);
	this.cardDealer.setMustDeal(true);
	Vector playingPlayers = getPlayingPlayers();
	int cardCount = playingPlayers.size() * 13;
	int maxCount = playingPlayers.size() * 13;
	float delayBetweenPlayer = (float)playingPlayers.size() * 0.3F;
	this.cardDealer.init(playingPlayers, cardCount, dealCenter);
	this.cardDealer.setScaleAllCard(0.8f);
	this.cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNLwYABRoG"));
	this.cardDealer.deal(playingPlayers, 0, maxCount, delayBetweenPlayer, getBeginDealPosForBinhPlayer(playingPlayers), true);
}

@Override
public Player initPlayer(int playerId, String playerName, byte playerIndex, byte playerState, long chips, int level, byte timerIndex, boolean hosts) {
	Player pl = new Player(playerId, playerName, playerIndex, playerState, chips, level, timerIndex, hosts);
	return pl;
}

/**
 * Also hides waitingLabel, which visibleAllTaskbar never shows.
 */
@Override
protected void invisibleAllTaskbar() {
	nextButton.setVisible(false);
	waitingLabel.setVisible(false);
	doneButton.setVisible(false);
	arrangeButton.setVisible(false);
}

@Override
public void onBoardInfo() {
	// A viewer or waiting player joining mid-round gets each playing player's cards rebuilt at
	// seat positions, and players already marked done in avatarData[0] have their cards moved to
	// the done layout.
	if((isViewing() || isIamWaitingForPlaying())){
		this.invisibleAllTaskbar();
		//cap nhat lai the.
		if(boardState == 1)
		{
			Vector playingPlayers = getPlayingPlayers();
			for (int i = 0; i < playingPlayers.size(); i++) {
				Player pl = (Player)playingPlayers.get(i);
				pl.renderInitCardList(getInitPosList(pl));
				if(pl.avatarData[0] == 1)
					pl.moveCardListOnDone();
			}
		}
	}
	// chi cac ban ma minh la nguoi choi duoc /chi khi choi moi duoc chat
	if (viewingBoardId != -1)
		this.chatButton.setVisible(false);
	else
		this.chatButton.setVisible(true);
	
	super.onBoardInfo();
	// During play the clock is reset to show 90 and the timeline follows the first listed player.
	if (this.boardState == 1) {
		clockLabel.setVisible(true);
		clockLabel.setString("90");
		showTimeLineFor(((Player)playerList.firstElement()).playerId);
	} else {
		clockLabel.setVisible(false);
	}
}

/**
 * Only clears when not playing; any exception during cleanup is swallowed.
 */
public synchronized void onCleanupBoardEndGame(Object sender) {
	if(boardState != 1)
	{
		try {
			int numpl = playerList.size();
			for (int i = 0; i < numpl; i++) {
				PlayerView pl = (PlayerView) playerList.elementAt(i);
				pl.cleanupPlayerViewEndgame();
				pl.resetPlayerValue();
			}
			this.cardLayer.removeAllChildren(true);
			this.cardDealer.clearUpCardDealer();
			onShowRemainTimeReady();
		} catch (Exception e) {
		}
		
	}
}

public void onClickChat(Object sender) {
	showMessageInput(0, EncodedStrings.chatTitle+":", 1, 40, true);
}

public void onClickCheck(Object sender) {
	if(isViewing() || isIamWaitingForPlaying())
		return;
	checkAndShowGroupType();
}

public void onClickDone(Object sender) {
	if(isViewing() || isIamWaitingForPlaying() || arrangeFinished)
		return;
	GameController.showCNotifyMessage(41, EncodedStrings.confirmArrangeText, this);
}

/**
 * The flag tells onShowWinTick to restart its schedule on the next tick.
 */
public void onClickNext(Object sender) {
	if(isViewing() || isIamWaitingForPlaying())
		return;
	nextRequested = true;
	continueSoChi();
}

@Override
public void onCreateBoard() {
	super.onCreateBoard();
	this.chatButton.setVisible(true);
	invisibleAllTaskbar();
}

/**
 * Only an active player gets the buttons back, and the next button stays hidden until results
 * start.
 */
public void onDealFinish(Object sender) {
	showTimeLineFor(((Player)playerList.firstElement()).playerId);
	this.cardDealer.setVisible(false);
	if(isViewing() || isIamWaitingForPlaying())
		return;
	this.visibleAllTaskbar();
	this.nextButton.setVisible(false);
}

@Override
public void onEndGame() {
	handleForceDeal();
	clockLabel.setVisible(false);
	//Minh co the choi duoc
	this.changeWaitingState(false);
	endedFlag = false;
	chiRoundIndex = 0;
	chatText = EncodedStrings.endGameStatus;
	if(!isViewing() && !isIamWaitingForPlaying())
	{
		invisibleAllTaskbar();
		nextButton.setVisible(true);
	}
	if (currentPlayingPlayerCount() > 1) {
		this.schedule(StringEncryptor.getInstance().decode("CA8+DQ0WPgYAOAANDg=="), 5);
		showWinOrderChi();
	} else {
		chiRoundIndex = 3;
		continueSoChi();
	}
	this.makeDelayCallback(13, StringEncryptor.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	GlobalTimer.getInstance().stop();
}

@Override
public synchronized void onExit() {
	this.cardLayer.removeAllChildren(true);
    super.onExit();
}

@Override
public void onOpponentExitBoard(int playerId, int exitReason, byte[] boardInfo) {
	if (this.currentPlayingPlayerCount() < 2) {
		this.unscheduleAllSelectors();
	}
	super.onOpponentExitBoard(playerId, exitReason, boardInfo);
}

@Override
public void onOpponentTurnPos(int playerId, int index, byte[] sepNumb, int time) {
	if (sepNumb == null)
		return;
	handleForceDeal();
	reconnectTimer = time;
	if (index == 1) {
		int done = 0;
		Player pl = (Player) getPlayerById(playerId);
		pl.avatarData[0] = 1;
		pl.moveCardListOnDone();
		SoundManager.playSound(2);
		for (int i = 0; i < playerList.size(); i++) {
			if (((Player)playerList.get(i)).avatarData.length > 0 && ((Player)playerList.get(i)).avatarData[0] == 1) {
				done++;
			}
		}
		if (done == activePlayerCount) {
			arrangeFinished = true;
			clockLabel.setString("0");
			GlobalTimer.getInstance().stop();
			if(isViewing() || isIamWaitingForPlaying())
				return;
			invisibleAllTaskbar();
			nextButton.setVisible(true);
		}
	}
}

@Override
public void onParseData(boolean isStarted) {
	this.parseDataS();
	if(boardState == 1)
	{
		currentPlayerIndex = -1;
		chatText = EncodedStrings.playingStatus;
	}
	if (isStarted) {
		if (viewingBoardId == -1) {
			parseMyCard();
			createVitualCardForRemainPlayer();
		} else {
			createVitualCardForAllPlayer();
		}
	} else if (boardState == 1) {
		createVitualCardForAllPlayer();
	}
}

@Override
public void onResetBoard() {
	this.resetBoardS();
	firstSelectedCard = null;
	secondSelectedCard = null;
	lastMessageTime = 0;
	nextRequested = false;
	arrangeFinished = false;
	chiRoundIndex = -1;
	specialHandType = -1;
}

/**
 * A pending next request restarts the schedule at a 3 second interval. At group 2 a tagged action
 * is stopped and a callback is set for 3 seconds. The group then advances unless the reveal has
 * ended at -1.
 */
public void onShowWinTick(float paramFloat) {
	if(nextRequested)
	{
		this.unscheduleAllSelectors();
		this.schedule(StringEncryptor.getInstance().decode("CA8+DQ0WPgYAOAANDg=="), 3);
	}
	if(chiRoundIndex  == 2)
	{
		CCAction firstdelay = CCActionManager.sharedManager().getAction(10422853, this);
		if(firstdelay !=null)
			firstdelay.stop();
		this.makeDelayCallback(3, StringEncryptor.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}
	if(chiRoundIndex == -1)
	{
		this.unscheduleAllSelectors();
	}
	else{
		this.nextRequested = false;
		continueSoChi();
		
	}
}

@Override
public void onStartPlay() {
	super.onStartPlay();
	clockLabel.setVisible(true);
	cleanupBoardOnStartPlay();
	unscheduleAllSelectors();
	invisibleAllTaskbar();
	activePlayerCount = 0;
	for (int i = 0; i < playerList.size(); i++) {
		if (((Player)playerList.get(i)).avatarIndex == 2) {
			activePlayerCount++;
		}
	}
	currentPlayerIndex = -1;
	if(viewingBoardId == -1)
	{
		//Parse lai bai
		specialHandType = ((Player)playerList.elementAt(0)).avatarData[14];
		if(specialHandType == -1)
		{
			Vector myCardVals = this.getMyseft().getCardValues();
			Vector myCards = new Vector();
			for (int i = 0; i < 13; i++) {
				myCards.add(new PlayingCard((Integer)myCardVals.get(i)));
			}
			handEvaluator.sortCards(myCards);
			int[] cardVals = new int[13];
			for (int i = 0; i < myCards.size(); i++) {
				cardVals[i] = ((PlayingCard)myCards.get(i)).getValue();
			}
			if (cardVals.length != 1) {
				this.getMyseft().saveCardValues(cardVals);
			}
		}
	}
	if(specialHandType > 0)
	{
		this.addBoardMessage((Player)playerList.elementAt(0), getMauBinhString(specialHandType) );
	}
	chatText = EncodedStrings.playingStatus;
	handleDealCardAtBeginRound();
}

/**
 * The cast truncates, so 12.7 seconds shows as "12".
 */
public void onTimerTick(float remainTime) {
	clockLabel.setString(String.valueOf((int)remainTime));
}

/**
 * Builds an atlas label with 9 x 15 glyphs starting at '/', scaled by 1.3 and centred on the given
 * point.
 */
public CCLabelAtlas renderClock(float paramFloat1, float paramFloat2, String paramString) {
	CCLabelAtlas clockLabel = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="), StringEncryptor.getInstance().decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
	clockLabel.setScale(1.3f);
	clockLabel.setAnchorPoint(0.5f, 0.5f);
	clockLabel.setPosition(paramFloat1, paramFloat2);
	clockLabel.setString(paramString);
	addChild(clockLabel);
	return clockLabel;
}

/**
 * The next and arrange buttons share the point (358, 20), and onDealFinish hides next so they do
 * not overlap. The chat button's X scale is uiScaleY / uiScaleX, for example 1.5 / 1.2 = 1.25.
 */
public void renderPlayMenu() {
	doneButton = MenuItemFactory.createMenuItemLable(EncodedStrings.doneButtonLabel, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),GameController.selectedScreenIndex, this,
			StringEncryptor.getInstance().decode("CA8uCQsCAiwGCQoF"), 200, 20);
	nextButton = MenuItemFactory.createMenuItemLable(EncodedStrings.nextButtonLabel, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),GameController.selectedScreenIndex, this,
			StringEncryptor.getInstance().decode("CA8uCQsCAiELFB0="), 358, 20);
	arrangeButton = MenuItemFactory.createMenuItemLable(EncodedStrings.arrangeButtonLabel, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),GameController.selectedScreenIndex, this,
			StringEncryptor.getInstance().decode("CA8uCQsCAisBAgw="), 358, 20);

	chatButton = new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP"), 1);
    chatButton.setTouchMargin(8, 1);
    chatButton.setAnchorPoint(CGPoint.ccp(0, 0));
    chatButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    chatButton.setPosition(CGPoint.ccp(30, 3));
    chatButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
	waitingMenu = CCMenu.menu(doneButton, nextButton, arrangeButton);
	waitingMenu.setPosition(CGPoint.make(0, 0));
	invisibleMenu();
	this.addChild(chatButton);
	this.chatButton.setVisible(false);
	addChild(waitingMenu, menuZOrder, menuTag);
}

@Override
public void setTimeTreasurePosition() {
}

/**
 * Does not touch waitingLabel; callers hide the next button afterwards when it should not show.
 */
protected void visibleAllTaskbar() {
	nextButton.setVisible(true);
	doneButton.setVisible(true);
	arrangeButton.setVisible(true);
}

}
