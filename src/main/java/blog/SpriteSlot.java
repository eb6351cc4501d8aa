/*
 * Pairs a sprite with an integer index in a plain mutable holder.
 */
package blog;

import org.cocos2d.nodes.CCSprite;

public class SpriteSlot {
	public CCSprite sprite;
    public int index;
}
