/*
 * Builds a popup panel for choosing a bet and then sending one of two requests: code 208 when
 * isCreateBoard is set, otherwise code 7 with an opponent id. setMucCuocList fills the scrolling
 * bet list. The list's selection handler stores the chosen MoneyItem as the list's user data, and
 * onBtCreateBoardClick reads that item back, sends the request and hides the enclosing
 * PopupDialog. The two tabs share GameController.stateFlag: onClickNumberPlayer writes 1 or 2 into
 * it, and setTable redraws the tabs from it. Call setOpponentId before setIsCreateBoard, because
 * setOpponentId resets the create flag.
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
import app.ui.ShrinkButton;
import app.ui.TabButton;

public class BetPanel extends CCNode {

    /**
     * Built lazily by getInstance and dropped by clearInstance; every caller of getInstance gets
     * this one panel.
     */
    private static BetPanel instance = null;
    CCSprite backgroundSprite = CCSprite.sprite(codec.StringEncryptor.getInstance().decode("BBMIBBYENhsPDgULOkwDTx4GBQ=="));
    private ScrollListView betListView;
    private int opponentId;
    TabButton createTab;
    TabButton joinTab;

    CCNode contentNode;
    private boolean isCreateBoard;

    public BetPanel() {
        backgroundSprite.setAnchorPoint(CGPoint.ccp(0, 0));
        backgroundSprite.setPosition(CGPoint.ccp(0, 0));
        backgroundSprite.setScaleY(0.7f);
        // The panel's height follows the sprite's 0.7 vertical scale, so a 400-unit-tall sprite
        // gives a 280-unit-tall panel.
        this.setContentSize(CGSize.make(backgroundSprite.getContentSize().width, backgroundSprite.getContentSize().height * 0.7f));

        contentNode = CCNode.node();
        // The list area is two fifths of the unscaled sprite height plus 20; for a 400-unit sprite
        // that is 160 + 20 = 180.
        contentNode.setContentSize(CGSize.make(backgroundSprite.getContentSize().width, backgroundSprite.getContentSize().height * 2 / 5 + 20));
        contentNode.setAnchorPoint(CGPoint.ccp(0, 0));
        addChild(contentNode);

        // Only used to place the tabs and the player count label; not added to the panel
        CCLabel gameLabel = CCLabel.makeLabel(Strings.GAME + ":", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15);
        gameLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        gameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        gameLabel.setPosition(CGPoint.ccp(13, backgroundSprite.getContentSize().height * GameController.screenScale - 70));

        createTab = new TabButton(codec.StringEncryptor.getInstance().decode("EwAPOhEOBQAxDQoaDFgBTx4GBQ=="),
                "", ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
        // onClickNumberPlayer parses this 2 (and joinTab's 1) and writes it to
        // GameController.stateFlag.
        createTab.setUserData(2);
        createTab.setContentSize(CGSize.make(createTab.getContentSize().width, createTab.getContentSize().height));
        createTab.setAnimatedWhenClick(false);
        createTab.unSelectTab();
        // Sits just right of the label's scaled width and 10 scaled units below the label's y, so
        // it stays level with the label across screen scales.
        createTab.setPosition(CGPoint.ccp(18 + gameLabel.getContentSize().width * GameController.screenScale,
                gameLabel.getPosition().y - 10 * GameController.screenScale));
        // Both tabs register the same selector string, so one handler receives clicks from either
        // tab and has to tell them apart by their user data.
        createTab.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAiEbAQsLF34IABcNEA=="));

        joinTab = new TabButton(codec.StringEncryptor.getInstance().decode("EwAPOhYUDQAxDQoaDFgBTx4GBQ=="),
                "", ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
        joinTab.setUserData(1);
        joinTab.setContentSize(CGSize.make(joinTab.getContentSize().width, joinTab.getContentSize().height));
        joinTab.setAnimatedWhenClick(false);
        // Starts at createTab's right edge: createTab's x plus its width times screenScale.
        joinTab.setPosition(CGPoint.ccp(createTab.getPosition().x + createTab.getContentSize().width * GameController.screenScale,
                gameLabel.getPosition().y - 10 * GameController.screenScale));
        joinTab.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8uCQsCAiEbAQsLF34IABcNEA=="));
        // The first drawn state has this tab selected and createTab unselected; setTable later
        // redraws both from GameController.stateFlag.
        joinTab.setImageSelectTab();

        CCLabel playerCountLabel = CCLabel.makeLabel(Strings.MAX_PLAYERS + ":", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15);
        playerCountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        playerCountLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        playerCountLabel.setPosition(CGPoint.ccp(13, gameLabel.getPosition().y - 2));
        this.addChild(playerCountLabel);

        ShrinkButton createBoardButton = new ShrinkButton(codec.StringEncryptor.getInstance().decode("BRUyBAECDB8aQhkAAg=="), 1);
        createBoardButton.setClickTarget(this, codec.StringEncryptor.getInstance().decode("CA8vESETDA4aCSsBBFwAIgIBAQo="));
        createBoardButton.setAnchorPoint(CGPoint.ccp(0.5f, 0));
        // x is half the leftover width times screenScale. A 400-wide sprite and a 100-wide button
        // at screenScale 1 give x = 150, which with anchor x 0.5 is the button's centre.
        createBoardButton.setPosition(CGPoint.ccp(((backgroundSprite.getContentSize().width - createBoardButton.getContentSize().width) / 2) * (GameController.screenScale), 5));
        createBoardButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        addChild(createBoardButton);

        // opponentId stays -1 until setOpponentId is called; onBtCreateBoardClick sends whatever
        // value it holds in the code 7 request.
        opponentId = -1;
        isCreateBoard = false;

        // The list's user data holds the chosen bet: setMucCuocList seeds it with the first item,
        // onMucCuocItemSelected replaces it, and onBtCreateBoardClick reads it.
        betListView = new ScrollListView(4, contentNode, 0, 0, 0, 0);
        betListView.setItemSelectedTarget(this, codec.StringEncryptor.getInstance().decode("CA8gEAEiHAANJR0LCH0BDQsLFgQN"));
        betListView.setAnchorPoint(CGPoint.ccp(0, 0));
        betListView.setPosition(CGPoint.ccp(13 * GameController.screenScale, 95 * GameController.screenScale));
        contentNode.addChild(betListView);


    }

    /**
     * After this, the next getInstance call builds a fresh panel with default state.
     */
    public static void clearInstance() {

        instance = null;
    }

    public static BetPanel getInstance() {
        if (instance == null) {
            instance = new BetPanel();
        }
        return instance;
    }

    /**
     * Requires the panel to be a direct child of a PopupDialog. Any other parent makes the cast
     * throw ClassCastException, and having no parent leads to a NullPointerException.
     */
    public void closePanel() {
        PopupDialog d = (PopupDialog) this.getParent();
        d.hidePopup();
    }

    /**
     * Records the chosen bet in BoardScreen with maxPlayers reset to 0, then sends one of two
     * requests depending on isCreateBoard, and closes the panel in both cases.
     */
    public void onBtCreateBoardClick(Object pSender) {
        // Falls back to bet 0 if the stored selection is missing or is not a MoneyItem.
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
            // Code 208 carries the screen index, page index, GameController.stateFlag and the
            // chosen bet amount, in that order.
            GameController.c_request(null, 208, false,
                    new Object[]{new Integer(GameController.selectedScreenIndex), new Integer(GameController.pageIndex), new Integer(GameController.stateFlag), new Integer(i)});
        } else {
            DebugLog.Log(codec.StringEncryptor.getInstance().decode("JSQ5MyMtPCo=") + GameController.tableBet);
            // Code 7 sends GameController.tableBet rather than the amount chosen in the list,
            // followed by the screen index and a trailing 0.
            GameController.c_request(null, 7, true,
                    new Object[]{new Integer(opponentId), new Integer(GameController.tableBet), new Integer(GameController.selectedScreenIndex), 0});
        }
        closePanel();
    }

    /**
     * Parses the clicked tab's user data (2 for createTab, 1 for joinTab). When the value differs
     * from GameController.stateFlag, it stores the value and moves the selected image to the
     * clicked tab. Other values, and any parse or cast failure, leave everything unchanged because
     * the exception is swallowed.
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
     * Ignores its argument and always asks BoardScreen for the player count of game index 1.
     */
    public void onGameSelectChange(Object pAb) {
        int selectedIndex = 1;

        BoardScreen.maxPlayerCountGame(selectedIndex);
    }

    /**
     * Reads betListView.selectedItem, clears the highlight of every row not flagged selected, then
     * highlights the chosen MoneyItem and stores it where onBtCreateBoardClick looks. A null
     * selection does nothing; a selected item that is not a MoneyItem throws ClassCastException.
     */
    public void onMucCuocItemSelected(Object pSender) {
        MoneyItem item = (MoneyItem) betListView.selectedItem;
        if (item != null) {
            Vector vector = betListView.getListItem();
            for (ListItem2 aListItem : (Vector<ListItem2>) vector) {
                if (!aListItem.selected) {
                    aListItem.UnSelected();
                }
            }
            item.setSelectImage();
            betListView.setUserData(item);
        }
    }

    public void setIsCreateBoard(boolean isCreateBoard) {
        this.isCreateBoard = isCreateBoard;
    }

    /**
     * An empty vector is ignored, which keeps the previous list and selection. Otherwise the old
     * rows are removed and cleaned up before the new list is set, and the first entry becomes the
     * default bet used when the button is clicked without picking a row.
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
     * Also switches the panel to the code 7 path; only a later setIsCreateBoard(true) brings back
     * code 208.
     */
    public void setOpponentId(int opponentId) {
        this.opponentId = opponentId;
        isCreateBoard = false;
    }

    /**
     * A stored bet level of 0 is treated as level 1 when looking up the bet range. The selected
     * tab is then redrawn from GameController.stateFlag and the current screen index.
     */
    public void setTable() {

        int betLevel = GameController.userData.betLevel;
        if (betLevel == 0) {
            betLevel = 1;
        }
        GameUtils.getMinBet(GameController.getBetRange(betLevel)[0]);
        BoardScreen.maxPlayerCountGame(GameController.selectedScreenIndex);
        if (GameController.sendSequence == 101) {
        }
        // stateFlag 1 selects joinTab; any other value, including 0, selects createTab.
        if (GameController.stateFlag == 1) {
            joinTab.setImageSelectTab();
            createTab.unSelectTab();
        } else {
            joinTab.unSelectTab();
            createTab.setImageSelectTab();

        }
        // Screen indexes 2 and 21 force the create tab and hide joinTab; every other index shows
        // both tabs again, undoing an earlier hide.
        if ((GameController.selectedScreenIndex == 2) || (GameController.selectedScreenIndex == 21)) {
            createTab.setImageSelectTab();
            joinTab.setVisible(false);

        } else {
            createTab.setVisible(true);
            joinTab.setVisible(true);
        }
    }
}
