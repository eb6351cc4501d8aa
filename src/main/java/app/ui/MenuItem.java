/*
 * Menu entry holding an id and a title; its selected look is the first child sprite's texture rect
 * shifted one sprite width to the right.
 */
package app.ui;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class MenuItem extends CCLayer {

	int itemId;
	String title;

	public MenuItem(int pItemId, String pTitle){
		itemId=pItemId;
		title=pTitle;
	}

    public boolean getMISelected() {
        CCSprite mySprite = (CCSprite) children_.get(0);
        // A ratio of 1 means the selected frame: with width 40, a rect at x 40 gives 40/40 = 1,
        // and a rect at x 0 gives 0.
        float preFrame = mySprite.getTextureRect().origin.x / mySprite.getContentSize().width;
        return preFrame == 1;
    }

    public void setMISelected(boolean select) {
        CCSprite mySprite = (CCSprite) children_.get(0);
        float newFrame = select ? 1 : 0;
        mySprite.setTextureRect(CGRect.make(newFrame * mySprite.getContentSize().width, 0, mySprite.getContentSize().width, mySprite.getContentSize().height));

    }

    public int getId() {
        return itemId;
    }
}
