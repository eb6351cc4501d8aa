package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.a.d.k_2;
import k.a.a.d.l_2;
import k.a.h.d_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A touchable sprite button: shrinks while pressed and bounces back on release, or swaps to a
 * selected image when one exists, then calls a named method on a target by reflection. Touch tests
 * use the content size times GameController.screenScale, widened by the four margins.
 */
public class ShrinkButton extends SwipeLayer {
	float pressedScale;
	float midScale;
	float lateScale;

	j_2 sprite;
	j_2 selectedSprite;
	j_2 thirdSprite;

	float marginLeft;
	float marginRight;
	float marginBottom;
	float marginTop;

	protected Object target;
	protected String selector;
	private Method callback;

	private c_2 lastTouch = new c_2();

	String title;

	/**
	 * Cuts frame number index out of a grid sheet read row by row: with framesX 4, index 6 is
	 * column 2, row 1.
	 */
	public ShrinkButton(String url, int index, int framesX, int framesY) {
		setInfo();
		sprite = j_2.sprite(url);
		float w, h, frameW, frameH;
		w = sprite.getContentSize().a;
		h = sprite.getContentSize().b;
		frameW = w / framesX;
		frameH = h / framesY;
		int frameId_x = index % framesX;
		int frameId_y = index / framesX;

		sprite.setTextureRect(k.a.m.d_2.make(frameId_x * frameW, frameId_y
				* frameH, frameW, frameH));
		sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		sprite.setPosition(c_2.ccp(GameController.screenScale
				*sprite.getContentSize().a / 2, 
				GameController.screenScale *sprite.getContentSize().b / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());

	}

	/**
	 * Cuts frame index out of a single-row strip of numImages equal frames; the frame keeps the
	 * full sheet height.
	 */
	public ShrinkButton(String url, int index, int numImages) {
		setInfo();
		sprite = j_2.sprite(url);
		float w;
		w = sprite.getContentSize().a / numImages;
		sprite.setTextureRect(k.a.m.d_2.make(index * w, 0, w,
				sprite.getContentSize().b));
		sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		sprite.setPosition(c_2.ccp(GameController.screenScale
				*sprite.getContentSize().a / 2, 
				GameController.screenScale *sprite.getContentSize().b / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());

	}

	/**
	 * Builds the strip frame with a centred title label; if the label plus a padding of 10 times
	 * layoutScale does not fit, the frame is stretched horizontally inside an empty holder sprite
	 * sized to the stretched width.
	 */
	public ShrinkButton(String url, int index, int numImages,
			String title) {
		setInfo();
		this.title = title;
		// Tag 539353 marks the title label so later setTitle calls can find and replace it.
		d_2 temLabel = d_2.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15.0f);
		temLabel.setTag(539353);
		temLabel.setColor(k.a.m.j_2.ccc3(255, 255, 255));

		j_2 temsprite = j_2.sprite(url);
		float w;
		w = temsprite.getContentSize().a / numImages;
		temsprite.setTextureRect(k.a.m.d_2.make(index * w, 0, w,
				temsprite.getContentSize().b));
		// widen the background when the title does not fit
		if (temLabel.getContentSize().a + GameController.layoutScale * 10 < temsprite.getContentSize().a) {
			sprite = temsprite;
		} else {
			sprite = new j_2("");
			temsprite.setScaleX((temLabel.getContentSize().a + GameController.layoutScale * 10)
					/ temsprite.getContentSize().a);
			sprite.setContentSize(f_2.make(temsprite.getContentSize().a
					* temsprite.getScaleX(),
					temsprite.getContentSize().b));

			temsprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			temsprite.setPosition(c_2.ccp(
					sprite.getContentSize().a * GameController.screenScale / 2,
					sprite.getContentSize().b * GameController.screenScale / 2));

			sprite.addChild(temsprite);
		}

		temLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		temLabel.setPosition(c_2.ccp(GameController.screenScale
				*sprite.getContentSize().a / 2,
				GameController.screenScale *sprite.getContentSize().b / 2 + 1));
		sprite.addChild(temLabel);
		sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		sprite.setPosition(c_2.ccp(GameController.screenScale
				*sprite.getContentSize().a / 2, 
				GameController.screenScale *sprite.getContentSize().b / 2));

		addChild(sprite);

		setContentSize(sprite.getContentSize());
	}

	/**
	 * Resets scales and images to defaults; every constructor calls it first.
	 */
	public void setInfo() {
		bH = true;

		// Scales are fractions of the normal size 1.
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

	public void setShrinkParameter(float press, float mid, float late) {
		pressedScale = press;
		midScale = mid;
		lateScale = late;
	}

	public void setColor(k.a.m.j_2 c) {
		sprite.setColor(c);
	}

	/**
	 * nums 2 or 3 splits the sheet into equal-width side-by-side images: normal, selected and, for
	 * 3, disabled. These use a bottom-left anchor instead of centring. Any other nums leaves
	 * sprite null and the next line throws.
	 */
	public ShrinkButton(String images, int nums) {
		setInfo();

		if (nums == 1) {
			sprite = j_2.sprite(images);
			sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			sprite.setPosition(c_2.ccp(GameController.screenScale
					*sprite.getContentSize().a / 2, 
					GameController.screenScale *sprite.getContentSize().b / 2));
			addChild(sprite);
		} else if (nums == 2) {
			sprite = j_2.sprite(images);
			sprite.setTextureRect(k.a.m.d_2.make(0, 0,
					sprite.getContentSize().a / 2.0f,
					sprite.getContentSize().b));
			sprite.setAnchorPoint(c_2.ccp(0f, 0f));
			sprite.setPosition(c_2.ccp(0f, 0f));
			addChild(sprite);

			selectedSprite = j_2.sprite(images);
			selectedSprite.setTextureRect(k.a.m.d_2.make(
					selectedSprite.getContentSize().a / 2.0f, 0,
					selectedSprite.getContentSize().a / 2.0f,
					selectedSprite.getContentSize().b));
			selectedSprite.setAnchorPoint(c_2.ccp(0f, 0f));
			selectedSprite.setPosition(c_2.ccp(0f, 0f));
			addChild(selectedSprite);
		} else if (nums == 3) {
			sprite = j_2.sprite(images);
			sprite.setTextureRect(k.a.m.d_2.make(0, 0,
					sprite.getContentSize().a / 3.0f,
					sprite.getContentSize().b));
			sprite.setAnchorPoint(c_2.ccp(0f, 0f));
			sprite.setPosition(c_2.ccp(0f, 0f));
			addChild(sprite);

			selectedSprite = j_2.sprite(images);
			selectedSprite.setTextureRect(k.a.m.d_2.make(
					selectedSprite.getContentSize().a / 3.0f, 0,
					selectedSprite.getContentSize().a / 3.0f,
					selectedSprite.getContentSize().b));
			selectedSprite.setAnchorPoint(c_2.ccp(0f, 0f));
			selectedSprite.setPosition(c_2.ccp(0f, 0f));
			addChild(selectedSprite);

			thirdSprite = j_2.sprite(images);
			thirdSprite.setTextureRect(k.a.m.d_2.make(
					thirdSprite.getContentSize().a * 2 / 3.0f, 0,
					thirdSprite.getContentSize().a / 3.0f,
					thirdSprite.getContentSize().b));
			thirdSprite.setAnchorPoint(c_2.ccp(0f, 0f));
			thirdSprite.setPosition(c_2.ccp(0f, 0f));
			addChild(thirdSprite);
		}

		setContentSize(sprite.getContentSize());

		updateImagesVisibilit();
	}

	public ShrinkButton(j_2 s) {
		setInfo();

		sprite = s;
		sprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		sprite.setPosition(c_2.ccp(GameController.screenScale
				*sprite.getContentSize().a / 2, 
				GameController.screenScale *sprite.getContentSize().b / 2));
		addChild(sprite);

		setContentSize(sprite.getContentSize());

		updateImagesVisibilit();
	}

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
		super.ccTouchesBegan(event);
		if (super.checkVisibleAndEnable()) {

			c_2 point = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
			point = convertToNodeSpace(point);

			// Saved as the touch-down point that ccTouchesMoved measures drift against.
			lastTouch = GameController.convertToSDCoor(point);
			// Hit box starts at minus the left and bottom margins, so with width 100, screenScale
			// 2 and margins 5 it spans x from -5 to 205.
			if (k.a.m.d_2.containsPoint(k.a.m.d_2.make(0f - marginLeft, 0f - marginBottom,
					getContentSize().a * GameController.screenScale + marginLeft + marginRight,
					getContentSize().b * GameController.screenScale + marginBottom + marginTop),
					lastTouch)) {
				// Reset on every new press; activation only fires if no drag was recorded for this
				// touch.
				dragged = false;
				if (selectedSprite == null) {
					// Stopping a running bounce keeps it from overriding the pressed scale.
					sprite.stopAllActions();
					sprite.setScale(pressedScale);
				} else {
					sprite.setVisible(false);
					selectedSprite.setVisible(true);
				}

				// Claiming the touch only when inside the hit box lets touches outside reach other
				// layers.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		super.ccTouchesMoved(event);
		c_2 point = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
		point = convertToNodeSpace(point);

		c_2 touch = GameController.convertToSDCoor(point);

		// moving too far from the touch-down point is not a tap
		if (Math.abs(touch.a - lastTouch.a) > GameController.tapThreshold || Math.abs(touch.b - lastTouch.b) > GameController.tapThreshold) {
			checkCancel();
		}

		// Press feedback follows the finger: pressed look inside the hit box, normal look outside,
		// so sliding off before release shows the press being abandoned.
		if (k.a.m.d_2.containsPoint(k.a.m.d_2.make(0f - marginLeft, 0f - marginBottom,
				getContentSize().a * GameController.screenScale + marginLeft + marginRight,
				getContentSize().b * GameController.screenScale + marginBottom + marginTop),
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
		c_2 point = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
		point = convertToNodeSpace(point);

		c_2 touch = GameController.convertToSDCoor(point);
		// Release inside the box plays the bounce or restores the normal image, and activates only
		// if the touch was not dragged.
		if (k.a.m.d_2.containsPoint(k.a.m.d_2.make(0f - marginLeft, 0f - marginBottom,
				getContentSize().a * GameController.screenScale + marginLeft + marginRight,
				getContentSize().b * GameController.screenScale + marginBottom + marginTop),
				touch)) {
			if (selectedSprite == null) {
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
	 * numImages is not used; the step is the sprite's current content width, so index 2 on a
	 * 50-wide frame starts at x 100.
	 */
	public void changeSprite(int index, int numImages) {
		float w = sprite.getContentSize().a;
		sprite.setTextureRect(k.a.m.d_2.make(index * w, 0, w,
				sprite.getContentSize().b));
	}

	/**
	 * Moves the sprite so the chosen anchor still lands at the matching point of the button's
	 * scaled area.
	 */
	public void setAnchorPointScale(c_2 anchor) {
		sprite.setAnchorPoint(anchor);
		sprite.setPosition(c_2.ccp(anchor.a * sprite.getContentSize().a * GameController.screenScale,
				anchor.b * sprite.getContentSize().b * GameController.screenScale));
	}

	/**
	 * Five 0.1 s scale steps, about 0.5 s in all: 1, midScale, 1, lateScale, 1, a damped bounce
	 * starting from the pressed scale. Running actions are stopped first so a new bounce replaces
	 * an old one.
	 */
	public void shrinkGrow() {
		k_2 step1 = k_2.action(0.1f, 1f);
		k_2 step2 = k_2.action(0.1f, midScale);
		k_2 step3 = k_2.action(0.1f, 1f);
		k_2 step4 = k_2.action(0.1f, lateScale);
		k_2 step5 = k_2.action(0.1f, 1f);
		l_2 seq = l_2.actions(step1, step2, step3, step4, step5);
		sprite.stopAllActions();
		sprite.runAction(seq);
	}

	public void activate() {
		// Non-short-circuit & evaluates both sides, which is harmless here since both are plain
		// field reads; both must be non-null before invoking.
		if ((target != null) & (callback != null)) {
			try {
				// The handler receives this button as its single argument.
				callback.invoke(target, this);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				// Runtime exceptions thrown by the handler are rethrown unwrapped so they reach
				// the caller; checked ones are only printed.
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
	 * Resolves a public method named hSelector taking exactly one Object parameter; if lookup
	 * fails or either argument is null, callback stays null and activate does nothing.
	 */
	public void setClickTarget(Object sender, String hSelector) {
		target = sender;
		selector = hSelector;
		// Cleared first so a failed lookup never leaves the previous handler active.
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
		setTitle(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14,
				k.a.m.j_2.ccc3(255, 255, 255));
	}

	/**
	 * Replaces only the tagged label on the normal image; labels on the selected and disabled
	 * images are untagged and are added again on each call, not removed.
	 */
	public void setTitle(String s, String font, int size, k.a.m.j_2 color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		d_2 temLabel = d_2.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		temLabel.setPosition(c_2.ccp(
				getContentSize().a * GameController.screenScale / 2,
				getContentSize().b * GameController.screenScale / 2));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					getContentSize().b * GameController.screenScale / 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					getContentSize().b * GameController.screenScale / 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	/**
	 * Only the normal image's label gets offsetX and offsetY; all labels sit 2 units above centre.
	 */
	public void setTitle(String s, String font, int size, k.a.m.j_2 color,
			float offsetX, float offsetY) {
		title = s;
		d_2 temLabel = d_2.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		temLabel.setPosition(c_2.ccp(
				getContentSize().a * GameController.screenScale / 2 + offsetX,
				getContentSize().b * GameController.screenScale / 2 + 2 + offsetY));
		temLabel.setColor(color);
		sprite.removeChildByTag(539353, true);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					getContentSize().b * GameController.screenScale / 2 + 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					getContentSize().b * GameController.screenScale / 2 + 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	public void setTitle(String s, k.a.m.j_2 color) {
		setTitle(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15, color);
	}

	/**
	 * Label sits 20 units above the vertical centre, scaled with the button.
	 */
	public void setTitleBuyMoney(String s, String font, int size, k.a.m.j_2 color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		d_2 temLabel = d_2.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		temLabel.setPosition(c_2.ccp(
				getContentSize().a * GameController.screenScale / 2,
				(getContentSize().b / 2 + 20) * GameController.screenScale));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					(getContentSize().b / 2 + 20) * GameController.screenScale));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2,
					(getContentSize().b / 2 + 20) * GameController.screenScale));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	/**
	 * Only the tagged label on the normal image changes colour; a missing label is ignored.
	 */
	public void setTitleColor(k.a.m.j_2 color) {
		d_2 childByTag = (d_2) sprite.getChildByTag(539353);
		if (childByTag != null) {
			childByTag.setColor(color);
		}
	}

	/**
	 * Label is left-anchored 10 units to the right of the button, outside its area.
	 */
	public void setTitlePlayerTaiXiu(String s, String font, int size, k.a.m.j_2 color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		d_2 temLabel = d_2.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(c_2.ccp(0f, 0.5f));
		temLabel.setPosition(c_2.ccp(
				(getContentSize().a + 10) * GameController.screenScale,
				getContentSize().b * GameController.screenScale / 2));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0f, 0.5f));
			label.setPosition(c_2.ccp(
					(getContentSize().a + 10) * GameController.screenScale,
					getContentSize().b * GameController.screenScale / 2));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0f, 0.5f));
			label.setPosition(c_2.ccp(
					(getContentSize().a + 10) * GameController.screenScale,
					getContentSize().b * GameController.screenScale / 2));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	public void setTitleRuongQuy(String s) {
		setTitleRuongQuy(s, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 9,
				k.a.m.j_2.ccc3(255, 255, 215));
	}

	/**
	 * Label is shifted 6 right and 4 down from centre.
	 */
	public void setTitleRuongQuy(String s, String font, int size, k.a.m.j_2 color) {
		title = s;
		sprite.removeChildByTag(539353, true);
		d_2 temLabel = d_2.makeLabel(s, font, size);
		temLabel.setTag(539353);
		temLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		temLabel.setPosition(c_2.ccp(
				getContentSize().a * GameController.screenScale / 2 + 6,
				getContentSize().b * GameController.screenScale / 2 - 4));
		temLabel.setColor(color);
		sprite.addChild(temLabel);

		if (selectedSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2 + 6,
					getContentSize().b * GameController.screenScale / 2 - 4));
			label.setColor(color);
			selectedSprite.addChild(label);
		}

		if (thirdSprite != null) {
			d_2 label = d_2.makeLabel(s, font, size);
			label.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			label.setPosition(c_2.ccp(
					getContentSize().a * GameController.screenScale / 2 + 6,
					getContentSize().b * GameController.screenScale / 2 - 4));
			label.setColor(color);
			thirdSprite.addChild(label);
		}
	}

	// enabled: normal image; disabled: the third image if present, else a greyed normal image
	public void updateImagesVisibilit() {
		// Enabled always resets the tint to white, undoing the grey applied when disabled.
		if (enabled) {
			if (sprite != null) {
				sprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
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
				sprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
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
				// Without a third image, disabled is shown by tinting the normal image grey.
				sprite.setColor(k.a.m.j_2.ccc3(110, 100, 100));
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
