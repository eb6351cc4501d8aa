/*
 * Runs the table screen for a three-card betting game. The constructor builds the slider, card
 * dealer, action menu, card layer and chip board once; after that, server callbacks (board info,
 * start, turn events, joins, exits, end game) deal cards, move chips and show or hide the local
 * player's turn controls. playerBets holds Integer bets that line up index for index with
 * playerList, where index 0 is the local player, and onParseData, onCreateBoard, onNewOpponentJoin
 * and onOpponentExitBoard keep the two in step. totalBet is the pot drawn on chipBoard, and
 * betEnabled chooses between the raise slider and the fixed follow button. Turn actions go out
 * through sendTurnPos tagged with the last turnId stored in reconnectTimer.
 */
package game.ui.player;

import org.cocos2d.layers.CCLayer;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import app.game.view.CardDealer;
import app.game.view.ChipDisplay;
import view.GamePlayer;
import view.PlayingCard;
import app.game.view.SoundManager;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import app.ui.ShrinkButton;
import app.ui.Slider;

import utils.CardUtils;
import utils.MenuItemFactory;

public class LiengBoard extends BoardScreen {
	private int totalBet;
	/**
	 * Pot chip position. centerPosition below is worked out from GameController's screen size when
	 * the class loads, and the dealer deals from there.
	 */
	public static final CGPoint chipBoardPosition  = CGPoint.make(145, 170);
	private ChipDisplay chipBoard;
	protected Slider betSlider;
	protected CardDealer cardDealer;
	public CCLayer cardLayer;
	public static final CGPoint centerPosition = CGPoint.make(GameController.getWidth()/2.0f, GameController.getHeight()/2.0f);
	/**
	 * Cleared when a turn event has bit 16 set, and set to true on reset. When false, the local
	 * turn may only match the highest bet, not raise.
	 */
	private boolean betEnabled; 
	private CCMenuItemLabel raiseButton;
	private CCMenuItemLabel followButton;
	private CCMenuItemLabel upBoButton;
	private ShrinkButton chatButton;
	CCSprite betInfoSprite;
	/**
	 * Integer bets, with -1 meaning no bet yet. The entries must stay aligned with playerList,
	 * because getPlayerMaxBet, handleGetBetsBack and onStartPlay index both lists with the same i.
	 */
	private Vector playerBets;
	
	/**
	 * renderPlayMenu and renderBetSlider must run before invisibleAllTaskbar, because that method
	 * hides the slider, buttons and betInfoSprite they create.
	 */
	public LiengBoard() {
		gameId = 9;
		setIsTouchEnabled(true);
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		renderCardLayers();
		renderChipBoard();
		invisibleAllTaskbar();
	}

	/**
	 * Rebuilds an in-progress round when board info arrives. It places any cards already held,
	 * replays the opening deal, then hides the dealer and marks its virtual status as 3 cards per
	 * eligible player. For example, 4 players give the range 0..12.
	 */
	private void buildCurrentGameState() {
		Vector canReceiveCardPlayers = getCanReceiveCardPlayers();
		if (boardState==1) {
			for (int i = 0; i<canReceiveCardPlayers.size(); i++) {
				PlayerView player = (PlayerView) canReceiveCardPlayers.get(i);
				player.renderCardListAt(CardUtils.getCardDealPosForLiengPlayer(player, player.getCardValues().size(), 28));
			}
		}
		handleDealCardAtBeginRound();
		cardDealer.setVisible(false);
		cardDealer.init(getCanReceiveCardPlayers(), 18, centerPosition);
		cardDealer.setVitualDealingStatus(0, 3*canReceiveCardPlayers.size());
	}

	private static LiengBoard instance;
	public static void clearInstance () {
		instance = null;
	}
	/**
	 * Keeps playerList order and includes only players whose avatarData has index 4 equal to 1. A
	 * null array, or one of length 4 or less, excludes the player.
	 */
	private Vector getCanReceiveCardPlayers() {
		Vector res = new Vector();
		for (int i = 0; i<playerList.size(); i++) {
			byte[] temp = ((GamePlayer)playerList.get(i)).avatarData;
			if (temp != null && temp.length > 4 && temp[4] == 1) {
				res.add(playerList.get(i));
			}
		}
		return res;
	}
	/**
	 * Scores the first three cards. value/4 gives a rank, and the ranks are sorted ascending
	 * before the checks. The order of the checks sets precedence: triple, straight, the two
	 * special sets, all ranks in 8..10 (20), and only then points modulo 10. Fewer than three
	 * cards, or a null list, gives -1.
	 */
	private int getCardPoint(Vector playerCardList) {
		if (playerCardList == null || playerCardList.size() < 3) return -1;
		int[] cardValueList;
		cardValueList = new int[3];
		for (int j = 0; j<3; j++) {
			cardValueList[j] = ((PlayingCard)playerCardList.elementAt(j)).getValue()/4;
		}
		//sort card value.
		for (int j = 0; j<2; j++) {
			for (int k = j + 1; k<3 ; k++) {
				if (cardValueList[j]>cardValueList[k]) {
					int temp = cardValueList[j];
					cardValueList[j] = cardValueList[k];
					cardValueList[k] = temp;
				}
			}
		}
		// three cards of the same rank
		if (cardValueList[0] == cardValueList[1] && cardValueList[1] == cardValueList[2]) {
			// For a triple, rank 12 maps to 0 and every other rank to rank+1. Rank 12 triples
			// therefore score 100, and rank 0 triples score 101.
			int finalCard = cardValueList[0];
			if (finalCard == 12) {
				finalCard = 0;
			} else {
				finalCard ++;
			}
			return finalCard + 100;
		}

		// Check nhung case uu tien.
		if (cardValueList[0] + 1 == cardValueList[1] && cardValueList[1] + 1 == cardValueList[2] && cardValueList[2] < 12) { 
			return cardValueList[0] + 52;
		}
		if (cardValueList[0] == 0 && cardValueList[1] == 11 && cardValueList[2] == 12) {
			return 50;
		}
		if (cardValueList[0] == 0 && cardValueList[1] == 1 && cardValueList[2] == 12) {
			return 51;
		}

		if (cardValueList[0]>=8 && cardValueList[2]<=10) {
			return 20;
		}
		// Rank 11 adds 1, rank 12 adds 2, and ranks below 7 add rank+3; ranks 7..10 add 0. For
		// example, ranks 2,5,11 give 5+8+1 = 14, which returns 4.
		int result = 0;
		for (int j = 0; j<3; j++) {
			if (cardValueList[j] == 11) {
				result += 1;
			} else if (cardValueList[j] == 12) {
				result +=2;
			} else if (cardValueList[j]<7) {
				result += cardValueList[j] + 3;
			}
		}
		return result%10;
	}
	/**
	 * Interleaves each player's card positions into deal order: card 0 for every player, then card
	 * 1, and so on. With two players this gives p0c0, p1c0, p0c1, p1c1. The number of rows comes
	 * from the first player's list, so the list must not be empty.
	 */
	private Vector getInitCardPosition(Vector playerList) {
		Vector tempList = new Vector();
		for (int i = 0; i<playerList.size(); i++) {
			GamePlayer player = (GamePlayer) playerList.get(i);
			Vector tempList2 = CardUtils.getCardDealPosForLiengPlayer(player, player.getCardValues().size(), 28);
			tempList.add(tempList2);
		}
		Vector result = new Vector();
		for (int i = 0; i<((Vector)tempList.get(0)).size(); i++) {
			for (int j = 0; j<tempList.size() ; j++) {
				result.add(((Vector)tempList.get(j)).get(i));
			}
		}
		return result;

	}
	public static LiengBoard getInstance() {
		if (instance == null) {
			instance = new LiengBoard();
		}
		return instance;
	}
	/**
	 * Starts from 0, so -1 placeholder bets never win. Only players flagged at avatarData index 4
	 * count, and index i must exist in playerBets.
	 */
	private int getPlayerMaxBet() {
		int result = 0;
		for (int i = 0, size = playerList.size(); i<size; i++) {
			PlayerView player = (PlayerView) playerList.elementAt(i);
			if (player != null && player.avatarData != null && player.avatarData.length > 0 && player.avatarData[4] == 1) {
				int currentBet = ((Integer)playerBets.elementAt(i)).intValue(); 
				result = result < currentBet ? currentBet : result; 
			}
		}
		return result;
	}

	/**
	 * Deals 3 cards to each eligible player over 0.4 seconds per player, so 4 players give 12
	 * cards in 1.6 seconds. It then registers a finish callback on this board, named by a decoded
	 * string.
	 */
	private void handleDealCardAtBeginRound() {
		cardDealer.setVisible(true);
		Vector canReceiveCardPlayers = getCanReceiveCardPlayers();
		cardDealer.init(canReceiveCardPlayers, 18, centerPosition);
		cardDealer.deal(canReceiveCardPlayers, 0, 3*canReceiveCardPlayers.size(), 0.4f*canReceiveCardPlayers.size(), getInitCardPosition(canReceiveCardPlayers), true);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance().decode("CA8pAAMNLwYABRoG"));
	}
	/**
	 * The amount returned to each player is their recorded bet plus their timeStamp field. Chips
	 * move back only when that sum is positive, which skips -1 placeholders when timeStamp is 0.
	 */
	private void handleGetBetsBack() {
		for (int i = 0; i<playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			float betSum = ((Integer)playerBets.get(i)).intValue() + player.timeStamp;
			if (betSum > 0) {
				player.moveBetBack((int)betSum, false);
			}
		}
		chipBoard.invisible();
	}
	private void handleMovePlayerBetToBoard() {
		for (int i = 0; i<playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			// The bet sent to the board is the int read from the start of avatarData, not the
			// playerBets entry.
			player.moveBet(GameUtils.byteToInt(player.avatarData, 0), false, this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		}		
	}
	/**
	 * data holds the added amount at offset 0 and the next player id at offset 4. In turnPos, bit
	 * 32 picks the label set, bit 8 picks follow over raise within it, and bit 16 turns off
	 * raising for the next turn.
	 */
	private void handleOpponentToAndFlow(int playeId, int turnPos, byte[] data) {
		int betAdded = GameUtils.byteToInt(data);
		// The pot and chip move happen before the index check, so they apply even when the player
		// has no playerBets entry.
		this.totalBet += betAdded;
		PlayerView player = (getGamePlayerById(playeId));
		player.moveBet(betAdded, false, this, StringEncryptor.getInstance().decode("CA8gChQEKwoaKgAADF0M"));
		int playerIndex = getGamePlayerIndexById(playeId);
		if (playerIndex<playerBets.size()) {
			int preBet = ((Integer)playerBets.elementAt(playerIndex)).intValue();
			playerBets.setElementAt(preBet + betAdded, playerIndex);
			player.setCurrentBet(preBet + betAdded);
			player.updateCurrentBetLabel();
			if ((turnPos & 32) == 0) {
				addBoardMessage(playeId, ((turnPos & 8) == 0 ? "Tố" : EncodedStrings.THEO) + ": " + betAdded + GameUtils.getTypeMoney());
			} else {
				addBoardMessage(playeId, ((turnPos & 8) == 0 ? EncodedStrings.VAO : EncodedStrings.THEO) + ": " + betAdded + GameUtils.getTypeMoney());
			}
			if ((turnPos & 16) > 0) {
				betEnabled = false;
			} else {
				betEnabled = true;
			}

			// An id of -1 means no one is to act next, so the board drops into waiting.
			int playerIdTurn = GameUtils.byteToInt(data, 4);
			if (playerIdTurn == -1) {
				changeWaitingState(true);
			} else {
				setCurrentPlay(playerIdTurn);
				showTimerAndBetSlider(0);
			}
		}
	}
	/**
	 * Marks the player as folded. Clearing avatarData index 4 removes them from
	 * getCanReceiveCardPlayers and from getPlayerMaxBet. Their cards are turned face up, and the
	 * next player id is read from offset 0 of data.
	 */
	private void handleUpturnOpponentCard(int playeId, int turnPos, byte[] data) {
		int playerIndex = getGamePlayerIndexById(playeId);
		if (playerIndex<playerList.size()) {
			addBoardMessage(playeId, EncodedStrings.UP_BAI);
			PlayerView player = (PlayerView) playerList.get(playerIndex);
			if (player.avatarData != null && player.avatarData.length > 4) {
				player.avatarData[4] = 0;
			}
			Vector playerCardList = getGamePlayerById(playeId).getCardList();
			SoundManager.playSound(17);
			for (int i = 0; i<playerCardList.size(); i++) {
				((PlayingCard)playerCardList.get(i)).upturn();
			}
			player.setUpBoIconVisible(true);
			if ((turnPos & 16) > 0) {
				betEnabled = false;
			} else {
				betEnabled = true;
			}

			int playerIdTurn = GameUtils.byteToInt(data);
			if (playerIdTurn == -1) {
				changeWaitingState(true);
			} else {
				setCurrentPlay(playerIdTurn);
				showTimerAndBetSlider(null);
			}
		}
	}

	/**
	 * At end game, card values come from avatarData starting at byte 1. They are redrawn with
	 * spacing 15 instead of the in-play 28, and a cleanup callback is scheduled 3 seconds later.
	 */
	private void openCardAtEndGame(PlayerView player) {
		Vector tmpList = PlayingCard.getCards(player.avatarData, 1, player.avatarData.length-1);
		int cardCount = tmpList.size();
		int[] cardValues = new int[cardCount];
		for (int k = 0; k<cardCount; k++) {
			cardValues[k] = ((PlayingCard)tmpList.get(k)).getValue();
		}
		player.saveCardValues(cardValues);			
		player.renderCardListAt(CardUtils.getCardDealPosForLiengPlayer(player, player.getCardValues().size(), 15));
		changeWaitingState(false);
		makeDelayCallback(3.0f, StringEncryptor.getInstance().decode("CA8/AA8OHwotDRsKIEAAJg8FBw=="));
	}
	private void removePlayerRemainCard() {
		for (int j = 0; j<playerList.size(); j++) {
			PlayerView player = (PlayerView)playerList.get(j);
			player.removeAllCard(true);
		}
	}

	private void renderCardLayers() {
		cardLayer = CCLayer.node();
		addChild(cardLayer, 50);
	}

	@Override
	public void addHostPlayerToList() {
		// Uses cash when GameController.paused is set and coin otherwise, and passes level 1 with
		// the host flag set.
		long money = GameController.paused ? GameController.userData.cash : GameController.userData.coin;
		PlayerView tmp = new GamePlayer(GameController.userData.userId, GameController.userData.userName, GameController.userData.avatarIndex, (byte) GameController.userData.state, money, GameController.userData.score, (byte)1, true);
		playerList.addElement(tmp);
		tmp.renderPlayer(this, playerZOrder, playerTag);
	}

	/**
	 * A turn that times out folds, through the same action-2 path as the fold button.
	 */
	@Override
	public void doWhenTimeOut() {
		upBo();

	}

	@Override
	public int getBoardGameId() {
		return 9;
	}

	/**
	 * Index 0 is always the local player, and the result is null only when the list is empty.
	 */
	@Override
	public PlayerView getMyseft() {
		return (PlayerView) (playerList.isEmpty() ? null : playerList.get(0));
	}


	@Override
	public GamePlayer initPlayer(int playerId, String playerName, byte avatarIndex, byte playerState, long cash, int scoreInt, byte level, boolean isHost) {
		return new GamePlayer(playerId, playerName, avatarIndex, playerState, cash, scoreInt, level, isHost);
	}

	@Override
	protected void invisibleAllTaskbar() {
		betSlider.setVisible(false);
		raiseButton.setVisible(false);
		upBoButton.setVisible(false);
		followButton.setVisible(false);
		waitingLabel.setVisible(false);
		betInfoSprite.setVisible(false);
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		// A viewingBoardId of -1 gates every action send in this class. Only that state shows the
		// chat button and hides the chip board at this point.
		if(viewingBoardId == -1) {
			if (boardState == 1) {
				buildCurrentGameState();
			}
			chatButton.setVisible(true);
			chipBoard.setVisible(false);
		}  else {
			if (boardState == 1) {
				buildCurrentGameState();
			}
			chatButton.setVisible(false);
		}
		// The pot drawn here is whatever totalBet holds at this moment; onParseData rebuilds it
		// from each player's avatarData.
		if (boardState == 1) {
			chipBoard.renderChipAndUpdateScore(totalBet);
			for (Object pl : playerList) {
				((PlayerView)pl).updateCurrentBetLabel();
			}
			showTimerAndBetSlider(null);
		} else {
			invisibleAllTaskbar();
		}
	}

	/**
	 * Clears cards from players, from the shared card layer and from the dealer, then resets each
	 * player view. The chip board is hidden so the next round starts empty.
	 */
	public void onCleanupBoardEndGame(Object param) {
		removePlayerRemainCard();
		cardLayer.removeAllChildren(true);
		cardDealer.clearUpCardDealer();
		cardDealer.setVisible(false);
		chipBoard.setVisible(false);
		for (int j = 0; j<playerList.size(); j++) {
			PlayerView player = (PlayerView)playerList.get(j);
			player.cleanupPlayerViewEndgame();				
		}
	}

	public void onClickChat(Object param) {
		showMessageInput(0, EncodedStrings.CHAT + ":", 1, 40, true);
	}

	@Override
	public void onClickReady(Object sender) {
		super.onClickReady(sender);
		this.removePlayerRemainCard();
	}

	/**
	 * raiseButton and followButton register the same selector string. This one handler therefore
	 * covers both: it sends the slider value when betEnabled is true, and otherwise the amount
	 * needed to match the highest bet. A failed slider read leaves 0, and negative values send
	 * nothing.
	 */
	public void onClickTo(Object sender) {
		if (viewingBoardId != -1) return;
		if (currentPlayerIndex != 0) return; // Not my turn
		if (boardState!= 1) return;
		betSlider.setVisible(false);
		if (waitingForPlaying)
			return;
		if (betEnabled) { 
			int amountVal = 0;
			try {
				amountVal = (int)betSlider.getValue();
			} catch (Exception e) {
			}
			if (amountVal >= 0) {
				changeWaitingState(true);
				waitFlag = false;
				GameController.connection.sendTurnPos(1, GameUtils.toByte(amountVal), reconnectTimer);
			}
		} else {
			changeWaitingState(true);
			waitFlag = false;
			int playerBet = getPlayerMaxBet(); 
			// This is the call amount, clamped at 0. If the highest bet is 500 and the local bet
			// is 200, action 1 is sent with 300.
			int bet = playerBet - ((Integer)playerBets.elementAt(0)).intValue();

			int r = 0;
			if (bet < 0) {
				r = 0;
			} else {
				r = bet;
			}
			GameController.connection.sendTurnPos(1, GameUtils.toByte(r), reconnectTimer);
		}

	}

	/**
	 * Applies the same guards as onClickTo: playing, the local player's turn, not viewing, and not
	 * waiting for the next game.
	 */
	public void onClickUpBo(Object param) {
		if (boardState!= 1) return;
		if (currentPlayerIndex != 0) return; //not my turn
		if (viewingBoardId!=-1) return;
		if (waitingForPlaying)
			return;
		upBo();
		betSlider.setVisible(false);
		betInfoSprite.setVisible(false);
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		chatButton.setVisible(true);
		// Starts with a single -1 entry for the host, to match the one player in playerList.
		playerBets = new Vector();
		playerBets.addElement(-1);
		chipBoard.updateScore(0);
		chipBoard.setVisible(false);
		invisibleAllTaskbar();
	}

	/**
	 * Once the deal animation ends, the turn controls are shown. A player who is not viewing also
	 * sees a board message with their own hand score.
	 */
	public void onDealFinish(Object param) {
		invisibleAllTaskbar();
		cardDealer.setVisible(false);
		showTimerAndBetSlider(null);
		if (viewingBoardId == -1) {
			int cardPoint = getCardPoint(getMyCardList());
			addBoardMessage((GamePlayer) playerList.get(0), showScoreCards(cardPoint));
		}
	}
	public void onDealMoreFinsh(Object param) {
		changeWaitingState(false);
	}
	/**
	 * totalBet is zeroed before the bets are returned. Here avatarData[0] holds a hand score; -1
	 * means no score message is shown.
	 */
	@Override
	public void onEndGame() {
		totalBet = 0;
		handleGetBetsBack();
		int size = playerList.size();
		for (int i = 0; i<size; i++) {
			PlayerView player = (PlayerView) playerList.elementAt(i);
			if (player.avatarData == null || player.avatarData.length <= 0) continue;
			if (player.avatarData[0] != -1) {
				addBoardMessage((GamePlayer)playerList.elementAt(i), showScoreCards(player.avatarData[0]));
			}
			// The local player's cards are not re-opened, except when viewing another board.
			if (i == 0 && viewingBoardId == -1) continue;
			openCardAtEndGame(player);
		}
		resetAllPlayerCardValue();
		super.onEndGame();
		cardDealer.clearUpCardDealer();
		cardDealer.setVisible(false);
		for (int j = 0; j<size; j++) {
			((PlayerView)playerList.get(j)).updateCurrentBetLabel();
		}
		invisibleAllTaskbar();
	}
	@Override
	public void onExit() {
		cleanupAllPlayerView();
		totalBet = 0;
		invisibleMenu();
		chipBoard.updateScore(0);
		invisibleAllTaskbar();
		cardDealer.clearUpCardDealer();
		super.onExit();
	}

	/**
	 * Both parameters are ignored. Each finished chip move redraws the pot from totalBet.
	 */
	public void onMoveBetFinish(Object Nan1, Object Nan2) {
		chipBoard.setVisible(true);
		chipBoard.renderChipAndUpdateScore(totalBet);
	}

	@Override
	public void onNewOpponentJoin(PlayerView playerInfo, byte[] additionalInfo) {
		super.onNewOpponentJoin(playerInfo, additionalInfo);
		// Adds a -1 placeholder so playerBets stays the same length as playerList.
		playerBets.addElement(-1);
	}

	/**
	 * The exit index and the acting player's id are read before super removes the player, because
	 * indices shift after the removal. additionalData then supplies the next player id, with -1
	 * meaning no next player.
	 */
	@Override
	public void onOpponentExitBoard(int playerId, int reason, byte[] additionalData) {
		int exitUserIndex = getGamePlayerIndexById(playerId);
		playerBets.removeElementAt(exitUserIndex);
		int waitingPlayerId = -1;
		if (boardState == 1 && currentPlayerIndex >= 0) {
			waitingPlayerId = ((GamePlayer)playerList.elementAt(currentPlayerIndex)).playerId;
		} 
		super.onOpponentExitBoard(playerId, reason, additionalData);
		if (boardState == 1) {
			int commingPlayerId = GameUtils.byteToInt(additionalData);
			boolean actingPlayerLeft = playerId == waitingPlayerId;
			if (actingPlayerLeft) {
				waitingPlayerId = commingPlayerId;
			}
			currentPlayerIndex = getGamePlayerIndexById(waitingPlayerId);
			// If the leaver was acting and the turn passes to the local player, receipt is
			// confirmed at once. Otherwise a -1 next player clears the turn index and shows
			// waiting.
			if (actingPlayerLeft && currentPlayerIndex == 0 && viewingBoardId == -1 && !waitingForPlaying) {
				GameController.connection.sendTurnPosReceivedConfirm(reconnectTimer);
			} else {
				if (commingPlayerId == -1) {
					currentPlayerIndex = -1;
					changeWaitingState(true);
				}
			}
		}
	}

	@Override
	public void onOpponentTurnPos(int playeId, int turnPos, byte[] data, int turnId) {
		if (data == null) return;
		// Stored so that later sendTurnPos calls and confirmations carry this turn's id. A null
		// data payload is ignored before this step.
		reconnectTimer = turnId;
		if (playeId == GameController.userData.userId) {
			changeWaitingState(false);
			waitFlag = true;
		}
		// Bit 1 (raise or follow) is checked before bit 2 (turn cards up), so a value with both
		// bits set is handled only as a raise or follow.
		if ((turnPos & 0x01) > 0) {//To (0x01): Tố
			handleOpponentToAndFlow(playeId, turnPos, data);
		} else if ((turnPos & 0x02) > 0) { //Lật Bài
			handleUpturnOpponentCard(playeId, turnPos, data);
		}
		if (currentPlayerIndex == 0 && viewingBoardId == -1 && !waitingForPlaying) {
			GameController.connection.sendTurnPosReceivedConfirm(turnId);
		}
	}

	/**
	 * Rebuilds playerBets and totalBet from avatarData: the bet int is at offset 0, the card
	 * values are bytes 9..11, and index 4 equal to 0 shows the fold icon. An empty array records a
	 * bet of -1 with placeholder cards of 100. While waiting for play, the loop breaks at once, so
	 * those cards stay 0.
	 */
	@Override
	public void onParseData(boolean isBoardInfo) {
		super.parseDataS();
		int userIndex = 0;
		PlayerView player;
		playerBets = new Vector();
		this.totalBet = 0;
		for (int i = 0, size = playerList.size(); i<size; i++) {
			int bet = -1;
			player = (PlayerView) playerList.elementAt(userIndex);
			if  (player.avatarData.length > 0) {
				bet = GameUtils.byteToInt(player.avatarData, 0); 
				this.totalBet += bet;

				int[] listValues = new int[3];
				for (int j = 0; j<3; j++) {
					listValues[j] = player.avatarData[j + 9];
				}
				player.saveCardValues(listValues);
				if (player.avatarData != null && player.avatarData.length > 4 && player.avatarData[4] == 0) {
					player.setUpBoIconVisible(true);
				} else player.setUpBoIconVisible(false);
			} else {
				int []listValues = new int[3];
				for (int j = 0; j<3; j++) {
					if (j == 0 && isIamWaitingForPlaying()) break; 
					listValues[j] = 100;
				}

				player.saveCardValues(listValues);
			}
			player.setCurrentBet(bet);
			player.updateCurrentBetLabel();
			playerBets.addElement(bet);
			userIndex = (userIndex + 1);
		}
	}

	/**
	 * Does nothing while a round is in progress, and any exception during cleanup is dropped.
	 */
	public synchronized void onRemoveCardEndGame(Object nan) {
		try {
			if (boardState != 1) {
				removePlayerRemainCard();
				cardLayer.removeAllChildren(true);
				for (int i = 0, size = playerList.size(); i<size; i++) {
					((PlayerView)playerList.get(i)).setUpBoIconVisible(false);
				}
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		// Each new round opens with raising allowed.
		betEnabled = true;
	}

	@Override
	public void onStartPlay() {
		// Order matters here: old cards are removed before the new deal, and bets move onto the
		// board as the deal starts. The size check guards players who have no playerBets entry.
		super.onStartPlay();
		removePlayerRemainCard();
		handleDealCardAtBeginRound();
		handleMovePlayerBetToBoard();
		chipBoard.setVisible(true);
		for (int i = 0, size = playerList.size(); i<size; i++) {
			PlayerView player = (PlayerView)playerList.get(i);
			player.showChipPlayer(true);
			if (i < playerBets.size()) {
				player.setCurrentBet(((Integer)playerBets.get(i)).intValue());
				player.updateCurrentBetLabel();
			}
		}
	}
	public void renderBetSlider() {
		betSlider = new Slider();
		betSlider.init();
		betSlider.setPosition(404, 36);
		betSlider.setVisible(false);
		// z-order 100 keeps the slider above the card layer (50) and the dealer (10).
		addChild(betSlider, 100);
	}

	public void renderCardDealer() {
		cardDealer = new CardDealer();
		addChild(cardDealer, 10);
		cardDealer.setVisible(false);
	}

	public void renderChipBoard() {
		chipBoard = new ChipDisplay(chipBoardPosition);
		chipBoard.setPosition(0, 0);
		addChild(chipBoard);
		chipBoard.setVisible(false);
	}

	public void renderPlayMenu() {
		upBoButton = MenuItemFactory.createMenuItemLable(EncodedStrings.UP_BAI, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, this, StringEncryptor.getInstance().decode("CA8uCQsCAjoeLgY="), 200f,20f);
		raiseButton = MenuItemFactory.createMenuItemLable("Tố", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, this, StringEncryptor.getInstance().decode("CA8uCQsCAjsB"), 435f,20f);
		followButton = MenuItemFactory.createMenuItemLable(EncodedStrings.VAO, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14, this, StringEncryptor.getInstance().decode("CA8uCQsCAjsB"), 358f,20f);
		chatButton = new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP"), 1);
		chatButton.setTouchMargin(8, 1);
		chatButton.setAnchorPoint(CGPoint.ccp(0, 0));
		chatButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chatButton.setPosition(CGPoint.ccp(30,3));
		chatButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
		waitingMenu = CCMenu.menu(upBoButton, followButton, raiseButton);
		waitingMenu.setPosition(CGPoint.make(0,0));
		// waitingMenu is hidden before it is added, and the chat button stays hidden until a board
		// is created or joined.
		invisibleMenu();
		addChild(chatButton);
		chatButton.setVisible(false);
		addChild(waitingMenu, menuZOrder, menuTag);
		betInfoSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DwgDET0RBh9AHAcJ"));
		betInfoSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		betInfoSprite.setPosition(CGPoint.ccp(320, 20));
		betInfoSprite.setVisible(false);
		addChild(betInfoSprite);
	}

	/**
	 * Sends action 2 with an empty payload. It is skipped while waiting for play, and it switches
	 * to waiting until the server answers.
	 */
	public synchronized void upBo() {
		if (waitingForPlaying)
			return;
		changeWaitingState(true);
		waitFlag = false;
		GameController.connection.sendTurnPos(2, new byte[0], reconnectTimer);
		return;

	}

	private void resetAllPlayerCardValue() {
		for (int i = 0, size = playerList.size(); i<size; i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			player.resetCardValue();
		}
	}
	/**
	 * Scores of 100 and above are triples, 50..99 are straights, 20 gets its own label, and
	 * anything else is shown as a point count.
	 */
	private String showScoreCards(int value) {
		if (value>=100) {
			return EncodedStrings.TRIPLE;
		}
		if (value>=50) {
			return EncodedStrings.STRAIGHT;
		}
		return value == 20 ? "Đĩ" : value + " " + EncodedStrings.NGA;
	}
	/**
	 * The parameter is ignored. The slider runs from the call amount up to the call amount plus
	 * ten times currentBet; a call of 300 with currentBet 100 gives 300..1300. When raising is
	 * off, a label showing the call amount is placed on betInfoSprite instead.
	 */
	private void showTimerAndBetSlider(Object param) {
		showTimeLineFor(((GamePlayer)playerList.elementAt(currentPlayerIndex)).playerId);
		if ((viewingBoardId == -1 && currentPlayerIndex == 0) && !isIamWaitingForPlaying()) {
			if (currentPlayerIndex == 0) {
				int playerBet = getPlayerMaxBet(); 
				int bet = playerBet - ((Integer)playerBets.elementAt(0)).intValue();
				if (bet < 0) bet = 0;
				int maxBet = bet + currentBet*10;
				upBoButton.setVisible(true);
				waitingLabel.setVisible(false);
				if (betEnabled) {
					betSlider.setVisible(true);
					raiseButton.setVisible(true);
					betSlider.setRange(bet, maxBet);
					betSlider.resetSlider();
					followButton.setVisible(false);
					betInfoSprite.setVisible(false);
				} else {
					raiseButton.setVisible(false);
					betSlider.setVisible(false);
					followButton.setVisible(true);
					betInfoSprite.removeAllChildren(true);
					CCLabel moneyLabel = CCLabel.makeLabel(bet + GameUtils.getTypeMoney(), StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14);
					moneyLabel.setColor(ccColor3B.ccc3(0, 0, 0));
					moneyLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
					moneyLabel.setPosition(CGPoint.ccp(betInfoSprite.getContentSize().width*GameController.screenScale/2, 18));
					betInfoSprite.addChild(moneyLabel);
					betInfoSprite.setVisible(true);
				}
			} else {
				invisibleAllTaskbar();
			}
		} else {
			invisibleAllTaskbar();
		}
	}
}
