/*
 * Runs a single ranking screen that lists players for either the overall ranking or one chosen
 * rank. Static fields (offset, onlineOnly, rankId, topRankingMode, rankTitle, rankingEntries)
 * carry the current query, and every refresh, paging, filter or rank change turns them into a
 * GameController.c_request. Request 22 is sent with offset and online flag, and request 21 adds
 * rankId. Results come back through setPlayerList, setTopRankingList and showTopRankingListView,
 * which rebuild the scroll lists and the rank label. A context menu and a popup rank list drive
 * the query changes.
 */
package app.game.group;


import app.ui.ListItem4;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import big.io.stream.packet.RoomInfo;
import app.game.view.BoardScreen;
import codec.StringEncryptor;
import java.util.Vector;
import utils.DebugLog;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import app.ui.SwipeLayer;

public class RankingScreen extends GroupScreen2 {
   /**
    * Created lazily by getInstance; after clearInstance the next getInstance builds a new screen,
    * and the constructor resets the static query fields.
    */
   private static RankingScreen instance;
   /**
    * Page offset sent with each request; the paging handlers send offset + 1 but leave this field
    * unchanged, and it is updated only through setOffset or a rank change.
    */
   public static int offset;
   public static boolean onlineOnly;
   /**
    * Sent only with request 21, and with request 92 when not in overall mode; -1 stands for the
    * overall ranking.
    */
   public static short rankId;
   // true while the overall ranking (rank id -1) is shown
   public static boolean topRankingMode;
   /**
    * Holds the same entries in the same order as topRankList, so an index from one list picks the
    * matching entry in the other.
    */
   public static Vector rankingEntries = new Vector<>();
   public static String rankTitle;
   public static int rankType;
   public static boolean isLoaded;
   public static boolean isOpenGuide;
   public int currentPage;
   public boolean loaded;
   private final int tabKindFirst;
   private final int tabKindSecond;
   private final int tabKindThird;
   private final int tabKindFourth;
   private final int tabKindEighth;
   private CCLayer contentNode;
   private ScrollList playerList;
   public SwipeLayer topRankMenu;
   private ScrollList topRankList;
   private ContextMenu contextMenu;
   private CCLabel rankLabel;
   public boolean pendingRefresh;

   public RankingScreen() {
      this.tabKindFirst = 1;
      this.tabKindSecond = 2;
      this.tabKindThird = 3;
      this.tabKindFourth = 4;
      this.tabKindEighth = 8;
      this.screenId = 9;
      CCSprite bkg = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
      float width = this.getWidth();
      float height = this.getHeight();
      bkg.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      bkg.setPosition(width / 2.0F, height / 2.0F);
      this.addChild(bkg);
      this.contentNode = CCLayer.node();
      this.contentNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.contentNode.setContentSize(CGSize.make(930.0F, 490.0F));
      // Centres the 930-wide content area: with screen width 1024 and screenScale 1 the x offset
      // is (1024 - 930) / 2 = 47.
      this.contentNode.setPosition(CGPoint.ccp((this.getContentSize().width - this.contentNode.getContentSize().width * GameController.screenScale) / 2.0F, 2.0F));
      this.addChild(this.contentNode);
      this.playerList = new ScrollList(this.contentNode, 0.0F, 0.0F, 0.0F, 0.0F);
      this.playerList.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.playerList.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.contentNode.addChild(this.playerList);
      CCSprite pnlTableHeader = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyCwcWNg0JQhkAAg=="));
      // This header sprite is a position reference: the rank label and the buttons are placed from
      // its y.
      pnlTableHeader.setTextureRect(CGRect.make(0.0F, 0.0F, pnlTableHeader.getContentSize().width, pnlTableHeader.getContentSize().height));
      pnlTableHeader.setScaleY(GameController.uiScaleX / GameController.uiScaleY);
      pnlTableHeader.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Places the header 45 points below the top, minus its own scaled height and one more point.
      pnlTableHeader.setPosition(CGPoint.ccp(0.0F, height - 45.0F - pnlTableHeader.getContentSize().height * GameController.screenScale - 1.0F));
      this.rankLabel = CCLabel.makeLabel(EncodedStrings.allRanksTitle, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 15.0F);
      this.rankLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      this.rankLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      // The rank label sits a quarter of the screen width right of the header's left edge and 4
      // points above its bottom.
      this.rankLabel.setPosition(CGPoint.ccp(pnlTableHeader.getPosition().x + width / 4.0F, pnlTableHeader.getPosition().y + 4.0F));
      this.contentNode.addChild(this.rankLabel);
      ShrinkButton menuItem = new ShrinkButton(StringEncryptor.getInstance().decode("Cg4fAD0IHQoDMwEBFwAUDwk="), 1);
      menuItem.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      menuItem.setPosition(CGPoint.ccp(width / 2.0F + 5.0F, pnlTableHeader.getPosition().y + 4.0F));
      menuItem.setClickTarget(this, StringEncryptor.getInstance().decode("CA8gChAEPQAePggADm0ICA0DBwU="));
      CCSprite pnlSmallTableHeader = CCSprite.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+BAAcCTYHEUsJEkAYDAY="));
      pnlSmallTableHeader.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      pnlSmallTableHeader.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.topRankMenu = new SwipeLayer();
      this.topRankMenu.setIsTouchEnabled(true);
      this.topRankMenu.setTouchSwallow(true);
      this.topRankMenu.addChild(pnlSmallTableHeader);
      this.topRankMenu.setContentSize(pnlSmallTableHeader.getContentSize());
      this.topRankMenu.setAnchorPoint(CGPoint.ccp(0.0F, 1.0F));
      // The popup is placed 2 points right of the menu button, and its scaled height is taken off
      // the button's top so the tops line up.
      this.topRankMenu.setPosition(CGPoint.ccp(menuItem.getPosition().x + menuItem.getContentSize().width * GameController.screenScale + 2.0F, menuItem.getPosition().y + menuItem.getContentSize().height * GameController.screenScale - this.topRankMenu.getContentSize().height * GameController.screenScale));
      this.topRankList = new ScrollList(this.topRankMenu, 28.0F, 5.0F, 15.0F, 0.0F);
      // Selecting an entry in the popup calls back into this screen through the method named by
      // the decoded string.
      this.topRankList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA85ChIsBh0LJR0LCH0BDQsLFgQN"));
      this.topRankList.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      this.topRankList.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.topRankMenu.addChild(this.topRankList);
      ShrinkButton moreItem = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOg8OGwpAHAcJ"), 1);
      moreItem.setIsTouchEnabled(true);
      moreItem.setClickTarget(this, StringEncryptor.getInstance().decode("CA89CQMYDB0gCREaJ1oKIgIBAQo="));
      moreItem.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      moreItem.setPosition(CGPoint.ccp(width - 15.0F - moreItem.getContentSize().width * GameController.screenScale, pnlTableHeader.getPosition().y - 5.0F));
      ShrinkButton menuTopReset = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhcRDQ4aCUceC0k="), 1);
      menuTopReset.setTouchSwallow(true);
      menuTopReset.setClickTarget(this, StringEncryptor.getInstance().decode("CA89CQMYDB07HA0PEUsmFQArDggKRQ=="));
      menuTopReset.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Uses moreItem's width for the x position, so this button takes the spot computed for
      // moreItem; only this one is added to contentNode.
      menuTopReset.setPosition(CGPoint.ccp(width - 15.0F - moreItem.getContentSize().width * GameController.screenScale, pnlTableHeader.getPosition().y - 5.0F));
      this.contentNode.addChild(menuTopReset);
      this.contextMenu = new ContextMenu();
      // Item ids are the selectedId values that onContextMenuClick switches on: 1 refreshes the
      // current page and 3 toggles the online filter.
      this.contextMenu.addItem(1, EncodedStrings.refreshText, StringEncryptor.getInstance().decode("EhEKFwMFDDADCQcbS14KBg=="));
      this.contextMenu.addItem(3, EncodedStrings.onlineOnlyText, StringEncryptor.getInstance().decode("DxQCCwUFCAExAQwAEAAUDwk="));
      // z-order 95 keeps the menu above the lists; setPlayerList re-adds it at the same z-order.
      this.addChild(this.contextMenu, 95);
      this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
      this.contextMenu.onActivate();
      // A new instance always starts on the overall ranking at offset 0 with the filter off.
      offset = 0;
      onlineOnly = false;
      this.setTitleU(EncodedStrings.rankingTitle);
      topRankingMode = true;
      rankTitle = EncodedStrings.allRanksTitle;
   }

   /**
    * Picks a rank by its position in rankingEntries; index 0 is the "all ranks" entry. For
    * example, index 0 gives rankId -1, topRankingMode true and request 22 with {0, false}.
    * getInstance is the request target, so the screen is built if it does not exist yet.
    */
   public static void ClickRankOnContextB1(int selectedIndex) {
      SplitToggleItem st = (SplitToggleItem)rankingEntries.get(selectedIndex);
      rankId = st.code;
      rankTitle = st.label;
      if (rankId == -1) {
         topRankingMode = true;
      } else {
         topRankingMode = false;
      }

      // Changing rank always restarts from the first page with the filter off.
      offset = 0;
      onlineOnly = false;
      // request 22 loads the overall ranking, request 21 a single rank
      if (topRankingMode) {
         GameController.c_request(getInstance(), 22, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly)});
      } else {
         GameController.c_request(getInstance(), 21, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
      }

   }

   public static void clearInstance() {
      instance = null;
   }

   public static RankingScreen getInstance() {
      if (instance == null) {
         instance = new RankingScreen();
      }

      return instance;
   }

   @Override
   public void backToPreviousScreen() {
      GameController.setScreen(GroupScreen.getInstance(), 2);
   }

   @Override
   public void messageBoxInputExecute(String content) {
      DebugLog.Log(StringEncryptor.getInstance().decode("CgQeFgMGDC0BFCAAFVsQJBYNARQdSw=="));
      PlayerListItem listItem = (PlayerListItem)this.playerList.selectedItem;
      if (this.actionMode == 5) {
         if (listItem != null) {
            LocalAccountDialog.c_transferMoney(this, listItem, content);
         }
      } else if (this.actionMode == 4) {
         if (listItem != null) {
            BoardScreen.viewingBoardId = -1;
            GameController.c_request(this, 12, false, new Object[]{Integer.valueOf(listItem.userId), content, Byte.valueOf(listItem.state)});
         }
      } else if (this.actionMode == 14 && listItem != null) {
         LocalAccountDialog.c_badAccountInform(this, listItem, content);
      }

   }

   public void onContextMenuClick(Object menu) {
      // Case 1 reloads the current offset and case 2 asks for offset + 1. Case 3 flips the filter,
      // swaps the menu text and requests page 0 without resetting the static offset. Case 4 opens
      // the search popup. Case 8 sends request 92 with -2 in overall mode or rankId otherwise,
      // plus the user's own id.
      switch(((ContextMenu)menu).selectedId) {
      case 1:
         if (topRankingMode) {
            GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly)});
         } else {
            GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
         }

         return;
      case 2:
         if (topRankingMode) {
            GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(offset + 1), Boolean.valueOf(onlineOnly)});
         } else {
            GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(offset + 1), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
         }

         return;
      case 3:
         onlineOnly = !onlineOnly;
         if (onlineOnly) {
            this.contextMenu.setItemTextOnline(3, EncodedStrings.showAllText);
         } else {
            this.contextMenu.setItemTextOnline(3, EncodedStrings.onlineOnlyText);
         }

         if (topRankingMode) {
            GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(0), Boolean.valueOf(onlineOnly)});
         } else {
            GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(0), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
         }

         return;
      case 4:
         SearchPanel panel = SearchPanel.getInstance();
         PopupDialog pd = new PopupDialog(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
         pd.setPanel(panel);
         pd.setTitle(EncodedStrings.searchTitle);
         pd.showPopup(GameController.rootLayer);
         return;
      default:
         return;
      case 8:
         if (topRankingMode) {
            GameController.c_request(this, 92, true, new Object[]{Integer.valueOf(-2), Integer.valueOf(GameController.userData.userId)});
         } else {
            GameController.c_request(this, 92, true, new Object[]{Integer.valueOf(rankId), Integer.valueOf(GameController.userData.userId)});
         }

         return;
      }
   }

   @Override
   public void onEnter() {
      // Each entry to the screen switches back to overall mode and resyncs the filter text with
      // onlineOnly; rankId and rankTitle keep their last values.
      super.onEnter();
      this.playerList.onActivate();
      this.contextMenu.setItemTextOnline(3, onlineOnly ? EncodedStrings.showAllText : EncodedStrings.onlineOnlyText);
      GameController.selectedScreenIndex = -1;
      topRankingMode = true;
   }

   @Override
   public void onMenuButtonClicked(Object sender) {
      this.contextMenu.onToggleMenu(sender);
   }

   /**
    * The popup is attached to contentNode on the first click. A hidden popup is shown. If it is
    * already shown, its scale is reset and a callback action is queued. The list is reactivated in
    * both cases.
    */
   public void onMoreTopRankClicked(Object sender) {
      if (this.topRankMenu.getParent() == null) {
         this.contentNode.addChild(this.topRankMenu);
      }

      if (!this.topRankMenu.getVisible()) {
         this.topRankMenu.setVisible(true);
      } else {
         this.topRankMenu.setScale(1.0F);
         this.runAction(CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA89ChIUGTsBHDsPC0U3CQEfJAgHRwcMAQ==")));
      }

      this.topRankList.onActivate();
   }

   public void onPlayerItemSelected(Object sender) {
      // Calls cancelMove on every item that is not selected, so only the tapped row keeps its
      // moved state.
      for (ListItem4 item : (Vector<ListItem4>)this.playerList.getListItem()) {
         if (!item.selected) {
            item.cancelMove();
         }
      }

      PlayerListItem listItem = (PlayerListItem)this.playerList.selectedItem;
      // Opens the player option menu and gives it the chosen row as user data so the menu actions
      // can find the player.
      if (listItem != null) {
         OptionMenu2 menu = LocalAccountDialog.getInstance().createPlayerOptionMenu();
         menu.setUserData(listItem);
         LocalAccountDialog.c_updatePlayerOptionMenu(this, menu, listItem);
         menu.openOptionMenu(GameController.rootLayer);
      }

   }

   /**
    * Works like context menu item 2: asks for the next page but leaves the stored offset
    * unchanged.
    */
   public void onPlayerNextBtnClick(Object sender) {
      if (topRankingMode) {
         GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(offset + 1), Boolean.valueOf(onlineOnly)});
      } else {
         GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(offset + 1), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
      }

   }

   /**
    * Works like context menu item 1: reloads the page at the current offset.
    */
   public void onPlayerUpdateBtnClick(Object sender) {
      if (topRankingMode) {
         GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly)});
      } else {
         GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
      }

   }

   public void onPopupTopRankShowFinised() {
   }

   /**
    * Closes the popup the same way as onMoreTopRankClicked, then applies the chosen entry as
    * ClickRankOnContextB1 does, with offset reset to 0 and the filter off.
    */
   public void onTopMoreItemSelected(Object sender) {
      this.topRankMenu.setScale(1.0F);
      this.runAction(CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA89ChIUGTsBHDsPC0U3CQEfJAgHRwcMAQ==")));
      SplitToggleItem listItem = (SplitToggleItem)this.topRankList.selectedItem;
      rankId = listItem.code;
      rankTitle = listItem.label;
      if (rankId == -1) {
         topRankingMode = true;
      } else {
         topRankingMode = false;
      }

      offset = 0;
      onlineOnly = false;
      if (topRankingMode) {
         GameController.c_request(this, 22, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly)});
      } else {
         GameController.c_request(this, 21, true, new Object[]{Integer.valueOf(offset), Boolean.valueOf(onlineOnly), Short.valueOf(rankId)});
      }

   }

   /**
    * Sets the shared offset that the later refresh and paging requests start from.
    */
   public void setOffset(int pOffset) {
      offset = pOffset;
   }

   /**
    * Each RoomInfo becomes one PlayerListItem with the given online flag; an empty array leaves
    * the list empty.
    */
   public void setPlayerList(RoomInfo[] rooms, boolean online) {
      Vector vector = new Vector();

      for (RoomInfo in : rooms) {
         vector.add(new PlayerListItem(in.roomId, in.roomName, in.roomType, in.roomLevel, in.roomState, in.roomTimestamp, in.roomCapacity, in.roomOwner, in.roomFlags, in.roomMode, online, false));
      }

      this.playerList.setList(vector, this.contentNode);
      this.playerList.onActivate();
      // re-add the context menu so it stays above the refreshed list
      this.removeChild(this.contextMenu, false);
      this.addChild(this.contextMenu, 95);
   }

   /**
    * The list always starts with an "all ranks" entry with code -1, followed by the given items in
    * order. Each call puts the same entries in rankingEntries in place of the earlier list.
    */
   public void setTopRankingList(ListItem4[] items) {
      Vector vector = new Vector();
      rankingEntries.clear();
      SplitToggleItem all = new SplitToggleItem((short)-1, EncodedStrings.allRanksTitle);
      vector.add(all);
      rankingEntries.add(all);

      for(int i = 0; i < items.length; ++i) {
         vector.add(items[i]);
         rankingEntries.add(items[i]);
      }

      this.topRankList.setList(vector, this.topRankMenu);
      this.topRankList.onActivate();
   }

   /**
    * Sets overall mode from the argument, reactivates both lists, matches the filter text to
    * onlineOnly and shows rankTitle in the header label.
    */
   public void showTopRankingListView(boolean visible) {
      topRankingMode = visible;
      this.playerList.onActivate();
      this.topRankList.onActivate();
      this.contextMenu.setItemTextOnline(3, onlineOnly ? EncodedStrings.showAllText : EncodedStrings.onlineOnlyText);
      this.rankLabel.setString(rankTitle);
   }
}
