/*
 * Builds and drives a modal dice-betting panel on a cocos2d layer, reached through a lazily
 * created single instance. The constructor lays out the board, bet buttons, chip and keypad
 * panels, the footer history strip and several hidden popups. Taps on the side buttons, chips and
 * keypad record a side in GameController.miniGameBetSide and an amount in selectedBet, and the
 * accept handlers send both through GameController.c_request. Incoming game data arrives through
 * the setData* methods, which update labels, restart the countdown clock, shake the dice node and
 * render result cards from hatXxValues. openNotifyBox shows the panel over a dimming layer, and
 * closeNotifyBox scales it away before the close callback runs.
 */
package big.game.group;


import app.game.group.AppDelegate;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen2;
import app.game.group.NumberedTile;
import app.game.group.PlayerRow2;
import app.game.group.RankRow;
import app.game.group.ShareRunnable;
import app.game.group.WaitingBox;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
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
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import codec.StringEncryptor;
import app.ui.AtlasFrames;
import app.ui.EmoticonLabel;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ScrollListView;
import app.ui.ShrinkButton;
import utils.DebugLog;
import utils.MenuItemFactory;
import utils.NodeUtils;
import utils.SpriteUtils;
import app.game.view.Card;
import app.game.view.MiniClockView;
import app.game.view.SoundManager;
import app.game.view.TimerListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends CCLayer so it can claim touches and run scale actions on itself. Implements
 * TimerListener so the MiniClockView built in showCountDownTime can report ticks through
 * onReadyTXTimerTick.
 */
public class MiniGameScreen extends CCLayer implements TimerListener

{
	/**
	 * Newest-first result tiles shown in the footer strip. setDataResult inserts at index 0 and
	 * trims the list to 21 entries, and setDataTable replaces it with the list it receives. The
	 * field is static, so each constructor call starts it empty again.
	 */
	public static Vector resultHistory;
	/**
	 * Newest-first tiles for the popup list. setDataResult grows it only while that popup is
	 * visible and caps it at 60. setDataSoicau swaps in the caller's Vector, and later insertions
	 * then modify that Vector.
	 */
	public static Vector soiCauHistory;

	/**
	 * Set by getInstance on first use and dropped by clearInstance. The constructor does not
	 * assign it.
	 */
	private static MiniGameScreen instance;

	/**
	 * Key given to the MiniClockView. onReadyTXTimerTick compares tags with ==, so it reacts only
	 * to ticks that carry this same String object.
	 */
	public static final String countDownKey = StringEncryptor.getInstance().decode("LiUyNycgLTYxOCAjIHw=");

	/**
	 * Seconds the clock counts down from. setDataState and setDataTable overwrite it before
	 * restarting the clock, and onReadyTXTimerTick subtracts the elapsed time from it.
	 */
	public int countDownLimit = 55;
	/**
	 * Child tag for the countdown clock. showCountDownTime looks it up so it reuses an existing
	 * clock instead of adding a second one.
	 */
	public static int countDownTag = 5;

	CCNode numberOtherPanel;
	GroupScreen2 owner;
	protected MiniClockView countDownView;
	CCSprite soiCauArrow;
	CCNode soiCauPopup;
	CCNode bxhPopup;

	CCSprite bxhBackground;
	CCSprite hisBackground;
	ScrollList bxhList;
	ShrinkButton bxhTypeButton;
	ShrinkButton hisTypeButton;
	ScrollList hisList;
	CCLabel hisPageLabel;
	CCNode infoPopup;
	CCNode hisPopup;
	ccColor3B textColor;
	/**
	 * Leaderboard filter sent with request 198. typeBxhClick flips it between 1 and 2.
	 */
	int bxhType = 2;
	/**
	 * History filter sent with request 197 together with hisPage. typeHisClick flips it between 1
	 * and 2 and sends paging back to page 1.
	 */
	int hisType = 2;
	/**
	 * One-based page of the history popup. The arrow handlers keep it within 1..hisTotalPages
	 * before they request that page.
	 */
	int hisPage = 1;
	/**
	 * Page count last reported through setDataHis. btRightClicked uses it as the upper bound.
	 */
	int hisTotalPages = 1;
	/**
	 * Amount of the pending bet. Chip taps replace it, the keypad parses it from inputText, and
	 * the accept and cancel handlers reset it to 0.
	 */
	int selectedBet = 0;
	/**
	 * Digits typed on the keypad. onNumberClick appends to it or removes its last character, and
	 * the panel switches reset it.
	 */
	String inputText = "";
	int inputLength = 0;
	/**
	 * Pot totals from the last table or bet update, together with xiuTotal. setDataResult records
	 * a history tile only when one of them is above zero, and status 8 in setDataState sets both
	 * to zero.
	 */
	long taiTotal = 0L;
	long xiuTotal = 0L;
	private ScrollListView soiCauList;

	public CCLabelAtlas balanceLabel;
	CCNode helpArea;

	/**
	 * onBoxClosed invokes this method reflectively on callbackTarget, passing this screen as the
	 * only argument. Both fields must be non-null for the call to happen.
	 */
	private Method boxClosedCallback;
	protected Object callbackTarget;

	private CCSprite xiuBlink;
	private CCRepeatForever xiuBlinkAction;

	private CCSprite taiBlink;
	private CCRepeatForever taiBlinkAction;
	private ScrollListView historyList;

	/**
	 * Static, so every instance shares it. setData stores the latest balance here before
	 * formatting it into balanceLabel.
	 */
	static int balance;

	/**
	 * Card nodes currently on the dice node, kept in the same order as hatXxValues. The
	 * synchronized methods of this object guard both lists.
	 */
	private Vector hatXxList = new Vector();

	/**
	 * Dice values for the current result. renderHatXxList builds one card per entry, and openHatXx
	 * reads entry i for card i, so this list must be at least as long as hatXxList when the cards
	 * are opened.
	 */
	private Vector hatXxValues = new Vector();
	int phase = 1;
	/**
	 * True while the close animation runs, and ccTouchesBegan skips its squeeze feedback while it
	 * is set. openNotifyBox and onCloseFinished clear it.
	 */
	boolean closing;

	/**
	 * Builds every node once. Most sprites get scaleX uiScaleY/uiScaleX and keep scaleY at 1, so
	 * the art keeps its proportions when the two UI scales differ. Positions are design units
	 * multiplied by screenScale. Later nodes take their positions from earlier ones (arrows from
	 * player buttons, sum labels from arrows, bet buttons from the xiu sum label), so reordering
	 * these blocks changes the layout.
	 */
	public MiniGameScreen()
	{
		// Each new screen starts with both static histories empty and the bet side set to 1.
		resultHistory = new Vector();
		soiCauHistory = new Vector();
		GameController.miniGameBetSide = 1;
		phase = 1;
		setTag(3189800);
		this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		closing = false;
		String miniGameBgName = StringEncryptor.getInstance().decode("CwYyBwVPGQEJ");
		// Read before any positioning, because the backdrop, the popups and the footer are placed
		// relative to the screen centre.
		screenWidth = GameController.getWidth();
		screenHeight = GameController.getHeight();

		CCSprite miniBg = CCSprite.sprite(miniGameBgName);
		miniBg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		miniBg.setPosition(CGPoint.ccp((screenWidth / 2),
				(screenHeight / 2)));

		String alphaName = StringEncryptor.getInstance().decode("EwAPCQc+Dg4DCTYaBEccCBtGEg8O");
		this.bgSprite = CCSprite.sprite(alphaName);
		// Example: with uiScaleX 1.5 and uiScaleY 1.2 the ratio is 0.8, so the background is
		// narrowed horizontally to match the vertical scale.
		this.bgSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.bgSprite.setScaleY(1);
		bgSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		CCNode alphaNode = CCNode.node();
		alphaNode.setContentSize(bgSprite.getContentSize());
		alphaNode.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// The board container sits 30 scaled units below the screen centre. Every board child
		// added below is positioned in this node's local space.
		alphaNode.setPosition(CGPoint.ccp((screenWidth / 2),
				(screenHeight / 2) - 30 * GameController.screenScale));
		bgSprite.setPosition(CGPoint.ccp(bgSprite.getContentSize().width / 2
				* GameController.screenScale, (screenHeight / 2)));

		alphaNode.addChild(bgSprite);

		ShrinkButton helpButton = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWMwcBDVtKEQAP"), 1);
		helpButton.setIsTouchEnabled(true);
		helpButton.setTouchPriority(-1);
		helpButton.setTouchMargin(5, 5);
		helpButton.setAnchorPoint(CGPoint.ccp((0), (0)));
		// Placed from the background's top-right corner: left of the right edge by its own width
		// plus 90 design units, and 50 units above the top.
		helpButton.setPosition(CGPoint.ccp((bgSprite.getContentSize().width
				* GameController.screenScale - (helpButton.getContentSize().width + 90)
				* GameController.screenScale), (bgSprite.getContentSize().height + 50)
				* GameController.screenScale));
		helpButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		helpButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		alphaNode.addChild(helpButton);

		ShrinkButton soicauButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyFwMPAjAaFEceC0k="),
				2);
		soicauButton.setTouchMargin(5, 5);
		soicauButton.setAnchorPoint(CGPoint.ccp((0), (0)));
		soicauButton.setPosition(CGPoint.ccp(
				(bgSprite.getContentSize().width / 2) * GameController.screenScale
						- soicauButton.getContentSize().width * GameController.screenScale,
				(90) * GameController.screenScale));
		soicauButton.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		soicauButton.setClickTarget(this, StringEncryptor.getInstance().decode("FQADDiENAAwF"));
		alphaNode.addChild(soicauButton);

		ShrinkButton historyButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyDAwHBjAaFEceC0k="),
				2);
		historyButton.setTouchMargin(5, 5);
		historyButton.setAnchorPoint(CGPoint.ccp((0), (0)));
		historyButton.setPosition(CGPoint.ccp(
				(soicauButton.getPosition().x + soicauButton
						.getContentSize().width * GameController.screenScale),
				 (soicauButton.getPosition().y)));
		historyButton.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		historyButton.setClickTarget(this, StringEncryptor.getInstance().decode("Dg8LCiENAAwF"));
		alphaNode.addChild(historyButton);

		ShrinkButton sessionArea = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyDQsSNhsWQhkAAg=="),
				1);
		sessionArea.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		sessionArea.setTouchSwallow(true);

		sessionArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		sessionArea.setPosition(CGPoint.ccp(((bgSprite.getContentSize().width
				* 3 / 4)
				- (sessionArea.getContentSize().width * 1 / 2))
				* GameController.screenScale, (bgSprite.getContentSize().height + 65)
				* GameController.screenScale));

		sessionArea.setIsKeyEnabled(false);
		sessionArea.setClickTarget(this, StringEncryptor.getInstance().decode("DwgeJg4ICgQ="));
		alphaNode.addChild(sessionArea);

		sessionLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		sessionLabel.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		sessionLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0f)));
		sessionLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		sessionLabel.setPosition(CGPoint.ccp(((bgSprite.getContentSize().width / 4) - 10)
				* GameController.screenScale, (bgSprite.getContentSize().height + 65)
				* GameController.screenScale));
		alphaNode.addChild(sessionLabel);

		statusLabel = new ShrinkButton(
				StringEncryptor.getInstance().decode("CwMyFhYAHRodMx0PDFYNFEAYDAY="),
				1);
		statusLabel.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		statusLabel.setTouchSwallow(true);
		statusLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		statusLabel
				.setPosition(CGPoint
						.ccp(
								((bgSprite.getContentSize().width / 2) - (statusLabel
										.getContentSize().width / 2))
										* GameController.screenScale,
								(bgSprite.getContentSize().height / 2 + 90)
										* GameController.screenScale));
		statusLabel.setIsKeyEnabled(false);
		// Added at z 2 so the status text draws above the dice node, which is added at z 1.
		alphaNode.addChild(statusLabel, 2);

		changeTypeButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyBg0IBzAaFEceC0k="),
				2);
		changeTypeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		changeTypeButton.setTouchSwallow(false);
		changeTypeButton.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		changeTypeButton.setPosition(CGPoint.ccp(
				((bgSprite.getContentSize().width / 2 - 80)) * GameController.screenScale,
				(bgSprite.getContentSize().height - 70) * GameController.screenScale));
		changeTypeButton.setClickTarget(this, StringEncryptor.getInstance().decode("BAkMCwUEPRYeCSQBC0sdIgIBAQo="));
		// Starts hidden, but changeTypeMoneyClick and setDataTable still switch its sprite frame.
		changeTypeButton.setVisible(false);
		alphaNode.addChild(changeTypeButton, 2);

		resultLabel = new ShrinkButton(
				StringEncryptor.getInstance().decode("DgICCz0SHAIWFEceC0k="),
				1);
		resultLabel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		resultLabel.setTouchSwallow(false);
		resultLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		resultLabel.setPosition(CGPoint.ccp(
				((bgSprite.getContentSize().width / 2 + 35)) * GameController.screenScale,
				(bgSprite.getContentSize().height - 50) * GameController.screenScale));
		resultLabel.setVisible(false);

		alphaNode.addChild(resultLabel, 2);

		messageLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 15);
		messageLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		messageLabel.setPosition(CGPoint.ccp(((bgSprite.getContentSize().width / 2 - messageLabel.getContentSize().width / 2)) * GameController.screenScale,
				(bgSprite.getContentSize().height - 80) * GameController.screenScale));
		messageLabel.setColor(ccColor3B.ccc3(255, 240, 140));
		messageLabel.setString(StringEncryptor.getInstance().decode("TEFYVVJRWQ=="));
		messageLabel.setVisible(false);
		alphaNode.addChild(messageLabel, 3);

		CCSprite tudice = CCSprite.sprite(StringEncryptor.getInstance().decode("AwgMOhYAABcHGUceC0k="));
		tudice.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		tudice.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		diceNode = CCNode.node();
		diceNode.setContentSize(tudice.getContentSize());
		diceNode.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		diceNode.setPosition(CGPoint.ccp((bgSprite.getContentSize().width / 2)
				* GameController.screenScale, (bgSprite.getContentSize().height
				- tudice.getContentSize().height / 2 + 27)
				* GameController.screenScale));
		tudice.setPosition(CGPoint.ccp((diceNode.getContentSize().width / 2)
				* GameController.screenScale, (diceNode.getContentSize().height / 2 + 1)
				* GameController.screenScale));

		diceNode.addChild(tudice);

		diceSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAZOhcRNhsPBREHEAAUDwk="));
		diceSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		diceSprite.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		diceSprite.setPosition(CGPoint.ccp((diceNode.getContentSize().width / 2)
				* GameController.screenScale, diceNode.getContentSize().height / 2
				* GameController.screenScale));
		diceNode.addChild(diceSprite, 3);

		alphaNode.addChild(diceNode, 1);

		taiPlayerButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("DgICCz0UGgocMwYaDUsWTx4GBQ=="),
				1);
		taiPlayerButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		taiPlayerButton.setScaleY(1.0f);
		taiPlayerButton.setTouchSwallow(true);
		taiPlayerButton.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		taiPlayerButton.setPosition(CGPoint.ccp(((bgSprite.getContentSize().width / 4)
				- 25) * GameController.screenScale, (bgSprite
				.getContentSize().height + 20) * GameController.screenScale));
		taiPlayerButton.setIsKeyEnabled(false);

		// Both player-count buttons start with the same placeholder title. setDataBet and
		// setDataTable later write the counts in parentheses.
		taiPlayerButton.setTitlePlayerTaiXiu(
				StringEncryptor.getInstance().decode("T1BfVks="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10, ccColor3B.ccc3((255), (240), (140)));
		alphaNode.addChild(taiPlayerButton, 1);

		xiuPlayerButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("DgICCz0UGgocMwYaDUsWTx4GBQ=="),
				1);
		xiuPlayerButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		xiuPlayerButton.setScaleY(1.0f);
		xiuPlayerButton.setTouchSwallow(true);
		xiuPlayerButton.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		xiuPlayerButton.setTitlePlayerTaiXiu(
				StringEncryptor.getInstance().decode("T1BfVks="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10,
				ccColor3B.ccc3((255), (240), (140)));
		xiuPlayerButton.setPosition(CGPoint.ccp((((bgSprite.getContentSize().width * 3) / 4)
				- (xiuPlayerButton.getContentSize().width * 2) + 25) * GameController.screenScale, (bgSprite.getContentSize().height + 20)
				* GameController.screenScale));
		xiuPlayerButton.setIsKeyEnabled(false);
		alphaNode.addChild(xiuPlayerButton, 1);

		taiArrow = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VDBcaMx0PDAAUDwk="));

		// Crops the arrow texture to its left half. updateTaiBlink later moves the animated blink
		// onto this arrow's position.
		taiArrow.setTextureRect(CGRect.make((0), (0), taiArrow
				.getContentSize().width / 2, taiArrow.getContentSize().height));

		taiArrow.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		taiArrow.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		taiArrow.setPosition(CGPoint.ccp((((bgSprite.getContentSize().width / 4) + (taiArrow
				.getContentSize().width / 2)) - 25)
				* GameController.screenScale, taiPlayerButton.getPosition().y - (taiArrow
						.getContentSize().height / 2 + 10)
						* GameController.screenScale));
		alphaNode.addChild(taiArrow);

		xiuArrow = CCSprite.sprite(
				StringEncryptor.getInstance().decode("DgICCz0VDBcaMxEHEAAUDwk="));
		xiuArrow.setTextureRect(CGRect.make((0), (0), (xiuArrow
				.getContentSize().width / 2), (xiuArrow.getContentSize().height)));
		xiuArrow.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		xiuArrow.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		xiuArrow.setPosition(CGPoint
				.ccp((((bgSprite.getContentSize().width * 3) / 4)
						- (taiArrow.getContentSize().width / 2) + 25)
						* GameController.screenScale, xiuPlayerButton.getPosition().y - (xiuArrow.getContentSize().height / 2 + 10)
						* GameController.screenScale));
		alphaNode.addChild(xiuArrow);

		taiSumLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		taiSumLabel.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		taiSumLabel.setScaleY(1);
		taiSumLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		taiSumLabel.setPosition(CGPoint
				.ccp((taiArrow.getPosition().x - taiSumLabel.getContentSize().width
						/ 2 * GameController.screenScale), (taiArrow.getPosition().y - (taiSumLabel.getContentSize().height + 18)
								* GameController.screenScale)));
		taiSumLabel.setString("");
		taiSumLabel.setColor(ccColor3B.ccc3((255), (240), (140)));
		alphaNode.addChild(taiSumLabel, 1);

		xiuSumLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		xiuSumLabel.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		xiuSumLabel.setScaleY(1);
		xiuSumLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		xiuSumLabel.setColor(ccColor3B.ccc3((255), (240), (140)));
		xiuSumLabel.setPosition(CGPoint
				.ccp((xiuArrow.getPosition().x - xiuSumLabel.getContentSize().width
						/ 2 * GameController.screenScale), (xiuArrow.getPosition().y - (xiuSumLabel.getContentSize().height + 18)
								* GameController.screenScale)));
		xiuSumLabel.setString("");
		alphaNode.addChild(xiuSumLabel, 1);

		taiBetButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BQYyEQQ+HQ4HFAAbS14KBg=="),
				1);
		taiBetButton.setScaleX((GameController.uiScaleY / GameController.uiScaleX));
		taiBetButton.setScaleY(1.0f);
		taiBetButton.setTouchSwallow(true);
		taiBetButton.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		// Both bet buttons take their y from xiuSumLabel, so they sit on one row while each x
		// follows its own side's arrow.
		taiBetButton.setPosition(CGPoint.ccp((taiArrow.getPosition().x - taiBetButton
				.getContentSize().width / 2 * GameController.screenScale), (xiuSumLabel.getPosition().y - (taiBetButton
						.getContentSize().height + 20)
						* GameController.screenScale)));
		taiBetButton.setIsKeyEnabled(false);

		taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJR"),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10,
				ccColor3B.ccc3((255), (240), (140)));
		// User data 2 is the side value that onClickDoor copies into
		// GameController.miniGameBetSide when this button is tapped.
		taiBetButton.setUserData(2);
		taiBetButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAisBAxs="));
		alphaNode.addChild(taiBetButton, 1);

		xiuBetButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BQYyEQQ+HQ4HFAAbS14KBg=="),
				1);
		xiuBetButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		xiuBetButton.setScaleY(1.0f);
		xiuBetButton.setTouchSwallow(true);
		xiuBetButton.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		xiuBetButton.setPosition(CGPoint.ccp((xiuArrow.getPosition().x - xiuBetButton
				.getContentSize().width / 2 * GameController.screenScale), (xiuSumLabel.getPosition().y - (xiuBetButton
						.getContentSize().height + 20)
						* GameController.screenScale)));
		xiuBetButton.setIsKeyEnabled(false);

		xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJR"),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10,
				ccColor3B.ccc3((255), (240), (140)));
		// User data 1 marks this side. onClickBet and onNumberClick write amounts onto this button
		// while miniGameBetSide is 1.
		xiuBetButton.setUserData(1);
		xiuBetButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAisBAxs="));
		alphaNode.addChild(xiuBetButton, 1);

		taiAmountLabel = CCLabel.makeLabel("",StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		taiAmountLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		taiAmountLabel.setPosition(CGPoint
				.ccp((taiArrow.getPosition().x - taiAmountLabel
						.getContentSize().width / 2 * GameController.screenScale), (taiBetButton.getPosition().y - (taiAmountLabel
								.getContentSize().height * GameController.screenScale))));
		taiAmountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		taiAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMCQkFJT05c"));

		alphaNode.addChild(taiAmountLabel);

		xiuAmountLabel = CCLabel.makeLabel("",StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		xiuAmountLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		xiuAmountLabel.setPosition(CGPoint
				.ccp((xiuArrow.getPosition().x - xiuAmountLabel
						.getContentSize().width / 2 * GameController.screenScale), (xiuBetButton.getPosition().y - (xiuAmountLabel
								.getContentSize().height)
								* GameController.screenScale)));
		xiuAmountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		xiuAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMCQkFJT05c"));
		alphaNode.addChild(xiuAmountLabel);
		this.addChild(alphaNode);

		CCSprite chatNode = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFg0ICg4bMwQHC0c7FRZGEg8O"));
		chatNode.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chatNode.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		ShrinkButton sendChatButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyFg0ICg4bMx0WS14KBg=="),
				1);
		sendChatButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sendChatButton.setTouchSwallow(true);
		sendChatButton.setAnchorPoint(CGPoint.ccp(0f, 0));
		sendChatButton.setIsKeyEnabled(false);
		sendChatButton.setUserData(1);
		sendChatButton.setClickTarget(this, StringEncryptor.getInstance().decode("FA4EJgMUKgMHDwI="));

		// The footer is as wide as the chat strip plus the send button. The history strip, the
		// blinking sprite and the notify bar are laid out against it.
		footerNode = CCNode.node();
		footerNode.setContentSize(CGSize.make((chatNode.getContentSize().width + sendChatButton.getContentSize().width),
				(chatNode.getContentSize().height)));
		footerNode.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		footerNode
				.setPosition(CGPoint.ccp((screenWidth / 2), bgSprite
						.getPosition().y
						- (chatNode.getContentSize().height - 2)
						* GameController.screenScale));

		chatNode.setPosition((CGPoint.ccp((chatNode.getContentSize().width / 2)
				* GameController.screenScale , 0)));

		footerNode.addChild(chatNode);

		sendChatButton.setPosition(CGPoint.ccp(chatNode.getPosition().x + ((chatNode.getContentSize().width / 2
						- sendChatButton.getContentSize().width + 10) * GameController.screenScale), -(sendChatButton
						.getContentSize().height / 2 * GameController.screenScale)));
		footerNode.addChild(sendChatButton);

		footerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyBgMUNg4BMwAaAENKEQAP"));
		footerSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		footerSprite.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		footerSprite
				.setPosition(CGPoint
						.ccp((chatNode.getPosition().x - (chatNode
								.getContentSize().width / 2 - sendChatButton
								.getContentSize().width)
								* GameController.screenScale), 0));
		footerNode.addChild(footerSprite, 1);

		// endless blinking loop
		CCRepeatForever loop = CCRepeatForever.action(CCSequence.actions(CCFadeIn
				.action(0.50f), CCDelayTime.action(0.5f),
				CCFadeOut.action(0.50f), CCDelayTime.action(0.5f)));
		// One blink cycle lasts 2 seconds: 0.5 s fade in, 0.5 s hold, 0.5 s fade out and 0.5 s
		// hold.
		footerSprite.runAction(loop);
		this.addChild(footerNode);

		// Hidden chip picker with the same size as the background, placed below the footer by the
		// chat strip height plus 65 units. setupNumberOther copies its position for the keypad, so
		// it must exist before that call.
		chipPanel = CCNode.node();
		chipPanel.setContentSize(bgSprite.getContentSize());
		chipPanel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chipPanel.setPosition(CGPoint.ccp((screenWidth / 2),
				(footerNode.getPosition().y - (chatNode
						.getContentSize().height + 65)
						* GameController.screenScale)));

		ShrinkButton middleArea = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRVfOhYAABcHGUceC0k="),
				1);
		middleArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		middleArea.setTouchSwallow(true);
		middleArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		// The middle action button is centred. The cancel and keypad buttons sit one button width
		// to its left and right.
		middleArea.setPosition(CGPoint.ccp((((chipPanel.getContentSize().width / 2) - (middleArea.getContentSize().width / 2)) * GameController.screenScale), 0));
		middleArea.setTitle(StringEncryptor.getInstance().decode("xbfhurIDAkLCnA=="));
		middleArea.setClickTarget(this, StringEncryptor.getInstance().decode("BgIOABIVKgMHDwI="));
		chipPanel.addChild(middleArea, 1);

		ShrinkButton cancelArea = new ShrinkButton(StringEncryptor.getInstance().decode("BRVcOhYAABcHGUceC0k="),
				1);
		cancelArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		cancelArea.setTouchSwallow(true);
		cancelArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		cancelArea.setPosition(CGPoint.ccp(
				middleArea.getPosition().x - middleArea.getContentSize().width * GameController.screenScale, 0));
		cancelArea.setClickTarget(this, StringEncryptor.getInstance().decode("CRQABwcTJhsGCRstCUcHCg=="));
		cancelArea.setTitle(StringEncryptor.getInstance().decode("NOG6sE0OCsKACg=="));
		chipPanel.addChild(cancelArea, 1);

		ShrinkButton numberArea = new ShrinkButton(StringEncryptor.getInstance().decode("BRVeOhYAABcHGUceC0k="),
				1);
		numberArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		numberArea.setTouchSwallow(true);
		numberArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		numberArea.setPosition(CGPoint.ccp(
				middleArea.getPosition().x + middleArea.getContentSize().width * GameController.screenScale, 0));
		numberArea.setClickTarget(this, StringEncryptor.getInstance().decode("BAAOAA4iBQYNBw=="));
		numberArea.setTitle(StringEncryptor.getInstance().decode("LxThupo="));
		chipPanel.addChild(numberArea, 1);

		chip10k = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip10k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip10k.setTouchSwallow(true);
		chip10k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		// Chips form two rows of four. This row sits 15 units above the action buttons, and the
		// next row sits 10 units above this one. Neighbouring chips step by their width minus 16,
		// so they overlap by 16 design units.
		chip10k.setPosition(CGPoint.ccp(
				((chipPanel.getContentSize().width / 2 - chip10k.getContentSize().width + 8) * GameController.screenScale),
				(middleArea.getPosition().y + (middleArea.getContentSize().height + 15) * GameController.screenScale)));
		chip10k.setTitle(StringEncryptor.getInstance().decode("VlFDVVJR"), ccColor3B.ccc3(0, 0, 0));
		// onClickBet reads this user data back with Integer.parseInt as the amount. setDataTable
		// overwrites both the title and the user data with the chip values it receives.
		chip10k.setUserData(10000);
		chip10k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip10k, 1);

		chip20k = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip20k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip20k.setTouchSwallow(true);
		chip20k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip20k.setPosition(CGPoint.ccp(
				(((chipPanel.getContentSize().width / 2) - 8) * GameController.screenScale), (middleArea
						.getPosition().y + (middleArea.getContentSize().height + 15) * GameController.screenScale)));
		chip20k.setTitle(StringEncryptor.getInstance().decode("VVFDVVJR"),
				ccColor3B.ccc3(0, 0, 0));
		chip20k.setUserData(20000);
		chip20k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip20k, 1);

		chip5k = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip5k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip5k.setTouchSwallow(true);
		chip5k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip5k.setPosition(CGPoint.ccp(((chip10k.getPosition().x - ((chip5k
				.getContentSize().width - 16) * GameController.screenScale))),
				(middleArea.getPosition().y + (middleArea.getContentSize().height + 15) * GameController.screenScale)));
		chip5k.setTitle(StringEncryptor.getInstance().decode("Uk9dVVI="),
				ccColor3B.ccc3(0, 0, 0));
		chip5k.setUserData(5000);
		chip5k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip5k, 1);

		chip50k = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip50k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip50k.setTouchSwallow(true);
		chip50k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip50k.setPosition(CGPoint.ccp(((chip20k.getPosition().x + ((chip20k
				.getContentSize().width - 16) * GameController.screenScale))),
				(middleArea.getPosition().y + (middleArea.getContentSize().height + 15) * GameController.screenScale)));
		chip50k.setTitle(StringEncryptor.getInstance().decode("UlFDVVJR"),
				ccColor3B.ccc3(0, 0, 0));
		chip50k.setUserData(50000);
		chip50k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip50k, 1);

		chip500 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip500.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip500.setTouchSwallow(true);
		chip500.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip500.setPosition(CGPoint.ccp(
				((chipPanel.getContentSize().width / 2 - chip500.getContentSize().width + 8) * GameController.screenScale),
				(chip10k.getPosition().y + (chip10k.getContentSize().height + 10) * GameController.screenScale)));
		chip500.setTitle(StringEncryptor.getInstance().decode("UlFd"),
				ccColor3B.ccc3(0, 0, 0));
		chip500.setUserData(500);
		chip500.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip500, 1);

		chip1k = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip1k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip1k.setTouchSwallow(true);
		chip1k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip1k.setPosition(CGPoint.ccp(
				(((chipPanel.getContentSize().width / 2) - 8) * GameController.screenScale),
				(chip10k.getPosition().y + (chip10k.getContentSize().height + 10)
						* GameController.screenScale)));
		chip1k.setTitle(StringEncryptor.getInstance().decode("Vk9dVVI="),
				ccColor3B.ccc3(0, 0, 0));
		chip1k.setUserData(1000);
		chip1k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip1k, 1);

		chip100 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip100.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip100.setTouchSwallow(true);
		chip100.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip100.setPosition(CGPoint.ccp(((chip500.getPosition().x - ((chip100
				.getContentSize().width - 16) * GameController.screenScale))),
				(chip10k.getPosition().y + (chip10k.getContentSize().height + 10) * GameController.screenScale)));
		chip100.setTitle(StringEncryptor.getInstance().decode("VlFd"),
				ccColor3B.ccc3(0, 0, 0));
		chip100.setUserData(100);
		chip100.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip100, 1);

		chip2k = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLS14KBg=="),
				1);
		chip2k.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		chip2k.setTouchSwallow(true);
		chip2k.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		chip2k.setPosition(CGPoint.ccp(((chip1k.getPosition().x + ((chip1k
				.getContentSize().width - 16) * GameController.screenScale))),
				(chip10k.getPosition().y + (chip10k.getContentSize().height + 10) * GameController.screenScale)));
		chip2k.setTitle(StringEncryptor.getInstance().decode("VU9dVVI="), ccColor3B.ccc3(0, 0, 0));
		chip2k.setUserData(2000);
		chip2k.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		chipPanel.addChild(chip2k, 1);

		// Stays hidden until onClickDoor or chonClick shows it.
		chipPanel.setVisible(false);

		this.addChild(chipPanel);

		// The content size is the backdrop size. ccTouchesBegan uses it as the hit box, and
		// openNotifyBox uses it to centre the panel.
		setContentSize(miniBg.getContentSize());

		touchEnabled = true;
		// Creates or reuses the clock before any data arrives, so setDataState and setDataTable
		// find countDownView non-null.
		showCountDownTime();

		// renderEffect adds its sprites to effectNode, so this node must exist before the two
		// calls below. z 3 keeps the blinks above the dice.
		effectNode = CCLayer.node();
		alphaNode.addChild(effectNode, 3);
		Object[] labs = renderEffect(StringEncryptor.getInstance().decode("DgICCz0VDBcaMxEHEAAUDwk="), 2, 34, 26, 1f, 0.3f);
		xiuBlink = (CCSprite) labs[0];
		xiuBlink.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		xiuBlinkAction = (CCRepeatForever) labs[1];
		Object[] labs1 = renderEffect(StringEncryptor.getInstance().decode("DgICCz0VDBcaMx0PDAAUDwk="), 2, 30, 24, 1f, 0.3f);
		taiBlink = (CCSprite) labs1[0];
		taiBlink.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		taiBlinkAction = (CCRepeatForever) labs1[1];

		// Footer result strip. setDataTable and setDataResult refill it from resultHistory.
		historyList = new ScrollListView(20, this.footerNode, 20, 0, 0, 0);
		historyList.setAnchorPoint(CGPoint.ccp(0, 0));
		historyList.setPosition(CGPoint.ccp(2, -10));
		this.footerNode.addChild(historyList);

		CCSprite notifyBg = CCSprite.sprite(
				StringEncryptor.getInstance().decode("BQYyCw0VAAkXMx0WS14KBg==")
				);
		notifyBg.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		notifyBg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		notifyLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),12);

		notifyLabel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		notifyLabel.setScaleY(1);
		notifyLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		notifyLabel.setColor(ccColor3B.ccc3(255, 255, 255));

		notifyNode = CCNode.node();
		notifyNode.setContentSize(notifyBg.getContentSize());
		notifyNode.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		notifyBg.setPosition(CGPoint.ccp((notifyBg.getContentSize().width / 2)
				* GameController.screenScale, (0)));
		notifyNode.addChild(notifyBg);

		notifyLabel.setPosition((CGPoint.ccp((notifyBg
				.getContentSize().width / 2)
				* GameController.screenScale, (0))));
		notifyNode.addChild(notifyLabel, 1);
		// The notify bar sits one background height above the footer and stays hidden until
		// setTextNotify shows it.
		notifyNode.setPosition(CGPoint.ccp((screenWidth / 2), (footerNode.getPosition().y + notifyBg
				.getContentSize().height * GameController.screenScale)));

		this.addChild(notifyNode);
		notifyNode.setVisible(false);

		// Order matters: setupNumberOther copies chipPanel's position, and setupPopupInfo
		// positions a button from bxhBackground, which setupPopupBxh creates.
		setupNumberOther();
		setupPopupSoicau();
		setupPopupBxh();
		setupPopupInfo();
		setupPopupHis();
	}

	/**
	 * Only drops the static reference. The existing node is not removed or cleaned up, and the
	 * next getInstance call builds a new screen.
	 */
	public static void clearInstance()
	{
		instance = null;
	}

	/**
	 * Builds the screen on first use and returns the same object until clearInstance is called.
	 */
	public static MiniGameScreen getInstance()
	{
		if(instance == null)
		{
			instance = new MiniGameScreen();
		}
		return instance;
	}

	/**
	 * Takes frames 1..numFrame of size singleFW by singleFH from the atlas and registers each one
	 * in the shared frame cache under key plus its index. Returns a hidden sprite showing the
	 * first frame and an endless animation lasting dur seconds per pass. Example: key K with
	 * numFrame 2 registers K1 and K2. Calling it again with the same key replaces those cache
	 * entries.
	 */
	private Object[] renderEffect(String key, int numFrame,
			float singleFW, float singleFH, float scaleRate, float dur) {
		ArrayList animFrames = new ArrayList();
		AtlasFrames af = new AtlasFrames(key, singleFW, singleFH);
		for (int i = 1; i <= numFrame; i++) {
			CCSprite sp = MenuItemFactory.createSpriteFromAtlas(af, 1, i);
			sp.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
			CCSpriteFrameCache.sharedSpriteFrameCache()
			.addSpriteFrame(
					CCSpriteFrame.frame(sp.getTexture(),
							sp.getTextureRect(),
							CGPoint.zero()),
							key + i);
			animFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache()
					.getSpriteFrame(key + i));
		}
		CCSprite titleEva = CCSprite
				.sprite((CCSpriteFrame) animFrames.get(0));
		titleEva.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		titleEva.setScale(scaleRate);
		titleEva.setVisible(false);
		this.effectNode.addChild(titleEva);
		// The action is only built here. updateTaiBlink and updateXiuBlink start it on the
		// returned sprite.
		CCRepeatForever outAction_ = CCRepeatForever.action(CCAnimate.action(dur,
				CCAnimation.animation(key, animFrames), true));
		return new Object[] { titleEva, outAction_ };
	}

	/**
	 * Stops whatever the node was running before starting the new action, so repeated result
	 * updates do not stack blink animations.
	 */
	private void runAction(CCNode sprite, CCAction action) {
		sprite.setVisible(true);
		sprite.stopAllActions();
		sprite.runAction(action);
	}

	/**
	 * Counterpart of runAction: stops every action on the node and hides it.
	 */
	private void stopAction(CCNode sprite, CCAction action) {
		sprite.stopAllActions();
		sprite.setVisible(false);
	}

	/**
	 * Moves the blink onto the tai arrow before starting it. renderEffect left the blink sprite at
	 * the default position inside effectNode.
	 */
	private void updateTaiBlink() {
		if (this.taiBlink != null) {
			this.taiBlink.setPosition(this.taiArrow.getPosition());
			runAction(this.taiBlink, this.taiBlinkAction);
		}
	}

	private void updateXiuBlink() {
		if (this.xiuBlink != null) {
			this.xiuBlink.setPosition(this.xiuArrow.getPosition());
			runAction(this.xiuBlink, this.xiuBlinkAction);
		}
	}

	/**
	 * Submits the pending bet with request 196, carrying the page index, the bet side and the
	 * amount. The request is sent even when selectedBet is 0. Only a positive amount resets both
	 * bet button titles, hides the chip panel and clears selectedBet.
	 */
	public void acceptClick(Object sender)
	{
		inputText = "";
		GameController.c_request(null,196, true,new Object[]{GameController.pageIndex, GameController.miniGameBetSide, selectedBet});
		if(GameController.pageIndex == 1)
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		else
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		if(selectedBet > 0)
		{
			taiBetButton.setTitle(
					StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
			xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
			chipPanel.setVisible(false);
			selectedBet = 0;
		}
	}

	/**
	 * Same submission as acceptClick, except that a positive amount also hides the keypad panel.
	 */
	public void acceptNumberClick(Object sender)
	{
		inputText = "";
		GameController.c_request(null,196, true,new Object[]{GameController.pageIndex, GameController.miniGameBetSide, selectedBet});
		if(GameController.pageIndex == 1)
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		else
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		if(selectedBet > 0)
		{
			taiBetButton.setTitle(
					StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
			xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
			chipPanel.setVisible(false);
			numberOtherPanel.setVisible(false);
			selectedBet = 0;
		}
	}

	/**
	 * Recreates the list if it is null and then appends. setDataResult calls this once per die.
	 */
	public synchronized void addHatXxValue(Integer val)
	{
		if (this.hatXxValues == null)
		{
			this.hatXxValues = new Vector();
		}
		this.hatXxValues.add(val);
	}

	/**
	 * Steps the history page back and requests it. On page 1 nothing is sent.
	 */
	public void btLeftClicked(Object sender)
	{
		if(hisPage > 1)
		{
			hisPage--;
			DebugLog.Log(StringEncryptor.getInstance().decode("NCQvRQAVJQoIGCoCDE0PBAo=")+"" + hisPage);
			GameController.c_request(null,197, true,new Object[]{hisType, hisPage});
		}
	}

	/**
	 * Steps forward only while hisPage is below the last reported total. Example: at page 3 of 3
	 * the tap is ignored.
	 */
	public void btRightClicked(Object sender)
	{
		if(hisPage < hisTotalPages)
		{
			hisPage++;
			DebugLog.Log(StringEncryptor.getInstance().decode("NCQvRQAVOwYJBB0tCUcHCgsM")+"" + hisPage);
			GameController.c_request(null,197, true,new Object[]{hisType, hisPage});
		}
	}

	/**
	 * Drops the pending chip amount and restores both bet button titles without sending anything.
	 */
	public void cacelClick(Object sender)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("BAAOAA4iBQYNBw=="));
		selectedBet = 0;
		xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10,
				textColor);
		taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10,
				textColor);
		chipPanel.setVisible(false);
	}

	/**
	 * Keypad cancel. Works like cacelClick, but it leaves inputText as "0" and hides the keypad
	 * instead of the chip panel. Example: typing 5 afterwards gives "05", which parses to 5.
	 */
	public void cacelNumberClick(Object sender)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("BAAOAA4iBQYNBw=="));
		selectedBet = 0;
		inputText = "0";
		xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10,
				textColor);
		taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJBWQ=="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10,
				textColor);
		numberOtherPanel.setVisible(false);
	}

	/**
	 * Claims every touch by returning true. A touch outside the layer's content box plays a short
	 * squeeze, four 0.1 s scale steps, unless the panel is closing.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Converts from view coordinates to GL space and then into this layer's space, so the hit
		// test below compares against 0..width and 0..height.
		CGPoint pt = this
				.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event
						.getX(), event.getY())));
		if (!CGRect.containsPoint(
				CGRect.make(0, 0, this.getContentSize().width,
						this.getContentSize().height), pt)) {
			if (this.closing == false) {
				// touch outside the box: short squeeze feedback
				CCSequence squeeze = CCSequence.actions(
						CCScaleTo.action((0.1f), (0.96f)),
						CCScaleTo.action((0.1f), (1)),
						CCScaleTo.action((0.1f), (0.98f)),
						CCScaleTo.action((0.1f), (1)));
				this.stopAllActions();
				this.runAction(squeeze);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	/**
	 * Toggles GameController.pageIndex between 1 and 2, and any other value becomes 1. Switches
	 * the button's sprite frame to match, clears the keypad text and sends request 195 with the
	 * new index.
	 */
	public void changeTypeMoneyClick(Object sender)
	{
		inputText = "";
		if(GameController.pageIndex == 1)
		{
			GameController.pageIndex = 2;
			changeTypeButton.changeSprite(1, 2);
		}
		else
		{
			GameController.pageIndex = 1;
			changeTypeButton.changeSprite(0, 2);
		}
		GameController.c_request(null,195, true,new Object[]{GameController.pageIndex});
	}

	/**
	 * Opens the chip picker and closes the keypad, because the two panels occupy the same spot.
	 */
	public void chonClick(Object sender) {
		chipPanel.setVisible(true);
		numberOtherPanel.setVisible(false);
		inputText = "";
	}

	/**
	 * Removes every card node from its parent, passing cls on as the cleanup flag, then empties
	 * the list. hatXxValues is left unchanged.
	 */
	public synchronized void cleanupHatXxList(boolean cls) {
		for (int i = 0; i < this.hatXxList.size(); i++) {
			Card card = (Card) this.hatXxList.get(i);
			card.removeFromParentAndCleanup(cls);
		}
		this.hatXxList.clear();
	}

	public synchronized void clearHatXxValues()
	{
		this.hatXxValues.clear();
	}

	/**
	 * Sends request 201 and then starts the close animation.
	 */
	public void closeBoxClick(Object senderr)
	{
		GameController.c_request(null, 201, true,null);
		this.closeNotifyBox();
	}

	public void closeBxhClick(Object sender)
	{
		this.bxhPopup.setVisible(false);
	}

	public void closeHisClick(Object sender)
	{
		this.hisPopup.setVisible(false);
	}

	public void closeInfoClick(Object sender)
	{
		this.infoPopup.setVisible(false);
	}

	/**
	 * Marks the panel as closing, removes the dimming layer (tag 2733512) and shrinks the panel to
	 * scale 0 in 0.2 s with ease-out. After stopAllActions only closeSeq is left running, and it
	 * calls the decoded selector on this layer once the shrink ends.
	 */
	public void closeNotifyBox() {
		this.closing = true;
		NodeUtils.removeAllChildByTag(GameController.rootLayer,
				2733512, true);
		this.setScale(1.0f);
		CCEaseOut squeeze = CCEaseOut.action(CCScaleTo.action((0.2f), (0.0f)),
				4);
		this.runAction(squeeze);
		CCSequence closeSeq = CCSequence.actions(squeeze, CCCallFunc.action(
				this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));

		this.stopAllActions();
		this.runAction(closeSeq);

	}

	/**
	 * Requires the parent to be a PopupDialog. With any other parent the cast throws
	 * ClassCastException.
	 */
	public void closePanel() {
		((PopupDialog) this.getParent()).hidePopup();
		return;
	}

	public void closeSoiCauClick(Object sender)
	{
		this.soiCauPopup.setVisible(false);
	}

	/**
	 * An index outside the list throws ArrayIndexOutOfBoundsException, as Vector.get does.
	 */
	public synchronized Card getHatXx(int index) {
		Card card = (Card) this.hatXxList.get(index);
		return card;
	}

	/**
	 * Zigzag layout for count cards placed dice units apart. Example: count 3 and dice 11 give a
	 * starting x of 11*2+11+10 = 43 and the points (43,45), (54,67), (65,45). Even indexes move y
	 * up by 22, and odd indexes move it back down.
	 */
	public Vector getHatXxDealPos(int count, int dice)
	{
		Vector arr = new Vector();
		float xpos = (dice * 2) + 11 + 10;
		float ypos = 45f;
		for (int i = 0; i < count; i++)
		{
			arr.add(CGPoint.make(xpos, ypos));
			xpos += dice;
			if (i % 2 == 0)
			{
				ypos += 22;
			}
			else
			{
				ypos -= 22;
			}
		}

		return arr;
	}

	public synchronized Vector getHatXxList() {
		return this.hatXxList;
	}

	public synchronized Vector getHatXxValues() {
		return this.hatXxValues;
	}

	/**
	 * Position of the index-th opened card: the first card's x plus 44 scaled units per index,
	 * plus 1. Example: screenScale 1, first card at x 43 and index 2 give x 132. Needs at least
	 * one card, because firstElement throws on an empty list.
	 */
	public synchronized CGPoint getOpenHatPos(int index)
	{
		CGPoint position = ((Card) this.hatXxList.firstElement()).getPosition();
		position.x += index * 44 * GameController.screenScale;
		position.x += 1;
		return position;
	}

	/**
	 * Maps status codes 0..10 to display text. The codes share text in pairs: 1 and 2, 3 and 4, 5
	 * and 6, 7 and 8, 9 and 10. Any other code gives an empty string.
	 */
	public String getStatus(int status) {
		String val = "";
		switch (status) {
		case 0:
			val = StringEncryptor.getInstance().decode("xbfhuoIERRIJAMKFAA==");
			break;
		case 1:
			val = StringEncryptor.getInstance().decode("xbfhu5YZRQHHkeG6igw=");
			break;
		case 2:
			val = StringEncryptor.getInstance().decode("xbfhu5YZRQHHkeG6igw=");
			break;
		case 3:
			val = StringEncryptor.getInstance().decode("JAnhurBFKTA=");
			break;
		case 4:
			val = StringEncryptor.getInstance().decode("JAnhurBFKTA=");
			break;
		case 5:
			val = StringEncryptor.getInstance().decode("KuG6vk0HwoMV");
			break;
		case 6:
			val = StringEncryptor.getInstance().decode("KuG6vk0HwoMV");
			break;
		case 7:
			val = StringEncryptor.getInstance().decode("xbfhuoIERTIJAMKFAA==");
			break;
		case 8:
			val = StringEncryptor.getInstance().decode("xbfhuoIERTIJAMKFAA==");
			break;
		case 9:
			val = StringEncryptor.getInstance().decode("xbcAAwJCDeG7hgw=");
			break;
		case 10:
			val = StringEncryptor.getInstance().decode("xbcAAwJCDeG7hgw=");
			break;
		default:
			break;
		}

		return val;
	}

	/**
	 * Toggles the history popup. Opening it first requests the current type and page so that
	 * setDataHis can fill the list.
	 */
	public void hisClick(Object sender)
	{
		if(this.hisPopup.getVisible())
		{
			this.hisPopup.setVisible(false);
		}
		else
		{
			GameController.c_request(null, 197, true,new Object[]{this.hisType, this.hisPage});
			this.hisPopup.setVisible(true);
		}
	}

	/**
	 * Opening the info popup closes the leaderboard popup, which covers the same area, and
	 * requests the help text with request 200.
	 */
	public void infoClick(Object sender)
	{
		if(this.infoPopup.getVisible())
		{
			this.infoPopup.setVisible(false);
		}
		else
		{
			this.bxhPopup.setVisible(false);
			GameController.c_request(null, 200, true,null);
			this.infoPopup.setVisible(true);
		}
	}

	public boolean isClosing()
	{
		return this.closing;
	}

	/**
	 * Shakes the dice node endlessly. Each 0.15 s cycle resets the rotation, squashes the height
	 * to 75 percent and restores it. stopLacBoBatDia and resetBoBatDia end the shake.
	 */
	public void lacBoBatDia() {
		CCScaleTo squash = CCScaleTo.action((0.05f), (1), (0.75f));
		CCScaleTo restore = CCScaleTo.action((0.05f), (1), (1));
		CCSequence rollAction = CCSequence
		.actions(CCRotateTo.action(0.05f, 0f), squash, restore);

		diceNode.stopAllActions();
		diceNode.runAction(CCRepeatForever.action(rollAction));
	}

	/**
	 * Runs callback on this node after delay seconds. The sequence carries tag 10422853 so it can
	 * be found or stopped by that tag.
	 */
	protected void makeDelayCallback(float delay, String callback) {
		CCSequence seq = CCSequence.actions(
				CCDelayTime.action(delay),
				CCCallFuncN.action(this,
						callback));
		seq.setTag(10422853);
		this.runAction(seq);
	}

	/**
	 * Replaces the chip picker with the keypad.
	 */
	public void numberOtherClick(Object sender) {
		chipPanel.setVisible(false);
		numberOtherPanel.setVisible(true);
	}

	/**
	 * Resets the dice and cards and hides the blinks and the chip picker, so a reopened panel
	 * starts without the last round's visuals.
	 */
	public void onActivate() {

		this.resetBoBatDia();
		xiuBlink.setVisible(false);
		taiBlink.setVisible(false);
		chipPanel.setVisible(false);
	}

	/**
	 * Calls the close callback through reflection. IllegalArgumentException and
	 * IllegalAccessException are only printed. An InvocationTargetException whose cause is a
	 * RuntimeException rethrows that cause, so such failures inside the callback reach the caller
	 * of onCloseFinished.
	 */
	public void onBoxClosed()
	{
		if (callbackTarget != null & boxClosedCallback != null)
		{
			try
			{
				boxClosedCallback.invoke(callbackTarget, this);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				if (e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Chip tap. The amount comes from the button's user data and replaces selectedBet instead of
	 * adding to it. The title goes onto the button of the side chosen last through onClickDoor.
	 */
	public void onClickBet(Object sender)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8uCQsCAi0LGA=="));
		// Throws NumberFormatException when the sender's user data is not an integer string.
		int value = Integer.parseInt(((ShrinkButton)sender).getUserData().toString());
		DebugLog.Log(StringEncryptor.getInstance().decode("JSQ5MyMtPCpOICg=") + value);
		if(GameController.pageIndex == 1)
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		else
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
		}
		selectedBet = value;
		if(GameController.miniGameBetSide == 1)
		{
			xiuBetButton.setTitle(
					StringEncryptor.getInstance().decode("xbfhu5YZ")+ " " + GameUtils.getDisplayAmount(value, '.'),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
		}
		else
		{
			taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZ")+ " " + GameUtils.getDisplayAmount(value, '.'),
					StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
					10,
					textColor);
		}
	}

	/**
	 * Side tap. Copies the button's user data (1 or 2) into GameController.miniGameBetSide and
	 * opens the chip picker unless the keypad is already showing.
	 */
	public void onClickDoor(Object sender)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8uCQsCAisBAxs="));
		int value = Integer.parseInt(((ShrinkButton)sender).getUserData().toString());
		DebugLog.Log(StringEncryptor.getInstance().decode("Aw4CFzQABRoLTCUv") + value);
		GameController.miniGameBetSide = value;
		if(!this.numberOtherPanel.getVisible())
		{
			chipPanel.setVisible(true);
		}
	}

	/**
	 * Last step of closing: runs the callback, detaches this node with the cleanup flag false,
	 * clears the closing flag and closes any waiting box.
	 */
	public void onCloseFinished() {
		this.onBoxClosed();
		this.removeFromParentAndCleanup(false);
		this.closing = false;
		WaitingBox.getInstance().closeWaitingBox();
	}

	public void onCloseNofity()
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8uCQ0SDCEBCgAaHA4iKCAhMSk="));
		this.notifyNode.setVisible(false);
	}

	/**
	 * Flies the cover sprite over 2 s to x 0 and y equal to screenHeight minus its scaled height,
	 * in the dice node's space, and then hides it. It then builds the result cards from
	 * hatXxValues and starts their opening animation, so hatXxValues must be filled before this
	 * call.
	 */
	public void onMoBatStart()
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8gCiAAHTwaDRsa"));
		CCMoveTo move = CCMoveTo.action(2f,
				CGPoint.ccp(0, screenHeight - diceSprite.getContentSize().height * GameController.screenScale));
		diceSprite.stopAllActions();
		diceSprite.runAction(CCSequence.actions(
				move,
				CCHide.action()
				));
		this.renderHatXxList();
		this.openAllHatXx();
	}

	/**
	 * Keypad key. Values 0..9 append a digit, 10 appends a fixed decoded suffix and 11 deletes the
	 * last character. Example: "12" then 11 gives "1", and "1" then 11 gives "0", because a single
	 * character falls back to "0". The parsed text becomes selectedBet and is shown on the chosen
	 * side's bet button.
	 */
	public void onNumberClick(Object sender)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		int value = Integer.parseInt(((ShrinkButton) sender).getUserData()
				.toString());
		String previousText = inputText;
		if (value < 10) {
			inputText = inputText + value;
		} else if (value == 10) {
			inputText = inputText + StringEncryptor.getInstance().decode("V1Fd");
		} else if (value == 11) {
			// remove the last typed character, falling back to "0"
			inputLength = inputText.length();
			if (inputLength > 1) {
				inputText = inputText.substring(0, (inputLength - 1));
			} else {
				inputText = "0";
			}
		}
		DebugLog.Log(StringEncryptor.getInstance().decode("CRQABwcTSSMv") + value);
		if (GameController.pageIndex == 1) {
			textColor = ccColor3B.ccc3(255, 240, 140);
		} else {
			textColor = ccColor3B.ccc3(255, 240, 140);
		}

		// Text above Integer.MAX_VALUE, about ten digits, is refused: the key press is undone.
		try {
			selectedBet = Integer.parseInt(inputText);
		} catch (NumberFormatException e) {
			inputText = previousText;
			return;
		}
		// miniGameBetSide 1 is the side whose button has user data 1 (xiuBetButton), and any other
		// value is the side with user data 2 (taiBetButton). onClickDoor sets it.
		if (GameController.miniGameBetSide == 1) {
			xiuBetButton.setTitle(StringEncryptor
					.getInstance()
					.decode("xbfhu5YZ")
					+ " "
					+ GameUtils.getDisplayAmount(selectedBet, '.'), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, textColor);
		} else {
			taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZ")+ " " + GameUtils.getDisplayAmount(selectedBet, '.'),StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, textColor);
		}
	}

	@Override
	public void onReadyTimerTick(float currentFrame, String tag)
	{

	}

	/**
	 * Clock tick. Once currentFrame reaches countDownLimit the clock is stopped. Until then the
	 * view shows the remaining time.
	 */
	@Override
	public void onReadyTXTimerTick(float currentFrame, String tag) {
		if (tag == countDownKey) {
			if (currentFrame >= countDownLimit) {
				if (countDownView != null)
					countDownView.stop();
			}
			if (countDownView != null) {
				// 100 * currentFrame / 100 equals currentFrame, so the value shown is the limit
				// minus the elapsed time. Example: limit 55 at frame 20 gives 35.
				float perce = countDownLimit - 100 * currentFrame / 100;
				countDownView.setPercentage(perce);
			}
		}
	}

	@Override
	public void onTableTimerTick(float currentFrame, String tag)
	{

	}

	/**
	 * Runs the opening animation on the first three cards only, each pivoting on a different
	 * anchor. With fewer than three cards nothing happens.
	 */
	public synchronized void openAllHatXx()
	{

		if (this.hatXxList.size() >= 3)
		{
			for (int i = 0; i < 3; i++)
			{
				Card card = (Card) this.hatXxList.get(i);
				card.stopAllActions();
				if (i == 0) {
					card.setAnchorPoint(0.25f, 0.5f);
				} else if (i == 1){
					card.setAnchorPoint(0, 0f);
				} else {
					card.setAnchorPoint(0, 0.5f);
				}
				card.scaleToAnimation();
			}
		}
	}

	/**
	 * Writes hatXxValues into the existing cards one by one and redraws them. The values list
	 * needs an entry for every card.
	 */
	public synchronized void openHatXx()
	{
		for (int i = 0; i < this.hatXxList.size(); i++)
		{
			int val = (Integer) this.hatXxValues.get(i);
			Card card = (Card) this.hatXxList.get(i);
			card.updateValue(val);
			card.renderView();
		}
	}

	/**
	 * Shows the panel as a modal. It detaches the panel from any earlier parent, replaces the
	 * dimming layer, adds both nodes at z 100 on rootLayer and grows the panel from scale 0 to 1
	 * in 0.2 s.
	 */
	public void openNotifyBox() {
		WaitingBox.getInstance().closeWaitingBox();
		this.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		// Centres the panel by its scaled content size. Example: screen width 800, content width
		// 600 and screenScale 1 give x 100.
		this.setPosition(CGPoint.ccp(
				(GameController.getWidth() - (this.getContentSize().width * GameController.screenScale)) / 2,
				(GameController.getHeight() - (this.getContentSize().height * GameController.screenScale)) / 2));
		this.setScale(0.0f);
		this.closing = false;
		this.removeFromParentAndCleanup(true);

		NodeUtils.removeAllChildByTag(GameController.rootLayer,
				2733512, true);
		// Black at alpha 200 of 255 covers the screen behind the panel. The tag lets
		// closeNotifyBox and later opens remove it.
		CCColorLayer colorLayer = CCColorLayer.node(
				ccColor4B.ccc4(0, 0, 0, 200), GameController.getWidth()
				* GameController.layoutScale, GameController.getHeight() * GameController.layoutScale);
		GameController.rootLayer.addChild(colorLayer, 100, 2733512);
		GameController.rootLayer.addChild(this, 100);
		SoundManager.playSound(14);
		CCSequence squeeze = CCSequence.actions(CCEaseOut.action(
				CCScaleTo.action((0.2f), (1)), 4));

		this.stopAllActions();
		this.runAction(squeeze);
	}

	/**
	 * Toggles the leaderboard popup. Opening it hides the info popup and requests the list for
	 * bxhType.
	 */
	public void rankClick(Object sender)
	{
		if(bxhPopup.getVisible())
		{
			bxhPopup.setVisible(false);
		}
		else
		{
			this.infoPopup.setVisible(false);
			GameController.c_request(null, 198, true,new Object[]{bxhType});
			bxhPopup.setVisible(true);
		}
	}

	/**
	 * Registers a targeted delegate at priority 0 that swallows touches, so touches this layer
	 * claims in ccTouchesBegan do not reach the nodes beneath it.
	 */
	@Override
	protected void registerWithTouchDispatcher()
	{
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, (0),
				true);
	}

	/**
	 * Takes the card at index out of the list, removes it from the scene without cleanup and
	 * returns it to the caller.
	 */
	public synchronized Card removeHatXx(int index)
	{
		Card card = (Card) this.hatXxList.get(index);
		this.hatXxList.remove(card);
		card.removeFromParentAndCleanup(false);
		return card;
	}

	/**
	 * Creates one Card per value and appends it to hatXxList. The list is not cleared here, so
	 * callers empty it first, as setDataResult does. A null or empty values list leaves everything
	 * unchanged.
	 */
	public synchronized void renderHatXxList()
	{
		Card card;
		if(hatXxValues == null || hatXxValues.isEmpty())
		{
			return;
		}
		// Spacing 11 is passed to getHatXxDealPos, which returns one position per value, so the
		// bounds check in the loop holds for every card built here.
		Vector ipos = this.getHatXxDealPos(hatXxValues.size(), 11);
		for (int i = 0; i < hatXxValues.size(); i++)
		{
			int value = (Integer)hatXxValues.get(i);
			card = new Card(value);
			this.hatXxList.add(card);
			card.renderView();
			if(i < ipos.size())
			{
				card.setPosition((CGPoint) ipos.get(i));
			}
			card.setIsTouchEnabled(false);
			diceNode.addChild(card, 1);
		}
	}

	/**
	 * Stops the shake and any cover flight, puts the cover sprite back at the dice node's centre,
	 * and discards the values and the cards with cleanup.
	 */
	public void resetBoBatDia()
	{
		diceNode.stopAllActions();
		diceSprite.stopAllActions();
		diceSprite.setVisible(true);
		diceSprite.setPosition(CGPoint.ccp((diceNode.getContentSize().width / 2)
				* GameController.screenScale, (diceNode.getContentSize().height / 2)
				* GameController.screenScale));
		this.clearHatXxValues();
		this.cleanupHatXxList(true);
	}

	/**
	 * Replaces the list with a new Vector of the given values instead of appending. A zero-length
	 * array leaves it empty, which renderHatXxList treats as nothing to draw.
	 */
	public synchronized void saveHatXxValues(int[] arr)
	{
		this.hatXxValues = new Vector();
		for(int i = 0; i < arr.length; i++)
		{
			this.hatXxValues.add(arr[i]);
		}
	}

	/**
	 * Sends request 128 with the fixed arguments 2000322 and byte 1.
	 */
	public void sendShare(Object sender)
	{
		GameController.c_request(null, 128, true,new Object[]{2000322, (byte)1});
	}

	/**
	 * Stores the owner and the static balance, then shows the balance formatted by GameUtils with
	 * '.' as its separator argument.
	 */
	public void setData(int balance, String username, GroupScreen2 owner)
	{
		this.owner = owner;
		MiniGameScreen.balance = balance;
		DebugLog.Log(StringEncryptor.getInstance().decode("MCgjRTQgJTor") + GameUtils.getDisplayAmount(MiniGameScreen.balance, '.'));
		balanceLabel.setString(GameUtils.getDisplayAmount(MiniGameScreen.balance, '.'));
	}

	/**
	 * Refreshes the live figures: player counts in parentheses, the side totals (kept in taiTotal
	 * and xiuTotal for setDataResult) and the two amount labels with their decoded prefix.
	 */
	public void setDataBet(int taiLength, int xiuLength, long xiuTotal, long xiuSum, int taiNum, long taiTotal, long taiSum)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE8dCR0qBFoFIwsc"));
		this.taiPlayerButton.setTitlePlayerTaiXiu("(" + taiNum + ")",StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, ccColor3B.ccc3(255, 255, 255));
		this.xiuPlayerButton.setTitlePlayerTaiXiu("(" + xiuLength + ")",StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, ccColor3B.ccc3(255, 255, 255));

		this.taiTotal = taiTotal;
		this.xiuTotal = xiuTotal;

		this.taiSumLabel.setString(GameUtils.getDisplayAmount(taiTotal, '.'));
		this.xiuSumLabel.setString(GameUtils.getDisplayAmount(xiuTotal, '.'));

		this.taiAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMC") + " " + GameUtils.getDisplayAmount(taiSum, '.'));
		this.xiuAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMC") + " " + GameUtils.getDisplayAmount(xiuSum, '.'));
	}

	/**
	 * Copies the rows into a Vector in array order and hands them to bxhList together with its
	 * background.
	 */
	public void setDataBxhPlayer(RankRow [] players)
	{
		Vector list = new Vector();
		for(RankRow p : players)
		{
			list.add(p);
		}
		this.bxhList.setList(list, this.bxhBackground);
	}

	/**
	 * Puts the help text in a scrollable view inside helpArea. The previous view is removed by tag
	 * 3189801 first, so repeated calls replace it instead of stacking. The text width is the area
	 * width minus 5 units of margin on each side.
	 */
	public void setDataHelp(String str)
	{
		float areaHeight = this.helpArea.getContentSize().height - GameController.layoutScale * 5;
		float areaWidth = this.helpArea.getContentSize().width - 2.0f * 5.0f * GameController.layoutScale;
		ccColor3B textColor = ccColor3B.ccc3(255, 255, 255);

		this.helpArea.removeChildByTag(3189801, true);
		EmoticonLabel chatContent = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), textColor, 10, areaWidth, areaHeight, 3);
		chatContent.setMargin(0, 0);
		chatContent.setEmoParse(true);
		chatContent.setText(str);
		CCLayer node = CCLayer.node();
		node.setContentSize(CGSize.make(this.helpArea.getContentSize().width, chatContent.getContentSize().height));
		chatContent.setAnchorPoint(CGPoint.ccp(0, 0));
		CGSize size = CGSize.make(this.helpArea.getContentSize().width, this.helpArea.getContentSize().height + GameController.layoutScale * 10);
		chatContent.setPosition(CGPoint.ccp(
				((node.getContentSize().width)*GameController.screenScale - chatContent.getContentSize().width*GameController.screenScale)/2,
				((node.getContentSize().height)*GameController.screenScale - chatContent.getContentSize().height*GameController.screenScale)));
		node.addChild(chatContent);
		CCScrollView scrollView = CCScrollView.view(size);
		node.setAnchorPoint(CGPoint.ccp(0, 0));
		node.setPosition(CGPoint.ccp(0, 0));
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setPosition(CGPoint.ccp(5, -5));
		scrollView.direction = 2;

		// Offsets the content by the view height minus the content height, so text taller than the
		// view starts with its top showing. Example: view 210 and content 400 give an offset of
		// -190 before scaling.
		scrollView.setContentOffset(CGPoint.ccp(0, ((size.height - node.getContentSize().height) * GameController.screenScale)));
		scrollView.setViewSize(size);
		scrollView.setContentSize(node.getContentSize());
		scrollView.addChild(node);
		scrollView.setTag(3189801);
		this.helpArea.addChild(scrollView);
	}

	/**
	 * Fills the history list, records size as the page count and shows hisPage/size, for example
	 * 2/5.
	 */
	public void setDataHis(PlayerRow2[] arr, int size)
	{
		Vector list = new Vector();
		for(PlayerRow2 p : arr)
		{
			list.add(p);
		}
		this.hisList.setList(list, this.hisBackground);
		this.hisTotalPages = size;
		this.hisPageLabel.setString(hisPage + "/" + this.hisTotalPages);
	}

	/**
	 * Shows the message only when userId matches the logged-in user. The amount appears over the
	 * board, rises by screenHeight minus its height over 3 s and then hides.
	 */
	public void setDataMessageToPlayer(int userId, long money, String message)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("FAQZIQMVCCILHxoPAkswDj4EAxgMXFQ5CQ8VABw=")+ userId);
		DebugLog.Log(StringEncryptor.getInstance().decode("FAQZIQMVCCILHxoPAkswDj4EAxgMXFQqCgAYABYCLFZPGBYHE0caHQkbBwE=") + GameController.userData.userId);
		if(userId == GameController.userData.userId)
		{
			DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE8dCR0qBFoFLAsbEQAOSyAGNQINHAsE"));
			this.messageLabel.setVisible(true);
			this.messageLabel.setString("" + money);
			this.messageLabel.setPosition(CGPoint.ccp(
					this.bgSprite.getContentSize().width / 2 * GameController.screenScale,
					(this.bgSprite.getContentSize().height - 80) * GameController.screenScale));
			CCMoveBy moveAction = CCMoveBy.action(3f, CGPoint.ccp(0, this.screenHeight - this.messageLabel.getContentSize().height * GameController.screenScale));
			this.messageLabel.stopAllActions();
			this.messageLabel.runAction(CCSequence.actions(moveAction,
					CCHide.action()));
		}
	}

	public void setDataNotify(String message)
	{
		this.setTextNotify(message);
	}

	/**
	 * Handles a round result. It clears the old cards, stops the shake, stores and sums each die,
	 * flies the cover away and opens the cards, blinks the winning side and shows the total.
	 * Example: dice 3, 4 and 6 show 13.
	 */
	public void setDataResult(short dur, int[] arr, int typeTaiXiu, String messageTaiXiu)
	{

		DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE8dCR0qBFoFMwsbFw0d"));
		this.clearHatXxValues();
		this.cleanupHatXxList(true);
		this.diceNode.stopAllActions();
		CCScaleTo scaleTo = CCScaleTo.action((0.05f), (1), (1));
		this.diceNode.runAction(scaleTo);

		int _count = 0;
		for (int i = 0; i < arr.length; i++)
		{
			this.addHatXxValue(arr[i]);
			_count += arr[i];
		}
		// Must come after the addHatXxValue loop, because onMoBatStart renders cards from the
		// values just added.
		this.onMoBatStart();
		// typeTaiXiu 1 blinks the xiu side, and any other value blinks the tai side.
		if (typeTaiXiu == 1)
		{
			this.updateXiuBlink();
		}
		else
		{
			this.updateTaiBlink();
		}
		this.resultLabel.setVisible(true);

		this.resultLabel.setTitle("" + _count, ccColor3B.ccc3(255, 0, 44));

		// History grows only when a bet was placed this round, meaning either total is above 0.
		if(taiTotal > 0 || xiuTotal > 0)
		{
				NumberedTile rrEntry = new NumberedTile(StringEncryptor.getInstance().decode("BQYyBgMUHRcxBR0LCAAUDwk="),typeTaiXiu, false, 0);
				rrEntry.gapX = 2f;
				rrEntry.gapY = 10f;
				// Newest first. When the list already holds 21 entries, the insert makes 22 and
				// removing index 21 drops the oldest.
				resultHistory.add(0, rrEntry);
				if(resultHistory.size() > 21)
				{
					resultHistory.removeElementAt(21);
				}
				historyList.removeAllChildren(true);
				historyList.cleanup();
				historyList.setList(resultHistory, this.footerNode);
				historyList.onActivate();
				historyList.SetLock(true);
				// The popup list is extended only while the popup is open. When it is closed,
				// soiCauClick requests a fresh copy the next time it opens.
				if(this.soiCauPopup.getVisible())
				{
					NumberedTile soicauEntry = new NumberedTile(StringEncryptor.getInstance().decode("BQYyNiE+HRcxBR0LCAAUDwk="),typeTaiXiu, true, _count);
					soicauEntry.gapX = 0.5f;
					soicauEntry.gapY = -2f;
					soiCauHistory.add(0,soicauEntry);
					if(soiCauHistory.size() > 60)
					{
						soiCauHistory.removeElementAt(60);
					}
					soiCauList.removeAllChildren(true);
					soiCauList.cleanup();
					soiCauList.setList(soiCauHistory, this.soiCauPopup);
					soiCauList.onActivate();
					soiCauList.SetLock(true);
				}
		}
	}

	/**
	 * Rebuilds the popup list from list and keeps that same Vector as soiCauHistory, so
	 * setDataResult later inserts into the caller's object.
	 */
	public void setDataSoicau(Vector list)
	{
		this.soiCauList.removeAllChildren(true);
		this.soiCauList.cleanup();
		this.soiCauList.setList(list, this.soiCauPopup);
		this.soiCauList.onActivate();
		this.soiCauList.SetLock(true);
		MiniGameScreen.soiCauHistory = list;
	}

	/**
	 * Applies a status change. The status label first gets that status's text, then the switch
	 * starts the work for that phase.
	 */
	public void setDataState(short dur, int betId, byte status, long subTimeGame)
	{
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE8dCR0qBFoFMhoJFgRJE0lX") + status + StringEncryptor.getInstance().decode("NykkICw=") + betId);
		this.statusLabel.setTitle(this.getStatus(status).toUpperCase(), StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12, ccColor3B.ccc3(137, 20, 24));
		this.statusLabel.setVisible(true);
		// Status 1 stops the shake and counts 55 s, and 3 counts 5 s. 5 and 6 hide the status
		// label. 7 resets the dice, counts 10 s and hides the blinks and the total. 8 zeroes the
		// pot totals. 9 shows the round id and starts shaking, and 10 counts 10 s. Other codes
		// only update the label.
		switch (status)
		{
		case 1:
			this.stopLacBoBatDia();
			if (this.countDownView != null)
			{
				this.countDownLimit = 55;
				this.countDownView.start();
			}
			break;
		case 3:
			if (this.countDownView != null)
			{
				this.countDownLimit = 5;
				this.countDownView.start();
			}
			break;
		case 5:
			this.statusLabel.setVisible(false);
			break;
		case 6:
			this.statusLabel.setVisible(false);
			break;
		case 7:
			this.resetBoBatDia();
			if (this.countDownView != null)
			{
				this.countDownLimit = 10;
				this.countDownView.start();
			}
			this.stopAction(xiuBlink, xiuBlinkAction);
			this.stopAction(taiBlink, taiBlinkAction);
			this.resultLabel.setVisible(false);
			break;
		case 8:
			this.taiTotal = 0;
			this.xiuTotal = 0;
			break;
		case 9:
			this.sessionLabel.setString("#" + betId);
			this.lacBoBatDia();
			break;
		case 10:
			if (this.countDownView != null)
			{
				this.countDownLimit = 10;
				this.countDownView.start();
			}
			break;
		default:
			break;
		}


	}

	/**
	 * Full snapshot on entry. The totals, counts, round id, bet titles, amount labels, countdown,
	 * chip values and footer history are all taken from the arguments.
	 */
	public void setDataTable(int betId, int status, long subTimeGame, int xiuNum, long xiuTotal, long xiuSum, int taiNum, long taiTotal, long taiSum, Vector history, int [] btnVal)
	{
		this.taiTotal = taiTotal;
		this.xiuTotal = xiuTotal;
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE86LSUsIB8=")+ this.getStatus(status).toUpperCase());
		this.sessionLabel.setString("#" + betId);
		this.statusLabel.setTitle(this.getStatus(status).toUpperCase(), StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12, ccColor3B.ccc3(137, 20, 24));
		this.taiPlayerButton.setTitlePlayerTaiXiu("(" + taiNum + ")", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, ccColor3B.ccc3(255, 255, 255));
		this.xiuPlayerButton.setTitlePlayerTaiXiu("(" + xiuNum + ")", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, ccColor3B.ccc3(255, 255, 255));

		this.taiSumLabel.setString(GameUtils.getDisplayAmount(taiTotal, '.'));
		this.xiuSumLabel.setString(GameUtils.getDisplayAmount(xiuTotal, '.'));

		if(GameController.pageIndex == 1)
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
			changeTypeButton.changeSprite(0, 2);
		}
		else
		{
			textColor = ccColor3B.ccc3(255, 240, 140);
			changeTypeButton.changeSprite(1, 2);

		}
		xiuBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJR"), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10, textColor);
		taiBetButton.setTitle(StringEncryptor.getInstance().decode("xbfhu5YZRUJR"),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				10,
				textColor);

		this.taiAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMC") + " " + GameUtils.getDisplayAmount(taiSum, '.'));
		this.xiuAmountLabel.setString(StringEncryptor.getInstance().decode("M+G6tAMC") + " " + GameUtils.getDisplayAmount(xiuSum, '.'));
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQ5ISM1KE86LSUsIBw=") + status);
		if (this.countDownView != null)
		{
			// The long is narrowed by a cast, which keeps only its low 32 bits.
			this.countDownLimit = (int) subTimeGame;
			this.countDownView.start();
		}

		// Entries 0..7 go to the chips in order from the smallest default to the largest (100 up
		// to 50k). Extra entries are ignored, and missing ones leave the old chip values in place.
		for(int i = 0; i < btnVal.length; i++)
		{
			switch(i)
			{
			case 0:
				this.chip100.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip100.setUserData(btnVal[i]);
				break;
			case 1:
				this.chip500.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip500.setUserData(btnVal[i]);
				break;
			case 2:
				this.chip1k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip1k.setUserData(btnVal[i]);
				break;
			case 3:
				this.chip2k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip2k.setUserData(btnVal[i]);
				break;
			case 4:
				this.chip5k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip5k.setUserData(btnVal[i]);
				break;
			case 5:
				this.chip10k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip10k.setUserData(btnVal[i]);
				break;
			case 6:
				this.chip20k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip20k.setUserData(btnVal[i]);
				break;
			case 7:
				this.chip50k.setTitle(GameUtils.getDisplayAmount(btnVal[i], '.'), ccColor3B.ccc3(0, 0, 0));
				this.chip50k.setUserData(btnVal[i]);
				break;
			default:
				break;
			}
		}

		// resultHistory becomes the caller's Vector, which setDataResult later modifies in place.
		historyList.removeAllChildren(true);
		historyList.cleanup();
		historyList.setList(history, this.footerNode);
		resultHistory = history;
		historyList.onActivate();
		historyList.SetLock(true);
	}

	/**
	 * Shows content in the notify bar and starts a call to a decoded selector on this screen that
	 * repeats every 5 s.
	 */
	public void setTextNotify(String content)
	{
		this.notifyNode.setVisible(true);
		this.notifyLabel.setString(content);
		// cleanup stops the bar's previous repeating action, so a new message restarts the 5 s
		// wait instead of adding a second timer.
		this.notifyNode.cleanup();
		CCCallFunc callFunc = CCCallFunc.action(this,StringEncryptor.getInstance().decode("CA8uCQ0SDCEBCgAaHA=="));
		CCRepeatForever action = CCRepeatForever.action(CCSequence.actions(
				CCDelayTime.action(5f), callFunc));
		this.notifyNode.runAction(action);
	}

	/**
	 * Builds the hidden keypad at the chip picker's position. Three action buttons sit at the
	 * bottom, a row of 9, 0, 8, 7, the 10 key and delete sits above them, and a row of 3, 4, 2, 1,
	 * 5, 6 sits on top. Each key's user data is the value onNumberClick receives.
	 */
	public void setupNumberOther()
	{

		numberOtherPanel = CCNode.node();
		numberOtherPanel.setContentSize(bgSprite.getContentSize());
		numberOtherPanel.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		numberOtherPanel.setPosition(chipPanel.getPosition());

		ShrinkButton numberArea = new ShrinkButton(StringEncryptor.getInstance().decode("BRVcOhYAABcHGUceC0k="),
				1);
		numberArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		numberArea.setTouchSwallow(true);
		numberArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		numberArea.setPosition(CGPoint.ccp(
				(((numberOtherPanel.getContentSize().width / 2 - numberArea.getContentSize().width / 2)) * GameController.screenScale),
				(0)));
		numberArea.setTitle(StringEncryptor.getInstance().decode("xbfhurIDAkLCnA=="));
		numberArea.setClickTarget(this, StringEncryptor.getInstance().decode("BgIOABIVJxoDDgwcJkINAgU="));
		numberOtherPanel.addChild(numberArea, 1);

		ShrinkButton cancelArea = new ShrinkButton(StringEncryptor.getInstance().decode("BRVcOhYAABcHGUceC0k="),
				1);
		cancelArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		cancelArea.setTouchSwallow(true);
		cancelArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		cancelArea.setPosition(CGPoint.ccp(
				(((numberArea.getPosition().x - (numberArea
						.getContentSize().width) * GameController.screenScale))),
				(0)));
		cancelArea.setClickTarget(this, StringEncryptor.getInstance().decode("BAkCCyENAAwF"));
		cancelArea.setTitle(StringEncryptor.getInstance().decode("JAnhuqAL"));
		numberOtherPanel.addChild(cancelArea, 1);

		ShrinkButton sessionArea = new ShrinkButton(StringEncryptor.getInstance().decode("BRVcOhYAABcHGUceC0k="),
				1);
		sessionArea.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sessionArea.setTouchSwallow(true);
		sessionArea.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		sessionArea.setPosition(CGPoint.ccp((numberArea.getPosition().x + (numberArea.getContentSize().width)
				* GameController.screenScale), 0));
		sessionArea.setClickTarget(this, StringEncryptor.getInstance().decode("BAAOAA4vHAIMCRstCUcHCg=="));
		sessionArea.setTitle(StringEncryptor.getInstance().decode("LxThupo="));
		numberOtherPanel.addChild(sessionArea, 1);

		ShrinkButton key9 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"),
				1);
		key9.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key9.setTouchSwallow(true);
		key9.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		key9.setPosition(CGPoint.ccp(((numberOtherPanel.getContentSize().width / 2 - key9.getContentSize().width + 8) * GameController.screenScale),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		key9.setTitle("9", ccColor3B.ccc3(0, 0, 0));
		key9.setUserData(9);
		key9.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key9, 1);

		ShrinkButton key0 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key0.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key0.setTouchSwallow(true);
		key0.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		key0.setPosition(CGPoint.ccp(((numberOtherPanel.getContentSize().width / 2 - 8) * GameController.screenScale),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		key0.setTitle("0", ccColor3B.ccc3(0, 0, 0));
		key0.setUserData(0);
		key0.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key0, 1);

		ShrinkButton key8 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key8.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key8.setTouchSwallow(true);
		key8.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		// Keys step by their width minus 16, like the chips. 8 goes left of 9, and 7 goes left of
		// 8.
		key8.setPosition(CGPoint.ccp(key9.getPosition().x - ((key8.getContentSize().width - 16) * GameController.screenScale),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		key8.setTitle("8", ccColor3B.ccc3(0, 0, 0));
		key8.setUserData(8);
		key8.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key8, 1);

		ShrinkButton key7 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key7.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key7.setTouchSwallow(true);
		key7.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		key7.setPosition(CGPoint.ccp(((key8.getPosition().x - ((key7.getContentSize().width - 16) * GameController.screenScale))),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		key7.setTitle("7", ccColor3B.ccc3(0, 0, 0));
		key7.setUserData(7);
		key7.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key7, 1);

		ShrinkButton key10 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key10.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key10.setTouchSwallow(true);
		key10.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		key10.setPosition(CGPoint.ccp((key0.getPosition().x + ((key0.getContentSize().width - 16) * GameController.screenScale)),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		key10.setTitle(StringEncryptor.getInstance().decode("V1Fd"), ccColor3B.ccc3(0, 0, 0));
		key10.setUserData(10);
		key10.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key10, 1);

		// value 11 removes the last typed character
		ShrinkButton deleteKey = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNg0PDwIxE08IFAtGEg8O"), 1);
		deleteKey.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		deleteKey.setTouchSwallow(true);
		deleteKey.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		deleteKey.setPosition(CGPoint.ccp((key10.getPosition().x + ((key10.getContentSize().width - 16) * GameController.screenScale)),
				(numberArea.getPosition().y + (numberArea.getContentSize().height + 15) * GameController.screenScale)));
		deleteKey.setTitle("", ccColor3B.ccc3(0, 0, 0));
		deleteKey.setUserData(11);
		deleteKey.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(deleteKey, 1);

		ShrinkButton key3 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key3.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key3.setTouchSwallow(true);
		key3.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		key3.setPosition(CGPoint.ccp(
				(((numberOtherPanel.getContentSize().width / 2 - key3.getContentSize().width + 8) * GameController.screenScale)),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key3.setTitle("3", ccColor3B.ccc3(0, 0, 0));
		key3.setUserData(3);
		key3.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key3, 1);

		ShrinkButton key4 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key4.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key4.setTouchSwallow(true);
		key4.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		key4.setPosition(CGPoint.ccp(
				((numberOtherPanel.getContentSize().width / 2 - 8) * GameController.screenScale),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key4.setTitle("4", ccColor3B.ccc3(0, 0, 0));
		key4.setUserData(4);
		key4.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));
		numberOtherPanel.addChild(key4, 1);

		ShrinkButton key2 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key2.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key2.setTouchSwallow(true);
		key2.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		key2.setPosition(CGPoint.ccp(
				((key3.getPosition().x - ((key2.getContentSize().width - 16) * GameController.screenScale))),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key2.setTitle("2", ccColor3B.ccc3(0, 0, 0));
		key2.setUserData(2);
		key2.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));

		numberOtherPanel.addChild(key2, 1);

		ShrinkButton key1 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key1.setTouchSwallow(true);
		key1.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));
		key1.setPosition(CGPoint.ccp(
				((key2.getPosition().x - ((key1.getContentSize().width - 16) * GameController.screenScale))),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key1.setTitle("1", ccColor3B.ccc3(0, 0, 0));
		key1.setUserData(1);
		key1.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));

		numberOtherPanel.addChild(key1, 1);

		ShrinkButton key5 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key5.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key5.setTouchSwallow(true);
		key5.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		key5.setPosition(CGPoint.ccp(
				(key4.getPosition().x + ((key4.getContentSize().width - 16) * GameController.screenScale)),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key5.setTitle("5", ccColor3B.ccc3(0, 0, 0));
		key5.setUserData(5);
		key5.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));

		numberOtherPanel.addChild(key5, 1);

		ShrinkButton key6 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBwcVNhkPABwLOkMNDwdGEg8O"), 1);
		key6.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		key6.setTouchSwallow(true);
		key6.setAnchorPoint(CGPoint.ccp((0.5f), (0.5f)));

		key6.setPosition(CGPoint.ccp(
				(key5.getPosition().x + ((key5.getContentSize().width - 16) * GameController.screenScale)),
				(key9.getPosition().y + (key9.getContentSize().height + 10) * GameController.screenScale)));
		key6.setTitle("6", ccColor3B.ccc3(0, 0, 0));
		key6.setUserData(6);
		key6.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jEA8DDB0tAAANDg=="));

		numberOtherPanel.addChild(key6, 1);

		// Stays hidden until numberOtherClick shows it.
		numberOtherPanel.setVisible(false);
		this.addChild(numberOtherPanel);


	}

	/**
	 * Builds the hidden leaderboard popup at z 5 with header art, a ScrollList for RankRow data
	 * and two buttons that close it. The type toggle is built but starts hidden.
	 */
	public void setupPopupBxh()
	{
		this.bxhBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQ0RHB8xDhEGOlocTx4GBQ=="));
		this.bxhBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.bxhBackground.setAnchorPoint(CGPoint.ccp(0, 0));
		this.bxhPopup = CCNode.node();
		this.bxhPopup.setContentSize(this.bxhBackground.getContentSize());
		this.bxhPopup.setAnchorPoint(CGPoint.ccp(0, 0));
		this.bxhPopup.setPosition(CGPoint.ccp(10 * GameController.screenScale, -5*GameController.screenScale));
		this.bxhBackground.setPosition(CGPoint.ccp(0, 0));
		this.bxhPopup.addChild(this.bxhBackground);
		this.addChild(this.bxhPopup, 5);
		this.bxhPopup.setVisible(false);
		CCSprite prodListKey = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VABsCCTYcBEAPPhoQTBEHSQ=="));
		prodListKey.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		prodListKey.setAnchorPoint(CGPoint.ccp(0, 0));
		prodListKey.setPosition(CGPoint.ccp((0), (this.bxhBackground.getContentSize().height - prodListKey
				.getContentSize().height)
				* GameController.screenScale));
		this.bxhPopup.addChild(prodListKey);
		CCSprite prodListLabel = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+CxcGMwAaAEM7FQ8BGggcAAQHAg=="));
		prodListLabel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		prodListLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		prodListLabel.setPosition(CGPoint.ccp((0), (prodListKey.getPosition().y - (prodListLabel.getContentSize().height)
				* GameController.screenScale)));
		this.bxhPopup.addChild(prodListLabel);

		this.bxhList = new ScrollList(this.bxhBackground, 0, 46, 40, 22);
		this.bxhList.setAnchorPoint(CGPoint.ccp((0), (0)));
		this.bxhList.setPosition(CGPoint.ccp(-5, 0));
		this.bxhPopup.addChild(this.bxhList);
		ShrinkButton closeBxhPopupBtn = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyHT0VEUEeAg4="),
				2);
		closeBxhPopupBtn.setIsTouchEnabled(true);
		closeBxhPopupBtn.setTouchPriority(-1);
		closeBxhPopupBtn.setTouchMargin(5, 5);
		closeBxhPopupBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		closeBxhPopupBtn.setPosition(CGPoint.ccp(
				(this.bxhBackground.getContentSize().width - closeBxhPopupBtn.getContentSize().width - 70)
				* GameController.screenScale,
				(this.bxhBackground.getContentSize().height - closeBxhPopupBtn.getContentSize().height - 5)
				* GameController.screenScale
				));
		closeBxhPopupBtn.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		closeBxhPopupBtn.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjEQctAAANDg=="));
		this.bxhPopup.addChild(closeBxhPopupBtn);

		bxhTypeButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhYYGQoxHhwMHHEQGUAYDAY="), 2);
		bxhTypeButton.setIsTouchEnabled(true);
		bxhTypeButton.setTouchPriority(-1);
		bxhTypeButton.setTouchMargin(5, 5);
		bxhTypeButton.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		bxhTypeButton.setPosition(CGPoint.ccp(
				(closeBxhPopupBtn.getPosition().x - (bxhTypeButton.getContentSize().width - 10)*GameController.screenScale),
				(this.bxhBackground.getContentSize().height - bxhTypeButton.getContentSize().height - 5)
				* GameController.screenScale));
		bxhTypeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		bxhTypeButton.setClickTarget(this, StringEncryptor.getInstance().decode("ExgdACAZASwCBQoF"));
		this.bxhPopup.addChild(bxhTypeButton);
		bxhTypeButton.setVisible(false);
		CCLabel messageboxTitle = CCLabel.makeLabel(
				StringEncryptor.getInstance().decode("JeG7gyMiQjnhu5c/TiThu4kgIg=="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		messageboxTitle.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		messageboxTitle.setAnchorPoint(CGPoint.ccp((0.5f), (0f)));
		messageboxTitle.setColor(ccColor3B.ccc3(255, 255, 255));
		messageboxTitle.setPosition(CGPoint.ccp(((this.bxhBackground.getContentSize().width
				/ 2 - messageboxTitle.getContentSize().width / 5) * GameController.screenScale),
				((this.bxhBackground.getContentSize().height - 40) * GameController.screenScale)));
		this.bxhPopup.addChild(messageboxTitle);
		ShrinkButton backButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyAQ0PDjAaFEceC0k="),
				2);
		backButton.setIsTouchEnabled(true);
		backButton.setTouchPriority(-1);
		backButton.setTouchMargin(5, 5);
		backButton.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		backButton.setPosition(CGPoint.ccp(
				((this.bxhBackground.getContentSize().width / 2 - backButton.getContentSize().width + 30)
						* GameController.screenScale),
				(30 * GameController.screenScale)));
		backButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		backButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjEQctAAANDg=="));
		this.bxhPopup.addChild(backButton);
	}

	/**
	 * Builds the hidden history popup centred on screen with its list, a hidden type toggle, two
	 * close buttons and a paging strip.
	 */
	public void setupPopupHis()
	{
		hisBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQ0RHB8xBAAdOlocTx4GBQ=="));
		hisBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		hisBackground.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		hisPopup = CCNode.node();
		hisPopup.setContentSize(this.hisBackground.getContentSize());
		hisPopup.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		hisPopup.setPosition(CGPoint.ccp(screenWidth / 2,screenHeight/2));
		hisBackground.setPosition(CGPoint.ccp((hisBackground.getContentSize().width / 2) * GameController.screenScale,
				(hisBackground.getContentSize().height / 2) * GameController.screenScale));
		hisPopup.addChild(hisBackground);
		this.addChild(hisPopup, 5);
		hisPopup.setVisible(false);
		CCSprite hisHeader = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VABsCCTYGDF07FRZGEg8O"));
		hisHeader.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		hisHeader.setAnchorPoint(CGPoint.ccp(0, 0));
		hisHeader.setPosition(CGPoint.ccp(hisBackground.getPosition().x - (hisBackground.getContentSize().width / 2 - hisHeader.getContentSize().width + 5)*GameController.screenScale,
				(this.hisBackground.getContentSize().height - hisHeader.getContentSize().height)
				* GameController.screenScale));
		hisPopup.addChild(hisHeader);
		CCSprite hisSubHeader = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+AQYdMwAaAEM7FQ8BGggcAAQHAg=="));
		hisSubHeader.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		hisSubHeader.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		hisSubHeader.setPosition(CGPoint.ccp((hisBackground.getContentSize().width / 2) * GameController.screenScale, (hisHeader.getPosition().y - (hisSubHeader.getContentSize().height)
				* GameController.screenScale)));
		hisPopup.addChild(hisSubHeader);

		hisList = new ScrollList(this.hisBackground, 0, 70, 40, 0);
		hisList.setAnchorPoint(CGPoint.ccp((0), (0)));
		hisList.setPosition(CGPoint.ccp(0, 0));
		hisPopup.addChild(hisList);
		ShrinkButton backToHomeButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyHT0VEUEeAg4="),
				2);
		backToHomeButton.setIsTouchEnabled(true);
		backToHomeButton.setTouchPriority(-1);
		backToHomeButton.setTouchMargin(5, 5);
		backToHomeButton.setAnchorPoint(CGPoint.ccp(0, 0));
		backToHomeButton.setPosition(CGPoint.ccp(
				(hisBackground.getContentSize().width - backToHomeButton.getContentSize().width - 70)
				* GameController.screenScale,
				(hisBackground.getContentSize().height - backToHomeButton.getContentSize().height)
				* GameController.screenScale
				));
		backToHomeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		backToHomeButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcpABwtAAANDg=="));
		hisPopup.addChild(backToHomeButton);
		hisTypeButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhYYGQoxHhwMHHEQGUAYDAY="), 2);
		hisTypeButton.setIsTouchEnabled(true);
		hisTypeButton.setTouchPriority(-1);
		hisTypeButton.setTouchMargin(5, 5);
		hisTypeButton.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		hisTypeButton.setPosition(CGPoint.ccp(
				(backToHomeButton.getPosition().x - (hisTypeButton.getContentSize().width + 10)*GameController.screenScale),
				(this.hisBackground.getContentSize().height - hisTypeButton.getContentSize().height - 5)
				* GameController.screenScale));
		hisTypeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		hisTypeButton.setClickTarget(this, StringEncryptor.getInstance().decode("ExgdACoIGiwCBQoF"));
		hisPopup.addChild(hisTypeButton);
		hisTypeButton.setVisible(false);
		CCLabel messageboxTitle = CCLabel.makeLabel(
				StringEncryptor.getInstance().decode("K+G6qy4tQjLhuoVPxb7hu5o9TibGgeG6hiI="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		messageboxTitle.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		messageboxTitle.setAnchorPoint(CGPoint.ccp((0.5f), (0f)));
		messageboxTitle.setColor(ccColor3B.ccc3(255, 255, 255));
		messageboxTitle.setPosition(CGPoint.ccp(((this.hisBackground.getContentSize().width
				/ 2) * GameController.screenScale),
				((this.hisBackground.getContentSize().height - 40) * GameController.screenScale)));
		hisPopup.addChild(messageboxTitle);

		ShrinkButton backButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyAQ0PDjAaFEceC0k="),
				2);
		backButton.setIsTouchEnabled(true);
		backButton.setTouchPriority(-1);
		backButton.setTouchMargin(5, 5);
		backButton.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		backButton.setPosition(CGPoint.ccp(
				((this.hisBackground.getContentSize().width / 2 - backButton.getContentSize().width + 70)
						* GameController.screenScale),
						(10 * GameController.screenScale)));
		backButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		backButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcpABwtAAANDg=="));
		hisPopup.addChild(backButton);

		// paging controls
		CCNode pageNode = CCNode.node();
		pageNode.setContentSize(hisSubHeader.getContentSize());
		pageNode.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

		// In the paging strip the back arrow sits 100 scaled units left of centre, the page label
		// starts at the centre and the forward arrow sits 100 units right of centre.
		pageNode.setPosition(CGPoint.ccp(-20 * GameController.screenScale, 80 * GameController.screenScale));
		ShrinkButton backToChannelList = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyCQcHHTAaDQAWDFtKEQAP"),
				2);
		backToChannelList.setTouchSwallow(true);
		backToChannelList.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		backToChannelList.setPosition(CGPoint.ccp(pageNode.getContentSize().width / 2 - 100 * GameController.screenScale, 0));

		backToChannelList.setShrinkParameter(0.95f, 0.95f, 0.97f);
		backToChannelList.setClickTarget(this, StringEncryptor.getInstance().decode("BRUhAAQVKgMHDwILAQ=="));
		pageNode.addChild(backToChannelList);
		this.hisPageLabel = CCLabel.makeLabel(hisPage + "/" + hisTotalPages,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
		this.hisPageLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		this.hisPageLabel.setPosition(CGPoint.ccp(pageNode.getContentSize().width / 2, this.hisPageLabel.getContentSize().height / 2 -2));
		this.hisPageLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		pageNode.addChild(this.hisPageLabel);
		ShrinkButton forwardToChannelList = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyFwsGARsxGAgHHUcRTx4GBQ=="),
				2);
		forwardToChannelList.setTouchSwallow(true);
		forwardToChannelList.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		forwardToChannelList
		.setPosition(CGPoint.ccp(pageNode.getContentSize().width / 2 + 100 * GameController.screenScale, 0));

		forwardToChannelList.setShrinkParameter(0.95f, 0.95f, 0.97f);
		forwardToChannelList.setClickTarget(this, StringEncryptor.getInstance().decode("BRU/DAUJHSwCBQoFAEo="));
		pageNode.addChild(forwardToChannelList);

		hisPopup.addChild(pageNode);
	}

	/**
	 * Builds the hidden info popup at z 5 with a title, two close buttons and helpArea. helpArea
	 * is three quarters of the background in each dimension, minus 10 layout units in height, and
	 * setDataHelp fills it.
	 */
	public void setupPopupInfo()
	{
		CCSprite infoBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQ0RHB8xDhEGOlocTx4GBQ=="));
		infoBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		infoBackground.setAnchorPoint(CGPoint.ccp(0, 0));
		infoPopup = CCNode.node();
		infoPopup.setContentSize(infoBackground.getContentSize());
		infoPopup.setAnchorPoint(CGPoint.ccp(0, 0));
		infoPopup.setPosition(CGPoint.ccp(10 * GameController.screenScale, 0));
		infoBackground.setPosition(CGPoint.ccp(0, 0));
		infoPopup.addChild(infoBackground);
		this.addChild(infoPopup, 5);
		infoPopup.setVisible(false);
		CCSprite prodListKey = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VABsCCTYHC0gLPhoQTBEHSQ=="));
		prodListKey.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		prodListKey.setAnchorPoint(CGPoint.ccp(0, 0));
		prodListKey.setPosition(CGPoint.ccp((0), (infoBackground.getContentSize().height - prodListKey
				.getContentSize().height)
				* GameController.screenScale));
		infoPopup.addChild(prodListKey);

		ShrinkButton closeInfoButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyHT0VEUEeAg4="),
				2);
		closeInfoButton.setIsTouchEnabled(true);
		closeInfoButton.setTouchPriority(-1);
		closeInfoButton.setTouchMargin(5, 5);
		closeInfoButton.setAnchorPoint(CGPoint.ccp(0, 0));
		closeInfoButton.setPosition(CGPoint.ccp(
				(infoBackground.getContentSize().width - closeInfoButton.getContentSize().width - 70)
				* GameController.screenScale ,
				(infoBackground.getContentSize().height - closeInfoButton.getContentSize().height)
				* GameController.screenScale));
		closeInfoButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		closeInfoButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcoBwkBLwUHBkU="));
		infoPopup.addChild(closeInfoButton);
		CCLabel messageboxTitle = CCLabel.makeLabel(StringEncryptor.getInstance().decode("L8eO4bq3KyVBLeG7hSBMKibHhWc="),
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		messageboxTitle.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		messageboxTitle.setAnchorPoint(CGPoint.ccp((0.5f), (0f)));
		messageboxTitle.setColor(ccColor3B.ccc3(255, 255, 255));
		messageboxTitle.setPosition(CGPoint.ccp(((infoBackground.getContentSize().width
				/ 2 - messageboxTitle.getContentSize().width / 5) * GameController.screenScale),
				((infoBackground.getContentSize().height - 40) * GameController.screenScale)));
		infoPopup.addChild(messageboxTitle);
		helpArea = CCNode.node();
		helpArea.setContentSize(CGSize.make(infoBackground.getContentSize().width*3/4,
				infoBackground.getContentSize().height*3/4-GameController.layoutScale*10));
		helpArea.setPosition(CGPoint.ccp(10 * GameController.screenScale, 86 * GameController.screenScale));
		infoPopup.addChild(helpArea);
		ShrinkButton closeInfoButton1 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyAQ0PDjAaFEceC0k="),
				2);
		closeInfoButton1.setIsTouchEnabled(true);
		closeInfoButton1.setTouchPriority(-1);
		closeInfoButton1.setTouchMargin(5, 5);
		closeInfoButton1.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Centred using bxhBackground's width, so setupPopupBxh must run before this method.
		closeInfoButton1.setPosition(CGPoint.ccp(
				((bxhBackground.getContentSize().width / 2 - closeInfoButton1.getContentSize().width + 30)
						* GameController.screenScale),
						(20 * GameController.screenScale)));
		closeInfoButton1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		closeInfoButton1.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcoBwkBLwUHBkU="));
		infoPopup.addChild(closeInfoButton1);
	}

	/**
	 * Builds the hidden result-history popup right of the screen centre with a blinking arrow, a
	 * title, close buttons and a ScrollListView that setDataSoicau and setDataResult fill.
	 */
	public void setupPopupSoicau()
	{
		CCSprite soiCauBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQ0RHB8xHwYHBk8RPhoQTBEHSQ=="));
		soiCauBackground.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		soiCauBackground.setAnchorPoint(CGPoint.ccp(0, 0));
		soiCauPopup = CCNode.node();
		soiCauPopup.setContentSize(soiCauBackground.getContentSize());
		soiCauPopup.setAnchorPoint(CGPoint.ccp(0, 0));
		soiCauPopup.setPosition(CGPoint.ccp((screenWidth / 2 + 10 * GameController.screenScale), 15 * GameController.screenScale));
		soiCauBackground.setPosition(CGPoint.ccp(0, 0));
		soiCauPopup.addChild(soiCauBackground);
		this.addChild(soiCauPopup);
		soiCauPopup.setVisible(false);

		CCSprite soiCauTitle = CCSprite.sprite(StringEncryptor.getInstance().decode("ARMCCxY+GgAHDwgbOlocTx4GBQ=="));
		soiCauTitle.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		soiCauTitle.setAnchorPoint(CGPoint.ccp((0), (0)));
		soiCauTitle.setPosition(CGPoint.ccp((GameController.screenScale * 5),
				((soiCauBackground.getContentSize().height - soiCauTitle
						.getContentSize().height + 20) / 2 * GameController.screenScale)));
		soiCauPopup.addChild(soiCauTitle);

		soiCauArrow = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyNiE+CAAxBR0LCAAUDwk="));
		soiCauArrow.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		soiCauArrow.setAnchorPoint(CGPoint.ccp(0f, 0.5f));
		soiCauArrow.setPosition(CGPoint.ccp(GameController.screenScale * 5,
				soiCauTitle.getPosition().y + (soiCauTitle.getContentSize().height+55)/2*GameController.screenScale));

		soiCauPopup.addChild(soiCauArrow, 1);
		// endless blinking loop
		CCRepeatForever move = CCRepeatForever.action(CCSequence.actions(CCFadeIn
				.action(0.5f), CCDelayTime.action(0.5f),
				CCFadeOut.action(0.5f), CCDelayTime.action(0.5f)));
		soiCauArrow.runAction(move);

		CCSprite soiCauHeader = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VABsCCTYdCkcHABs3FhlHXhoO"));
		soiCauHeader.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		soiCauHeader.setAnchorPoint(CGPoint.ccp(0, 0));
		soiCauHeader.setPosition(CGPoint.ccp((0),
				(soiCauBackground.getContentSize().height - soiCauHeader
						.getContentSize().height)
						* GameController.screenScale));
		soiCauPopup.addChild(soiCauHeader);

		ShrinkButton closeSoiCauButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyHT0VEUEeAg4="),
				2);
		closeSoiCauButton.setIsTouchEnabled(true);
		closeSoiCauButton.setTouchPriority(-1);
		closeSoiCauButton.setTouchMargin(5, 5);
		closeSoiCauButton.setAnchorPoint(CGPoint.ccp(0, 0));
		closeSoiCauButton.setPosition(CGPoint.ccp(
				(soiCauBackground.getContentSize().width - soiCauHeader
						.getContentSize().width - 30)
						* GameController.screenScale,
						(soiCauBackground.getContentSize().height - soiCauHeader
								.getContentSize().height)
								* GameController.screenScale));
		closeSoiCauButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		closeSoiCauButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcyBgYtDRwtCUcHCg=="));
		soiCauPopup.addChild(closeSoiCauButton);

		CCLabel titleLabel = CCLabel.makeLabel(StringEncryptor.getInstance()
				.decode("NC4kRSHhu4c8TzrCrCBOPeG7pjE=")
				, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
		titleLabel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		titleLabel.setAnchorPoint(CGPoint.ccp((0.5f), (0f)));
		titleLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		titleLabel.setPosition(CGPoint.ccp(((soiCauBackground.getContentSize().width
				/ 2 - titleLabel.getContentSize().width / 5) * GameController.screenScale),
				((soiCauBackground.getContentSize().height - 40) * GameController.screenScale)));
		soiCauPopup.addChild(titleLabel);

		ShrinkButton backButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUyAQ0PDjAaFEceC0k="),
				2);
		backButton.setIsTouchEnabled(true);
		backButton.setTouchPriority(-1);
		backButton.setTouchMargin(5, 5);
		backButton.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		backButton.setPosition(CGPoint.ccp(
				((soiCauBackground.getContentSize().width / 2 - backButton
						.getContentSize().width + 30) * GameController.screenScale),
						(10 * GameController.screenScale)));
		backButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		backButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcyBgYtDRwtCUcHCg=="));
		soiCauPopup.addChild(backButton);

		this.soiCauList = new ScrollListView(15,
				this.soiCauPopup, 3, 0, 10f, 0);
		this.soiCauList.setAnchorPoint(CGPoint.ccp((0), (0)));
		this.soiCauList.setPosition(CGPoint.ccp(0, (-soiCauTitle
				.getContentSize().height / 2) * GameController.screenScale));
		this.soiCauPopup.addChild(this.soiCauList);
	}

	/**
	 * GameController.isBusy blocks repeated taps. The share work runs on the Android UI thread
	 * through ShareRunnable, and a callback on this node follows 0.2 s later.
	 */
	public void shareFbClick(Object sender) {
		if (!GameController.isBusy) {
			GameController.isBusy = true;
			AppDelegate.getInstance().runOnUiThread(new ShareRunnable(this));
			this.makeDelayCallback(0.2f, StringEncryptor.getInstance().decode("FAQDATEJCB0L"));
		}
	}

	/**
	 * Reuses the clock stored under countDownTag when one exists. Otherwise it creates one keyed
	 * by countDownKey, places it at design offset 0, 39 and adds it at z 4. The clock is started
	 * in both cases.
	 */
	protected void showCountDownTime() {
		MiniClockView clock;
		if (this.getChildByTag(countDownTag) != null) {

			clock = (MiniClockView) this.getChildByTag(countDownTag);
			this.countDownView = clock;
			clock.setVisible(true);

		} else {
			clock = new MiniClockView(this, countDownKey);
			this.countDownView = clock;
			SpriteUtils.setPos(clock, 0, 39);
			clock.initView(StringEncryptor.getInstance().decode("DgICCz0VAAILHjYaBEccCBtGEg8O"), 22);
			this.removeChildByTag(countDownTag, true);
			this.addChild(clock, 4, countDownTag);

			clock.setVisible(true);
		}
		clock.start();
	}

	/**
	 * Toggles the result-history popup and requests its data for the current page index when
	 * opening it.
	 */
	public void soiCauClick(Object sender)
	{
		if(this.soiCauPopup.getVisible())
		{
			this.soiCauPopup.setVisible(false);
		}
		else
		{
			GameController.c_request(null, 199, true,new Object[]{GameController.pageIndex});
			this.soiCauPopup.setVisible(true);
		}
	}

	/**
	 * Ends the shake and brings the scale back to 1 in 0.05 s, undoing any squash left from the
	 * middle of a cycle.
	 */
	public void stopLacBoBatDia() {
		this.diceNode.stopAllActions();
		CCScaleTo scaleTo = CCScaleTo.action((0.05f), (1), (1));
		this.diceNode.runAction(scaleTo);
	}

	/**
	 * Flips bxhType between 1 and 2, and any other value becomes 1. Swaps the toggle's frame and
	 * requests the list again.
	 */
	public void typeBxhClick(Object sender)
	{
		if(this.bxhType == 1)
		{
			this.bxhType = 2;
			this.bxhTypeButton.changeSprite(1, 2);
		}
		else
		{
			this.bxhType = 1;
			this.bxhTypeButton.changeSprite(0, 2);
		}
		GameController.c_request(null, 198, true,new Object[]{this.bxhType});
	}

	/**
	 * Switching the history type resets hisPage to 1 before the request, so paging restarts for
	 * the new type.
	 */
	public void typeHisClick(Object sender)
	{
		this.hisPage = 1;
		if(this.hisType == 1)
		{
			this.hisType = 2;
			this.hisTypeButton.changeSprite(1, 2);
		}
		else
		{
			this.hisType = 1;
			this.hisTypeButton.changeSprite(0, 2);
		}
		GameController.c_request(null, 197, true,new Object[]{this.hisType, this.hisPage});
	}

	/**
	 * Window size read in the constructor. The backdrop, several popups and the cover flight are
	 * positioned from it.
	 */
	float screenWidth, screenHeight;
	CCSprite bgSprite;

	CCLabel sessionLabel;
	public ShrinkButton statusLabel;
	ShrinkButton changeTypeButton;
	public ShrinkButton resultLabel;
	public CCLabel messageLabel;
	/**
	 * Holds the base sprite, the cover sprite diceSprite and the result cards, so shaking this
	 * node moves all of them together.
	 */
	CCNode diceNode;
	CCSprite diceSprite;
	public ShrinkButton taiPlayerButton;
	public ShrinkButton xiuPlayerButton;
	public CCLabel taiAmountLabel;
	public CCLabel xiuAmountLabel;
	public ShrinkButton taiBetButton;
	public ShrinkButton xiuBetButton;
	public CCLabel taiSumLabel;
	public CCLabel xiuSumLabel;

	CCNode footerNode;
	CCSprite footerSprite;
	CCNode chipPanel;

	ShrinkButton chip100;
	ShrinkButton chip500;
	ShrinkButton chip1k;
	ShrinkButton chip2k;
	ShrinkButton chip5k;
	ShrinkButton chip10k;
	ShrinkButton chip20k;
	ShrinkButton chip50k;

	CCSprite taiArrow;
	CCSprite xiuArrow;

	/**
	 * Parent of both blink sprites. renderEffect needs it to be set.
	 */
	private CCNode effectNode;
	CCLabel notifyLabel;
	CCNode notifyNode;
}
