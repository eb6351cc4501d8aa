package utils;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

import app.ui.AtlasFrames;

/** Builds menu items from atlas frames or from a text label. */
public class MenuItemFactory {
	/** An item whose normal, selected and disabled images are atlas frames (row, column from 1). */
	public static CCMenuItemSprite createMenuItem(AtlasFrames atlas, int normalRow, int normalCol,
			int selectedRow, int selectedCol, int disabledRow, int disabledCol, CCNode target,
			String selector, float x, float y) {
		CCMenuItemSprite item = CCMenuItemSprite.item(
				createSpriteFromAtlas(atlas, normalRow, normalCol),
				createSpriteFromAtlas(atlas, selectedRow, selectedCol),
				createSpriteFromAtlas(atlas, disabledRow, disabledCol), target, selector);
		item.setPosition(x, y);
		return item;
	}

	public static CCMenuItemLabel createMenuItemLable(String text, String fontName, float fontSize,
			CCNode target, String selector, float x, float y) {
		CCMenuItemLabel item = CCMenuItemLabel.item(CCLabel.makeLabel(text, fontName, fontSize),
				target, selector);
		item.setPosition(x, y);
		return item;
	}

	public static CCSprite createSpriteFromAtlas(AtlasFrames atlas, int row, int col) {
		return SpriteUtils.createSpriteFromAtlas(atlas, row, col);
	}
}
