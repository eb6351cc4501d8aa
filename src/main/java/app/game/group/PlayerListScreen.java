/*
 * Singleton screen that lists players in a scroll list and acts on the player the user picks.
 * setPlayerList fills the list from RoomInfo records. Selecting a row opens the player option menu
 * built by LocalAccountDialog. Text typed in the input bar comes back through
 * messageBoxInputExecute, where actionMode selects the action taken for the selected player. The
 * context menu's one entry opens the search panel in a popup.
 */
package app.game.group;

import static org.cocos2d.types.CGPoint.ccp;

import big.io.stream.packet.RoomInfo;
import codec.StringEncryptor;
import app.game.view.BoardScreen;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import app.ui.ContextMenu;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;

import java.util.Vector;

public class PlayerListScreen extends GroupScreen2 {
	private ContextMenu actionMenu;
	private ScrollList playerList;
	private static PlayerListScreen instance;
	
	/**
	 * Created on first use; clearInstance drops it so that the next call builds a new screen.
	 */
	public static PlayerListScreen getInstance() {
		if (instance == null) {
			instance = new PlayerListScreen();
		}
		
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	public PlayerListScreen() {
		this.screenId = 17;
        CCSprite bkg = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
        float w = getWidth();
        float h = getHeight();
        bkg.setAnchorPoint(ccp(0.5f, 0.5f));
        bkg.setPosition(ccp(w / 2, h / 2));
        this.addChild(bkg);
        // Scaling by layoutScale happens after the background is centred, so the centring uses the
        // unscaled size.
        setContentSize(CGSize.make(getContentSize().width * GameController.layoutScale,
                getContentSize().height * GameController.layoutScale));
		
		playerList = new ScrollList(this, 7, 11, 11, 7);
		playerList.setItemSelectedTarget(this, StringEncryptor.getInstance()
				.decode("CA89CQMYDB0nGAwDNksIBA0cBwU="));
		playerList.setAnchorPoint(ccp(0, 0));
		playerList.setPosition(ccp(0, 0));
		addChild(playerList);
		
		actionMenu = new ContextMenu();
		actionMenu.addItem(1, Strings.searchPlayer, StringEncryptor.getInstance().decode("EwgADgsEBDADCQcbS14KBg=="));
		addChild(actionMenu, 95);
		actionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		actionMenu.onActivate();
		
	}
	
	/**
	 * Each record becomes one row, and the whole list is replaced, then reactivated. An empty
	 * array gives an empty list.
	 */
	public void setPlayerList(RoomInfo[] array, boolean canEditPoint) {
		Vector listItems = new Vector();
		for (int i = 0; i < array.length; i++) {
			RoomInfo data = array[i];
			PlayerListItem pItem = new PlayerListItem(data.roomId,
					data.roomName, data.roomType, data.roomLevel,
					data.roomState, data.roomTimestamp, data.roomCapacity,
					data.roomOwner, data.roomFlags, data.roomMode,
					canEditPoint, false);
			listItems.add(pItem);
		}

		playerList.setList(listItems, this);
		playerList.onActivate();
	}
	
	@Override
	public void messageBoxInputExecute(String message)
	{
		// All three branches act on the currently selected row and do nothing when no row is
		// selected; actionMode is the value stored when the input bar was opened.
		PlayerListItem item = (PlayerListItem)(playerList.selectedItem);
		if (actionMode == 5)
			if (item != null)
				LocalAccountDialog.c_transferMoney(this, item, message);
		if (actionMode == 4)
		{
			if (item != null)
			{
				// The viewed board id is reset before request 12 goes out with the player's id,
				// the typed text and the row's state.
				BoardScreen.viewingBoardId = -1;
	    		GameController.c_request(this, 12,false,
	    				new Object[] { item.userId, message , item.state});
			}
		}
		if (actionMode == 14)
		{
			if (item != null)
				LocalAccountDialog.c_badAccountInform(this, item, message);
		}
	}

	@Override
	public void onMenuButtonClicked(Object sender) {
		actionMenu.onToggleMenu(sender);
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		this.playerList.onActivate();
	}
	
	public void onContextMenuClick(Object sender) {
		ContextMenu menu = (ContextMenu) sender;
		
		switch (menu.selectedId) {
			case 1: {
				SearchPanel panel = SearchPanel.getInstance();
				// getInstance returns the same panel each time until it is cleared, so the popup
				// keeps earlier field values.
				PopupDialog popup = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
				popup.setPanel(panel);
				popup.setTitle(Strings.searchPlayer);
				popup.showPopup(GameController.rootLayer);
				break;
			}
		}
	}	
	
	public void onPlayerItemSelected(Object sender) {
		// Every row other than the selected one has its move cancelled.
		for (ListItem4 item : (Vector<ListItem4>) playerList.getListItem()) {
			if (!item.selected)
				item.cancelMove();
		}
		
		PlayerListItem item = (PlayerListItem) playerList.selectedItem;
		if (item != null) {
			// The menu carries the row as user data and is updated for this player before it opens
			// on the root layer.
			OptionMenu2 menu = LocalAccountDialog.getInstance().createPlayerOptionMenu();
			menu.setUserData(item);
			LocalAccountDialog.c_updatePlayerOptionMenu(this, menu, item);
			menu.openOptionMenu(GameController.rootLayer);;
		}
	}
}
