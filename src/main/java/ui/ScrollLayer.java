package ui;

import java.util.Vector;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A paging layer: the given layers side by side, one page wide each; a horizontal swipe longer
 * than minimumTouchLengthToChangePage moves one page and tells the delegate.
 */
public class ScrollLayer extends CCLayer {
	public ScrollLayerDelegate delegate;
	public boolean showPagesIndicator = true;
	public float minimumTouchLengthToChangePage = 30;
	Vector layers;
	float pageWidth;
	int currentScreen;
	float touchStartX;
	boolean scrolling;

	/** widthOffset narrows each page step, so the next page's edge shows. */
	public ScrollLayer(Vector layers, int widthOffset) {
		this.layers = layers;
		pageWidth = getContentSize().width - widthOffset;
		for (int i = 0; i < layers.size(); i++) {
			CCNode page = (CCNode) layers.get(i);
			page.setPosition(CGPoint.ccp(i * pageWidth, 0));
			addChild(page);
		}
		touchEnabled = true;
	}

	public int totalScreens() {
		return layers.size();
	}

	/** Shows the page at once, without telling the delegate. */
	public void selectPage(int page) {
		currentScreen = page;
		setPosition(CGPoint.ccp(-page * pageWidth, 0));
	}

	public void moveToPage(int page) {
		selectPage(page);
		delegate.scrollLayer(this, page);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchStartX = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())).x;
		scrolling = false;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!scrolling) {
			scrolling = true;
			delegate.scrollLayerScrollingStarted(this);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		float dx = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())).x - touchStartX;
		if (dx < -minimumTouchLengthToChangePage && currentScreen < layers.size() - 1)
			moveToPage(currentScreen + 1);
		else if (dx > minimumTouchLengthToChangePage && currentScreen > 0)
			moveToPage(currentScreen - 1);
		return true;
	}
}
