// Plain stand-in for the cocos2d-android engine class CCMenuItemImage (no drawing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** A CCMenuItemSprite whose images are sprites named by path. */
public class CCMenuItemImage extends CCMenuItemSprite {
    private CCMenuItemImage(CCNode normal, CCNode selected, CCNode target, String selector) {
        super(normal, selected, null, target, selector);
    }

    public static CCMenuItemImage item(String normalPath, String selectedPath, CCNode target,
            String selector) {
        return new CCMenuItemImage(CCSprite.sprite(normalPath), CCSprite.sprite(selectedPath), target,
                selector);
    }
}
