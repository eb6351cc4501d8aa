/*
 * Builds a tabbed popup panel and keeps it as a lazily created singleton. The constructor lays out
 * two info-card pages and a paged list page inside a TabContainer, with every position derived
 * from the front panel's size and GameController's scale factors. addDescriptCard swaps the
 * scrolling text in both cards. The paging buttons move GameController.frameMode within
 * 1..selectedMode and send request 192, and setListHis later fills the list and refreshes the page
 * label. onEnter and closePanel set and clear GameController.giftCodePanelOpen.
 */
package app.game.group;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import big.io.stream.packet.ServerInfo;
import codec.StringEncryptor;
import app.group.data.NamedCount;
import app.ui.EmoticonLabel;
import app.ui.ListItem3;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import utils.DebugLog;

import java.util.Vector;

public class GameShopPanel extends CCNode
{
	/**
	 * Shared instance that getInstance creates on first use; it stays alive until clearInstance
	 * drops the reference.
	 */
	private static GameShopPanel instance;
	public static boolean active = false;
	
	/**
	 * The front panel of this container gives the content size that sizes the pages and drives
	 * most layout offsets in the constructor, so it must exist before anything else is built.
	 */
	TabContainer tabs = new TabContainer(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"), StringEncryptor.getInstance().decode("FRQCCwUQHBYxGAgMS14KBg=="), 14.0f);
	
	/**
	 * Pages for tab indexes 0 and 1, each sized to the container's front panel.
	 */
	CCNode firstTab;
	CCNode secondTab;
	
	/**
	 * Card nodes on the first and second pages; addDescriptCard replaces the scroll view tagged
	 * 3189801 inside each one.
	 */
	CCNode leftInfoNode;
	CCNode rightInfoNode;
	EmoticonLabel descriptionLabel;
	
	/**
	 * List shown on the third page; setListHis fills it with ScoreRow entries.
	 */
	ScrollList itemList;
	CCNode thirdTab;
	/**
	 * Shows "frameMode/selectedMode", for example "2/5", and is refreshed only by setListHis.
	 */
	CCLabel pageLabel;

	/**
	 * Step order matters: the pages, sprites and labels read the positions and sizes of nodes
	 * built before them, such as innerSprite's size and rewardSprite's y.
	 */
	public GameShopPanel()
	{
		this.tabs.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.tabs.setPosition(CGPoint.ccp(1.5f, 33));
		
		this.firstTab = CCNode.node();
		this.firstTab.setContentSize(this.tabs.getFrontPanel().getContentSize());
		this.firstTab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.firstTab.setPosition(CGPoint.ccp(0.0f, 0.0f));
		
		this.secondTab = CCNode.node();
		this.secondTab.setContentSize(this.tabs.getFrontPanel().getContentSize());
		this.secondTab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.secondTab.setPosition(CGPoint.ccp(0.0f, 0.0f));
		
		CCNode frontNode = this.tabs.getFrontPanel();
		CCSprite middleSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("FAQdBBAAHQAcMxsbCkADEBsRTBEHSQ=="));
		middleSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// x = (front width / 5 + 25) * screenScale, so a 500-wide panel gives 125 * screenScale.
		// thirdTab later takes its x from this sprite.
		middleSprite.setPosition(CGPoint.ccp((tabs.getFrontPanel().getContentSize().width / 5.0f + 25) * GameController.screenScale, 0));
		// The ratio uiScaleY/uiScaleX is applied on the x axis here, while the card sprites below
		// apply the inverse ratio on the y axis.
		middleSprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		
		leftInfoNode = CCNode.node();
		rightInfoNode = CCNode.node();
		
		CCSprite innerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwQVET0IBxwHFgwxF1sLDwkZFxhHXhoO"));
		innerSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		innerSprite.setPosition(CGPoint.ccp(0, 0));
		innerSprite.setScaleY(GameController.uiScaleX/GameController.uiScaleY);
		leftInfoNode.setContentSize(innerSprite.getContentSize());
		leftInfoNode.addChild(innerSprite);
		// Right-aligns the card with a 30-unit gap: a 500-wide panel and a 200-wide sprite give x
		// = 270 * screenScale.
		leftInfoNode.setPosition(CGPoint.ccp((tabs.getFrontPanel().getContentSize().width  - innerSprite.getContentSize().width - 30) * GameController.screenScale, 0));
		this.firstTab.addChild(leftInfoNode);
		
		// Both cards share one content size, which lets addDescriptCard size the right card's
		// scroll view from leftInfoNode.
		rightInfoNode.setContentSize(innerSprite.getContentSize());
		// rightInfoNode gets its own background sprite, set up the same way as innerSprite.
		CCSprite rightInnerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwQVET0IBxwHFgwxF1sLDwkZFxhHXhoO"));
		rightInnerSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		rightInnerSprite.setPosition(CGPoint.ccp(0, 0));
		rightInnerSprite.setScaleY(GameController.uiScaleX/GameController.uiScaleY);
		rightInfoNode.addChild(rightInnerSprite);
		// Uses the same x as the left card, so the card sits in the same place on both pages.
		rightInfoNode.setPosition(CGPoint.ccp((tabs.getFrontPanel().getContentSize().width  - innerSprite.getContentSize().width - 30) * GameController.screenScale, 0));
		this.secondTab.addChild(rightInfoNode);
		
		CCSprite rewardSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwQVET0PBh0bAwcJS14KBg=="));
		rewardSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Sits above the card top: y = (card height + own height + 5) * screenScale, centred on
		// the card through anchor x 0.5.
		rewardSprite.setPosition(CGPoint.ccp(innerSprite.getContentSize().width/2 * GameController.screenScale, (innerSprite.getContentSize().height + rewardSprite.getContentSize().height + 5) * GameController.screenScale));
		rewardSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		leftInfoNode.addChild(rewardSprite);
		
		CCLabel rewardLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("NceRx4wLBUE4GsKTTD3CgwZGRC0b4bqR"), 250, 20, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		rewardLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The y comes from rewardSprite's already set position, minus the label height plus 5, so
		// the sprite has to be placed first.
		rewardLabel.setPosition(CGPoint.ccp(innerSprite.getContentSize().width/2 * GameController.screenScale, rewardSprite.getPosition().y - (rewardLabel.getContentSize().height + 5) * GameController.screenScale));
		rewardLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		
		descriptionLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(194, 175, 234), 10, innerSprite.getContentSize().width, 50, 3);
		descriptionLabel.setMargin(0, 0);
		descriptionLabel.setEmoParse(true);
		descriptionLabel.setTextAlign(4);
		// Aligned with the card's x and placed 60 scaled units below the card's origin.
		descriptionLabel.setPosition(CGPoint.ccp(leftInfoNode.getPosition().x, leftInfoNode.getPosition().y - 60 * GameController.screenScale));
		this.firstTab.addChild(descriptionLabel);
		
		descriptionLabel.setText(StringEncryptor.getInstance().decode("K8eRGEXCn1tJPceex40HCUVfEcKcThzCjwIBDhgc4bqcTh/hu5hOAgYGGE3FtOG6twhJxb4H4bqtHE4OR+G6ow9OBgrhu4wHDgABx5XhurECAk4FDxJBAOG6sgtBBeG7iABMB+G6u0sOPAgASBQUAA4YwpsLCUwOB+G6tQNHFR8EQg3hu4gGTsW9AOG6rxAODwjhuqkGQgIBR1QdDOG7kRhF4bqxVgzhu4QPCkUMwoEQQQ=="));
		
		CCLabel chatBoxName = CCLabel.makeLabel(StringEncryptor.getInstance().decode("NhQURcWz4bqqBwc="), 170, 20, CCLabel.TextAlignment.CENTER, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 15);
		chatBoxName.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Centred above the card, raised by its own height plus 50 units.
		chatBoxName.setPosition(CGPoint.ccp(innerSprite.getContentSize().width/2 * GameController.screenScale, (innerSprite.getContentSize().height + chatBoxName.getContentSize().height + 50) * GameController.screenScale));
		chatBoxName.setColor(ccColor3B.ccc3(255, 255, 255));
		rightInfoNode.addChild(chatBoxName);
		
		CCLabel chatBoxNumberGem= CCLabel.makeLabel(StringEncryptor.getInstance().decode("NceRx4wLBUE4GsKTTD3CgwZGRC0b4bqR"), 250, 20, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
		chatBoxNumberGem.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Placed relative to rewardSprite's y, not to a node on the right card, and lowered by
		// (label height - 15) scaled units. A 20-high label ends up 5 * screenScale below the
		// sprite.
		chatBoxNumberGem.setPosition(CGPoint.ccp(innerSprite.getContentSize().width/2 * GameController.screenScale, rewardSprite.getPosition().y - (chatBoxNumberGem.getContentSize().height - 15) * GameController.screenScale));
		chatBoxNumberGem.setColor(ccColor3B.ccc3(255, 255, 255));
		rightInfoNode.addChild(chatBoxNumberGem);
		
		// Reassigning the field makes it reference this second label. The first label stays a
		// child of firstTab.
		descriptionLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(209, 109, 255), 10, innerSprite.getContentSize().width, 50, 3);
		descriptionLabel.setMargin(0, 0);
		descriptionLabel.setEmoParse(true);
		descriptionLabel.setTextAlign(4);
		descriptionLabel.setPosition(CGPoint.ccp(leftInfoNode.getPosition().x, leftInfoNode.getPosition().y - 60 * GameController.screenScale));
		this.firstTab.addChild(descriptionLabel);
		
		itemList = new ScrollList( tabs.getFrontPanel(),  5, 0, 88.0f, 0.0f);
		
		this.thirdTab = CCNode.node();
		this.thirdTab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The third page starts 2 scaled units right of middleSprite and is 5 units narrower than
		// the front panel.
		this.thirdTab.setPosition(CGPoint.ccp(middleSprite.getPosition().x + 2 * GameController.screenScale, 0.0f));
		this.thirdTab.setContentSize(frontNode.getContentSize().width - 5, frontNode.getContentSize().height);
		
		CCSprite bannerSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZEQ4ENh0bAwcJFFsdPgYBEU8ZQBM="));
		bannerSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// Banner top sits 130 units below the top of the front panel: y = (panel height - banner
		// height - 130) * screenScale.
		bannerSprite.setPosition(CGPoint.ccp(10 * GameController.screenScale, (frontNode.getContentSize().height - bannerSprite.getContentSize().height - 130) * GameController.screenScale));
		this.thirdTab.addChild(bannerSprite);
		
		CCNode movableControl = CCNode.node();
		movableControl.setContentSize(bannerSprite.getContentSize());
		movableControl.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centre-anchored strip 40 scaled units below the third page's origin. It holds the two
		// paging buttons with the page label between them.
		movableControl.setPosition(CGPoint.ccp(0, -40 * GameController.screenScale));
		
		ShrinkButton leftMovableBtn = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCQcHHTAcGQYAAl8RGEAYDAY="), 2);
		leftMovableBtn.setTouchSwallow(true);
		leftMovableBtn.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		// The two buttons sit 100 scaled units on either side of the strip's centre, where the
		// page label starts.
		leftMovableBtn.setPosition(CGPoint.ccp(movableControl.getContentSize().width/2 - 100 * GameController.screenScale, 0));
		leftMovableBtn.setShrinkParameter(0.95f, 0.95f, 0.97f);
		// The click callback is looked up by a method name on this panel, so renaming the handler
		// methods needs a matching change to this string.
		leftMovableBtn.setClickTarget(this, StringEncryptor.getInstance().decode("BRUhAAQVKgMHDwILAQ=="));
		movableControl.addChild(leftMovableBtn);
		
		this.pageLabel = CCLabel.makeLabel(String.valueOf(GameController.frameMode) + "/" + String.valueOf(GameController.selectedMode), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13);
		pageLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
		pageLabel.setPosition(CGPoint.ccp(movableControl.getContentSize().width/2, pageLabel.getContentSize().height/2 - 2));
		pageLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		movableControl.addChild(pageLabel);
		
		ShrinkButton rightMovableBtn = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyFwsGARsxHhwBC0kVFBdGEg8O"), 2);
		rightMovableBtn.setTouchSwallow(true);
		rightMovableBtn.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		rightMovableBtn.setPosition(CGPoint.ccp(movableControl.getContentSize().width/2 + 100 * GameController.screenScale, 0));
		rightMovableBtn.setShrinkParameter(0.95f, 0.95f, 0.97f);
		rightMovableBtn.setClickTarget(this, StringEncryptor.getInstance().decode("BRU/DAUJHSwCBQoFAEo="));
		movableControl.addChild(rightMovableBtn);
		
		this.thirdTab.addChild(movableControl);
		this.thirdTab.addChild(itemList);
		
		// Pages are registered only when bit 0x80 of userData.flags is clear. If the bit is set,
		// the container gets no pages at all.
		if((GameController.userData.flags & 0x80) == 0)
		{
			this.tabs.addTabRuongQuy(StringEncryptor.getInstance().decode("xbcI4bqsEEIKAOG6qAA="), this.firstTab, 0);
			this.tabs.addTabRuongQuy(StringEncryptor.getInstance().decode("NhQURcWz4bqqBwc="), this.secondTab, 1);
			this.tabs.addTabRuongQuy(Strings.historyTabTitle, this.thirdTab, 2);
		}
		
		// Called here and again in onEnter, so the container is activated at build time and again
		// each time the panel enters the scene.
		this.tabs.onActivate();
		
		// The panel takes the tab container's size, so whatever contains it can lay it out as one
		// block.
		this.setContentSize(this.tabs.getContentSize());
		this.addChild(this.tabs);
	}
	
	/**
	 * The next getInstance call builds a new panel. The old node is not detached from any parent
	 * here.
	 */
	public static void clearInstance()
	{
		instance = null;
	}
	
	public static GameShopPanel getInstance()
	{
		if(instance == null)
			instance = new GameShopPanel();
		
		return instance;
	}
	
	/**
	 * Returns true only for 0x4C, 0x4E and the run 0x50..0x58. The gaps 0x4D and 0x4F, and any id
	 * below 0x4C or above 0x58, return false.
	 */
	private boolean isValidGameItem(int itemId)
	{
		switch(itemId)
		{
			case 0x004C:
			case 0x004E:
			case 0x0050:
			case 0x0051:
			case 0x0052:
			case 0x0053:
			case 0x0054:
			case 0x0055:
			case 0x0056:
			case 0x0057:
			case 0x0058:
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds one vertical scroll view of emoticon-parsed text per card, txt1 for the left card and
	 * txt2 for the right. Removing the tagged child first means repeated calls replace the text
	 * instead of stacking views.
	 */
	public void addDescriptCard(String txt1, String txt2)
	{
		// 3189801 tags the scrolling description view so it can be replaced
		leftInfoNode.removeChildByTag(3189801, true);
		
		// Text box is 5 layout units taller than the card and 10 narrower. A 200-wide card at
		// layoutScale 1 gives a 190-wide text area.
		float modifyTextHeight = this.leftInfoNode.getContentSize().height + GameController.layoutScale * 5;
		float modifyMaxWidth = this.leftInfoNode.getContentSize().width - 2*5 * GameController.layoutScale;
		ccColor3B textColor = ccColor3B.ccc3(255, 255, 255);
		
		EmoticonLabel textNode = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), textColor, 12, modifyMaxWidth, modifyTextHeight, 3);
		textNode.setMargin(0, 0);
		textNode.setEmoParse(true);
		
		textNode.setText(txt1);
		CCLayer cardLayer = CCLayer.node();
		// Layer height equals the rendered text height, so the scroll content is exactly as tall
		// as the text.
		cardLayer.setContentSize(CGSize.make(this.leftInfoNode.getContentSize().width - 1*5 * GameController.layoutScale, textNode.getContentSize().height));
		textNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		
		// The view is 5 layout units narrower and 10 taller than the card.
		CGSize viewSize = CGSize.make(this.leftInfoNode.getContentSize().width - 1*5 * GameController.layoutScale, this.leftInfoNode.getContentSize().height + GameController.layoutScale * 10);
		// Centres the text horizontally. The y (layer height - text height) evaluates to 0 here
		// because the layer was just sized to the text.
		textNode.setPosition(CGPoint.ccp((cardLayer.getContentSize().width * GameController.screenScale - textNode.getContentSize().width * GameController.screenScale)/2 , cardLayer.getContentSize().height * GameController.screenScale - textNode.getContentSize().height * GameController.screenScale));
		cardLayer.addChild(textNode);
		
		CCScrollView scroll = CCScrollView.view(viewSize);
		cardLayer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		cardLayer.setPosition(CGPoint.ccp(0, 0));
		
		scroll.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		scroll.setPosition(CGPoint.ccp(5, 5));
		scroll.direction  = 2;
		// An offset of view height minus content height shows the top of the text first. With a
		// 210 view and 100 of text, the offset is 110 * screenScale.
		scroll.setContentOffset(CGPoint.ccp(0, (viewSize.height - cardLayer.getContentSize().height) * GameController.screenScale));
		scroll.setViewSize(viewSize);
		scroll.setContentSize(cardLayer.getContentSize());
		
		scroll.addChild(cardLayer);
		scroll.setTag(3189801);
		leftInfoNode.addChild(scroll);
		
		// The right card repeats the same steps. Its sizes come from leftInfoNode, which holds
		// because both cards were given the same content size.
		rightInfoNode.removeChildByTag(3189801, true);
		
		textNode = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), textColor, 12, modifyMaxWidth, modifyTextHeight, 3);
		textNode.setMargin(0, 0);
		textNode.setEmoParse(true);
		
		textNode.setText(txt2);
		cardLayer = CCLayer.node();
		cardLayer.setContentSize(CGSize.make(this.leftInfoNode.getContentSize().width - 1*5 * GameController.layoutScale, textNode.getContentSize().height));
		textNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		textNode.setPosition(CGPoint.ccp((cardLayer.getContentSize().width * GameController.screenScale - textNode.getContentSize().width * GameController.screenScale)/2 , cardLayer.getContentSize().height * GameController.screenScale - textNode.getContentSize().height * GameController.screenScale));
		cardLayer.addChild(textNode);
		
		scroll = CCScrollView.view(viewSize);
		cardLayer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		cardLayer.setPosition(CGPoint.ccp(0, 0));
		
		scroll.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		scroll.setPosition(CGPoint.ccp(5, 5));
		scroll.direction  = 2;
		scroll.setContentOffset(CGPoint.ccp(0, (viewSize.height - cardLayer.getContentSize().height) * GameController.screenScale));
		scroll.setViewSize(viewSize);
		scroll.setContentSize(cardLayer.getContentSize());
		
		scroll.addChild(cardLayer);
		scroll.setTag(3189801);
		rightInfoNode.addChild(scroll);
	}
	
	/**
	 * Stops at page 1. Otherwise it steps back one page and requests it with code 192. The label
	 * keeps the old number until setListHis runs with the reply.
	 */
	public void btLeftClicked(Object sender)
	{
		if(GameController.frameMode <= 1)
			return;
		
		GameController.frameMode--;
		
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQvRQAVJQoIGCoCDE0PBAo=") + GameController.frameMode);
		GameController.c_request(null, 192, true, new Object[] { Integer.valueOf(GameController.frameMode) });
	}
	
	public void btRightClicked(Object sender)
	{
		// Stops when frameMode reaches selectedMode, the upper page bound.
		if(GameController.frameMode >= GameController.selectedMode)
			return;
		
		GameController.frameMode++;
		
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQvRQAVOwYJBB0tCUcHCgsM") + GameController.frameMode);
		GameController.c_request(null, 192, true, new Object[] { Integer.valueOf(GameController.frameMode) });
	}

	/**
	 * This assumes the panel's parent is a PopupDialog. Any other parent makes the cast throw
	 * ClassCastException. It clears the giftCodePanelOpen flag that onEnter set.
	 */
	public void closePanel()
	{
		PopupDialog dialog = (PopupDialog)this.getParent();
		dialog.hidePopup();
		
		GameController.giftCodePanelOpen = false;
	}
	
	/**
	 * Scans only the direct children of parent and returns the first one whose class is assignable
	 * to type and whose user data is a String equal to name. Children with null or non-String user
	 * data are skipped. Returns null when nothing matches.
	 */
	public CCNode getControlByName(CCNode parent, Class type, String name)
	{
		for(Object o : parent.getChildren())
		{
			CCNode child = (CCNode)o;
			
			if(child.getUserData() == null)
				continue;
			
			if(!type.isAssignableFrom(child.getClass()))
				continue;
			
			Object userData = child.getUserData();
			if(userData instanceof String)
			{
				if(name.compareTo((String)userData) == 0)
					return child;
			}
		}
		
		return null;
	}
	
	/**
	 * Sends request 91 with argument 2. onGiftSeeMoreBtnClick sends the same code with 1.
	 */
	public void onAvatarSeeMoreBtnClick(Object sender)
	{
		GameController.c_request(null, 91, true, new Object[] { Integer.valueOf(2) });
	}

	public void onBntAcceptClick(Object sender)
	{
		// The payload order is a byte 1, then giftCodeDenomination as an int, then giftCodeQuantity
		// truncated to a byte. Values above 127 wrap around when cast to byte.
		GameController.c_request(null, 184, true, new Object[] { Byte.valueOf((byte)0x01), Integer.valueOf(GameController.giftCodeDenomination), Byte.valueOf((byte)GameController.giftCodeQuantity) });
	}

	/**
	 * Runs each time the panel is added to a running scene. It reactivates the tabs and the list,
	 * selects gift bonus tab 1 and raises the open flag that closePanel lowers.
	 */
	@Override
	public void onEnter()
	{
		super.onEnter();

		this.tabs.onActivate();
		this.itemList.onActivate();
		
		GameController.giftBonusTab = 1;
		GameController.giftCodePanelOpen = true;
		
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8oCxYEGygnKj0="));
	}

	public void onGiftSeeMoreBtnClick(Object sender)
	{
		GameController.c_request(null, 91, true, new Object[] { Integer.valueOf(1) });
	}

	public void onOptionMenuCategory(Object sender)
	{
	}

	/**
	 * Forwards to the container and logs the index. setTabDaiLy does the same without logging.
	 */
	public void setActiveTab(int tab)
	{
		this.tabs.setActiveTab(tab);
		DebugLog.Log(StringEncryptor.getInstance().decode("FAQZJAEVABkLOAgM") + tab);
	}

	/**
	 * Copies the array into a Vector for ScrollList, keeping order. A null array throws. Updating
	 * the page label here is what shows the page number after a paging click.
	 */
	public void setListHis(ScoreRow[] scores)
	{
		Vector list = new Vector();
		for(ScoreRow data : scores)
			list.add(data);
		
		DebugLog.Log(StringEncryptor.getInstance().decode("CxclDBEVBh0XPAgAAEJKBgscLggaWj0dAANETEAFBx0ERUxCLzwjIg=="));
		itemList.setList(list, tabs.getFrontPanel());
		pageLabel.setString(String.valueOf(GameController.frameMode) + "/" + String.valueOf(GameController.selectedMode));
	}

	public void setShopAvatarData(Vector data)
	{
	}

	/**
	 * Retitles tabs 0 and 1 and copies items into a local Vector. Only the array length and the
	 * Vector size are logged, and neither the list nor shop is updated. A null items array throws.
	 */
	public void setShopData(ListItem3[] items, ServerInfo shop)
	{
		this.tabs.setTextTab(0, Strings.firstTabTitle);
		this.tabs.setTextTab(1, Strings.secondTabTitle);
		
		DebugLog.Log(StringEncryptor.getInstance().decode("KyQjIio1SQgHCh0nEUsJEg==") + items.length);
		
		Vector vec = new Vector();
		for(int i = 0; i < items.length; i++)
			vec.add(items[i]);
		
		DebugLog.Log(StringEncryptor.getInstance().decode("KyQjIio1SSY6KSQ=") + vec.size());
	}

	public void setShopGameItemData(ListItem3 itemList)
	{
	}

	public void setShopGiftData(Vector data)
	{
	}

	public void setTabDaiLy(int tab)
	{
		this.tabs.setActiveTab(tab);
	}

	public void showAvatarCategory(NamedCount[] tyles)
	{
	}

	/**
	 * The cast expects the sender to be the TabContainer itself; any other sender throws
	 * ClassCastException.
	 */
	public void tabControlClick(Object sender)
	{
		TabContainer tab = (TabContainer)sender;
		
		DebugLog.Log(StringEncryptor.getInstance().decode("EwAPJg0PHR0BACoCDE0P"));
	}

	public void updateGameItemAvailable()
	{
	}
}
