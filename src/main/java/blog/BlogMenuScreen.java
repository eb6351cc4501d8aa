/*
 * Shows the blog main menu as a singleton screen: a grid of twelve buttons plus count badges on
 * three of them. Each button opens a blog section, usually by calling setParentB1 on that
 * section's screen and sending a numbered request through GameController. Button k (0 to 11)
 * carries k as its user data and tagBase + k as its tag; chooseExecute picks its case from the
 * user data, and the badge methods find the notification, message and request buttons by tag.
 * setMainmenuParams replaces the three badges with given counts, and each set…Alert method adds
 * one to an existing badge.
 */
package blog;

import org.cocos2d.types.ccColor3B;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen;
import app.game.group.GroupScreen2;
import app.game.group.SearchPanel;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;

public class BlogMenuScreen extends GroupScreen2 {

    /**
     * Created lazily by getInstance. clearInstance drops it, so the next getInstance builds a
     * fresh screen.
     */
    private static BlogMenuScreen instance;

    public static int menuRows = 3;
    public static int menuCols = 2;

    public static int defaultMode = 1;

    /**
     * Button k is tagged tagBase + k on this screen, so button tags run from 1 to 12.
     */
    public static byte tagBase = 1;
    /**
     * Tag of the badge node inside a button. It is looked up among the button's own children, so
     * sharing the value 1 with the first button's tag causes no clash.
     */
    public static byte labelTag = 1;

    public BlogMenuScreen() {
        screenId = 23;
        // needsReload starts true, so the first goToBlogMainMenu sends the main-menu request.
        needsReload = true;
        CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float w = getWidth();
        float h = getHeight();

        bg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        bg.setPosition(CGPoint.ccp(w / 2, h / 2));
        this.addChild(bg);

        // Building this menu empties the screen back stack.
        GameController.screenBackStack.removeAllElements();
        h = this.getContentSize().height;

        // Maps each grid index to the value stored as that button's user data. Entry 0 keeps its
        // default of 0, so every index maps to itself.
        int[] menuID = new int[12];
        menuID[1] = 1;
        menuID[2] = 2;
        menuID[3] = 3;
        menuID[4] = 4;
        menuID[5] = 5;
        menuID[6] = 6;
        menuID[7] = 7;
        menuID[8] = 8;
        menuID[9] = 9;
        menuID[10] = 10;
        menuID[11] = 11;

        ShrinkButton menuBtn;
        // Builds three rows of up to five buttons, 90 units apart. Column j sits at x = 20 + 90j
        // and row i at y = h - 90 - 90i, so row 0 is at the top. For example, the button at row 1,
        // column 2 has index 7, x = 200 and y = h - 180.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 5; ++j) {

                // the last row holds only two buttons
                if (i == 2 && j == 2) {
                    break;
                }

                menuBtn = new ShrinkButton(StringEncryptor.getInstance().decode("AD4PEBYVBgEdQhkAAg=="), i * 5 + j, 6, 2);
                menuBtn.setAnchorPoint(CGPoint.ccp(0, 0));
                menuBtn.setPosition(CGPoint.ccp(20 + j * 90, h - 90 - i * 90));
                menuBtn.setUserData(menuID[i * 5 + j]);
                menuBtn.setTag(tagBase + menuID[i * 5 + j]);
                this.addChild(menuBtn);
                // Clicks are routed back to this screen, through a handler named by the decoded
                // string.
                menuBtn.setClickTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
            }
        }

        this.setTitleU(EncodedStrings.blogMenuTitle);

    }

    public static void clearInstance() {
        instance = null;
    }

    public static BlogMenuScreen getInstance() {
        if (instance == null) {
            instance = new BlogMenuScreen();
        }
        return instance;
    }

    @Override
    public void backToPreviousScreen() {

        // When bit 0x40 of the user's flags is set, only a notice is shown and this screen stays.
        // Otherwise the turn-back request is sent and the app switches to GroupScreen.
        if ((GameController.userData.flags & 0x40) > 0) {
            GameController.showCNotifyMessage(3, EncodedStrings.backNoticeText, this);
        } else {
            GameController.connection.sendTurnBackMainMenu();
            // The screen back stack is cleared before switching, so back does not lead from the group
            // screen to earlier screens.
            GameController.screenBackStack.removeAllElements();
            GameController.setScreen(GroupScreen.getInstance(), 2);
        }
    }

    /**
     * Runs the action for a clicked button, keyed by the int user data set in the constructor.
     * Most cases register a parent on the target screen through setParentB1 and then send a
     * request through GameController.c_request. Per-user requests pass the current user id as the
     * first argument. A value outside 0 to 11 matches no case and does nothing.
     */
    public void chooseExecute(Object key) {
        ShrinkButton selectedButton = (ShrinkButton) key;
        switch ((Integer) selectedButton.getUserData()) {
            case 0:
                BlogFeedPage.getInstance().setParentB1(this);
                BlogFeedPage.getInstance().viewOrder = 1;
                GameController.c_request(this, 61, true, new Object[]{GameController.userData.userId, 0, (byte) 1, -1});
                break;

            case 1:
                NotificationPanel.getInstance().setParentB1(this);
                GameController.c_request(this, 103, true, new Object[]{GameController.userData.userId, 0});
                break;

            case 2:
                MessageListPage.getInstance().setParentB1(this);
                GameController.c_request(this, 82, true, new Object[]{GameController.userData.userId, 0});
                break;

            case 3:
                // This passes the singleton rather than this. The two are the same object whenever
                // this screen was built through getInstance.
                RequestPagerScreen.getInstance().setParentB1(getInstance());
                GameController.c_request(this, 73, true, new Object[]{GameController.userData.userId, 0});
                break;
            case 4:
                app.group.GroupScreen.getInstance().setParentB1(this);
                GameController.c_request(this, 115,
                        true, new Object[]{0, (byte) 3, (byte) 1, (byte) 1, "", -1});
                break;

            case 5:
                UserProfileScreen.getInstance().setParentB1(this);
                GameController.c_request(this, 69, true, new Object[]{GameController.userData.userId});
                break;

            case 6:
                // Unlike the other cases, the parent set here is whichever screen is current, not
                // this menu.
                LobbyTabs.getInstance().setParentB1(GameController.currentScreen);
                GameController.c_request(this, 71, true, new Object[]{GameController.userData.userId, 0});
                break;

            case 7:
                AlbumPage.getInstance().setParentB1(this);
                GameController.c_request(this, 79, true,
                        new Object[]{GameController.userData.userId, 0, ""});
                break;

            case 8:
                AlbumPage.getInstance().setParentB1(this);
                AlbumPage.getInstance().resetKeySearch();
                // Sends the same request type as case 7, but with -2 where case 7 passes the user
                // id. The album page's search key is reset first.
                GameController.c_request(this, 79, true, new Object[]{-2, 0, ""});
                break;

            case 9:
                SearchPanel search = SearchPanel.getInstance();
                // The search panel opens in a popup over the root layer, and no request is sent
                // for this button.
                PopupDialog newPopup = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
                newPopup.setPanel(search);
                newPopup.setTitle(EncodedStrings.searchPopupTitle);
                newPopup.showPopup(GameController.rootLayer);
                break;

            case 10:
                // No parent is registered for this button. Request 132 gets -3 where per-user
                // requests pass a user id.
                GameController.c_request(this, 132, true,
                        new Object[]{-3, 0, (byte) (0), "", -1, (byte) (-1)});
                break;
             case 11:
                PlayerListPage.getInstance().setParentB1(this);
                GameController.c_request(this, 27, true, new Object[]{0});
                
                break;
        }
    }

    public void goToBlogMainMenu(int scrID) {

        // Switches to the singleton, which need not be this instance if clearInstance ran.
        GameController.setScreen(BlogMenuScreen.getInstance(), scrID, true);
        // Only the first call after construction sends the main-menu request. needsReload is
        // cleared right after, so later calls send nothing until it is set true again.
        if (needsReload) {
            GameController.connection.sendBlogMainmenuReq(GameController.userData.userId);
            needsReload = false;
        }

        // The back stack is emptied after the switch, and GroupScreen is then registered through
        // setParentB1.
        GameController.screenBackStack.removeAllElements();
        this.setParentB1(GroupScreen.getInstance());
    }

    /**
     * Rebuilds the badges on the notification (tag 2), message (tag 3) and request (tag 4)
     * buttons. Each old badge is removed first, and a new one is added only for a count above
     * zero, so 0 or a negative count just clears it. The count is kept as the badge's int user
     * data, which the set…Alert methods read to add one.
     */
    public void setMainmenuParams(short newMsg, short newRequest, short newNotification) {
        ShrinkButton btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 1);
        if (btn != null) {
            btn.removeChildByTag(labelTag, true);
            if (newNotification > 0) {
                CCLabel label = CCLabel.makeLabel(newNotification + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                btn.removeChildByTag(labelTag, true);

                CCSprite newBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
                // Centres the number on the badge sprite.
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                // The badge's lower-left corner goes half its size left of and below the button's
                // top-right corner, then 10 units further in on each axis. For example, an 80-wide
                // button with a 24-wide badge at screenScale 1 gives x = 80 - 12 - 10 = 58.
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                newBg.setUserData((int) newNotification);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
        btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 2);
        if (btn != null) {
            btn.removeChildByTag(labelTag, true);
            if (newMsg > 0) {
                CCLabel label = CCLabel.makeLabel(newMsg + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                btn.removeChildByTag(labelTag, true);

                CCSprite newBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                newBg.setUserData((int) newMsg);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
        btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 3);
        if (btn != null) {
            btn.removeChildByTag(labelTag, true);
            if (newRequest > 0) {
                CCLabel label = CCLabel.makeLabel(newRequest + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                btn.removeChildByTag(labelTag, true);

                CCSprite newBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                newBg.setUserData((int) newRequest);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
    }

    /**
     * Adds one to the message badge. If the button has no badge, because its count was last zero
     * or never set, nothing happens, so a first message only shows once setMainmenuParams gives a
     * positive count.
     */
    public void setMessageAlert() {
        ShrinkButton btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 2);
        if (btn != null) {
            CCNode bg = btn.getChildByTag(labelTag);
            if (bg != null) {
                // Reads the stored count and replaces the badge with one showing the count plus
                // one, so 3 becomes 4.
                int msg = ((Integer) bg.getUserData()) + 1;
                btn.removeChildByTag(labelTag, true);
                CCLabel label = CCLabel.makeLabel(msg + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW = 0;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                CCSprite newBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                // The new total is stored on the replacement badge, so repeated alerts keep
                // counting up.
                newBg.setUserData(msg);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
    }

    /**
     * Works like setMessageAlert, but on the notification button at tag 2.
     */
    public void setNotificationAlert() {
        ShrinkButton btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 1);
        if (btn != null) {
            CCNode bg = btn.getChildByTag(labelTag);
            if (bg != null) {
                int msg = ((Integer) bg.getUserData()) + 1;
                btn.removeChildByTag(labelTag, true);
                CCLabel label = CCLabel.makeLabel(msg + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW = 0;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                CCSprite newBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="));
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                newBg.setUserData(msg);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
    }

    /**
     * Acts on tag 4. The background is a three-patch sprite widened by labelW, which is
     * nonzero only once the label is wider than 15 layout units.
     */
    public void setRequestAlert() {
        ShrinkButton btn = (ShrinkButton) this.getChildByTag(BlogMenuScreen.tagBase + 3);
        if (btn != null) {
            CCNode bg = btn.getChildByTag(labelTag);
            if (bg != null) {
                // As in the other alerts, the badge must already exist; its stored count plus one
                // becomes the new badge's number and user data.
                int msg = ((Integer) bg.getUserData()) + 1;
                btn.removeChildByTag(labelTag, true);
                CCLabel label = CCLabel.makeLabel(msg + "", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 13);
                label.setColor(ccColor3B.ccc3(255, 255, 255));
                label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));

                float labelW = 0;

                if (label.getContentSize().width > 15 * GameController.layoutScale) {
                    labelW = label.getContentSize().width - 10 * GameController.layoutScale;
                }

                CCNode newBg = GameUtils.create3PatchSprite(StringEncryptor.getInstance().decode("Bg0IFxY+ABsLAUceC0k="), 12, 12, labelW * GameController.screenScale);
                label.setPosition(CGPoint.ccp(newBg.getContentSize().width * GameController.screenScale / 2, newBg.getContentSize().height * GameController.screenScale / 2));
                newBg.addChild(label);
                newBg.setAnchorPoint(CGPoint.ccp(0f, 0f));
                newBg.setPosition(CGPoint.ccp(btn.getContentSize().width * GameController.screenScale - newBg.getContentSize().width * GameController.screenScale / 2 - 10,
                        btn.getContentSize().height * GameController.screenScale - newBg.getContentSize().height * GameController.screenScale / 2 - 10));
                newBg.setUserData(msg);
                newBg.setTag(labelTag);
                btn.addChild(newBg);
            }

        }
    }

}
