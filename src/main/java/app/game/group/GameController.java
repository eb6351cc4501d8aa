/*
 * Serves as the app's central static hub: shared fields hold the current and previous screen, the
 * player's info, the server connection, the loop thread, packet counters and many UI flags that
 * other screens read and write directly. createTitlePanel builds the top bar on rootLayer, and its
 * click handlers send command numbers through c_request, which shows the WaitingBox and, while a
 * connection exists, records the command on gameSession. setScreen swaps screens through one of
 * three transition classes, and onTick drives the current screen and the ping countdown. The
 * remaining methods store settings, saved accounts and news in app-private files, and initB1,
 * closeConnection, logout and stop reset or tear down the shared state.
 */
package app.game.group;


import app.ui.TabButton;
import blog.LobbyTabs;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import big.io.stream.PacketWriter;
import big.io.stream.QueuedPacket;
import big.io.stream.packet.RequestInfo;
import big.io.net.stream.packet.SystemIcon;
import big.io.stream.packet.UserInfo;
import blog.MenuActions;
import blog.PhotoCache;
import blog.PlayerListPage;
import codec.StringEncryptor;
import config.BetLevel;
import games.bet.BetBoard;
import games.cardplayer.CardPlayerBoard;
import games.cardtable.CardTable;
import games.deal.DealBoard;
import games.duel.DuelBoard;
import games.match.MatchBoard;
import games.round.RoundBoard;
import games.seatsync.SeatSyncBoard;
import games.seattable.SeatTable;
import games.seatview.SeatViewBoard;
import games.stake.StakeBoard;
import games.turn.TurnBoard;
import reward.RewardPopup;
import transition.ScreenTransitionA;
import transition.ScreenTransitionB;
import transition.ScreenTransitionC;
import app.ui.ContextMenu;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;
import app.ui.TouchArea;
import app.ui.TouchButton;
import utils.DebugLog;
import utils.FacebookHelper;
import utils.NodeUtils;
import utils.PushManager;
import view.BigTable;
import app.game.view.SoundManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Almost all state is static. The one instance is created lazily by getInstance, and it is passed
 * as the click target and delayed-callback target, so the handler methods below are instance
 * methods while the data they use is shared.
 */
public class GameController {
	private static GameController instance;

	/**
	 * Parent node for the title panel, context menus, share sprites and notify boxes. Several
	 * methods find or remove these children by integer tag, so a tag must stay unique among
	 * rootLayer's children.
	 */
	public static LuckyCircleEmptyLayer rootLayer;
	public static ChatInputBar chatEdit;
	public static WaitingBox loadingBoxManager;
	public static TouchArea titlePanel;
	/**
	 * Receives ticks and menu and back clicks. Its isBusy flag makes c_request return early and
	 * makes onTick skip the screen's tick.
	 */
	public static GroupScreen2 currentScreen;
	public static GroupScreen2 previousScreen;
	public static PlayerInfo myInfo;
	/**
	 * Created in initB1 with LOCK_3 as its lock. Both initB1 and stop switch off any existing
	 * thread and join it before going on.
	 */
	public static GameLoopThread loopThread;
	/**
	 * Null when there is no session. closeConnection and initB1 both null it, and c_request
	 * updates gameSession only while it is non-null.
	 */
	public static ServerConnection connection;
	public static PanelController panelController;
	public static Dialog dialog;
	public static BetLevel[] betLevels;
	public static SystemIcon[] systemIcons;
	/**
	 * Set to all -1 in initB1. Each c_request made while connected overwrites it with the command,
	 * the current packet sequence, CUR_CMD and 0.
	 */
	public static QueuedPacket gameSession;
	public static CGPoint mTouchBegan;
	public static CGPoint mTouchMoved;

	public static int currentBalance;
	public static int CALLER_INFO;
	public static int CALLER_SCR;
	public static int BEFORE_SCR;
	public static int drawPosY;
	public static int MOVE;
	public static boolean flag;
	public static int PG;
	public static int BOARD_POS_SCR;
	public static String CODE_DVCE_DESC;
	public static int GETDATA_OBJECT;
	public static boolean IsMusic;
	public static int savedLevel;
	public static int ID;
	public static int CUR_CMD;
	public static short PACKET_NUM;
	/**
	 * Emptied by closeConnection so that no packets queued in one session carry over into the
	 * next.
	 */
	public static Vector pendingPackets;
	/**
	 * Values 0, 1 and 2 choose ScreenTransitionA, B and C in setScreen. Any other value starts no
	 * transition at all.
	 */
	public static int screenTransitionType;
	public static int connectTimeout;
	public static int reconnectTimeout;
	/**
	 * onTick subtracts each tick's delta from this while connected and idle. closeConnection
	 * resets it to 200000.
	 */
	public static int pingCountdown;
	public static boolean waitingForReply;
	/**
	 * Drives the visibility of the title-bar buttons in updateTitlePanelButtonVisible. It is
	 * cleared by initB1, closeConnection and logout.
	 */
	public static boolean isConnected;
	public static String CODE_DVCE_TYPE;
	public static String mSubTitle;
	public static String mSubMessage;
	public static boolean hide;
	public static int key;
	public static int L_BADGE;
	public static String CODE_CHANNEL_STORE;
	public static int cardIndxLast;
	public static short cardIndx;
	public static short L_RANK;
	public static int L_MUNREAD;
	public static int L_UNREAD;
	public static String L_MSG;
	public static Vector L_CHAT_MSG;
	public static String CODE_DVCE_NAME;
	public static String mInfoText;
	public static String mInfoTitle;
	public static String serverAddress;
	public static int serverPort;
	public static int savedCoins;
	public static int idx;
	public static String savedMap;
	public static Object sendLock;
	public static Object receiveLock;
	public static Object LOCK_3;
	public static Vector screenBackStack;
	public static int mActiveScreenWaiting;
	/**
	 * Set by c_request while a reply or screen is awaited, and cleared when setScreen moves to a
	 * different screen. While it is true, onTick sends no pings.
	 */
	public static boolean screenPending;

	/**
	 * Buttons and sprites in the title panel get an x scale of uiScaleY / uiScaleX. For example,
	 * uiScaleX 2.0 and uiScaleY 1.5 give 0.75, so their horizontal stretch matches the vertical
	 * one.
	 */
	public static float uiScaleX = 1.0f;
	public static float uiScaleY = 1.0f;

	/**
	 * These constants are decoded once, when the class is loaded, so StringEncryptor must be
	 * usable before anything touches GameController.
	 */
	public static final String WRS = StringEncryptor.getInstance().decode(
			"Vk9dS1E=");

	public static final String VRS = StringEncryptor.getInstance().decode(
			"Bg8JFw0IDTANDRoHC0E=");

	public static final String CLNT_TYPE = StringEncryptor.getInstance()
			.decode("CA8IFg0HHQ==");

	public static final String HOST_3G = StringEncryptor.getInstance()
			.decode("UVdVUldRXlZXVFo=");

	public static final String LANG_EN = StringEncryptor.getInstance()
			.decode("V1BfXVBVX1lYX14=");

	/**
	 * The fields from here on keep their initializer values until some code assigns them. initB1
	 * resets only some of them.
	 */
	public static byte IS_ON3G_WF = 0;
	public static boolean FullScreen = false;
	public static int currentIndex = 0;
	public static Object LOCK_0 = new Object();
	public static float tmp = 0.0f;
	public static boolean hdMode = false;
	/**
	 * Multiplies the title panel's width and height and the avatar size. The y offsets inside
	 * createTitlePanel are not multiplied by it.
	 */
	public static int layoutScale = 1;
	/**
	 * Scale from design coordinates to screen coordinates, used by convertToSDCoor and by a few x
	 * positions computed below.
	 */
	public static float screenScale = 1.0f;
	public static float scrollSpeed = 5.0f;
	public static float scrollAcceleration = 3.5f;
	public static float tapThreshold = 2.0f;
	public static String mPushID = "";
	public static String mNotifyContent = "";
	public static String mGrantCode = "";
	public static String mMessage = "";
	public static String mText = "";
	public static String TXT_A = "";
	public static int CUR_MENU = 0;
	public static long tick = 15L;
	public static int L_COST = 0;
	public static int L_LEVEL = 0;
	public static int L_CPT = 0;
	public static int L_BTC = 0;
	public static int promoId = 0;
	public static int agentTabOn = 0;
	public static int buyTabOn = 0;
	public static int num = 0;
	public static boolean isLtFloor = false;
	public static boolean isLReady = true;
	public static int seatId = -1;
	public static int pageIndex = 1;
	public static boolean isTarget = false;
	public static String m22Tag = "";
	public static String M30Tag = "";
	public static boolean startSubBoardAni = false;
	public static String CHTL_NAME = Strings.leftName;
	public static String CHTR_NAME = Strings.rightName;
	public static String CHTC_NAME = Strings.centerName;
	public static String CHTD_NAME = Strings.centerName;
	public static String mTitle = "";
	public static String mLinkText = StringEncryptor.getInstance().decode(
			"EQ9DBg0MRwAACRoBA1pKAwcPBBQHQBsMCUANBhofGA4VFA==");
	public static String mLinkTitle = StringEncryptor.getInstance().decode(
			"EQgIEQwABApACwgDAAAJDgwBTAYIXBAMCw==");
	public static int L_NOTIFY_COUNT = 0;
	/**
	 * Mixes literal codes with codes decoded at class load, so the array is complete only after
	 * static initialization has finished.
	 */
	public static final String[] emoticons = { ":D", "8->", ";))", ":)", ":\"", ":(",
			StringEncryptor.getInstance().decode("Vz5d"), "X(", ":P", ":S", "B)",
			StringEncryptor.getInstance().decode("P0wR"), ":>",
			StringEncryptor.getInstance().decode("NE8+"),
			StringEncryptor.getInstance().decode("Sk9A"), "(*)", "~D|", "<3", "@--",
			"O-", "UFO", "@.@", "O>", "-@-", "(#)" };
	public static String TXT_B = "";
	public static String TXT_C = "";
	public static String TXT_D = "";
	public static Socket socket = null;
	public static boolean L_MSG_RCIV = false;
	public static boolean L_KILL = false;
	public static boolean IS_SLP = false;
	public static int L_SQN_SND = 0;
	public static int lastSeq = 0;
	/**
	 * Default network timing values. They are plain mutable statics, so any class may change them
	 * at run time.
	 */
	public static int L_TIMEOUT = 50000;
	public static int L_STEP = 1;
	public static int L_INTERVAL = 1250;
	public static int L_RETRY = 2;
	public static int giftBonusTab = 1;
	public static int L_PAGE = 1;
	public static int L_ROOM = 1;
	public static int L_ZONE = 1;
	/**
	 * Starts as an empty array rather than null, so code can loop over it before any ids are
	 * loaded.
	 */
	public static int[] LST_ID_PHTO = new int[0];
	public static UserData userData = new UserData();
	/**
	 * Declared volatile, so a write on one thread, such as the loop thread, is visible to reads on
	 * other threads. It is -1 until assigned.
	 */
	public static volatile int lastSlot = -1;
	public static int selectedScreenIndex;
	public static int stateFlag;
	public static int frameMode;
	public static int selectedMode;
	public static int tableBet;
	public static int miniGameBetSide;
	public static int floatingButtonOn;
	public static int flagByte;
	public static int mailButtonOn;
	public static int hotEventOn;
	public static int currentState;
	public static int defaultSlot;
	public static int selectedSlot;
	public static int inviteState;
	public static int scoreValue;
	public static int photoDownloadFailures;
	public static int pendingRequestCount;
	public static int giftCodeDenomination;
	public static int giftCodeQuantity = 1;
	public static int giftCodeFeePercent;
	public static int giftCodeType = 2;
	public static int receiveSequence;
	public static int sendSequence;
	public static int lastNewsId;
	public static int chatRoomListPage;
	public static int settingsFlags;
	public static int sessionId;
	public static short validationKey;
	public static float tickInterval;
	public static long balanceValue;
	public static int[] sliceCounts;
	public static boolean paused;
	public static boolean newPromoBadgeOn;
	public static boolean isBusy;
	public static boolean isEnabled;
	public static boolean webPageLoaded;
	public static boolean giftCodePanelOpen;
	public static boolean likeFanPagePending;
	public static boolean smsFlag;
	public static String quitAdUrl = "";
	public static String quitAdMessage = "";
	public static String locale = "";
	public static String fanPageLink = "";
	public static String forgotPasswordAccount = "";
	public static String googlePlusMission = "";
	public static String shareFooter = "";
	public static String bannerText = "";
	public static String photoBaseUrl = "";
	public static String primaryLabel = "";
	public static String gcmSenderId = "";
	public static String serverName = "";
	public static String accountName = "";
	public static String accountPassword = "";
	public static String smsAddress = "";
	public static String smsBody = "";
	public static String smsTitle = "";
	public static String smsSubject = "";
	public static GroupScreen2 smsOwner;
	public static GroupContactCell selectedAgent;
	public static CGPoint floatingButtonPos;
	public static Vector screenQueue = new Vector();

	/**
	 * These three fields are set only by createTitlePanel, so updateBalanceLabel must not run
	 * before the panel has been built.
	 */
	PhotoNode avatarPhoto;
	CCLabel nameLabel;
	CCLabel balanceLabel;

	/**
	 * Returns a fixed design width, and getHeight a fixed design height, whatever the device size.
	 * Layout code multiplies by screenScale or layoutScale where it needs device pixels.
	 */
	public static float getWidth() {
		return 480.0f;
	}

	public static float getHeight() {
		return 320.0f;
	}

	public static GameController getInstance() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	/**
	 * Scales both axes by screenScale. For example, (10, 20) with screenScale 1.5 gives (15, 30).
	 */
	public static CGPoint convertToSDCoor(CGPoint point) {
		float x = point.x * screenScale;
		float y = point.y * screenScale;
		return CGPoint.ccp(x, y);
	}

	/**
	 * Builds the top bar and attaches it, hidden, to rootLayer. Any panel left from an earlier
	 * call is removed by its tag first, so calling this again replaces the bar instead of stacking
	 * a second one.
	 */
	public void createTitlePanel(GroupScreen2 activeScreen) {
		GameController.rootLayer.removeChildByTag(12578818, false);
		// The size is the design width by 45, both multiplied by layoutScale. For example,
		// layoutScale 2 gives a 960 by 90 panel with a fully transparent background.
		titlePanel = new TouchArea(ccColor4B.ccc4(0, 0, 0, 0), getWidth()
				* GameController.layoutScale, GameController.layoutScale * 45);
		titlePanel.setTag(12578818);
		titlePanel.setAnchorPoint(CGPoint.ccp(0, 0));
		float height = getHeight();
		getWidth();

		// The bottom-left anchor at height minus 45, which is 320 minus 45 = 275, puts the bar
		// against the top edge of the design area.
		titlePanel.setPosition(CGPoint.ccp(0, height - 45));

		ShrinkButton listBtn = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Bg0BOgAVNg0PDwJfS14KBg=="), 0, 1);

		listBtn.setTag(12578819);
		listBtn.setScaleX(uiScaleY / uiScaleX);
		listBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		listBtn.setPosition(CGPoint.ccp(0, -2));
		// The handler is passed as a method-name string, so the compiler cannot check it against
		// this class's methods. Renaming a click method here needs the matching encoded name to
		// change too.
		listBtn.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8vBAEKKgMHDwILAQ=="));
		titlePanel.addChild(listBtn);

		CCNode helloNode = CCNode.node();
		helloNode.setTag(12578819);
		// The width is two thirds of the panel width times layoutScale. With layoutScale 1 that is
		// 480 * 2 / 3 = 320 wide, and the node is as tall as the panel.
		helloNode.setContentSize(titlePanel.getContentSize().width * 2 / 3
				* GameController.layoutScale, titlePanel.getContentSize().height);
		helloNode.setAnchorPoint(CGPoint.ccp(0, 0));
		helloNode.setPosition(CGPoint.ccp(0, 0));
		titlePanel.addChild(helloNode);

		CCSprite infosBackground = CCSprite.sprite(StringEncryptor.getInstance()
				.decode("BhcMEQMTNh8PAgwCS14KBg=="));

		infosBackground.setScaleX(uiScaleY / uiScaleX);
		infosBackground.setScaleY(1.0f);
		infosBackground.setAnchorPoint(CGPoint.ccp(0, 0));
		infosBackground.setPosition(CGPoint.ccp(50, 6));
		helloNode.addChild(infosBackground);

		// The photo node starts from the stored avatarId, and resetPhoto below applies the same id
		// again once the button wrapping the node has been placed.
		avatarPhoto = new PhotoNode(GameController.myInfo.avatarId,
				StringEncryptor.getInstance().decode(
						"BhcMEQMTNgsLCggbCVpKEQAP"));
		// The avatar is 30 by 30 design units times layoutScale.
		avatarPhoto.setCSize(CGSize.make(GameController.layoutScale * 30,
				GameController.layoutScale * 30));
		TouchButton ava = new TouchButton(avatarPhoto);
		ava.setScaleX(uiScaleY / uiScaleX);
		ava.setScaleY(1.0f);

		ava.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8kJjIJBhsBLwUHBkUBBQ=="));
		ava.setAnchorPoint(CGPoint.ccp(0, 0));
		ava.setPosition(CGPoint.ccp(51, 7));
		helloNode.addChild(ava);

		avatarPhoto.resetPhoto(GameController.myInfo.avatarId);

		// name
		nameLabel = CCLabel.makeLabel("", 100, 20,
				CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode(
						"JhMEBA5MKwACCCQ6"), 11);

		nameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		nameLabel.setPosition(CGPoint.ccp(85, 24));
		nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		helloNode.addChild(nameLabel);
		nameLabel.setString(CCLabel.adaptTextByWidth(GameController.myInfo.userName,
				85, StringEncryptor.getInstance().decode(
						"JhMEBA5MKwACCCQ6"), 12));

		// user id
		CCLabel addressLabel = CCLabel.makeLabel("",
				StringEncryptor.getInstance().decode(
						"JhMEBA5MKwACCCQ6"), 11);
		addressLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		addressLabel.setPosition(CGPoint.ccp(85, 8));
		addressLabel.setColor(ccColor3B.ccc3(229, 48, 171));
		helloNode.addChild(addressLabel);
		addressLabel.setString(CCLabel.adaptTextByWidth(StringEncryptor
				.getInstance().decode("LiVX")
				+ GameController.myInfo.userId, 85, StringEncryptor.getInstance()
				.decode("JhMEBA5MKwACCCQ6"), 12));

		CCSprite coin = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BA4ECz0FBgwFQhkAAg=="));

		coin.setScaleX(uiScaleY / uiScaleX);
		// Sets the texture rectangle to the sprite's full content size, so the whole image is
		// drawn from its origin.
		coin.setTextureRect(CGRect.make(0, 0, coin.getContentSize().width, coin
				.getContentSize().height));

		coin.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The coin is centred at x 240, half the 480 design width, and the balance label below it
		// shares that centre.
		coin.setPosition(CGPoint.ccp(240, 11));
		helloNode.addChild(coin);

		balanceLabel = CCLabel.makeLabel("",
				StringEncryptor.getInstance().decode(
						"NQ4PChYORD0LCxwCBFw="), 10);
		balanceLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		balanceLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		balanceLabel.setPosition(CGPoint.ccp(240, 15));
		helloNode.addChild(balanceLabel);
		// The balance is formatted with '.' as the separator character. updateBalanceLabel repeats
		// exactly this call when the balance changes.
		balanceLabel.setString(GameUtils.getDisplayAmountOnGame(
				GameController.myInfo.balance, '.'));

		ShrinkButton plusMoney = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Fw0YAj0SBA4CAEceC0k="), 1);

		plusMoney.setTouchSwallow(true);
		plusMoney.setScaleX(uiScaleY / uiScaleX);
		plusMoney.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Worked example: with a coin 30 wide, a plusMoney button 20 wide, screenScale 1 and the
		// coin at x 240, the button's x is (15 - 20) * 1 + 240 = 235.
		float x = coin.getPosition().x;
		// plusMoney is placed relative to the coin sprite's centre x, shifted by half the coin's
		// width minus its own width and scaled by screenScale.
		plusMoney.setPosition(CGPoint.ccp((coin.getContentSize().width / 2 - plusMoney
				.getContentSize().width)
				* screenScale + x, 6));
		// Sets the shrink factors the ShrinkButton uses for its press effect.
		plusMoney.setShrinkParameter(0.95f, 0.95f, 0.97f);
		plusMoney.setClickTarget(this, StringEncryptor.getInstance().decode(
				"Fw0YFi8OBwoXLwUHBkUBBQ=="));
		helloNode.addChild(plusMoney);

		ShrinkButton topup = new ShrinkButton(StringEncryptor.getInstance()
				.decode("Bg0BOgAVNgwBAh0PBlpKEQAP"), 0, 1);
		topup.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA85ChIUGS0bGB0BC20ICA0DBwU="));

		topup.setScaleX(uiScaleY / uiScaleX);
		topup.setTag(12578820);
		topup.setAnchorPoint(CGPoint.ccp(0, 0));
		topup.setPosition(CGPoint.ccp(407, 8));
		// When the 64 bit of accessBits is set, the top-up button stays hidden. The same test
		// hides the player tab and moves other buttons below, and it also blocks several popups
		// later in this class.
		if ((myInfo.accessBits & 64) > 0)
			topup.setVisible(false);
		titlePanel.addChild(topup);

		ShrinkButton rankButton = new ShrinkButton(StringEncryptor
				.getInstance().decode("Bg0BOgAVNg4NDwYbC1pKEQAP"), 0, 1);

		rankButton.setTag(12578821);
		rankButton.setScaleX(uiScaleY / uiScaleX);
		rankButton.setAnchorPoint(CGPoint.ccp(0, 0));
		rankButton.setPosition(CGPoint.ccp(96, 0));
		rankButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8sBgEOHAEaLhwaEUEKIgIBAQoMSg=="));
		titlePanel.addChild(rankButton);

		ShrinkButton giftButton = new ShrinkButton(StringEncryptor
				.getInstance().decode("Bg0BOgAVNg0WBEceC0k="), 0, 1);

		giftButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8/BAwKKxoaGAYAJkINAgUNBg=="));
		giftButton.setScaleX(uiScaleY / uiScaleX);
		giftButton.setTag(12578822);
		giftButton.setAnchorPoint(CGPoint.ccp(0, 0));
		giftButton.setPosition(CGPoint.ccp(369, 8));
		titlePanel.addChild(giftButton);

		ShrinkButton tabPlayer = new ShrinkButton(StringEncryptor.getInstance().decode(
				"Bg0BOgAUHRsBAjYDBEcITx4GBQ=="), 0, 1);
		tabPlayer.setClickTarget(this, StringEncryptor.getInstance().decode(
				"AAgLESEODQotAAANDksA"));
		tabPlayer.setScaleX(uiScaleY / uiScaleX);
		tabPlayer.setTag(12578823);
		tabPlayer.setAnchorPoint(CGPoint.ccp(0, 0));
		tabPlayer.setPosition(CGPoint.ccp(329, 8));

		if ((myInfo.accessBits & 64) > 0)
			tabPlayer.setVisible(false);

		titlePanel.addChild(tabPlayer);

		ShrinkButton splashButton = new ShrinkButton(StringEncryptor
				.getInstance().decode("Bg0BOgAVNhwLAAwNER9KEQAP"), 0, 1);
		splashButton.setTag(12578824);
		splashButton.setScaleX(uiScaleY / uiScaleX);
		splashButton.setAnchorPoint(CGPoint.ccp(0, 0));
		splashButton.setPosition(CGPoint.ccp(440, -2));

		splashButton.setClickTarget(this, StringEncryptor.getInstance()
				.decode("CA8gAAwUKxoaGAYAJkINAgUNBg=="));
		titlePanel.addChild(splashButton);

		// With the 64 bit set, the rank button takes the hidden top-up button's slot at (407, 8)
		// and the gift button takes the hidden tab's slot at (329, 8), so the visible buttons
		// leave no gaps.
		if ((myInfo.accessBits & 64) > 0) {
			rankButton.setPosition(topup.getPosition());
			giftButton.setPosition(tabPlayer.getPosition());
		}

		// The panel is added hidden at z-order 1, so it appears only once some other code makes it
		// visible.
		titlePanel.setVisible(false);
		GameController.rootLayer.addChild(titlePanel, 1);
	}

	/**
	 * Does nothing for a null or empty title. Otherwise it replaces any earlier title label by
	 * tag. Its x is the panel width times screenScale over 2, which is 240 for a 480-wide panel at
	 * scale 1.
	 */
	public static void addTitleText(GroupScreen2 screen) {
		if (screen.title != null && screen.title.length() > 0) {
			titlePanel.removeChildByTag(16773126, true);
			CCLabel titleLabel = CCLabel.makeLabel(screen.title,
					StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 17.0f);
			titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			titleLabel.setPosition(CGPoint.ccp(titlePanel.getContentSize().width
					* screenScale / 2.0f, 10.0f));
			titleLabel.setColor(ccColor3B.ccc3(255, 255, 255));
			titleLabel.setTag(16773126);
			titlePanel.addChild(titleLabel);
		}
	}

	/**
	 * A no-op until addTitleText has placed a label under the same tag.
	 */
	public static void setTitleText(String text) {
		CCLabel titleLabel = (CCLabel) titlePanel.getChildByTag(16773126);
		if (titleLabel != null) {
			titleLabel.setString(text);
		}
	}

	/**
	 * Sends command 18 with the player's own userId. onAccountButtonClicked sends exactly the same
	 * request.
	 */
	public void onICPhotoClicked(Object sender) {
		c_request(null, 18, true, new Object[] { Integer
				.valueOf(GameController.myInfo.userId) });
	}

	/**
	 * The shop tab is set to 0 before command 5 is requested, so the shop opens on its first tab.
	 */
	public void plusMoneyClicked(Object sender) {
		ShopPanel.getInstance().setActiveTab(0);
		c_request(null, 5, true, null);
	}

	/**
	 * The sequence runs on currentScreen, so the delayed call depends on that screen's action
	 * queue, not on this controller. The callback method is named by a string.
	 */
	protected void makeDelayCallback(float delayTime, String funcName) {
		CCSequence sequence = CCSequence.actions(CCDelayTime.action(delayTime),
				CCCallFuncN.action(this, funcName));
		currentScreen.runAction(sequence);
	}

	/**
	 * Grabs the current frame with getScreen and hands it, together with mNotifyContent, to a new
	 * SharePopup. After that it removes the nodes under the three share-related tags from
	 * rootLayer.
	 */
	public void onShowShare(Object sender) {
		SharePopup sp = new SharePopup();
		sp.setImage(getScreen(), mNotifyContent);
		sp.showPopup(rootLayer);

		NodeUtils.removeAllChildByTag(rootLayer, 3189788, true);
		NodeUtils.removeAllChildByTag(rootLayer, 3189800, true);

		NodeUtils.removeAllChildByTag(rootLayer, 2733511, true);
	}

	/**
	 * Does nothing when the 64 bit is set. Otherwise it closes the waiting box, replaces any
	 * earlier share sprite, stores the message and schedules a named callback 0.2 seconds later.
	 */
	public void showSharePanel(String message) {
		if ((myInfo.accessBits & 64) > 0)
			return;
		WaitingBox.getInstance().closeWaitingBox();
		// Show share button
		NodeUtils.removeAllChildByTag(rootLayer, 3189788, true);
		CCSprite shareNotification = CCSprite.sprite(StringEncryptor.getInstance()
				.decode("EwgZCQc+Dg4DCQsHAkEKBEAYDAY="));

		shareNotification.setAnchorPoint(0, 0);

		// Aligns the sprite to the right edge of the bottom row. For example, a sprite 100 wide
		// with screenScale 1 gets x = 480 - 100 = 380.
		shareNotification.setPosition(getWidth() - shareNotification
				.getContentSize().width
				* screenScale, 0);
		rootLayer.addChild(shareNotification, 1, 3189788);

		// The message is stored in mNotifyContent before the delayed callback is scheduled, so the
		// callback can read it. onShowShare is one method that reads it.
		mNotifyContent = message;
		makeDelayCallback(0.2f, StringEncryptor.getInstance()
				.decode("CA8+DQ0WOgcPHgw="));
	}

	public void updateBalanceLabel() {
		balanceLabel.setString(GameUtils.getDisplayAmountOnGame(
				GameController.myInfo.balance, '.'));
	}

	/**
	 * Later rules here override earlier ones. Connectivity sets the base state, then CUR_MENU
	 * decides the player tab, then the 64 bit hides three buttons, and then the screen type hides
	 * them all. For example, a connected player on PlayerListPage with CUR_MENU 1 ends up with all
	 * four buttons hidden.
	 */
	public static void updateTitlePanelButtonVisible() {

		// All four lookups are used without null checks, so createTitlePanel must have run before
		// this method.
		CCNode node = titlePanel.getChildByTag(12578820);

		CCNode laydong = titlePanel.getChildByTag(12578821);
		CCNode gift = titlePanel.getChildByTag(12578822);
		CCNode tabPlayer = titlePanel.getChildByTag(12578823);

		node.setVisible(isConnected);
		laydong.setVisible(isConnected);
		gift.setVisible(isConnected);
		if (CUR_MENU == 1) {
			// Showing the tab and then setting it to isConnected leaves it visible only while
			// connected.
			tabPlayer.setVisible(true);
			tabPlayer.setVisible(isConnected);
		} else
			tabPlayer.setVisible(false);

		if ((myInfo.accessBits & 64) > 0) {
			node.setVisible(false);
			tabPlayer.setVisible(false);
			gift.setVisible(false);
		}

		// The splash button is looked up on rootLayer rather than on titlePanel, where
		// createTitlePanel adds it, so this lookup finds it only if something else put one under
		// that tag.
		CCNode splashButton = rootLayer.getChildByTag(12578824);
		if (splashButton != null) {

			if (currentScreen instanceof BigTable)
				splashButton.setVisible(true);
			else
				splashButton.setVisible(false);
		}
		// Two rootLayer children, tagged 3189792 and 3189793, are removed whenever the current
		// screen is not a GroupScreen.
		if (!(currentScreen instanceof GroupScreen)) {
			rootLayer.removeChildByTag(3189792, true);
			rootLayer.removeChildByTag(3189793, true);
		}

		if (currentScreen instanceof PlayerListPage) {
			node.setVisible(false);
			tabPlayer.setVisible(false);
			laydong.setVisible(false);
			gift.setVisible(false);
		}
		if (currentScreen instanceof RankingScreen
				|| currentScreen instanceof GroupMemberListScene) {
			node.setVisible(false);
			tabPlayer.setVisible(false);
			laydong.setVisible(false);
			gift.setVisible(false);
		}
	}

	/**
	 * Records currentScreen as PlayerListPage's parent before sending command 27 with argument 0,
	 * so that page knows which screen it was opened from.
	 */
	public void onTopupButtonClicked(Object sender) {
		PlayerListPage.getInstance().setParentB1(currentScreen);

		c_request(null, 27, true, new Object[] { Integer
				.valueOf(0) });

	}

	/**
	 * getInstance is called only for its effect of creating the screen. The static rankType and
	 * isLoaded fields are then reset, so the next load starts at rank type 0 and is not treated as
	 * already loaded.
	 */
	public void onRankButtonClicked(Object sender) {
		RankingScreen.getInstance();
		RankingScreen.rankType = 0;
		RankingScreen.isLoaded = false;
		c_request(null, 54, true, null);
	}

	/**
	 * Opens on tab 1 only when both buyTabOn and agentTabOn are 1. Command 183 is always sent.
	 * When both flags are 0, a second request, command 185 with giftBonusTab set to 1, follows.
	 */
	public void giftCodeClicked(Object sender) {

		GiftCodeScreen scene = GiftCodeScreen.getInstance();
		if (buyTabOn == 1 && agentTabOn == 1)
			scene.setActiveTab(1);
		else
			scene.setActiveTab(0);

		c_request(null, 183, true, null);

		if (buyTabOn == 0 && agentTabOn == 0) {
			giftBonusTab = 1;
			c_request(null, 185, true, new Object[] { Integer.valueOf(giftBonusTab) });
		}
	}

	public void onMenuButtonClicked(Object sender) {
		currentScreen.onMenuButtonClicked(sender);
	}

	public void onBackClicked(Object sender) {
		currentScreen.onBackClicked(sender);
	}

	/**
	 * The tab index comes from the button's user data parsed as an int. A null or non-numeric
	 * value throws inside the try and leaves the index at 0, while user data of "2" gives 2.
	 */
	public void onClickRanking(Object sender) {
		TabButton button = (TabButton) sender;
		int pos = 0;
		try {
			pos = Integer.parseInt(button.getUserData().toString());
		} catch (Exception e) {
		}

		RankingScreen.ClickRankOnContextB1(pos);
		button.setImageSelectTab();
	}

	public void onAccountButtonClicked(Object sender) {

		c_request(null, 18, true, new Object[] { Integer
				.valueOf(GameController.myInfo.userId) });
	}

	/**
	 * Opens a notify box of type -1 with a fixed decoded message. The 64-bit check in
	 * showCNotifyMessage still applies.
	 */
	public void onSettingsButtonClicked(Object sender) {
		showCNotifyMessage(-1, StringEncryptor.getInstance().decode(
				"M8KMAw1CD8WqAQlMxbgPC0lEAuG7gxhCDwHhuoMARw=="), null);
	}

	/**
	 * Keeps at most one context menu on rootLayer: any earlier menu under tag 16773121 is removed
	 * before the new one gets that tag.
	 */
	public void setContextMenu(ContextMenu menu) {
		rootLayer.removeChildByTag(16773121, true);
		menu.setTag(16773121);
		rootLayer.addChild(menu);
	}

	/**
	 * This overload shows the waiting box with command 0 and the flag false. It neither checks
	 * isBusy nor touches gameSession or the owner.
	 */
	public static void c_request() {
		GameController.screenPending = true;
		GameController.loadingBoxManager = WaitingBox.getInstance();
		GameController.loadingBoxManager.setInfo(0, false);
		GameController.loadingBoxManager.onActivate();
	}

	/**
	 * Returns without any effect while the current screen is busy. Otherwise it marks a request as
	 * pending, sets the waiting box's command, flag, owner and optional data, and activates the
	 * box. Only when a connection exists does it copy PacketWriter.sequence into ID and store the
	 * command on gameSession. With no connection the box still appears, but nothing is recorded.
	 */
	public static void c_request(GroupScreen2 object, int command, boolean enabled,
			Object[] values) {
		if (currentScreen != null && currentScreen.isBusy)
			return;
		GameController.screenPending = true;
		GameController.loadingBoxManager = WaitingBox.getInstance();
		GameController.loadingBoxManager.setInfo(command, enabled);
		GameController.loadingBoxManager.setOwner(object);
		System.out.println(StringEncryptor.getInstance().decode("IyA5JA==")
				+ values);
		if (values != null) {
			System.out.println(StringEncryptor.getInstance().decode(
					"IyA5JEJQWF4="));
			GameController.loadingBoxManager.setData(values);
		}

		GameController.loadingBoxManager.onActivate();
		if (GameController.connection != null) {
			System.out.println(StringEncryptor.getInstance().decode(
					"JA4DEQcZHS1fQg4PCEsnDAo="));

			GameController.ID = PacketWriter.sequence;
			GameController.gameSession.set(command, GameController.ID,
					GameController.CUR_CMD, 0);
		}
	}

	/**
	 * Same as the three-argument form with isLoading false.
	 */
	public static void setScreen(GroupScreen2 boxOwner, int type) {
		setScreen(boxOwner, type, false);
	}

	/**
	 * Both screens are marked busy before anything else, and currentScreen is dereferenced, so it
	 * must be non-null. Asking for the current screen again only reactivates it, and only when not
	 * loading. A different screen closes the waiting box and starts the transition chosen by type.
	 */
	public static void setScreen(GroupScreen2 boxOwner, int type, boolean isLoading) {
		GameController.currentScreen.isBusy = true;
		boxOwner.isBusy = true;
		if (GameController.currentScreen == boxOwner) {
			if (!isLoading)
				GameController.currentScreen.onActivate();
		} else {
			GameController.screenTransitionType = type;
			// Clearing screenPending here lets onTick resume pinging, since the awaited screen is
			// now arriving.
			GameController.screenPending = false;
			WaitingBox.getInstance().closeWaitingBox();

			if (GameController.screenTransitionType == 0) {
				new ScreenTransitionA(0.5f, boxOwner, isLoading).execute();
			} else if (GameController.screenTransitionType == 1) {
				new ScreenTransitionB(.5f, boxOwner, isLoading).execute();
			}
			else if(GameController.screenTransitionType == 2){
				new ScreenTransitionC(.5f, boxOwner, isLoading).execute();
			}
		}
	}

	/**
	 * The move to the login screen with transition type 2 is started before the connection is torn
	 * down.
	 */
	public static void closeConnectionAndReturn() {
		setScreen(LoginLayer.getInstance(), 2);
		closeConnection();
	}

	/**
	 * Returns null for a null view. If createBitmap throws, for example because the view has not
	 * been measured and reports a width or height of 0, the exception is swallowed and null is
	 * returned. If drawing throws, the possibly partly drawn bitmap is returned.
	 */
	public static Bitmap captureScreen(View v) {
		Bitmap bitmap = null;
		if (v == null)
			return null;
		try {
			bitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			v.draw(canvas);

		} catch (Exception e) {

		}
		return bitmap;
	}

	/**
	 * Reads the whole GL framebuffer as RGBA bytes into an int array, pausing the director around
	 * the read, and then builds an ARGB bitmap from the rearranged pixels.
	 */
	public static Bitmap getScreen() {
		int width = (int) CCDirector.sharedDirector().winSize().width;
		int height = (int) CCDirector.sharedDirector().winSize().height;
		int[] pixelsBuffer = new int[(height + 0) * width];
		int[] tempPixels = new int[width * height];
		IntBuffer buffer = IntBuffer.wrap(pixelsBuffer);
		((Buffer) buffer).position(0);

		CCDirector.sharedDirector().pause();

		CCDirector.sharedDirector();
		CCDirector.gl.glReadPixels(0, 0, width, height + 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		CCDirector.sharedDirector().resume();

		// Flip the rows vertically; the alpha and green channels' positions
		// are preserved while the red and blue are swapped
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// Worked example: the pixel 0x11223344 keeps 0x11003300, gains 0x440000 from the
				// left shift and 0x22 from the right shift, giving 0x11443322.
				int pixel = pixelsBuffer[row * width + col];
				// Source row 0 goes to row height - 1, because GL rows start at the bottom while
				// Bitmap rows start at the top.
				tempPixels[(height - row - 1) * width + col] = pixel & 0xff00ff00
						| pixel << 16 & 0xff0000 | pixel >> 16 & 0xff;
			}
		}

		return Bitmap.createBitmap(tempPixels, width, height,
				Bitmap.Config.ARGB_8888);
	}

	/**
	 * Starts the app on the splash screen using transition type 0.
	 */
	public void start() {
		GameController.setScreen(SplashScene.getInstance(), 0);
	}

	/**
	 * Screen ticks run only when the screen is not busy. The ping countdown runs only while
	 * connected, idle and not in the middle of a login; once pingCountdown goes below zero a ping is
	 * sent on every tick until something resets it. All exceptions are swallowed.
	 */
	public static void onTick(long delta) {
		try {
			if (currentScreen != null)
				if (!currentScreen.isBusy) {
					currentScreen.onTick(delta);
				}

			if (connection != null && connection.connected && !screenPending
					&& !waitingForReply) {
				// Worked example: after closeConnection sets 200000 and with ticks of 15, the
				// countdown stays at or above 0 for 13334 ticks, reaching 5, then drops to -10.
				// The first ping is sent on the tick after that.
				if (GameController.pingCountdown >= 0) {
					GameController.pingCountdown -= delta;
				} else {
					GameController.connection.sendPingReq();
				}
			}
		} catch (Exception ex) {

		}
	}

	public static void onLogin() {

	}

	/**
	 * File layout: a 4-byte length header from GameUtils.toByte followed by the raw payload.
	 * The file name is s with index appended, for example "name" and 1 give "name1".
	 */
	public static void saveRMSData(byte[] data, String s, int index) {
		FileOutputStream output = null;
		try {
			output = AppDelegate.getContext().openFileOutput(s + index,
					Context.MODE_PRIVATE);
			// MODE_PRIVATE replaces any existing file of that name. A failure after this point
			// leaves a file with only part of the data.
			output.write(GameUtils.toByte(data.length), 0, 4);
			output.write(data);
		} catch (Exception e) {
			return;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Expects the 4-byte length header that saveRMSData writes. A missing file makes the exception
	 * path return null, and callers such as loadUserDataStore rely on their own exception handling
	 * to fall back to defaults.
	 */
	public static byte[] loadRMSData(String s, int index) {
		byte[] hello = null;
		FileInputStream inStream = null;
		try {
			inStream = AppDelegate.getContext().openFileInput(s + index);
			byte[] header = new byte[4];
			header[0] = (byte) inStream.read();
			header[1] = (byte) inStream.read();
			header[2] = (byte) inStream.read();
			header[3] = (byte) inStream.read();
			int length = GameUtils.byteToInt(header);
			hello = new byte[length];
			inStream.read(hello);
		} catch (Exception e) {

		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (Exception e) {
			}
		}
		return hello;
	}

	/**
	 * Deletes the file named exactly s. The two-argument form appends the index, as saveRMSData
	 * does when naming its files.
	 */
	public static void deleteRMSData(String s) {
		try {

			AppDelegate.getContext().deleteFile(s);
		} catch (Exception e) {
		}
	}

	public static void deleteRMSData(String s, int index) {
		try {

			AppDelegate.getContext().deleteFile(s + index);
		} catch (Exception e) {
		}
	}

	/**
	 * Resets the shared session. It creates a fresh PlayerInfo and new locks, stops and joins any
	 * old loop thread (retrying the join if interrupted), stops any old connection, and starts a
	 * new loop thread. It then restores the server address, screen counters, sound flags and
	 * message counters to their starting values.
	 */
	public static void initB1() {
		GameController.myInfo = new PlayerInfo();
		sendLock = new Object();
		receiveLock = new Object();
		LOCK_3 = new Object();
		if (loopThread != null) {
			loopThread.setRunning(false);
			boolean retry = true;
			while (retry) {
				try {
					loopThread.join();
					retry = false;
				} catch (InterruptedException e) {

				}
			}
		}
		if (connection != null)
			connection.stop();
		loopThread = new GameLoopThread(LOCK_3);
		// When the new thread reports that it is not running, it is switched on and started.
		// Otherwise it is resumed.
		if (!loopThread.isRuning()) {
			loopThread.setRunning(true);
			loopThread.start();
		} else {
			loopThread.onResume();
		}
		GameController.serverAddress = AppUrls.SERVER;
		// Reads the system property game.server.port with Integer.getInteger, and uses 23456 when
		// the property is absent or not a number.
		GameController.serverPort = Integer.getInteger("game.server.port", 23456);

		System.out.println(StringEncryptor.getInstance().decode(
				"Li8kIDZBK15OPyw8M2s2QSc4")
				+ serverAddress);
		// The old connection was already stopped above, so nulling it here makes c_request skip
		// gameSession until a new connection is set.
		connection = null;

		savedMap = LANG_EN;
		screenBackStack = new Vector<>();

		BEFORE_SCR = 2;
		MOVE = 1;
		CALLER_INFO = -1;
		CALLER_SCR = 0;
		PG = 0;
		BOARD_POS_SCR = -1;
		screenPending = false;
		mActiveScreenWaiting = 0;
		GETDATA_OBJECT = 0;

		SoundManager.getInstance().enabled = true;
		IsMusic = false;
		// The same defaults as the fallback in loadUserDataStore: music off and saved level 13.
		savedLevel = 13;

		// All -1 marks that no command has been recorded yet.
		gameSession = new QueuedPacket(-1, -1, -1, -1);
		pendingPackets = new Vector<>();

		CUR_CMD = -1;
		PACKET_NUM = 0;
		waitingForReply = false;
		isConnected = false;
		ServerConnection.reconnectCount = 0;
		L_BADGE = 0;
		L_UNREAD = 0;
		L_MUNREAD = 0;
		L_MSG = "";
		L_CHAT_MSG = new Vector<>();
		CODE_CHANNEL_STORE = StringEncryptor.getInstance().decode("CA8IFg0HHQ==");
		L_RANK = 0;
		L_KILL = false;
	}

	/**
	 * Resets the packet sequence and ID to 0 so the next session numbers its packets from the
	 * start. It also restores the timeouts and the ping countdown, closes and nulls the
	 * connection, closes pending connections and hides the notify box tagged 16773125.
	 */
	public static void closeConnection() {
		pendingPackets.removeAllElements();
		ID = 0;
		PacketWriter.sequence = 0;
		CUR_CMD = -1;
		connectTimeout = 20000;
		reconnectTimeout = 10000;
		pingCountdown = 200000;
		isConnected = false;

		if (connection != null) {

			connection.closeConnection(-1);
			connection = null;

		}
		ServerConnection.closeAllPendingConnection();
		CCNode notifyBox = GameController.rootLayer.getChildByTag(16773125);
		if (notifyBox != null) {
			notifyBox.setVisible(false);
		}

	}

	/**
	 * logout runs first, then the loop thread is stopped and joined and the connection is stopped.
	 * System.exit(0) ends the process, so nothing after this call runs.
	 */
	public static void stop() {
		logout();
		if (loopThread != null) {
			boolean retry = true;
			loopThread.setRunning(false);
			while (retry) {
				try {
					loopThread.join();
					retry = false;
				} catch (InterruptedException e) {

				}
			}
		}
		if (connection != null)
			connection.stop();

		ServerConnection.closeAllPendingConnection();
		System.exit(0);

	}

	/**
	 * Clears the cached instance of each game board class listed, so the next use builds a fresh
	 * board.
	 */
	public static void clearGameInstances() {
		DealBoard.clearInstance();
		CardTable.clearInstance();
		SeatViewBoard.clearInstance();
		RoundBoard.clearInstance();
		SeatTable.clearInstance();
		MatchBoard.clearInstance();
		TurnBoard.clearInstance();
		BetBoard.clearInstance();
		CardPlayerBoard.clearInstance();
		DuelBoard.clearInstance();
		SeatSyncBoard.clearInstance();
		StakeBoard.clearInstance();
	}

	public static void logout() {

		// The logout command 182 goes through c_request, so it is skipped silently while the
		// current screen is busy. The local resets and instance clearing below run either way.
		c_request(null, 182, true, null);
		CALLER_INFO = -1;
		BOARD_POS_SCR = -1;
		CUR_CMD = -1;
		PACKET_NUM = 0;
		waitingForReply = false;
		isConnected = false;
		L_BADGE = 0;
		L_NOTIFY_COUNT = 0;
		GameController.clearGameInstances();
		LoginLayer.clearInstance();
		GroupScreen.clearInstance();
		LobbyScreen.clearInstance();
		PlayerListScreen.clearInstance();
		GameScreen.clearInstance();
		RankingScreen.clearInstance();
		CommentTabPanel.clearInstance();
		PhotoViewScreen.clearInstance();
		FileUploadManager.clearInstance();
		PhotoCache.clearInstance();
		MenuActions.clearInstance();
		CameraManager.clearInstance();
		LobbyTabs.clearInstance();
		ShopPanel.clearInstance();
		ChatPanel.clearInstance();
		SettingsPanel.clearInstance();
		BetPanel.clearInstance();
		PlayerListPage.clearInstance();

		// getInstance creates a GiftCodeScreen if none exists, and clearInstance then discards it.
		GiftCodeScreen.getInstance();

		GiftCodeScreen.clearInstance();
	}

	/**
	 * Builds, activates and opens a player-info box from the given fields, and returns it so the
	 * caller can keep a reference.
	 */
	public static NotifyBox2 showCInfoPlayer(String mobile, int money,
			int level, String group, int win, int lose, int pid,
			String nickName, int cardWin, long timestamp, GroupScreen2 object) {
		NotifyBox2 m_notifyBox = new NotifyBox2(mobile, money, level, group,
				win, lose, pid, nickName, cardWin, timestamp, object);

		m_notifyBox.onActivate();
		m_notifyBox.openNotifyBox();
		return m_notifyBox;

	}

	/**
	 * Returns null and shows nothing when the 64 bit of accessBits is set, so callers must handle
	 * a null result. showChangePass follows the same rule.
	 */
	public static ActiveAccountBox showActiveAccount(boolean needRegisGttk,
			String message, GroupScreen2 object) {
		ActiveAccountBox activeAccountBox;
		if ((myInfo.accessBits & 64) > 0)
			activeAccountBox = null;
		else {
			ActiveAccountBox accountBox = new ActiveAccountBox(needRegisGttk,
					message, object);

			accountBox.openActiveAccount();

			activeAccountBox = accountBox;
		}
		return activeAccountBox;
	}

	public static AccountCreateDialog showChangePass(boolean needConfirmPasscode,
			String message, GroupScreen2 callBackObject) {
		AccountCreateDialog changePasswordBox;
		if ((myInfo.accessBits & 64) > 0)
			changePasswordBox = null;
		else {
			changePasswordBox = new AccountCreateDialog(needConfirmPasscode, message, callBackObject);

			changePasswordBox.openActiveAccount();
		}
		return changePasswordBox;
	}

	/**
	 * The editor is multiline only for a TextInputNode. The emotion bar is shown only for a
	 * non-null target whose isEmoParse is true. A null target therefore gets a single-line editor
	 * without the bar, and isShowInputField is set in every case.
	 */
	public static void showTextEdit(GroupScreen2 callBackObject,
			InputTarget textInputNode, int maxChar) {
		GameController.chatEdit.setData(callBackObject, textInputNode,
				maxChar);

		if (textInputNode instanceof TextInputNode)
			chatEdit.setIsMutiline(true);
		else
			chatEdit.setIsMutiline(false);
		chatEdit.getTVLabel().setText(
				Strings.inputPrompt + ":");
		if (textInputNode != null && textInputNode.isEmoParse()) {
			GameController.chatEdit.showEmotionBar(true);
			currentScreen.isShowInputField = true;

		}

		currentScreen.isShowInputField = true;

		GameController.chatEdit.onActive();
	}

	/**
	 * Always single-line with the emotion bar. Unlike showTextEdit, it activates the editor before
	 * marking the screen's input field as shown.
	 */
	public static void showChatTextEdit(GroupScreen2 callBackObject,
			int positionInGroup, InputTarget textInputNode) {

		GameController.chatEdit.setData(callBackObject, positionInGroup,
				textInputNode);

		GameController.chatEdit.setIsMutiline(false);
		chatEdit.getTVLabel().setText(
				Strings.inputPrompt + ":");
		GameController.chatEdit.showEmotionBar(true);
		GameController.chatEdit.onActive();
		currentScreen.isShowInputField = true;
	}

	/**
	 * Same as the other chat editor, but setData3 also passes a default string to prefill the
	 * input.
	 */
	public static void showChatTextEdit(GroupScreen2 callBackObject,
			int positionInGroup, String defaultString, InputTarget textInputNode) {
		GameController.chatEdit.setData3(callBackObject, positionInGroup,
				defaultString, textInputNode);
		GameController.chatEdit.setIsMutiline(false);
		chatEdit.getTVLabel().setText(
				Strings.inputPrompt + ":");
		GameController.chatEdit.showEmotionBar(true);
		GameController.chatEdit.onActive();
		currentScreen.isShowInputField = true;
	}

	public static void showTutorial(int type) {
		new PagedPopup(type).showPopup(rootLayer);
	}

	/**
	 * Closes the waiting box in every case, but opens no new alert while a type 2 notify box under
	 * tag 12779951 is open and not closing, so repeated errors do not stack.
	 */
	public static void errorAlert(String string) {
		WaitingBox.getInstance().closeWaitingBox();
		NotifyBox2 notifyBox = (NotifyBox2) GameController.rootLayer
				.getChildByTag(12779951);
		if (notifyBox != null) {
			if (notifyBox.getType() == 2
					&& !notifyBox.isClosing()) {
				return;
			}
		}
		showCNotifyMessage(2, string, null);
	}

	/**
	 * With the 64 bit of accessBits set, only type 3 messages are shown and every other type
	 * returns null. Otherwise a new box is activated, opened and returned.
	 */
	public static NotifyBox2 showCNotifyMessage(int type, String message, GroupScreen2 object) {
		NotifyBox2 centerNotify;
		if ((myInfo.accessBits & 64) > 0 && type != 3) {
			centerNotify = null;
			return centerNotify;
		} else {
			centerNotify = new NotifyBox2(type, message, object);

			centerNotify.onActivate();
			centerNotify.openNotifyBox();
		}
		return centerNotify;
	}

	/**
	 * Does nothing when the 64 bit is set. Otherwise it adds the reward items to the shared
	 * RewardPopup and shows it on rootLayer.
	 */
	public void showDailyReward(int[] parameter, int i) {
		if ((myInfo.accessBits & 64) > 0)
			return;
		RewardPopup rp = RewardPopup.getInstance();
		rp.addRewardItem(parameter, i);
		rp.showPopup(rootLayer);
	}

	public static void showHintPopup(String message,
			String eventIdHintList, CGPoint point) {
		HintPopup hintPopup = new HintPopup(message, eventIdHintList);
		hintPopup.showHintPopup(point);
	}

	/**
	 * Returns every entry whose type matches, in array order, or an empty Vector when none match.
	 * systemIcons must already be loaded.
	 */
	public static Vector findSystemIcons(int type) {
		Vector icons = new Vector<>();
		for (int i = 0; i < systemIcons.length; i++) {
			if (systemIcons[i].type == type) {
				icons.addElement(systemIcons[i]);
			}
		}
		return icons;
	}

	// Returns the bet of the player's level and the bet of the next level.
	public static int[] getBetRange(int type) {
		// Worked example: with levels (1, 100), (2, 500), (3, 2000) and myInfo.betLevel 2, the
		// result is {500, 2000}. A level that appears nowhere gives {0, 0}.
		int length = betLevels.length;
		int min = 0;
		int max = 0;
		for (int i = 0; i < length; i++) {
			if (betLevels[i].level == myInfo.betLevel) {
				min = betLevels[i].amount;
				max = betLevels[i + 1].amount;
				break;
			}
		}
		return new int[] { min, max };
	}

	/**
	 * Builds one device string from decoded separators and values: total and free memory, the
	 * channel store from the install referrer, the system id, VRS and the fixed numbers 7, 0 and
	 * 502. It also updates mPushID and CODE_CHANNEL_STORE as side effects.
	 */
	public static String getDeviceDescription() {
		String deviceType = StringEncryptor.getInstance().decode("JSgqKiwkJyo5");
		String sysId = GameUtils.getSysId(AppDelegate.getInstance());
		Runtime runtime = Runtime.getRuntime();
		mPushID = PushManager.getInstance().getPushId();
		CODE_CHANNEL_STORE = IKInstallReferrerReceiver.getCp();
		String description = "" + ";" + "" + ";" + deviceType
				+ StringEncryptor.getInstance().decode("XBUAXw==") + runtime.totalMemory()
				+ StringEncryptor.getInstance().decode("XAcAXw==") + runtime.freeMemory()
				+ StringEncryptor.getInstance().decode("XCA9NSslUw==") + CODE_CHANNEL_STORE
				+ StringEncryptor.getInstance().decode("XAgAAAtb") + sysId
				+ StringEncryptor.getInstance().decode("XAQDE1g=") + VRS
				+ StringEncryptor.getInstance().decode("XAcYC1g=") + 7
				+ StringEncryptor.getInstance().decode("XAseDFg=") + 0
				+ StringEncryptor.getInstance().decode("XBMIE1g=") + 502
				+ StringEncryptor.getInstance().decode("XBUCDlg=");
		// The push id is appended only when non-empty. The inviter is added below only when it has
		// at least 3 characters.
		if (mPushID != null && mPushID.length() > 0) {
			description = description + mPushID;
		}
		String inviter = IKInstallReferrerReceiver.getInviter();
		return inviter != null && inviter.length() >= 3
				? description + StringEncryptor.getInstance().decode("XAgbXw==") + inviter
				: description;
	}

	public static String getDevicePlatform() {
		return StringEncryptor.getInstance().decode("Jg8JFw0IDQ==");
	}

	public static void clearInfoData() {
		deleteRMSData(StringEncryptor.getInstance().decode("JSgqKiwk"));
	}

	public static void clearAccounts() {
		deleteRMSData(StringEncryptor.getInstance().decode(
				"JSgqKiwkNi4tLyY7K3o3"));
	}

	/**
	 * Empties the in-memory photo cache before deleting its backing file, so neither copy
	 * survives.
	 */
	public static void clearCache() {
		PhotoCache.getInstance().deleteAllItems();
		deleteRMSData(PhotoCache.CACHE_TAG);
	}

	public static void clearNews() {
		deleteRMSData(StringEncryptor.getInstance().decode(
				"JSgqKiwkNiErOzo="));
	}

	/**
	 * Reads a count byte and, when it is above 0, the short that follows. This file name is the
	 * one saveNews writes, so the short is the first saved entry's requestType. A missing or empty
	 * file, or a count of 0 or less, gives 0.
	 */
	public static int getLastNewsId() {
		DataInputStream dis = null;
		FileInputStream inputStream = null;
		short newsId = 0;
		try {
			inputStream = AppDelegate.getContext().openFileInput(
					StringEncryptor.getInstance().decode("JSgqKiwkNiErOzo="));

			dis = new DataInputStream(inputStream);

			if (dis.readByte() > 0) {
				newsId = dis.readShort();
			}
		} catch (Exception e) {

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
			}
		}
		return newsId;
	}

	/**
	 * The file layout is a count byte, then for each entry a short id, a UTF name, a UTF password
	 * and a short loginType, matching what saveAccount and removeAccount write. A missing file
	 * returns null. A file that ends early returns the array with null slots after the last
	 * complete entry.
	 */
	public static UserInfo[] loadAccounts() {
		UserInfo[] accounts = null;
		DataInputStream dis = null;
		FileInputStream inputStream = null;
		try {
			inputStream = AppDelegate.getContext().openFileInput(
					StringEncryptor.getInstance().decode(
							"JSgqKiwkNi4tLyY7K3o3"));

			dis = new DataInputStream(inputStream);

			byte byteLen = dis.readByte();
			accounts = new UserInfo[byteLen];

			for (int i = 0; i < byteLen; ++i) {
				accounts[i] = new UserInfo();
				accounts[i].userId = dis.readShort();
				accounts[i].userName = dis.readUTF();
				accounts[i].password = dis.readUTF();
				accounts[i].loginType = dis.readShort();
			}
		} catch (Exception e) {

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
			}
		}
		return accounts;
	}

	/**
	 * The layout is a count byte, then for each entry a short type and two UTF strings. As with
	 * loadAccounts, a missing file gives null and a truncated file leaves null slots.
	 */
	public static RequestInfo[] loadNews() {
		RequestInfo[] news = null;
		DataInputStream dis = null;
		FileInputStream inputStream = null;
		try {
			inputStream = AppDelegate.getContext().openFileInput(
					StringEncryptor.getInstance().decode("ICMiVD0vLDg9"));

			dis = new DataInputStream(inputStream);

			byte byteLen = dis.readByte();
			news = new RequestInfo[byteLen];

			for (int i = 0; i < byteLen; ++i) {
				news[i] = new RequestInfo();
				news[i].requestType = dis.readShort();
				news[i].requestKey = dis.readUTF();
				news[i].requestValue = dis.readUTF();

			}
		} catch (Exception e) {

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
			}
		}
		return news;
	}

	/**
	 * New items go first and older stored items follow, at most 5 in total. For example, 2 new and
	 * 4 stored give [new0, new1, old0, old1, old2]. With 7 new items only the first 5 are kept and
	 * no stored item fits. An empty input writes nothing.
	 */
	public static void saveNews(RequestInfo[] news) {
		DataOutputStream dos = null;
		FileOutputStream fos = null;
		if (news.length == 0)
			return;
		RequestInfo[] storedNews = loadNews();
		int len = news.length;
		if (len > 5)
			len = 5;

		if (storedNews != null) {
			len += storedNews.length;
			if (len > 5) {
				len = 5;
			}
		}

		RequestInfo[] output = new RequestInfo[len];
		for (int i = 0; i < news.length && i < len; ++i) {
			output[i] = news[i];
		}
		if (storedNews != null) {
			for (int i = news.length; i < len; ++i) {
				output[i] = storedNews[i - news.length];
			}
		}
		try {
			fos = AppDelegate.getContext().openFileOutput(
					StringEncryptor.getInstance().decode("JSgqKiwkNiErOzo="),
					Context.MODE_PRIVATE);

			dos = new DataOutputStream(fos);

			// write(int) stores only the low 8 bits, which holds the count because it never
			// exceeds 5.
			dos.write(output.length);
			for (int i = 0; i < output.length; ++i) {
				dos.writeShort(output[i].requestType);
				dos.writeUTF(output[i].requestKey);
				dos.writeUTF(output[i].requestValue);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * When users[0] shares a name with a stored entry, or both have loginType 2, each matching
	 * stored entry is replaced in place and the whole stored list is written back. Otherwise the
	 * new users go first and stored ones follow, up to 5. userIds are always rewritten as list
	 * positions. For example, stored [a, b, c] plus an unmatched [d] gives [d, a, b, c] with ids 0
	 * to 3.
	 */
	public static void saveAccount(UserInfo[] users) {
		FileOutputStream fos = null;
		if (users.length == 0)
			return;
		UserInfo[] storedAccounts = loadAccounts();
		int len = users.length;
		if (len > 5)
			len = 5;

		if (storedAccounts != null) {
			len += storedAccounts.length;
			if (len > 5) {
				len = 5;

			}
		}

		UserInfo[] output = new UserInfo[len];
		boolean changed = false;
		if (storedAccounts != null) {
			for (int i = 0; i < storedAccounts.length; ++i) {
				// Renumbers the stored entries by position before matching, so a replaced entry
				// takes the same index as its slot.
				storedAccounts[i].userId = i;
				if ((users[0].loginType == 2 && storedAccounts[i].loginType == 2)
						|| storedAccounts[i].userName.equals(users[0].userName)) {
					users[0].userId = i;
					storedAccounts[i] = users[0];
					changed = true;
				}
			}
		}
		if (!changed) {
			for (int i = 0; i < users.length; ++i) {
				output[i] = users[i];
			}
			if (storedAccounts != null) {
				for (int i = users.length; i < len; ++i) {
					output[i] = storedAccounts[i - users.length];
					output[i].userId = i;
				}
			}
		} else {
			output = storedAccounts;
		}
		DataOutputStream dos = null;
		try {
			fos = AppDelegate.getContext().openFileOutput(
					StringEncryptor.getInstance().decode(
							"JSgqKiwkNi4tLyY7K3o3"), Context.MODE_PRIVATE);

			dos = new DataOutputStream(fos);

			dos.write(output.length);
			for (int i = 0; i < output.length; ++i) {
				dos.writeShort(output[i].userId);
				dos.writeUTF(output[i].userName);
				dos.writeUTF(output[i].password);
				dos.writeShort(output[i].loginType);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * An empty name returns before the file is read. Otherwise every entry whose name differs is
	 * kept and renumbered, and an entry that is removed with loginType 2 also triggers a
	 * FacebookHelper logout. For example, [a, b, c] minus b gives [a, c] with ids 0 and 1. A name
	 * that is not found rewrites the list unchanged apart from the ids.
	 */
	public static void removeAccount(String userName) {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		DebugLog.Log(StringEncryptor.getInstance().decode(
				"MjIoNywgJCpONCYv")
				+ userName);
		if (userName.length() == 0)
			return;
		UserInfo[] accounts = loadAccounts();
		// A null list is treated as length 0, so the file is rewritten with a count of 0.
		int length = accounts != null ? accounts.length : 0;
		int kept = 0;
		for (int i = 0; i < length; ++i) {
			if (!accounts[i].userName.equals(userName))
				kept++;
		}
		// The output holds every stored entry whose name is not userName.
		UserInfo[] output = new UserInfo[kept];
		int index = 0;
		if (accounts != null && length > 0) {
			for (int i = 0; i < accounts.length; ++i) {
				if (!accounts[i].userName.equals(userName)) {
					output[index] = accounts[i];
					output[index].userId = index;
					index++;
				} else {
					if (accounts[i].loginType == 2)
						FacebookHelper.getInstance().logout();
				}
			}
		}

		try {
			fos = AppDelegate.getContext().openFileOutput(
					StringEncryptor.getInstance().decode(
							"JSgqKiwkNi4tLyY7K3o3"), Context.MODE_PRIVATE);

			dos = new DataOutputStream(fos);

			dos.write(output.length);
			for (int i = 0; i < output.length; ++i) {
				dos.writeShort(output[i].userId);
				dos.writeUTF(output[i].userName);
				dos.writeUTF(output[i].password);
				dos.writeShort(output[i].loginType);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (dos != null) {
					dos.close();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Fields must be read in exactly the order saveUserDataStore writes them. Any exception,
	 * including a missing file that makes loadRMSData return null, resets every field to its
	 * default and clears bit 1 of GETDATA_OBJECT.
	 */
	public static void loadUserDataStore() {
		short versionTmp = 0;
		try {

			byte[] msg = loadRMSData(StringEncryptor.getInstance().decode(
					"ICMiVA=="), 1);
			ByteArrayInputStream is = new ByteArrayInputStream(msg);
			DataInputStream dis = new DataInputStream(is);
			GameController.myInfo.userId = dis.readInt();
			GameController.myInfo.userName = dis.readUTF();
			GameController.myInfo.savedPassword = dis.readUTF();
			GameController.userData.userName = GameController.myInfo.userName;
			GameController.userData.password = GameController.myInfo.savedPassword;
			// A saved password is remembered only when it is non-empty.
			GameController.userData.savePassword = GameController.myInfo.savedPassword.length() > 0;
			GameController.myInfo.isChangedPass = (dis.readByte() == 1);

			SoundManager.getInstance().enabled = (dis.readByte() == 1);
			IsMusic = (dis.readByte() == 1);
			short version = dis.readShort();
			GameController.myInfo.PID = dis.readInt();
			savedCoins = dis.readInt();
			savedMap = dis.readUTF();
			savedLevel = dis.readByte();
			// A first version short other than the 71 that saveUserDataStore writes clears the
			// stored news and the photo cache.
			if (version != 71) {
				clearNews();
				clearCache();

			}
			// Bit 1 of GETDATA_OBJECT marks that the main block of fields was read. The catch
			// clause clears it again if a later read fails.
			GETDATA_OBJECT |= 0x1;

			versionTmp = dis.readShort();

			GameController.myInfo.isTester = (dis.readByte() == 1);
			GameController.myInfo.isday = (dis.readByte() == 1);
			GameController.myInfo.ismonth = (dis.readByte() == 1);
			GameController.myInfo.parentUser = (dis.readByte() == 1);
			GameController.myInfo.isRemembered = (dis.readByte() == 1);
			GameController.myInfo.note = dis.readUTF();

		} catch (Exception e) {
			GameController.myInfo.userId = -1;
			GameController.myInfo.userName = "";
			GameController.myInfo.savedPassword = "";
			GameController.myInfo.isChangedPass = false;
			GETDATA_OBJECT &= ~0x1;

			SoundManager.getInstance().enabled = (true);
			IsMusic = (false);
			GameController.myInfo.PID = -1;
			savedCoins = 0;
			savedMap = LANG_EN;
			savedLevel = 13;

			GameController.myInfo.isTester = false;
			GameController.myInfo.isday = false;
			GameController.myInfo.ismonth = false;
			GameController.myInfo.parentUser = false;
			GameController.myInfo.isRemembered = false;
			GameController.myInfo.note = "";

		}
		// versionTmp stays 0 when reading fails before the second version short, and 0 is not 502,
		// so a missing or broken file also clears news and the cache.
		if (versionTmp != 502) {
			clearNews();
			clearCache();
		}

	}

	/**
	 * Serializes the fields in the order loadUserDataStore reads them and saves them through
	 * saveRMSData. Any exception is swallowed, so a failed save leaves the previous file as it
	 * was.
	 */
	public static void saveUserDataStore() {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeInt(GameController.myInfo.userId);

			// The name and password are saved only while logged in. A logged-out save writes empty
			// strings, and the next load then treats the password as not saved.
			if (GameController.myInfo.isLoggedIn) {
				dos.writeUTF(GameController.myInfo.userName);
				dos.writeUTF(GameController.myInfo.savedPassword);
			} else {

				dos.writeUTF("");
				dos.writeUTF("");
			}

			dos.writeByte(GameController.myInfo.isChangedPass ? 1 : 0);
			dos.writeByte(SoundManager.getInstance().enabled ? 1 : 0);
			dos.writeByte(IsMusic ? 1 : 0);
			// These two shorts, 71 here and 502 below, are the version markers loadUserDataStore
			// checks before keeping news and the photo cache.
			dos.writeShort(71);
			dos.writeInt(GameController.myInfo.PID);
			dos.writeInt(savedCoins);
			dos.writeUTF(savedMap);

			// Only the low 8 bits are stored and readByte reads them back signed, so a value above
			// 127 returns negative. The default of 13 fits.
			dos.writeByte(savedLevel);
			dos.writeShort(502);

			dos.writeByte(GameController.myInfo.isTester ? 1 : 0);
			dos.writeByte(GameController.myInfo.isday ? 1 : 0);
			dos.writeByte(GameController.myInfo.ismonth ? 1 : 0);
			dos.writeByte(GameController.myInfo.parentUser ? 1 : 0);
			dos.writeByte(GameController.myInfo.isRemembered ? 1 : 0);
			dos.writeUTF(GameController.myInfo.note);

			byte[] msg = os.toByteArray();
			saveRMSData(msg, StringEncryptor.getInstance().decode(
					"ICMiVA=="), 1);
		} catch (Exception e) {

		}

	}

	/**
	 * Starts a new thread running a SocketSendTask and returns at once, so the connect work never
	 * blocks the calling thread.
	 */
	public void ConnectToServer(String ip, int port, String addInfo) {
		new Thread(new SocketSendTask(this, ip, port, addInfo)).start();
	}

	/**
	 * Also returns at once: the SocketCloseTask runs on its own new thread.
	 */
	public void closeSpamSocket() {
		new Thread(new SocketCloseTask(this)).start();
	}

}
