/*
 * A list row that shows one group member: name, a yellow points line, an online-state icon and,
 * once the row is shown, the member's photo from the photo cache. The background is three slices
 * of one texture: a fixed top, a vertically stretched middle and a fixed bottom, all sized from
 * the row height. Selecting the row tints all three slices yellow, and ending the selection or
 * resetting the row turns them white again. After construction, setPoint rewrites the points text
 * and setIsOnline moves the icon to another frame.
 */
package app.group;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.ui.ListItem4;
import blog.MenuActions;
import blog.PhotoCache;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MemberCell extends ListItem4
{
    public int memberId;
    public String memberName;
    /**
     * A value of -1 means the member has no photo, so onAppear never looks one up.
     */
    private int photoId;
    /**
     * Stays null until onAppear finds the photo; once it is non-null, later onAppear calls skip
     * the lookup.
     */
    private CCSprite memberImage;
    private CCSprite topBg;
    private CCSprite middleBg;
    private CCSprite bottomBg;
    private CCLabel pointLabel;
    private CCSprite onlineIcon;
    public byte rank;
    public byte online;
    public byte status;
    
    public MemberCell(final int mId, final String name, final int photoId, final byte r, final int point, final byte o, final byte s) {
        this.memberImage = null;
        this.memberId = mId;
        this.memberName = name;
        this.photoId = photoId;
        this.rank = r;
        this.online = o;
        this.status = s;
        // The points line is the shared prefix followed by the number, so point 250 gives the
        // prefix then "250".
        final String pointStr = EncodedStrings.pointsPrefix + point;
        // Background is built from three slices of the same texture: top, stretched middle, bottom
        this.topBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
        // The top slice takes the first 10*layoutScale rows of the texture.
        this.topBg.setTextureRect(CGRect.make(0.0f, 0.0f, this.topBg.getContentSize().width, 10 * GameController.layoutScale));
        this.topBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        (this.middleBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="))).setTextureRect(CGRect.make(0.0f, 10 * GameController.layoutScale, this.middleBg.getContentSize().width, this.middleBg.getContentSize().height - GameController.layoutScale * 20));
        this.middleBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        (this.bottomBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="))).setTextureRect(CGRect.make(0.0f, this.bottomBg.getContentSize().height - 10 * GameController.layoutScale, this.bottomBg.getContentSize().width, 10 * GameController.layoutScale));
        this.bottomBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.addChild(this.topBg);
        this.addChild(this.middleBg);
        this.addChild(this.bottomBg);
        // The row height must be set here, because every position set below is measured from
        // getContentSize.
        this.setContentSize(CGSize.make(this.topBg.getContentSize().width, MenuActions.pageHeight * GameController.layoutScale + GameController.layoutScale * 7));
        final CCLabel nameLabel = CCLabel.makeLabel(name, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0f);
        nameLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The name sits pageHeight+6 in from the left and 23 below the top of the row, in screen
        // units.
        nameLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 6, this.getContentSize().height * GameController.screenScale - 23.0f));
        this.addChild(nameLabel);
        this.pointLabel = CCLabel.makeLabel(pointStr, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0f);
        this.pointLabel.setColor(ccColor3B.ccc3(255, 255, 0));
        this.pointLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The points line shares the name's x and sits 20 below it.
        this.pointLabel.setPosition(CGPoint.ccp(nameLabel.getPosition().x, nameLabel.getPosition().y - 20.0f));
        this.addChild(this.pointLabel);
        // The icon texture holds six equal frames side by side; the online state picks the frame
        this.onlineIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("FBUMEQcSRx8ACw=="));
        final float iconWidth = this.onlineIcon.getContentSize().width / 6.0f;
        // The frame index is the online byte, so it must be 0 to 5; with a 120-wide texture each
        // frame is 20 wide and o=2 starts at x 40.
        this.onlineIcon.setTextureRect(CGRect.make(o * iconWidth, 0.0f, iconWidth, this.onlineIcon.getContentSize().height));
        this.onlineIcon.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The icon is right-aligned 3 in from the right edge and 15 up from the bottom.
        this.onlineIcon.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale - this.onlineIcon.getContentSize().width * GameController.screenScale - 3.0f, 15.0f));
        this.addChild(this.onlineIcon);
        // The top slice is pinned so that its upper edge meets the top of the row.
        this.topBg.setPosition(CGPoint.ccp(0.0f, this.getContentSize().height * GameController.screenScale - this.topBg.getContentSize().height * GameController.screenScale));
        // The middle slice is stretched to the row height less the 20*layoutScale that the top and
        // bottom slices take; a 60-high row over a 40-high slice gives a scale of 1.0.
        this.middleBg.setScaleY((this.getContentSize().height - 20.0f * GameController.layoutScale) / this.middleBg.getContentSize().height);
        this.middleBg.setPosition(CGPoint.ccp(0.0f, 10));
        this.bottomBg.setPosition(CGPoint.ccp(0.0f, 0.0f));
    }
    
    @Override
    public void resetState() {
        // After the base reset, the tint goes back to the same white that onEndSelect uses.
        super.resetState();
        this.topBg.setColor(ccColor3B.ccc3(255, 255, 255));
        this.middleBg.setColor(ccColor3B.ccc3(255, 255, 255));
        this.bottomBg.setColor(ccColor3B.ccc3(255, 255, 255));
    }
    
    public int getId() {
        return this.memberId;
    }
    
    public byte isOnline() {
        return this.online;
    }
    
    public void setIsOnline(final byte online) {
        this.online = online;
        final float iconWidth = this.onlineIcon.getContentSize().width;
        // This frame's width comes from the icon's current content width; the frame offset is
        // online times that width.
        this.onlineIcon.setTextureRect(CGRect.make(online * iconWidth, 0.0f, iconWidth, this.onlineIcon.getContentSize().height));
    }
    
    @Override
    public void onAppear() {
        // The photo loads lazily when the row first appears; if the cache returns null, the next
        // onAppear tries again.
        if (this.photoId != -1 && this.memberImage == null) {
            this.memberImage = PhotoCache.getInstance().findCPhoto(this.photoId, (byte)1);
            if (this.memberImage != null) {
                this.memberImage.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
                // The photo is anchored at the top left, 3 in from the left and 4 down from the
                // top.
                this.memberImage.setPosition(CGPoint.ccp(3.0f, this.getContentSize().height * GameController.screenScale - this.memberImage.getContentSize().height * GameController.screenScale - 4.0f));
                this.addChild(this.memberImage);
            }
        }
    }
    
    public void setMember_image(final CCSprite sprite) {
        // This only stores the reference and neither adds nor positions the sprite; once it is
        // non-null, onAppear no longer loads the photo.
        this.memberImage = sprite;
    }
    
    public void setPoint(final int point) {
        // Uses the same format as the constructor, so the text matches the first layout.
        final String pointStr = EncodedStrings.pointsPrefix + point;
        this.pointLabel.setString(pointStr);
    }
    
    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        // A yellow tint marks the row as pressed until onEndSelect or resetState clears it.
        this.topBg.setColor(ccColor3B.ccc3(255, 255, 0));
        this.middleBg.setColor(ccColor3B.ccc3(255, 255, 0));
        this.bottomBg.setColor(ccColor3B.ccc3(255, 255, 0));
    }
    
    @Override
    public void onEndSelect() {
        super.onEndSelect();
        this.topBg.setColor(ccColor3B.ccc3(255, 255, 255));
        this.middleBg.setColor(ccColor3B.ccc3(255, 255, 255));
        this.bottomBg.setColor(ccColor3B.ccc3(255, 255, 255));
    }
}
