package app.ui;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;

/**
 * A list cell with selection hooks for ScrollListView to call. Only onBeginSelect has behaviour
 * here; the other hooks are empty.
 */
public class ListItem2 extends CCLayer {
	public boolean selected;
	public float gapX = 0.0F;
	public float gapY = 0.0F;

	public void UnSelected() {
	}

	public void cancelMove() {
	}

	public void onAppear() {
	}

	public void onBeginSelect() {
		this.selected = true;
	}

	public void onEndSelect() {
	}

	public void resetState() {
	}

	/**
	 * onAppear runs on every frame drawn while the item is visible, not only once. The third
	 * ancestor must be a CCScrollView for the cast to succeed.
	 */
	public void visit(GL10 gl) {
		super.visit(gl);
		// notify while the item lies inside the visible area of the enclosing scroll layer
		if ((getParent() != null) && (((CCLayer) getParent()).getParent() != null)
				&& (((CCLayer) getParent()).getParent().getParent() != null)
				&& (((CCScrollView) ((CCLayer) getParent()).getParent().getParent()).isNodeVisible(this)))
			onAppear();
	}
}
