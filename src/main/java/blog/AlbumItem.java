/*
 * Builds one album row for a scrolling list: a frame drawn from three slices of one decoded
 * texture, a title label showing the album title with its photo count, and a cover photo fetched
 * lazily from PhotoCache. The constructor measures the title, raises the row height to a minimum
 * if needed, then stretches the frame's middle slice to fill that height. onAppear attaches the
 * cover once the cache can supply it. The selection callbacks tint the three frame slices yellow
 * while a selection is in progress and white otherwise.
 */
package blog;

import app.game.group.GameController;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class AlbumItem extends ListItem4
{
    private int          albumId;
    private String  albumTitle;
    private CCSprite  topFrame;
    private CCSprite  middleFrame;
    private CCSprite  bottomFrame;
    private EmoticonLabel  titleLabel;
    private short        photoCount;

    /**
     * Stays null until onAppear finds the cover in PhotoCache; once it is non-null, no further
     * lookups run.
     */
    private CCSprite  presentPhoto         = null;
    /**
     * A value of -1 means the album has no cover, and onAppear then skips the lookup.
     */
    private int          presentPhotoNodeId;

    public byte          permission;

    public AlbumItem(int id, String title, short photoCount,
        int presentPhotoNodeId, byte permission)
    {
        albumId = id;
        albumTitle = title;

        topFrame = CCSprite
            .sprite(StringEncryptor.getInstance().decode(
                "BQYyDBYEBDAACR4dS14KBg=="));
        // The three frame sprites share one texture. The top keeps its first 10*layoutScale rows,
        // the middle keeps the rows between the caps and the bottom keeps its last 10*layoutScale
        // rows, so only the middle is stretched and the caps keep their shape.
        topFrame.setTextureRect(CGRect.make(0, 0, topFrame.getContentSize().width,
            GameController.layoutScale * 10));
        topFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        middleFrame = CCSprite
            .sprite(StringEncryptor.getInstance().decode(
                                        "BQYyDBYEBDAACR4dS14KBg=="));
        middleFrame.setTextureRect(CGRect.make(0, GameController.layoutScale * 10,
            middleFrame.getContentSize().width, middleFrame.getContentSize().height
                - GameController.layoutScale * 20));
        middleFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        bottomFrame = CCSprite
            .sprite(StringEncryptor.getInstance().decode(
                                        "BQYyDBYEBDAACR4dS14KBg=="));
        bottomFrame.setTextureRect(CGRect.make(0, bottomFrame.getContentSize().height
            - GameController.layoutScale * 10, bottomFrame.getContentSize().width,
            GameController.layoutScale * 10));
        bottomFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        addChild(topFrame);
        addChild(middleFrame);
        addChild(bottomFrame);

        // The label width is the frame width minus a left column of pageHeight*layoutScale and an
        // 8*layoutScale margin, which leaves room for the cover that onAppear places at x=3.
        titleLabel = new EmoticonLabel(StringEncryptor
            .getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255),
            14, topFrame.getContentSize().width - MenuActions.pageHeight
                * GameController.layoutScale - GameController.layoutScale * 8, 1000, 20);
        titleLabel.setEmoParse(true);
        titleLabel.setText(title + "(" + photoCount + ")");
        titleLabel.setMargin(0, 0);
        titleLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(titleLabel);

        this.photoCount = photoCount;
        this.presentPhotoNodeId = presentPhotoNodeId;
        this.permission = permission;

        // The row height is the title height plus 3*layoutScale, but never below
        // pageHeight*layoutScale + 7*layoutScale. For example, with layoutScale 1 and pageHeight
        // 50, a 20-high title gives 23, which is raised to 57.
        float iContentHeight = titleLabel.getContentSize().height
            + GameController.layoutScale * 3;
        iContentHeight = (iContentHeight < (MenuActions.pageHeight * GameController.layoutScale + GameController.layoutScale * 7)) ? (MenuActions.pageHeight
            * GameController.layoutScale + GameController.layoutScale * 7) : iContentHeight;
        setContentSize(CGSize.make(topFrame.getContentSize().width, iContentHeight));

        // Positions are in screen units, so content sizes are multiplied by screenScale. The title
        // starts pageHeight+4 from the left and sits 5 units below the top edge.
        titleLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 4, getContentSize().height
            * GameController.screenScale - titleLabel.getContentSize().height
            * GameController.screenScale - 5));

        topFrame.setPosition(CGPoint.ccp(0, getContentSize().height
            * GameController.screenScale - topFrame.getContentSize().height
            * GameController.screenScale));

        // Stretches the middle slice over everything except the two caps. For example, with
        // layoutScale 1, a 60-high texture (middle slice 40) and a 100-high row, the scale is
        // (100-20)/40 = 2.
        middleFrame.setScaleY((getContentSize().height - GameController.layoutScale * 20)
            / middleFrame.getContentSize().height);
        middleFrame.setPosition(CGPoint.ccp(0, 10));

        bottomFrame.setPosition(CGPoint.ccp(0, 0));
    }

    /**
     * when item appear
     * */
    @Override
    public void onAppear()
    {
        // One-time lazy load that runs only while no cover is attached. If the cache returns null,
        // the lookup is retried the next time the item appears.
        if (presentPhotoNodeId != -1 && presentPhoto == null)
        {
            presentPhoto = PhotoCache.getInstance().findCPhoto(
                presentPhotoNodeId, (byte) 1);
            if (presentPhoto != null)
            {
                presentPhoto.setAnchorPoint(CGPoint.ccp(0, 0));
                // Top-aligns the cover 4 units below the row's top edge and 3 units in from the
                // left.
                presentPhoto
                    .setPosition(CGPoint.ccp(3, getContentSize().height
                        * GameController.screenScale
                        - presentPhoto.getContentSize().height
                        * GameController.screenScale - 4));
                addChild(presentPhoto);
            }
        }
    }

    /**
     * Setting a sprite here suppresses the lookup in onAppear, and setting null re-enables it. The
     * sprite is not added as a child.
     */
    public void setPresent_photo(CCSprite presentPhoto)
    {
        this.presentPhoto = presentPhoto;
    }

    public void setPresent_photo_node_id(int presentPhotoNodeId)
    {
        this.presentPhotoNodeId = presentPhotoNodeId;
    }

    @Override
    public void onEndSelect()
    {
        super.onEndSelect();

        topFrame.setColor(ccColor3B.ccc3(255, 255, 255));
        middleFrame.setColor(ccColor3B.ccc3(255, 255, 255));
        bottomFrame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void onBeginSelect()
    {
        super.onBeginSelect();

        // The yellow tint marks the row while a selection is in progress; onEndSelect and
        // resetState both restore white.
        topFrame.setColor(ccColor3B.ccc3(255, 255, 0));
        middleFrame.setColor(ccColor3B.ccc3(255, 255, 0));
        bottomFrame.setColor(ccColor3B.ccc3(255, 255, 0));
    }

    @Override
    public void resetState()
    {
        super.resetState();

        topFrame.setColor(ccColor3B.ccc3(255, 255, 255));
        middleFrame.setColor(ccColor3B.ccc3(255, 255, 255));
        bottomFrame.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    public int getId()
    {
        return albumId;
    }

    public String getAlbum_title()
    {
        return albumTitle;
    }

    /**
     * Rebuilds the label text with the photo count stored at construction. The row height and the
     * positions computed in the constructor are not recalculated.
     */
    public void setAlbum_title(String title)
    {
        albumTitle = title;
        titleLabel.setText(albumTitle + "(" + photoCount + ")");
    }

    public byte getPermission()
    {
        return permission;
    }

    public void setPermission(byte permission)
    {
        this.permission = permission;
    }
}
