/*
 * Builds a modal dialog layer with a shared frame (background, title label, close button) and one
 * of two bodies: a player profile with avatar, balance and three stat lines, or a centered
 * message. A numeric type chosen at construction drives everything: onActivate maps it to a title
 * and to which of the three soft-key buttons show, and doLeft, doMiddle and doRight switch on it
 * to send server requests, change screens or call other pages, taking arguments by index from the
 * data array given to setData. openNotifyBox centers the box at scale zero, places a translucent
 * dim layer and the box on the root layer, and grows it. closeNotifyBox removes the dim layer and
 * shrinks the box, then a callback runs onCloseFinished, which fires the optional close hook and
 * detaches the node. The label and buttons must exist before onActivate runs, and data must be set
 * before any handler case that indexes it.
 */
package app.game.group;


import blog.LobbyTabs;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import app.game.view.BoardScreen;
import app.game.view.SoundManager;
import app.group.GroupBlogPage;
import app.group.GroupScreen;
import app.ui.OptionMenu2;
import app.ui.ShrinkButton;
import app.ui.TouchButton;
import blog.AlbumPage;
import blog.AlbumScreen;
import blog.BlogCommentPage;
import blog.MessageListPage;
import blog.NotificationPanel;
import codec.StringEncryptor;
import game.maubinh.MauBinhTable;
import games.meld.MeldBoard;
import games.sam.SamBoard;
import games.stack.StackBoard;
import games.trick.TrickBoard;
import utils.DebugLog;
import utils.FacebookHelper;
import utils.NodeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifyBox2 extends CCLayer {
	/**
	 * The profile constructor never assigns type, so a profile box stays at 70: closeBoxClick then
	 * just closes it, and the button handlers read an Integer id from user data.
	 */
	int type = 70;
	/**
	 * Set to 4 by onActivate for types 7, 12 and 46 and left at 1 otherwise.
	 */
	int boxStyle = 1;
	/**
	 * Per-type arguments read by position, for example data[0] and data[1] for type 4. It is null
	 * until setData, so a case that indexes it throws NullPointerException if setData was never
	 * called.
	 */
	Object[] data;
	GroupScreen2 screen;
	
	/**
	 * A code of -1 hides the matching button; for left and middle, any other value also makes the
	 * handler close the box before acting.
	 */
	int leftSoftkey, rightSoftkey, middleSoftkey;
	String leftSoftkeyText, rightSoftkeyText, middleSoftkeyText;
	
	/**
	 * Optional hook that onBoxClosed invokes with this box once the closing animation ends.
	 */
	protected Object closeBoxTarget;
	protected String closeBoxMethodName;
	/**
	 * Resolved by setCloseBoxTarget and null when the lookup failed, in which case no hook runs.
	 */
	private Method closeBoxMethod;
	
	/**
	 * True from closeNotifyBox until onCloseFinished; while set, ccTouchesBegan skips the shake
	 * for taps outside the box.
	 */
	boolean closing;
	
	ShrinkButton leftButton, rightButton, middleButton;
	CCLabel label;
	PhotoNode avatar;
	CCSprite sprite;
	CCLabel amountLabel;
	/** Background, title and close button shared by both constructors; returns the background. */
	private CCSprite addFrame(GroupScreen2 screen) {
		this.screen = screen;
		setTag(12779951);
		data = null;
		// All soft keys start hidden (-1) until onActivate calls setSoftKey.
		leftSoftkey = -1;
		rightSoftkey = -1;
		middleSoftkey = -1;
		
		// With a bottom-left anchor, children are placed from the origin; openNotifyBox later
		// switches to a center anchor for the grow animation.
		setAnchorPoint(CGPoint.ccp(0, 0));
		closing = false;
		
		CCSprite child = CCSprite
				.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+GgIPAAVAFUAD"));
		child.setAnchorPoint(CGPoint.ccp(0, 0));
		child.setPosition(CGPoint.ccp(0, 0));
		addChild(child);

		label = CCLabel.makeLabel(EncodedStrings.titleText,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		label.setColor(ccColor3B.ccc3(255, 255, 255));
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Background sizes are unscaled, so each is multiplied by screenScale; the title is
		// centered horizontally and sits 15 below the top edge.
		label.setPosition(CGPoint.ccp(
				GameController.screenScale * child.getContentSize().width / 2,
				GameController.screenScale * child.getContentSize().height - 15));
		
		addChild(label);
		final ShrinkButton shrinkButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
		shrinkButton.setIsTouchEnabled(true);
		// A priority of -1 ranks ahead of the box's own registration at 0 in
		// registerWithTouchDispatcher, so the button receives the touch first.
		shrinkButton.setTouchPriority(-1);
		shrinkButton.setTouchMargin(5, 5);
		shrinkButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// Top-right corner of the background, inset by 2 on both axes.
		shrinkButton.setPosition(CGPoint.ccp(GameController.screenScale
				* child.getContentSize().width
				- GameController.screenScale * shrinkButton.getContentSize().width - 2, GameController.screenScale
				* child.getContentSize().height
				- GameController.screenScale * shrinkButton.getContentSize().height - 2));
		// The horizontal factor is uiScaleY/uiScaleX, for example 1.5/1.2 = 1.25; the same factor
		// is applied to the other sprites below.
		shrinkButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// The click handler is a method looked up by name on this box.
		shrinkButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		addChild(shrinkButton);
		// Both constructors size and place their content against the returned background.
		return child;
	}

	public NotifyBox2(String name, int avatarId, int fStatus, String message,
			int point, int vipPoint, int level, String curr, int amount, long balance, GroupScreen2 screen) {
		// addFrame runs first because it creates the title label, and the layout below measures
		// against the background it returns.
		CCSprite child = addFrame(screen);

		avatar = new PhotoNode(GameController.pendingRequestCount,
				StringEncryptor.getInstance().decode("BhcMEQMTNgsLCggbCVpKEQAP"));
		// The avatar is 50 by 50 units times layoutScale.
		avatar.setCSize(CGSize.make(50 * GameController.layoutScale, 50 * GameController.layoutScale));
		final TouchButton menuButton = new TouchButton(avatar);
		menuButton.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The avatar's bottom-center sits 70 units from the left, at the vertical midline of the
		// background.
		menuButton.setPosition(CGPoint.ccp(
				GameController.screenScale * 70,
				GameController.screenScale * (child.getContentSize().height / 2)));
		menuButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// The photo is reset only after the size has been set on the node.
		avatar.resetPhoto(avatarId);
		addChild(menuButton);
		
		CCLabel name12 = CCLabel.makeLabel(name, 90f, 50f,
				CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14f);
		name12.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The name label goes below the avatar by its own height plus 10 and is shifted right by
		// half the avatar width.
		name12.setPosition(CGPoint.ccp(
				menuButton.getPosition().x + avatar.getContentSize().width
						/ 2 * GameController.screenScale, menuButton.getPosition().y
						- GameController.screenScale * (name12.getContentSize().height + 10)));
		name12.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(name12);
		final CCSprite child2 = CCSprite
				.sprite(StringEncryptor.getInstance().decode("BQABBAwCDDADGQgNCkcKTx4GBQ=="));
		child2.setAnchorPoint(CGPoint.ccp(0, 0));
		child2.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		// This container holds the badge background, currency icon and amount label, so all three
		// move together; its size is copied from the badge.
		final CCNode replaceChild = CCNode.node();
		replaceChild.setContentSize(child2.getContentSize());
		replaceChild.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The container is offset right of the avatar by half of (badge width minus avatar width
		// plus 20), and it sits below the name label by its own height plus 10.
		replaceChild.setPosition(CGPoint.ccp(menuButton.getPosition().x
				+ ((child2.getContentSize().width - avatar.getContentSize().width) + 20) / 2
				* GameController.screenScale, name12.getPosition().y - GameController.screenScale * (replaceChild.getContentSize().height + 10)));
		child2.setPosition(CGPoint.ccp(0, 0));
		// The paused flag picks both the icon and the figure: when paused it shows amount in
		// white, otherwise balance in a light tint (250, 235, 183).
		if(GameController.paused)
			sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		else
			sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAWGUceC0k="));
		sprite.setAnchorPoint(CGPoint.ccp(0, 0));
		sprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		
		sprite.setPosition(CGPoint.ccp(2,1));
		
		if(GameController.paused) {
			amountLabel = CCLabel.makeLabel(GameUtils
				.getDisplayAmountOnGame(amount, '.'), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13f);
			amountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		} else {
			amountLabel = CCLabel.makeLabel(GameUtils
					.getDisplayAmountOnGame(balance, '.'), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13f);
			amountLabel.setColor(ccColor3B.ccc3(250, 235, 183));
		}
		amountLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		// The amount starts at half the icon width plus 2 scaled units, 3 scaled units above the
		// container bottom.
		amountLabel.setPosition(CGPoint.ccp(sprite.getContentSize().width
				/ 2 + 2*GameController.screenScale, 3*GameController.screenScale));

		replaceChild.addChild(child2);
		replaceChild.addChild(sprite);
		replaceChild.addChild(amountLabel);
		addChild(replaceChild);

		final CCSprite child3 = CCSprite
				.sprite(StringEncryptor.getInstance().decode("EwQVET0IBwkBHgQPEUcLDzEYDgAQSwY2FQEcEB5YHgkG"));
		child3.setAnchorPoint(CGPoint.ccp(0, 0));
		// Anchor for the stat lines: 30 units left of the center and 150 units below the top, both
		// scaled.
		child3.setPosition(CGPoint.ccp((child.getContentSize().width/2 - 30)*GameController.screenScale, (child.getContentSize().height - 150)*GameController.screenScale));
		child3.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		addChild(child3);		
		
		// Each stat label is a decoded prefix followed by the number. The first sits 40 scaled
		// units below the anchor sprite, and each later one sits 30 below the one before.
		CCLabel nameLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("MxPhu4ALQhUB4buAAAtT")
				+ point,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12f);
		nameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		nameLabel.setPosition(CGPoint.ccp(child3.getPosition().x,
				child3.getPosition().y
						- (40*GameController.screenScale)));
		nameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(nameLabel);
		
		
		CCLabel otherLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("MxPhu4ALQhUBGg9W")
				+ vipPoint,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12f);
		otherLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		otherLabel.setPosition(CGPoint.ccp(child3.getPosition().x, nameLabel
				.getPosition().y - 30*GameController.screenScale));
		otherLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(otherLabel);
		
		CCLabel otherLabel1 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("MxPhu4ALQgkGwo9U") + level,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12f);
		otherLabel1.setAnchorPoint(CGPoint.ccp(0, 0));
		otherLabel1.setPosition(CGPoint.ccp(child3.getPosition().x, otherLabel
				.getPosition().y - 30*GameController.screenScale));
		otherLabel1.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(otherLabel1);
		// Buttons are added last, so they are drawn above the profile content.
		addButtons(child);
	}

	/** Left, right and middle buttons; the box takes the background's size. */
	private void addButtons(CCSprite child) {
		leftButton = new ShrinkButton(StringEncryptor.getInstance().decode("BgUJOgEOBxsPDx1AFUAD"), 2);
		// Each button takes priority -1 and swallows its touches, so a press is not also handled
		// by the box's outside-tap check.
		leftButton.setTouchPriority(-1);
		leftButton.setAnchorPoint(CGPoint.ccp(0, 0));
		leftButton.setPosition(CGPoint.ccp(10, 2));
		leftButton.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4hAAQV"));
		leftButton.setTouchSwallow(true);
		addChild(leftButton);
		
		rightButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BQ0CBgk+CgcPGEceC0k="), 2);
		rightButton.setTouchPriority(-1);
		rightButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// The right button is flush with the right edge minus 12; its position uses the scaled
		// background width.
		rightButton.setPosition(CGPoint.ccp(GameController.screenScale * child.getContentSize().width
				- GameController.screenScale * rightButton.getContentSize().width - 12, 2));
		rightButton.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4/DAUJHQ=="));
		rightButton.setTouchSwallow(true);
		addChild(rightButton);
		middleButton = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRUDOg4EDxtAHAcJ"), 1);
		middleButton.setTouchPriority(-1);
		middleButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// x is half of (scaled width minus right-button width); for example, 300*1.5 = 450 minus
		// 80 gives 370, so x = 185.
		middleButton.setPosition(CGPoint.ccp(((GameController.screenScale * child.getContentSize().width
				- GameController.screenScale * rightButton.getContentSize().width)) / 2, 10));
		middleButton.setTouchSwallow(true);
		middleButton.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4gDAYFBQo="));
		addChild(middleButton);
		// The content size stays unscaled; openNotifyBox multiplies it by screenScale for
		// centering, and ccTouchesBegan tests taps against it in node space.
		setContentSize(child.getContentSize());
		// Enabling touch makes the layer register through registerWithTouchDispatcher.
		touchEnabled = true;
	}

	/**
	 * Message box of the given type; onActivate sets its title and buttons from the type.
	 */
	public NotifyBox2(int type, String message, GroupScreen2 screen) {
		this.type = type;
		CCSprite child = addFrame(screen);
		// The message wraps inside an area 40 units narrower and 80 units shorter than the
		// background, centered in it.
		CCLabel messageLabel = CCLabel.makeLabel(message, child.getContentSize().width - 40,
				child.getContentSize().height - 80, CCLabel.TextAlignment.CENTER,
				StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14f);
		messageLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		messageLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		messageLabel.setPosition(CGPoint.ccp(
				GameController.screenScale * child.getContentSize().width / 2,
				GameController.screenScale * child.getContentSize().height / 2));
		addChild(messageLabel);
		addButtons(child);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent motionEvent) {
		CGPoint convertToNodeSpace = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(motionEvent.getX(), motionEvent.getY())));
		if (!CGRect.containsPoint(CGRect.make(0.0f, 0.0f, getContentSize().width, getContentSize().height), convertToNodeSpace)
				&& !closing) {
			CCSequence sequence = CCSequence.actions(
					CCScaleTo.action(0.1f, 0.96f), CCScaleTo.action(
							0.1f, 1.0f),CCScaleTo.action(0.1f,
							0.98f), CCScaleTo.action(0.1f, 1.0f));
			// Stopping running actions first means repeated taps restart the pulse instead of
			// stacking several scale actions.
			stopAllActions();
			runAction(sequence);
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent motionEvent) {
		return super.ccTouchesCancelled(motionEvent);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent motionEvent) {
		return super.ccTouchesEnded(motionEvent);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent motionEvent) {
		return super.ccTouchesMoved(motionEvent);
	}

	/**
	 * Type 70 simply closes; any other type behaves as a press of the right button, which for
	 * types other than 49 and 50 also closes the box.
	 */
	public void closeBoxClick(final Object sender) {
		switch (type) {
		case 70:
			closeNotifyBox();
			break;
		default:
			doRight(rightButton);
			break;
		}
	}

	public void closeNotifyBox() {
		// Setting closing first stops any outside tap from starting a pulse during the shrink.
		closing = true;
		// Tag 2733511 is the tag openNotifyBox gives the dim layer, so this removes the dim layer
		// at once rather than animating it.
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
		// Resetting the scale to 1 makes the shrink start from full size even if a pulse was
		// midway.
		setScale(1.0f);
		CCEaseOut delay = CCEaseOut.action(
				CCScaleTo.action(0.2f, 0.0f), 4.0f);
		runAction(delay);
		// The shrink lasts 0.2 s with ease rate 4; when it ends, a method named by a decoded
		// string is called on this box.
		CCSequence sequence = CCSequence.actions(
				delay, CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));
		stopAllActions();
		runAction(sequence);
	}

	/**
	 * doLeft passes 1 for type 57 and doRight passes 0.
	 */
	public void confirmGetImg(byte confirm) {
	}

	public void doLeft(Object sender) {
		// Any left key code other than -1 starts the close animation before the type's action
		// runs, so the action executes while the box shrinks.
		if (this.leftSoftkey != -1) {
			closeNotifyBox();
		}
		switch (this.type) {
		case 3:
			GameController.logout();
			GameController.setScreen(LoginLayer.getInstance(), 2);
			break;
		case 4:
			// Request 9 carries data[0] and data[1] plus true, and inviteState is reset to 0
			// afterwards.
			GameController.c_request(this.screen, 9, false, new Object[] {
					this.data[0], this.data[1], true });
			GameController.inviteState = 0;
			break;
		case 6: {
			int screenId = this.screen.screenId;
		}
		case 13:
			// data[0] must be an Integer; any other type fails the cast with ClassCastException.
			GameController.connection.sendEndGameRsp((Integer) this.data[0]);
			break;
		case 8:
			if (GameController.currentScreen instanceof BoardScreen) {
				((BoardScreen) GameController.currentScreen).exitBoard();
			}
			break;
		case 14:
			downloadClient();
			break;
		case 16:
			// Whichever of the four board types is current passes its turn; any other screen is
			// left unchanged.
			if (GameController.currentScreen instanceof TrickBoard) {
				((TrickBoard) GameController.currentScreen).passTurn();
			} else if (GameController.currentScreen instanceof MeldBoard) {
				((MeldBoard) GameController.currentScreen).passTurn();
			} else if (GameController.currentScreen instanceof SamBoard) {
				((SamBoard) GameController.currentScreen).passTurn();
			} else if (GameController.currentScreen instanceof StackBoard) {
				((StackBoard) GameController.currentScreen).passTurn();
			}
			break;
		case 18:
			BoardScreen currentScreen = BoardScreen.getCurrentBoardScreen();
			// The board call is skipped when no board screen exists, but the acceptance is sent to
			// the server either way.
			if (currentScreen != null) {
				currentScreen.turnBackReq((Integer) this.data[0]);
			}
			GameController.connection.sendTurnBackAcceptCnf(true);
			break;
		case 21:
			// Bit 0x40 of statusFlags blocks the shop; type 21 opens tab 0 with this screen, and
			// type 28 opens tab 1 with a null screen.
			if ((GameController.userData.statusFlags & 0x40) == 0) {
				ShopPanel.getInstance().setActiveTab(0);
				GameController.c_request(this.screen, 5, true,
						null);
			}
			break;
		case 22:
			BlogFeedPage.getInstance().deleteFeed();
			break;
		case 23:
			BlogCommentPage.getInstance().deleteComment();
			break;
		case 24:
			AlbumPage.getInstance().deleteAlbum();
			break;
		case 25:
			AlbumScreen.getInstance().deletePhoto();
			break;
		case 26:
			MessageListPage.getInstance().deleteMesage();
			break;
		case 27:
			LobbyTabs.getInstance().deleteFriend();
			break;
		case 28:
			if ((GameController.userData.statusFlags & 0x40) == 0) {
				ShopPanel.getInstance().setActiveTab(1);
				GameController.c_request(null, 5, true,
						null);
			}
			break;	
		case 29:
			// The whole data array is passed to request 94 unchanged.
			GameController.c_request(this.screen,
					94, true, this.data);
			break;
		case 35:
			new SmsSender((String) this.data[0],
					(String) this.data[1], this.screen,
					EncodedStrings.resSmsInviteSentSucc,
					EncodedStrings.resSmsInviteSentFail).sendSms();
			break;
		case 39:
			NotificationPanel.getInstance().deleteNotification();
			break;
		case 41:
			if (GameController.currentScreen instanceof MauBinhTable) {
				((MauBinhTable) GameController.currentScreen).completeArrange();
			}
			break;
		case 43:
			GroupBlogPage.getInstance().deletePost();
			break;
		case 44:
			GroupBlogPage.getInstance().joinToGroupReq();
			break;
		case 45:
			GroupScreen.getInstance().deleteGroup();
			break;
		case 47:
			new SmsSender((String) this.data[0],
					(String) this.data[1], this.screen,
					EncodedStrings.resSmsSentSucc,
					EncodedStrings.resSmsSentFail).sendSms();
			break;
		case 48:
			GroupScreen.getInstance().outGroup();
			break;
		case 49:
			GameController.connection.sendQuestionYesNoRsp((Integer) this.data[0],
					(byte) 1);
			break;
		case 51: {
			// Boxes of types 51 and 52 carry in user data the box that opened them (see doRight
			// case 49); closing them also closes that parent.
			NotifyBox2 parentBox = (NotifyBox2) this.getUserData();
			if (parentBox != null) {
				parentBox.closeNotifyBox();
			}
			break;
		}
		case 52: {
			NotifyBox2 parentBox = (NotifyBox2) this.getUserData();
			if (parentBox != null) {
				parentBox.closeNotifyBox();
			}
			// Type 52 also answers the question in data[0] with selection -1 and elapsed time 0.
			GameController.connection.sendQuestionSelectRsp((Integer) this.data[0], (byte) -1, 0);
			break;
		}
		case 57:
			this.confirmGetImg((byte) 1);
			break;
		case 61:
			GameController.c_request(this.screen, 143, true, new Object[0]);
			break;
		case 62: {
			// data[0] holds a recipient and a message separated by the first space and must
			// contain a space. For example, "abc hi there" gives recipient "abc" and text "hi
			// there <userName>".
			String string = (String) data[0];
			int indexOf = string.indexOf(" ");
			String string2 = string.substring(indexOf)
			.trim()
			+ " " + GameController.userData.userName;
			String string3 = string.substring(0, indexOf).trim();
			new SmsSender(string3, string2,
					this.screen, EncodedStrings.resSmsMultiSentSucc,
					EncodedStrings.resSmsMultiSentFail, true)
					.sendSms();
			break;
		}
		case 63:
			AlbumPage.getInstance().setTopAlbum();
			break;
		case 64: {
			// Type 64 expects four strings in order: phone, text, success message and failure
			// message.
			String phone = (String) data[0];
			String text = (String) data[1];
			String successText = (String) data[2];
			String failText = (String) data[3];
			new SmsSender(phone, text, this.screen, successText, failText).sendSms();
			break;
		}
		case 65:
			if (GameController.currentScreen instanceof SamBoard) {
				((SamBoard) GameController.currentScreen).baoXam();
			}
			break;
		case 68:
			if (GameController.userData.isFacebookLogin) {
				FacebookHelper.getInstance().logout();
			}
			GameController.logout();
			GameController.setScreen(LoginLayer.getInstance(), 2);
			break;
		case 69:
			GameController.c_request(null, 2049,
					true, null);
			break;
		case 70: {
			// User data, when present, must be an Integer id; with no user data the id stays -1
			// and nothing is sent.
			int intValue = -1;
			if (this.getUserData() != null) {
				intValue = (Integer) this.getUserData();
			}
			if (intValue != -1) {
				GameController.connection.sendAddToContactList(intValue);
			}
			break;
		}
		case 71:
			// The quit link is opened before the controller stops, so it is launched even though
			// the app is stopping.
			downloadQuitUrl();
			GameController.stop();
			break;
		case 72: {
			// The market URL from RemoteConfig opens through a standard VIEW intent started from
			// the app delegate.
			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse(RemoteConfig.marketUrl));
			AppDelegate.getInstance().startActivity(intent);
			break;
		}
		case 101:
			if (GameController.currentScreen instanceof BoardScreen) {
				((BoardScreen) GameController.currentScreen).endGameQuery();
			}
			break;
		default:
			break;
		}
	}

	public void doMiddle(Object sender) {
		// Logs the middle key code and then the type before dispatching.
		DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("Mzg9IEIMAAsKAAw9CkgQCgsR")))
				.append(this.middleSoftkey).toString());
		if (this.middleSoftkey != -1) {
			closeNotifyBox();
		}
		DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("Mzg9IEIsICsq")))
				.append(this.type).toString());
		switch (this.type) {
		case 2:
			// With a stored user name and password, the connection is closed, loginState is reset
			// to 0 and login request 1 is sent to reconnect. Otherwise the connection is closed
			// and the app returns.
			if (GameController.userData != null && GameController.userData.userName.length() > 0
					&& GameController.userData.password.length() > 0) {
				GameController.closeConnection();
				GameController.userData.loginState = 0;
				GameController.c_request(null, 1, true, null);
			} else {
				GameController.closeConnectionAndReturn();
			}
			break;
		case 4:
			// Declines the invite in data[0] and data[1], then asks the server to stop sending
			// further invites.
			GameController.connection.sendInvitePlayGameRsp((Integer) this.data[0],
					(Integer) this.data[1], false);
			GameController.connection.sendStopInviteNext();
			break;
		case 7: {
			GameController.showChatTextEdit(this.screen, ((Integer) this.data[0])
					.intValue(), (String) this.data[1], null);
			break;
		}
		case 10: {
			// Type 10 opens a follow-up box of type 11 with an empty message.
			GameController.showCNotifyMessage(11, "", this.screen);
			break;
		}
		case 50: {
			// Options come from data[2] onward. For example, data of length 5 yields items 0, 1
			// and 2 from data[2], data[3] and data[4]. The menu's data holds the question id, the
			// timestamp and this box, which is the layout onOptionMenuQuestionSelect and
			// onOptionMenuQuestionSelectClosed read. onActivate gives type 50 a middle code of 1,
			// so this box has already begun closing when the menu opens.
			OptionMenu2 optionMenu = new OptionMenu2(
					EncodedStrings.contact);
			for (int i = 0; i < this.data.length - 2; i++) {
				optionMenu.addItem(i, (String) this.data[i + 2],
						StringEncryptor.getInstance().decode("CAxDFQwG"));
			}
			optionMenu.setData(new Object[] { this.data[0], this.data[1],
					this });
			optionMenu.onActivate();
			optionMenu.setClickTarget(this,
					StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNFsBEhoBDQ86SxgMBho="));
			optionMenu.setCloseBoxTarget(this,
					StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNFsBEhoBDQ86SxgMBhovCQEFCwM="));
			optionMenu.openOptionMenu(GameController.rootLayer);
			break;
		}
		case 70: {
			
			int intValue = -1;
			if (this.getUserData() != null) {
				intValue = (Integer) this.getUserData();
			}
			if (intValue != -1) {
				// Uses the same Integer-in-user-data rule as doLeft case 70, but kicks the player
				// instead of adding a contact.
				GameController.connection.sendKickPlayer(intValue);
			}
			break;
		}
		case 201: {
			// Stores the board id in BoardScreen.viewingBoardId and sends request 41 with that id
			// and the selected screen index cast to a byte.
			int view_board_id = -1;
			if (this.getUserData() != null) {
				view_board_id = (Integer) this.getUserData();
			}
			if (view_board_id != -1) {
				BoardScreen.viewingBoardId = view_board_id;
				GameController.c_request(GameController.currentScreen,
						41, false,
						new Object[] { view_board_id,
						(byte) GameController.selectedScreenIndex });
			}
			break;
		}
		default:
			break;
		}
	}

	public void doRight(Object sender) {
		DebugLog.Log(StringEncryptor.getInstance().decode("Iy5NNysmITtO"));
		// Types 49 and 50 stay open here: type 49 decides below whether to close, and type 50's
		// right key leaves the box as it is.
		if (this.type != 49 && this.type != 50) {
			DebugLog.Log(StringEncryptor.getInstance().decode("Iy5NNysmITtOPjwgRWciJ04="));
			this.closeNotifyBox();
		}
		DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("Iy5NNysmITtOGBweAA5E")))
				.append(this.type).toString());
		switch (this.type) {
		// Types -2 and 2 switch to the login screen, stop and drop any connection, then close
		// pending connections.
		case -2:
		case 2:
			GameController.setScreen(LoginLayer.getInstance(), 2);
			if (GameController.connection != null) {
				GameController.connection.stop();
				GameController.connection = null;
			}
			ServerConnection.closeAllPendingConnection();
			break;
		case 4:
			DebugLog.Log(StringEncryptor.getInstance().decode("Iy5NNysmITtOIisxJG0nJD48PSgneD09IE5M"));
			GameController.connection.sendInvitePlayGameRsp((Integer) this.data[0],
					(Integer) this.data[1], false);
			break;
		case 14:
			// The controller stops only when data[1] is the Integer 1.
			if (((Integer) this.data[1]).intValue() == 1) {
				GameController.stop();
			}
			break;
		case 18:
			GameController.connection.sendTurnBackAcceptCnf(false);
			break;
		case 49:
			int import_contact_total_number = (Integer) data[0];
			// The box closes only when the count in data[0] is above 1000000 or exactly 3. Any
			// other count opens a type 51 warning linked to this box through user data, so that
			// warning's left key can close this one.
			if (import_contact_total_number > 1000000 || import_contact_total_number==3) {
				closeNotifyBox();
			} else {
				NotifyBox2 notifyMessage = GameController.showCNotifyMessage(
						51,
						EncodedStrings.contactWarning,
						GameController.currentScreen);
				notifyMessage.setUserData(this);
			}
			break;
		case 57:
			this.confirmGetImg((byte) 0);
		case 70:
			int intValue = -1;
			if (getUserData() != null) {
				intValue = (Integer) getUserData();
			}
			// The board chat toggle is sent only when bit 0x10 of chatFlags is set and user data
			// holds an id.
			if ((GameController.userData.chatFlags & 0x10) > 0 && intValue != -1) {
				GameController.connection.sendOnOffChatOnBoardReq(0, intValue);
			}
			break;
		case 71:
			GameController.stop();
			break;
		default:
			break;
		}
	}


	public void downloadClient() {
		// data[0] must hold the link as a String.
		GameUtils.goLink((String) data[0]);
	}

	/**
	 * Does nothing when quitAdUrl is empty.
	 */
	public void downloadQuitUrl() {
		if (GameController.quitAdUrl.length() > 0) {
			GameUtils.goLink(GameController.quitAdUrl);
		}
	}

	public int getLeftSoftkey() {
		return this.leftSoftkey;
	}

	public String getLeftSoftkeyText() {
		return this.leftSoftkeyText;
	}

	public int getMiddleSoftkey() {
		return this.middleSoftkey;
	}

	public String getMiddleSoftkeyText() {
		return this.middleSoftkeyText;
	}

	public int getRightSoftkey() {
		return this.rightSoftkey;
	}

	public String getRightSoftkeyText() {
		return this.rightSoftkeyText;
	}

	public int getType() {
		return this.type;
	}

	public boolean isClosing() {
		return this.closing;
	}

	public void onActivate() {
		// Sets the title and visible buttons for each type; types without a listed case get all
		// buttons hidden.
		switch (this.type) {
		case 2:
			this.setSoftKey(1, EncodedStrings.reconnectText);
			break;
		case 3:
		case 8:
		case 13:
		case 14:
		case 16:
		case 18:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 35:
		case 39:
		case 41:
		case 43:
		case 44:
		case 45:
		case 47:
		case 48:
		case 49:
		case 51:
		case 52:
		case 57:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 68:
		case 69:
		case 71:
		case 72:
		case 101:
			// Confirmation types show the left and right keys and leave the middle key hidden.
			label.setString(EncodedStrings.confirmTitle);
			this.setSoftKey(1, 1, "C\u00f3",
					EncodedStrings.cancelText);
			break;
		case 4:
			label.setString(EncodedStrings.inviteTitle);
			// Only the invite type shows all three keys.
			this.setSoftKey(1, 1, 1, EncodedStrings.inviteAcceptText,
					EncodedStrings.inviteDeclineText, EncodedStrings.inviteStopText);
			break;
		case 7:
			label.setString(EncodedStrings.chatTitle);
			boxStyle = 4;
			this.setSoftKey(1, EncodedStrings.chatReplyText);
			break;
		case 10:
			this.setSoftKey(1, "OK");
			break;
		case 11:
			this.setSoftKey(1, EncodedStrings.closeText);
			break;
		case 12:
		case 46:
			boxStyle = 4;
			// Types 12 and 46 hide every button and use box style 4.
			this.setSoftKey(-1, -1, "", "");
			break;
		case 50:
			// Type 50 hides the left key and shows the right and middle keys.
			setSoftKey(-1, 1, 1, "", EncodedStrings.importCancelText,
					EncodedStrings.importChooseText);
			break;
		case 70:
			this.setSoftKey(-1, -1, "", "");
			break;
		case 201: {
			this.setSoftKey(1, EncodedStrings.viewBoardText);
			break;
		}
		default:
			this.setSoftKey(-1, -1, "", "");
			break;
		}
	}

	public void onBoxClosed() {
		// The hook runs only when both the target and the resolved method are non-null.
		int n = (this.closeBoxTarget == null) ? 0 : 1;
		int n2 = (this.closeBoxMethod == null) ? 0 : 1;
		if ((n & n2) != 0) {
			try {
				this.closeBoxMethod.invoke(this.closeBoxTarget, this);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex2) {
				ex2.printStackTrace();
			} catch (InvocationTargetException ex3) {
				// A RuntimeException thrown inside the hook is rethrown unwrapped; any other
				// failure is only printed.
				if (ex3.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) ex3.getTargetException();
				}
				ex3.printStackTrace();
			}
		}
	}

	public void onCloseFinished() {
		// The hook runs while the box is still attached, then the node is detached without cleanup
		// and the flag cleared, which leaves the box ready to be opened again.
		this.onBoxClosed();
		this.removeFromParentAndCleanup(false);
		this.closing = false;
	}

	public void onOptionMenuQuestionSelect(final Object sender) {
		final OptionMenu2 optionMenu = (OptionMenu2) sender;
		final Object[] array = optionMenu.getData();
		final long longValue = (Long) array[1];
		// Elapsed time is now minus array[1], which must be a Long. For example, an elapsed value
		// of 3,000,000,000 ms is sent as 2147483647.
		long currentTimeMillis = System.currentTimeMillis();
		long elapsed;
		// elapsed time is clamped so that it fits into an int
		if ((elapsed = currentTimeMillis - longValue) > 2147483647L) {
			elapsed = 2147483647L;
		}
		final int selectedIndex = optionMenu.selectedIndex;
		// The selected index is sent as a byte, together with the question id from array[0].
		GameController.connection.sendQuestionSelectRsp((Integer) array[0],
				(byte) selectedIndex, (int) elapsed);
	}

	public void onOptionMenuQuestionSelectClosed(final Object sender) {
		((NotifyBox2) ((OptionMenu2) sender).getData()[2]).openNotifyBox();
	}

	public void openNotifyBox() {

		// Any waiting box is closed first so it does not sit over the dialog.
		WaitingBox.getInstance().closeWaitingBox();

		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centers using the scaled size: a screen width of 800 and a content width of 300 at scale
		// 1.5 give x = (800 - 450) / 2 = 175.
		setPosition(CGPoint
				.ccp((GameController.getWidth() - GameController.screenScale * getContentSize().width) / 2, (GameController
						.getHeight() - GameController.screenScale * getContentSize().height) / 2));
		setScale(0.0f);
		closing = false;
		// Detaching first lets a box that is already shown, as in
		// onOptionMenuQuestionSelectClosed, be added again without having two parents.
		removeFromParentAndCleanup(true);
		// Old dim layers are cleared before the new one is added, so only one dims the screen at a
		// time.
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
		CCColorLayer colorLayer = CCColorLayer.node(
				ccColor4B.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.layoutScale, GameController.getHeight()
						* GameController.layoutScale);
		// The dim layer (black at alpha 130) and the box both go in at z 100; the box is added
		// second, so it draws on top.
		GameController.rootLayer.addChild(colorLayer, 100, 2733511);
		GameController.rootLayer.addChild(this, 100);
		SoundManager.playSound(14);
		CCSequence sequence = CCSequence
				.actions(CCEaseOut.action(CCScaleTo
						.action(0.2f, 1.0f), 4.0f));
		stopAllActions();
		runAction(sequence);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0 with swallowing means a touch this layer claims does not reach lower-priority
		// delegates; the buttons at -1 still come first.
		CCTouchDispatcher.sharedDispatcher()
		.addTargetedDelegate(this, 0, true);
	}

	public void setCloseBoxTarget(final Object closeBoxTarget,
			final String closeBoxMethodName) {
		this.closeBoxTarget = closeBoxTarget;
		this.closeBoxMethodName = closeBoxMethodName;
		this.closeBoxMethod = null;
		// getMethod finds only a public method taking one Object parameter. If the lookup fails,
		// the method stays null and onBoxClosed skips the hook.
		if (closeBoxTarget != null && closeBoxMethodName != null) {
			final Class clazz = closeBoxTarget.getClass();
			try {
				this.closeBoxMethod = clazz.getMethod(closeBoxMethodName,
						Object.class);
				return;
			} catch (SecurityException ex) {
				ex.printStackTrace();
				return;
			} catch (NoSuchMethodException ex2) {
				ex2.printStackTrace();
				return;
			}
		}
	}

	public void setData(final Object[] data) {
		this.data = data;
	}

	public void setScreen(final GroupScreen2 screen) {
		this.screen = screen;
	}

	public void setSoftKey(final int leftSoftkey, final int rightSoftkey,
			final int middleSoftkey, final String leftSoftkeyText,
			final String rightSoftkeyText, final String middleSoftkeyText) {
		this.leftSoftkey = leftSoftkey;
		this.rightSoftkey = rightSoftkey;
		this.middleSoftkey = middleSoftkey;
		this.leftSoftkeyText = leftSoftkeyText;
		this.rightSoftkeyText = rightSoftkeyText;
		this.middleSoftkeyText = middleSoftkeyText;
		// A key is hidden when its code is -1 or its text is empty; the text must not be null, or
		// calling length() throws.
		if (leftSoftkey == -1 || leftSoftkeyText.length() == 0) {
			this.leftButton.setVisible(false);
		} else {
			this.leftButton.setVisible(true);
		}
		if (rightSoftkey == -1 || rightSoftkeyText.length() == 0) {
			this.rightButton.setVisible(false);
		} else {
			this.rightButton.setVisible(true);
		}
		if (middleSoftkey == -1 || middleSoftkeyText.length() == 0) {
			this.middleButton.setVisible(false);
		} else {
			// Only the middle button gets its title from the text; the left and right buttons keep
			// only their images.
			this.middleButton.setTitle(middleSoftkeyText, ccColor3B.ccc3(255, 255, 255));
			this.middleButton.setVisible(true);
		}
	}

	public void setSoftKey(final int leftSoftkey, final int rightSoftkey, final String leftText,
			final String rightText) {
		// Leaves the middle key hidden.
		this.setSoftKey(leftSoftkey, rightSoftkey, -1, leftText, rightText, "");
	}

	public void setSoftKey(final int middleSoftkey, final String middleText) {
		// Shows at most the middle key, hiding left and right.
		this.setSoftKey(-1, -1, middleSoftkey, "", "", middleText);
	}
}
