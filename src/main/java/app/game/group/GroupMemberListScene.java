/*
 * Shows a paged member list for the group whose index is in GameController.selectedScreenIndex, as
 * a lazily created shared object with a scroll list and a context menu. Menu clicks send request
 * 45 with the page index, the show-all flag and the group id, after first moving to the next page
 * or toggling show-all and restarting at page 0. setPlayerList turns the returned records into
 * list items. Selecting an item opens a player option menu, and text from a message box is routed
 * by actionMode to a money transfer, request 12 or LocalAccountDialog.c_badAccountInform for the
 * selected item.
 */
package app.game.group;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.game.view.BoardScreen;
import app.ui.ContextMenu;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import big.io.stream.packet.RoomInfo;
import codec.StringEncryptor;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import utils.DebugLog;

public class GroupMemberListScene extends GroupScreen2
{
    /**
     * Because the instance is reused, pageIndex and showAll keep their values between visits.
     */
    private static GroupMemberListScene instance = null;
    private int groupId;
    private ScrollList playerList;
    private ContextMenu contextMenu;
    public int pageIndex;
    public boolean showAll;

    public static void clearInstance() {
        instance = null;
    }

    public static GroupMemberListScene getInstance() {
        if (instance == null) {
            instance = new GroupMemberListScene();
        }

        return instance;
    }

    public GroupMemberListScene() {
        super();
        screenId = 9;

        CCSprite bg_sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
        float w = getWidth();
        float h = getHeight();
        // w and h were read before this scaling, so the background is centered on the unscaled
        // size.
        setContentSize(CGSize.make(getContentSize().width * GameController.layoutScale, getContentSize().height * GameController.layoutScale));
        bg_sprite.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        bg_sprite.setPosition(CGPoint.ccp(w / 2.0F, h / 2.0F));
        addChild(bg_sprite);

        float horizontalGap = 7.0F;
        float verticalgap = 15.0F;

        playerList = new ScrollList(this, horizontalGap, verticalgap, 15.0F, 7.0F);
        playerList.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        playerList.setPosition(CGPoint.ccp(0.0F, 0.0F));
        addChild(playerList);

        contextMenu = new ContextMenu();
        contextMenu.addItem(1, EncodedStrings.menuRefresh, StringEncryptor.getInstance().decode("EhEKFwMFDDADCQcbS14KBg=="));
        contextMenu.addItem(2, EncodedStrings.menuNextPage, StringEncryptor.getInstance().decode("DxQCCwUFCAExAQwAEAAUDwk="));
        contextMenu.addItem(4, EncodedStrings.menuShowAll, "");
        addChild(contextMenu, 95);

        contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
        contextMenu.onActivate();

        pageIndex = 0;
        showAll = false;
        // groupId is still 0 at this point, since only onEnter assigns it; onEnter rebuilds the
        // title with the real id.
        setTitleU(EncodedStrings.groupMembersTitle + " " + BoardScreen.getGameTitleAgg(groupId));
    }

    @Override
    public void backToPreviousScreen() {
        GameController.setScreen(LobbyScreen.getInstance(), 2);
    }

    @Override
    public void messageBoxInputExecute(String str) {
        DebugLog.Log(StringEncryptor.getInstance().decode("CgQeFgMGDC0BFCAAFVsQJBYNARQdS1QmC05MIi87K0czLCspKCco"));
        // selectedItem is null when nothing is chosen, and then every mode below does nothing.
        PlayerListItem item = (PlayerListItem)this.playerList.selectedItem;
        if (actionMode == 5) {
            if (item != null)
                LocalAccountDialog.c_transferMoney(this, item, str);
        }
        else if (actionMode == 4) {
            if (item != null) {
                // Cleared to -1 before request 12 carries the user id, the typed text and the
                // item's state byte.
                BoardScreen.viewingBoardId = -1;

                GameController.c_request(this, 12, false, new Object[] { Integer.valueOf(item.userId), str, Byte.valueOf(item.state) });
            }
        }
        else if ((actionMode == 14) &&
                (item != null))
            LocalAccountDialog.c_badAccountInform(this, item, str);
    }

    public void onContextMenuClick(Object _sender)
    {
        int cmdId = ((ContextMenu)_sender).selectedId;

        switch (cmdId) {
            case 1:
                GameController.c_request(this, 45, true, new Object[] { Integer.valueOf(pageIndex)	, Boolean.valueOf(showAll), Integer.valueOf(groupId) });
                break;
            case 2:
                // No upper bound is checked here: starting from 0, two clicks request page 2.
                pageIndex += 1;
                GameController.c_request(this, 45, true, new Object[] { Integer.valueOf(pageIndex), Boolean.valueOf(showAll), Integer.valueOf(groupId) });
                break;
            case 4:
                // Toggling changes which players are listed, so paging restarts at 0 and the menu
                // label is swapped to match the new state.
                showAll = (!showAll);
                if (showAll)
                    contextMenu.setItemText(4, EncodedStrings.menuShowLess);
                else
                    contextMenu.setItemText(4, EncodedStrings.menuShowAll);
                pageIndex = 0;
                GameController.c_request(this, 45, true, new Object[] { Integer.valueOf(pageIndex), Boolean.valueOf(showAll), Integer.valueOf(groupId) });
                break;
            case 5:
                SearchPanel searchPanel = SearchPanel.getInstance();
                PopupDialog groupNameDialog = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
                groupNameDialog.setPanel(searchPanel);
                groupNameDialog.setTitle(EncodedStrings.searchPanelTitle);
                groupNameDialog.showPopup(GameController.rootLayer);
                break;
            case 3:
                // Sends request 92 with the group id and the signed-in user's own id.
                GameController.c_request(this, 92, true, new Object[] { Integer.valueOf(groupId), Integer.valueOf(GameController.userData.userId) });
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        playerList.onActivate();
        // The label is refreshed on entry because showAll outlives a visit on the reused instance.
        contextMenu.setItemText(4, showAll ? EncodedStrings.menuShowLess : EncodedStrings.menuShowAll);
        // Read again on every entry, so one instance can show a different group each time.
        groupId = (GameController.selectedScreenIndex);
        setTitleU(EncodedStrings.groupMembersTitle + " " + BoardScreen.getGameTitleAgg(groupId));
    }

    @Override
    public void onMenuButtonClicked(Object _sender)
    {
        contextMenu.onToggleMenu(_sender);
    }

    public void onPlayerItemSelected(Object _sender)
    {
        // cancelMove is called on every item except the selected one.
        Iterator itor = ((List)playerList.getListItem()).iterator();
        while (itor.hasNext()) {
            ListItem4 item = (ListItem4)itor.next();
            if (!item.selected) {
                item.cancelMove();
            }

        }

        PlayerListItem curItem = (PlayerListItem)playerList.selectedItem;
        if (curItem != null) {
            // A new option menu is built for each selection. It carries the item as user data and
            // is updated for that player before it opens on the root layer.
            OptionMenu2 optionMenu = LocalAccountDialog.getInstance().createPlayerOptionMenu();
            optionMenu.setUserData(curItem);
            LocalAccountDialog.c_updatePlayerOptionMenu(this, optionMenu, curItem);
            optionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    public void setPlayerList(RoomInfo[] players, boolean isAll) {
        // Each RoomInfo field is passed in order to the PlayerListItem constructor, with isAll
        // copied to every item and a final false. An empty array produces an empty list.
        Vector menuList = new Vector(players.length);
        for (int i = 0; i < players.length; i++) {
            RoomInfo pt = players[i];

            PlayerListItem item = new PlayerListItem(pt.roomId, pt.roomName, pt.roomType, pt.roomLevel, pt.roomState, pt.roomTimestamp, pt.roomCapacity, pt.roomOwner, pt.roomFlags, pt.roomMode, isAll, false);
            menuList.add(item);
        }

        playerList.setList(menuList, this);
        // Reactivated after the items are replaced so the new list is live.
        playerList.onActivate();
    }
}
