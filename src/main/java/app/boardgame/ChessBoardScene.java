/*
 * A chess table screen built on cocos2d: the constructor lays out the board, a piece layer, 20
 * reusable move-hint markers, looping effect sprites, three clock labels and a button menu. A
 * local move starts in ccTouchesBegan, which hit-tests pieces or hints, and ccTouchesEnded then
 * either shows hints or calls handleMove. handleMove validates the move with ChessBoard.tryMove,
 * and doMove sends it through GameController.connection. Moves from the server arrive in
 * onOpponentTurnPos, where bytes are widened to 0..255 and may be rotated before ChessBoard.doMove
 * applies them. selectedPiece, targetHint and hintsVisible carry state between the two touch
 * callbacks. Input only acts while viewingBoardId is -1 and currentPlayerIndex is 0.
 */
package app.boardgame;

import org.cocos2d.menus.CCMenuItemSprite;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import app.game.view.ReadyClockView;
import app.game.view.SoundManager;

import app.ui.AtlasFrames;
import app.ui.ShrinkButton;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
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

import utils.LayoutUtils;
import utils.SpriteUtils;

import codec.StringEncryptor;

public class ChessBoardScene extends BoardScreen{

	/**
	 * Fixed scene point where renderBoardBackground places the board sprite.
	 */
	public static final CGPoint boardCenter = CGPoint.make(180, 160);

	public AtlasFrames boardSprite;
	private CCSprite boardBackground;

	private CCNode pieceLayer;
	private ChessBoard board;
	private Piece selectedPiece;
	/**
	 * While true, ccTouchesBegan tests the hint markers before trying to pick a piece.
	 */
	private boolean hintsVisible = false;
	/**
	 * Fixed pool of markers built once by renderAvailablPoints and reused by
	 * Piece.showAvailableMove for every selection.
	 */
	private MoveHint[] hintMarkers;
	/**
	 * Set in ccTouchesBegan and consumed by ccTouchesEnded and doMove, which sends its location as
	 * the move's destination.
	 */
	private MoveHint targetHint;
	private CCSprite selectSprite;
	private CCAnimate explodeAction;
	private CCSprite explodeSprite;
	private CCSprite checkSprite;
	private CCSprite avatarBlinkSprite;
	private CCRepeatForever checkAction;
	private CCRepeatForever selectAction;
	private CCRepeatForever avatarBlinkAction;

	private CCMenuItemSprite undoButton;
	private CCMenuItemSprite drawButton;
	private CCMenuItemSprite resignButton;
	private ShrinkButton toggleButton;
	/**
	 * Minutes and seconds for the two per-player clocks: A drives clockTop and B drives
	 * clockBottom.
	 */
	private int clockMinutesA;
	private int clockSecondsA;
	private int clockMinutesB;
	private int clockSecondsB;
	/**
	 * Countdown of onClockTick calls; each time it reaches 0, one second is taken from one
	 * player's clock.
	 */
	private int turnTimerTicks;
	private CCLabelAtlas bigClock;
	private CCLabelAtlas clockTop;
	private CCLabelAtlas clockBottom;
	/**
	 * Shared scene returned by getInstance; cleared by clearInstance.
	 */
	private static ChessBoardScene instance;

	public ChessBoardScene() {
		super();

		// pieceLayer must exist before renderAvailablPoints, renderExplodeEffect and renderEffect
		// run, because each of them adds sprites to it.
		renderBoardBackground();
		

		pieceLayer = CCLayer.node();
		addChild(pieceLayer, 3);
		
		

		boardSprite = new AtlasFrames(StringEncryptor.getInstance().decode("BAIFABESNh8HCQoLOk8IAB1GEg8O"), 64, 64);

		board = new ChessBoard();

		renderAvailablPoints();
		renderPlayMenu();
		this.renderExplodeEffect();
		// renderEffect returns the hidden sprite at index 0 and its looping action at index 1, so
		// the casts depend on that order.
		Object[] checkmateObject = renderEffect(StringEncryptor.getInstance().decode("BAkIBgk+BA4aCTYPEUIFEkAYDAY="), 4, 32, 32, 1f, 1.5f);
		this.checkSprite = (CCSprite) checkmateObject[0];
		// renderEffect ends with setScale, which sets both axes, so the width ratio has to be
		// applied again here.
		this.checkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.checkAction = (CCRepeatForever) checkmateObject[1];

		Object[] effectOfSelect = renderEffect(StringEncryptor.getInstance().decode("BAIFABESNg0CBQcFOk8QDQ8bTBEHSQ=="), 3, 38, 38, 1f, 1.5f);
		this.selectSprite = (CCSprite) effectOfSelect[0];
		this.selectSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.selectAction = (CCRepeatForever) effectOfSelect[1];

		Object[] avataMovingEffect = renderEffect(StringEncryptor.getInstance().decode("BhcMEQM+CwMHAgJAFUAD"), 2, 55, 75, 1, 2.0f);
		this.avatarBlinkSprite = (CCSprite) avataMovingEffect[0];
		this.avatarBlinkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.avatarBlinkAction = (CCRepeatForever) avataMovingEffect[1];
		// The clock labels must exist before resetAllClock or onClockTick call setString on them.
		bigClock = renderClockBig(400, 157, "00");
		clockTop = renderClock(370, 203, StringEncryptor.getInstance().decode("V1FCVVI="));
		clockBottom = renderClock(370, 60, StringEncryptor.getInstance().decode("V1FCVVI="));
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Pads single digits for the clock labels: 7 gives "07" and 12 gives "12".
	 */
	private String formatTime(int time) {
		String result = "" + time;

		if (time < 10) {
			result = "0" + time;
		}

		return result;
	}

	/**
	 * Built lazily on the first call; after clearInstance the next call constructs a fresh scene
	 * with new sprites and a new ChessBoard.
	 */
	public static ChessBoardScene getInstance() {
		if (instance == null) {
			instance = new ChessBoardScene();
		}

		return instance;
	}

	/**
	 * Acts only on the player's own pieces and only when the move is legal. tryMove runs under the
	 * same lock on this that doMove and onOpponentTurnPos use for board checks. After a successful
	 * move, invite games hand the turn to index 1 directly and other games enter the waiting
	 * state, before doMove sends the move.
	 */
	private void handleMove(Piece p, MoveHint hint) {
		if (p.getColor() == this.myColor) {
			boolean moved = false;
			if (this.selectedPiece != null) {
				synchronized (this) {
					if (board.tryMove(this.selectedPiece.getLocation(),
							hint.getLocation())) {
						moved = true;
					}
				}
			}
			if (moved) {
				if (this.isJoinedByInvite == true) {
					this.currentPlayerIndex = 1;
				} else {
					this.waitingForPlaying = true;
					this.waitFlag = false;
				}
				this.doMove();
			}
		}
	}

	/**
	 * Resetting hintsVisible means the next ccTouchesBegan goes straight to piece selection.
	 */
	private void invisibleAllPoints() {
		this.hintsVisible = false;
		for (int i = 0; i < hintMarkers.length; i++) {
			hintMarkers[i].setVisible(false);
		}
	}

	/**
	 * Converts the touch to GL coordinates, then converts that point into each candidate's node
	 * space and tests it against the node's bounds. It returns the first visible, uncaptured node
	 * hit, or null. All three pooled objects are freed on every path, because the loop breaks
	 * instead of returning early.
	 */
	private Piece pieceForTouch(MotionEvent aevent, Piece[] pieces) {
		PoolHolder manager = PoolHolder.getInstance();
		OneClassPool pointPool = manager.getCGPointPool();
		OneClassPool rectPool = manager.getCGRectPool();
		CGPoint tmpPoint = (CGPoint) pointPool.get();
		CGPoint tmpPoint2 = (CGPoint) pointPool.get();
		CGRect tmpRect = (CGRect) rectPool.get();

		CCDirector.sharedDirector().convertToGL(aevent.getX(), aevent.getY(),
				tmpPoint);

		Piece target = null;

		for (int i = 0; i < pieces.length; ++i) {
			target = pieces[i];
			if (!target.getVisible() || target.captured) {
				target = null;
				continue;
			}
			target.convertToNodeSpace(tmpPoint.x, tmpPoint.y, tmpPoint2);
			target.rect(tmpRect);
			// Zeroing the origin turns the rect into local bounds (0,0,w,h), which is the same
			// space as tmpPoint2.
			CGPointUtil.zero(tmpRect.origin);
			if (CGRect.containsPoint(tmpRect, tmpPoint2)) {
				if (!(target instanceof MoveHint)) {
					// Hits on real pieces play sound 21; hits on hint markers play nothing here.
					SoundManager.playSound(21);
				}
				break;
			} else {
				// Resetting target here makes the method return null when the last candidate is
				// missed.
				target = null;
			}
		}

		pointPool.free(tmpPoint);
		pointPool.free(tmpPoint2);
		rectPool.free(tmpRect);
		return target;
	}

	private void renderAvailablPoints() {
		// At most 20 destinations can be shown at once. Markers use z 200 so they draw above
		// pieces added at the default order.
		hintMarkers = new MoveHint[20];
		for (int i = 0; i < 20; i++) {
			MoveHint hintMarker = new MoveHint();
			hintMarker.setVisible(false);
			pieceLayer.addChild(hintMarker, 200);
			this.hintMarkers[i] = hintMarker;
		}
	}

	/**
	 * Snaps every uncaptured piece to its board coordinate. The parent check stops a piece from
	 * being added to pieceLayer a second time when the board is rendered again.
	 */
	private void renderBoardPeices() {
		for (int i = 0; i < board.pieces.length; ++i) {
			Piece p = board.pieces[i];
			if (!p.captured) {
				p.setPosition(p.getBoardCoordinate());
				if (p.getParent() == null) {
					pieceLayer.addChild(p);
				}
				p.restore();
			}
		}
	}

	/**
	 * Takes frames 1..amount from the first row of the atlas and registers each in the shared
	 * frame cache under soucePath plus the index (frame 3 gets the suffix "3"). It reads each
	 * frame back from the cache and wraps the animation in a repeat-forever action. The sprite
	 * starts hidden; runAction is what shows it.
	 */
	private Object[] renderEffect(String soucePath, int amount, float width, float hight, float scale,
			float duration) {
		ArrayList<CCSpriteFrame> listSpriteFrame = new ArrayList<CCSpriteFrame>();
		AtlasFrames explodeAtlas = new AtlasFrames(soucePath, width, hight);

		for (int i = 1; i <= amount; i++) {
			CCSprite explodeFrame = SpriteUtils.createSpriteFromAtlas(
					explodeAtlas, 1, i);
			explodeFrame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			CCSpriteFrameCache sfc = CCSpriteFrameCache
					.sharedSpriteFrameCache();
			CCSpriteFrame sprFrame = CCSpriteFrame.frame(
					explodeFrame.getTexture(),
					explodeFrame.getTextureRect(), CGPoint.zero());

			sfc.addSpriteFrame(sprFrame, soucePath + "" + i);
			CCSpriteFrame spriteFrame = sfc.getSpriteFrame(soucePath + ""
					+ i);

			listSpriteFrame.add(spriteFrame);
		}

		CCAnimation aniamt = CCAnimation.animation(soucePath,
				listSpriteFrame);
		CCAnimate exAction = CCAnimate.action(duration,
				aniamt, true);

		CCSprite effectSprite = CCSprite.sprite(listSpriteFrame
				.get(0));
		effectSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// setScale overwrites the per-axis scale set just above, leaving the sprite uniformly
		// scaled by scale.
		effectSprite.setScale(scale);

		effectSprite.setVisible(false);
		pieceLayer.addChild(effectSprite);

		return new Object[] { effectSprite, CCRepeatForever.action(exAction) };
	}

	/**
	 * Builds a one-shot 0.7 second animation from a 3 by 4 grid of 105x90 cells, 12 frames in all,
	 * taken row by row. Each frame is cached under the decoded base name plus row and column, so
	 * row 2, column 3 gets the suffix "23".
	 */
	private void renderExplodeEffect() {
		ArrayList<CCSpriteFrame> listSpriteFrame = new ArrayList<CCSpriteFrame>();
		AtlasFrames explodeAtlas = new AtlasFrames(
				StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlpKEQAP"), 105,
				90);

		for (int i = 1; i <= 3; i++) {
			for (int j = 1; j <= 4; j++) {
				CCSprite explodeFrame = SpriteUtils.createSpriteFromAtlas(
						explodeAtlas, i, j);
				CCSpriteFrameCache sfc = CCSpriteFrameCache
						.sharedSpriteFrameCache();
				CCSpriteFrame sprFrame = CCSpriteFrame.frame(
						explodeFrame.getTexture(),
						explodeFrame.getTextureRect(), CGPoint.zero());

				sfc.addSpriteFrame(sprFrame,
						StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i
								+ j);
				CCSpriteFrame spriteFrame = sfc.getSpriteFrame(StringEncryptor
						.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i + j);

				listSpriteFrame.add(spriteFrame);
			}
		}
		CCAnimation aniamt = CCAnimation.animation(StringEncryptor.getInstance()
				.decode("AhkdCQ0FDDALCg8LBlo="), listSpriteFrame);
		// The true argument restores the sprite's original frame when the animation finishes.
		explodeAction = CCAnimate.action(0.7f, aniamt, true);

		// The sprite starts from a blank 10x10 ALPHA_8 bitmap; its visible frames come only from
		// running explodeAction.
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8);
		explodeSprite = CCSprite.sprite(bitmap);

		explodeSprite.setScale(1.5f);
		pieceLayer.addChild(explodeSprite);
	}

	/**
	 * Both players restart at 20:00, and turnTimerTicks is set to 0, so the next onClockTick
	 * immediately starts a new 120-tick period.
	 */
	private void resetAllClock() {
		clockMinutesA = 20;
		clockSecondsA = 0;
		clockMinutesB = 20;
		clockSecondsB = 0;
		turnTimerTicks = 0;
		bigClock.setString("00");
		clockTop.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
		clockBottom.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
	}

	/**
	 * Undo stays disabled until doMove enables it after the player's own move.
	 */
	private void resetMenuState() {
		drawButton.setIsEnabled(true);
		resignButton.setIsEnabled(true);
		undoButton.setIsEnabled(false);
	}

	/**
	 * Places the repeating check effect 2 units left of the king, the same offset
	 * setClickVisibleAt uses for the selection effect, and plays sound 20.
	 */
	private void showCheckMate(Piece checkedKing, Piece targetPiece) {
		this.checkSprite.setScaleX(1.25f);
		this.checkSprite.setScaleY(1.45f);
		this.checkSprite.setPosition(checkedKing.getBoardCoordinate().x - 2,
				checkedKing.getBoardCoordinate().y);
		this.runAction(checkSprite, this.checkAction);
		SoundManager.playSound(20);
	}

	/**
	 * Stops every action on the node, not only the given one, and hides it so a later runAction
	 * can restart it.
	 */
	private void stopAction(CCNode node, CCAction action) {
		node.stopAllActions();
		node.setVisible(false);
	}

	/**
	 * Moves the blink effect onto the avatar of playerList[currentPlayerIndex], so callers must
	 * update currentPlayerIndex first.
	 */
	private void updateAvataBlink() {
		if (this.avatarBlinkSprite != null) {
			this.avatarBlinkSprite
					.setPosition(((PlayerView) this.playerList
							.get(this.currentPlayerIndex)).getAvatarPos());
			this.runAction(this.avatarBlinkSprite, this.avatarBlinkAction);
		}
	}

	@Override
	public void addBoardMessage(int playerID, String mess) {
		// For clock messages, the first 18 characters are dropped. Minutes are then read from
		// index 1 up to the first 'p', and seconds from two characters past the first 'h' up to
		// the first 's'. Any parse or index error is swallowed, and the message is still passed to
		// super with its prefix removed.
		if (mess.contains(EncodedStrings.TIME_MARKER)) {
			// read the remaining clock time of the player from the message
			try {
				mess = mess.substring(18);
				String s_time = mess.substring(1, mess.indexOf('p'));
				String s_time1 = mess.substring(mess.indexOf('h') + 2,
						mess.indexOf('s'));
				// A sender in timer slot 1 updates the B clock; any other slot updates the A
				// clock.
				if (getGamePlayerById(playerID).timerSlot == 1) {
					clockMinutesB = Integer.valueOf(s_time);
					clockSecondsB = Integer.valueOf(s_time1);
				} else {
					clockMinutesA = Integer.valueOf(s_time);
					clockSecondsA = Integer.valueOf(s_time1);
				}
			} catch (Exception e) {
			}
		}
		super.addBoardMessage(playerID, mess);
	}

	@Override
	public void addHostPlayerToList() {
		long money;
		// The money shown for the host comes from moneyOnline while GameController.paused is set,
		// otherwise from moneyOffline.
		if (GameController.paused) {
			money = GameController.userData.moneyOnline;
		} else {
			money = GameController.userData.moneyOffline;
		}
		PlayerView p = new OnlinePlayer(GameController.userData.userId,
				GameController.userData.userName,
				GameController.userData.avatarIndex,
				(byte) GameController.userData.vipLevel, money,
				GameController.userData.rank, (byte) 1, true);
		playerList.addElement(p);
		p.renderPlayer(this, playerZOrder, playerTag);
	}

	/**
	 * Always returns true so the scene keeps receiving the rest of the touch sequence.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent aevent) {

		if (this.hintsVisible) {
			// When a hint is hit, selectedPiece is left as it was, so it remains the source of the
			// move.
			this.targetHint = (MoveHint) this.pieceForTouch(aevent,
					this.hintMarkers);
			if (this.targetHint == null) { // user missed the hints, hide them
				this.invisibleAllPoints();
				this.selectedPiece = this.pieceForTouch(aevent, this.board.pieces);
			}

		} else { // no hints, try selecting a piece
			this.selectedPiece = this.pieceForTouch(aevent, this.board.pieces);
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent aevent) {
		// Spectators and players waiting for the opponent get no move handling.
		if (viewingBoardId != -1 || this.currentPlayerIndex != 0) {
			return false;
		}
		if (this.selectedPiece != null) {
			this.setClickVisibleAt(this.selectedPiece);
			// A touch on a piece with no hint selected shows the selection effect and that piece's
			// legal destinations.
			if (this.targetHint == null) { // no targetHint, selected a
				// piece to move
				this.hintsVisible = true; // needs to show Hints which tell
				// user where can the piece go
				this.selectedPiece.showAvailableMove(this.board, this.hintMarkers);

			} else { // a target hint is selected, hide any showing hints

				this.invisibleAllPoints();

				if (this.selectedPiece.getColor() == this.myColor) {
					// Raising the moving piece to z 200 draws it above the other pieces.
					this.pieceLayer.reorderChild(this.selectedPiece, 200);
					this.handleMove(selectedPiece, targetHint);
				} else {
					SoundManager.playSound(19);
				}
				// Both are cleared only after handleMove, because doMove reads their locations.
				this.selectedPiece = null;
				this.targetHint = null;
			}
		} else {
			this.invisibleAllPoints();
		}
		return true;
	}

	@Override
	public void cleanupBoard() {
		// Pieces are only hidden, not removed; renderBoardPeices re-shows them through restore.
		for (int i = 0; i < this.board.pieces.length; i++) {
			this.board.pieces[i].setVisible(false);
		}

		stopAction(this.selectSprite, this.selectAction);
		stopAction(this.explodeSprite, this.explodeAction);
		stopAction(this.checkSprite, this.checkAction);
		stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);

		this.invisibleAllPoints();
	}

	/**
	 * Requires selectedPiece and targetHint to be non-null, which handleMove guarantees. If the
	 * move ends the game for the opponent's colour, the scene enters waiting; otherwise a check on
	 * the opponent sets bit 2 of the flag. Locations are sent as single bytes, and
	 * onOpponentTurnPos widens them back, so 200 becomes -56 and then -56 + 256 = 200.
	 */
	public void doMove() {
		boolean endGame;

		synchronized (this) {
			endGame = this.board.isEnd(1 - this.myColor);
		}
		boolean checkmate = false;
		if (endGame) {
			this.waitingForPlaying = true;
		} else if (this.board.isCheckMate(1 - this.myColor)) {
			checkmate = true;
		}

		int flag = 0;
		if (checkmate) {
			flag |= 2;
		}
		// send move
		GameController.connection.sendTurnPos(
				flag,
				new byte[] { (byte) this.selectedPiece.getLocation(),
						(byte) this.targetHint.getLocation() }, reconnectTimer);
		if (waitingCount > 0) {
			waitingCount--;
		}
		// Undo becomes available only after fewer than three undo requests and once waitingCount
		// has counted down to 0.
		if (turnBackCount < 3) {
			if (waitingCount == 0) {
				if (!this.isJoinedByInvite) {
					this.undoButton.setIsEnabled(true);
				} else {
					this.undoButton.setIsEnabled(true);
				}
			}
		}
	}

	@Override
	public void doWhenTimeOut() {
		// Only the player whose turn it is reports the timeout; spectators never do.
		if (viewingBoardId != -1 || this.currentPlayerIndex != 0) {
			return;
		}
		this.changeWaitingState(true);
		GameController.connection.sendEndGame(0, 0, new byte[0]);
	}

	public void explodeAt(Piece p) {
		explodeSprite.setPosition(p.getBoardCoordinate());
		this.runAction(this.explodeSprite, explodeAction);
	}

	@Override
	public float getAvatarHolderScale() {
		return 1.0f;
	}

	@Override
	public int getBoardGameId() {
		// Identifier of this game type, returned to the BoardScreen base.
		return 2;
	}

	@Override
	public OnlinePlayer initPlayer(int aplayerId, String aplayerName,
			byte aavatarId, byte avipLevel, long amoney, int arank, byte asex,
			boolean aisOnline) {
		return new OnlinePlayer(aplayerId, aplayerName, aavatarId, avipLevel,
				amoney, arank, asex, aisOnline);
	}

	/**
	 * Spectators of a running board (boardState 1) see the timeline and avatar blink for the
	 * current mover. The toggle button is shown only to seated players, and all three action
	 * buttons start disabled.
	 */
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		if (viewingBoardId != -1) {
			if (boardState == 1) {
				this.showTimeLineFor(((PlayerView) this.playerList
						.get(currentPlayerIndex)).playerId);
				this.aboveMenuOpen = true;
				// aboveMenuOpen is forced to true just before the toggle call, so the toggle
				// always starts from the same state.
				this.onTongleAboveMenu(null);
				this.updateAvataBlink();
			}
		}
		if (viewingBoardId == -1) {
			this.toggleButton.setVisible(true);
		} else {
			this.toggleButton.setVisible(false);
		}
		this.drawButton.setIsEnabled(false);
		this.resignButton.setIsEnabled(false);
		this.undoButton.setIsEnabled(false);

		if (boardState == 1) {
			this.renderBoardPeices();
		}
	}

	/**
	 * Cleanup happens only when canEndGame is false, so an active game is left untouched.
	 */
	public void onCleanupBoardEndGame(Object sender) {
		if (!canEndGame) {
			this.cleanupBoard();
		}
	}

	/**
	 * Each press while canEndGame sends request type 2. The counter runs 1, 2, 3, and on the third
	 * press drawButton is disabled.
	 */
	public void onClickCauHoa(Object sender) {
		if (viewingBoardId != -1) {
			return;
		}
		if (this.canEndGame) {
			GameController.connection.sendEndGameRequest(2);
			this.endGameCount++;
			if (this.endGameCount > 2) {
				this.drawButton.setIsEnabled(false);
			}
		}
	}

	public void onClickChat(Object sender) {
		showMessageInput(0, EncodedStrings.CHAT_TITLE + ":",
				1, 40, true);
	}

	/**
	 * Each request counts toward turnBackCount, and doMove stops re-enabling undo once it reaches
	 * 3.
	 */
	public void onClickDiLai(Object sender) {
		if (viewingBoardId != -1) {
			return;
		}
		if (this.canEndGame) {
			this.waitingForPlaying = true;
			GameController.connection.sendTurnBackReq();
			this.turnBackCount++;
		}
	}

	/**
	 * Applies the undo locally for the opponent at playerList[1] before confirming acceptance to
	 * the server.
	 */
	public void onClickDongYDiLai(Object sender) {
		turnBackReq(((PlayerView) playerList.get(1)).playerId);
		GameController.connection.sendTurnBackAcceptCnf(true);
	}

	public void onClickKhongDongYDiLai(Object sender) {
		GameController.connection.sendTurnBackAcceptCnf(false);
	}

	public void onClickXinThua(Object sender) {
		if (viewingBoardId != -1) {
			return;
		}
		if (this.canEndGame) {
			GameController
					.showCNotifyMessage(
							101,
							EncodedStrings.RESIGN_MSG,
							this
							);
		}
	}

	/**
	 * Runs once per tick with the shared countdown value aseconds. Each player's seconds wrap from
	 * 0 to 59 while their minutes fall, never below 0. Every 120 ticks, one second is taken from B
	 * when currentPlayerIndex is 0, otherwise from A, but only while canEndGame. Right after
	 * resetAllClock, the first call shows "19/59" on top and "19/58" at the bottom while it is
	 * index 0's turn.
	 */
	public void onClockTick(int aseconds) {
		if (clockSecondsA == 0) {
			clockSecondsA = 59;
			if (clockMinutesA > 0) {
				clockMinutesA -= 1;
			}
		}
		if (clockSecondsB == 0) {
			clockSecondsB = 59;
			if (clockMinutesB > 0) {
				clockMinutesB -= 1;
			}
		}
		if (turnTimerTicks == 0) {
			turnTimerTicks = 120;
			if (canEndGame) {
				if (currentPlayerIndex == 0) {
					clockSecondsB -= 1;
				} else {
					clockSecondsA -= 1;
				}
			}
		}
		turnTimerTicks--;
		// '/' is the atlas start character passed in renderClock, so it is drawn as the first
		// glyph and serves as the separator.
		clockTop.setString(formatTime(clockMinutesA) + '/'
				+ formatTime(clockSecondsA));
		clockBottom.setString(formatTime(clockMinutesB) + '/'
				+ formatTime(clockSecondsB));
		bigClock.setString(String.valueOf(aseconds));
		if (viewingBoardId == -1 && currentPlayerIndex == 0) {
			// Reaching 0 triggers the timeout only for a seated player on their own turn.
			if (aseconds == 0) {
				this.doWhenTimeOut();
			}
		}
	}

	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		this.selectSprite.setVisible(false);
		this.explodeSprite.setVisible(false);
		this.checkSprite.setVisible(false);
		this.avatarBlinkSprite.setVisible(false);
		this.toggleButton.setVisible(true);
	}

	@Override
	public void onEndGame() {
		this.drawButton.setIsEnabled(false);
		this.resignButton.setIsEnabled(false);
		this.undoButton.setIsEnabled(false);
		// A winOrderState of 1 plays sound 12; any other value plays sound 22.
		if (this.getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);
		} else {
			SoundManager.playSound(22);
		}
		resetAllClock();
		super.onEndGame();
		// Clocks are reset before super, and a callback named by a decoded string is scheduled 3
		// units later.
		this.makeDelayCallback(3, StringEncryptor
				.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}

	@Override
	public void onExit() {
		this.cleanupBoard();
		this.cleanupAllPlayerView();
		this.resetAllClock();
		super.onExit();
	}

	@Override
	public void onOpponentExitBoard(int playerId, int opponentId, byte[] score) {
		// With canEndGame false, clocks stop draining and the draw, undo and resign handlers do
		// nothing.
		canEndGame = false;
		this.currentPlayerIndex = 0;
		stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);
		super.onOpponentExitBoard(playerId, opponentId, score);
	}

	@Override
	public void onOpponentTurnPos(int playerId, int command, byte[] pos, int seqNo) {
		// An empty or null position array is ignored, leaving reconnectTimer unchanged.
		if (pos == null || pos.length == 0) {
			return;
		}
		// The sequence number is kept so the next doMove sends it back.
		this.reconnectTimer = seqNo;
		// The server echoes the player's own move back. It is applied unrotated, the turn passes
		// to index 1, and the board is checked for the opponent's end or check.
		if (playerId == GameController.userData.userId) {
			this.waitingForPlaying = false;
			this.currentPlayerIndex = 1;
			int color = 1 - this.myColor;
			// Bytes are signed, so values of 128 and above arrive negative and get 256 added back.
			int from = pos[0] >= 0 ? pos[0] : pos[0] + 256;
			int to = pos[1] >= 0 ? pos[1] : pos[1] + 256;
			this.board.doMove(from, to);

			if (board.isEnd(color)) {
				this.waitingForPlaying = true;
				GameController.connection.sendEndGame(1,
						1, new byte[0]);
			}
			if (board.isCheckMate(color)) {
				// The checked side's king is pieces[0] when that piece has the colour, otherwise
				// pieces[16].
				Piece kingPiece = (board.pieces[0].getColor() == color) ? board.pieces[0]
						: board.pieces[16];
				this.showCheckMate(kingPiece, this.board.getCheckingMatePiece());
				this.addBoardMessage(GameController.userData.userId, EncodedStrings.CHECK_MATE_MSG);
			} else {
				this.stopAction(this.checkSprite, this.checkAction);
			}

		} else {
			int from = pos[0] >= 0 ? pos[0] : pos[0] + 256;
			int to = pos[1] >= 0 ? pos[1] : pos[1] + 256;
			// Moves not belonging to the viewed seat, or arriving with id -1, are rotated into
			// this board's orientation and hand the turn to index 0. Only a seated player confirms
			// receipt, and only when command bit 4 is clear.
			if (playerId != this.viewingBoardId || playerId == -1) {
				from = BoardRotator.ROTATE(from);
				to = BoardRotator.ROTATE(to);
				// chuyển người đi thành người chơi
				this.currentPlayerIndex = 0;
				if (this.viewingBoardId == -1
						&& ((command & 4) != 4)) {
					// gửi xác nhận đã nhận đc nước
					GameController.connection
							.sendTurnPosReceivedConfirm(seqNo);
				}

			} else {
				// người hiện tại sẽ là người kế
				this.currentPlayerIndex = 1;
			}

			board.doMove(from, to);
			if (board.isCheckMate(this.myColor)) {
				Piece kingPiece = (board.pieces[0].getColor() == this.myColor) ? board.pieces[0]
						: board.pieces[16];
				this.showCheckMate(kingPiece, this.board.getCheckingMatePiece());
				this.addBoardMessage(GameController.userData.userId, EncodedStrings.CHECK_MATE_MSG);

			} else {
				this.stopAction(this.checkSprite, this.checkAction);
			}

			this.selectedPiece = null;
			this.targetHint = null;
			// In invite games, this client also checks whether the incoming move ended its own
			// game and reports that with sendEndGame(0, 1).
			if (this.isJoinedByInvite == true) {
				boolean endGame;

				synchronized (this) {
					endGame = board.isEnd(this.myColor);

				}
				if (endGame) {
					this.readyTime = 0;
					this.waitingForPlaying = true;
					GameController.connection.sendEndGame(0,
							1,
							new byte[0]);

				} else if (board.isCheckMate(this.myColor)) {
					Piece kingPiece = (board.pieces[0].getColor() == this.myColor) ? board.pieces[0]
							: board.pieces[16];
					this.showCheckMate(kingPiece, this.board.getCheckingMatePiece());
					this.addBoardMessage(
							(PlayerView) this.playerList.elementAt(1), EncodedStrings.CHECK_MATE_MSG);
				}

			}
		}

		// The timeline and blink must come after currentPlayerIndex is updated above.
		super.onOpponentTurnPos(playerId, command, pos, seqNo);
		this.showTimeLineFor(((PlayerView) this.playerList
				.get(currentPlayerIndex)).playerId);
		this.updateAvataBlink();
	}

	/**
	 * Parses shared data in the base class and masks each avatar index to its low 4 bits, so 0x23
	 * becomes 3. When onGetBoardInfo is true, resetBoard runs after setBoard.
	 */
	@Override
	public void onParseData(boolean onGetBoardInfo) {
		super.parseDataS();
		for (int i = 0, size = this.playerList.size(); i < size; i++) {
			((PlayerView) this.playerList.elementAt(i)).avatarIndex &= 0x0f;
		}

		if (boardState == 1) {
			board.setBoard(boardData, boardTurnState != 1 ? true : false);
		}
		if (onGetBoardInfo) {
			board.resetBoard();
		}
	}

	/**
	 * Clears the pending selection and target so no stale locations reach doMove after the reset.
	 */
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		this.selectedPiece = null;
		this.targetHint = null;
		resetAllClock();
		board.resetBoard();
	}

	/**
	 * Clears effects and sets up the menu for a seat or a spectator. Colour comes from
	 * boardTurnState (1 gives 0, anything else gives 1) and must be set on both the scene and the
	 * board before pieces are rendered.
	 */
	@Override
	public void onStartPlay() {
		this.cleanupBoard();
		this.showTimeLineFor(((PlayerView) this.playerList
				.get(currentPlayerIndex)).playerId);
		if (viewingBoardId == -1) {
			this.resetMenuState();
			this.updateAvataBlink();
		} else {
			this.drawButton.setIsEnabled(false);
			this.resignButton.setIsEnabled(false);
			this.undoButton.setIsEnabled(false);
		}
		if (boardTurnState == 1) {
			myColor = 0;
			board.playerColor = 0;
		} else {
			myColor = 1;
			board.playerColor = 1;
		}
		super.onStartPlay();

		this.renderBoardPeices();
		aboveMenuOpen = true;
		this.onTongleAboveMenu(null);
		if(this.viewingBoardId == -1){
			if(this.isJoinedByInvite){
				
			}
		}
	}

	/**
	 * How many moves are undone depends on whose turn it is. A seated player at index 0 undoes 2,
	 * at index 1 undoes 1, and either way the turn goes to index 0. A spectator of the requesting
	 * seat gets the mirrored case ending at index 1.
	 */
	@Override
	protected void onTurnBackRsp(int playerId) {
		if (this.viewingBoardId == -1) {
			if (this.currentPlayerIndex == 0) {
				this.board.turnBack(2);
			} else {
				this.board.turnBack(1);
			}
			this.currentPlayerIndex = 0;
		} else {
			if (this.viewingBoardId == playerId) {
				if (this.currentPlayerIndex == 0) {
					this.board.turnBack(1);
				} else {
					this.board.turnBack(2);
				}
				this.currentPlayerIndex = 1;
			} else {
				if (this.currentPlayerIndex == 0) {
					this.board.turnBack(2);
				} else {
					this.board.turnBack(1);
				}
				this.currentPlayerIndex = 0;
			}
		}
		this.selectedPiece = null;
		super.onTurnBackRsp(playerId);
		// Pieces are snapped back only after super has handled the response.
		this.reposBoard();
		this.showTimeLineFor(((PlayerView) this.playerList
				.get(currentPlayerIndex)).playerId);
		this.updateAvataBlink();
	}

	@Override
	protected void renderBackground() {

		CCSprite bg = CCSprite.sprite(StringEncryptor
				.getInstance()
				.decode("BAIFABESNgIPBQcxB0lKCx4P"));

		// The background is centred on the screen.
		bg.setPosition(CGPoint.make(getWidth() / 2.0f, getHeight() / 2.0f));
		this.addChild(bg);
	}

	protected void renderBoardBackground() {

		boardBackground = CCSprite.sprite(StringEncryptor
				.getInstance()
				.decode("BAIFABESNg0BDRsKS14KBg=="));
		
		boardBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardBackground.setPosition(boardCenter);
		addChild(boardBackground);
	}

	/**
	 * A clock label of 9x15 glyphs starting at '/', scaled to 0.8; renderClockBig differs only in
	 * its 1.2 scale.
	 */
	public CCLabelAtlas renderClock(float x, float y, String timestring) {
		CCLabelAtlas time = CCLabelAtlas
				.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="),
						StringEncryptor
								.getInstance()
								.decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
		time.setAnchorPoint(0.5f, 0.5f);

		time.setPosition(x, y);
		time.setScale(0.8f);
		time.setString(timestring);

		addChild(time);
		return time;
	}

	public CCLabelAtlas renderClockBig(float x, float y, String timestring) {
		CCLabelAtlas time = CCLabelAtlas
				.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="),
						StringEncryptor
								.getInstance()
								.decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
		time.setAnchorPoint(0.5f, 0.5f);

		time.setPosition(x, y);
		time.setString(timestring);
		time.setScale(1.2f);
		addChild(time);
		return time;
	}

	@Override
	public void renderGameDescImage() {

	}

	/**
	 * Builds the draw, undo and resign buttons from a 60x30 atlas, placed at x 451, 399 and 348
	 * with y 17. All three start disabled and are grouped into waitingMenu. The toggle button is
	 * added separately and stays hidden until onBoardInfo or onCreateBoard shows it.
	 */
	public void renderPlayMenu() {
		AtlasFrames buttonAtlas = new AtlasFrames(
				StringEncryptor.getInstance().decode("BAIFABESNg0bGB0BCwAUDwk="), 60, 30);

		this.drawButton = SpriteUtils.createMenuItem(buttonAtlas, 3, 1, 3,
				2, 3, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAiwPGSEBBA=="), 451f, 17f);
		 this.undoButton = SpriteUtils.createMenuItem(buttonAtlas, 2, 1, 2,
				2, 2, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAisHIAgH"), 399f, 17f);
		 this.resignButton = SpriteUtils.createMenuItem(buttonAtlas, 1, 1, 1,
				2, 1, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAjcHAj0GEE8="), 348f, 17f);
		
		drawButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		undoButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		resignButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		
		this.drawButton.setIsEnabled(false);
		this.undoButton.setIsEnabled(false);
		this.resignButton.setIsEnabled(false);

		this.toggleButton = new ShrinkButton(StringEncryptor.getInstance()
				.decode("DgYyBgoAHTAMGR0aCkBKEQAP"), 1);
		this.toggleButton.setTouchMargin(8f, 1);
		this.toggleButton.setAnchorPoint(CGPoint.ccp(0, 0));
		this.toggleButton.setPosition(CGPoint.ccp(2, 5));
		toggleButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.toggleButton.setClickTarget(this, StringEncryptor.getInstance()
				.decode("CA8uCQsCAiwGDR0="));

		this.waitingMenu = CCMenu.menu(drawButton, undoButton, resignButton);
		this.waitingMenu.setPosition(CGPoint.make(0.0f, 0.f));

		this.invisibleMenu();

		this.addChild(this.toggleButton);
		this.toggleButton.setVisible(false);
		this.addChild(waitingMenu, this.menuZOrder,
				this.menuTag);
	}

	/**
	 * Snaps every piece, captured ones included, to its board coordinate and hides the selection
	 * effect.
	 */
	public void reposBoard() {
		this.selectSprite.setVisible(false);
		for (int i = 0; i < this.board.pieces.length; i++) {
			this.board.pieces[i]
					.setPosition(this.board.pieces[i].getBoardCoordinate());
		}
	}

	@Override
	public void setBoardInfoPanelPosition() {
		// The panel is centred on x = 442 − halfWidth·screenScale and y = 280 +
		// halfHeight·screenScale − 3. With a width of 100 and a scale of 1, x is 392.
		this.boardInfoPanel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		this.boardInfoPanel
				.setPosition(CGPoint
						.ccp(
								442
										- (this.boardInfoPanel.getContentSize().width / 2)
										* GameController.screenScale,
								280
										+ (this.boardInfoPanel.getContentSize().height / 2)
										* GameController.screenScale - 3));
	}

	/**
	 * A null piece is ignored; otherwise the looping selection effect runs 2 units left of the
	 * piece's position.
	 */
	public void setClickVisibleAt(Piece p) {
		if (p != null) {
			this.selectSprite.setPosition(p.getPositionRef().x - 2,
					p.getPositionRef().y);
			this.runAction(selectSprite, selectAction);
		}
	}

	@Override
	public void setColorBoardInfo() {
		// The same colour, ccc3(91, 213, 128), is applied to all six board-info elements.
		this.boardInfoMoneyLabel.setColor(ccColor3B.ccc3(91, 213, 128));
		this.boardInfoLabel.setColor(ccColor3B.ccc3(91, 213, 128));
		this.shareButton.setColor(ccColor3B.ccc3(91, 213, 128));
		this.boardInfoBg.setColor(ccColor3B.ccc3(91, 213, 128));
		this.boardInfoIconLeft.setColor(ccColor3B.ccc3(91, 213, 128));
		this.boardInfoIconRight.setColor(ccColor3B.ccc3(91, 213, 128));

	}

	@Override
	public void setFunctionButtonPostion() {
		// The right button sits 40 units from the right edge and the left button at x 0, both
		// flush with the top edge after scaling.
		functionButtonRight.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		functionButtonRight
				.setPosition(CGPoint
						.ccp(
								getContentSize().width
										- 40,
								getHeight()
										- (functionButtonRight.getContentSize().height * GameController.screenScale)));
		functionButtonRight.setAnchorPointScale(CGPoint.ccp(1.0f, 0.5f));

		functionButtonLeft.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		functionButtonLeft.setPosition(CGPoint.ccp(0.f, getHeight()
				- (functionButtonLeft.getContentSize().height * GameController.screenScale)));
	}

	@Override
	public void setSharePositon() {
		shareButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The share button sits at x 320, 10 units below the top edge after scaling.
		shareButton.setPosition(CGPoint.ccp(320.0f, getHeight()
				- (shareButton.getContentSize().height * GameController.screenScale) - 10));
	}

	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		timeTreasureButton
				.setPosition(CGPoint
						.ccp(
								(timeTreasureButton.getContentSize().width) / 4
										* GameController.screenScale,
								230
										+ (timeTreasureButton.getContentSize().height / 2)
										* GameController.screenScale));

		// The label is anchored at its right edge, 10 units past the scaled button width; the hint
		// sits 105 units left of the button.
		timeTreasureLabel.setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
		timeTreasureLabel.setPosition(CGPoint.ccp(timeTreasureButton
				.getPosition().x
				+ timeTreasureButton.getContentSize().width
				* GameController.screenScale + 10,
				timeTreasureButton.getPosition().y - 11));

		timeTreasureHint.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		timeTreasureHint.setPosition(CGPoint.ccp(timeTreasureButton
				.getPosition().x - 105, timeTreasureButton.getPosition().y));
	}

	@Override
	protected void showReadyTime() {
		// ready time
		PlayerView pv = this.getMainPlayer();
		// Nothing is shown when there is no main player or the player is VIP.
		if (pv == null || pv.isVip) {
			return;
		}
		this.mainTimer = new ReadyClockView(this,
				this.readyTimerTag);
		LayoutUtils
				.setPos(
						this.mainTimer,
						0, 0);
		this.mainTimer.initView();
		// A new ReadyClockView is built on every call, but it is added only when no child already
		// uses readyClockTag.
		if(this.getChildByTag(this.readyClockTag) == null){
			addChild(mainTimer, 0, this.readyClockTag);
		}
		this.mainTimer.start();
	}

	/**
	 * Undoes 1 move when it is index 0's turn and 2 otherwise, then always gives the turn to index
	 * 1 before refreshing the board and the timeline.
	 */
	@Override
	public void turnBackReq(int aplayerId) {
		if (this.currentPlayerIndex == 0) {
			this.board.turnBack(1);
		} else {
			this.board.turnBack(2);
		}
		this.currentPlayerIndex = 1;

		this.selectedPiece = null;
		super.turnBackReq(aplayerId);
		this.reposBoard();
		this.showTimeLineFor(((PlayerView) this.playerList
				.get(currentPlayerIndex)).playerId);
		this.updateAvataBlink();
	}

}
