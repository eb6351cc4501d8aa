/*
 * A list row for writing a new post: a caption label, a text input with emoticon parsing, and a
 * post button that asks GroupBlogPage to send a new-post request. The row height comes from the
 * input's height plus the caption's height plus a margin, and the three-slice background is then
 * fitted to it as in MemberCell. The author's photo is fetched from the photo cache the first time
 * the row appears.
 */
package app.group;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;
import blog.MenuActions;
import blog.PhotoCache;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PostItem extends ListItem4
{
    private int postId;
    private int photoId;
    private CCSprite authorImage;
    private TextInputNode textarea;
    
    public PostItem(final int pId, final int photoId) {
        this.authorImage = null;
        this.postId = pId;
        // A photoId of -1 means there is no author photo, so onAppear skips the lookup.
        this.photoId = photoId;
        // Background is built from three slices of the same texture: top, stretched middle, bottom
        final CCSprite topBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
        topBg.setTextureRect(CGRect.make(0.0f, 0.0f, topBg.getContentSize().width, 10 * GameController.layoutScale));
        topBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        final CCSprite middleBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
        middleBg.setTextureRect(CGRect.make(0.0f, 10 * GameController.layoutScale, middleBg.getContentSize().width, middleBg.getContentSize().height - GameController.layoutScale * 20));
        middleBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        final CCSprite bottomBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
        bottomBg.setTextureRect(CGRect.make(0.0f, bottomBg.getContentSize().height - 10 * GameController.layoutScale, bottomBg.getContentSize().width, 10 * GameController.layoutScale));
        bottomBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.addChild(topBg);
        this.addChild(middleBg);
        this.addChild(bottomBg);
        final CCLabel replyLabel = CCLabel.makeLabel(EncodedStrings.newPostLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14.0f);
        replyLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        replyLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.addChild(replyLabel);
        (this.textarea = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300.0f)).setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // With emoticon parsing turned on, the input handles emoticon codes in the entered text.
        this.textarea.setEmoParse(true);
        this.textarea.setContentSize(300 * GameController.layoutScale, this.textarea.getContentSize().height);
        this.addChild(this.textarea);
        final ShrinkButton postButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PNggcAxweS14KBg=="), 1);
        postButton.setTitle(EncodedStrings.postButtonTitle);
        // This item becomes the click target, and the decoded string picks the handler to call on
        // it.
        postButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETIOGhstAAAFAEo="));
        postButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.addChild(postButton);
        // The height is the input plus the caption plus 12*layoutScale, and it must be set before
        // the positions below that depend on it.
        this.setContentSize(CGSize.make(topBg.getContentSize().width, this.textarea.getContentSize().height + replyLabel.getContentSize().height + GameController.layoutScale * 12));
        // The input sits near the bottom, pageHeight+5 in from the left and 5 up.
        this.textarea.setPosition(CGPoint.ccp(MenuActions.pageHeight + 5, 5.0f));
        // The caption sits 3 above the top of the input, at the same x.
        replyLabel.setPosition(CGPoint.ccp(this.textarea.getPosition().x, this.textarea.getPosition().y + this.textarea.getContentSize().height * GameController.screenScale + 3.0f));
        // The button sits 8 to the right of the input's right edge, 1 up from the bottom.
        postButton.setPosition(CGPoint.ccp(this.textarea.getPosition().x + this.textarea.getContentSize().width * GameController.screenScale + 8.0f, 1.0f));
        topBg.setPosition(CGPoint.ccp(0.0f, this.getContentSize().height * GameController.screenScale - topBg.getContentSize().height * GameController.screenScale));
        // The middle slice is stretched over the row height less the 20*layoutScale taken by the
        // end slices.
        middleBg.setScaleY((this.getContentSize().height - 20.0f * GameController.layoutScale) / middleBg.getContentSize().height);
        middleBg.setPosition(CGPoint.ccp(0.0f, 10));
        bottomBg.setPosition(CGPoint.ccp(0.0f, 0.0f));
    }
    
    public int getId() {
        return this.postId;
    }
    
    public CCSprite getAuthor_image() {
        return this.authorImage;
    }
    
    public TextInputNode getTextarea() {
        return this.textarea;
    }
    
    @Override
    public void onAppear() {
        // The photo loads lazily, only when there is a photoId and no image yet; a null from the
        // cache means the next onAppear tries again.
        if (this.photoId != -1 && this.authorImage == null) {
            this.authorImage = PhotoCache.getInstance().findCPhoto(this.photoId, (byte)1);
            if (this.authorImage != null) {
                this.authorImage.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
                this.authorImage.setPosition(CGPoint.ccp(3.0f, this.getContentSize().height * GameController.screenScale - this.authorImage.getContentSize().height * GameController.screenScale - 4.0f));
                this.addChild(this.authorImage);
            }
        }
    }
    
    public void setAuthor_image(final CCSprite img) {
        // This only stores the sprite without adding it to the row, and a non-null value stops
        // onAppear from loading.
        this.authorImage = img;
    }
    
    public void onBtPostCliked(final Object o) {
        // The button argument is ignored; sending is handed to the page singleton.
        GroupBlogPage.getInstance().sendNewPostReq();
    }
}
