/*
 * Builds one message row for a list: sender name, subject, date, a read-state icon, an optional
 * sender photo and a delete button that appears only in edit mode. The constructor derives the row
 * height from the three text labels and raises it to a minimum if needed. It then places the
 * sender label at the top, the subject beneath it and the date in the bottom-right corner over a
 * three-slice frame. The read icon is a crop of a sprite strip chosen by read state and ownership,
 * and setIsRead re-crops it later. Selection tints the frame yellow, and the delete button only
 * raises a confirmation through GameController.
 */
package blog;

import app.game.group.GameController;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import codec.StringEncryptor;
import app.game.group.EncodedStrings;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MessageItem extends ListItem4
{
    public int     messageId;
    public int     authorId;
    public String  authorName;
    public String  dateText;
    public String  subjectText;
    private int    presentPhotoNodeId;

    /**
     * Null until onAppear finds the sender photo in PhotoCache; once it is non-null, later lookups
     * are blocked.
     */
    private CCSprite        presentPhoto = null;
    /**
     * True when the author name equals a fixed decoded name. It only affects which read-icon
     * column is shown.
     */
    private boolean       isMine       = false;
    /**
     * 1 means read; every other value is treated as unread when the icon is chosen.
     */
    private byte          isRead;

    private CCSprite        topFrame;
    private CCSprite        middleFrame;
    private CCSprite        bottomFrame;

    private EmoticonLabel      subjectLabel;
    private CCSprite        readIcon;

    private ShrinkButton  deleteButton;

    public MessageItem(int id, int authorId, String authorName,
        String subjectText, int presentPhotoNodeId, String dateText,
        byte isRead)
    {
        messageId = id;
        this.authorId = authorId;
        this.authorName = authorName;
        // An empty subject is replaced by EncodedStrings.noSubject. A null subject throws
        // NullPointerException here, and a null author name throws at the isMine check.
        this.subjectText = (subjectText.equals("")) ? EncodedStrings.noSubject : subjectText;
        this.presentPhotoNodeId = presentPhotoNodeId;
        this.isRead = isRead;
        this.dateText = dateText;

        isMine = (this.authorName.equals(StringEncryptor.getInstance()
            .decode("BgUADAw=")));

        topFrame = CCSprite
            .sprite(StringEncryptor.getInstance().decode(
                "BQYyDBYEBDAACR4dS14KBg=="));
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

        // The date label is anchored at its bottom-right corner, so it ends 5 units from the right
        // edge and sits 3 units above the bottom whatever the text length.
        CCLabel dateLabel = CCLabel.makeLabel(this.dateText, StringEncryptor
            .getInstance().decode("JhMEBA4sPQ=="), 13);
        dateLabel.setColor(ccColor3B.ccc3(255, 255, 0));
        dateLabel.setAnchorPoint(CGPoint.ccp(1, 0));
        dateLabel.setPosition(CGPoint.ccp(topFrame.getContentSize().width
            * GameController.screenScale - 5, 3));
        addChild(dateLabel);

        // Uses the same width rule as the album title: the frame width less the left photo column
        // and an 8*layoutScale margin.
        subjectLabel = new EmoticonLabel(
            StringEncryptor.getInstance().decode("JhMEBA4sPQ=="),
            ccColor3B.ccc3(255, 255, 255), 14, topFrame.getContentSize().width
                - MenuActions.pageHeight * GameController.layoutScale - GameController.layoutScale * 8, 1000,
            20);
        subjectLabel.setEmoParse(true);
        subjectLabel.setText(this.subjectText);
        subjectLabel.setMargin(0, 0);
        subjectLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(subjectLabel);

        CCLabel senderLabel = CCLabel.makeLabel(this.authorName, StringEncryptor
            .getInstance().decode("JhMEBA5MKwACCCQ6"), 14); 
        senderLabel.setColor(ccColor3B.ccc3(255, 255, 0));
        senderLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(senderLabel);

        // The height stacks subject, sender and date plus 10*layoutScale of padding, then is
        // raised to at least pageHeight*layoutScale + 7*layoutScale. For example, 18+18+16+10 = 62
        // at layoutScale 1, which exceeds a 57 minimum.
        float iContentHeight = subjectLabel.getContentSize().height
            + senderLabel.getContentSize().height + dateLabel.getContentSize().height
            + GameController.layoutScale * 10;
        iContentHeight = (iContentHeight < (MenuActions.pageHeight * GameController.layoutScale + GameController.layoutScale * 7)) ? (MenuActions.pageHeight
            * GameController.layoutScale + GameController.layoutScale * 7) : iContentHeight;
        setContentSize(CGSize.make(topFrame.getContentSize().width, iContentHeight));

        // The sender label starts pageHeight+6 from the left and 5 units below the top. The
        // subject is placed relative to it, so the sender must be positioned first.
        senderLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 6, getContentSize().height
            * GameController.screenScale - senderLabel.getContentSize().height
            * GameController.screenScale - 5));

        // Puts the subject 2 units left of the sender and 2 units below the sender's bottom edge.
        subjectLabel.setPosition(CGPoint
            .ccp(senderLabel.getPosition().x - 2,
                senderLabel.getPosition().y
                    - subjectLabel.getContentSize().height
                    * GameController.screenScale - 2));

        // initialize icons
        readIcon = CCSprite
            .sprite(StringEncryptor.getInstance().decode(
                                        "DgwMAgc+CwMBC1hYS14KBg=="));
        // The icon texture is a strip of MenuActions.itemSpacing equal columns, and pwidth is the
        // width of one column. Each branch crops column k at x = k*pwidth. For example, a 90-wide
        // strip with 3 columns gives pwidth 30, and column 2 starts at 60.
        float pwidth = readIcon.getContentSize().width / MenuActions.itemSpacing;
        // Read state is checked first, then ownership, then the unread-from-someone-else case, so
        // a read message of one's own shows the read column.
        if (this.isRead == 1)
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindX * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
        else if (this.isMine)
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindZ * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
        else
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindY * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
        readIcon.setAnchorPoint(CGPoint.ccp(0, 0));
        // Places the icon in the top-right corner, 5 units from the right edge and 4 from the top.
        // The hidden delete button occupies nearly the same spot.
        readIcon.setPosition(CGPoint.ccp(getContentSize().width
            * GameController.screenScale - readIcon.getContentSize().width
            * GameController.screenScale - 5, getContentSize().height
            * GameController.screenScale
            - readIcon.getContentSize().height * GameController.screenScale - 4));
        addChild(readIcon);

        // Created hidden. changeEditState toggles it, and its click is bound to this item through
        // a decoded method name.
        deleteButton = new ShrinkButton(
            StringEncryptor.getInstance().decode(
                "AgUEET0CBgEaCQcaS14KBg=="), 0, 2);
        deleteButton.setTouchSwallow(false);
        deleteButton.setClickTarget(this, StringEncryptor
            .getInstance().decode("CA8/AA8OHwosAh0tCUcHCgsM"));
        deleteButton.setTitle(EncodedStrings.deleteText);
        deleteButton.setAnchorPoint(CGPoint.ccp(0, 0));
        deleteButton.setPosition(CGPoint.ccp(getContentSize().width
            * GameController.screenScale - deleteButton.getContentSize().width
            * GameController.screenScale - 5, getContentSize().height
            * GameController.screenScale
            - deleteButton.getContentSize().height * GameController.screenScale - 5));
        deleteButton.setVisible(false);
        addChild(deleteButton);

        topFrame.setPosition(CGPoint.ccp(0, getContentSize().height
            * GameController.screenScale - topFrame.getContentSize().height
            * GameController.screenScale));

        // Stretches the middle slice to fill the row between the two 10*layoutScale caps, as in
        // the other rows.
        middleFrame.setScaleY((getContentSize().height - GameController.layoutScale * 20)
            / middleFrame.getContentSize().height);
        middleFrame.setPosition(CGPoint.ccp(0, 10));

        bottomFrame.setPosition(CGPoint.ccp(0, 0));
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
        return messageId;
    }

    public int getAuthor_id()
    {
        return authorId;
    }

    /**
     * when item appear
     * */
    @Override
    public void onAppear()
    {
        // One-time lazy load of the sender photo. A node id of -1 means none, and a cache miss is
        // retried on the next appearance.
        if (presentPhotoNodeId != -1 && presentPhoto == null)
        {
            presentPhoto = PhotoCache.getInstance().findCPhoto(
                presentPhotoNodeId, (byte) 1);
            if (presentPhoto != null)
            {
                presentPhoto.setAnchorPoint(CGPoint.ccp(0, 0));
                presentPhoto
                    .setPosition(CGPoint.ccp(3, getContentSize().height
                        * GameController.screenScale
                        - presentPhoto.getContentSize().height
                        * GameController.screenScale - 4));
                addChild(presentPhoto);
            }
        }
    }

    public String getSubjectText()
    {
        return subjectText;
    }

    public String getAuthor_name()
    {
        return authorName;
    }

    public byte getIsRead()
    {
        return isRead;
    }

    /**
     * Stores the new state and re-crops the icon with the same precedence as the constructor:
     * read, then own, then other.
     */
    public void setIsRead(byte isRead)
    {
        this.isRead = isRead;

        float pwidth = readIcon.getContentSize().width;
        if (this.isRead == 1)
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindX * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
        else if (this.isMine)
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindZ * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
        else
        {
            readIcon.setTextureRect(CGRect.make(MenuActions.actionKindY * pwidth, 0.0f,
                pwidth, readIcon.getContentSize().height));
        }
    }

    // when click in edit state
    public void onRemoveBntClicked(Object sender)
    {
        // Deletes nothing itself; it only shows a confirmation through GameController with the
        // code 26, the confirm-delete text and a null last argument.
        GameController.showCNotifyMessage(
            26,
            EncodedStrings.confirmDeleteMessage, null);
    }

    /**
     * Only the delete button's visibility changes, and the read icon stays underneath it.
     */
    public void changeEditState(boolean isEdit)
    {
        deleteButton.setVisible(isEdit);
    }
}
