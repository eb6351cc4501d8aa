/*
 * Shows the current user's messages as a paged list in a framed panel, with a page bar, an edit
 * toggle, a per-message option menu and a context menu. Data arrives through setMessageList, which
 * stores the counts and page position, refreshes the title and list, then rebuilds the page
 * buttons. Page buttons, a typed page number, fling gestures and deletion each set pageIndex and
 * send request 82 with the user id and page index through GameController.c_request. Tapping an
 * item stores it in selectedMessage, and the option menu handlers then act on that item; in edit
 * mode the tap only leaves edit mode. One shared instance lives in a static field until
 * clearInstance drops it.
 */
package blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.ContextMenu;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

import java.util.Vector;

public class MessageListPage extends GroupScreen2 {
	/**
	 * Shared instance made lazily by getInstance; the constructor stays public, so other instances
	 * can still be created directly.
	 */
	private static MessageListPage instance;
	private CCNode naviNode;
	private CCLabel titleLabel;
	private ScrollList messageList;
	private ShrinkButton editButton;
	private CCNode footerNode;
	/**
	 * Size of the last list given to setMessageList; while it is zero, taps neither change
	 * selectedMessage nor open the option menu.
	 */
	private short itemCount;
	/**
	 * Zero-based page position, shown one-based in the title and on the page buttons.
	 */
	private int pageIndex;
	/**
	 * Set only by chooseExecute, so the option menu actions and deleteMesage depend on an earlier
	 * tap having stored an item here.
	 */
	private MessageItem selectedMessage;
	private OptionMenu2 optionMenu;
	private ContextMenu contextMenu;
	private short newMessageCount;
	private int pageCount;
	private byte sendPmPermission;

	/**
	 * After this, the next getInstance call builds a fresh page with new menus and layout.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public static MessageListPage getInstance() {
		if (instance == null){
			instance = new MessageListPage();
		}
		return instance;
	}

	public MessageListPage() {
		screenId = 32;

		// The option menu ids 0 to 3 added below are the selectedIndex values that
		// onOptionMenuMessage switches on.
		this.optionMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
		this.optionMenu.removeAll();

		this.optionMenu.addItem(0, EncodedStrings.viewMessageText, StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), ScreenSettings.VIEW_ICON,
				ScreenSettings.ICON_ROW);
		this.optionMenu.addItem(1, EncodedStrings.replyText, StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), ScreenSettings.REPLY_ICON,
				ScreenSettings.ICON_ROW);
		this.optionMenu.addItem(2, EncodedStrings.deleteText, StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), ScreenSettings.DELETE_ICON,
				ScreenSettings.ICON_ROW);
		this.optionMenu.addItem(3, EncodedStrings.viewProfileText, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		this.optionMenu.onActivate();
		this.optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbKEsXEg8PBw=="));

		this.selectedMessage = null;

		CCSprite bgImage = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
		// Centred on the screen.
		bgImage.setPosition(CGPoint.ccp(getWidth() / 2.0F,
				getHeight() / 2.0F));
		addChild(bgImage);
		
		CCSprite dialogBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
		dialogBg.setAnchorPoint(CGPoint.ccp(0, 0));
		dialogBg.setPosition(CGPoint.ccp(0, 0));

		this.footerNode = CCNode.node();
		this.footerNode.setContentSize(CGSize.make(dialogBg.getContentSize().width, dialogBg.getContentSize().height));
		this.footerNode.setAnchorPoint(CGPoint.ccp(0, 0));
		// Centres the scaled footer horizontally and lifts it 7 units from the bottom.
		this.footerNode.setPosition(CGPoint.ccp(
				(getContentSize().width - this.footerNode.getContentSize().width * GameController.screenScale)
						/ 2,
				7));
		this.footerNode.addChild(dialogBg);
		addChild(this.footerNode);

		CCSprite headerShadow = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
		float width = headerShadow.getContentSize().width;
		// Uses only the right half of the sprite's texture, starting at x = width / 2.
		headerShadow.setTextureRect(CGRect.make(width / 2, 0, width / 2,
				headerShadow.getContentSize().height));
		// Stretches the strip horizontally so it spans the footer.
		headerShadow.setScaleX(this.footerNode.getContentSize().width
				/ headerShadow.getContentSize().width);

		headerShadow.setAnchorPoint(CGPoint.ccp(0, 0));
		// Sits on the top edge of the footer, because y is the footer's scaled height.
		headerShadow.setPosition(CGPoint.ccp(0, this.footerNode
				.getContentSize().height * GameController.screenScale));
		this.footerNode.addChild(headerShadow);

		CCSprite titleBarSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
		titleBarSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		titleBarSprite.setPosition(CGPoint.ccp(0, 0));

		CCNode titleBarNode = CCNode.node();
		titleBarNode.setContentSize(CGSize.make(titleBarSprite.getContentSize().width, titleBarSprite.getContentSize().height));
		titleBarNode.setAnchorPoint(CGPoint.ccp(0, 0));
		// Places the title bar directly under the shadow strip by subtracting its own scaled
		// height from the strip's y.
		titleBarNode.setPosition(CGPoint.ccp(
				0,
				headerShadow.getPosition().y
						- titleBarNode.getContentSize().height * GameController.screenScale));
		titleBarNode.addChild(titleBarSprite);
		this.footerNode.addChild(titleBarNode);

		this.naviNode = CCNode.node();
		this.naviNode.setContentSize(titleBarNode.getContentSize());
		this.naviNode.setAnchorPoint(CGPoint.ccp(0, 0));
		this.naviNode.setPosition(CGPoint.ccp(0, 0));

		this.editButton = new ShrinkButton(StringEncryptor.getInstance().decode("AgUEET0CBgEaCQcaS14KBg=="),
				1, 2);
		this.editButton.setTitle(EncodedStrings.editText);
		// The edit button's user data is the edit-mode flag: 0 is normal, 1 is editing.
		// onEditMessageClicked toggles it, and chooseExecute and offEditState read or reset it.
		this.editButton.setUserData(0);
		this.editButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8oAQsVJAodHwgJAG0ICA0DBwU="));
		this.editButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// Right-aligned in the title bar with a 3-unit margin, 8 units up.
		this.editButton.setPosition(CGPoint.ccp(
				titleBarNode.getContentSize().width * GameController.screenScale
						- this.editButton.getContentSize().width * GameController.screenScale - 3,
				8));

		titleBarNode.addChild(this.editButton);

		// The page buttons built by buildNaviButtons go into naviNode, which shares the title
		// bar's size and origin.
		titleBarNode.addChild(this.naviNode);
		this.titleLabel = CCLabel.makeLabel(EncodedStrings.messagesTitle, this.footerNode
				.getContentSize().width * GameController.screenScale - 10, 20,
				CCLabel.TextAlignment.CENTER, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15);
		this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Centred across the footer, 5 units above the shadow strip.
		this.titleLabel.setPosition(CGPoint.ccp(
				this.footerNode.getContentSize().width * GameController.screenScale / 2,
				headerShadow.getPosition().y + 5));
		this.footerNode.addChild(this.titleLabel);

		// Gets the footer as its parent and the scaled title-bar height, which it presumably uses
		// to keep rows clear of the bar.
		this.messageList = new ScrollList(this.footerNode, 0, 0,
				titleBarNode.getContentSize().height * GameController.screenScale, 0);
		this.messageList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
		this.messageList.setAnchorPoint(CGPoint.ccp(0, 0));
		this.messageList.setPosition(CGPoint.ccp(0, 0));
		this.footerNode.addChild(this.messageList);

		this.contextMenu = new ContextMenu();
		this.contextMenu.addItem(0, EncodedStrings.sendPermissionText, "");
		this.contextMenu.addItem(1, EncodedStrings.batchAction4Text, "");
		this.contextMenu.addItem(2, EncodedStrings.batchAction5Text, "");
		this.contextMenu.onActivate();
		// Added above the other children at z-order 95.
		addChild(this.contextMenu, 95);
		this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
	}

	// Page buttons: first, previous, current, next, last, then "?" to type a page number.
	public void buildNaviButtons() {

		// Clears the buttons from the previous call, since this runs again after each
		// setMessageList.
		if (this.naviNode != null){
			this.naviNode.removeAllChildren(true);
		}

		ShrinkButton hBtn;
		// The "1" button gets 1 instead of 0 as its second argument only when the first page is
		// current, the same value the current-page button below uses.
		if (this.pageIndex == 0) {
			hBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
		} else{
			hBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
		}

		hBtn.setTitle("1");
		hBtn.setUserData(0);
		hBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		hBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		hBtn.setPosition(CGPoint.ccp(5, 8));

		this.naviNode.addChild(hBtn);

		// The next x is a 5-unit left margin plus the first button's scaled width plus a 5-unit
		// gap; each later button adds its own width plus 5.
		float pos = hBtn.getContentSize().width * GameController.screenScale + 5.0F + 5.0F;

		ShrinkButton prevBtn = null;
		// Needs pageIndex > 1, because at index 1 the previous page is page 1, which the first
		// button already shows. Its label is pageIndex, the one-based number of the previous page.
		if ((this.pageCount > 1) && (this.pageIndex > 1)) {
			prevBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2,
					this.pageIndex + "");
			prevBtn.setUserData(this.pageIndex - 1);
			prevBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		}

		if (prevBtn != null) {
			prevBtn.setAnchorPoint(CGPoint.ccp(0, 0));
			prevBtn.setPosition(CGPoint.ccp(pos, 8));
			this.naviNode.addChild(prevBtn);
			pos += prevBtn.getContentSize().width * GameController.screenScale + 5.0F;
		}

		ShrinkButton curBtn = null;
		// At index 0 the "1" button already stands for the current page, so this button only
		// appears from index 1 on.
		if ((this.pageCount > 1) && (this.pageIndex > 0)) {
			curBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2,
					this.pageIndex + 1 + "");
			curBtn.setUserData(this.pageIndex);
			curBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		}

		if (curBtn != null) {
			curBtn.setAnchorPoint(CGPoint.ccp(0, 0));
			curBtn.setPosition(CGPoint.ccp(pos, 8));
			this.naviNode.addChild(curBtn);
			pos += curBtn.getContentSize().width * GameController.screenScale + 5.0F;
		}

		ShrinkButton nextBtn = null;
		// Labelled pageIndex + 2, the one-based number of the following page. Example: pageCount
		// 5, pageIndex 2 gives "4" with user data 3.
		if ((this.pageCount > 1) && (this.pageIndex + 1 < this.pageCount)) {
			nextBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2,
					this.pageIndex + 2 + "");
			nextBtn.setUserData(this.pageIndex + 1);
			nextBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		}

		if (nextBtn != null) {
			nextBtn.setAnchorPoint(CGPoint.ccp(0, 0));
			nextBtn.setPosition(CGPoint.ccp(pos, 8));
			this.naviNode.addChild(nextBtn);

			pos += nextBtn.getContentSize().width * GameController.screenScale + 5.0F;
		}

		ShrinkButton lbtn = null;
		// Skipped on the last page, and on the one before it because the next button already shows
		// the last page. Example: pageCount 5, pageIndex 3 gives buttons 1, 3, 4, 5 and ?, with no
		// extra 5. pageCount 5, pageIndex 0 gives 1, 2, 5 and ?.
		if ((this.pageCount > 1) && (this.pageIndex != this.pageCount - 1)
				&& (this.pageIndex + 1 != this.pageCount - 1)) {
			lbtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, this.pageCount +"");
			lbtn.setUserData(this.pageCount - 1);
			lbtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		}

		if (lbtn != null) {
			lbtn.setAnchorPoint(CGPoint.ccp(0, 0));
			lbtn.setPosition(CGPoint.ccp(pos, 8));
			this.naviNode.addChild(lbtn);

			pos += lbtn.getContentSize().width * GameController.screenScale + 5.0F;
		}

		ShrinkButton help = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);

		help.setTitle("?");
		// User data -1 marks this button for onNaviButtonClicked, which asks for a page number
		// instead of jumping.
		help.setUserData(-1);
		help.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		help.setAnchorPoint(CGPoint.ccp(0, 0));
		help.setPosition(CGPoint.ccp(pos, 8));
		this.naviNode.addChild(help);
	}

	/**
	 * Called by the scroll list with itself as the argument, so selectedItem is read from that
	 * list.
	 */
	public void chooseExecute(Object par) {
		ScrollList list = (ScrollList) par;
		if (this.itemCount > 0){
			this.selectedMessage = ((MessageItem) list.selectedItem);
		}
		// In edit mode a tap only ends edit mode and does not open the option menu.
		if (((Integer) this.editButton.getUserData()).intValue() == 1) {
			offEditState();
		} else if (this.itemCount > 0){
			this.optionMenu.openOptionMenu(GameController.rootLayer);
		}
	}

	/**
	 * Uses selectedMessage without a null check, so an item must have been tapped first. After
	 * sending the delete it reloads the same page with the same request the page buttons send.
	 */
	public void deleteMesage() {
		MessageItem msg = this.selectedMessage;
		GameController.connection.sendBlogDeleteObjectReq(msg.getId(),
				GameController.userData.userId, (byte) 4);

		GameController.c_request(this, 82, true, new Object[] {
				Integer.valueOf(GameController.userData.userId),
				Integer.valueOf(this.pageIndex) });
	}

	@Override
	public void fly(boolean scrollDown) {
		// Scrolling down moves to the previous page through case 2 of gotoNewPage, and any other
		// fling moves to the next page through case 3.
		super.fly(scrollDown);
		if (scrollDown)
			gotoNewPage(2);
		else
			gotoNewPage(3);
	}

	@Override
	public Object[] getParentParams() {
		// The same user id and page index that the page requests carry, so a screen returning here
		// can reload the current page.
		return new Object[] { Integer.valueOf(GameController.userData.userId),
				Integer.valueOf(this.pageIndex) };
	}

	/**
	 * Only 2 and 3 do anything. Each stays in range from 0 to pageCount - 1, and no request is
	 * sent at either end. The page buttons are not rebuilt here.
	 */
	public void gotoNewPage(int direct) {
		switch (direct) {
		case 2:
			if (this.pageIndex > 0) {
				this.pageIndex -= 1;
				setTitle();

				GameController.c_request(this, 82, true, new Object[] {
						Integer.valueOf(GameController.userData.userId),
						Integer.valueOf(this.pageIndex) });
			}
			break;
		case 3:
			if (this.pageIndex < this.pageCount - 1) {
				this.pageIndex += 1;
				setTitle();

				GameController.c_request(this, 82, true, new Object[] {
						Integer.valueOf(GameController.userData.userId),
						Integer.valueOf(this.pageIndex) });
			}
			break;
		}
	}

	@Override
	public void loadingScreen(Object[] params) {
		super.loadingScreen(params);
		// Sets the loading flag before issuing the load request.
		MenuActions.enabled = true;
		GameController.c_request(this, 82, true, params);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		// Mode 28 is the one onNaviButtonClicked passes to showMessageInput, so only typed page
		// numbers reach toPage.
		if (this.actionMode == 28)
			toPage(text);
	}

	/**
	 * Does the same as the leaving-edit branch of onEditMessageClicked, but for calls that have no
	 * button argument.
	 */
	public void offEditState() {
		this.editButton.setUserData(0);
		this.editButton.setTitle(EncodedStrings.editText);

		for (ListItem4 item : (Vector<ListItem4>) this.messageList.getListItem()) {
			((MessageItem) item).changeEditState(false);
		}
	}

	public void onContextMenuClick(Object par) {
		ContextMenu context = (ContextMenu) par;
		switch (context.selectedId) {
		case 0:
			PermissionScreen panel = PermissionScreen.getInstance();
			// Starts the permission panel from the value stored by the last setMessageList call.
			panel.setPermission(-1, this.sendPmPermission,
					EncodedStrings.permissionLabel, EncodedStrings.permissionHint, (byte) 4);

			PopupDialog popup = new PopupDialog();
			popup.setClosedBoxTarget(panel, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
			popup.setPanel(panel);
			popup.setTitle(EncodedStrings.permissionPopupTitle);
			popup.showPopup(GameController.rootLayer);
			break;
		case 1:
			// Menu items 1 and 2 send request 122 and differ only in the short they pass (4 or 5);
			// both pass 0 and an empty byte array.
			byte[] data = new byte[0];
			GameController.c_request(this, 122, true, new Object[] {
					Short.valueOf((short) 4), Integer.valueOf(0), data });

			break;
		case 2:
			byte[] data2 = new byte[0];
			GameController.c_request(this, 122, true, new Object[] {
					Short.valueOf((short) 5), Integer.valueOf(0), data2 });
		}
	}

	public void onEditMessageClicked(Object par) {
		ShrinkButton btn = (ShrinkButton) par;
		// Toggles the flag between 0 and 1, updates the button title, and switches every list item
		// into or out of edit state.
		if (((Integer) btn.getUserData()).intValue() == 0) {
			btn.setUserData(1);
			btn.setTitle(EncodedStrings.finishEditText);
			for (ListItem4 item : (Vector<ListItem4>) this.messageList.getListItem()) {
				((MessageItem) item).changeEditState(true);
			}
		} else {
			btn.setUserData(0);
			btn.setTitle(EncodedStrings.editText);
			for (ListItem4 item : (Vector<ListItem4>) this.messageList.getListItem()) {
				((MessageItem) item).changeEditState(false);
			}
		}
	}

	@Override
	public void onMenuButtonClicked(Object par) {
		this.contextMenu.onToggleMenu(par);
	}

	public void onNaviButtonClicked(Object par) {
		ShrinkButton btn = (ShrinkButton) par;
		int index = ((Integer) btn.getUserData()).intValue();
		// A real page index comes from the button's user data; -1 belongs to the "?" button.
		if (index != -1) {
			this.pageIndex = index;
			setTitle();

			GameController.c_request(this, 82, true, new Object[] {
					Integer.valueOf(GameController.userData.userId),
					Integer.valueOf(this.pageIndex) });
		} else {
			// Opens text input in action mode 28, which messageBoxInputExecute sends on to toPage.
			showMessageInput(2, EncodedStrings.enterPageText, 28, 10, false);
		}
	}

	public void onOptionMenuMessage(Object par) {
		OptionMenu2 option = (OptionMenu2) par;
		// When the list is empty nothing happens, because selectedMessage may be null or belong to
		// an earlier list.
		if (this.itemCount > 0) {
			MessageItem msg = this.selectedMessage;
			switch (option.selectedIndex) {
			case 0:
				viewMessage(msg);
				break;
			case 1:
				// Replies go to the message's author, with the message's subject filled in, and
				// this page is set as the compose screen's parent.
				ComposeScreen cs = ComposeScreen.getInstance();
				cs.setNewScreen(msg.getAuthor_id(),
						msg.getAuthor_name(),
						msg.getSubjectText(), (byte) 0);

				cs.setParentB1(this);
				GameController.setScreen(cs, 1);
				break;
			case 2:
				// Only asks for confirmation with notify id 26; the delete itself is not sent
				// here.
				GameController.showCNotifyMessage(26, EncodedStrings.deleteConfirmText, this);
				break;
			case 3:
				// Sets this page as the profile screen's parent before sending request 69 with the
				// author's id.
				UserProfileScreen.getInstance().setParentB1(this);
				GameController.c_request(this, 69, true, new Object[] { Integer
						.valueOf(msg.getAuthor_id()) });
			}
		}
	}

	public void setMessageList(Vector msgs, short newMessCount, int pageCount,
			int index, byte sendPermission) {
		// Sets the blog menu's needsReload flag each time a list arrives.
		BlogMenuScreen.getInstance().needsReload = true;
		setNew_message_count(newMessCount);
		// Count and page fields are stored before setTitle and buildNaviButtons run, because both
		// read them.
		this.itemCount = ((short) msgs.size());
		this.pageCount = pageCount;
		this.pageIndex = index;
		setPermission_send_pm(sendPermission);
		setTitle();

		this.messageList.setList(msgs, this.footerNode);
		this.messageList.onActivate();

		buildNaviButtons();
	}

	public void setNew_message_count(short newMessCount) {
		this.newMessageCount = newMessCount;
	}

	public void setPermission_send_pm(byte permission) {
		this.sendPmPermission = permission;
	}

	/**
	 * With pageCount 1 the title is the base text and "(new count)". With more pages the position
	 * is appended, so pageIndex 1, pageCount 5 and 3 new gives "(3) 2/5". With zero pages a fixed
	 * decoded suffix is used instead.
	 */
	public void setTitle() {
		if (this.pageCount > 0) {
			if (this.pageCount == 1)
				this.titleLabel.setString(EncodedStrings.messagesTitle + " ("
						+ this.newMessageCount + ")");
			else
				this.titleLabel.setString(EncodedStrings.messagesTitle + " ("
						+ this.newMessageCount + ") " + (this.pageIndex + 1)
						+ "/" + this.pageCount);
		} else {
			this.titleLabel.setString(EncodedStrings.messagesTitle
					+ StringEncryptor.getInstance().decode("T1FE"));
		}
	}


	/**
	 * Input is one-based. Non-numeric text leaves page at -1, and so does 0 or anything above
	 * pageCount; each of these shows the invalid-page notice. Example: "3" with pageCount 5 sets
	 * pageIndex to 2.
	 */
	public void toPage(String str) {
		int page = -1;
		try {
			page = Integer.parseInt(str);
		} catch (Exception ignored) {
			// not a number: treated as an invalid page below
		}
		if ((page < 1) || (page > this.pageCount)) {
			GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageText, this);
		} else {
			page--;
			this.pageIndex = page;
			setTitle();

			GameController.c_request(this, 82, true, new Object[] {
					Integer.valueOf(GameController.userData.userId),
					Integer.valueOf(this.pageIndex) });
		}
	}

	public void viewMessage(MessageItem msg) {
		// Sends the read flag as it was before this call, so the request carries the message's
		// earlier state.
		GameController.c_request(this, 83, true, new Object[] {
				Integer.valueOf(msg.getId()), Byte.valueOf(msg.getIsRead()) });

		// Only the first view of an unread message lowers the new-message count, so reopening it
		// does not lower the count again.
		if (msg.getIsRead() == 0) {
			msg.setIsRead((byte) 1);
			this.newMessageCount = ((short) (this.newMessageCount - 1));
			setTitle();
		}
	}
}
