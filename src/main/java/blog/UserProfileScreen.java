/*
 * Builds a singleton profile screen (screen id 27) that shows one user's name and a scrollable
 * menu inside a centred panel, plus a context menu layered on top. SetUserProfile fills the menu
 * and stores the user id in screenCode. getUser_id, getParentParams and the requests fired from
 * chooseExecute all read that stored id back. Menu picks either open another screen directly or
 * send a numbered request through GameController.c_request with this screen as the caller.
 * SetUserProfile must run before any selection, because chooseExecute relies on the cells it
 * builds.
 */
package blog;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PhotoViewScreen;
import codec.StringEncryptor;
import app.ui.ContextMenu;
import app.ui.ScrollList;

import java.util.Vector;

public class UserProfileScreen extends GroupScreen2 {
	/**
	 * Created lazily by getInstance and dropped by clearInstance; the next getInstance after a
	 * clear rebuilds the whole node tree.
	 */
	private static UserProfileScreen instance = null;

	private String userName;

	private int nodeId;
	
	private CCNode panel;

	private CCLabel nameLabel;

	private ScrollList menu;

	private ContextMenu contextMenu;

	private Vector items;

	public UserProfileScreen() {
		this.screenId = 27;

		CCSprite backgroundSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));

		float screenW = getWidth();
		float screenH = getHeight();

		backgroundSprite.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
		backgroundSprite.setPosition(CGPoint.ccp(screenW / 2.0F, screenH / 2.0F));
		addChild(backgroundSprite);

		CCSprite sprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
		sprite1.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		sprite1.setPosition(CGPoint.ccp(0.0F, 0.0F));
		this.panel = CCNode.node();
		this.panel.setContentSize(CGSize.make(sprite1.getContentSize().width,
				sprite1.getContentSize().height));

		this.panel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		// Centres the panel by its scaled width; e.g. a 480-wide screen and a 300-wide panel at
		// scale 1 give x = (480 - 300) / 2 = 90.
		float paneX = (getContentSize().width - this.panel.getContentSize().width
				* GameController.screenScale) / 2.0F;
		this.panel.setPosition(CGPoint.ccp(paneX, 7.0F));
		this.panel.addChild(sprite1);
		addChild(this.panel);

		CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
		float w = sprite2.getContentSize().width;
		// Only the right half of the texture is kept: the rect starts at w/2 with width w/2. It is
		// then stretched to the panel width and set on the panel's top edge.
		sprite2.setTextureRect(CGRect.make(w / 2.0F, 0.0F, w / 2.0F, sprite2
				.getContentSize().height));

		sprite2.setScaleX( this.panel.getContentSize().width
				/ sprite2.getContentSize().width);
		sprite2.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		sprite2.setPosition(CGPoint.ccp(0.0F, this.panel.getContentSize().height
				* GameController.screenScale));
		this.panel.addChild(sprite2);

		this.nameLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0F);

		this.nameLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		this.nameLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
		// Centres the name label horizontally on the panel, 5 units above the strip's bottom edge.
		this.nameLabel.setPosition(CGPoint.ccp(this.panel.getContentSize().width
				* GameController.screenScale / 2.0F,
				sprite2.getPosition().y + 5.0F));
		this.panel.addChild(this.nameLabel);

		this.menu = new ScrollList(this.panel, 0.0F,
				0.0F, 0.0F, 0.0F);

		this.menu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
		
		this.menu.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		this.menu.setPosition(CGPoint.ccp(0.0F, 0.0F));

		this.panel.addChild(this.menu);

		this.contextMenu = new ContextMenu();
		// Z-order 95 draws the context menu above the background and panel, which were added at
		// the default order.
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

	/**
	 * Rebuilds the list from scratch on every call. The photo cell comes first, followed by cells
	 * with ids 1 and 4. The cell with id 6 is added only when userID differs from the logged-in
	 * user, so it is absent on one's own profile.
	 */
	public void SetUserProfile(int userID, String userName, int userNodeId,
			String userProfileImageUrl, byte userLevel,
			String userProfileMessage) {
		this.screenCode = userID;
		this.userName = userName;
		this.nodeId = userNodeId;
		Vector list = new Vector();

		list.add(new PhotoTextCell(userID, this.userName, userProfileMessage,
				this.nodeId));

		this.nameLabel.setString(this.userName);

		list.add(new SelectableTextCell(EncodedStrings.profileInfoLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 1, true));

		list.add(new SelectableTextCell(EncodedStrings.friendsLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 4, true));

		if (userID != GameController.userData.userId) {
			list.add(new SelectableTextCell(EncodedStrings.sendMessageLabel + " "+ this.userName, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 6, true));
		}

		this.menu.setList(list, this.panel);
		this.menu.onActivate();
	}

	public void chooseExecute(Object param) {
		// Any selection that is not the photo cell is cast to SelectableTextCell, so the list may
		// hold only these two cell types. SetUserProfile keeps to that.
		if ((this.menu.selectedItem instanceof PhotoTextCell)) {
			// The photo opens only when the stored node id differs from
			// GameController.pendingRequestCount; otherwise the tap does nothing.
			if (this.nodeId != GameController.pendingRequestCount) {

				PhotoViewScreen.getInstance().setParentB1(this);

				PhotoViewScreen.getInstance().viewPhotoByNodeID(this.nodeId,
						getUser_id(), null, (byte) 0, false, null,
						(byte) 1, (byte) 1, true);
			}

		} else {

			// Each cell id maps to a request code sent with this screen as caller and the user id
			// among the arguments. For id 5 the user id is the fifth argument, after a leading -2.
			switch (((SelectableTextCell) this.menu.selectedItem).getId()) {
			case 1:

				big.game.group.LobbyTabs.getInstance().setActiveTab(0);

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

				LobbyTabs.getInstance().setParentB1(this);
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

				// Composing needs no server round trip: the compose screen gets this user's id and
				// name and is shown directly.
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
		// The single element is the user id held in screenCode.
		return new Object[] { this.screenCode };
	}

	public int getUser_id() {
		return this.screenCode;
	}

	@Override
	public void loadingScreen(Object[] params) {
		MenuActions.enabled = true;
		GameController.c_request(this, 69, true, params);
	}

	public void onContextMenuClick(Object selectedContextMenu) {
		ContextMenu contextMenu = (ContextMenu) selectedContextMenu;
		// Only context-menu id 0 is handled; it returns to the blog main menu with argument 2, and
		// any other id does nothing.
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
