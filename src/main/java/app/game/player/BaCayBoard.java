/*
 * Runs one card-game table screen. The singleton constructor builds the bet slider, card dealer,
 * action menu, card layer and pot label once. Server callbacks for board info, start of play,
 * opponent turns, joins, exits and end of game then update a per-seat bet list, the dealer id, a
 * pot total and a round state. The round state decides which controls updateMenuContent shows.
 * betAmounts is indexed in step with playerList, so every seat added or removed must be mirrored
 * in both. The local player opens cards by buttons or by dragging, counted by openedCardCount from
 * 0 to 2, and then sees a score modulo 10.
 */
package app.game.player;


import app.game.view.CardDealer;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.BoardScreen;
import app.game.view.ChipMover;
import app.game.view.PlayerView;
import view.PlayingCard;
import app.game.view.ScoreLabel;
import app.game.view.SoundManager;

import app.ui.ShrinkButton;
import app.ui.Slider;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.types.CGPoint;

import utils.CardUtils;
import utils.MenuItemFactory;
import utils.SpriteUtils;

public class BaCayBoard  extends BoardScreen {
	/**
	 * Single shared board, created lazily by getInstance and dropped by clearInstance.
	 */
	private static BaCayBoard instance;

	/**
	 * Bet per seat in playerList order; -1 marks a seat with no bet, such as a new joiner or a
	 * seat with empty avatarData.
	 */
	private Vector betAmounts;
	private PlayingCard selectedCard;
	private ShrinkButton chatButton;
	public CCLayer cardLayer;
	
	private int dealerId;
	/**
	 * Sum of non-dealer bets. onOpponentTurnPos keeps it current by swapping a seat's old bet for
	 * its new one.
	 */
	private int potTotal;
	
	private CCMenuItemLabel betItem;
	
	/**
	 * Phase read by updateMenuContent: 0 and 1 show betting, 2 shows the card buttons, 3 shows
	 * nothing, and any other value shows only the open button.
	 */
	private int roundState;
	
	ScoreLabel sumBetLabel;
	private CCMenuItemLabel openCardItem;
	private CCMenuItemLabel turnCardItem;
	
	protected Slider betSlider;
	private boolean betSliderShowing = false;
	private boolean canDragCard = false;
	
	protected CardDealer cardDealer;
	/**
	 * Count of the local player's cards opened so far; at 2 the touch handlers return early.
	 */
	private int openedCardCount = 0;
	
	/**
	 * Position of the first deal target of the first receiving seat; drag moves are pinned to its
	 * y and capped in x relative to it.
	 */
	private CGPoint cardStartPos = CGPoint.zero();
	
	// singleton
	public BaCayBoard() {
		gameId = 7;
		setIsTouchEnabled(true);
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		renderCardLayers();
		renderSumbet();
		// Reads the slider and all three menu items, so it must run after the render calls above
		// have created them.
		invisibleAllTaskbar();
	}
	
	/**
	 * Keeps seats whose avatarData is non-null, longer than 4 bytes, and whose avatarIndex is 2;
	 * only these are dealt cards.
	 */
	private Vector getCanReceiveCardPlayers() {
		Vector players = new Vector();
		for(int i=0; i<playerList.size(); i++) {
			PlayerView player = (PlayerView)playerList.get(i);
			byte b[] =player.avatarData;
			if ( b != null && b.length > 4) {
				if ( player.avatarIndex == 2) {
					players.add((PlayerView)playerList.get(i));
				}
			}
		}
		return players;
	}
	
	/**
	 * value/4 gives a rank index; index 12 scores 2, 11 scores 1, and every other index adds 3.
	 * E.g. value 20 gives index 5 and 8 points; value 45 gives index 11 and 1 point.
	 */
	private int getCardPoint(byte value) {
		int point =  (byte) (value/4);
		if (point == 12) {
			point = 2;
		} else if (point == 11) {
			point = 1;
		} else {
			point += 3;
		}
		return point;
	}
	
	
	/**
	 * Interleaves each seat's targets round-robin by card slot. With seats A and B holding 3 cards
	 * each, the result is A0,B0,A1,B1,A2,B2, one card per seat per pass. The slot count comes from
	 * the first seat's list.
	 */
	private Vector getInitCardPosition(Vector v) {
		Vector pList = new Vector();
		for(int i=0; i< v.size(); i++) {
			PlayerView player = (PlayerView)v.get(i);
			Vector p = CardUtils.getCardDealPosForBaCayPlayer(player, player.getCardValues().size(), 28);
			if(i ==0 ) {
				cardStartPos = (CGPoint)p.firstElement();
			}
			pList.add(p);
		}
		
		Vector retV= new Vector();
		for(int i=0; i< ((Vector)pList.get(0)).size(); i++) {
			for(int j=0; j< pList.size(); j++) {
				retV.add((CGPoint)((Vector)pList.get(j)).get(i));
			}
		}
		return retV;

	}
	
	public static BaCayBoard getInstance() {
		if (instance == null) {
			instance = new BaCayBoard();
		}
		return instance;
	}
	public static void clearInstance() {
		instance = null;
	}
	
	/**
	 * Restarts the deal animation for the receiving seats from a 36-card deck. It passes three
	 * cards per seat and the interleaved targets. The finish listener is attached by method name
	 * after the deal starts.
	 */
	private void handleDealCardAtBeginRound() {
		if(viewingBoardId == -1) {
			if (!isIamWaitingForPlaying()) {
				showTimeLineFor(getMyseft().playerId);
			}
		}
		
		cardDealer.setVisible(true);
		Vector v = getCanReceiveCardPlayers();
		cardDealer.setMustDeal(true);
		PlayerCardView dealerView =(PlayerCardView)this.getGamePlayerById(dealerId);
		CGPoint p = dealerView.getAvatarPos();
		// The deal origin is 56 units left of the dealer's avatar.
		p.x += -56;
		
		cardDealer.setCardDeckType(2);
		cardDealer.init(v,36, p);
		cardDealer.setScaleAllCard(1.0f);
		cardDealer.deal(v, 0, v.size()*3,v.size()*0.4f, getInitCardPosition(v),true);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNLwYABRoG"));
	}
	
	/**
	 * Settles chips for each non-dealer seat with avatarIndex 2. winOrderState 1 sends the bet
	 * from the dealer to the player, 0 sends it from the player to the dealer, and any other value
	 * just clears the seat's chips. A seat past the end of betAmounts moves 0.
	 */
	private void handleGetBetsBack() {
		PlayerCardView dealerView =(PlayerCardView)this.getGamePlayerById(dealerId);

		for(int i=0; i<playerList.size(); i++ ) {
			PlayerCardView p = (PlayerCardView)playerList.get(i);
			if (p.avatarIndex == 2) {
				float totalBet = 0;
				if (i < betAmounts.size()) {
					totalBet = ((Integer)betAmounts.get(i)).intValue();
				}
				
				ChipMover chipP = p.getChipPlayer();
				CGPoint srcP = CGPoint.zero();
				// The source is where the chips were last sent, or the seat's chip position when
				// the mover has no target.
				if (!chipP.getToPos().isEmpty()) {
					srcP = (CGPoint)chipP.getToPos().firstElement();
				} else {
					srcP = p.getPlayerChipPos();
				}
				
				if(p.playerId != dealerId) {
					if (p.winOrderState == 1) {
						chipP.moveChip((int)totalBet, dealerView.getPlayerChipPos(), p.getPlayerChipPos(), 400, 1.0f, false);
					} else if (p.winOrderState == 0) {
						
						chipP.moveChip((int)totalBet, srcP, dealerView.getPlayerChipPos(), 400, 1.0f, false);
					} else {
						chipP.cleanupChipPlayer();
					}
				}				
			}
		}//End for

	}
	
	
	private void renderCardLayers() {
		cardLayer = CCLayer.node();
		this.addChild(cardLayer, 50);
	}

	
	/**
	 * Sums the points of the first three cards, takes the sum modulo 10 and treats 0 as 10. E.g.
	 * 8+1+2=11 gives 1. Scores 10, 1, 2 and 5 have their own texts; others read as the number plus
	 * a unit. The text appears on seat 0 and needs at least three cards.
	 */
	private void showScoreCards(Vector v) {
		int score = 0;
		String str = "";
		for(int i=0; i< 3; i++) {
			PlayingCard playingCard = (PlayingCard)v.elementAt(i);
			byte b = (byte)playingCard.getValue();
			score+= getCardPoint(b);
		}
		score %= 10;
		if (score == 0) {
			score = 10;
		}
		
		if (score == 10) {
			str = EncodedStrings.scoreTenText;
		} else if (score == 1) {
			str = EncodedStrings.scoreOneText;
		} else if (score == 2) {
			str = EncodedStrings.scoreTwoText;
		} else if (score == 5) {
			str = EncodedStrings.scoreFiveText;
		} else {
			str = String.valueOf(score) + " " +EncodedStrings.scoreUnitText;
		}
		this.addBoardMessage((PlayerView)playerList.elementAt(0), str);
		
	}
	
	/**
	 * Flips slider visibility. Each time it is shown, its range is reset to
	 * currentBet..5×currentBet.
	 */
	private void tongleBetSliderShow() {
		betSliderShowing = !betSliderShowing;
		if (betSliderShowing) {
			betSlider.setRange(this.currentBet, this.currentBet*5);
			betSlider.resetSlider();
			betSlider.setVisible(true);
		} else {
			betSlider.setVisible(false);
		}
	}
	
	@Override
	public void backToPreviousScreen() {
		// Leaving is ignored while a required deal is still animating.
		if(!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
			super.backToPreviousScreen();
		}
	}
	@Override
	public void onOpponentTurnPos(int playerId, int state, byte []data, int time) {
		if (data == null) {
			return;
		}
		
		if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
			cardDealer.forceDealAllCard(false, 3);
		} 
		
		reconnectTimer = time;
		
		if (state == 1) {
			int betAmount = GameUtils.byteToInt(data);
			int playerIndex =  getGamePlayerIndexById(playerId);
			// Swaps the seat's old bet for its new one in the pot. E.g. a pot of 300 with an old
			// bet of 100 and a new bet of 200 becomes 400.
			potTotal = potTotal - ((Integer)betAmounts.elementAt(playerIndex)).intValue() + betAmount;
			betAmounts.setElementAt(betAmount, playerIndex);
			PlayerCardView player = (PlayerCardView)this.getGamePlayerById(playerId);
			player.moveBet(betAmount, player.getPlayerChipPosOnBoard(),true,this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
			this.addBoardMessage(playerId, EncodedStrings.betMessagePrefix+": "+betAmount+ BoardScreen.getTypeMoney());
			
		}else {
			if (state == 2) {
				//Draw 3 cards
				PlayerCardView p = (PlayerCardView)this.getGamePlayerById(playerId);

				int []values = new int[3];
				for (int i=0; i< 3; i++) {
					PlayingCard pc = new PlayingCard(0);
					// Each byte splits into value = byte/4 and type = byte%4; e.g. 45 gives 11 and
					// 1.
					byte value =(byte) (data[i]/4);
					byte type =  (byte) (data[i]%4);
					pc.setCard(value,type,(byte)0);
					values[i]=pc.getValue();
				}
				p.saveCardValues(values);
				SoundManager.playSound(10);
				p.renderCardList();
			} else if (state ==8) {
				// deal cards at round start
				if (data.length == 3 && !isViewing()) {
					int []values = new int[3];
					for (int i=0; i< 3; i++) {
						values[i]= data[i];
					}
					this.getMyseft().saveCardValues(values);
				}
				roundState= 2;
				handleDealCardAtBeginRound();
			}
		}
	}

	@Override
	public PlayerCardView getMyseft() {
		// Seat 0 of playerList is the local player throughout this board.
		return (PlayerCardView)this.playerList.get(0);
	}
	
	/**
	 * Replays each non-dealer seat's chip move to the board; completions report to
	 * onMoveBetFinish.
	 */
	public void moveBetAtBeginRound() {
		for (int i=0; i< playerList.size(); i++) {
			PlayerCardView p = (PlayerCardView)playerList.get(i);

			if (p.avatarIndex == 2) {
				if (p.playerId != dealerId) {
					p.moveBet((Integer)betAmounts.get(i), p.getPlayerChipPosOnBoard(), true, this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
				}
			}
		}
	}

	@Override
	public void onParseData(boolean reset) {
		super.parseDataS();
		if (boardState == 1) {
			this.roundState = 0;
			this.currentPlayerIndex = -1;
			this.updateMenuContent();
		}
		
		if (boardData != null) {
			dealerId = GameUtils.byteToInt(boardData);
			roundState = boardData[4];
			this.updateMenuContent();
		}
		betAmounts = new Vector();
		potTotal =0;
		for(int i=0; i<playerList.size();i++) {
			PlayerCardView p = (PlayerCardView)playerList.elementAt(i);
			int betAmount = -1;
			if (p.avatarData.length >0) {
				betAmount = GameUtils.byteToInt(p.avatarData, 0);
				if (p.avatarData[4] == 1) {
					dealerId = p.playerId;
				} else {
					potTotal+= betAmount;
				}
				
				int []values = new int[3];
				for(int j=0; j<3; j++) {
					values[j] = p.avatarData[j+5];
				}
				p.saveCardValues(values);
				
			} else {
				// A seat with no data gets the value 100 in all three slots. If the local user is
				// waiting, the break at slot 0 leaves all three at zero.
				int []values = new int[3];
				for(int j=0; j<3; j++) {
					if (j ==0) {
						
						if (!this.isIamWaitingForPlaying()) {
							values[j] = 100;
						} else {
							break;
						}
					} else {
						values[j] = 100;
					}
				}
				p.saveCardValues(values);
			}
			betAmounts.addElement(betAmount);
		}
	}
	
	
	@Override
	public void onOpponentExitBoard(int playerId, int reason, byte []data) {
		int playerIndex =  getGamePlayerIndexById(playerId);
		if (playerIndex < betAmounts.size()) {
			betAmounts.removeElementAt(playerIndex);
		}
		super.onOpponentExitBoard(playerId, reason, data);
		dealerId  =GameUtils.byteToInt(data);
		for(int i=0; i<playerList.size(); i++) {
			PlayerCardView player =(PlayerCardView)playerList.get(i);
			player.setChuongIconVisible(dealerId == player.playerId);
		}
		if (boardState == 1) {
			int i=0;
			boolean found = false;
			for(i=0; i<playerList.size(); i++ ) {
				if (((PlayerCardView)playerList.elementAt(i)).playerId == dealerId) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				changeWaitingState(true);
			}
			
		}
	}

	@Override
	protected void invisibleAllTaskbar(){
		betSlider.setVisible(false);
		betItem.setVisible(false);
		openCardItem.setVisible(false);
		turnCardItem.setVisible(false);
		waitingLabel.setVisible(false);
	}

	@Override
	public void onNewOpponentJoin(PlayerView player, byte[] data) {
		super.onNewOpponentJoin(player, data);
		dealerId = GameUtils.byteToInt(data);
		for(int i=0; i<playerList.size(); i++) {
			PlayerCardView p =(PlayerCardView)playerList.get(i);
			p.setChuongIconVisible(dealerId == p.playerId);
		}
		this.betAmounts.addElement(-1);
	}
	
	public void onClickChat(Object o) {
		showMessageInput(0, EncodedStrings.chatPromptText+":", 1, 40, true);
	}

	/**
	 * Opens all local cards, moves to phase 3, hides the card buttons and sends state 2 with an
	 * empty payload. It does nothing while waiting or viewing.
	 */
	public void onClickTurnCard(Object o) {
		if (!waitingForPlaying)
		{
			if (!this.isViewing()) {
				this.getMyseft().openAllCard();
				openedCardCount = 2;
				roundState = 3;
				updateMenuContent();
				changeWaitingState(true);
				this.openCardItem.setVisible(false);
				this.turnCardItem.setVisible(false);
				GameController.connection.sendTurnPos(2, new byte[] {}, 2);
			}
		}
	}
	
	/**
	 * Opens the cards and shows the score locally only; nothing is sent.
	 */
	public void onClickOpenCard(Object o) {
		if (openedCardCount != 2) {
			PlayerCardView p = this.getMyseft();
			p.openAllCard();		
			openedCardCount = 2;
			openCardItem.setVisible(false);
			showScoreCards(p.getCardList());		
		}
	}

	/**
	 * The first press shows the slider and the second press hides it and submits. The value is
	 * clamped to 5×currentBet and sent only if it is at least currentBet. E.g. with currentBet
	 * 100, a slider value of 620 sends 500.
	 */
	public void onClickBet(Object o) {
		tongleBetSliderShow();
		if(!betSliderShowing && !waitingForPlaying) {
			int bet = ((int)betSlider.getValue());
			
			if (bet > this.currentBet*5) {
				bet = this.currentBet*5;
			}
			if (bet >= this.currentBet && bet <= this.currentBet*5) {
				GameController.connection.sendTurnPos(1, GameUtils.toByte(bet), 1);
			}

		}
	}
	
	
	
	/**
	 * The three items and the chat button call back by method name; the items sit at x 200, 435
	 * and 358.
	 */
	public void renderPlayMenu() {
		this.turnCardItem = MenuItemFactory.createMenuItemLable(EncodedStrings.turnCardButtonText, 
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, 
				this, StringEncryptor.getInstance().decode("CA8uCQsCAjsbHgctBFwA"), 200, 20);
		this.betItem = MenuItemFactory.createMenuItemLable(EncodedStrings.betButtonText, 
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, 
				this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="), 435, 20);
		this.openCardItem = MenuItemFactory.createMenuItemLable(EncodedStrings.openCardButtonText, 
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, 
				this, StringEncryptor.getInstance().decode("CA8uCQsCAiAeCQctBFwA"), 358, 20);
		this.chatButton =new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP"),1);
		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(CGPoint.ccp(0, 0));
		chatButton.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		chatButton.setPosition(CGPoint.ccp(30,3));
		chatButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
		this.waitingMenu = CCMenu.menu(this.turnCardItem,this.openCardItem,this.betItem);
		this.waitingMenu.setPosition(CGPoint.make(0, 0));
		invisibleMenu();
		this.addChild(this.chatButton);
		chatButton.setVisible(false);
		this.addChild(this.waitingMenu, menuZOrder, menuTag);
	}
	
	/**
	 * Hides every control, then shows the ones for the current phase. A seated, non-waiting user
	 * sees controls; a viewer only sees a waiting label in phases 0 and 1. The dealer gets no bet
	 * controls.
	 */
	public void updateMenuContent() {
		invisibleAllTaskbar();
		waitingLabel.setString(EncodedStrings.waitingText);
		if (viewingBoardId == -1) {
			waitingLabel.setVisible(false);
			if (!this.isIamWaitingForPlaying()) {
				switch (roundState) {
				case 0: //Set game
					if (dealerId != GameController.userData.userId) {
						// Clearing the flag before toggling makes the slider always appear with a
						// fresh range.
						betSliderShowing = false;
						tongleBetSliderShow();
						betItem.setVisible(true);
					}
					break;
				case 1: //Turn bet
					if (dealerId != GameController.userData.userId) {
						betItem.setVisible(true);
						betSliderShowing = false;
						tongleBetSliderShow();
					}
					break;
				case 2: //Turn card
					showTimeLineFor(getMyseft().playerId);
					turnCardItem.setVisible(true);
					openCardItem.setVisible(true);
					break;
				case 3: // the end
					break;
					default:
						openCardItem.setVisible(true);
						break;
				}
			}
		} else {
			switch (roundState) {
			case 0: //Set game
				waitingLabel.setString(EncodedStrings.viewerWaitingText);
				waitingLabel.setVisible(true);
				break;
			case 1: //Turn bet
				waitingLabel.setString(EncodedStrings.viewerBettingText);
				waitingLabel.setVisible(true);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public int getBoardGameId() {
		return 7;
	}
	
	@Override
	public PlayerCardView initPlayer(int pId, String name, byte type, byte index, long chip, int avatar, byte isFree, boolean isPlaying) {
		return new PlayerCardView(pId, name, type, index, chip, avatar, isFree, isPlaying);
	}
	
	@Override
	public void addHostPlayerToList() {
		long chip;
		if (GameController.paused) {
			chip = GameController.userData.pausedChip;
		} else {
			chip = GameController.userData.chip;
		}
		PlayerCardView player;
		player = new PlayerCardView(GameController.userData.userId, GameController.userData.userName, GameController.userData.type, (byte)GameController.userData.index, chip, GameController.userData.avatar, (byte)1, true);
		this.playerList.addElement(player);
		player.renderPlayer(this, playerZOrder, playerTag);
	}
	
	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
		dealerId =GameController.userData.userId;
		for (int i=0; i<playerList.size(); i++) {
			PlayerCardView player =(PlayerCardView)playerList.get(i);
			player.setChuongIconVisible(dealerId == player.playerId);
		}
		betAmounts =new Vector();
		betAmounts.addElement(-1);
		sumBetLabel.updateScore(0);
		sumBetLabel.setVisible(false);
		invisibleAllTaskbar();
		
	}
	
	@Override
	public void onStartPlay() {
		super.onStartPlay();
		cleanupBoardOnStartPlay();
		if(viewingBoardId == -1) {
			if (!this.isIamWaitingForPlaying()) {
				showTimeLineFor(getMyseft().playerId);
			}
		}
		currentPlayerIndex = -1;
		roundState = 1;
		this.updateMenuContent();
		for (int i=0; i<playerList.size(); i++) {
			PlayerCardView player =(PlayerCardView)playerList.get(i);
			player.setChuongIconVisible(dealerId == player.playerId);
		}
		moveBetAtBeginRound();
	}
	
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		betSlider.setVisible(false);
		sumBetLabel.updateScore(0);
		sumBetLabel.setVisible(false);
		invisibleAllTaskbar();
		if (viewingBoardId != -1) {
			this.chatButton.setVisible(false);
		} else {
			this.chatButton.setVisible(true);
		}
		if (boardState == 1) {
			if (this.roundState != 1) {
				for(int i=0; i<playerList.size(); i++) {
					PlayerCardView p = (PlayerCardView)playerList.get(i);


					if (p.avatarIndex == 2) {
						p.renderCardList();
					}
				}
			}
		}
		for(int i=0; i<playerList.size(); i++) {
			PlayerCardView p =(PlayerCardView)playerList.get(i);
			p.setChuongIconVisible(dealerId == p.playerId);
		}		
		if (boardState == 1) {
			for(int i=0; i<playerList.size();i++) {
				PlayerCardView p = (PlayerCardView)playerList.elementAt(i);
				if (p.avatarIndex == 2 && p.playerId != dealerId) {
					if (i <betAmounts.size() ) {
						int amount = ((Integer)betAmounts.get(i)).intValue();
						if (amount > 0) {
							p.moveBet(((Integer)betAmounts.get(i)).intValue(), p.getPlayerChipPosOnBoard(), true, this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
						}
					}
				}
			}
		}	
	}
	
	/**
	 * The argument is expected to be an array of [Integer total, PlayerCardView]. It updates that
	 * seat's sum and shows the pot; any exception is caught and ignored.
	 */
	public void onMoveBetFinish(Object o, Object object ) {
		try {

			Object []list = (Object[])object;
		
			int totalBet = ((Integer)list[0]).intValue();
			PlayerCardView player = (PlayerCardView)list[1];
			player.getChipPlayer().updateAndShowSumbet(totalBet);
			sumBetLabel.setVisible(true);
			sumBetLabel.updateScore(potTotal);
		} catch (Exception e) {
		}
		

	}
	
	public void renderCardDealer() {
		cardDealer = new CardDealer();
		this.addChild(cardDealer,10);
		cardDealer.setVisible(false);
	}
	
	public void renderBetSlider() {
		betSlider = new Slider();
		betSlider.init();
		betSlider.setPosition(404, 36);
		betSlider.setVisible(false);
		this.addChild(betSlider, 100);
	}
	
	public void renderSumbet() {
		sumBetLabel = new ScoreLabel(0);
		sumBetLabel.label.setAnchorPoint(0.5f, 0.5f);
		sumBetLabel.setVisible(false);
		sumBetLabel.setPosition(237, 170);
		sumBetLabel.setScale(0.7f);
		this.addChild(sumBetLabel);
	}


	
	/**
	 * Hides the dealer, refreshes the controls and, for a seated non-waiting user, removes the
	 * temporary dealt cards.
	 */
	public void onDealFinish (Object o) {

		this.cardDealer.setVisible(false);
		updateMenuContent();
		if(!isViewing()) {
			if (!isIamWaitingForPlaying()) {
				this.getMyseft().cleanupAllVitualCard();
			}
		}

	}
	
	@Override
	public void onEndGame() {
		if (!isViewing() && !isIamWaitingForPlaying()) {
			if(openedCardCount < 2) {
				// open the remaining cards automatically
				openedCardCount =0;
				for (int i = 0; i < this.getMyCardList().size(); i++) {
					PlayingCard pl = (PlayingCard)this.getMyCardList().get(2-openedCardCount);
					pl.moveToPos(this.getMyseft().getOpenCardPos(2-openedCardCount));
					openedCardCount ++;
				}
			}
		}
		this.handleGetBetsBack();
		roundState = 3;
		this.updateMenuContent();

		if (endGameData != null) {
			dealerId = GameUtils.byteToInt(endGameData);
			for(int i=0; i<playerList.size(); i++) {
				PlayerCardView p =(PlayerCardView)playerList.get(i);
				p.setChuongIconVisible(dealerId == p.playerId);
			}
		}

		int count = playerList.size();
		for (int i = 0; i < count; i++) {
			PlayerCardView p = (PlayerCardView)playerList.elementAt(i);
			if (p.avatarData != null && p.avatarData.length >0) {
				byte scoreValue = p.avatarData[0];
				if (scoreValue != -1) {
					this.addBoardMessage((PlayerView)playerList.elementAt(i), scoreValue+" "+EncodedStrings.scoreUnitText);
				}
				if (i != 0 || viewingBoardId != -1) {
					p.saveCardValues(parseCardValues(PlayingCard.getCards(p.avatarData, 1, p.avatarData.length-1)));
					p.renderCardList();
				}
			}
		}
		if (this.isIamWaitingForPlaying()) {
			PlayerCardView p = this.getMyseft();
			if(p.avatarData != null && p.avatarData.length > 0) {
				p.openAllCard();
			}
		}
		super.onEndGame();
		this.makeDelayCallback(5, StringEncryptor.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}
	
	/**
	 * Runs only when no new round is in play, so a round that started during the delay is not
	 * wiped.
	 */
	public synchronized void onCleanupBoardEndGame(Object o) {
		try {
			if (boardState != 1) {
				cardLayer.removeAllChildren(true);
				cardDealer.clearUpCardDealer();
				sumBetLabel.setVisible(false);
				sumBetLabel.updateScore(0.0f);
				openedCardCount = 0;
				for (int i = 0; i < playerList.size(); i++) {
					PlayerCardView player = (PlayerCardView)playerList.get(i);
					player.cleanupPlayerViewEndgame();
				}
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void onResetBoard(){
		super.resetBoardS();
		roundState = 0;
		openedCardCount = 0;
	}

	public synchronized void cleanupBoardOnStartPlay() {
		cardLayer.removeAllChildren(true);
		this.cardDealer.clearUpCardDealer();
		sumBetLabel.setVisible(false);
		sumBetLabel.updateScore(0.0f);
		for (int i = 0; i < playerList.size(); i++) {
			PlayerCardView player = (PlayerCardView)playerList.get(i);
			player.cleanupPlayerViewEndgame();
		}
	}
	@Override
	public void onExit()
	{
		cleanupAllPlayerView();
		potTotal = 0;
		invisibleMenu();
		sumBetLabel.updateScore(0);
		invisibleAllTaskbar();
		super.onExit();
	}
	
	@Override
	public void doWhenTimeOut() {
		
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (openedCardCount == 2) {
			return true;
		}
		canDragCard= false;
		if (getMyCardList().isEmpty()) {
			return super.ccTouchesBegan(event);
		}
		if(openedCardCount == 0) {
			selectedCard = (PlayingCard)getMyCardList().lastElement();
		}else if(openedCardCount ==1) {
			selectedCard = (PlayingCard)getMyCardList().get(1);
		}
		if (selectedCard != null) {
			if (selectedCard.touchInside) {
				canDragCard = true;
			}else {
				canDragCard = false;
			}
		}
		return super.ccTouchesBegan(event);
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (openedCardCount == 2) {
			return true;
		}
		if (canDragCard == true) {
			CGPoint phone = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
			phone.y = cardStartPos.y ;
			// Caps the drag at the next open slot: with 0 opened, xMax is start x + 112; with 1
			// opened, it is start x + 56.
			float xMax = cardStartPos.x +  (2-openedCardCount)*56; 
			if (phone.x > xMax) {
				phone.x = xMax;
			} 
			selectedCard.moveToPos(phone);
		}
		
		return super.ccTouchesMoved(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (openedCardCount == 2) {
			return true;
		}

		// A drop in phase 2 snaps card 2−openedCardCount to its open slot wherever it was
		// released. The score appears once both drags are done.
		if(canDragCard == true &&  roundState == 2  &&
				(openedCardCount ==1 || openedCardCount == 0) ) {
			canDragCard = false;
			if (this.getMyCardList().size() > (2 - openedCardCount)) {
				PlayingCard pl = (PlayingCard)this.getMyCardList().elementAt(2-openedCardCount);			
				pl.moveToPos(this.getMyseft().getOpenCardPos(2-openedCardCount));
				openedCardCount ++;
			}
			
			if (openedCardCount == 2) {
				this.showScoreCards(this.getMyCardList());
			}
		}
		
		
		return super.ccTouchesEnded(event);
	}
}
