/*
 * Runs one table of a multi-round betting card game on top of BoardScreen, turning server messages
 * into card-dealing animations, chip movements, board messages and the host's own bet and fold
 * controls. A single shared instance is created lazily and holds per-seat bets in playerBets, kept
 * index-aligned with playerList, plus the running pot and two deal counters that tell the
 * CardDealer which cards are new. Server turn messages enter through onOpponentTurnPos and fan out
 * by flag bits to the bet, fold and deal-more handlers. Those handlers then pick the next actor,
 * and showTimerAndBetSlider decides which controls the host sees.
 */
package app.seat;


import view.PlayingCard;
import app.game.group.EncodedStrings;
import app.game.group.GameUtils;
import app.game.group.GameController;

import app.game.view.BoardScreen;
import app.game.view.CardDealer;
import app.game.view.ChipDisplay;
import app.game.view.PlayerView;
import app.game.view.SoundManager;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import app.ui.Slider;
import app.ui.ShrinkButton;

import utils.CardUtils;
import utils.MenuItemFactory;

/**
 * Singleton board for game id 10; getInstance creates it on first use and clearInstance drops it
 * so the next call builds a fresh board.
 */
public class BetCardBoard extends BoardScreen {
	private static BetCardBoard instance;
	private CCMenuItem raiseButton;
	private CCMenuItem callButton;
	private CCMenuItem upBoButton;
	private ShrinkButton chatButton;
	protected Slider betSlider;
	protected CardDealer cardDealer;
	private int pot;
	private ChipDisplay chipBoard;
	private CCSprite betAmountSprite;
	/**
	 * Size passed to the ChipDisplay that shows the pot.
	 */
	public static final CGPoint chipBoardSize=CGPoint.make(145, 190);
	/**
	 * When false, the acting host may only match the highest bet (call button), not choose an
	 * amount on the slider; set from bit 0x10 of each turn message and reset to true by
	 * onResetBoard.
	 */
	private boolean sliderActive;
	
	/**
	 * Deal counters: dealCardCount is the total number of cards handed out so far and
	 * previousDealCount is the total already animated; each deal animates the range between them
	 * and then sets previousDealCount equal to dealCardCount.
	 */
	private int previousDealCount=0;
	private int dealCardCount=0;
	
	/**
	 * Each seat's total bet for the round, at the same index as the seat in playerList; -1 marks a
	 * seat with no bet data, such as a player who joined mid-round.
	 */
	protected Vector playerBets;
	
	public BetCardBoard() {
		super();
		gameId = 10;
		previousDealCount=0;
		dealCardCount=0;
		playerBets=new Vector();
		setIsTouchEnabled(true);
		centerPos=CGPoint.make(GameController.getWidth()/2.0f, GameController.getHeight()/2.0f);
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		invisibleAllTaskbar();
		renderChipBoard();
	}
	public static CGPoint centerPos;
	
	/**
	 * Restores the table without animation, for a spectator or a rejoin: cards already known are
	 * drawn straight at their slots, and the dealer is then marked as having virtually dealt all
	 * dealCardCount cards so later deals start after them.
	 */
	private synchronized void buildCurrentGameState()
	{
		if(boardState==1) {
			Vector canReceiveCardPlayers = getCanReceiveCardPlayers();
			for(int i=0;i<canReceiveCardPlayers.size();i++) {
				PlayerSeatView player = (PlayerSeatView) canReceiveCardPlayers.get(i);
				Vector<CGPoint> dealTo = CardUtils.getCardDealPosForXitoPlayer(player, player.getCardValues().size(), 28);
				player.renderCardListAt(dealTo);
			}
		}
		cardDealer.setVisible(true);
		cardDealer.init(getCanReceiveCardPlayers(), 25, centerPos);
		cardDealer.setVitualDealingStatus(0, dealCardCount);
		previousDealCount=dealCardCount;
		
	}

	public static void clearInstance() {
		instance = null;
	}
	
	/**
	 * A seat counts as still in the round when byte 4 of its avatarData is 1;
	 * handleUpturnOpponentCard clears that byte on a fold.
	 */
	private Vector getCanReceiveCardPlayers(){
		Vector ret = new Vector();
		for(int i=0;i<playerList.size();i++) {
			byte[] avatarData = ((PlayerView)playerList.get(i)).avatarData;
			if(avatarData!=null && avatarData.length > 4 && avatarData[4] == 1) {
				ret.add((PlayerView)playerList.get(i));
			}
		}
		return ret;
	}
	
	/**
	 * Gives one target point per player, the slot of that player's newest card. Example: 2 cards
	 * already in the list plus 1 saved value gives index 3, so positions for 3 cards are computed
	 * and the one at 2 is taken.
	 */
	private Vector getDealMoreCardPos(Vector players)
	{
		Vector ret=new Vector();
		for(int i=0;i<players.size();i++)
		{
			PlayerView player=(PlayerView) players.get(i);
			int index=player.getCardList().size()+player.getCardValues().size();
			Vector<CGPoint> pos=CardUtils.getCardDealPosForXitoPlayer(player, index, 28);
			ret.add(pos.elementAt(index-1));
		}
		return ret;
	}

	/**
	 * Transposes per-player slot lists into deal order, card by card around the table. Example:
	 * players A and B with two cards each give A0, B0, A1, B1. The loop length comes from the
	 * first player's list, so at least one receiving player is expected, each with as many slots.
	 */
	private Vector getInitCardPosition(Vector canReceiveCardPlayers) {
		Vector ret=new Vector();
		for(int i=0;i<canReceiveCardPlayers.size();i++)
		{
			PlayerView player = (PlayerView) canReceiveCardPlayers.get(i);
			ret.add(CardUtils.getCardDealPosForXitoPlayer(player, player.getCardValues().size(), 28));
		}
		
		Vector reRet=new Vector();
		for(int i=0;i<((Vector)ret.get(0)).size();i++) {
			for(int j=0; j<ret.size(); j++) {
				reRet.add(((Vector)ret.get(j)).get(i));
			}	
		}
		return reRet;
	}


	public static BetCardBoard getInstance() {
		if (instance == null) {
			instance = new BetCardBoard();
		}
		return instance;
	}

	/**
	 * Returns the largest round bet among seats still receiving cards, or 0 if none;
	 * showTimerAndBetSlider and onClickTo subtract the host's bet from it to get the amount to
	 * call.
	 */
	private int getPlayerMaxBet(){
		int max=0;
		PlayerView player;
		for(int i=0;i<playerList.size();i++)
		{
			player=(PlayerView) playerList.elementAt(i);
			if(player!=null&& player.avatarData!=null&& player.avatarData.length>0)
			{
				if(player.avatarData[4]==(byte) 1) {
					int bet=(Integer) playerBets.elementAt(i);
					max=max<bet?bet:max;
				}
			}
		}
		return max;
	}

	/**
	 * Animates the opening deal from previousDealCount to dealCardCount, spread over half a second
	 * per player, then registers a callback for when the deal ends.
	 */
	private synchronized void handleDealCardAtBeginRound() {
		
		cardDealer.setVisible(true);
		Vector canReceiveCardPlayers = getCanReceiveCardPlayers();
		cardDealer.init(canReceiveCardPlayers, 25, centerPos);
		cardDealer.deal(canReceiveCardPlayers,previousDealCount ,dealCardCount , canReceiveCardPlayers.size()
				* 0.5f, getInitCardPosition(canReceiveCardPlayers), true);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNLwYABRoG"));
		previousDealCount=dealCardCount;
	}

	/**
	 * Reads one new card per remaining player from the turn payload, going round the table from
	 * the current actor. The first card sits at offset 8 when the same message also carried a bet
	 * (4 bytes of amount, 4 bytes of next player), otherwise at offset 4 after the next-player id
	 * of a fold.
	 */
	private synchronized void handleDealMoreCard(int flag,byte[]data) {
		int index=0;
		int playerSize=playerList.size();
		for(int i=0;i<playerSize;i++)
		{
			int next=(currentPlayerIndex+i)%playerSize;
			PlayerSeatView player=(PlayerSeatView) playerList.elementAt(next);
			int[] cardValue=new int[1];
			if(player.avatarData != null && player.avatarData.length > 4 && player.avatarData[4] == 1) {
				// card values start at offset 8 when bit 0 of the flag is set, otherwise at offset 4
				cardValue[0]=data[4+index+((flag&1)>0?4:0)];
				player.saveCardValues(cardValue);
				index++;
				dealCardCount++;
			}
		}
		// Locks host input while the new cards animate; the callback registered below runs when
		// the deal ends.
		setDealCardsStatus();
		Vector canReceiveCardPlayers=getCanReceiveCardPlayers();
		cardDealer.deal(canReceiveCardPlayers, previousDealCount, dealCardCount, 0.4f,getDealMoreCardPos(canReceiveCardPlayers),false);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNJAAcCS8HC10M"));

		previousDealCount=dealCardCount;
	}
	
	/**
	 * At round end, seats whose avatarIndex is 2 get back their timeStamp value plus their
	 * recorded round bet as a chip animation, if that sum is positive; the pot display is then
	 * hidden.
	 */
	private synchronized void handleGetBetsBack() {
		for (int i = 0; i < playerList.size(); i++) {
			PlayerSeatView p = (PlayerSeatView) playerList.get(i);
			if (p.avatarIndex == 2) {
					float betsAmount = p.timeStamp + (Integer)playerBets.get(i);
					if(betsAmount > 0){
						p.moveBetBack((int)betsAmount,false);
					}		
			}
		}
		chipBoard.invisible();
	}
	
	/**
	 * Opening antes: each seat's bet is the int at the start of its avatarData, sent flying to the
	 * board with a finish callback.
	 */
	private void handleMovePlayerBetToBoard() {
		for (int i = 0; i < playerList.size(); i++) {
			PlayerSeatView p = (PlayerSeatView) playerList.get(i);
			p.moveBet(GameUtils.byteToInt(p.avatarData, 0), false, this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		}
	}
	/**
	 * Applies a bet or all-in: the 4-byte amount at the start of data is added to the pot and to
	 * the bettor's entry in playerBets, and the next actor's id follows at offset 4. Example: a
	 * seat at 200 that puts in 300 now shows 500.
	 */
	private void handleOpponentToAndFlow(int from,  int playerFlag, byte[] data) {
		int currentBet=GameUtils.byteToInt(data);
		pot+=currentBet;
		
//		附加当前玩家投注
		PlayerSeatView bettedPlayer=(PlayerSeatView) getGamePlayerById(from);
		bettedPlayer.moveBet(currentBet,false,this,StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		int bettedPlayerIndex=getGamePlayerIndexById(from);
		int previousBetValue=(Integer)playerBets.elementAt(bettedPlayerIndex);
		playerBets.setElementAt(previousBetValue+currentBet, bettedPlayerIndex);
		bettedPlayer.setCurrentBet(previousBetValue+currentBet);
		bettedPlayer.updateCurrentBetLabel();
		
		// Flag 0x20 clear means the move raised and set means it called; flag 8 turns either
		// message into the all-in text.
		if((playerFlag&0x20)==0)
		{
			addBoardMessage(from, ((playerFlag&8)==0?"Tố":EncodedStrings.allInText)
				+ ": " + currentBet + GameUtils.getTypeMoney());
		}else 
		{
			addBoardMessage(from, ((playerFlag&8)==0?EncodedStrings.callText:EncodedStrings.allInText)
					+ ": " + currentBet + GameUtils.getTypeMoney());
		}
		
		if((playerFlag&0x10)>0)
		{
			sliderActive=false;
		}else{
			sliderActive=true;
		}
		
		int newPlayer=GameUtils.byteToInt(data, 4);
		// An id of -1 means nobody acts next, typically because the server will deal or end the
		// round, so input stays locked.
		if(newPlayer==-1) {
			changeWaitingState(true);
		}
		else {
			setCurrentPlay(newPlayer);
			showTimerAndBetSlider(null);
		}
	}
	
	/**
	 * Applies a fold: the id of the next actor is the first 4 bytes of data, and the folding
	 * seat's cards are turned and marked with the fold icon.
	 */
	private void handleUpturnOpponentCard(int from, int playerFlag,byte[] data) {
		int fromIndex=getGamePlayerIndexById(from);
		if(fromIndex<playerList.size())
		{
			addBoardMessage(from, EncodedStrings.foldText);
			PlayerSeatView p = (PlayerSeatView) playerList.elementAt(fromIndex);
			//mark upturned, not receive card in this round
			if(p.avatarData != null && p.avatarData.length > 4 ) {
				// Clearing this byte removes the seat from getCanReceiveCardPlayers, so later
				// deals and the max-bet check skip it.
				p.avatarData[4] = 0;//not receive card in future.
			}
			Vector cards = getGamePlayerById(from).getCardList();
			SoundManager.playSound(17);
			for(int i=0;i<cards.size();i++)
			{
				((PlayingCard) cards.get(i)).upturn();
			}
			p.setUpBoIconVisible(true);
			if((playerFlag&0x10)>0)
			{
				sliderActive=false;
			}else{
				sliderActive=true;
			}
			
			int newPlayer=GameUtils.byteToInt(data);
			if(newPlayer == -1) {
				changeWaitingState(true);
		    } else {
			   setCurrentPlay(newPlayer);
			   showTimerAndBetSlider(null);
		    }
		}
	}
	
	/**
	 * Reveals a seat's hand at round end from avatarData, where byte 1 is the card count and the
	 * cards follow from byte 2, drawn with 15 as the last argument instead of the 28 used in play;
	 * after 5 seconds a delayed callback fires.
	 */
	private void openCardAtEndGame(PlayerSeatView p) {
		int count=p.avatarData[1];
		int[] cardValues=new int[count];
		for(int i=2;i<count+2;i++)
		{
			cardValues[i-2]=p.avatarData[i];
		}
		p.saveCardValues(cardValues);
		Vector<CGPoint> dealTo = CardUtils.getCardDealPosForXitoPlayer(p, p.getCardValues().size(), 15);
		p.renderCardListAt(dealTo);
		makeDelayCallback(5.0f, StringEncryptor.getInstance().decode("CA8/AA8OHwotDRsKIEAAJg8FBw=="));
	}

	private void removePlayerRemainCard() {
		for (int i = 0; i < playerList.size(); i++) {
			((PlayerSeatView) playerList.get(i)).removeAllCard(true);
		}
	}
	
	private void resetAllPlayerCardValue(){
		for (int i = 0; i < playerList.size(); i++) {
			((PlayerSeatView) playerList.get(i)).resetCardValue();
		}
	}
	
	private void resetDealIndex() 
	{
		previousDealCount=0;
		dealCardCount=0;
	}
	
	/**
	 * Locks the host's controls while cards are being dealt.
	 */
	private void setDealCardsStatus() {
		changeWaitingState(true);
		
	}

	/**
	 * Starts the turn timer for the current actor; only when the host seat (index 0) acts and the
	 * viewer is not a spectator are controls shown. The call amount is the table's highest bet
	 * minus the host's, never below 0, and the slider tops out at ten times currentBet above it.
	 * Example: highest 500, host 200, currentBet 100 gives a range of 300 to 1300.
	 */
	private void showTimerAndBetSlider(Object obj) {
		showTimeLineFor(((PlayerView)playerList.elementAt(currentPlayerIndex)).playerId);
		if (viewingBoardId == -1) {
			if (currentPlayerIndex == 0) {
				int minValue=getPlayerMaxBet()-(Integer)playerBets.elementAt(0);
				minValue=minValue<0?0:minValue;
				int maxValue=currentBet*10+minValue;
				upBoButton.setVisible(true);
				waitingLabel.setVisible(false);
				if(sliderActive) {
					betSlider.setVisible(true);
					raiseButton.setVisible(true);
					betSlider.setRange(minValue, maxValue);
					betSlider.resetSlider();
					
					callButton.setVisible(false);
					betAmountSprite.setVisible(false);
				}else {
					raiseButton.setVisible(false);
					betSlider.setVisible(false);
					callButton.setVisible(true);
					
					// The call label is rebuilt each turn, so the old amount is removed before the
					// new one is added.
					betAmountSprite.removeAllChildren(true);
					CCLabel temp = CCLabel.makeLabel(minValue+ GameUtils.getTypeMoney(), StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14);
					temp.setColor(ccColor3B.ccc3(0, 0, 0));
					temp.setAnchorPoint(CGPoint.ccp(0.5f, 0));
					temp.setPosition(CGPoint.ccp(betAmountSprite.getContentSize().width* GameController.screenScale / 2.0f, 18));
					betAmountSprite.addChild(temp);
					betAmountSprite.setVisible(true);
				}
			} else {
				invisibleAllTaskbar();
			}
		}
		else {
			invisibleAllTaskbar();
		}
	}
	
	/**
	 * Maps the server's hand rank 0 to 8, from high card up to straight flush, to display text;
	 * any other value gives an empty string.
	 */
	private String showTypeCards(int type) {
		String typeString = "";
		switch(type){
		case 0:
	         typeString =EncodedStrings.handHighCardText;
	         break;
	     case 1:
	    	 typeString = EncodedStrings.handPairText;
	         break;
	     case 2:
	    	 typeString = EncodedStrings.handTwoPairText;
	         break;
	     case 3:
	    	 typeString = EncodedStrings.handThreeOfKindText;
	         break;
	     case 4:
	    	 typeString = EncodedStrings.handStraightText;
	         break;
	     case 5:
	    	 typeString = EncodedStrings.handFlushText;
	         break;
	     case 6:
	    	 typeString = EncodedStrings.handFullHouseText;
	         break;
	     case 7:
	    	 typeString = EncodedStrings.handFourOfKindText;
	         break;
	     case 8:
	    	 typeString = EncodedStrings.handStraightFlushText;
	         break;        
		}
		
		return typeString;
	}
	
	/**
	 * Folds: sends action 2 with an empty payload, only if input is not already locked, and locks
	 * it until the server answers.
	 */
	private void upBo() {
		if(waitingForPlaying == false)
		{
			changeWaitingState(true);
			GameController.connection.sendTurnPos(2, new byte[0] ,reconnectTimer);
		}
	}
	
	@Override
	public void addHostPlayerToList() {
		long money;
		// While the game is paused the host seat shows the money saved at pause time rather than
		// the live balance.
		if(GameController.paused){
			money = GameController.userData.savedMoney;
		}else{
			money = GameController.userData.money;
		}
		PlayerView hostPlayer =(PlayerView) new PlayerSeatView(GameController.userData.userId, GameController.userData.userName, GameController.userData.avatar,
				(byte) GameController.userData.vip, money, GameController.userData.level,
				(byte) 1, true);
		playerList.addElement(hostPlayer);
		hostPlayer.renderPlayer(this,playerZOrder,playerTag);
	}
	
	@Override
	public void doWhenTimeOut() {
		 upBo();
	}
	
	@Override
	public int getBoardGameId() {
		return 10;
	}
	
	@Override
	public PlayerView initPlayer(int pid, String name, byte avatar, byte vip,
			long money, int level, byte state, boolean isHost) {
		return new PlayerSeatView(pid, name, avatar, vip, money, level, state, isHost);
	}

	@Override
	protected void invisibleAllTaskbar() {
		betSlider.setVisible(false);
		raiseButton.setVisible(false);
		upBoButton.setVisible(false);
		callButton.setVisible(false);
		waitingLabel.setVisible(false);
		betAmountSprite.setVisible(false);
	}

	@Override
	public synchronized void onBoardInfo() {
		super.onBoardInfo();
		if(viewingBoardId != -1)
		{
			buildCurrentGameState();
			chatButton.setVisible(false);
		}else{
			if(boardState==0||boardState==2) {
				dealCardCount=0;
			}
			if(boardState==1) {
				buildCurrentGameState();
			}
			chatButton.setVisible(true);
			chipBoard.setVisible(false);
		}
     if((boardState == 1)){
    	chipBoard.renderChipAndUpdateScore(pot);
    	Vector pVector=playerList;
		for(int i=0;i<pVector.size();i++)
		{
			PlayerSeatView temp=(PlayerSeatView) pVector.elementAt(i);
			temp.updateCurrentBetLabel();
		}
    	showTimerAndBetSlider(null);
     }else{
    	 invisibleAllTaskbar();
     }
	}


	public void onClickChat(Object sender) {
			this.showMessageInput(0,EncodedStrings.chatText + ":", 1, 40, true);
	}


	@Override
	public void onClickReady(Object ob) {
		super.onClickReady(ob);
		removePlayerRemainCard();
	}

	/**
	 * Sends a bet (action 1) for the host: the slider value when free betting is allowed,
	 * otherwise exactly the amount needed to match the highest bet.
	 */
	public void onClickTo(Object sender) {
		if(viewingBoardId == -1){
			if(currentPlayerIndex==0&&boardState==1){
				betSlider.setVisible(false);
				betAmountSprite.setVisible(false);
				if (waitingForPlaying == false) {
					changeWaitingState(true);
					if(sliderActive) {
						int maxTo=(int) betSlider.getValue();
						GameController.connection.sendTurnPos(1, GameUtils.toByte(maxTo),reconnectTimer);
					}else {
						int maxTo=getPlayerMaxBet()-(Integer)playerBets.elementAt(0);
						GameController.connection.sendTurnPos(1, GameUtils.toByte(maxTo),reconnectTimer);
					}
				}
			}
		}
	}
	

	public void onClickUpBo(Object sender) {
		if((boardState == 1) && (currentPlayerIndex == 0
				&& (viewingBoardId == -1) && !waitingForPlaying)){
				betSlider.setVisible(false);
				betAmountSprite.setVisible(false);
				upBo();
		}
	}

	@Override
	public synchronized void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
		chipBoard.setVisible(false);
	}
	
	/**
	 * Runs after the opening deal; exceptions are swallowed so a missing seat at the current index
	 * cannot break the animation callback chain.
	 */
	public synchronized void onDealFinish(Object sender)
	{
		try
		{	
			showTimerAndBetSlider(null);
		}catch(Exception e)
		{
		
		}
	}
	
	/**
	 * Runs after an extra-card deal and unlocks input locked by setDealCardsStatus.
	 */
	public void onDealMoreFinsh(Object sender)
	{
		changeWaitingState(false);
	}

	@Override
	public synchronized void onEndGame() {
		resetDealIndex();
		pot = 0;
		handleGetBetsBack();
		
		int endGameSize = playerList.size();
		for(int index = 0; index < endGameSize; index ++) {
			PlayerSeatView p = (PlayerSeatView) playerList.elementAt(index);
			if(p.avatarData != null && p.avatarData.length > 0) {
				byte typeCard = p.avatarData[0];
				if(typeCard != -1)
					addBoardMessage((PlayerView) playerList.elementAt(index),
							showTypeCards(typeCard));
				if(index != 0 || viewingBoardId != -1) {
					openCardAtEndGame(p);
				}
			}
		}
		
		resetAllPlayerCardValue();
		super.onEndGame();
		cardDealer.clearUpCardDealer();
		cardDealer.setVisible(false);//card set invisible.
		for(int i=0;i<endGameSize;i++)
		{
			PlayerSeatView player=(PlayerSeatView)playerList.get(i);
			player.updateCurrentBetLabel();
		}
		invisibleAllTaskbar();
	}
	
	@Override
	public synchronized void onExit() {
		cleanupAllPlayerView();
		resetDealIndex();
		pot = 0;
		chipBoard.updateScore(pot);
		cardDealer.clearUpCardDealer();
		invisibleMenu();
		super.onExit();
	}
	
	/**
	 * Chip animation callback; the pot display is shown and redrawn from the current pot once
	 * chips arrive.
	 */
	public void onMoveBetFinish(Object sender, Object valu){
		try
		{
			chipBoard.setVisible(true);
			chipBoard.renderChipAndUpdateScore(pot);
		} catch (Exception e)
		{

		}
	}
	
	@Override
	public void onNewOpponentJoin(PlayerView opponent, byte[] data) {
		super.onNewOpponentJoin(opponent, data);
		// Keeps playerBets aligned with playerList; the new seat has no bet this round.
		playerBets.addElement(-1);
	}
	
	@Override
	public void onOpponentExitBoard(int from, int playerFlag, byte[] data) {
		int exitIndex=getGamePlayerIndexById(from);
		playerBets.removeElementAt(exitIndex);
		int sentId=-1;
		if(boardState == 1 && currentPlayerIndex >= 0) {
			sentId=((PlayerView)playerList.elementAt(currentPlayerIndex)).playerId;
		}
		super.onOpponentExitBoard(from, playerFlag, data);
		if(boardState==1) {
			int nextId=GameUtils.byteToInt(data);
			// If the leaver was acting, the turn passes to the id the server sent in data; the
			// index is then looked up again by id in the shortened list.
			boolean actingLeft = from==sentId;
			if(actingLeft) {
				sentId=nextId;
			}
			currentPlayerIndex=getGamePlayerIndexById(sentId);
			if( actingLeft && (currentPlayerIndex == 0) && (viewingBoardId == -1) && !waitingForPlaying){
				GameController.connection.sendTurnPosReceivedConfirm(reconnectTimer);
			}else if(nextId==-1)
			{
				currentPlayerIndex=-1;
				changeWaitingState(true);
			}
		}

	}
	
	@Override
	public void onOpponentReady(int userId) {
		super.onOpponentReady(userId);
		resetDealIndex();
	}

	@Override
	public void onOpponentTurnPos(int from, int playFlag,
			byte[] data, int playerSessionID) {
		if(data != null) {
			reconnectTimer = playerSessionID;
			if(from == GameController.userData.userId)
			{
				changeWaitingState(false);
			}
			if((playFlag & 1) > 0x00) {
				handleOpponentToAndFlow(from, playFlag, data);
			} 
			else if ((playFlag & 2) > 0){
				handleUpturnOpponentCard(from, playFlag, data);
			}
			if((playFlag & 0x40) > 0x00) {
				handleDealMoreCard(playFlag, data);
			}
			if( (currentPlayerIndex == 0) && (viewingBoardId == -1) && !waitingForPlaying){
				GameController.connection.sendTurnPosReceivedConfirm(playerSessionID);
			}
		}
	}
	@Override
	public void onParseData(boolean inGame) {
		super.parseDataS();
		playerBets=new Vector();
		pot = 0;
		int minusBet=-1;
		int playerListSize=playerList.size();
		for(int i=0;i<playerListSize;i++) {
			PlayerSeatView player = (PlayerSeatView) playerList.elementAt(i); 
			int bet=minusBet;
			if(player.avatarData.length > 0) {
				bet=GameUtils.byteToInt(player.avatarData, 0);
				pot+=bet;
				int cardSize=player.avatarData[9];
				int[] cardValues=new int[cardSize];
				for(int j=0;j<cardSize;j++){
					cardValues[j]=player.avatarData[j+10];
					dealCardCount++;
				}
				player.setCurrentBet(bet);
				player.updateCurrentBetLabel();
				player.saveCardValues(cardValues);
				if(player.avatarData != null && player.avatarData.length > 8 && player.avatarData[4] == 0) {
					player.setUpBoIconVisible(true);
				}else{
					player.setUpBoIconVisible(false);
				}
			}
			playerBets.addElement(bet);
		}
	}
	/**
	 * Delayed callback from openCardAtEndGame; it clears cards and fold icons only if no new round
	 * has started, so a fresh deal is not wiped.
	 */
	public void onRemoveCardEndGame(Object ob) {
		try {
			if(boardState == 1) {
				
			} else {
				removePlayerRemainCard();
				int size = playerList.size();
				for(int i = 0; i < size; i ++) {
					PlayerSeatView p = (PlayerSeatView) playerList.get(i);
					p.setUpBoIconVisible(false);
				}
			}
	    }
		catch (Exception e) {
		}
	}
	
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		sliderActive=true;
	}

	/**
	 * Clears the last round's cards, deals from zero and moves antes to the board; bet labels are
	 * refreshed only for seats that have an entry in playerBets.
	 */
	@Override
	public synchronized void onStartPlay() {
		super.onStartPlay();
		removePlayerRemainCard();
		previousDealCount=0;
		handleDealCardAtBeginRound();
		handleMovePlayerBetToBoard();
		int size = playerList.size();
		chipBoard.setVisible(true);
		for(int i = 0; i < size; i ++) {
			PlayerSeatView p = (PlayerSeatView) playerList.get(i);
			p.showChipPlayer(true);
			if(i<playerBets.size())
			{
				p.setCurrentBet((Integer)playerBets.get(i));
				p.updateCurrentBetLabel();
			}
			p.setUpBoIconVisible(false);
		}
	}
	
	public void renderBetSlider() {
		betSlider = new Slider();
		betSlider.init();
		betSlider.setPosition(404, 36);
		betSlider.setVisible(false);
		addChild(betSlider, 100);
	}

	public void renderCardDealer() {
		cardDealer = new CardDealer();
		addChild(cardDealer,10);
		cardDealer.setVisible(false);
	}
	public void renderChipBoard(){
		chipBoard=new ChipDisplay(chipBoardSize);
		chipBoard.setPosition(0,0);
		addChild(chipBoard);
	}
	public void renderPlayMenu() {
		upBoButton =MenuItemFactory.createMenuItemLable(EncodedStrings.foldText, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14,
				this, StringEncryptor.getInstance()
						.decode("CA8uCQsCAjoeLgY=") , 200, 20);
		raiseButton = MenuItemFactory.createMenuItemLable("Tố", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14,
				this, StringEncryptor.getInstance()
						.decode("CA8uCQsCAjsB") , 435, 20);
		callButton = MenuItemFactory.createMenuItemLable(EncodedStrings.callText, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14,
				this, StringEncryptor.getInstance()
						.decode("CA8uCQsCAjsB") , 358, 20);
		
	
		chatButton = new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP"),1);

		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(CGPoint.ccp(0, 0));
		chatButton.setScaleX(GameController.uiScaleY
				/ GameController.uiScaleX);
		chatButton.setPosition(CGPoint.ccp(30, 3));
		chatButton.setClickTarget(this, StringEncryptor.getInstance()
				.decode("CA8uCQsCAiwGDR0="));
		
		// The fold, call and raise buttons share one menu, and the call and raise items share the
		// same handler, onClickTo, which uses sliderActive to tell them apart.
		waitingMenu = CCMenu.menu(upBoButton, callButton, raiseButton);
		waitingMenu.setPosition(CGPoint.make(0, 0));
		invisibleMenu();
		addChild(chatButton);
		chatButton.setVisible(false);
		addChild(waitingMenu, menuZOrder, menuTag);
		
		betAmountSprite=CCSprite.sprite(StringEncryptor.getInstance().decode("DwgDET0RBh9AHAcJ"));
		betAmountSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		betAmountSprite.setPosition(CGPoint
				.ccp(320,
						20));
		betAmountSprite.setVisible(false);
		addChild(betAmountSprite);
	}
	@Override
	public void setSharePositon() {
	}
	
}
