/*
 * Shows a paged news list inside a cocos2d scene, kept as one shared instance, and sends every
 * page change, item action, post and upload to the server through GameController.c_request.
 * setNewsList fills the screen from a server reply: it stores the paging and filter state,
 * rebuilds the option menu, the list and the page buttons. Navigation paths (fly, gotoNewPage,
 * onNaviButtonClicked, toPage, search and refresh) change pageIndex or searchText, update the
 * title, and then request code 132 with the same six-value array that getParentParams returns.
 * Text typed into the message box comes back through messageBoxInputExecute, which picks the
 * action from actionMode. Camera and file-list results come back through setCameraData and
 * setListFileData.
 */
package blog;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.game.group.CameraDataListener;
import app.game.group.CameraManager;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen;
import app.game.group.GroupScreen2;
import app.game.group.ListDataReceiver;
import app.game.group.EncodedStrings;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public class NewsScreen extends GroupScreen2 implements CameraDataListener, ListDataReceiver {
    /**
     * Shared instance that getInstance creates on first use and clearInstance drops.
     */
    private static NewsScreen instance;
    public int pageIndex;
    public int pageCount;
    /**
     * Number of items in the current page. It is copied from the list size in setNewsList, and
     * item actions are ignored while it is zero.
     */
    private short newsCount;
    private OptionMenu2 optionMenu;
    private FeedItemCell selectedItem;
    /**
     * Stack of saved NewsScreen snapshots. loadingScreen restores the last one and then pops it;
     * null turns loadingScreen into a no-op.
     */
    private Vector newsItems;
    /**
     * Number of ';'-separated entries in the server's option list. When it is zero, a tap on an
     * item acts at once instead of opening optionMenu.
     */
    private int optionCount;
    public String title;
    public Vector pendingPages;
    public String optionList;
    public String searchText;
    public int category;
    public byte kind;
    public byte status;
    /**
     * Copied into setNewsList as its search-reset flag when a snapshot is restored, where 0 clears
     * searchText.
     */
    public byte resetSearch;
    public int extra;
    private CCNode listContainer;
    private CCNode naviContainer;
    private CCLabel titleLabel;
    private ScrollList newsList;
    private ContextMenu contextMenu;
    private OptionMenu2 cameraMenu;

    public NewsScreen() {
        // The remaining defaults (-1 for category, kind and status, an empty search) are what
        // every page request sends until setNewsList replaces them.
        this.screenId = 44;
        this.selectedItem = null;
        this.newsItems = null;
        this.optionCount = 0;
        this.title = " ";
        this.pendingPages = null;
        this.optionList = "";
        this.searchText = "";
        this.category = -1;
        this.kind = -1;
        this.status = -1;
        CCSprite backboard = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float screenWidth = this.getWidth();
        float screenHeight = this.getHeight();
        backboard.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        backboard.setPosition(CGPoint.ccp(screenWidth / 2.0f, screenHeight / 2.0f));
        this.addChild(backboard);

        CCSprite encodedBoard = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        encodedBoard.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        encodedBoard.setPosition(CGPoint.ccp(0.0f, 0.0f));

        // listContainer takes the unscaled size of the board image and is centred horizontally
        // using the scaled width. In this layout content sizes are unscaled, while positions are
        // multiplied by GameController.screenScale.
        this.listContainer = CCNode.node();
        this.listContainer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.listContainer.setContentSize(CGSize.make(encodedBoard.getContentSize().width, encodedBoard.getContentSize().height));
        this.listContainer.setPosition(CGPoint.ccp((this.getContentSize().width - this.listContainer.getContentSize().width * GameController.screenScale) / 2.0f, 7.0f));
        this.listContainer.addChild(encodedBoard);
        this.addChild(this.listContainer);

        CCSprite boardShadow = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
        // Despite its name, halfWidth holds the full texture width. The rect below keeps only the
        // right half of the texture, which is then stretched to the container width.
        float halfWidth = boardShadow.getContentSize().width;
        boardShadow.setTextureRect(CGRect.make(halfWidth / 2.0f, 0.0f, halfWidth / 2.0f, boardShadow.getContentSize().height));
        boardShadow.setScaleX(this.listContainer.getContentSize().width / boardShadow.getContentSize().width);
        boardShadow.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The strip sits on the container's top edge, and the title label is placed 5 units above
        // it.
        boardShadow.setPosition(CGPoint.ccp(0.0f, this.listContainer.getContentSize().height * GameController.screenScale));
        this.listContainer.addChild(boardShadow);

        CCSprite titleCard = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
        titleCard.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        titleCard.setPosition(CGPoint.ccp(0.0f, 0.0f));

        CCNode section1 = CCNode.node();
        section1.setContentSize(CGSize.make(titleCard.getContentSize().width, titleCard.getContentSize().height));
        section1.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // section1 is the bar that holds the page buttons. It hangs directly below the top strip,
        // at the strip's y minus its own scaled height.
        section1.setPosition(CGPoint.ccp(0.0f, boardShadow.getPosition().y - section1.getContentSize().height * GameController.screenScale));
        section1.addChild(titleCard);

        this.listContainer.addChild(section1);

        // naviContainer is a child of section1 with the same size. buildNaviButtons empties and
        // refills it on every page load.
        this.naviContainer = CCNode.node();
        this.naviContainer.setContentSize(section1.getContentSize());
        this.naviContainer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.naviContainer.setPosition(CGPoint.ccp(0.0f, 0.0f));
        section1.addChild(this.naviContainer);

        ShrinkButton funcBtn = new ShrinkButton(StringEncryptor.getInstance().decode("EwMyFgcAGwwGQhkAAg=="), 2);
        funcBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8+AAMTCgcsGActCUcHCgsM"));
        funcBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Right-aligned in section1, with a 5-unit margin from the scaled right edge, and 8 units
        // up like the page buttons.
        funcBtn.setPosition(CGPoint.ccp(section1.getContentSize().width * GameController.screenScale - funcBtn.getContentSize().width * GameController.screenScale - 5.0f, 8.0f));
        section1.addChild(funcBtn);
        this.titleLabel = CCLabel.makeLabel(" ", this.listContainer.getContentSize().width - 5.0f, 20.0f, CCLabel.TextAlignment.CENTER, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
        this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        this.titleLabel.setPosition(CGPoint.ccp(this.listContainer.getContentSize().width * GameController.screenScale / 2.0f, boardShadow.getPosition().y + 5.0f));
        this.listContainer.addChild(this.titleLabel);

        // The scroll list is given section1's scaled height, which is presumably the space
        // reserved for the page bar in the list's layout.
        this.newsList = new ScrollList(this.listContainer, 0.0f, 0.0f, section1.getContentSize().height * GameController.screenScale, 0.0f);
        this.newsList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
        this.newsList.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.newsList.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.listContainer.addChild(this.newsList);
        this.contextMenu = new ContextMenu();
        // The ids passed here are the selectedId values that onContextMenuClick switches on, so 0,
        // 1, 4, 3 and 2 must stay in step with that switch.
        this.contextMenu.addItem(0, EncodedStrings.menuSearch, "");
        this.contextMenu.addItem(1, EncodedStrings.menuRefresh, "");
        this.contextMenu.addItem(4, EncodedStrings.menuPage, "");
        this.contextMenu.addItem(3, EncodedStrings.menuWrite, "");
        this.contextMenu.addItem(2, EncodedStrings.menuBoard, "");
        this.contextMenu.onActivate();
        this.addChild(this.contextMenu, 95);
        this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));

        this.cameraMenu = new OptionMenu2(EncodedStrings.menuTitle);
        // MenuActions fills the camera menu. onOptionMenuCamera treats entry 0 as the camera and
        // any other entry as a file pick.
        MenuActions.setCOptionMenuOnCamera(this.cameraMenu);
        this.cameraMenu.onActivate();
        this.cameraMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJk8JBBwJ"));
    }

    /**
     * pendingPages is cleared before the reference is dropped, so the saved snapshots do not
     * outlive the screen. The next getInstance call then builds a new screen.
     */
    public static void clearInstance() {
        if (NewsScreen.instance != null) {
            NewsScreen.instance.pendingPages = null;
            NewsScreen.instance = null;
        }
    }

    public static NewsScreen getInstance() {
        if (NewsScreen.instance == null) {
            NewsScreen.instance = new NewsScreen();
        }
        return NewsScreen.instance;
    }

    // Page buttons: first, previous, current, next, last and a "?" button that asks for a page number.
    public void buildNaviButtons() {

        // Old buttons are removed first so that repeated page loads do not stack a second row of
        // buttons.
        if (this.naviContainer != null)
            this.naviContainer.removeAllChildren(true);
        // xOffset moves right by each added button's scaled width plus a 5-unit gap, so any button
        // that is left out closes up the row.
        float xOffset = 5.0f;
        ShrinkButton buttonFirst;
        // On page 0 the first-page button takes style 1, the same style the current-page button
        // uses; on other pages it takes style 0. Its user data is always page index 0.
        if (this.pageIndex == 0) {
            buttonFirst = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
            buttonFirst.setTitle("1");
            buttonFirst.setUserData(0);
            buttonFirst.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        } else {
            buttonFirst = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
            buttonFirst.setTitle("1");
            buttonFirst.setUserData(0);
            buttonFirst.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        buttonFirst.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        buttonFirst.setPosition(CGPoint.ccp(xOffset, 8.0f));
        this.naviContainer.addChild(buttonFirst);
        xOffset += buttonFirst.getContentSize().width * GameController.screenScale + 5.0f;
        ShrinkButton buttonPrev = null;
        // The previous-page button appears only from the third page on (pageIndex 2 or more),
        // because on the second page the previous page is page 0, which the first button already
        // covers. Its label is the 1-based number of pageIndex-1, which equals pageIndex.
        if (this.pageCount > 1 && this.pageIndex > 1) {
            int prevPage = this.pageIndex;
            buttonPrev = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + prevPage);
            buttonPrev.setUserData(prevPage - 1);
            buttonPrev.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (buttonPrev != null) {
            buttonPrev.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            buttonPrev.setPosition(CGPoint.ccp(xOffset, 8.0f));
            this.naviContainer.addChild(buttonPrev);
            xOffset += buttonPrev.getContentSize().width * GameController.screenScale + 5.0f;
        }
        ShrinkButton buttonCurrent = null;
        // The current-page button is skipped on page 0 because the first button already stands for
        // it. Its label is pageIndex+1 and its data is pageIndex.
        if (this.pageCount > 1 && this.pageIndex > 0) {
            int currentPage = this.pageIndex;
            buttonCurrent = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (currentPage + 1));
            buttonCurrent.setUserData(currentPage);
            buttonCurrent.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (buttonCurrent != null) {
            buttonCurrent.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            buttonCurrent.setPosition(CGPoint.ccp(xOffset, 8.0f));
            this.naviContainer.addChild(buttonCurrent);
            xOffset += buttonCurrent.getContentSize().width * GameController.screenScale + 5.0f;
        }
        ShrinkButton buttonNext = null;
        // The next-page button appears whenever a later page exists. Its label is the next page's
        // 1-based number, for example "4" when pageIndex is 2.
        if (this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
            int nextPage = this.pageIndex + 1;
            buttonNext = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (nextPage + 1));
            buttonNext.setUserData(nextPage);
            buttonNext.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (buttonNext != null) {
            buttonNext.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            buttonNext.setPosition(CGPoint.ccp(xOffset, 8.0f));
            this.naviContainer.addChild(buttonNext);
            xOffset += buttonNext.getContentSize().width * GameController.screenScale + 5.0f;
        }
        ShrinkButton buttonLast = null;
        // The last-page button is hidden on the last and second-to-last pages, since on those the
        // current or next button already reaches the end. Example: with pageCount 5 and pageIndex
        // 2 the row is 1, 2, 3, 4, 5, ?. With pageIndex 0 it is 1, 2, 5, ?. With pageCount 1 it is
        // just 1, ?.
        if (this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && this.pageIndex + 1 != this.pageCount - 1) {
            int lastPage = this.pageCount;
            buttonLast = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + lastPage);
            buttonLast.setUserData(lastPage - 1);
            buttonLast.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (buttonLast != null) {
            buttonLast.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            buttonLast.setPosition(CGPoint.ccp(xOffset, 8.0f));
            this.naviContainer.addChild(buttonLast);
            xOffset += buttonLast.getContentSize().width * GameController.screenScale + 5.0f;
        }
        ShrinkButton buttonJump = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        buttonJump.setTitle("?");
        // -1 is the value onNaviButtonClicked reads as "ask for a page number" instead of a page
        // index.
        buttonJump.setUserData(Integer.valueOf(-1));
        buttonJump.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        buttonJump.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        buttonJump.setPosition(CGPoint.ccp(xOffset, 8.0f));
        this.naviContainer.addChild(buttonJump);
    }

    public void chooseExecute(final Object param) {
        // The ScrollList passes itself, and the tapped cell is read from its selectedItem. The
        // selection is kept so that later callbacks (option menu, camera, posting) act on the same
        // item.
        final FeedItemCell selected = (FeedItemCell) ((ScrollList) param).selectedItem;
        this.selectedItem = selected;
        final FeedItemCell feedItem = this.selectedItem;
        if (feedItem == null || this.newsCount <= 0) {
            return;
        }
        // With no server options, a cell whose notificationType is 1 opens its own listing: the
        // item id is used as the screen code, with page 0 and flag 0. Other cells send action -1
        // through onNewsRequest, but only if their badgeType is non-zero.
        if (this.optionCount == 0 && feedItem.notificationType == 1) {
            GameController.c_request(this, 132, true, new Object[]{feedItem.objectNodeId, 0, (byte) 0, "", this.category, this.status});
        } else if (this.optionCount == 0) {
            if (feedItem.badgeType != 0) {
                this.onNewsRequest((byte) (-1), feedItem.objectNodeId);
            }
        } else {
            // In status 13 the text of the second menu entry is swapped according to the item's
            // badgeType before the menu opens.
            if (this.status == 13) {
                if (selected.badgeType == 1 && this.optionCount >= 2) {
                    this.optionMenu.setItemText(1, StringEncryptor.getInstance().decode("PwQAReG7gA8B"));
                } else {
                    this.optionMenu.setItemText(1, StringEncryptor.getInstance().decode("JAnhuqQLCkEa4bqCDw=="));
                }
            }
            this.optionMenu.onActivate();
            this.optionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    public void createOptionMenu(final String text) {
        this.optionMenu = new OptionMenu2(EncodedStrings.menuTitle);
        // The text is split on ';', and trailing empty pieces are dropped, so a string of only
        // separators gives a count of zero. optionCount keeps the full count, but only the first
        // nine entries get menu items.
        final String[] split = text.split(";");
        this.optionCount = split.length;
        if (this.optionCount > 0) {
            this.optionMenu.removeAll();
            for (int i = 0; i < split.length && i < 9; ++i) {
                this.optionMenu.addItem(i, split[i], StringEncryptor.getInstance().decode("CAxDFQwG"));
            }
            this.optionMenu.onActivate();
        }
        // The menu's selectedIndex is later sent as the action byte by onOptionMenuNews.
        this.optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbK0sTEg=="));
    }

    @Override
    public void fly(final boolean b) {
        // true moves to the previous page (mode 2), and false moves to the next page (mode 3).
        if (b) {
            this.gotoNewPage(2);
        } else {
            this.gotoNewPage(3);
        }
    }

    public Vector getListOfNewsItem() {
        return this.newsItems;
    }

    @Override
    public Object[] getParentParams() {
        // The same six values, in the same order, as every page-132 request in this screen: screen
        // code, page index, the constant flag 1, search text, category and status.
        return new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status};
    }

    /**
     * Returns the selected item's objectNodeId, not its position in the list, or -1 when nothing
     * is selected.
     */
    public int getSelectedIndex() {
        if (this.selectedItem == null) {
            return -1;
        }
        return this.selectedItem.objectNodeId;
    }

    public FeedItemCell getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Only 2 (back) and 3 (forward) are handled, and each is clamped to the range 0 to
     * pageCount-1. Other values, and moves past either end, do nothing and send no request.
     */
    public void gotoNewPage(final int n) {
        switch (n) {
            case 2: {
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                    setTitle();
                    GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
                    break;
                }
                break;
            }
            case 3: {
                if (this.pageIndex < this.pageCount - 1) {
                    ++this.pageIndex;
                    setTitle();
                    GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void loadingScreen(final Object[] array) {
        // With an empty stack the given parameters are sent as a fresh page request. Otherwise the
        // newest snapshot is restored locally without contacting the server.
        if (this.pendingPages != null) {
            int size = this.pendingPages.size();
            MenuActions.enabled = true;
            if (size == 0) {
                GameController.c_request(this, 132, true, array);
            } else {
                final NewsScreen newsDetailItem = (NewsScreen) this.pendingPages.get(size - 1);
                // The snapshot's item nodes are detached from their old parents first, so that
                // setNewsList can attach the same nodes to this screen's list.
                if (newsDetailItem != null && newsDetailItem.newsItems != null && newsDetailItem.newsItems.size() > 0) {
                    final Enumeration<CCNode> elements = newsDetailItem.newsItems.elements();
                    while (elements.hasMoreElements()) {
                        final CCNode node = elements.nextElement();
                        node.removeFromParentAndCleanup(true);
                    }
                }
                if (newsDetailItem != null) {
                    this.setNewsList(newsDetailItem.screenCode, newsDetailItem.newsItems, newsDetailItem.pageCount, newsDetailItem.pageIndex, newsDetailItem.resetSearch, newsDetailItem.optionList, newsDetailItem.title, newsDetailItem.extra, newsDetailItem.category, newsDetailItem.kind, newsDetailItem.status);
                    // MenuActions.enabled is set to true above and cleared here, so it works as a
                    // one-shot flag around this restore. It selects mode 2 unless something in
                    // between resets it.
                    GameController.setScreen(this, MenuActions.enabled ? 2 : 1);
                    MenuActions.enabled = false;
                    // The snapshot is popped only after a successful restore; a null entry stays
                    // on the stack.
                    this.pendingPages.removeElementAt(size - 1);
                }
            }
        }
    }

    @Override
    public void messageBoxInputExecute(final String s) {
        // actionMode is the third argument given to showMessageInput. 28 is a page number, 27 is a
        // search, 3 is a command, and 29, 32 and 33 post text with kinds 0, 1 and 2.
        if (this.actionMode == 28) {
            this.toPage(s);
        } else if (this.actionMode == 27) {
            // A blank search shows a notice and keeps the old search text. A non-blank one reloads
            // the current page with the new filter.
            if (s.trim().equals("")) {
                GameController.showCNotifyMessage(-1, EncodedStrings.searchLabel, GameController.currentScreen);
            } else {
                this.searchText = s;
                GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
            }
        } else if (this.actionMode == 3) {
            // The command text is joined with ':' to a fixed encoded prefix and sent as request
            // 25.
            GameController.c_request(this, 25, true, new Object[]{StringEncryptor.getInstance().decode("IAgMDEIVGwY=") + ":" + s});
        } else if (this.actionMode == 29) {
            this.writeNews(s, (byte) 0);
        } else if (this.actionMode == 32) {
            this.writeNews(s, (byte) 1);
        } else if (this.actionMode == 33) {
            this.writeNews(s, (byte) 2);
        }
    }

    public void onContextMenuClick(final Object o) {
        switch (((ContextMenu) o).selectedId) {
            case 0: {
                // Search input accepts up to 255 characters, the same limit used by
                // onSearchBtnClicked.
                this.showMessageInput(0, EncodedStrings.searchLabel + ":", 27, 255, false);
                break;
            }
            case 1: {
                // Refresh clears the search filter and reloads the current page. setNewsList shows
                // this entry only while a search is active.
                this.searchText = "";
                GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
                break;
            }
            case 4: {
                // The page-number prompt allows up to 10 characters and reports back with
                // actionMode 28, which goes on to toPage.
                this.showMessageInput(2, EncodedStrings.pageLabel + ":", 28, 10, false);
                break;
            }
            case 3: {
                this.showMessageInput(0, EncodedStrings.commandLabel + ":", 3, 255, true);
                break;
            }
            case 2: {
                // The screen back stack is cleared when leaving for the board screen.
                GameController.setScreen(GroupScreen.getInstance(), 2, true);
                GameController.screenBackStack.removeAllElements();
                break;
            }
        }
    }

    @Override
    public void onMenuButtonClicked(final Object o) {
        this.contextMenu.onToggleMenu(o);
    }

    public void onNaviButtonClicked(final Object o) {
        // The button's Integer user data is unboxed to a page index. The "?" button carries -1,
        // which opens the page-number prompt instead.
        final int intValue = (int) ((ShrinkButton) o).getUserData();
        if (intValue != -1) {
            this.pageIndex = intValue;
            // The title is updated at once with the new page number, before the server replies.
            setTitle();
            GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
        } else {
            this.showMessageInput(2, EncodedStrings.pageLabel + ":", 28, 10, false);
        }
    }

    // Payload: item id, action byte, kind byte.
    public void onNewsRequest(final byte b, final int n) {
        // b is either the option-menu index or -1 for a direct tap, and kind comes from the last
        // setNewsList call.
        final byte[] byte1 = new byte[]{b};
        final byte[] byte2 = new byte[]{this.kind};
        final byte[] payload = GameUtils.concat(GameUtils.concat(GameUtils.toByte(n), byte1), byte2);
        // Sent as request 122 with sub-code 6 and the payload length placed before the bytes.
        GameController.c_request(this, 122, true, new Object[]{(short) 6, payload.length, payload});
    }

    public void onOptionMenuCamera(final Object o) {
        final OptionMenu2 optionMenu2 = (OptionMenu2) o;
        // The type numbers 26 and 36 set here are the ones setCameraData and setListFileData check
        // before they upload anything.
        if (optionMenu2.selectedIndex == 0) {
            final CameraManager instance = CameraManager.getInstance();
            instance.setType(26);
            instance.setCameraCaller(this);
            instance.startCamera();
        } else {
            final FileUploadManager instance2 = FileUploadManager.getInstance();
            instance2.setType(36);
            instance2.setListFileCaller(this);
            instance2.startListFile();
        }
    }

    public void onOptionMenuNews(final Object o) {
        final OptionMenu2 optionMenu2 = (OptionMenu2) o;
        // The menu index becomes the action byte for the item chosen in chooseExecute. Nothing is
        // sent if that selection is gone or the page is empty.
        if (this.selectedItem != null && this.newsCount > 0) {
            this.onNewsRequest((byte) optionMenu2.selectedIndex, this.selectedItem.objectNodeId);
        }
    }

    public void onSearchBtnClicked(final Object o) {
        this.showMessageInput(0, EncodedStrings.searchLabel + ":", 27, 255, false);
    }

    @Override
    public void setCameraData(final int n, final Object o) {
        final FeedItemCell selectedItem = this.selectedItem;
        // Only camera results of type 26 are accepted, and only while an item is selected;
        // anything else is ignored.
        if (selectedItem != null && n == 26) {
            this.show();
            final byte[] array = (byte[]) o;
            // The expected total length is the image size plus MenuActions.headerSize plus 12
            // bytes. Request 145 announces the item, the page and the byte count before the raw
            // bytes are written to the connection, so the two must stay in this order.
            FileUploadManager.getInstance().setTotalFileLength(array.length + MenuActions.headerSize + 12);
            GameController.c_request(this, 145, false, new Object[]{selectedItem.objectNodeId, this.pageIndex, array.length});
            GameController.connection.sendData(array);
            GameController.setScreen(this, 2);
        }
    }

    @Override
    public void setListFileData(final int n, final Object o) {
        final FeedItemCell selectedItem = this.selectedItem;
        // Same upload sequence as setCameraData, for file-list type 36, but without calling show()
        // first.
        if (selectedItem != null && n == 36) {
            final byte[] array = (byte[]) o;
            FileUploadManager.getInstance().setTotalFileLength(array.length + MenuActions.headerSize + 12);
            GameController.c_request(this, 145, false, new Object[]{selectedItem.objectNodeId, this.pageIndex, array.length});
            GameController.connection.sendData(array);
            GameController.setScreen(this, 2);
        }
    }

    public void setNewsList(final int screenCode, final Vector newsItems, final int pageCount, final int pageIndex, final byte b, final String optionList, final String title, final int n, final int category, final byte kind, final byte status) {
        // The blog menu screen is marked for reload whenever a news page is loaded.
        BlogMenuScreen.getInstance().needsReload = true;
        this.screenCode = screenCode;
        // The count is stored as a short. newsItems must be non-null here, because its size is
        // read before any check.
        this.newsCount = (short) newsItems.size();
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.title = title;
        this.category = category;
        this.kind = kind;
        this.status = status;
        // A reset flag of 0 clears the search filter, while any other value keeps the filter from
        // the previous request.
        if (b == 0) {
            this.searchText = "";
        }
        setTitle();
        // An empty option list sets optionCount to 0, which makes item taps act directly in
        // chooseExecute. The previous optionMenu object is kept but no longer opened.
        if (!optionList.equals("")) {
            this.optionList = optionList;
            createOptionMenu(optionList);
        } else {
            this.optionList = "";
            this.optionCount = 0;
        }
        this.newsItems = newsItems;
        this.newsList.setList(newsItems, this.listContainer);

        this.newsList.onActivate();
        // Context item 1 (refresh) is shown only while searchText is non-empty.
        this.contextMenu.setVisibled(1, !this.searchText.equals(""));
        this.contextMenu.resetPosition();
        buildNaviButtons();
        // The context menu is detached and added again at z-order 95 after the list is rebuilt, so
        // that it is drawn above the new list.
        this.removeChild(this.contextMenu, false);
        this.addChild(this.contextMenu, 95);
    }

    public void setTitle() {
        // Shows the 1-based page over the page count, for example "News 3/5" for pageIndex 2 of 5.
        // With no pages, a fixed encoded suffix is appended instead.
        if (this.pageCount > 0) {
            this.titleLabel.setString(this.title + " " + (this.pageIndex + 1) + "/" + this.pageCount);
        } else {
            this.titleLabel.setString(this.title + StringEncryptor.getInstance().decode("T1FE"));
        }
    }

    public void showCamerarOptionMenu() {
        // The camera menu opens on the shared root layer, not on this screen.
        this.cameraMenu.openOptionMenu(GameController.rootLayer);
    }

    public void toPage(final String s) {
        try {
            // Input is a 1-based page number. For example, "3" with pageCount 5 gives pageIndex 2.
            // Numbers outside 1 to pageCount show a page error, and text that is not a number is
            // ignored without any message.
            int int1 = Integer.parseInt(s);
            if (int1 >= 1 && int1 <= this.pageCount) {
                this.pageIndex = --int1;
                setTitle();
                GameController.c_request(this, 132, true, new Object[]{this.screenCode, this.pageIndex, (byte) 1, this.searchText, this.category, this.status});
            } else {
                GameController.showCNotifyMessage(-1, EncodedStrings.pageError, this);
            }
        } catch (Exception ex) {
        }
    }

    public void writeNews(final String s, final byte b) {
        // Text that is blank after trimming shows a notice. A non-blank post is sent only while an
        // item is selected.
        if ("".equals(s.trim())) {
            GameController.showCNotifyMessage(-1, MenuActions.text, this);
        } else {
            final FeedItemCell selectedItem = this.selectedItem;
            if (selectedItem != null) {
                // The payload is the item id, the page index and the post kind b, followed by the
                // text bytes. If the charset cannot be used, the text is left out and only the
                // header fields are sent.
                byte[] concat = GameUtils.concat(GameUtils.concat(GameUtils.toByte(selectedItem.objectNodeId), GameUtils.toByte(this.pageIndex)), new byte[]{b});
                try {
                    concat = GameUtils.concat(concat, s.getBytes(StringEncryptor.getInstance().decode("MjUrSFo=")));
                } catch (UnsupportedEncodingException ex) {
                }
                // Sent as request 122 with sub-code 7, using the same framing as onNewsRequest.
                GameController.c_request(this, 122, true, new Object[]{(short) 7, concat.length, concat});
            }
        }
    }
}
