/*
 * Builds and runs the lobby view of a group: a table grid, a bottom bar with room buttons and a
 * VIP list, a coffer info panel, mode tabs, a draggable floating button and a context menu. The
 * constructor lays out every node once, and getInstance creates a shared instance on first use.
 * Data comes in through setTableList, setRoomList, setVipList and updateCofferInfo. Most user
 * actions write a choice into GameController or its userData and then send a numbered request
 * through GameController.c_request. Many widgets are static fields, so each new instance reassigns
 * them and every holder of an older reference sees the new nodes.
 */
package app.game.group;


import big.game.group.MiniGameScreen;
import big.io.stream.packet.RoomInfo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.view.BoardScreen;
import app.game.view.SoundManager;
import app.ui.ContextMenu;
import app.ui.EmoticonLabel;
import app.ui.GridItem;
import app.ui.GridListView;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import app.ui.TabButton;
import codec.StringEncryptor;
import utils.DebugLog;
import utils.SpriteUtils;

import java.util.Vector;

public class LobbyScreen extends GroupScreen2
{
  private static final int[] betSteps = { 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000 };
  /**
   * Stays null until getInstance first builds the screen, and again after clearInstance.
   */
  private static LobbyScreen instance = null;
  /**
   * Set to true when a touch begins and cleared once horizontal movement passes the tolerance in
   * ccTouchesMoved; miniGameClick acts only while it is true.
   */
  public static boolean isTap;
  /**
   * Static; its content size is the reference for placing messageText, secondaryLabel and
   * amountNode inside the coffer panel.
   */
  public static ShrinkButton roomButton;
  public static CCLabel secondaryLabel;
  public static CCSprite amountIcon;
  public static CCLabel amountLabel;
  public static CCNode amountNode;
  public static EmoticonLabel messageText;
  /**
   * True only for a touch that began inside dragButton's bounding box; ccTouchesMoved moves the
   * button only when it is set.
   */
  public static boolean touchingSlider;
  /**
   * Single-column grid in the bottom bar; onVipItemSelected handles its selections.
   */
  public static GridListView vipMenu;
  /**
   * Three-column grid of tables inside tableBackground; onTableItemSelected handles its
   * selections.
   */
  public static GridListView tableMenu;
  /**
   * Holds the room buttons, tagged 11269533 plus their slot index, and serves as vipMenu's bounds
   * node.
   */
  public static CCNode roomListNode;
  /**
   * Highlight that setChoosenRoomGame places under the button of the selected room.
   */
  public static CCSprite selectorSprite;
  CCNode tableListArea;
  /**
   * Raw view coordinates of the current touch's start; ccTouchesMoved measures drift from its x.
   */
  private CGPoint touchStartPoint;
  /**
   * Screen index last seen by onEnter; onEnter resets receiveSequence when the index differs from
   * this value.
   */
  private int lastBoardId;
  CCSprite tableBackground;
  CCSprite bottomBar;
  ShrinkButton rightButton;
  private ContextMenu contextMenu;
  public static CCLabel emptyTableLabel;
  CCNode modeNode;
  TabButton secondTab;
  TabButton firstTab;
  ShrinkButton dragButton;
  
  public LobbyScreen()
  {
    // Starts at -1, so the first onEnter resets receiveSequence unless selectedScreenIndex is also
    // -1.
    this.lastBoardId = -1;
    this.screenId = 2;
    

    CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0DDkEeAg4="));
    float screenW = getWidth();
    float screenH = getHeight();
    
    bg.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
    bg.setPosition(CGPoint.ccp(screenW / 2.0F, screenH / 2.0F));
    addChild(bg);
    
    CCSprite bgTop = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dBwMTNg0FC0ceC0k="));
    bgTop.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
    // Anchored at its left middle, with y set to screenH minus half the scaled height so the top
    // edge meets the screen top; for example, height 60 at scale 1 gives y = screenH - 30.
    bgTop.setPosition(CGPoint.ccp(0.0F, screenH - bgTop.getContentSize().height / 2.0F * GameController.screenScale));
    addChild(bgTop);
    
    this.tableBackground = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0DCAwFCxsBEEAAPggaDQ8dAAQHAg=="));
    this.tableBackground.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
    this.tableBackground.setPosition(CGPoint.ccp(screenW / 2.0F, screenH / 2.0F));
    addChild(this.tableBackground);
    
    this.tableListArea = CCNode.node();
    // Width is (screenW - 80) * layoutScale and height is the table background height minus 30;
    // for example, screenW 480 at layoutScale 1 gives 400 wide.
    this.tableListArea.setContentSize((screenW - 80.0F) * GameController.layoutScale, this.tableBackground.getContentSize().height - 30.0F);
    this.tableListArea.setAnchorPoint(CGPoint.ccp(screenW / 2.0F, screenH / 2.0F));
    // The grid uses tableListArea as its bounds node, and setTableList passes the same node again
    // when it fills the list.
    tableMenu = new GridListView(3, 
      this.tableListArea, 0.0F, 0.0F, 0.0F, 0.0F);
    
    // Registers this screen as the selection callback target; the decoded string names the method
    // to call.
    tableMenu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA85BAANDCYaCQQ9AEIBAhoNBg=="));
    tableMenu.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    // Offset 80 right and 15 down inside tableBackground's local space.
    tableMenu.setPosition(CGPoint.ccp(40.0F + 40.0F, 0.0F - 15.0F));
    this.tableBackground.addChild(tableMenu);
    

    // Hidden at first; setTableList shows it only when the table vector is empty.
    emptyTableLabel = CCLabel.makeLabel(EncodedStrings.noTables, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0F);
    emptyTableLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
    emptyTableLabel.setPosition(CGPoint.ccp(screenW / 2.0F, 120.0F));
    emptyTableLabel.setColor(ccColor3B.ccc3(255, 255, 255));
    emptyTableLabel.setVisible(false);
    this.tableBackground.addChild(emptyTableLabel);
    

    roomButton = new ShrinkButton(StringEncryptor.getInstance().decode("CQ4yDRc+Cw4AAgwcS14KBg=="), 
      1);
    // Horizontal scale becomes uiScaleY / uiScaleX. For example, 1.2 / 1.5 gives 0.8. The same
    // ratio is applied to several other sprites and buttons below.
    roomButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    roomButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
    roomButton.setPosition(CGPoint.ccp(10.0F * GameController.screenScale, (roomButton
      .getContentSize().height / 2.0F - 20.0F) * GameController.screenScale));
    roomButton.setClickTarget(this, 
      StringEncryptor.getInstance().decode("FRQCCwUwHBYtAAANDksA"));
    
    // Container for the coffer panel (roomButton, messageText, secondaryLabel, amountNode). Moving
    // it moves all four together.
    CCNode roomRightNode = CCNode.node();
    roomRightNode.setContentSize(roomButton.getContentSize());
    roomRightNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
    roomRightNode.setPosition(CGPoint.ccp(-4.0F * GameController.screenScale, screenH / 2.0F * GameController.screenScale));
    roomRightNode.addChild(roomButton);
    
    messageText = 
      new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 
      ccColor3B.ccc3(255, 255, 255), 8, roomButton.getContentSize().width - 80.0F, 50.0F, 3);
    
    messageText.setMargin(0, 0);
    messageText.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
    messageText.setEmoParse(true);
    messageText.setTextAlign(4);
    messageText.setText(StringEncryptor.getInstance().decode("NOG6vk0N4bqNFEk84buNAgFON+G7vQoGTh7CgkFb"));
    // Placed at x = (button width - 40) / 2 and y = button height / 2 + 170, both scaled.
    // secondaryLabel uses +220, which puts it 50 units higher.
    messageText.setPosition(CGPoint.ccp(((roomButton.getContentSize().width - 40.0F) / 2.0F) * GameController.screenScale, 
      (roomButton.getContentSize().height / 2.0F + 170.0F) * GameController.screenScale));
    
    roomRightNode.addChild(messageText);
    

    secondaryLabel = CCLabel.makeLabel("", 
      StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 11.0F);
    secondaryLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
    
    secondaryLabel.setPosition(CGPoint.ccp(((roomButton.getContentSize().width - 40.0F) / 2.0F) * GameController.screenScale, 
      (roomButton.getContentSize().height / 2.0F + 220.0F) * GameController.screenScale));
    
    roomRightNode.addChild(secondaryLabel);
    
    amountIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
    amountIcon.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
    amountIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    

    amountLabel = CCLabel.makeLabel("", 
      StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12.0F);
    amountLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
    amountLabel.setColor(ccColor3B.ccc3(238, 232, 170));
    
    // Twice the label height tall and anchored at its bottom centre, so its position is the centre
    // of the bottom edge.
    amountNode = CCNode.node();
    amountNode.setContentSize(CGSize.make(roomButton.getContentSize().width, 
      amountLabel.getContentSize().height * 2.0F));
    amountNode.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
    amountNode.addChild(amountLabel);
    amountNode.addChild(amountIcon);
    amountNode.setPosition(roomButton.getContentSize().width / 2.0F * GameController.screenScale, 
      roomButton.getContentSize().height / 2.0F * GameController.screenScale);
    
    amountLabel.setPosition(CGPoint.ccp(20.0F * GameController.screenScale, 30.0F * GameController.screenScale));
    // Puts the icon 5 units to the right of the label's end. For example, label x 20 and width 60
    // at scale 1 give x = 85. updateCofferInfo repeats this formula because the label width
    // changes with the text.
    amountIcon.setPosition(CGPoint.ccp(amountLabel.getPosition().x + (amountLabel.getContentSize().width + 5.0F) * GameController.screenScale, 
      amountLabel.getPosition().y));
    

    roomRightNode.addChild(amountNode);
    
    addChild(roomRightNode);
    
    this.bottomBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQ4ZEQ0MNh0BAwQxFU8KBAJGEg8O"));
    this.bottomBar.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    // Centred horizontally by subtracting the scaled width from screenW and halving the result,
    // and raised 20 units times screenScale.
    this.bottomBar.setPosition(CGPoint.ccp((screenW - this.bottomBar.getContentSize().width * GameController.screenScale) / 2.0F, 20.0F * GameController.screenScale));
    
    addChild(this.bottomBar);
    

    ShrinkButton btnPlayRandom = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PNgwcCQgaAHEQAAwEB08ZQBM="), 
      1);
    btnPlayRandom.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    // Swallowing touches keeps taps on this button from also reaching nodes below it.
    btnPlayRandom.setTouchSwallow(true);
    btnPlayRandom.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uFwcAHQosAwgcAWwQDy0ECwIC"));
    
    btnPlayRandom.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    
    // x is taken from bottomBar's own position, but the button lives in bottomBar's local space,
    // so the value is reused as a local offset.
    btnPlayRandom.setPosition(CGPoint.ccp(
      this.bottomBar.getPosition().x - btnPlayRandom.getContentSize().width - 2.0F, 0.0F));
    
    this.bottomBar.addChild(btnPlayRandom);
    

    ShrinkButton btnCreateBoard = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PNh0BAwQxDUcDCQIBDARHXhoO"), 
      1);
    btnCreateBoard.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    btnCreateBoard.setTouchSwallow(true);
    btnCreateBoard.setClickTarget(this, StringEncryptor.getInstance().decode("CA89CQMYOw4ACAYDJ1oKIgIBAQo="));
    btnCreateBoard.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    // rightButton's width sets the right margin for both the room buttons and selectorSprite.
    rightButton = btnCreateBoard;
    
    // x is btnPlayRandom's x plus the ratio-scaled button width minus 2, plus the bar's width, all
    // multiplied by screenScale.
    btnCreateBoard
      .setPosition(CGPoint.ccp(btnPlayRandom.getPosition().x + 
      (btnCreateBoard.getContentSize().width * GameController.uiScaleY / GameController.uiScaleX - 2.0F + 
      this.bottomBar.getContentSize().width) * GameController.screenScale, 0.0F));
    
    this.bottomBar.addChild(btnCreateBoard);
    

    ShrinkButton btnInvitePlay = new ShrinkButton(StringEncryptor.getInstance().decode("FQQBCgMFNh0BAwRAFUAD"), 
      1);
    btnInvitePlay.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    // Enlarges the touch area beyond the sprite by 5 and 6 units.
    btnInvitePlay.setTouchMargin(5.0F, 6.0F);
    
    btnInvitePlay.setClickTarget(this, StringEncryptor.getInstance().decode("CA85BAANDDoeCAgaAGwQDy0ECwIC"));
    btnInvitePlay.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    

    // Holds the mode sprite, which onActivate clears and rebuilds on each activation; it spans
    // half the screen width.
    this.modeNode = CCNode.node();
    this.modeNode.setContentSize(CGSize.make(screenW / 2.0F, 
      btnInvitePlay.getContentSize().height));
    this.modeNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.modeNode.setPosition(CGPoint.ccp(0.0F, 
      screenH - 45.0F - btnInvitePlay.getContentSize().height * GameController.screenScale));
    
    addChild(this.modeNode);
    

    // Added to the screen itself rather than to modeNode, but placed at modeNode's y so both share
    // a row.
    btnInvitePlay.setPosition(CGPoint.ccp(100.0F, this.modeNode.getPosition().y));
    addChild(btnInvitePlay);
    

    this.secondTab = new TabButton(StringEncryptor.getInstance().decode("EwAPOhEOBQAxDQoaDFgBTx4GBQ=="), "", 
      ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
    // onClickMode parses this user data to choose stateFlag 2. firstTab carries 1.
    this.secondTab.setUserData(Integer.valueOf(2));
    this.secondTab.setContentSize(CGSize.make(this.secondTab
      .getContentSize().width, this.secondTab.getContentSize().height));
    this.secondTab.setAnimatedWhenClick(false);
    this.secondTab.unSelectTab();
    
    this.secondTab.setPosition(CGPoint.ccp(btnInvitePlay.getContentSize().width * GameController.screenScale + 10.0F, 0.0F));
    this.secondTab.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiIBCAw="));
    
    this.firstTab = new TabButton(StringEncryptor.getInstance().decode("EwAPOhYUDQAxDQoaDFgBTx4GBQ=="), "", 
      ccColor3B.ccc3(255, 255, 255), ccColor3B.ccc3(255, 255, 255));
    this.firstTab.setUserData(Integer.valueOf(1));
    this.firstTab
      .setContentSize(CGSize.make(this.firstTab.getContentSize().width, 
      this.firstTab.getContentSize().height));
    this.firstTab.setAnimatedWhenClick(false);
    this.firstTab.setPosition(CGPoint.ccp(this.secondTab.getPosition().x + this.secondTab
      .getContentSize().width * GameController.screenScale, 0.0F));
    // Both tabs share the same click target, and onClickMode tells them apart only by user data.
    this.firstTab
      .setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAiIBCAw="));
    
    // Starts with firstTab selected; onEnter later re-syncs both tabs from
    // GameController.stateFlag.
    this.firstTab.setImageSelectTab();
    

    DebugLog.Log(StringEncryptor.getInstance().decode("AAAAAEIJAAoATB0PDA==") + GameController.selectedScreenIndex);
    

    // Hidden until setChoosenRoomGame finds a room button whose RoomInfo matches the selected room
    // id.
    selectorSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("AAAAAD0TBgADMxoLCUsHFUAYDAY="));
    
    selectorSprite.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    selectorSprite.setVisible(false);
    selectorSprite.setPosition(CGPoint.ccp(screenW - rightButton
      .getContentSize().width * GameController.screenScale - 10.0F, 3.0F));
    
    this.bottomBar.addChild(selectorSprite);
    

    roomListNode = CCNode.node();
    roomListNode.setContentSize(CGSize.make(this.bottomBar.getContentSize().width, 
      this.bottomBar.getContentSize().height));
    roomListNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    roomListNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
    
    // One column, with roomListNode as its bounds node. setVipList refills it.
    vipMenu = new GridListView(1, 
      roomListNode, 0.0F, 0.0F, 0.0F, 0.0F);
    vipMenu.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA87DBIoHQoDPwwCAE0QBAo="));
    
    vipMenu.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    vipMenu.setPosition(CGPoint.ccp(0.0F, 0.0F));
    this.bottomBar.addChild(vipMenu);
    

    this.dragButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCAsPADAJDQQLS14KBg=="), 
      1);
    this.dragButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    this.dragButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    // floatingButtonPos is treated as the button's centre, so half the scaled size is subtracted
    // on each axis.
    this.dragButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - this.dragButton.getContentSize().width * GameController.screenScale / 2.0F, 
      GameController.floatingButtonPos.y - this.dragButton.getContentSize().height * GameController.screenScale / 2.0F));
    
    this.dragButton.setClickTarget(this, StringEncryptor.getInstance().decode("CggDDCUABAotAAANDg=="));
    this.dragButton.setVisible(false);
    // Drawn at z-order 10 so it stays above the lobby nodes. onActivate decides whether it is
    // visible.
    addChild(this.dragButton, 10);
    

    this.contextMenu = new ContextMenu();
    // Only ids 13 and 5 are added here. onContextMenuClick switches on the selected id, and ids
    // with no case do nothing.
    this.contextMenu.addItem(13, EncodedStrings.firstMenuItem, StringEncryptor.getInstance().decode("EhEKFwMFDDADCQcbS14KBg=="));
    this.contextMenu.addItem(5, EncodedStrings.help, StringEncryptor.getInstance().decode("DxQCCwUFCAExAQwAEAAUDwk="));
    this.contextMenu.onActivate();
    // z-order 95 keeps the menu above the drag button's 10.
    addChild(this.contextMenu, 95);
    this.contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
    

    // onEnter resets this to 1 again when the screen index changes. setChoosenRoomGame shows the
    // selector only when the value is neither 2 nor 3.
    GameController.receiveSequence = 1;
  }
  
  public static void clearInstance() {
    // The next getInstance call builds a new screen, which reassigns all the static widgets.
    instance = null;
  }
  
  public static LobbyScreen getInstance() {
    if (instance == null)
      instance = new LobbyScreen();
    return instance;
  }
  
  @Override
  public void backToPreviousScreen() {
    // Sends the connection's return-to-main-menu message before switching to GroupScreen, passing
    // 2 to setScreen.
    GameController.connection.sendTurnBackMainMenu();
    GameController.setScreen(GroupScreen.getInstance(), 2);
  }
  
  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    // Every touch starts as a tap. Movement beyond the tolerance in ccTouchesMoved turns that off.
    this.touchStartPoint = CGPoint.make(event.getX(), event.getY());
    isTap = true;
    if (this.dragButton != null) {
      touchingSlider = false;
      // The raw MotionEvent point is converted with SpriteUtils.convertToRealCoor before the hit
      // test against the button's bounding box.
      CGPoint realTouchP = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
      if (CGRect.containsPoint(this.dragButton.getBoundingBox(), realTouchP)) {
        touchingSlider = true;
      }
    }
    // Returning false does not claim the touch here.
    return false;
  }
  
  @Override
  public boolean ccTouchesCancelled(MotionEvent event)
  {
    return super.ccTouchesCancelled(event);
  }
  
  @Override
  public boolean ccTouchesEnded(MotionEvent event)
  {
    return super.ccTouchesEnded(event);
  }
  
  @Override
  public boolean ccTouchesMoved(MotionEvent event)
  {
    // The tolerance is 5 dp converted to pixels. For example, a density of 2 gives 10 px. Only
    // horizontal drift is compared against it.
    float touchTolerancePx = AppDelegate.convertDpToPixel(5.0F, 
      AppDelegate.getContext());
    
    CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
    float dx = Math.abs(touchPoint.x - this.touchStartPoint.x);
    if (dx > touchTolerancePx) {
      isTap = false;
      CGPoint realTouchP; if (touchingSlider) {
        realTouchP = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
        
        // Clamps the centre to x in [20, 460] and y in [60, 260]. For example, a touch at (500,
        // 30) is stored as (460, 60).
        if (realTouchP.y >= 260.0F) {
          realTouchP.y = 260.0F;
        } else if (realTouchP.y <= 60.0F) {
          realTouchP.y = 60.0F;
        }
        if (realTouchP.x >= 460.0F) {
          realTouchP.x = 460.0F;
        } else if (realTouchP.x <= 20.0F) {
          realTouchP.x = 20.0F;
        }
        GameController.floatingButtonPos = realTouchP;
        
        // Position the button from the clamped centre minus half its scaled size, using the same
        // formula as the constructor and onEnter. The stored floatingButtonPos is therefore always the
        // centre.
        this.dragButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - this.dragButton.getContentSize().width * GameController.screenScale / 
          2.0F, GameController.floatingButtonPos.y - 
          this.dragButton.getContentSize().height * GameController.screenScale / 2.0F));
      }
    } else {
      // Drifting back within the tolerance marks the gesture as a tap again.
      isTap = true;
    }
    return super.ccTouchesMoved(event);
  }
  
  public void clearTableList() {
    // Clears the grid using tableBackground, then re-activates it so the emptied grid is live
    // again.
    tableMenu.clearList(this.tableBackground);
    tableMenu.onActivate();
  }
  
  public void createBoard() {
    BetPanel betPanel = BetPanel.getInstance();
    // An opponent id of -1 together with create mode prepares the bet panel for a new board rather
    // than a challenge.
    betPanel.setOpponentId(-1);
    betPanel.setIsCreateBoard(true);
    betPanel.setTable();
    
    PopupDialog popup = new PopupDialog(StringEncryptor.getInstance().decode("BBMIBBYENhsPDgULOkwDTx4GBQ=="));
    popup.setPanel(betPanel);
    popup.setTitle(EncodedStrings.createBoardTitle);
    popup.showPopup(GameController.rootLayer);
  }
  
  public void gotoRoom(RoomInfo item) {
    // Only records the room id and type in userData and sends no request.
    GameController.userData.selectedRoomId = item.roomId;
    GameController.userData.selectedType = item.roomType;
  }
  
  public void joinBoardByTable()
  {
    // Three outcomes: with nothing selected a prompt is shown; a table without showMarker is
    // joined directly; a table with showMarker asks for a password first.
    SeatMenuItem tbi = (SeatMenuItem)tableMenu.selectedItem;
    if (tbi == null) {
      GameController.showCNotifyMessage(-1, EncodedStrings.selectTablePrompt, this);
    } else if (!tbi.showMarker) {
      // Clears viewingBoardId before request 206, which carries the screen index, page index, rank
      // and seatNumber.
      BoardScreen.viewingBoardId = -1;
      GameController.c_request(this, 206, false, new Object[] { 
        Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.pageIndex), 
        Integer.valueOf(tbi.rank), Integer.valueOf(tbi.seatNumber) });
    } else {
      // messageBoxInputExecute acts only when actionMode is 4, the same value passed here.
      showMessageInput(0, EncodedStrings.passwordPrompt + ":", 4);
    }
  }
  
  @Override
  public void messageBoxInputExecute(String input) {
    if (this.actionMode == 4) {
      SeatMenuItem tbi = (SeatMenuItem)tableMenu.selectedItem;
      if (tbi != null) {
        BoardScreen.viewingBoardId = -1;
        // The screen index is narrowed to a byte, so values above 127 wrap; for example, 200
        // becomes -56.
        GameController.c_request(this, 12, false, new Object[] {
          Integer.valueOf(tbi.columnIndex), input, 
          Byte.valueOf((byte)GameController.selectedScreenIndex) });
      }
    }
  }
  
  public void miniGameClick(Object sender) {
    // Skips the click when the touch moved past the tolerance, so a drag ending on the button
    // opens nothing.
    if (isTap) {
      MiniGameScreen scene = MiniGameScreen.getInstance();
      scene.onActivate();
      scene.openNotifyBox();
      GameController.c_request(this, 195, true, new Object[] { Integer.valueOf(
        GameController.pageIndex) });
    }
  }
  
  @Override
  public void onActivate()
  {
    super.onActivate();
    DebugLog.Log(StringEncryptor.getInstance().decode("CA8sBhYIHw4aCQ=="));
    
    // The drag button is shown only when floatingButtonOn is exactly 1. Zero and values above 1 both hide
    // it.
    if (GameController.floatingButtonOn == 1) {
      // visible is set on both branches, so hiding also takes effect after an earlier activation
      // showed the button.
      this.dragButton.setVisible(true);
    } else {
      this.dragButton.setVisible(false);
    }
    // Clearing first keeps repeated activations from stacking mode sprites.
    this.modeNode.removeAllChildren(true);
    
    // The sprite name is built around selectedScreenIndex. Index 19 with stateFlag 2 uses a
    // separate image instead.
    CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc=") + GameController.selectedScreenIndex + StringEncryptor.getInstance().decode("SREDAg=="));
    if ((GameController.selectedScreenIndex == 19) && (GameController.stateFlag == 2)) {
      spr = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew0ACz0SBgMBQhkAAg=="));
    }
    spr.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
    spr.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
    spr.setPosition(CGPoint.ccp(125.0F, 0.0F));
    this.modeNode.addChild(spr);
  }
  
  public void onClickMode(Object sender) {
    TabButton button = (TabButton)sender;
    try {
      // Any parse failure, including null user data, is caught below and the click does nothing.
      int index = Integer.parseInt(button.getUserData().toString());
      DebugLog.Log(StringEncryptor.getInstance().decode("MyAvRSsvLSo2") + index);
      // Clicking the already active tab does nothing. A changed index of 1 or 2 updates stateFlag
      // and the tab images. Any other changed index still sends request 205 with the old
      // stateFlag.
      if (GameController.stateFlag != index) {
        if (index == 1) {
          GameController.stateFlag = index;
          this.firstTab.unSelectTab();
          this.secondTab.unSelectTab();
          button.setImageSelectTab();
        } else if (index == 2) {
          GameController.stateFlag = index;
          this.firstTab.unSelectTab();
          this.secondTab.unSelectTab();
          button.setImageSelectTab();
        }
        GameController.c_request(null, 205, true, new Object[] {
          Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.stateFlag), 
          Integer.valueOf(GameController.userData.selectedVip) });
      }
    } catch (Exception e) {}
  }
  
  public void onClickRandom(Object sender)
  {
    ShrinkButton sb = (ShrinkButton)sender;
    int index = 0;
    try {
      // Falls back to index 0 when the button has no user data or it is not a number.
      index = Integer.parseInt(sb.getUserData().toString());
    }
    catch (Exception localException) {}
    
    // Request 179 sends the screen index, a fixed -1 and the parsed index.
    GameController.c_request(this, 179, false, new Object[] { 
      Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(-1), Integer.valueOf(index) });
  }
  
  public void onClickRoomButton(Object sender) {
    ShrinkButton sb = (ShrinkButton)sender;
    // The user data is the RoomInfo attached in setRoomList. A null value makes the click do
    // nothing.
    RoomInfo roomItem = (RoomInfo)sb.getUserData();
    if (roomItem != null) {
      gotoRoom(roomItem);
    }
  }
  
  public void onClickRoomNew(Object sender) {}
  
  public void onContextMenuClick(Object sender) {
    ContextMenu menu = (ContextMenu)sender;
    switch (menu.selectedId) {
    case 2: 
      GameController.c_request(this, 10, false, new Object[] { 
        Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(-1) });
      break;
    
    case 5: 
      // Same request 46 as onHelpBtnClick, but this path does not set CommentTabPanel's parent
      // first.
      GameController.c_request(this, 46, true, new Object[] { 
        Integer.valueOf(GameController.selectedScreenIndex) });
      break;
    
    case 13: 
      GameController.c_request(this, 52, true, null);
      break;
    
    case 3: 
      GameController.c_request(this, 55, true, null);
      break;
    
    case 4: 
      GroupMemberListScene scene = GroupMemberListScene.getInstance();
      // Resets the member list to page 0 with showAll off before request 45 asks for that page.
      scene.pageIndex = 0;
      scene.showAll = false;
      boolean showAll = false;
      scene.setParentB1(this);
      GameController.c_request(this, 45, true, new Object[] {
        Integer.valueOf(0), Boolean.valueOf(showAll), Integer.valueOf(GameController.selectedScreenIndex) });
      
      break;
    
    case 6: 
      PopupDialog popup = new PopupDialog();
      SettingsPanel panel = SettingsPanel.getInstance();
      popup.setPanel(panel);
      // The popup's close callback goes to the settings panel under the decoded method name.
      popup.setClosedBoxTarget(panel, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
      popup.showPopup(GameController.rootLayer);
    }
  }
  

  public void onCreateBoardBtnClick(Object sender)
  {
    // Sends the same request 207 as onPlayRandomBtnClick; only defaultSlot differs, 1 here and 0
    // there.
    GameController.defaultSlot = 1;
    GameController.c_request(this, 207, true, new Object[] { 
      Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.pageIndex) });
  }
  
  @Override
  public void onEnter() {
    super.onEnter();
    DebugLog.Log(StringEncryptor.getInstance().decode("CA8oCxYEGw=="));
    // Resetting only on a change means that re-entering the same screen keeps the current
    // receiveSequence.
    if (this.lastBoardId != GameController.selectedScreenIndex) {
      GameController.receiveSequence = 1;
      this.lastBoardId = GameController.selectedScreenIndex;
    }
    // Any stateFlag other than 1 selects the second tab.
    if (GameController.stateFlag == 1) {
      this.firstTab.setImageSelectTab();
      this.secondTab.unSelectTab();
    } else {
      this.firstTab.unSelectTab();
      this.secondTab.setImageSelectTab();
    }
    // Both tabs are hidden for screen indices 2 and 21 and shown for all others.
    if ((GameController.selectedScreenIndex == 2) || 
      (GameController.selectedScreenIndex == 21)) {
      this.secondTab.setVisible(false);
      this.firstTab.setVisible(false);
    } else {
      this.secondTab.setVisible(true);
      this.firstTab.setVisible(true);
    }
    // Removes a node tagged 3189792 from the root layer and one tagged 3189793 from this screen,
    // when present.
    GameController.rootLayer.removeChildByTag(3189792, true);
    
    removeChildByTag(3189793, true);
    // Re-applies the centre-based placement, so a position dragged elsewhere while the screen was
    // away is picked up.
    this.dragButton.setPosition(CGPoint.ccp(GameController.floatingButtonPos.x - this.dragButton.getContentSize().width * GameController.screenScale / 2.0F, 
      GameController.floatingButtonPos.y - this.dragButton.getContentSize().height * GameController.screenScale / 2.0F));
  }
  
  public void onHelpBtnClick(Object sender) {
    CommentTabPanel panel = CommentTabPanel.getInstance();
    // The panel's parent is set before request 46 is sent.
    panel.setParentB1(this);
    GameController.c_request(this, 46, 
      true, 
      new Object[] { Integer.valueOf(GameController.selectedScreenIndex) });
  }
  
  public void onICPhotoClicked(Object sender)
  {
    // Request 18 carries the current user's id and passes a null target.
    GameController.c_request(null, 18, true, new Object[] { 
      Integer.valueOf(GameController.userData.userId) });
  }
  
  public void onInvitePlayBtnClick(Object sender) {
    GameController.c_request(this, 55, true, null);
  }
  
  @Override
  public void onMenuButtonClicked(Object sender)
  {
    this.contextMenu.onToggleMenu(sender);
  }
  
  public void onOptionMenuInvite(Object sender) {
    OptionMenu2 optionMenu = (OptionMenu2)sender;
    // Inside a board the invite goes through that BoardScreen; otherwise LocalAccountDialog
    // handles it.
    if ((GameController.currentScreen instanceof BoardScreen)) {
      BoardScreen gs = (BoardScreen)GameController.currentScreen;
      gs.sendInvitePlayer(optionMenu.selectedIndex);
    } else {
      LocalAccountDialog.invitePlayer2(this, optionMenu.selectedIndex);
    }
  }
  
  public void onPlayRandomBtnClick(Object sender) {
    GameController.defaultSlot = 0;
    GameController.c_request(this, 207, true, new Object[] { 
      Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.pageIndex) });
  }
  
  public void onTableItemSelected(Object sender)
  {
    SeatMenuItem item;
    // Cancels the move state of every item that is not selected before the selected one is
    // handled.
    for (GridItem m : (Vector<GridItem>) tableMenu.getListItem()) {
      if (!m.selected) {
        m.cancelMove();
      }
    }
    
    item = (SeatMenuItem)tableMenu.selectedItem;
    if (item != null) {
      SoundManager.playSound(13);
      // A table counts as full when filledSeats reaches posX. For example, posX 4 with 4 filled
      // shows notice 201 and stores the table's columnIndex on it.
      if (item.filledSeats >= item.posX) {
        NotifyBox2 box = GameController.showCNotifyMessage(201, EncodedStrings.tableFullMessage, this);
        box.setUserData(item.columnIndex);
      } else {
        joinBoardByTable();
      }
    }
  }
  
  public void onTableUpdateBtnClick(Object sender)
  {
    // Refreshes the tables with the same three values that onClickMode and onVipItemSelected send.
    GameController.c_request(null, 205, true, new Object[] { 
      Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.stateFlag), 
      Integer.valueOf(GameController.userData.selectedVip) });
  }
  
  public void onVipItemSelected(Object sender) {
    SelectableTile item = (SelectableTile)vipMenu.selectedItem;
    if (item != null) {
      // Clears the look of every other item so only the tapped one stays highlighted.
      for (GridItem m : (Vector<GridItem>) vipMenu.getListItem()) {
        if (!m.selected) {
          m.UnSelected();
        }
      }
      item.setSelectImage();
      
      // item.index is written as both the room id and the VIP id, and the type is fixed to 1.
      GameController.userData.selectedRoomId = item.index;
      GameController.userData.selectedType = 1;
      GameController.userData.selectedVip = item.index;
      GameController.c_request(null, 205, true, new Object[] { 
        Integer.valueOf(GameController.selectedScreenIndex), Integer.valueOf(GameController.stateFlag), 
        Integer.valueOf(item.index) });
    }
  }
  
  public void plusMoneyClicked(Object sender) {
    // Opens tab 0 of ShopPanel, then sends request 5.
    ShopPanel.getInstance().setActiveTab(0);
    GameController.c_request(null, 5, true, null);
  }
  
  public void ruongQuyClicked(Object sender) {
    DebugLog.Log(StringEncryptor.getInstance().decode("JC0kJilBOzohIi5ONHs9"));
    // Opens tab 0 of GameShopPanel, then sends request 191.
    GameShopPanel.getInstance().setActiveTab(0);
    GameController.c_request(null, 
      191, true, null);
  }
  
  public void setChoosenRoomGame(boolean valueUpdate) {
    float screenW = getWidth();
    int noF = -1;
    ShrinkButton nodeF = null;
    int cot = 5;
    // Checks up to 5 tagged slots, the same cap as setRoomList. If several rooms match, the last
    // matching slot wins.
    for (int i = 0; i < cot; i++) {
      ShrinkButton rn = (ShrinkButton)roomListNode.getChildByTag(11269533 + i);
      if (rn != null) {
        rn.setTitleColor(ccColor3B.ccc3(255, 255, 255));
        RoomInfo item = (RoomInfo)rn.getUserData();
        if ((item == null) || (item.roomId != GameController.userData.selectedRoomId))
          continue;
        noF = i;
        nodeF = rn;
      }
    }
    

    if (noF != -1) {
      if (nodeF != null) {
        nodeF.setTitleColor(ccColor3B.ccc3(255, 255, 255));
      }
      if ((GameController.receiveSequence != 3) && 
        (GameController.receiveSequence != 2)) {
        selectorSprite.setVisible(true);
      }
      // The x formula matches setRoomList's, so the selector lands on slot noF. For example,
      // screenW 480, rightButton width 100, room width 80, scale 1 and noF 1 give 480 - 100 - 160
      // - 10 = 210. With valueUpdate the selector slides there over 0.2 s; without it, it jumps.
      if (valueUpdate) {
        CCMoveTo action = CCMoveTo.action(0.2F, CGPoint.ccp(screenW - rightButton
          .getContentSize().width * GameController.screenScale - nodeF
          .getContentSize().width * (noF + 1) * GameController.screenScale - 10.0F, 3.0F));
        

        selectorSprite.runAction(action);
      } else {
        selectorSprite.setPosition(CGPoint.ccp(screenW - rightButton
          .getContentSize().width * GameController.screenScale - nodeF
          .getContentSize().width * (noF + 1) * GameController.screenScale - 10.0F, 3.0F));
      }
    }
  }
  
  public void setChoosenVip(int vipId)
  {
    // vipId is 1-based, so vipId 1 reads item 0. Other items are not unselected, and selectedVip
    // changes only when an item exists.
    SelectableTile item = (SelectableTile)vipMenu.getItemAtIndex(vipId - 1);
    if (item != null) {
      item.setSelectImage();
      GameController.userData.selectedVip = vipId;
    }
  }
  
  public void setListBxhPlayer(PlayerRow[] players) {}
  
  public void setRoomList(Vector roomList, Vector eventRoomList, Vector partyRoomList) {
    // At most 5 rooms are shown. The list is rebuilt from scratch each call.
    int cot = roomList.size();
    if (cot > 5) {
      cot = 5;
    }
    roomListNode.removeAllChildren(true);
    float screenW = getWidth();
    for (int i = 0; i < cot; i++) {
      RoomInfo item = (RoomInfo)roomList.get(i);
      String img = StringEncryptor.getInstance().decode("AAAAAD0TBgADMwcBF0MFDUAYDAY=");
      ShrinkButton rn = new ShrinkButton(img, 1);
      rn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQsCAj0BAwQsEFoQDgA="));
      rn.setTitle(StringEncryptor.getInstance().decode("MSg9") + " " + item.roomName);
      
      rn.setUserData(item);
      rn.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Buttons are laid out right to left: slot i sits (i + 1) button widths to the left of
      // rightButton's margin.
      rn.setPosition(CGPoint.ccp(screenW - rightButton.getContentSize().width * GameController.screenScale - (i + 1) * rn
        .getContentSize().width * GameController.screenScale - 10.0F, 3.0F));
      
      // The tag 11269533 + i lets setChoosenRoomGame find each slot again.
      roomListNode.addChild(rn, 1, 11269533 + i);
    }
  }
  
  public void setRoomListNew(Vector roomList, Vector eventRoomList) {}
  
  public void setTableList(Vector tables)
  {
    DebugLog.Log(StringEncryptor.getInstance().decode("FAgXAEIVCA0CCRo=") + tables.size());
    // The grid is refilled using tableListArea as its bounds, with 40 as the third argument, and
    // then re-activated.
    tableMenu.setList(tables, this.tableListArea, 40);
    tableMenu.onActivate();
    if (tables.size() > 0) {
      emptyTableLabel.setVisible(false);
    } else {
      emptyTableLabel.setVisible(true);
    }
  }
  
  public void setVipList(Vector vipList) {
    vipMenu.removeAllChildren(true);
    // cleanup stops the grid's running actions and scheduled callbacks before it is refilled.
    vipMenu.cleanup();
    vipMenu.setList(vipList, roomListNode);
    vipMenu.onActivate();
  }
  
  public void updateBalanceLabel() {}
  
  public void updateCofferInfo(String msg, String msg2, int totalCoffer)
  {
    DebugLog.Log(StringEncryptor.getInstance().decode("MjEpJDYkST07IycpNHs9QSIpIEE9fDUg"));
    // Both messages are shown in upper case. The amount is formatted with '.' as the separator
    // character.
    messageText.setText(msg.toUpperCase());
    secondaryLabel.setString(msg2.toUpperCase());
    String moneyStr = GameUtils.getDisplayAmount(totalCoffer, '.');
    amountLabel.setString(moneyStr);
    // Repositioned after the text changes so the icon stays 5 units to the right of the label's
    // new end.
    amountIcon.setPosition(CGPoint.ccp(amountLabel.getPosition().x + (amountLabel.getContentSize().width + 5.0F) * GameController.screenScale, 
      amountLabel.getPosition().y));
  }
}
