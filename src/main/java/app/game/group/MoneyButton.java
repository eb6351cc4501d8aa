package app.game.group;

import codec.StringEncryptor;
import app.ui.ListItem2;
import utils.DebugLog;

/**
 * An amount button whose sprite holds two frames side by side: the left half is normal and the
 * right half is pressed.
 */
public class MoneyButton extends ListItem2 {

    public int amount;
    private k.a.h.j_2 background;

    public MoneyButton(String sprite, int amount) {
        this.amount = amount;
        background = k.a.h.j_2.sprite(sprite);
        // Shows only the left half. After this call getContentSize reports that half width, so the
        // later rect calls use it as the frame width.
        background.setTextureRect(0, 0, background.getContentSize().a / 2, background.getContentSize().b, false);
        background.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
        background.setPosition(k.a.m.c_2.ccp(0, 0));
        this.addChild(background);

        // Its font differs from MoneyItem's label font.
        k.a.h.d_2 label = k.a.h.d_2.makeLabel(GameUtils.convertMoney(amount) + "", StringEncryptor.getInstance().decode("OAMIETQABRoL"), 13);
        label.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        label.setPosition(k.a.m.c_2.ccp((background.getContentSize().a + 10) * GameController.screenScale / 2, background.getContentSize().b / 2 * GameController.screenScale));
        label.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        this.addChild(label);

        this.setContentSize(k.a.m.f_2.make(background.getContentSize().a * GameController.uiScaleY / GameController.uiScaleX, background.getContentSize().b * GameController.uiScaleX / GameController.uiScaleY));
    }

    @Override
    public void UnSelected() {
        DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAmwBFT0NDgQKWg=="));
        background.setTextureRect(0, 0, background.getContentSize().a, background.getContentSize().b, false);
    }

    public void setSelectImage() {
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        background.setColor(k.a.m.j_2.ccc3(200, 155, 155));
        // Starting the rect at x = one frame width shows the pressed frame on the right.
        background.setTextureRect(background.getContentSize().a, 0, background.getContentSize().a, background.getContentSize().b, false);
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        background.setTextureRect(0, 0, background.getContentSize().a, background.getContentSize().b, false);
    }

    @Override
    public void resetState() {
        background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
        // A cancelled drag returns to the normal left frame, the same as UnSelected and
        // onEndSelect.
        background.setTextureRect(0, 0, background.getContentSize().a, background.getContentSize().b, false);
    }
}
