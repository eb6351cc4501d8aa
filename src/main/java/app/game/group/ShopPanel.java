/*
 * Builds a tabbed shop screen whose pages each hold a HorizontalListView, fills those lists from
 * server data, and reacts when the player picks an item in them. The list and button callbacks are
 * bound by method name strings on this node, so the handler methods here must keep the names those
 * strings resolve to. Picking a card top-up rebuilds topupContainer as an input form, and
 * onCardInputOKClick later reads it back. The form and the OK handler share two pieces of state:
 * the ChannelInfo stored as topupContainer's user data, and the edit boxes tagged with their
 * channel host names. The rank selection is kept as balancePanel's user data, and one cached
 * instance is handed out by getInstance until clearInstance drops it.
 */
package app.game.group;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import big.io.stream.packet.ChannelInfo;
import codec.StringEncryptor;
import app.group.data.NamedCount;
import java.util.Iterator;
import java.util.Vector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import app.ui.EditBox;
import app.ui.EmoticonLabel;
import app.ui.HorizontalListView;
import app.ui.ListItem3;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import utils.DebugLog;
import utils.FacebookHelper;
import utils.NodeUtils;

public class ShopPanel   extends CCNode  {
	
	
	/**
	 * Set to true just before the card top-up request goes out in onLVTopupItemSelected; nothing
	 * in this class sets it back to false.
	 */
	public static boolean awaitingTopup = false;
	
	/**
	 * Owns the pages added as tabs; the size of its front panel sets the size of every page built
	 * in the constructor.
	 */
	TabContainer tabPanel;
	
	CCNode mainPage;
	HorizontalListView mainList;
	/**
	 * Area below the top-up list, emptied and refilled on each top-up selection; while a card form
	 * is shown, its user data is the selected ChannelInfo.
	 */
	CCNode topupContainer;
	
	CCNode  secondPage;
	HorizontalListView secondList;
	
	CCNode  thirdPage;
	HorizontalListView thirdList;
	
	/**
	 * Rank purchase page; its user data holds the rank cell picked in balanceList, or null after
	 * setShopData.
	 */
	CCNode  balancePanel;
	HorizontalListView balanceList;
	
	CCLabel coinLabel;
	CCLabel cashLabel;
	
	CCNode  inappPage;
	HorizontalListView inappList;
	
	/**
	 * Point at the first and the last-built edit box of the current card form; both are null until
	 * a card form with at least two fields has been built.
	 */
	EditBox firstInput;
	EditBox secondInput;
	/**
	 * Replaced by a fresh node on each card selection, so addDescriptCard only works after such a
	 * selection and writes into the current form.
	 */
	CCNode descriptNode;
	
	
	/**
	 * After this, the next getInstance call builds a new panel, which rereads user data and flags
	 * in the constructor.
	 */
	public static void clearInstance(){
		
		instance = null;
	}
	private static ShopPanel instance = null;
	
	/**
	 * Creates the panel on the first call and returns the same object afterwards, so its lists and
	 * state carry over between showings.
	 */
	public static ShopPanel getInstance(){
		if(instance == null){
			instance = new ShopPanel();
		}
		return instance;
	}
	
	/**
	 * Builds every page and label up front; which tabs appear depends on bit 0x80 of the user
	 * flags, checked only here.
	 */
	public ShopPanel(){
		super();
		
		tabPanel = new TabContainer(StringEncryptor.getInstance().decode("Fw4dEBI+HQ4MMwsJS14KBg=="), StringEncryptor.getInstance().decode("EwAPOhEJBh9AHAcJ"), 14.0f, 2.0f, StringEncryptor.getInstance().decode("EwAPOhENAAsLHkceC0k="));
		tabPanel.setAnchorPoint(CGPoint.ccp(0,0));
		tabPanel.setPosition(CGPoint.ccp(1.5f,50));
		
		mainPage = CCNode.node();
		mainPage.setAnchorPoint(CGPoint.ccp(0,0));
		mainPage.setPosition(CGPoint.ccp(0,0));
		
		CCNode frontPanel = tabPanel.getFrontPanel();
		// The main page is 5 units narrower than the front panel but just as tall.
		mainPage.setContentSize(frontPanel.getContentSize().width - 5.0f, frontPanel.getContentSize().height);
		mainList = new HorizontalListView(mainPage, 5, 115, 0, 5);
		mainList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8hMzYOGRoeJR0LCH0BDQsLFgQN")); 
		
		topupContainer = CCNode.node();
		// Full tab-panel width and 88 units tall, scaled by layoutScale rather than screenScale.
		topupContainer.setContentSize(CGSize.make(tabPanel.getContentSize().width, 88 * GameController.layoutScale)); 
		topupContainer.setAnchorPoint(CGPoint.ccp(0,0));
		
		mainPage.addChild(mainList);
		mainPage.addChild(topupContainer);
				
		secondPage = CCNode.node();
		secondPage.setAnchorPoint(CGPoint.ccp(0,0));
		secondPage.setPosition(CGPoint.ccp(0,0));
		
		secondPage.setContentSize(frontPanel.getContentSize());
		secondList = new HorizontalListView(mainPage, 5, 105, 0, 5);
		secondList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8hMzEsOiYaCQQ9AEIBAhoNBg==")); 
		
	
		secondPage.addChild(secondList);
		
		
		
		// third page
		
		thirdPage = CCNode.node();
		thirdPage.setAnchorPoint(CGPoint.ccp(0,0));
		
		thirdPage.setContentSize(frontPanel.getContentSize());
		thirdList  = new HorizontalListView(thirdPage, 6, 28, 0, 8);
		
		thirdPage.addChild(thirdList);
		
		balancePanel = CCNode.node();
		balancePanel.setAnchorPoint(CGPoint.ccp(0,0));
		balancePanel.setContentSize(frontPanel.getContentSize().width - 15.0f, frontPanel.getContentSize().height);
		
		balanceList = new HorizontalListView(balancePanel, 4, 55, 0, -2);
		balanceList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8hMy8UCCwBBQcnEUsJMgsEBwIdSxA=")); 
		balancePanel.addChild(balanceList);
		
		CCSprite icon  = CCSprite.sprite(StringEncryptor.getInstance().decode("BQABBAwCDDADGQgNCkcKTx4GBQ=="));
		icon.setAnchorPoint(CGPoint.ccp(0,0.5f));
		// Example: a panel height of 200 at screenScale 1.5 puts the icon at y = (200 - 10) * 1.5
		// = 285.
		icon.setPosition(CGPoint.ccp(30 * GameController.screenScale, (balancePanel.getContentSize().height - 10)  * GameController.screenScale));
		balancePanel.addChild(icon);
		
		
		CCSprite separate  = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		separate.setAnchorPoint(CGPoint.ccp(0,0.5f));
		// Scales width by uiScaleY/uiScaleX, e.g. 1.5/2 = 0.75, which offsets a larger horizontal
		// UI scale; the same ratio is applied to the other separators, buttons and the title.
		separate.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		
		separate.setPosition(CGPoint.ccp(40 * GameController.screenScale, (balancePanel.getContentSize().height - 10)  * GameController.screenScale));
		
		balancePanel.addChild(separate);
		
		coinLabel  = CCLabel.makeLabel(GameUtils.getDisplayAmount(GameController.userData.coins, '.'),StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		coinLabel.setAnchorPoint(CGPoint.ccp(0,0.5f));
		// Starts the coin text 5 units past the separator's right edge, on the same y.
		coinLabel.setPosition(CGPoint.ccp(separate.getPosition().x + (separate.getContentSize().width + 5) * GameController.screenScale, separate.getPosition().y));
		
		coinLabel.setColor(ccColor3B.ccc3(0xFF, 0xFF, 0xFF));
		
		balancePanel.addChild(coinLabel);
		
		// cash
		
   CCSprite icon2  = CCSprite.sprite(StringEncryptor.getInstance().decode("BQABBAwCDDADGQgNCkcKTx4GBQ=="));
   icon2.setAnchorPoint(CGPoint.ccp(0,0.5f));
		// Places the second icon one icon width plus 10 units to the right of the first, at the
		// same height.
		icon2.setPosition(CGPoint.ccp(icon.getPosition().x + (icon.getContentSize().width + 10) * GameController.screenScale, (icon.getPosition().y)));
		balancePanel.addChild(icon2);
		
		
		CCSprite separate2  = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAWGUceC0k="));
		separate2.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		separate2.setAnchorPoint(CGPoint.ccp(0,0.5f));
		// Only 10 scaled units right of icon2, with the same y formula as the first separator.
		separate2.setPosition(CGPoint.ccp(icon2.getPosition().x + 10 * GameController.screenScale, (balancePanel.getContentSize().height - 10) * GameController.screenScale));
		
		balancePanel.addChild(separate2);
		
		cashLabel  = CCLabel.makeLabel(GameUtils.getDisplayAmount(GameController.userData.cash, '.'),StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11);
		cashLabel.setAnchorPoint(CGPoint.ccp(0,0.5f));
		cashLabel.setPosition(CGPoint.ccp(separate2.getPosition().x + (separate2.getContentSize().width + 5) * GameController.screenScale, separate2.getPosition().y));
		
		cashLabel.setColor(ccColor3B.ccc3(0xFF, 0xFF, 0xFF));
		
		balancePanel.addChild(cashLabel);
	
		
		// buy button
		
		ShrinkButton shrinkButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOg8UCDANAwAAS14KBg=="), 2);
		shrinkButton.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		shrinkButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8gEAMiBgYALwUHBkU="));
		shrinkButton.setAnchorPoint(CGPoint.ccp(0.5f,0));
		// Example: a panel width of 300 and a button width of 100 give x = (300 - 100 + 40) / 2 =
		// 120, times screenScale.
		CGPoint point = CGPoint.ccp((balancePanel.getContentSize().width - shrinkButton.getContentSize().width + 40) / 2 * GameController.screenScale, 18 * GameController.screenScale);
		shrinkButton.setPosition(point);
		balancePanel.addChild(shrinkButton);
		
		inappPage = CCNode.node();
		inappPage.setAnchorPoint(CGPoint.ccp(0,0));
		
		inappPage.setContentSize(frontPanel.getContentSize());
		inappList = new HorizontalListView(inappPage, 5, 40, 0, 5);
		
		inappList.setItemSelectedTarget(this,StringEncryptor.getInstance().decode("CA8hMzIUGwwGDRoLLFoBDD0NDgQKWhEN"));  
		inappPage.addChild(inappList);
		
		
		// With bit 0x80 clear both the top-up and in-app tabs are added; with it set only the
		// in-app tab is.
		if ((GameController.userData.flags & 0x80) ==0)
		{
			tabPanel.addTab(EncodedStrings.tabMainTitle, mainPage, 1, true, -4,StringEncryptor.getInstance().decode("EwgZCQc+GgcBHFhAFUAD"));
			tabPanel.addTab(EncodedStrings.tabInappTitle, inappPage, 3, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+GgcBHFtAFUAD"));
	
		}
		else
		{
			tabPanel.addTab(EncodedStrings.tabInappTitle, inappPage, 3, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+GgcBHFtAFUAD"));
		}
		
		CCSprite title  = CCSprite.sprite(StringEncryptor.getInstance().decode("DgICCz0VBh8xHwEBFQAUDwk=")); 
		title.setAnchorPoint(CGPoint.ccp(0.5f,0));
		// Puts the title above the tab panel's top edge, 15 units in from the left, at half its
		// height plus 12.
		title.setPosition(CGPoint.ccp((title.getContentSize().width/2.0f + 15) * GameController.screenScale,(tabPanel.getContentSize().height + title.getContentSize().height/2.0f + 12)* GameController.screenScale));
	     title.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		 addChild(title);
		 
		 // The tab panel is activated before its size is copied, so this node's content size
		 // matches the activated panel; the title sits outside that size.
		 tabPanel.onActivate();
		 this.setContentSize(tabPanel.getContentSize());
		 
		 addChild(tabPanel);
	}
	
	@Override
	public void onExit() {
		// The tags removed here, on the parent and on this node, must match the tags used when those
		// children were added.
		GameController.connection.setPlayerFreeReq();
		NodeUtils.removeAllChildByTag(parent_, 3189791, true);
		removeChildByTag(16773123, true);
		
		
		super.onExit();
	}
	
	@Override
	public void onEnter() {
	
		// Runs on every entry into the scene, so the tab panel and top-up list are reactivated
		// each time the popup opens.
		super.onEnter();
		tabPanel.onActivate();
		mainList.onActivate();
	}
	
	public void setShopAvatarData(Vector avatars)
	{		
	}

	public void showAvatarCategory(NamedCount[] cats)
	{
	}
	
	public void setShopGiftData(Vector giftSets)
	{
	}
	
	public void setShopGameItemData(ListItem3 listItem)
	{
	}
			    
	public void updateGameItemAvailable()
	{
	}
			    
	public void setShopInappPurchaseData(Vector inappList)
	{
		// Rebuilds the in-app list inside inappPage; a selection there goes to
		// onLVPurchaseItemSelected.
		this.inappList.setList(inappList, inappPage);
	
		
	}
	
	/**
	 * Fills the top-up, SMS and rank lists in one pass; items, ranks and both vectors must be
	 * non-null.
	 */
	public void setShopData(Vector topupList, Vector smsList, ListItem3[]  items,  ChannelInfo[]  channels, GroupRankCell[] ranks) {
		
		 Vector _gameItemSet = new Vector();
		 
		 for(int i = 0; i < items.length; i++){
			 
			  // Every element of items must be a GroupMemberCell (a game item); only ids 76 and 78 to 88 are kept, and
			  // the filtered set is built but not shown anywhere.
			  int itemType    = ((GroupMemberCell) items[i]).getId();
				  if(isValidGameItem(itemType))
				  {
					  _gameItemSet.add(items[i]);
				  }
			  }   	
		
		
		 // Logs the number of rank entries received.
		 DebugLog.Log(StringEncryptor.getInstance().decode("KyQjIio1SQgHCh0nEUsJEg==")+ ranks.length);
		
		// Copies the rank array into a Vector, the form setList takes.
		Vector  gRankList = new Vector();
		 for(int i = 0; i < 	ranks.length;i++){
			 gRankList.add(ranks[i]);
		 }
		
		mainList.setList(topupList, mainPage);
		secondList.setList(smsList, secondPage);
		this.balanceList.setList(gRankList, balancePanel);

				
		// With no top-up entries, tab 0 is hidden and tab 1 is made active, so the panel never
		// opens on an empty list.
		if(topupList.size() <= 0){
			tabPanel.setHiddenTab(0);
			tabPanel.setActiveTab(1);
		}
		// Drops any earlier rank pick, so onMuaCoinClick shows the no-selection message until a
		// new rank is chosen.
		this.balancePanel.setUserData(null);
		
		}
	
	
			
	/**
	 * Returns true only for 76, 78 and 80 through 88; every other id, 79 included, gives false.
	 */
	private boolean isValidGameItem(int itemType)
	{
		switch (itemType) {
		case 76:
		case 78:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
			
			return true;
			default:
				return false;
		}
			    	}
	
	/**
	 * Empties both card fields and restores their hints; a card form with at least two fields must
	 * already exist.
	 */
	public void ClearContentEditText(){
		DebugLog.Log(StringEncryptor.getInstance().decode("JA0IBBAiBgEaCQcaIEoNFToNGhU="));
		firstInput.clearText();
		secondInput.clearText();
		firstInput.setText("");
		secondInput.setText("");
		firstInput.setHintText(EncodedStrings.hintPrefix + StringEncryptor.getInstance().decode("NAQfDAMN"));
		secondInput.setHintText(EncodedStrings.hintPrefix + StringEncryptor.getInstance().decode("KsKCTSbCgg4="));
	}
			    	
			    	public void onOptionMenuCategory(Object input)
			    	{
			    	}
			    	
			    	public void onLVTopupItemSelected(Object input)
			    	{
			    		
	 	// Handles a pick in the top-up list: it highlights the pick and empties topupContainer,
	 	// then acts on the topup type: 0 asks for SMS confirmation, 1 builds the card form, 3
	 	// invites friends and closes. Any other type leaves the container empty.
	 	final TopupItem selcell   = (TopupItem)(mainList.selectedItem);
	   	
	   	if(selcell != null)
	   	{
		   	  for(ListItem3 listItem : (Vector<ListItem3>) mainList.getListItem()){
		   		  
		   		  // Every item not flagged as selected is reset, and only the picked cell gets the
		   		  // selected image.
		   		  if(!listItem.selected){
		   			  listItem.UnSelected();
		   		  }
		   	  }
		   	  
		   	  selcell.setSelectImage();
	   	}
	   	// Clearing first discards any previous form, but firstInput and secondInput still refer to
	   	// the removed boxes until a new form is built.
	   	this.topupContainer.removeAllChildren(true);
	   	if(selcell.getTopupType() == 0){
	   		// SMS top-up: ask for confirmation with the target number
	   		final String msisdn = selcell.getMsisdn();
	   		// Shows notice 62 and attaches the target number to it as data.
	   		GameController.showCNotifyMessage(62, EncodedStrings.smsSentMessage, null).setData(new Object[]{msisdn});
	   	} else
	   		if(selcell.getTopupType() == 1){
	   			// card top-up: build the card input form
	   		   final ChannelInfo channelInfo = (ChannelInfo)(selcell.getUserData());
				// onCardInputOKClick reads this back to know which channel the typed values belong
				// to.
				this.topupContainer.setUserData(channelInfo);
	   			
				// Host and token are parallel '|' lists, one entry per field; channelToken needs
				// at least as many entries as channelHost.
				String channelHost[] = GameUtils.split(channelInfo.channelHost, "|");
				String channelToken[] = GameUtils.split(channelInfo.channelToken,"|");
				
				// Each field sits 30 units below the one before: with two fields they are at y 30
				// and 0.
				float startY = 30;
				
				float startX = 0;
				final int len = channelHost.length;
				
				float textBoxHeight = 30;
				
				descriptNode = null;
				descriptNode = CCNode.node();
				CCSprite    bgSprite  = CCSprite.sprite(StringEncryptor.getInstance().decode("FAkCFT0RCAELAEceC0k="));
				bgSprite.setAnchorPoint(CGPoint.ccp(0,0));
				bgSprite.setPosition(CGPoint.ccp(0, 0));
				bgSprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
				
				CCSprite    see_box  = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyAxAOBxsxHwEBFQAUDwk="));
				see_box.setAnchorPoint(CGPoint.ccp(0,0));
				see_box.setPosition(CGPoint.ccp(7, -85 * GameController.screenScale));
				
				
				CCSprite    linesprite  = CCSprite.sprite(StringEncryptor.getInstance().decode("ExgdAD0CCB0KQhkAAg=="));
				linesprite.setAnchorPoint(CGPoint.ccp(0,0));
				linesprite.setPosition(CGPoint.ccp(GameController.getWidth()/2.0f, -70 * GameController.screenScale));
				
				topupContainer.addChild(linesprite);
				
				// bgSprite is not added to the scene; only its size is used, giving the
				// description area 1.5 times its width and 1.2 times its height.
				descriptNode.setContentSize(CGSize.make(bgSprite.getContentSize().width*1.5f,bgSprite.getContentSize().height*1.2f));
				
				descriptNode.setPosition(CGPoint.ccp(GameController.getWidth()/3f, -80 * GameController.screenScale));
				
										
				topupContainer.addChild(descriptNode);
				
				String _location = channelInfo.channelName;
				
				if (_location.contains("(")){
					char ch[] = _location.toCharArray();
					String smallString = null;
					int i = 0;
					for(i = 0;i < ch.length;i++)
						if(ch[i] ==  '(')
							break;
					if ( i == ch.length)i =0;
					smallString = _location.substring(0, i);
					smallString = smallString.toUpperCase();
					
				}

			
				
				CCLabel channelInfoName  = CCLabel.makeLabel(StringEncryptor.getInstance().decode("JAnCl0XCn1tJLAbhuqEHTsW0w5QKBk4EDeG7gAAOAAHhu55OAuG7hB5WGMKH"),
						StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12);
				channelInfoName.setAnchorPoint(CGPoint.ccp(0,0.5f));
				// Only x is scaled by screenScale; the y values 80 and 66 are fixed.
				channelInfoName.setPosition(CGPoint.ccp(70* GameController.screenScale,80));
				channelInfoName.setColor(ccColor3B.ccc3(0xFF, 0xFF, 0xFF));
			
				topupContainer.addChild(channelInfoName);
				
				CCLabel channelDescription = CCLabel.makeLabel(StringEncryptor.getInstance().decode("xbYI4bqsC0LFsMKTAQlMGgsXRwUNTh7CgkEEw41UHQ3hu5VMBsKOGUA="),
						StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 12);
				
				channelDescription.setAnchorPoint(CGPoint.ccp(0,0.5f));
				channelDescription.setPosition(CGPoint.ccp(70* GameController.screenScale,66));
				channelDescription.setColor(ccColor3B.ccc3(0xFF, 0xFF, 0xFF));
			
				topupContainer.addChild(channelDescription);	
				
			   for(int i = 0; i < len; i++)
			   {
				   CCLabel  nameLabel  = CCLabel.makeLabel(channelHost[i] + ":",StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 14);
					   nameLabel.setAnchorPoint(CGPoint.ccp(0,0));
					   nameLabel.setPosition(CGPoint.ccp(30*GameController.screenScale, startY));
					   nameLabel.setColor(ccColor3B.ccc3(0xFF, 0xFF, 0xFF));
					   
		// The first ';' part of the token is parsed as the text type; if it is not a number, the
		// type stays -1.
		String channelTokenNext[] = channelToken[i].split(";");	
		int _type = -1;
		try{
			_type = Integer.parseInt(channelTokenNext[0]);		
		}catch(Exception ex){
		}
		
				   EditBox  editField  = new EditBox(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),StringEncryptor.getInstance().decode("FAkCFT0VC0EeAg4="));
					   editField.setHintText(EncodedStrings.hintPrefix + " " + channelHost[i]);
					   editField.setScaleX(GameController.uiScaleY/GameController.uiScaleX); 
					   editField.setAnchorPoint(CGPoint.ccp(0,0));
					   editField.setPosition(CGPoint.ccp(70* GameController.screenScale, startY));
					   editField.setTextType(_type);
					   // The host name is stored as user data so getControlByName can find this
					   // box when OK is pressed.
					   editField.setUserData(channelHost[i]);
					   
					   topupContainer.addChild(editField);
			   
			   	// With two fields the loop leaves startY at -30, which sets the OK button's y.
			   	startY = startY - textBoxHeight;
					 startX = editField.getPosition().x;
			   	
			   	// The first box becomes firstInput and each later box overwrites secondInput, so
			   	// with three fields secondInput is the third.
			   	if(i == 0){
			   	firstInput = editField;
			   	}else {
			   	secondInput =  editField;
			   	}
			   	
			   }
		
		   ShrinkButton button  =new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgwAGRsGCUceC0k="),1);
		   
		   button.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		   
		   button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uBBAFIAEeGR0hLm0ICA0D"));
		  
		     button.setAnchorPoint(CGPoint.ccp(0,0));
		     
		     // Example: with two fields the button goes 40 units right of the fields' x and at y =
		     // -30 - 7 = -37.
		     button.setPosition(CGPoint.ccp(startX+40,startY-7));

		     
		     topupContainer.addChild(button);
		     
		     ShopPanel.awaitingTopup = true; 
		     // Request 106 carries the topup type as a byte and the channel type as a short.
		     GameController.c_request(null , 106, true,
						new Object[] { Byte.valueOf((byte) selcell.getTopupType()), Short.valueOf(channelInfo.channelType) }); 
	   	
	   	}else if(selcell.getTopupType() == 3){ // invite friend
	   		// closePanel requires this node's parent to be a PopupDialog.
	   		FacebookHelper.getInstance().inviteFriendNoLogin();
			   		closePanel();
	}
}
			    	
			    	/**
			    	 * Only topup type 0 is handled here; every other type just leaves
			    	 * topupContainer empty.
			    	 */
			    	public void onLVSMSItemSelected(Object input)
			    	{
			    		
	   	final TopupItem selcell   = (TopupItem)(secondList.selectedItem);
	   	
	   	this.topupContainer.removeAllChildren(true);
	   	if(selcell.getTopupType() == 0){
	   		// SMS top-up: ask for confirmation with the target number
	   		final String msisdn = selcell.getMsisdn();
	   		GameController.showCNotifyMessage(62, EncodedStrings.smsSentMessage, null).setData(new Object[]{msisdn});
	   
			   	}
			    	}
			    	public void onLVPurchaseItemSelected(Object input)
			    	{
			    		
			    		// Asks AppDelegate to buy the offer by its name.
			    		final GroupOffer selcell = (GroupOffer)(inappList.selectedItem);
						AppDelegate.getInstance().requestPurchase(selcell.name);
			    	}
			       	
			    	public void onGiftSeeMoreBtnClick(Object input)
			    	{
			    		// Request 91 with argument 1; the avatar handler below sends 2.
			    		GameController.c_request(null , 91, true, new Object[] { 1});
					}
			    	
			    	public void onAvatarSeeMoreBtnClick(Object input)
			    	{
			    		GameController.c_request(null , 91, true, new Object[] { 2 });
			    	}
					    				       
					    	public void onMuaCoinClick(Object input)
					    	{
					    		// Uses the rank stored by onLVMuaCoinItemSelected and sends it as
					    		// an Integer in request 190; with none stored it shows the
					    		// no-selection notice.
					    		GroupRankCell Selrank = (GroupRankCell)balancePanel.getUserData();
					    		if (Selrank!=null){
					    			GameController.c_request(null , 190, true,    new Object[] { Integer.valueOf(Selrank.rank)});
					    		} else {
					    			GameController.showCNotifyMessage(-1, EncodedStrings.noItemSelectedMessage, null);
					    		}
					    	}
					    	
					    	
					     	public void onLVMuaCoinItemSelected(Object input){
					    			
					    		
					    		// Highlights the chosen rank the same way as the top-up list and
					    		// keeps it as balancePanel's user data for onMuaCoinClick.
					    		final GroupRankCell selcell = (GroupRankCell)(balanceList.selectedItem);
					    		
					    		DebugLog.Log(StringEncryptor.getInstance().decode("NSxNCgwtPyIbDSoBDEAtFQsFMQQFSxcdAAo=") + selcell.style);
					    		
					    		if(selcell != null){
					    			for(ListItem3 listItem : (Vector<ListItem3>) this.balanceList.getListItem()){
					    			
					    				if(!listItem.selected){
					    					listItem.UnSelected();

					    				}
					    				
					    			}
					    			
					    			
					    			selcell.setSelectImage();
					    			
					    			balancePanel.setUserData(selcell);
					    			}
					    	}
					     	
					    	public void closePanel()
					    	{
					    		// The cast throws ClassCastException if this node's parent is
					    		// anything other than a PopupDialog.
					    		PopupDialog popupDialog = (PopupDialog)this.getParent();
					    		popupDialog.hidePopup();
					    	}
	 /**
	  * Rebuilds both labels from the current GameController.userData, with '.' as the grouping
	  * character.
	  */
	 public void updateBalanceLabel(){
			  coinLabel.setString(GameUtils.getDisplayAmount(GameController.userData.coins, '.'));
			  cashLabel.setString(GameUtils.getDisplayAmount(GameController.userData.cash, '.'));
		  }
	 
	 /**
	  * Searches only the direct children of baseCtl and returns the first one of className or a
	  * subclass whose String user data equals name, or null. With duplicate host names, the first
	  * box wins.
	  */
	 public CCNode getControlByName(CCNode baseCtl,  Class  className, String name){
		 CCNode ctl = null;
		 Iterator itr = baseCtl.getChildren().iterator();
		 
		 while(itr.hasNext()){
			 ctl = (CCNode) itr.next();
			 if (ctl.getUserData() != null){
				 if (className.isAssignableFrom(ctl.getClass()))
					 
				 {
					 Object userData = ctl.getUserData();
					 if(userData instanceof String){
						 if ((name.compareTo((String)userData)) == 0){
							 return ctl;
						 }
					 }
				 }
			 }
		 }
		 
		 return null;
	 }
	 
	 /**
	  * Switches the tab panel to the given tab.
	  * @param tabID
	  */
	 public void setActiveTab(int tabID){
		 this.tabPanel.setActiveTab(tabID);
	 }

	/**
	 * Reads back the card form built for the stored ChannelInfo and stops at the first empty or
	 * invalid field with a notice. If all fields pass, it sends the channel type and values.
	 */
	public void onCardInputOKClick(Object input) {
		// First get the card information
		ChannelInfo channelInfo = (ChannelInfo)(topupContainer.getUserData());
		String channelHost[] = GameUtils.split(channelInfo.channelHost, "|");
		String channelToken[] = GameUtils.split(channelInfo.channelToken,"|");

		String []InputList = new String[ channelHost.length];
		EditBox  txtInput = null;
		
		
		boolean canSendRequest = true;
		for (int i =0; i < channelHost.length; i++){
			
			
			// The lookup relies on each edit box carrying its host name as user data, as set when
			// the form was built.
			txtInput = (EditBox) getControlByName(topupContainer, EditBox.class, channelHost[i]);		
			InputList[i] = txtInput.getText().trim();
			
			//Check Empty field
			if (InputList[i] == null || InputList[i].trim().equals("")){
				canSendRequest = false;
				GameController.showCNotifyMessage(-1, EncodedStrings.emptyFieldMessage + " " + channelHost[i], null);
				break;
			} else if (channelInfo.channelPort == 0){
				// check string is correct
				if(!GameUtils.isValidCardTextInput(channelToken[i], InputList[i])) 
				{
					
					canSendRequest = false;
					GameController.showCNotifyMessage(-1, EncodedStrings.invalidInputMessage + " " + channelHost[i], null);
					break;
				}
			}
			
		}
		
		if (canSendRequest){
			// The success notice is shown right after sending, not after any reply from the
			// server.
			GameController.connection.sendCardInput( channelInfo.channelType, InputList);
			GameController.showCNotifyMessage(-1,EncodedStrings.inputSuccessMessage, null);
		}
	}
	/**
	 * Takes the text between the first '{' and the first '}' of Seeimg, e.g. "x{abc}y" gives
	 * "abc", and shows it in a vertical scroll view inside descriptNode. When there is no '}',
	 * substring throws, the catch logs, and content stays empty.
	 */
	public void addDescriptCard(String Seeimg){
            	
            	String GHICH = StringEncryptor.getInstance().decode("NTQjRTYzME9c");
            	String content = "";
            	
            	try {
            		
                     System.out.println(StringEncryptor.getInstance().decode("NTQjRTYzME9f"));
            			
            			int from =  Seeimg.indexOf("{");
            			
                        int to = Seeimg.indexOf("}");
                        Seeimg.trim();
                        content = Seeimg.substring(from+1,to);
                        System.out.println( GHICH + content);
            	
            	}catch (Exception ex)
            	    {
            		
            		System.out.println(StringEncryptor.getInstance().decode("NTQjRSEAGgdOHw8P") +content);  
            		
            	    }
            	float height = (descriptNode.getContentSize().height + 10 * GameController.layoutScale);
            	// The label is 50 layoutScale units wider than descriptNode.
            	float width = (descriptNode.getContentSize().width + 10 *5 *  GameController.layoutScale);
            	ccColor3B color2 = ccColor3B.ccc3(0xff, 0xff, 0xff);   		

        	String fontName = StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw=");
            	
            	EmoticonLabel emoticonLabel =  new EmoticonLabel(fontName, color2, 11, width , 50, 3);
            	emoticonLabel.setMargin(0,0);
            	emoticonLabel.setEmoParse(true);
            	emoticonLabel.setText(content);
            	
            	CCLayer nodeContent = CCLayer.node();
			nodeContent.setContentSize(CGSize.make(descriptNode.getContentSize().width - 5 * 2 * GameController.layoutScale, 
					emoticonLabel.getContentSize().height));
			
			
			emoticonLabel.setAnchorPoint(CGPoint.ccp(0,0));
			
			
			// The viewport is 10 layoutScale units narrower and 25 shorter than descriptNode.
			CGSize sizeSVContent = CGSize.make(descriptNode.getContentSize().width - 5 * 2 * GameController.layoutScale,
					descriptNode.getContentSize().height - 25 * GameController.layoutScale);
			
			int inset2 = 5;
			
			// nodeContent is exactly as tall as the label, so y comes to 0; x centres the label
			// and then shifts it 20 units (inset2 * 4) left.
			emoticonLabel.setPosition(CGPoint.ccp((nodeContent.getContentSize().width * GameController.screenScale -
					emoticonLabel.getContentSize().width * GameController.screenScale - inset2 * 4) / 2, ((nodeContent.getContentSize().height * GameController.screenScale) - (emoticonLabel.getContentSize().height * GameController.screenScale))));
			
			nodeContent.addChild(emoticonLabel);
			
			CCScrollView scrollView = CCScrollView.view(sizeSVContent);
			
			nodeContent.setAnchorPoint(CGPoint.ccp(0,0));
			nodeContent.setPosition(CGPoint.ccp(0,0));
			
			scrollView.setAnchorPoint(CGPoint.ccp(0,0));
			scrollView.setPosition(CGPoint.ccp(0,5));
			
			scrollView.direction = 2;
			// Example: a viewport 100 high holding content 160 high at scale 1 gives an offset of
			// 100 - 160 = -60.
			scrollView.setContentOffset(CGPoint.ccp(0, (sizeSVContent.height * GameController.screenScale - 
					nodeContent.getContentSize().height * GameController.screenScale)));
			
			
			scrollView.setViewSize(sizeSVContent);
			
			scrollView.setContentSize(nodeContent.getContentSize());
			scrollView.addChild(nodeContent);
			
			descriptNode.addChild(scrollView);
            }
}
