package app.game.group;

import codec.StringEncryptor;
import app.ui.ListItem4;

public class ItemRow extends ListItem4 {

    public int position;
    public int groupId;
    public String groupName;
    private k.a.h.j_2 icon;
    public int size;

    /**
     * i is the row position, and its parity picks which half of the texture is used.
     */
    public ItemRow(int i, int j, String s, int k1) {
        position = i;
        groupId = j;
        groupName = s;
        size = k1;
        icon = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("FBUZOgsVDAIxDg5AFUAD"));
        // even and odd rows use the two halves of the background texture
        icon.setTextureRect(k.a.m.d_2.make(0.0F, (i % 2) * icon.getContentSize().b / 2F, 183F * GameController.layoutScale, icon.getContentSize().b / 2F));
        icon.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        icon.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        addChild(icon);
        // The content size is taken from the sprite after the texture rect is set, so the labels
        // centre within one half.
        setContentSize(icon.getContentSize());
        k.a.h.d_2 label = k.a.h.d_2.makeLabel(s, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
        // The row for the selected group is drawn in red.
        if(GameController.selectedSlot == groupId)
            label.setColor(k.a.m.j_2.ccc3(255, 0, 0));
        else
            label.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        label.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        label.setPosition(k.a.m.c_2.ccp(3F, (getContentSize().b * GameController.screenScale - label.getContentSize().b * GameController.screenScale) / 2.0F));
        addChild(label);
        k.a.h.d_2 label1 = k.a.h.d_2.makeLabel((new StringBuilder()).append(k1).toString(), StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
        label1.setColor(k.a.m.j_2.ccc3(255, 255, 0));
        label1.setAnchorPoint(k.a.m.c_2.ccp(1.0F, 0.0F));
        // The size is right-aligned 4 units from the right edge and centred using the name label's
        // height.
        label1.setPosition(k.a.m.c_2.ccp(getContentSize().a * GameController.screenScale - 4F, (getContentSize().b * GameController.screenScale - label.getContentSize().b * GameController.screenScale) / 2.0F));
        addChild(label1);
    }

    public int getId() {
        return groupId;
    }

    public String getName() {
        return groupName;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void onBeginSelect() {
        icon.setColor(k.a.m.j_2.ccc3(255, 0, 0));
        super.onBeginSelect();
    }

    @Override
    public void onEndSelect() {
        icon.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        super.onEndSelect();
    }

    @Override
    public void resetState() {
        // Unlike the select handlers, this does not call super.
        icon.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }
}
