// Plain stand-in for the cocos2d-android engine class CCMenu (no drawing).
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/** A layer holding menu items, placed at the window's center until moved. */
public class CCMenu extends CCLayer {
    private CCMenu(CCMenuItem... items) {
        CGSize win = CCDirector.sharedDirector().winSize();
        setPosition(win.width / 2, win.height / 2);
        for (CCMenuItem item : items) {
            addChild(item, 0);
        }
    }

    public static CCMenu menu() {
        return new CCMenu();
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }
}
