/*
 * Builds a selectable grid tile for one group: an icon sprite whose image name is built from the
 * group id, with the icon's unscaled size as the tile's content size. The icon is tinted light
 * green while selected and set back to white when selection ends or the state is reset.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.GridItem;
import app.game.view.BoardScreen;

public class GroupIcon extends GridItem {
    private int groupId;
    private CCSprite icon;

    public GroupIcon(int i) {
        groupId = i;
        // The sprite name is "ig", then the group id, then a decoded suffix, so id 3 gives a name
        // that begins "ig3".
        icon = CCSprite.sprite((new StringBuilder("ig")).append(groupId).append(StringEncryptor.getInstance().decode("SREDAg==")).toString());
        // X is scaled by the ratio uiScaleY / uiScaleX while Y stays 1, so with uiScaleY 1.5 and
        // uiScaleX 1.0 the icon is drawn 1.5 times as wide.
        icon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        icon.setScaleY(1.0F);
        icon.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        icon.setPosition(CGPoint.ccp(0.0F, 0.0F));
        addChild(icon);
        CCLabel label = CCLabel.makeLabel(BoardScreen.getGameTitleAgg(groupId), StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12F);
        label.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
        label.setPosition(CGPoint.ccp((icon.getContentSize().width * GameController.screenScale) / 2.0F, -15F));
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        setContentSize(CGSize.make(icon.getContentSize().width, icon.getContentSize().height));
    }

    public int getId() {
        return groupId;
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        icon.setColor(ccColor3B.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        icon.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void resetState() {
        icon.setColor(ccColor3B.ccc3(255, 255, 255));
    }
}
