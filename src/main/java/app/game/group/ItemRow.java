/*
 * Draws one row of a group list: a background strip, the group name on the left and the size
 * number on the right, both centred vertically. The name is red when its group is
 * GameController.selectedSlot and white otherwise. The strip is tinted red while the row is
 * pressed and set back to white when the press ends or the state is reset. Getters return the id,
 * name and size given to the constructor.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem4;

public class ItemRow extends ListItem4 {

    public int position;
    public int groupId;
    public String groupName;
    private CCSprite icon;
    public int size;

    public ItemRow(int i, int j, String s, int k1) {
        position = i;
        groupId = j;
        groupName = s;
        size = k1;
        icon = CCSprite.sprite(StringEncryptor.getInstance().decode("FBUZOgsVDAIxDg5AFUAD"));
        // even and odd rows use the two halves of the background texture
        icon.setTextureRect(CGRect.make(0.0F, (i % 2) * icon.getContentSize().height / 2F, 183F * GameController.layoutScale, icon.getContentSize().height / 2F));
        icon.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        icon.setPosition(CGPoint.ccp(0.0F, 0.0F));
        addChild(icon);
        setContentSize(icon.getContentSize());
        CCLabel label = CCLabel.makeLabel(s, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
        if(GameController.selectedSlot == groupId)
            label.setColor(ccColor3B.ccc3(255, 0, 0));
        else
            label.setColor(ccColor3B.ccc3(255, 255, 255));
        label.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // The vertical offset is half the difference between row height and label height, both in
        // screen units; a 40-unit row and a 20-unit label give 10.
        label.setPosition(CGPoint.ccp(3F, (getContentSize().height * GameController.screenScale - label.getContentSize().height * GameController.screenScale) / 2.0F));
        addChild(label);
        CCLabel label1 = CCLabel.makeLabel((new StringBuilder()).append(k1).toString(), StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
        label1.setColor(ccColor3B.ccc3(255, 255, 0));
        label1.setAnchorPoint(CGPoint.ccp(1.0F, 0.0F));
        // Anchored at its right edge, the size label ends 4 units short of the row's right side.
        // Its vertical offset reuses the name label's height, so both labels share the same
        // baseline.
        label1.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - 4F, (getContentSize().height * GameController.screenScale - label.getContentSize().height * GameController.screenScale) / 2.0F));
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
        icon.setColor(ccColor3B.ccc3(255, 0, 0));
        super.onBeginSelect();
    }

    @Override
    public void onEndSelect() {
        icon.setColor(ccColor3B.ccc3(255, 255, 255));
        super.onEndSelect();
    }

    @Override
    public void resetState() {
        icon.setColor(ccColor3B.ccc3(255, 255, 255));
    }
}
