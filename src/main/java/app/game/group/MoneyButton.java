/*
 * Draws a money-amount list item from one texture that holds two frames side by side. The
 * constructor shows the left half. onBeginSelect switches to the right half and tints it, and
 * onEndSelect and cancelMove switch back. The label in the middle shows the amount converted by
 * GameUtils.convertMoney.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem2;
import utils.DebugLog;

public class MoneyButton extends ListItem2 {

    public int amount;
    private CCSprite background;

    public MoneyButton(String sprite, int amount) {
        this.amount = amount;
        background = CCSprite.sprite(sprite);
        // cocos2d sets a sprite's content size to its texture rect. A 200-wide texture therefore
        // becomes 100 wide here, and every later getContentSize().width reads 100.
        background.setTextureRect(0, 0, background.getContentSize().width / 2, background.getContentSize().height, false);
        background.setAnchorPoint(CGPoint.ccp(0, 0));
        background.setPosition(CGPoint.ccp(0, 0));
        this.addChild(background);

        CCLabel label = CCLabel.makeLabel(GameUtils.convertMoney(amount) + "", StringEncryptor.getInstance().decode("OAMIETQABRoL"), 13);
        label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The label is centred 5 units right of the frame's middle; width 100 at scale 2 gives x =
        // (100 + 10) * 2 / 2 = 110.
        label.setPosition(CGPoint.ccp((background.getContentSize().width + 10) * GameController.screenScale / 2, background.getContentSize().height / 2 * GameController.screenScale));
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        this.addChild(label);

        // Width is multiplied by uiScaleY / uiScaleX and height by the inverse. Width 100 and
        // height 40 with uiScaleY 1.5 and uiScaleX 1 give 150 by about 26.7.
        this.setContentSize(CGSize.make(background.getContentSize().width * GameController.uiScaleY / GameController.uiScaleX, background.getContentSize().height * GameController.uiScaleX / GameController.uiScaleY));
    }

    @Override
    public void UnSelected() {
        DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAmwBFT0NDgQKWg=="));
        background.setTextureRect(0, 0, background.getContentSize().width, background.getContentSize().height, false);
    }

    public void setSelectImage() {
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        background.setColor(ccColor3B.ccc3(200, 155, 155));
        // The rect starts one frame-width in, so the right half is shown. With the 100-wide frame,
        // x runs from 100 to 200.
        background.setTextureRect(background.getContentSize().width, 0, background.getContentSize().width, background.getContentSize().height, false);
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        background.setColor(ccColor3B.ccc3(255, 255, 255));
        background.setTextureRect(0, 0, background.getContentSize().width, background.getContentSize().height, false);
    }

    @Override
    public void resetState() {
        // Only the tint is reset here; the texture rect stays wherever the last call left it.
        background.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
        background.setTextureRect(0, 0, background.getContentSize().width, background.getContentSize().height, false);
    }
}
