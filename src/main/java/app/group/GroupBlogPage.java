/*
 * Shows one page of a group's posts as a scrolling list, with a box for writing a new post pinned
 * at its top, a row of page buttons and a title giving the group name and page position. One
 * shared instance is kept through getInstance. setPostList loads the screen state (group id in
 * screenCode, owner, page count and index) from a fetched page, and most actions then call
 * GameController.c_request with code 118 and (screenCode, pageIndex, -1) to fetch another page.
 * Choosing a post opens an option menu whose entries depend on whether the current user wrote the
 * post or owns the group, and actionMode decides what typed text is used for.
 */
package app.group;


import app.game.group.GroupScreen2;
import org.cocos2d.types.CGRect;
import blog.UserProfileScreen;

import app.game.group.PlayerListItem;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.LocalAccountDialog;

import java.util.Vector;

import org.cocos2d.nodes.CCSprite;

import app.ui.ScrollList;
import app.ui.OptionMenu2;

import codec.StringEncryptor;
import app.ui.ContextMenu;
import app.ui.ShrinkButton;
import blog.MenuActions;
import blog.BlogMenuScreen;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GroupBlogPage extends GroupScreen2 {
    private ContextMenu contextMenu;
    private CCNode contentNode;
    private String groupName;
    private CCNode naviButtonLayer;
    private OptionMenu2 optionMenu;
    private int ownerId;
    /**
     * The PostItem placed at row 0 of every loaded list; new-post text is read from it and
     * incoming posts are inserted right after it.
     */
    private PostItem newPostBox;
    /**
     * Total pages in the group feed; 0 or less gives the title its special suffix and makes every
     * page number entered by hand invalid.
     */
    private int pageCount;
    /**
     * Zero-based index of the page shown; the title and buttons show it as pageIndex + 1.
     */
    private int pageIndex;
    private ScrollList postMenu;
    /**
     * Set only when a CommentCard row is chosen; the option menu handlers, deletePost and
     * getCurrentPlayer act on it, and it stays set after the action.
     */
    private CommentCard selectedPost;
    private static GroupBlogPage instance = null;
    private CCLabel titleLabel;

    /**
     * Builds the fixed layout once: a centred background, a content node holding a top strip, a
     * button bar under that strip carrying naviButtonLayer, a title above the strip and the post
     * list, plus the post option menu and the context menu.
     */
    public GroupBlogPage() {
        this.screenId = 41;
        CCSprite bgSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float mainHeight = getHeight();
        float containerWidth = getWidth();
        bgSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        bgSprite.setPosition(CGPoint.ccp(containerWidth / 2.0f, mainHeight / 2.0f));
        addChild(bgSprite);
        CCSprite muckSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        muckSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        muckSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentNode = CCNode.node();
        this.contentNode.setContentSize(CGSize.make(muckSprite.getContentSize().width, muckSprite.getContentSize().height));
        this.contentNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Centres the scaled content horizontally; e.g. screen width 480, content width 400 and
        // scale 1 give x = (480 - 400) / 2 = 40.
        this.contentNode.setPosition(CGPoint.ccp(((getContentSize().width - (this.contentNode.getContentSize().width * GameController.screenScale)) / 2.0f), 7.0f));
        this.contentNode.addChild(muckSprite);
        addChild(this.contentNode);
        CCSprite warningLine = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
        float warningContentWidth = warningLine.getContentSize().width;
        // Uses only the right half of the strip texture: the rectangle starts at half the width
        // and is half the width wide.
        warningLine.setTextureRect(CGRect.make(warningContentWidth / 2.0f, 0.0f, warningContentWidth / 2.0f, warningLine.getContentSize().height));
        // Stretches that half texture so it spans the full content width.
        warningLine.setScaleX(this.contentNode.getContentSize().width / warningLine.getContentSize().width);
        warningLine.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        warningLine.setPosition(CGPoint.ccp(0.0f, this.contentNode.getContentSize().height * GameController.screenScale));
        this.contentNode.addChild(warningLine);
        CCSprite chatSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
        chatSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        chatSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        CCNode btnNode = CCNode.node();
        btnNode.setContentSize(CGSize.make(chatSprite.getContentSize().width, chatSprite.getContentSize().height));
        btnNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Puts the button bar directly below the strip by subtracting its scaled height from the
        // strip's y.
        btnNode.setPosition(CGPoint.ccp(0.0f, warningLine.getPosition().y - (btnNode.getContentSize().height * GameController.screenScale)));
        btnNode.addChild(chatSprite);
        this.contentNode.addChild(btnNode);
        this.naviButtonLayer = CCNode.node();
        this.naviButtonLayer.setContentSize(btnNode.getContentSize());
        this.naviButtonLayer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.naviButtonLayer.setPosition(CGPoint.ccp(0.0f, 0.0f));
        btnNode.addChild(this.naviButtonLayer);
        this.titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
        this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        this.titleLabel.setPosition(CGPoint.ccp((this.contentNode.getContentSize().width * GameController.screenScale) / 2.0f, warningLine.getPosition().y + 5.0f));
        this.contentNode.addChild(this.titleLabel);
        this.postMenu = new ScrollList(this.contentNode, 0.0f, 0.0f, btnNode.getContentSize().height * GameController.screenScale, 0.0f);
        this.postMenu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
        this.postMenu.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.postMenu.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentNode.addChild(this.postMenu);
        this.optionMenu = new OptionMenu2(EncodedStrings.groupPostOptions);
        MenuActions.setCActionsOnGroupPostOptionMenu(this.optionMenu);
        this.optionMenu.onActivate();
        this.optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNUEXFQ=="));
        // screenCode and groupName hold placeholder values until setPostList supplies the real
        // group.
        this.screenCode = 0;
        this.groupName = "";
        this.contextMenu = new ContextMenu();
        // The ids 0, 1 and 2 given here are the selectedId values that onContextMenuClick switches
        // on.
        this.contextMenu.addItem(0, EncodedStrings.reloadPostsLabel, "");
        this.contextMenu.addItem(1, EncodedStrings.transferToGroupLabel, "");
        this.contextMenu.addItem(2, EncodedStrings.blogMenuLabel, "");
        this.contextMenu.onActivate();
        // Z order 95 draws the context menu above children added with the default order.
        addChild(this.contextMenu, 95);
        this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
        this.selectedPost = null;
    }

    /**
     * Dropping the shared instance makes the next getInstance build a fresh screen with a new
     * layout.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static GroupBlogPage getInstance() {
        if (instance == null) {
            instance = new GroupBlogPage();
        }
        return instance;
    }

    /**
     * Lays buttons out left to right, each advancing pos by its scaled width plus a 5 gap: always
     * "1", then the previous page, the current page, the next page and the last page where they
     * apply, then "?". For pageCount 5 and pageIndex 2 this gives 1, 2, 3, 4, 5, ?; for pageIndex
     * 0 it gives 1, 2, 5, ?; for pageCount 1 only 1 and ?.
     */
    public void buildNaviButtons() {
        if (this.naviButtonLayer != null) {
            this.naviButtonLayer.removeAllChildren(true);
        }
        // Starts at 10: the first button sits at x 5 and the next one follows after a further gap
        // of 5.
        float pos = 5.0f + 0.0f + 5.0f;
        // The second constructor argument is 1 only for the button of the page being shown and 0
        // for the others.
        ShrinkButton first = pageIndex == 0 ?
            new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2) :
            new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        first.setTitle("1");
        // User data holds the zero-based page index that onNaviButtonClicked reads back.
        first.setUserData(0);
        first.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        first.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        first.setPosition(CGPoint.ccp(5.0f, 8.0f));
        this.naviButtonLayer.addChild(first);
        pos += first.getContentSize().width * GameController.screenScale;
        ShrinkButton left = null;
        // Needs pageIndex above 1, because at pageIndex 1 the previous page is page 1, which
        // already has its own button.
        if (pageCount > 1 && pageIndex > 1) {
            left = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + pageIndex);
            left.setUserData(pageIndex - 1);
            left.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (left != null) {
            left.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            left.setPosition(CGPoint.ccp(pos, 8.0f));
            this.naviButtonLayer.addChild(left);
            pos += (5.0f + (left.getContentSize().width * GameController.screenScale));
        }
        ShrinkButton current = null;
        // At pageIndex 0 the current page is the "1" button, so no separate current button is
        // made.
        if (pageCount > 1 && pageIndex > 0) {
            current = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (pageIndex + 1));
            current.setUserData(pageIndex);
            current.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (current != null) {
            current.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            current.setPosition(CGPoint.ccp(pos, 8.0f));
            this.naviButtonLayer.addChild(current);
            pos += (5.0f + (current.getContentSize().width * GameController.screenScale));
        }
        ShrinkButton right = null;
        if (pageCount > 1 && (pageIndex + 1) < pageCount) {
            right = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (pageIndex + 2));
            right.setUserData(pageIndex + 1);
            right.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (right != null) {
            right.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            right.setPosition(CGPoint.ccp(pos, 8.0f));
            this.naviButtonLayer.addChild(right);
            pos += (5.0f + (right.getContentSize().width * GameController.screenScale));
        }
        ShrinkButton last = null;
        // Skipped when the current or the next page is already the last one, so no page number
        // shows twice; e.g. pageCount 2 with pageIndex 0 shows 1, 2 and ?.
        if (pageCount > 1 && (pageIndex != pageCount - 1 && pageIndex + 1 != pageCount - 1)) {
            last = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + pageCount);
            last.setUserData(pageCount - 1);
            last.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (last != null) {
            last.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            last.setPosition(CGPoint.ccp(pos, 8.0f));
            this.naviButtonLayer.addChild(last);
            pos += (5.0f + (last.getContentSize().width * GameController.screenScale));
        }
        ShrinkButton help = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        help.setTitle("?");
        // -1 marks the button that asks for a page number
        help.setUserData(-1);
        help.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        help.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        help.setPosition(CGPoint.ccp(pos, 8.0f));
        this.naviButtonLayer.addChild(help);
    }

    /**
     * Only CommentCard rows open the menu, so picking the new-post box does nothing here.
     */
    public void chooseExecute(Object scrollList) {
        ScrollList tempList = (ScrollList) scrollList;
        if (tempList.selectedItem instanceof CommentCard) {
            this.selectedPost = (CommentCard) tempList.selectedItem;
            if (this.selectedPost != null) {
                // Entries 4, 6, 7 and 8 show only for posts by other users; entry 3 keeps whatever
                // visibility it had.
                this.optionMenu.setVisibled(4, this.selectedPost.authorId != GameController.userData.userId);
                // The delete entry (2 in onOptionMenuPost) shows for one's own post or for the
                // group owner on any post; the non-short-circuit operators give the same result as
                // || and && here.
                this.optionMenu.setVisibled(2, (this.selectedPost.authorId == GameController.userData.userId) | (this.ownerId == GameController.userData.userId));
                // Entry 5 shows only to the group owner on someone else's post.
                this.optionMenu.setVisibled(5, (this.selectedPost.authorId != GameController.userData.userId) & (this.ownerId == GameController.userData.userId));
                this.optionMenu.setVisibled(6, this.selectedPost.authorId != GameController.userData.userId);
                this.optionMenu.setVisibled(7, this.selectedPost.authorId != GameController.userData.userId);
                this.optionMenu.setVisibled(8, this.selectedPost.authorId != GameController.userData.userId);
                this.optionMenu.onActivate();
                this.optionMenu.openOptionMenu(GameController.rootLayer);
            }
        }
    }

    /**
     * Sends the delete for the selected post, then requests the current page again so the list is
     * rebuilt from the server.
     */
    public void deletePost() {
        if (this.selectedPost != null) {
            GameController.connection.sendBlogDeleteObjectReq(this.selectedPost.commentId, this.screenCode, (byte) 15);
            GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(this.pageIndex), Integer.valueOf(-1)});
        }
    }

    /**
     * Swiping left goes back one page and swiping right goes forward one, through gotoNewPage's
     * bounds checks.
     */
    @Override
    public void fly(boolean flyToLeft) {
        if (flyToLeft) {
            gotoNewPage(2);
        } else {
            gotoNewPage(3);
        }
    }

    /**
     * Builds a player from the selected post: the author id as userId and the post's content field
     * as displayName; returns null when no post is chosen.
     */
    public PlayerListItem getCurrentPlayer() {
        if (this.selectedPost == null) {
            return null;
        }
        PlayerListItem player = new PlayerListItem();
        player.userId = this.selectedPost.authorId;
        player.displayName = this.selectedPost.content;
        return player;
    }

    @Override
    public Object[] getParentParams() {
        // Returns the same (group id, page index, -1) triple that the page requests use.
        return new Object[]{this.screenCode, this.pageIndex, -1};
    }

    /**
     * Type 2 steps back and type 3 steps forward; at either end, or for any other type, nothing
     * changes and no request is sent. The title shows the new page before its data arrives.
     */
    public void gotoNewPage(int type) {
        switch (type) {
            case 2:
                if (this.pageIndex > 0) {
                    this.pageIndex--;
                    setTitle();
                    GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(this.pageIndex), Integer.valueOf(-1)});
                    return;
                }
                return;
            case 3:
                if (this.pageIndex < this.pageCount - 1) {
                    this.pageIndex++;
                    setTitle();
                    GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(this.pageIndex), Integer.valueOf(-1)});
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Request 117 with the current user's id and status byte 0; option entry 5 sends the same
     * request with the author's id and byte 2.
     */
    public void joinToGroupReq() {
        GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.screenCode), Byte.valueOf((byte) 0)});
    }

    @Override
    public void loadingScreen(Object[] os) {
        MenuActions.enabled = true;
        GameController.c_request(this, 118, true, os);
    }

    @Override
    public void messageBoxInputExecute(String toString) {
        if (this.actionMode == 28) {
            toPage(toString);
        } else if (this.actionMode == 22) {
            MenuActions.transferGroupMoney(this, this.screenCode, toString, (byte) 0);
        } else if (this.actionMode == 5) {
            LocalAccountDialog.c_transferMoney(this, getCurrentPlayer(), toString);
        }
    }

    public void onContextMenuClick(Object contextMenu) {
        // Reload fetches page 0 and not the page shown; the transfer prompt limits input to 100
        // characters and appends a colon, (char) 58 being ':'.
        switch (((ContextMenu) contextMenu).selectedId) {
            case 0:
                GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(0), Integer.valueOf(-1)});
                return;
            case 1:
                GameController.chatEdit.setMaxLength(100);
                showMessageInput(2, EncodedStrings.groupTransferPrompt + (char) 58, 22);
                return;
            case 2:
                BlogMenuScreen.getInstance().goToBlogMainMenu(2);
                return;
            default:
                return;
        }
    }

    @Override
    public void onMenuButtonClicked(Object menuBtn) {
        this.contextMenu.onToggleMenu(menuBtn);
    }

    /**
     * A page button sets pageIndex and fetches that page at once; the "?" button opens a numeric
     * prompt whose answer reaches toPage through actionMode 28.
     */
    public void onNaviButtonClicked(Object shrinkBtn) {
        int pageIdx = ((Integer) ((ShrinkButton) shrinkBtn).getUserData()).intValue();
        if (pageIdx != -1) {
            this.pageIndex = pageIdx;
            setTitle();
            GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(this.pageIndex), Integer.valueOf(-1)});
        } else {
            showMessageInput(2, EncodedStrings.pageNumberPrompt + (char) 58, 28, 10, false);
        }
    }

    /**
     * Entries: 2 asks for confirmation through notify id 43, 3 opens the author's profile, 4 opens
     * the author's blog feed with viewOrder 1, 5 sends request 117 with status 2, 6 sends request
     * 72 for the current user and the author, 7 prompts for a money amount, 8 opens a chat with
     * the author. Screens opened from here get this page set as their parent first.
     */
    public void onOptionMenuPost(Object optionmenu) {
        OptionMenu2 op = (OptionMenu2) optionmenu;
        if (this.selectedPost != null) {
            int index = op.selectedIndex;
            if (index == 2) {
                GameController.showCNotifyMessage(43, EncodedStrings.deletePostConfirm, this);
            } else if (index == 3) {
                UserProfileScreen.getInstance().setParentB1(this);
                GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(this.selectedPost.authorId)});
            } else if (index == 4) {
                BlogFeedPage.getInstance().setParentB1(this);
                BlogFeedPage.getInstance().viewOrder = 1;
                GameController.c_request(this, 61, true, new Object[]{Integer.valueOf(this.selectedPost.authorId), Integer.valueOf(0), Byte.valueOf((byte) 1), Integer.valueOf(-1)});
            } else if (index == 5) {
                GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(this.selectedPost.authorId), Integer.valueOf(this.screenCode), Byte.valueOf((byte) 2)});
            } else if (index == 6) {
                GameController.c_request(this, 72, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(this.selectedPost.authorId)});
            } else if (index == 7) {
                showMessageInput(2, EncodedStrings.transferMoneyPrompt, 5);
            } else if (index == 8) {
                GameController.showChatTextEdit(this, this.selectedPost.authorId, this.selectedPost.content, null);
            }
        }
    }

    /**
     * Trims the text; an empty result shows a message and leaves the box as typed, otherwise the
     * box is reset to a single space and request 119 is sent with the group id and text.
     */
    public void sendNewPostReq() {
        if (this.newPostBox != null) {
            String newContent = this.newPostBox.getTextarea().getText().trim();
            if (newContent.length() == 0) {
                GameController.showCNotifyMessage(-1, EncodedStrings.emptyPostMessage, this);
                return;
            }
            this.newPostBox.getTextarea().setText(" ");
            GameController.c_request(this, 119, true, new Object[]{Integer.valueOf(this.screenCode), newContent});
        }
    }

    /**
     * Inserts a fresh new-post box at index 0 of the given vector, so the caller's vector is
     * changed and any text typed in the previous box is lost. The title is set before the list and
     * the buttons are rebuilt.
     */
    public void setPostList(int groupId, String groupName, int ownerId, int pageCount, int pageIndex, Vector postList, byte status) {
        this.screenCode = groupId;
        this.groupName = groupName;
        this.ownerId = ownerId;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        setTitle();
        this.newPostBox = new PostItem(0, GameController.userData.avatarId);
        postList.add(0, this.newPostBox);
        this.postMenu.setList(postList, this.contentNode);
        this.postMenu.onActivate();
        buildNaviButtons();
    }

    /**
     * A single page shows only the group name; several pages add a one-based counter, e.g.
     * pageIndex 2 of 5 gives "name 3/5".
     */
    public void setTitle() {
        if (this.pageCount > 0) {
            if (this.pageCount == 1) {
                this.titleLabel.setString(EncodedStrings.groupBlogTitle + this.groupName);
            } else {
                this.titleLabel.setString(EncodedStrings.groupBlogTitle + this.groupName + " " + (this.pageIndex + 1) + "/" + this.pageCount);
            }
        } else {
            this.titleLabel.setString(EncodedStrings.groupBlogTitle + this.groupName + StringEncryptor.getInstance().decode("T1FE"));
        }
    }

    /**
     * Adds a post pushed for this group while page 0 is shown; content must hold at least five
     * ';'-separated fields, with fields 0, 1 and 4 parsed as integers and field 1 as the author
     * id. Every field is parsed before the insert, so any parse error, missing field or null
     * content is swallowed with the list left unchanged.
     */
    public void spamFromOther(int groupId, String content) {
        try {
            if (groupId == this.screenCode && this.pageIndex == 0) {
                String[] data = content.split(";");
                int userId = Integer.parseInt(data[1]);
                // Inserting after the new-post box puts the pushed post at the top of the posts.
                this.postMenu.insertItemAfterOther(new CommentCard(
                    Integer.parseInt(data[0]), userId, data[2], data[3], 
                    (short) 0, (short) 0, Integer.parseInt(data[4]), ""
                ), this.newPostBox);
                // Dropping the last row keeps the page length the same after an insert. Only a
                // full page, one with later pages after it, drops a row.
                if (this.pageCount > 1) {
                    this.postMenu.removeLastItem();
                }
                this.postMenu.onActivate();
            }
        } catch (Exception e) {}
    }

    /**
     * Takes a one-based number: "3" with pageCount 5 fetches pageIndex 2. Text that is not a
     * number leaves page at -1, so it fails the range check like 0 or a number past the last page.
     */
    public void toPage(String pageNum) {
        int page = -1;
        try {
            page = Integer.parseInt(pageNum);
        } catch (Exception e) {}
        if (page < 1 || page > this.pageCount) {
            GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
            return;
        }
        this.pageIndex = page - 1;
        setTitle();
        GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(this.screenCode), Integer.valueOf(this.pageIndex), Integer.valueOf(-1)});
    }
}
