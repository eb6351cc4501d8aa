/*
 * A paged list of blog notifications, shared through one lazily created instance. The constructor
 * builds the layout once: a background, a container holding the list sprite, a stretched header, a
 * footer with an edit button and a page-button strip, a title label and a scroll list. Server data
 * arrives through setNotificationList, which stores the counts and page, refreshes the title,
 * fills the list and rebuilds the page buttons. Selecting a cell opens another screen chosen by
 * notification type and node type, then reports the cell as read. Every page change issues request
 * 103 with the user id and currentPage, the same pair getParentParams returns.
 */
package blog;


import codec.StringEncryptor;
import org.cocos2d.types.CGRect;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PhotoViewScreen;
import app.group.GroupBlogPage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

import java.util.Vector;

public class NotificationPanel extends GroupScreen2 {

	public static int mode = 1;

	/**
	 * Created on the first getInstance call; clearInstance drops it so the next call builds a new
	 * screen with fresh layout.
	 */
	private static NotificationPanel instance = null;

	/**
	 * Shown in parentheses in the title; only setNew_notification_count writes it.
	 */
	private short newNotificationCount;
	/**
	 * Size of the last list passed to setNotificationList; zero makes selection and option-menu
	 * clicks do nothing beyond leaving edit mode.
	 */
	private short notificationCount;
	/**
	 * Zero-based; the title and page buttons show it plus one.
	 */
	private int currentPage;
	/**
	 * Total pages reported by the server; zero or less selects the plain title form.
	 */
	private int pageCount;
	private OptionMenu2 optionMenu;
	/**
	 * Last cell picked while the list was non-empty; deleteNotification and onOptionMenuInvite act
	 * on it, and it is not cleared afterwards.
	 */
	private NotificationCell selectedNotification;
	private CCNode listContainer;
	/**
	 * Child of the footer at its origin, so page buttons share the footer with the edit button;
	 * emptied and refilled by each buildNaviButtons call.
	 */
	private CCNode naviPanel;
	/**
	 * Its user data is the edit flag: 0 for normal, 1 while cells are in edit state.
	 */
	private ShrinkButton editButton;
	private CCLabel titleLabel;
	private ScrollList notificationList;

	public static void clearInstance() {
		instance = null;
	}

	public static NotificationPanel getInstance() {
		if (instance == null) {
			instance = new NotificationPanel();
		}
		return instance;
	}

	public NotificationPanel() {
		this.screenId = 35;
		// The option menu is opened only from the notification-type 11 branch of chooseExecute,
		// after selectedNotification has been set.
		optionMenu = new OptionMenu2(EncodedStrings.inviteMenuText);
		MenuActions
				.setCActionsOnInviteOptionMenu(optionMenu);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this,
				StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbLEASCBoN"));
		selectedNotification = null;

		CCSprite defaultBg = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BQAODgUTBhoACEcEFUk="));
		float w = getWidth();
		float h = getHeight();
		defaultBg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		defaultBg.setPosition(CGPoint.ccp(w / 2, h / 2));
		addChild(defaultBg);

		CCSprite spriteBlog = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"BQYyFQMPDANcQhkAAg=="));
		spriteBlog.setAnchorPoint(CGPoint.ccp(0, 0));
		spriteBlog.setPosition(CGPoint.ccp(0, 0));

		listContainer = CCNode.node();
		// The container takes the unscaled sprite size, but its x centres the scaled width: with a
		// content width of 480, a sprite width of 400 and a scale of 1, x is (480 - 400) / 2 = 40.
		listContainer.setContentSize(CGSize.make(spriteBlog.getContentSize().width,
				spriteBlog.getContentSize().height));
		listContainer.setAnchorPoint(CGPoint.ccp(0, 0));
		listContainer.setPosition(CGPoint.ccp(
				(getContentSize().width - listContainer.getContentSize().width
						* GameController.screenScale) / 2, 7));
		listContainer.addChild(spriteBlog);
		addChild(listContainer);

		CCSprite spriteHeadBlog = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"EwAPV0wRBwg="));
		float wHeadBlog = spriteHeadBlog.getContentSize().width;
		// right half of the header texture
		spriteHeadBlog.setTextureRect(CGRect.make(wHeadBlog / 2, 0,
				wHeadBlog / 2, spriteHeadBlog.getContentSize().height));
		// Stretches the cropped header horizontally so it spans the full container width.
		spriteHeadBlog.setScaleX(listContainer.getContentSize().width
				/ spriteHeadBlog.getContentSize().width);
		spriteHeadBlog.setAnchorPoint(CGPoint.ccp(0, 0));
		// Puts the header directly above the container's scaled height.
		spriteHeadBlog.setPosition(CGPoint.ccp(0, listContainer
				.getContentSize().height * GameController.screenScale));
		listContainer.addChild(spriteHeadBlog);

		CCSprite spriteFootBlog = CCSprite.sprite(StringEncryptor.getInstance().decode(
				"EwgZCQc+GgoPHgoGS14KBg=="));
		spriteFootBlog.setAnchorPoint(CGPoint.ccp(0, 0));
		spriteFootBlog.setPosition(CGPoint.ccp(0, 0));

		CCNode pnFootblock = CCNode.node();
		pnFootblock.setContentSize(CGSize.make(
				spriteFootBlog.getContentSize().width,
				spriteFootBlog.getContentSize().height));
		pnFootblock.setAnchorPoint(CGPoint.ccp(0, 0));
		// The footer's top edge meets the header's bottom edge: its y is the header's y minus the
		// footer's scaled height.
		pnFootblock.setPosition(CGPoint.ccp(
				0,
				spriteHeadBlog.getPosition().y
						- pnFootblock.getContentSize().height
						* GameController.screenScale));
		pnFootblock.addChild(spriteFootBlog);
		listContainer.addChild(pnFootblock);

		naviPanel = CCNode.node();
		naviPanel.setContentSize(pnFootblock.getContentSize());
		naviPanel.setAnchorPoint(CGPoint.ccp(0, 0));
		naviPanel.setPosition(CGPoint.ccp(0, 0));

		String path = StringEncryptor.getInstance().decode(
				"AgUEET0CBgEaCQcaS14KBg==");

		editButton = new ShrinkButton(path, 1, 2);
		editButton.setTitle(EncodedStrings.editText);
		editButton.setUserData(0);
		editButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8oAQsVJwAaBQ8HBk8QCAEGIQ0ATR8MAQ=="));
		editButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// Right-aligns the edit button inside the footer with a 3 pixel margin.
		editButton.setPosition(CGPoint.ccp(
				pnFootblock.getContentSize().width
						* GameController.screenScale
						- editButton.getContentSize().width
						* GameController.screenScale - 3, 8));
		pnFootblock.addChild(editButton);

		pnFootblock.addChild(naviPanel);

		// Starts as a single space; setTitle fills in the real text.
		titleLabel = CCLabel.makeLabel(" ",
				StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15f);
		titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		titleLabel.setPosition(CGPoint.ccp(listContainer.getContentSize().width
				* GameController.screenScale / 2, spriteHeadBlog.getPosition().y + 5));
		listContainer.addChild(titleLabel);

		notificationList = new ScrollList(listContainer, 0, 0, pnFootblock
				.getContentSize().height * GameController.screenScale, 0);
		notificationList.setItemSelectedTarget(this, StringEncryptor.getInstance()
				.decode("BAkCChEELBcLDxwaAA=="));
		notificationList.setAnchorPoint(CGPoint.ccp(0, 0));
		notificationList.setPosition(CGPoint.ccp(0, 0));
		listContainer.addChild(notificationList);
	}

	public void setTitle() {
		// The first else binds to the inner if: pageCount 1 shows only the new count, larger
		// values add the page, for example new count 3, currentPage 1, pageCount 4 gives "(3)
		// 2/4", and zero or negative falls to the last branch.
		if (pageCount > 0)
			if (pageCount == 1)
				titleLabel.setString(EncodedStrings.notificationText + " ("
						+ this.newNotificationCount + ")");
			else
				titleLabel.setString(EncodedStrings.notificationText + " ("
						+ this.newNotificationCount + ") " + (currentPage + 1)
						+ "/" + pageCount);
		else
			titleLabel.setString(EncodedStrings.notificationText
					+ StringEncryptor.getInstance().decode("T1FE"));
	}

	@Override
	public void loadingScreen(Object[] args) {
		// Arguments come from the caller and go straight into request 103.
		MenuActions.enabled = true;
		GameController.c_request(this, 103, true,
				args);
	}

	@Override
	public Object[] getParentParams() {
		// Returning to this screen reloads the same page it was showing.
		return new Object[] { GameController.userData.userId, currentPage };
	}

	@Override
	public void fly(boolean fullReload) {
		// Maps to gotoNewPage direction 2 (back one page) or 3 (forward one page).
		if (fullReload) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	}

	public void setNotificationList(Vector notis, short new_count, int count,
			int current) {
		// Any new notification data marks the blog menu for reloading.
		BlogMenuScreen.getInstance().needsReload = true;
		setNew_notification_count(new_count);
		// An empty vector sets the count to zero, which disables cell handling in chooseExecute.
		notificationCount = (short) notis.size();
		this.pageCount = count;
		this.currentPage = current;
		// pageCount and currentPage must be set before setTitle and buildNaviButtons, since both
		// read them.
		setTitle();

		notificationList.setList(notis, listContainer);
		notificationList.onActivate();

		buildNaviButtons();
	}

	/**
	 * Lays out, left to right, a "1" button, up to four numbered buttons and a "?" button,
	 * advancing xx by each button's scaled width plus 5. Each button's user data is the zero-based
	 * target page. For pageCount 5 and currentPage 2 the labels are 1, 2, 3, 4, 5 and ?, with
	 * targets 0, 1, 2, 3, 4 and -1. With pageCount 0 or 1 only "1" and "?" appear.
	 */
	public void buildNaviButtons() {
		if (naviPanel != null)
			naviPanel.removeAllChildren(true);
		ShrinkButton firstButton;
		// The second constructor argument is 1 on the button for the current page and 0 elsewhere;
		// here the first page is current only when currentPage is 0.
		if (currentPage == 0)
			firstButton = new ShrinkButton(StringEncryptor.getInstance().decode(
					"CRQABwcTNh8PCwxAFUAD"), 1, 2);
		else
			firstButton = new ShrinkButton(StringEncryptor.getInstance().decode(
					"CRQABwcTNh8PCwxAFUAD"), 0, 2);
		firstButton.setTitle("1");
		firstButton.setUserData(0);
		firstButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		firstButton.setAnchorPoint(CGPoint.ccp(0, 0));
		firstButton.setPosition(CGPoint.ccp(5, 8));
		naviPanel.addChild(firstButton);

		ShrinkButton previousButton = null;
		float xx = firstButton.getContentSize().width * GameController.screenScale
				+ 5 + 5;
		if (pageCount > 1) {
			// Requires currentPage above 1 so its label, currentPage, never repeats the fixed "1"
			// button.
			if (currentPage > 1) {
				previousButton = new ShrinkButton(StringEncryptor.getInstance().decode(
						"CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + currentPage);
				previousButton.setUserData(currentPage - 1);
				previousButton.setClickTarget(this, StringEncryptor.getInstance().decode(
						"CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
		}

		if (previousButton != null) {
			previousButton.setAnchorPoint(CGPoint.ccp(0, 0));
			previousButton.setPosition(CGPoint.ccp(xx, 8));
			xx += previousButton.getContentSize().width
					* GameController.screenScale + 5;
			naviPanel.addChild(previousButton);
		}

		ShrinkButton subPreviousButton = null;
		if (pageCount > 1) {
			// The current page's own button; on page 0 the first button already stands for it.
			if (currentPage > 0) {
				subPreviousButton = new ShrinkButton(StringEncryptor.getInstance().decode(
						"CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (currentPage + 1));
				subPreviousButton.setUserData(currentPage);
				subPreviousButton.setClickTarget(this, StringEncryptor.getInstance()
						.decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
		}

		if (subPreviousButton != null) {
			subPreviousButton.setAnchorPoint(CGPoint.ccp(0, 0));
			subPreviousButton.setPosition(CGPoint.ccp(xx, 8));
			xx += subPreviousButton.getContentSize().width
					* GameController.screenScale + 5;
			naviPanel.addChild(subPreviousButton);
		}

		ShrinkButton subNextButton = null;
		if (pageCount > 1) {
			// Shown only while a following page exists.
			if ((currentPage + 1) < pageCount) {
				subNextButton = new ShrinkButton(StringEncryptor.getInstance().decode(
						"CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (currentPage + 2));
				subNextButton.setUserData(currentPage + 1);
				subNextButton.setClickTarget(this, StringEncryptor.getInstance().decode(
						"CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
		}

		if (subNextButton != null) {
			subNextButton.setAnchorPoint(CGPoint.ccp(0, 0));
			subNextButton.setPosition(CGPoint.ccp(xx, 8));
			xx += subNextButton.getContentSize().width
					* GameController.screenScale + 5;
			naviPanel.addChild(subNextButton);
		}

		ShrinkButton nextButton = null;
		if (pageCount > 1) {
			// Skipped when the current page is last or the previous button already shows the last
			// page; for pageCount 2 and currentPage 0, the "2" button appears once.
			if ((currentPage != (pageCount - 1))
					&& ((currentPage + 1) != (pageCount - 1))) {
				nextButton = new ShrinkButton(StringEncryptor.getInstance().decode(
						"CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + pageCount);
				nextButton.setUserData(pageCount - 1);
				nextButton.setClickTarget(this, StringEncryptor.getInstance().decode(
						"CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
		}

		if (nextButton != null) {
			nextButton.setAnchorPoint(CGPoint.ccp(0, 0));
			nextButton.setPosition(CGPoint.ccp(xx, 8));
			xx += nextButton.getContentSize().width * GameController.screenScale
					+ 5;
			naviPanel.addChild(nextButton);
		}

		ShrinkButton inputButton = new ShrinkButton(StringEncryptor.getInstance().decode(
				"CRQABwcTNh8PCwxAFUAD"), 0, 2);
		inputButton.setTitle("?");
		// -1 tells onNaviButtonClicked to prompt for a page number instead of loading one.
		inputButton.setUserData(-1);
		inputButton.setClickTarget(this, StringEncryptor.getInstance().decode(
				"CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		inputButton.setAnchorPoint(CGPoint.ccp(0, 0));
		inputButton.setPosition(CGPoint.ccp(xx, 8));
		naviPanel.addChild(inputButton);
	}

	public void setNew_notification_count(short new_notification_count) {
		this.newNotificationCount = new_notification_count;
	}

	public void chooseExecute(Object sender) {
		ScrollList list = (ScrollList) sender;
		// The selection is stored before the edit check so a later delete or option-menu action
		// still has a target.
		if (notificationCount > 0)
			selectedNotification = (NotificationCell) list.selectedItem;

		// While editing, a tap only ends edit mode and opens nothing.
		if ((Integer) editButton.getUserData() == 1) {
			offEditState();
			return;
		}

		if (notificationCount > 0) {

			NotificationCell cell = (NotificationCell) list.selectedItem;

			byte node_type = cell.getNode_type();

			// dispatch on notification type, then on the type of the node it refers to
			switch (cell.getNotification_type()) {
			case 1:
				// Type 1 opens the current user's own feed with node id -1.
				gotoFeed((byte) 0, GameController.userData.userId,
						-1);
				break;

			case 2:
				switch (node_type) {
				case 1:
					gotoFeed((byte) 1, cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				case 5:
					gotoAlbum(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				case 2:
					// For types 2 and 6 the photo owner passed is the current user; types 4 and 5
					// pass the node author.
					gotoPhoto(cell.getObject_node_id(), GameController.userData.userId);
					break;
				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				}
				break;
			case 3:
				switch (node_type) {

				case 1:
					gotoFeed((byte) 0,
							cell.getNode_author_id(), cell.getObject_node_id());
					break;

				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				}
				break;
			case 4:
				switch (node_type) {
				case 1:
					gotoFeed((byte) 1,
							cell.getNode_author_id(), cell.getObject_node_id());
					break;
				case 5:
					gotoAlbum(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				case 2:
					gotoPhoto(cell.getObject_node_id(),
							cell.getNode_author_id());
					break;
				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				}
				break;
			case 5:
				switch (node_type) {

				case 1:
					gotoFeed((byte) 1,
							cell.getNode_author_id(), cell.getObject_node_id());
					break;

				case 5:
					gotoAlbum(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				case 2:
					gotoPhoto(cell.getObject_node_id(),
							cell.getNode_author_id());
					break;

				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;

				}
				break;
			case 6:
				switch (node_type) {
				case 1:
					gotoFeed((byte) 1,
							cell.getNode_author_id(), cell.getObject_node_id());
					break;
				case 2:
					gotoPhoto(cell.getObject_node_id(), GameController.userData.userId);
					break;
				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				}
				break;
			case 7:
				switch (node_type) {
				case 1:
					gotoFeed((byte) 1,
							cell.getNode_author_id(), cell.getObject_node_id());
					break;
				case 15:
					gotoGroupPost(cell.getNode_author_id(),
							cell.getObject_node_id());
					break;
				}
				break;
			case 10:
				gotoUserProfile(cell.getObject_node_id());
				break;

			case 12:
				// Type 12 passes the object node id as the group id and -1 as the post.
				gotoGroupPost(cell.getObject_node_id(), -1);
				break;
			case 11:
				optionMenu.openOptionMenu(GameController.rootLayer);
				break;
			default:
				break;
			}

			// Runs for every notification type, including unmatched ones, reporting the cell with
			// flag 0, while deleteNotification sends flag 1.
			GameController.connection.sendBlogUpdateNotificationReq(
					cell.getObject_node_id(), cell.getNotification_type(),
					(byte) 0);
			// Marks the cell locally and refreshes its font, without waiting for the server reply.
			cell.setNotification_status((byte) 1);
			cell.updateFont();
		}
	}

	public void onNaviButtonClicked(Object sender) {
		ShrinkButton button = (ShrinkButton) sender;
		int userData = (Integer) button.getUserData();
		// The title changes before the requested page arrives.
		if (userData != -1) {
			currentPage = userData;
			setTitle();
			GameController.c_request(this, 103,
					true, new Object[] { GameController.userData.userId,
							currentPage });
		} else {
			// Action mode 28 routes the typed text through messageBoxInputExecute to toPage.
			showMessageInput(2, "" + EncodedStrings.pageText + ":",
					28, 10, false);
		}
	}

	@Override
	public void messageBoxInputExecute(String str) {
		if (actionMode == 28)
			toPage(str);

	}

	/**
	 * Takes a one-based page number. A parse failure becomes -1 and is rejected like any value
	 * outside 1..pageCount; with pageCount 5, "3" loads currentPage 2, while "0" or "6" shows the
	 * invalid-page message, and with pageCount 0 every input is rejected.
	 */
	public void toPage(String str) {
		int temp = -1;
		try {
			temp = Integer.parseInt(str);
		} catch (Exception e) {
			temp = -1;
		}
		if (temp < 1 || temp > pageCount) {
			GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageText, this);
		} else {
			currentPage = temp - 1;
			setTitle();
			GameController.c_request(this, 103,
					true, new Object[] { GameController.userData.userId,
							currentPage });
		}
	}

	public void onEditNotificationClicked(Object sender) {
		ShrinkButton button = (ShrinkButton) sender;
		int edit = (Integer) button.getUserData();
		// Any user data other than 0 is treated as editing and switches editing off.
		if (edit == 0) {
			button.setUserData(1);
			button.setTitle(EncodedStrings.doneText);
			Vector notis = notificationList.getListItem();
			if (notis.size() > 0) {
				for (ListItem4 eachNoti : (Vector<ListItem4>) notis) {
					NotificationCell fCell = (NotificationCell) eachNoti;
					fCell.changeEditState(true);
				}
			}
		} else {
			button.setUserData(0);
			button.setTitle(EncodedStrings.editText);
			Vector notis = notificationList.getListItem();
			if (notis.size() > 0) {
				for (ListItem4 eachNoti : (Vector<ListItem4>) notis) {
					NotificationCell fCell = (NotificationCell) eachNoti;
					fCell.changeEditState(false);
				}
			}
		}
	}

	/**
	 * Same as the off branch of onEditNotificationClicked, but called from chooseExecute rather
	 * than from the button itself.
	 */
	public void offEditState() {
		editButton.setUserData(0);
		editButton.setTitle(EncodedStrings.editText);
		Vector notis = notificationList.getListItem();
		if (notis.size() > 0) {
			for (ListItem4 eachNoti : (Vector<ListItem4>) notis) {
				NotificationCell fCell = (NotificationCell) eachNoti;
				fCell.changeEditState(false);
			}
		}
	}

	/**
	 * Does nothing until a cell has been selected; after sending the update it reloads the current
	 * page so the list reflects the change.
	 */
	public void deleteNotification() {
		NotificationCell cell = selectedNotification;
		if (cell != null) {
			int objectNodeId = cell.getObject_node_id();
			byte notificationType = cell.getNotification_type();

			GameController.connection.sendBlogUpdateNotificationReq(
					objectNodeId, notificationType,
					(byte) 1);
			GameController.c_request(this, 103,
					true, new Object[] { GameController.userData.userId,
							currentPage });
		}
	}

	public void onOptionMenuInvite(Object sender) {
		OptionMenu2 option = (OptionMenu2) sender;
		if (notificationCount > 0) {
			NotificationCell cell = selectedNotification;
			// Only index 0 does anything, sending request 117 with the user id, the selected
			// cell's object node id and the byte 7.
			switch (option.selectedIndex) {
			case 0:
				GameController
						.c_request(
								this,
								117,
								true,
								new Object[] {
										GameController.userData.userId,
										cell.getObject_node_id(),
										(byte) 7 });
				break;
			default:
				break;
			}
		}
	}

	public void gotoGroupPost(int group_id, int post_id) {
		// Each goto method registers this screen as the target screen's parent before opening it,
		// so that screen can come back here.
		GroupBlogPage.getInstance().setParentB1(this);
		GameController.c_request(this, 118,
				true, new Object[] { group_id, 0, post_id });
	}

	public void gotoPhoto(int photo_id, int owner_id) {
		PhotoViewScreen.getInstance().setParentB1(this);
		// Opens the photo by a direct call rather than through GameController.c_request.
		PhotoViewScreen.getInstance().viewPhotoByNodeID(photo_id, owner_id,
				null, (byte) 0, false, null, (byte) 1,
				(byte) 1,
				true);

	}

	public void gotoAlbum(int albumId, int page) {
		AlbumScreen.getInstance().setParentB1(this);
		// Callers pass the node author as albumId and the object node id as page.
		GameController.c_request(this, 77, true,
				new Object[] { albumId, page, (byte) 0, "" });
	}

	public void gotoFeed(byte viewOrder, int author, int nodeID) {
		BlogFeedPage.getInstance().setParentB1(this);
		// The view order is set on the feed page and also sent in request 61 along with the
		// author, 0 and the node id.
		BlogFeedPage.getInstance().viewOrder = viewOrder;
		GameController
				.c_request(
						this,
						61,
						true,
						new Object[] { author, 0,
								viewOrder, nodeID });
	}

	public void gotoUserProfile(int userId) {
		UserProfileScreen.getInstance().setParentB1(this);
		GameController
				.c_request(
						this,
						69,
						true,
						new Object[] { userId});
	}

	/**
	 * Direction 2 moves back one page and 3 forward one; at either end, or with any other value,
	 * nothing changes and no request is sent.
	 */
	public void gotoNewPage(int direction) {
		switch (direction) {
		case 2:
			if (currentPage > 0) {
				currentPage--;
				setTitle();
				GameController.c_request(this,
						103, true, new Object[] {
								GameController.userData.userId, currentPage });
			}
			break;

		case 3:
			if (currentPage < (pageCount - 1)) {
				currentPage++;
				setTitle();
				GameController.c_request(this,
						103, true, new Object[] {
								GameController.userData.userId, currentPage });
			}
			break;
		default:
			break;
		}
	}
}
