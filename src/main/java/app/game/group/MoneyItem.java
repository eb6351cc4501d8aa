/*
 * Draws a money-amount list item: a background sprite, a hidden overlay sprite on top of it and a
 * centred amount label. The overlay becomes visible after a press ends or when setSelectImage is
 * called, and UnSelected hides it again. Pressing tints the background, and releasing or
 * resetState restores white.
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

public class MoneyItem extends ListItem2 {

    public int amount;
    private CCSprite background;
    /**
     * Added after the background, so it draws over it at the same origin. It starts hidden.
     */
    public CCSprite selectedOverlay;

    public MoneyItem(String sprite, int amount) {
        this.amount = amount;
        background = CCSprite.sprite(sprite);
        background.setAnchorPoint(CGPoint.ccp(0, 0));
        background.setPosition(CGPoint.ccp(0, 0));
        this.addChild(background);

        selectedOverlay = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0DDBsxDxsLBFoBPhoJAA0McR0dAAMzFgsaCwQVCAFMEQcI"));
        selectedOverlay.setAnchorPoint(CGPoint.ccp(0, 0));
        selectedOverlay.setPosition(CGPoint.ccp(0, 0));
        this.addChild(selectedOverlay);

        selectedOverlay.setVisible(false);

        CCLabel label = CCLabel.makeLabel(GameUtils.convertMoney(amount) + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
        label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The label is centred 5 units right of the background's middle; width 100 at scale 2
        // gives x = 110.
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
        // Stops the overlay's scheduled actions before hiding it; the node stays attached, so
        // later calls can show it again.
        selectedOverlay.cleanup();
        selectedOverlay.setVisible(false);
    }

    public void setSelectImage() {
        selectedOverlay.setVisible(true);
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        background.setColor(ccColor3B.ccc3(200, 155, 155));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        background.setColor(ccColor3B.ccc3(255, 255, 255));
        // Ending a press leaves the overlay visible; only UnSelected hides it again.
        selectedOverlay.setVisible(true);
    }

    @Override
    public void resetState() {
        background.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
    }

}
