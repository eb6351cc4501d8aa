/*
 * Runs the client side of a betting card game with two private cards per player and up to five
 * shared board cards, on top of the BoardScreen base class. Server snapshots arrive through
 * onParseData, which rebuilds the per-seat bet list, pot, dealer and card counts. onStartPlay,
 * onBoardInfo and onOpponentTurnPos then turn that state into dealing animations, chip moves and
 * the local player's bet controls. playerBets is kept index-aligned with playerList, and
 * lastDealtCount/totalDealtCount track how many cards have been animated, so every handler that
 * deals or removes players updates both together. Outgoing actions go through
 * GameController.connection.sendTurnPos with command 1 for a bet and 2 for upBo.
 */
package game.bet;


import view.PlayingCard;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.ccColor3B;
import app.game.view.BoardScreen;
import app.game.view.CardDealer;
import app.game.view.ChipDisplay;
import app.game.view.PlayerView;
import app.game.view.SoundManager;
import app.ui.ShrinkButton;
import app.ui.Slider;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import codec.StringEncryptor;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import utils.CardUtils;
import utils.MenuItemFactory;

import java.util.Vector;

/**
 * Used as a lazily created singleton through getInstance; the public constructor also allows
 * direct creation.
 */
public class PokerBoard extends BoardScreen{

	private static PokerBoard instance;
	
	/**
	 * Width and height handed to the ChipDisplay that shows the pot.
	 */
	public static final CGPoint chipBoardSize = CGPoint.make(145.0F,140.0F);
	
	//Sprites
	private CCMenuItemLabel raiseButton;
	/**
	 * Shown instead of raiseButton when raising is not allowed; both buttons share the same click
	 * callback.
	 */
	private CCMenuItemLabel callButton;
	private CCMenuItemLabel upBoButton;
	private CCSprite betAmountLabel;
	protected Slider betSlider;
	private ShrinkButton chatButton;
	
	//Dealer card information
	protected CardDealer cardDealer;
	/**
	 * Player id of the dealer, read from boardData and overridden by any player whose
	 * avatarData[9] is 1.
	 */
	private int dealerId;
	/**
	 * Seat index of the dealer in playerList, falling back to 0 when the id is not found; dealing
	 * order starts from this seat.
	 */
	private int dealerSeatIndex;
	/**
	 * True while a forced board deal is in progress, so that only its first card clears the old
	 * board sprites.
	 */
	private boolean forceDealing = false;
	/**
	 * Number of cards already animated; the dealer animates the range from this value up to
	 * totalDealtCount.
	 */
	private int lastDealtCount = 0;
	/**
	 * Running count of every card handed out this round, two per seated player plus each board
	 * card.
	 */
	private int totalDealtCount = 0;
	
	//BoardCards
	public CCLayer cardLayer;
	/**
	 * Index into boardCardValues of the next board card to show; wraps to 0 after the fifth card.
	 */
	private int boardCardIndex;
	/**
	 * Integer values of the board cards in deal order, filled by onParseData and
	 * handleDealCardForBoard.
	 */
	private Vector boardCardValues;
	/**
	 * PlayingCard sprites currently on cardLayer for the board; onEndGame highlights them only
	 * when exactly five exist.
	 */
	private Vector boardCardSprites;
	
	//Players information
	protected Vector playerBets;
	private ChipDisplay chipBoard;
	/**
	 * Sum of all bets shown on chipBoard, rebuilt in onParseData and increased by each bet
	 * received.
	 */
	private int potAmount;
	/**
	 * When false the local player may only call the exact difference; when true the slider allows
	 * a raise.
	 */
	private boolean canRaise;
	/**
	 * Placed right of the last of six center card slots, 66 units to the right and 32 up; also the
	 * point the dealer deals from.
	 */
	public CGPoint chipBoardPos;
	
	/**
	 * Builds every widget once; the slider and menu must exist before invisibleAllTaskbar hides
	 * them.
	 */
	public PokerBoard() {
		gameId = 17;
		boardCardValues = new Vector();
		boardCardSprites = new Vector();
		playerBets = new Vector();
		CGPoint lastPos = CardUtils.getCenterBoardCardPos(6,20).lastElement();
		chipBoardPos = CGPoint.make(lastPos.x + 56.0F + 10.0F,lastPos.y + 35.0F - 3);
		setIsTouchEnabled(true);
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		invisibleAllTaskbar();
		renderChipBoard();
		renderCardLayers();
	}
	
	/**
	 * Drops the singleton so the next getInstance call builds a fresh board.
	 */
	public static void clearInstance(){
		instance = null;
	}
	
	public static PokerBoard getInstance() {
		if(instance == null){
			instance = new PokerBoard();
		}
		return instance;
	}
	
	/**
	 * Hides every bet control, used whenever it is not the local player's turn or the viewer is
	 * only watching.
	 */
	@Override
	protected void invisibleAllTaskbar() {
		betSlider.setVisible(false);
		raiseButton.setVisible(false);
		upBoButton.setVisible(false);
		callButton.setVisible(false);
		waitingLabel.setVisible(false);
		betAmountLabel.setVisible(false);
	}
	
	/**
	 * Only seats whose avatarData[4] is 1 count, so players who did upBo or hold no data are
	 * skipped. For bets 100, 300 (playing) and 500 (flag 0) the result is 300; with nobody playing
	 * it is 0.
	 */
	private int getPlayerMaxBet(){
		int size = playerList.size();
		int maxBet = 0;
		for(int i = 0; i < size; i++){
			int amount = 0;
			PlayerView player = (PlayerView)playerList.elementAt(i);
			boolean playing = (player != null && player.avatarData != null && 
					player.avatarData.length > 0 && player.avatarData[4] == 1);
			if(playing){
				amount = (Integer)playerBets.elementAt(i);
				if(maxBet < amount){
					maxBet = amount;
				}
			}
		}
		return maxBet;
	}
	
	/**
	 * Returns the list rotated so that it starts at index i and wraps around. For four players and
	 * i = 2 the order is 2, 3, 0, 1. An i outside the list gives an empty Vector.
	 */
	private Vector reOrderPlayerList(int i,Vector list){
		Vector result = new Vector();
		int size = list.size();
		if(i < 0 || i >= list.size()){
			return result;
		}
		int added = 0;
		while(added < size){
			for(int j = 0; j < list.size(); j++){
				if(j == i){
					result.add((PlayerView)list.elementAt(j));
					added++;
					i++;
					if(i == size) i = 0;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Rebuilds round state from the latest snapshot. boardData holds the dealer id in its first
	 * four bytes, followed by one byte per board card. Each player's avatarData holds the bet in
	 * bytes 0 to 3, a playing flag at 4, a dealer flag at 9 and two card bytes at 10 and 11.
	 */
	@Override
	public synchronized void onParseData(boolean created) {
		super.parseDataS();
		// Replaced rather than cleared so each seat gets exactly one entry in playerList order.
		playerBets = new Vector();
		//Reset dealed card
		lastDealtCount = 0;
		totalDealtCount = 0;
		boardCardIndex = 0;
		boardCardValues.clear();
		//BoardCard
		if(boardData != null){
			dealerId = GameUtils.byteToInt(boardData);
			// Bytes after the four dealer-id bytes are board cards, each counted in
			// totalDealtCount.
			int size = boardData.length - 4;
			for(int i = 0; i< size; i++){
				PlayingCard tempCard = new PlayingCard(boardData[i + 4]);
				tempCard.setScale(0.7F);
				boardCardValues.add(tempCard.getValue());
				totalDealtCount++;
			}
		}
		//Player List information
		int size = playerList.size();
		int tempBet = 0;
		potAmount = 0;
		for(int i = 0; i < size; i++){
			BetPlayerView player = (BetPlayerView)playerList.elementAt(i);
			if(player.avatarData.length > 0){
				tempBet = GameUtils.byteToInt(player.avatarData,0);
				potAmount += tempBet;
				//Dealer
				if(player.avatarData[9] == 1){
					dealerId = player.playerId;
				}
				//Card
				int tempCardValue[] = new int[2];
				for(int j = 0; j < 2; j++){
					tempCardValue[j] = player.avatarData[j + 10];
					// Each seat with data adds two cards, so three seated players and a three-card
					// board give totalDealtCount 9.
					totalDealtCount++;
				}
				
				// Flag 0 at byte 4 marks a player who has done upBo, which shows the matching
				// icon.
				if(player.avatarData != null && player.avatarData.length > 8 && player.avatarData[4] == 0){
					player.setUpBoIconVisible(true);
				}else{
					player.setUpBoIconVisible(false);
				}
				player.setCurrentBet(tempBet);
				player.updateCurrentBetLabel();
				player.saveCardValues(tempCardValue);
			}else{
				// -1 keeps the index aligned for an empty seat; code that sums or compares bets
				// treats it as a normal Integer.
				tempBet = -1;
			}
			playerBets.addElement(tempBet);
		}
		dealerSeatIndex = getGamePlayerIndexById(dealerId);
		if(dealerSeatIndex == -1){
			dealerSeatIndex = 0;
		}
	}
	
	/**
	 * Starts a round: clears old cards, animates two cards per player from the dealer seat, then
	 * moves the bets parsed earlier onto the pot.
	 */
	@Override
	public synchronized void onStartPlay() {
		super.onStartPlay();
		removePlayerRemainCard();
		cleanupBoardCard();
		cardLayer.removeAllChildren(true);
		lastDealtCount = 0;
		//Effect deal card, similar as create board
		handleDealCardAtBeginRound();
		handleMovePlayerBetToBoard();
		int size = playerList.size();
		chipBoard.setVisible(true);
		for(int i = 0; i < size; i++){
			BetPlayerView player = (BetPlayerView)playerList.get(i);
			player.showChipPlayer(true);
			// Guarded because playerBets can be shorter than playerList if a player joined after
			// the last parse.
			if(i < playerBets.size()){
				player.setCurrentBet((Integer)playerBets.get(i));
				player.updateCurrentBetLabel();
			}
			player.setUpBoIconVisible(false);
		}
	}
	
	@Override
	public synchronized void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
		chipBoard.setVisible(false);
	}
	
	/**
	 * Acts only in the playing state (boardState 1), on the local player's own turn (index 0), on
	 * their own board, and when no request is pending.
	 */
	public void onClickUpBo(Object optional){
		if(boardState == 1 && currentPlayerIndex == 0 && viewingBoardId == -1 && !waitingForPlaying){
			betSlider.setVisible(false);
			betAmountLabel.setVisible(false);
			upBo();
		}
	}
	
	/**
	 * Sets the waiting state before sending so that repeated clicks or a timeout during the round
	 * trip cannot send a second request.
	 */
	private void upBo(){
		if(!waitingForPlaying){
			changeWaitingState(true);
			GameController.connection.sendTurnPos(2, new byte[0], reconnectTimer);
		}
	}
	
	/**
	 * With canRaise the slider value is sent. Otherwise the call amount is the table's highest bet
	 * minus the local bet; with 300 and 100 it sends 200.
	 */
	public void onClickTo(Object optional){
		if(viewingBoardId == -1 && currentPlayerIndex == 0 && boardState == 1){
			betSlider.setVisible(false);
			betAmountLabel.setVisible(false);
			if(!waitingForPlaying){
				changeWaitingState(true);
				if(canRaise){
					int betRaise = (int)betSlider.getValue();
					GameController.connection.sendTurnPos(1, GameUtils.toByte(betRaise), reconnectTimer);
				}else{
					int betDeal = getPlayerMaxBet() - ((Integer)playerBets.elementAt(0)).intValue();
					GameController.connection.sendTurnPos(1, GameUtils.toByte(betDeal), reconnectTimer);
				}
			}
		}
	}
	
	public void onClickChat(Object optional){
		showMessageInput(0,EncodedStrings.chatLabel + ":",1,40,true);
	}
	
	/**
	 * Clears the previous round's cards in addition to the base ready handling.
	 */
	@Override
	public void onClickReady(Object optional){
		super.onClickReady(optional);
		removePlayerRemainCard();
		cleanupBoardCard();
	}
	
	
	/**
	 * The command is a bit mask: bit 1 is a bet, bit 2 is upBo, and bit 0x40 carries new board
	 * cards after the other fields. Both a bet and board cards can arrive in one message.
	 */
	@Override
	public void onOpponentTurnPos(int playerId, int command, byte[] data, int timeStamp) {
		if(data != null){
			reconnectTimer = timeStamp;
			// A reply to the local player's own action ends the waiting state set when it was
			// sent.
			if(playerId == GameController.userData.userId){
				changeWaitingState(false);
			}
			if((command & 1) > 0){
				handleOpponentToAndFlow(playerId,command,data);
			}else if((command & 2) > 0){
				handleUpturnOpponentCard(playerId,command,data);
			}
			if((command & 0x40) > 0){
				handleDealCardForBoard(command,data);
			}
			// The receipt is confirmed only when the turn has passed to the local player and no
			// request is pending.
			if(currentPlayerIndex == 0 && viewingBoardId == -1 && !waitingForPlaying){
				GameController.connection.sendTurnPosReceivedConfirm(timeStamp);
			}
		}
	}
	
	/**
	 * data starts with the bet amount (bytes 0 to 3), then the next player id (bytes 4 to 7),
	 * where -1 means no one acts next. Bit 0x20 selects the call label rather than the raise
	 * label, bit 0x08 swaps either label for the flagged label, and bit 0x10 turns off raising for
	 * the next player.
	 */
	private void handleOpponentToAndFlow(int playerId,int command,byte[] data){
		int betAmount = GameUtils.byteToInt(data);
		potAmount += betAmount;
		BetPlayerView player = (BetPlayerView)getGamePlayerById(playerId);
		// Animates the chips and names this board as the target of the decoded callback name.
		player.moveBet(betAmount,false,this,StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		int index = getGamePlayerIndexById(playerId);
		int oldBet = (Integer)playerBets.elementAt(index);
		// The stored value is the running total, so bets of 100 then 200 leave 300 for that seat.
		playerBets.setElementAt(betAmount + oldBet,index);
		player.setCurrentBet(oldBet + betAmount);
		player.updateCurrentBetLabel();
		if((command & 0x20) == 0){
			addBoardMessage(playerId,((command & 8) == 0 ? "Tố" : EncodedStrings.flaggedBetLabel) + ": " + 
					betAmount + GameUtils.getTypeMoney());
		}else{
			addBoardMessage(playerId,((command & 8) == 0 ? EncodedStrings.callLabel : EncodedStrings.flaggedBetLabel) + ": " + betAmount + GameUtils.getTypeMoney());
		}
		//Set Deal mode
		if( (command & 0x10) > 0){
			canRaise = false;
		}else{
			canRaise = true;
		}
		//Set Player Info 
		int nextP = GameUtils.byteToInt(data,4);
		if(nextP == -1){
			changeWaitingState(true);
		}else{
			setCurrentPlay(nextP);
			showTimerAndBetSlider(null);
		}
	}
	
	/**
	 * Card bytes begin after the four-byte next-player field, or after eight bytes when a bet is
	 * also packed in (bit 1). Only the newly added cards are animated, and each goes to its own
	 * slot among the five center positions.
	 */
	private synchronized void handleDealCardForBoard(int command,byte[] data){
		int dataIndex = 4;
		if((command & 1) > 0){
			dataIndex = 8;
		}
		int size = data.length - dataIndex;
		for(int i = 0; i < size; i++){
			boardCardValues.addElement((int)data[dataIndex + i]);
			totalDealtCount++;
		}
		//Effect deal card
		int dealCount = totalDealtCount - lastDealtCount;
		Vector boardPos = CardUtils.getCenterBoardCardPos(5,20);
		Vector dealPositions = new Vector();
		for(int i = boardCardValues.size() - dealCount; i < boardCardValues.size(); i++){
			// Skips indices that fall outside the five center slots.
			if(i >= 0 && i < boardPos.size())
				dealPositions.add((CGPoint)boardPos.elementAt(i));
		}
		// Blocks input until the deal-finish callback calls changeWaitingState(false).
		setDealCardsStatus();
		cardDealer.setVisible(true);
		cardDealer.dealCardForBoard(this,lastDealtCount,totalDealtCount,dealCount * 0.2F,dealPositions);
		// Advanced at once, before the animation ends, so the next deal counts from here.
		lastDealtCount = totalDealtCount;//Vitual dealing
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNJAAcCS8HC10M"));
	}
	
	/**
	 * Errors during the finish callback are swallowed so an animation callback cannot stop the
	 * scene.
	 */
	public void onDealMoreFinsh(Object obj){
		try {
			changeWaitingState(false);
		} catch (Exception e) {}
	}
	
	/**
	 * data holds only the next player id (bytes 0 to 3). Setting avatarData[4] to 0 removes this
	 * seat from getPlayerMaxBet. The seat's cards are turned face up and the raise rule is read
	 * from bit 0x10 as for a bet.
	 */
	private void handleUpturnOpponentCard(int playerId,int command,byte[] data){
		int index = getGamePlayerIndexById(playerId);
		addBoardMessage(playerId,EncodedStrings.upBoLabel);
		BetPlayerView player = (BetPlayerView)playerList.elementAt(index);
		player.avatarData[4] = 0;
		Vector cards = getGamePlayerById(playerId).getCardList();
		SoundManager.playSound(17);
		for(int i = 0; i < cards.size(); i++){
			((PlayingCard)cards.elementAt(i)).upturn();
		}
		//Set Deal mode
		if( (command & 0x10) > 0){
			canRaise = false;
		}else{
			canRaise = true;
		}
		player.setUpBoIconVisible(true);
		//Set Player Info 
		int nextPlay = GameUtils.byteToInt(data);
		if(nextPlay == -1){
			changeWaitingState(true);
		}else{
			setCurrentPlay(nextPlay);
			showTimerAndBetSlider(null);
		}
	}
	
	/**
	 * Built hidden at the origin; it is shown once the pot has chips.
	 */
	public void renderChipBoard(){
		chipBoard = new ChipDisplay(chipBoardSize);
		chipBoard.setPosition(0, 0);
		addChild(chipBoard);
		chipBoard.setVisible(false);
	}
	
	/**
	 * Highlights the acting player's timer and sets up the controls only when the local player is
	 * the one acting on their own board. The slider runs from the call amount to currentBet times
	 * ten above it. With a max bet of 300, an own bet of 100 and currentBet 50, the range is 200
	 * to 700.
	 */
	private void showTimerAndBetSlider(Object optional){
		showTimeLineFor(((PlayerView)playerList.elementAt(currentPlayerIndex)).playerId);
		if(viewingBoardId == -1){
			if(currentPlayerIndex == 0){
				int minVal = getPlayerMaxBet() - ( (Integer)playerBets.elementAt(0) ).intValue();
				// A local bet above the current maximum would give a negative call, so it is
				// clamped to 0.
				if(minVal < 0) minVal = 0;
				int maxVal = currentBet * 10 + minVal;
				upBoButton.setVisible(true);
				waitingLabel.setVisible(false);
				if(canRaise){
					betSlider.setVisible(true);
					raiseButton.setVisible(true);
					betSlider.setRange(minVal,maxVal);
					betSlider.resetSlider();
					callButton.setVisible(false);
					betAmountLabel.setVisible(false);
				}else{
					raiseButton.setVisible(false);
					betSlider.setVisible(false);
					callButton.setVisible(true);
					// Old labels are removed first so the amount is not drawn twice.
					betAmountLabel.removeAllChildren(true);
					CCLabel labelStatus = CCLabel.makeLabel(String.valueOf(minVal) + GameUtils.getTypeMoney(),StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),14.0F);
					labelStatus.setColor(ccColor3B.ccc3(0,0,0));
					labelStatus.setAnchorPoint(CGPoint.ccp(0.5f,0.0F));
					labelStatus.setPosition(CGPoint.ccp(betAmountLabel.getContentSize().width * GameController.screenScale / 2f,18.0F));
					betAmountLabel.addChild(labelStatus);
					betAmountLabel.setVisible(true);
				}
			}else{
				//Hide all player menu
				invisibleAllTaskbar();
			}
		}else{//Audience mode
			//Hide all player menu
			invisibleAllTaskbar();
		}
	}
	
	/**
	 * Removes the leaving seat's bet entry, keeping playerBets aligned with playerList. The id of
	 * the seat acting now is recorded before the base handler runs, so the turn can be found again
	 * by id afterwards. data carries the next turn's player id, used when the acting player is the
	 * one who left.
	 */
	@Override
	public void onOpponentExitBoard(int playerId,int endGame,byte[] data) {
		int index = getGamePlayerIndexById(playerId);
		if(index < playerBets.size()){
			playerBets.removeElementAt(index);
		}
		int playerId_Que = -1;
		if(boardState == 1 && currentPlayerIndex >= 0){
			playerId_Que = ((PlayerView)playerList.elementAt(currentPlayerIndex)).playerId;
		}
		super.onOpponentExitBoard(playerId, endGame, data);
		if(boardState == 1){
			int nextTurn = GameUtils.byteToInt(data);
			boolean actingPlayerLeft = playerId == playerId_Que;
			if(actingPlayerLeft){
				playerId_Que = nextTurn;
			}
			currentPlayerIndex = getGamePlayerIndexById(playerId_Que);
			if(actingPlayerLeft && currentPlayerIndex == 0 && viewingBoardId == -1 &&
					!waitingForPlaying){
				GameController.connection.sendTurnPosReceivedConfirm(reconnectTimer);
			}else{
				// -1 means no one acts next, so the local player is put into waiting.
				if(nextTurn == -1){
					currentPlayerIndex = -1;
					changeWaitingState(true);
				}
			}
		}
	}
	
	/**
	 * Called after a chip move animation and draws the pot from potAmount, which already includes
	 * the moved bet.
	 */
	public void onMoveBetFinish(Object obj,Object optional){
		try {
			chipBoard.setVisible(true);
			chipBoard.renderChipAndUpdateScore(potAmount);
		} catch (Exception e) {}
		
	}
	
	/**
	 * Shows the turn controls only once the opening deal animation has ended.
	 */
	public void onDealFinish(Object optional){
		try {
			showTimerAndBetSlider(null);
		} catch (Exception e) {}
	}
	
	/**
	 * Every seat uses BetPlayerView, which the casts elsewhere in this class rely on.
	 */
	@Override
	public PlayerView initPlayer(int playerId,String playerName,byte clientType,byte port,long gold,int avatarId,byte i,boolean host) {
		PlayerView player = new BetPlayerView(playerId,playerName,clientType,port,gold,avatarId,i,host);
		return player;
	}
	
	/**
	 * Running out of time performs upBo for the local player.
	 */
	@Override
	public void doWhenTimeOut(){
		upBo();
	}
	
	private void resetDealIndex(){
		lastDealtCount = 0;
		totalDealtCount = 0;
	}
	
	/**
	 * Enters waiting state so that no bet can be sent while board cards are being dealt.
	 */
	private void setDealCardsStatus(){
		changeWaitingState(true);
	}

	/**
	 * Resets cards, counters, pot and dealer before the base exit, so a reused singleton starts
	 * empty.
	 */
	@Override
	public synchronized void onExit() {
		boardCardValues.clear();
		cleanupBoardCard();
		cardLayer.removeAllChildren(true);
		cleanupAllPlayerView();
		resetDealIndex();
		potAmount = 0;
		chipBoard.updateScore(0);
		cardDealer.clearUpCardDealer();
		invisibleMenu();
		super.onExit();
	}

	/**
	 * Raising is allowed again by default for the next round.
	 */
	@Override
	public synchronized void onResetBoard() {
		super.resetBoardS();
		canRaise = true;
		cardDealer.clearUpCardDealer();
		boardCardValues.clear();
		cleanupBoardCard();
		cardLayer.removeAllChildren(true);
	}

	/**
	 * Returns bets, reveals cards and names each hand from avatarData[0] (0 to 8, -1 for none).
	 * endGameData holds five winning card values, and each player or board card that matches one
	 * gets status bit 0x80 and a shading overlay. Per-player values and dealer icons are reset
	 * after the base end-game handling.
	 */
	@Override
	public synchronized void onEndGame() {
		resetDealIndex();
		potAmount = 0;
		handleGetBetsBack();
		int size = playerList.size();
		for(int i = 0; i < size; i++){
			BetPlayerView player = (BetPlayerView)playerList.elementAt(i);
			if(player.avatarData != null && player.avatarData.length > 0){
				// The local player's own cards are already face up, so they are not rebuilt unless
				// the viewer is only watching.
				if(!(i == 0 && viewingBoardId == -1)){
					openCardAtEndGame(player);
				}
				byte cardResult = player.avatarData[0];
				if(cardResult != -1){
					addBoardMessage(player,showTypeCards(cardResult));
					//Hightlight
					Vector cards = player.getCardList();
					if(cards != null && cards.size() == 2){
						// Highlighting requires a full five-card result and all five board
						// sprites, otherwise indices could miss.
						if(endGameData != null && endGameData.length == 5 && boardCardSprites.size() == 5){
							for(int j = 0; j < 2; j++){
								PlayingCard card = (PlayingCard)cards.elementAt(j);
								for(int t = 0; t < 5; t++){
									if(card.getValue() == endGameData[t]){
										card.status |= 0x80;
									}
								}
							}
						}
					}
				}
				renderCardOverlay(player);
			}
		}
		if(endGameData != null && endGameData.length == 5 && boardCardSprites.size() == 5){
			for(int i = 0; i < 5; i++){
				PlayingCard card = (PlayingCard)boardCardSprites.elementAt(i);
				for(int j = 0; j < 5; j++){
					if(card.getValue() == endGameData[j]){
						card.status |= 0x80;
						card.addOverLayerOpacity();
					}
				}
			}
		}
		super.onEndGame();
		cardDealer.clearUpCardDealer();
		cardDealer.setVisible(false);
		boardCardValues.clear();
		for(int i = 0; i < playerList.size(); i++){
			BetPlayerView player = (BetPlayerView)playerList.get(i);
			player.resetPlayerValue();
			player.updateCurrentBetLabel();
			player.setDealerIconVisible(false);
		}
		invisibleAllTaskbar();
	}
	
	/**
	 * Adds a -1 entry so the new seat keeps its index in playerBets.
	 */
	@Override
	public void onNewOpponentJoin(PlayerView player, byte[] data) {
		super.onNewOpponentJoin(player, data);
		playerBets.addElement(-1);
	}

	@Override
	public void onOpponentReady(int playerId) {
		super.onOpponentReady(playerId);
		resetDealIndex();
	}

	/**
	 * Uses altGold instead of gold while GameController.paused is set.
	 */
	@Override
	public void addHostPlayerToList() {
		long gold = (GameController.paused ? GameController.userData.altGold : GameController.userData.gold);
		BetPlayerView host = new BetPlayerView(
				GameController.userData.userId,
				GameController.userData.userName, 
				GameController.userData.clientType,
				(byte)GameController.userData.port,
				gold, 
				GameController.userData.avatarId,
				(byte)1,
				true);
		playerList.addElement(host);
		host.renderPlayer(this, playerTag, playerZOrder);
	}

	/**
	 * Creates the upBo, raise and call menu items, the chat button and the bet amount sprite. All
	 * start hidden until a turn or board info shows them.
	 */
	public void renderPlayMenu(){
		
		upBoButton = MenuItemFactory.createMenuItemLable(EncodedStrings.upBoLabel, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14 , this , StringEncryptor.getInstance().decode("CA8uCQsCAjoeLgY=")  , 200.0F, 20.0F);
		raiseButton = MenuItemFactory.createMenuItemLable("Tố", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14 , this , StringEncryptor.getInstance().decode("CA8uCQsCAjsB")  , 435.0F, 20.0F);
		callButton = MenuItemFactory.createMenuItemLable(EncodedStrings.callLabel, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14 , this , StringEncryptor.getInstance().decode("CA8uCQsCAjsB")  , 358.0F, 20.0F);
		chatButton = new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP") , 1);
		chatButton.setTouchMargin(8.0F,1.0F);
		chatButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		// Scales the width by uiScaleY / uiScaleX, which cancels the uneven UI scale so the button
		// is not stretched.
		chatButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chatButton.setPosition(CGPoint.ccp(30.0F,3.0F));
		chatButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
		waitingMenu = CCMenu.menu(upBoButton,callButton,raiseButton);
		waitingMenu.setPosition(CGPoint.make(0.0F, 0.0F));
		invisibleMenu();
		addChild(chatButton);
		chatButton.setVisible(false);
		addChild(waitingMenu,menuZOrder,menuTag);
		//betAmountLabel		
		betAmountLabel = CCSprite.sprite(StringEncryptor.getInstance().decode("DwgDET0RBh9AHAcJ"));
		betAmountLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		betAmountLabel.setPosition(CGPoint.ccp(320.0F, 20.0F));
		betAmountLabel.setVisible(false);
		addChild(betAmountLabel);
	}
	
	/**
	 * Deals two cards to each player starting from the dealer seat, taking 0.2 seconds per player.
	 * The finish listener then shows the turn controls.
	 */
	private void handleDealCardAtBeginRound(){
		cardDealer.setVisible(true);
		Vector playerWillDeal = reoderAndGetTargetPlayers();
		totalDealtCount = playerWillDeal.size() * 2;
		cardDealer.init(playerWillDeal,19, chipBoardPos);
		cardDealer.deal(playerWillDeal,lastDealtCount,totalDealtCount,playerWillDeal.size() * 0.2F,getInitCardPosition(playerWillDeal),true);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNLwYABRoG"));
		lastDealtCount = totalDealtCount;
	}
	
	/**
	 * Interleaves the per-player card slots in deal order: every player's first card, then every
	 * player's second. Players A and B give A1, B1, A2, B2. The number of rounds comes from the
	 * first player's slot count, so the list must not be empty.
	 */
	private Vector getInitCardPosition(Vector list){
		Vector tempResult = new Vector();
		for(int i = 0; i < list.size(); i++){
			PlayerView pv = (PlayerView)list.elementAt(i);
			tempResult.add(CardUtils.getCardDealPosForPockerPlayer(pv,pv.getCardValues().size(),28));
		}
		Vector result = new Vector();
		for(int i = 0; i < ((Vector)tempResult.elementAt(0)).size(); i++){
			for(int j = 0; j < tempResult.size(); j++){
				Vector posList = (Vector)tempResult.elementAt(j);
				result.add((CGPoint)posList.elementAt(i));
			}
		}
		return result;
	}
	
	/**
	 * Sends chips back to seats whose avatarIndex is 2. The amount is the stored bet plus the
	 * seat's timeStamp, and only positive totals are moved. Any error is swallowed so end-game
	 * handling continues.
	 */
	private void handleGetBetsBack(){
		try {
			for(int i = 0; i < playerList.size(); i++){
				BetPlayerView player = (BetPlayerView)playerList.get(i);
				if(player.avatarIndex == 2){
					float total = ((Integer)playerBets.get(i)).intValue() + player.timeStamp;
					if(total > 0)
					player.moveBetBack((int)total,false);
				}
			}
			chipBoard.setVisible(false);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Moves each player's parsed bet (avatarData bytes 0 to 3) toward the pot with the same
	 * callback used for single bets.
	 */
	private void handleMovePlayerBetToBoard(){
		for(int i = 0; i < playerList.size(); i++){
			BetPlayerView player = (BetPlayerView)playerList.get(i);
			player.moveBet(GameUtils.byteToInt(player.avatarData,0),false,this,StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		}
	}
	
	/**
	 * Delayed callback from openCardAtEndGame that clears the table, unless a new round
	 * (boardState 1) has started in the meantime.
	 */
	public synchronized void onRemoveCardEndGame(Object optional){
		try {
			if(boardState != 1){
				removePlayerRemainCard();
				cleanupBoardCard();
				cardLayer.removeAllChildren(true);
				int size = playerList.size();
				for(int i = 0; i < size; i++){
					BetPlayerView pv = (BetPlayerView)playerList.get(i);
					pv.setUpBoIconVisible(false);
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void removePlayerRemainCard(){
		for(int i = 0; i < playerList.size(); i++){
			BetPlayerView player = (BetPlayerView)playerList.get(i);
			player.removeAllCard(true);
		}
	}
	
	/**
	 * Card bytes 1 and 2 of avatarData hold the revealed cards. Clearing is scheduled for five
	 * seconds later so the results stay visible.
	 */
	private void openCardAtEndGame(BetPlayerView player){
		if(player.avatarData != null && player.avatarData.length > 0){
			Vector cards = PlayingCard.getCards(player.avatarData,1,2);
			int cardSize = cards.size();
			int cardValue[] = new int[cardSize];
			for(int j = 0; j < cardSize; j++){
				PlayingCard card = (PlayingCard)cards.elementAt(j);
				cardValue[j] = card.getValue();
			}
			player.saveCardValues(cardValue);
			player.renderCardListAt(CardUtils.getCardDealPosForPockerPlayer(player, player.getCardValues().size(), 28));
			makeDelayCallback(5.0F,StringEncryptor.getInstance().decode("CA8/AA8OHwotDRsKIEAAJg8FBw=="));
		}
	}
	
	/**
	 * Copies playerList and rotates it to start at the dealer seat, then updates the dealer icons.
	 */
	private Vector reoderAndGetTargetPlayers(){
		Vector result = new Vector();
		for(int i = 0; i < playerList.size(); i++){
			result.add((PlayerView)playerList.get(i));
		}
		if(dealerSeatIndex != 0){
			result = reOrderPlayerList(dealerSeatIndex,result);
		}
		updatePlayerListIconView(result);
		return result;
	}
	
	private void updatePlayerListIconView(Vector list){
		for(int i = 0; i < list.size(); i++){
			BetPlayerView player = (BetPlayerView)list.get(i);
			player.setDealerIconVisible(player.playerId == dealerId);
		}
	}
	
	private void renderCardOverlay(BetPlayerView player){
		Vector cards = player.getCardList();
		for(int j = 0; j < cards.size(); j++){
			PlayingCard card = (PlayingCard)cards.get(j);
			if( ( card.status & 0x80) == 128){
				card.addOverLayerOpacity();
			}
		}
	}
	
	/**
	 * Maps a hand type 0 to 8 to its label; any other value gives an empty string.
	 */
	private String showTypeCards(int type){
		String name = "";
		switch (type) {
		case 0:
			name = EncodedStrings.baiReoLabel;
			break;
		case 1:
			name = EncodedStrings.mauThauLabel;
			break;
		case 2:
			name = EncodedStrings.doiLabel;
			break;
		case 3:
			name = EncodedStrings.thuLabel;
			break;
		case 4:
			name = EncodedStrings.thungLabel;
			break;
		case 5:
			name = EncodedStrings.sanhLabel;
			break;
		case 6:
			name = EncodedStrings.cuLuLabel;
			break;
		case 7:
			name = EncodedStrings.tuQuyLabel;
			break;
		case 8:
			name = EncodedStrings.thungPhaLabel;
			break;
		}
		return name;
	}
	
	private void renderCardLayers(){
		cardLayer = CCLayer.node();
		addChild(cardLayer,50);
	}
	
	/**
	 * Called by the dealer for each board card. It fills the sprite with the next value from
	 * boardCardValues and adds it to cardLayer and boardCardSprites. After the fifth card the
	 * index wraps to 0 and forced dealing ends.
	 */
	@Override
	public synchronized void getCardFromDealer(final PlayingCard card){
		Integer value = (Integer)boardCardValues.get(boardCardIndex);
		boardCardIndex++;
		card.removeFromParentAndCleanup(true);
		card.updateValue(value);
		card.setScale(0.7F);
		card.renderView();
		cardLayer.addChild(card,boardCardIndex);
		boardCardSprites.add(card);
		if(boardCardIndex == 5){
			boardCardIndex = 0;
			forceDealing = false;
		}
	}
	
	/**
	 * A forced deal starts by clearing the board sprites once, so the five cards are redrawn from
	 * slot 0.
	 */
	public void getForceCardFromDealer(final PlayingCard card){
		if(!forceDealing){
			forceDealing = true;
			//Clean up
			cleanupBoardCard();
			boardCardIndex = 0;
		}
		getCardFromDealer(card);
	}
	
	/**
	 * Places all known board cards at once, with no animation, at the five center slots, as used
	 * when rebuilding a game in progress.
	 */
	private synchronized void renderBoardCardOnBoardInfo(){
		Vector positions = CardUtils.getCenterBoardCardPos(5,20);
		boardCardIndex = 0;
		Integer value;
		CGPoint dealPoint;
		for(int i = 0; i < boardCardValues.size(); i++){
			value = (Integer)boardCardValues.get(boardCardIndex);
			PlayingCard tempCard = new PlayingCard(value.intValue());
			tempCard.renderView();
			dealPoint = (CGPoint)positions.get(i);
			tempCard.setPosition(dealPoint);
			cardLayer.addChild(tempCard,boardCardIndex);
			boardCardSprites.add(tempCard);
			boardCardIndex++;
		}
	}
	
	/**
	 * Removes each board sprite from its parent before the list is cleared, so none stay on
	 * screen.
	 */
	private synchronized void cleanupBoardCard(){
		PlayingCard card;
		for(int it = 0; it < boardCardSprites.size(); it++){
			card = (PlayingCard)boardCardSprites.elementAt(it);
			card.removeFromParentAndCleanup(true);
		}
		boardCardSprites.clear();
	}
	
	/**
	 * Hides the pot and dealer and clears the board and each player's end-game view.
	 */
	public synchronized void cleanupBoardOnStartPlay(){
		chipBoard.setVisible(false);
		cardLayer.removeAllChildren(true);
		cardDealer.clearUpCardDealer();
		cardDealer.setVisible(false);
		cleanupBoardCard();
		for(int i = 0; i < playerList.size(); i++){
			((BetPlayerView)playerList.get(i)).cleanupPlayerViewEndgame();
		}
	}
	
	public void renderBetSlider(){
		betSlider = new Slider();
		betSlider.init();
		betSlider.setPosition(404, 36);
		betSlider.setVisible(false);
		addChild(betSlider,100);
	}
	
	public void renderCardDealer(){
		cardDealer = new CardDealer();
		addChild(cardDealer,10);
		cardDealer.setVisible(false);
	}
	
	/**
	 * For the local player's own board, states 0 and 2 reset the deal count and the chat button
	 * stays visible. In state 1 the pot, bet labels and turn controls are restored from parsed
	 * data.
	 */
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		if(viewingBoardId != -1){
			if(boardState == 1){
				buildCurrentGameState();
				chatButton.setVisible(false);
			}
		}else{
			if(boardState == 0 || boardState == 2){
				totalDealtCount = 0;
			}
			if(boardState == 1){
				buildCurrentGameState();
			}
			chatButton.setVisible(true);
			chipBoard.setVisible(false);
		}
		if(boardState == 1){
			chipBoard.renderChipAndUpdateScore(potAmount);
			for(PlayerView pv : (Vector<PlayerView>)playerList){
				((BetPlayerView)pv).updateCurrentBetLabel();
			}
			showTimerAndBetSlider(null);
		}else{
			invisibleAllTaskbar();
		}
	}
	
	/**
	 * Rebuilds an in-progress round without animation. It lays out each player's cards and the
	 * known board cards, then marks all totalDealtCount cards as already dealt, so later board
	 * deals animate only new cards.
	 */
	private void buildCurrentGameState(){
		//Create card dealing for every single player
		if(boardState == 1){
			Vector playerWillDeal = reoderAndGetTargetPlayers();
			for(int i = 0;i < playerWillDeal.size(); i++){
				BetPlayerView pv = (BetPlayerView)playerWillDeal.elementAt(i);
				pv.renderCardListAt(CardUtils.getCardDealPosForPockerPlayer(pv,pv.getCardValues().size(),28));
			}
			//Handle stated board card
			renderBoardCardOnBoardInfo();
			cardDealer.setVisible(true);
			if(potAmount != 0){
				chipBoard.setVisible(true);
				chipBoard.renderChipAndUpdateScore(potAmount);
			}else{
				chipBoard.setVisible(false);
			}
			// Called with a fresh rotation, which repeats the dealer icon update.
			cardDealer.init(reoderAndGetTargetPlayers(),19, chipBoardPos);
			cardDealer.setVitualDealingStatus(0,totalDealtCount);
			lastDealtCount = totalDealtCount;
		}
	}
	
	/**
	 * Same id as the gameId the constructor assigns.
	 */
	@Override
	public int getBoardGameId() {
		return 17;
	}
}
