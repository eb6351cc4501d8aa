/*
 * Builds one list cell for a user id. A frame sprite fixes the cell's size, and a status label and
 * two buttons are placed against that size. The user's photo is added from PhotoCache when the
 * cell first appears. Both buttons send their clicks back to this object, whose handlers issue
 * GameController.c_request calls carrying the stored userId.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import blog.PhotoCache;
import codec.StringEncryptor;
import app.ui.ListItem3;
import app.ui.ShrinkButton;

public class AvatarPanel extends ListItem3{

    CCSprite frame;
    CCSprite avatar;
    /**
     * Sent with every request from the button handlers and used as the PhotoCache key; when it is
     * -1, onAppear never looks up a photo.
     */
    int userId;

    public AvatarPanel(int userId, String status, String time){
        this.userId = userId;

        frame = CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCQhkAAg=="));
        frame.setAnchorPoint(CGPoint.ccp(0, 0));
        frame.setPosition(CGPoint.ccp(3, 0));
        addChild(frame);

        // Every later x and y is a fraction of, or an offset from, this frame-sized content,
        // multiplied by GameController.screenScale.
        setContentSize(CGSize.make(frame.getContentSize().width, frame.getContentSize().height));

        CCLabel btnTitle = CCLabel.makeLabel(status, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14f);
        btnTitle.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        // Centred across the cell with its bottom 22 units below the top edge; content of 120 by
        // 150 at scale 1 puts it at (60, 128).
        btnTitle.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale / 2, (getContentSize().height * GameController.screenScale) - 22));
        btnTitle.setColor(ccColor3B.ccc3(100, 0, 100));
        addChild(btnTitle);

        ShrinkButton leftButton = new ShrinkButton(StringEncryptor.getInstance().decode("Dw4fOg8EBxpAHAcJ"), 1, 3);
        leftButton.setIsTouchEnabled(true);
        leftButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwyDBsvGggaBFwnDQcLCQ=="));
        leftButton.setAnchorPoint(CGPoint.ccp(0, 0));
        leftButton.setPosition(CGPoint.ccp(5, 7));
        addChild(leftButton);

        ShrinkButton rightButton = new ShrinkButton(StringEncryptor.getInstance().decode("Dw4fOg8EBxpAHAcJ"), 2, 3);
        rightButton.setIsTouchEnabled(true);
        rightButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwlDAMLGAwtCUcHCg=="));
        rightButton.setAnchorPoint(CGPoint.ccp(0, 0));
        // Right-aligns the button with a 2-unit margin; content width 120, button width 30 and
        // scale 1 give x = 120 - 30 - 2 = 88.
        rightButton.setPosition(CGPoint.ccp((getContentSize().width * GameController.screenScale) - (rightButton.getContentSize().width * GameController.screenScale) - 2, 7));
        addChild(rightButton);
    }

    @Override
    public void resetState() {
        super.resetState();
        frame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void onAppear(){
        super.onAppear();
        // The photo loads lazily and at most once. If the cache returns null, avatar stays null,
        // so the lookup runs again on the next onAppear.
        if(userId != -1 && avatar == null){
            avatar = PhotoCache.getInstance().findCPhoto(userId, (byte) 7);
            if(avatar != null) {
                avatar.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
                // Centres the photo and hangs it 26 units below the top, under the status label;
                // height 150 and photo height 100 at scale 1 give y = 24.
                avatar.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale / 2, (getContentSize().height * GameController.screenScale) - (avatar.getContentSize().height * GameController.screenScale) - 26));
                addChild(avatar);
            }
        }
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        // The green tint marks the pressed cell; onEndSelect and resetState both restore white.
        frame.setColor(ccColor3B.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        frame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    public void onBtnDeleteClick(Object sender){
        GameController.c_request(null, 98, true, new Object[]{userId});
    }

    public void onBtnSetAvatarClick(Object sender){
        GameController.c_request(null, 20, true, new Object[]{userId});
    }

}
