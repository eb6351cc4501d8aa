/*
 * Shows a paged, sortable list of groups, fetched from the server, and turns the user's taps and
 * text input into server requests. The constructor lays out the background, list container, title,
 * bottom bar, scroll list, context menu and two option menus, and registers this screen as their
 * click target. Paging, list-mode, sort and search handlers change the listMode, sortType,
 * sortDirection, pageIndex and searchText fields, then call requestListGroup, which sends request
 * 115 built from those fields. setGroupList takes the reply, stores the server's values back into
 * the same fields and rebuilds the title, the context menu items, the list rows and the page
 * buttons. Prompts opened with showMessageInput pass a mode number (19, 3, 22 or 28), and
 * messageBoxInputExecute checks actionMode against those same numbers.
 */
package app.group;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import blog.BlogMenuScreen;
import blog.MenuActions;
import blog.UserProfileScreen;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import java.util.Vector;

public class GroupScreen extends GroupScreen2 {
   /**
    * Shared screen created lazily by getInstance; clearInstance drops it so the next getInstance
    * builds a fresh screen.
    */
   private static GroupScreen instance = null;
   /**
    * 0 keeps searchText for a search result list; 1 and 2 are set by the context menu handlers,
    * and any non-zero value makes requestListGroup blank the search text.
    */
   private byte listMode = 1;
   private RewardCard selectedGroup;
   private String searchText = " ";
   private CCLabel titleLabel;
   /**
    * Sort key sent with each list request; onOptionMenuSort sets it to 0..3 and setGroupList
    * overwrites it with the server's value.
    */
   private byte sortType = 0;
   /**
    * Either 1 or -1; choosing the same sort key again negates it.
    */
   private byte sortDirection = 1;
   /**
    * Zero-based page shown, always sent as is; titles and buttons display it plus one.
    */
   private int pageIndex;
   private int pageCount;
   private ScrollList listView;
   private ContextMenu contextMenu;
   private CCNode listContainer;
   private CCNode naviNode;
   private OptionMenu2 groupOptionMenu;
   private OptionMenu2 sortOptionMenu;

   public GroupScreen() {
      this.screenId = 40;
      this.screenCode = -1;
      CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
      float width = this.getWidth();
      float height = this.getHeight();
      background.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      background.setPosition(CGPoint.ccp(width / 2.0F, height / 2.0F));
      this.addChild(background);
      CCSprite listBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
      listBackground.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      listBackground.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.listContainer = CCNode.node();
      this.listContainer.setContentSize(CGSize.make(listBackground.getContentSize().width, listBackground.getContentSize().height));
      this.listContainer.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Centres the container horizontally: x = (screen width − scaled container width) / 2, e.g.
      // (480 − 400·1) / 2 = 40, and lifts it 7 units off the bottom.
      this.listContainer.setPosition(CGPoint.ccp((this.getContentSize().width - this.listContainer.getContentSize().width * GameController.screenScale) / 2.0F, 7.0F));
      this.listContainer.addChild(listBackground);
      this.addChild(this.listContainer);
      CCSprite topBar = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
      float topBarWidth = topBar.getContentSize().width;
      // Keeps only the right half of the texture (x from width/2, width/2 wide); setScaleX then
      // stretches the trimmed sprite across the container width.
      topBar.setTextureRect(CGRect.make(topBarWidth / 2.0F, 0.0F, topBarWidth / 2.0F, topBar.getContentSize().height));
      topBar.setScaleX(this.listContainer.getContentSize().width / topBar.getContentSize().width);
      topBar.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // The top bar's bottom edge sits on the container's scaled top edge.
      topBar.setPosition(CGPoint.ccp(0.0F, this.listContainer.getContentSize().height * GameController.screenScale));
      this.listContainer.addChild(topBar);
      CCSprite bottomBarSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
      bottomBarSprite.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      bottomBarSprite.setPosition(CGPoint.ccp(0.0F, 0.0F));
      CCNode bottomBar = CCNode.node();
      bottomBar.setContentSize(CGSize.make(bottomBarSprite.getContentSize().width, bottomBarSprite.getContentSize().height));
      bottomBar.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Hangs the bottom bar directly under the top bar, one scaled bar height lower.
      bottomBar.setPosition(CGPoint.ccp(0.0F, topBar.getPosition().y - bottomBar.getContentSize().height * GameController.screenScale));
      bottomBar.addChild(bottomBarSprite);
      this.listContainer.addChild(bottomBar);
      this.naviNode = CCNode.node();
      this.naviNode.setContentSize(bottomBar.getContentSize());
      this.naviNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.naviNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
      // naviNode has the bar's size and origin, so the page buttons placed in buildNaviButtons are
      // measured from the bar's left edge.
      bottomBar.addChild(this.naviNode);
      ShrinkButton menuButton = new ShrinkButton(StringEncryptor.getInstance().decode("EwMyFgcAGwwGQhkAAg=="), 2);
      menuButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8+AAMTCgcsGActCUcHCgsM"));
      menuButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Right-aligns the menu button: scaled bar width minus scaled button width minus a 5-unit
      // margin.
      menuButton.setPosition(CGPoint.ccp(bottomBar.getContentSize().width * GameController.screenScale - menuButton.getContentSize().width * GameController.screenScale - 5.0F, 8.0F));
      bottomBar.addChild(menuButton);
      this.titleLabel = CCLabel.makeLabel(" ", this.listContainer.getContentSize().width - 5.0F, 20.0F, CCLabel.TextAlignment.CENTER, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0F);
      this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      this.titleLabel.setPosition(CGPoint.ccp(this.listContainer.getContentSize().width * GameController.screenScale / 2.0F, topBar.getPosition().y + 5.0F));

      this.listContainer.addChild(this.titleLabel);
      this.listView = new ScrollList(this.listContainer, 0.0F, 0.0F, bottomBar.getContentSize().height * GameController.screenScale, 0.0F);
      this.listView.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
      this.listView.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.listView.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.listContainer.addChild(this.listView);
      this.contextMenu = new ContextMenu();
      // Item ids here are the ids setVisibleOfContextMenu toggles (1 and 2 for the two list
      // modes).
      this.contextMenu.addItem(1, EncodedStrings.menuSearch, "");
      this.contextMenu.addItem(2, EncodedStrings.menuPrimaryList, "");
      this.contextMenu.addItem(3, EncodedStrings.menuSecondaryList, "");
      this.contextMenu.addItem(4, EncodedStrings.menuSort, "");
      this.contextMenu.addItem(5, EncodedStrings.menuCreateGroup, "");
      this.contextMenu.addItem(6, EncodedStrings.menuFirstRequest, "");
      this.contextMenu.addItem(7, EncodedStrings.menuSecondRequest, "");
      this.contextMenu.addItem(9, EncodedStrings.menuTextEntry, "");
      this.contextMenu.onActivate();
      // Z order 95 keeps the menu above the list; setGroupList removes and re-adds it so it stays
      // in front of nodes added later.
      this.addChild(this.contextMenu, 95);
      this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
      this.groupOptionMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
      // MenuActions fills the item order that onOptionMenuGroup and chooseExecute address by
      // index.
      MenuActions.setCActionsOnGroupOptionMenu(this.groupOptionMenu);
      this.groupOptionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbIlwLFB4="));
      this.sortOptionMenu = new OptionMenu2(EncodedStrings.optionMenuTitle);
      MenuActions.setCSortTypeGroupOptionMenu(this.sortOptionMenu);
      this.sortOptionMenu.onActivate();
      this.sortOptionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbNkEWFQ=="));
   }

   public static void clearInstance() {
      instance = null;
   }

   public static GroupScreen getInstance() {
      if (instance == null) {
         instance = new GroupScreen();
      }

      return instance;
   }

   /**
    * Rebuilds the page buttons from pageIndex and pageCount, so both must be up to date first.
    * Example with pageCount 5, pageIndex 2: "1", "2" (data 1), "3" (data 2), "4" (data 3), "5"
    * (data 4), "?". On page 0 there are only "1", "2" and, with three or more pages, the last
    * page.
    */
   public void buildNaviButtons() {
      if (this.naviNode != null) {
         // Clears the previous set first; otherwise each refresh would stack new buttons over the
         // old ones.
         this.naviNode.removeAllChildren(true);
      }

      ShrinkButton firstButton;
      // On the first page the "1" button gets the same second argument (1) as the current-page
      // button below.
      if (this.pageIndex == 0) {
         firstButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
      } else {
         firstButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
      }

      firstButton.setTitle("1");
      firstButton.setUserData(0);
      firstButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      firstButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      firstButton.setPosition(CGPoint.ccp(5.0F, 8.0F));
      this.naviNode.addChild(firstButton);
      // Layout cursor: 5-unit left margin plus the scaled button width plus a 5-unit gap; each
      // added button moves it by its own width plus 5.
      float nextX = firstButton.getContentSize().width * GameController.screenScale + 5.0F + 5.0F;
      ShrinkButton previousButton = null;
      // Needs pageIndex > 1, because for pageIndex 1 the previous page is page 1, which the fixed
      // first button already shows.
      if (this.pageCount > 1 && this.pageIndex > 1) {
         previousButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + this.pageIndex);
         previousButton.setUserData(this.pageIndex - 1);
         previousButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if (previousButton != null) {
         previousButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
         previousButton.setPosition(CGPoint.ccp(nextX, 8.0F));
         this.naviNode.addChild(previousButton);
         nextX = nextX + (previousButton.getContentSize().width * GameController.screenScale + 5.0F);
      }

      ShrinkButton currentButton = null;
      // Skipped on page 0, where the first button already stands for the current page.
      if (this.pageCount > 1 && this.pageIndex > 0) {
         currentButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, "" + (this.pageIndex + 1));
         currentButton.setUserData(this.pageIndex);
         currentButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if (currentButton != null) {
         currentButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
         currentButton.setPosition(CGPoint.ccp(nextX, 8.0F));
         this.naviNode.addChild(currentButton);
         nextX = nextX + (currentButton.getContentSize().width * GameController.screenScale + 5.0F);
      }

      ShrinkButton nextButton = null;
      if (this.pageCount > 1 && this.pageIndex + 1 < this.pageCount) {
         nextButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + (this.pageIndex + 2));
         nextButton.setUserData(this.pageIndex + 1);
         nextButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if (nextButton != null) {
         nextButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
         nextButton.setPosition(CGPoint.ccp(nextX, 8.0F));
         this.naviNode.addChild(nextButton);
         nextX = nextX + (nextButton.getContentSize().width * GameController.screenScale + 5.0F);
      }

      ShrinkButton lastButton = null;
      // Left out when the current or the next page is already the last one, so no page number
      // appears twice.
      if (this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && this.pageIndex + 1 != this.pageCount - 1) {
         lastButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, "" + this.pageCount);
         lastButton.setUserData(this.pageCount - 1);
         lastButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if (lastButton != null) {
         lastButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
         lastButton.setPosition(CGPoint.ccp(nextX, 8.0F));
         this.naviNode.addChild(lastButton);
         nextX = nextX + (lastButton.getContentSize().width * GameController.screenScale + 5.0F);
      }

      // user data -1 opens the page number prompt
      ShrinkButton jumpButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
      jumpButton.setTitle("?");
      jumpButton.setUserData(-1);
      jumpButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      jumpButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      jumpButton.setPosition(CGPoint.ccp(nextX, 8.0F));
      this.naviNode.addChild(jumpButton);
   }

   /**
    * Stores the tapped row and, only when a row is selected, opens the option menu with items that
    * fit it. Index 0 is always shown, 1 and 2 only for non-owners (by the row's type 0 or 1), 3
    * only for the owner, and 5 only when permission bit 30 (1073741824) is set.
    */
   public void chooseExecute(Object sender) {
      ScrollList list = (ScrollList)sender;
      RewardCard group = (RewardCard)list.selectedItem;
      this.selectedGroup = group;
      if(group != null) {
         int userId = GameController.userData.userId;
         this.groupOptionMenu.setVisibled(0, true);
         this.groupOptionMenu.setVisibled(1, userId != this.selectedGroup.ownerId & this.selectedGroup.type == 0);
         this.groupOptionMenu.setVisibled(2, userId != this.selectedGroup.ownerId & this.selectedGroup.type == 1);
         this.groupOptionMenu.setVisibled(3, userId == this.selectedGroup.ownerId);
         boolean hasPermission = (GameController.userData.permissionFlags & 1073741824) > 0;
         this.groupOptionMenu.setVisibled(5, hasPermission);
         this.groupOptionMenu.onActivate();
         this.groupOptionMenu.openOptionMenu(GameController.rootLayer);
      }

   }

   /**
    * Sends request 123 with the selected group's id; does nothing when no row is selected.
    */
   public void deleteGroup() {
      RewardCard group = this.selectedGroup;
      if(group != null) {
         GameController.c_request(this, 123, true, new Object[]{Integer.valueOf(group.itemId)});
      }

   }

   @Override
   public void fly(boolean forward) {
      // Forward maps to direction 2, which moves to the lower page index in gotoNewPage.
      if (forward) {
         this.gotoNewPage(2);
      } else {
         this.gotoNewPage(3);
      }

   }

   /**
    * Steps one page inside 0..pageCount−1; at either end, or for any other direction value,
    * nothing changes and no request is sent.
    */
   public void gotoNewPage(int direction) {
      switch(direction) {
      case 2:
         if(this.pageIndex > 0) {
            --this.pageIndex;
            this.setTitle();
            this.requestListGroup();
         }
         break;
      case 3:
         if(this.pageIndex < this.pageCount - 1) {
            ++this.pageIndex;
            this.setTitle();
            this.requestListGroup();
         }
      }

   }

   @Override
   public void messageBoxInputExecute(String input) {
      if(this.actionMode == 28) {
         this.toPage(input);
      } else if(this.actionMode == 19) {
         // Blank or whitespace-only text shows a notice and keeps the current list; otherwise the
         // untrimmed input is stored and mode 0 keeps it in the request.
         if(input.trim().equals("")) {
            GameController.showCNotifyMessage(-1, EncodedStrings.searchEmptyMessage, GameController.currentScreen);
         } else {
            this.listMode = 0;
            this.searchText = input;
            this.requestListGroup();
         }
      } else if(this.actionMode == 3) {
         // The raw text is sent unchanged as the only payload of request 25.
         GameController.c_request(this, 25, true, new Object[]{input});
      } else if(this.actionMode == 22) {
         RewardCard group = this.selectedGroup;
         if(group != null) {
            // Uses the selected row's id; the amount text is passed through untouched.
            MenuActions.transferGroupMoney(this, group.itemId, input, (byte)0);
         }
      }

   }

   /**
    * Dispatches on the menu's selectedId; ids without a case do nothing. Changing the list mode
    * keeps the current pageIndex.
    */
   public void onContextMenuClick(Object sender) {
      int selected = ((ContextMenu)sender).selectedId;
      switch(selected) {
      case 0:
         this.showMessageInput(0, EncodedStrings.searchPrompt + ":", 19);
         break;
      case 1:
         this.listMode = 1;
         this.requestListGroup();
         break;
      case 2:
         this.listMode = 2;
         this.requestListGroup();
         break;
      case 3:
         this.sortOptionMenu.openOptionMenu(GameController.rootLayer);
         break;
      case 4:
         // flagByte 1 blocks creation before permissions are checked; otherwise permission bit 14
         // (16384) decides between the create dialog and a notice.
         if(GameController.flagByte == 1) {
            GameController.showCNotifyMessage(-1, EncodedStrings.createUnavailableMessage, this);
         } else if((GameController.userData.permissionFlags & 16384) > 0) {
            GroupCreatePanel panel = GroupCreatePanel.getInstance();
            // Opens the shared create panel with id −1, empty texts and the value 200.
            panel.setGroupScreen(-1, "", "", 200, (byte)1, "");
            PopupDialog popup = new PopupDialog();
            popup.setPanel(panel);
            popup.setTitle(EncodedStrings.createGroupTitle);
            popup.showPopup(GameController.rootLayer);
         } else {
            GameController.showCNotifyMessage(28, EncodedStrings.noPermissionMessage, this);
         }
         break;
      case 5:
         // Cases 5 and 6 send the same request 122, differing only in the leading short (1 or 2),
         // with zero and an empty byte array.
         GameController.c_request(this, 122, true, new Object[]{Short.valueOf((short)1), Integer.valueOf(0), new byte[0]});
         break;
      case 6:
         GameController.c_request(this, 122, true, new Object[]{Short.valueOf((short)2), Integer.valueOf(0), new byte[0]});
         break;
      case 7:
         this.showMessageInput(0, EncodedStrings.textEntryPrompt + ":", 3);
         break;
      case 9:
         BlogMenuScreen.getInstance().goToBlogMainMenu(2);
      }

   }

   @Override
   public void onMenuButtonClicked(Object sender) {
      this.contextMenu.onToggleMenu(sender);
   }

   public void onNaviButtonClicked(Object sender) {
      ShrinkButton button = (ShrinkButton)sender;
      // User data is the zero-based target page set in buildNaviButtons, or −1 for the jump
      // button; those buttons only carry indices within the current page range.
      int page = ((Integer)button.getUserData()).intValue();
      if(page != -1) {
         this.pageIndex = page;
         this.setTitle();
         this.requestListGroup();
      } else {
         // The mode 28 passed here routes the entered text to toPage.
         this.showMessageInput(2, EncodedStrings.pagePrompt, 28, 10, false);
      }

   }

   /**
    * Acts on the row stored by chooseExecute, using the item order set by MenuActions; with no
    * stored row it does nothing.
    */
   public void onOptionMenuGroup(Object sender) {
      int selected = ((OptionMenu2)sender).selectedIndex;
      RewardCard group = this.selectedGroup;
      if(group != null) {
         switch(selected) {
         case 0:
            GroupBlogPage.getInstance().setParentB1(this);
            GameController.c_request(this, 118, true, new Object[]{Integer.valueOf(group.itemId), Integer.valueOf(0), Integer.valueOf(-1)});
            break;
         case 1:
            GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(group.itemId), Byte.valueOf((byte)0)});
            // Updates the row's type at once so the next chooseExecute shows index 2 instead of 1
            // without reloading the list.
            group.type = 1;
            break;
         case 2:
            // Only asks for confirmation here; outGroup sends the matching request and resets the
            // type to 0.
            GameController.showCNotifyMessage(48, EncodedStrings.leaveGroupConfirm, this);
            break;
         case 3:
            GameController.c_request(this, 114, true, new Object[]{Integer.valueOf(group.itemId)});
            break;
         case 4:
            MemberListScreen.getInstance().setParentB1(this);
            GameController.c_request(this, 120, true, new Object[]{Integer.valueOf(group.itemId), Integer.valueOf(0), Byte.valueOf((byte)1), ""});
            break;
         case 5:
            GameController.showCNotifyMessage(45, EncodedStrings.deleteGroupConfirm, this);
            break;
         case 6:
            UserProfileScreen.getInstance().setParentB1(this);
            GameController.c_request(this, 69, true, new Object[]{Integer.valueOf(group.ownerId)});
            break;
         case 7:
         default:
            break;
         case 8:
            // Caps the shared chat edit field at 100 characters before the amount prompt opens.
            GameController.chatEdit.setMaxLength(100);
            this.showMessageInput(2, EncodedStrings.transferMoneyPrompt + ":", 22);
         }
      }

   }

   public void onOptionMenuSort(Object sender) {
      // choosing the current sort type again flips the direction
      switch(((OptionMenu2)sender).selectedIndex) {
      case 0:
         if(this.sortType == 3) {
            this.sortDirection = (byte)(-this.sortDirection);
         } else {
            this.sortDirection = 1;
            this.sortType = 3;
         }
         break;
      case 1:
         if(this.sortType == 0) {
            this.sortDirection = (byte)(-this.sortDirection);
         } else {
            this.sortDirection = 1;
            this.sortType = 0;
         }
         break;
      case 2:
         if(this.sortType == 1) {
            this.sortDirection = (byte)(-this.sortDirection);
         } else {
            this.sortDirection = 1;
            this.sortType = 1;
         }
         break;
      case 3:
         if(this.sortType == 2) {
            this.sortDirection = (byte)(-this.sortDirection);
         } else {
            this.sortDirection = 1;
            this.sortType = 2;
         }
      }

      // Runs for every selection, including unmatched indices, and keeps the current pageIndex.
      this.requestListGroup();
   }

   public void onSearchBtnClicked(Object sender) {
      this.showMessageInput(0, EncodedStrings.searchPrompt + ":", 19);
   }

   /**
    * Sends request 117 with the flag byte 1, the value opposite to the join case in
    * onOptionMenuGroup, and marks the row as type 0 locally.
    */
   public void outGroup() {
      RewardCard group = this.selectedGroup;
      if(group != null) {
         GameController.c_request(this, 117, true, new Object[]{Integer.valueOf(GameController.userData.userId), Integer.valueOf(group.itemId), Byte.valueOf((byte)1)});
         group.type = 0;
      }

   }

   /**
    * Every list refresh goes through here, so the payload order (page, sort key, direction, mode,
    * search text, −1) must match what the server reads.
    */
   public void requestListGroup() {
      if(this.listMode != 0) {
         // A stale search term must not go out with a normal list mode, so it is blanked for any
         // non-zero mode.
         this.searchText = "";
      }

      GameController.c_request(this, 115, true, new Object[]{Integer.valueOf(this.pageIndex), Byte.valueOf(this.sortType), Byte.valueOf(this.sortDirection), Byte.valueOf(this.listMode), this.searchText, Integer.valueOf(-1)});
   }

   /**
    * Server values replace the local ones so later requests continue from them. The title and the
    * buttons are built only after pageIndex and pageCount are stored, because both read those
    * fields.
    */
   public void setGroupList(byte sortType, byte sortDirection, byte listMode, int pageCount, int pageIndex, Vector groups) {
      this.sortType = sortType;
      this.sortDirection = sortDirection;
      this.listMode = listMode;
      this.pageCount = pageCount;
      this.pageIndex = pageIndex;
      this.setTitle();
      this.setVisibleOfContextMenu();
      this.listView.setList(groups, this.listContainer);
      this.listView.onActivate();
      this.buildNaviButtons();
      this.removeChild(this.contextMenu, false);
      this.addChild(this.contextMenu, 95);
   }

   /**
    * One page gives the bare title, several give "title 3/5" for pageIndex 2 of 5, and pageCount 0
    * or below adds a fixed decoded suffix.
    */
   public void setTitle() {
      if(this.pageCount > 0) {
         if(this.pageCount == 1) {
            this.titleLabel.setString(EncodedStrings.groupListTitle);
         } else {
            this.titleLabel.setString(EncodedStrings.groupListTitle + " " + (this.pageIndex + 1) + "/" + this.pageCount);
         }
      } else {
         this.titleLabel.setString(EncodedStrings.groupListTitle + StringEncryptor.getInstance().decode("T1FE"));
      }

   }

   public void setVisibleOfContextMenu() {
      // Hides the menu entry for the mode already shown; in search mode 0 both entries stay
      // visible.
      this.contextMenu.setVisibled(1, this.listMode != 1);
      this.contextMenu.setVisibled(2, this.listMode != 2);
      // Called after the visibility changes so the remaining items are laid out again.
      this.contextMenu.resetPosition();
   }

   public void toPage(String text) {
      int page = -1;

      try {
         // Integer.parseInt does not trim, so " 3" or "abc" throws and leaves page at −1, which
         // the range check then rejects.
         page = Integer.parseInt(text);
      } catch (Exception e) {
      }

      // Takes one-based input within 1..pageCount, e.g. "3" with 5 pages gives pageIndex 2; with
      // pageCount 0 every value is rejected.
      if(page >= 1 && page <= this.pageCount) {
         this.pageIndex = page - 1;
         this.setTitle();
         this.requestListGroup();
      } else {
         GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
      }

   }
}
