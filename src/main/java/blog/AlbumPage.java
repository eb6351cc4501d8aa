/*
 * Shows one user's albums a page at a time, with page buttons, a keyword search menu and, when the
 * albums are the signed-in user's own, an owner menu plus an "add album" context item.
 * requestListAlbum sends request 79 with the owner id in screenCode, the zero-based currentPage
 * and keyword. setAlbumList takes a delivered page and rebuilds the title, menus, scroll list and
 * navigation buttons from it. Menu, list and button clicks are routed back to handlers on this
 * object. The mode codes passed to showMessageInput (8, 9, 24, 28) are the actionMode values that
 * messageBoxInputExecute branches on. A single shared instance is kept through getInstance and
 * dropped by clearInstance.
 */
package blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen2;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

import java.util.Vector;

public class AlbumPage extends GroupScreen2 {
    /**
     * Created lazily by getInstance and set back to null by clearInstance, so the next getInstance
     * builds a fresh screen.
     */
    private static AlbumPage instance;
    /**
     * Either ownerMenu or null; chooseExecute opens a tapped album at once when this is null and
     * shows the menu otherwise.
     */
    private OptionMenu2 activeOwnerMenu;
    /**
     * Album last picked in the list; the delete, edit-title, permission and set-top actions all
     * work on it and do nothing while it is null.
     */
    private AlbumItem selectedAlbum;
    private OptionMenu2 ownerMenu;
    private CCNode contentNode;
    private OptionMenu2 searchMenu;
    private CCLabel titleLabel;
    private CCNode naviNode;
    /**
     * Total pages reported by setAlbumList; zero makes setTitle use its no-pages form.
     */
    private int pageCount;
    private int albumCount;
    private ScrollList albumList;
    /**
     * Zero-based page index; buttons and the title show it plus one.
     */
    private int currentPage;
    private ContextMenu contextMenu;
    /**
     * True only when the listed owner id equals the signed-in user's id.
     */
    private boolean isOwnAlbums;
    /**
     * 0 means keyword search; any other value makes requestListAlbum reset keyword to a single
     * space.
     */
    private byte searchMode;
    /**
     * A single space, not an empty string, is what requests carry when there is no keyword.
     */
    private String keyword;
    /**
     * True when bit 29 (value 536870912) of the user's flags is set; the > 0 test holds because
     * that bit is not the sign bit.
     */
    private boolean hasFeature;

    public AlbumPage() {
        this.hasFeature = (GameController.userData.flags & 536870912) > 0;
        this.searchMode = 1; // 1 = list without keyword
        this.keyword = " ";
        this.screenId = 30;
        // Item ids 0, 1, 2, 4 and 6 are the values onOptionMenu switches on.
        this.ownerMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
        this.ownerMenu.addItem(0, EncodedStrings.openAlbumText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.ownerMenu.addItem(1, EncodedStrings.deleteAlbumText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.ownerMenu.addItem(2, EncodedStrings.editAlbumTitleText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.ownerMenu.addItem(4, EncodedStrings.albumPermissionText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.ownerMenu.addItem(6, EncodedStrings.setTopAlbumText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.ownerMenu.onActivate();
        this.ownerMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcb"));
        // Item ids 7 and 8 are the values onOptionMenuSearch switches on.
        this.searchMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
        this.searchMenu.addItem(7, EncodedStrings.searchText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.searchMenu.addItem(8, EncodedStrings.showAllText, StringEncryptor.getInstance().decode("CAxDFQwG"));
        this.searchMenu.onActivate();
        this.searchMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNksFEw0A"));
        // Stays null until setAlbumList knows whose albums are shown.
        this.activeOwnerMenu = null;

        CCSprite backgroundSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float width = this.getWidth();
        float height = this.getHeight();
        backgroundSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        backgroundSprite.setPosition(CGPoint.ccp(width / 2.0f, height / 2.0f));
        this.addChild(backgroundSprite);

        CCSprite panelSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        panelSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        panelSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentNode = CCNode.node();
        this.contentNode.setContentSize(CGSize.make(panelSprite.getContentSize().width, panelSprite.getContentSize().height));
        this.contentNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Centres the panel horizontally and sits it 7 units above the bottom: with a 480-wide
        // screen, a 400-wide panel and scale 1, x = (480 - 400) / 2 = 40.
        this.contentNode.setPosition(CGPoint.ccp((this.getContentSize().width - this.contentNode.getContentSize().width * GameController.screenScale) / 2.0f, 7.0f));
        this.contentNode.addChild(panelSprite);
        this.addChild(this.contentNode);

        // right half of the texture, stretched over the panel width
        CCSprite headerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
        float textureWidth = headerSprite.getContentSize().width;
        headerSprite.setTextureRect(CGRect.make(textureWidth / 2.0f, 0.0f, textureWidth / 2.0f, headerSprite.getContentSize().height));
        headerSprite.setScaleX(this.contentNode.getContentSize().width / headerSprite.getContentSize().width);
        headerSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The header's bottom edge sits on the panel's top edge, at the panel height times the
        // screen scale.
        headerSprite.setPosition(CGPoint.ccp(0.0f, this.contentNode.getContentSize().height * GameController.screenScale));
        this.contentNode.addChild(headerSprite);

        CCSprite bottomSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
        bottomSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        bottomSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        CCNode bottomNode = CCNode.node();
        bottomNode.setContentSize(CGSize.make(bottomSprite.getContentSize().width, bottomSprite.getContentSize().height));
        bottomNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Places the bottom bar directly under the header, its top touching the header's bottom
        // edge.
        bottomNode.setPosition(CGPoint.ccp(0.0f, headerSprite.getPosition().y - bottomNode.getContentSize().height * GameController.screenScale));
        bottomNode.addChild(bottomSprite);
        this.contentNode.addChild(bottomNode);

        // page navigation panel
        this.naviNode = CCNode.node();
        // Same size as the bottom bar, so the page buttons built later share its coordinate space.
        this.naviNode.setContentSize(bottomNode.getContentSize());
        this.naviNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.naviNode.setPosition(CGPoint.ccp(0.0f, 0.0f));
        bottomNode.addChild(this.naviNode);
        String normal = StringEncryptor.getInstance().decode("EwMyFgcAGwwGQhkAAg==");
        ShrinkButton actionButton = new ShrinkButton(normal, 2);
        actionButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8+AAMTCgcsGActCUcHCgsM"));
        actionButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Right-aligns the action button with a 5-unit margin, 8 units up from the bar's bottom.
        actionButton.setPosition(CGPoint.ccp(bottomNode.getContentSize().width * GameController.screenScale - actionButton.getContentSize().width * GameController.screenScale - 5.0f, 8.0f));
        bottomNode.addChild(actionButton);

        this.titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
        this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        // Centred over the panel and 5 units above the header's lower edge, so the title is drawn
        // over the header strip.
        this.titleLabel.setPosition(CGPoint.ccp(this.contentNode.getContentSize().width * GameController.screenScale / 2.0f, headerSprite.getPosition().y + 5.0f));
        this.contentNode.addChild(this.titleLabel);

        // scroll list of albums
        float bottomHeight = bottomNode.getContentSize().height;
        this.albumList = new ScrollList(this.contentNode, 0.0f, 0.0f, GameController.screenScale * bottomHeight, 0.0f);
        this.albumList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
        this.albumList.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.albumList.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentNode.addChild(this.albumList);

        // context menu
        this.contextMenu = new ContextMenu();
        // Ids 0 and 1 are the values onContextMenuClick switches on; setAlbumList hides item 0 for
        // other users' albums.
        this.contextMenu.addItem(0, EncodedStrings.addAlbumText, "");
        this.contextMenu.addItem(1, EncodedStrings.blogMenuText, "");
        this.contextMenu.onActivate();
        // Z-order 0x5f (95) keeps the context menu drawn above children added at the default order
        // of 0.
        this.addChild(this.contextMenu, 0x5f);
        this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
    }

    public static void clearInstance() {
        AlbumPage.instance = null;
    }

    public static AlbumPage getInstance() {
        if (AlbumPage.instance == null) {
            AlbumPage.instance = new AlbumPage();
        }
        return AlbumPage.instance;
    }

    /**
     * Without permission bit 4 it only sends request 127 with no parameters; otherwise it opens a
     * text prompt in mode 8, whose answer reaches newAlbumRequest.
     */
    public void addNewAlbum() {
        if ((GameController.userData.permissionFlags & 4) == 0) {
            GameController.c_request(this, 127, true, null);
            return;
        }
        this.showMessageInput(0, EncodedStrings.newAlbumPrompt, 8);
    }

    /**
     * Rebuilds the page bar from currentPage and pageCount: a "1" button, then the pages before,
     * at and after the current one, then the last page and a "?" button. With pageCount 5 and
     * currentPage 2 the titles are 1, 2, 3, 4, 5, ?. With currentPage 0 they are 1, 2, 5, ?,
     * because the before and at buttons need currentPage above 1 and above 0. Each button's user
     * data is its zero-based page, and the second constructor argument is 1 only on the button for
     * the current page.
     */
    public void buildNaviButtons() {
        ShrinkButton button;
        if (this.naviNode != null) {
            this.naviNode.removeAllChildren(true);
        }
        if (this.currentPage == 0) {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
        } else {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        }
        button.setTitle("1");
        button.setUserData(0);
        button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        button.setPosition(CGPoint.ccp(5.0f, 8.0f));
        this.naviNode.addChild(button);
        // The next x position is the first button's scaled width plus its 5-unit left margin and a
        // 5-unit gap; each later button moves it on by its own scaled width plus 5.
        float offsetX = button.getContentSize().width * GameController.screenScale + 5.0f + 5.0f;
        // Reset before every optional slot, so each following null check only places a button made
        // by its own condition.
        button = null;
        if (this.pageCount > 1 && this.currentPage > 1) {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + this.currentPage);
            button.setUserData(this.currentPage - 1);
            button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (button != null) {
            button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            button.setPosition(CGPoint.ccp(offsetX, 8.0f));
            this.naviNode.addChild(button);
            offsetX += button.getContentSize().width * GameController.screenScale + 5.0f;
        }
        button = null;
        // For currentPage 0 this is skipped, since the "1" button already marks page one as
        // current.
        if (this.pageCount > 1 && this.currentPage > 0) {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (this.currentPage + 1));
            button.setUserData(this.currentPage);
            button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (button != null) {
            button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            button.setPosition(CGPoint.ccp(offsetX, 8.0f));
            this.naviNode.addChild(button);
            offsetX += button.getContentSize().width * GameController.screenScale + 5.0f;
        }
        button = null;
        if (this.pageCount > 1 && this.currentPage + 1 < this.pageCount) {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (this.currentPage + 2));
            button.setUserData(this.currentPage + 1);
            button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (button != null) {
            button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            button.setPosition(CGPoint.ccp(offsetX, 8.0f));
            this.naviNode.addChild(button);
            offsetX += button.getContentSize().width * GameController.screenScale + 5.0f;
        }
        button = null;
        // Skipped when the current or next button already shows the last page; with pageCount 3
        // and currentPage 1 the next button shows 3, so no extra last-page button is added.
        if (this.pageCount > 1 && this.currentPage != this.pageCount - 1 && this.currentPage + 1 != this.pageCount - 1) {
            button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + this.pageCount);
            button.setUserData(this.pageCount - 1);
            button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if (button != null) {
            button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            button.setPosition(CGPoint.ccp(offsetX, 8.0f));
            this.naviNode.addChild(button);
            offsetX += button.getContentSize().width * GameController.screenScale + 5.0f;
        }

        // "?" button asks for a page number
        button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        button.setTitle("?");
        // -1 is the marker onNaviButtonClicked reads to ask for a page number instead of jumping.
        button.setUserData(-1);
        button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        button.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        button.setPosition(CGPoint.ccp(offsetX, 8.0f));
        this.naviNode.addChild(button);
    }

    /**
     * sender is the album ScrollList. For other users' albums (activeOwnerMenu null) the tap sends
     * request 77 straight away with owner id, album id, 0 and an empty string. For the user's own
     * albums it shows the owner menu instead.
     */
    public void chooseExecute(Object sender) {
        this.selectedAlbum = (AlbumItem) ((ScrollList) sender).selectedItem;
        if (this.selectedAlbum != null) {
            if (this.activeOwnerMenu == null) {
                // Registers this page with AlbumScreen before the open request goes out.
                AlbumScreen.getInstance().setParentB1(this);

                GameController.c_request(this, 77, true,
                        new Object[]{
                                this.getUser_id(),
                                this.selectedAlbum.getId(),
                                (byte) 0,
                                ""});
            } else {
                // An entry with id -1 hides owner-menu items 1 and 2 (delete and edit title); any
                // other id shows them again, since the same menu object is reused for every tap.
                if (this.selectedAlbum.getId() == -1) {
                    this.activeOwnerMenu.setVisibled(1, false);
                    this.activeOwnerMenu.setVisibled(2, false);
                } else {
                    this.activeOwnerMenu.setVisibled(1, true);
                    this.activeOwnerMenu.setVisibled(2, true);
                }
                this.activeOwnerMenu.onActivate();
                this.activeOwnerMenu.openOptionMenu(GameController.rootLayer);
            }
        }
    }

    /**
     * Sends the delete with type code 5, then asks again for the current page so the list is
     * rebuilt from the server's reply.
     */
    public void deleteAlbum() {
        if (this.selectedAlbum != null) {
            int id = this.selectedAlbum.getId();
            int userId = this.getUser_id();
            GameController.connection.sendBlogDeleteObjectReq(id, userId, (byte) 5);
            this.requestListAlbum();
        }
    }

    /**
     * Changes the local item's title before sending request 81 with the album id and the new
     * title.
     */
    public void editTitle(String title) {
        if (this.selectedAlbum != null) {
            this.selectedAlbum.setAlbum_title(title);
            GameController.c_request(this, 81, true, new Object[]{this.selectedAlbum.getId(), title});
        }
    }

    @Override
    public void fly(boolean previous) {
        if (previous) {
            this.gotoNewPage(2);
        } else {
            this.gotoNewPage(3);
        }
    }

    @Override
    public Object[] getParentParams() {
        // Same shape as the request 79 parameters in requestListAlbum, so passing this array to
        // loadingScreen asks for the same owner, page and keyword again.
        return new Object[]{this.screenCode, this.currentPage, this.keyword};
    }

    public AlbumItem getSelectedItem() {
        return this.selectedAlbum;
    }

    public int getUser_id() {
        // screenCode holds the owner id stored by setAlbumList.
        return this.screenCode;
    }

    // 2 = previous page, 3 = next page
    public void gotoNewPage(int pageM) {
        switch (pageM) {
            case 2: {
                if (this.currentPage > 0) {
                    --this.currentPage;
                    this.requestListAlbum();
                    this.setTitle();
                }
                break;
            }
            case 3: {
                if (this.currentPage < this.pageCount - 1) {
                    ++this.currentPage;
                    this.requestListAlbum();
                    this.setTitle();
                }
                break;
            }
        }
    }

    @Override
    public void loadingScreen(Object[] params) {
        // Re-enables MenuActions before sending request 79 with the caller's parameters unchanged.
        MenuActions.enabled = true;
        GameController.c_request(this, 79, true, params);
    }

    @Override
    public void messageBoxInputExecute(String message) {
        // The superclass handler runs first; input that is empty after trimming only shows the
        // enter-keyword notice, whatever the mode.
        super.messageBoxInputExecute(message);
        if (message.trim().equals("")) {
            GameController.showCNotifyMessage(-1, EncodedStrings.enterKeywordText, GameController.currentScreen);
        } else {
            if (this.actionMode == 28) {
                this.toPage(message);
            } else if (this.actionMode == 24) {
                // searchMode 0 keeps the typed keyword through requestListAlbum, and the search
                // starts from the first page.
                this.searchMode = 0;
                this.keyword = message;
                this.currentPage = 0;
                this.requestListAlbum();
            } else if (this.actionMode == 8) {
                this.newAlbumRequest(message);
            } else if (this.actionMode == 9) {
                this.editTitle(message);
            }
        }
    }

    public void newAlbumRequest(String title) {
        AlbumScreen.getInstance().setParentB1(this);
        // Registers this page with AlbumScreen, then sends request 80 with the title as its only
        // parameter.
        GameController.c_request(this, 80, true, new Object[]{title});
    }

    public void onContextMenuClick(Object sender) {
        switch (((ContextMenu) sender).selectedId) {
            case 0: {
                this.addNewAlbum();
                break;
            }
            case 1: {
                BlogMenuScreen.getInstance().goToBlogMainMenu(2);
                break;
            }
        }
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        this.contextMenu.onToggleMenu(sender);
    }

    public void onNaviButtonClicked(Object sender) {
        // The value stored by buildNaviButtons: a zero-based page, or -1 for "?", which opens a
        // prompt in mode 28 whose answer reaches toPage.
        int page = (int) ((ShrinkButton) sender).getUserData();
        if (page != -1) {
            this.currentPage = page;
            this.setTitle();
            this.requestListAlbum();
        } else {
            this.showMessageInput(2, EncodedStrings.pageNumberPrompt, 28, 10, false);
        }
    }

    /**
     * menu.selectedIndex is matched against the ids given to ownerMenu's addItem calls; nothing
     * happens while no album is selected.
     */
    public void onOptionMenu(Object optionMenu) {
        OptionMenu2 menu = (OptionMenu2) optionMenu;
        AlbumItem album = this.selectedAlbum;
        int itemId = menu.selectedIndex;
        if (album != null) {
            switch (itemId) {
                case 2: {
                    // Limits the shared text field to 100 characters before the prompt in mode 9,
                    // whose answer goes to editTitle.
                    GameController.chatEdit.setMaxLength(100);
                    this.showMessageInput(0, EncodedStrings.newTitlePrompt, 9);
                    break;
                }
                case 4: {
                    if (album != null) {
                        PermissionScreen permissionScreen = PermissionScreen.getInstance();
                        // The permission panel gets the album id, its current permission, a
                        // caption made of the label, a colon and the album title, a hint and type
                        // code 1.
                        permissionScreen.setPermission(album.getId(), album.getPermission(),
                                EncodedStrings.permissionLabel + ":" + album.getAlbum_title(),
                                EncodedStrings.permissionHint, (byte) 1);

                        PopupDialog popup = new PopupDialog();
                        // Closing the popup calls back into the permission screen, not this page.
                        popup.setClosedBoxTarget(permissionScreen, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
                        popup.setPanel(permissionScreen);
                        popup.setTitle(EncodedStrings.permissionTitle);
                        popup.showPopup(GameController.rootLayer);
                    }
                    break;
                }
                case 6: {
                    // Asks for confirmation with notify code 63 before anything is sent.
                    GameController.showCNotifyMessage(63, EncodedStrings.confirmSetTopAlbumText, this);
                    break;
                }
                case 0: {
                    AlbumScreen.getInstance().setParentB1(this);
                    // Same open request as chooseExecute, but with a single space as the last
                    // parameter.
                    GameController.c_request(this, 77, true, new Object[]{this.getUser_id(), album.getId(), (byte) 0, " "});
                    break;
                }
                case 1:
                case 9: {
                    // Deletion is not sent here; only a confirmation with notify code 24 is shown.
                    GameController.showCNotifyMessage(24, EncodedStrings.confirmDeleteAlbumText, this);
                    break;
                }
            }
        }
    }

    public void onOptionMenuSearch(Object optionMenu) {
        OptionMenu2 menu = (OptionMenu2) optionMenu;
        int itemId = menu.selectedIndex;
        switch (itemId) {
            case 7: {
                this.showMessageInput(0, EncodedStrings.enterKeywordText, 24);
                break;
            }
            case 8: {
                // A non-zero searchMode makes requestListAlbum blank the keyword, so this lists
                // all albums from the first page.
                this.searchMode = 1;
                this.currentPage = 0;
                this.requestListAlbum();
                break;
            }
        }
    }

    public void onSearchBtnClicked(Object sender) {
        this.searchMenu.openOptionMenu(GameController.rootLayer);
    }

    public void requestListAlbum() {
        // Only keyword mode 0 keeps the typed text; every other mode sends a single space.
        if (this.searchMode != 0) {
            this.keyword = " ";
        }

        GameController.c_request(this, 79, true, new Object[]{this.screenCode, this.currentPage, this.keyword});
    }

    public void resetKeySearch() {
        // Resets only the fields and sends no request; the next requestListAlbum lists without a
        // keyword.
        this.searchMode = 1;
        this.keyword = " ";
    }

    public void setAlbumList(int user_id, Vector albumList, int pageCount, int currentPage) {
        // Clears needsReload on the shared instance.
        AlbumPage.getInstance().needsReload = false;
        this.screenCode = user_id;
        this.albumCount = albumList.size();
        this.pageCount = pageCount;
        // pageCount and currentPage must be stored before setTitle and buildNaviButtons, both of
        // which read them.
        this.currentPage = currentPage;
        this.setTitle();
        this.isOwnAlbums = user_id == GameController.userData.userId;
        // Only the owner gets the option menu on tap and the add-album context item; resetPosition
        // runs after each visibility change.
        if (this.isOwnAlbums) {
            this.activeOwnerMenu = this.ownerMenu;
            this.contextMenu.setVisibled(0, true);
            this.contextMenu.resetPosition();
        } else {
            this.activeOwnerMenu = null;
            this.contextMenu.setVisibled(0, false);
            this.contextMenu.resetPosition();
        }
        // The new list is set and activated before the page bar is rebuilt.
        this.albumList.setList(albumList, this.contentNode);
        this.albumList.onActivate();
        this.buildNaviButtons();
    }

    public void setTitle() {
        // Owner code -2 shows a separate title. Otherwise one page shows the bare title and
        // several pages add "current/total", so page index 2 of 5 gives " 3/5". Zero pages append
        // a fixed suffix.
        if (this.screenCode != -2) {
            if (this.pageCount > 0) {
                if (this.pageCount == 1) {
                    this.titleLabel.setString(EncodedStrings.albumsTitle);
                } else {
                    this.titleLabel.setString(EncodedStrings.albumsTitle + " " + (this.currentPage + 1) + "/" + this.pageCount);
                }
            } else {
                this.titleLabel.setString(EncodedStrings.albumsTitle + StringEncryptor.getInstance().decode("T1FE"));
            }
        } else {
            this.titleLabel.setString(EncodedStrings.specialListTitle);
        }

    }

    /**
     * Does nothing while no album is selected.
     */
    public void setTopAlbum() {
        if (this.selectedAlbum != null) {
            // Copies the first four bytes of GameUtils.toByte's result for the album id into the
            // payload.
            byte[] idBytes = GameUtils.toByte(this.selectedAlbum.getId());
            byte[] payload = new byte[4];
            int i;
            for (i = 0; i < 4; ++i) {
                payload[i] = idBytes[i];
            }
            GameController.c_request(this, '\u007a', true, new Object[]{((short) 3), 4, payload});
        }

    }

    /**
     * Takes a 1-based page typed by the user: "3" with pageCount 5 sets currentPage to 2.
     */
    public void toPage(String page) {
        int pageNumber;
        try {
            pageNumber = Integer.parseInt(page);
        } catch (Exception e) {
            // Text that does not parse becomes -1, so it fails the range check below and shows the
            // same notice as "0" or "6" would with five pages.
            pageNumber = -1;
        }

        if (pageNumber >= 1 && pageNumber <= this.pageCount) {
            // The title is updated before the request here, while gotoNewPage sends the request
            // first.
            this.currentPage = pageNumber - 1;
            this.setTitle();
            this.requestListAlbum();
            return;
        }
        GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageText, this);
    }
}
