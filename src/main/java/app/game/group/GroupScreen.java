/*
 * Builds and runs the lobby screen. The constructor lays out the background, an optional icon
 * grid, a grid list of group icons, a row of bottom buttons, a draggable floating button, a
 * balance badge and a context menu. Bits 0x40 and 0x80 of GameController.userData.flags decide
 * which of these stay visible. Click handlers mostly turn taps into GameController.c_request calls
 * with numeric codes and argument arrays, or open panels and popups. Touch handlers let the
 * floating button be dragged and store its centre in GameController. onActivate and onEnter
 * refresh menu items, badges and the tagged event nodes that setEventItem and setHotEventItem
 * describe.
 */
package app.game.group;


import big.game.group.MiniGameScreen;
import big.game.group.LobbyTabs;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Vector;

import app.game.view.SoundManager;
import big.io.stream.packet.GiftInfo;
import blog.BlogMenuScreen;
import blog.PlayerListPage;
import codec.StringEncryptor;
import app.group.data.EventItem;
import app.group.data.HotEventData;
import app.ui.AtlasFrames;
import app.ui.ContextMenu;
import app.ui.EmoticonLabel;
import app.ui.EventButton;
import app.ui.GridListView;
import app.ui.HotEventButton;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import utils.DebugLog;
import utils.FacebookHelper;
import utils.GpsLocator;
import utils.MenuItemFactory;
import utils.SpriteUtils;

/**
 * Lobby screen, kept as one lazily created instance; the constructor builds every child node once,
 * and the flag bits of GameController.userData decide which parts stay visible.
 */
public class GroupScreen extends GroupScreen2{
	/**
	 * Static tap state: ccTouchesBegan sets it true, and ccTouchesMoved sets it false once the
	 * finger has moved more than 5 dp horizontally from touchStartPoint.
	 */
	public static boolean isTapping ;
	/**
	 * True only when the current touch began inside floatingButton's bounding box; ccTouchesMoved
	 * drags the button only while this is set.
	 */
	public static boolean isHandleTouched;
	/**
	 * Reads GameController's dimensions, scales, flags, sliceCounts and feature switches once, so
	 * these must be set before the first getInstance call; later changes need clearInstance to
	 * take effect here.
	 */
	public GroupScreen(){
		screenId = 5;
		//background
		CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0DDkEeAg4="));
		float screenW = GameController.getWidth();
		float screenH = GameController.getHeight();
		bg.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		bg.setPosition(screenW /2, screenH /2);
		addChild(bg);
		
		CCSprite topLeftSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dBwMTNg0FC0ceC0k="));
		topLeftSprite.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		// The anchor is at the vertical middle, so subtracting half the scaled height puts the
		// sprite's top edge at the screen top; for example a height of 40 at scale 1.5 gives y =
		// screenH - 30.
		topLeftSprite.setPosition(CGPoint.ccp(0, screenH - topLeftSprite.getContentSize().height / 2 * GameController.screenScale));
		addChild(topLeftSprite);
		
		// The screen back stack is cleared both here and on every activation, so back never leads
		// from the lobby to an earlier screen.
		GameController.screenBackStack.removeAllElements();
		//add icon
		if ((GameController.userData.flags & 0x40) > 0){
			// Each value becomes a button's userData and is dispatched by chooseExecute; the nine
			// entries are walked as a 3 by 3 grid.
			int[] iconIds = new int[]{1, 2, 3, 7, 6, 11, 9, 8, 18};
			int row = 3;
			int col = 3;
			int counter = 0;
			for (int i = 0; i < row; i++){
				for (int j = 0; j < col; j++){
					// Ids 6 and 8 are skipped here, so from this array seven buttons are made: 1,
					// 2, 3, 7, 11, 9 and 18.
					if (iconIds[i * col + j] == 6 || iconIds[i * col + j] == 20 || iconIds[i * col + j] == 8){
						continue;
					}
					// The second argument is the grid slot before skipping, so it runs from 0 to 8
					// with gaps at slots 4 and 7.
					ShrinkButton btn = new ShrinkButton(StringEncryptor.getInstance().decode("Cj4PEBYVBgEdQhkAAg=="), i * col + j, 5, 2);
					btn.setAnchorPoint(CGPoint.ccp(0,0));
					// counter counts only placed buttons, four to a row: x = (counter % 4) * 120 +
					// 14 and y = screenH - 100 - row * 100. For example counter 5 gives row 1, x =
					// 134, y = screenH - 200; seven buttons fill rows of four and three.
					int rowIndex = counter / 4;
					btn.setPosition(CGPoint.ccp(counter % 4 * 120 + 14, screenH - 100 - rowIndex * 100));
					counter++;
					btn.setUserData(iconIds[i * col + j]);
					addChild(btn);
					btn.setClickTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
				}
			}
		}
		CCNode listGuildContent = CCNode.node();
		// The container spans the area right of x = 93 and above y = 58, and it is sized by the
		// unscaled screen minus 93 wide and 140 high, times layoutScale.
		listGuildContent.setContentSize((screenW - 93) * GameController.layoutScale, (screenH - 140) * GameController.layoutScale);
		listGuildContent.setAnchorPoint(CGPoint.ccp(0,0));
		listGuildContent.setPosition(CGPoint.ccp(93, 58));
		
		serverList = new GridListView(2, listGuildContent, 0, 0, 0,0);
		serverList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8qMyUABAonGAwDNksIBA0cBwU="));
		
		// One GroupIcon is made per sliceCounts entry, in order; when sliceCounts is null the list
		// is set empty. onGVGameItemSelected later reads the selected icon's id.
		Vector guildIcons = new Vector();
		if (GameController.sliceCounts != null){
			for (int i = 0; i < GameController.sliceCounts.length; i++){
				GroupIcon icon = new GroupIcon(GameController.sliceCounts[i]);
				icon.spacingX = -5;
				icon.spacingY = -5;
				guildIcons.add(icon);
			}
		}
		// With bit 0x40 the container is hidden but still built and added, so serverList is never
		// null for later handlers.
		if ((GameController.userData.flags & 0x40) > 0){
			listGuildContent.setVisible(false);
		}
		addChild(listGuildContent);
		serverList.setList(guildIcons, listGuildContent);
		serverList.setAnchorPoint(CGPoint.ccp(0, 0));
		serverList.setPosition(CGPoint.ccp(0, 0));
		listGuildContent.addChild(serverList);
		
		
		ShrinkButton btnChange = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgwAGRcbQhkAAg=="), 1);
		btnChange.setTouchSwallow(true);
		// The horizontal scale is the ratio of the two UI scales; for example uiScaleX 1.25 and
		// uiScaleY 1.0 give 0.8, and the same ratio is used on most buttons here.
		btnChange.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnChange.setAnchorPoint(CGPoint.ccp(0,0));
		btnChange.setAnchorPointScale(CGPoint.ccp(0.5f, 0));
		
		// Right-aligned: x is screenW minus the scaled width plus 5, and y is lifted 15 scaled
		// units from the bottom.
		btnChange.setPosition(CGPoint.ccp(screenW - btnChange.getContentSize().width * GameController.screenScale + 5, 15 * GameController.screenScale));
		btnChange.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnChange.setClickTarget(this, StringEncryptor.getInstance().decode("Fw0YFi8OBwoXLwUHBkUBBQ=="));
		if ((GameController.userData.flags & 0x40) > 0){
			btnChange.setVisible(false);
		}
		
		CCSprite ballDuo = CCSprite.sprite(StringEncryptor.getInstance().decode("BQ4ZEQ0MCw4cMwsFAnECEwEGFk8ZQBM="));
		ballDuo.setAnchorPoint(CGPoint.ccp(0.5f,0));
		ballDuo.setPosition(CGPoint.ccp(screenW/2,0));
		
		// Two animation frames are cut from the atlas through AtlasFrames; each is registered in
		// the shared frame cache under the atlas name plus its 1-based index and then read back
		// from the cache.
		ArrayList frames = new ArrayList();
		int frameNumber = 2;
		AtlasFrames atlasFrames = new AtlasFrames(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4="), 40, 40);
		for (int i = 1; i <= frameNumber; i++){
			CCSprite demoSprite = MenuItemFactory.createSpriteFromAtlas(atlasFrames, 1, i);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(CCSpriteFrame.frame(demoSprite.getTexture(), demoSprite.getTextureRect(), CGPoint.zero()), StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4=")+i);
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4=")+i));
		}
		newKMAlert = CCSprite.sprite((CCSpriteFrame)frames.get(0));
		newKMAlert.setAnchorPoint(CGPoint.ccp(0,0));
		// Places the badge in btnChange's top-right corner: each offset is the button's scaled
		// size minus the badge's scaled size.
		newKMAlert.setPosition(CGPoint.ccp(btnChange.getContentSize().width * GameController.screenScale - newKMAlert.getContentSize().width * GameController.screenScale , btnChange.getContentSize().height * GameController.screenScale - newKMAlert.getContentSize().height * GameController.screenScale));
		// Cycles the two frames over 0.5 seconds and repeats without end; onEnter builds and runs
		// an equivalent action again.
		CCRepeatForever action = CCRepeatForever.action(CCAnimate.action(0.5f, CCAnimation.animation(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4="), frames), true));
		btnChange.addChild(newKMAlert);
		newKMAlert.runAction(action);
		// The badge follows GameController.newPromoBadgeOn, and onEnter sets it again from that value.
		newKMAlert.setVisible(GameController.newPromoBadgeOn);
		
		addChild(btnChange,1);
		// Either bit 0x40 or bit 0x80 hides the change button.
		if ((GameController.userData.flags & 0x40) > 0 || (GameController.userData.flags & 0x80) > 0){
			btnChange.setVisible(false);
		}
		
		// Groups the bottom buttons; their positions are relative to this node, which is placed at
		// (0, 15 * screenScale).
		CCNode footballFrame = CCNode.node();
		ShrinkButton btnNews = new ShrinkButton(StringEncryptor.getInstance().decode("Bg0BOgAVNgkcCQwWEAAUDwk="), 0, 1);
		btnNews.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnNews.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		btnNews.setPosition(CGPoint.ccp(0, -5));
		btnNews.setClickTarget(this, StringEncryptor.getInstance().decode("CA8rFwcEMRosGR0aCkAnDQcLCQQN"));
		footballFrame.addChild(btnNews);
		// Stays hidden unless screenTransitionType is 1, which is checked just below.
		btnNews.setVisible(false);
		
		ShrinkButton btnLayMoney = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgYIDAEKDQdAFUAD"), 1);
		btnLayMoney.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnLayMoney.setScaleY(1f);
		btnLayMoney.setTouchSwallow(true);
		btnLayMoney.setAnchorPoint(CGPoint.ccp(1,0));
		btnLayMoney.setAnchorPointScale(CGPoint.ccp(1, -5));
		btnLayMoney.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnLayMoney.setClickTarget(this, StringEncryptor.getInstance().decode("CgADAjopKgMHDwILAQ=="));
		
		ShrinkButton btnMinigame = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgUABApAHAcJ"), 1);
		btnMinigame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnMinigame.setScaleY(1f);
		btnMinigame.setTouchSwallow(true);
		btnMinigame.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnMinigame.setClickTarget(this, StringEncryptor.getInstance().decode("CQQaIgMMDBwtAAANDksA"));
		btnMinigame.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		btnMinigame.setAnchorPointScale(CGPoint.ccp(0.5f, 0.5f));
		// btnMinigame starts where btnNews ends (btnNews x plus its scaled width), and btnKM
		// follows the same way, so the three form a left-to-right row.
		btnMinigame.setPosition(btnNews.getPosition().x + btnNews.getContentSize().width * GameController.screenScale , -5);
		footballFrame.addChild(btnMinigame);
		
		ShrinkButton btnKM = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgoOGRsGGUceC0k="), 1);
		btnKM.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnKM.setScaleY(1);
		btnKM.setTouchSwallow(true);
		btnKM.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		btnKM.setAnchorPointScale(CGPoint.ccp(0.5f, 0.5f));
		btnKM.setPosition(btnMinigame.getPosition().x + btnMinigame.getContentSize().width * GameController.screenScale  , -5);
		btnKM.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnKM.setClickTarget(this, StringEncryptor.getInstance().decode("Dw4dMQoUKgMHDwILAQ=="));
		footballFrame.addChild(btnKM);
		
		ShrinkButton btnHopThu = new ShrinkButton(StringEncryptor.getInstance().decode("AAAAAD0NBggBMx0BFQAUDwk="), 1);
		btnHopThu.setAnchorPoint(CGPoint.ccp(0.5f,0));
		btnHopThu.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// Horizontally centred on the screen; the button stays hidden unless mailButtonOn is 1.
		btnHopThu.setPosition(CGPoint.ccp(getWidth() / 2 - btnHopThu.getContentSize().width / 2 * GameController.screenScale,-5));
		btnHopThu.setClickTarget(this, StringEncryptor.getInstance().decode("AAgLESEODQotAAANDksA"));
		btnHopThu.setVisible(false);
		footballFrame.addChild(btnHopThu);
		
		ShrinkButton btnHiepSi = new ShrinkButton(StringEncryptor.getInstance().decode("AD4PEBYVBgExCwAIEU0LBQtGEg8O"), 1);
		btnHiepSi.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnHiepSi.setScaleY(1f);
		btnHiepSi.setTouchSwallow(true);
		btnHiepSi.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		btnHiepSi.setAnchorPointScale(CGPoint.ccp(0.5f, 0.5f));
		btnHiepSi.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnHiepSi.setClickTarget(this, StringEncryptor.getInstance().decode("AAgLESEODQotAAANDksA"));
		btnHiepSi.setPosition(330*GameController.screenScale, 0);
		footballFrame.addChild(btnHiepSi);
		btnHiepSi.setVisible(false);
		
		
		// Both switches are read only here, and the instance is cached, so a later change shows
		// only after clearInstance and a new getInstance.
		if (GameController.mailButtonOn == 1){
			btnHopThu.setVisible(true);
		}
		if (GameController.screenTransitionType == 1){
			btnNews.setVisible(true);
		}
		
		footballFrame.setAnchorPoint(CGPoint.ccp(0,0.5f));
		footballFrame.setPosition(0, 15 * GameController.screenScale);
		addChild(footballFrame);
		
		// created and configured but never added to the screen
		ShrinkButton btnMXH = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgUICAYaHgBAFUAD"), 1);
		btnMXH.setTouchSwallow(true);
		btnMXH.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		btnMXH.setAnchorPoint(CGPoint.ccp(0,0));
		btnMXH.setAnchorPointScale(CGPoint.ccp(0.5f,1));
		btnMXH.setPosition(CGPoint.ccp(135, 62));
		btnMXH.setShrinkParameter(0.95f, 0.95f, 0.97f);
		btnMXH.setClickTarget(this, StringEncryptor.getInstance().decode("Ag8ZABAVCAYAAQwAEW0ICA0DBwU="));

		
		CCSprite bgTopRight = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyCwcWNg0JQhkAAg=="));
		bgTopRight.setAnchorPoint(CGPoint.ccp(0.5f,0));
		// Bottom-anchored at screenH - 45 - scaled height + 3, so its top edge lies at screenH -
		// 42 whatever its height.
		bgTopRight.setPosition(CGPoint.ccp(screenW/2,screenH - 45 - bgTopRight.getContentSize().height * GameController.screenScale + 3));
		addChild(bgTopRight);
		
		CCSprite bgTopLeft = CCSprite.sprite(StringEncryptor.getInstance().decode("AD4PEBYVBgExAgwZFgAUDwk="));
		bgTopLeft.setAnchorPoint(CGPoint.ccp(0,0));
		bgTopLeft.setPosition(CGPoint.ccp(0,screenH - 45 - bgTopLeft.getContentSize().height * GameController.screenScale + 3));
		addChild(bgTopLeft,1);
		
		// Bit 0x40 and bit 0x80 hide the same four nodes: the money, promo and minigame buttons
		// and the top-left bar.
		if ((GameController.userData.flags & 0x40) > 0){
			btnLayMoney.setVisible(false);
			btnKM.setVisible(false);
			btnMinigame.setVisible(false);
			bgTopLeft.setVisible(false);
		}else if ((GameController.userData.flags & 0x80) > 0){
			btnLayMoney.setVisible(false);
			btnKM.setVisible(false);
			btnMinigame.setVisible(false);
			bgTopLeft.setVisible(false);
		}

		floatingButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCAsPADAJDQQLS14KBg=="), 1);
		floatingButton.setAnchorPoint(CGPoint.ccp(0,0));
		floatingButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);

		// floatingButtonPos holds the centre of the floating button and is static state: the drag handler
		// and onEnter rebuild the bottom-left position from it by taking off half the scaled size.
		GameController.floatingButtonPos = CGPoint.ccp(screenW - floatingButton.getContentSize().width * GameController.screenScale / 2, screenH - (floatingButton.getContentSize().height/2 + 45 + 40) * GameController.screenScale);
		// Converts the centre into the bottom-left position the anchor (0,0) needs. For a 60 by 60
		// button at scale 1 the centre is (screenW - 30, screenH - 115), so the position becomes
		// (screenW - 60, screenH - 145).
		floatingButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - floatingButton.getContentSize().width * GameController.screenScale / 2, GameController.floatingButtonPos.y - floatingButton.getContentSize().height * GameController.screenScale / 2));
		floatingButton.setClickTarget(this, StringEncryptor.getInstance().decode("CggDDCUABAotAAANDg=="));
		floatingButton.setVisible(false);
		// Z order 10 draws the button above the default-order children; the context menu, added
		// last at 95, stays above it.
		addChild(floatingButton,10);
		
		CCSprite balanceSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
		// Starts as "0", centred in balanceSprite; the sprite stays hidden until onActivate sees a
		// positive balanceValue.
		balanceLabel = CCLabel.makeLabel("0", StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12);
		balanceLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		balanceLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		balanceLabel.setPosition(CGPoint.ccp(balanceSprite.getContentSize().width * GameController.screenScale / 2, balanceSprite.getContentSize().height * GameController.screenScale / 2));
		balanceSprite.addChild(balanceLabel);
		balanceSprite.setAnchorPoint(CGPoint.ccp(0,0));
		// Positioned relative to bgTopLeft, so that it overhangs the bar's right edge by half its
		// own scaled width less 5.
		balanceSprite.setPosition(CGPoint.ccp(bgTopLeft.getContentSize().width * GameController.screenScale - balanceSprite.getContentSize().width * GameController.screenScale / 2 - 5, balanceSprite.getContentSize().height * GameController.screenScale / 2 - 5));
		balanceSprite.setVisible(false);
		bgTopLeft.addChild(balanceSprite);
		
		newGameAlert = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAEAgMMDDAACR5DB1sQFQEGTBEHSQ=="));
		newGameAlert.setAnchorPoint(CGPoint.ccp(0,0));
		// Sits at btnMinigame's top-right corner, overhanging by half the badge size less 5;
		// setNewGameAlertVisible toggles it.
		newGameAlert.setPosition(CGPoint.ccp(btnMinigame.getContentSize().width * GameController.screenScale - newGameAlert.getContentSize().width * GameController.screenScale/2 - 5, btnMinigame.getContentSize().height * GameController.screenScale - newGameAlert.getContentSize().height * GameController.screenScale/2 - 5));
		newGameAlert.setVisible(false);
		btnMinigame.addChild(newGameAlert);
		
		// The numeric ids given here are the ones onContextMenuClick switches on and onActivate
		// shows or hides; ids 10 and 20 exist only when bit 0x80 is set.
		contextMenu = new ContextMenu();
		contextMenu.addItem(15, Strings.searchPlayer, StringEncryptor.getInstance().decode("DAgODQoOCBsxAQwAEAAUDwk="));
		contextMenu.addItem(17, Strings.changeServer, "");
		contextMenu.addItem(19, Strings.inviteFriends, "");
		contextMenu.addItem(21, Strings.friendList, StringEncryptor.getInstance().decode("DxQCCwUFCAExAQwAEAAUDwk="));
		if ((GameController.userData.flags & 0x80) > 0){
			contextMenu.addItem(10, Strings.myProfile,"");
		}
		contextMenu.addItem(13, Strings.exitGame, StringEncryptor.getInstance().decode("EhEKFwMFDDADCQcbS14KBg=="));
		if ((GameController.userData.flags & 0x80) > 0){
			contextMenu.addItem(20, Strings.specialEvent,"");
		}
		contextMenu.addItem(12, StringEncryptor.getInstance().decode("MwkCwoQW"), StringEncryptor.getInstance().decode("EwkCBBY+BAoAGUceC0k="));
		contextMenu.onActivate();
		contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		// eventLayer holds the hidden sprites that renderEffect creates; it is added before the
		// context menu so the menu draws above it.
		eventLayer = CCLayer.node();
		addChild(eventLayer);
		addChild(contextMenu, 95);
	}
	/**
	 * Cached single instance; clearInstance drops it so that the next getInstance rebuilds every
	 * node from current GameController state.
	 */
	private static GroupScreen instance = null;	
	public static void clearInstance(){
		instance = null;
	}
	public static GroupScreen getInstance(){
		if (instance == null)
			instance = new GroupScreen();
		return instance;
	}
	/**
	 * Builds frameNumber frames from an atlas (indices start at 1), caches each under spriteName
	 * plus its index, and adds a hidden sprite scaled by pointZ to eventLayer. It returns the
	 * sprite and a repeating animation of length time that the caller must run itself. frameNumber
	 * must be at least 1, since frames.get(0) is read.
	 */
	private Object[] renderEffect(String spriteName, int frameNumber,float pointX, float pointY, float pointZ, float time){
		ArrayList frames = new ArrayList();
		AtlasFrames atlasFrames = new AtlasFrames(spriteName, pointX, pointY);
		for (int i = 1; i <= frameNumber; i++){
			CCSprite demoSprite = MenuItemFactory.createSpriteFromAtlas(atlasFrames, 1, i);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(CCSpriteFrame.frame(demoSprite.getTexture(), demoSprite.getTextureRect(), CGPoint.zero()), spriteName+i);
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(spriteName+i));
		}
		CCSprite demoSprite = CCSprite.sprite((CCSpriteFrame)frames.get(0));
		demoSprite.setScale(pointZ);
		demoSprite.setVisible(false);
		eventLayer.addChild(demoSprite);
		CCRepeatForever animationAction = CCRepeatForever.action(CCAnimate.action(time, CCAnimation.animation(spriteName, frames), true));
		return new Object[]{demoSprite,animationAction};
	}
	@Override
	public void backToPreviousScreen(){
		// Does not leave the lobby directly; it shows a confirmation message of type 3 with this
		// screen as its listener.
		GameController.showCNotifyMessage(3, Strings.confirmExit, this);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Keeps the raw event coordinates for the tap-distance check, while the hit test below
		// uses the coordinates that convertToRealCoor returns.
		touchStartPoint = CGPoint.make(event.getX(), event.getY());
		isTapping = true;
		
		if (floatingButton != null){
			isHandleTouched = false;
			CGPoint tempLocation = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
			if (CGRect.containsPoint(floatingButton.getBoundingBox(), tempLocation)){
				isHandleTouched = true;
			}
		}
		
		return false;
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
		// Only horizontal travel is measured against 5 dp converted to pixels, so a purely
		// vertical move keeps the touch counted as a tap.
		float maxDeltaY = AppDelegate.convertDpToPixel(5f, AppDelegate.getContext());
		CGPoint location = CGPoint.make(event.getX(),(event.getY()));
		if (Math.abs(location.x - touchStartPoint.x) > maxDeltaY) {
			isTapping = false;
			if (isHandleTouched){
				CGPoint pLocation_tempB = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
				// Clamps the dragged centre to y in [60, 260] and x in [20, 460] in the converted
				// coordinates; for example (500, 30) becomes (460, 60).
				if (pLocation_tempB.y >= 240 + 20)
					pLocation_tempB.y = 240 + 20;
				else if (pLocation_tempB.y <= 60){
					pLocation_tempB.y = 60;
				}
				if (pLocation_tempB.x >= 460)
					pLocation_tempB.x = 460;
				else if (pLocation_tempB.x <= 20){
					pLocation_tempB.x = 20;
				}
				DebugLog.Log(StringEncryptor.getInstance().decode("BAQDEQcTOQAdIQAADAAc")+pLocation_tempB.x);
				// Storing the point in GameController keeps the dragged position across onEnter, which
				// re-applies it.
				GameController.floatingButtonPos = pLocation_tempB;
				floatingButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - floatingButton.getContentSize().width * GameController.screenScale / 2, GameController.floatingButtonPos.y - floatingButton.getContentSize().height * GameController.screenScale / 2));
			}
		}else{
			isTapping = true;
		}
		// The superclass handler runs for every move, whether or not the button was dragged.
		return super.ccTouchesMoved(event);
	}
	
	//------------- for action to use -------------//
	public void changeServerClicked(Object sender){
		// Sends the same request code, 135, as context menu item 17.
		GameController.c_request(this, 135, true, null);
	}
	/**
	 * Reads the Integer userData the constructor stored on each grid button; the sender must be a
	 * ShrinkButton carrying one. Ids with no case, including 6, 8 and 20, fall through to default
	 * and do nothing.
	 */
	public void chooseExecute(Object sender){
		ShrinkButton btn = (ShrinkButton) sender;
		int action = ((Integer)btn.getUserData());
		switch (action){
		case 1:{
			GameController.c_request(this, 47, true, new Object[]{-1,-1});
			break;
		}
		case 2:{
			BlogMenuScreen.getInstance().goToBlogMainMenu(1);
			break;
		}
		case 3:{
			// Six-element request 132; the same arguments are sent by entertainmentClicked, while
			// case 8 and newsClicked send -4 as the first value instead of -1.
			GameController.c_request(this, 132, true, new Object[]{-1,0,(byte)0,"",-1,(byte)-1});
			break;
		}
		case 4:{
			LobbyTabs.getInstance().setActiveTab(0);
			GameController.c_request(this, 18, true, new Object[]{0+GameController.userData.userId});
			break;
		}
		case 5:{
			// Bit 0x80 picks the shop tab, 3 instead of 0 here and 1 instead of 2 in case 6; both
			// cases then send request 5 with no target.
			ShopPanel tab = ShopPanel.getInstance();
			if ((GameController.userData.flags & 0x80) > 0){
				tab.setActiveTab(3);
			}else{
				tab.setActiveTab(0);
			}
			GameController.c_request(null,5,true,null);
			break;
		}
		case 6:{
			ShopPanel tab = ShopPanel.getInstance();
			if ((GameController.userData.flags & 0x80) > 0){
				tab.setActiveTab(1);
			}else{
				tab.setActiveTab(2);
			}
			GameController.c_request(null,5,true,null);
			break;
		}
		case 7:{
			// getInstance is called first so the RankingScreen singleton exists before its static
			// fields are set.
			RankingScreen.getInstance();
			RankingScreen.rankType = 0;
			RankingScreen.isOpenGuide = false;
			GameController.c_request(this, 54, true, null);
			break;
		}
		case 8:{
			GameController.c_request(this, 132, true, new Object[]{-4, 0,(byte)0,"",-1,(byte)-1});
			break;
		}
		case 9:{
			GameController.setScreen(GameScreen.getInstance(), 1);
			break;
		}
		case 11:{
			searchAround();
			break;
		}
		case 18:{
			ChatPanel panel = ChatPanel.getInstance();
			// Wraps the ChatPanel singleton in a popup on the root layer; context menu item 18
			// runs the same steps.
			PopupDialog popup = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
			popup.setPanel(panel);
			popup.setTitle(Strings.chatTitle);
			
			popup.showPopup(GameController.rootLayer);
			break;
		}
		default:
			break;
		}
	}
	public void entertainmentClicked(Object sender){
		GameController.c_request(this, 132, true, new Object[]{-1,0,(byte)0,"",-1,(byte)-1});
	}
	public void freeXuClicked(Object sender){
		GameController.c_request(null, 181, true, null);
	}
	public void giftCodeClicked(Object sender){

		GiftCodeScreen giftcodeScreen = GiftCodeScreen.getInstance();
		// Tab 1 is used only when both buyTabOn and agentTabOn are 1; any other combination gives
		// tab 0.
		if (GameController.buyTabOn == 1 && GameController.agentTabOn == 1){
			giftcodeScreen.setActiveTab(1);
		}else{
			giftcodeScreen.setActiveTab(0);
		}
		GameController.c_request(null, 183, true, null);
		
		
		// Only when both switches are 0 is a second request, 185, sent after 183, carrying
		// giftBonusTab set to 1.
		if (GameController.buyTabOn == 0 && GameController.agentTabOn == 0){
			GameController.giftBonusTab = 1;
			GameController.c_request(null, 185, true, new Object[]{GameController.giftBonusTab});
		}
	}
	public void hopThuClicked(Object sender){
		// Type -1 with a null listener shows a message that calls nothing back.
		GameController.showCNotifyMessage(-1, StringEncryptor.getInstance().decode("M8KMAw1CD8WqAQlMxbgPC0lExbDHnuG6iwFBCuG6gwRJCwbhu4ERQA=="), null);
	}
	public void mangXHClicked(Object sender){
		BlogMenuScreen.getInstance().goToBlogMainMenu(1);
	}
	@Override
	public void messageBoxInputExecute(String text){
		DebugLog.Log(StringEncryptor.getInstance().decode("NTQDRQ8EGhwPCwwsClYtDx4dFiQRSxccEQtMCgBWAwYIAwgHDxw="));
		if (actionMode == 3){
			GameController.c_request(this, 25, true, new Object[]{text});
			GameController.chatEdit.setText("");
		}else if (actionMode == 2){
			// Trimming first means whitespace-only input counts as empty and gets the empty-number
			// message instead of the invalid-number one.
			text = text.trim();
			if (text.length() == 0){
				GameController.showCNotifyMessage(-1, Strings.emptyPhoneNumber, this);
			}else{
				if (GameUtils.isPhoneNumber(text)){
					GameController.c_request(this, 40, true, new Object[]{text});
				}else{
					GameController.showCNotifyMessage(-1, Strings.invalidPhoneNumber, this);
				}
			}
		}else if (actionMode == 5){
			// With no selected agent the transfer text is dropped without a message.
			if (GameController.selectedAgent != null){
				GroupMenus.c_transferMoney(GameController.currentScreen, GameController.selectedAgent, text);
			}
		}
	}
	
	public void miniGameClick(Object sender){
		// The mini-game screen is activated and its notify box opened before request 195 is sent
		// with the current pageIndex.
		MiniGameScreen instance = MiniGameScreen.getInstance();
		instance.onActivate();
		instance.openNotifyBox();
		GameController.c_request(this, 195, true, new Object[]{GameController.pageIndex});
	}
	
	public void newGamesClicked(Object sender){
		// Same request and arguments as context menu item 22.
		GameController.c_request(null, 128, true, new Object[]{2000242, (byte)1});
	}
	
	public void newsClicked(Object sender){
		GameController.c_request(this, 132, true, new Object[]{-4,0,(byte)0,"",-1,(byte)-1});
	}
	
	/**
	 * Grid of GroupIcon items; onGVGameItemSelected reads its selectedItem.
	 */
	GridListView serverList;
	/**
	 * Shown only when floatingButtonOn is 1 at activation; its centre is kept in
	 * GameController.floatingButtonPos.
	 */
	ShrinkButton floatingButton;
	private CGPoint touchStartPoint;	
	/**
	 * Animated badge on btnChange; onEnter restarts its animation and resets its visibility from
	 * newPromoBadgeOn.
	 */
	CCSprite newKMAlert;
	/**
	 * Child of the balance sprite; onActivate shows its parent only for a positive balance.
	 */
	CCLabel balanceLabel;
	CCSprite newGameAlert;
	ContextMenu contextMenu;
	@Override
	public void onActivate(){
		GameController.userData.unreadCount = 0;
		GameController.userData.roomIndex = 0;
		GameController.userData.pendingCount = 0;
		GameController.userData.alertCount = 0;
		if (GameController.balanceValue > 0){
			// The cast truncates the balance, so 1234.9 is shown as "1234".
			balanceLabel.setString("" + (int) GameController.balanceValue);
			balanceLabel.getParent().setVisible(true);
		}else{
			balanceLabel.getParent().setVisible(false);
		}
		GameController.screenBackStack.removeAllElements();
		// Item 19 ends hidden whichever way friendFlag is set.
		if (GameController.userData.friendFlag){
			contextMenu.setVisibled(19, false);
		}else{
			contextMenu.setVisibled(19, false);
		}
		// Item 15 is shown only when bit 4 is clear, and item 17 only when bit 0x20 is set.
		if ((GameController.userData.flags & 4) == 0){

			contextMenu.setVisibled(15, true);
		}else{
			contextMenu.setVisibled(15, false);
		}

		if ((GameController.userData.flags & 0x20) > 0){	
			contextMenu.setVisibled(17, true);
		}else{
			contextMenu.setVisibled(17, false);
		}
		
		// Runs after the bit-4 check so that bit 0x40 always wins and keeps item 15 hidden; item
		// 20 is hidden too.
		if ((GameController.userData.flags & 0x40) > 0){
			contextMenu.setVisibled(15, false);
			contextMenu.setVisibled(20, false);
		}
		contextMenu.resetPosition();
		if (GameController.floatingButtonOn == 1){
			floatingButton.setVisible(true);
		}else{
			floatingButton.setVisible(false);
		}
		// Rebuilds the event banner and its label on each activation from lastHandler.
		showEventGame();
		super.onActivate();
	}
	
	public void onConnectServer(){
		// Sends request 1 with this screen as the target.
		GameController.c_request(this, 1, true, null);
	}
	public void onContextMenuClick(Object sender){
		ContextMenu popUp = (ContextMenu)sender;
		// selectedId holds the id passed to addItem in the constructor; ids that are not listed do
		// nothing.
		switch (popUp.selectedId){
		case 9:{
			GameController.c_request(this, 754, true, null);
			break;
		}
		case 15:{
			GameController.c_request(this, 127, true, null);
			break;
		}
		case 17:{
			GameController.c_request(this, 135, true, null);
			break;
		}
		case 21:{
			PlayerListPage tempPanel = PlayerListPage.getInstance();
			tempPanel.setParentB1(this);
			GameController.c_request(this, 27, true, new Object[]{0});
			break;
		}

		case 19:{
			FacebookHelper.getInstance().inviteFriendNoLogin();
			break;
		}
		case 10:{
			LobbyTabs.getInstance().setActiveTab(0);
			GameController.c_request(this, 18, true, new Object[]{0+GameController.userData.userId});
			break;
		}
		case 18:{
			ChatPanel panel = ChatPanel.getInstance();
			PopupDialog popup = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
			popup.setPanel(panel);
			popup.setTitle(Strings.chatTitle);
			popup.showPopup(GameController.rootLayer);
			break;
		}
		case 20:{
			// The notify message is type 29, and its data is a single value, 29 + 51 = 80.
			GameController.showCNotifyMessage(29, Strings.specialEventMessage, this).setData(new Object[]{29 + 51});
			break;
		}
		case 12:{
			// Reuses the back path, so this item also asks for confirmation first.
			backToPreviousScreen();
			break;
		}
		
		case 13:{
			GameController.c_request(this, 52, true, null);
			break;
		}
		case 22:{
			GameController.c_request(null, 128, true, new Object[]{2000242, (byte)1});
			break;
		}
		default:
			break;
	}
	}
	@Override
	public void onEnter(){
		super.onEnter();
		// Removing and re-adding puts the menu after the other default-order children; the z order
		// of 95 from the constructor is not passed again here.
		removeChild(contextMenu, false);
		addChild(contextMenu);
		
		// Builds the two badge frames and a new repeating 0.5-second action again on each entry,
		// under the same cache names as the constructor.
		ArrayList frames= new ArrayList();
		int frameNumber = 2;
		AtlasFrames atlasFrames = new AtlasFrames(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4="), 40, 40);
		for (int i = 1; i <= frameNumber; i++){
			CCSprite demoSprite = MenuItemFactory.createSpriteFromAtlas(atlasFrames, 1, i);
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(CCSpriteFrame.frame(demoSprite.getTexture(), demoSprite.getTextureRect(), CGPoint.zero()), StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4=")+i);
			frames.add(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4=")+i));
		}
		CCRepeatForever action = CCRepeatForever.action(CCAnimate.action(0.5f, CCAnimation.animation(StringEncryptor.getInstance().decode("DgICCz0KBEEeAg4="), frames), true));
		newKMAlert.runAction(action);
		newKMAlert.setVisible(GameController.newPromoBadgeOn);
		
		// Redraws the hot-event panel from lastCallback on each entry.
		showHotEventItem();
		
		// Removes the event banner and label by tag without rebuilding them; showEventGame, called
		// from onActivate, adds them back.
		GameController.rootLayer.removeChildByTag(3189792,true);
		removeChildByTag(3189793,true);
		// Re-applies the stored centre, so a position dragged before leaving the screen is kept.
		floatingButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - floatingButton.getContentSize().width * GameController.screenScale / 2, GameController.floatingButtonPos.y - floatingButton.getContentSize().height * GameController.screenScale / 2));
	}
	public void onFreeXuButtonClicked(Object sender){
		GameController.c_request(null, 181, true, null);
	}
	public void onGVGameItemSelected(Object sender){
		// Reads the GroupIcon last selected in serverList; the table list is cleared and roomIndex
		// and pageIndex are reset before the request is built.
		GroupIcon item = (GroupIcon)serverList.selectedItem;
		SoundManager.playSound(13);
		LobbyScreen.getInstance().clearTableList();
		int selectedScreenIndex = item.getId();
		GameController.selectedScreenIndex = selectedScreenIndex;
		DebugLog.Log(StringEncryptor.getInstance().decode("ICAgIEIpICogTD0nJA==") + GameController.selectedScreenIndex);
		GameController.userData.roomIndex = -1;
		GameController.pageIndex = 2;
		// Ids of 28 and up only get a message. Id 27 is sent as index 19 with stateFlag 2, so
		// request 204 carries {19, 2}; any other id is sent as it is with stateFlag 1.
		if (GameController.selectedScreenIndex >= 28){
			GameController.showCNotifyMessage(-1, StringEncryptor.getInstance().decode("IAAAAELFsAgBCUwdHApAA0EfHcKDQR1cwpgHDU4ECsKOGE4TCQThuqIMTw=="), null);
		}else{
			if (selectedScreenIndex == 27){
				GameController.selectedScreenIndex = 19;
				GameController.stateFlag = 2;
			}else{
				GameController.stateFlag = 1;
			}
			GameController.c_request(this, 204, true, new Object[]{GameController.selectedScreenIndex,GameController.stateFlag});
		}
	}
	public void onICPhotoClicked(Object sender){
		GameController.c_request(null, 18, true, new Object[]{0+GameController.userData.userId});
	}
	@Override
	public void onMenuButtonClicked(Object sender){
		contextMenu.onToggleMenu(sender);
	}
	/**
	 * The sender's userData must be the GiftInfo array that showServerList stored. Each entry
	 * whose giftId equals selectedIndex switches the server.
	 */
	public void onOptionMenuServerList(Object sender){
		OptionMenu2 optionMenu = (OptionMenu2)sender;
		GiftInfo[] infoArray = (GiftInfo[])optionMenu.getUserData();
		for (int i = 0; i < infoArray.length; i++){
			GiftInfo ginfo = infoArray[i];
			if (ginfo.giftId == optionMenu.selectedIndex){
				GameController.serverAddress = ginfo.giftIcon;
				// Only the low 16 bits of giftCount form the port; for example 0x12345 gives
				// 0x2345, which is 9029.
				GameController.serverPort = ginfo.giftCount & 0xFFFF;
				// Closes and drops the connection and clears the login state before the
				// no-argument c_request, then runs a callback on this screen after a 3-second
				// delay.
				GameController.connection.closeConnection(-1);
				GameController.connection = null;
				GameController.isConnected = false;
				GameController.userData.loginState = 0;
				GameController.c_request();
				CCCallFunc tex = CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCgwPDAwaPwwcE0sW"));
				runAction(CCSequence.actions(CCDelayTime.action(3), tex));
			}
		}
	}
	public void onRankButtonClicked(Object sender){
		// Creates the RankingScreen singleton before setting its statics, as chooseExecute case 7
		// does, but sends request 54 with no target.
		RankingScreen.getInstance();
		RankingScreen.rankType = 0;
		RankingScreen.isOpenGuide = false;
		GameController.c_request(null, 54, true, null);
	}
	public void plusMoneyClicked(Object sender){
		
		// Always opens shop tab 0, unlike chooseExecute case 5, which picks the tab from bit 0x80.
		ShopPanel.getInstance().setActiveTab(0);
		GameController.c_request(null,5,true,null);
	}

	public void searchAround(){
		// The no-argument request is sent first, then a GPS player search with an empty string and
		// zero values.
		GameController.c_request();
		GpsLocator.getInstance().requestSearchGPSPlayer("", 0, 0, 0, 0 ,0, false);
	}
	
	/**
	 * Stores a new EventItem built from handle's fields and redraws the banner; a null handle
	 * throws at the first field read.
	 */
	public void setEventItem(EventItem handle) {
		lastHandler = null;
		System.out.println(StringEncryptor.getInstance().decode("NTQjRTEkPU8rOiwgMQ4tNSs+L0EnZhFJVA=="));
		lastHandler = new EventItem(handle.id, handle.imageName, handle.target, handle.text, handle.param);
		System.out.println(StringEncryptor.getInstance().decode("NTQjRTEkPU8rOiwgMQ4tNSs+L0EnZhFJV05MTg==")+handle.id);
		showEventGame();
	}
	
	/**
	 * Stores the data and redraws the panel; a null argument throws when the log line reads its
	 * type.
	 */
	public void setHotEventItem(HotEventData lastCallback){
		System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBicBGCwYAEAQKBoND0FUE0k=")+lastCallback.type);
		this.lastCallback = lastCallback;
		showHotEventItem();
	}
	
	public void setNewGameAlertVisible(boolean visible){
		newGameAlert.setVisible(visible);
	}
	

	public void setNewKMAlertVisible(boolean visible){
		newKMAlert.setVisible(visible);
	}
	public void showEventGame(){
		System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIUw=="));
		// Tagged nodes are removed first, so repeated calls replace the banner and label instead
		// of stacking them; when lastHandler is null nothing new is added.
		GameController.rootLayer.removeChildByTag(3189792,true);
		removeChildByTag(3189793,true);
		if (lastHandler != null){
					System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIUA=="));
					CCSprite bgGame = CCSprite.sprite(lastHandler.imageName);
					EventButton event = new EventButton(ccColor4B.ccc4(0, 0, 0, 0), bgGame.getContentSize().width, bgGame.getContentSize().height);
					event.setEventItem(lastHandler);
					event.setTag(3189792);
					bgGame.setAnchorPoint(CGPoint.ccp(0,0));
					bgGame.setPosition(CGPoint.ccp(0,0));
					// Centres the banner horizontally at the top of the screen on the root layer,
					// at z order 10, so it sits outside this screen's own children.
					event.setPosition(CGPoint.ccp(GameController.getWidth()/2 - event.getContentSize().width * GameController.screenScale/2, GameController.getHeight() - event.getContentSize().height * GameController.screenScale));
					GameController.rootLayer.addChild(event,10);
					
					// built but never run
					CCSequence sequence = CCSequence.actions(CCFadeIn.action(0.5f), CCDelayTime.action(0.5f), CCFadeIn.action(0.5f), CCDelayTime.action(5f), CCFadeOut.action(0.5f));
					CCRepeatForever.action(sequence);
					
					CCLabel label = CCLabel.makeLabel(lastHandler.text, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12);
					label.setTag(3189793);
					label.setAnchorPoint(0, 0);
					// The label starts at x = 60, just below the 45-unit top bar.
					label.setPosition(CGPoint.ccp(60, getHeight() - 45 - label.getContentSize().height * GameController.screenScale-1));
					
					addChild(label);

					System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIUQ=="));
					float ax = label.getPosition().x;
					// bw is the width left for the text: the screen width times layoutScale, minus
					// 120. Only a label wider than this scrolls.
					float bw = GameController.getWidth() * GameController.layoutScale - 120;
					boolean isWrapLine = label.getContentSize().width > bw;
					System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIVg=="));
					if (isWrapLine){
						System.out.println(StringEncryptor.getInstance().decode("NTQjRREJBhgrGgwAEWkFDAtIVw=="));
						float cx = label.getContentSize().width  - bw;
						label.cleanup();
						label.setPosition(CGPoint.ccp(ax, label.getPosition().y));
						float dx = -label.getContentSize().width * GameController.screenScale;
						// Scrolls left until the right end sits at ax + bw * screenScale, waits 3
						// seconds, returns in 1 second, and repeats. The first move takes 3 * cx /
						// 170 seconds; for example a 500-wide label with bw 300 gives cx 200,
						// about 3.5 seconds.
						label.runAction(CCRepeatForever.action(CCSequence.actions(CCMoveTo.action(3*cx/170, CGPoint.ccp(dx + 1*bw*GameController.screenScale + ax, label.getPosition().y)), CCDelayTime.action(3), CCMoveTo.action(1, CGPoint.ccp(ax, label.getPosition().y)))));
					}
		}
	}
	 
	private CCNode eventLayer;
	public void showHotEventItem(){
		// Clears earlier panels by tag so that repeated calls do not stack them; nothing new is
		// built when lastCallback is null.
		removeChildByTag(3189795,true);
		removeChildByTag(3189796,true);
		if (lastCallback != null){
					
					CCSprite bgGame = null;
					// Types 1, 5 and 6 each have their own background; types 2, 3, 4, 7 and any
					// other value share one image.
					switch(lastCallback.type){
					case 1:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwcPFVoMBEAYDAY="));
						break;
					}
					case 2:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwsPC0kQCABGEg8O"));
						break;
					}case 3:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwsPC0kQCABGEg8O"));
						break;
					}case 4:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwsPC0kQCABGEg8O"));
						break;
					}case 5:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMxobDkcBD0AYDAY="));
						break;
					}case 6:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMw0BDF8RAEAYDAY="));
						break;
					}
					case 7:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwsPC0kQCABGEg8O"));
						break;
					}
					default:{
						bgGame = CCSprite.sprite(StringEncryptor.getInstance().decode("AhcICxY+AQAaMwsPC0kQCABGEg8O"));
						break;
					}
					}
					float w  = bgGame.getContentSize().width / 7;
					
					bgGame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
					bgGame.setAnchorPoint(CGPoint.ccp(0,0));
					bgGame.setPosition(CGPoint.ccp(0,0));
					
					CCLabel titleLabel = CCLabel.makeLabel(lastCallback.title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
					titleLabel.setTag(3189796);
					titleLabel.setAnchorPoint(0, 0);
					// The title starts at the background's horizontal middle and 37 scaled units
					// below its unscaled height.
					titleLabel.setPosition(CGPoint.ccp(bgGame.getContentSize().width/2 * GameController.screenScale, bgGame.getContentSize().height - 37 * GameController.screenScale));
					
					HotEventButton event = new HotEventButton(ccColor4B.ccc4(0, 0, 0, 0), bgGame.getContentSize().width, bgGame.getContentSize().height);
					event.setHotEventItem(lastCallback);
					event.setTag(3189795);
					event.setAnchorPoint(0, 0);
					
					event.addChild(bgGame);
					event.addChild(titleLabel);
					event.setPosition(CGPoint.ccp(25 * GameController.screenScale, GameController.getHeight()/2 - (event.getContentSize().height / 2 + 15) * GameController.screenScale));
					
					// The button is attached only when hotEventOn is 1; otherwise the node is built
					// but not shown.
					if (GameController.hotEventOn == 1){
						addChild(event);
					}
					
					// The text area is the event width minus 80, with emoticon parsing on; it is
					// centred at (width - 40) / 2 and placed from its own height plus 40, both
					// scaled.
					EmoticonLabel content = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(255, 255, 255), 8, event.getContentSize().width - 80, 50, 3);
					content.setMargin(0,0);
					content.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
					content.setEmoParse(true);
					content.setTextAlign(4);
					content.setText(lastCallback.content);
					content.setPosition(CGPoint.ccp((event.getContentSize().width -40)/2 * GameController.screenScale, (event.getContentSize().height/2 -content.getContentSize().height / 2 + 40 ) * GameController.screenScale));
					
					event.addChild(content);
		}
	}
	
	/**
	 * Makes one option per GiftInfo, using giftId as the item id and giftName as the label. The
	 * array is stored as the menu's userData, which onOptionMenuServerList reads back, before the
	 * menu opens on the root layer.
	 */
	public void showServerList(GiftInfo[] guildInfos){
		OptionMenu2 optionMenu = new OptionMenu2(Strings.serverListTitle);
		for (int i = 0; i < guildInfos.length; i++){
			GiftInfo giftInfo = guildInfos[i];
			optionMenu.addItem(giftInfo.giftId, giftInfo.giftName, StringEncryptor.getInstance().decode("CAxDFQwG"));
		}
		optionMenu.setData(guildInfos);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNksWFwsaLggaWg=="));
		optionMenu.setUserData(guildInfos);
		optionMenu.openOptionMenu(GameController.rootLayer);
	}
	
	public void updateBalanceLabel(){
	}
}
