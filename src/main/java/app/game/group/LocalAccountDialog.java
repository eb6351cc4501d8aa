/*
 * Builds the per-player option menu of the group screens and turns its choices into GameController
 * requests, popups and notices. createPlayerOptionMenu adds items with fixed ids,
 * c_updatePlayerOptionMenu shows or hides them for the chosen entry, and onOptionMenuPlayer or
 * c_playerMenuExecute then maps the chosen id to a numbered request. The class also formats
 * incoming invites, checks money transfers and fills two short pick lists of at most eight entries
 * each. Every method reads the shared GameController.userData, and wherever bit 0x40 of
 * accessFlags is checked, a set bit hides or blocks the invite and input actions.
 */
package app.game.group;


import big.io.stream.packet.UserInfo;
import big.game.group.LobbyTabs;
import app.ui.OptionMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.game.view.BoardScreen;
import blog.PlayerListPage;
import big.io.stream.packet.RoomInfo;
import codec.StringEncryptor;

public class LocalAccountDialog {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static LocalAccountDialog instance = null;

	/**
	 * Shows an invite notice only when the game is supported and bit 0x40 of the user's
	 * accessFlags is clear; otherwise it returns without showing anything. The title comes from
	 * the game id, but inviteType 2 replaces it with a fixed decoded text. roomId is passed to
	 * GameUtils.getDisplayAmount with '.' and the result is shown followed by "X.".
	 */
	public static void getInvite(GroupScreen2 owner, int inviterId, String inviterName, int roomId, int gameId, int option, int inviteType) {

		String gameName = BoardScreen.getGameTitleInvite(gameId);
		if (inviteType == 2)
			gameName = StringEncryptor.getInstance().decode("My0gK0IyJiMh");

		if ((GameController.userData.accessFlags & 0x40) != 0 || !BoardScreen.isGameSupported(gameId)) {
			return;
		}

		String msg = Strings.inviteMessageText + " " + gameName + " " + StringEncryptor.getInstance().decode("BMeR4bqOBg==") + " "
				+ GameUtils.getDisplayAmount(roomId, '.') + "X.";

		// Notice type 4 carries an Object[] holding inviterId and then gameId, so whatever handles
		// that notice must read them in this order.
		GameController.showCNotifyMessage(4, msg, owner)
				.setData(new Object[] { Integer.valueOf(inviterId), Integer.valueOf(gameId) });
	}

	public static void c_badAccountInform(GroupScreen2 owner, PlayerListItem item, String msg) {
		// The parameters of request 100 are the target user's id followed by the message text, in
		// that order.
		GameController.c_request(owner, 100, true, new Object[] { Integer.valueOf(item.userId), msg });
	}

	public static void c_invitePlayer(GroupScreen2 owner, PlayerListItem item) {
		invitePlayer2(owner, item.userId);
	}

	/**
	 * Same steps as invitePlayer2. The opponent id is set before setTable is called, and each call
	 * wraps the panel from BetPanel.getInstance in a new PopupDialog on the root layer.
	 */
	public static void c_invitePlayer2(GroupScreen2 owner, int opponentId) {
		BetPanel pnl = BetPanel.getInstance();
		pnl.setOpponentId(opponentId);
		pnl.setTable();
		PopupDialog popupDlg = new PopupDialog();
		popupDlg.setPanel(pnl);
		popupDlg.setTitle(Strings.inviteTitle);
		popupDlg.showPopup(GameController.rootLayer);
	}

	/**
	 * Transfers only when bit 0x2 of permissionFlags is set; otherwise it shows notice 28. A parse
	 * failure on msg becomes 0 and is rejected by the same check as negative values. For example,
	 * "abc", null or a number too large for an int all give 0, and "-5" gives -5, so each one
	 * shows invalidAmountText. An input of "250" sends request 58 with the userId and then 250.
	 */
	public static void c_transferMoney(GroupScreen2 owner, PlayerListItem item, String msg) {
		if ((GameController.userData.permissionFlags & 0x2) > 0) {

			int amount = 0;
			try {
				amount = Integer.parseInt(msg);
			} catch (Exception e) {
				amount = 0;
			}

			if (amount <= 0) {
				GameController.showCNotifyMessage(-1, Strings.invalidAmountText, owner);
				return;
			}
			GameController.c_request(owner, 58, true, new Object[] { Integer.valueOf(item.userId), Integer.valueOf(amount) });
		} else {
			GameController.showCNotifyMessage(28, Strings.transferDeniedText, owner);
		}
	}

	/**
	 * Sets the visibility of menu ids 1, 2, 6, 9 and 12 for a PlayerListItem. On the user's own
	 * entry all five are hidden. Otherwise typeId decides: 0 hides 1, 2 and 12. Values 1 to 4, and
	 * any negative value, show 1 and 2, and item 1 is labelled invite for 1 or 4, join for 2, and
	 * watch for 3 or a negative value. A value of 5 shows 2 and 12 and hides 1. Values above 5
	 * leave 1, 2 and 12 as they were.
	 */
	public static void c_updatePlayerOptionMenu(GroupScreen2 owner, OptionMenu2 menu, PlayerListItem item) {

		if (GameController.userData.userId == item.userId) {
			menu.setVisibled(1, false);
			menu.setVisibled(2, false);
			menu.setVisibled(6, false);
			menu.setVisibled(9, false);
			menu.setVisibled(12, false);
		} else {

			if (item.typeId == 0) {
				menu.setVisibled(1, false);
				menu.setVisibled(2, false);
				menu.setVisibled(12, false);

			} else if (item.typeId <= 4) {
				menu.setVisibled(12, false);
				menu.setVisibled(1, true);
				menu.setVisibled(2, true);
				if ((item.typeId == 1) || (item.typeId == 4)) {
					menu.setItemText(1, Strings.inviteText);
				} else if (item.typeId == 2) {
					menu.setItemText(1, Strings.joinText);
				} else {
					menu.setItemText(1, Strings.watchText);
				}
			} else if (item.typeId == 5) {
				menu.setVisibled(1, false);
				menu.setVisibled(12, true);
				menu.setVisibled(2, true);
			}

			// Item 6 shows only while bit 0x2 of the entry's optionFlags is clear. In this branch
			// item 9 can only be switched on, never off.
			menu.setVisibled(6, (item.optionFlags & 0x2) == 0);
			if ((GameController.userData.accessFlags & 0x40) == 0) {
				menu.setVisibled(9, true);
			}
		}
		// This runs last, so bit 0x40 overrides every branch above and keeps items 1 and 9 hidden
		// even where a branch showed them.
		if ((GameController.userData.accessFlags & 0x40) > 0) {
			menu.setVisibled(1, false);
			menu.setVisibled(9, false);
		}
		menu.onActivate();
	}

	/**
	 * Contact-cell variant. It first hides ids 1, 2, 6, 9 and 12, then shows 2 and 6, and shows 9
	 * only when bit 0x40 is clear. Id 1 stays hidden for every entry.
	 */
	public static void c_updatePlayerOptionMenu(GroupScreen2 owner, OptionMenu2 menu, GroupContactCell item) {
		menu.setVisibled(1, false);
		menu.setVisibled(2, false);
		menu.setVisibled(6, false);
		menu.setVisibled(9, false);
		menu.setVisibled(12, false);

		menu.setVisibled(2, true);
		menu.setVisibled(6, true);
		if ((GameController.userData.accessFlags & 0x40) == 0) {
			menu.setVisibled(9, true);
		}
		menu.setVisibled(1, false);
		menu.onActivate();
	}

	public static LocalAccountDialog getInstance() {
		if (instance == null)
			instance = new LocalAccountDialog();
		return instance;
	}

	/**
	 * Reached from c_invitePlayer with the entry's userId.
	 */
	public static void invitePlayer2(GroupScreen2 owner, int opponentId) {
		BetPanel pnl = BetPanel.getInstance();
		pnl.setOpponentId(opponentId);
		pnl.setTable();
		PopupDialog popupDlg = new PopupDialog();
		popupDlg.setPanel(pnl);
		popupDlg.setTitle(Strings.inviteTitle);
		popupDlg.showPopup(GameController.rootLayer);
	}

	public static void setMessageBoxInput(GroupScreen2 owner) {

	}

	/**
	 * Handles ids 1, 2, 6, 9 and 12 for a PlayerListItem with the same steps as
	 * onOptionMenuPlayer, except that id 6 sends request 30 on every screen. Any other id does
	 * nothing.
	 */
	public void c_playerMenuExecute(GroupScreen2 owner, int itemId, PlayerListItem item) {

		switch (itemId) {
		case 1:
			if ((item.typeId == 1) || (item.typeId == 4)) {
				c_invitePlayer(owner, item);

			} else if (item.typeId == 2) {

				// For typeId 2, item.state is the game id. Without a badge, viewingBoardId is
				// reset to -1 and request 12 is sent with the userId, an empty string and the
				// state. With a badge, message input 0 asks for a password and nothing is sent.
				if (BoardScreen.isGameSupported(item.state)) {
					if (!item.hasBadge) {
						BoardScreen.viewingBoardId = -1;
						GameController.c_request(owner, 12, false,
								new Object[] { Integer.valueOf(item.userId), "", Byte.valueOf(item.state) });
					} else {
						String msg = Strings.passwordText + ":";
						GameController.currentScreen.showMessageInput(0, msg, 4);
					}
				} else {
					GameController.showCNotifyMessage(-1, Strings.gameNotSupportedText, null);
				}
			} else if (item.typeId == 3) {

				// typeId 3 stores the entry's userId in viewingBoardId before request 41, whereas
				// the join path resets it to -1.
				if (BoardScreen.isGameSupported(item.state)) {
					BoardScreen.viewingBoardId = item.userId;
					GameController.c_request(owner, 41, false, new Object[] { Integer.valueOf(item.userId),
							Byte.valueOf(item.state) });
				} else {
					GameController.showCNotifyMessage(-1, Strings.gameNotSupportedText, null);
				}
			}
			break;
		case 12:
			GameController.c_request(owner, 147, true, new Object[] { Integer.valueOf(item.userId) });
			break;

		case 2:
			GameController.showChatTextEdit(owner, item.userId, item.displayName, null);
			break;

		case 6:
			GameController.c_request(owner, 30, true, new Object[] { Integer.valueOf(item.userId) });
			break;

		case 9:
			// The input prompt opens only while bit 0x40 is clear; otherwise id 9 does nothing.
			if ((GameController.userData.accessFlags & 0x40) == 0)
				owner.showMessageInput(2, Strings.inputPromptText, 5);
			break;
		}
	}

	/**
	 * Adds items with ids 1, 2, 3, 6, 9 and 12, which are the ids the update and dispatch methods
	 * switch on. Item 6 gets a different text, decoded string and numbers when the current screen
	 * is a PlayerListPage, which matches the choice between requests 31 and 30 in
	 * onOptionMenuPlayer. Clicks are sent to this instance through setClickTarget.
	 */
	public OptionMenu2 createPlayerOptionMenu() {

		OptionMenu2 menu = new OptionMenu2(Strings.playerMenuTitle);

		menu.addItem(1, Strings.inviteText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 0, 8);
		menu.addItem(2, Strings.chatText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 1, 8);
		menu.addItem(3, Strings.infoText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);

		if (GameController.currentScreen instanceof PlayerListPage) {
			menu.addItem(6, Strings.listPageActionText, StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), 1, 10);
		} else {
			menu.addItem(6, Strings.playerActionText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 4, 8);
		}

		menu.addItem(9, Strings.inputMenuText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
		menu.addItem(12, Strings.specialActionText, StringEncryptor.getInstance().decode("CAxDFQwG"));

		menu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNUIFGAsa"));
		return menu;
	}

	/**
	 * The menu's user data must be the PlayerListItem it was opened for, and selectedIndex holds
	 * the chosen item id rather than a position. The owner is taken from
	 * GameController.currentScreen, not passed in.
	 */
	public void onOptionMenuPlayer(Object obj) {

		OptionMenu2 menu = (OptionMenu2) obj;
		PlayerListItem item = (PlayerListItem) menu.getUserData();

		GroupScreen2 owner = GameController.currentScreen;
		switch (menu.selectedIndex) {

		case 1:
			if ((item.typeId == 1) || (item.typeId == 4)) {
				c_invitePlayer(owner, item);

			} else if (item.typeId == 2) {

				if (BoardScreen.isGameSupported(item.state)) {
					if (!item.hasBadge) {
						BoardScreen.viewingBoardId = -1;
						GameController.c_request(owner, 12, false,
								new Object[] { Integer.valueOf(item.userId), "", Byte.valueOf(item.state) });
					} else {
						String msg = Strings.passwordText + ":";
						GameController.currentScreen.showMessageInput(0, msg, 4);
					}
				} else {
					GameController.showCNotifyMessage(-1, Strings.gameNotSupportedText, null);
				}
			} else if (item.typeId == 3) {

				if (BoardScreen.isGameSupported(item.state)) {
					BoardScreen.viewingBoardId = item.userId;
					GameController.c_request(owner, 41, false, new Object[] { Integer.valueOf(item.userId), Byte.valueOf(item.state) });
				} else {
					GameController.showCNotifyMessage(-1, Strings.gameNotSupportedText, null);
				}
			}
			break;

		case 2:
			GameController.showChatTextEdit(owner, item.userId, item.displayName, null);
			break;

		case 3:
			LobbyTabs.getInstance().setActiveTab(0);
			GameController.c_request(owner, 18, true, new Object[] { Integer.valueOf(item.userId) });
			break;

		case 4:
			GameController.c_request(owner, 117, true, new Object[] { Integer.valueOf(item.userId), Integer.valueOf(-1),
					Byte.valueOf((byte) 6) });
			break;

		case 5:
			BlogFeedPage.getInstance().setParentB1(owner);
			BlogFeedPage.getInstance().viewOrder = 1;
			GameController.c_request(owner, 61, true,
					new Object[] { Integer.valueOf(item.userId), Integer.valueOf(0), Byte.valueOf((byte) 1), Integer.valueOf(-1) });
			break;

		case 6:
			// The request depends on the screen type: a PlayerListPage sends 31 and any other
			// screen sends 30, matching the two forms of item 6.
			if (owner instanceof PlayerListPage) {
				GameController.c_request(owner, 31, true, new Object[] { Integer.valueOf(item.userId) });
			} else {
				GameController.c_request(owner, 30, true, new Object[] { Integer.valueOf(item.userId) });
			}
			break;

		case 7:
			// Request 72 takes the user's own id followed by the entry's userId twice.
			GameController.c_request(owner, 72, true,
					new Object[] { Integer.valueOf(GameController.userData.userId), Integer.valueOf(item.userId), Integer.valueOf(item.userId) });
			break;

		case 9:
			if ((GameController.userData.accessFlags & 0x40) == 0)
				owner.showMessageInput(2, Strings.inputPromptText, 5);
			break;

		case 12:
			GameController.c_request(owner, 147, true, new Object[] { Integer.valueOf(item.userId) });
			break;
		}
	}

	/**
	 * Lists at most the first eight accounts; for example, with twelve entries only indices 0 to 7
	 * are added. loginType 0 and loginType 1 each get their own decoded label, and every other
	 * value shares a third one. Each item id is the account's userId, and clicks go to the
	 * LoginLayer instance. An empty array still opens an empty menu.
	 */
	public void showFreeAccountLocal(GroupScreen2 owner, UserInfo[] freeUser) {

		OptionMenu menu = new OptionMenu(Strings.freeAccountTitle);
		menu.setOptionMenuWidth(250);

		StringEncryptor.getInstance().decode("BgIOChcPHTAMBQ4YDF5KEQAP");

		for (int i = 0; (i < freeUser.length) && (i < 8); i++) {

			UserInfo item = freeUser[i];

			String levelName = "";

			if (item.loginType == 0) {
				levelName = StringEncryptor.getInstance().decode("BgIOChcPHTAMBQ4YDF5KEQAP");
			} else if (item.loginType == 1) {
				levelName = StringEncryptor.getInstance().decode("BgIOChcPHTADDQACS14KBg==");
			} else {
				levelName = StringEncryptor.getInstance().decode("BgIOChcPHTAIDQoLB0ELCkAYDAY=");
			}
			menu.addItem(item.userId, item.userName, levelName);
		}

		// onActivate runs after every item is added, and only then are the click target set and
		// the menu opened.
		menu.onActivate();
		menu.setClickTarget(LoginLayer.getInstance(), StringEncryptor.getInstance().decode("CA8hCgUIBzgHGAEvBk0LFAAcKw8lRwcd"));
		menu.openOptionMenu(GameController.rootLayer);
	}

	/**
	 * Lists up to eight RoomInfo entries, each keyed by roomId. The label is the room name
	 * followed by the formatted roomTimestamp and "$)" in parentheses. A null roomName is shown as
	 * "null" through String.valueOf. Clicks go to the LobbyScreen instance.
	 */
	public void showFreePlayersToInvite(GroupScreen2 owner, RoomInfo[] lstResult) {

		OptionMenu2 menu = new OptionMenu2(Strings.playerMenuTitle);
		menu.setOptionMenuWidth(250);

		for (int i = 0; (i < lstResult.length) && (i < 8); i++) {

			RoomInfo item = lstResult[i];
			menu.addItem(item.roomId, new StringBuilder(String.valueOf(item.roomName)).append(" (")
					.append(GameUtils.getDisplayAmount(item.roomTimestamp, '.')).append("$)").toString(),
					StringEncryptor.getInstance().decode("CAxDFQwG"));
		}
		menu.onActivate();
		menu.setClickTarget(LobbyScreen.getInstance(), StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbLEASCBoN"));
		menu.openOptionMenu(GameController.rootLayer);
	}
}
