package app.game.group;

import codec.StringEncryptor;
import app.ui.ListItem2;
import utils.DebugLog;

/**
 * A money choice tile. selectedOverlay shows the chosen state, and amount is the value it stands
 * for.
 */
public class MoneyItem extends ListItem2 {

    public int amount;
    private k.a.h.j_2 background;
    public k.a.h.j_2 selectedOverlay;

    public MoneyItem(String sprite, int amount) {
        this.amount = amount;
        background = k.a.h.j_2.sprite(sprite);
        background.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
        background.setPosition(k.a.m.c_2.ccp(0, 0));
        this.addChild(background);

        selectedOverlay = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("DgICCz0DDBsxDxsLBFoBPhoJAA0McR0dAAMzFgsaCwQVCAFMEQcI"));
        selectedOverlay.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
        selectedOverlay.setPosition(k.a.m.c_2.ccp(0, 0));
        this.addChild(selectedOverlay);

        // The overlay starts hidden and is shown only by setSelectImage or at the end of a press.
        selectedOverlay.setVisible(false);

        k.a.h.d_2 label = k.a.h.d_2.makeLabel(GameUtils.convertMoney(amount) + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
        label.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        label.setPosition(k.a.m.c_2.ccp((background.getContentSize().a + 10) * GameController.screenScale / 2, background.getContentSize().b / 2 * GameController.screenScale));
        label.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        this.addChild(label);

        // Width is multiplied by uiScaleY/uiScaleX and height by the inverse, so the size swaps
        // the uneven UI scale; scales 2 and 1 give a 100x50 image a size of 50x100.
        this.setContentSize(k.a.m.f_2.make(background.getContentSize().a * GameController.uiScaleY / GameController.uiScaleX, background.getContentSize().b * GameController.uiScaleX / GameController.uiScaleY));
    }

    @Override
    public void UnSelected() {
        DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAmwBFT0NDgQKWg=="));
        // cleanup is called on the overlay before hiding it, and the node stays attached so it can
        // be shown again later.
        selectedOverlay.cleanup();
        selectedOverlay.setVisible(false);
    }

    public void setSelectImage() {
        selectedOverlay.setVisible(true);
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        background.setColor(k.a.m.j_2.ccc3(200, 155, 155));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        // Ending a press leaves the overlay shown, so a tapped item stays marked until UnSelected.
        selectedOverlay.setVisible(true);
    }

    @Override
    public void resetState() {
        // Only the tint is reset; the overlay keeps its visibility.
        background.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
    }

}
