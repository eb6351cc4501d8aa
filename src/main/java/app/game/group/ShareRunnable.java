/*
 * Replaces a banner on the shared root layer. It first removes every child tagged 3189788, then
 * adds a sprite loaded from a decoded file name under that same tag, so repeated runs never stack
 * banners.
 */
package app.game.group;


import big.game.group.MiniGameScreen;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import utils.NodeUtils;

public class ShareRunnable implements Runnable {

	public ShareRunnable(MiniGameScreen minigamescreen) {
		screen = minigamescreen;
	}

	@Override
	public void run() {
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788, true);

		String filename = StringEncryptor.getInstance().decode("EwgZCQc+Dg4DCQsHAkEKBEAYDAY=");
		CCSprite sprBanner = CCSprite.sprite(filename);
		sprBanner.setAnchorPoint(0.0F, 0.0F);
		// With the anchor at the bottom-left, x = width - spriteWidth * screenScale puts the
		// banner flush with the right edge. For example, width 800, sprite width 100 and scale 1.5
		// give x = 650 at y 0.
		sprBanner.setPosition(GameController.getWidth() - sprBanner.getContentSize().width * GameController.screenScale, 0.0F);
		GameController.rootLayer.addChild(sprBanner, 1, 3189788);
	}

	final MiniGameScreen screen;
}
