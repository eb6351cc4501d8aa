/*
 * Runs the chess table screen on top of BoardScreen: the constructor builds the board background,
 * a layer for pieces, a pool of move markers, the play menu, looping sprite effects and three
 * clock labels. A local move takes two touches: ccTouchesBegan finds the touched piece or marker
 * with pieceForTouch, and ccTouchesEnded either shows the piece's moves or passes the piece and
 * marker to handleMove, which checks the move with Board.tryMove and sends it through doMove.
 * Moves from the server arrive in onOpponentTurnPos, which applies them to the board, updates the
 * check highlight and sets whose turn it is. selectedPiece, targetPiece, pointsVisible and the
 * inherited currentPlayerIndex link these handlers, and onClockTick and addBoardMessage share the
 * clock fields. getInstance keeps a single scene until clearInstance drops it.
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

import codec.StringEncryptor;

import app.ui.AtlasFrames;
import app.ui.ShrinkButton;

import utils.MenuItemFactory;
import utils.NodeUtils;
import utils.SpriteUtils;

import java.util.ArrayList;

public class ChessBoardScene extends BoardScreen {

	private CCRepeatForever avatarBlinkAction;
	private CCSprite avatarBlinkSprite;
	private CCSprite boardBackgroundSprite;
	private CCNode boardNode;
	/**
	 * Centre of the board background sprite in scene coordinates.
	 */
	public static final CGPoint boardCenter = CGPoint.make(
			160.0F, 160.0F);

	private CCRepeatForever checkMateAction;
	private CCSprite checkMateSprite;

	/**
	 * Created lazily by getInstance and released by clearInstance.
	 */
	private static ChessBoardScene instance;
	private CCAnimate explodeAction;

	private CCSprite explodeSprite;
	private CCMenuItemSprite drawMenuItem;
	/**
	 * Piece picked by the latest touch. It stays set until a move attempt or an incoming move
	 * clears it, and doMove reads it, so it has to stay set until the move is sent.
	 */
	private ChessPiece selectedPiece;
	private CCRepeatForever selectionAction;
	private CCSprite selectionSprite;
	private CCMenuItemSprite surrenderMenuItem;
	private CCMenuItemSprite chatMenuItem;
	private ShrinkButton toggleButton;

	/**
	 * Piece images sliced into 64x64 cells.
	 */
	public AtlasFrames piecesAtlas;
	/**
	 * Clock fields hold minutes and seconds. resetAllClock sets both players to 10:00, and
	 * onClockTick and addBoardMessage update them.
	 */
	private int topMinutes;
	private int topSeconds;
	private int bottomMinutes;
	private int bottomSeconds;
	/**
	 * Counts down in onClockTick and is reloaded to 120 each time it reaches zero.
	 */
	private int turnSecondsLeft;
	private CCLabelAtlas topClockLabel;
	/**
	 * Fixed pool of 20 move markers, built once and only ever shown or hidden.
	 */
	private CandidatePoint[] candidatePoints;
	private CCLabelAtlas bottomClockLabel;
	/**
	 * Marker touched while the markers were showing. When it is null, the next touch end opens a
	 * piece's move list and does not make a move.
	 */
	private CandidatePoint targetPiece;
	private Board board;
	/**
	 * Tells ccTouchesBegan to check the markers before the pieces.
	 */
	private boolean pointsVisible = false;
	private CCLabelAtlas turnClockLabel;

	/**
	 * Steps run in this order because boardNode has to exist before the markers, effects and
	 * explosion sprite are added to it. The background is added straight to the scene, and the
	 * piece layer goes above it at z-order 3.
	 */
	public ChessBoardScene() {
		renderBoardBackground();
		boardNode = CCLayer.node();
		addChild(boardNode, 3);
		piecesAtlas = new AtlasFrames(
				StringEncryptor
						.getInstance()
						.decode("BA4YFT0RAAoNCTYPCU8XTx4GBQ=="),
				64, 64);
		board = new Board();
		renderAvailablPoints();

		renderPlayMenu();
		renderExplodeEffect();
		// renderEffect returns the hidden sprite and its looping action in a two-slot array, so
		// each pair is unpacked by casting. Here it uses four 32x32 frames at scale 1, with 1.5
		// passed as the animation duration.
		Object[] checkMateEffect = renderEffect(
				StringEncryptor.getInstance().decode(
						"BAkIBgk+BA4aCTYPEUIFEkAYDAY="), 4,
				32, 32, 1.0f, 1.5f);
		checkMateSprite = (CCSprite) checkMateEffect[0];
		checkMateAction = (CCRepeatForever) checkMateEffect[1];

		// Selection ring built from three 38x38 frames.
		Object[] selectionEffect = renderEffect(
				StringEncryptor
						.getInstance()
						.decode("BAIFABESNg0CBQcFOk8QDQ8bTBEHSQ=="),
				3, 38, 38, 1.0f, 1.5f);
		selectionSprite = (CCSprite) selectionEffect[0];
		selectionAction = (CCRepeatForever) selectionEffect[1];
		// Avatar blink built from two 55x75 frames, with a 2.0 duration.
		Object[] avatarBlinkEffect = renderEffect(
				StringEncryptor.getInstance().decode(
						"BhcMEQM+CwMHAgJAFUAD"), 2,
				55, 75, 1.0f, 2.0f);
		this.avatarBlinkSprite = (CCSprite) avatarBlinkEffect[0];
		this.avatarBlinkAction = (CCRepeatForever) avatarBlinkEffect[1];
		// The turn clock sits at x 437, between the top clock (y 236) and the bottom clock (y
		// 108).
		turnClockLabel = renderClock(437, 169, "00");
		topClockLabel = renderClock(437, 236,
				StringEncryptor.getInstance().decode("V1FCVVI="));
		bottomClockLabel = renderClock(
				437, 108, StringEncryptor.getInstance().decode("V1FCVVI="));
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Pads to two digits: 5 gives "05" and 12 gives "12".
	 */
	private String formatTime(int time) {
		if (time < 10)
			return "0" + time;
		return String.valueOf(time);
	}

	/**
	 * Builds the scene on the first call and returns the same object on later calls.
	 */
	public static ChessBoardScene getInstance() {
		if (instance == null)
			instance = new ChessBoardScene();
		return instance;
	}

	/**
	 * Acts only when the piece has the local colour and a selection exists. tryMove runs under the
	 * same lock that doMove and onOpponentTurnPos take for their end checks. The board is checked
	 * with selectedPiece's location, which the only caller passes in as chessPiece.
	 */
	private void handleMove(ChessPiece chessPiece, CandidatePoint candidatePoint) {
		boolean isValid = false;
		if (chessPiece.getColor() == myColor) {
			if (selectedPiece != null)
				synchronized (this) {
					isValid = board.tryMove(selectedPiece.getLocation(),
							candidatePoint.getLocation());
				}
			else {
				return;
			}
			// On a valid move, a game joined by invite hands the turn to index 1 at once.
			// Otherwise the waiting flags are set. Either way the move is then sent.
			if (isValid) {
				if (isJoinedByInvite)
					currentPlayerIndex = 1;
				else {
					waitingForPlaying = true;
					waitFlag = false;
				}
				doMove();
			}
		} else {
			return;
		}
	}

	private void invisibleAllPoints() {
		pointsVisible = false;
		for (int i = 0; i < candidatePoints.length; i++) {
			candidatePoints[i].setVisible(false);
		}
	}

	/**
	 * Borrows two points and a rectangle from the shared cocos2d pools and returns all three
	 * before exiting, whether or not anything was hit. The touch is turned into GL coordinates
	 * once and then into each piece's own node space.
	 */
	private ChessPiece pieceForTouch(MotionEvent touch, ChessPiece[] pieces) {
		PoolHolder poolManager = PoolHolder.getInstance();
		OneClassPool pointPool = poolManager.getCGPointPool();
		OneClassPool rectPool = poolManager.getCGRectPool();
		CGPoint point = (CGPoint) pointPool.get();
		CGPoint point2 = (CGPoint) pointPool.get();
		CGRect boundingBox = (CGRect) rectPool.get();
		CCDirector.sharedDirector().convertToGL(touch.getX(),
				touch.getY(), point);
		ChessPiece touchedPiece = null;
		for (int i = 0; i < pieces.length; i++) {
			ChessPiece chessPiece = pieces[i];
			// Hidden and captured pieces cannot be picked.
			if (!chessPiece.getVisible())
				continue;
			if (chessPiece.captured)
				continue;
			chessPiece.convertToNodeSpace(point.x,
					point.y, point2);
			chessPiece.rect(boundingBox);
			// Zeroing the origin leaves a local box of (0,0,width,height), which matches the
			// node-space point.
			CGPointUtil.zero(boundingBox.origin);
			// The first hit in array order wins. Only real pieces play sound 21, and markers stay
			// silent.
			if (CGRect.containsPoint(boundingBox,
					point2)) {
				if (!(chessPiece instanceof CandidatePoint)) {
					SoundManager.playSound(21);
				}
				touchedPiece = chessPiece;
				break;
			}
		}
		pointPool.free(point);
		pointPool.free(point2);
		rectPool.free(boundingBox);
		return touchedPiece;
	}

	/**
	 * Markers sit at z-order 200 inside boardNode so they draw above the pieces, which are added
	 * at the default order.
	 */
	private void renderAvailablPoints() {
		candidatePoints = new CandidatePoint[20];
		for (int i = 0; i < 20; i++) {
			CandidatePoint candidatePoint = new CandidatePoint();
			candidatePoint.setVisible(false);
			boardNode.addChild(candidatePoint, 200);
			candidatePoints[i] = candidatePoint;
		}
	}

	/**
	 * Removes every node tagged 2010 first, so repeated calls start from an empty layer. Captured
	 * pieces are skipped, and the tag lets cleanupBoard and the next render find the pieces again.
	 */
	private void renderBoardPeices() {
		NodeUtils.removeAllChildByTag(boardNode, 2010, true);
		for (int i = 0; i < board.pieces.length; i++) {
			ChessPiece chessPiece = board.pieces[i];
			if (chessPiece.captured)
				continue;
			chessPiece.setPosition(chessPiece.getBoardCoordinate());
			chessPiece
					.setTag(2010);
			boardNode.addChild(chessPiece);
			chessPiece.restore();
		}
	}

	/**
	 * Slices frames from row 1, columns 1 to frameCount, and registers each one in the shared
	 * frame cache under the prefix plus its index, for example prefix+"1" to prefix+"4" for four
	 * frames. The sprite starts on the first frame, hidden. The last argument is used as the
	 * CCAnimate duration.
	 */
	private Object[] renderEffect(String framePrefix, int frameCount,
			float frameWidth, float frameHeigh, float spriteScale, float delay) {
		ArrayList<CCSpriteFrame> frames = new ArrayList<>();
		AtlasFrames processAtlas = new AtlasFrames(framePrefix, frameWidth,
				frameHeigh);
		for (int i = 1; i <= frameCount; i++) {
			CCSprite processSprite = MenuItemFactory
					.createSpriteFromAtlas(processAtlas,
							1, i);

			CCSpriteFrameCache.sharedSpriteFrameCache()
					.addSpriteFrame(
							CCSpriteFrame.frame(processSprite
									.getTexture(),
									processSprite
											.getTextureRect(),
									CGPoint.zero()),
							framePrefix + i);

			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(framePrefix + i);
			frames.add(frame);

		}
		CCSprite chessPiece = CCSprite.sprite(frames.get(0));
		chessPiece.setScale(spriteScale);
		chessPiece.setVisible(false);

		boardNode.addChild(chessPiece);
		Object[] result = new Object[2];
		result[0] = chessPiece;
		result[1] = CCRepeatForever.action(CCAnimate.action(delay,
				CCAnimation.animation(framePrefix, frames), true));
		return result;
	}

	/**
	 * Builds twelve 105x90 frames from a 3-row by 4-column grid. Each frame is named with the
	 * prefix, then the row, then the column, so row 2 column 3 becomes prefix+"23". The action
	 * plays once over 0.7 seconds and does not loop.
	 */
	private void renderExplodeEffect() {
		ArrayList<CCSpriteFrame> frames = new ArrayList<>();

		AtlasFrames explodeAtlas = new AtlasFrames(
				StringEncryptor
						.getInstance()
						.decode("AhkdCQ0FDDALCg8LBlpKEQAP"),
				105, 90);

		for (int i = 1; i <= 3; i++) {
			for (int j = 1; j <= 4; j++) {
				CCSprite explodeSprite = MenuItemFactory
						.createSpriteFromAtlas(explodeAtlas, i,
								j);

				CCSpriteFrameCache.sharedSpriteFrameCache()
						.addSpriteFrame(
								CCSpriteFrame.frame(explodeSprite.getTexture(),
										explodeSprite.getTextureRect(),
										CGPoint.zero()),
								StringEncryptor
										.getInstance().decode("AhkdCQ0FDDALCg8LBlo=")
										+ i
										+ j);

				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache()
						.getSpriteFrame(
								StringEncryptor
										.getInstance().decode("AhkdCQ0FDDALCg8LBlo=")
										+ i
										+ j);
				frames.add(frame);
			}
		}
		// Starts as a blank 10x10 alpha bitmap, so nothing shows until the animation supplies
		// frames.
		explodeSprite = CCSprite.sprite(Bitmap.createBitmap(10, 10,
				Bitmap.Config.ALPHA_8));
		explodeSprite.setScale(1.5f);
		boardNode.addChild(explodeSprite);
		explodeAction = CCAnimate.action(0.7f,
				CCAnimation.animation(
						StringEncryptor
								.getInstance().decode("AhkdCQ0FDDALCg8LBlo="), frames),
				true);
	}

	/**
	 * Gives each side 10 minutes and clears the turn counter, then writes the same starting text
	 * into the labels.
	 */
	private void resetAllClock() {
		topMinutes = 10;
		topSeconds = 0;
		bottomMinutes = 10;
		bottomSeconds = 0;
		turnSecondsLeft = 0;
		this.turnClockLabel.setString("00");
		this.topClockLabel.setString(StringEncryptor.getInstance().decode(
				"V1FCVVI="));
		this.bottomClockLabel.setString(StringEncryptor.getInstance().decode(
				"V1FCVVI="));
	}

	/**
	 * Turns the draw and chat buttons back on. onBoardInfo disables them before a game starts.
	 */
	private void resetMenuState() {
		drawMenuItem.setIsEnabled(true);
		chatMenuItem.setIsEnabled(true);
	}

	/**
	 * Puts the looping highlight on the piece in check and plays sound 20.
	 */
	private void showCheckMate(ChessPiece targetPiece, ChessPiece checkingPiece) {
		checkMateSprite.setScale(1.5f);
		checkMateSprite.setPosition(targetPiece.getBoardCoordinate());
		runAction(checkMateSprite, checkMateAction);
		SoundManager.playSound(20);

	}

	/**
	 * Stops every running action on the node and hides it.
	 */
	private void stopAction(CCNode node, CCAction action) {
		node.stopAllActions();
		node.setVisible(false);
	}

	/**
	 * Moves the blink effect to the avatar of the player whose turn it is, which is
	 * playerList[currentPlayerIndex].
	 */
	private void updateAvataBlink() {
		if (avatarBlinkSprite != null) {
			PlayerView currentTurnPlayer = (PlayerView) playerList
					.get(currentPlayerIndex);
			avatarBlinkSprite.setPosition(currentTurnPlayer.getAvatarPos());
			runAction(avatarBlinkSprite, avatarBlinkAction);
		}
	}

	/**
	 * Takes a fixed offset of 18 from the matched message. Minutes run from index 1 to the first
	 * 'p'. Seconds start two characters after the first 'h' and end at the first 's'. Any parse
	 * error is swallowed, so the message is still passed to super. A player with timerSlot 1
	 * updates the bottom clock, and any other player updates the top one.
	 */
	public void addBoardMessage(int playerId, String message) {
		// parses the remaining clock time of a player out of the message
		if (message.contains(EncodedStrings.clockInfoMessage))
			try {
				String stringAfter = message.substring(18);
				String minutes = stringAfter.substring(1,
						stringAfter.indexOf('p'));
				String seconds = stringAfter.substring(
						stringAfter.indexOf('h') + 2,
						stringAfter.indexOf('s'));
				if (getGamePlayerById(playerId).timerSlot == 1) {
					bottomMinutes = Integer.valueOf(minutes);
					bottomSeconds = Integer.valueOf(seconds);
				} else {
					topMinutes = Integer.valueOf(minutes);
					topSeconds = Integer.valueOf(seconds);
				}
			} catch (Exception e) {
			}

		super.addBoardMessage(playerId, message);
	}

	@Override
	public void addHostPlayerToList() {
		// The paused flag decides whether the host shows wallet coins or bank coins.
		long quantity;
		if (GameController.paused)
			quantity = GameController.userData.coins;
		else
			quantity = GameController.userData.bankCoins;
		// The host is always built with side 1 and marked active, then rendered with the shared
		// player z-order and tag.
		PlayerView host = new ChessPlayer(GameController.userData.userId,
				GameController.userData.userName,
				GameController.userData.avatarIndex,
				(byte) GameController.userData.vipLevel, quantity,
				GameController.userData.level,
				(byte) 1, true);
		playerList.addElement(host);
		host.renderPlayer(this,
				playerZOrder, playerTag);
	}

	/**
	 * While markers are showing, a marker is tried first. A miss hides the markers and treats the
	 * same touch as a fresh piece pick. Always returns true so the scene keeps receiving this
	 * touch.
	 */
	public boolean ccTouchesBegan(MotionEvent me) {
		if (pointsVisible) {
			targetPiece = ((CandidatePoint) pieceForTouch(me,
					candidatePoints));
			if (targetPiece == null) {
				invisibleAllPoints();
				selectedPiece = pieceForTouch(me,
						board.pieces);
			}
		} else
			selectedPiece = pieceForTouch(me,
					board.pieces);
		return true;
	}

	/**
	 * Acts only on the player's own board (viewingBoardId -1) during the local turn (index 0) and
	 * returns false otherwise.
	 */
	public boolean ccTouchesEnded(MotionEvent me) {
		if (viewingBoardId == -1 && currentPlayerIndex == 0) {
			if (selectedPiece != null) {
				setClickVisibleAt(selectedPiece);
				// With no marker touched, the selected piece lists its moves into the marker pool
				// and the markers stay up for the next touch.
				if (targetPiece == null) {
					pointsVisible = true;
					selectedPiece
							.showAvailableMove(
									board,
									candidatePoints);
				} else {
					invisibleAllPoints();
					// Only pieces of the local colour try the move. The moving piece is raised to
					// z-order 200, and picking an opposing piece plays sound 19.
					if (selectedPiece.getColor() == myColor) {
						boardNode
								.reorderChild(selectedPiece,
										200);
						handleMove(selectedPiece, targetPiece);
					} else
						SoundManager.playSound(19);
					// Both are cleared after handleMove, and doMove reads them in between. This
					// order is needed because doMove packs their locations.
					selectedPiece = null;
					targetPiece = null;
				}
			} else {
				invisibleAllPoints();
			}
		} else
			return false;
		return true;
	}

	/**
	 * Removes the piece nodes, stops and hides all four looping effects, and hides the markers.
	 */
	public void cleanupBoard() {
		NodeUtils.removeAllChildByTag(boardNode,
				2010, true);
		stopAction(selectionSprite, selectionAction);
		stopAction(explodeSprite, explodeAction);
		stopAction(checkMateSprite, checkMateAction);
		stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);
		invisibleAllPoints();
	}

	/**
	 * Chooses the command sent: 0 normally, 0 when the opponent's side has ended (the waiting flag
	 * is set), and 2 when the opponent is in check. The two locations are narrowed to bytes, so a
	 * square above 127 goes out as a negative value. onOpponentTurnPos adds 256 to restore it.
	 */
	public void doMove() {
		byte[] data;
		int command = 0;
		boolean isEnd = false;
		synchronized (this) {
			isEnd = board.isEnd(1 - myColor);
		}
		if (isEnd) {
			// win
			waitingForPlaying = true;
		} else {
			boolean isTargetMate = board.isCheckMate(1 - myColor);
			if (isTargetMate) {
				command = 1;
			}
		}

		if (command == 1) {
			command = 2;
		}
		data = new byte[] { (byte) selectedPiece.getLocation(),
				(byte) targetPiece.getLocation() };
		GameController.connection.sendTurnPos(command, data, reconnectTimer);
	}

	/**
	 * Only the local player, on their own board and turn, reports a timeout.
	 */
	public void doWhenTimeOut() {
		if (viewingBoardId == -1 && currentPlayerIndex == 0) {
			this.changeWaitingState(true);
			GameController.connection.sendEndGame(0, 0, new byte[0]);
		}
	}

	/**
	 * Plays the one-shot explosion at the piece's board coordinate.
	 */
	public void explodeAt(ChessPiece targetPiece) {
		explodeSprite.setPosition(targetPiece.getBoardCoordinate());
		runAction(explodeSprite, explodeAction);
	}

	public float getAvatarHolderScale() {
		return 0.85f;
	}

	public int getBoardGameId() {
		return 21;
	}

	/**
	 * Matches by reference. Returns -1 when the piece is not on the board.
	 */
	public int getPieceIndex(ChessPiece piece) {
		for (int i = 0; i < board.pieces.length; i++) {
			if (board.pieces[i] == piece)
				return i;
		}
		return -1;
	}

	public ChessPlayer initPlayer(int playerId, String playerName,
			byte avatarIndex, byte vipLevel, long uang, int winRate, byte side,
			boolean isActive) {

		return new ChessPlayer(playerId, playerName, avatarIndex, vipLevel,
				uang, winRate, side, isActive);
	}

	/**
	 * A spectator (viewingBoardId is not -1) joining during play (boardState 1) gets the turn
	 * timeline and avatar blink at once. The toggle button appears only on the player's own board.
	 * Draw and chat stay disabled until onStartPlay enables them.
	 */
	public void onBoardInfo() {
		super.onBoardInfo();
		if (viewingBoardId != -1 && boardState == 1) {
			PlayerView currentTurnPlayer = (PlayerView) playerList
					.get(currentPlayerIndex);
			showTimeLineFor(currentTurnPlayer.playerId);
			aboveMenuOpen = true;
			onTongleAboveMenu(null);
			updateAvataBlink();
		}
		if (viewingBoardId == -1) {
			toggleButton.setVisible(true);
		} else {
			toggleButton.setVisible(false);
		}
		drawMenuItem.setIsEnabled(false);
		chatMenuItem.setIsEnabled(false);
		if (boardState == 1) {
			renderBoardPeices();
		}
	}

	public void onCleanupBoardEndGame(Object sender) {
		// Clears the board only when an end game can no longer be requested.
		if (!canEndGame)
			cleanupBoard();
	}

	/**
	 * Sends end-game request code 2 and counts the requests. After the increment takes the count
	 * to 3, the draw button is disabled.
	 */
	public void onClickCauHoa(Object sender) {
		if ((viewingBoardId == -1) && canEndGame) {
			GameController.connection.sendEndGameRequest(2);
			endGameCount++;
			if (endGameCount > 2)
				drawMenuItem.setIsEnabled(false);
		}
	}

	public void onClickChat(Object sender) {
		showMessageInput(0,
				EncodedStrings.chatTitle + ":", 1, 40, true);
	}

	public void onClickDongYDiLai(Object sender) {

	}

	public void onClickKhongDongYDiLai(Object sender) {

	}

	/**
	 * Only the seated player can send this, and only while canEndGame is set.
	 */
	public void onClickRequestPiecesAn(Object sender) {
		if ((viewingBoardId == -1) && canEndGame) {
			GameController.connection.sendCoupAllTakePiecesReq();
		}
	}

	/**
	 * Asks for confirmation through notify id 101 and sends nothing directly.
	 */
	public void onClickXinThua(Object sender) {
		if ((viewingBoardId == -1) && canEndGame) {
			GameController.showCNotifyMessage(
					101, EncodedStrings.surrenderConfirmMessage, this);
		}
	}

	/**
	 * Starting from 10:00 for both sides, the first tick wraps each side's seconds to 59 and takes
	 * a minute, giving 09:59. It also reloads the turn counter to 120. During a game on the local
	 * turn, it takes one more second from the bottom clock, showing "09/58", and the counter ends
	 * at 119. Minutes never go below zero.
	 */
	public void onClockTick(int dt) {
		if (topSeconds == 0) {
			topSeconds = 59;
			if (topMinutes > 0)
				topMinutes--;
		}
		if (bottomSeconds == 0) {
			bottomSeconds = 59;
			if (bottomMinutes > 0)
				bottomMinutes--;
		}
		if (turnSecondsLeft == 0) {
			turnSecondsLeft = 120;
			if (this.canEndGame) {
				if (currentPlayerIndex == 0) {
					bottomSeconds--;
				} else {
					topSeconds--;
				}
			}
		}
		turnSecondsLeft--;

		topClockLabel
				.setString(formatTime(topMinutes) + "/" + formatTime(topSeconds));
		bottomClockLabel.setString(formatTime(bottomMinutes) + "/"
				+ formatTime(bottomSeconds));
		// The turn label shows the dt argument, not turnSecondsLeft, and dt reaching 0 on the
		// local turn triggers the timeout.
		this.turnClockLabel.setString(String.valueOf(dt));
		if ((viewingBoardId == -1) && currentPlayerIndex == 0) {
			if (dt == 0)
				doWhenTimeOut();
		}
	}

	/**
	 * Hides every effect sprite left from an earlier game and shows the toggle button.
	 */
	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		selectionSprite.setVisible(false);
		explodeSprite.setVisible(false);
		checkMateSprite.setVisible(false);
		avatarBlinkSprite.setVisible(false);
		toggleButton.setVisible(true);
	}

	@Override
	public void onEndGame() {

		drawMenuItem.setIsEnabled(false);
		this.chatMenuItem.setIsEnabled(false);
		// A winOrderState of 1 plays sound 12. Any other state plays sound 22.
		if (getMyseft().winOrderState == 1) {
			SoundManager.playSound(12);
		} else {
			SoundManager.playSound(22);
		}
		// Clocks are reset before super.onEndGame runs. The callback named below fires after 3
		// seconds.
		resetAllClock();
		super.onEndGame();
		makeDelayCallback(3F, StringEncryptor.getInstance().decode(
				"CA8uCQcABxoeLgYPF0ohDwovAwwM"));
	}

	@Override
	public void onExit() {
		// Clears pieces, effects, player views and clocks before the base class exits.
		cleanupBoard();
		cleanupAllPlayerView();
		resetAllClock();
		super.onExit();
	}

	public void onOpponentExitBoard(int exitPlayerId, int exitCode,
			byte[] exitMessage) {
		// Blocks draw and surrender requests, gives the turn to index 0 and stops the avatar
		// blink.
		canEndGame = false;
		currentPlayerIndex = 0;
		stopAction(avatarBlinkSprite, avatarBlinkAction);
		super.onOpponentExitBoard(exitPlayerId, exitCode, exitMessage);
	}

	/**
	 * Ignores null or empty data. Otherwise reads four bytes: two squares and two values passed
	 * straight to Board.doMove. undoIndex is kept as reconnectTimer for the next send.
	 */
	public void onOpponentTurnPos(int opponentId, int turnSeq, byte[] data,
			int undoIndex) {
		if (data == null || data.length == 0)
			return;
		boolean isEnd = false;
		reconnectTimer = undoIndex;
		int selectI, selectJ;
		// When the sender is the local user, this is the server echoing the local move. The move
		// is applied without rotation, the turn passes to index 1, and the opponent's side is
		// checked for game end and then for check.
		if (opponentId == GameController.userData.userId) {
			waitingForPlaying = false;
			int opponentSide = 1 - myColor;
			currentPlayerIndex = 1;

			// Restores squares that were sent as signed bytes, so -1 becomes 255.
			selectI = data[0] >= 0 ? data[0] : 256 + data[0];
			selectJ = data[1] >= 0 ? data[1] : 256 + data[1];
			this.board.doMove(selectI, selectJ, data[2], data[3]);

			isEnd = board.isEnd(opponentSide);
			if (isEnd) {
				waitingForPlaying = true;
				GameController.connection.sendEndGame(1, 1, new byte[0]);
			}
			isEnd = board.isCheckMate(opponentSide);
			if (isEnd) {
				// Picks whichever of the pieces at index 0 and 16 belongs to the given side.
				ChessPiece targetPiece = board.pieces[0].getColor() == opponentSide ? board.pieces[0]
						: board.pieces[16];
				ChessPiece checkingPiece = board.getCheckingMatePiece();
				showCheckMate(targetPiece, checkingPiece);
				addBoardMessage(GameController.userData.userId,
						EncodedStrings.checkMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);
			}
		} else {
			selectI = data[0] >= 0 ? data[0] : 256 + data[0];
			selectJ = data[1] >= 0 ? data[1] : 256 + data[1];
			// A spectator watching the mover's board keeps the raw squares. In every other case
			// the squares are rotated and the turn becomes the local one.
			if (opponentId == viewingBoardId && opponentId != -1)
				currentPlayerIndex = 1;
			else {
				// mirror the squares to this side's view of the board
				selectI = BoardRotator.ROTATE(selectI);
				selectJ = BoardRotator.ROTATE(selectJ);
				currentPlayerIndex = 0;
				// A receipt is confirmed only on the player's own board and only when bit 4 of
				// turnSeq is clear. For example, turnSeq 3 is confirmed and turnSeq 5 is not.
				if (viewingBoardId == -1
						&& (turnSeq & 4) != 4) {
					GameController.connection
							.sendTurnPosReceivedConfirm(undoIndex);
				}
			}
			this.board.doMove(selectI, selectJ, data[2], data[3]);

			isEnd = board.isCheckMate(myColor);
			if (isEnd) {
				ChessPiece targetPiece = board.pieces[0].getColor() == myColor ? board.pieces[0]
						: board.pieces[16];
				ChessPiece checkingPiece = board.getCheckingMatePiece();
				showCheckMate(targetPiece, checkingPiece);
				addBoardMessage(GameController.userData.userId,
						EncodedStrings.checkMessage);
			} else {
				stopAction(checkMateSprite, checkMateAction);
			}
			selectedPiece = null;
			targetPiece = null;
			// In a game joined by invite, the local side is checked for a loss, which reports
			// sendEndGame(0, 1), or else for check from the opponent.
			if (isJoinedByInvite) {

				boolean isMyLost = false;
				synchronized (this) {
					isMyLost = board.isEnd(myColor);
				}
				if (isMyLost) {
					readyTime = 0;
					waitingForPlaying = true;
					GameController.connection.sendEndGame(0, 1, new byte[0]);
				} else {
					boolean isMruMate = board.isCheckMate(myColor);
					if (isMruMate) {
						ChessPiece targetPiece = board.pieces[0]
								.getColor() == myColor ? board.pieces[0]
								: board.pieces[16];
						ChessPiece checkingPiece = board
								.getCheckingMatePiece();
						showCheckMate(targetPiece, checkingPiece);
						PlayerView opponent = (PlayerView) this.playerList
								.elementAt(1);
						addBoardMessage(opponent, EncodedStrings.checkMessage);
					}
				}
			}
		}

		// Timeline and blink are updated after super, for whichever index was just set to move.
		super.onOpponentTurnPos(opponentId, turnSeq, data, undoIndex);

		PlayerView currentTurnPlayer = (PlayerView) playerList
				.get(currentPlayerIndex);
		showTimeLineFor(currentTurnPlayer.playerId);
		updateAvataBlink();

	}

	/**
	 * Masks each avatar index to its low 4 bits, so 35 (0x23) becomes 3. In play state 1 the board
	 * is rebuilt from boardData, with the flag set when boardTurnState is not 1.
	 */
	public void onParseData(boolean reset) {
		super.parseDataS();
		int playerCount = playerList.size();
		for (int i = 0; i < playerCount; i++) {
			PlayerView player = (PlayerView) playerList.elementAt(i);
			player.avatarIndex = (byte) (player.avatarIndex & 15);
		}
		if (boardState == 1) {
			this.board.setBoard(boardData, boardTurnState != 1);
		}
		if (reset) {
			this.board.resetBoard();
		}
	}

	/**
	 * Clears the selection and clocks and restores the starting position.
	 */
	public void onResetBoard() {
		super.resetBoardS();
		selectedPiece = null;
		targetPiece = null;
		resetAllClock();
		this.board.resetBoard();
	}

	/**
	 * boardTurnState 1 gives the local player colour 0, and any other state gives colour 1. Colour
	 * is set before super.onStartPlay and renderBoardPeices run. Spectators keep draw and chat
	 * disabled.
	 */
	public void onStartPlay() {
		cleanupBoard();
		showTimeLineFor(((PlayerView) playerList.get(currentPlayerIndex)).playerId);
		if (viewingBoardId == -1) {
			resetMenuState();
			updateAvataBlink();
		} else {
			drawMenuItem.setIsEnabled(false);
			chatMenuItem.setIsEnabled(false);
		}
		if (boardTurnState == 1) {
			myColor = 0;
			board.playerSide = 0;
		} else {
			myColor = 1;
			board.playerSide = 1;
		}
		super.onStartPlay();
		renderBoardPeices();
		aboveMenuOpen = true;
		onTongleAboveMenu(null);
		if (viewingBoardId == -1) {
			boolean isOn = isJoinedByInvite;
		}
	}

	protected void onTurnBackRsp(int turnBackCode) {
		super.onTurnBackRsp(turnBackCode);
	}

	/**
	 * Centres the table background on the scene.
	 */
	protected void renderBackground() {
		CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BAIFABESNgIPBQcxB0lKCx4P"));
		background.setPosition(CGPoint.make(this.getWidth() / 2.0F,
				this.getHeight() / 2.0F));
		this.addChild(background);
	}

	/**
	 * Added straight to the scene, so it draws below boardNode.
	 */
	protected void renderBoardBackground() {
		boardBackgroundSprite = CCSprite
				.sprite(StringEncryptor.getInstance().decode(
						"BA4YFT0DBg4cCEceC0k="));
		boardBackgroundSprite.setPosition(boardCenter);
		this.addChild(boardBackgroundSprite);
	}

	/**
	 * Glyphs are 9x15 cells starting at '/'. Because '/' comes just before '0' in ASCII, the
	 * separator and the ten digits map to consecutive cells. content then replaces the initial
	 * text.
	 */
	public CCLabelAtlas renderClock(float x, float y, String content) {
		CCLabelAtlas textField = CCLabelAtlas.label(StringEncryptor.getInstance().decode(
				"SFBfVlZUX1hWVQ=="),
				StringEncryptor
						.getInstance()
						.decode("BAIFABESNgEbAQsLFwAUDwk="), 9,
				15, '/');
		textField.setAnchorPoint(0.5F, 0.5F);
		textField.setPosition(x, y);
		textField.setString(content);
		this.addChild(textField);
		return textField;
	}

	@Override
	public void renderGameDescImage() {
	}

	/**
	 * Each item takes cells 1 to 3 from its own row of the menu atlas: row 3 for draw at x 451,
	 * row 2 for surrender at 394 and row 1 for chat at 338, all at y 22. Only surrender starts
	 * enabled. The toggle button stays hidden until onCreateBoard or onBoardInfo shows it.
	 */
	public void renderPlayMenu() {
		AtlasFrames gameMenuAtlas = new AtlasFrames(
				StringEncryptor
						.getInstance()
						.decode("BA4YFT0DHBsaAwdAFUAD"),
				60, 30);
		drawMenuItem = MenuItemFactory
				.createMenuItem(gameMenuAtlas,
						3, 1, 3, 2, 3, 3, this,
						StringEncryptor
								.getInstance().decode("CA8uCQsCAiwPGSEBBA=="),
						451, 22);
		surrenderMenuItem = MenuItemFactory
				.createMenuItem(gameMenuAtlas,
						2, 1, 2, 2, 2, 3, this, StringEncryptor
								.getInstance().decode("CA8uCQsCAj0LHRwLFlo0CAsLBxIoQA=="), 394, 22);
		chatMenuItem = MenuItemFactory
				.createMenuItem(gameMenuAtlas,
						1, 1, 1, 2, 1, 3, this,
						StringEncryptor
								.getInstance().decode("CA8uCQsCAjcHAj0GEE8="),
						338, 22);
		drawMenuItem.setIsEnabled(false);
		surrenderMenuItem.setIsEnabled(true);
		chatMenuItem.setIsEnabled(false);
		toggleButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BAkMET0DHBsaAwdAFUAD"), 1);
		toggleButton.setTouchMargin(8, 1);
		toggleButton.setAnchorPoint(CGPoint.ccp(0, 0));
		toggleButton.setPosition(CGPoint.ccp(390, 48));
		toggleButton.setClickTarget(this,
				StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
		waitingMenu = CCMenu.menu(drawMenuItem, surrenderMenuItem, chatMenuItem);
		waitingMenu.setPosition(CGPoint.make(0.0F, 0.0F));
		invisibleMenu();
		addChild(toggleButton);
		toggleButton.setVisible(false);
		addChild(waitingMenu, menuZOrder, menuTag);
	}

	/**
	 * Snaps every piece, including captured ones, back to its board coordinate and hides the
	 * selection ring.
	 */
	public void reposBoard() {
		selectionSprite.setVisible(false);
		for (int i = 0; i < board.pieces.length; i++) {
			ChessPiece piece = board.pieces[i];
			piece.setPosition(piece.getBoardCoordinate());
		}
	}

	@Override
	public void setBoardInfoPanelPosition() {
		// The panel is anchored at its left middle at x 325, 23 above the vertical centre.
		boardInfoPanel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		boardInfoPanel.setPosition(CGPoint.ccp(325,
				getContentSize().height / 2.0F + 23));
	}

	/**
	 * Places the ring at the piece's current position rather than its board coordinate. A null
	 * piece leaves the ring as it was.
	 */
	public void setClickVisibleAt(ChessPiece previousShowupPiece) {
		if (previousShowupPiece != null) {
			selectionSprite.setPosition(previousShowupPiece.getPositionRef());

			runAction(selectionSprite, selectionAction);
		}
	}

	public void setColorBoardInfo() {
		// All six board-info nodes share the same tint, RGB 91, 213, 128.
		boardInfoMoneyLabel
				.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoLabel.setColor(ccColor3B.ccc3(91, 213, 128));
		shareButton
				.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoBg
				.setColor(ccColor3B.ccc3(91, 213, 128));
		boardInfoIconLeft.setColor(ccColor3B
				.ccc3(91, 213, 128));
		boardInfoIconRight.setColor(ccColor3B
				.ccc3(91, 213, 128));
	}

	@Override
	public void setFunctionButtonPostion() {
		// The right button's x is the scene width minus its width scaled by screenScale, at the
		// top edge. The left button sits at x 305, one scaled height below the top.
		functionButtonRight.setAnchorPoint(CGPoint.ccp(0, 0));
		functionButtonRight.setPosition(CGPoint.ccp(getContentSize().width
				- functionButtonRight.getContentSize().width * GameController.screenScale,
				getContentSize().height));
		functionButtonRight.setAnchorPointScale(CGPoint.ccp(1, 0.5f));

		functionButtonLeft.setAnchorPoint(CGPoint.ccp(0, 0));
		functionButtonLeft.setPosition(CGPoint.ccp(305,
				getHeight() - functionButtonLeft.getContentSize().height
						* GameController.screenScale));
	}

	public void setPieceAtIndex(int index, ChessPiece piece) {
		// Indexes outside the board's piece array are ignored.
		if ((index >= 0) && (index < this.board.pieces.length)) {
			this.board.pieces[index] = piece;
		}
	}

	@Override
	public void setSharePositon() {
		// Placed at x 360, one scaled height below the top.
		shareButton.setAnchorPoint(CGPoint.ccp(0, 0));
		shareButton.setPosition(CGPoint.ccp(360,
				getHeight() - shareButton.getContentSize().height * GameController.screenScale));
	}

	@Override
	public void setTimeTreasurePosition() {
		// Button is 32 from the right edge at y 50. The label is right-aligned to the button's
		// scaled right edge and 11 lower, and the hint starts 105 to the left.
		timeTreasureButton.setAnchorPoint(CGPoint.ccp(0, 0));
		timeTreasureButton.setPosition(CGPoint.ccp(
				GameController.getWidth() - 32, 50));
		timeTreasureLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		timeTreasureLabel
				.setPosition(CGPoint.ccp(timeTreasureButton.getPosition().x
						+ timeTreasureButton.getContentSize().width * GameController.screenScale,
						timeTreasureButton.getPosition().y - 11));
		timeTreasureHint.setAnchorPoint(CGPoint.ccp(0, 0));
		timeTreasureHint.setPosition(CGPoint.ccp(
				timeTreasureButton.getPosition().x - 105, timeTreasureButton
						.getPosition().y));
	}

	@Override
	protected void showReadyTime() {
		PlayerView currentPlayer = getMainPlayer();
		// No ready clock is shown when there is no main player or the main player is VIP.
		if ((currentPlayer == null) || (currentPlayer.isVip)) {
			return;
		}

		mainTimer = new ReadyClockView(this, readyTimerTag);
		SpriteUtils.setPos(mainTimer, 0, 0);
		mainTimer.initView();
		// The clock view is added only if no child with readyClockTag exists yet, but start is
		// called on the new view either way.
		if (getChildByTag(readyClockTag) == null)
			addChild(mainTimer, 0, readyClockTag);
		mainTimer.start();
	}

	public void turnBackReq(int reconnectTimer) {
		super.turnBackReq(reconnectTimer);
	}
}
