package utils;

import org.cocos2d.nodes.CCNode;

/** Layout helper, same as SpriteUtils.setPos. */
public class LayoutUtils {
	public static void setPos(CCNode node, float x, float y) {
		SpriteUtils.setPos(node, x, y);
	}
}
