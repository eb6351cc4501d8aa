package utils;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import app.ui.AtlasFrames;

/** Sprite helpers: atlas frames, sizes, positions and touch coordinates. */
public class SpriteUtils {
	/** The frame in row row, column col of the atlas, both counted from 1. */
	public static CCSprite createSpriteFromAtlas(AtlasFrames atlas, int row, int col) {
		return CCSprite.sprite(atlas.path, CGRect.make((col - 1) * atlas.frameWidth,
				(row - 1) * atlas.frameHeight, atlas.frameWidth, atlas.frameHeight));
	}

	public static CCMenuItemSprite createMenuItem(AtlasFrames atlas, int normalRow, int normalCol,
			int selectedRow, int selectedCol, int disabledRow, int disabledCol, CCNode target,
			String selector, float x, float y) {
		return MenuItemFactory.createMenuItem(atlas, normalRow, normalCol, selectedRow,
				selectedCol, disabledRow, disabledCol, target, selector, x, y);
	}

	/** A touch point of the view turned into GL coordinates. */
	public static CGPoint convertToRealCoor(float x, float y) {
		return CCDirector.sharedDirector().convertToGL(CGPoint.ccp(x, y));
	}

	public static float getSpriteW(CCSprite sprite) {
		return sprite.getContentSize().width * sprite.getScaleX();
	}

	public static float getSpriteH(CCSprite sprite) {
		return sprite.getContentSize().height * sprite.getScaleY();
	}

	/** Whether point lies in the rect (0, 0, width, height). */
	public static boolean checkInside(float width, float height, CGPoint point) {
		return CGRect.containsPoint(CGRect.make(0, 0, width, height), point);
	}

	public static void setPos(CCNode node, CGPoint pos) {
		node.setPosition(pos);
	}

	public static void setPos(CCNode node, float x, float y) {
		node.setPosition(CGPoint.ccp(x, y));
	}
}
