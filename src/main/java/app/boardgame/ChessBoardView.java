/*
 * Runs the chess table screen: it draws the board, pieces, move hints, three menu buttons, three
 * clock labels and looping sprite effects, and turns touches into moves sent to the server. A
 * touch-down picks a shown hint or a piece through pieceForTouch. The matching touch-up either
 * shows that piece's hints or passes piece and hint to handleMove, which asks the ChessBoard model
 * to move, and doMove then reports the move. Incoming moves reach onOpponentTurnPos, which decodes
 * unsigned byte locations, rotates them when they come from the far side, applies them to the
 * model and shows the check effect. Touch handlers and network callbacks share and change the same
 * state (currentPlayerIndex, waitingForPlaying, selection and clock counters), and getInstance
 * hands out one shared view until clearInstance drops it.
 */
package app.boardgame;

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
import utils.SpriteUtils;

public class ChessBoardView extends BoardScreen {
    /**
     * The board background is centred here at (160,160), and pieces are placed from their own
     * getBoardCoordinate values in the same layer space.
     */
    public static final CGPoint boardCenter = CGPoint.make(160.0f, 160.0f);
    private static ChessBoardView sharedInstance;
    private CCSprite boardBackground;
    public AtlasFrames highlightImage;
    private CCMenuItemSprite surrenderMenuItem;
    private CCMenuItemSprite undoMenuItem;
    private CCMenuItemSprite drawMenuItem;
    private ShrinkButton toggleMenuButton;
    /**
     * True while hints for the last selected piece are on screen; ccTouchesBegan uses it to decide
     * whether a touch is tested against the hints before the pieces.
     */
    private boolean pointsShown = false;
    private CCLabelAtlas firstClockLabel;
    /**
     * Minutes and seconds of the two player clocks, shown as "MM/SS" by onClockTick and reset to
     * 10:00 by resetAllClock; addBoardMessage overwrites them from server clock messages.
     */
    private int firstMinutes;
    private int firstSeconds;
    private CCLabelAtlas secondClockLabel;
    private int secondMinutes;
    private int secondSeconds;
    /**
     * Counts onClockTick calls down from 120; when it reaches 0 one clock loses a second.
     */
    private int tickCounter;
    private CCLabelAtlas totalTimeLabel;
    private ChessBoard boardModel;
    /**
     * A fixed pool of 20 hint nodes, reused for every selection instead of creating hints per
     * touch.
     */
    private MoveHint[] availablePoints;
    private CCSprite explodeSprite;
    private CCAnimate explodeAction;
    private CCSprite clickSprite;
    private CCRepeatForever clickAction;
    private CCSprite checkMateSprite;
    private CCRepeatForever checkMateAction;
    private CCSprite avatarBlinkSprite;
    private CCRepeatForever avatarBlinkAction;
    private CCNode boardLayer;
    /**
     * Set on touch-down and used on touch-up; doMove reads both fields to build the move it sends,
     * so they must still hold the move when doMove runs.
     */
    private Piece selectedPiece;
    private MoveHint targetPoint;

    /**
     * Order matters: boardLayer must exist before the hints, effect sprites and explosion are
     * built, because each of them adds itself to it, and the board background is added first so
     * everything in the layer (z order 3) draws over it.
     */
    public ChessBoardView() {
        renderBoardBackground();
        this.boardLayer = CCLayer.node();
        addChild(this.boardLayer, 3);
        this.highlightImage = new AtlasFrames(StringEncryptor.getInstance().decode("BAIFABESNh8HCQoLOk8IAB1GEg8O"), 64.0f, 64.0f);
        this.boardModel = new ChessBoard();
        renderAvailablPoints();
        renderPlayMenu();
        renderExplodeEffect();
        // Each renderEffect call returns the sprite at index 0 and its looping action at index 1;
        // the three effects use 4, 3 and 2 frames.
        Object[] animData1 = renderEffect(StringEncryptor.getInstance().decode("BAkIBgk+BA4aCTYPEUIFEkAYDAY="), 4, 32.0f, 32.0f, 1.0f, 1.5f);
        this.checkMateSprite = (CCSprite) animData1[0];
        this.checkMateAction = (CCRepeatForever) animData1[1];
        Object[] animData2 = renderEffect(StringEncryptor.getInstance().decode("BAIFABESNg0CBQcFOk8QDQ8bTBEHSQ=="), 3, 38.0f, 38.0f, 1.0f, 1.5f);
        this.clickSprite = (CCSprite) animData2[0];
        this.clickAction = (CCRepeatForever) animData2[1];
        Object[] animData3 = renderEffect(StringEncryptor.getInstance().decode("BhcMEQM+CwMHAgJAFUAD"), 2, 55.0f, 75.0f, 1.0f, 2.0f);
        this.avatarBlinkSprite = (CCSprite) animData3[0];
        this.avatarBlinkAction = (CCRepeatForever) animData3[1];
        // The three labels share x = 437: the first clock sits at y = 236, the total-time label at
        // 169 and the second clock at 108.
        this.totalTimeLabel = renderClock(437.0f, 169.0f, "00");
        this.firstClockLabel = renderClock(437.0f, 236.0f, StringEncryptor.getInstance().decode("V1FCVVI="));
        this.secondClockLabel = renderClock(437.0f, 108.0f, StringEncryptor.getInstance().decode("V1FCVVI="));
    }

    /**
     * The next getInstance call will build a brand new view.
     */
    public static void clearInstance() {
        sharedInstance = null;
    }

    /**
     * Pads to two digits for the clock labels: 7 gives "07", 12 gives "12"; values of 100 or more
     * keep all their digits.
     */
    private String formatTime(int timeUnit) {
        String date;
        if (timeUnit < 10) {
            date = "0" + timeUnit;
        } else {
            date = String.valueOf(timeUnit);
        }
        return date;
    }

    /**
     * Built lazily on first use; every later call returns the same view until clearInstance is
     * called.
     */
    public static ChessBoardView getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ChessBoardView();
        }
        return sharedInstance;
    }

    /**
     * Acts only on the player's own colour. tryMove runs while holding this view's lock, the same
     * lock doMove and onOpponentTurnPos take around isEnd. After an accepted move, a game joined
     * by invite passes the turn at once (index 1); otherwise waitingForPlaying is set and the turn
     * changes when the server echoes the move back to onOpponentTurnPos.
     */
    private void handleMove(Piece piece, MoveHint targetPoint) {
        if (piece.getColor() == this.myColor) {
            boolean canMove = false;
            if (this.selectedPiece != null) {
                synchronized (this) {
                    canMove = this.boardModel.tryMove(this.selectedPiece.getLocation(), targetPoint.getLocation());
                }
            }
            if (canMove) {
                if (this.isJoinedByInvite) {
                    this.currentPlayerIndex = 1;
                } else {
                    this.waitingForPlaying = true;
                    this.waitFlag = false;
                }
                // doMove reads the fields selectedPiece and targetPoint rather than the
                // parameters; ccTouchesEnded clears those fields only after this call returns.
                doMove();
            }
        }
    }

    /**
     * Hides all 20 hint nodes and clears pointsShown, so the next touch goes straight to the
     * pieces.
     */
    private void invisibleAllPoints() {
        int i;
        this.pointsShown = false;
        for (i = 0; i < this.availablePoints.length; i++) {
            this.availablePoints[i].setVisible(false);
        }
    }

    /**
     * Converts the touch from screen to GL coordinates, then converts it into each visible,
     * uncaptured piece's own node space and tests it against that piece's bounds. The first hit in
     * array order wins, so the order of the list decides overlaps. The same method serves the hint
     * array, and callers cast the result to MoveHint. The pooled point and rect objects go back to
     * their pools on both a hit and a miss.
     */
    private Piece pieceForTouch(MotionEvent touch, Piece[] list) {
        PoolHolder pool = PoolHolder.getInstance();
        OneClassPool cgPointPool = pool.getCGPointPool();
        OneClassPool cgRectPool = pool.getCGRectPool();
        Piece retVal = null;
        CGPoint location = (CGPoint) cgPointPool.get();
        CGPoint target = (CGPoint) cgPointPool.get();
        CGRect rect = (CGRect) cgRectPool.get();
        CCDirector.sharedDirector().convertToGL(touch.getX(), touch.getY(), location);
        for (int i = 0; i < list.length; i++) {
            Piece piece = list[i];
            if (piece.getVisible() && !piece.captured) {
                piece.convertToNodeSpace(location.x, location.y, target);
                piece.rect(rect);
                // Zeroing the origin keeps only the size, so the test covers (0,0) to the node's
                // width and height, the same local space target was converted into.
                CGPointUtil.zero(rect.origin);
                if (CGRect.containsPoint(rect, target)) {
                    retVal = piece;
                    // The pick sound plays only for real pieces, not for hint nodes.
                    if (!(piece instanceof MoveHint)) {
                        SoundManager.playSound(21);
                    }
                    break;
                }
            }
        }
        cgPointPool.free(location);
        cgPointPool.free(target);
        cgRectPool.free(rect);
        return retVal;
    }

    /**
     * All 20 hints start hidden and sit at z order 200 in boardLayer, so they draw above pieces
     * added with the default order.
     */
    private void renderAvailablPoints() {
        this.availablePoints = new MoveHint[20];
        for (int i = 0; i < 20; i++) {
            MoveHint hint = new MoveHint();
            hint.setVisible(false);
            this.boardLayer.addChild(hint, 200);
            this.availablePoints[i] = hint;
        }
    }

    /**
     * Places every uncaptured piece at its board square. A piece is added to boardLayer only while
     * it has no parent, so repeated calls after a reset do not add it twice.
     */
    private void renderBoardPeices() {
        for (int i = 0; i < this.boardModel.pieces.length; i++) {
            Piece piece = this.boardModel.pieces[i];
            if (!piece.captured) {
                piece.setPosition(piece.getBoardCoordinate());
                if (piece.getParent() == null) {
                    this.boardLayer.addChild(piece);
                }
                piece.restore();
            }
        }
    }

    /**
     * Cuts frames 1..frameCount from row 1 of the atlas, registers each in the shared frame cache
     * under tag plus its index (for example tag + "3"), and reads it back from the cache. The
     * sprite starts hidden on the first frame, and duration covers one pass of the animation.
     * frameCount must be at least 1, or clickFrames.get(0) throws.
     */
    private Object[] renderEffect(String tag, int frameCount, float frameWidth, float frameHeight, float spriteScale, float duration) {
        ArrayList clickFrames = new ArrayList<>();
        AtlasFrames clickImage = new AtlasFrames(tag, frameWidth, frameHeight);
        for (int i = 1; i <= frameCount; i++) {
            CCSprite s = MenuItemFactory.createSpriteFromAtlas(clickImage, 1, i);
            CCSpriteFrame frame = CCSpriteFrame.frame(s.getTexture(), s.getTextureRect(), CGPoint.zero());
            CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, tag + i);
            clickFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(tag + i));
        }
        CCSprite clickSprite = CCSprite.sprite((CCSpriteFrame) clickFrames.get(0));
        clickSprite.setScale(spriteScale);
        clickSprite.setVisible(false);
        this.boardLayer.addChild(clickSprite);
        // The animation is wrapped once more by CCRepeatForever.action, so these effect actions are of
        // type c_2, unlike explodeAction.
        return new Object[]{clickSprite, CCRepeatForever.action(CCAnimate.action(duration, CCAnimation.animation(tag, clickFrames), true))};
    }

    /**
     * Cuts a 3-by-4 grid of 105x90 cells into 12 frames, named by key plus row plus column (row 2,
     * column 3 gives the suffix "23"), and plays them once over 0.7 seconds with no repeat
     * wrapper.
     */
    private void renderExplodeEffect() {
        ArrayList explodeFrames = new ArrayList<>();
        AtlasFrames atlas = new AtlasFrames(StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlpKEQAP"), 105.0f, 90.0f);
        for (int i = 1; i <= 3; i++) {
            for (int ii = 1; ii <= 4; ii++) {
                CCSprite s = MenuItemFactory.createSpriteFromAtlas(atlas, i, ii);
                CCSpriteFrame frame = CCSpriteFrame.frame(s.getTexture(), s.getTextureRect(), CGPoint.zero());
                CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(frame, StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i + ii);
                explodeFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo=") + i + ii));
            }
        }
        // The sprite starts from a blank 10x10 bitmap; its visible content comes from the
        // animation frames when explodeAt runs the action.
        this.explodeSprite = CCSprite.sprite(Bitmap.createBitmap(10, 10, Bitmap.Config.ALPHA_8));
        this.explodeSprite.setScale(1.5f);
        this.boardLayer.addChild(this.explodeSprite);
        this.explodeAction = CCAnimate.action(0.7f, CCAnimation.animation(StringEncryptor.getInstance().decode("AhkdCQ0FDDALCg8LBlo="), explodeFrames), true);
    }

    /**
     * Putting tickCounter back to 0 means the very next onClockTick takes a second off one clock.
     * Example from 10:00 on both clocks with canEndGame set: both seconds wrap 0 to 59 with
     * minutes 10 to 9, then one clock drops to 58, giving "09/59" and "09/58".
     */
    private void resetAllClock() {
        this.firstMinutes = 10;
        this.firstSeconds = 0;
        this.secondMinutes = 10;
        this.secondSeconds = 0;
        this.tickCounter = 0;
        this.totalTimeLabel.setString("00");
        this.firstClockLabel.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
        this.secondClockLabel.setString(StringEncryptor.getInstance().decode("V1FCVVI="));
    }

    /**
     * Draw and surrender become usable at game start; undo stays off until doMove enables it after
     * the player's own move.
     */
    private void resetMenuState() {
        this.drawMenuItem.setIsEnabled(true);
        this.surrenderMenuItem.setIsEnabled(true);
        this.undoMenuItem.setIsEnabled(false);
    }

    /**
     * The marker is placed on the king's square at 1.5x scale and loops until a later move stops
     * it; sound 20 marks the check.
     */
    private void showCheckMate(Piece kingPiece, Piece checkingPiece) {
        this.checkMateSprite.setScale(1.5f);
        this.checkMateSprite.setPosition(kingPiece.getBoardCoordinate());
        runAction(this.checkMateSprite, this.checkMateAction);
        SoundManager.playSound(20);
    }

    /**
     * Stops every action running on the node, not only the given one, then hides it.
     */
    private void stopAction(CCNode node, CCAction action) {
        node.stopAllActions();
        node.setVisible(false);
    }

    /**
     * Moves the blink loop onto the avatar of whichever player playerList[currentPlayerIndex]
     * names, so it must run after the turn index changes.
     */
    private void updateAvataBlink() {
        if (this.avatarBlinkSprite != null) {
            this.avatarBlinkSprite.setPosition(((PlayerView) this.playerList.get(this.currentPlayerIndex)).getAvatarPos());
            runAction(this.avatarBlinkSprite, this.avatarBlinkAction);
        }
    }

    @Override
    public void addBoardMessage(int playerId, String context) {
        // a clock message carries the player's remaining minutes and seconds
        if (context.contains(EncodedStrings.clockStateTag)) {
            try {
                // Parsing takes the text after the first 18 characters: minutes run from index 1
                // up to the first 'p', and seconds from two places past the first 'h' up to the
                // first 's'. A missing marker or a non-number throws, the catch swallows it and
                // the clocks stay as they were.
                String clockText = context.substring(18);
                String minutes = clockText.substring(1, clockText.indexOf('p'));
                String seconds = clockText.substring(clockText.indexOf('h') + 2, clockText.indexOf('s'));
                // A player whose timerSlot is 1 drives the second clock; any other slot drives the
                // first.
                if (getGamePlayerById(playerId).timerSlot == 1) {
                    this.secondMinutes = Integer.valueOf(minutes);
                    this.secondSeconds = Integer.valueOf(seconds);
                } else {
                    this.firstMinutes = Integer.valueOf(minutes);
                    this.firstSeconds = Integer.valueOf(seconds);
                }
            } catch (Exception e) {}
        }
        // Every message, clock or not, is still passed on to the base screen.
        super.addBoardMessage(playerId, context);
    }

    @Override
    public void addHostPlayerToList() {
        // While the controller is paused, the money shown comes from the paused balance instead of
        // the live one.
        long money = GameController.paused ? GameController.userData.pausedMoney : GameController.userData.money;
        PlayerView player = new OnlinePlayer(GameController.userData.userId, GameController.userData.userName, GameController.userData.gender, (byte) GameController.userData.level, money, GameController.userData.rank, (byte) 1, true);
        this.playerList.addElement(player);
        player.renderPlayer(this, this.playerZOrder, this.playerTag);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent touch) {
        if (this.pointsShown) {
            this.targetPoint = (MoveHint) pieceForTouch(touch, this.availablePoints);
            if (this.targetPoint == null) {
                invisibleAllPoints();
                this.selectedPiece = pieceForTouch(touch, this.boardModel.pieces);
            }
        } else {
            this.selectedPiece = pieceForTouch(touch, this.boardModel.pieces);
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent touch) {
        boolean stopPropagation = true;
        if (this.viewingBoardId == -1 && this.currentPlayerIndex == 0) {
            if (this.selectedPiece != null) {
                setClickVisibleAt(this.selectedPiece);
                if (this.targetPoint == null) {
                    this.pointsShown = true;
                    // Any selected piece, even one of the opponent's colour, can show its hints;
                    // the colour check happens only when a hint is chosen.
                    this.selectedPiece.showAvailableMove(this.boardModel, this.availablePoints);
                } else {
                    invisibleAllPoints();
                    if (this.selectedPiece.getColor() == this.myColor) {
                        // Raises the moving piece to z order 200 so it draws over the other
                        // pieces.
                        this.boardLayer.reorderChild(this.selectedPiece, 200);
                        handleMove(this.selectedPiece, this.targetPoint);
                    } else {
                        SoundManager.playSound(19);
                    }
                    this.selectedPiece = null;
                    this.targetPoint = null;
                }
            } else {
                invisibleAllPoints();
            }
        } else {
            stopPropagation = false;
        }
        return stopPropagation;
    }

    @Override
    public void cleanupBoard() {
        for (int i = 0; i < this.boardModel.pieces.length; i++) {
            this.boardModel.pieces[i].setVisible(false);
        }
        stopAction(this.clickSprite, this.clickAction);
        stopAction(this.explodeSprite, this.explodeAction);
        stopAction(this.checkMateSprite, this.checkMateAction);
        stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);
        invisibleAllPoints();
    }

    /**
     * After a local move, checks whether the opponent's colour (1 - myColor) has reached the end
     * of the game; if so it sets waitingForPlaying and skips the check test. Status 2 is sent when
     * the opponent is in check, 0 otherwise. Each location goes out as one signed byte, so a
     * square above 127 travels as a negative value that the receiver turns back with +256.
     */
    public void doMove() {
        boolean isEnd;
        synchronized (this) {
            isEnd = this.boardModel.isEnd(1 - this.myColor);
        }
        boolean isCheckMate;
        if (isEnd) {
            this.waitingForPlaying = true;
            isCheckMate = false;
        } else {
            isCheckMate = this.boardModel.isCheckMate(1 - this.myColor);
        }
        int status = 0;
        if (isCheckMate) {
            status = 2;
        }
        GameController.connection.sendTurnPos(status, new byte[] { (byte) this.selectedPiece.getLocation(), (byte) this.targetPoint.getLocation() }, this.reconnectTimer);
        if (this.waitingCount > 0) {
            this.waitingCount--;
        }
        // Undo is offered only while fewer than 3 undo requests have been used and waitingCount
        // has reached 0.
        if (this.turnBackCount < 3 && this.waitingCount == 0) {
            if (!this.isJoinedByInvite) {
                this.undoMenuItem.setIsEnabled(true);
            } else {
                this.undoMenuItem.setIsEnabled(true);
            }
        }
    }

    @Override
    public void doWhenTimeOut() {
        if (this.viewingBoardId == -1 && this.currentPlayerIndex == 0) {
            changeWaitingState(true);
            GameController.connection.sendEndGame(0, 0, new byte[0]);
        }
    }

    /**
     * Plays the one-shot explosion over the given piece's board square.
     */
    public void explodeAt(Piece piece) {
        this.explodeSprite.setPosition(piece.getBoardCoordinate());
        runAction(this.explodeSprite, this.explodeAction);
    }

    @Override
    public float getAvatarHolderScale() {
        return 0.85f;
    }

    @Override
    public int getBoardGameId() {
        return 23;
    }

    @Override
    public OnlinePlayer initPlayer(int id, String displayName, byte gender, byte level, long money, int exp, byte rank, boolean vip) {
        return new OnlinePlayer(id, displayName, gender, level, money, exp, rank, vip);
    }

    @Override
    public void onBoardInfo() {
        super.onBoardInfo();
        if (this.viewingBoardId != -1 && this.boardState == 1) {
            showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
            this.aboveMenuOpen = true;
            // aboveMenuOpen is forced to true just before the toggle so the toggle always starts
            // from the same state.
            onTongleAboveMenu(null);
            updateAvataBlink();
        }
        if (this.viewingBoardId == -1) {
            this.toggleMenuButton.setVisible(true);
        } else {
            this.toggleMenuButton.setVisible(false);
        }
        this.drawMenuItem.setIsEnabled(false);
        this.surrenderMenuItem.setIsEnabled(false);
        this.undoMenuItem.setIsEnabled(false);
        if (this.boardState == 1) {
            renderBoardPeices();
        }
    }

    /**
     * Cleans up only when canEndGame is false, so a board that is already playing a new game is
     * left alone.
     */
    public void onCleanupBoardEndGame(Object sender) {
        if (!this.canEndGame) {
            cleanupBoard();
        }
    }

    /**
     * Sends draw request code 2 and counts it; the button is disabled once the count passes 2, for
     * example after the third request when counting starts at 0.
     */
    public void onClickCauHoa(Object sender) {
        if (this.viewingBoardId == -1 && this.canEndGame) {
            GameController.connection.sendEndGameRequest(2);
            this.endGameCount++;
            if (this.endGameCount > 2) {
                this.drawMenuItem.setIsEnabled(false);
            }
        }
    }

    public void onClickChat(Object sender) {
        showMessageInput(0, EncodedStrings.chatTitle + ":", 1, 40, true);
    }

    /**
     * Sends an undo request and counts it toward the limit of 3 that doMove checks before enabling
     * undo again.
     */
    public void onClickDiLai(Object sender) {
        if (this.viewingBoardId == -1 && this.canEndGame) {
            this.waitingForPlaying = true;
            GameController.connection.sendTurnBackReq();
            this.turnBackCount++;
        }
    }

    /**
     * Accepting applies the undo locally through turnBackReq for the opponent at playerList[1]
     * before confirming to the server.
     */
    public void onClickDongYDiLai(Object sender) {
        turnBackReq(((PlayerView) this.playerList.get(1)).playerId);
        GameController.connection.sendTurnBackAcceptCnf(true);
    }

    public void onClickKhongDongYDiLai(Object sender) {
        GameController.connection.sendTurnBackAcceptCnf(false);
    }

    /**
     * Asks for confirmation first through notify dialog 101 instead of surrendering at once.
     */
    public void onClickXinThua(Object sender) {
        if (this.viewingBoardId == -1 && this.canEndGame) {
            GameController.showCNotifyMessage(101, EncodedStrings.surrenderConfirmMessage, this);
        }
    }

    /**
     * Called once per timer tick with t, the turn time left. Minutes stop at 0, but seconds wrap
     * from 0 to 59 each time they reach 0. Once every 120 calls, and only while canEndGame is set,
     * index 0 takes a second from the second clock and index 1 from the first clock. When t
     * reaches 0 on the local seated turn, doWhenTimeOut ends the game.
     */
    public void onClockTick(int t) {
        if (this.firstSeconds == 0) {
            this.firstSeconds = 59;
            if (this.firstMinutes > 0) {
                this.firstMinutes--;
            }
        }
        if (this.secondSeconds == 0) {
            this.secondSeconds = 59;
            if (this.secondMinutes > 0) {
                this.secondMinutes--;
            }
        }
        // every 120 ticks the clock of the player on turn loses one second
        if (this.tickCounter == 0) {
            this.tickCounter = 120;
            if (this.canEndGame) {
                if (this.currentPlayerIndex == 0) {
                    this.secondSeconds--;
                } else {
                    this.firstSeconds--;
                }
            }
        }
        this.tickCounter--;
        // The "/" separator is the first character of the clock atlas, which starts at '/' (just
        // before '0' in ASCII).
        this.firstClockLabel.setString(formatTime(this.firstMinutes) + "/" + formatTime(this.firstSeconds));
        this.secondClockLabel.setString(formatTime(this.secondMinutes) + "/" + formatTime(this.secondSeconds));
        this.totalTimeLabel.setString(String.valueOf(t));
        if (this.viewingBoardId == -1 && this.currentPlayerIndex == 0 && t == 0) {
            doWhenTimeOut();
        }
    }

    @Override
    public void onCreateBoard() {
        super.onCreateBoard();
        this.clickSprite.setVisible(false);
        this.explodeSprite.setVisible(false);
        this.checkMateSprite.setVisible(false);
        this.avatarBlinkSprite.setVisible(false);
        this.toggleMenuButton.setVisible(true);
    }

    @Override
    public void onEndGame() {
        this.drawMenuItem.setIsEnabled(false);
        this.surrenderMenuItem.setIsEnabled(false);
        this.undoMenuItem.setIsEnabled(false);
        if (getMyseft().winOrderState == 1) {
            SoundManager.playSound(12);
        } else {
            SoundManager.playSound(22);
        }
        resetAllClock();
        super.onEndGame();
        makeDelayCallback(3.0f, StringEncryptor.getInstance().decode("CA8uCQcABxoeLgYPF0ohDwovAwwM"));
    }

    @Override
    public void onExit() {
        cleanupBoard();
        cleanupAllPlayerView();
        resetAllClock();
        super.onExit();
    }

    @Override
    public void onOpponentExitBoard(int playerId, int sessionId, byte[] data) {
        this.canEndGame = false;
        this.currentPlayerIndex = 0;
        stopAction(this.avatarBlinkSprite, this.avatarBlinkAction);
        super.onOpponentExitBoard(playerId, sessionId, data);
    }

    @Override
    public void onOpponentTurnPos(int playerId, int sessionId, byte[] turnPos, int slot) {
        int fromLocation;
        int targetLocation;
        Piece kingPiece;
        if (turnPos != null) {
            if (turnPos.length != 0) {
                this.reconnectTimer = slot;
                if (playerId == GameController.userData.userId) {
                    this.waitingForPlaying = false;
                    this.currentPlayerIndex = 1;
                    int c = 1 - this.myColor;
                    // locations arrive as unsigned bytes
                    if (turnPos[0] >= (byte) 0) {
                        // Undoes signed byte storage: a byte of -56 gives 200, while 0 to 127 stay
                        // as they are.
                        fromLocation = turnPos[0];
                    } else {
                        fromLocation = turnPos[0] + 256;
                    }
                    if (turnPos[1] >= (byte) 0) {
                        targetLocation = turnPos[1];
                    } else {
                        targetLocation = turnPos[1] + 256;
                    }
                    this.boardModel.doMove(fromLocation, targetLocation);
                    if (this.boardModel.isEnd(c)) {
                        this.waitingForPlaying = true;
                        GameController.connection.sendEndGame(1, 1, new byte[0]);
                    }
                    if (this.boardModel.isCheckMate(c)) {
                        // The two kings are at pieces[0] and pieces[16]; whichever one has the
                        // checked colour gets the marker.
                        if (this.boardModel.pieces[0].getColor() == c) {
                            kingPiece = this.boardModel.pieces[0];
                        } else {
                            kingPiece = this.boardModel.pieces[16];
                        }
                        showCheckMate(kingPiece, this.boardModel.getCheckingMatePiece());
                        addBoardMessage(GameController.userData.userId, EncodedStrings.checkMessage);
                    } else {
                        stopAction(this.checkMateSprite, this.checkMateAction);
                    }
                } else {
                    if (turnPos[0] >= (byte) 0) {
                        fromLocation = turnPos[0];
                    } else {
                        fromLocation = turnPos[0] + 256;
                    }
                    if (turnPos[1] >= (byte) 0) {
                        targetLocation = turnPos[1];
                    } else {
                        targetLocation = turnPos[1] + 256;
                    }
                    // Moves by the spectated player arrive already in this board's orientation and
                    // hand the turn to index 1.
                    if (playerId == this.viewingBoardId && playerId != -1) {
                        this.currentPlayerIndex = 1;
                    } else {
                        // the opponent's move is seen from the other side of the board
                        fromLocation = BoardRotator.ROTATE(fromLocation);
                        targetLocation = BoardRotator.ROTATE(targetLocation);
                        this.currentPlayerIndex = 0;
                        // Receipt is confirmed only when seated (viewingBoardId -1) and bit 4 of
                        // sessionId is clear.
                        if (!(this.viewingBoardId != -1 || (sessionId & 4) == 4)) {
                            GameController.connection.sendTurnPosReceivedConfirm(slot);
                        }
                    }
                    this.boardModel.doMove(fromLocation, targetLocation);
                    if (this.boardModel.isCheckMate(this.myColor)) {
                        if (this.boardModel.pieces[0].getColor() == this.myColor) {
                            kingPiece = this.boardModel.pieces[0];
                        } else {
                            kingPiece = this.boardModel.pieces[16];
                        }
                        showCheckMate(kingPiece, this.boardModel.getCheckingMatePiece());
                        addBoardMessage(GameController.userData.userId, EncodedStrings.checkMessage);
                    } else {
                        stopAction(this.checkMateSprite, this.checkMateAction);
                    }
                    this.selectedPiece = null;
                    this.targetPoint = null;
                    // In a game joined by invite, the local side checks its own colour for game
                    // end after the opponent's move; if the game is over it clears readyTime and
                    // reports the end with codes (0, 1), and otherwise it shows check as above.
                    if (this.isJoinedByInvite) {
                        boolean endd;
                        synchronized (this) {
                            endd = this.boardModel.isEnd(this.myColor);
                        }
                        if (endd) {
                            this.readyTime = 0;
                            this.waitingForPlaying = true;
                            GameController.connection.sendEndGame(0, 1, new byte[0]);
                        } else if (this.boardModel.isCheckMate(this.myColor)) {
                            if (this.boardModel.pieces[0].getColor() == this.myColor) {
                                kingPiece = this.boardModel.pieces[0];
                            } else {
                                kingPiece = this.boardModel.pieces[16];
                            }
                            showCheckMate(kingPiece, this.boardModel.getCheckingMatePiece());
                            addBoardMessage((PlayerView) this.playerList.elementAt(1), EncodedStrings.checkMessage);
                        }
                    }
                }
                super.onOpponentTurnPos(playerId, sessionId, turnPos, slot);
                showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
                updateAvataBlink();
            }
        }
    }

    @Override
    public void onParseData(boolean isBoardInfo) {
        // The low four bits of each avatarIndex are kept, so 21 becomes 5.
        super.parseDataS();
        for (int i = 0; i < this.playerList.size(); i++) {
            PlayerView p = (PlayerView) this.playerList.elementAt(i);
            p.avatarIndex &= 15;
        }
        if (this.boardState == 1) {
            // Only a board in play (boardState 1) is loaded; the flag passed is the opposite of
            // the boardTurnState == 1 test that onStartPlay uses to give myColor 0.
            this.boardModel.setBoard(this.boardData, this.boardTurnState != 1);
        }
        if (isBoardInfo) {
            this.boardModel.resetBoard();
        }
    }

    @Override
    public void onResetBoard() {
        super.resetBoardS();
        this.selectedPiece = null;
        this.targetPoint = null;
        resetAllClock();
        this.boardModel.resetBoard();
    }

    @Override
    public void onStartPlay() {
        cleanupBoard();
        showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
        if (this.viewingBoardId == -1) {
            resetMenuState();
            updateAvataBlink();
        } else {
            this.drawMenuItem.setIsEnabled(false);
            this.surrenderMenuItem.setIsEnabled(false);
            this.undoMenuItem.setIsEnabled(false);
        }
        if (this.boardTurnState == 1) {
            this.myColor = 0;
            this.boardModel.playerColor = 0;
        } else {
            this.myColor = 1;
            this.boardModel.playerColor = 1;
        }
        super.onStartPlay();
        renderBoardPeices();
        this.aboveMenuOpen = true;
        onTongleAboveMenu(null);
        if (this.viewingBoardId == -1) {
            boolean available = ChessBoardView.isJoinedByInvite;
        }
    }

    @Override
    protected void onTurnBackRsp(int playerId) {
        if (this.viewingBoardId == -1) {
            if (this.currentPlayerIndex == 0) {
                this.boardModel.turnBack(2);
            } else {
                this.boardModel.turnBack(1);
            }
            this.currentPlayerIndex = 0;
        } else if (this.viewingBoardId == playerId) {
            if (this.currentPlayerIndex == 0) {
                this.boardModel.turnBack(1);
            } else {
                this.boardModel.turnBack(2);
            }
            this.currentPlayerIndex = 1;
        } else {
            if (this.currentPlayerIndex == 0) {
                this.boardModel.turnBack(2);
            } else {
                this.boardModel.turnBack(1);
            }
            this.currentPlayerIndex = 0;
        }
        this.selectedPiece = null;
        super.onTurnBackRsp(playerId);
        reposBoard();
        showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
        updateAvataBlink();
    }

    @Override
    protected void renderBackground() {
        CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("BAIFABESNgIPBQcxB0lKCx4P"));
        background.setPosition(CGPoint.make(getWidth() / 2.0f, getHeight() / 2.0f));
        addChild(background);
    }

    protected void renderBoardBackground() {
        // The board image is centred on boardCenter, the point the piece coordinates are laid out
        // around.
        this.boardBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BAIFABESNg0BDRsKS14KBg=="));
        this.boardBackground.setPosition(boardCenter);
        addChild(this.boardBackground);
    }

    /**
     * The label is built from a 9x15 character atlas whose first character is '/', then its text
     * is set straight away to timeString. Only '/', the digits and characters that follow in the
     * atlas can be drawn.
     */
    public CCLabelAtlas renderClock(float x, float y, String timeString) {
        CCLabelAtlas clock = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="), StringEncryptor.getInstance().decode("BAIFABESNgEbAQsLFwAUDwk="), 9, 15, '/');
        clock.setAnchorPoint(0.5f, 0.5f);
        clock.setPosition(x, y);
        clock.setString(timeString);
        addChild(clock);
        return clock;
    }

    @Override
    public void renderGameDescImage() {
    }

    public void renderPlayMenu() {
        // The button atlas has 60x30 cells, one row per button (row 3 draw, row 2 undo, row 1
        // surrender) and columns 1 to 3 for its states. Each item calls back a named method on
        // this view. All three start disabled, and the toggle button stays hidden until
        // onCreateBoard or onBoardInfo shows it.
        AtlasFrames playGnameMenuButton = new AtlasFrames(StringEncryptor.getInstance().decode("BAIFABESNg0bGB0BCwAUDwk="), 60.0f, 30.0f);
        this.drawMenuItem = MenuItemFactory.createMenuItem(playGnameMenuButton, 3, 1, 3, 2, 3, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAiwPGSEBBA=="), 451.0f, 22.0f);
        this.undoMenuItem = MenuItemFactory.createMenuItem(playGnameMenuButton, 2, 1, 2, 2, 2, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAisHIAgH"), 394.0f, 22.0f);
        this.surrenderMenuItem = MenuItemFactory.createMenuItem(playGnameMenuButton, 1, 1, 1, 2, 1, 3, this, StringEncryptor.getInstance().decode("CA8uCQsCAjcHAj0GEE8="), 338.0f, 22.0f);
        this.drawMenuItem.setIsEnabled(false);
        this.undoMenuItem.setIsEnabled(false);
        this.surrenderMenuItem.setIsEnabled(false);
        this.toggleMenuButton = new ShrinkButton(StringEncryptor.getInstance().decode("BAkMET0DHBsaAwdAFUAD"), 1);
        this.toggleMenuButton.setTouchMargin(8.0f, 1.0f);
        this.toggleMenuButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.toggleMenuButton.setPosition(CGPoint.ccp(390.0f, 48.0f));
        this.toggleMenuButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiwGDR0="));
        this.waitingMenu = CCMenu.menu(this.drawMenuItem, this.undoMenuItem, this.surrenderMenuItem);
        this.waitingMenu.setPosition(CGPoint.make(0.0f, 0.0f));
        invisibleMenu();
        addChild(this.toggleMenuButton);
        this.toggleMenuButton.setVisible(false);
        addChild(this.waitingMenu, this.menuZOrder, this.menuTag);
    }

    /**
     * Snaps every piece sprite back to the square the model now gives it, as needed after an undo,
     * and hides the click marker.
     */
    public void reposBoard() {
        this.clickSprite.setVisible(false);
        for (int i = 0; i < this.boardModel.pieces.length; i++) {
            this.boardModel.pieces[i].setPosition(this.boardModel.pieces[i].getBoardCoordinate());
        }
    }

    @Override
    public void setBoardInfoPanelPosition() {
        this.boardInfoPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
        this.boardInfoPanel.setPosition(CGPoint.ccp(325.0f, (getContentSize().height / 2.0f) + 23.0f));
    }

    public void setClickVisibleAt(Piece piece) {
        // A null piece is ignored. The marker follows the piece's current position, not its board
        // square.
        if (piece != null) {
            this.clickSprite.setPosition(piece.getPositionRef());
            runAction(this.clickSprite, this.clickAction);
        }
    }

    @Override
    public void setColorBoardInfo() {
        // The same green (91, 213, 128) tints all six info panel nodes.
        this.boardInfoMoneyLabel.setColor(ccColor3B.ccc3(91, 213, 128));
        this.boardInfoLabel.setColor(ccColor3B.ccc3(91, 213, 128));
        this.shareButton.setColor(ccColor3B.ccc3(91, 213, 128));
        this.boardInfoBg.setColor(ccColor3B.ccc3(91, 213, 128));
        this.boardInfoIconLeft.setColor(ccColor3B.ccc3(91, 213, 128));
        this.boardInfoIconRight.setColor(ccColor3B.ccc3(91, 213, 128));
    }

    @Override
    public void setFunctionButtonPostion() {
        this.functionButtonRight.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Right-aligns the right button by subtracting its scaled width from the screen width; the
        // left button sits at x = 305 under the top edge.
        this.functionButtonRight.setPosition(CGPoint.ccp(getContentSize().width - (this.functionButtonRight.getContentSize().width * GameController.screenScale), getContentSize().height));
        this.functionButtonRight.setAnchorPointScale(CGPoint.ccp(1.0f, 0.5f));
        this.functionButtonLeft.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.functionButtonLeft.setPosition(CGPoint.ccp(305.0f, getHeight() - (this.functionButtonLeft.getContentSize().height * GameController.screenScale)));
    }

    @Override
    public void setSharePositon() {
        this.shareButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.shareButton.setPosition(CGPoint.ccp(360.0f, getHeight() - (this.shareButton.getContentSize().height * GameController.screenScale)));
    }

    @Override
    public void setTimeTreasurePosition() {
        this.timeTreasureButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.timeTreasureButton.setPosition(CGPoint.ccp(GameController.getWidth() - 32.0f, 50.0f));
        this.timeTreasureLabel.setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
        // The label's right edge lines up with the scaled right edge of the button, 11 points
        // lower; the hint sits 105 points to its left.
        this.timeTreasureLabel.setPosition(CGPoint.ccp(this.timeTreasureButton.getPosition().x + (this.timeTreasureButton.getContentSize().width * GameController.screenScale), this.timeTreasureButton.getPosition().y - 11.0f));
        this.timeTreasureHint.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.timeTreasureHint.setPosition(CGPoint.ccp(this.timeTreasureButton.getPosition().x - 105.0f, this.timeTreasureButton.getPosition().y));
    }

    @Override
    protected void showReadyTime() {
        PlayerView player = getMainPlayer();
        if (player != null && !player.isVip) {
            this.mainTimer = new ReadyClockView(this, this.readyTimerTag);
            SpriteUtils.setPos(this.mainTimer, 0.0f, 0.0f);
            this.mainTimer.initView();
            if (getChildByTag(this.readyClockTag) == null) {
                addChild(this.mainTimer, 0, this.readyClockTag);
            }
            this.mainTimer.start();
        }
    }

    @Override
    public void turnBackReq(int playerId) {
        if (this.currentPlayerIndex == 0) {
            this.boardModel.turnBack(1);
        } else {
            this.boardModel.turnBack(2);
        }
        this.currentPlayerIndex = 1;
        this.selectedPiece = null;
        super.turnBackReq(playerId);
        reposBoard();
        showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
        updateAvataBlink();
    }
}
