/*
 * Runnable that NotifyBox posts to the UI thread. It shows a badge sprite in the root layer's
 * bottom-right corner, first removing any earlier sprite with the same tag so only one remains.
 */
package app.game.group;

import org.cocos2d.nodes.CCSprite;
import codec.StringEncryptor;
import utils.NodeUtils;

class ShareBadgeTask implements Runnable {
    final  NotifyBox owner;

    ShareBadgeTask(NotifyBox notifybox) {
        owner = notifybox;
    }

    @Override
    public void run() {
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788, true);
        CCSprite s1 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+Dg4DCQsHAkEKBEAYDAY="));
        s1.setAnchorPoint(0.0F, 0.0F);
        s1.setPosition(GameController.getWidth() - s1.getContentSize().width * GameController.screenScale, 0.0F);
        GameController.rootLayer.addChild(s1, 1, 3189788);
    }
}
