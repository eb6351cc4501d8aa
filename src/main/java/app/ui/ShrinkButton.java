/*
 * A tappable cocos2d button built from one or more frames cut out of an image sheet, with optional
 * text labels attached to its images. A touch that starts inside the margin-widened hit rectangle
 * shows the pressed state: either the main sprite shrinks to pressedScale, or, when a second image
 * exists, the images swap. Releasing inside the rectangle without a drag restores the normal look
 * and calls a method found by reflection through setClickTarget. The start point saved in
 * lastTouch by ccTouchesBegan is what ccTouchesMoved measures drift against, so the handlers
 * depend on being called in touch order.
 */
package app.ui;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShrinkButton extends SwipeLayer {
	/**
	 * Scales used only when there is no selectedSprite: pressedScale while held, then midScale and
	 * lateScale as the dips of the bounce played by shrinkGrow on release.
	 */
	float pressedScale;
	float midScale;
	float lateScale;

	/**
	 * Normal image; every constructor sets it, and most methods use it without a null check.
	 */
	CCSprite sprite;
	/**
	 * Pressed image; when it is non-null, the touch handlers swap visibility instead of scaling.
	 */
	CCSprite selectedSprite;
	/**
	 * Disabled image, shown by updateImagesVisibilit when the button is not enabled.
	 */
	CCSprite thirdSprite;

	/**
	 * Extra touch area added outside the content rectangle on each side, in the same units as the
	 * scaled content size.
	 */
	float marginLeft;
	float marginRight;
	float marginBottom;
	float marginTop;

	protected Object target;
	protected String selector;
	private Method callback;

	/**
	 * Touch-down point in button space, set in ccTouchesBegan and compared against in
	 * ccTouchesMoved.
	 */
	private CGPoint lastTouch = new CGPoint();

	String title;

	/**
	 * Picks frame number index from a grid read row by row. For example, a 256x128 sheet with
	 * framesX 4, framesY 2 and index 5 gives 64x64 frames at column 5 % 4 = 1 and row 5 / 4 = 1,
	 * so the texture rect is (64, 64, 64, 64).
	 */
	public ShrinkButton(String url, int index, int framesX, int framesY) {
		setInfo();
		sprite = CCSprite.sprite(url);
		float w, h, frameW, frameH;
		w = sprite.getContentSize().width;
		h = sprite.getContentSize().height;
		frameW = w / framesX;
		frameH = h / framesY;
		int frameId_x = index % framesX;
		int frameId_y = index / framesX;

		sprite.setTextureRect(CGRect.make(frameId_x * frameW, frameId_y
				* frameH, frameW, frameH));
		// Centre anchor at half the scaled size keeps the sprite inside the button's box, so
		// scaling shrinks it toward its middle.
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		sprite.setPosition(CGPoint.ccp(GameController.screenScale
				*sprite.getContentSize().width / 2, 
				GameController.screenScale *sprite.getContentSize().height / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());

	}

	/**
	 * Cuts frame index from a single horizontal strip of numImages equal frames. With a 300-wide
	 * image, numImages 3 and index 2, the rect starts at x 200 and is 100 wide.
	 */
	public ShrinkButton(String url, int index, int numImages) {
		setInfo();
		sprite = CCSprite.sprite(url);
		float w;
		w = sprite.getContentSize().width / numImages;
		sprite.setTextureRect(CGRect.make(index * w, 0, w,
				sprite.getContentSize().height));
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		sprite.setPosition(CGPoint.ccp(GameController.screenScale
				*sprite.getContentSize().width / 2, 
				GameController.screenScale *sprite.getContentSize().height / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());

	}

	/**
	 * Same strip cut as the previous constructor, plus a centred title label that carries the
	 * title tag so setTitle and setTitleColor can find it later.
	 */
	public ShrinkButton(String url, int index, int numImages,
			String title) {
		setInfo();
		this.title = title;
		CCLabel temLabel = CCLabel.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15.0f);
		temLabel.setTag(539353);
		temLabel.setColor(ccColor3B.ccc3(255, 255, 255));

		CCSprite temsprite = CCSprite.sprite(url);
		float w;
		w = temsprite.getContentSize().width / numImages;
		temsprite.setTextureRect(CGRect.make(index * w, 0, w,
				temsprite.getContentSize().height));
		// widen the background when the title does not fit
		if (temLabel.getContentSize().width + GameController.layoutScale * 10 < temsprite.getContentSize().width) {
			sprite = temsprite;
		} else {
			// An empty sprite serves as a container sized to the stretched width; the stretched
			// frame and the label become its children, so the button's content size and hit area
			// grow with the text.
			sprite = new CCSprite("");
			temsprite.setScaleX((temLabel.getContentSize().width + GameController.layoutScale * 10)
					/ temsprite.getContentSize().width);
			sprite.setContentSize(CGSize.make(temsprite.getContentSize().width
					* temsprite.getScaleX(),
					temsprite.getContentSize().height));

			temsprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			temsprite.setPosition(CGPoint.ccp(
					sprite.getContentSize().width * GameController.screenScale / 2,
					sprite.getContentSize().height * GameController.screenScale / 2));

			sprite.addChild(temsprite);
		}

		temLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Label sits at the container's centre, raised by one unit.
		temLabel.setPosition(CGPoint.ccp(GameController.screenScale
				*sprite.getContentSize().width / 2,
				GameController.screenScale *sprite.getContentSize().height / 2 + 1));
		sprite.addChild(temLabel);
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		sprite.setPosition(CGPoint.ccp(GameController.screenScale
				*sprite.getContentSize().width / 2, 
				GameController.screenScale *sprite.getContentSize().height / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());
	}

	/**
	 * Every constructor calls this first, because it nulls the three image fields and resets
	 * scales and margins. Calling it on a built button would drop those references while the
	 * sprites stay attached as children.
	 */
	public void setInfo() {
		touchEnabled = true;

		pressedScale = 0.8f;
		midScale = 0.85f;
		lateScale = 0.95f;

		sprite = null;
		selectedSprite = null;
		thirdSprite = null;

		marginLeft = 0f;
		marginBottom = 0f;
		marginRight = 0f;
		marginTop = 0f;
	}

	/**
	 * Changes only what later presses and shrinkGrow use; a bounce already running keeps its old
	 * values.
	 */
	public void setShrinkParameter(float press, float mid, float late) {
		pressedScale = press;
		midScale = mid;
		lateScale = late;
	}

	public void setColor(ccColor3B c) {
		sprite.setColor(c);
	}

	/**
	 * nums picks one whole image, or a sheet split into two or three equal vertical slices:
	 * normal, pressed and disabled, left to right. The slices share the origin and overlap, and
	 * updateImagesVisibilit chooses which one is shown. Content size is always taken from the
	 * first slice.
	 */
	public ShrinkButton(String images, int nums) {
		setInfo();

		if (nums == 1) {
			sprite = CCSprite.sprite(images);
			sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			sprite.setPosition(CGPoint.ccp(GameController.screenScale
					*sprite.getContentSize().width / 2, 
					GameController.screenScale *sprite.getContentSize().height / 2));
			addChild(sprite);
		} else if (nums == 2) {
			sprite = CCSprite.sprite(images);
			sprite.setTextureRect(CGRect.make(0, 0,
					sprite.getContentSize().width / 2.0f,
					sprite.getContentSize().height));
			sprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
			sprite.setPosition(CGPoint.ccp(0f, 0f));
			addChild(sprite);

			selectedSprite = CCSprite.sprite(images);
			selectedSprite.setTextureRect(CGRect.make(
					selectedSprite.getContentSize().width / 2.0f, 0,
					selectedSprite.getContentSize().width / 2.0f,
					selectedSprite.getContentSize().height));
			selectedSprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
			selectedSprite.setPosition(CGPoint.ccp(0f, 0f));
			addChild(selectedSprite);
		} else if (nums == 3) {
			sprite = CCSprite.sprite(images);
			sprite.setTextureRect(CGRect.make(0, 0,
					sprite.getContentSize().width / 3.0f,
					sprite.getContentSize().height));
			sprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
			sprite.setPosition(CGPoint.ccp(0f, 0f));
			addChild(sprite);

			selectedSprite = CCSprite.sprite(images);
			selectedSprite.setTextureRect(CGRect.make(
					selectedSprite.getContentSize().width / 3.0f, 0,
					selectedSprite.getContentSize().width / 3.0f,
					selectedSprite.getContentSize().height));
			selectedSprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
			selectedSprite.setPosition(CGPoint.ccp(0f, 0f));
			addChild(selectedSprite);

			thirdSprite = CCSprite.sprite(images);
			thirdSprite.setTextureRect(CGRect.make(
					thirdSprite.getContentSize().width * 2 / 3.0f, 0,
					thirdSprite.getContentSize().width / 3.0f,
					thirdSprite.getContentSize().height));
			thirdSprite.setAnchorPoint(CGPoint.ccp(0f, 0f));
			thirdSprite.setPosition(CGPoint.ccp(0f, 0f));
			addChild(thirdSprite);
		}

		setContentSize(sprite.getContentSize());

		updateImagesVisibilit();
	}

	/**
	 * Wraps an existing sprite as the only image, so presses use the shrink effect.
	 */
	public ShrinkButton(CCSprite s) {
		setInfo();

		sprite = s;
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		sprite.setPosition(CGPoint.ccp(GameController.screenScale
				*sprite.getContentSize().width / 2, 
				GameController.screenScale *sprite.getContentSize().height / 2));
		addChild(sprite);

		setContentSize(sprite.getContentSize());

		updateImagesVisibilit();
	}

	/**
	 * Same margin on opposite sides: width goes to left and right, height to bottom and top.
	 */
	public void setTouchMargin(float width, float height) {
		marginLeft = width;
		marginBottom = height;
		marginRight = width;
		marginTop = height;
	}

	public void setTouchMargin(float left, float bottom, float right, float up) {
		marginLeft = left;
		marginBottom = bottom;
		marginRight = right;
		marginTop = up;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The parent handler runs first so its own touch tracking stays current even when this
		// button ignores the touch.
		super.ccTouchesBegan(event);
		if (super.checkVisibleAndEnable()) {

			// Screen coordinates go to GL space, then into this node's space, then through
			// convertToSDCoor so they match the scaled content size.
			CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			point = convertToNodeSpace(point);

			lastTouch = GameController.convertToSDCoor(point);
			// Hit rectangle grows outward by the margins. For example, content 100x40 with
			// screenScale 1 and margins 10 on each side gives the rectangle (-10, -10, 120, 60).
			if (CGRect.containsPoint(CGRect.make(0f - marginLeft, 0f - marginBottom,
					getContentSize().width * GameController.screenScale + marginLeft + marginRight,
					getContentSize().height * GameController.screenScale + marginBottom + marginTop),
					lastTouch)) {
				// A new press clears any drag flag left over, so only movement during this touch
				// can stop activation.
				dragged = false;
				if (selectedSprite == null) {
					sprite.stopAllActions();
					// stopAllActions first, so a bounce still running from an earlier release
					// cannot override the pressed scale.
					sprite.setScale(pressedScale);
				} else {
					sprite.setVisible(false);
					selectedSprite.setVisible(true);
				}

				// Returning true claims the touch; a touch outside the rectangle or on a hidden or
				// disabled button returns false.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		super.ccTouchesMoved(event);
		// Uses the same coordinate path as ccTouchesBegan, so the drift test compares values in
		// the same space.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		point = convertToNodeSpace(point);

		CGPoint touch = GameController.convertToSDCoor(point);

		// moving too far from the touch-down point is not a tap
		if (Math.abs(touch.x - lastTouch.x) > GameController.tapThreshold || Math.abs(touch.y - lastTouch.y) > GameController.tapThreshold) {
			// Drift beyond tapThreshold on either axis is handed to checkCancel. The visual state
			// below is still updated on every move.
			checkCancel();
		}

		// Moving back inside restores the pressed look, and moving out restores the normal look,
		// so the user can slide off to abort.
		if (CGRect.containsPoint(CGRect.make(0f - marginLeft, 0f - marginBottom,
				getContentSize().width * GameController.screenScale + marginLeft + marginRight,
				getContentSize().height * GameController.screenScale + marginBottom + marginTop),
				touch)) {
			if (selectedSprite == null) {
				sprite.stopAllActions();
				sprite.setScale(pressedScale);
			} else {
				sprite.setVisible(false);
				selectedSprite.setVisible(true);
			}
		} else {
			if (selectedSprite == null) {
				sprite.stopAllActions();
				sprite.setScale(1f);

			} else {
				sprite.setVisible(true);
				selectedSprite.setVisible(false);
			}
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		point = convertToNodeSpace(point);

		CGPoint touch = GameController.convertToSDCoor(point);
		// Only a release inside the hit rectangle can activate, and only while dragged is still
		// false.
		if (CGRect.containsPoint(CGRect.make(0f - marginLeft, 0f - marginBottom,
				getContentSize().width * GameController.screenScale + marginLeft + marginRight,
				getContentSize().height * GameController.screenScale + marginBottom + marginTop),
				touch)) {
			if (selectedSprite == null) {
				// Plays the bounce from the current pressed scale back to full size; the callback
				// is invoked right away without waiting for the animation.
				shrinkGrow();

				if (!dragged) {
					activate();
				}
			} else {
				sprite.setVisible(true);
				selectedSprite.setVisible(false);

				if (!dragged) {
					activate();
				}
			}
		} else {
			// A release outside restores the normal look at once, with no bounce and no callback.
			if (selectedSprite == null) {
				sprite.stopAllActions();
				sprite.setScale(1f);
			} else {
				sprite.setVisible(true);
				selectedSprite.setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Restores the normal look without calling the callback.
		if (selectedSprite == null) {
			sprite.stopAllActions();
			sprite.setScale(1f);
		} else {
			sprite.setVisible(true);
			selectedSprite.setVisible(false);
		}

		return true;
	}

	/**
	 * Moves the texture rect to column index, using the current frame width as the step size.
	 * numImages is not read.
	 */
	public void changeSprite(int index, int numImages) {
		float w = sprite.getContentSize().width;
		sprite.setTextureRect(CGRect.make(index * w, 0, w,
				sprite.getContentSize().height));
	}

	/**
	 * Position is the anchor times the scaled size, so the sprite covers the same box for any
	 * anchor. For example, anchor (0, 0) gives position (0, 0), and (1, 1) gives the far corner.
	 */
	public void setAnchorPointScale(CGPoint anchor) {
		sprite.setAnchorPoint(anchor);
		sprite.setPosition(CGPoint.ccp(anchor.x * sprite.getContentSize().width * GameController.screenScale,
				anchor.y * sprite.getContentSize().height * GameController.screenScale));
	}

	/**
	 * Five 0.1 s steps, 0.5 s in all: up to 1, down to midScale, back to 1, down to lateScale,
	 * back to 1. It starts from whatever scale the press left.
	 */
	public void shrinkGrow() {
		CCScaleTo step1 = CCScaleTo.action(0.1f, 1f);
		CCScaleTo step2 = CCScaleTo.action(0.1f, midScale);
		CCScaleTo step3 = CCScaleTo.action(0.1f, 1f);
		CCScaleTo step4 = CCScaleTo.action(0.1f, lateScale);
		CCScaleTo step5 = CCScaleTo.action(0.1f, 1f);
		CCSequence seq = CCSequence.actions(step1, step2, step3, step4, step5);
		sprite.stopAllActions();
		sprite.runAction(seq);
	}

	public void activate() {
		if ((target != null) & (callback != null)) {
			try {
				// The button itself is passed as the single argument.
				callback.invoke(target, this);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				// Runtime exceptions thrown by the handler are rethrown unwrapped to the touch
				// caller; checked ones are only printed.
				if (e1.getTargetException() instanceof RuntimeException) {
					RuntimeException ex = (RuntimeException) e1
							.getTargetException();
					throw ex;
				}
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Looks up a public method named hSelector that takes one Object parameter, searching the
	 * sender's class and its inherited public methods. If there is no such method, or either
	 * argument is null, callback stays null and activate does nothing.
	 */
	public void setClickTarget(Object sender, String hSelector) {
		target = sender;
		selector = hSelector;
		callback = null;

		if ((sender != null) && (hSelector != null)) {
			Class<?> cls = sender.getClass();

			try {
				callback = cls
						.getMethod(hSelector, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setTitle(String s) {
		// Font size 14, white; the font name comes from the decoded string.
		setTitle(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14,
				ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * Only the label on the normal sprite is tagged and replaced. The pressed and disabled images
	 * get a new untagged label on each call. Labels are centred on the button's scaled content
	 * size.
	 */
	public void setTitle(String s, String font, int size, ccColor3B color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		CCLabel temLabel = CCLabel.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		temLabel.setPosition(CGPoint.ccp(
				getContentSize().width * GameController.screenScale / 2,
				getContentSize().height * GameController.screenScale / 2));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					getContentSize().height * GameController.screenScale / 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					getContentSize().height * GameController.screenScale / 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	/**
	 * offsetX and offsetY move only the label on the normal sprite; the labels for the other
	 * images sit at the centre. All of them are raised by 2 units.
	 */
	public void setTitle(String s, String font, int size, ccColor3B color,
			float offsetX, float offsetY) {
		title = s;
		CCLabel temLabel = CCLabel.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		temLabel.setPosition(CGPoint.ccp(
				getContentSize().width * GameController.screenScale / 2 + offsetX,
				getContentSize().height * GameController.screenScale / 2 + 2 + offsetY));
		temLabel.setColor(color);
		sprite.removeChildByTag(539353, true);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					getContentSize().height * GameController.screenScale / 2 + 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					getContentSize().height * GameController.screenScale / 2 + 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	/**
	 * Font size 15, with the decoded font name and the given colour.
	 */
	public void setTitle(String s, ccColor3B color) {
		setTitle(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15, color);
	}

	public void setTitleBuyMoney(String s, String font, int size, ccColor3B color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		CCLabel temLabel = CCLabel.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// The +20 is added before multiplying by screenScale, so this upward shift grows with
		// screen scale.
		temLabel.setPosition(CGPoint.ccp(
				getContentSize().width * GameController.screenScale / 2,
				(getContentSize().height / 2 + 20) * GameController.screenScale));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					(getContentSize().height / 2 + 20) * GameController.screenScale));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2,
					(getContentSize().height / 2 + 20) * GameController.screenScale));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	public void setTitleColor(ccColor3B color) {
		// Only the tagged label on the normal sprite is recoloured; labels on the pressed and
		// disabled images keep their colour.
		CCLabel childByTag = (CCLabel) sprite.getChildByTag(539353);
		if (childByTag != null) {
			childByTag.setColor(color);
		}
	}

	public void setTitlePlayerTaiXiu(String s, String font, int size, ccColor3B color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		CCLabel temLabel = CCLabel.makeLabel(s, font, size);
		temLabel.setTag(539353);
		// Left anchor with an x of content width + 10, scaled, puts the label's left edge 10 units
		// past the button's right edge, vertically centred.
		temLabel.setAnchorPoint(CGPoint.ccp(0f, 0.5f));
		temLabel.setPosition(CGPoint.ccp(
				(getContentSize().width + 10) * GameController.screenScale,
				getContentSize().height * GameController.screenScale / 2));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0f, 0.5f));
			label.setPosition(CGPoint.ccp(
					(getContentSize().width + 10) * GameController.screenScale,
					getContentSize().height * GameController.screenScale / 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0f, 0.5f));
			label.setPosition(CGPoint.ccp(
					(getContentSize().width + 10) * GameController.screenScale,
					getContentSize().height * GameController.screenScale / 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	public void setTitleRuongQuy(String s) {
		// Font size 9 and a pale yellow colour, with the decoded font name.
		setTitleRuongQuy(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 9,
				ccColor3B.ccc3(255, 255, 215));
	}

	public void setTitleRuongQuy(String s, String font, int size, ccColor3B color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		CCLabel temLabel = CCLabel.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Here +6 and -4 are added after scaling, so this offset stays the same at any screen
		// scale.
		temLabel.setPosition(CGPoint.ccp(
				getContentSize().width * GameController.screenScale / 2 + 6,
				getContentSize().height * GameController.screenScale / 2 - 4));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2 + 6,
					getContentSize().height * GameController.screenScale / 2 - 4));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			CCLabel label = CCLabel.makeLabel(s, font, size);
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setPosition(CGPoint.ccp(
					getContentSize().width * GameController.screenScale / 2 + 6,
					getContentSize().height * GameController.screenScale / 2 - 4));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	// enabled: normal image; disabled: the third image if present, else a greyed normal image
	public void updateImagesVisibilit() {
		// Each branch sets the colour and visibility of every image that exists. The white tint is
		// restored here because the last branch greys the normal sprite, and nothing else resets
		// that tint.
		if (enabled) {
			if (sprite != null) {
				sprite.setColor(ccColor3B.ccc3(255, 255, 255));
				sprite.setVisible(true);
			}
			if (selectedSprite != null) {
				selectedSprite.setVisible(false);
			}
			if (thirdSprite != null) {
				thirdSprite.setVisible(false);
			}
		} else if (thirdSprite != null) {
			if (sprite != null) {
				sprite.setColor(ccColor3B.ccc3(255, 255, 255));
				sprite.setVisible(false);
			}
			if (selectedSprite != null) {
				selectedSprite.setVisible(false);
			}
			if (thirdSprite != null) {
				thirdSprite.setVisible(true);
			}
		} else {
			if (sprite != null) {
				sprite.setColor(ccColor3B.ccc3(110, 100, 100));
				sprite.setVisible(true);
			}
			if (selectedSprite != null) {
				selectedSprite.setVisible(false);
			}
			if (thirdSprite != null) {
				thirdSprite.setVisible(false);
			}
		}
	}
}
