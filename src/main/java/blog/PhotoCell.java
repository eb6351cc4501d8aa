/*
 * Builds one fixed-size photo thumbnail cell for a list. Its size comes from the PhotoCache
 * dimensions for type 8, and the photo sprite is fetched lazily the first time the cell appears. A
 * delete button in the top-right corner is visible only while changeEditState(true) is in effect,
 * and pressing it asks AlbumScreen to confirm a photo deletion.
 */
package blog;

import app.game.group.GameController;
import app.ui.ListItem2;
import app.ui.ShrinkButton;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PhotoCell extends ListItem2
{
    int                  photoId;
    int                  photoNodeId;
    CCSprite          photo;
    ShrinkButton  deleteButton;

    public PhotoCell(int id, int photoNodeId)
    {
        photoId = id;
        this.photoNodeId = photoNodeId;
        photo = null;

        // Index 0 is the width and index 1 the height, each scaled by layoutScale. onAppear looks
        // the photo up with the same type 8, so the sprite and the cell use one dimension set.
        short ihv[] = PhotoCache.getDimensionByType((byte) 8);
        setContentSize(CGSize.make(ihv[0] * GameController.layoutScale, ihv[1]
            * GameController.layoutScale));

        gapX = 5f;
        gapY = 5f;

        deleteButton = new ShrinkButton(
            StringEncryptor.getInstance().decode("EwAPOgENBhwLQhkAAg=="), 1);
        deleteButton.setTouchMargin(5, 5);
        deleteButton
            .setClickTarget(
                this,
                StringEncryptor.getInstance().decode(
                    "CA8pAA4jHBsaAwctCUcHCgsM"));
        deleteButton.setAnchorPoint(CGPoint.ccp(0, 0));
        // Places the button 3 units from the right edge and 5 from the top, which depends on the
        // content size set above.
        deleteButton.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale
            - deleteButton.getContentSize().width * GameController.screenScale - 3, getContentSize().height
            * GameController.screenScale
            - deleteButton.getContentSize().height
            * GameController.screenScale - 5));
        deleteButton.setVisible(false);

        // Z order 1 keeps the button drawn above the photo, which onAppear adds later at the
        // default z order of 0.
        addChild(deleteButton, 1);
    }

    @Override
    public void onEndSelect()
    {
        super.onEndSelect();
    }

    @Override
    public void onBeginSelect()
    {
        super.onBeginSelect();
    }

    @Override
    public void resetState()
    {
        super.resetState();
    }

    public void changeEditState(boolean isEdit)
    {
        deleteButton.setVisible(isEdit);
    }

    public int getId()
    {
        return photoId;
    }

    @Override
    public void onAppear()
    {
        // One-time lazy load. A node id of -1 means no photo, and a cache miss leaves photo null
        // so the next appearance retries.
        if (photoNodeId != -1 && photo == null)
        {
            photo = PhotoCache.getInstance().findCPhoto(photoNodeId,
                (byte) 8);
            if (photo != null)
            {
                photo.setAnchorPoint(CGPoint.ccp(0, 0));
                photo.setPosition(CGPoint.ccp(
                    3,
                    getContentSize().height * GameController.screenScale
                        - photo.getContentSize().height
                        * GameController.screenScale - 4));
                addChild(photo);
            }
        }
    }

    /**
     * Setting a sprite stops the lookup in onAppear. The sprite is not added as a child here.
     */
    public void setPhoto(CCSprite image)
    {
        photo = image;
    }

    // when click in edit state
    public void onDelButtonClicked(Object sender)
    {
        // No cell id or photo id is passed along to AlbumScreen.
        AlbumScreen.getInstance().confirmDeletePhoto();
    }

    public CCSprite getPhoto()
    {
        return photo;
    }

    public int getPhoto_node_id()
    {
        return photoNodeId;
    }
}
