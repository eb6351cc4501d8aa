/*
 * Replaces the root layer's sprite tagged 3189788 with a freshly loaded one at the bottom-right
 * corner. Removing by tag first stops copies from piling up when this runs again.
 */
package app.game.view;

import utils.NodeUtils;

import app.game.group.GameController;
import codec.StringEncryptor;

import org.cocos2d.nodes.CCSprite;

class SpriteRefresher implements Runnable {
    final BoardScreen BoardScreen;

    SpriteRefresher(BoardScreen BoardScreen) {
    	this.BoardScreen = BoardScreen;
    }

    @Override
    public void run() {
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788,
                true);

        CCSprite sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+Dg4DCQsHAkEKBEAYDAY="));
        sprite.setAnchorPoint(0, 0);
        // x is the screen width minus the scaled sprite width, so the right edge meets the screen
        // edge.
        sprite.setPosition(GameController.getWidth()
                - sprite.getContentSize().width * GameController.screenScale, 0);
        GameController.rootLayer.addChild(sprite, 1, 3189788);
    }
}
