package blog;

import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PhotoViewScreen;
import app.game.group.UserProfilePanel;
import codec.StringEncryptor;
import app.ui.ContextMenu;
import app.ui.ScrollList;

import java.util.Vector;

/**
 * Lazily created singleton screen showing a user's photo, name and a menu of actions chosen by
 * cell id.
 */
public class UserProfileScreen extends GroupScreen2 {
	private static UserProfileScreen instance = null;

	private String userName;

	private int nodeId;
	
	private k.a.h.h_2 panel;

	private k.a.h.d_2 nameLabel;

	private ScrollList menu;

	private ContextMenu contextMenu;

	private Vector items;

	public UserProfileScreen() {
		this.screenId = 27;

		k.a.h.j_2 backgroundSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));

		float screenW = getWidth();
		float screenH = getHeight();

		backgroundSprite.setAnchorPoint(k.a.m.c_2.ccp(0.5F, 0.5F));
		backgroundSprite.setPosition(k.a.m.c_2.ccp(screenW / 2.0F, screenH / 2.0F));
		addChild(backgroundSprite);

		k.a.h.j_2 sprite1 = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
		sprite1.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
		sprite1.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
		this.panel = k.a.h.h_2.node();
		this.panel.setContentSize(k.a.m.f_2.make(sprite1.getContentSize().a,
				sprite1.getContentSize().b));

		this.panel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
		// Centres the panel horizontally, using its width multiplied by the screen scale.
		float paneX = (getContentSize().a - this.panel.getContentSize().a
				* GameController.screenScale) / 2.0F;
		this.panel.setPosition(k.a.m.c_2.ccp(paneX, 7.0F));
		this.panel.addChild(sprite1);
		addChild(this.panel);

		k.a.h.j_2 sprite2 = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
		float w = sprite2.getContentSize().a;
		// Uses only the right half of the texture, then stretches it to the panel's full width.
		sprite2.setTextureRect(k.a.m.d_2.make(w / 2.0F, 0.0F, w / 2.0F, sprite2
				.getContentSize().b));

		sprite2.setScaleX( this.panel.getContentSize().a
				/ sprite2.getContentSize().a);
		sprite2.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
		// Placed at the panel's scaled top edge; the name label below is positioned 5 units above
		// it.
		sprite2.setPosition(k.a.m.c_2.ccp(0.0F, this.panel.getContentSize().b
				* GameController.screenScale));
		this.panel.addChild(sprite2);

		this.nameLabel = k.a.h.d_2.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0F);

		this.nameLabel.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		this.nameLabel.setAnchorPoint(k.a.m.c_2.ccp(0.5F, 0.0F));
		this.nameLabel.setPosition(k.a.m.c_2.ccp(this.panel.getContentSize().a
				* GameController.screenScale / 2.0F,
				sprite2.getPosition().b + 5.0F));
		this.panel.addChild(this.nameLabel);

		this.menu = new ScrollList(this.panel, 0.0F,
				0.0F, 0.0F, 0.0F);

		this.menu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
		
		this.menu.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
		this.menu.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));

		this.panel.addChild(this.menu);

		this.contextMenu = new ContextMenu();
		// Added at z-order 95 so the context menu is drawn over the other children.
		addChild(this.contextMenu, 95);
		this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));

		this.items = new Vector();

		setTitleU(EncodedStrings.profileTitle);
	}

	public static void clearInstance() {
		instance = null;
	}

	public static UserProfileScreen getInstance() {
		if (instance == null) {
			instance = new UserProfileScreen();
		}

		return instance;
	}

	public void SetUserProfile(int userID, String userName, int userNodeId,
			String userProfileImageUrl, byte userLevel,
			String userProfileMessage) {
		// The user id is stored in screenCode; getUser_id and getParentParams both read it from
		// there.
		this.screenCode = userID;
		this.userName = userName;
		this.nodeId = userNodeId;
		Vector list = new Vector();

		list.add(new PhotoTextCell(userID, this.userName, userProfileMessage,
				this.nodeId));

		this.nameLabel.setString(this.userName);

		// Ids 1, 4 and 6 here are the case values dispatched in chooseExecute.
		list.add(new SelectableTextCell(EncodedStrings.profileInfoLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 1, true));

		list.add(new SelectableTextCell(EncodedStrings.friendsLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 4, true));

		// The message entry is only added when the profile is not the current user's own.
		if (userID != GameController.userData.userId) {
			list.add(new SelectableTextCell(EncodedStrings.sendMessageLabel + " "+ this.userName, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 6, true));
		}

		// The list is rebuilt from scratch on every call, replacing the previous menu contents.
		this.menu.setList(list, this.panel);
		this.menu.onActivate();
	}

	public void chooseExecute(Object param) {
		if ((this.menu.selectedItem instanceof PhotoTextCell)) {
			// The photo viewer is only opened when the node id differs from this controller value.
			if (this.nodeId != GameController.pendingRequestCount) {

				PhotoViewScreen.getInstance().setParentB1(this);

				PhotoViewScreen.getInstance().viewPhotoByNodeID(this.nodeId,
						getUser_id(), null, (byte) 0, false, null,
						(byte) 1, (byte) 1, true);
			}

		} else {

			// Any selection that is not the photo cell is cast to SelectableTextCell, so other
			// cell types in the list would throw here.
			switch (((SelectableTextCell) this.menu.selectedItem).getId()) {
			case 1:

				UserProfilePanel.getInstance().setActiveTab(0);

				GameController.c_request(this, 18, true,
						new Object[] { Integer.valueOf(getUser_id()) });
				break;
			case 2:

				BlogFeedPage.getInstance().setParentB1(this);
				BlogFeedPage.getInstance().viewOrder = 1;
				GameController.c_request(this, 61, true, new Object[] {
						Integer.valueOf(getUser_id()), Integer.valueOf(0),
						Byte.valueOf((byte) 1), Integer.valueOf(-1) });
				break;
			case 3:

				AlbumPage.getInstance().setParentB1(this);
				GameController.c_request(this, 79, true, new Object[] {
						Integer.valueOf(getUser_id()), Integer.valueOf(0), "" });

				break;
			case 4:

				FriendInfoPage.getInstance().setParentB1(this);
				GameController.c_request(this, 71, true, new Object[] {
						Integer.valueOf(getUser_id()), Integer.valueOf(0) });
				break;

			case 5:

				GameController.c_request(this, 132, true, new Object[] {
						Integer.valueOf(-2),
						Integer.valueOf(0), Byte.valueOf((byte) 0), "",
						Integer.valueOf(getUser_id()), Byte.valueOf((byte) -1) });
				break;

			case 6:

				ComposeScreen.getInstance().setNewScreen(getUser_id(), this.userName,
						"", (byte) 0);

				ComposeScreen.getInstance().setParentB1(this);
				GameController.setScreen(ComposeScreen.getInstance(),1);
				break;
			}
		}
	}

	@Override
	public Object[] getParentParams() {
		return new Object[] { this.screenCode };
	}

	public int getUser_id() {
		return this.screenCode;
	}

	@Override
	public void loadingScreen(Object[] params) {
		MenuActions.enabled = true;
		// The incoming params are passed through unchanged to request 69.
		GameController.c_request(this, 69, true, params);
	}

	public void onContextMenuClick(Object selectedContextMenu) {
		ContextMenu contextMenu = (ContextMenu) selectedContextMenu;
		// Only id 0 is handled; every other context-menu id does nothing.
		switch (contextMenu.selectedId) {
		case 0:

			BlogMenuScreen.getInstance().goToBlogMainMenu(2);
		}
	}

	@Override
	public void onMenuButtonClicked(Object button) {
		this.contextMenu.onToggleMenu(button);
	}

	@Override
	public void setParentB1(GroupScreen2 parent) {
		super.setParentB1(parent);
	}
}
