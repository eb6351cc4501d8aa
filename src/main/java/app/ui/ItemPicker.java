/*
 * Draws a horizontal picker: a body sprite sits between two arrow sprites, and a centred label
 * shows the text of the selected ChoiceItem from a list that wraps at both ends. Touches are
 * tested against widened left and right zones. Pressing an arrow swaps it to a pressed frame and
 * schedules a one-second timer, and releasing it without a drag steps one item and calls activate.
 * activate passes the change by reflection to the target and method given to setValueChangeTarget.
 * Every selection method shares currentIndex, which must point at an existing item before the
 * label is refreshed.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringEncryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Relies on SwipeLayer for the enabled and dragged flags, the visibility check and swipe
 * cancellation, which the touch handlers read and set.
 */
public class ItemPicker extends SwipeLayer {
	CCSprite bodySprite;
	CCSprite leftArrow;
	CCSprite rightArrow;
	CCLabel itemLabel;
	/**
	 * Holds ChoiceItem objects in insertion order; it is a raw Vector, so each read casts back to
	 * ChoiceItem.
	 */
	Vector items;
	/**
	 * Index into items of the shown entry; it starts at 0 and the setters do not range-check it.
	 */
	int currentIndex;

	protected Object target; // ham gan khi value change
	protected String targetMethodName;
	/**
	 * Cached reflective lookup of targetMethodName; it is null when no target was set or the
	 * lookup failed, and activate then does nothing.
	 */
	private Method targetMethod;

	/**
	 * Touch-down point in converted coordinates, compared in ccTouchesMoved against
	 * GameController.tapThreshold.
	 */
	private CGPoint touchStart = new CGPoint();

	public ItemPicker() {
		// Uses a built-in body frame name; the arrows and font are fixed by the other constructor.
		this(StringEncryptor.getInstance().decode("FBEEC0wRBwg="));
	}

	public ItemPicker(String strFrame) {
		enabled = true;
		items = new Vector();

		bodySprite = CCSprite.sprite(strFrame);

		leftArrow = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"FBEECz0AGx0BG0ceC0k="));
		// Crops each arrow to a rectangle at x 0, one content size wide, which is the normal
		// frame; the touch handlers shift it to x equal to the width to show the pressed frame,
		// and back again.
		leftArrow.setTextureRect(CGRect.make(0, 0, leftArrow.getContentSize().width,
				leftArrow.getContentSize().height));

		rightArrow = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"FBEECz0AGx0BG0ceC0k="));
		rightArrow.setTextureRect(CGRect.make(0, 0, rightArrow
				.getContentSize().width, rightArrow.getContentSize().height));

		// All three sprites use a bottom-left anchor, so positions are left and bottom edges
		// scaled by GameController.screenScale; the body starts right after the left arrow's
		// width.
		bodySprite.setAnchorPoint(CGPoint.ccp(0, 0));
		bodySprite.setPosition(CGPoint
				.ccp(leftArrow.getContentSize().width * GameController.screenScale,
						0));
		addChild(bodySprite);

		leftArrow.setAnchorPoint(CGPoint.ccp(0, 0));
		leftArrow.setPosition(CGPoint.ccp(leftArrow.getContentSize().width
				* GameController.screenScale, leftArrow.getContentSize().height
				* GameController.screenScale / 2 + bodySprite.getContentSize().height
				* GameController.screenScale / 2));
		// Rotation turns about the bottom-left anchor, so after 180 degrees the left arrow spans x
		// 0 to the body's edge and sits vertically centred on the body, mirrored.
		leftArrow.setRotation(180);
		addChild(leftArrow);

		rightArrow.setAnchorPoint(CGPoint.ccp(0, 0));
		// The right arrow starts at the body's right edge, and a y of half the body height minus
		// half the arrow height centres it vertically.
		rightArrow.setPosition(CGPoint.ccp(leftArrow.getContentSize().width
				* GameController.screenScale + bodySprite.getContentSize().width
				* GameController.screenScale, bodySprite.getContentSize().height
				* GameController.screenScale / 2 - rightArrow.getContentSize().height
				* GameController.screenScale / 2));
		addChild(rightArrow);

		// Content size is the unscaled sum of the three widths; the touch rectangles multiply it
		// by screenScale themselves.
		this.setContentSize(CGSize.make(leftArrow.getContentSize().width
				+ bodySprite.getContentSize().width
				+ rightArrow.getContentSize().width, bodySprite.getContentSize().height));

		itemLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode(
				"JhMEBA4sPQ=="), 15);
		itemLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// The label sits at the centre of the scaled content area, which spans all three sprites.
		itemLabel.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale / 2,
				this.getContentSize().height * GameController.screenScale / 2));
		itemLabel.setColor(ccColor3B.ccc3(173, 95, 33));
		addChild(itemLabel);
	}

	public void activate() {
		boolean haveTarget = (target != null) & (targetMethod != null);

		if (haveTarget) {
			try {
				// The picker itself is the only argument, matching the single Object parameter
				// looked up in setValueChangeTarget.
				targetMethod.invoke(target, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions thrown inside the callback are rethrown unwrapped so they
				// reach the caller; checked ones are only printed.
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	public int itemCount() {
		return items.size();
	}

	public void addItem(int _itemValue, String _itemText) {
		ChoiceItem cItem = new ChoiceItem(_itemValue, _itemText);
		items.add(cItem);
	}

	public int getCurrentValue() {
		// Needs a non-empty list and a valid currentIndex, or the Vector access throws.
		return ((ChoiceItem) items.get(currentIndex)).value();
	}

	/**
	 * Takes a list index, not an item value; it refreshes the label but does not call activate, so
	 * the target is not told.
	 */
	public void setCurrentValue(int valueIndex) {
		currentIndex = valueIndex;
		onActivate();
	}

	public void removeAll() {
		// Leaves currentIndex and the label as they were.
		items.removeAllElements();
	}

	public void setValueChangeTarget(Object _target, String _targetMethodName) {

		this.target = _target;
		this.targetMethodName = _targetMethodName;

		// Cleared first so a skipped or failed lookup never keeps the previous target's method.
		this.targetMethod = null;

		if (target != null && targetMethodName != null) {
			Class targetClass = target.getClass();
			try {
				// getMethod matches exact parameter types among public methods, so the callback
				// must be public and take one Object parameter; a method taking ItemPicker is not
				// found.
				this.targetMethod = targetClass.getMethod(targetMethodName,
						new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only refreshes the label from the current index; it does not notify the target.
	 */
	public void onActivate() {
		String text = ((ChoiceItem) items.get(currentIndex)).text();
		itemLabel.setString(text);
	}

	/**
	 * Restores both arrows to the normal frame and unschedules all four selectors the touch
	 * handlers may have started, ending any pending hold or repeat.
	 */
	public void resetAll() {
		leftArrow.setTextureRect(CGRect.make(0, 0,
				leftArrow.getContentSize().width, leftArrow.getContentSize().height));
		rightArrow.setTextureRect(CGRect.make(0, 0,
				rightArrow.getContentSize().width, rightArrow.getContentSize().height));
		this.unschedule(StringEncryptor.getInstance().decode(
				"Cw4DAjYOHAwGIAwIEW8HFQceBw=="));
		this.unschedule(StringEncryptor.getInstance().decode(
				"FxMIEwsOHBwvDx0HE0s="));
		this.unschedule(StringEncryptor.getInstance().decode(
				"Cw4DAjYOHAwGPgAJDVolAhoBFAQ="));
		this.unschedule(StringEncryptor.getInstance().decode(
				"CQQVESMCHQYYCQ=="));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean bIsTouch = false;
		// A hidden or disabled picker returns false, so the touch is not claimed.
		if (super.checkVisibleAndEnable() == false) {
			return false;
		} else {
			super.ccTouchesBegan(event);
			// The screen point is flipped to GL, moved into node space, then passed through
			// GameController.convertToSDCoor; the other handlers use the same chain, so all
			// rectangles compare alike.
			CGPoint local = convertToNodeSpace(CCDirector
					.sharedDirector().convertToGL(
							CGPoint.make(event.getX(), event.getY())));
			local = GameController.convertToSDCoor(local);
			touchStart = local;

			// The hit area is widened by 5 on each side: with a scaled width of 100 it spans x -5
			// to 105, and the left zone covers -5 to the scaled arrow width plus 5.
			float tempfloat = -5.0f;
			CGRect rect = CGRect.make(tempfloat, 0, (this.getContentSize().width * GameController.screenScale + 2*Math.abs(tempfloat)) ,
					this.getContentSize().height * GameController.screenScale);

			if (CGRect.containsPoint(rect, local)) {
				// Cleared on each in-bounds press so ccTouchesEnded can tell a tap from a swipe.
				dragged = false;
				// check neu an toan bo ImagePicker
				CGRect rectLeft = CGRect.make(tempfloat, 0,
						(leftArrow.getContentSize().width * GameController.screenScale + (2*Math.abs(tempfloat))) ,
						 this.getContentSize().height * GameController.screenScale);

				// The right zone begins 5 before the body's scaled right edge and reaches 5 past
				// the right arrow.
				CGRect rectRight = CGRect
						.make( leftArrow.getContentSize().width * GameController.screenScale + bodySprite.getContentSize().width
						* GameController.screenScale - Math.abs(tempfloat),0,
						rightArrow.getContentSize().width* GameController.screenScale +(2*Math.abs(tempfloat)),
						this.getContentSize().height * GameController.screenScale );

				// Left is tested first, so a point lying in both zones counts as left.
				if (CGRect.containsPoint(rectLeft, local)) {
					leftArrow.setTextureRect(CGRect.make(
							leftArrow.getContentSize().width, 0,
							leftArrow.getContentSize().width,
							leftArrow.getContentSize().height));
					// Both left-side selectors are cancelled before scheduling, so a new press
					// restarts the one-second timer instead of stacking timers.
					this.unschedule(StringEncryptor.getInstance().decode(
							"Cw4DAjYOHAwGIAwIEW8HFQceBw=="));
					this.unschedule(StringEncryptor.getInstance().decode(
							"FxMIEwsOHBwvDx0HE0s="));
					this.schedule(StringEncryptor.getInstance().decode(
							"Cw4DAjYOHAwGIAwIEW8HFQceBw=="), 1);
				} else if (CGRect.containsPoint(rectRight, local)) {
					rightArrow.setTextureRect(CGRect.make(
							rightArrow.getContentSize().width, 0,
							rightArrow.getContentSize().width,
							rightArrow.getContentSize().height));
					this.unschedule(StringEncryptor.getInstance().decode(
							"Cw4DAjYOHAwGPgAJDVolAhoBFAQ="));
					this.unschedule(StringEncryptor.getInstance().decode(
							"CQQVESMCHQYYCQ=="));
					this.schedule(StringEncryptor.getInstance().decode(
							"Cw4DAjYOHAwGPgAJDVolAhoBFAQ="), 1);
				}
				// Any point in the widened bounds claims the touch, including the body between the
				// arrows.
				bIsTouch = true;
			}
		}

		return bIsTouch;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Ended does not repeat the visibility check.
		super.ccTouchesEnded(event);
		CGPoint local = convertToNodeSpace(CCDirector
				.sharedDirector().convertToGL(
						CGPoint.make(event.getX(), event.getY())));

		local = GameController.convertToSDCoor(local);
		float tempfloat = -5.0f;
		CGRect rect = CGRect.make(tempfloat, 0,
				(this.getContentSize().width * GameController.screenScale + 2 *Math.abs(tempfloat)),
				 this.getContentSize().height * GameController.screenScale );

		if (CGRect.containsPoint(rect, local)) {
			CGRect rectLeft = CGRect.make(tempfloat, 0,
					(leftArrow.getContentSize().width * GameController.screenScale + 2 * Math.abs(tempfloat)),
					 (this.getContentSize().height * GameController.screenScale ));

			CGRect rectRight = CGRect
					.make((leftArrow.getContentSize().width * GameController.screenScale + bodySprite.getContentSize().width
					* GameController.screenScale - (Math.abs(tempfloat))),0,
					(rightArrow.getContentSize().width * GameController.screenScale + 2 * Math.abs(tempfloat)),
					 (this.getContentSize().height * GameController.screenScale));

			// Releasing over the left zone restores its frame and stops its timers; it steps only
			// when no drag was seen, so a hold that already repeated adds one more step.
			if (CGRect.containsPoint(rectLeft, local)) {
				leftArrow.setTextureRect(CGRect.make( 0, 0,
						leftArrow.getContentSize().width, leftArrow.getContentSize().height));
				this.unschedule(StringEncryptor.getInstance().decode(
						"Cw4DAjYOHAwGIAwIEW8HFQceBw=="));
				this.unschedule(StringEncryptor.getInstance().decode(
						"FxMIEwsOHBwvDx0HE0s="));
				if (!dragged) {
					previous();
					this.activate();
				}
			} else if (CGRect.containsPoint(rectRight, local)) {
				rightArrow.setTextureRect(CGRect.make( 0, 0,
						rightArrow.getContentSize().width, rightArrow
								.getContentSize().height));
				this.unschedule(StringEncryptor.getInstance().decode(
						"Cw4DAjYOHAwGPgAJDVolAhoBFAQ="));
				this.unschedule(StringEncryptor.getInstance().decode(
						"CQQVESMCHQYYCQ=="));
				if (!dragged) {
					next();
					this.activate();
				}
			}
		} else {
			// A release outside the bounds cancels everything without changing the selection.
			this.resetAll();
		}
		return true;
	}

	/**
	 * Starts a selector repeating every 0.08 s and unschedules the selector that a left press
	 * schedules at a one-second interval, so that one fires no more.
	 */
	public void longTouchLeftActive(float deltaTime) {
		this.schedule(StringEncryptor.getInstance()
				.decode("FxMIEwsOHBwvDx0HE0s="), 0.08f);
		this.unschedule(StringEncryptor.getInstance().decode(
				"Cw4DAjYOHAwGIAwIEW8HFQceBw=="));
	}

	/**
	 * Mirror of longTouchLeftActive using the right arrow's selectors.
	 */
	public void longTouchRightActive(float deltaTime) {
		this.schedule(StringEncryptor.getInstance().decode(
				"CQQVESMCHQYYCQ=="), 0.08f);
		this.unschedule(StringEncryptor.getInstance().decode(
				"Cw4DAjYOHAwGPgAJDVolAhoBFAQ="));
	}

	/**
	 * Scheduler callback form: it steps and notifies the target; deltaTime is unused.
	 */
	public void nextActive(float deltaTime) {
		this.next();
		this.activate();
	}

	public void previousActive(float deltaTime) {
		this.previous();
		this.activate();
	}

	/**
	 * Wraps below zero to the last item: with 3 items, index 0 becomes 2.
	 */
	public void previous() {
		currentIndex--;
		if (currentIndex < 0)
			currentIndex = items.size() - 1;

		this.onActivate();

	}

	/**
	 * Wraps at the end: with 3 items, index 2 becomes 0.
	 */
	public void next() {
		currentIndex++;
		if (currentIndex == items.size())
			currentIndex = 0;
		this.onActivate();
	}

	/**
	 * Linear search takes the first item with that value; if none matches, the index and label
	 * stay unchanged.
	 */
	public void selectItemById(int itemId) {
		for (int i = 0; i < items.size(); i++) {
			if (((ChoiceItem) items.get(i)).value() == itemId) {
				currentIndex = i;
				this.onActivate();
				return;
			}
		}
	}

	/**
	 * Sets a raw index without a bounds check and without notifying the target.
	 */
	public void selectItem(int _nIdx) {
		this.currentIndex = _nIdx;
		this.onActivate();
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Clears pressed frames and timers before the base class handles the cancel.
		this.resetAll();
		return super.ccTouchesCancelled(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		CGPoint local = convertToNodeSpace(CCDirector
				.sharedDirector().convertToGL(
						CGPoint.make(event.getX(), event.getY())));

		local = GameController.convertToSDCoor(local);
		
		// Past tapThreshold on either axis the base class decides whether this is a swipe; if so
		// everything resets and the touch is reported as unhandled.
		if(Math.abs(local.x-touchStart.x) > GameController.tapThreshold 
				|| Math.abs(local.y-touchStart.y) > GameController.tapThreshold) {
			if(super.checkCancel()){
				this.resetAll();
				return false;
			}
		}
		
		float tempfloat = -5.0f;

			CGRect rectLeft = CGRect.make(tempfloat, 0,
					(leftArrow.getContentSize().width * GameController.screenScale + (2*Math.abs(tempfloat))),
					 (this.getContentSize().height * GameController.screenScale));

			CGRect rectRight = CGRect
					.make((leftArrow.getContentSize().width * GameController.screenScale + bodySprite.getContentSize().width
					* GameController.screenScale) - Math.abs(tempfloat),0,
					(rightArrow.getContentSize().width * GameController.screenScale +  (2*Math.abs(tempfloat))),
					 (this.getContentSize().height * GameController.screenScale ));

			// Each arrow's pressed state follows the finger: leaving a zone restores its frame and
			// stops its timers, while re-entering only shows the pressed frame and restarts no
			// timer.
			if (!CGRect.containsPoint(rectLeft, local)) {
				leftArrow.setTextureRect(CGRect.make( 0, 0,leftArrow.getContentSize().width,
						leftArrow.getContentSize().height));
				this.unschedule(StringEncryptor.getInstance().decode("Cw4DAjYOHAwGIAwIEW8HFQceBw=="));
				this.unschedule(StringEncryptor.getInstance().decode("FxMIEwsOHBwvDx0HE0s="));
			} else {
				leftArrow.setTextureRect(CGRect.make( leftArrow.getContentSize().width, 0,
						leftArrow.getContentSize().width,
						leftArrow.getContentSize().height));
			}
			
			if (!CGRect.containsPoint(rectRight, local) ) {
				rightArrow.setTextureRect(CGRect.make( 0, 0,rightArrow.getContentSize().width,
						 rightArrow.getContentSize().height));
				this.unschedule(StringEncryptor.getInstance().decode("Cw4DAjYOHAwGPgAJDVolAhoBFAQ="));
				this.unschedule(StringEncryptor.getInstance().decode("CQQVESMCHQYYCQ=="));
			}else {
				rightArrow.setTextureRect(CGRect.make( rightArrow.getContentSize().width, 0,
						rightArrow.getContentSize().width, rightArrow.getContentSize().height));
			}
			
		return true;
	}
}
