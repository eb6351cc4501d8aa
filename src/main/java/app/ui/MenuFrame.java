package app.ui;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * A nine-slice frame image: the rect (x, y, w, h) of the image, measured from its top-left, is
 * the part that stretches; the corners keep their size.
 */
public class MenuFrame extends CCSprite {
	String path;
	CGRect center;

	public MenuFrame(String path, float x, float y, float w, float h) {
		super(path);
		this.path = path;
		center = CGRect.make(x, y, w, h);
	}

	/** A sprite of the given size made of the nine slices of the image. */
	public CCSprite getFinalSprite(CGSize size) {
		CCSprite sprite = CCSprite.sprite(path, CGRect.make(0, 0, 0, 0));
		sprite.setContentSize(size);
		float imageW = getContentSize().width, imageH = getContentSize().height;
		float[] srcX = { 0, center.origin.x, center.origin.x + center.size.width, imageW };
		float[] srcY = { 0, center.origin.y, center.origin.y + center.size.height, imageH };
		float[] dstX = { 0, srcX[1], size.width - (imageW - srcX[2]), size.width };
		float[] dstY = { 0, srcY[1], size.height - (imageH - srcY[2]), size.height };
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float sw = srcX[i + 1] - srcX[i], sh = srcY[j + 1] - srcY[j];
				if (sw <= 0 || sh <= 0)
					continue;
				CCSprite slice = CCSprite.sprite(path, CGRect.make(srcX[i], srcY[j], sw, sh));
				slice.setAnchorPoint(0, 0);
				slice.setPosition(dstX[i], size.height - dstY[j + 1]);
				slice.setScaleX((dstX[i + 1] - dstX[i]) / sw);
				slice.setScaleY((dstY[j + 1] - dstY[j]) / sh);
				sprite.addChild(slice);
			}
		}
		return sprite;
	}
}
