/*
 * Shows one page of a player's friend list in a scrolling list, with page-number buttons, a
 * per-friend option menu and a one-item context menu. setFriendList stores a page's data (owner,
 * friends, page count and index), refreshes the title and rebuilds the page buttons. Each page
 * change, whether from a page button, a typed page number or a fly gesture, first updates
 * pageIndex and the title and then issues request 71 with the owner id and the new index. Tapping
 * a friend records it as selectedFriend and opens the option menu, whose handlers read that friend
 * through getCurrentPlayer.
 */
package blog;


import app.game.group.LocalAccountDialog;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.PlayerListItem;
import app.game.view.BoardScreen;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import codec.StringEncryptor;

import java.util.Vector;

public class LobbyTabs extends GroupScreen2
{
   /**
    * Shared instance handed out by getInstance; clearInstance resets it so that the next
    * getInstance call builds a fresh screen.
    */
   private static LobbyTabs instance = null;

   private String ownerName;

   /**
    * Zero-based index of the page on show; the title and the page buttons show it as pageIndex +
    * 1.
    */
   private int pageIndex;

   private int pageCount;

   private int friendCount;

   /**
    * Holds mixed element types: a user id when the parent is a UserProfileScreen, otherwise the
    * parent screen object itself.
    */
   private Vector parentScreens;

   private OptionMenu2 friendMenu;

   private ContextMenu contextMenu;

   /**
    * Friend last tapped in the list; it stays null until the first tap, and getCurrentPlayer and
    * deleteFriend both depend on it.
    */
   private FriendCard selectedFriend;

   private CCNode listNode;

   private CCNode naviButtonsNode;

   private CCLabel titleLabel;

   private ScrollList friendList;

   /**
    * The friend menu and the context menu are built and wired first, then the layout is built: a
    * full-screen background, listNode centred horizontally, a top border, the list block with the
    * page-button node inside it, the title, and finally the scroll list over the block.
    */
   public LobbyTabs()
   {
      this.screenId = 25;
      this.parentScreens = new Vector();
      this.friendMenu = new OptionMenu2(EncodedStrings.friendOptionMenuItems);
      MenuActions.setCActionsOnFriendOptionMenu(this.friendMenu);
      this.friendMenu.onActivate();
      this.friendMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbI1wNBAAM"));
      LocalAccountDialog.setMessageBoxInput(this);
      this.contextMenu = new ContextMenu();
      this.contextMenu.addItem(0, EncodedStrings.blogMenuItemText, "");
      this.contextMenu.onActivate();
      this.addChild(this.contextMenu, 95);
      this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
      this.selectedFriend = null;

      CCSprite ss = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
      float screenWidth = this.getWidth();
      float screenHeight = this.getHeight();
      ss.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
      ss.setPosition(CGPoint.ccp(screenWidth / 2f, screenHeight / 2f));
      this.addChild(ss);

      CCSprite listBlock_mid = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
      listBlock_mid.setAnchorPoint(CGPoint.ccp(0f, 0f));
      listBlock_mid.setPosition(CGPoint.ccp(0f, 0f));

      this.listNode = CCNode.node();
      this.listNode.setContentSize(CGSize.make(listBlock_mid.getContentSize().width, listBlock_mid.getContentSize().height));
      this.listNode.setAnchorPoint(CGPoint.ccp(0f, 0f));
      // Centring uses the scaled width: for a content width of 480, a node width of 400 and a
      // scale of 1, x becomes (480 - 400) / 2 = 40, and the node sits 7 units above the bottom.
      this.listNode.setPosition(CGPoint.ccp((this.getContentSize().width - this.listNode.getContentSize().width * GameController.screenScale) / 2f, 7f));
      this.listNode.addChild(listBlock_mid);
      this.addChild(this.listNode);

      CCSprite topBorder = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
      float halfSrcWidth = topBorder.getContentSize().width;
      // The texture rect starts at half the texture's width and spans half of it, so only the
      // right half of the image is drawn.
      topBorder.setTextureRect(CGRect.make(halfSrcWidth / 2f, 0f, halfSrcWidth / 2f, topBorder.getContentSize().height));
      // Stretches the border horizontally by the ratio of the list width to the sprite's content
      // width.
      topBorder.setScaleX(this.listNode.getContentSize().width / topBorder.getContentSize().width);
      topBorder.setAnchorPoint(CGPoint.ccp(0f, 0f));
      topBorder.setPosition(CGPoint.ccp(0f, this.listNode.getContentSize().height * GameController.screenScale));
      this.listNode.addChild(topBorder);

      CCSprite listBlock = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
      listBlock.setAnchorPoint(CGPoint.ccp(0f, 0f));
      listBlock.setPosition(CGPoint.ccp(0f, 0f));

      CCNode listBlockNode = CCNode.node();
      listBlockNode.setContentSize(CGSize.make(listBlock.getContentSize().width, listBlock.getContentSize().height));
      listBlockNode.setAnchorPoint(CGPoint.ccp(0f, 0f));
      // Places the list block's top edge exactly at the border's y, with the height scaled by
      // screenScale just as the border position was.
      listBlockNode.setPosition(CGPoint.ccp(0f, topBorder.getPosition().y - listBlockNode.getContentSize().height * GameController.screenScale));
      listBlockNode.addChild(listBlock);
      this.listNode.addChild(listBlockNode);

      this.naviButtonsNode = CCNode.node();
      this.naviButtonsNode.setContentSize(listBlockNode.getContentSize());
      this.naviButtonsNode.setAnchorPoint(CGPoint.ccp(0f, 0f));
      this.naviButtonsNode.setPosition(CGPoint.ccp(0f, 0f));
      listBlockNode.addChild(this.naviButtonsNode);

      titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15f);
      titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
      // Centres the title above the border, 5 units up, by anchoring it at its bottom middle.
      titleLabel.setPosition(CGPoint.ccp((this.listNode.getContentSize().width * GameController.screenScale / 2f), topBorder.getPosition().y + 5f));
      this.listNode.addChild(titleLabel);

      float listHeight = listBlockNode.getContentSize().height * GameController.screenScale;
      float beginHeight = 0f;
      // The list's visible height is the list block's scaled height, so rows scroll within the
      // area under the border.
      this.friendList = new ScrollList(this.listNode, 0f, 0f, listHeight, beginHeight);
      this.friendList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
      this.friendList.setAnchorPoint(CGPoint.ccp(0f, 0f));
      this.friendList.setPosition(CGPoint.ccp(0f, 0f));
      this.listNode.addChild(this.friendList);
   }

   public static void clearInstance()
   {
      instance = null;
   }

   public static LobbyTabs getInstance()
   {
      if(instance == null)
      {
         instance = new LobbyTabs();
      }
      return instance;
   }

   /**
    * Rebuilds the row of page buttons from pageIndex and pageCount: page 1, the previous page, the
    * current page, the next page, the last page, then "?" for typing a page number. Each button's
    * user data is the zero-based page it opens, or -1 for "?". For pageCount 5 and pageIndex 2 the
    * labels are 1, 2, 3, 4, 5 and "?", with user data 0, 1, 2, 3, 4 and -1. For pageCount 1 only
    * "1" and "?" appear.
    */
   public void buildNaviButtons()
   {
      // Old buttons are cleared first, so repeated calls never stack duplicate rows.
      if(this.naviButtonsNode != null)
      {
         this.naviButtonsNode.removeAllChildren(true);
      }

      float deltalX = 5f;

      ShrinkButton button1;

      // The second constructor argument is 1 only for the button of the page on show; here that
      // applies to page 1 when pageIndex is 0.
      if(this.pageIndex == 0)
      {
         button1 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
      }
      else
      {
         button1 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
      }

      button1.setTitle("1");
      button1.setUserData(0);
      button1.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      button1.setAnchorPoint(CGPoint.ccp(0f, 0f));
      button1.setPosition(CGPoint.ccp(deltalX, 8f));
      this.naviButtonsNode.addChild(button1);

      // Button 1 sits at x = 5, so the next x is its scaled width plus 10, which leaves the same
      // 5-unit gap that the later buttons get from adding width + 5.
      float buttonX = button1.getContentSize().width * GameController.screenScale + deltalX * 2;

      ShrinkButton button2 = null;

      // The previous-page button appears only from the third page on (pageIndex > 1); on the
      // second page the previous page is page 1, which button 1 already covers.
      if(this.pageCount > 1 && this.pageIndex > 1)
      {
         button2 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (this.pageIndex) + "");
         button2.setUserData(this.pageIndex - 1);
         button2.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if(button2 != null)
      {
         button2.setAnchorPoint(CGPoint.ccp(0f, 0f));
         button2.setPosition(CGPoint.ccp(buttonX, 8f));
         this.naviButtonsNode.addChild(button2);
         buttonX += button2.getContentSize().width * GameController.screenScale + deltalX;
      }
      ShrinkButton button3 = null;

      // The current-page button is skipped on the first page, where button 1 already marks it.
      if(this.pageCount > 1 && this.pageIndex > 0)
      {
         button3 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, (this.pageIndex + 1) + "");
         button3.setUserData(this.pageIndex);
         button3.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      
      }

      if(button3 != null)
      {
         button3.setAnchorPoint(CGPoint.ccp(0f, 0f));
         button3.setPosition(CGPoint.ccp(buttonX, 8f));
         this.naviButtonsNode.addChild(button3);
         buttonX += button3.getContentSize().width * GameController.screenScale + deltalX;
      }


      ShrinkButton button4 = null;

      if(this.pageCount > 1 && this.pageIndex + 1 < this.pageCount)
      {
         button4 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (this.pageIndex + 2) + "");
         button4.setUserData(this.pageIndex + 1);
         button4.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if(button4 != null)
      {
         button4.setAnchorPoint(CGPoint.ccp(0f, 0f));
         button4.setPosition(CGPoint.ccp(buttonX, 8f));
         this.naviButtonsNode.addChild(button4);
         buttonX += button4.getContentSize().width * GameController.screenScale + deltalX;
      }


      ShrinkButton button5 = null;

      // The last-page button is left out when the current page or the next page is already the
      // last one, because button 3 or button 4 would repeat it.
      if(this.pageCount > 1 && this.pageIndex != this.pageCount - 1 && this.pageIndex + 1 != this.pageCount - 1)
      {
         button5 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (this.pageCount) + "");
         button5.setUserData(this.pageCount - 1);
         button5.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }

      if(button5 != null)
      {
         button5.setAnchorPoint(CGPoint.ccp(0f, 0f));
         button5.setPosition(CGPoint.ccp(buttonX, 8f));
         this.naviButtonsNode.addChild(button5);
         buttonX += button5.getContentSize().width * GameController.screenScale + deltalX;
      }

      ShrinkButton button6 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);

      button6.setTitle("?");
      button6.setUserData(-1);
      button6.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      button6.setAnchorPoint(CGPoint.ccp(0f, 0f));
      button6.setPosition(CGPoint.ccp(buttonX, 8f));
      this.naviButtonsNode.addChild(button6);
   }

   /**
    * Runs when a list row is tapped. It records the friend and, when the page holds at least one
    * friend, sets which option-menu items are visible using the same numbers onOptionMenuFriend
    * branches on, then opens the menu on the root layer.
    */
   public void chooseExecute(Object sender)
   {
      ScrollList scrollList = (ScrollList)sender;
      FriendCard selectedPlayer = (FriendCard)scrollList.selectedItem;
      this.selectedFriend = selectedPlayer;
      if(this.friendCount > 0)
      {        
         // Item 1 (and item 7 below) shows only when the relationship value is not 1 and the row
         // is not the current user.
         boolean ownFriend = selectedPlayer.getRelationship() != 1 & selectedPlayer.getId() != GameController.userData.userId;
         this.friendMenu.setVisibled(1, ownFriend);
         // Items 3 and 10 show only when the list belongs to the current user, since screenCode
         // holds the owner id.
         this.friendMenu.setVisibled(3, this.screenCode == GameController.userData.userId);
         this.friendMenu.setVisibled(4, GameController.flagByte == 1 | GameController.flagByte == 2);
         byte l = selectedPlayer.level;

         boolean c = selectedPlayer.getId() == GameController.userData.userId ? true : false;

         // Items 5 and 6 need a non-zero level and a row other than the current user.
         this.friendMenu.setVisibled(5, l != 0 && !c);
 
         this.friendMenu.setVisibled(6, l != 0 && !c);
 
         if(l != 0)
         {
            // Only item 5's text depends on the level: levels 1 and 4 give the same text, level 2
            // gets its own text, and any other non-zero level gets a shared fallback.
            switch(l)
            {
            case 1:
               this.friendMenu.setItemText(5, EncodedStrings.menuTextLevel1);
               break;
            case 2:
               this.friendMenu.setItemText(5, EncodedStrings.menuTextLevel2);
               break;
            case 4:
               this.friendMenu.setItemText(5, EncodedStrings.menuTextLevel1);
               break;
            default:
               this.friendMenu.setItemText(5, EncodedStrings.menuTextOtherLevel);
               break;
            }
         }
         this.friendMenu.setVisibled(7, ownFriend);
         this.friendMenu.setVisibled(8, !c);
         this.friendMenu.setVisibled(9, !c);
         this.friendMenu.setVisibled(10, this.screenCode == GameController.userData.userId ? true : false);

         // Bit 0x40 of the user's flags hides items 5, 8 and 9. It is applied after the other
         // rules so that it overrides them.
         if((GameController.userData.userFlags & 0x40) > 0)
         {
            this.friendMenu.setVisibled(5, false);
            this.friendMenu.setVisibled(8, false);
            this.friendMenu.setVisibled(9, false);
         }
         this.friendMenu.onActivate();
         this.friendMenu.openOptionMenu(GameController.rootLayer);
      }
   }

   /**
    * Sends the delete for the selected friend and then requests the current page again, so the
    * list is reloaded after the change; with no selection it does nothing.
    */
   public void deleteFriend()
   {
      FriendCard fc = this.selectedFriend;
      if(fc != null)
      {
         GameController.connection.sendDeleteFriendReq(GameController.userData.userId, fc.getId());
         GameController.c_request(this, 71, true, new Object[]{this.getOwnerId(), this.pageIndex});
      }
   }

   @Override
   public void fly(boolean b)
   {
      // true steps back one page (mode 2) and false steps forward one (mode 3); gotoNewPage
      // ignores the step at either end.
      super.fly(b);
      if(b)
      {
        gotoNewPage(2);
      }
      else
      {
        gotoNewPage(3); 
      }
   }

   /**
    * Builds a new PlayerListItem from the selected friend on every call, copying the level, id,
    * name and status; it returns null before any row has been tapped.
    */
   public PlayerListItem getCurrentPlayer()
   {
      PlayerListItem playerListItem;
      if(this.selectedFriend == null)
      {
         playerListItem = null;
      }
      else
      {
         playerListItem = new PlayerListItem();
         playerListItem.typeId = this.selectedFriend.level;
         playerListItem.userId = this.selectedFriend.userId;
         playerListItem.displayName = this.selectedFriend.name;
         playerListItem.state = this.selectedFriend.status;
      }
      return playerListItem;
   }

   public int getOwnerId()
   {
      return this.screenCode;
   }

   public String getOwnerName()
   {
      return this.ownerName;
   }

   @Override
   public Object[] getParentParams()
   {
      // The same [owner id, page index] pair that every request 71 in this class sends.
      return new Object[]{this.getOwnerId(), this.pageIndex };
   }

   /**
    * Modes other than 2 and 3 do nothing. At the first or the last page the index stays put and no
    * request is sent.
    */
   public void gotoNewPage(int actionMode)
   {
      switch(actionMode)
      {
         case 2:
            if(this.pageIndex > 0)
            {
               --this.pageIndex;
               this.setTitle();
               GameController.c_request(this, 71, true, new Object[]{this.getOwnerId(), this.pageIndex});
            }
            break;
         case 3:
            if(this.pageIndex < this.pageCount - 1)
            {
               ++this.pageIndex;
               this.setTitle();
               GameController.c_request(this, 71, true, new Object[]{this.getOwnerId(), this.pageIndex});
            }           
            break;
      }
   }

   public void invitePlayer()
   {
      LocalAccountDialog.c_invitePlayer(this, this.getCurrentPlayer());
   }

   @Override
   public void loadingScreen(Object[] params)
   {
      // MenuActions.enabled is switched on before the request, and params are sent unchanged as
      // the arguments of request 71.
      super.loadingScreen(params);
      MenuActions.enabled = true;
      GameController.c_request(this, 71, true, params);
   }

   /**
    * Sends the text from the input box to the action chosen by actionMode: 28 is the page-number
    * prompt opened by the "?" button, while 5, 4 and 14 act on the selected player.
    */
   @Override
   public void messageBoxInputExecute(String input)
   {
      if(this.actionMode == 28)
      {
         this.toPage(input);
      }
      else if(this.actionMode == 5)
      {
         LocalAccountDialog.c_transferMoney(this, this.getCurrentPlayer(), input);
      }
      else if(this.actionMode ==4)
      {
         // The viewed board id is reset to -1 before request 12 is sent with the player's id, the
         // input and the player's state.
         BoardScreen.viewingBoardId = -1;
         PlayerListItem pi = this.getCurrentPlayer();
         GameController.c_request(this, 12, false, new Object[] {pi.userId, input, pi.state});
      }
      else if(this.actionMode == 14)
      {
         LocalAccountDialog.c_badAccountInform(this, this.getCurrentPlayer(), input);
      }
   }

   public void onContextMenuClick(Object sender)
   {
      ContextMenu contextMenu = (ContextMenu)sender;
      switch(contextMenu.selectedId)
      {
      case 0:
         BlogMenuScreen.getInstance().goToBlogMainMenu(2);
         break;
      }
   }

   @Override
   public void onMenuButtonClicked(Object sender)
   {
      this.contextMenu.onToggleMenu(sender);
   }

   /**
    * The user data set in buildNaviButtons decides the outcome: a page index jumps there directly,
    * and -1 opens a prompt with action mode 28, whose answer reaches toPage through
    * messageBoxInputExecute.
    */
   public void onNaviButtonClicked(Object sender)
   {
      ShrinkButton shrinkButton = (ShrinkButton)sender;
      int id = ((Integer)shrinkButton.getUserData()).intValue();

      if(id != -1)
      {
         this.pageIndex = id;
         this.setTitle();
         GameController.c_request(this, 71, true, new Object[]{this.getOwnerId(), this.pageIndex});
      }
      else
      {
         this.showMessageInput(2, EncodedStrings.pageNumberPrompt, 28, 10, false);
      }
   }

   /**
    * Handles the option chosen for the selected friend, reading the player once through
    * getCurrentPlayer; nothing happens on an empty page.
    */
   public void onOptionMenuFriend(Object sender)
   {
      OptionMenu2 menu = (OptionMenu2)sender;
      if (this.friendCount > 0)
      {
         int selectedItemID = menu.selectedIndex;
         PlayerListItem player5 = this.getCurrentPlayer();
         if (selectedItemID == 0)
         {
            // The profile and blog screens get this screen as their parent before their requests
            // go out.
            UserProfileScreen.getInstance().setParentB1(this);
            GameController.c_request(this, 69, true, new Object[]{player5.userId});
         }
         else if (selectedItemID == 1)
         {
            GameController.c_request(this, 72, true, new Object[]{GameController.userData.userId, player5.userId});
         }
         else if (selectedItemID == 2)
         {
            BlogFeedPage.getInstance().setParentB1(this);
            BlogFeedPage.getInstance().viewOrder = 1;
            GameController.c_request(this, 61, true, new Object[]{player5.userId, 0, Byte.valueOf((byte)1), -1});
         }
         else if (selectedItemID == 3)
         {
            // Deletion only asks for confirmation here, with notify code 27.
            GameController.showCNotifyMessage(27, EncodedStrings.deleteFriendConfirmText, this);
         }
         else if (selectedItemID == 4)
         {
            GameController.c_request(this, 117, true, new Object[]{player5.userId, -1, (byte)6});
         }
         else if (selectedItemID == 5)
         {
            // Items 5 to 9 all go to the shared player-menu handler, each with its own code: 1, 2,
            // 6, 8 and 9.
            LocalAccountDialog.getInstance().c_playerMenuExecute(this, 1, player5);
         }
         else if (selectedItemID == 6)
         {
            LocalAccountDialog.getInstance().c_playerMenuExecute(this, 2, player5);
          }
         else if (selectedItemID == 7)
         {
            LocalAccountDialog.getInstance().c_playerMenuExecute(this, 6, player5);
         }
         else if (selectedItemID == 8)
         {
            LocalAccountDialog.getInstance().c_playerMenuExecute(this, 8, player5);
         }
         else if (selectedItemID == 9)
         {
            LocalAccountDialog.getInstance().c_playerMenuExecute(this, 9, player5);
         }
         else if (selectedItemID == 10)
         {
            // Opens the compose screen addressed to the selected player, with an empty third
            // argument and code 0, and sets this screen as its parent.
            ComposeScreen composeScreen3 = ComposeScreen.getInstance();
            composeScreen3.setNewScreen(player5.userId, player5.displayName, "", (byte)0);
            composeScreen3.setParentB1(this);
            GameController.setScreen(composeScreen3, 1);
         }
      }
   }

   /**
    * Fields must be set before setTitle and buildNaviButtons, because both read ownerName,
    * pageCount and pageIndex. friendCount comes from the size of the page's list and gates both
    * menus.
    */
   public void setFriendList(int ownerId, String ownerName, Vector friends, int pageCount, int pageIndex)
   {
      this.screenCode = ownerId;
      this.ownerName = ownerName;
      this.pageCount = pageCount;
      this.pageIndex = pageIndex;
      this.friendCount = friends.size();
      this.setTitle();
      this.friendList.setList(friends, this.listNode);
      this.friendList.onActivate();
      this.buildNaviButtons();
   }

   @Override
   public void setParentB1(GroupScreen2 parent)
   {
      super.setParentB1(parent);

      // A UserProfileScreen parent is recorded by its user id; any other parent is stored as the
      // screen object.
      if(parent instanceof UserProfileScreen)
      {
         UserProfileScreen userProfileScreen = (UserProfileScreen)parent;
         this.parentScreens.add(userProfileScreen.getUser_id());
      }
      else
      {
         this.parentScreens.add(parent);
      }
   }

   /**
    * Title rules: with a page count of 0 a fixed suffix is appended; with 1 page no page number is
    * shown; otherwise a "current/total" counter is added, for example " 3/5" when pageIndex is 2
    * and pageCount is 5.
    */
   public void setTitle()
   {
      if(this.pageCount > 0)
      {
         if(this.pageCount == 1)
         {
            this.titleLabel.setString(EncodedStrings.friendListTitle + this.getOwnerName());
         }
         else 
         {
            this.titleLabel.setString(EncodedStrings.friendListTitle + this.getOwnerName() + " " + (this.pageIndex+1) + "/" + this.pageCount);
         }
      }
      else
      { 
         this.titleLabel.setString(EncodedStrings.friendListTitle + this.getOwnerName() + StringEncryptor.getInstance().decode("T1FE"));
      }
   }

   /**
    * Takes a 1-based page number typed by the user. Text that fails to parse becomes -1, so it
    * falls into the invalid branch like out-of-range input. With pageCount 5, "3" selects
    * pageIndex 2, while "0", "6" or "abc" show the invalid-page message.
    */
   public void toPage(String input)
   {
      int n3;
      try
      {
         n3 = Integer.parseInt(input);
      }
      catch(Exception exc)
      {
         n3 = -1;
      }

      if(n3 >= 1 && n3 <= this.pageCount)
      {
         --n3;
         this.pageIndex = n3;
         this.setTitle();
         GameController.c_request(this, 71, true, new Object[]{this.getOwnerId(), this.pageIndex});
      }
      else
      {
         GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
      }
   }
}
