/*
 * Turns player-menu choices into actions on a GroupContactCell. Most choices send
 * GameController.c_request with a numeric code and the player's kind. Others open local UI: a chat
 * editor, an amount prompt, the phone dialer or a bet popup. createGiftcodeOptionMenu builds the
 * menu with the singleton as its click target, and onOptionMenuPlayer reads the selected id and
 * the cell from the menu's user data. The money-transfer entries and the invite notice are gated
 * by bit 6 of GameController.userData.flags, and the invite helpers reuse the shared BetPanel
 * instance.
 */
package app.game.group;


import big.io.stream.packet.UserInfo;
import big.game.group.LobbyTabs;
import android.content.Intent;
import android.net.Uri;
import big.io.stream.packet.RoomInfo;
import blog.PlayerListPage;
import codec.StringEncryptor;
import app.ui.OptionMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import utils.DebugLog;
import app.game.view.BoardScreen;

/**
 * GroupMenus - Context menu handler for group member interactions
 *
 * This singleton class provides various menu actions for group members:
 * - Chat with group members
 * - Invite players to games with bet amounts
 * - Transfer money to other players
 * - Report bad accounts
 * - Menu visibility based on user flags
 */
public class GroupMenus {

    /**
     * Created on the first getInstance call; every later call returns the same object, so menus
     * built by it all share one click target.
     */
    private static GroupMenus instance = null;

    public static GroupMenus getInstance() {
        if (instance == null) {
            instance = new GroupMenus();
        }
        return instance;
    }

    /**
     * c_playerMenuExecute - Run the action of a player menu item
     *
     * @param menuId - Id of the selected menu item
     */
    public void c_playerMenuExecute(GroupScreen2 screen, int menuId, GroupContactCell playerData) {
        // Switches on the item id that addItem registered, not on the item's position; ids with no
        // case do nothing.
        switch (menuId) {
            case 2: {//message
                GameController.showChatTextEdit(screen, playerData.kind, playerData.title, null);
                break;
            }
            case 6: {
                GameController.c_request(screen, 30, true, new Object[]{playerData.kind});
                break;
            }
            case 9: {
                // Bit 6 of the user flags blocks the transfer prompt. With 64 set, choosing item 9
                // has no effect.
                if ((GameController.userData.flags & (1 << 6)) == 0) {
                    screen.showMessageInput(2, EncodedStrings.amountPrompt, 5);
                }
                break;
            }
            case 12: {
                GameController.c_request(screen, 147, true, new Object[]{playerData.kind});
                break;
            }
        }
    }

    /**
     * The menu ends with items 2 and 6 shown, item 9 shown only while flag bit 6 is clear, and
     * items 1 and 12 hidden. Item 7 is left unchanged.
     */
    public static void c_updateGiftcodeOptionMenu(GroupScreen2 screen, OptionMenu2 menu, GroupContactCell playerData) {
        menu.setVisibled(1, false);
        menu.setVisibled(2, false);
        menu.setVisibled(6, false);
        menu.setVisibled(9, false);
        menu.setVisibled(12, false);

        menu.setVisibled(2, true);
        menu.setVisibled(6, true);
        if ((GameController.userData.flags & (1 << 6)) == 0) {
            menu.setVisibled(9, true);
        }
        menu.setVisibled(1, false);

        // Visibility is set before onActivate is called.
        menu.onActivate();
        DebugLog.Log(StringEncryptor.getInstance().decode("NSxNBj0UGQsPGAwpDEgQAgEMBy4ZWh0GCyMJCxs=") + playerData.kind);
    }

    public OptionMenu2 createGiftcodeOptionMenu() {
        OptionMenu2 optionMenu = new OptionMenu2(EncodedStrings.playerMenuTitle);
        optionMenu.addItem(1, EncodedStrings.infoItem, StringEncryptor.getInstance().decode("Fw5DFQwG"), 0, 8);
        optionMenu.addItem(2, EncodedStrings.chatItem, StringEncryptor.getInstance().decode("Fw5DFQwG"), 1, 8);

        // Item 6 gets a different label and icon on a PlayerListPage. The selection handler still
        // receives id 6 either way.
        if (GameController.currentScreen instanceof PlayerListPage) {
            optionMenu.addItem(6, EncodedStrings.callItem, StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), 1, 10);
        } else {
            optionMenu.addItem(6, EncodedStrings.contactItem, StringEncryptor.getInstance().decode("Fw5DFQwG"), 4, 8);
        }

        optionMenu.addItem(7, EncodedStrings.friendItem, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
        optionMenu.addItem(9, EncodedStrings.transferItem, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
        optionMenu.addItem(12, EncodedStrings.reportItem, StringEncryptor.getInstance().decode("CAxDFQwG"));
        // Registers this singleton as the click target, together with a decoded selector string.
        optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNUIFGAsa"));

        return optionMenu;
    }

    public static void c_transferMoney(GroupScreen2 screen, GroupContactCell playerData, String amountStr) {
        // Bit 1 (value 2) of permissions is required; otherwise notify code 28 is shown and
        // nothing is sent.
        if ((GameController.userData.permissions & (1 << 1)) > 0) {
            int amount = 0;
            try {
                // Any parse failure leaves amount at 0. "abc", "" and "99999999999" (too large for
                // an int) are all rejected below, and so is "-5". "250" sends request 58 with kind
                // and 250.
                amount = Integer.parseInt(amountStr);
            } catch (Exception ex) {
            }
            if (amount <= 0) {
                GameController.showCNotifyMessage(-1, EncodedStrings.invalidAmountMessage, screen);
            } else {
                GameController.c_request(screen, 58, true, new Object[]{playerData.kind, amount});
            }
        } else {
            GameController.showCNotifyMessage(28, EncodedStrings.transferDeniedMessage, screen);
        }
    }

    public static void c_badAccountInform(GroupScreen2 screen, GroupContactCell playerData, String reason) {
        // The reason text is forwarded unchanged with the player's kind.
        GameController.c_request(screen, 100, true, new Object[]{playerData.kind, reason});
    }

    public void onOptionMenuPlayer(Object sender) {
        OptionMenu2 optionMenu = (OptionMenu2) sender;
        // The menu's user data must be a GroupContactCell, or this cast throws a
        // ClassCastException.
        GroupContactCell playerData = (GroupContactCell) (optionMenu.getUserData());
        DebugLog.Log(StringEncryptor.getInstance().decode("NSxNCgwuGRsHAwcjAEARMQIJGwQb") + playerData.kind);

        GroupScreen2 screen = GameController.currentScreen;

        switch (optionMenu.selectedIndex) {
            case 2: {//message
                GameController.showChatTextEdit(screen, playerData.kind, playerData.title, null);
                break;
            }
            case 5: {
                // The shared BlogFeedPage gets its parent screen and viewOrder before request 61
                // is sent.
                BlogFeedPage.getInstance().setParentB1(screen);
                BlogFeedPage.getInstance().viewOrder = 1;
                GameController.c_request(screen, 61, true, new Object[]{playerData.kind, 0, (byte) 1, -1});
                break;
            }
            case 3: {
                DebugLog.Log(StringEncryptor.getInstance().decode("NSxNNS0+Kzo6OCYgOngtJDk3IyIqYSEnMQ==") + playerData.kind);
                // Tab 0 is made active before request 18 goes out.
                LobbyTabs.getInstance().setActiveTab(0);
                GameController.c_request(screen, 18, true, new Object[]{playerData.kind});
                break;
            }
            case 6: {//call
                try {
                    // The DIAL action opens the dialer with the number filled in rather than
                    // placing the call. Any exception from building or starting the intent is
                    // swallowed, so the choice does nothing.
                    Intent callIntent = new Intent("android.intent.action.DIAL");
                    callIntent.setData(Uri.parse(StringEncryptor.getInstance().decode("EwQBXw==") + playerData.phoneNumber));
                    AppDelegate.getInstance().startActivity(callIntent);
                } catch (Exception ex) {
                    break;
                }

                break;
            }
            case 4: {
                GameController.c_request(screen, 117, true, new Object[]{playerData.kind, -1, (byte) 6});
                break;
            }
            case 9: {
                if ((GameController.userData.flags & (1 << 6)) == 0) {
                    screen.showMessageInput(2, EncodedStrings.amountPrompt, 5);
                }
                break;
            }
            case 7: {
                // The player's kind is passed twice, after the current user's own id.
                GameController.c_request(screen, 72, true, new Object[]{GameController.userData.userId, playerData.kind, playerData.kind});
                break;
            }
            case 12: {
                GameController.c_request(screen, 147, true, new Object[]{playerData.kind});
                break;
            }
        }
    }

    public static void setMessageBoxInput(GroupScreen2 screen) {
    }

    public static void c_invitePlayer2(GroupScreen2 screen, int playerId) {
        // BetPanel is a shared instance, so the opponent id and table set here replace whatever an
        // earlier invite left in it.
        BetPanel betPanel = BetPanel.getInstance();
        betPanel.setOpponentId(playerId);
        betPanel.setTable();

        PopupDialog popup = new PopupDialog();
        popup.setPanel(betPanel);
        popup.setTitle(EncodedStrings.inviteTitle);
        popup.showPopup(GameController.rootLayer);
    }

    public static void invitePlayer2(GroupScreen2 screen, int playerId) {
        BetPanel betPanel = BetPanel.getInstance();

        betPanel.setOpponentId(playerId);
        betPanel.setTable();

        PopupDialog popup = new PopupDialog();
        popup.setPanel(betPanel);
        popup.setTitle(EncodedStrings.inviteTitle);
        popup.showPopup(GameController.rootLayer);
    }

    public static void c_invitePlayer(GroupScreen2 screen, GroupContactCell playerData) {
        invitePlayer2(screen, playerData.kind);
    }


    public static void getInvite(GroupScreen2 screen, int playerId, String playerName, int betAmount, int gameType, int inviteType) {
        // The game title is the default; inviteType 2 replaces it with a fixed decoded string.
        String key = BoardScreen.getGameTitleInvite(gameType);

        if (inviteType == 2) {
            key = StringEncryptor.getInstance().decode("My0gK0IyJiMh");
        }

        // Shown only when flag bit 6 is clear and BoardScreen reports the game type as supported.
        // The text reads inviteMessage, name, ". ", key, ". ", betMessage, then the amount
        // formatted with '.' and a trailing "$". The notice carries playerId and gameType as its
        // data.
        if (((GameController.userData.flags & (1 << 6)) == 0) && BoardScreen.isGameSupported(gameType)) {
            GameController.showCNotifyMessage(4, EncodedStrings.inviteMessage + " "
                    + playerName + ". "
                    + key + ". "
                    + EncodedStrings.betMessage + " "
                    + GameUtils.getDisplayAmount(betAmount, '.') + "$", screen).setData(new Object[]{playerId, gameType});
        }
    }

    public void showFreeAccountLocal(GroupScreen2 screen, UserInfo[] freeUsers) {
        OptionMenu optionMenu = new OptionMenu(EncodedStrings.accountMenuTitle);
        optionMenu.setOptionMenuWidth(250f);

        // Despite its name, this local holds the icon path for each item. Its first value is
        // overwritten inside the loop.
        String userId = StringEncryptor.getInstance().decode("BgIOChcPHTAMBQ4YDF5KEQAP");
        // At most the first 8 users are listed. An empty array still opens an empty menu.
        for (int userId1 = 0; userId1 < freeUsers.length && userId1 < 8; userId1++) {
            UserInfo alert = freeUsers[userId1];

            // The icon depends on loginType: 0 and 1 each have their own icon, and every other
            // value shares a third.
            if (alert.loginType == 0) {
                userId = StringEncryptor.getInstance().decode("BgIOChcPHTAMBQ4YDF5KEQAP");
            } else if (alert.loginType == 1) {
                userId = StringEncryptor.getInstance().decode("BgIOChcPHTADDQACS14KBg==");
            } else {
                userId = StringEncryptor.getInstance().decode("BgIOChcPHTAIDQoLB0ELCkAYDAY=");
            }

            // Each item's id is the user's userId, so the LoginLayer handler identifies the choice
            // by that id.
            optionMenu.addItem(alert.userId, alert.userName, userId);
        }

        optionMenu.onActivate();
        optionMenu.setClickTarget(LoginLayer.getInstance(), StringEncryptor.getInstance().decode("CA8hCgUIBzgHGAEvBk0LFAAcKw8lRwcd"));
        optionMenu.openOptionMenu(GameController.rootLayer);
    }

    public void showFreePlayersToInvite(GroupScreen2 screen, RoomInfo[] infos) {
        OptionMenu2 optionMenu = new OptionMenu2(EncodedStrings.playerMenuTitle);
        optionMenu.setOptionMenuWidth(250f);

        // Like the account menu, this lists at most 8 entries. Each entry's id is the roomId and
        // its label appends roomTimestamp, formatted as an amount, in parentheses.
        for (int i = 0; i < infos.length && i < 8; i++) {
            RoomInfo info = infos[i];
            optionMenu.addItem(info.roomId, info.roomName + " (" + GameUtils.getDisplayAmount(info.roomTimestamp, '.') + "$)", StringEncryptor.getInstance().decode("CAxDFQwG"));
        }

        optionMenu.onActivate();
        optionMenu.setClickTarget(LobbyScreen.getInstance(), StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbLEASCBoN"));
        optionMenu.openOptionMenu(GameController.rootLayer);
    }
}
