/*
 * Builds a shared popup panel that lists bet amounts under two tabs, where picking a bet sends
 * request code 209 at once and hides the enclosing PopupDialog. The tabs write 1 or 2 into
 * GameController.stateFlag through onClickNumberPlayer. That flag travels as the third value of
 * requests 208 and 209, and setTable redraws the tabs from it. onBtCreateBoardClick sends 208 or 7
 * from the bet held in the list's user data, which in this class only setMucCuocList writes.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import java.util.Vector;

import app.game.view.BoardScreen;
import utils.DebugLog;
import app.ui.ListItem2;
import app.ui.PopupDialog;
import app.ui.ScrollListView;
import app.ui.TabButton;

public class CreateBoardPanel extends CCNode {

    /**
     * Created on first getInstance call and discarded by clearInstance; all getInstance callers
     * share it.
     */
    private static CreateBoardPanel instance = null;
    CCSprite backgroundSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BBMIBBYENhsPDgULOkwDTx4GBQ=="));
    private ScrollListView betListView;
    private int opponentId;
    TabButton createTab;
    TabButton joinTab;

    CCNode contentNode;
    private boolean isCreateBoard;

    public CreateBoardPanel() {
        backgroundSprite.setAnchorPoint(CGPoint.ccp(0, 0));
        backgroundSprite.setPosition(CGPoint.ccp(0, 0));
        backgroundSprite.setScaleY(0.7f);
        // Panel height is 0.7 of the sprite height, matching the sprite's vertical scale.
        this.setContentSize(CGSize.make(backgroundSprite.getContentSize().width, backgroundSprite.getContentSize().height * 0.7f));

        contentNode = CCNode.node();
        // The list area is half the unscaled sprite height, for example 200 for a 400-unit sprite.
        contentNode.setContentSize(CGSize.make(backgroundSprite.getContentSize().width, backgroundSprite.getContentSize().height / 2));
        contentNode.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(contentNode);

        createTab = new TabButton(codec.StringEncryptor.getInstance().decode("EwAPOhEOBQAxDQoaDFgBTx4GBQ=="),
                "", ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
        createTab.setUserData(2);
        createTab.setContentSize(CGSize.make(createTab.getContentSize().width, createTab.getContentSize().height));
        createTab.setAnimatedWhenClick(false);
        createTab.unSelectTab();
        // The tab row sits 75 units below the sprite height times screenScale; a 400-unit sprite
        // at scale 1 puts it at y = 325.
        createTab.setPosition(CGPoint.ccp(13, backgroundSprite.getContentSize().height * GameController.screenScale - 75));
        // joinTab registers the identical selector string, so a single handler serves both tabs
        // and reads their user data (2 here, 1 on joinTab) to tell them apart.
        createTab.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAiEbAQsLF34IABcNEA=="));

        joinTab = new TabButton(codec.StringEncryptor.getInstance().decode("EwAPOhYUDQAxDQoaDFgBTx4GBQ=="),
                "", ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
        joinTab.setUserData(1);
        joinTab.setContentSize(CGSize.make(joinTab.getContentSize().width, joinTab.getContentSize().height));
        joinTab.setAnimatedWhenClick(false);
        // joinTab begins at createTab's right edge and shares its y.
        joinTab.setPosition(CGPoint.ccp(createTab.getPosition().x + createTab.getContentSize().width * GameController.screenScale,
                backgroundSprite.getContentSize().height * GameController.screenScale - 75));
        joinTab.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAiEbAQsLF34IABcNEA=="));
        // Initially joinTab is drawn selected; setTable later aligns both tabs with
        // GameController.stateFlag.
        joinTab.setImageSelectTab();

        CCLabel boardLabel = CCLabel.makeLabel(codec.StringEncryptor.getInstance().decode("M+G6kE3FtOG6uw8OTw0E4bqkAEVMwoQPThwKBAYOGeG6gAZOD8eV4bqNFQ=="), codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
        boardLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        boardLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        boardLabel.setPosition(CGPoint.ccp(15, backgroundSprite.getContentSize().height * GameController.screenScale - 75));
        this.addChild(boardLabel);

        opponentId = -1;
        isCreateBoard = false;

        // Rows are laid out inside contentNode. The list position is scaled, so at screenScale 1.5
        // it starts at (22.5, 105).
        betListView = new ScrollListView(4, contentNode, 0, 0, 0, 0);
        betListView.setItemSelectedTarget(this, codec.StringEncryptor.getInstance().decode("CA8gEAEiHAANKAwnEUsJMgsEBwIdSxA="));
        betListView.setAnchorPoint(CGPoint.ccp(0, 0));
        betListView.setPosition(CGPoint.ccp(15 * GameController.screenScale, 70 * GameController.screenScale));
        contentNode.addChild(betListView);


    }

    /**
     * The next getInstance call then builds a new panel with default fields.
     */
    public static void clearInstance() {

        instance = null;
    }

    public static CreateBoardPanel getInstance() {
        if (instance == null) {
            instance = new CreateBoardPanel();
        }
        return instance;
    }

    /**
     * The panel must be a direct child of a PopupDialog, or the cast or the hidePopup call fails.
     */
    public void closePanel() {
        PopupDialog d = (PopupDialog) this.getParent();
        d.hidePopup();
    }

    /**
     * Takes the bet from the list's user data, set here only by setMucCuocList to the first entry,
     * and falls back to 0 when none was set. The request sent depends on isCreateBoard, and the
     * panel closes either way.
     */
    public void onBtCreateBoardClick(Object pSender) {
        // Falls back to bet 0 if no item has been stored or the stored item is not a MoneyItem.
        int i = 0;
        try {
            i = ((MoneyItem) betListView.getUserData()).amount;
        } catch (Exception e) {

        }

        BoardScreen.currentBet = i;
        BoardScreen.maxPlayers = 0;
        if (isCreateBoard) {
            BoardScreen.chatEnabled = "".length() > 0 ? true : false;
            DebugLog.Log(codec.StringEncryptor.getInstance().decode("JA4DEQcZHS1fQgobF1wBDxovAwwM") + GameController.selectedScreenIndex);
            // Request 208 sends screen index, page index, stateFlag and the bet, in that order.
            GameController.c_request(null, 208, false,
                    new Object[]{new Integer(GameController.selectedScreenIndex), new Integer(GameController.pageIndex), new Integer(GameController.stateFlag), new Integer(i)});
        } else {
            DebugLog.Log(codec.StringEncryptor.getInstance().decode("JSQ5MyMtPCo=") + GameController.tableBet);
            // Request 7 uses GameController.tableBet, not the list's bet, and ends with 0.
            GameController.c_request(null, 7, true,
                    new Object[]{new Integer(opponentId), new Integer(GameController.tableBet), new Integer(GameController.selectedScreenIndex), 0});
        }
        closePanel();
    }

    /**
     * Switches GameController.stateFlag to the clicked tab's value (1 or 2) and moves the
     * highlight to that tab. Nothing changes if the value is already current or is anything else,
     * and exceptions are swallowed.
     */
    public void onClickNumberPlayer(Object pTab) {
        TabButton tab = (TabButton) pTab;
        try {
            int ii = Integer.parseInt(tab.getUserData().toString());
            DebugLog.Log(codec.StringEncryptor.getInstance().decode("MyAvRSsvLSo2") + ii);
            if (GameController.stateFlag != ii) {
                if (ii == 1) {
                    GameController.stateFlag = ii;
                    joinTab.unSelectTab();
                    createTab.unSelectTab();
                    tab.setImageSelectTab();


                } else if (ii == 2) {
                    GameController.stateFlag = ii;
                    joinTab.unSelectTab();
                    createTab.unSelectTab();
                    tab.setImageSelectTab();

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The argument is unused; game index 1 is always passed.
     */
    public void onGameSelectChange(Object pAb) {
        int selectedIndex = 1;

        BoardScreen.maxPlayerCountGame(selectedIndex);
    }

    /**
     * Picking a row acts at once: rows not flagged selected get cancelMove, and the chosen
     * MoneyItem is highlighted. Request 209 then goes out with screen index, page index, stateFlag
     * and the item's amount, and the panel closes. A null selectedItem does nothing.
     */
    public void onMucCuocDeItemSelected(Object pSender) {
        MoneyItem item = (MoneyItem) betListView.selectedItem;
        if (item != null) {
            Vector vector = betListView.getListItem();
            for (ListItem2 aListItem : (Vector<ListItem2>) vector) {
                if (!aListItem.selected) {
                    aListItem.cancelMove();
                }
            }
            item.setSelectImage();
            GameController.c_request(null, 209, false,
                    new Object[]{new Integer(GameController.selectedScreenIndex), new Integer(GameController.pageIndex), new Integer(GameController.stateFlag), new Integer(item.amount)});
            closePanel();
        }
    }

    public void setIsCreateBoard(boolean isCreateBoard) {
        this.isCreateBoard = isCreateBoard;
    }

    /**
     * An empty vector leaves the current list untouched. Otherwise the rows are rebuilt and the
     * first entry is stored as the default bet.
     */
    public void setMucCuocList(Vector vMucCuoc) {
        if (vMucCuoc.size() > 0) {
            betListView.removeAllChildren(true);
            betListView.cleanup();
            betListView.setList(vMucCuoc, contentNode);
            betListView.onActivate();
            betListView.setUserData(vMucCuoc.get(0));
        }
    }

    /**
     * Clears isCreateBoard, so set the opponent before calling setIsCreateBoard(true).
     */
    public void setOpponentId(int opponentId) {
        this.opponentId = opponentId;
        isCreateBoard = false;
    }

    public void setTable() {

        // A bet level of 0 is looked up as level 1.
        int betLevel = GameController.userData.betLevel;
        if (betLevel == 0) {
            betLevel = 1;
        }
        GameUtils.getMinBet(GameController.getBetRange(betLevel)[0]);
        BoardScreen.maxPlayerCountGame(GameController.selectedScreenIndex);
        if (GameController.sendSequence == 101) {
        }
        // Value 1 highlights joinTab; every other value highlights createTab.
        if (GameController.stateFlag == 1) {
            joinTab.setImageSelectTab();
            createTab.unSelectTab();
        } else {
            joinTab.unSelectTab();
            createTab.setImageSelectTab();

        }
        // On screen index 2 or 21 only the create tab remains visible and selected; other indexes
        // make both tabs visible again.
        if ((GameController.selectedScreenIndex == 2) || (GameController.selectedScreenIndex == 21)) {
            createTab.setImageSelectTab();
            joinTab.setVisible(false);

        } else {
            createTab.setVisible(true);
            joinTab.setVisible(true);
        }
    }
}
