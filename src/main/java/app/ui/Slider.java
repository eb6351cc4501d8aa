/*
 * Implements a vertical slider: a thumb moves along a track between heights minY and maxY, and
 * that height becomes an integer value between minValue and maxValue, shown with
 * GameUtils.getTypeMoney() as a suffix. The constructor does nothing, so init must run before any
 * touch, setRange or reset call, since these all use the sprites it creates. A touch claimed in
 * ccTouchesBegan either starts a thumb drag or jumps the thumb to the tapped height.
 * ccTouchesMoved follows the finger while dragging, and every position change goes through
 * updateCurrentValue.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import codec.StringEncryptor;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import utils.DebugLog;
import utils.SpriteUtils;

public class Slider extends CCLayer {

	CCSprite track;

	CCSprite thumb;

	CCLabel valueLabel;

	/**
	 * True while a touch that began on the thumb is active; set in ccTouchesBegan and cleared in
	 * ccTouchesEnded.
	 */
	boolean dragging;

	float trackWidth = 0;

	float trackHeight = 0;

	public int maxValue; // giá trị lớn nhất của track

	public int minValue; // giá trị bé nhất của track

	public int value; // giá trị tương ứng với vị trí của thumb

	public float maxY; // vị trí y của điểm trên cùng của slider

	public float minY; // vị trí y của điểm dưới cùng của slider

	/**
	 * Extra hit margin on each side of the thumb's bounding box.
	 */
	float touchMargin = 7;

	/**
	 * Fixed thumb height used to set the limits; it is not read from the sprite.
	 */
	float thumbHeight = 20;

	CCLabel minLabel; // nhãn giá trị bé nhất của thanh đo

	CCLabel maxLabel; // nhãn giá trị lớn nhất của thanh đo

	/**
	 * Builds the sprites and labels and resets the value; it must run before the slider is used.
	 */
	public void init() {
		track = null;
		thumb = null;
		valueLabel = null;
		dragging = false;

		setIsTouchEnabled(true);

		track = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"FA0EAQcTNg0JQhkAAg=="));
		track.setAnchorPoint(0, 0);
		track.setPosition(0, 0);
		addChild(track);
		trackWidth = SpriteUtils.getSpriteW(track);
		trackHeight = SpriteUtils.getSpriteH(track);

		thumb = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"FA0EAQcTNg0bGB0BCwAUDwk="));
		thumb.setAnchorPoint(0, 0);
		// Centres the thumb horizontally on the track, at y 0.
		thumb.setPosition(trackWidth / 2
				- SpriteUtils.getSpriteW(thumb) / 2 , 0);
		addChild(thumb);

		valueLabel = CCLabel.makeLabel("0"+GameUtils.getTypeMoney(),
				StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 20);
		valueLabel.setAnchorPoint(0.5f, 0);
		valueLabel.setScale(0.7f);
		valueLabel.setPosition(trackWidth / 2
				- valueLabel.getContentSize().width * GameController.screenScale
				/ 2 + 3, trackHeight - (valueLabel.getContentSize().height + 30)
				* GameController.screenScale / 2);
		addChild(valueLabel);
		// With thumbHeight 20 this gives maxY 154 and minY 4, a travel of 150; neither is taken
		// from the track sprite.
		maxY = 150 + 14 - thumbHeight * 0.5f;
		minY = 14 - thumbHeight * 0.5f;
		maxValue = 100;
		minValue = 0;
		// Passes minValue as a height; 0 is below minY, so the value becomes minValue.
		updateCurrentValue(minValue);

		DebugLog.Log(StringEncryptor.getInstance().decode(
				"TEE4EQsNGkEJCR06HF4BLAEGBxhBBw==")
				+ GameUtils.getTypeMoney());

		// LABEL GIA TRI BE NHAT
		minLabel = CCLabel.makeLabel("0"+GameUtils.getTypeMoney(),
				StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12);
		minLabel.setColor(ccColor3B.ccc3(255, 255, 0));

		// Right-aligned at x 0, so the limit labels sit left of the track at the bottom and top
		// thumb heights.
		minLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		minLabel.setPosition(CGPoint.ccp(0, minY));
		addChild(minLabel);

		// LABEL GIA TRI LON NHAT
		maxLabel = CCLabel.makeLabel(
				StringEncryptor.getInstance().decode("VlFd")
						+ GameUtils.getTypeMoney(),
				StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12);
		maxLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		maxLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		maxLabel.setPosition(CGPoint.ccp(0, maxY));
		addChild(maxLabel);

	}

	@Override
	protected void registerWithTouchDispatcher() {
		// A targeted delegate with priority -1 runs ahead of delegates at the default priority 0,
		// and with swallowing on, a touch it claims is not passed on.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				-1, true);
	}

	public Slider() {
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!this.getVisible())
			return false;

		// A zero value range or zero travel makes the slider ignore touches.
		if (minValue == maxValue)
			return false;

		if (minY == maxY)
			return false;

		float x = event.getX();
		float y = event.getY();

		CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(x, y));
		pt = convertToNodeSpace(pt);
		pt = GameController.convertToSDCoor(pt);

		CGRect rect = thumb.getBoundingBox();
		// The thumb rectangle grows by touchMargin on every side, so touches up to 7 beyond each
		// edge still grab it.
		rect = CGRect.make(rect.origin.x - touchMargin, rect.origin.y - touchMargin,
				rect.size.width + 2*touchMargin, rect.size.height + 2*touchMargin);

		if (CGRect.containsPoint(rect, pt))
			dragging = true;

		// A touch off the thumb but inside the track area jumps the thumb to that height, clamped
		// to minY..maxY, without starting a drag.
		if (!dragging) {
			boolean isInside = SpriteUtils.checkInside(trackWidth, maxY+
					thumbHeight, pt);
			if (isInside) {
				float y_ = pt.y;
				if (y_ > maxY)
					y_ = maxY;

				if (y_ < minY)
					y_ = minY;

				thumb.setPosition(CGPoint.ccp(thumb.getPosition().x, y_));
				updateCurrentValue(y_);
			}
		}

		// The touch is claimed only when it lies inside the track's bounding box.
		return CGRect.containsPoint(track.getBoundingBox(), pt);

	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Only ends the drag; the value set while moving is kept.
		dragging = false;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(x, y));
		pt = convertToNodeSpace(pt);
		pt = GameController.convertToSDCoor(pt);

		CGPoint test = thumb.getPosition();
		if (dragging) {
			// Inside the travel the height is truncated to int for the value; at or beyond either
			// limit the thumb is pinned to that limit.
			if (pt.y <= maxY && pt.y >= minY) {
				thumb.setPosition(CGPoint.ccp(test.x, pt.y));
				updateCurrentValue((int) pt.y);
			}
			if (pt.y >= maxY) {
				thumb.setPosition(CGPoint.ccp(test.x, maxY));
				updateCurrentValue(maxY);
			}

			if (pt.y <= minY) {
				thumb.setPosition(CGPoint.ccp(test.x, minY));
				updateCurrentValue(minY);
			}
		}
		return true;
	}

	private void updateCurrentValue(float _y) {
		// Either degenerate range falls back to minValue.
		if (maxY <= minY || maxValue <= minValue) // thiết lập tối thiểu
			value = minValue;
		else {
			if (_y >= maxY)
				value = maxValue;
			else if (_y <= minY)
				value = minValue;
			else {
				float k = (maxY - minY);
				DebugLog.Log(StringEncryptor.getInstance().decode("KigjRTIuOjs=")
						+ minY);
				DebugLog.Log(StringEncryptor.getInstance().decode(
						"CgAVNQ0SST8hPz0=")
						+ maxY);
				// The height over the travel is rounded to tenths: with range 0..10000, a height
				// of 100 gives 100/150*10 = 6.67, rounded to 7, so k is 0.7 and the value 7000.
				k = (Math.round(_y / k * 10) / (float) 10);

				// Values that are not multiples of 100 are cut down: range 0..1250 with k 0.7
				// gives 875, stored as 800.
				int change = (int) (k * (maxValue - minValue));
				value = (minValue + change);
				// làm tròn xuống bội số của 100
				if (value % 100 != 0)
					value = value - (value % 100);
			}
		}
		// Also lifts a value rounded below minValue: with min 150, a value of 170 cut to 100
		// becomes 150.
		if (value < minValue)
			value = minValue;

		if (value > maxValue)
			value = maxValue;
		this.value = value;
		valueLabel.setString(value+GameUtils.getTypeMoney());
	}

	public float getValue() {
		return (float) value;
	}

	/**
	 * The labels show the new limits. The value is recomputed from the thumb's position; the thumb
	 * is not moved.
	 */
	public void setRange(int min, int max) {
		DebugLog.Log(StringEncryptor.getInstance().decode("FAQZNwMPDgpOISAg")
				+ min);
		DebugLog.Log(StringEncryptor.getInstance().decode("FAQZNwMPDgpOISg2")
				+ max);
		maxValue = max;
		minValue = min;
		minLabel.setString(min+GameUtils.getTypeMoney());
		maxLabel.setString(max+GameUtils.getTypeMoney());
		// With the thumb still at minY, the value becomes the new min.
		updateCurrentValue(thumb.getPosition().y);
	}

	public void resetSlider() {
		// Moves the thumb to the bottom limit, whose value is minValue.
		thumb.setPosition(thumb.getPosition().x, minY);
		updateCurrentValue(minY);
	}

	public void showSlider() {
		this.setVisible(true);
		// Each show starts again from the bottom limit, discarding the previous value.
		resetSlider();
	}
}
