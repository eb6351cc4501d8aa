package utils;

import org.cocos2d.nodes.CCSprite;

import app.ui.AtlasFrames;

/** Atlas frame helper, same cut as SpriteUtils.createSpriteFromAtlas. */
public class AtlasUtils {
	public static CCSprite createSpriteFromAtlas(AtlasFrames atlas, int row, int col) {
		return SpriteUtils.createSpriteFromAtlas(atlas, row, col);
	}
}
