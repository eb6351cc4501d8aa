/*
 * Shows a group's members one page at a time, with menus that change the list view or act on a
 * chosen member. The constructor builds a fixed layout: background sprites, a title label, a
 * scroll list and a node for page buttons. Every user action (context menu pick, option menu pick,
 * page button, swipe, typed input) changes pageIndex, listMode or filterText and calls
 * requestListMember, which sends request 120. setMemberList takes in each returned page and then
 * rebuilds the title, menu visibility and page buttons. selectedMember is set when a row is chosen
 * and is read by the option menu handlers, and getInstance keeps one shared screen.
 */
package app.group;


import app.game.group.LocalAccountDialog;
import codec.StringEncryptor;
import org.cocos2d.types.CGRect;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PlayerListItem;
import app.game.group.SearchPanel;
import blog.BlogMenuScreen;
import blog.ComposeScreen;
import blog.MenuActions;
import blog.UserProfileScreen;

import java.util.Vector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

public class MemberListScreen extends GroupScreen2 {
	
	/**
	 * Name filter sent with each list request; requestListMember clears it to an empty string
	 * whenever listMode is not 0, so it only reaches the request in search mode.
	 */
	private String filterText;
	private OptionMenu2 optionMenu;
	private ContextMenu contextMenu;
	private boolean viceLeader = false;
	/**
	 * Chooses which list is requested. It starts at 1, context menu items 1 to 4 set the matching
	 * value, a search sets 0, and setMemberList overwrites it with the filterMode it receives.
	 */
	private byte listMode = 1;
	private int itemCount;
	/**
	 * When this equals 1, context menu item 2 is shown (unless listMode is already 2).
	 */
	private byte allowFlag;
	/**
	 * When this equals 1, context menu item 3 is shown (unless listMode is already 3).
	 */
	private byte  flags;
	/**
	 * Zero-based page being shown; the title and buttons display it as pageIndex + 1.
	 */
	private int pageIndex;
	private int pageCount;
	/**
	 * Compared with the current user's userId to decide the isLeader case in menus and compose
	 * titles.
	 */
	private int groupId;
	private String groupName;
	private ScrollList memberList;
	/**
	 * Row last chosen in the list; stays null until chooseExecute runs, and the option menu
	 * handlers return early while it is null.
	 */
	private MemberCell selectedMember;
	private CCNode contentNode;
	/**
	 * navigator
	 */
    private CCNode naviNode;
	
	private CCLabel titleLabel;
	
	private static MemberListScreen sharedInstance;
	
	/**
	 * Context menu ids 0 to 9 map one-to-one onto the cases in onContextMenuClick. The menu is
	 * added with z-order 95, so it draws above the children added after it at the default order.
	 * Click and selection callbacks are named by strings passed to setClickTarget and
	 * setItemSelectedTarget.
	 */
	public MemberListScreen() {
		screenId = 42;
		optionMenu = new OptionMenu2(EncodedStrings.memberOptionTitle);
		MenuActions.setCActionsOnMemberOptionMenu(optionMenu);
		optionMenu.onActivate();
		optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbKEsJAwsa"));
		
		contextMenu = new ContextMenu();
		contextMenu.addItem(0, EncodedStrings.searchMemberItem, "");
		contextMenu.addItem(1, EncodedStrings.leaderListItem, "");
		contextMenu.addItem(2, EncodedStrings.viceLeaderListItem, "");
		contextMenu.addItem(3, EncodedStrings.officerListItem, "");
		contextMenu.addItem(4, EncodedStrings.memberListItem, "");
		contextMenu.addItem(5, EncodedStrings.groupMessageItem, "");
		contextMenu.addItem(6, EncodedStrings.searchPanelItem, "");
		contextMenu.addItem(7, EncodedStrings.viceLeaderToggleItem, "");
		contextMenu.addItem(8, EncodedStrings.transferMoneyItem, "");	
		contextMenu.addItem(9, EncodedStrings.blogMenuItem, "");	
		contextMenu.onActivate();
		addChild(contextMenu, 95);
		contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
		
		selectedMember = null;
		 CCSprite bkg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
		 bkg.setPosition(CGPoint.ccp(this.getWidth()/2.0F, this.getHeight()/2.0F));	
		 addChild(bkg);
		 CCSprite topListBkg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
		 topListBkg.setAnchorPoint(CGPoint.ccp(0, 0));
		 topListBkg.setPosition(CGPoint.ccp(0, 0));
		 
		 contentNode = CCNode.node();
		 contentNode.setContentSize(CGSize.make( topListBkg.getContentSize().width, topListBkg.getContentSize().height));
		 contentNode.setAnchorPoint(CGPoint.ccp(0, 0));
		 // Centres contentNode horizontally on its scaled width, 7 units above the bottom; e.g.
		 // screen width 480, content width 400, scale 1 gives x = (480 - 400) / 2 = 40.
		 contentNode.setPosition(CGPoint.ccp((this.getContentSize().width - contentNode.getContentSize().width*GameController.screenScale)/2 , 7));
		
		
		 contentNode.addChild(topListBkg);
		  addChild(contentNode);
		 
		 
		 CCSprite boxBkg = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
		 float wP = boxBkg.getContentSize().width;
		 // Keeps only the right half of the box texture, then stretches it to the content width;
		 // e.g. wP = 100 gives a rect from x 50, width 50, and a content width of 400 gives scaleX
		 // 8.
		 boxBkg.setTextureRect(CGRect.make(wP/2, 0, wP/2, boxBkg.getContentSize().height));
		 boxBkg.setScaleX(contentNode.getContentSize().width/boxBkg.getContentSize().width);
		 boxBkg.setAnchorPoint(CGPoint.ccp(0, 0));
		 // Sits the box on top of contentNode's scaled height, so the title and list are laid out
		 // relative to it.
		 boxBkg.setPosition(CGPoint.ccp( 0 , (contentNode.getContentSize().height) * GameController.screenScale ));
		 contentNode.addChild(boxBkg);
		 
		 CCSprite listBkg = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
		 listBkg.setAnchorPoint(CGPoint.ccp(0, 0));
		 listBkg.setPosition(CGPoint.ccp( 0 , 0 ));
		 
		 CCNode sliderNode = CCNode.node();
		 sliderNode.setContentSize(CGSize.make( listBkg.getContentSize().width, listBkg.getContentSize().height));
		 sliderNode.setAnchorPoint(CGPoint.ccp(0, 0));
		 float linhPos = boxBkg.getPosition().y;
		 // Places sliderNode directly under the box: its y is the box's y minus the slider's
		 // scaled height.
		 sliderNode.setPosition(CGPoint.ccp( 0  , linhPos - sliderNode.getContentSize().height * GameController.screenScale ));
		 sliderNode.addChild(listBkg);
		 contentNode.addChild(sliderNode);
		
		 
			// node inside sliderNode that holds the navi buttons
		 	naviNode = CCNode.node();
		 	naviNode.setContentSize(sliderNode.getContentSize());
			naviNode.setAnchorPoint(CGPoint.ccp(0, 0));
			naviNode.setPosition(CGPoint.ccp(0, 0));
			sliderNode.addChild(naviNode);
			
		 titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15);
		 titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		 titleLabel.setPosition(CGPoint.ccp((contentNode.getContentSize().width *GameController.screenScale/2), boxBkg.getPosition().y + 5));
		 contentNode.addChild(titleLabel);
		 
		 // The scroll list's height is the list background's height times screenScale.
		 memberList = new ScrollList(contentNode,0, 0,  listBkg.getContentSize().height  * GameController.screenScale, 0);
		 memberList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
		 memberList.setAnchorPoint(CGPoint.ccp(0, 0));
		 memberList.setPosition(CGPoint.ccp(0, 0));
		 contentNode.addChild(memberList);
	}
	
	/**
	 * The next getInstance call then builds a fresh screen, constructor layout included.
	 */
	public static void clearInstance(){
		sharedInstance = null;
	}

	public static MemberListScreen getInstance(){
		if(sharedInstance == null){
			sharedInstance = new MemberListScreen();
		}
		return sharedInstance;
	}
	
	/**
	 * Rebuilds the page buttons left to right from x 5, moving px on by each button's scaled width
	 * plus 5. Example with pageCount 5 and pageIndex 2: "1" goes to page 0, "2" to 1, "3"
	 * (current) to 2, "4" to 3, "5" to 4, then "?". With pageIndex 0, the "1" button takes the
	 * current-page state and only "2", "5" and "?" follow.
	 */
	public void buildNaviButtons(){
		if (naviNode != null) {
			naviNode.removeAllChildren(true);
		}
		ShrinkButton btnFirst = null;
		
		if (this.pageIndex == 0) {
			btnFirst = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
		} else {
			btnFirst = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
		}
		btnFirst.setTitle("1");// first
		btnFirst.setUserData(0);// go to
		// page
		btnFirst.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		float px = 5;
		btnFirst.setAnchorPoint(CGPoint.ccp(0, 0));

		btnFirst.setPosition(CGPoint.ccp(px, 8));
		naviNode.addChild(btnFirst);

		px = px + btnFirst.getContentSize().width * GameController.screenScale + 5;

		// ** prevButton
		ShrinkButton btnPreviousPage = null;
		if (pageCount > 1) {
			// The previous button needs pageIndex above 1, because at pageIndex 1 the previous
			// page is page 0, which the "1" button already covers.
			if (this.pageIndex > 1) {
				btnPreviousPage = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (pageIndex) );
				btnPreviousPage.setUserData((pageIndex-1));// go to page
				btnPreviousPage.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
			
		}

		
		if (btnPreviousPage != null) {
			btnPreviousPage.setAnchorPoint(CGPoint.ccp(0, 0));
			btnPreviousPage.setPosition(CGPoint.ccp(px, 8));

			naviNode.addChild(btnPreviousPage);

			px = btnPreviousPage.getContentSize().width * GameController.screenScale + 5 + px;
			
		}

		// current
		ShrinkButton btnPageIndex = null;
		if (pageCount > 1) {
			// At pageIndex 0 there is no separate current button, because the "1" button stands
			// for it.
			if (this.pageIndex > 0) {
				btnPageIndex = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (pageIndex + 1));			
				btnPageIndex.setUserData(pageIndex);// go to page
				btnPageIndex.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
			
		}

		if (btnPageIndex != null) {
			btnPageIndex.setAnchorPoint(CGPoint.ccp(0, 0));
			btnPageIndex.setPosition(CGPoint.ccp(px, 8));

			naviNode.addChild(btnPageIndex);

			px = btnPageIndex.getContentSize().width * GameController.screenScale + 5 + px;
		
		}

		// **next
		ShrinkButton btnNext = null;
		if (pageCount > 1) {
			if (this.pageIndex + 1 < pageCount) {
				btnNext = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (pageIndex + 2));
				btnNext.setUserData(pageIndex + 1);// go to page
				btnNext.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
			
		}

		if (btnNext != null) {
			btnNext.setAnchorPoint(CGPoint.ccp(0, 0));
			btnNext.setPosition(CGPoint.ccp(px, 8));

			naviNode.addChild(btnNext);

		
			px = btnNext.getContentSize().width * GameController.screenScale + 5 + px;
		}

		// **last
		ShrinkButton btnLast = null;
		if (pageCount > 1) {

			// Hidden on the last page and on the one before it, since the next button already
			// reaches the last page there; it therefore only appears when pageCount is at least 3.
			if (this.pageIndex != pageCount - 1 && this.pageIndex + 1 != pageCount - 1) {

				btnLast = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + pageCount);
				btnLast.setUserData(pageCount - 1);// go to page
				btnLast.setClickTarget(this,  StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
			}
			
		}

		if (btnLast != null) {
			btnLast.setAnchorPoint(CGPoint.ccp(0, 0));
			btnLast.setPosition(CGPoint.ccp(px, 8));

			naviNode.addChild(btnLast);

			
			px = btnLast.getContentSize().width * GameController.screenScale + 5 + px;
		}

		// **toPage
		ShrinkButton btnToPage = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"),
				0, 2);
		
		btnToPage.setTitle("?");

		// User data -1 makes onNaviButtonClicked prompt for a page number instead of jumping.
		btnToPage.setUserData(-1);// go to page
		btnToPage.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
		btnToPage.setAnchorPoint(CGPoint.ccp(0, 0));
		btnToPage.setPosition(CGPoint.ccp(px, 8));

		naviNode.addChild(btnToPage);
	


	}
	
	/**
	 * Selection callback from memberList: it sets option item visibility for the chosen cell
	 * before the menu opens, then records the cell for the option handlers.
	 */
	public void chooseExecute(Object sender){
		ScrollList sl = (ScrollList) sender;
		MemberCell mc = (MemberCell) sl.selectedItem;
		setVisibleOfOptionMenu(mc);
		optionMenu.openOptionMenu(GameController.rootLayer);
		this.selectedMember = mc;
	}

	@Override
	public void fly(boolean flyLeft) {
		// A left fling moves to the previous page (position 2); any other fling moves to the next
		// page (position 3).
		if (flyLeft) {
			gotoNewPage(2);
		} else {
			gotoNewPage(3);
		}
	}

	/**
	 * Copies the chosen cell into a new PlayerListItem (online goes to typeId, status to state);
	 * returns null when no row has been chosen.
	 */
	public PlayerListItem getCurrentPlayer() {
		MemberCell mc = this.selectedMember;
		if (mc == null) {
			return null;
		}
		PlayerListItem pl = new PlayerListItem();
		pl.typeId = mc.online;
		pl.userId = mc.memberId;
		pl.displayName = mc.memberName;
		pl.state = mc.status;
		return pl;
	}

	@Override
	public Object[] getParentParams() {
		 // Same order as the payload that requestListMember sends with request 120: screenCode,
		 // pageIndex, listMode, filterText.
		 return new Object[] {Integer.valueOf(screenCode), Integer.valueOf(pageIndex), Byte.valueOf(listMode), filterText};
	}

	/**
	 * Position 2 goes back one page and position 3 forward one. At either end, or for any other
	 * value, nothing changes and no request is sent.
	 */
	public void gotoNewPage(int position) {
		switch (position) {
		case 2:
			if (this.pageIndex > 0) {
				pageIndex--;
				setTitle();
				requestListMember();
			}
			break;
		case 3:
			if (this.pageIndex < this.pageCount - 1) {
				pageIndex++;
				setTitle();
				requestListMember();
			}
			break;
		}
	}

	/**
	 * Scans only the cells of the current page for the given id with rank 5. It returns false for
	 * a null or empty list, or when no cell matches.
	 */
	public boolean is_vice_leader(int userId){
		boolean b = false;
		Vector cells  = memberList.getListItem();
		if(cells!=null && cells.size()>0){
			for(int i=0;i<cells.size();i++){
				MemberCell mc = (MemberCell)cells.get(i);
				if(mc.memberId==userId && mc.rank==5){
					b = true;
					break;
				}
			}
		}
		return b;
	}
	
	@Override
	public void loadingScreen(Object[] items) {
		// Enables MenuActions before sending request 120 with the caller's items as they are.
		MenuActions.enabled=true;
		GameController.c_request(this, 120,
				true, items);
	}

	@Override
	public void messageBoxInputExecute(String text) {
		String str = text.trim();
		// Blank input only produces a notice in search mode 21; in the other modes it is ignored
		// without a message.
		if (str.equals("")) {
			if (actionMode == 21) {
				GameController.showCNotifyMessage(-1, EncodedStrings.emptySearchMessage, GameController.currentScreen);
			}
			return;
		}
		// actionMode records which prompt produced the text: 28 page number, 21 member search, 5
		// player money transfer, 25 group money transfer.
		if(actionMode == 28)
		{
			toPage(text);
		}else if(actionMode == 21){
			// Mode 0 is the only mode in which requestListMember keeps filterText.
			listMode = 0;
			this.filterText = text;
			requestListMember();
		}else if (actionMode == 5) {
			LocalAccountDialog.c_transferMoney(this, getCurrentPlayer(), text);
		} else if (actionMode == 25) {
			MenuActions.transferGroupMoney(this, screenCode,text,  (byte) 1);
		}
		
	}

	@Override
	public void onActivate() {
		// Resets the shared selected screen index before the base class activates this screen.
		GameController.selectedScreenIndex = -1;
		super.onActivate();
	}

	public void onContextMenuClick(Object sender) {
		ContextMenu cm = (ContextMenu) sender;
		switch (cm.selectedId) {
		case 0:
			showMessageInput(0, EncodedStrings.searchMemberPrompt + ":",
					21);
			break;
		case 1:
			listMode = 1;
			requestListMember();
			break;
		case 2:
			listMode =2;
			requestListMember();
			break;
		case 3:
			listMode = 3;
			requestListMember();
			break;
		case 4:
			listMode = 4;
			requestListMember();
			break;
		case 5:
			// The compose header prefix depends on whether the current user's id equals groupId.
			boolean is_leader =(GameController.userData.userId == this.groupId);
			ComposeScreen composeScreen = ComposeScreen.getInstance();
			composeScreen.setNewScreen(this.screenCode, EncodedStrings.composeTitlePrefix+this.groupName,(is_leader)?EncodedStrings.leaderComposePrefix+this.groupName:EncodedStrings.memberComposePrefix+this.groupName,
					(byte) 2);
			composeScreen.setParentB1(this);
			GameController.setScreen(composeScreen,1);
			break;
		case 6:
			SearchPanel searchPanel= SearchPanel.getInstance();
			PopupDialog popupDialog = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
			popupDialog.setPanel(searchPanel);
			popupDialog.setTitle(EncodedStrings.searchPanelTitle);
			popupDialog.showPopup(GameController.rootLayer);
			break;
		case 7:
			// Bit 0x8000 of the user's permissionFlags is required. The request carries member id
			// -1, the screen code and code 8; without the bit, a notice is shown instead.
			if( ( (GameController.userData.permissionFlags & 0x8000) >0)){
				GameController.c_request(this,117,true, 
						new Object[]{Integer.valueOf(-1),Integer.valueOf(this.screenCode), Byte.valueOf((byte) 8)});
			}
			else{
				GameController.showCNotifyMessage(28, EncodedStrings.noPermissionMessage, this);
			}
			break;
		case 8:
			// Caps the shared chat input at 100 characters before opening the prompt for mode 25.
			GameController.chatEdit.setMaxLength(100);
			showMessageInput(2, EncodedStrings.transferMoneyPrompt + ":",
					25);
			break;
			
		case 9:
			BlogMenuScreen.getInstance().goToBlogMainMenu(2);
			break;
		}
	}

	@Override
	public void onMenuButtonClicked(Object sender){
		contextMenu.onToggleMenu(sender);
	}
	public void onNaviButtonClicked(Object sender) {
		ShrinkButton b = (ShrinkButton) sender;
		// User data holds the zero-based target page set by buildNaviButtons, or -1 for the page
		// prompt.
		int param = ((Integer) b.getUserData()).intValue();
		if (param != -1) {
			pageIndex = param;
			setTitle();
			requestListMember();
		} else {
			showMessageInput(2, EncodedStrings.goToPagePrompt + ":",
					28, 10, false);
		}
	}

	public void onOptionMenuMember(Object sender) {
		OptionMenu2 om = (OptionMenu2) sender;
		MemberCell member = this.selectedMember;
		if (member == null) {
			return;
		}
		PlayerListItem p;
		switch (om.selectedIndex) {
		// Cases 0, 1, 2, 7 and 8 change the cell's rank locally before sending request 117 with a
		// per-action code. The next setVisibleOfOptionMenu therefore sees the new rank without a
		// reload; e.g. after case 0 sets rank 2, item 2 appears for the leader.
		case 0:
			member.rank = 2;
			GameController.c_request(this, 117, true,
					new Object[]{Integer.valueOf(member.memberId), Integer.valueOf(screenCode),
				Byte.valueOf((byte) 2)});
			break;
			
		case 1:
			member.rank = 1;
			GameController.c_request(this,117, true,
					new Object[]{Integer.valueOf(member.memberId),Integer.valueOf(screenCode), Byte.valueOf((byte) 3)});
			break;
			
		case 2:
			member.rank = 1;
			GameController.c_request(this, 117, true,
					new Object[]{Integer.valueOf(member.memberId),Integer.valueOf(screenCode), Byte.valueOf((byte) 4)});
			break;
		case 3:
			// Unlike the rank changes, this case sends a join-group request with code 5 and then
			// reloads the current page.
			GameController.connection.sendJoinGroupReq(member.memberId,
					screenCode,(byte) 5);
			requestListMember();
			break;
		case 4:
			ComposeScreen composeScreen = ComposeScreen.getInstance();
			composeScreen.setNewScreen(member.memberId, member.memberName,EncodedStrings.leaderComposePrefix+this.groupName,(byte) 1);
			composeScreen.setParentB1(this);
			GameController.setScreen(composeScreen,1);
			break;

		case 5:
			
			UserProfileScreen userProfileScreen = UserProfileScreen.getInstance();
			userProfileScreen.setParentB1(this);
			// The profile screen gets this screen as its parent before request 69 is sent for the
			// member's id.
			GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(member.memberId)});
			break;
		case 6:
			GameController.c_request(this, 72, true,
					new Object[]{Integer.valueOf(GameController.userData.userId),Integer.valueOf(member.memberId)});
			break;
			
		case 7:
			member.rank = 5;
			GameController.c_request(this, 117, true,
					new Object[]{Integer.valueOf(member.memberId),Integer.valueOf(screenCode), Byte.valueOf((byte) 9)});
			break;
		case 8:
			member.rank = 1;
			GameController.c_request(this, 117, true,
					new Object[]{Integer.valueOf(member.memberId),Integer.valueOf(screenCode), Byte.valueOf((byte) 10)});
			break;
		case 9:

			p = getCurrentPlayer();
			
			LocalAccountDialog.getInstance().c_playerMenuExecute(this, 9, p);
			
			break;
		case 10:
			p = getCurrentPlayer();
			LocalAccountDialog.getInstance().c_playerMenuExecute(this, 2, p);
			break;
		}
	}
	
	public void requestListMember(){
		// the name filter is only sent with list mode 0
		if (listMode != 0) {
			filterText = "";
		}
		GameController.c_request(this, 120, true, 
				new Object[]{Integer.valueOf(screenCode),Integer.valueOf(pageIndex),Byte.valueOf(listMode),filterText});
	}
	
	/**
	 * The order matters. Fields are stored before setTitle and menu visibility run, and the list
	 * is set before is_vice_leader reads its cells. viceLeader is only recomputed on page 0 and
	 * otherwise keeps its earlier value. The context menu is refreshed a second time so that it
	 * uses the updated viceLeader.
	 */
	public void setMemberList(int groupId, int groupIndex, String name,byte flags, byte allowFlag, Vector memberList, byte filterMode, int pageCount, int pageIndex) {
		this.groupId = groupId;
		this.screenCode = groupIndex;
		this.groupName = name;
		this.flags = flags;
		this.allowFlag = allowFlag;
		this.listMode = filterMode;
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		this.itemCount = memberList.size();
		setTitle();
		setVisibleOfContextMenu();
		this.memberList.setList(memberList,contentNode);
		this.memberList.onActivate();
		if(this.pageIndex==0){
			viceLeader =  this.is_vice_leader(GameController.userData.userId);
		}
		setVisibleOfContextMenu();
		buildNaviButtons();
	}

	public void setTitle(){
		// Example: pageCount 3 and pageIndex 1 give the title plus group name plus "2/3". A
		// pageCount of 0 or less appends a fixed suffix instead of a page number.
		if(this.pageCount > 0){
			if(pageCount==1){
				titleLabel.setString(EncodedStrings.memberListTitle+this.groupName);
			}else{
				titleLabel.setString(EncodedStrings.memberListTitle+this.groupName+
				""+(pageIndex+1)+"/"+this.pageCount);
			}
		}
		else{
			titleLabel.setString(EncodedStrings.memberListTitle+this.groupName+StringEncryptor.getInstance().decode("T1FE"));
		}
		
	}
	
	public void setVisibleOfContextMenu(){
		boolean isLeader = (GameController.userData.userId == this.groupId);
		// Each list-mode item is hidden while that mode is active, so the list already shown is
		// not offered again.
		contextMenu.setVisibled(1,(listMode!=1));
		contextMenu.setVisibled(2,(listMode!=2)&(this.allowFlag == 1));
		contextMenu.setVisibled(3,(listMode!=3)&(this.flags == 1));
		contextMenu.setVisibled(4,(listMode!=4));
		contextMenu.setVisibled(5,isLeader|viceLeader);
		contextMenu.setVisibled(6,isLeader|viceLeader);
		contextMenu.setVisibled(7,isLeader);
		contextMenu.setVisibled(8,isLeader);
		// Bit 0x0040 of restrictionFlags hides item 8 even for the leader; resetPosition then lays
		// out the remaining items.
		if ((GameController.userData.restrictionFlags & 0x0040) > 0) {
			contextMenu.setVisibled(8, false);
		}
		contextMenu.resetPosition();
	}

	public void setVisibleOfOptionMenu(MemberCell mc){
		boolean isLeader = (GameController.userData.userId == this.groupId);
		// Item 5 is never changed here. Example: a leader choosing another user with rank 1 sees
		// items 0, 4, 6, 7 and 9, plus 10 if that user's online value is not 0.
		optionMenu.setVisibled(0,(isLeader||viceLeader) &(mc.rank == 1));
		optionMenu.setVisibled(1,(isLeader||viceLeader)&(mc.rank == 3));
		optionMenu.setVisibled(2,(isLeader)&(mc.rank == 2));
		optionMenu.setVisibled(3,(isLeader||viceLeader)&(mc.rank == 3));
		optionMenu.setVisibled(4,(isLeader||viceLeader) &(GameController.userData.userId!=mc.memberId));
		optionMenu.setVisibled(6, (GameController.userData.userId!=mc.memberId));
		optionMenu.setVisibled(7,(isLeader )&(mc.rank ==  1));
		optionMenu.setVisibled(8,(isLeader)&(mc.rank ==  5) & (GameController.userData.userId!=mc.memberId)); 
		optionMenu.setVisibled(9, (GameController.userData.userId!=mc.memberId));
		optionMenu.setVisibled(10,(GameController.userData.userId!=mc.memberId) &  (mc.online!=0));
		if ((GameController.userData.restrictionFlags & 0x0040) > 0) {
			// The same restriction bit as in the context menu hides item 8 here, overriding the
			// rank test above it.
			optionMenu.setVisibled(8,false);
		}
		optionMenu.onActivate();
	}
	
	/**
	 * Takes a one-based page number from 1 to pageCount; text that does not parse becomes -1 and
	 * is rejected with a notice. Example: "3" with pageCount 5 moves to pageIndex 2. The local
	 * variable hides the field until it is assigned.
	 */
	public void toPage(String str) {
		int pageIndex = -1;
		try {
			pageIndex = Integer.parseInt(str);
		} catch (Exception e) {
			pageIndex = -1;
		}
		if (pageIndex < 1 || pageIndex > pageCount) {
			GameController
					.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
			return;
		}
		pageIndex = pageIndex - 1;
		this.pageIndex = pageIndex;
		setTitle();
		requestListMember();
	}
	
	
}
