/*
 * Shows one page of comments for the object held in screenCode, with page buttons, a per-comment
 * option menu and a context menu. loadingScreen stores the item and ownership flag, then sends
 * request 64 with screenCode, page index and comment type. setCommentList takes the page count,
 * index and items, puts currentComment first and a CommentItem last, and rebuilds the title and
 * page buttons. The page changes in fly, gotoNewPage, onNaviButtonClicked and toPage each set
 * pageIndex, retitle, detach currentComment and send request 64 again. getParentParams returns the
 * same array layout that loadingScreen reads.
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
import app.ui.ScrollList;
import app.ui.ShrinkButton;

import java.util.Vector;

public class BlogCommentPage extends GroupScreen2 {

	/**
	 * Shared instance built lazily by getInstance and dropped by clearInstance.
	 */
	private static BlogCommentPage instance;

	/**
	 * pageIndex is zero-based and pageCount is the total; both are set by setCommentList, and
	 * pageIndex is also moved by the page-change methods.
	 */
	private int pageIndex, pageCount;
	private byte commentType;

	/**
	 * Item shown at the head of the list; setCommentList inserts it at index 0 whenever it is not
	 * null.
	 */
	private ListItem4 currentComment = null;
	private OptionMenu2 optionMenu;
	private boolean isOwnComment;

	private CCNode commentBox;
	private CCNode naviBox;
	private CCLabel pageLabel;
	private ScrollList commentList;
	private ContextMenu actionMenu;

	/**
	 * Comment last picked in the list; null when the pick was not an AuthorCard, which makes
	 * deleteComment and onOptionMenuComment do nothing.
	 */
	private AuthorCard selectedComment;

	public BlogCommentPage() {
		screenId = 24;
		optionMenu = new OptionMenu2(EncodedStrings.commentMenuTitle);
		MenuActions.setCActionsOnCommentOptionMenu(optionMenu);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this,
				StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJkEJDAsGFg=="));

		screenCode = 0;
		isOwnComment = true;

		CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
		background.setPosition(CGPoint.ccp(getWidth() / 2.0f, getHeight() / 2.0f));
		addChild(background);

		CCSprite comBg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
		comBg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		comBg.setPosition(CGPoint.ccp(0.0f, 0.0f));

		commentBox = CCNode.node();
		commentBox.setContentSize(CGSize.make(comBg.getContentSize().width, comBg.getContentSize().height));
		commentBox.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// Centers the box horizontally using its scaled width and lifts it 7 units off the bottom
		// edge.
		commentBox.setPosition(CGPoint.ccp(
				((getContentSize().width - (commentBox.getContentSize().width * GameController.screenScale)) / 2.0f),
				7.0f));
		commentBox.addChild(comBg);
		addChild(commentBox);

		CCSprite headUp = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
		float headWidth = headUp.getContentSize().width;
		// Crops the head texture to its right half: the rectangle starts at half the width and is
		// half the width wide.
		headUp.setTextureRect(CGRect.make(
				headWidth / 2.0f,
				0.0f,
				headWidth / 2.0f,
				headUp.getContentSize().height));
		// Stretches the cropped head across the box width, then sits it on top of the scaled box
		// height.
		headUp.setScaleX(commentBox.getContentSize().width / headUp.getContentSize().width);
		headUp.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		headUp.setPosition(CGPoint.ccp(0.0f, (commentBox.getContentSize().height * GameController.screenScale)));
		commentBox.addChild(headUp);

		CCSprite body = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
		body.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		body.setPosition(CGPoint.ccp(0.0f, 0.0f));

		CCNode bodyBox = CCNode.node();
		bodyBox.setContentSize(CGSize.make(body.getContentSize().width, body.getContentSize().height));
		bodyBox.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// Places the body directly below the head by subtracting its scaled height from the head's
		// y.
		bodyBox.setPosition(CGPoint.ccp(0.0f, (headUp.getPosition().y - (bodyBox.getContentSize().height * GameController.screenScale))));
		bodyBox.addChild(body);
		commentBox.addChild(bodyBox);

		naviBox = CCNode.node();
		naviBox.setContentSize(bodyBox.getContentSize());
		naviBox.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		naviBox.setPosition(CGPoint.ccp(0.0f, 0.0f));
		bodyBox.addChild(naviBox);

		pageLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
		pageLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		// Centers the label horizontally, 5 units above the bottom of the head strip.
		pageLabel.setPosition(CGPoint.ccp(commentBox.getContentSize().width * GameController.screenScale / 2.0f, headUp.getPosition().y + 5.0f));
		commentBox.addChild(pageLabel);

		// The list lives inside commentBox; only its fourth argument is non-zero, the scaled body
		// height.
		commentList = new ScrollList(
				commentBox,
				0.0f,
				0.0f,
				bodyBox.getContentSize().height * GameController.screenScale,
				0.0f);
		commentList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
		commentList.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		commentList.setPosition(CGPoint.ccp(0.0f, 0.0f));
		commentBox.addChild(commentList);

		actionMenu = new ContextMenu();
		// The one entry has id 0, which is the only case onContextMenuClick handles.
		actionMenu.addItem(0, EncodedStrings.newCommentLabel, "");
		actionMenu.onActivate();
		addChild(actionMenu, 95);
		actionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));

		selectedComment = null;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Creates the screen on first use; after clearInstance the next call builds a fresh one with
	 * its full layout.
	 */
	public static BlogCommentPage getInstance() {
		if (instance == null) {
			instance = new BlogCommentPage();
		}
		return instance;
	}

	/**
	 * Rebuilds the page buttons left to right, starting at x 5 with a 5 unit gap after each scaled
	 * button width. Buttons are "1", the page before the current one, the current page, the page
	 * after, the last page, then "?". Each holds its zero-based target index as user data, and "?"
	 * holds -1. For pageCount 5 and pageIndex 2 it makes 1, 2, 3, 4, 5, ?; for pageCount 3 and
	 * pageIndex 1 it makes 1, 2, 3, ?.
	 */
	public void buildNaviButtons() {
		if (naviBox != null) {
			naviBox.removeAllChildren(true);
		}
		ShrinkButton navBtn;
		// The second constructor argument is 1 only for the button of the page on show; here that
		// is "1" when pageIndex is 0.
		if (pageIndex == 0) {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
		} else {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
		}
		navBtn.setTitle("1");
		navBtn.setUserData(0);
		navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		navBtn.setPosition(CGPoint.ccp(5.0f, 8.0f));
		naviBox.addChild(navBtn);
		float space_x = 5.0f
				+ (navBtn.getContentSize().width * GameController.screenScale)
				+ 5.0f;

		// The previous button needs pageIndex above 1, because for pageIndex 1 the previous page
		// is already the "1" button.
		if (pageCount > 1 && pageIndex > 1) {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (pageIndex));
			navBtn.setUserData(pageIndex - 1);
			navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		} else {
			navBtn = null;
		}

		if (navBtn != null) {
			navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			navBtn.setPosition(CGPoint.ccp(space_x, 8.0f));
			naviBox.addChild(navBtn);
			space_x = space_x
					+ (navBtn.getContentSize().width * GameController.screenScale)
					+ 5.0f;
		}
		// The current page gets its own button only when it is not the first page, so page 1 is
		// never shown twice.
		if (pageCount > 1 && pageIndex > 0) {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (pageIndex + 1));
			navBtn.setUserData(pageIndex);
			navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		} else {
			navBtn = null;
		}

		if (navBtn != null) {
			navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			navBtn.setPosition(CGPoint.ccp(space_x, 8.0f));
			naviBox.addChild(navBtn);
			space_x = space_x
					+ (navBtn.getContentSize().width * GameController.screenScale)
					+ 5.0f;
		}
		if (pageCount > 1 && pageIndex + 1 < pageCount) {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (pageIndex + 2));
			navBtn.setUserData(pageIndex + 1);
			navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		} else {
			navBtn = null;
		}

		if (navBtn != null) {
			navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			navBtn.setPosition(CGPoint.ccp(space_x, 8.0f));
			naviBox.addChild(navBtn);
			space_x = space_x
					+ (navBtn.getContentSize().width * GameController.screenScale)
					+ 5.0f;
		}
		// The last page button is skipped when the current or next button already shows it; for
		// pageCount 3 and pageIndex 1, pageIndex + 1 equals 2, so none is added.
		if (
				pageCount > 1
						&& pageIndex != pageCount - 1
						&& pageIndex + 1 != pageCount - 1) {
			navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + pageCount);
			navBtn.setUserData(pageCount - 1);
			navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		} else {
			navBtn = null;
		}

		if (navBtn != null) {
			navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
			navBtn.setPosition(CGPoint.ccp(space_x, 8.0f));
			naviBox.addChild(navBtn);
			space_x = space_x
					+ (navBtn.getContentSize().width * GameController.screenScale) + 5.0f;
		}
		navBtn = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
		navBtn.setTitle("?");
		navBtn.setUserData(-1);
		navBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		navBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		navBtn.setPosition(CGPoint.ccp(space_x, 8.0f));
		naviBox.addChild(navBtn);
	}

	public void changeCommentCountOfObject(short s) {
	}

	/**
	 * Handles a pick in the comment list. Option entry 2 is shown when the card's rank equals the
	 * user's id or the comment is the user's own; entry 3 is shown when the relationship is not 1
	 * and the rank differs from the user's id.
	 */
	public void chooseExecute(Object obj) {
		ScrollList list = (ScrollList) obj;
		if (list.selectedItem instanceof AuthorCard) {
			AuthorCard card = (AuthorCard) list.selectedItem;
			selectedComment = card;
			optionMenu.setVisibled(2, card.rank == GameController.userData.userId | isOwnComment);
			optionMenu.setVisibled(3, card.getRelationship() != 1 & card.rank != GameController.userData.userId);
			optionMenu.onActivate();
			optionMenu.openOptionMenu(GameController.rootLayer);
		} else {
			selectedComment = null;
		}
	}

	/**
	 * Whitespace-only text counts as empty and only shows a warning. Otherwise currentComment is
	 * detached from its parent, and request 65 is sent with screenCode, the user's id, the trimmed
	 * text and commentType.
	 */
	public void createNewComment(CommentItem commentItem) {
		String content = commentItem.getTextarea().getText().trim();
		if (content.length() == 0) {
			GameController.showCNotifyMessage(-1, EncodedStrings.emptyCommentWarning, this);
		} else {
			currentComment.removeFromParentAndCleanup(true);
			setNodeObject(currentComment, isOwnComment);
			int ouserId = GameController.userData.userId;
			GameController.c_request(this,
					65,
					true,
					new Object[] {
							screenCode,
							ouserId,
							content,
							commentType });
			changeCommentCountOfObject((short) 1);
		}
	}

	/**
	 * Sends a direct delete with the card's userId, screenCode and type 6, then requests the
	 * current page again with request 64.
	 */
	public void deleteComment() {
		AuthorCard card = selectedComment;
		if (card != null) {
			int ouserId = card.userId;
			int authorId = screenCode;
			GameController.connection.sendBlogDeleteObjectReq(
					ouserId,
					authorId,
					(byte) 6);
			currentComment.removeFromParentAndCleanup(true);
			setNodeObject(currentComment, isOwnComment);
			GameController.c_request(this,
					64,
					true,
					new Object[] { screenCode, pageIndex, commentType });
		}
	}

	@Override
	public void fly(boolean toPrevious) {
		if (toPrevious) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	}

	@Override
	public Object[] getParentParams() {
		// Layout matches loadingScreen: [0] the list's first item, which is currentComment when
		// one was set, [1] own flag as byte 1 or 0, [2..4] the arguments of request 64.
		Object[] arrayObject = new Object[5];

		arrayObject[0] = commentList.getItemAtIndex(0);
		arrayObject[1] = Byte.valueOf(isOwnComment ? (byte) 1 : (byte) 0);
		arrayObject[2] = Integer.valueOf(screenCode);
		arrayObject[3] = Integer.valueOf(pageIndex);
		arrayObject[4] = Byte.valueOf(commentType);
		return arrayObject;
	}

	/**
	 * Code 2 steps back and code 3 steps forward by one page; other codes and moves past either
	 * end do nothing.
	 */
	public void gotoNewPage(int code) {
		switch (code) {
		case 2:
			if (pageIndex > 0) {
				pageIndex = (pageIndex - 1);
				setTitle();
				currentComment.removeFromParentAndCleanup(true);
				setNodeObject(currentComment, isOwnComment);
				GameController.c_request(this,
						64,
						true,
						new Object[] {
								screenCode,
								pageIndex,
								commentType });
			}
			break;

		case 3:
			if (pageIndex < pageCount - 1) {
				pageIndex = (pageIndex + 1);
				setTitle();
				currentComment.removeFromParentAndCleanup(true);
				setNodeObject(currentComment, isOwnComment);
				GameController.c_request(this,
						64,
						true,
						new Object[] { screenCode, pageIndex, commentType });
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void loadingScreen(Object[] params) {
		// setNodeObject runs before the request, so the stored item is ready for setCommentList to
		// put first.
		MenuActions.enabled = true;
		// params: current item, own flag, then the comment list request arguments
		setNodeObject((ListItem4) params[0], (Byte) params[1] == (byte) 1);
		GameController.c_request(this, 64, true, (new Object[] { params[2], params[3], params[4] }));
	}

	@Override
	public void messageBoxInputExecute(String string) {
		// Mode 28 is the one onNaviButtonClicked passes when opening the page-number input.
		if (actionMode == 28) {
			toPage(string);
		}
	}

	public void onContextMenuClick(Object baseMenu) {
		switch (((ContextMenu) baseMenu).selectedId) {
		case 0:
			BlogMenuScreen.getInstance().goToBlogMainMenu(2);
			break;
		}
	}

	@Override
	public void onMenuButtonClicked(Object o) {
		actionMenu.onToggleMenu(o);
	}

	public void onNaviButtonClicked(Object o) {
		// User data is the zero-based page index set in buildNaviButtons, or -1 for the "?"
		// button, which asks for a page number instead.
		int page = (Integer) ((ShrinkButton) o).getUserData();
		if (page != -1) {
			pageIndex = page;
			setTitle();
			currentComment.removeFromParentAndCleanup(true);
			setNodeObject(currentComment, isOwnComment);
			GameController.c_request(this,
					64,
					true,
					new Object[] {
							screenCode,
							pageIndex,
							commentType });
		} else {
			showMessageInput(2, EncodedStrings.pageInputPrompt, 28, 10, false);
		}
	}

	/**
	 * Acts on the chosen entry for selectedComment. Entry 0 requests 69 with the card's rank after
	 * setting this screen as the profile screen's parent. Entry 1 detaches currentComment and
	 * sends request 67 with the card's userId, the user's id, screenCode, byte 1, pageIndex and
	 * byte 6. Entry 2 shows notice 23. Entry 3 sends request 72 with the user's id and the card's
	 * rank.
	 */
	public void onOptionMenuComment(Object obj) {
		OptionMenu2 optionMenu = (OptionMenu2) obj;
		if (selectedComment instanceof AuthorCard) {
			AuthorCard card = selectedComment;
			if (card != null) {
				switch (optionMenu.selectedIndex) {
				case 0:
					UserProfileScreen.getInstance().setParentB1(this);
					GameController.c_request(this,
							69,
							true,
							new Object[] { card.rank });
					break;
				case 1:
					int cardUserId = card.userId;
					int uId = GameController.userData.userId;
					int sId = screenCode;

					currentComment.removeFromParentAndCleanup(true);
					setNodeObject(currentComment, isOwnComment);
					GameController.c_request(this,
							67,
							true,
							new Object[] {
									cardUserId,
									uId,
									sId, (byte) 1,
									pageIndex, (byte) 6 });

					break;
				case 2:
					GameController.showCNotifyMessage(23, EncodedStrings.reportNotice, this);
					break;
				case 3:
					GameController.c_request(this,
							72,
							true,
							new Object[] {
									GameController.userData.userId,
									card.rank });
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Stores paging state, then mutates the given vector: currentComment goes in at index 0 and a
	 * new CommentItem for the user's avatar is appended last, so the list always ends with that
	 * item even when the vector is empty.
	 */
	public void setCommentList(int screenCode, int count, int index, Vector vector, byte type) {
		this.screenCode = screenCode;
		pageCount = count;
		pageIndex = index;
		commentType = type;
		setTitle();
		if (currentComment != null) {
			vector.add(0, currentComment);
		}
		vector.add(new CommentItem(
				0,
				GameController.userData.avatarId));
		commentList.setList(vector, commentBox);
		commentList.onActivate();
		buildNaviButtons();
	}

	public void setNodeObject(ListItem4 item, boolean own) {
		currentComment = item;
		isOwnComment = own;
	}

	public void setTitle() {
		// With pageCount 5 and pageIndex 2 the label reads the title followed by " 3/5"; a single
		// page shows the title alone, and a count of zero or less appends a fixed suffix.
		if (pageCount > 0) {
			if (pageCount == 1) {
				pageLabel.setString(EncodedStrings.commentTitle);
			} else {
				pageLabel.setString(EncodedStrings.commentTitle
						+ " "
						+ (pageIndex + 1)
						+ "/"
						+ pageCount);
			}
		} else {
			pageLabel.setString(EncodedStrings.commentTitle + StringEncryptor.getInstance().decode("T1FE"));
		}
	}

	/**
	 * Takes a one-based page number; "3" sets pageIndex to 2. Text that does not parse leaves page
	 * at -1, so it gets the same warning as a number below 1 or above pageCount.
	 */
	public void toPage(String string) {
		int page = -1;
		try {
			page = Integer.parseInt(string);
		} catch (Exception e) {
		}
		if (page < 1 || page > pageCount) {
			GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageWarning, this);
		} else {
			pageIndex = (page - 1);
			setTitle();
			currentComment.removeFromParentAndCleanup(true);
			setNodeObject(currentComment, isOwnComment);
			GameController.c_request(this,
					64,
					true,
					new Object[] {
							screenCode,
							pageIndex,
							commentType });
		}
	}
}
