/*
 * Shows one wall as a paged feed of comment cards, with a composer cell on top of the list and
 * page buttons below it. setFeedList stores the wall id (screenCode), title and page state, then
 * refreshes the title and context menu, rebuilds the list and finally the page buttons. Each way
 * of moving (fly, page buttons, a typed page number, a sort-order change, a delete) updates
 * currentPage or viewOrder and sends request 61 with {screenCode, page, viewOrder, -1}. Tapping a
 * card stores it in selectedFeed, which the per-card option menu and deleteFeed then act on.
 * Camera and file-list callbacks of caller type 21 attach image bytes to the composer, and
 * sendNewFeedReq posts them.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import blog.AlbumScreen;
import blog.BlogCommentPage;
import blog.BlogMenuScreen;
import blog.CommentCard;
import blog.MenuActions;
import blog.PermissionScreen;
import blog.PostComposeCell;
import blog.UserProfileScreen;
import codec.StringEncryptor;
import java.util.Vector;

public class BlogFeedPage extends GroupScreen2 implements CameraDataListener, ListDataReceiver
{
  /**
   * Shared page instance; clearInstance drops it so that the next getInstance call builds a fresh
   * page with a new layout and menus.
   */
  private static BlogFeedPage instance;
  public static void clearInstance() { instance = null; }
  public static BlogFeedPage getInstance() {
    if (instance == null) {
      instance = new BlogFeedPage();
    }
    return instance;
  }
  
  /**
   * Passed to ShrinkButton: the button for the page on screen gets enabledStyle as its first
   * style, and the other page buttons get 0.
   */
  final public int enabledStyle = 1;
  final public int disabledStyle = 2;
  /**
   * Sort order sent as the third request parameter. It starts at 1; context item 0 sets it to 1
   * and item 1 sets it to 0.
   */
  public byte viewOrder;
  private CCNode naviBar;
  private CCNode naviButtons;
  private CCLabel titleLabel;
  private ScrollList feedList;
  private String title;
  /**
   * currentPage is zero-based and pageCount is a count, so the title shows currentPage + 1, e.g.
   * "2/5" for currentPage 1.
   */
  private int pageCount;
  private int currentPage;

  private ContextMenu contextMenu;
  private PostComposeCell composer;

  private byte viewPermission; // who can view wall
  private byte postPermission; // who can post on wall
  private OptionMenu2 cameraMenu;

  /**
   * Set by chooseExecute and read by deleteFeed and onOptionMenuFeed; it is null when the last tap
   * was on the composer or another non-card item.
   */
  private CommentCard selectedFeed;

  /**
   * Builds the layout from the bottom up: the nav bar near the bottom of the screen, a line sprite
   * along its top edge, the button bar hanging just below that line, the title above it, and the
   * feed list inside the bar.
   */
  public BlogFeedPage()
  {
    super();
    
    viewOrder = 1;
    screenId = 29;
    
    // background
    CCSprite bgSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
    bgSprite.setPosition(CGPoint.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
    addChild(bgSprite);
    
    // navi bar
    CCSprite barSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
    barSprite.setAnchorPoint(CGPoint.ccp(0, 0));
    barSprite.setPosition(CGPoint.ccp(0, 0));
    naviBar = CCNode.node();
    naviBar.setContentSize(CGSize.make(barSprite.getContentSize().width, barSprite.getContentSize().height));
    naviBar.setAnchorPoint(CGPoint.ccp(0, 0));
    // Centres the bar horizontally using its width scaled by screenScale and places it 7 points
    // above the bottom.
    naviBar.setPosition(CGPoint.ccp((getContentSize().width - naviBar.getContentSize().width * GameController.screenScale)/2, 7));
    naviBar.addChild(barSprite);
    addChild(naviBar);
    
    CCSprite lineSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
    // Crops the texture to the right half of the line image, then stretches it with scaleX so it
    // spans the bar's full unscaled width.
    lineSprite.setTextureRect(CGRect.make(lineSprite.getContentSize().width / 2, 0, 
                                         lineSprite.getContentSize().width / 2, lineSprite.getContentSize().height));
    lineSprite.setScaleX(naviBar.getContentSize().width / lineSprite.getContentSize().width);
    lineSprite.setAnchorPoint(CGPoint.ccp(0, 0));
    lineSprite.setPosition(CGPoint.ccp(0, naviBar.getContentSize().height * GameController.screenScale));
    naviBar.addChild(lineSprite);
    
    // button bar
    barSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
    barSprite.setAnchorPoint(CGPoint.ccp(0, 0));
    barSprite.setPosition(CGPoint.ccp(0, 0));
    CCNode buttonBar = CCNode.node();
    buttonBar.setContentSize(CGSize.make(barSprite.getContentSize().width, barSprite.getContentSize().height));
    buttonBar.setAnchorPoint(CGPoint.ccp(0, 0));
    // Places the button bar so that its top edge meets the line, because its y is the line's y
    // minus the bar's scaled height.
    buttonBar.setPosition(CGPoint.ccp(0, lineSprite.getPosition().y - buttonBar.getContentSize().height * GameController.screenScale));
    buttonBar.addChild(barSprite);
    naviBar.addChild(buttonBar);
    // button container
    naviButtons = CCNode.node();
    naviButtons.setContentSize(buttonBar.getContentSize());
    naviButtons.setAnchorPoint(CGPoint.ccp(0, 0));
    naviButtons.setPosition(CGPoint.ccp(0, 0));
    buttonBar.addChild(naviButtons);
    
    // title
    titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15);
    titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
    titleLabel.setPosition(CGPoint.ccp(naviBar.getContentSize().width * GameController.screenScale / 2, lineSprite.getPosition().y + 5));
    naviBar.addChild(titleLabel);
    
    // feed list
    feedList = new ScrollList(naviBar, 0, 0, buttonBar.getContentSize().height * GameController.screenScale, 0);
    feedList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
    feedList.setAnchorPoint(CGPoint.ccp(0,0));
    feedList.setPosition(CGPoint.ccp(0, 0));
    naviBar.addChild(feedList);
    
    screenCode = 0;
    title = " ";
    
    // context menu
    contextMenu = new ContextMenu();
    contextMenu.addItem(0, EncodedStrings.viewOrderOneLabel, "");
    contextMenu.addItem(1, EncodedStrings.viewOrderZeroLabel, "");
    contextMenu.addItem(2, EncodedStrings.viewWallPermissionMenu, "");
    contextMenu.addItem(3, EncodedStrings.postWallPermissionMenu, "");
    contextMenu.addItem(4, EncodedStrings.blogMainMenuLabel, "");
    contextMenu.onActivate();
    // Z order 95 keeps the menu drawn above the feed content.
    addChild(contextMenu, 95);
    contextMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
    
    // Camera option menu
		String caption = EncodedStrings.optionMenuCaption;
		// Built once and reused by showCamerarOptionMenu, unlike the per-card menus, which
		// chooseExecute builds afresh on every tap.
		cameraMenu = new OptionMenu2(caption);
		MenuActions.setCOptionMenuOnCamera(cameraMenu);
		cameraMenu.onActivate();
		cameraMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJk8JBBwJ"));
		
		selectedFeed = null;
  }
	@Override
	public void fly(boolean isRightToLeft)
  {
    // A right-to-left swipe goes back one page (command 2), any other swipe goes forward one page
    // (command 3).
    if (isRightToLeft) {
      gotoNewPage(2);
    } else {
      gotoNewPage(3);
    }
  }
  @Override
  public void onMenuButtonClicked(Object sender)
  {
    contextMenu.onToggleMenu(sender);
  }
  public void onContextMenuClick(Object sender)
  {
    ContextMenu menu = (ContextMenu)sender;
    // Cases 0 and 1 switch the sort order and reload from page 0; cases 2 and 3 open the shared
    // PermissionScreen in a popup, preloaded with the stored permission; case 4 leaves for the
    // blog main menu.
    switch (menu.selectedId)
    {
    case 0:
      viewOrder = 1;
      GameController.c_request(this, 61, true, new Object[]{screenCode, 0, viewOrder, -1});
    	break;
    case 1:
      viewOrder = 0;
      GameController.c_request(this, 61, true, new Object[]{screenCode, 0, viewOrder, -1});
    	break;
    case 2:
      PermissionScreen screen = PermissionScreen.getInstance();
    	screen.setPermission(-1, getPermission_view_wall(), EncodedStrings.viewWallPermissionTitle, EncodedStrings.viewWallPermissionText, (byte)3);

      PopupDialog pdialog = new PopupDialog();
      // Closing the popup calls back into the shared PermissionScreen, not into this page.
      pdialog.setClosedBoxTarget(screen, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
      pdialog.setPanel(screen);
      pdialog.setTitle(EncodedStrings.viewWallPermissionTitle);
      pdialog.showPopup(GameController.rootLayer);   
    	break;
    case 3:
      screen = PermissionScreen.getInstance();
      screen.setPermission(-1, getPermission_post_wall(), EncodedStrings.postWallPermissionTitle, EncodedStrings.postWallPermissionText, (byte)2);
      pdialog = new PopupDialog();
      pdialog.setClosedBoxTarget(screen, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
      pdialog.setPanel(screen);
      pdialog.setTitle(EncodedStrings.postWallPermissionTitle);
      pdialog.showPopup(GameController.rootLayer);
    	break;
    case 4:
  		BlogMenuScreen.getInstance().goToBlogMainMenu(2);
    	break;
    default:
    	break;
    }
  }
  /**
   * Builds a new option menu for the tapped card each time, with its items shown or hidden by the
   * card's fields. The item indexes here must match the cases in onOptionMenuFeed.
   */
  public void chooseExecute(Object sender)
  {
    ScrollList list = (ScrollList)sender;
    if (list.selectedItem instanceof CommentCard)
    {
      CommentCard card = (CommentCard)list.selectedItem;
      selectedFeed = card;
      if (selectedFeed != null)
      {
        int uid = GameController.userData.userId;
        OptionMenu2 menu = new OptionMenu2(EncodedStrings.optionMenuCaption);
        MenuActions.setCActionsOnFeedOptionMenu(menu);
        menu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbI0sBBQ=="));
        
        // Items 0 and 1 need card.index == -1 and item 5 needs card.index != -1, so a card shows
        // either the first pair or item 5, never both.
        menu.setVisibled(0, card.index == -1);
        menu.setVisibled(1, card.index == -1);
        // The non-short-circuit & and | only join plain comparisons, so they give the same results
        // as && and ||. Item 3 is hidden when card.rank equals either the current user or the wall
        // being viewed.
        menu.setVisibled(3, card.rank != GameController.userData.userId & card.rank != screenCode);
        menu.setVisibled(4, card.photoId != -1);
        menu.setVisibled(5, card.index != -1);
        // The card counts as the owner's when card.level or card.rank equals the current user;
        // item 6 also needs card.index == -1.
        boolean b_isCardOfThisUser = card.level == uid;
        boolean b_isCardOfOwner = card.rank == uid | b_isCardOfThisUser;
        menu.setVisibled(6, card.index == -1 & b_isCardOfOwner);
        menu.setVisibled(7, card.getRelationship() != 1 & card.rank != GameController.userData.userId ? true : false);
        
        menu.onActivate();
        menu.openOptionMenu(GameController.rootLayer);
      }
    }
    else {
      // Clearing the selection makes the later menu and delete handlers do nothing until another
      // card is tapped.
      selectedFeed = null;
    }
  }
  /**
   * Sends a delete for the selected card's userId on this wall, then reloads the same page and
   * sort order so the list reflects the removal.
   */
  public void deleteFeed()
  {
    if (selectedFeed instanceof CommentCard)
    {
      CommentCard card = selectedFeed;
      if (card != null)
      {
        int nodeId = card.userId;
        int screenID = screenCode;
        GameController.connection.sendBlogDeleteObjectReq(nodeId, screenID, (byte)1);
        GameController.c_request(this, 61, true, new Object[]{screenCode, currentPage, viewOrder, -1});
      }
    }
  }
  /**
   * The sort prefix is added only on the user's own wall. For example, with pageCount 3 and
   * currentPage 1 the title becomes prefix + title + "2/3"; with pageCount 1 no counter is shown,
   * and with 0 or less a fixed suffix is appended.
   */
  public void setTitle()
  {
    String sort = "";
    if (screenCode == GameController.userData.userId)
    {
      if (viewOrder == 1) {
        sort = EncodedStrings.viewOrderOneTitle;
      } else {
        sort = EncodedStrings.viewOrderZeroTitle;
      }
    }
    if (pageCount > 0) {
      if (pageCount == 1) {
        titleLabel.setString(sort + title);
      } else {
        titleLabel.setString(sort + title + (currentPage + 1) + "/" + pageCount);
      }
    } else {
      titleLabel.setString(sort + title + StringEncryptor.getInstance().decode("T1FE"));
    }
  }
  /**
   * The bounds checks make command 2 do nothing on the first page and command 3 do nothing on the
   * last page. The title changes before the request, so it shows the target page while it loads.
   */
  public void gotoNewPage(int command)
  {
    switch (command)
    {
    case 2:		
      if (currentPage > 0)
      {
        currentPage--;
        setTitle();
        
        GameController.c_request(this, 61, true, new Object[]{screenCode, currentPage, viewOrder, -1});
      }
    	break;
    case 3:
      if (currentPage < pageCount - 1)
      {
        currentPage++;
        setTitle();

        GameController.c_request(this, 61, true, new Object[]{screenCode, currentPage, viewOrder, -1});
      }
    	break;
    default:
    	break;
    }
  }
  public void onNaviButtonClicked(Object sender) {
    ShrinkButton button = (ShrinkButton)sender;
    int userData = (Integer)button.getUserData();
    // A userData of -1 marks the "?" button: it opens a text input with action mode 28, which
    // messageBoxInputExecute routes to toPage.
    if (userData != -1)
    {
      currentPage = userData;
      setTitle();
      GameController.c_request(this, 61, true, new Object[]{screenCode, currentPage, viewOrder, -1});
    }
    else
    {
      showMessageInput(2, EncodedStrings.goToPageLabel + ":", 28, 10, false);
    }
  }
  /**
   * The fields must be stored before setTitle and the context-menu visibility checks, since both
   * read them. feeds must not be null, because its length is read in the loop below.
   */
  public void setFeedList(int uid, String title, int pageCount, int currentPage, CommentCard[] feeds, byte viewOrder, byte viewPer, byte postPer)
  {
    screenCode = uid;
    this.title = title;
    this.pageCount = pageCount;
    this.currentPage = currentPage;
    setPermission_view_wall(viewPer);
    setPermission_post_wall(postPer);
    setTitle();

    contextMenu.setVisibled(0, GameController.userData.userId == screenCode & this.viewOrder == 0);
    contextMenu.setVisibled(1, GameController.userData.userId == screenCode & this.viewOrder == 1);
    contextMenu.setVisibled(2, GameController.userData.userId == screenCode); // view wall permission
    contextMenu.setVisibled(3, GameController.userData.userId == screenCode); // post wall permission
    contextMenu.resetPosition();
    
    // A new composer on every load drops any text or image attached earlier; it is always item 0
    // of the list, ahead of the cards.
    composer = new PostComposeCell(0, GameController.userData.avatar);
    Vector items = new Vector();
    items.add(composer);
    for (int i = 0; i < feeds.length; i++) {
      items.add(feeds[i]);
    }
    feedList.setList(items, naviBar);
    feedList.onActivate();
    
    // Built last because the buttons depend on the pageCount and currentPage stored above.
    buildNaviButtons();
  }
  /**
   * Lays buttons out from left to right, each x advancing by the previous button's scaled width
   * plus 5. With pageCount 5: currentPage 2 gives 1,2,3,4,5,? and currentPage 0 gives 1,2,5,?.
   */
  public void buildNaviButtons()
  { 
  	if(naviButtons!=null)
  		naviButtons.removeAllChildren(true);

    ShrinkButton startButton = null;
    if (currentPage == 0) {
      startButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), enabledStyle, disabledStyle);
    } else {      
      startButton = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, disabledStyle);
    }
    startButton.setTitle("1");
    startButton.setUserData(0);
    startButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
    startButton.setAnchorPoint(CGPoint.ccp(0, 0)); // small 5 margin
    // The fixed "1" button is always present, at x 5 and y 8, and points at page 0.
    startButton.setPosition(CGPoint.ccp(5, 8));
    naviButtons.addChild(startButton);

    float originX, margin = 5;
    // The next button starts 10 points past the scaled width of the "1" button.
    originX = startButton.getContentSize().width * GameController.screenScale + margin + 5;
    ShrinkButton button = null;
    // Skipped when currentPage is 1, because the previous page is then page 0, which the "1"
    // button already covers.
    if (pageCount > 1 && currentPage > 1)
    {
      button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, disabledStyle, "" + currentPage);
      button.setUserData(currentPage - 1);
      button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
    }
    if (button != null)
    {
      button.setAnchorPoint(CGPoint.ccp(0, 0));
      button.setPosition(CGPoint.ccp(originX, 8));
      naviButtons.addChild(button);
      originX += button.getContentSize().width * GameController.screenScale + margin;      
    }
    button = null;
    // The button for the page on screen, drawn in enabledStyle; skipped on page 0, where the "1"
    // button already stands for it.
    if (pageCount > 1 && currentPage > 0) {
      button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), enabledStyle, disabledStyle, "" + (currentPage + 1));
      button.setUserData(currentPage);
      button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
    }
    if (button != null)
    {
      button.setAnchorPoint(CGPoint.ccp(0, 0));
      button.setPosition(CGPoint.ccp(originX, 8));
      naviButtons.addChild(button);
      originX += button.getContentSize().width * GameController.screenScale + margin;
    }
    button = null;
    if (pageCount > 1 && currentPage + 1 < pageCount) {
      button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, disabledStyle, "" + (currentPage + 2));
      button.setUserData(currentPage + 1);
      button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
    }
    if (button != null)
    {
      button.setAnchorPoint(CGPoint.ccp(0, 0));
      button.setPosition(CGPoint.ccp(originX, 8));
      naviButtons.addChild(button);
      originX += button.getContentSize().width * GameController.screenScale + margin;
    }
    button = null;
    // Skipped when the page on screen or the next page is already the last page, so the last page
    // number never appears twice.
    if (pageCount > 1 && currentPage != pageCount - 1) {
      if (currentPage + 1 != pageCount - 1) {
        button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, disabledStyle, "" + pageCount);
        button.setUserData(pageCount - 1);
        button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
      }
    }
    if (button != null)
    {
      button.setAnchorPoint(CGPoint.ccp(0, 0));
      button.setPosition(CGPoint.ccp(originX, 8));
      naviButtons.addChild(button);
      originX += button.getContentSize().width * GameController.screenScale + margin;
    }
    // The "?" button always comes last and carries userData -1, which onNaviButtonClicked treats
    // as a request for a typed page number.
    button = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, disabledStyle);
    button.setTitle("?");
    button.setUserData(-1);
    button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
    button.setAnchorPoint(CGPoint.ccp(0, 0));
    button.setPosition(CGPoint.ccp(originX, 8));
    naviButtons.addChild(button);
  }
  /**
   * Text that fails to parse becomes -1 and is rejected. Only 1 to pageCount is accepted and then
   * made zero-based, so "3" with pageCount 5 loads currentPage 2; with pageCount 0 every input is
   * rejected.
   */
  public void toPage(String msg)
  {
    int tmPage;
    try
    {
      tmPage = Integer.parseInt(msg);
    } catch (Exception ex) {
      tmPage = -1;
    }
    if ((tmPage < 1) || (tmPage > pageCount)) {
      GameController.showCNotifyMessage(-1, EncodedStrings.invalidPageMessage, this);
    } else {      
      tmPage--;
      
      currentPage = tmPage;
      setTitle();
      
      GameController.c_request(this, 61, true, new Object[]{screenCode, currentPage, viewOrder, -1});
    }
  }
  public void showCamerarOptionMenu()
  {
    cameraMenu.openOptionMenu(GameController.rootLayer);
  }
  public void onOptionMenuCamera(Object sender)
  {
    OptionMenu2 menu = (OptionMenu2)sender;
    // Index 0 opens the camera and any other index opens the file list; both use caller type 21,
    // which the data callbacks below check for.
    if (menu.selectedIndex == 0) {
    	CameraManager manager = CameraManager.getInstance();
    	manager.setType(21);
    	manager.setCameraCaller(this);
    	manager.startCamera();
    } else {
    	FileUploadManager manager = FileUploadManager.getInstance();
    	manager.setType(21);
    	manager.setListFileCaller(this);
    	manager.startListFile();
    }
  }
  @Override
  public void setCameraData(int callerType, Object data)
  {
    // composer is created in setFeedList, so a feed must have been loaded before this callback
    // arrives; data is cast to byte[].
    if (callerType == 21)
    {
      byte[] bytes = (byte[])data;
      GameController.setScreen(this, 2);
      composer.setBytes_attached_img(bytes);
    }
  }
  @Override
  public void setListFileData(int callerType, Object data)
  {
    if (callerType == 21)
    {
      byte[] bytes = (byte[])data;
      GameController.setScreen(this, 2);
      composer.setBytes_attached_img(bytes);
    }
  }
  public void sendNewFeedReq()
  {
    // Text-only posts use type 1 and posts with an image use type 2. In each branch the request is
    // followed by raw sends, with the image bytes (if any) before the single viewOrder byte.
    String msg = composer.getTextArea().getText().trim();
    byte[] bytes = composer.getBytes_attached_img();
    if ((msg.length() == 0) && (bytes == null)) {
      GameController.showCNotifyMessage(-1, EncodedStrings.emptyPostMessage, this);
    } else {
      int type = bytes == null ? 1 : 2;
      int userID = GameController.userData.userId;
      if (bytes == null)
      {
        GameController.c_request(this, 62, true, new Object[]{screenCode, userID, (byte)type, msg, 0});
        GameController.connection.sendData(new byte[]{viewOrder});
      }
      else
      {
        int imgSize = bytes.length;
        FileUploadManager manager = FileUploadManager.getInstance();
        // The total length is headerSize + image length + 13 + msg.length() + 1; for example, a
        // 1000-byte image with the message "hi" gives headerSize + 1016.
        manager.setTotalFileLength(MenuActions.headerSize + imgSize + 13 + msg.length() + 1);
        GameController.c_request(this, 62, false, new Object[]{screenCode, userID, (byte)type, msg, imgSize});
        GameController.connection.sendData(bytes);
        GameController.connection.sendData(new byte[]{viewOrder});
      }
    }
  }
  @Override
  public Object[] getParentParams()
  {
    // The same parameter shape as the page's reload requests, so a screen opened from here can
    // reload this wall at its current page and sort order.
    return new Object[]{screenCode, currentPage, viewOrder, -1};
  }
  @Override
  public void loadingScreen(Object[] parameters)
  {
  	// Re-enables MenuActions before loading with the parameters the caller passes in.
  	MenuActions.enabled = true;
    GameController.c_request(this, 61, true, parameters);
  }
  @Override
  public void messageBoxInputExecute(String mess)
  {
    if (actionMode == 28) {
      toPage(mess);
    }
  }
  public void onOptionMenuFeed(Object sender)
  {
    OptionMenu2 menu = (OptionMenu2)sender;
    if ((selectedFeed instanceof CommentCard))
    {
      CommentCard card = selectedFeed;
      if (card != null)
      {
        // The indexes match the visibility rules in chooseExecute. Case 3 turns this page to
        // card.rank's wall, reloading it from page 0 with sort order 1, and case 6 asks for
        // confirmation under id 22 before anything else happens.
        switch (menu.selectedIndex)
        {
        case 0:
          BlogCommentPage page = BlogCommentPage.getInstance();
          int uid = GameController.userData.userId;
          boolean b_isCardOfThisUser = card.level == uid;
          page.setNodeObject(card.clone(), b_isCardOfThisUser);
          page.setParentB1(this);
          
          GameController.c_request(this, 64, true, new Object[]{card.userId, 0, (byte)1});
          break;
        case 1:
          uid = card.userId;
          int fromUID = GameController.userData.userId;
          int screenID = screenCode;
          GameController.c_request(this, 67, true, new Object[]{uid, fromUID, screenID, viewOrder, currentPage, (byte)1});
          break;
        case 2:
          UserProfileScreen.getInstance().setParentB1(this);
          GameController.c_request(this, 69, true, new Object[]{card.rank});
          break;
        case 3:
          BlogFeedPage.getInstance().setParentB1(this);
    			viewOrder = 1;
          GameController.c_request(this, 61, true, new Object[]{card.rank, 0, (byte)1, -1});
          break;
        case 4:
    			PhotoViewScreen.getInstance().setParentB1(this);
    			PhotoViewScreen.getInstance().viewPhotoByNodeID(card.photoId, card.level, null, (byte)0, false, null, (byte)1, (byte)1, true);
          break;
        case 5:
    			AlbumScreen.getInstance().setParentB1(this);
          GameController.c_request(this, 77, true, new Object[]{card.rank, card.index, (byte)0, ""});
          break;
        case 6:
          GameController.showCNotifyMessage(22, EncodedStrings.feedActionConfirm, this);
          break;
        case 7:
        	GameController.c_request(this, 72, true, 
        			new Object[]{GameController.userData.userId, card.rank});
        	
        	break;
	      default:
	      	break;
        }
      }
    }
  }
  public byte getPermission_view_wall()
  {
    return viewPermission;
  }
  public void setPermission_view_wall(byte permission_view_wall)
  {
    viewPermission = permission_view_wall;
  }
  public byte getPermission_post_wall()
  {
    return postPermission;
  }
  public void setPermission_post_wall(byte permission_post_wall)
  {
    postPermission = permission_post_wall;
  }
}
