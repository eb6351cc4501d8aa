package app.game.group;

import codec.StringEncryptor;
import app.ui.GridItem;
import app.game.view.BoardScreen;

public class GroupIcon extends GridItem {
    private int groupId;
    private k.a.h.j_2 icon;

    public GroupIcon(int i) {
        groupId = i;
        // The sprite name is built from the group id. For example, id 7 gives "ig7" followed by
        // the decoded suffix.
        icon = k.a.h.j_2.sprite((new StringBuilder("ig")).append(groupId).append(StringEncryptor.getInstance().decode("SREDAg==")).toString());
        icon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        icon.setScaleY(1.0F);
        icon.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        icon.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        addChild(icon);
        // The title label is set up here but never added as a child, so it does not appear.
        k.a.h.d_2 label = k.a.h.d_2.makeLabel(BoardScreen.getGameTitleAgg(groupId), StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12F);
        label.setAnchorPoint(k.a.m.c_2.ccp(0.5F, 0.0F));
        label.setPosition(k.a.m.c_2.ccp((icon.getContentSize().a * GameController.screenScale) / 2.0F, -15F));
        label.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        setContentSize(k.a.m.f_2.make(icon.getContentSize().a, icon.getContentSize().b));
    }

    public int getId() {
        return groupId;
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        icon.setColor(k.a.m.j_2.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        icon.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }

    @Override
    public void resetState() {
        // Unlike the select handlers, this does not call super.
        icon.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }
}
