/*
 * Runs the in-game screen for a two-player board game on top of BoardScreen: the constructor
 * builds the board sprite, a piece layer, a pool of candidate-move markers, looping effect
 * animations, the button menu and three clock labels. Server callbacks (start, board info, move,
 * end, exit) reset or redraw that state. Local touches choose a piece, show its candidate points,
 * then a second touch on a point goes through handleMove and doMove, which check the move with
 * Board and send it. Incoming moves pass through onOpponentTurnPos, which applies them and checks
 * for end or check-mate. The handlers share selectedPiece, targetPoint, pointsShown,
 * currentPlayerIndex (local moves are accepted only while it is 0) and the clock counters kept by
 * addBoardMessage and onClockTick.
 */
package app.boardgame.chess;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.util.CGPointUtil;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.boardgame.BoardRotator;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import app.game.view.ReadyClockView;
import app.game.view.SoundManager;

import java.util.ArrayList;

import app.ui.AtlasFrames;
import app.ui.ShrinkButton;

import codec.StringEncryptor;

import utils.MenuItemFactory;
import utils.NodeUtils;
import utils.SpriteUtils;

public class ChessGameScreen extends BoardScreen {

	/**
	 * Despite the name, this point is where renderBoardBackground places the board background
	 * sprite.
	 */
	public static final CGPoint boardSize = CGPoint.make(180, 160);
	private CCSprite boardBackground;
	private CCNode boardLayer;
	private CCSprite clickMarkerSprite;
	public AtlasFrames hintLabel;
	private CCSprite checkMateSprite;
	private CCSprite explodeSprite;
	private CCSprite avatarBlinkSprite;
	/**
	 * Owns the pieces array and the move rules; the pieces at indexes 0 and 16 are the ones tested
	 * by color when marking check-mate.
	 */
	private Board board;
	private CCRepeatForever checkMateAction;
	/**
	 * A fixed pool of 20 hidden markers, created once and reused for every selection rather than
	 * rebuilt.
	 */
	private CandidatePoint[] pointSprites;
	private CCRepeatForever clickMarkerAction;
	private CCRepeatForever avatarBlinkAction;
	private CCAnimate explodeAction;
	/**
	 * Set by ccTouchesBegan and read by ccTouchesEnded, handleMove and doMove; cleared after each
	 * move attempt, on reset and on incoming moves.
	 */
	private ChessPiece selectedPiece;
	/**
	 * Non-null only when the latest touch hit a visible candidate point.
	 */
	private CandidatePoint targetPoint;
	/**
	 * Lazily created singleton, dropped by clearInstance.
	 */
	private static ChessGameScreen instance;

	// logic state
	private CCMenuItemSprite drawItem;
	private CCMenuItemSprite chatItem;
	private CCMenuItemSprite surrenderItem;
	/**
	 * While true, ccTouchesBegan tests the candidate points before the pieces.
	 */
	private boolean pointsShown = false;
	private CCLabelAtlas bigClockLabel;
	private CCLabelAtlas myClockLabel;
	private CCLabelAtlas oppClockLabel;
	/**
	 * Remaining clock time per side; resetAllClock sets both to 20:00.
	 */
	private int myMinutes;
	private int mySeconds;
	private int oppMinutes;
	private int oppSeconds;
	/**
	 * Counts ticks down from 120; each time it reaches 0 the side clocks lose one second.
	 */
	private int turnSeconds;
	private ShrinkButton boardToggle;

	/**
	 * The next getInstance call then builds a fresh screen and all its sprites.
	 */
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Pads to two digits for the clock labels, e.g. 7 gives "07" and 12 stays "12".
	 */
	private String formatTime(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	// ============================================================
	// Constructor & Init
	// ============================================================

	public static ChessGameScreen getInstance() {
		// Created on first call and reused until clearInstance clears it.
		if (instance == null) {
			instance = new ChessGameScreen();
		}
		return instance;
	}

	/**
	 * Order matters: boardLayer must exist before renderAvailablPoints, renderExplodeEffect and
	 * renderEffect, because each of them adds children to it. The clock labels are created last,
	 * so resetAllClock works only once construction is done.
	 */
	public ChessGameScreen() {
		renderBoardBackground();

		boardLayer = CCLayer.node();
		// Z order 3 keeps pieces and effects above the board background, which was added with the
		// default z order.
		this.addChild(boardLayer, 3);

		hintLabel = new AtlasFrames(StringEncryptor.getInstance().decode("BA4YFT0RAAoNCTYPCU8XTx4GBQ=="), 64, 64);

		// board
		board = new Board();
		renderAvailablPoints();

		// menu
		renderPlayMenu();
		renderExplodeEffect();

		// check-mate effect
		Object[] renderRes = renderEffect(
				StringEncryptor.getInstance().decode("BAkIBgk+BA4aCTYPEUIFEkAYDAY="), 4,
				32, 32, 1f, 1.5f);
		checkMateSprite = (CCSprite) renderRes[0];
		// renderEffect ends with setScale, which resets both axes, so the horizontal ratio is
		// applied again here; with uiScaleX 2 and uiScaleY 1.5 the sprite gets scaleX 0.75.
		checkMateSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		checkMateAction = (CCRepeatForever) renderRes[1];

		// click marker effect
		renderRes = renderEffect(
				StringEncryptor.getInstance().decode("BAIFABESNg0CBQcFOk8QDQ8bTBEHSQ=="), 3,
				38, 38, 1f, 1.5f);
		clickMarkerSprite = (CCSprite) renderRes[0];
		clickMarkerSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		clickMarkerAction = (CCRepeatForever) renderRes[1];

		renderRes = renderEffect(
				StringEncryptor.getInstance().decode("BhcMEQM+CwMHAgJAFUAD"), 2,
				55, 75, 1f, 2);
		avatarBlinkSprite = (CCSprite) renderRes[0];
		avatarBlinkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		avatarBlinkAction = (CCRepeatForever) renderRes[1];

		// timer
		bigClockLabel = renderClockBig(400, 157, "00");
		myClockLabel = renderClock(370, 203, StringEncryptor.getInstance().decode("V1FCVVI="));
		oppClockLabel = renderClock(370, 60, StringEncryptor.getInstance().decode("V1FCVVI="));
	}

	// ============================================================
	// Override render functions
	// ============================================================

	@Override
	public void renderGameDescImage() {
		// do nothing
	}

	@Override
	protected void renderBackground() {
		// Centred on the screen and added without a z order, so it sits under the board layer.
		CCSprite back = CCSprite.sprite(StringEncryptor.getInstance().decode("BAIFABESNgIPBQcxB0lKCx4P"));
		back.setPosition(CGPoint.make(getWidth() / 2.0f, getHeight() / 2.0f));
		this.addChild(back);
	}

	/**
	 * Added before boardLayer exists, so it is drawn underneath the pieces.
	 */
	protected void renderBoardBackground() {
		boardBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BA4YFT0DBg4cCEceC0k="));
		boardBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardBackground.setPosition(boardSize);
		this.addChild(boardBackground);
	}

	/**
	 * Draw, chat and surrender items share one 60x30 atlas, and each one calls back into this
	 * screen through a method name passed as a string. Draw and surrender start disabled;
	 * resetMenuState enables them when a seated player starts a game.
	 */
	public void renderPlayMenu() {
		AtlasFrames buttonAtlas = new AtlasFrames(StringEncryptor.getInstance().decode("BA4YFT0DHBsaAwdAFUAD"), 60, 30);
		drawItem = MenuItemFactory.createMenuItem(buttonAtlas, 3, 1, 3, 2, 3, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAiwPGSEBBA=="), 451f, 17f);
		chatItem = MenuItemFactory.createMenuItem(buttonAtlas, 2, 1, 2, 2, 2, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAj0LHRwLFlo0CAsLBxIoQA=="), 399f, 17f);
		surrenderItem = MenuItemFactory.createMenuItem(buttonAtlas, 1, 1, 1, 2, 1, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAjcHAj0GEE8="), 348f, 17f);

		drawItem.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chatItem.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		surrenderItem.setScaleX(GameController.uiScaleY / GameController.uiScaleX);

		drawItem.setIsEnabled(false);
		chatItem.setIsEnabled(true);
		surrenderItem.setIsEnabled(false);

		// The toggle stays hidden here; onCreateBoard and onBoardInfo decide when it shows.
		boardToggle = new ShrinkButton(StringEncryptor.getInstance().decode("DgYyBgoAHTAMGR0aCkBKEQAP"), 1);
		boardToggle.setTouchMargin(8f, 1f);
		boardToggle.setAnchorPoint(CGPoint.ccp(0, 0));
		boardToggle.setPosition(CGPoint.ccp(2, 5));
		boardToggle.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardToggle.setClickTarget(
				this,
				StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
		// Assigns the inherited waitingMenu, which invisibleMenu then hides before it is added
		// with the shared menu tag.
		waitingMenu = CCMenu.menu(drawItem, chatItem, surrenderItem);
		waitingMenu.setPosition(CGPoint.make(0, 0));
		invisibleMenu();
		this.addChild(boardToggle);
		boardToggle.setVisible(false);
		this.addChild(waitingMenu, menuZOrder, menuTag);
	}

	@Override
	public void onResetBoard() {
		// Selection is cleared as well, so a touch left over from the old board cannot trigger a
		// move on the new one.
		super.resetBoardS();

		selectedPiece = null;
		targetPoint = null;
		resetAllClock();
		board.resetBoard();
	}

	/**
	 * Masking with 0x0F keeps the low four bits of each avatar index, e.g. 0x23 becomes 3. The
	 * second argument to setBoard is true when boardTurnState is not 1, which onStartPlay maps to
	 * myColor 1.
	 */
	@Override
	public void onParseData(boolean isReplay) {
		super.parseDataS();
		for (int i = 0, len = playerList.size(); i < len; i++) {
			PlayerView p = (PlayerView) playerList.elementAt(i);
			p.avatarIndex &= 0x0F;
		}
		if (boardState == 1) {
			board.setBoard(boardData, boardTurnState != 1);
		}
		// A replay starts from the initial position, so the parsed board is reset after being
		// loaded.
		if (isReplay) {
			// reset
			board.resetBoard();
		}
	}

	@Override
	public ChessPlayer initPlayer(int idx, String name, byte avatarIdx,
			byte lv, long curRedCoin, int idxInBoard, byte gender,
			boolean isVip) {
		// Swaps in the ChessPlayer view for every player the base class creates.
		return new ChessPlayer(idx, name, avatarIdx, lv, curRedCoin, idxInBoard, gender, isVip);
	}

	@Override
	public void setBoardInfoPanelPosition() {
		// The anchor is centred, so x is 442 minus half the scaled width; a 100-wide panel at
		// screenScale 1 lands at x 392.
		boardInfoPanel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		boardInfoPanel.setPosition(CGPoint
				.ccp(442 - boardInfoPanel.getContentSize().width / 2
						* GameController.screenScale, 280
						+ boardInfoPanel.getContentSize().height / 2
						* GameController.screenScale - 3));
	}

	@Override
	public void setSharePositon() {
		shareButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// Anchored at its bottom-left corner, 10 points below the top edge after the button's
		// scaled height.
		shareButton.setPosition(CGPoint.ccp(320, getHeight()
				- shareButton.getContentSize().height * GameController.screenScale
				- 10));
	}

	@Override
	public void setTimeTreasurePosition() {
		// The label is right-anchored 10 points past the button's right edge, and the hint sits
		// 105 points to the button's left.
		timeTreasureButton.setAnchorPoint(CGPoint.ccp(0, 0));
		timeTreasureButton
				.setPosition(CGPoint.ccp(timeTreasureButton.getContentSize().width
						/ 4 * GameController.screenScale,
						230 + timeTreasureButton.getContentSize().height / 2
								* GameController.screenScale));

		timeTreasureLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		timeTreasureLabel.setPosition(CGPoint.ccp(timeTreasureButton
				.getPosition().x + timeTreasureButton.getContentSize().width
				* GameController.screenScale + 10, timeTreasureButton
				.getPosition().y - 11));

		timeTreasureHint.setAnchorPoint(CGPoint.ccp(0, 0));
		timeTreasureHint.setPosition(CGPoint.ccp(timeTreasureButton
				.getPosition().x - 105, timeTreasureButton
				.getPosition().y));

	}

	@Override
	public void addHostPlayerToList() {
		// While GameController.paused is set, the alternate balance is shown instead of the main
		// one.
		long money = GameController.paused ? GameController.userData.altMoney
				: GameController.userData.money;
		PlayerView player = new ChessPlayer(GameController.userData.userId,
				GameController.userData.userName, GameController.userData.avatarIndex,
				(byte) GameController.userData.level, money,
				GameController.userData.seatIndex, (byte) 1, true);

		playerList.addElement(player);
		player.renderPlayer(this, playerZOrder, playerTag);
	}

	/**
	 * Reads four bytes: from, to, and two values passed straight to board.doMove. It returns early
	 * only on null or empty data.
	 */
	@Override
	public void onOpponentTurnPos(int playerId, int flag,
			byte[] data, int timeTurn) {
		if (data == null || data.length == 0)
			return;

		reconnectTimer = timeTurn;
		// The server echoes the local player's own move. The turn passes to index 1, and an end of
		// game for the opponent's side is reported with sendEndGame(1, 1).
		if (playerId == GameController.userData.userId) {
			waitingForPlaying = false;
			currentPlayerIndex = 1;
			int oppSide = 1 - myColor;
			// Bytes are signed, so values past 127 come back negative; adding 256 restores them,
			// e.g. -56 becomes 200.
			int from = data[0] >= 0 ? data[0] : data[0] + 256;
			int to = data[1] >= 0 ? data[1] : data[1] + 256;
			board.doMove(from, to, data[2], data[3]);
			if (board.isEnd(oppSide)) {
				waitingForPlaying = true;
				GameController.connection.sendEndGame(1, 1,
						new byte[0]);
			}
			if (board.isCheckMate(oppSide)) {
				// Marks whichever of pieces 0 and 16 has the checked side's color.
				showCheckMate(board.pieces[0].getColor() == oppSide ? board.pieces[0]
						: board.pieces[16], board.getCheckingMatePiece());
				addBoardMessage(GameController.userData.userId, EncodedStrings.checkMateMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);
			}
		} else {
			int from = data[0] >= 0 ? data[0] : data[0] + 256;
			int to = data[1] >= 0 ? data[1] : data[1] + 256;

			// A move from a player other than the viewed one, or from id -1, is rotated into the
			// local board orientation and hands the turn to index 0. Receipt is confirmed only
			// when not spectating and flag bit 4 is clear.
			if (playerId != viewingBoardId || playerId == -1) {
				from = BoardRotator.ROTATE(from);
				to = BoardRotator.ROTATE(to);
				currentPlayerIndex = 0;
				if (viewingBoardId == -1
						&& (flag & 4) != 4)
					GameController.connection
							.sendTurnPosReceivedConfirm(timeTurn);

			} else {
				// audience move
				currentPlayerIndex = 1;
			}
			board.doMove(from, to, data[2], data[3]);
			// calculat state of checkmate
			if (board.isCheckMate(myColor)) {
				showCheckMate(board.pieces[0].getColor() == myColor ? board.pieces[0]
						: board.pieces[16], board.getCheckingMatePiece());
				addBoardMessage(GameController.userData.userId, EncodedStrings.checkMateMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);
			}
			selectedPiece = null;
			targetPoint = null;
			// Invited games also detect the end locally; under the lock, board.isEnd decides
			// between sending sendEndGame(0, 1) and showing check-mate against the local side.
			if (isJoinedByInvite) {
				boolean ended = false;
				synchronized (this) {
					ended = board.isEnd(myColor);
				}
				if (ended) {
					readyTime = 0;
					waitingForPlaying = true;
					GameController.connection.sendEndGame(0, 1,
							new byte[0]);
				} else if (board.isCheckMate(myColor)) {
					showCheckMate(board.pieces[0].getColor() == myColor ? board.pieces[0]
							: board.pieces[16], board.getCheckingMatePiece());
					addBoardMessage((PlayerView) playerList.elementAt(1),
							EncodedStrings.checkMateMessage);
				}
			}
		}
		// Runs only after currentPlayerIndex is settled, because the timeline and the avatar blink
		// both read it.
		super.onOpponentTurnPos(playerId, flag, data, timeTurn);
		showTimeLineFor(((PlayerView) playerList.get(currentPlayerIndex)).playerId);
		updateAvataBlink();
	}

	@Override
	protected void onTurnBackRsp(int id) {
		super.onTurnBackRsp(id);
	}

	@Override
	public void turnBackReq(int id) {
		super.turnBackReq(id);
	}

	@Override
	public void onStartPlay() {
		// Clears pieces and effects left from the previous game before anything is drawn.
		cleanupBoard();

		showTimeLineFor(((PlayerView) playerList.get(currentPlayerIndex)).playerId);
		if (viewingBoardId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			drawItem.setIsEnabled(false);
			surrenderItem.setIsEnabled(false);
		}
		// boardTurnState 1 makes the local side color 0, otherwise color 1; this must happen
		// before renderBoardPeices draws the pieces.
		if (boardTurnState == 1) {
			myColor = 0;
			board.playerSide = 0;
		} else {
			myColor = 1;
			board.playerSide = 1;
		}
		super.onStartPlay();

		// draw pieces
		renderBoardPeices();
		// The flag is forced to true before the toggle call, so the toggle always starts from the
		// same state.
		aboveMenuOpen = true;
		onTongleAboveMenu(null);

		if (viewingBoardId == -1) {
			if (isJoinedByInvite) {

			}
		}
	}

	@Override
	public void onExit() {
		// Clears pieces, effects and clocks before the base class tears the screen down.
		cleanupBoard();
		cleanupAllPlayerView();
		resetAllClock();
		super.onExit();
	}

	@Override
	public void onOpponentExitBoard(int idx, int state, byte[] data) {
		// Clearing canEndGame also stops the clocks from counting in onClockTick and blocks the
		// end-game buttons.
		canEndGame = false;
		currentPlayerIndex = 0;
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		super.onOpponentExitBoard(idx, state, data);
	}

	/**
	 * Leaves the board untouched while canEndGame is true.
	 */
	public void onCleanupBoardEndGame(Object sender) {
		if (!canEndGame) {
			cleanupBoard();
		}
	}

	@Override
	public void cleanupBoard() {
		// Tag 2010 marks the piece sprites added by renderBoardPeices, so only pieces leave the
		// layer; effect sprites and markers stay for reuse.
		NodeUtils.removeAllChildByTag(boardLayer, 2010, true);
		stopAction(clickMarkerSprite, clickMarkerAction);
		stopAction(explodeSprite, explodeAction);
		stopAction(checkMateSprite, checkMateAction);
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		invisibleAllPoints();
	}

	@Override
	public void onEndGame() {
		drawItem.setIsEnabled(false);
		surrenderItem.setIsEnabled(false);
		// winOrderState 1 plays sound 12 and any other value plays sound 22. The delayed callback
		// is scheduled with delay argument 3.
		if (getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);
		} else {
			SoundManager.playSound(22);
		}
		resetAllClock();
		super.onEndGame();
		makeDelayCallback(3, StringEncryptor.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		// Effects start hidden on a new board; stopAction and runAction toggle them later.
		clickMarkerSprite.setVisible(false);
		explodeSprite.setVisible(false);
		checkMateSprite.setVisible(false);
		avatarBlinkSprite.setVisible(false);
		boardToggle.setVisible(true);
	}

	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		// Spectators joining a game in progress get the turn timeline and avatar blink; seated
		// players get these from onStartPlay.
		if (viewingBoardId != -1 && boardState == 1) {
			showTimeLineFor(((PlayerView) playerList.get(currentPlayerIndex)).playerId);
			aboveMenuOpen = true;
			onTongleAboveMenu(null);
			updateAvataBlink();
		}
		if (viewingBoardId == -1)
			boardToggle.setVisible(true);
		else
			boardToggle.setVisible(false);

		// Draw and surrender stay disabled until onStartPlay re-enables them for seated players.
		drawItem.setIsEnabled(false);
		surrenderItem.setIsEnabled(false);
		if (boardState == 1) {
			// draw pieces
			renderBoardPeices();
		}
	}

	// ============================================================
	// Logic
	// ============================================================

	@Override
	protected void showReadyTime() {
		PlayerView player = getMainPlayer();
		// No ready clock is shown for a missing main player or a VIP player.
		if (player == null || player.isVip)
			return;
		mainTimer = new ReadyClockView(this, readyTimerTag);
		SpriteUtils.setPos(mainTimer, 0, 0);
		mainTimer.initView();
		// The clock is added only when no node with readyClockTag exists, but start is called
		// either way.
		if (this.getChildByTag(readyClockTag) == null) {
			this.addChild(mainTimer, 0, readyClockTag);
		}

		mainTimer.start();

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		ChessPiece temp;
		// While points are shown, a hit point becomes targetPoint and selectedPiece keeps its
		// value. A miss hides the points and selects a piece instead. The method always claims the
		// touch by returning true.
		if (pointsShown) {
			temp = pieceForTouch(event, pointSprites);
			targetPoint = (CandidatePoint) temp;
			if (temp == null) {
				invisibleAllPoints();
				selectedPiece = pieceForTouch(event, board.pieces);
			}
		} else {
			selectedPiece = pieceForTouch(event, board.pieces);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Spectators, and players outside turn index 0, are ignored.
		if (viewingBoardId != -1 || currentPlayerIndex != 0)
			return false;
		if (selectedPiece != null) {
			setClickVisibleAt(selectedPiece);
			// The first touch on any piece, even an opponent's, marks it and shows its candidate
			// points. A second touch on a point tries the move only for the local color; otherwise
			// sound 19 plays.
			if (targetPoint == null) {
				pointsShown = true;
				selectedPiece.showAvailableMove(board, pointSprites);
			} else {
				invisibleAllPoints();
				if (selectedPiece.getColor() == myColor) {
					// Z order 200, the same as the markers, keeps the moving piece above the other
					// pieces.
					boardLayer.reorderChild(selectedPiece, 200);
					handleMove(selectedPiece, targetPoint);
				} else {
					// play diable touch
					SoundManager.playSound(19);
				}
				// Cleared only after handleMove returns, because doMove reads both fields to build
				// the packet.
				selectedPiece = null;
				targetPoint = null;
			}
		} else {
			invisibleAllPoints();
		}
		return true;
	}

	public void onClickChat(Object sender) {
		// Opens the text input with the chat label as prompt and a 40 argument passed through.
		showMessageInput(
				0,
				EncodedStrings.chatLabel + ":",
				1, 40, true);
	}

	/**
	 * Only seated players may ask, and only while canEndGame is set. Each request increments
	 * endGameCount, and the button is disabled once the count passes 2, e.g. going from 2 to 3.
	 */
	public void onClickCauHoa(Object sender) {
		if (viewingBoardId != -1)
			return;

		if (!canEndGame)
			return;
		GameController.connection.sendEndGameRequest(2);
		endGameCount++;
		if (endGameCount > 2)
			drawItem.setIsEnabled(false);
	}

	public void onClickXinThua(Object sender) {
		if (viewingBoardId != -1)
			return;
		// Nothing is sent here; only a confirmation with id 101 is shown, with this screen as its
		// listener.
		if (canEndGame)
			GameController.showCNotifyMessage(
					101, EncodedStrings.surrenderConfirmMessage,
					this);
	}

	public void onClickDongYDiLai(Object sender) {

	}

	public void onClickKhongDongYDiLai(Object sender) {

	}

	public void onClickRequestPiecesAn(Object o) {
		if (viewingBoardId != -1)
			return;
		// Same guards as the other end-game buttons: seated player and canEndGame.
		if (canEndGame)
			GameController.connection.sendCoupAllTakePiecesReq();

	}

	@Override
	public int getBoardGameId() {
		return 21;
	}

	public CCLabelAtlas renderClock(float x, float y, String value) {
		// The atlas character map starts at '/', with 9x15 glyph cells, which is why onClockTick
		// separates minutes and seconds with '/'.
		CCLabelAtlas label = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="),
				StringEncryptor.getInstance().decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(x, y);
		label.setScale(0.8f);
		label.setString(value);
		this.addChild(label);
		return label;
	}

	public CCLabelAtlas renderClockBig(float x, float y, String value) {
		CCLabelAtlas label = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="),
				StringEncryptor.getInstance().decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(x, y);
		// Identical to renderClock except for the 1.2 scale instead of 0.8.
		label.setScale(1.2f);
		label.setString(value);
		this.addChild(label);
		return label;
	}

	private void renderAvailablPoints() {
		// All markers sit at z order 200 on boardLayer, above the pieces, which are added with the
		// default z order.
		pointSprites = new CandidatePoint[20];
		CandidatePoint sprite;
		for (int i = 0; i < pointSprites.length; i++) {
			sprite = new CandidatePoint();

			sprite.setVisible(false);
			boardLayer.addChild(sprite, 200);
			pointSprites[i] = sprite;
		}
	}

	private void renderBoardPeices() {
		// remove old ones
		NodeUtils.removeAllChildByTag(boardLayer, 2010, true);
		for (int i = 0; i < board.pieces.length; i++) {
			ChessPiece sp = board.pieces[i];
			if (!sp.captured) {
				sp.setPosition(sp.getBoardCoordinate());
				sp.setTag(2010);
				boardLayer.addChild(sp);
				sp.restore();
			}
		}
	}

	/**
	 * Builds a hidden sprite on the board layer and a looping animation for it.
	 *
	 * @return the sprite and its repeating action
	 */
	private Object[] renderEffect(String name, int count, float w, float h, float scale, float duration) {
		// Frames are cached under name plus a 1-based index (count 3 gives name1 to name3), and
		// the first frame becomes the sprite's initial image. Callers cast the sprite from slot 0
		// and the action from slot 1.
		ArrayList list = new ArrayList();
		AtlasFrames atlas = new AtlasFrames(name, w, h);
		CCSprite sp;
		for (int i = 1; i <= count; i++) {
			sp = MenuItemFactory.createSpriteFromAtlas(atlas, 1, i);
			sp.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
					CCSpriteFrame.frame(sp.getTexture(), sp.getTextureRect(),
							CGPoint.zero()), name + i);
			list.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(
					name + i));
		}
		sp = CCSprite.sprite((CCSpriteFrame) list.get(0));
		sp.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sp.setScale(scale);
		sp.setVisible(false);
		boardLayer.addChild(sp);

		return new Object[] {
				sp,
				CCRepeatForever.action(CCAnimate.action(duration,
						CCAnimation.animation(name, list), true)),
		};
	}

	private void renderExplodeEffect() {
		ArrayList list = new ArrayList();
		// Twelve frames, three rows by four columns, are keyed by prefix plus row plus column, so
		// row 2, column 3 ends in "23".
		String name = StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlpKEQAP");
		AtlasFrames atlas = new AtlasFrames(name, 105, 90);
		CCSprite sp;
		for (int i = 1; i <= 3; i++) {
			for (int j = 1; j <= 4; j++) {
				sp = MenuItemFactory.createSpriteFromAtlas(atlas, i, j);
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
						CCSpriteFrame.frame(sp.getTexture(), sp.getTextureRect(),
								CGPoint.zero()),
						StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i + j);
				list.add(CCSpriteFrameCache.sharedSpriteFrameCache()
						.getSpriteFrame(StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i + j));
			}
		}
		// The sprite starts with a blank 10x10 ALPHA_8 bitmap and shows real frames only when the
		// animation runs.
		explodeSprite = CCSprite.sprite(Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8));
		explodeSprite.setScale(1.5f);
		boardLayer.addChild(explodeSprite);
		// Unlike the other effects this is not wrapped in CCRepeatForever, so it plays once over
		// 0.7 seconds.
		explodeAction = CCAnimate.action(0.7f,
				CCAnimation.animation(StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo="), list), true);
	}

	private void stopAction(CCNode node, CCAction a) {
		// Every action on the node stops, not just one, and the node is hidden.
		node.stopAllActions();
		node.setVisible(false);
	}

	private void invisibleAllPoints() {
		// Resetting the flag sends the next touch back to selecting pieces.
		pointsShown = false;
		for (int i = 0; i < pointSprites.length; i++) {
			pointSprites[i].setVisible(false);
		}
	}

	public int getPieceIndex(ChessPiece piece) {
		// Matches by identity, not equality, and returns -1 when the piece is not on the board.
		for (int i = 0; i < board.pieces.length; i++) {
			if (board.pieces[i] == piece)
				return i;
		}
		return -1;
	}

	/**
	 * Borrows two points and a rect from the shared pools and frees all three before returning, on
	 * every path. The touch is converted to GL coordinates, then into each piece's node space.
	 * Zeroing the rect origin makes it span (0,0) to (width,height) locally. The first visible,
	 * uncaptured hit wins; sound 21 plays only for real pieces, not candidate points.
	 */
	private ChessPiece pieceForTouch(MotionEvent event, ChessPiece[] list) {
		PoolHolder pool = PoolHolder.getInstance();
		OneClassPool cgPointPool = pool.getCGPointPool();
		OneClassPool cgRectPool = pool.getCGRectPool();

		CGPoint eventPoint = (CGPoint) cgPointPool.get();
		CGPoint targetPoint = (CGPoint) cgPointPool.get();
		CGRect rect = (CGRect) cgRectPool.get();

		CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(),
				eventPoint);
		ChessPiece p = null;
		for (int i = 0; i < list.length; i++) {
			p = list[i];
			if (p.getVisible() && !p.captured) {
				p.convertToNodeSpace(eventPoint.x, eventPoint.y, targetPoint);
				p.rect(rect);
				CGPointUtil.zero(rect.origin);
				if (CGRect.containsPoint(rect, targetPoint)) {
					if (!(p instanceof CandidatePoint))
						SoundManager.playSound(21);
					break;
				}
			}
			// Reset on each miss, so the loop yields null when nothing is hit.
			p = null;
		}
		cgPointPool.free(eventPoint);
		cgPointPool.free(targetPoint);
		cgRectPool.free(rect);
		return p;
	}

	/**
	 * Snaps every piece, captured or not, back to its board coordinate and hides the click marker.
	 */
	public void reposBoard() {
		clickMarkerSprite.setVisible(false);
		for (int i = 0; i < board.pieces.length; i++) {
			board.pieces[i].setPosition(board.pieces[i].getBoardCoordinate());
		}
	}

	private void handleMove(ChessPiece src, CandidatePoint dst) {
		if (src.getColor() != myColor)
			return;
		// tryMove runs under the screen's lock, the same monitor used around isEnd checks.
		boolean allowed = false;
		if (selectedPiece != null) {
			synchronized (this) {
				allowed = board.tryMove(selectedPiece.getLocation(),
						dst.getLocation());
			}
		}
		if (allowed) {
			// Invited games hand the turn over at once; otherwise the screen waits for the server
			// to echo the move.
			if (isJoinedByInvite) {
				currentPlayerIndex = 1;
			} else {
				waitingForPlaying = true;
				waitFlag = false;
			}
			doMove();
		}
	}

	/**
	 * Needs selectedPiece and targetPoint to be set. An end of game for the opponent skips the
	 * check-mate test, so flag 2 is sent only for check-mate without end. Locations are cast to
	 * bytes, e.g. 200 becomes -56, which onOpponentTurnPos turns back into 200.
	 */
	public void doMove() {
		boolean ended = false;
		synchronized (this) {
			ended = board.isEnd(1 - myColor);
		}
		boolean checkMate = false;
		if (ended) {
			waitingForPlaying = true;
		} else {
			checkMate = board.isCheckMate(1 - myColor);
		}
		int flag = checkMate ? 2 : 0;
		GameController.connection
				.sendTurnPos(
						flag,
						new byte[] {
								(byte) selectedPiece.getLocation(),
								(byte) targetPoint
										.getLocation() },
						reconnectTimer);
	}

	private void updateAvataBlink() {
		if (avatarBlinkSprite != null) {
			// Moves the blink effect onto the avatar of whoever holds currentPlayerIndex and
			// restarts its loop.
			avatarBlinkSprite.setPosition(((PlayerView) playerList.get(currentPlayerIndex))
					.getAvatarPos());
			runAction(avatarBlinkSprite, avatarBlinkAction);
		}
	}

	private void showCheckMate(ChessPiece src, ChessPiece by) {
		// Fixed scales replace the ratio-based scaleX set in the constructor while the effect is
		// shown.
		checkMateSprite.setScaleX(1.25f);
		checkMateSprite.setScaleY(1.45f);
		checkMateSprite.setPosition(
				src.getBoardCoordinate().x - 2,
				src.getBoardCoordinate().y);
		this.runAction(checkMateSprite, checkMateAction);
		SoundManager.playSound(20);
	}

	/**
	 * Uses the sprite's current position, not its board coordinate, so the marker follows a piece
	 * that is being moved.
	 */
	public void setClickVisibleAt(ChessPiece p) {
		if (p != null) {
			clickMarkerSprite.setPosition(p.getPositionRef().x - 2,
					p.getPositionRef().y);
			this.runAction(clickMarkerSprite, clickMarkerAction);
		}
	}

	public void explodeAt(ChessPiece piece) {
		// Placed at the piece's board coordinate and played once.
		explodeSprite.setPosition(piece.getBoardCoordinate());
		this.runAction(explodeSprite, explodeAction);
	}

	// messaging
	@Override
	public void addBoardMessage(int playerId, String message) {
		// parse the remaining time of the player who sent the message
		if (message.contains(EncodedStrings.timeInfoTag)) {
			try {
				// Skips the first 18 characters, then takes minutes from index 1 up to the first
				// 'p' and seconds from two past the first 'h' up to the first 's'. For a body
				// "a12p_h_45s" that gives 12 minutes and 45 seconds.
				String body = message.substring(18);
				int slot1 = body.indexOf('p');
				String min1 = body.substring(1, slot1);
				int slot2 = body.indexOf('h');
				int slot3 = body.indexOf('s');
				String sec1 = body.substring(slot2 + 2, slot3);

				PlayerView p = getGamePlayerById(playerId);
				// timerSlot 1 updates the opponent clock, and any other slot updates the local
				// clock.
				if (p.timerSlot == 1) {
					oppMinutes = Integer.valueOf(min1);
					oppSeconds = Integer.valueOf(sec1);
				} else {
					myMinutes = Integer.valueOf(min1);
					mySeconds = Integer.valueOf(sec1);
				}
			} catch (Exception ex) {

			}
		}
		super.addBoardMessage(playerId, message);
	}

	public void onClockTick(int tick) {
		// A side at 0 seconds rolls over to 59 and loses a minute if any remain, so right after a
		// reset the first tick shows 19/59 for both sides.
		if (mySeconds == 0) {
			mySeconds = 59;
			if (myMinutes > 0)
				myMinutes--;
		}
		if (oppSeconds == 0) {
			oppSeconds = 59;
			if (oppMinutes > 0)
				oppMinutes--;
		}
		// Every 120 ticks, while canEndGame holds, one second comes off a side clock: the
		// opponent's when the index is 0, the local one otherwise.
		if (turnSeconds == 0) {
			turnSeconds = 120;
			if (canEndGame) {
				if (currentPlayerIndex == 0)
					oppSeconds--;
				else
					mySeconds--;
			}
		}
		turnSeconds--;
		myClockLabel.setString(formatTime(myMinutes) + "/"
				+ formatTime(mySeconds));
		oppClockLabel.setString(formatTime(oppMinutes) + "/"
				+ formatTime(oppSeconds));
		bigClockLabel.setString(String.valueOf(tick));
		// A tick of 0 during the local player's turn ends the game through doWhenTimeOut.
		if (viewingBoardId == -1 && currentPlayerIndex == 0 && tick == 0) {
			doWhenTimeOut();
		}
	}

	@Override
	public void doWhenTimeOut() {
		// Repeats the guard, so direct calls from spectators or outside the local turn are
		// ignored.
		if (viewingBoardId != -1 || currentPlayerIndex != 0)
			return;
		changeWaitingState(true);
		// force to end game
		GameController.connection.sendEndGame(0, 0, new byte[0]);
	}

	@Override
	public void setColorBoardInfo() {
		// Applies one RGB colour, (91, 213, 128), to all six board-info nodes.
		boardInfoMoneyLabel.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoLabel.setColor(ccColor3B.ccc3(91, 213, 128));
		shareButton.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoIconRight.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoIconLeft.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoBg.setColor(ccColor3B.ccc3(91, 213, 128));
	}

	@Override
	public float getAvatarHolderScale() {
		return 1.0f;
	}

	@Override
	public void setFunctionButtonPostion() {
		// The right button sits 40 points from the right edge and the left one at x 0, both flush
		// with the top edge.
		functionButtonRight
				.setAnchorPoint(CGPoint.ccp(0, 0));
		functionButtonRight.setPosition(CGPoint.ccp(getContentSize().width - 40,
				getHeight() - functionButtonRight.getContentSize().height
						* GameController.screenScale));

		functionButtonRight
				.setAnchorPointScale(CGPoint.ccp(1, 0.5f));
		functionButtonLeft.setAnchorPoint(CGPoint.ccp(0, 0));
		functionButtonLeft
				.setPosition(CGPoint.ccp(0, getHeight()
						- functionButtonLeft.getContentSize().height
						* GameController.screenScale));
	}

	private void resetMenuState() {
		// Called only from onStartPlay for seated players; the other handlers disable these items.
		drawItem.setIsEnabled(true);
		surrenderItem.setIsEnabled(true);
	}

	private void resetAllClock() {
		// Both sides restart at 20:00, and turnSeconds 0 makes the next tick begin a fresh
		// 120-tick cycle.
		myMinutes = 20;
		mySeconds = 0;
		oppMinutes = 20;
		oppSeconds = 0;
		turnSeconds = 0;
		bigClockLabel.setString("00");
		myClockLabel.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
		oppClockLabel.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
	}

	public void setPieceAtIndex(int idx, ChessPiece piece) {
		// Out-of-range indexes are ignored. Only the array slot changes; the sprite on boardLayer
		// stays until renderBoardPeices runs again.
		if ((idx < 0) || (idx >= board.pieces.length))
			return;
		board.pieces[idx] = piece;
	}
}
