/*
 * Runs a card-table screen as one shared instance that reacts to server events and to button taps.
 * Server callbacks such as onParseData, onStartPlay, onOpponentTurnPos and onEndGame update shared
 * state: phase, currentPlayerId, the per-seat betAmounts, totalBet and the
 * canTake/canDang/hasFinished flags. Most of these paths end in updateMenuContent, which shows
 * buttons from that state alone. Tap handlers send turn messages through GameController.connection
 * and set waitingForPlaying until the server answers. betAmounts is indexed in step with
 * playerList, so joins and exits must add or remove an entry in the same position.
 */
package app.game.cardscore;


import view.PlayingCard;
import android.util.Log;

import app.game.group.EncodedStrings;
import app.game.group.GameUtils;
import app.game.group.GameController;

import app.game.view.BoardScreen;
import app.game.view.CardDealer;
import app.game.view.ChipMover;
import app.game.view.GlobalTimer;
import app.game.view.PlayerView;
import app.game.view.ScoreLabel;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;

import app.ui.ShrinkButton;
import app.ui.Slider;

import utils.CardUtils;
import utils.MenuItemFactory;

public class PokerBoard extends BoardScreen {
	/**
	 * Created on the first getInstance call; nothing here clears it, so the screen and its
	 * children are reused across rounds.
	 */
	private static PokerBoard instance;
	ScoreLabel sumBetView;
	protected CardDealer cardDealer;

	public static final CGPoint cardSize = CGPoint.make(145, 190);
	/**
	 * Sum of the bets of every seat except the current player. Bets from the server replace a
	 * seat's earlier value rather than adding to it.
	 */
	private int totalBet;
	protected Slider betSlider;
	private int currentPlayerId;
	/**
	 * Set to 0 on reset, 1 at start of play, 2 and 3 on next-phase messages or from board data,
	 * and 4 at end of game. updateMenuContent has no branch for 4, so every button stays hidden
	 * then.
	 */
	private int phase;
	/**
	 * One Integer per entry of playerList, at the same index; -1 marks a seat with no known bet.
	 */
	protected Vector betAmounts;
	public CCLayer cardLayer;
	public CGPoint boardCenter;
	// menus
	private CCMenuItem btnDang, btnXet, btnXetCa, btnTake, btnBet;
	private CardScorer cardEvaluator;
	/**
	 * canTake and canDang gate the Take and Dang buttons. hasFinished is set when my hand scores
	 * 99 or 100 or when my result arrives.
	 */
	private boolean canTake, canDang, hasFinished;
	private boolean betSliderShown = false;

	private ShrinkButton tableButton;

	/**
	 * The render calls must come before invisibleAllTaskbar, which dereferences the buttons built
	 * in renderPlayMenu.
	 */
	private PokerBoard() {
		gameId = 8;
		maxPlayers = 8;
		betAmounts = new Vector();
		setIsTouchEnabled(true);
		boardCenter = CGPoint.make(GameController.getWidth() / 2.0f + 100,
				GameController.getHeight() / 2.0f);

		GlobalTimer timer = GlobalTimer.getInstance();
		addChild(timer);

		renderCardLayers();
		renderBetSlider();
		renderCardDealer();
		renderPlayMenu();
		renderSumbet();
		invisibleAllTaskbar();
		cardEvaluator = CardScorer.getInstance();
	}

	/**
	 * Reads my hand's point (index 0) and rank (index 1) from the scorer and shows the score text
	 * on seat 0. A point of 99 or 100 only sets hasFinished and leaves both flags as they were.
	 */
	private void checkRutAndDangStatus() {
		// updates whether I may take another card or stand
		Vector cards = getMyCardList();
		int[] cardStats = cardEvaluator.getCardPoint(cards);
		int cardPoint = cardStats[0];
		int rank = cardStats[1];
		addBoardMessage((PlayerView) playerList.elementAt(0), cardEvaluator
				.showScoreCards(cardPoint, false));

		if (cardPoint == 99 || cardPoint == 100) {
			hasFinished = true;
		} else {
			// Rank 17 still allows a take; rank 18 or rank 1 stops it.
			if (rank == 1 || rank >= 18) {
				canTake = false;
			} else {
				canTake = true;
			}
			// Point 15 hides Dang, 16 shows it; point 1 also allows it.
			if (cardPoint == 1 || cardPoint >= 16) {
				canDang = true;
			} else {
				canDang = false;
			}
		}
	}

	/**
	 * Interleaves the players' slot lists in deal order: with A=[a0,a1] and B=[b0,b1] the result
	 * is a0,b0,a1,b1. The round count comes from the first player's list, so every list is
	 * expected to be at least that long. An empty player list gives an empty result.
	 */
	private Vector getInitCardPosition(Vector playerList) {
		Vector tmp = new Vector();
		Vector res = new Vector();
		for (int i = 0; i < playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			tmp.add(CardUtils.getCardDealPosForXitoPlayer(player, player
					.getCardValues().size(), 28));
		}
		if (tmp.size() > 0) {
			for (int i = 0; i < ((Vector) tmp.get(0)).size(); i++) {
				for (int j = 0; j < tmp.size(); j++) {
					res.add(((Vector) tmp.get(j)).get(i));
				}
			}
		}
		return res;
	}

	public static PokerBoard getInstance() {
		if (instance == null) {
			instance = new PokerBoard();
		}
		return instance;
	}

	/**
	 * Deals two cards to each playing player from a 52-card deck at boardCenter. Three players
	 * give 6 cards over 0.6f, landing on the interleaved slots. A finish callback on this board is
	 * then registered by name.
	 */
	private synchronized void handleDealCardAtBeginRound() {
		cardDealer.setVisible(true);
		Vector players = getPlayingPlayer();
		cardDealer.init(players, 52, boardCenter);
		cardDealer.setMustDeal(true);
		cardDealer.deal(players, 0, players.size() * 2, players.size() * 0.2f,
				getInitCardPosition(players), true);
		cardDealer.setOnDealFinishListener(this, StringEncryptor.getInstance()
				.decode("CA8pAAMNLwYABRoG"));
	}

	/**
	 * currentPlayerId is read before onEndGame replaces it, so the settling player is the one
	 * seated during play.
	 */
	private void handleGetBetsBack() {
		// moves each playing player's bet chips according to the round result
		PokerPlayer winnerPlayer = (PokerPlayer) getGamePlayerById(currentPlayerId);
		for (int i = 0; i < playerList.size(); i++) {
			PokerPlayer player = (PokerPlayer) playerList.get(i);
			// Only seats with avatarIndex 2 are settled; the same filter is used when bets are
			// first moved.
			if (player.avatarIndex == 2) {
				float betAmount = ((Integer) betAmounts.get(i)).intValue();
				ChipMover chipMover = player.getChipPlayer();
				Vector tos = chipMover.getToPos();
				CGPoint from = CGPoint.zero();
				// Chips still in flight start from their first target rather than from the seat.
				if (!tos.isEmpty()) {
					from = (CGPoint) tos.firstElement();
				} else {
					from = player.getPlayerChipPos();
				}
				if (player.playerId != currentPlayerId) {
					// A winning seat receives chips from the current player; a losing seat sends
					// its chips there; any other state just clears the chip sprite.
					if (player.winOrderState == 1) {// player wins
						chipMover.moveChip((int) betAmount, winnerPlayer
								.getPlayerChipPos(), player.getPlayerChipPos(),
								400, 1f, false);
					} else if (player.winOrderState == 0) {// player loses
						chipMover.moveChip((int) betAmount, from, winnerPlayer
								.getPlayerChipPos(), 400, 1f, false);
					} else {
						// dont move chip back
						chipMover.cleanupChipPlayer();
					}

				}
			}
		}
	}

	private void renderCardLayers() {
		cardLayer = CCLayer.node();
		addChild(cardLayer, 50);
	}

	/**
	 * Flips the flag. When showing, the range runs from currentBet to five times it, for example
	 * 20 to 100.
	 */
	private void tongleBetSliderShow() {
		this.betSliderShown = !betSliderShown;
		if (betSliderShown) {
			betSlider.setRange(this.currentBet, this.currentBet * 5);
			betSlider.setVisible(true);
		} else {
			betSlider.setVisible(false);
		}
	}

	@Override
	public void addHostPlayerToList() {
		// Uses realMoney when GameController.paused is set and playMoney otherwise. The host is
		// created with cellId 1 and isBoss true.
		long money = GameController.paused ? GameController.userData.realMoney
				: GameController.userData.playMoney;
		PokerPlayer hostPlayer = new PokerPlayer(GameController.userData.userId,
				GameController.userData.userName, GameController.userData.avatar,
				(byte) GameController.userData.level, money,
				GameController.userData.score, (byte) 1, true);

		playerList.addElement(hostPlayer);
		hostPlayer.renderPlayer(this, playerZOrder, playerTag);
	}

	@Override
	public void backToPreviousScreen() {
		// While a required deal is still animating, the back request is ignored without notice.
		if (cardDealer.isMustDeal()) {
			if (cardDealer.isDealFinish()) {
				super.backToPreviousScreen();
			}
		} else {
			super.backToPreviousScreen();
		}
	}

	public void cleanupBoardOnStartPlay() {
		cardLayer.removeAllChildren(true);
		cardDealer.clearUpCardDealer();
		sumBetView.setVisible(false);
		sumBetView.updateScore(0f);
		for (int i = 0; i < playerList.size(); i++) {
			PokerPlayer player = (PokerPlayer) playerList.get(i);
			player.cleanupPlayerViewEndgame();
		}
	}

	@Override
	public void doWhenTimeOut() {
		// Dang is tried first; onClickDang checks its own conditions, so outside phase 2 this only
		// runs the base timeout handling.
		onClickDang(null);
		super.doWhenTimeOut();
	}

	/**
	 * ** them mot la nua **
	 */
	public CGPoint getDealMoreCardPos(PlayerView player, int cardNumber) {
		// The seat's card values already include the new card (it is added just before this call),
		// so the last slot of the layout is where that card goes.
		Vector cardPositions = CardUtils.getCardDealPosForXitoPlayer(player,
				player.getCardValues().size(), 28);
		CGPoint dealPos = (CGPoint) cardPositions.lastElement();
		return dealPos;
	}

	/**
	 * If the opening deal is unfinished, the dealer is rebuilt with the current players and slots
	 * and every card is placed at once. This lets a card taken afterwards land after the opening
	 * cards.
	 */
	public void handleForceDealCard() {
		if (cardDealer.isMustDeal()) {
			if (!cardDealer.isDealFinish()) {
				Vector players = getPlayingPlayer();
				Vector initPosition = getInitCardPosition(players);
				cardDealer.resetPlayerList(players);
				cardDealer.resetToPosition(initPosition);
				cardDealer.forceDealAllCard(true, 2);
			}
		}
	}

	@Override
	public PlayerView initPlayer(int playerId, String name, byte avatar,
			byte level, long money, int score, byte cellId, boolean isBoss) {
		return new PokerPlayer(playerId, name, avatar, level, money, score,
				cellId, isBoss);
	}

	@Override
	protected void invisibleAllTaskbar() {
		btnDang.setVisible(false);
		btnXet.setVisible(false);
		btnXetCa.setVisible(false);
		btnTake.setVisible(false);
		btnBet.setVisible(false);
		waitingLabel.setVisible(false);
	}

	/**
	 * Moves each settled seat's bet, except the current player's, onto its board chip position.
	 */
	public void moveBetAtBeginRound() {
		for (int i = 0; i < playerList.size(); i++) {
			PokerPlayer player = (PokerPlayer) playerList.get(i);
			if (player.avatarIndex == 2 && player.playerId != currentPlayerId) {
				int betAmount = ((Integer) betAmounts.get(i)).intValue();
				player.moveBet(betAmount, player.getPlayerChipPosOnBoard(),
						true, this, StringEncryptor.getInstance().decode(
								"CA8gChQEKwoaKgAADF0M"));
			}
		}
	}

	@Override
	public synchronized void onBoardInfo() {
		super.onBoardInfo();
		sumBetView.updateScore(0);
		sumBetView.setVisible(false);

		// Card lists are redrawn only in board state 1 outside the betting phase, where seats
		// already hold cards.
		if (boardState == 1 && phase != 1) {
			for (int i = 0; i < playerList.size(); i++) {
				PokerPlayer player = (PokerPlayer) playerList.get(i);
				if (player.avatarIndex == 2) {
					player.renderCardList();
				}
			}
		}
		if (boardState == 1) {
			for (int i = 0; i < playerList.size(); i++) {
				PokerPlayer player = (PokerPlayer) playerList.get(i);
				if (player.playerId == currentPlayerId) {
					player.setChuongIconVisible(true);

				} else {
					player.setChuongIconVisible(false);
				}
				if (player.avatarIndex == 2 && player.playerId != currentPlayerId) {
					int betAmount = ((Integer) betAmounts.get(i)).intValue();
					// Seats with -1 or 0 have nothing to show, so no chips are moved.
					if (betAmount > 0) {
						player.moveBet(betAmount,
								player.getPlayerChipPosOnBoard(), true, this,
								StringEncryptor.getInstance().decode(
										"CA8gChQEKwoaKgAADF0M"));
					}
				}
			}
		}
	}

	/**
	 * Clears cards, chips and seat values only when boardState is not 1, so a round that has
	 * already started again keeps its table.
	 */
	public void onCleanupBoardEndGame(Object object) {
		if (boardState != 1) {
			cardLayer.removeAllChildren(true);
			cardDealer.clearUpCardDealer();
			sumBetView.setVisible(false);
			sumBetView.updateScore(0f);
			for (int i = 0; i < playerList.size(); i++) {
				PokerPlayer player = (PokerPlayer) playerList.get(i);
				player.cleanupPlayerViewEndgame();
				player.resetPlayerValue();
			}
		}
	}

	/**
	 * The first tap only opens the slider. The second tap closes it and sends the value, capped at
	 * five times currentBet. With currentBet 10 and a slider value of 60, 50 is sent; a value
	 * below 10 sends nothing.
	 */
	public void onClickBet(Object object) {
		tongleBetSliderShow();
		if (betSliderShown || waitingForPlaying) {
			return;
		}
		int betAmount = (int) betSlider.getValue();
		if (betAmount > currentBet * 5) {
			betAmount = currentBet * 5;
		}
		if (betAmount >= currentBet && betAmount <= currentBet * 5) {
			GameController.connection.sendTurnPos(1, GameUtils
					.toByte(betAmount), 1);
		}

	}

	public void onClickDang(Object object) {
		if (boardState == 1 && viewingBoardId == -1 && !waitingForPlaying
				&& phase == 2 && canDang
				&& currentPlayerId != GameController.userData.userId) {
			waitingForPlaying = true;
			int tag = getMyseft().getCardValues().size();
			GameController.connection.sendTurnPos(16, new byte[0], tag);
			updateMenuContent();
		}
	}

	public void onClickTake(Object object) {
		// Blocks Take for the current player in phase 2 and for everyone else in phase 3, the side
		// that does not act in that phase. Other phases fall through to canTake.
		boolean canCallTake = !((currentPlayerId == GameController.userData.userId && phase == 2) || (currentPlayerId != GameController.userData.userId && phase == 3));
		if (canCallTake) {
			if (waitingForPlaying) {
				return;
			}
			if (canTake) {
				waitingForPlaying = true;
				int tag = getMyseft().getCardValues().size();
				Log.i(
						StringEncryptor.getInstance().decode("MyggIA=="),
						new StringBuilder(String.valueOf(StringEncryptor
								.getInstance().decode("BAAfASEOHAEa")))
								.append(tag).toString());
				// Type 8 is the same code that onOpponentTurnPos handles when the server reports a
				// taken card.
				GameController.connection.sendTurnPos(8, new byte[0], tag);
			}
			updateMenuContent();
		}
	}

	public void onClickXet(Object object) {
		if (boardState != 1 || viewingBoardId != -1
				|| phase != 3 || !canDang
				|| currentPlayerId != GameController.userData.userId) {
			return;
		}
		int length = playerList.size();
		for (int i = 0; i < length; i++) {
			PlayerView player = (PlayerView) playerList.elementAt(i);
			// Byte 6 of avatarData is set to 1 when a seat's result arrives, so 0 selects seats
			// without a result.
			if (player.avatarData != null && player.avatarData.length > 6
					&& player.avatarData[6] == 0) {
				int xet = player.playerId;

			}
		}
	}

	public void onClickXetCa(Object object) {
	}

	/**
	 * Every seat gets a 40-second turn timeout, and the time line follows the seat at
	 * currentPlayerIndex.
	 */
	public synchronized void onDealFinish(Object obj) {
		try {
			for (int i = 0; i < playerList.size(); i++) {
				((PlayerView) playerList.get(i)).turnTimeout = 40;
			}
			showTimeLineFor(((PlayerView) playerList.elementAt(currentPlayerIndex)).playerId);
			updateMenuContent();
		} catch (Exception e) {
		}
	}

	@Override
	public void onEndGame() {
		// Chips are settled before the winner id is read from endGameData.
		phase = 4;
		handleGetBetsBack();
		if (endGameData != null) {
			currentPlayerId = GameUtils.byteToInt(endGameData);
		}
		int length = playerList.size();
		for (int i = 0; i < length; i++) {
			PokerPlayer player = (PokerPlayer) playerList.elementAt(i);
			// Each revealed seat's data holds its score in byte 0 (-1 means none), the card count
			// in byte 1 and the cards from byte 2.
			if (player.avatarData != null && player.avatarData.length > 0
					&& player.avatarData.length < 8) {
				int cardPoint = player.avatarData[0];
				if (cardPoint != -1) {
					addBoardMessage((PlayerView) playerList.elementAt(i),
							cardEvaluator.showScoreCards(cardPoint, true));
				}
				byte length2 = player.avatarData[1];
				Vector cardList = PlayingCard.getCards(player.avatarData, 2,
						length2);
				int[] cardValues = new int[length2];
				for (int j = 0; j < length2; j++) {
					PlayingCard card = (PlayingCard) cardList.get(j);
					cardValues[j] = card.getValue();
				}
				player.saveCardValues(cardValues);
				player.openCardList();
			}
		}
		super.onEndGame();
		// The table is cleaned after a 3-second delay so the revealed hands stay visible.
		makeDelayCallback(3f, StringEncryptor.getInstance().decode(
				"CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}

	@Override
	public void onExit() {
		cleanupAllPlayerView();
		totalBet = 0;
		sumBetView.updateScore(0f);
		invisibleAllTaskbar();
		super.onExit();
	}

	/**
	 * data must be an Object[] holding the Integer amount and then the PokerPlayer whose chips
	 * moved.
	 */
	public void onMoveBetFinish(Object arg1, Object data) {
		Object[] array = (Object[]) data;
		int betAmount = ((Integer) array[0]).intValue();
		PokerPlayer player = (PokerPlayer) array[1];
		ChipMover chipMover = player.getChipPlayer();
		chipMover.updateAndShowSumbet(betAmount);
		sumBetView.setVisible(true);
		sumBetView.updateScore(totalBet);
		updateMenuContent();
	}

	@Override
	public void onNewOpponentJoin(PlayerView player, byte[] object) {
		super.onNewOpponentJoin(player, object);
		// The join message carries the current player's id; the new seat gets -1 so betAmounts
		// stays aligned with playerList.
		currentPlayerId = GameUtils.byteToInt(object);
		betAmounts.addElement(Integer.valueOf(-1));
	}

	@Override
	public void onOpponentExitBoard(int playerId, int index, byte[] object) {
		// first update betAmounts
		int playerIndex = getGamePlayerIndexById(playerId);
		betAmounts.removeElementAt(playerIndex);

		super.onOpponentExitBoard(playerId, index, object);
		currentPlayerId = GameUtils.byteToInt(object);
		if (boardState == 1) {
			boolean isPlaying = false;
			int length = playerList.size();
			for (int i = 0; i < length; i++) {
				PlayerView player = (PlayerView) playerList.elementAt(i);
				if (player.playerId == currentPlayerId) {
					isPlaying = true;
					break;
				}
			}
			// If the current player has left during play, my actions are blocked by marking me as
			// waiting.
			if (!isPlaying) {
				waitingForPlaying = true;
			}
		}

	}

	@Override
	public void onOpponentTurnPos(int playerId, int type, byte[] posData,
			int tag) {
		// A message without data is ignored and the menu is not refreshed.
		if (posData == null) {
			return;
		}

		int index;
		if (type == 1) { // bet
			int betAmount = GameUtils.byteToInt(posData);
			index = getGamePlayerIndexById(playerId);
			// The new bet replaces the old one: a total of 50 with an old entry of 10 and a new
			// bet of 30 becomes 70.
			totalBet = (totalBet + betAmount)
					- ((Integer) betAmounts.elementAt(index)).intValue();
			betAmounts.setElementAt(Integer.valueOf(betAmount), index);
			PokerPlayer player = (PokerPlayer) playerList.get(index);
			// handling show bet in here
			player.moveBet(betAmount, player.getPlayerChipPosOnBoard(), true,
					this, StringEncryptor.getInstance()
							.decode("CA8gChQEKwoaKgAADF0M"));
			addBoardMessage(playerId, (new StringBuilder(String
					.valueOf(EncodedStrings.betMessage))).append(": ").append(
					betAmount).append(GameUtils.getTypeMoney()).toString());
			
		} else if (type == 2) { // next phase
			// Each phase change gives me a fresh 40-second turn.
			getMyseft().turnTimeout = 40;
			showTimeLineFor(getMyseft().playerId);
			if (posData[0] == 1) { // phase 2
				phase = 2;
				chatText = EncodedStrings.roundTwoText;
				// Phase 2 recomputes my flags before dealing the two opening cards to each seat.
				checkRutAndDangStatus();
				handleDealCardAtBeginRound();
			} else if (posData[0] == 2) { // phase 3
				phase = 3;
				chatText = EncodedStrings.roundThreeText;
				if (GameController.userData.userId == currentPlayerId) {
					waitingForPlaying = false; // update user play state
					Vector cards = getMyCardList();
					int cardPoint = cardEvaluator.getCardPoint(cards)[0];
					canTake = true;
					// In phase 3 the current player may always take, and may use Dang only above
					// 15 points, so 15 is not enough and 16 is.
					if (cardPoint > 15) {
						canDang = true;
					} else {
						canDang = false;
					}
				} else {
					int playerOnTurnIndex = getGamePlayerIndexById(currentPlayerId);
					if (playerOnTurnIndex != -1) {
						// For other players, byte 1 gives the current player's card count and the
						// cards follow from byte 2, so that hand is shown face up.
						int length = posData[1];
						PokerPlayer player = (PokerPlayer) playerList
								.elementAt(playerOnTurnIndex);
						int[] cardValues = new int[length];
						for (int i = 0; i < length; i++) {
							cardValues[i] = posData[i + 2];
						}
						player.saveCardValues(cardValues);
						player.openCardList();
						
					}
					if (!hasFinished) {
						waitingForPlaying = true;
					}
					canDang = false;
					canTake = false;
				}
			}
		} else if (type == 8) { // take
			handleForceDealCard(); // force deal nếu kg đủ
			int playerOnTurnIndex = getGamePlayerIndexById(playerId);
			PokerPlayer player = (PokerPlayer) playerList
					.elementAt(playerOnTurnIndex);
			// The card is added before the slot is computed, because getDealMoreCardPos uses the
			// updated count.
			player.addMoreCardValue(posData[0]);
			CGPoint cardPos = getDealMoreCardPos(player, player.getCardValues()
					.size());
			cardDealer.dealOneCardFor(player, cardPos);
			if (playerId == GameController.userData.userId) {
				waitingForPlaying = false;
				if (phase == 2
						&& GameController.userData.userId != currentPlayerId) {
					checkRutAndDangStatus();
				} else if (phase == 3
						&& GameController.userData.userId == currentPlayerId) {
					int[] cardStats = cardEvaluator
							.getCardPoint(getMyCardList());
					int cardPoint = cardStats[0];
					int rank = cardStats[1];
					// In phase 3 a rank of -1 or above 21 stops taking, and Dang is hidden for
					// points 2 to 15. A point above 21, or exactly 1, ends my turn by setting me
					// to waiting.
					if (rank == -1 || rank > 21) {
						canTake = false;
					} else {
						canTake = true;
					}

					if (cardPoint != 1 && cardPoint <= 15) {
						canDang = false;
					} else {
						canDang = true;
					}
					if (cardPoint > 21 || cardPoint == 1) {
						waitingForPlaying = true;
					}
				}
			}
		} else if (type == 32) { 
			handleForceDealCard();
			// A result message holds money from the start of the data, the outcome in byte 4 (1
			// win, 0 loss, 2 draw), the card count in byte 7 and the cards from byte 8.
			int money = GameUtils.byteToInt(posData);
			int playerOnTurnIndex = getGamePlayerIndexById(playerId);
			PokerPlayer player = (PokerPlayer) playerList
					.elementAt(playerOnTurnIndex);
			// Bytes 5 and 6 mark the seat as finished; onClickXet reads byte 6.
			player.avatarData[5] = 1;
			player.avatarData[6] = 1;
			int length = posData[7];
			int[] cardValues = new int[length];
			for (int i = 0; i < length; i++) {
				cardValues[i] = posData[i + 8];
			}
			player.saveCardValues(cardValues);
			player.openCardList();

			String message = "";
			if (posData[4] == 1) {
				message = EncodedStrings.winText;
			} else if (posData[4] == 0) {
				message = EncodedStrings.loseText;
			} else if (posData[4] == 2) {
				message = EncodedStrings.drawText;
			}
			// Positive money gets a "+" sign and negative money keeps its own sign, giving text
			// such as ", +50" or ", -30".
			message += ", " + (money >= 0 ? "+" + money : "" + money)
					+ GameUtils.getTypeMoney();
			addBoardMessage(player, message);
			if (GameController.userData.userId == playerId) {
				hasFinished = true;
				canTake = false;
				canDang = false;
			}
		}
		updateMenuContent();
	}

	@Override
	public void onParseData(boolean isPlayerIn) {
		// Board data holds the current player id at its start and the phase in byte 4. That phase
		// sets the ready time: 10, 30 or 60 seconds.
		super.parseDataS();
		if (boardState == 1) {
			currentPlayerIndex = -1;
			phase = 0;
		}
		if (boardData != null) {
			currentPlayerId = GameUtils.byteToInt(boardData);
			phase = boardData[4];
			if (phase == 1) {
				readyTimeTotal = 10 * 1000;
				chatText = EncodedStrings.betText;
			} else if (phase == 2) {
				readyTimeTotal = 30 * 1000;
				chatText = EncodedStrings.roundTwoText;
			} else if (phase == 3) {
				readyTimeTotal = 60 * 1000;
				chatText = EncodedStrings.roundThreeText;
			}
		}

		// Bets and cards are rebuilt from each seat's data. A seat flagged in byte 4 becomes the
		// current player and its bet is left out of totalBet. Hidden cards (-1) are stored as 100,
		// and seats without data get two hidden cards and bet -1.
		totalBet = 0;
		betAmounts = new Vector();
		int length = playerList.size();
		for (int i = 0; i < length; i++) {
			int betAmount = -1;
			PokerPlayer player = (PokerPlayer) playerList.elementAt(i);
			if (player.avatarData.length > 0) {
				betAmount = GameUtils.byteToInt(player.avatarData, 0);
				if (betAmount > 0) {
					betSlider.setRange(betAmount * 6, betAmount);
				}
				if (player.avatarData[4] == 1) {
					currentPlayerId = player.playerId;
				} else {
					totalBet += betAmount;
				}
				int length2 = player.avatarData[7];
				int[] cardValues = new int[length2];
				for (int j = 0; j < length2; j++) {
					cardValues[j] = player.avatarData[j + 8];
					if (cardValues[j] == -1) {
						// hidden card
						cardValues[j] = 100;
					}
				}
				player.saveCardValues(cardValues);
				player.setCurrentBet(betAmount);
				player.updateCurrentBetLabel();
			} else {
				int cardSize = 2;
				int[] cardValues = new int[cardSize];
				for (int i2 = 0; i2 < cardSize; i2++) {
					cardValues[i2] = 100;
				}
				player.saveCardValues(cardValues);
			}

			betAmounts.addElement(Integer.valueOf(betAmount));
		}
	}

	@Override
	public void onResetBoard() {
		// Phase and all three flags are cleared so no button survives into the next board.
		super.resetBoardS();
		phase = 0;
		canTake = false;
		canDang = false;
		hasFinished = false;
	}

	@Override
	public synchronized void onStartPlay() {
		super.onStartPlay();
		cleanupBoardOnStartPlay();
		getMyseft().turnTimeout = 10;
		showTimeLineFor(getMyseft().playerId);
		currentPlayerIndex = -1;
		phase = 1;
		updateMenuContent();

		for (int i = 0; i < playerList.size(); i++) {
			PokerPlayer player = (PokerPlayer) playerList.get(i);
			boolean isCurrentPlayer = (currentPlayerId == player.playerId);
			player.setChuongIconVisible(isCurrentPlayer);
		}
		moveBetAtBeginRound();
	}

	/**
	 * The slider starts hidden and sits above the other children at z 100.
	 */
	public void renderBetSlider() {
		betSlider = new Slider();
		betSlider.init();
		betSlider.setPosition(404, 36);
		betSlider.setVisible(false);
		addChild(betSlider, 100);
	}

	public void renderCardDealer() {
		cardDealer = new CardDealer();
		addChild(cardDealer, 10);
		cardDealer.setVisible(false);
	}

	public void renderPlayMenu() {
		btnBet = MenuItemFactory.createMenuItemLable(EncodedStrings.betText,
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14,
				this, StringEncryptor.getInstance().decode(
						"CA8uCQsCAi0LGA=="), 201, 14);
		btnTake = MenuItemFactory.createMenuItemLable(EncodedStrings.takeText,
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14,
				this, StringEncryptor.getInstance().decode(
						"CA8uCQsCAjsPBww="), 201, 14);
		btnDang = MenuItemFactory.createMenuItemLable(EncodedStrings.dangText,
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14,
				this, StringEncryptor.getInstance().decode(
						"CA8uCQsCAisPAg4="), 439, 14);

		// Xet and XetCa share one position and are not shown in any phase.
		btnXet = MenuItemFactory.createMenuItemLable(EncodedStrings.xetText,
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14,
				this, StringEncryptor.getInstance().decode(
						"CA8uCQsCAjcLGA=="), 357, 14);
		btnXetCa = MenuItemFactory.createMenuItemLable(EncodedStrings.xetCaText,
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14,
				this, StringEncryptor.getInstance().decode(
						"CA8uCQsCAjcLGCoP"), 357, 14);

		tableButton = new ShrinkButton(StringEncryptor.getInstance().decode(
				"BAkMET0DHBsaAwdAFUAD"), 1);
		tableButton.setTouchMargin(8, 1);

		tableButton.setAnchorPoint(CGPoint.ccp(0, 0));
		tableButton.setScaleX(GameController.uiScaleY
				/ GameController.uiScaleX);
		tableButton.setPosition(CGPoint.ccp(25, 5));
		tableButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8uCQsCAiwGDR0="));

		// arrange in menu layer
		waitingMenu = CCMenu.menu(btnTake, btnXet, btnDang, btnXetCa, btnBet);
		waitingMenu.setPosition(CGPoint.make(0, 0));
		invisibleAllTaskbar();
		addChild(tableButton);
		tableButton.setVisible(false);
		addChild(waitingMenu, menuZOrder, menuTag);
		
	}

	public void renderSumbet() {
		sumBetView = new ScoreLabel(0f);
		sumBetView.label.setAnchorPoint(.5f, .5f);
		sumBetView.setVisible(false);
		sumBetView.setPosition(237, 178);
		addChild(sumBetView);
	}

	public void updateMenuContent() {
		invisibleAllTaskbar();
		boolean s = ((!isViewing()) & (!isIamWaitingForPlaying()));
		if (s) {
			if (waitingForPlaying) {
				waitingLabel.setVisible(true);
			}

			if (phase == 0) {
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}
			} else if (phase == 1) {
				if (currentPlayerId != getMyseft().playerId) {
					// ko phai player user
					btnBet.setVisible(true);
				}
			} else if (phase == 2) {
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}

				if (currentPlayerId != getMyseft().playerId) {
					if (!waitingForPlaying) {
						if (canTake) {
							btnTake.setVisible(true);
						}
						if (canDang) {
							btnDang.setVisible(true);
						}
					}
				}
			} else if (phase == 3) {
				if (betSlider.getVisible()) {
					tongleBetSliderShow();
				}

				if (currentPlayerId == getMyseft().playerId) {
					if (!waitingForPlaying) {
						if (canTake) {
							btnTake.setVisible(true);
						}
						if (canDang) {
							btnDang.setVisible(true);
						}
					}
				}

			}
		}
	}
}
