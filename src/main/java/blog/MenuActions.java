/*
 * Holds shared layout, colour and kind constants for a menu screen and fills an OptionMenu2 with
 * the action items for each context: comment, feed, friend, group, group post, invite, member,
 * request, camera and group sort. Every menu builder first empties the menu, then adds items under
 * numeric ids, so a menu object can be rebuilt for a new context without leftover entries. The
 * friend, group, group-post and member builders then hide some ids when bit 0x40 of
 * GameController.userData.flags is set. A lazily created singleton resets the page fields.
 * transferGroupMoney checks a typed amount before sending a server request.
 */
package blog;

import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.Strings;
import app.ui.OptionMenu2;
import codec.StringEncryptor;

public class MenuActions {
	public static String text;
	/**
	 * Decoded once, when the class is initialised, through the StringEncryptor singleton.
	 */
	public static final String label = StringEncryptor.getInstance().decode("NOG6sE0REAAHCE4O4buIAEVADOG7jB5ICQnCnUATScW0wpQCAg==");
	public static boolean enabled = false;
	public static int defaultIndex = 7;
	public static int highlightColor = 0xFFDDDDEE;
	public static int invalidId = -1;
	public static int shadowColor = 0x66664400;
	public static int borderColor = 0xFF9F9F9F;

	/**
	 * Null until getInstance first runs, and set back to null by clearInstance.
	 */
	private static MenuActions instance;

	public static byte iconKindG = 17;
	public static byte iconKindH = 30;
	public static byte iconKindI = 4;
	public static byte iconKindJ = 5;
	public static byte iconKindK = 3;
	public static byte iconKindL = 25;
	public static byte iconKindM = 16;
	public static byte iconKindN = 18;

	/**
	 * listPageSize and refreshInterval stay at Java's default of zero until the constructor
	 * assigns 71 and 120.
	 */
	public static int pageWidth = 64, pageHeight = 55, pageMargin = 71, listPageSize, refreshInterval;
	public static int itemSpacing = 6;
	public static byte actionKindU = 0;
	public static byte actionKindV = 1;
	public static byte actionKindW = 2;
	public static byte actionKindX = 3;
	public static byte actionKindY = 4;
	public static byte actionKindZ = 5;
	public static int maxItems = 5;
	public static byte stateKindB = 0;
	public static byte stateKindC = 1;
	public static byte stateKindD = 2;
	public static byte stateKindE = 3;
	public static byte stateKindF = 4;
	public static int menuLevel = 10;
	public static byte typeKindH = 0;
	public static byte typeKindI = 1;
	public static byte typeKindJ = 2;
	public static byte typeKindK = 3;
	public static byte typeKindL = 4;
	public static byte typeKindM = 5;
	public static byte typeKindN = 6;
	public static byte typeKindO = 7;
	public static byte typeKindP = 8;
	public static byte typeKindQ = 9;
	public static int cellPadding = 17;
	public static int columnCount = 11;
	public static short rowHeight = 9;
	/** Length of the 17-byte request header, counted in upload totals. */
	public static int headerSize = 17;
	/** Feed cell layout: room for a type-1 photo, text start, and top/bottom padding. */
	public static int photoSize = 60, textLeft = 5, topPadding = 4, bottomPadding = 2;

	/**
	 * Reassigns the static page fields, so building a new instance after clearInstance restores
	 * them if other code has changed them. Building an instance also makes sure the PhotoCache
	 * singleton exists.
	 */
	public MenuActions() {
		pageHeight = 55;
		pageMargin = 71;
		pageWidth = 64;
		listPageSize = 71;
		refreshInterval = 120;

		PhotoCache.getInstance();
	}

	/**
	 * The next getInstance call builds a fresh object, which reruns the constructor's field
	 * resets.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public static MenuActions getInstance() {
		if (instance == null) {
			instance = new MenuActions();
		}

		return instance;
	}

	/**
	 * Items use one of two addItem forms: a label and tag only, or a label, tag and two trailing
	 * ints. In this class, items tagged with the same encoded string also share the last int: 8
	 * for one tag, menuLevel (10) for the other, and 4 for the camera tag.
	 */
	public static void setCActionsOnCommentOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.profileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(1, Strings.replyLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindK,
				MenuActions.menuLevel);
		menu.addItem(2, Strings.commentLikeLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(3, Strings.messageLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
	}

	/**
	 * Ids run 0 to 7 without gaps, so each id matches the item's position in the order added.
	 */
	public static void setCActionsOnFeedOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.feedOpenLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindH,
				MenuActions.menuLevel);
		menu.addItem(1, Strings.replyLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindK,
				MenuActions.menuLevel);
		menu.addItem(2, Strings.profileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(3, Strings.shareLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 2, 8);
		menu.addItem(4, Strings.feedHideLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindO,
				MenuActions.menuLevel);
		menu.addItem(5, Strings.feedPhotoLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindN,
				MenuActions.menuLevel);
		menu.addItem(6, Strings.feedLikeLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(7, Strings.messageLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
	}

	/**
	 * Ids run 0 to 7, then 9 and 10, with 8 skipped. setVisibled is called with these ids, not
	 * with list positions.
	 */
	public static void setCActionsOnFriendOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.profileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(1, Strings.messageLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
		menu.addItem(2, Strings.shareLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 2, 8);
		menu.addItem(3, Strings.friendBlogLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(4, Strings.friendRemoveLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(5, Strings.contactLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 0, 8);
		menu.addItem(6, Strings.reportLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 1, 8);
		menu.addItem(7, Strings.giftLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 4, 8);
		menu.addItem(9, Strings.deleteLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
		menu.addItem(10, Strings.friendTransferLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindJ,
				MenuActions.menuLevel);

		// The mask leaves either 0 or 64, so the test is a single-bit check that also holds for
		// negative flags. For example, flags 0x41 gives 0x40 and hides the items, while flags 0x3F
		// gives 0 and leaves them all visible.
		boolean isServerGroup = (((GameController.userData.flags & 0x40) > 0));
		if (isServerGroup) {
			menu.setVisibled(5, false);
			menu.setVisibled(8, false);
			menu.setVisibled(9, false);
		}
	}

	/**
	 * Ids are 0 to 6 and then 8, with 7 skipped. When the flag bit is set, id 1 (leave group) and
	 * id 8 (delete group) are hidden.
	 */
	public static void setCActionsOnGroupOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.groupShareLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 2, 8);
		menu.addItem(1, Strings.leaveGroupLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindK,
				MenuActions.menuLevel);
		menu.addItem(2, Strings.groupPostsLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(3, Strings.groupMembersLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindL,
				MenuActions.menuLevel);
		menu.addItem(4, Strings.groupChatLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
		menu.addItem(5, Strings.groupInfoLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(6, Strings.groupProfileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(8, Strings.deleteGroupLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
		boolean isServerGroup = (((GameController.userData.flags & 0x40) > 0));
		if (isServerGroup) {
			menu.setVisibled(1, false);
			menu.setVisibled(8, false);
		}
	}

	/**
	 * Ids start at 2 and run to 8. When the flag bit is set, only id 7 (delete) is hidden.
	 */
	public static void setCActionsOnGroupPostOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(2, Strings.groupPostLikeLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(3, Strings.profileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(4, Strings.shareLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 2, 8);
		menu.addItem(5, Strings.memberViewLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(6, Strings.messageLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
		menu.addItem(7, Strings.deleteLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
		menu.addItem(8, Strings.reportLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 1, 8);
		boolean isServerGroup = (((GameController.userData.flags & 0x40) > 0));
		if (isServerGroup) {
			menu.setVisibled(7, false);
		}
	}

	/**
	 * Both items use the two-argument form, so they carry no trailing int pair.
	 */
	public static void setCActionsOnInviteOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.inviteAcceptLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(1, Strings.inviteDeclineLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
	}

	/**
	 * Ids run 0 to 10 without gaps. When the flag bit is set, only id 9 (delete) is hidden.
	 */
	public static void setCActionsOnMemberOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.memberViewLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(1, Strings.memberPromoteLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(2, Strings.memberDemoteLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(3, Strings.memberKickLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindI,
				MenuActions.menuLevel);
		menu.addItem(4, Strings.memberTransferLabel,
				StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1taS14KBg=="), MenuActions.typeKindJ,
				MenuActions.menuLevel);
		menu.addItem(5, Strings.profileLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 3, 8);
		menu.addItem(6, Strings.messageLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 5, 8);
		menu.addItem(7, Strings.memberApproveLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(8, Strings.memberRejectLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(9, Strings.deleteLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 7, 8);
		menu.addItem(10, Strings.reportLabel, StringEncryptor.getInstance().decode("Fw5DFQwG"), 1, 8);
		boolean isServerGroup = (((GameController.userData.flags & 0x40) > 0));
		if (isServerGroup) {
			menu.setVisibled(9, false);
		}
	}

	public static void setCActionsOnRequestOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.requestAcceptLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(1, Strings.requestDeclineLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
	}

	/**
	 * Both items share one tag and a last int of 4, and differ only in their middle values, 1 and
	 * 2.
	 */
	public static void setCOptionMenuOnCamera(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.cameraCaptureLabel,
				StringEncryptor.getInstance().decode("BhcMEQMTNhwaAxsLS14KBg=="), 1, 4);
		menu.addItem(1, Strings.cameraGalleryLabel,
				StringEncryptor.getInstance().decode("BhcMEQMTNhwaAxsLS14KBg=="), 2, 4);
	}

	/**
	 * Sort ids 0 to 3 follow the order name, date, members, activity. Code that reads the chosen
	 * id depends on this mapping.
	 */
	public static void setCSortTypeGroupOptionMenu(OptionMenu2 menu) {
		menu.removeAll();
		menu.addItem(0, Strings.sortByNameLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(1, Strings.sortByDateLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(2, Strings.sortByMembersLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
		menu.addItem(3, Strings.sortByActivityLabel, StringEncryptor.getInstance().decode("CAxDFQwG"));
	}

	/**
	 * Turns the user's typed text into an amount and either sends request 126 or shows an
	 * invalid-amount notice on the same screen.
	 */
	public static void transferGroupMoney(GroupScreen2 groupScr, int groupId, String message, byte destKind) {
		int value = 0;
		try {
			// Integer.parseInt throws on null, on non-numeric text and on values outside the int
			// range. The empty catch leaves value at 0, which then fails the range test below.
			value = Integer.parseInt(message);
		} catch (Exception e) {
		}
		// Accepted amounts are 1 to 10,000,000 inclusive. For example, "500" is sent, while "0",
		// "-5", "10000001" and "abc" all lead to the notice.
		if (value > 0 && value <= 10000000) {
			// The arguments are boxed into an Object array in the order groupId, amount, destKind.
			GameController.c_request(groupScr, 126, true,
					new Object[] { groupId, value, destKind });
		} else {
			GameController.showCNotifyMessage(-1, Strings.invalidAmountMessage, groupScr);
		}
	}
}
