/*
 * Builds a list row for writing a new blog comment: a three-slice frame, a text input area, a post
 * button and the author's photo, which is loaded lazily from PhotoCache. The constructor sizes the
 * row from the input area and the button, raises it to a minimum height if needed, lays out the
 * controls and stretches the frame's middle slice. Pressing post hands the whole item to
 * BlogCommentPage.createNewComment, and getTextarea exposes the input node.
 */
package blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CommentItem extends ListItem4
{
    private int          commentId;
    private int          authorPhotoNodeId;

    private TextInputNode     textArea;

    private CCSprite  authorImage = null;

    public CommentItem(int id, int authorPhotoNodeId)
    {
        commentId = id;
        this.authorPhotoNodeId = authorPhotoNodeId;

        // The frame slices are locals here, so this row keeps no references to them and has no
        // selection overrides that recolor them, unlike the album and message rows.
        CCSprite topFrame = CCSprite.sprite(StringEncryptor.getInstance().decode(
            "BQYyDBYEBDAACR4dS14KBg=="));
        topFrame.setTextureRect(CGRect.make(0, 0, topFrame.getContentSize().width,
            GameController.layoutScale * 10));
        topFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        CCSprite middleFrame = CCSprite.sprite(StringEncryptor.getInstance().decode(
            "BQYyDBYEBDAACR4dS14KBg=="));
        middleFrame.setTextureRect(CGRect.make(0, GameController.layoutScale * 10,
            middleFrame.getContentSize().width, middleFrame.getContentSize().height
                - GameController.layoutScale * 20));
        middleFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        CCSprite bottomFrame = CCSprite.sprite(StringEncryptor.getInstance().decode(
            "BQYyDBYEBDAACR4dS14KBg=="));
        bottomFrame.setTextureRect(CGRect.make(0, bottomFrame.getContentSize().height
            - GameController.layoutScale * 10, bottomFrame.getContentSize().width,
            GameController.layoutScale * 10));
        bottomFrame.setAnchorPoint(CGPoint.ccp(0, 0));

        addChild(topFrame);
        addChild(middleFrame);
        addChild(bottomFrame);

        textArea = new TextInputNode(StringEncryptor.getInstance().decode(
            "JhMEBA4sPQ=="), 300);
        textArea.setAnchorPoint(CGPoint.ccp(0, 0));
        textArea.setEmoParse(true);
        textArea.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(textArea);

        // The button is bound to this item through setClickTarget with a decoded method name
        // rather than a direct method reference.
        ShrinkButton postButton = new ShrinkButton(
            StringEncryptor.getInstance().decode(
                                        "BRQZEQ0PNggcAxweS14KBg=="), 1);
        postButton.setTitle(EncodedStrings.postText);
        postButton.setClickTarget(this, StringEncryptor.getInstance()
            .decode("CA8vETIOGhstAAAFAEo="));
        postButton.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(postButton);

        // The height is the input area plus the button plus 13*layoutScale, clamped to at least
        // pageHeight*layoutScale + 7*layoutScale. For example, at layoutScale 1, a 60-high input
        // and a 30-high button give 103, which is above the 57 minimum when pageHeight is 50.
        float fTotalHeight = textArea.getContentSize().height
            + postButton.getContentSize().height + GameController.layoutScale * 13;
        fTotalHeight = (fTotalHeight < (MenuActions.pageHeight * GameController.layoutScale + GameController.layoutScale * 7)) ? (MenuActions.pageHeight
            * GameController.layoutScale + GameController.layoutScale * 7)
            : fTotalHeight;
        setContentSize(CGSize.make(topFrame.getContentSize().width, fTotalHeight));

        // The input area starts pageHeight+10 from the left, leaving the left column for the
        // author photo, and sits 5 units below the top edge.
        textArea.setPosition(CGPoint.ccp(MenuActions.pageHeight + 10, getContentSize().height
            * GameController.screenScale - textArea.getContentSize().height
            * GameController.screenScale - 5));

        // Right-aligns the post button with the input area's right edge and places it 3 units
        // above the row's bottom, so the input area must be positioned first.
        postButton
            .setPosition(CGPoint.ccp(
                textArea.getPosition().x + textArea.getContentSize().width
                    * GameController.screenScale - postButton.getContentSize().width
                    * GameController.screenScale, 3));

        topFrame.setPosition(CGPoint.ccp(0, getContentSize().height
            * GameController.screenScale - topFrame.getContentSize().height
            * GameController.screenScale));

        // The scale maps the middle slice onto the row height minus the two 10*layoutScale caps,
        // the same as in the other rows.
        middleFrame.setScaleY((getContentSize().height - GameController.layoutScale * 20)
            / middleFrame.getContentSize().height);
        middleFrame.setPosition(CGPoint.ccp(0, 10));

        bottomFrame.setPosition(CGPoint.ccp(0, 0));
    }

    public int getId()
    {
        return commentId;
    }

    /**
     * when press post button
     * */
    public void onBtPostCliked(Object sender)
    {
        // Passes the item itself rather than its text, so the page receives both the input node
        // and the comment id.
        BlogCommentPage.getInstance().createNewComment(this);
    }

    /**
     * when item appear
     * */
    @Override
    public void onAppear()
    {
        // Loads the author photo only once. A node id of -1 means no photo, and a cache miss
        // leaves authorImage null, so the next appearance retries.
        if (authorPhotoNodeId != -1 && authorImage == null)
        {
            authorImage = PhotoCache.getInstance().findCPhoto(
                authorPhotoNodeId, (byte) 1);
            if (authorImage != null)
            {
                authorImage.setAnchorPoint(CGPoint.ccp(0, 0));
                authorImage
                    .setPosition(CGPoint.ccp(3, getContentSize().height
                        * GameController.screenScale
                        - authorImage.getContentSize().height
                        * GameController.screenScale - 4));
                addChild(authorImage);
            }
        }
    }

    public TextInputNode getTextarea()
    {
        return textArea;
    }

    /**
     * Assigning a sprite stops the lookup in onAppear. The sprite is not added as a child here.
     */
    public void setAuthor_image(CCSprite image)
    {
        authorImage = image;
    }
}
