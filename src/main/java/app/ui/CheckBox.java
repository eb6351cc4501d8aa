package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import codec.StringEncryptor;

/**
 * A box with a label. A tap toggles it and calls the change target's method(Object sender) by
 * reflection, as ShrinkButton does.
 */
public class CheckBox extends CCLayer {
	boolean checked;
	CCColorLayer mark;
	Object target;
	Method callback;

	public CheckBox(String label, boolean checked) {
		this(label, ccColor3B.ccc3(255, 255, 255), checked);
	}

	public CheckBox(String label, ccColor3B color, boolean checked) {
		touchEnabled = true;
		CCColorLayer box = new CCColorLayer(ccColor4B.ccc4(255, 255, 255, 255), 20, 20);
		addChild(box);
		mark = new CCColorLayer(ccColor4B.ccc4(0, 128, 0, 255), 12, 12);
		mark.setPosition(4, 4);
		addChild(mark);
		CCLabel text = CCLabel.makeLabel(label, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
		text.setAnchorPoint(0, 0.5f);
		text.setPosition(26, 10);
		text.setColor(color);
		addChild(text);
		setContentSize(26 + text.getContentSize().width, Math.max(20, text.getContentSize().height));
		setChecked(checked);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		mark.setVisible(checked);
	}

	/** method is a public method(Object sender) of target; if it can't be found nothing is called. */
	public void setCheckChangeTarget(Object target, String method) {
		this.target = target;
		callback = null;
		try {
			callback = target.getClass().getMethod(method, new Class[] { Object.class });
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	boolean isInside(MotionEvent event) {
		CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
		return CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width, getContentSize().height), point);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return getVisible() && isInside(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!isInside(event))
			return false;
		setChecked(!checked);
		if (callback != null) {
			try {
				callback.invoke(target, this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				e.printStackTrace();
			}
		}
		return true;
	}
}
