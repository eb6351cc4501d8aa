/*
 * Lists players or rooms in a scroll list and pages through them by an offset sent with request
 * 27. The previous and next menu entries move the offset and ask for that page, and setPlayerList
 * replaces the list with one PlayerListItem per RoomInfo. Picking an item closes the other items'
 * moves and opens a player option menu; text entered in a message box is then routed by actionMode
 * to a money transfer, request 12 or a report, always for the selected item. A single shared
 * instance comes from getInstance.
 */
package blog;


import app.game.group.LocalAccountDialog;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PlayerListItem;
import app.game.group.SearchPanel;
import big.io.stream.packet.RoomInfo;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import app.ui.ContextMenu;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.game.view.BoardScreen;

import java.util.Iterator;
import java.util.Vector;

public class PlayerListPage extends GroupScreen2 {
	private static PlayerListPage instance;

	private ScrollList playerList;
	private ContextMenu actionMenu;
	/**
	 * Page offset sent with request 27. It moves by one page here or is set through setContactOffset.
	 */
	private int offset;

	public PlayerListPage() {
		screenId = 9;
		CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
		float bgWidth = getWidth();
		float bgHeight = getHeight();
		background.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		background.setPosition(CGPoint.ccp(bgWidth / 2.0f, bgHeight / 2.0f));
		addChild(background);

		// Scales the content size by layoutScale after the background has been centered on the
		// unscaled size.
		setContentSize(
				getContentSize().width * GameController.layoutScale,
				getContentSize().height * GameController.layoutScale);

		// The list fills the screen inside margins of 7, 11, 11 and 7.
		playerList = new ScrollList(
				this,
				7.0f,
				11.0f,
				11.0f,
				7.0f);
		playerList.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		playerList.setPosition(CGPoint.ccp(0.0f, 0.0f));
		addChild(playerList);

		actionMenu = new ContextMenu();
		actionMenu.addItem(
				1,
				EncodedStrings.previousPageLabel,
				StringEncryptor.getInstance().decode("EhEKFwMFDDADCQcbS14KBg=="));
		actionMenu.addItem(
				2,
				EncodedStrings.nextPageLabel,
				StringEncryptor.getInstance().decode("DxQCCwUFCAExAQwAEAAUDwk="));
		addChild(actionMenu, 95);

		actionMenu.setClickTarget(
				this,
				StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		actionMenu.onActivate();
		offset = 0;

		setTitleU(EncodedStrings.playerListTitle);
	}

	public static void clearInstance() {
		instance = null;
	}

	public static PlayerListPage getInstance() {
		if (instance == null) {
			instance = new PlayerListPage();
		}
		return instance;
	}

	@Override
	public void messageBoxInputExecute(String string) {
		// The selected item is read once; every mode does nothing when no item is selected.
		PlayerListItem item = (PlayerListItem) playerList.selectedItem;
		if (actionMode == 5) {
			if (item != null) {
				LocalAccountDialog.c_transferMoney(
						this,
						item,
						string);
			}
		} else if (actionMode == 4) {
			if (item != null) {
				// Resets viewingBoardId to -1 before request 12 is sent with the item's userId,
				// the entered text and its state.
				BoardScreen.viewingBoardId = -1;
				GameController.c_request(
						this,
						12,
						false,
						new Object[] {
								item.userId,
								string, item.state });
			}
		} else if (
				actionMode == 14
						&& item != null) {
			LocalAccountDialog.c_badAccountInform(
					this,
					item,
					string);
		}
	}

	public void onContextMenuClick(Object obj) {
		SearchPanel panel;
		PopupDialog pop;
		switch (((ContextMenu) obj).selectedId) {
		// The previous-page entry steps the offset back one page, never below zero.
		case 1:
			if (offset > 0) {
				offset--;
			}
			GameController.c_request(
					this,
					27,
					true,
					new Object[] { offset });
			break;

		case 2:
			// No upper bound is checked; the next page is requested even past the end.
			offset++;
			GameController.c_request(
					this,
					27,
					true,
					new Object[] { offset });
			break;
		// Opens a popup holding the shared SearchPanel on the root layer.
		case 5:
			panel = SearchPanel.getInstance();
			pop = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
			pop.setPanel(panel);
			pop.setTitle(EncodedStrings.searchTitle);
			pop.showPopup(GameController.rootLayer);
			break;
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		playerList.onActivate();
	}

	@Override
	public void onMenuButtonClicked(Object obj) {
		actionMenu.onToggleMenu(obj);
	}

	public void onPlayerItemSelected(Object obj) {
		Vector vector = playerList.getListItem();
		ListItem4 item;
		// Cancels the move of every item that is not selected, so only the picked row keeps its
		// state.
		for (Iterator i = vector.iterator(); i.hasNext();) {
			item = (ListItem4) i.next();
			if (!item.selected) {
				item.cancelMove();
			}
		}

		PlayerListItem player = (PlayerListItem) playerList.selectedItem;
		// The player is stored as the menu's user data so the option handlers can find it; nothing
		// opens when nothing is selected.
		if (player != null) {
			OptionMenu2 menu = LocalAccountDialog.getInstance().createPlayerOptionMenu();
			menu.setUserData(player);
			LocalAccountDialog.c_updatePlayerOptionMenu(this, menu, player);
			menu.openOptionMenu(GameController.rootLayer);
		}
	}

	public void setContactOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Builds a fresh list, so earlier entries are dropped; an empty array gives an empty list.
	 * Every item gets the same online flag and true as its last argument.
	 */
	public void setPlayerList(RoomInfo[] array, boolean online) {
		Vector listPlayer = new Vector();
		for (int i = 0; i < array.length; i++) {
			RoomInfo room = array[i];
			listPlayer.add(new PlayerListItem(
					room.roomId,
					room.roomName,
					room.roomType,
					room.roomLevel,
					room.roomState,
					room.roomTimestamp,
					room.roomCapacity,
					room.roomOwner,
					room.roomFlags,
					room.roomMode,
					online,
					true));
		}
		playerList.setList(listPlayer, this);
		playerList.onActivate();
	}
}
