/*
 * Base table screen shared by per-game singleton subclasses, which are chosen by the integer id in
 * GameController.selectedScreenIndex. Static switch tables turn that id into titles, seat counts,
 * seat position lists, the singleton screen and a fresh player view. Static fields hold the
 * floating minigame button, its countdown clock and its blink effects. Each instance keeps a
 * Vector of PlayerView whose element 0 is read as the local user, plus boardState, which
 * onStartPlay sets to 1, onEndGame to 2 and returnWaitingStatus back to 0. The constructor builds
 * menus and buttons, onEnter builds seat holders and the minigame, onActivate resets menus and
 * counters, and onExit stops every clock and clears the views.
 */
package app.game.view;


import app.boardgame.ChessBoardScene;
import big.game.group.MiniGameScreen;
import game.bet.PokerBoard;
import view.PlayingCard;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import big.io.stream.QueuedPacket;
import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen;
import app.game.group.GroupScreen2;
import app.game.group.RequestData;
import app.game.group.ServerConnection;
import app.game.group.SettingsPanel;
import app.game.group.ShopPanel;
import app.game.player.BaCayBoard;
import app.game.player.PlayerCardView;
import app.seat.BetCardBoard;
import app.seat.PlayerSeatView;
import game.bet.BetPlayerView;
import app.boardgame.chess.ChessGameScreen;
import app.boardgame.chess.ChessPlayer;
import games.cards.BoardPlayer;
import games.cards.BoardPlayer2;
import games.cards.BoardScreen12;
import games.cards.BoardScreen22;
import app.boardgame.ChessBoardView;
import app.boardgame.OnlinePlayer;
import games.dealer.DealerBoard;
import game.seat.view.DealerHand;
import game.seat.sync.DealerHandSync;
import games.dealersync.DealerSyncBoard;
import games.hand.HandBoard;
import app.game.cardplayer.HandPlayerView;
import game.ui.player.LiengBoard;
import view.GamePlayer;
import game.maubinh.MauBinhTable;
import games.remaincard.RemainCardBoard;
import game.cards.RemainCardPlayerView;
import game.table.seat.PlayerSeat;
import games.seat.SeatBoard;

import java.util.ArrayList;
import java.util.Vector;

import app.ui.AtlasFrames;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;

import utils.AtlasUtils;
import utils.CardUtils;
import utils.DebugLog;
import utils.NodeUtils;
import utils.SpriteUtils;

/**
 * Subclasses reuse this base for each game. The three ContextMenu fields below are built once in
 * the constructor, and onActivate, onStartPlay and returnWaitingStatus point currentMenu at one of
 * them depending on whether the user is seated, joined by invite or only viewing.
 */
public class BoardScreen extends GroupScreen2 implements TimerListener {
	ContextMenu menuWaiting;
	ContextMenu menuPlayerPaired;
	ContextMenu menuPlayer;
	/**
	 * These are static, so the floating minigame node and its parts outlive a single screen.
	 * SetupMinigame reassigns them on each onEnter, and setInfoTxMiniIngame, updateXiuBlink and
	 * updateTaiBlink expect SetupMinigame to have filled them first.
	 */
	public static CCNode minigameNode = null;
	public static CCSprite minigameSprite = null;
	public static CCSprite minigameTimerSprite = null;
	/**
	 * Set on touch down and cleared by ccTouchesMoved once a drag passes five dp horizontally.
	 * miniGameClick only opens the minigame while this is still true, so dragging the floating
	 * button does not also open it.
	 */
	public static boolean touchDown;
	/**
	 * True when the current touch began inside the minigame node's bounding box; only then does
	 * ccTouchesMoved drag the node.
	 */
	public static boolean touchOnMinigame = false;
	public static CCSprite xiuBlinkSprite = null;
	public static CCRepeatForever xiuBlinkAction = null;
	public static CCLabel minigameLabel = null;
	public static CCSprite taiBlinkSprite = null;
	public static CCRepeatForever taiBlinkAction = null;
	/**
	 * Countdown clock inside the minigame node, created by showCountDownTime and restarted by
	 * setInfoTxMiniIngame with a new countDownSeconds.
	 */
	public static MiniClockView countDownNode;

	/**
	 * Maps a game id to its title text with one switch case per id. Ids 19 and 27 share a title,
	 * and any id outside 1 to 24 and 27 returns a single space rather than an empty string.
	 */
	public static String getGameTitleInvite(int gameID) {
		String text = " ";
		switch (gameID) {
		case 1:
			text = EncodedStrings.gameTitle1;
			break;
		case 2:
			text = EncodedStrings.gameTitle2;
			break;
		case 3:
			text = EncodedStrings.gameTitle3;
			break;
		case 4:
			text = EncodedStrings.gameTitle4;
			break;
		case 5:
			text = EncodedStrings.gameTitle5;
			break;
		case 6:
			text = EncodedStrings.gameTitle6;
			break;
		case 7:
			text = EncodedStrings.gameTitle7;
			break;
		case 8:
			text = EncodedStrings.gameTitle8;
			break;
		case 9:
			text = EncodedStrings.gameTitle9;
			break;
		case 10:
			text = EncodedStrings.gameTitle10;
			break;
		case 11:
			text = EncodedStrings.gameTitle11;
			break;
		case 12:
			text = EncodedStrings.gameTitle12;
			break;
		case 13:
			text = EncodedStrings.gameTitle13;
			break;
		case 14:
			text = EncodedStrings.gameTitle14;
			break;
		case 15:
			text = EncodedStrings.gameTitle15;
			break;
		case 16:
			text = EncodedStrings.gameTitle16;
			break;
		case 17:
			text = EncodedStrings.gameTitle17;
			break;
		case 18:
			text = EncodedStrings.gameTitle18;
			break;
		case 19:
		case 27:
			text = EncodedStrings.gameTitle19;
			break;
		case 20:
			text = EncodedStrings.gameTitle20;
			break;
		case 21:
			text = EncodedStrings.gameTitle21;
			break;
		case 22:
			text = EncodedStrings.gameTitle22;
			break;
		case 23:
			text = EncodedStrings.gameTitle23;
			break;
		case 24:
			text = EncodedStrings.gameTitle24;
			break;
		default:
			break;
		}
		return text;
	}

	public static String getGameTitle(int gameID) {
		String text = " ";
		// When stateFlag is 2, every id gets the same text from the string decoder and the switch
		// below is skipped.
		if (GameController.stateFlag == 2) {
			text = codec.StringEncryptor.getInstance().decode("My0gK0IyJiMh");
			return text;
		}
		switch (gameID) {
		case 1:
			text = EncodedStrings.gameTitle1;
			break;
		case 2:
			text = EncodedStrings.gameTitle2;
			break;
		case 3:
			text = EncodedStrings.gameTitle3;
			break;
		case 4:
			text = EncodedStrings.gameTitle4;
			break;
		case 5:
			text = EncodedStrings.gameTitle5;
			break;
		case 6:
			text = EncodedStrings.gameTitle6;
			break;
		case 7:
			text = EncodedStrings.gameTitle7;
			break;
		case 8:
			text = EncodedStrings.gameTitle8;
			break;
		case 9:
			text = EncodedStrings.gameTitle9;
			break;
		case 10:
			text = EncodedStrings.gameTitle10;
			break;
		case 11:
			text = EncodedStrings.gameTitle11;
			break;
		case 12:
			text = EncodedStrings.gameTitle12;
			break;
		case 13:
			text = EncodedStrings.gameTitle13;
			break;
		case 14:
			text = EncodedStrings.gameTitle14;
			break;
		case 15:
			text = EncodedStrings.gameTitle15;
			break;
		case 16:
			text = EncodedStrings.gameTitle16;
			break;
		case 17:
			text = EncodedStrings.gameTitle17;
			break;
		case 18:
			text = EncodedStrings.gameTitle18;
			break;
		case 19:
		case 27:
			text = EncodedStrings.gameTitle19;
			break;
		case 20:
			text = EncodedStrings.gameTitle20;
			break;
		case 21:
			text = EncodedStrings.gameTitle21;
			break;
		case 22:
			text = EncodedStrings.gameTitle22;
			break;
		case 23:
			text = EncodedStrings.gameTitle23;
			break;
		case 24:
			text = EncodedStrings.gameTitle24;
			break;
		default:
			break;
		}
		return text;
	}

	/**
	 * Both paths return the empty string; the paused check has no effect on the result.
	 */
	public static String getTypeMoney() {
		if (GameController.paused) {
		}
		return "";
	}

	/**
	 * Uses the same id table as getGameTitle, except that ids 2, 4, 5, 14, 18, and 19 or 27 use
	 * the Agg titles, and unknown ids return an empty string instead of a space.
	 */
	public static String getGameTitleAgg(int gameID) {
		String text = "";
		switch (gameID) {
		case 1:
			text = EncodedStrings.gameTitle1;
			break;
		case 2:
			text = EncodedStrings.gameTitleAgg2;
			break;
		case 3:
			text = EncodedStrings.gameTitle3;
			break;
		case 4:
			text = EncodedStrings.gameTitleAgg4;
			break;
		case 5:
			text = EncodedStrings.gameTitleAgg5;
			break;
		case 6:
			text = EncodedStrings.gameTitle6;
			break;
		case 7:
			text = EncodedStrings.gameTitle7;
			break;
		case 8:
			text = EncodedStrings.gameTitle8;
			break;
		case 9:
			text = EncodedStrings.gameTitle9;
			break;
		case 10:
			text = EncodedStrings.gameTitle10;
			break;
		case 11:
			text = EncodedStrings.gameTitle11;
			break;
		case 12:
			text = EncodedStrings.gameTitle12;
			break;
		case 13:
			text = EncodedStrings.gameTitle13;
			break;
		case 14:
			text = EncodedStrings.gameTitleAgg14;
			break;
		case 15:
			text = EncodedStrings.gameTitle15;
			break;
		case 16:
			text = EncodedStrings.gameTitle16;
			break;
		case 17:
			text = EncodedStrings.gameTitle17;
			break;
		case 18:
			text = EncodedStrings.gameTitleAgg18;
			break;
		case 19:
		case 27:
			text = EncodedStrings.gameTitleAgg19;
			break;
		case 20:
			text = EncodedStrings.gameTitle20;
			break;
		case 21:
			text = EncodedStrings.gameTitle21;
			break;
		case 22:
			text = EncodedStrings.gameTitle22;
			break;
		case 23:
			text = EncodedStrings.gameTitle23;
			break;
		case 24:
			text = EncodedStrings.gameTitle24;
			break;
		default:
			break;
		}
		return text;
	}

	/**
	 * Seat count per game id: for example 7 gives 6, 8 gives 5, 2 gives 2, and any unlisted id
	 * gives 0. onActivate stores the result in maxPlayers, and the invite code compares the
	 * playerList size with it to detect a full table.
	 */
	public static int maxPlayerCountGame(int gameID) {
		int count = 0;
		switch (gameID) {
		case 1:
		case 2:
		case 3:
		case 15:
		case 21:
		case 23:
		case 24:
			count = 2;
			break;
		case 4:
		case 5:
		case 6:
		case 11:
		case 12:
		case 13:
		case 14:
		case 18:
		case 19:
		case 20:
		case 22:
		case 27:
			count = 4;
			break;
		case 7:
		case 9:
		case 16:
		case 17:
			count = 6;
			break;
		case 8:
		case 10:
			count = 5;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	/**
	 * Shows the node and replaces whatever it was running with the given action. Callers pass the
	 * same stored CCRepeatForever on every call, so stopping all actions first keeps that action
	 * from running twice at once on the node.
	 */
	public static void runAction(CCNode node, CCAction action) {
		node.setVisible(true);
		node.stopAllActions();
		node.runAction(action);
	}

	public static void stopActionB(CCNode node, CCAction action) {
		// Games 2, 11 and 21 set up no minigame, so its blink sprite is null on their boards.
		if (node == null) {
			return;
		}
		// Undoes runAction: stops every action on the node, then hides it.
		node.stopAllActions();
		node.setVisible(false);
	}

	/**
	 * Returns the singleton screen for a game id. Ids 2 and 24 use two different ChessBoardScene
	 * classes from separate packages, and 8 and 17 use two different PokerBoard classes. Ids 19
	 * and 27 share DealerSyncBoard, and unlisted ids return null.
	 */
	public static BoardScreen getBoardScreen(int gameID) {
		BoardScreen screen = null;
		switch (gameID) {
		case 2:
			screen = ChessBoardScene.getInstance();
			break;
		case 4:
			screen = RemainCardBoard.getInstance();
			break;
		case 5:
			screen = DealerBoard.getInstance();
			break;
		case 6:
			screen = SeatBoard.getInstance();
			break;
		case 7:
			screen = BaCayBoard.getInstance();
			break;
		case 8:
			screen = app.game.cardscore.PokerBoard.getInstance();
			break;
		case 9:
			screen = LiengBoard.getInstance();
			break;
		case 10:
			screen = BetCardBoard.getInstance();
			break;
		case 11:
			screen = MauBinhTable.getInstance();
			break;
		case 12:
			screen = BoardScreen12.getInstance();
			break;
		case 17:
			screen = PokerBoard.getInstance();
			break;
		case 19:
		case 27:
			screen = DealerSyncBoard.getInstance();
			break;
		case 20:
			screen = HandBoard.getInstance();
			break;
		case 21:
			screen = ChessGameScreen.getInstance();
			break;
		case 22:
			screen = BoardScreen22.getInstance();
			break;
		case 23:
			screen = ChessBoardView.getInstance();
			break;
		case 24:
			screen = app.boardgame.chess.ChessBoardScene.getInstance();
			break;
		default:
			break;
		}
		return screen;
	}

	public static BoardScreen getCurrentBoard() {
		// Resolves the singleton for the currently selected game id; getCurrentBoardScreen below
		// does the same lookup.
		return getBoardScreen(GameController.selectedScreenIndex);
	}

	public static BoardScreen getCurrentBoardScreen() {
		return getBoardScreen(GameController.selectedScreenIndex);
	}

	/**
	 * Ids not listed here return null, and onEnter dereferences the result right away. Only ids
	 * accepted by isGameSupported have a player type, and 8, whose tables are joined though the list
	 * doesn't accept it; game 23 and 24 share player classes with others.
	 */
	public static PlayerView getBasePlayer(int gameID) {
		PlayerView player = null;
		switch (gameID) {
		case 2:
		case 23:
			player = new OnlinePlayer();
			break;
		case 4:
			player = new RemainCardPlayerView();
			break;
		case 5:
			player = new DealerHand();
			break;
		case 6:
			player = new PlayerSeat();
			break;
		case 7:
			player = new PlayerCardView();
			break;
		case 8:
			player = new app.game.cardscore.PokerPlayer();
			break;
		case 9:
			player = new GamePlayer();
			break;
		case 10:
			player = new PlayerSeatView();
			break;
		case 11:
			player = new Player();
			break;
		case 12:
			player = new BoardPlayer();
			break;
		case 17:
			player = new BetPlayerView();
			break;
		case 19:
		case 27:
			player = new DealerHandSync();
			break;
		case 20:
			player = new HandPlayerView();
			break;
		case 21:
		case 24:
			player = new ChessPlayer();
			break;
		case 22:
			player = new BoardPlayer2();
			break;
		default:
			break;
		}
		return player;
	}

	public static void clearInstance() {
		// Clears only the singleton for GameController.selectedScreenIndex, so it must run before
		// that index changes. Ids 8 and 11 have no case here and keep their instances.
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("NTQjIkIiJSovPkkNCUsFEycGERUIQBcM"));
		switch (GameController.selectedScreenIndex) {
		case 2:
			ChessBoardScene.clearInstance();
			break;
		case 4:
			RemainCardBoard.clearInstance();
			break;
		case 5:
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("NTQjIkIiJSovPkkpJGMhPi0pMCU9Yjkn"));
			DealerBoard.clearInstance();
			break;
		case 6:
			SeatBoard.clearInstance();
			break;
		case 7:
			BaCayBoard.clearInstance();
			break;
		case 9:
			LiengBoard.clearInstance();
			break;
		case 10:
			BetCardBoard.clearInstance();
			break;
		case 12:
			BoardScreen12.clearInstance();
			break;
		case 17:
			PokerBoard.clearInstance();
			break;
		case 19:
		case 27:
			DealerSyncBoard.clearInstance();
			break;
		case 20:
			HandBoard.clearInstance();
			break;
		case 21:
			ChessGameScreen.clearInstance();
			break;
		case 22:
			BoardScreen22.clearInstance();
			break;
		case 23:
			ChessBoardView.clearInstance();
			break;
		case 24:
			app.boardgame.chess.ChessBoardScene.clearInstance();
			break;
		default:
			break;
		}
	}

	/**
	 * True for ids 4, 5, 19, 20 and 27, and false for every other id.
	 */
	public static boolean isGameTLType(int gameID) {
		boolean type = false;
		switch (gameID) {
		case 4:
		case 5:
		case 19:
		case 20:
		case 27:
			type = true;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Whitelist of seventeen game ids; every other id, including 8, returns false.
	 */
	public static boolean isGameSupported(int game) {
		boolean isSupport = false;
		switch (game) {
		case 2:
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
		case 17:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 27:
			isSupport = true;
			break;
		default:
			isSupport = false;
			break;
		}
		return isSupport;
	}

	public static final boolean isViewing() {
		// viewingBoardId -1 means the user sits at the table, and any other value counts as
		// watching. Most seated-only actions in this class test the same -1 condition directly.
		return viewingBoardId != -1;
	}

	/**
	 * Only game id 1 shows the win move.
	 */
	public static boolean isShowWinMove(int gameId) {
		boolean isWinMove = false;
		switch (gameId) {
		case 1:
			isWinMove = true;
			break;
		}
		return isWinMove;
	}

	/**
	 * Ids 11 and 16 skip the win display at the end of a game; every other id shows it.
	 */
	public static boolean isShowWinOnEndGame(int gameActiveScreen) {
		switch (gameActiveScreen) {
		case 11:
		case 16:
			return false;
		}
		return true;
	}

	public static boolean playWithBotSupported(int game) {
		return false;
	}

	/**
	 * Picks seat position ids. With maxPlayers 2, a game of more than five seats uses seats 1 and
	 * 4, otherwise 1 and 3: id 7 (six seats) gives {1, 4} and id 2 gives {1, 3}. With any other
	 * maxPlayers, a game of four or more seats gets 1 through its count, such as {1, 2, 3, 4} for
	 * id 5, and smaller games fall back to {1, 3}.
	 */
	public static int[] getAvailablePosList(int game, int maxPlayers) {
		int maxPlayerCount = maxPlayerCountGame(game);
		int[] posIDS = null;
		if (maxPlayers == 2) {
			posIDS = (new int[] { 1, 3 });
			if (maxPlayerCount > 5) {
				posIDS[1] = 4;
			}
		} else if (maxPlayerCount >= 4) {
			posIDS = new int[maxPlayerCount];
			for (int i = 0; i < maxPlayerCount; i++) {
				posIDS[i] = i + 1;
			}
		} else {
			posIDS = (new int[] { 1, 3 });
		}
		return posIDS;
	}

	/**
	 * Same as the two-argument version without the two-player override: id 8 gives {1, 2, 3, 4,
	 * 5}, and a two-seat or unknown id gives {1, 3}.
	 */
	public static int[] getAvailablePosList(int game) {
		int maxPlayerCount = maxPlayerCountGame(game);
		int[] posIDS = null;
		if (maxPlayerCount >= 4) {
			posIDS = new int[maxPlayerCount];
			for (int i = 0; i < maxPlayerCount; i++) {
				posIDS[i] = i + 1;
			}
		} else {
			posIDS = (new int[] { 1, 3 });
		}
		return posIDS;
	}

	/**
	 * Updates the minigame timer, label and blinks from one state message, where types come in
	 * pairs that act alike. For the timer types, balance doubles as the countdown length in
	 * seconds. matchList is read only for types 5 and 6, and it must be non-null there.
	 */
	public static void setInfoTxMiniIngame(byte type, long balance, byte txType, int[] matchList) {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("NBUMERcSSRwLGCAAA0EwGSMBDAggQBMICAs=") + type);
		switch (type) {
		case 1:
		case 2:
			minigameLabel.setString("");
			minigameTimerSprite.setVisible(true);
			// Each timer type shows a different horizontal slice of the timer texture. The x
			// offset is one content width here, two for types 3 and 4, three for types 7 and 8,
			// and zero for types 9 and 10.
			minigameTimerSprite.setTextureRect(CGRect.make(minigameTimerSprite.getContentSize().width, 0.0f,
					minigameTimerSprite.getContentSize().width, minigameTimerSprite.getContentSize().height));
			// countDownNode stays null until showCountDownTime runs, so the countdown restarts
			// only when it exists. The new countDownSeconds is the value onReadyTXTimerTick
			// compares against.
			if (countDownNode != null) {
				countDownSeconds = (int) balance;
				countDownNode.start();
			}
			break;
		case 3:
		case 4:
			minigameTimerSprite.setVisible(true);
			minigameTimerSprite.setTextureRect(CGRect.make(minigameTimerSprite.getContentSize().width * 2.0f, 0.0f,
					minigameTimerSprite.getContentSize().width, minigameTimerSprite.getContentSize().height));
			if (countDownNode != null) {
				countDownSeconds = (int) balance;
				countDownNode.start();
			}
			break;
		case 5:
		case 6: {
			minigameTimerSprite.setVisible(false);
			// txType 1 blinks the xiu sprite; any other value blinks the tai sprite.
			if (txType == 1) {
				updateXiuBlink();
			} else {
				updateTaiBlink();
			}
			// The label shows the sum of the reported values; for example {3, 5, 6} shows 14.
			int sum = 0;
			for (int i = 0; i < matchList.length; i++) {
				sum += matchList[i];
			}
			minigameLabel.setString("" + sum);
			break;
		}
		case 7:
		case 8:
			minigameLabel.setString("");
			minigameTimerSprite.setVisible(true);
			minigameTimerSprite.setTextureRect(CGRect.make(minigameTimerSprite.getContentSize().width * 3.0f, 0.0f,
					minigameTimerSprite.getContentSize().width, minigameTimerSprite.getContentSize().height));
			if (countDownNode != null) {
				countDownSeconds = (int) balance;
				countDownNode.start();
			}
			// Types 7 and 8 also stop both blinks started by an earlier type 5 or 6 result.
			stopActionB(xiuBlinkSprite, xiuBlinkAction);
			stopActionB(taiBlinkSprite, taiBlinkAction);
			break;
		case 9:
		case 10:
			minigameTimerSprite.setVisible(true);
			minigameTimerSprite.setTextureRect(CGRect.make(0.0f, 0.0f, minigameTimerSprite.getContentSize().width,
					minigameTimerSprite.getContentSize().height));
			if (countDownNode != null) {
				countDownSeconds = (int) balance;
				countDownNode.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Places the blink at (18, 21) inside the minigame's effect layer and restarts its stored
	 * action. Nothing happens before SetupMinigame has created the sprite.
	 */
	public static void updateXiuBlink() {
		if (xiuBlinkSprite != null) {
			xiuBlinkSprite.setPosition(CGPoint.ccp(18, 21));
			runAction(xiuBlinkSprite, xiuBlinkAction);
		}
	}

	public static void updateTaiBlink() {
		if (taiBlinkSprite != null) {
			taiBlinkSprite.setPosition(CGPoint.ccp(18, 21));
			runAction(taiBlinkSprite, taiBlinkAction);
		}
	}

	/**
	 * Slide sequences built once by renderReadyAnimation and rerun by moveReadyAnimation; each one
	 * ends with the same callback action.
	 */
	private CCSequence readyMoveInLeft;
	private CCSequence readyMoveOutRight;
	private CCSequence readyMoveOutLeft;
	private CCSequence readyMoveInRight;

	CCSprite descSpriteAlt;
	CCSprite descSprite;
	CCSprite bgSprite;
	CCSprite bgSpriteAlt;

	protected CCSprite boardInfoIconRight;
	protected CCSprite boardInfoIconLeft;
	protected CCSprite boardInfoBg;

	protected int sessionCounter;
	protected int currentPlayerIndex;

	public static int typeNone = 0;
	public static int typeOne = 1;

	protected CCMenu waitingMenu;
	protected ReadyClockView mainTimer;
	protected TableClockView tableTimer;
	private CCNode effectLayer;
	private CCNode effectLayerSs;

	protected int selectedIndex = -1;

	public static boolean isJoinedByInvite;
	public static int viewingBoardId;
	private CGPoint touchStartPoint;
	public boolean isTwoPlayerBoard = false;

	public static byte defaultFlag = 1;

	protected OptionMenu2 optionMenu;
	ContextMenu currentMenu;

	public static int menuZOrder = 52;
	public static int playerZOrder = 2;
	public static int zOrderTop = 51;
	public static int zOrderLow = 4;
	public static int zOrderMid = 50;
	public static int typeTwo = 2;
	public static int zOrderHigh = 52;
	public static int typeThree = 3;
	/**
	 * playerTag and sharedTag mark nodes that cleanupBoard and removeAllPlayers delete in bulk
	 * through NodeUtils.removeAllChildByTag. onBoardInfo and onNewOpponentJoin render player views
	 * with playerTag.
	 */
	public static int playerTag = 1;
	public static int typeFour = 2;
	public static int typeFive = 4;
	/**
	 * readyClockTag and tableClockTag let onShowRemainTimeReady, showReadyTime and
	 * onShowRemainTableTimer find an existing clock child and reuse it instead of adding a second
	 * one.
	 */
	public static int readyClockTag = 5;
	public static int sharedTag = 6;
	public static int tableClockTag = 1005;
	public static int menuTag = 7;

	/**
	 * Raw Vector of PlayerView. getMyseft treats element 0 as the local user, while getMainPlayer
	 * searches by user id. onClickReady, updateOptionMenuFunction and the invite requests also
	 * read element 0 directly.
	 */
	public Vector playerList;
	public int boardTurnState;
	public int roundNumber;
	protected String chatText;
	public CCSprite boardInfoPanel;
	protected CCLabel boardInfoLabel;

	protected CCLabel boardInfoMoneyLabel;
	public ShrinkButton functionButtonLeft;
	public ShrinkButton functionButtonRight;
	public ShrinkButton openCardButton;
	/**
	 * True while a ready slide is running; moveReadyAnimation refuses to start another until
	 * onMoveFinish, resetReadyAnimation, cleanUpReadyAnimation or onEndGame clears it.
	 */
	protected boolean readyLocked = false;
	protected boolean aboveMenuOpen = false;
	public static int maxPlayers;
	/**
	 * readyRequested is set once the local user taps ready and keeps the slide from showing again.
	 * readyAnimating is true while the panels are slid in.
	 */
	private boolean readyRequested = false;
	private boolean readyAnimating = false;
	public static boolean chatEnabled;
	public AtlasFrames vitualChipStart;
	public AtlasFrames vitualChipEnd;
	protected ShrinkButton timeTreasureButton;
	protected ShrinkButton shareButton;
	protected ShrinkButton coferButton;
	protected CCLabelAtlas timeTreasureLabel;
	protected CCSprite timeTreasureHint;
	protected CCLabel timeTreasureAmountLabel;
	ChipMover vitualChip;
	/**
	 * The timer tick handlers compare tags with ==. A clock's ticks are handled only when it
	 * passes back one of these same String instances, the ones handed to each clock's constructor
	 * here.
	 */
	public static final String tableTimerTag = codec.StringEncryptor.getInstance().decode("LiUyMSMjJSoxOCAjIHw=");
	public static final String readyTimerTag = codec.StringEncryptor.getInstance().decode("LiUyNycgLTYxOCAjIHw=");
	public static int countDownTag = 205;
	public static int currentBet = 0;
	/**
	 * Countdown length in seconds for the minigame clock, replaced by setInfoTxMiniIngame with the
	 * server's balance value.
	 */
	public static int countDownSeconds = 55;
	protected int readyTime;
	protected int readyTimeLeft;
	protected int readyTimeTotal;
	protected int turnBackCount;
	protected int waitingCount;
	protected int endGameCount;
	protected int winOrderCounter;
	public int reconnectTimer;
	protected int boardState;
	protected int gameId = -1;
	protected boolean jointBoardRequesting;
	protected byte[] boardData;
	protected byte endGameFlag;
	protected byte[] endGameData;
	public boolean canEndGame;
	public boolean waitingForPlaying;
	public boolean boardPlaying;
	protected CCLabel waitingLabel;
	protected boolean stateChanged;
	protected boolean pendingReset;
	protected boolean waitFlag;
	public int myColor;
	protected boolean newRoundFlag;
	protected boolean endedFlag;
	protected boolean messagesMuted;
	protected boolean enabledFlag;
	protected boolean buttonsEnabled;
	private CCMenuItemImage readyAnimationRight;
	private CCMenuItemImage readyAnimationLeft;
	/**
	 * Remaining time treasure wait in milliseconds. onTick subtracts each tick's dt while the
	 * treasure is active and not yet claimable, and setTimeTreasureValue redraws the label only
	 * when the whole second changes.
	 */
	long timeTreasureMillis;
	int timeTreasureLastSecond;
	private boolean timeTreasureActive;
	private CCSprite ssBlinkSprite;
	private CCRepeatForever ssBlinkAction;

	protected boolean imagesLoaded;

	/**
	 * Builds everything that lives as long as the screen: the three context menus, the option
	 * menu, the background, description and ready sprites, the info panel, the function, share,
	 * treasure and open-card buttons, and the chip mover. Many positions are derived from sibling
	 * nodes placed earlier, so the order of these steps matters.
	 */
	public BoardScreen() {
		CGSize size;
		this.screenId = 19;
		this.mainTimer = null;
		this.tableTimer = null;
		this.active = false;
		this.aboveMenuOpen = false;
		this.readyAnimating = false;
		this.selectedIndex = -1;
		this.isTwoPlayerBoard = false;
		this.buttonsEnabled = true;
		this.menuPlayer = new ContextMenu();
		this.menuPlayer.addItem(2, EncodedStrings.menuOptions, "");
		this.menuPlayer.addItem(5, EncodedStrings.menuTurnBack, "");
		this.menuPlayer.addItem(6, EncodedStrings.menuEndGameQuery, "");
		this.menuPlayer.addItem(7, EncodedStrings.menuEndGame, "");
		this.menuPlayer.addItem(10, EncodedStrings.menuMainMenu, "");
		this.menuPlayer.addItem(12, EncodedStrings.menuSettings, "");
		// Items 5, 6 and 7 start disabled, and the handlers in this class act on them only while
		// canEndGame is true.
		this.menuPlayer.setEnabled(5, false);
		this.menuPlayer.setEnabled(6, false);
		this.menuPlayer.setEnabled(7, false);
		this.menuPlayer.onActivate();
		this.addChild(this.menuPlayer, 95);
		// All three context menus register the same click selector, so one handler serves them and
		// tells the items apart by menu.selectedId.
		this.menuPlayer.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		this.menuWaiting = new ContextMenu();
		this.menuWaiting.addItem(2, EncodedStrings.menuOptions, "");
		this.menuWaiting.addItem(11, EncodedStrings.menuInvite, "");
		this.menuWaiting.addItem(10, EncodedStrings.menuMainMenu, "");
		this.menuWaiting.addItem(12, EncodedStrings.menuSettings, "");
		this.menuWaiting.onActivate();
		this.addChild(this.menuWaiting, 95);
		this.menuWaiting.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		this.menuPlayerPaired = new ContextMenu();
		this.menuPlayerPaired.addItem(3, EncodedStrings.menuPairedOption, "");
		this.menuPlayerPaired.addItem(5, EncodedStrings.menuTurnBack, "");
		this.menuPlayerPaired.addItem(6, EncodedStrings.menuEndGameQuery, "");
		this.menuPlayerPaired.addItem(7, EncodedStrings.menuEndGame, "");
		this.menuPlayerPaired.addItem(9, EncodedStrings.menuMessagesOff, "");
		this.menuPlayerPaired.addItem(10, EncodedStrings.menuMainMenu, "");
		this.menuPlayerPaired.addItem(12, EncodedStrings.menuSettings, "");
		this.menuPlayerPaired.setEnabled(5, false);
		this.menuPlayerPaired.setEnabled(6, false);
		this.menuPlayerPaired.setEnabled(7, false);
		this.menuPlayerPaired.onActivate();
		this.addChild(this.menuPlayerPaired, 95);
		this.menuPlayerPaired.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		// Starts on menuPlayer; onActivate picks the real menu once the viewing and invite state
		// are known.
		this.currentMenu = this.menuPlayer;
		this.optionMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
		this.optionMenu.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbI1sKAhoBDQ8="));
		this.optionMenu.addItem(7, EncodedStrings.menuMessagesOff, codec.StringEncryptor.getInstance().decode("CAxDFQwG"));
		this.optionMenu.onActivate();
		this.enabledFlag = true;
		this.boardState = 0;
		// A fresh empty list; setPlayerList can later replace it with a caller's Vector.
		this.playerList = new Vector();
		this.boardTurnState = 1;
		this.roundNumber = 0;
		chatEnabled = false;
		this.chatText = "";
		this.readyRequested = false;
		// These render calls create the bg and desc sprite pairs and the ready panels that onEnter
		// and the ready methods later toggle, so they must run here, before anything reads those
		// fields.
		renderBackground();
		renderGameDescImage();
		renderAboveMenu();
		renderReadyAnimation();

		renderTongleAboveMenu();
		this.setIsTouchEnabled(true);
		renderWaitingLable();
		boardInfoPanel = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQ4MFwY+AAEIAzYeBEABDUAYDAY="));
		boardInfoLabel = CCLabel.makeLabel("", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10.0f);
		boardInfoLabel.setColor(ccColor3B.ccc3(173, 194, 238));
		boardInfoLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		CGPoint pos = CGPoint.ccp(40 * GameController.screenScale, 20f);
		boardInfoLabel.setPosition(pos);
		boardInfoBg = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyDAEOBzAdAQgCCXENDwgHTBEHSQ=="));
		// Putting uiScaleY / uiScaleX on the x scale keeps sprites from stretching when the two UI
		// scales differ. Most sprites and buttons in this class get the same factor.
		boardInfoBg.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardInfoBg.setColor(ccColor3B.ccc3(255, 255, 255));
		boardInfoBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
		pos = CGPoint.ccp(boardInfoLabel.getPosition().x - 12f * GameController.screenScale, 8f);
		boardInfoBg.setPosition(pos);

		boardInfoIconLeft = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyDAEOBzAWGUceC0k="));
		boardInfoIconLeft.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardInfoIconLeft.setAnchorPoint(CGPoint.ccp(0f, 0f));
		// Both icons share one spot near the panel's right edge; onEnter hides both and then shows
		// exactly one of them, depending on GameController.paused.
		pos = CGPoint.ccp((boardInfoPanel.getContentSize().width - 45f) * GameController.screenScale, 7f);
		boardInfoIconLeft.setPosition(pos);

		boardInfoIconRight = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyDAEOBzAcGQsXS14KBg=="));
		boardInfoIconRight.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		boardInfoIconRight.setAnchorPoint(CGPoint.ccp(0f, 0f));
		pos = CGPoint.ccp((boardInfoPanel.getContentSize().width - 45f) * GameController.screenScale, 7f);
		boardInfoIconRight.setPosition(pos);

		boardInfoMoneyLabel = CCLabel.makeLabel("", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10f);
		boardInfoMoneyLabel.setColor(ccColor3B.ccc3(173, 194, 238));
		boardInfoMoneyLabel.setAnchorPoint(CGPoint.ccp(0f, 0f));
		pos = CGPoint.ccp(boardInfoLabel.getPosition().x, 5f);
		boardInfoMoneyLabel.setPosition(pos);
		boardInfoPanel.addChild(boardInfoLabel);
		boardInfoPanel.addChild(boardInfoMoneyLabel);
		boardInfoPanel.addChild(boardInfoBg);
		boardInfoIconRight.setVisible(false);
		boardInfoIconLeft.setVisible(false);
		addChild(boardInfoPanel);
		// Positions the panel at the top left based on its own content size.
		setBoardInfoPanelPosition();
		functionButtonLeft = new ShrinkButton(codec.StringEncryptor.getInstance().decode("Bg0BOgAVNg0PDwJfS14KBg=="), 1);
		functionButtonLeft.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		functionButtonLeft.setTouchMargin(8f, 7f);
		functionButtonLeft.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8vBAEKKxoaGAYA"));
		addChild(functionButtonLeft);

		functionButtonRight = new ShrinkButton(codec.StringEncryptor.getInstance().decode("Bg0BOgAUHRsBAjYdDUEUPgcGBQAES1oZCwk="), 1);
		functionButtonRight.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		functionButtonRight.setTouchMargin(5f, 5f);
		functionButtonRight.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8gAAwUKxoaGAYA"));
		addChild(functionButtonRight);
		if (GameController.selectedScreenIndex == 12 || GameController.selectedScreenIndex == 22 || GameController.selectedScreenIndex == 2
				|| GameController.selectedScreenIndex == 21) {
			openCardButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRQZEQ0PNgwGDQcJAHEGBBpGEg8O"), 1);
		} else {
			openCardButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRQZEQ0PNgwGDQcJAHEGBBpGEg8O"), 1);
		}
		openCardButton.setTitle(EncodedStrings.changeBetTitle);
		openCardButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uDQMPDgosCR0sEFoQDgA="));
		size = openCardButton.getContentSize();
		// Placed one button width in from the right edge at the bottom, then hidden. onBoardInfo,
		// onCreateBoard, onEndGame and onStartPlay keep it hidden.
		openCardButton.setPosition(getWidth() - size.width * GameController.screenScale, 0f);
		addChild(openCardButton, menuZOrder + 1);
		openCardButton.setVisible(false);
		// Must run before the share button is placed, because the share and cofer button positions
		// below are computed from functionButtonRight.
		setFunctionButtonPostion();
		vitualChipStart = new AtlasFrames(codec.StringEncryptor.getInstance().decode("BAAfAT1UW0EeAg4="), 56f, 70f);
		vitualChipEnd = new AtlasFrames(codec.StringEncryptor.getInstance().decode("BAIMFwY+W1pAHAcJ"), 38f, 146f);
		timeTreasureButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("ExMIBBEUGwoxDgYWS14KBg=="), 0, 2);
		timeTreasureButton.setTouchMargin(0f, 16f, 0f, -8f);
		// User data 0 means the treasure is still counting down and a click toggles the hint. User
		// data 1 means it can be claimed, and a click sends the claim request.
		timeTreasureButton.setUserData(0);
		timeTreasureButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA85DA8EPR0LDRobF0smFBocDQ8="));
		CGPoint anchor = CGPoint.ccp(0.5f, 0.5f);
		timeTreasureButton.setAnchorPoint(anchor);
		timeTreasureButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// Example with a 40 by 40 button at scale 1: x is 40 / 4 = 10 and y is 230 + 20 = 250.
		float posX = timeTreasureButton.getContentSize().width / 4f * GameController.screenScale;
		float posY = 230f + timeTreasureButton.getContentSize().height / 2f * GameController.screenScale;
		pos = CGPoint.ccp(posX, posY);
		timeTreasureButton.setPosition(pos);
		addChild(timeTreasureButton);
		timeTreasureButton.setVisible(false);
		shareButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRUDOhEJCB0LMwsBBFwATx4GBQ=="), 1);
		shareButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		shareButton.setTouchMargin(5f, 5f);
		shareButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8+DQMTDC0bGB0BCw=="));
		shareButton.setVisible(false);
		shareButton.setAnchorPoint(CGPoint.ccp(0f, 0f));
		posX = functionButtonRight.getPosition().x - (shareButton.getContentSize().width - 5f) * GameController.screenScale;
		posY = 281f;
		pos = CGPoint.ccp(posX, posY);
		shareButton.setPosition(pos);
		addChild(shareButton);

		coferButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("DgYyFxcOBwgfGRAxB0k7FQccDgRHXhoO"), 1);
		coferButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		coferButton.setTitle(codec.StringEncryptor.getInstance().decode("JC5NMTdBODo3TFs="));
		coferButton.setTouchMargin(5f, 5f);
		coferButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8/EA0PDj4bFSsbEVoLDw=="));
		coferButton.setAnchorPoint(CGPoint.ccp(0f, 0f));
		// Places the cofer button one share-button width plus five units to the right of the share
		// button.
		posX = shareButton.getPosition().x + (shareButton.getContentSize().width + 5f) * GameController.screenScale;
		posY = 285f;
		pos = CGPoint.ccp(posX, posY);
		coferButton.setPosition(pos);
		addChild(coferButton);

		CCLabel coferLabel = CCLabel.makeLabel(codec.StringEncryptor.getInstance().decode("NceRx4wLBUE4GsKT"),
				codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 8f);
		coferLabel.setColor(ccColor3B.ccc3(254, 72, 109));
		coferLabel.setAnchorPoint(CGPoint.ccp(0f, 0f));
		posX = 40 * GameController.screenScale;
		posY = 28 * GameController.screenScale;
		pos = CGPoint.ccp(posX, posY);
		coferLabel.setPosition(pos);
		coferButton.addChild(coferLabel);
		coferButton.setVisible(false);

		timeTreasureMillis = 0L;
		timeTreasureLabel = CCLabelAtlas.label("0", codec.StringEncryptor.getInstance().decode("AREeOgsMCAgLH0ceC0k="), 8, 8, '.');
		timeTreasureLabel.setScale(1.0f);
		// -1 differs from any real second count, so the call below always draws the label once;
		// with timeTreasureMillis 0 it shows 00.00.
		timeTreasureLastSecond = -1;
		setTimeTreasureValue();
		timeTreasureLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		timeTreasureLabel.setAnchorPoint(CGPoint.ccp(1.0f, 0.0f));
		// The label is right-anchored ten units past the button's right edge and eleven units
		// below the button's position.
		posX = timeTreasureButton.getPosition().x + timeTreasureButton.getContentSize().width * GameController.screenScale + 10.0f;
		posY = timeTreasureButton.getPosition().y - 11.0f;
		pos = CGPoint.ccp(posX, posY);
		timeTreasureLabel.setPosition(pos);
		addChild(timeTreasureLabel);
		timeTreasureLabel.setVisible(false);

		timeTreasureHint = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DwgDET0VAAILMx0cAE8XFBwNTBEHSQ=="));
		timeTreasureHint.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		posX = timeTreasureButton.getPosition().x - 105.0f;
		posY = timeTreasureButton.getPosition().y;
		pos = CGPoint.ccp(posX, posY);
		timeTreasureHint.setPosition(pos);
		timeTreasureHint.setVisible(false);
		timeTreasureAmountLabel = CCLabel.makeLabel("0C", codec.StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12.0f);
		timeTreasureAmountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		anchor = CGPoint.ccp(0.5f, 0.0f);
		timeTreasureAmountLabel.setAnchorPoint(anchor);
		posX = timeTreasureHint.getContentSize().width * GameController.screenScale / 2.0f;
		posY = 7.0f;
		pos = CGPoint.ccp(posX, posY);
		timeTreasureAmountLabel.setPosition(pos);
		timeTreasureHint.addChild(timeTreasureAmountLabel);
		timeTreasureHint.setVisible(false);
		addChild(timeTreasureHint, 10);
		setTimeTreasurePosition();
		setSharePositon();
		// Applied after the white tint set at construction, so the panel background and both icons
		// end up with this shared colour.
		setColorBoardInfo();
		// The chip mover starts hidden at the treasure button. onGetBonusTimeTreasure shows it and
		// moves it to the local avatar, and the mover's finish callback is registered here.
		this.vitualChip = new ChipMover();
		CGPoint start = timeTreasureButton.getPosition();
		vitualChip.renderVitualChip(0L, start);
		vitualChip.setOnMoveFinishCallback(this, codec.StringEncryptor.getInstance().decode("CA8gChQEKwAAGRo6DEMBNRwNAxIcXBEvDAAFFgY="), true);
		vitualChip.setVisible(false);
		this.addChild(vitualChip);
	}

	// Slices an atlas into cached frames; returns the hidden effect sprite and its animate action
	private Object[] renderEffect(String name, int frameCount, float frameWidth, float frameHeight, float scale, float duration) {
		// Frames are cached under the name plus a 1-based index, so frameCount must be at least 1
		// or frames.get(0) below fails. effectLayer must already exist, and SetupMinigame creates
		// it before calling here.
		ArrayList frames = new ArrayList();
		AtlasFrames atlas = new AtlasFrames(name, frameWidth, frameHeight);
		for (int i = 1; i <= frameCount; i++) {
			CCSprite frameSprite = AtlasUtils.createSpriteFromAtlas(atlas, 1, i);
			frameSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
					CCSpriteFrame.frame(frameSprite.getTexture(), frameSprite.getTextureRect(), CGPoint.zero()), name + i);
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name + i));
		}
		CCSprite effectSprite = CCSprite.sprite((CCSpriteFrame) frames.get(0));
		effectSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		effectSprite.setScale(scale);
		effectSprite.setVisible(false);
		effectLayer.addChild(effectSprite);
		// Element 0 is the hidden sprite and element 1 a CCRepeatForever over the frames with the
		// given total duration. Callers cast both and store them for runAction.
		return new Object[] { effectSprite, CCRepeatForever.action(CCAnimate.action(duration, CCAnimation.animation(name, frames), true)) };
	}

	// Same as renderEffect, but the sprite goes on the screen-level effect layer
	private Object[] renderEffectSs(String name, int frameCount, float frameWidth, float frameHeight, float scale, float duration) {
		// Uses the same frame caching as renderEffect. effectLayerSs is added to the screen itself
		// at z 100, so this blink draws above the table rather than inside the minigame node.
		ArrayList frames = new ArrayList();
		AtlasFrames atlas = new AtlasFrames(name, frameWidth, frameHeight);
		for (int i = 1; i <= frameCount; i++) {
			CCSprite frameSprite = AtlasUtils.createSpriteFromAtlas(atlas, 1, i);
			frameSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
					CCSpriteFrame.frame(frameSprite.getTexture(), frameSprite.getTextureRect(), CGPoint.zero()), name + i);
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name + i));
		}
		CCSprite effectSprite = CCSprite.sprite((CCSpriteFrame) frames.get(0));
		effectSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		effectSprite.setScale(scale);
		effectSprite.setVisible(false);
		effectLayerSs.addChild(effectSprite);
		return new Object[] { effectSprite, CCRepeatForever.action(CCAnimate.action(duration, CCAnimation.animation(name, frames), true)) };
	}

	/**
	 * Formats timeTreasureMillis as hh.mm.ss, or as mm.ss under an hour, and skips the redraw
	 * while the whole second is unchanged. For example 3725000 ms is 3725 s, which is 1 hour, 2
	 * minutes and 5 seconds, so 01.02.05; 125000 ms gives 02.05. A negative value shows a fixed
	 * decoded text instead.
	 */
	private void setTimeTreasureValue() {
		if (timeTreasureMillis < 0L) {
			timeTreasureLabel.setString(codec.StringEncryptor.getInstance().decode("V1FDVVI="));
		} else {
			int seconds = (int) (timeTreasureMillis / 1000L);
			if (seconds != timeTreasureLastSecond) {
				timeTreasureLastSecond = seconds;
				int hours = seconds / 3600;
				String hourText = "" + hours;
				if (hours < 10) {
					hourText = "0" + hours;
				}
				int minutes = (seconds - hours * 3600) / 60;
				String minuteText = "" + minutes;
				if (minutes < 10) {
					minuteText = "0" + minutes;
				}
				int secs = seconds % 60;
				String secondText = "" + secs;
				if (secs < 10) {
					secondText = "0" + secs;
				}
				String text = hours == 0 ? minuteText + "." + secondText : hourText + "." + minuteText + "." + secondText;
				timeTreasureLabel.setString(text);
			}
		}
	}

	/**
	 * Centres the large blink horizontally at height 145 and restarts it. The constructor's
	 * renderReadyAnimation call reaches here before SetupMinigame has run, when the sprite is
	 * still null, and then nothing happens.
	 */
	private void updateSSBlink() {
		if (ssBlinkSprite != null) {
			ssBlinkSprite.setPosition(CGPoint.ccp(GameController.getWidth() / 2.0f, 145.0f));
			runAction(ssBlinkSprite, ssBlinkAction);
		}
	}

	/**
	 * Asks every player view to render itself, in list order.
	 */
	public void RenderPlayers() {
		for (int i = 0; i < this.playerList.size(); i++) {
			((PlayerView) this.playerList.elementAt(i)).render();
		}
	}

	/**
	 * Rebuilds the floating minigame node from its parts: the button, the background sprite, a
	 * timer strip cut to its first quarter, a timer background with the sum label on top, the
	 * countdown clock, and the xiu, tai and large blink effects. The node is placed at
	 * GameController.floatingButtonPos, which ccTouchesMoved updates while dragging, so the button
	 * reappears where it was left.
	 */
	public void SetupMinigame() {
		// Removing the old node by its tag first keeps repeated onEnter calls from stacking
		// copies.
		removeChildByTag(3189810, true);
		ShrinkButton minigameButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("AwgMOgsPDg4DCUceC0k="), 1);
		minigameButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		minigameButton.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		minigameButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CggDDCUABAotAAANDg=="));
		minigameNode = CCNode.node();
		minigameNode.setTag(3189810);
		minigameNode.setContentSize(minigameButton.getContentSize());
		minigameNode.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		minigameNode.setPosition(GameController.floatingButtonPos);
		minigameButton.setPosition(CGPoint.ccp(0.0f, 0.0f));
		minigameNode.addChild(minigameButton);
		minigameSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQAZOhcRNgYACwgDAAAUDwk="));
		minigameSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		minigameSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		minigameSprite.setPosition(CGPoint.ccp(minigameNode.getContentSize().width / 2.0f * GameController.screenScale,
				minigameNode.getContentSize().height / 2.0f * GameController.screenScale));
		minigameNode.addChild(minigameSprite, 3);
		minigameTimerSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("CwMyFhYAHRodMwQHC0cDAAMNPQgHSRUEAEAcCwk="));
		minigameTimerSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// Shows only the first quarter of the timer texture; setInfoTxMiniIngame later moves the
		// rect across the strip.
		minigameTimerSprite.setTextureRect(CGRect.make(0.0f, 0.0f, minigameTimerSprite.getContentSize().width / 4.0f,
				minigameTimerSprite.getContentSize().height));
		minigameTimerSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		minigameTimerSprite.setVisible(false);
		minigameTimerSprite.setPosition(CGPoint.ccp(minigameNode.getContentSize().width / 2.0f * GameController.screenScale,
				minigameNode.getContentSize().height / 2.0f * GameController.screenScale));
		minigameNode.addChild(minigameTimerSprite, 3);
		CCSprite timerBg = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BQYyCA0PDBYxGBExDEADAAMNTBEHSQ=="));
		timerBg.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		timerBg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		timerBg.setPosition(CGPoint.ccp(minigameNode.getContentSize().width / 2.0f * GameController.screenScale,
				(minigameNode.getContentSize().height / 2.0f - 22.0f) * GameController.screenScale));
		minigameNode.addChild(timerBg, 3);
		minigameLabel = CCLabel.makeLabel("", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 9.0f);
		minigameLabel.setColor(ccColor3B.ccc3(255, 23, 169));
		minigameLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		minigameLabel.setPosition(CGPoint.ccp(timerBg.getPosition().x, timerBg.getPosition().y));
		minigameNode.addChild(minigameLabel, 3);
		addChild(minigameNode, 10);
		minigameNode.setVisible(false);
		// Must follow the addChild of minigameNode above, because the new clock is added as a
		// child of that node.
		showCountDownTime();
		effectLayer = CCLayer.node();
		minigameNode.addChild(effectLayer, 3);
		Object[] xiuEffect = renderEffect(codec.StringEncryptor.getInstance().decode("DgICCz0VDBcaMxEHEAAUDwk="), 2, 34.0f, 26.0f, 1.0f, 0.3f);
		xiuBlinkSprite = (CCSprite) xiuEffect[0];
		// Blinks are shrunk to 0.7 on both axes, while keeping the x factor that offsets the UI
		// scale ratio.
		xiuBlinkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 0.7f);
		xiuBlinkSprite.setScaleY(0.7f);
		xiuBlinkAction = (CCRepeatForever) xiuEffect[1];
		Object[] taiEffect = renderEffect(codec.StringEncryptor.getInstance().decode("DgICCz0VDBcaMx0PDAAUDwk="), 2, 30.0f, 24.0f, 1.0f, 0.3f);
		taiBlinkSprite = (CCSprite) taiEffect[0];
		taiBlinkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX * 0.7f);
		taiBlinkSprite.setScaleY(0.7f);
		taiBlinkAction = (CCRepeatForever) taiEffect[1];
		effectLayerSs = CCLayer.node();
		addChild(effectLayerSs, 100);
		Object[] ssEffect = renderEffectSs(codec.StringEncryptor.getInstance().decode("DgICCz0SGjAMAAAADgAUDwk="), 2, 179.5f, 89.0f, 1.0f,
				0.3f);
		ssBlinkSprite = (CCSprite) ssEffect[0];
		ssBlinkSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		ssBlinkAction = (CCRepeatForever) ssEffect[1];
	}

	/**
	 * Unknown player ids are ignored. Board messages use type 1 and chat uses type 0, and
	 * resetBoardS later clears only the type 1 messages.
	 */
	public void addBoardMessage(int playerID, String msg) {
		PlayerView player = getGamePlayerById(playerID);
		if (player != null) {
			player.messageBox.addMessage(msg, 1);
		}
	}

	public void addBoardMessage(PlayerView player, String msg) {
		if (player != null) {
			player.messageBox.addMessage(msg, 1);
		}
	}

	public void addChatMessage(int playerID, String msg) {
		PlayerView player = getGamePlayerById(playerID);
		if (player != null) {
			player.messageBox.addMessage(msg, 0);
		}
	}

	public void addHostPlayerToList() {
	}

	public void addPlayer(PlayerView player) {
		playerList.addElement(player);
	}

	@Override
	public void backToPreviousScreen() {
		// Leaving is free unless the board is playing and the user is seated. In that case only a
		// player still in the round, with avatarIndex 2, gets the warning notice instead of
		// exiting.
		if (boardState != 1 || viewingBoardId != -1) {
			exitBoard();
		} else if (getMyseft().avatarIndex == 2) {
			GameController.showCNotifyMessage(8, EncodedStrings.exitWhilePlayingMessage, this);
		} else {
			exitBoard();
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent touch) {
		// Remembers where the touch started, so ccTouchesMoved can tell a tap from a drag.
		this.touchStartPoint = CGPoint.make(touch.getX(), touch.getY());
		touchDown = true;
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("BAI5ChcCAQodLgwJBEBEDD0cAxMdehscBgY8CgcYGg==") + this.touchStartPoint.x
				+ codec.StringEncryptor.getInstance().decode("CjIZBBAVPQAbDwE+CkcKFU4x") + this.touchStartPoint.y);
		if (minigameNode != null) {
			touchOnMinigame = false;
			// The raw touch point is converted before it is tested against the node's bounding
			// box.
			CGPoint f = SpriteUtils.convertToRealCoor(touch.getX(), touch.getY());
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("BQ4vBBYlAA5ACwwaJ0ERDwoBDAYrQQxBTA==") + minigameNode.getBoundingBox());
			if (CGRect.containsPoint(minigameNode.getBoundingBox(), f)) {
				DebugLog.Log(codec.StringEncryptor.getInstance().decode("BAI5ChcCAQodLgwJBEBW"));
				touchOnMinigame = true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent touch) {
		return super.ccTouchesCancelled(touch);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent touch) {
		return super.ccTouchesEnded(touch);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent touch) {
		// The drag threshold is 5 dp converted to pixels, and only the horizontal distance from
		// the start point is measured.
		float sampleSize = AppDelegate.convertDpToPixel(5, AppDelegate.getContext());
		CGPoint touchPosition = CGPoint.make(touch.getX(), touch.getY());
		if (Math.abs(touchPosition.x - touchStartPoint.x) > sampleSize) {
			touchDown = false;
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("BAI5ChcCAQodIQYYAEpEUE4cDRQKRj0HJg8eAS8ECwYsBAsLJggCCw==") + touchOnMinigame);
			if (touchOnMinigame) {
				DebugLog.Log(codec.StringEncryptor.getInstance().decode("BAI5ChcCAQodIQYYAEpEUw=="));
				CGPoint point = SpriteUtils.convertToRealCoor(touch.getX(), touch.getY());
				CGPoint newPos = point;
				// Clamps the dragged button to x 15 to 460 and y 60 to 260; a converted point of
				// (500, 30) puts it at (460, 60). The clamped point is saved globally, so the next
				// SetupMinigame restores it.
				if (newPos.y >= 260f) {
					newPos.y = 260f;
				} else if (newPos.y <= 60f) {
					newPos.y = 60f;
				}
				if (newPos.x >= 460f) {
					newPos.x = 460f;
				} else if (newPos.x <= 15f) {
					newPos.x = 15f;
				}
				GameController.floatingButtonPos = newPos;
				minigameNode.setPosition(newPos);
			}
		} else {
			touchDown = true;
		}
		return super.ccTouchesMoved(touch);
	}

	/**
	 * Applies a new table bet: stores it in both currentBet and GameController.tableBet, rewrites
	 * the info labels and clears every player's ready state and icon. When the board is not
	 * playing and the user is seated, it also slides the ready panels in and restarts the ready
	 * clock for a non-host player.
	 */
	public void changeBet(int bet) {
		this.readyRequested = false;
		BoardScreen.currentBet = bet;
		GameController.tableBet = bet;
		String text = getGameTitle(GameController.selectedScreenIndex) + "/" + EncodedStrings.tableLabel + " " + this.roundNumber;
		boardInfoLabel.setString(text);
		boardInfoLabel.setPosition(CGPoint.ccp(40 * GameController.screenScale, 20f));
		boardInfoBg.setPosition(CGPoint.ccp(boardInfoLabel.getPosition().x - 12f * GameController.screenScale, 8f));
		text = EncodedStrings.betLabel + " " + GameUtils.convertMoney(GameController.tableBet);
		boardInfoMoneyLabel.setString(text);
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			// avatarIndex 0 marks a player as not ready. onOpponentReady and onClickReady set 1,
			// onStartPlay sets 2, and onEndGame and setWinOrder set 3.
			player.avatarIndex = 0;
			player.renderReadyIcon(false);
		}
		resetReadyAnimation();
		if (this.boardState != 1 && viewingBoardId == -1) {
			moveReadyAnimation(false);
			PlayerView player = getMainPlayer();
			if (player != null && !player.isVip) {
				if (this.mainTimer != null) {
					this.mainTimer.start();
				}
			}
		}
	}

	/**
	 * The waiting label and waitingMenu are shown alternately, one visible while the other is
	 * hidden.
	 */
	public void changeWaitingState(boolean isWaiting) {
		this.waitingForPlaying = isWaiting;
		this.waitingLabel.setVisible(isWaiting);
		this.waitingMenu.setVisible(!isWaiting);
	}

	/**
	 * Returns the ready panels to their hidden start positions and clears all ready flags, so the
	 * next moveReadyAnimation(false) can slide them in again. The left panel goes to x = -1.2 ×
	 * scaled width + 5 × scale, and the right panel to 1.25 × scaled width past the screen width.
	 */
	protected void cleanUpReadyAnimation() {
		this.readyAnimating = false;
		this.readyRequested = false;
		this.readyAnimating = false;
		this.readyLocked = false;
		this.readyAnimationLeft.setVisible(false);
		this.readyAnimationRight.setVisible(false);
		this.readyAnimationLeft.stopAllActions();
		this.readyAnimationRight.stopAllActions();
		CGSize size = this.readyAnimationLeft.getContentSize();
		CGSize readySize = this.readyAnimationRight.getContentSize();
		float x = (-size.width * GameController.screenScale) * 6.0f / 5.0f;
		x += GameController.screenScale * 5.0f;
		float y = 150.0f;
		this.readyAnimationLeft.setPosition(x, y);
		x = readySize.width * 5.0f / 4.0f * GameController.screenScale;
		x += GameController.getWidth();
		y = 160.0f;
		y -= GameController.screenScale * 4.0f;
		this.readyAnimationRight.setPosition(x, y);
		stopActionB(ssBlinkSprite, ssBlinkAction);
	}

	public void cleanupAllPlayerView() {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("BA0IBAwUGS4CADkCBFcBEzgBBxY="));
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			player.clearupPlayerView();
		}
	}

	/**
	 * Removes every player and shared node, slides the ready panels out, and stops the ready
	 * clock, the table clock and the global turn timer.
	 */
	public void cleanupBoard() {
		NodeUtils.removeAllChildByTag(this, playerTag, true);
		NodeUtils.removeAllChildByTag(this, sharedTag, true);
		moveReadyAnimation(true);
		if (mainTimer != null) {
			mainTimer.stop();
		}
		if (tableTimer != null) {
			tableTimer.stop();
		}
		GlobalTimer.getInstance().stop();
	}

	/**
	 * Turns off touch on each card the local user, element 0, holds.
	 */
	public void disableTouchCard() {
		Vector v = getMyseft().getCardList();
		for (int i = 0; i < v.size(); i++) {
			PlayingCard f = (PlayingCard) v.get(i);
			f.setIsTouchEnabled(false);
		}
	}

	public void doWhenTimeOut() {
	}

	public void endGameQuery() {
		// Sends request 38 only for a seated user while canEndGame is true.
		if (viewingBoardId == -1 && this.canEndGame) {
			GameController.c_request(this, 38, false, new Object[] { new Integer(0) });
		}
	}

	/**
	 * Leaves the table. Invite joins send request 56; other joins send request 205 with the game
	 * id, stateFlag and room id. The minigame node is then removed by its tag.
	 */
	public void exitBoard() {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("AhkEESAOCB0K"));
		GameController.userData.screenState = 1;
		SoundManager.playSound(0);
		if (isJoinedByInvite) {
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("AhkEESAOCB0KTAAdNUIFGDkBFgkrQQA="));
			GameController.c_request(this, 56, true, null);
		} else {
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("AhkEESAOCB0KTEo="));
			GameController.c_request(this, 205, false, new Object[] { new Integer(GameController.selectedScreenIndex), new Integer(GameController.stateFlag),
					new Integer(GameController.userData.roomId), });
		}

		NodeUtils.removeAllChildByTag(this, 3189810, true);
		NodeUtils.removeAllChildByTag(this, 3189810, true);
	}

	public float getAvatarHolderScale() {
		return 1.0f;
	}

	public int getBoardGameId() {
		return gameId;
	}

	protected void getBoardImages() {
		this.imagesLoaded = true;
	}

	public void getCardFromDealer(PlayingCard card) {
	}

	public int getCurrentPlayerIndex() {
		return this.currentPlayerIndex;
	}

	/**
	 * Linear search by PlayerView.playerId. The finders return null when the player is missing,
	 * and the two index finders below return -1.
	 */
	public PlayerView getGamePlayerById(int playerID) {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerID) {
				return player;
			}
		}
		return null;
	}

	public int getGamePlayerIdById(int playerId) {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerId) {
				return i;
			}
		}
		return -1;
	}

	public int getGamePlayerIndexById(int playerId) {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The host is the first player flagged isVip, or -1 if no player is.
	 */
	public int getHostId() {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			if (player.isVip) {
				return player.playerId;
			}
		}
		return -1;
	}

	/**
	 * Finds the local user by id, unlike getMyseft, which just returns element 0. The two agree
	 * only while the local user is kept first in the list.
	 */
	public PlayerView getMainPlayer() {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == GameController.userData.userId) {
				return player;
			}
		}
		return null;
	}

	public Vector getMyCardList() {
		return getMyseft().getCardList();
	}

	/**
	 * Returns null when the list is empty.
	 */
	public PlayerView getMyseft() {
		if (this.playerList.isEmpty()) {
			return null;
		}
		return (PlayerView) this.playerList.get(0);
	}

	public PlayerView getPlayerById(int playerId) {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerId) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Returns the players whose getCardValues is non-null, in list order.
	 */
	public Vector getPlayerListEndgame() {
		Vector playingList = new Vector();
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			if (player.getCardValues() != null) {
				playingList.add(player);
			}
		}
		return playingList;
	}

	public int getPlayerMenuAlign(int playerId) {
		return -1;
	}

	/**
	 * Returns three false values when the player is missing or has no menu; otherwise returns its
	 * kick, mute and follow flags, in that order.
	 */
	public boolean[] getPlayerMenuStatus(int playerId) {
		boolean[] status = { false, false, false };
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerId && player.playerMenu != null) {
				status[0] = player.playerMenu.canKick;
				status[1] = player.playerMenu.canMute;
				status[2] = player.playerMenu.canFollow;
				break;
			}
		}
		return status;
	}

	/**
	 * Counts players not yet finished, meaning avatarIndex other than 3; showWinOrderMessage uses
	 * this count to spot last place.
	 */
	protected int getPlayingCount() {
		int count = 0;
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.avatarIndex != 3) {
				count++;
			}
		}
		return count;
	}

	/**
	 * getPlayingPlayer and getPlayingPlayers both return a new Vector of the players with
	 * avatarIndex 2, the value onStartPlay sets.
	 */
	public Vector getPlayingPlayer() {
		Vector playingList = new Vector();
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			if (player.avatarIndex == 2) {
				playingList.add(player);
			}
		}
		return playingList;
	}

	public Vector getPlayingPlayers() {
		Vector playingList = new Vector();
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			if (player.avatarIndex == 2) {
				playingList.add(player);
			}
		}
		return playingList;
	}

	protected PlayerView getWinner() {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.winOrderState == 1) {
				return player;
			}
		}
		return null;
	}

	/**
	 * onTimeTreasureButton schedules this under the same selector string. Unscheduling it first
	 * makes it a one-shot that hides the hint five seconds after it was shown.
	 */
	public void hideTimeTreasure(float f) {
		unschedule(codec.StringEncryptor.getInstance().decode("DwgJADYIBAo6HgwPFlsWBA=="));
		timeTreasureHint.setVisible(false);
	}

	public PlayerView initPlayer(int playerId, String avatarName, byte avatarType, byte playerIndex, long chips, int vipType, byte avatarSlot, boolean isSelected) {
		return null;
	}

	protected void invisibleAllTaskbar() {
	}

	protected void invisibleMenu() {
	}

	protected boolean isBoardPlaying() {
		return this.boardState == 1;
	}

	/**
	 * True when the local user is seated but not in the current round.
	 */
	public boolean isIamWaitingForPlaying() {
		PlayerView myseft = getMyseft();
		return myseft != null && myseft.avatarIndex != 2 && viewingBoardId == -1;
	}

	public boolean isPlaying() {
		// True when the user is seated and in the round, with avatarIndex 2.
		return viewingBoardId == -1 && getMyseft().avatarIndex == 2;
	}

	/**
	 * Tags the sequence with 10422853, so onExit's stopAction can cancel any pending delayed
	 * callback.
	 */
	protected void makeDelayCallback(float delay, String method) {
		CCSequence seq = CCSequence.actions(CCDelayTime.action(delay), CCCallFuncN.action(this, method));
		seq.setTag(10422853);
		runAction(seq);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		// actionMode tells what the text box was opened for. 4 sends invite request 12 with the
		// invite text, 1 posts chat both locally and to the server, and 12 parses a new bet.
		if (actionMode == 4) {
			GameController.c_request(this, 12, false,
					new Object[] { new Integer(((PlayerView) this.playerList.elementAt(0)).playerId), text, new Byte((byte) GameController.selectedScreenIndex) });
		} else if (actionMode == 1) {
			if (text.length() > 0) {
				addChatMessage(GameController.userData.userId, text);
				GameController.connection.sendChatOnBoard(text);
			}
		} else if (actionMode == 12) {
			int betValue = 0;
			// Text that is not a whole number leaves betValue at 0, which then fails the minimum
			// check.
			try {
				betValue = Integer.parseInt(text.trim());
			} catch (Exception e) {
			}
			int[] bet = GameController.getBetRange(GameController.userData.betLevel);
			int min = bet[0];
			int max = bet[1];
			// The highest flag bit present decides the raised cap: 512 multiplies the max by 10,
			// 256 by 5 and 128 by 2. Example: a range of 100 to 1000 with flag 256 gives a max of
			// 5000, so 6000 shows the max message and 3000 is sent.
			if ((GameController.userData.flags & 512) > 0) {
				max *= 10;
			} else if ((GameController.userData.flags & 256) > 0) {
				max *= 5;
			} else if ((GameController.userData.flags & 128) > 0) {
				max *= 2;
			}
			if (betValue < min) {
				GameController.showCNotifyMessage(-1, EncodedStrings.minBetMessage + " " + min + GameUtils.getTypeMoney(), this);
			} else if (betValue > max) {
				GameController.showCNotifyMessage(-1, EncodedStrings.maxBetMessage + " " + max + GameUtils.getTypeMoney(), this);
			} else {
				GameController.connection.sendChangeBet(betValue);
			}
		}
	}

	public void miniGameClick(Object f) {
		// Opens the minigame only for a tap; a drag has already cleared touchDown in
		// ccTouchesMoved.
		if (touchDown) {
			MiniGameScreen table = MiniGameScreen.getInstance();
			table.onActivate();
			table.openNotifyBox();
			GameController.c_request(this, 195, true, new Object[] { new Integer(GameController.pageIndex), });
		}
	}

	/**
	 * Slides the two ready panels in (hide false) or out (hide true). A request that matches the
	 * current readyAnimating state returns at once, as does any call while readyLocked shows a
	 * slide is still running. The left panel runs the rightward sequence and the right panel the
	 * leftward one, so they meet in the middle.
	 */
	public void moveReadyAnimation(boolean hide) {
		if ((hide && !this.readyAnimating) || (!hide && this.readyAnimating)) {
			return;
		}
		if (this.readyLocked) {
			return;
		}
		this.readyAnimationLeft.setVisible(true);
		this.readyAnimationRight.setVisible(true);
		this.readyLocked = true;
		this.readyAnimationLeft.stopAllActions();
		this.readyAnimationRight.stopAllActions();
		if (hide) {
			this.readyAnimating = false;
			this.readyAnimationLeft.runAction(this.readyMoveOutRight);
			this.readyAnimationRight.runAction(this.readyMoveOutLeft);
			stopActionB(ssBlinkSprite, ssBlinkAction);
		} else {
			// Sliding in clears the local user's ready icon and starts the large blink; sliding
			// out stops that blink.
			PlayerView player = getMyseft();
			if (player != null) {
				player.renderReadyIcon(false);
			}
			this.readyAnimating = true;
			this.readyAnimationLeft.runAction(this.readyMoveInRight);
			this.readyAnimationRight.runAction(this.readyMoveInLeft);
			updateSSBlink();
		}
	}

	@Override
	public void onActivate() {
		// Resets the back-navigation stack, so going back returns to GroupScreen.
		GroupScreen2.savedScreens.removeAllElements();
		this.active = false;
		RequestData dt = new RequestData(-1, null, GroupScreen.getInstance());
		GroupScreen2.savedScreens.addElement(dt);
		// maxPlayers is static and onEnter reads it to lay out seats, so it follows the selected
		// game id.
		maxPlayers = maxPlayerCountGame(GameController.selectedScreenIndex);
		if (viewingBoardId == -1) {
			if (isJoinedByInvite) {
				this.currentMenu = menuPlayerPaired;
			} else {
				this.currentMenu = menuPlayer;
			}
		} else {
			this.currentMenu = menuWaiting;
		}

		this.turnBackCount = 0;
		this.endGameCount = 0;
		this.waitingCount = 0;
		this.endedFlag = false;
		this.waitFlag = false;
		changeWaitingState(false);
		updateOptionMenuFunction();
		updatePlayerMenuFunction();
		// On a waiting board, turn-back and end-game items 5 to 7 are hidden unless the user
		// joined by invite; then the board is reset and the ready time set.
		if (this.boardState == 0) {
			if (!isJoinedByInvite) {
				this.currentMenu.setVisibled(5, false);
				this.currentMenu.setVisibled(6, false);
				this.currentMenu.setVisibled(7, false);
				this.currentMenu.onActivate();
			}
			onResetBoard();
			setTimeToReady();
		}
		if (this.boardState == 1) {
			this.boardPlaying = true;
			// readyTimeTotal is in milliseconds and readyTime holds whole seconds; for example
			// 15000 gives 15.
			this.readyTime = this.readyTimeTotal / 1000;
			this.readyTimeLeft = this.readyTimeTotal;
			this.canEndGame = true;
		} else {
			this.boardPlaying = false;
			this.readyTime = 0;
			this.canEndGame = false;
		}
		this.stateChanged = true;
		this.pendingReset = false;
		String text = getGameTitle(GameController.selectedScreenIndex) + "/" + EncodedStrings.tableLabel + " " + this.roundNumber;
		boardInfoLabel.setString(text);
		boardInfoLabel.setPosition(CGPoint.ccp(40 * GameController.screenScale, 20f));
		boardInfoBg.setPosition(CGPoint.ccp(boardInfoLabel.getPosition().x - 12f * GameController.screenScale, 8f));
		text = EncodedStrings.betLabel + " " + GameUtils.convertMoney(GameController.tableBet);
		boardInfoMoneyLabel.setString(text);
		if (GameController.userData.betLevel == 0) {
			GameController.userData.betLevel = 1;
		}
		timeTreasureHint.setVisible(false);
		// Games 2, 21 and 11 never get a minigame from onEnter, so the floating button is toggled
		// only for the others, following the floatingButtonOn setting. minigameNode is static, so
		// this relies on SetupMinigame having built it.
		if (GameController.selectedScreenIndex != 2 && GameController.selectedScreenIndex != 21 && GameController.selectedScreenIndex != 11) {
			if (GameController.floatingButtonOn == 1) {
				minigameNode.setVisible(true);
			} else {
				minigameNode.setVisible(false);
			}
		}

		super.onActivate();
	}

	public void onBackButton(Object sender) {
		onBackClicked(sender);
	}

	/**
	 * Redraws the whole table from current state. It clears and re-renders players, shows balances
	 * while waiting or the win order while playing, and restarts the turn timer for
	 * currentPlayerIndex when that index is in range. On a waiting board it also redraws ready
	 * icons for players with avatarIndex 1.
	 */
	public void onBoardInfo() {
		this.readyRequested = false;
		cleanupBoard();
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.get(i);
			player.renderPlayer(this, playerZOrder, playerTag);
			if (this.boardState == 0) {
				player.showBalance(true);
			} else {
				player.showBalance(false);
				player.updateWinOrder();
			}
		}
		// Only a seated user on a waiting board gets the ready slide and the ready clock.
		if (!isViewing() && this.boardState == 0) {
			moveReadyAnimation(false);
			showReadyTime();
		}
		if (this.boardState == 1) {
			if (this.currentPlayerIndex >= 0 && this.currentPlayerIndex < this.playerList.size()) {
				GlobalTimer.getInstance().stop();
				showTimeLineFor(((PlayerView) this.playerList.get(this.currentPlayerIndex)).playerId);
			}
		} else if (this.boardState == 0) {
			for (int i = 0; i < this.playerList.size(); i++) {
				PlayerView player = (PlayerView) this.playerList.get(i);
				player.renderReadyIcon(player.avatarIndex == 1);
			}
		}
		openCardButton.setVisible(false);
		if (this.boardState != 1 && viewingBoardId == -1) {
			PlayerView player = getMainPlayer();
			if (player != null && player.isVip && GameController.selectedScreenIndex != 2 && GameController.selectedScreenIndex != 21) {
				openCardButton.setVisible(false);
			}
		}
	}

	public void onChangeBetButton(Object sender) {
		BetDialog dialog = new BetDialog(this);
		dialog.openChangeBetLayer();
	}

	/**
	 * When the board is waiting and the user is seated, marks the local user (element 0) ready
	 * with avatarIndex 1 and tells the server. It then slides the panels out, hides the ready
	 * clock, clears win icons, and shows the table clock when there are two or more players.
	 */
	public void onClickReady(Object sender) {
		if (this.boardState != 1 && viewingBoardId == -1) {
			this.readyRequested = true;
			((PlayerView) this.playerList.elementAt(0)).avatarIndex = 1;
			GameController.connection.sendReadyPlay();
		}
		moveReadyAnimation(true);
		getMyseft().renderReadyIcon(true);
		if (this.mainTimer != null) {
			this.mainTimer.stop();
			this.mainTimer.setVisible(false);
		}

		for (PlayerView player : (Vector<PlayerView>) this.playerList) {
			player.showWinOrderIcon(false);
		}
		if (playerList.size() >= 2) {
			onShowRemainTableTimer();
		}
	}

	/**
	 * Removes the notification banner and label that showNotifiInGame adds under tags 3189798 and
	 * 3189799, from both this screen and the root layer.
	 */
	public void onCloseFinished() {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("KC8uKS0yLE8oJScnNmY="));
		removeChildByTag(3189798, true);
		GameController.rootLayer.removeChildByTag(3189798, true);
		removeChildByTag(3189799, true);
		GameController.rootLayer.removeChildByTag(3189799, true);
	}

	public void onContextMenuClick(Object sender) {
		ContextMenu menu = (ContextMenu) sender;
		SettingsPanel panel;
		PopupDialog box;
		switch (menu.selectedId) {
		case 2:
			this.optionMenu.openOptionMenu(GameController.rootLayer);
			break;
		// Turn back shows the waiting state, sends the request and disables item 5, so it cannot
		// be sent again this round.
		case 5:
			if (this.canEndGame) {
				changeWaitingState(true);
				GameController.connection.sendTurnBackReq();
				this.turnBackCount++;
				if (viewingBoardId == -1 && this.currentMenu != null) {
					this.currentMenu.setEnabled(5, false);
					this.currentMenu.resetPosition();
				}
			}
			break;
		case 6:
			if (this.canEndGame) {
				GameController.c_request(this, 38, false, new Object[] { new Integer(0), });
			}
			break;
		case 7:
			if (this.canEndGame) {
				GameController.connection.sendEndGameRequest(2);
				this.endGameCount++;
				// The fourth end-game request brings endGameCount to 4 and disables item 7.
				if (this.endGameCount > 3 && this.currentMenu != null) {
					this.currentMenu.setEnabled(7, false);
					this.currentMenu.resetPosition();
				}
			}
			break;
		case 9:
			if (this.currentMenu != null) {
				// Toggles board messages. Muting sends 0 and relabels the item to turn them back
				// on; unmuting sends 1.
				if (!messagesMuted) {
					this.currentMenu.setItemText(9, EncodedStrings.menuMessagesOn);
					this.messagesMuted = true;
					GameController.connection.sendOnOffMessageOnBoardReq(0);
				} else {
					this.currentMenu.setItemText(9, EncodedStrings.menuMessagesOff);
					this.messagesMuted = false;
					GameController.connection.sendOnOffMessageOnBoardReq(1);
				}
			}
			break;
		case 10:
			ShopPanel shopPanel = ShopPanel.getInstance();
			shopPanel.setActiveTab(0);
			GameController.c_request(null, 5, true, null);
			break;
		case 11:
			// Invite refuses when the table already holds the game's seat count. Otherwise it
			// prompts for an invite message if chat is enabled, or sends request 12 with an empty
			// message.
			if (playerList.size() == maxPlayerCountGame(GameController.selectedScreenIndex)) {
				for (int i = 0; i < playerList.size(); i++) {
					PlayerView player = (PlayerView) playerList.get(i);
					if (player.isAnimating) {
						int indexAnimating = player.playerId;
						break;
					}
				}
				GameController.showCNotifyMessage(-1, EncodedStrings.tableFullMessage, this);
				break;
			} else {
				if (chatEnabled) {
					showMessageInput(0, EncodedStrings.invitePrompt + ":", 4);
				} else {
					GameController.c_request(this, 12, false,
							new Object[] { new Integer(((PlayerView) this.playerList.get(0)).playerId), "", new Byte((byte) GameController.selectedScreenIndex) });
				}
			}
			break;
		// Opens the settings panel in a popup on the root layer.
		case 12:
			box = new PopupDialog();
			panel = SettingsPanel.getInstance();
			box.setPanel(panel);
			box.setClosedBoxTarget(panel, codec.StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
			box.showPopup(GameController.rootLayer);
			break;
		}
	}

	/**
	 * Starts a new board in the waiting state, with no board data and the treasure countdown
	 * stopped.
	 */
	public void onCreateBoard() {
		this.boardState = 0;
		this.boardData = null;
		this.boardTurnState = 1;
		this.newRoundFlag = true;
		this.timeTreasureActive = false;
		updatePlayerMenuFunction();
		GlobalTimer.getInstance().stop();
		if (this.boardState != 1 && viewingBoardId == -1) {
			PlayerView player = getMainPlayer();
			if (player != null && player.isVip && GameController.selectedScreenIndex != 2 && GameController.selectedScreenIndex != 21) {
				openCardButton.setVisible(false);
			}
		}
	}

	/**
	 * Ends the round: boardState becomes 2, every player is marked finished (avatarIndex 3) with
	 * balances refreshed, and menu items 5 to 7 are disabled. returnWaitingStatus then resets
	 * boardState to 0 and re-selects the menu.
	 */
	public void onEndGame() {
		this.boardState = 2;
		this.timeTreasureActive = false;
		this.endedFlag = true;
		changeWaitingState(false);
		this.canEndGame = false;
		this.readyLocked = false;
		this.readyRequested = false;
		GlobalTimer.getInstance().stop();
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView obj = (PlayerView) this.playerList.elementAt(i);
			obj.avatarIndex = 3;
			obj.updateBalanceLabel();
		}
		if (viewingBoardId == -1 && currentMenu != null) {
			this.currentMenu.setEnabled(5, false);
			this.currentMenu.setEnabled(6, false);
			this.currentMenu.setEnabled(7, false);
			this.currentMenu.resetPosition();
		}

		// currentMenu is cleared here and reassigned by returnWaitingStatus below, so that call
		// must stay after this line.
		this.currentMenu = null;
		if (this.boardState != 1 && viewingBoardId == -1) {
			PlayerView player = getMainPlayer();
			if (player != null && player.isVip && GameController.selectedScreenIndex != 2 && GameController.selectedScreenIndex != 21) {
				openCardButton.setVisible(false);
			}
		}
		returnWaitingStatus();
		updatePlayerMenuFunction();
		SoundManager.playSound(12);
	}

	@Override
	public void onEnter() {
		int posID;
		CCNode playerAvatarHolder;
		CCSprite slotHolder;
		PlayerView playerView;
		float posX;
		float posY;
		super.onEnter();
		// Minigame setup is skipped for games 2, 21 and 11, matching the visibility check in
		// onActivate.
		if (GameController.selectedScreenIndex != 2 && GameController.selectedScreenIndex != 21 && GameController.selectedScreenIndex != 11) {
			SetupMinigame();
		}
		GlobalTimer gtTimer = GlobalTimer.getInstance();
		// Moves the shared global turn timer under this screen, since getInstance hands every
		// board the same instance.
		gtTimer.removeFromParentAndCleanup(true);
		addChild(gtTimer);
		GameController.titlePanel.setVisible(false);
		GameController.titlePanel.setPosition(CGPoint.ccp(0.0f, GameController.getHeight() - GameController.titlePanel.getContentSize().height));
		// Removes the seat holders left by an earlier onEnter before the loop adds new ones under
		// the same tag.
		NodeUtils.removeAllChildByTag(this, 12715817, true);

		// onActivate set maxPlayers from the selected game id.
		int maxPlayerCount = maxPlayers;
		if (maxPlayerCount == 2) {
			isTwoPlayerBoard = true;
		} else {
			isTwoPlayerBoard = false;
		}
		// Seat ids depend on getBoardGameId and maxPlayers, as worked through in
		// getAvailablePosList.
		int[] posIdList = getAvailablePosList(getBoardGameId(), maxPlayerCount);
		for (int j = 0; j < posIdList.length; j++) {
			posID = posIdList[j];
			playerAvatarHolder = CCNode.node();
			slotHolder = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BhcMEQMTNg0BHg0LFwAUDwk="));
			slotHolder.setScale(getAvatarHolderScale());
			slotHolder.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			slotHolder.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			// A fresh player view is made for each seat only to read the avatar position for that
			// timerSlot; getBasePlayer returns null for ids it does not list.
			playerView = getBasePlayer(getBoardGameId());
			playerView.timerSlot = (byte) posID;
			CGPoint avatarPos = playerView.getAvatarPos();
			slotHolder.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			slotHolder.setPosition(CGPoint.ccp(0.0f, 0.0f));
			slotHolder.setVisible(true);
			playerAvatarHolder.addChild(slotHolder, 0);
			posX = slotHolder.getContentSize().width * GameController.uiScaleY / GameController.uiScaleX;
			posY = slotHolder.getContentSize().height;
			CGSize cGSize = CGSize.make(posX, posY);
			playerAvatarHolder.setContentSize(cGSize);
			ShrinkButton menuButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRQZEQ0PNgYAGgAaAAAUDwk="), 0, 1);
			menuButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8kCxQIHQosGR0aCkA="));
			menuButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			menuButton.setAnchorPointScale(CGPoint.ccp(0.5f, 0.5f));
			menuButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			posX = playerAvatarHolder.getContentSize().width * GameController.screenScale / 2.0f - menuButton.getContentSize().width * GameController.screenScale
					/ 2.0f + 2.0f;
			posY = playerAvatarHolder.getContentSize().height * GameController.screenScale / 2.0f - menuButton.getContentSize().height * GameController.screenScale
					/ 2.0f;
			CGPoint position = CGPoint.ccp(posX, posY);
			menuButton.setPosition(position);
			// The seat's position id is stored as the button's user data. onInviteButton reads
			// this value and compares it with each player's timerSlot to find an empty seat.
			menuButton.setUserData(posID);
			playerAvatarHolder.addChild(menuButton, 0);
			playerAvatarHolder.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			playerAvatarHolder.setPosition(avatarPos);
			addChild(playerAvatarHolder, 0, 12715817);
		}
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("FQQDAQcTLg4DCS0LFk0tDA8PB0E7ezYwRSIt") + GameController.paused);
		// The chess screens (2, 21, 23, 24) make no background or description sprites of their own.
		if (GameController.selectedScreenIndex == 12 || GameController.selectedScreenIndex == 22 || GameController.selectedScreenIndex == 2
				|| GameController.selectedScreenIndex == 21 || GameController.selectedScreenIndex == 23 || GameController.selectedScreenIndex == 24) {
			boardInfoIconRight.setVisible(false);
			boardInfoIconLeft.setVisible(false);
			// GameController.paused picks which info icon shows. For the other games, below, it
			// also picks between the two background and description sprite pairs.
			if (GameController.paused) {
				boardInfoIconRight.setVisible(true);
			} else {
				boardInfoIconLeft.setVisible(true);
			}
		} else {
			this.bgSprite.setVisible(false);
			this.bgSpriteAlt.setVisible(false);
			this.descSprite.setVisible(false);
			this.descSpriteAlt.setVisible(false);
			boardInfoIconRight.setVisible(false);
			boardInfoIconLeft.setVisible(false);
			if (GameController.paused) {
				this.descSprite.setVisible(true);
				boardInfoIconRight.setVisible(true);
				this.bgSprite.setVisible(true);
			} else {
				this.descSpriteAlt.setVisible(true);
				boardInfoIconLeft.setVisible(true);
				this.bgSpriteAlt.setVisible(true);
			}
		}
		// Clears any notification banner left from before.
		GameController.rootLayer.removeChildByTag(3189798, true);
		removeChildByTag(3189799, true);
		coferButton.setVisible(false);
	}

	/**
	 * Teardown order: stop both clocks and the global timer, clear players and menus, reset the
	 * ready panels, cancel delayed callbacks tagged 10422853, then let the base class exit.
	 */
	@Override
	public void onExit() {
		if (this.mainTimer != null) {
			this.mainTimer.stop();
		}
		if (this.tableTimer != null) {
			this.tableTimer.stop();
		}
		GlobalTimer.getInstance().stop();
		cleanupBoard();
		cleanupAllPlayerView();
		invisibleMenu();
		cleanUpReadyAnimation();
		stopAction(10422853);
		super.onExit();
	}

	/**
	 * Switches the treasure button to its claimable sprite. User data 1 stops onTick's countdown
	 * and makes the next click send the claim request.
	 */
	public void onFinishTimeTreasure(int timeLeft, int remaining) {
		if (playerList == null || playerList.size() < 1) {
			return;
		}
		timeTreasureButton.changeSprite(1, 2);
		timeTreasureButton.setUserData(1);
	}

	/**
	 * Handles a claimed treasure. It resets the countdown to newWinStreak seconds (300 gives
	 * 300000 ms and the label 05.00), shows the prize text, flies the chip from the button to the
	 * local avatar, and adds the amount to that player's chips.
	 */
	public void onGetBonusTimeTreasure(int amount, int timeLeft, int newWinStreak) {
		if (playerList == null || playerList.size() < 1) {
			return;
		}
		timeTreasureButton.setUserData(0);
		timeTreasureMillis = newWinStreak * 1000;
		timeTreasureLastSecond = 0;
		timeTreasureHint.setVisible(false);
		setTimeTreasureValue();
		timeTreasureAmountLabel.setString(EncodedStrings.timeTreasurePrefix + timeLeft);
		// Element 0 is taken as the local user, who receives the chips.
		PlayerView player = (PlayerView) playerList.get(0);
		vitualChip.setVisible(true);
		CGPoint pos = CGPoint.ccp(timeTreasureButton.getPosition().x + 10f, timeTreasureButton.getPosition().y + 20f);
		vitualChip.moveChip(11111, pos, player.getAvatarPos(), 400f, 2f, true);
		addBoardMessage(player, EncodedStrings.bonusReceivedPrefix + (amount) + codec.StringEncryptor.getInstance().decode("JA4ECw=="));
		player.chips += (amount);
		player.chipsText = new StringBuilder(String.valueOf(GameUtils.getDisplayAmount(player.chips, '.'))).toString();
		player.updateBalanceLabel();
	}

	/**
	 * Handles a click on a seat holder; the loop leaves found true only when no player sits in
	 * that seat. A seated user sends request 194 with the bet, game id, page and maxPlayers, while
	 * a viewer goes through the table-full check and the invite path.
	 */
	public void onInviteButton(Object data) {
		CCNode button = (CCNode) data;
		int usrRow = (Integer) button.getUserData();
		boolean found = true;
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView pl = (PlayerView) this.playerList.get(i);
			if (pl.timerSlot == usrRow) {
				found = false;
			}
		}
		if (found) {
			if (viewingBoardId == -1) {
				DebugLog.Log(codec.StringEncryptor.getInstance().decode("JC0kJi5BICE4JT0rRWcqQSwpMSQrYTU7IQ=="));
				GameController.c_request(null, 194, true, new Object[] { new Integer(GameController.tableBet), new Integer(GameController.selectedScreenIndex),
						new Integer(GameController.pageIndex), new Integer(maxPlayers), });
			} else {
				if (playerList.size() == maxPlayerCountGame(GameController.selectedScreenIndex)) {
					for (int i = 0; i < playerList.size(); i++) {
						PlayerView player = (PlayerView) playerList.get(i);
						if (player.isAnimating) {
							int indexAnimating = player.playerId;
							break;
						}
					}
					GameController.showCNotifyMessage(-1, EncodedStrings.tableFullMessage, this);
					return;
				}
				if (chatEnabled) {
					showMessageInput(0, EncodedStrings.invitePrompt + ":", 4);
				} else {
					GameController.c_request(this, 12, false,
							new Object[] { new Integer(((PlayerView) this.playerList.get(0)).playerId), "", new Byte((byte) GameController.selectedScreenIndex) });
				}
			}
		}
	}

	public void onMenuButton(Object sender) {
		onMenuButtonClicked(sender);
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		ShopPanel shopPanel = ShopPanel.getInstance();
		shopPanel.setActiveTab(0);
		GameController.c_request(null, 5, true, null);
	}

	/**
	 * Finish callback of the chip move: hides the chip and restores the button's counting sprite.
	 */
	public void onMoveBonusTimeTreasureFinish(Object target, Object param2) {
		try {
			vitualChip.setVisible(false);
			this.timeTreasureButton.changeSprite(0, 2);
		} catch (Exception ex) {
		}
	}

	public void onMoveFinish(Object t) {
		try {
			// Unlocks moveReadyAnimation once a slide ends.
			this.readyLocked = false;
		} catch (Exception ex) {
		}
	}

	/**
	 * Brings the ready slide and clock back only while no ready has been sent, the board is not
	 * playing and the user is seated.
	 */
	public void onMoveReadyAnimation(Object t) {
		try {
			if (!readyRequested) {
				if (boardState != 1) {
					if (viewingBoardId == -1) {
						moveReadyAnimation(false);
						showReadyTime();
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Adds and renders the newcomer. On a waiting board, everyone's ready state is cleared so all
	 * players must ready again, and the newcomer's balance is shown; during play the balance is
	 * hidden.
	 */
	public void onNewOpponentJoin(PlayerView player, byte[] tmpBoardData) {
		SoundManager.playSound(1);
		playerList.addElement(player);
		player.renderPlayer(this, playerZOrder, playerTag);
		PlayerView p;
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("CA8jABUuGR8BAgwAEWQLCABIAA4IXBA6EQ8YEB0=") + boardState);
		if (boardState == 0) {
			int i = 0;
			while (i < playerList.size()) {
				p = (PlayerView) playerList.elementAt(i);
				p.avatarIndex = 0;
				p.renderReadyIcon(false);
				++i;
			}
			readyRequested = false;
			player.showBalance(true);
		} else {
			player.showBalance(false);
		}
		// A seated user on a non-playing board who has not readied sees the panels slide in.
		if (boardState != 1 && viewingBoardId == -1) {
			if (!readyRequested) {
				moveReadyAnimation(false);
			}
			PlayerView that = getMainPlayer();
		}
		updatePlayerMenuFunction();
	}

	public void onOpponentExitBoard(int exitedId, int vip, byte[] tmpBoardData) {
		SoundManager.playSound(0);
		// count is taken before the exiting player is removed, so a count of 2 means at most one
		// player remains. In that case the ready panels and every clock stop.
		int count = playerList.size();
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("BA4YCxY=") + count);
		if (count <= 2) {
			readyRequested = false;
			moveReadyAnimation(true);
			if (mainTimer != null) {
				mainTimer.stop();
			}
			if (tableTimer != null) {
				tableTimer.stop();
			}
			GlobalTimer.getInstance().stop();
		}
		boolean refreshMenu = false;
		PlayerView player;
		int i = 0;
		while (i < count) {
			player = (PlayerView) playerList.elementAt(i);
			if (player.playerId == vip) {
				// True only when this player is the new host, was not host before, and is the
				// local user. Only then are the option and player menus rebuilt, since host-only
				// items change.
				if (!(player.isVip || vip != GameController.userData.userId)) {
					refreshMenu = true;
				}
				player.isVip = true;
				player.renderOwnerIcon(true);
			} else {
				player.isVip = false;
			}
			++i;
		}
		if (refreshMenu) {
			updateOptionMenuFunction();
			updatePlayerMenuFunction();
		}
		// Removes the exiting player's view and list entry. The loop stops at the first match, so
		// the stale count is not read past the removal.
		i = 0;
		while (i < count) {
			player = (PlayerView) playerList.elementAt(i);
			if (player.playerId == exitedId) {
				player.clearupPlayerView();
				playerList.removeElementAt(i);
				break;
			}
			++i;
		}
	}

	/**
	 * Marks a player ready and also redraws the host's owner icon.
	 */
	public void onOpponentReady(int playerId) {
		PlayerView p = getGamePlayerById(playerId);
		if (p != null) {
			p.avatarIndex = 1;
			p.renderReadyIcon(true);
			if (p.isVip) {
				p.renderOwnerIcon(true);
			}
		}
	}

	public void onOpponentTurnBackAccepted(int playerId, byte accepted) {
		// accepted 0 means the opponent declined, which only clears the waiting state.
		if (accepted == 0) {
			changeWaitingState(false);
		} else {
			onTurnBackRsp(playerId);
		}
	}

	public void onOpponentTurnPos(int bastTurnPos, int i, byte[] data, int dataLength) {
		int myID = GameController.userData.userId;
		// Bit 4 of i puts this client into the waiting state and stops the ready counters; for
		// example i = 6 has that bit set and i = 3 does not.
		if ((i & 4) == 4) {
			changeWaitingState(true);
			this.boardPlaying = false;
			this.readyTimeLeft = 0;
			this.readyTime = 0;
		}
	}

	public void onOptionMenuFunction(Object sender) {
		int selected = ((OptionMenu2) sender).selectedIndex;
		// Item 1 opens the bet prompt with action mode 12, the value that messageBoxInputExecute's
		// bet branch checks. Item 7 toggles board messages the same way context menu item 9 does.
		if (selected == 1) {
			showMessageInput(2, EncodedStrings.changeBetTitle + ":", 12);
		} else if (selected == 7) {
			if (!messagesMuted) {
				this.optionMenu.setItemText(7, EncodedStrings.menuMessagesOn);
				this.messagesMuted = true;
				GameController.connection.sendOnOffMessageOnBoardReq(0);
			} else {
				this.optionMenu.setItemText(7, EncodedStrings.menuMessagesOff);
				this.messagesMuted = false;
				GameController.connection.sendOnOffMessageOnBoardReq(1);
			}
		}
	}

	public void onParseData(boolean sendNoti) {
	}

	@Override
	public void onReadyTXTimerTick(float time, String tag) {
		// Matches only the exact readyTimerTag instance. The clock stops once elapsed time reaches
		// countDownSeconds. Its percentage is countDownSeconds minus elapsed time, since 100f *
		// time / 100f equals time; with 30 seconds and 12 elapsed it gets 18.
		if (tag == readyTimerTag) {
			if (time >= countDownSeconds) {
				if (countDownNode != null) {
					countDownNode.stop();
				}
			}
			if (countDownNode != null) {
				float value = countDownSeconds - 100f * time / 100f;
				countDownNode.setPercentage(value);
			}
		}
	}

	@Override
	public void onReadyTimerTick(float time, String tag) {
		if (tag == readyTimerTag) {
			// Once elapsed time reaches tickInterval, the ready clock stops.
			if (time >= GameController.tickInterval) {
				if (this.mainTimer != null) {
					this.mainTimer.stop();
				}
				// The exit request is sent only when this screen's game id equals the selected
				// screen index. The base class returns gameId, -1 unless a subclass sets it, so it
				// never sends; subclasses must set gameId or override getBoardGameId for the ready
				// timeout to take effect.
				if (getBoardGameId() == GameController.selectedScreenIndex) {
					DebugLog.Log(codec.StringEncryptor.getInstance().decode("CA8/AAMFEDsHAQwcMUcHCk4NDgAZXREN") + time
							+ codec.StringEncryptor.getInstance().decode("FQQABAsPNh0LDQ0X") + GameController.tickInterval);
					GameController.connection.sendExitGame();
				}
			}
			if (this.mainTimer != null) {
				// The remaining value is tickInterval minus elapsed time, as in the minigame tick.
				float tmpTime = GameController.tickInterval - 100f * time / 100f;
				this.mainTimer.setPercentage(tmpTime);
			}
		}
	}

	public void onResetBoard() {
	}

	public void onRuongQuyButton(Object sender) {
	}

	public void onShareButton(Object sender) {
		// isBusy blocks a second share while one is in progress. The refresh runs on the Android
		// UI thread, and a follow-up callback fires 0.2 seconds later through makeDelayCallback,
		// so onExit can cancel it.
		if (!GameController.isBusy) {
			GameController.isBusy = true;
			AppDelegate.getInstance().runOnUiThread(new SpriteRefresher(this));
			makeDelayCallback(0.2f, codec.StringEncryptor.getInstance().decode("FAQDATEJCB0L"));
		}
	}

	public void onShowRemainTableTimer() {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("CA8+DQ0WOwoDDQAAMU8GDQs8CwwMXA=="));
		if (this.getMainPlayer() == null) {
			return;
		}
		// Reuses the table clock found under tableClockTag, or creates one at (0, 90) and adds it
		// at z 100 under that tag.
		if (getChildByTag(tableClockTag) != null) {
			tableTimer = (TableClockView) getChildByTag(tableClockTag);
			tableTimer.setVisible(true);
		} else {
			tableTimer = new TableClockView(this, tableTimerTag);
			SpriteUtils.setPos(tableTimer, 0, 90);
			tableTimer.initView();
			removeChildByTag(tableClockTag, true);
			addChild(tableTimer, 100, tableClockTag);
			tableTimer.setVisible(true);
		}
		tableTimer.start();
	}

	public void onShowRemainTimeReady() {
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("CA8+DQ0WOwoDDQAAMUcJBDwNAwUQ"));
		// Only while the local user has not readied: slides the panels in and shows the ready
		// clock at (0, 36), reusing a child under readyClockTag when there is one.
		if (!readyRequested) {
			readyRequested = false;
			moveReadyAnimation(false);
			if (this.getMainPlayer() != null) {
				if (getChildByTag(readyClockTag) != null) {
					mainTimer = (ReadyClockView) getChildByTag(readyClockTag);
					mainTimer.setVisible(true);
				} else {
					mainTimer = new ReadyClockView(this, readyTimerTag);
					SpriteUtils.setPos(mainTimer, 0, 36);
					mainTimer.initView();
					removeChildByTag(readyClockTag, true);
					addChild(mainTimer, 100, readyClockTag);
					mainTimer.setVisible(true);
				}
				mainTimer.start();
			}
		}
		// With one player or none left, the ready request flag is cleared.
		if (playerList.size() <= 1) {
			readyRequested = false;
		}
	}

	/**
	 * Switches the board to playing. It stops and hides both clocks, picks the menu for a seated
	 * user, hides the option menu's bet item for non-invite joins, and resets the board. Every
	 * player is then marked in the round (avatarIndex 2, winOrderState -1), with balances and win
	 * icons hidden.
	 */
	public void onStartPlay() {
		boardState = 1;
		resetReadyAnimation();
		if (mainTimer != null) {
			mainTimer.stop();
			mainTimer.setVisible(false);
		}
		if (tableTimer != null) {
			tableTimer.stop();
			tableTimer.setVisible(false);
		}
		SoundManager.playSound(4);
		if (viewingBoardId == -1) {
			if (isJoinedByInvite) {
				currentMenu = menuPlayerPaired;
			} else {
				currentMenu = menuPlayer;
				optionMenu.setVisibled(1, false);
				optionMenu.onActivate();
			}
			currentMenu.resetPosition();
		}
		onResetBoard();
		canEndGame = true;
		boardPlaying = true;
		pendingReset = false;
		stateChanged = true;
		changeWaitingState(false);
		int i = 0;
		while (i < playerList.size()) {
			PlayerView p = (PlayerView) playerList.elementAt(i);
			p.avatarIndex = 2;
			p.winOrderState = -1;
			p.showBalance(false);
			p.showWinOrderIcon(false);
			++i;
		}
		winOrderCounter = 0;
		// Only a seated user starts the treasure countdown for the round.
		if (viewingBoardId == -1) {
			newRoundFlag = true;
			timeTreasureActive = true;
		}

		for (int j = 0; j < playerList.size(); j++) {
			PlayerView player = (PlayerView) playerList.get(j);
			player.renderReadyIcon(false);
		}
		updatePlayerMenuFunction();
		openCardButton.setVisible(false);
	}

	@Override
	public void onTableTimerTick(float time, String tag) {
		// Same stop and percentage logic as onReadyTimerTick, applied to the table clock and its
		// tag, without the exit request.
		if (tag == tableTimerTag) {
			if (time >= GameController.tickInterval) {
				if (tableTimer != null) {
					tableTimer.stop();
				}
			}
			if (tableTimer != null) {
				float tmpTime = GameController.tickInterval - 100f * time / 100f;
				tableTimer.setPercentage(tmpTime);
			}
		}
	}

	/**
	 * dt is subtracted from millisecond counters, so it is taken as elapsed milliseconds.
	 */
	@Override
	public void onTick(long dt) {
		super.onTick(dt);
		// The treasure counts down only while a round is active and the button is not yet
		// claimable.
		if (timeTreasureActive && (Integer) timeTreasureButton.getUserData() == 0) {
			timeTreasureMillis -= dt;
			setTimeTreasureValue();
		}

		// Connection keep-alive runs only when no screen change and no reply is pending.
		if ((!GameController.screenPending && !GameController.waitingForReply)) {
			// reconnectTimeout is counted down first; once it is below zero, each such tick sends
			// a ping instead.
			if (GameController.reconnectTimeout >= 0) {
				GameController.reconnectTimeout = (int) (GameController.reconnectTimeout - dt);
			} else {
				GameController.connection.sendPingReq();
			}
			// A queued packet with opcode 88 or 34 starts the reconnect countdown. Example:
			// connectTimeout 50 and dt 100 leave -50; on the next tick, if fewer than three
			// reconnects have been made, it is set back to 20000 and a reconnect request is sent.
			if (GameController.pendingPackets.size() > 0) {
				boolean found = false;
				final int count = GameController.pendingPackets.size();
				for (int i = 0; i < count; i++) {
					QueuedPacket packet = (QueuedPacket) GameController.pendingPackets.elementAt(i);
					if (packet.opcode == 88 || packet.opcode == 34) {
						found = true;
						break;
					}
				}

				if (found) {
					if (GameController.connectTimeout >= 0) {
						GameController.connectTimeout = (int) (GameController.connectTimeout - dt);
					} else {
						if (ServerConnection.reconnectCount < 3) {
							GameController.connectTimeout = 20000;
							GameController.connection.sendReconnectReq(false);
						}
					}
				}
			}
		}
	}

	/**
	 * A claimable button (user data 1) sends the claim request. Otherwise the click toggles the
	 * hint and, when the hint is shown, reschedules hideTimeTreasure for five seconds later.
	 */
	public void onTimeTreasureButton(Object sender) {
		if ((Integer) timeTreasureButton.getUserData() == 1) {
			GameController.connection.sendReceiveBonusTimeTreasureReq();
		} else {
			timeTreasureHint.setVisible(!timeTreasureHint.getVisible());
			if (timeTreasureHint.getVisible()) {
				unschedule(codec.StringEncryptor.getInstance().decode("DwgJADYIBAo6HgwPFlsWBA=="));
				schedule(codec.StringEncryptor.getInstance().decode("DwgJADYIBAo6HgwPFlsWBA=="), 5f);
			}
		}
	}

	public void onTongleAboveMenu(Object sender) {
		this.aboveMenuOpen = !this.aboveMenuOpen;
	}

	/**
	 * Same steps as turnBackReq: disables item 5 for a seated user, sets waitingCount to 2 and
	 * leaves the waiting state.
	 */
	protected void onTurnBackRsp(int playerId) {
		if (viewingBoardId == -1) {
			if (this.currentMenu != null) {
				this.currentMenu.setEnabled(5, false);
				this.currentMenu.resetPosition();
			}
		}
		this.waitingCount = 2;
		changeWaitingState(false);
	}

	/**
	 * Sets the treasure from the server: amount in seconds becomes milliseconds for the countdown,
	 * timeAvailable goes into the hint text, and showChip picks both the sprite and the claimable
	 * user data.
	 */
	public void onUpdateTimeTreasure(int timeAvailable, int amount, boolean showChip) {
		this.timeTreasureAmountLabel.setString(EncodedStrings.timeTreasurePrefix + timeAvailable + "C");
		this.timeTreasureMillis = amount * 1000;
		this.timeTreasureLastSecond = 0;
		this.timeTreasureHint.setVisible(false);
		setTimeTreasureValue();
		this.timeTreasureButton.changeSprite(showChip ? 1 : 0, 2);
		this.timeTreasureButton.setUserData(!showChip ? 0 : 1);
	}

	/**
	 * Reveals the other players' cards at the end of a round, using each player's avatarData as
	 * the card values. This is skipped once the user has readied or while the board is playing,
	 * and a seated user's own row, index 0, is left alone.
	 */
	protected void openRemainPlayerCard() {
		if (!this.readyRequested && this.boardState != 1) {
			for (int j = 0; j < this.playerList.size(); j++) {
				PlayerView player = (PlayerView) this.playerList.get(j);
				if (player.avatarData != null) {
					Vector points = CardUtils.getPosOnEndGame(player);
					Vector cardList = player.getCardList();
					if (viewingBoardId == -1) {
						if (j != 0) {
							int i;
							// When the counts differ, only the first min(values, cards) cards are
							// moved and replaced, and any extra cards are removed. For example, 3
							// values with 5 cards moves cards 0 to 2 and removes cards 3 and 4,
							// while extra values with no card are ignored. points must have at
							// least as many entries as the cards moved.
							if (player.avatarData.length == cardList.size()) {
								for (i = 0; i < player.avatarData.length; i++) {
									PlayingCard card = (PlayingCard) cardList.get(i);
									card.moveToPosAndReplaceOther((CGPoint) points.get(i), player.avatarData[i]);
								}
							} else {
								for (i = 0; i < player.avatarData.length; i++) {
									if (i < cardList.size()) {
										PlayingCard card = (PlayingCard) cardList.get(i);
										card.moveToPosAndReplaceOther((CGPoint) points.get(i), player.avatarData[i]);
									}
								}
								for (i = player.avatarData.length; i < cardList.size(); i++) {
									if (i < cardList.size()) {
										PlayingCard card = (PlayingCard) cardList.get(i);
										card.removeFromParentAndCleanup(false);
									}
								}
							}
						}
					} else if (player.avatarData.length == cardList.size()) {
						for (int i = 0; i < player.avatarData.length; i++) {
							if (i < cardList.size()) {
								PlayingCard card = (PlayingCard) cardList.get(i);
								card.moveToPosAndReplaceOther((CGPoint) points.get(i), player.avatarData[i]);
							}
						}
					} else {
						for (int i = 0; i < player.avatarData.length; i++) {
							if (i < cardList.size()) {
								PlayingCard card = (PlayingCard) cardList.get(i);
								card.moveToPosAndReplaceOther((CGPoint) points.get(i), player.avatarData[i]);
							}
						}
						for (int i = player.avatarData.length; i < cardList.size(); i++) {
							if (i < cardList.size()) {
								PlayingCard card = (PlayingCard) cardList.get(i);
								card.removeFromParentAndCleanup(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies each card's value, in list order.
	 */
	protected int[] parseCardValues(Vector cardList) {
		int[] cards = new int[cardList.size()];
		for (int i = 0; i < cardList.size(); i++) {
			cards[i] = ((PlayingCard) cardList.get(i)).getValue();
		}
		return cards;
	}

	/**
	 * Restores play state after board data is parsed. While playing, winOrderCounter is rebuilt
	 * from the winOrderState values so that setWinOrder continues the numbering: states {-1, 1, 2}
	 * raise order from 1 to 3, giving a counter of 2, and the next finisher gets 3.
	 */
	public void parseDataS() {
		if (this.boardState == 1) {
			this.readyTime = this.readyTimeTotal / 1000;
			this.readyTimeLeft = this.readyTimeTotal;
			this.canEndGame = true;
			changeWaitingState(false);
			this.boardPlaying = true;
			this.stateChanged = true;
			this.pendingReset = false;
			byte order = 1;
			for (int i = 0; i < this.playerList.size(); i++) {
				PlayerView player = (PlayerView) this.playerList.elementAt(i);
				if (order <= player.winOrderState) {
					order = (byte) (order + 1);
				}
			}
			this.winOrderCounter = order - 1;
			this.newRoundFlag = false;
			return;
		}
		// When the board is not playing, the numbering restarts from zero.
		this.winOrderCounter = 0;
	}

	/**
	 * Removes all player and shared nodes and empties the list.
	 */
	public void removeAllPlayers() {
		NodeUtils.removeAllChildByTag(this, playerTag, true);
		NodeUtils.removeAllChildByTag(this, sharedTag, true);
		this.playerList.removeAllElements();
	}

	protected void renderAboveMenu() {
	}

	/**
	 * Creates the normal and alternate backgrounds, both hidden until onEnter picks one, plus a
	 * gold sprite anchored at the bottom right, ten units in from the edge. All three share tag
	 * 3189794.
	 */
	protected void renderBackground() {
		removeChildByTag(3189794, true);
		bgSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyBwU+BwAcAQgCS14KBg=="));
		bgSprite.setTag(3189794);
		bgSprite.setPosition(CGPoint.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f));
		this.addChild(bgSprite);
		bgSpriteAlt = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyBwU+BwAcAQgCOk0LCABGEg8O"));
		bgSpriteAlt.setTag(3189794);
		bgSpriteAlt.setPosition(CGPoint.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f));
		this.addChild(bgSpriteAlt);
		bgSprite.setVisible(false);
		bgSpriteAlt.setVisible(false);
		CCSprite goldSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyCQsSHTAMGR0aCkBKEQAP"));
		goldSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		goldSprite.setTag(3189794);
		goldSprite.setPosition(CGPoint.ccp(GameController.getWidth() - (goldSprite.getContentSize().width + 10f) * GameController.screenScale, 1f));
		// The gold sprite scales its height by uiScaleX / uiScaleY, the inverse of the width
		// factor used elsewhere.
		goldSprite.setScaleY(GameController.uiScaleX / GameController.uiScaleY);
		this.addChild(goldSprite);
	}

	/**
	 * Creates the normal and alternate description sprites at the screen centre, hidden until
	 * onEnter shows the one that matches GameController.paused.
	 */
	public void renderGameDescImage() {
		removeChildByTag(3189809, true);
		DebugLog.Log(codec.StringEncryptor.getInstance().decode("FQQDAQcTLg4DCS0LFk0tDA8PB0E7ezYwRSIt") + GameController.paused);
		descSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyEQMDBQoxHhwMHAAUDwk="));
		descSprite.setTag(3189809);
		descSprite.setPosition(CGPoint.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f));
		descSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.addChild(descSprite);
		descSpriteAlt = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyEQMDBQpAHAcJ"));
		descSpriteAlt.setTag(3189809);
		descSpriteAlt.setPosition(CGPoint.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f));
		descSpriteAlt.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.addChild(descSpriteAlt);
		descSprite.setVisible(false);
		descSpriteAlt.setVisible(false);
	}

	/**
	 * Builds the two ready panels as menu items, along with their slide sequences. With scale 1
	 * and 100-unit-wide panels, the left panel starts at -115 and moves right by 50 + 400 = 450 to
	 * 335. The right panel starts at 480 + 125 = 605 and moves left by 450 to 155, and the out
	 * sequences are reverses of the same moves.
	 */
	protected void renderReadyAnimation() {
		this.readyAnimationLeft = CCMenuItemImage.item(codec.StringEncryptor.getInstance().decode("FQQMARs+WEEeAg4="),
				codec.StringEncryptor.getInstance().decode("FQQMARs+WEEeAg4="), this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAj0LDQ0X"));
		this.readyAnimationRight = CCMenuItemImage.item(codec.StringEncryptor.getInstance().decode("FQQMARs+W0EeAg4="),
				codec.StringEncryptor.getInstance().decode("FQQMARs+W0EeAg4="), this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAj0LDQ0X"));
		CGSize size = this.readyAnimationLeft.getContentSize();
		size.width *= GameController.screenScale;
		size.height *= GameController.screenScale;
		CGSize readySize = this.readyAnimationRight.getContentSize();
		readySize.width *= GameController.screenScale;
		readySize.height *= GameController.screenScale;
		float x = (-size.width) * 6.0f / 5.0f;
		x += GameController.screenScale * 5.0f;
		float y = 160.0f;
		this.readyAnimationLeft.setPosition(x, y);
		x = 480.0f;
		x += readySize.width * 5.0f / 4.0f;
		y = 160.0f;
		y -= GameController.screenScale * 4.0f;
		this.readyAnimationRight.setPosition(x, y);
		this.readyAnimationLeft.setVisible(false);
		this.readyAnimationRight.setVisible(false);
		CCMenu menu = CCMenu.menu(this.readyAnimationLeft, this.readyAnimationRight);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu, 100);
		CCMoveBy action1 = CCMoveBy.action(0.1f, CGPoint.make(size.width / 2.0f + 480.0f - 80.0f, 0f));
		CCMoveBy action2 = CCMoveBy.action(0.1f, CGPoint.make(-480.0f - readySize.width / 2.0f + 80.0f, 0f));
		// One callback action ends all four sequences.
		CCCallFuncN funcAction = CCCallFuncN.action(this, codec.StringEncryptor.getInstance().decode("CA8gChQELwYABRoG"));
		this.readyMoveInRight = CCSequence.actions(action1, funcAction);
		this.readyMoveInLeft = CCSequence.actions(action2, funcAction);
		this.readyMoveOutRight = CCSequence.actions(action1.reverse(), funcAction);
		this.readyMoveOutLeft = CCSequence.actions(action2.reverse(), funcAction);
		// Runs during construction, before SetupMinigame, when ssBlinkSprite is still null.
		updateSSBlink();
	}

	protected void renderTongleAboveMenu() {
	}

	protected void renderWaitingLable() {
		// Centred at (278, 14) and hidden until changeWaitingState shows it.
		this.waitingLabel = CCLabel.makeLabel(EncodedStrings.waitingText, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14.0f);
		this.waitingLabel.setPosition(278.0f, 14.0f);
		this.waitingLabel.setVisible(false);
		addChild(this.waitingLabel);
	}

	/**
	 * Clears per-round state: board messages of type 1 (chat is kept), flags, counters and the
	 * treasure countdown; reconnectTimer becomes -1.
	 */
	public void resetBoardS() {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView obj = (PlayerView) this.playerList.get(i);
			MessageBoard msgBoard = obj.messageBox;
			if (msgBoard != null) {
				msgBoard.clearMessages(1);
			}
		}
		this.chatText = "";
		this.endedFlag = false;
		this.boardPlaying = false;
		this.stateChanged = true;
		this.pendingReset = false;
		this.waitFlag = false;
		this.canEndGame = false;
		changeWaitingState(false);
		this.turnBackCount = 0;
		this.endGameCount = 0;
		this.reconnectTimer = -1;
		this.newRoundFlag = false;
		timeTreasureActive = false;
	}

	/**
	 * Sorts the list by timerSlot in ascending order using pairwise swaps: slots [3, 1, 2] become
	 * [1, 3, 2] and then [1, 2, 3]. Element 0 moves too, so afterwards getMyseft returns the
	 * player in the lowest slot.
	 */
	public void resetPlayersPosition() {
		int i = playerList.size();
		for (int j = 0; j < i - 1; j++) {
			for (int k = j + 1; k < i; k++) {
				PlayerView p1 = (PlayerView) playerList.elementAt(j);
				PlayerView p2 = (PlayerView) playerList.elementAt(k);
				if (p1.timerSlot > p2.timerSlot) {
					playerList.setElementAt(p2, j);
					playerList.setElementAt(p1, k);
				}
			}
		}
	}

	/**
	 * Puts the panels back at the start points renderReadyAnimation used, so the stored relative
	 * move sequences land in the same place. It also clears readyLocked and readyAnimating so the
	 * next slide can run.
	 */
	public void resetReadyAnimation() {
		this.readyLocked = false;
		this.readyAnimating = false;
		this.readyAnimationLeft.setVisible(false);
		this.readyAnimationRight.setVisible(false);
		CGSize size = this.readyAnimationLeft.getContentSize();
		size.width *= GameController.screenScale;
		size.height *= GameController.screenScale;
		CGSize readySize = this.readyAnimationRight.getContentSize();
		readySize.width *= GameController.screenScale;
		readySize.height *= GameController.screenScale;
		float x = (-size.width) * 6.0f / 5.0f;
		x += GameController.screenScale * 5.0f;
		float y = 160.0f;
		this.readyAnimationLeft.setPosition(x, y);
		x = readySize.width * 5.0f / 4.0f;
		x += 480.0f;
		y = 160.0f;
		y -= GameController.screenScale * 4.0f;
		this.readyAnimationRight.setPosition(x, y);
		this.readyAnimationLeft.stopAllActions();
		this.readyAnimationRight.stopAllActions();
		stopActionB(ssBlinkSprite, ssBlinkAction);
	}

	/**
	 * Returns to waiting: boardState 0, the seated menu with items 5 to 7 hidden (or the viewer
	 * menu), winOrderState -1 and balances shown for every player.
	 */
	protected void returnWaitingStatus() {
		this.boardState = 0;
		if (viewingBoardId == -1) {
			this.currentMenu = this.menuPlayer;
			this.currentMenu.setVisibled(5, false);
			this.currentMenu.setVisibled(6, false);
			this.currentMenu.setVisibled(7, false);
			this.currentMenu.onActivate();
		} else {
			this.currentMenu = this.menuWaiting;
		}
		for (int j = 0; j < this.playerList.size(); j++) {
			PlayerView obj = (PlayerView) this.playerList.elementAt(j);
			obj.winOrderState = -1;
			obj.updateBalanceLabel();
			obj.showBalance(true);
		}
		updateOptionMenuFunction();
		updateOptionMenuFunction();
	}

	public void sendChatMessage(String text) {
		GameController.connection.sendChatOnBoard(text);
	}

	public void sendInvitePlayer(int playerId) {
		GameController.connection.sendInvitePlayGame(playerId, GameController.tableBet, GameController.selectedScreenIndex, -1);
	}

	public void sendShare(Object f) {
		GameController.c_request(null, 128, true, new Object[] { new Integer(2000322), new Byte((byte) 1) });
	}

	/**
	 * Stores the state and the raw board bytes; the one-argument form below leaves boardState as
	 * it is.
	 */
	public void setBoardData(int boardState, byte[] data) {
		this.boardState = boardState;
		this.boardData = data;
	}

	public void setBoardData(byte[] data) {
		this.boardData = data;
	}

	/**
	 * Centres the panel on its own size at 25 from the left and 280 up, minus 3. A 200 by 30 panel
	 * at scale 1 lands at (125, 292).
	 */
	public void setBoardInfoPanelPosition() {
		CGPoint anchor = CGPoint.ccp(0.5f, 0.5f);
		boardInfoPanel.setAnchorPoint(anchor);
		float posX = 25f + boardInfoPanel.getContentSize().width / 2.0f * GameController.screenScale;
		float posY = 280f + boardInfoPanel.getContentSize().height / 2.0f * GameController.screenScale;
		posY -= 3f;
		CGPoint pos = CGPoint.ccp(posX, posY);
		boardInfoPanel.setPosition(pos);
	}

	public void setColorBoardInfo() {
		boardInfoBg.setColor(ccColor3B.ccc3(117, 107, 157));
		boardInfoIconLeft.setColor(ccColor3B.ccc3(117, 107, 157));
		boardInfoIconRight.setColor(ccColor3B.ccc3(117, 107, 157));
	}

	/**
	 * currentPlayerIndex becomes the player's list index, or -1 when the player is absent;
	 * onBoardInfo checks the range before using it.
	 */
	public void setCurrentPlay(int playerId) {
		int i = 0;
		for (i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerId) {
				currentPlayerIndex = i;
				return;
			}
		}
		currentPlayerIndex = -1;
	}

	/**
	 * Chat input callback: echoes the text locally, sends it, hides the input field and clears the
	 * edit box.
	 */
	public void setData(Object data) {
		addChatMessage(GameController.userData.userId, (String) data);
		sendChatMessage((String) data);
		this.isShowInputField = false;
		GameController.chatEdit.setText("");
	}

	public void setEndGameData(byte winnerIndex, byte[] winnerInfo) {
		this.endGameFlag = winnerIndex;
		this.endGameData = winnerInfo;
	}

	/**
	 * Puts the left button at the top left corner and the right button 40 units in from the right
	 * edge, both flush with the top.
	 */
	public void setFunctionButtonPostion() {
		functionButtonLeft.setAnchorPoint(CGPoint.ccp(0f, 0f));
		float posX = 0f;
		float posY = getHeight() - functionButtonLeft.getContentSize().height * GameController.screenScale;
		CGPoint pos = CGPoint.ccp(posX, posY);
		functionButtonLeft.setPosition(pos);

		functionButtonRight.setAnchorPoint(CGPoint.ccp(0f, 0f));
		posX = getContentSize().width - 40f;
		posY = getHeight() - functionButtonRight.getContentSize().height * GameController.screenScale;
		pos = CGPoint.ccp(posX, posY);
		functionButtonRight.setPosition(pos);
		functionButtonRight.setAnchorPointScale(CGPoint.ccp(1f, 0.5f));

	}

	public void setIsJointBoardRequesting(boolean isJointBoard) {
		this.jointBoardRequesting = isJointBoard;
	}

	public void setPlayerList(Vector player) {
		this.playerList = player;
	}

	/**
	 * Same placement as in the constructor: just left of functionButtonRight, at height 281.
	 */
	public void setSharePositon() {
		this.shareButton.setAnchorPoint(CGPoint.ccp(0f, 0f));
		float posX = functionButtonRight.getPosition().x - (shareButton.getContentSize().width - 5f) * GameController.screenScale;
		float posY = 281f;
		CGPoint pos = CGPoint.ccp(posX, posY);
		shareButton.setPosition(pos);
	}

	protected void setTimeToReady() {
	}

	public void setTimeTreasurePosition() {
	}

	/**
	 * Showing the label first hides the task bar through invisibleAllTaskbar.
	 */
	protected void setWaitLableVisible(boolean visible) {
		if (visible) {
			invisibleAllTaskbar();
		}
		this.waitingLabel.setVisible(visible);
	}

	/**
	 * playerId is used as an index into playerList. Each call hands out the next finishing rank, 1
	 * for the first finisher and 2 for the next. The player is marked finished (avatarIndex 3)
	 * only after the message, so getPlayingCount still includes this player.
	 */
	protected void setWinOrder(int playerId, boolean visible) {
		this.winOrderCounter += 1;
		PlayerView player = (PlayerView) this.playerList.elementAt(playerId);
		player.winOrderState = (byte) this.winOrderCounter;
		if (!visible) {
			showWinOrderMessage(player);
		}
		player.avatarIndex = 3;
	}

	protected void showBoardSoftKey() {
	}

	public void showBoom() {
	}

	/**
	 * Reuses a child found under countDownTag, or builds a MiniClockView on the timer background
	 * and adds it to minigameNode at z 4 under that tag; the clock is then started.
	 */
	protected void showCountDownTime() {
		if (getChildByTag(countDownTag) != null) {
			countDownNode = (MiniClockView) getChildByTag(countDownTag);
			countDownNode.setVisible(true);
		} else {
			countDownNode = new MiniClockView(this, readyTimerTag);
			countDownNode.initViewMiniGame(codec.StringEncryptor.getInstance().decode("BQYyCA0PDBYxGBExDEADAAMNTBEHSQ=="), 9);
			removeChildByTag(countDownTag, true);
			countDownNode.setPosition(0, 0);
			minigameNode.addChild(countDownNode, 4, countDownTag);
			countDownNode.setVisible(true);
		}
		countDownNode.start();
	}

	/**
	 * Shows a banner and a text label at the top, replacing any earlier ones under tags 3189798
	 * and 3189799.
	 */
	public void showNotifiInGame(String info) {
		System.out.println(codec.StringEncryptor.getInstance().decode("NTQjRREJBhggAx0HA0ctDykJDwRJHw=="));
		removeChildByTag(3189798, true);
		GameController.rootLayer.removeChildByTag(3189798, true);
		removeChildByTag(3189799, true);
		GameController.rootLayer.removeChildByTag(3189799, true);
		CCSprite bg = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("DgYyFxcOBwgfGRAxB0k7DwEcCwcAAAQHAg=="));
		bg.setTag(3189798);
		bg.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
		float posX = getWidth() / 2.0f;
		float posY = getHeight() - 12.0f;
		CGPoint pos = CGPoint.ccp(posX, posY);
		bg.setPosition(pos);
		addChild(bg);
		CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCDelayTime.action(0.5f), CCFadeIn.action(0.5f),
				CCDelayTime.action(5f), CCFadeOut.action(0.5f)));
		CCLabel label = CCLabel.makeLabel(info, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12.0f);
		label.setTag(3189799);
		label.setAnchorPoint(0.5f, 0.0f);
		posX = getWidth() / 2.0f;
		posY = getHeight() - 12.0f;
		pos = CGPoint.ccp(posX, posY);
		label.setPosition(pos);
		addChild(label);
		System.out.println(codec.StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIUQ=="));
		float posX_default = label.getPosition().x;
		float f = bg.getContentSize().width;
		f *= GameController.screenScale;
		f = f - 60.0f;
		// f is the width the text may use: the banner's scaled width minus 60.
		boolean tooWide = label.getContentSize().width > f;
		System.out.println(codec.StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIVg=="));
		if (tooWide) {
			// Scroll a text wider than the banner back and forth
			System.out.println(codec.StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIVw=="));
			float scrollWidth = label.getContentSize().width;
			scrollWidth -= f;
			label.cleanup();
			label.setPosition(CGPoint.ccp(posX_default, label.getPosition().y));
			float labelOffset = -label.getContentSize().width * GameController.screenScale;
			// Scroll time grows with the overflow. A 400-wide label in 300 units of space
			// overflows by 100 and takes 100 × 3 / 170, about 1.8 seconds. The label then waits 3
			// seconds, returns in 1, waits 5, runs the callback and repeats.
			CCMoveTo moveOut = CCMoveTo.action(scrollWidth * 3.0f / 170.0f,
					CGPoint.ccp(f * GameController.screenScale + labelOffset + posX_default, label.getPosition().y));
			CCDelayTime pause = CCDelayTime.action(3f);
			CCMoveTo moveBack = CCMoveTo.action(1.0f, CGPoint.ccp(posX_default, label.getPosition().y));
			CCCallFunc callback = CCCallFunc.action(this, codec.StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA"));
			CCSequence sq = CCSequence.actions(moveOut, pause, moveBack, CCDelayTime.action(5f), callback);
			label.runAction(CCRepeatForever.action(sq));
		}
	}

	/**
	 * Only a non-host local player gets the ready clock, reusing one found under readyClockTag
	 * when present.
	 */
	protected void showReadyTime() {
		PlayerView player = getMainPlayer();
		if (player != null) {
			if (!player.isVip) {
				if (getChildByTag(readyClockTag) != null) {
					this.mainTimer = (ReadyClockView) getChildByTag(readyClockTag);
					this.mainTimer.setVisible(true);
				} else {
					this.mainTimer = new ReadyClockView(this, readyTimerTag);
					SpriteUtils.setPos(this.mainTimer, 0, 36);
					this.mainTimer.initView();
					removeChildByTag(readyClockTag, true);
					addChild(this.mainTimer, 100, readyClockTag);
					this.mainTimer.setVisible(true);
				}
				this.mainTimer.start();
			}
		}
	}

	/**
	 * Starts the global turn timer at that player's seat, with that player's timeout.
	 */
	public void showTimeLineFor(int playerID) {
		for (int i = 0; i < this.playerList.size(); i++) {
			PlayerView player = (PlayerView) this.playerList.elementAt(i);
			if (player.playerId == playerID) {
				GlobalTimer.getInstance().start(player.timerSlot, player.turnTimeout);
			}
		}
	}

	/**
	 * Chooses the result text and icon type for a player from winOrderState. Two-seat games always
	 * use the single-winner rules; other games pick a mode by game id, and unlisted ids fall
	 * through to ranked places.
	 */
	public void showWinOrderMessage(PlayerView pl) {
		boolean only1Winner = false;
		boolean hasDraw = false;
		String text = "";
		int orderType = 2;
		if (maxPlayerCountGame(GameController.selectedScreenIndex) == 2) {
			only1Winner = true;
		} else {
			switch (GameController.selectedScreenIndex) {
			case 7:
			case 10:
			case 13:
			case 14:
			case 15:
			case 17:
				only1Winner = false;
				hasDraw = true;
				break;
			case 8:
			case 9:
			case 11:
			case 12:
			case 16:
			case 22:
				only1Winner = true;
				hasDraw = false;
				break;
			default:
				break;
			}
		}
		// In draw-capable games, rank 1 wins (type 4) and anything else loses (type 5).
		if (hasDraw) {
			if (pl.winOrderState == 1) {
				text = EncodedStrings.winText;
				orderType = 4;
			} else {
				text = EncodedStrings.loseText;
				orderType = 5;
			}
		} else if (only1Winner) {
			// With a single winner, 1 wins (type 4), 0 loses (type 5), and any other value is a
			// draw (type 6).
			if (pl.winOrderState == 1) {
				text = EncodedStrings.winText;
				orderType = 4;
			} else if (pl.winOrderState == 0) {
				text = EncodedStrings.loseText;
				orderType = 5;
			} else {
				text = EncodedStrings.drawText;
				orderType = 6;
			}
		} else {
			DebugLog.Log(codec.StringEncryptor.getInstance().decode("FAkCEjUIByAcCAwcKEsXEg8PB0E7WxpJVg=="));
			// In ranked mode, places 1 to 4 map to types 0 to 3, and higher values keep type 0
			// with no text.
			switch (pl.winOrderState) {
			case 1:
				text = EncodedStrings.firstPlaceText;
				orderType = 0;
				break;
			case 2:
				text = EncodedStrings.secondPlaceText;
				orderType = 1;
				break;
			case 3:
				text = EncodedStrings.thirdPlaceText;
				orderType = 2;
				break;
			case 4:
				text = EncodedStrings.lastPlaceText;
				orderType = 3;
				break;
			default:
				orderType = 0;
				break;
			}
			// A rank above 1 that equals the count of unfinished players is shown as last place;
			// for example rank 2 with getPlayingCount 2 gives type 3.
			if (pl.winOrderState > 1 && pl.winOrderState == getPlayingCount()) {
				DebugLog.Log(codec.StringEncryptor.getInstance().decode("FAkCEjUIByAcCAwcKEsXEg8PB0E7WxpJUQ=="));
				text = EncodedStrings.lastPlaceText;
				orderType = 3;
			}
		}

		// A state of -1 hides the icon. Otherwise the icon is updated, and it is animated only the
		// first time it appears.
		if (pl.winOrderState > 0 || only1Winner || hasDraw) {
			if (pl.winOrderState == -1) {
				pl.showWinOrderIcon(false);
			} else {
				// was previously shown?
				boolean wasShown = pl.isWinOrderIconShow();
				pl.updateWinOrderIcon(orderType);
				if (!wasShown) {
					pl.animateWinOrder();
				}
			}
		} else {
			pl.showWinOrderIcon(false);
		}
	}

	protected void startWinMove() {
	}

	public void turnBackReq(int playerId) {
		if (viewingBoardId == -1) {
			if (this.currentMenu != null) {
				this.currentMenu.setEnabled(5, false);
				this.currentMenu.resetPosition();
			}
		}
		this.waitingCount = 2;
		changeWaitingState(false);
	}

	/**
	 * Shows the cofer button with the given text.
	 */
	public void updateCoferIngame(String info) {
		this.coferButton.setVisible(true);
		this.coferButton.setTitleRuongQuy(info);
	}

	/**
	 * The bet item, 1, is visible only to a seated host on a waiting board; for example, a host on
	 * a board with boardState 1 gets it hidden. This reads element 0, so the list must not be
	 * empty.
	 */
	protected void updateOptionMenuFunction() {
		PlayerView player = (PlayerView) this.playerList.get(0);
		boolean show = false;
		if (viewingBoardId == -1) {
			if (player.isVip) {
				show = true;
			}
		}
		this.optionMenu.setVisibled(1, show);
		if (this.boardState != 0) {
			this.optionMenu.setVisibled(1, false);
		}
		this.optionMenu.onActivate();
	}

	/**
	 * The local user's entry gets all three items off. Everyone else gets the first two on, and
	 * the third on only for a seated host or a user with flag 8, and only while the board waits.
	 */
	public void updatePlayerMenuFunction() {
		if (this.playerList.size() >= 1) {
			PlayerView player = (PlayerView) this.playerList.get(0);
			boolean show = false;
			if (viewingBoardId == -1) {
				if (player.isVip || (GameController.userData.flags & 8) > 0) {
					show = true;
				}
			}
			if (this.boardState != 0) {
				show = false;
			}
			for (PlayerView pl : (Vector<PlayerView>) this.playerList) {
				if (pl.playerId == GameController.userData.userId) {
					pl.updateMenuItemStatus(false, false, false);
				} else {
					pl.updateMenuItemStatus(true, true, show);
				}
			}
		}
	}
}
