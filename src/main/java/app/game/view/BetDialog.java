/*
 * A modal change-bet dialog that the caller opens over parentLayer. The constructor builds a board
 * sprite, a title, a numeric edit box, a 3x3 grid of quick-bet buttons and two bottom buttons,
 * each bound to a handler named by a decoded string. openChangeBetLayer centres the layer, adds a
 * dimming layer tagged 3189790 under it and scales it in. doChangeBet and onClickButtonBet check
 * an amount against a level range widened by user flag bits, send it if it fits, and always close.
 * closeNotifyBox shrinks the layer away, and onCloseFinished runs the callback registered through
 * setCloseBoxTarget before detaching.
 */
package app.game.view;

import android.view.MotionEvent;

import app.game.group.WaitingBox;
import app.game.group.GroupScreen2;
import app.game.group.EncodedStrings;
import app.game.group.GameUtils;
import app.game.group.GameController;
import codec.StringEncryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.ease.CCEaseOut;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import app.ui.EditBox;
import app.ui.ShrinkButton;
import utils.NodeUtils;

public class BetDialog extends CCLayer {

	EditBox edb_edtChangeBet;
	GroupScreen2 parentLayer;
	/**
	 * Set by closeNotifyBox and cleared by onCloseFinished and openChangeBetLayer; while true,
	 * taps outside the board do not start the wobble animation.
	 */
	boolean closing;
	int mode;
	/**
	 * Read row by row by the 3x3 grid at index i*3+j, so row 1, column 2 gets index 5, which is
	 * 2000.
	 */
	private static final int[] betAmounts = { 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000 };

	public BetDialog(GroupScreen2 parentLayer) {
		this.parentLayer = parentLayer;

		mode = 1;
		setTag(3189789);

		setContentSize(CGSize.make(240 * GameController.layoutScale, 160 * GameController.layoutScale));
		setAnchorPoint(CGPoint.ccp(0f, 0f));
		closing = false;
		CCSprite boardAll = CCSprite.sprite(StringEncryptor.getInstance().decode("CQ4ZDAQYNh8BHBweS14KBg=="));
		boardAll.setAnchorPoint(CGPoint.ccp(0f, 0f));
		boardAll.setPosition(CGPoint.ccp(0f, 0f));
		addChild(boardAll);

		// Replaces the provisional size from above with the board sprite's size; all later
		// positions and the outside-touch test in ccTouchesBegan use this size.
		this.setContentSize(boardAll.getContentSize());

		touchEnabled = true;

		// tieu de
		CCLabel lbl_title = CCLabel.makeLabel(EncodedStrings.changeBetTitle, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14f);
		lbl_title.setAnchorPoint(CGPoint.ccp(0, .5f));
		// Left-aligned at x=10, with its centre one scaled label height below the scaled top edge.
		lbl_title.setPosition(CGPoint.ccp(10, this.getContentSize().height * GameController.screenScale - lbl_title.getContentSize().height * GameController.screenScale));

		addChild(lbl_title);

		// tao editbox
		edb_edtChangeBet = new EditBox(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		edb_edtChangeBet.setScaleX(.7f);
		edb_edtChangeBet.setTextType(2);
		edb_edtChangeBet.setHintText(EncodedStrings.changeBetHint);
		edb_edtChangeBet.setAnchorPoint(CGPoint.ccp(0f, .5f));
		// Sits 25 units to the right of the title, vertically near the top edge.
		edb_edtChangeBet.setPosition(CGPoint.ccp(lbl_title.getContentSize().width * GameController.screenScale + 25, (this.getContentSize().height - edb_edtChangeBet.getContentSize().height) * GameController.screenScale - 5));
		addChild(edb_edtChangeBet);

		// tạo các button cược nhanh
		float width = 0;
		float height = 0;
		float startY = this.getContentSize().height * GameController.screenScale;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {

				int amount = betAmounts[i * 3 + j];

				// button
				ShrinkButton btnQuickBet = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PNggcAxweOlwFDwoHD08ZQBM="), 1);
				btnQuickBet.setScale(.7f);

				// Measured once, from the first button. All nine buttons use the same image, and
				// the width is multiplied by .7 to match setScale(.7f).
				if (width == 0 && height == 0) {
					width = .7f * (btnQuickBet.getContentSize().width * GameController.screenScale);
					height = btnQuickBet.getContentSize().height * GameController.screenScale;
				}

				// Column x = (j+1)*10 + j*width and row y = startY - 30 - (i+1)*(height+8); with
				// width 60 and height 40, cell (0,2) lands at x=150, y=startY-78.
				btnQuickBet.setPosition(CGPoint.ccp((j + 1) * 10f + j * width, startY - 30f - height * (i + 1) - 8 * (i + 1)));

				// Text
				CCLabel lbChips = CCLabel.makeLabel(String.valueOf(amount), StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14f);
				lbChips.setAnchorPoint(CGPoint.ccp(0, .5f));
				lbChips.setPosition(CGPoint.ccp(30, height / 2));

				// onClickButtonBet reads this amount back by parsing getUserData().toString().
				btnQuickBet.setUserData(amount);
				btnQuickBet.addChild(lbChips);
				btnQuickBet.setUserData(amount);
				btnQuickBet.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAi0bGB0BC2wBFQ=="));
				this.addChild(btnQuickBet);
			}
		}

		ShrinkButton btnLeft = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOg4EDxtAHAcJ"), 1);
		btnLeft.setTitle(EncodedStrings.leftButtonTitle);
		// A priority below the dialog's 0 together with swallowing lets these buttons take their
		// touches before the dialog's own handler does.
		btnLeft.setTouchPriority(-1);
		btnLeft.setAnchorPoint(CGPoint.ccp(0f, 0f));
		btnLeft.setPosition(CGPoint.ccp(10, 5));
		btnLeft.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4uDQMPDgosCR0="));
		btnLeft.setTouchSwallow(true);
		this.addChild(btnLeft);

		ShrinkButton btnRight = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhAIDgcaQhkAAg=="), 1);
		btnRight.setTitle(EncodedStrings.rightButtonTitle, ccColor3B.ccc3(255, 255, 255));
		btnRight.setTouchPriority(-1);
		btnRight.setAnchorPoint(CGPoint.ccp(0f, 0f));
		// Right-aligned: the board width minus the scaled button width, less a 12-unit margin.
		btnRight.setPosition(CGPoint.ccp(boardAll.getContentSize().width * GameController.screenScale - btnRight.getContentSize().width * GameController.screenScale - 12, 5));
		btnRight.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		btnRight.setTouchSwallow(true);
		this.addChild(btnRight);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Converts the view coordinates to GL and then to node space, so they can be tested
		// against the rectangle from 0 to contentSize.
		CGPoint touchLocation = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.make(event.getX(), event.getY())));

		if (!CGRect.containsPoint(CGRect.make(0, 0,
				getContentSize().width, getContentSize().height), touchLocation) && !closing) {
			CCScaleTo act1 = CCScaleTo.action(0.1f, 0.96f);
			CCScaleTo act2 = CCScaleTo.action(0.1f, 1f);
			CCScaleTo act3 = CCScaleTo.action(0.1f, 0.98f);
			CCScaleTo act4 = CCScaleTo.action(0.1f, 1f);

			CCSequence seq = CCSequence.actions(act1, act2, act3, act4);
			// Stops earlier actions so that repeated taps restart the wobble instead of stacking
			// scale actions.
			stopAllActions();
			runAction(seq);
		}
		// Claims every touch, inside or outside the board, and the swallowing registration keeps
		// it from the layers below, so the dialog acts as modal.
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

	public void closeBoxClick(Object pSender) {
		closeNotifyBox();
	}

	public void closeNotifyBox() {
		// Set first so that taps made during the shrink do not start a wobble.
		closing = true;

		// Removes the dimming layer that openChangeBetLayer added.
		NodeUtils.removeAllChildByTag(parentLayer, 3189790, true);

		// Resets the scale so the shrink starts from full size even if a wobble was midway.
		this.setScale(1);
		CCEaseOut scale1 = CCEaseOut.action(CCScaleTo.action(0.2f, 0.0f), 4.0f);

		this.runAction(scale1);
		// Chains the shrink with a call to a method of this layer named by a decoded string, so
		// that call comes only once the layer has reached scale 0.
		CCSequence seq = CCSequence.actions(scale1,
				CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));
		stopAllActions();
		runAction(seq);
	}

	public void doChangeBet(Object sender) {
		// Stays 0 if the text is empty or not a number, which then fails the minimum check unless
		// minBet is 0 or less.
		int bet = 0;
		try {
			bet = Integer.parseInt(edb_edtChangeBet.getText());
		} catch (Exception e) {
		}

		int[] range = GameController.getBetRange(GameController.userData.level);
		int minBet = range[0];
		int maxBet = range[1];

		// The largest multiplier is tested first, so it wins when several bits are set: a base max
		// of 1000 with 0x200 and 0x80 both set gives 10000.
		if ((GameController.userData.flags & (0x200)) > 0) {
			maxBet *= 10;
		} else if ((GameController.userData.flags & (0x100)) > 0) {
			maxBet *= 5;
		} else if ((GameController.userData.flags & (0x80)) > 0) {
			maxBet *= 2;
		}
		// Each message gives the limit followed by the currency suffix from
		// GameUtils.getTypeMoney.
		if (bet < minBet) {
			GameController.showCNotifyMessage( -1, EncodedStrings.minBetMessage+ " " +minBet+GameUtils.getTypeMoney(), GameController.currentScreen);
		} else if (bet > maxBet) {
			GameController.showCNotifyMessage( -1,EncodedStrings.maxBetMessage + " " + maxBet+GameUtils.getTypeMoney(),	GameController.currentScreen);
		} else {
			// sendBet
			GameController.connection
					.sendChangeBet(bet);
		}
		// Closes whether the bet was sent or rejected.
		closeNotifyBox();
	}

	/**
	 * Calls the method registered through setCloseBoxTarget with this dialog as its argument.
	 * Runtime exceptions from the callback are rethrown; other failures are only printed.
	 */
	public void onBoxClosed() {
		if (callbackTarget != null & callbackMethod != null) {
			try {
				callbackMethod.invoke(callbackTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	protected Object callbackTarget;
	private Method callbackMethod;
	protected String callbackMethodName;

	/**
	 * Uses the same range check as doChangeBet, but the amount comes from the clicked button's
	 * user data instead of the edit box.
	 */
	public void onClickButtonBet(Object sender) {

		ShrinkButton btn = (ShrinkButton) sender;
		int bet = 0;
		try {
			bet = Integer.parseInt(btn.getUserData().toString());
		} catch (Exception e) {
		}

		int[] range = GameController.getBetRange(GameController.userData.level);
		int minBet = range[0];
		int maxBet = range[1];

		if ((GameController.userData.flags & (0x200)) > 0) {
			maxBet *= 10;
		} else if ((GameController.userData.flags & (0x100)) > 0) {
			maxBet *= 5;
		} else if ((GameController.userData.flags & (0x80)) > 0) {
			maxBet *= 2;
		}

		if (bet < minBet) {
			GameController.showCNotifyMessage( -1,EncodedStrings.minBetMessage+" " + minBet+GameUtils.getTypeMoney(),
					GameController.currentScreen);
		} else if (bet > maxBet) {
			GameController.showCNotifyMessage( -1, EncodedStrings.maxBetMessage+" " + maxBet+GameUtils.getTypeMoney(),
					GameController.currentScreen);
		} else {
			// sendBet
			GameController.connection
					.sendChangeBet(bet);
		}
		closeNotifyBox();
	}

	public void onCloseFinished() {
		// The callback runs while the layer is still attached, before the removal below.
		onBoxClosed();

		// Passes false so the layer is detached without cleaning up its actions, which keeps it
		// reusable by openChangeBetLayer.
		this.removeFromParentAndCleanup(false);
		this.closing = false;
	}

	public void openChangeBetLayer() {

		WaitingBox.getInstance().closeWaitingBox();

		this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centres the scaled content: (screen width - width*screenScale)/2, and the same for
		// height.
		this.setPosition(CGPoint.ccp((GameController
				.getWidth() - this.getContentSize().width * GameController.screenScale) / 2, (GameController.getHeight() - this
				.getContentSize().height * GameController.screenScale) / 2));
		this.setScale(0);
		this.closing = false;
		// Detaching first keeps a second call from adding this layer to parentLayer twice.
		this.removeFromParentAndCleanup(true);

		// Clears any leftover dimming layer so the translucent overlays do not stack.
		NodeUtils.removeAllChildByTag(parentLayer, 3189790, true);

		// A black overlay at alpha 130 of 255 that covers the whole screen.
		CCColorLayer screen = CCColorLayer.node( ccColor4B.ccc4(0, 0, 0, 130),
				GameController.getWidth() * GameController.layoutScale, GameController.getHeight()* GameController.layoutScale);
		parentLayer.addChild(screen,101,3189790);

		// Same z-order as the overlay; it is added later, so it is drawn on top.
		parentLayer.addChild(this, 101);
		SoundManager.playSound(14);
		CCEaseOut scale5 = CCEaseOut.action(CCScaleTo.action(0.2f, 1f), 4.0f);
		CCSequence seq = CCSequence.actions(scale5);
		stopAllActions();
		runAction(seq);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0 with swallowing on, so the touches that ccTouchesBegan claims never reach the
		// handlers beneath.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	/**
	 * Looks up a public one-argument method taking Object. A null target or name, or a failed
	 * lookup, leaves callbackMethod null, and onBoxClosed then does nothing.
	 */
	public void setCloseBoxTarget(Object target, String methodName) {
		callbackTarget = target;
		callbackMethodName = methodName;
		callbackMethod = null;

		if (callbackTarget != null && callbackMethodName != null) {
			Class<?> cls = callbackTarget.getClass();
			try {
				callbackMethod = cls.getMethod(callbackMethodName,
						new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
}
