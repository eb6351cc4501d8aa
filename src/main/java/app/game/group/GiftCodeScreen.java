/*
 * Builds one shared cocos2d panel with up to three tabs: a horizontal list of shop entries, a
 * purchase form with type, denomination and quantity drop-downs plus a running total, and a
 * history list. The constructor creates all three tab bodies and then adds only the tabs that
 * GameController.agentTabOn, buyTabOn and the user flags allow. Later setters such as setListType,
 * setListDenom, setShopData, setListHis and addDescriptCard fill those pre-built nodes, so they
 * need the instance that getInstance creates on first use. Drop-down handlers write the choices
 * into GameController fields and call setTongPhi to refresh the total. onBntAcceptClick sends
 * those same fields in a GameController.c_request call with code 184.
 */
package app.game.group;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import java.util.Vector;

import big.io.stream.packet.ServerInfo;
import codec.StringEncryptor;
import app.group.data.NamedCount;
import app.ui.ContextMenu2;
import app.ui.EmoticonLabel;
import app.ui.HorizontalListView;
import app.ui.ListItem3;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import utils.DebugLog;
import utils.NodeUtils;

public class GiftCodeScreen extends CCNode {
	public static boolean loaded = false;
	/**
	 * Lazily created by getInstance and discarded by clearInstance; the next getInstance after a
	 * clear builds a new panel and reads the GameController tab flags again.
	 */
	private static GiftCodeScreen instance = null;
	ShrinkButton denomButton;
	ContextMenu2 denomMenu;
	CCNode firstTabNode;
	CCNode historyNode;
	HorizontalListView shopList;
	CCNode sideNode;
	CCNode secondTabNode;
	ScrollList historyList;
	CCLabel descLabel;
	CCLabel totalLabel;
	CCSprite coinIcon;
	CCNode quantityMenuHolder;
	ContextMenu2 quantityMenu;
	TabContainer tabControl;
	ContextMenu2 typeMenu;
	/**
	 * Field initialisers run before the constructor body, and every branch of the constructor's
	 * if/else assigns title again, so this value is always replaced.
	 */
	String title = StringEncryptor.getInstance().decode("BQYyEQsVBQpdMx0PBwAUDwk=");
	ShrinkButton quantityButton;
	
	/**
	 * Every field is filled here even when its tab is never added, so the later setters can use
	 * the menus, lists and labels without null checks.
	 */
	public GiftCodeScreen() {
		// The title depends on the same agentTabOn and buyTabOn pair that controls which tabs are
		// added below.
		if (GameController.agentTabOn== 0&& GameController.buyTabOn==0){
			this.title = StringEncryptor.getInstance().decode("BQYyEQsVBQpfMx0PBwAUDwk=");
		}else if (GameController.agentTabOn== 1&&GameController.buyTabOn==1){
			this.title = StringEncryptor.getInstance().decode("BQYyEQsVBQpdMx0PBwAUDwk=");
		}else {
			this.title = StringEncryptor.getInstance().decode("BQYyEQsVBQoxGAgMS14KBg==");
		}
		// The TabContainer takes title as an argument, so the if/else above has to run first.
		this.tabControl = new TabContainer(StringEncryptor.getInstance().decode("BQYyBhcANgcPAg5AFUAD"), StringEncryptor.getInstance().decode("EwAPOhEJBh9AHAcJ"), 90.0f, 35.0f, title, 0);
		this.tabControl.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.tabControl.setPosition(CGPoint.ccp(1.5f, 33.0f));
		this.firstTabNode = CCNode.node();
		this.firstTabNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.firstTabNode.setPosition(CGPoint.ccp(0.0f, 0.0f));
		final CCNode frontPanel = this.tabControl.getFrontPanel();
		this.firstTabNode.setContentSize(frontPanel.getContentSize().width - 5.0f, frontPanel.getContentSize().height + 80.0f);
		(this.shopList = new HorizontalListView(this.firstTabNode, 6.0f, -10.0f, 10.0f, 8.0f)).setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8BEyYAACMXJR0LCH0BDQsLFgQN"));
		this.firstTabNode.addChild(this.shopList);
		(this.secondTabNode = CCNode.node()).setContentSize(this.tabControl.getFrontPanel().getContentSize());
		this.secondTabNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.secondTabNode.setPosition(CGPoint.ccp(0.0f, 0.0f));
		this.sideNode = CCNode.node();
		final CCSprite sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQoKOgoUBgEJCAgAS14KBg=="));
		sprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		sprite.setPosition(CGPoint.ccp(0.0f, 15.0f));
		// The horizontal scale is uiScaleY / uiScaleX; for example 1.2 / 1.5 gives 0.8. The
		// buttons below use the same factor.
		sprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.sideNode.setContentSize(sprite.getContentSize());
		this.sideNode.addChild(sprite);
		this.sideNode.setPosition(CGPoint.ccp(20.0f * GameController.screenScale, -45.0f * GameController.screenScale));
		this.secondTabNode.addChild(this.sideNode);
		final CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+ARoBAg4KBEA7BgcOFgIGShFHFQAL"));
		sprite2.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		sprite2.setPosition(CGPoint.ccp(-35.0f * GameController.screenScale, (this.tabControl.getFrontPanel().getContentSize().height + 2.0f) * GameController.screenScale));
		this.sideNode.addChild(sprite2);
		final CCSprite sprite3 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyCw0VDDAJBQ8aOk0LBQtGEg8O"));
		sprite3.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The y value puts the sprite's top edge 5 units above the front panel's height before
		// screenScale is applied.
		sprite3.setPosition(CGPoint.ccp((sprite.getContentSize().width + 40.0f) * GameController.screenScale, (this.tabControl.getFrontPanel().getContentSize().height - sprite3.getContentSize().height + 5.0f) * GameController.screenScale));
		this.secondTabNode.addChild(sprite3);
		(this.descLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("K8eRGEXCn1s="), 200.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11.0f)).setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The label is placed by its own height plus 10 below the panel top, so a taller label
		// starts lower.
		this.descLabel.setPosition(CGPoint.ccp((sprite.getContentSize().width + 45.0f) * GameController.screenScale, (this.tabControl.getFrontPanel().getContentSize().height - this.descLabel.getContentSize().height - 10.0f) * GameController.screenScale));
		this.descLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.secondTabNode.addChild(this.descLabel);
		final CCLabel label = CCLabel.makeLabel(StringEncryptor.getInstance().decode("Kw7hu4wMQgzCilU="), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0f);
		label.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The four captions are stacked downward, and each y is taken from the previous one. With
		// screenScale 1, descLabel at y 200 and label height 20, this label sits at 200 - (20 +
		// 45) = 135, and the next at 135 - (20 + 35) = 80.
		label.setPosition(CGPoint.ccp((sprite.getContentSize().width + 40.0f) * GameController.screenScale, this.descLabel.getPosition().y - (this.descLabel.getContentSize().height + 45.0f) * GameController.screenScale));
		label.setColor(ccColor3B.ccc3(255, 255, 255));
		this.secondTabNode.addChild(label);
		final CCLabel label2 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("KuG6pgMNQgYAwo5U"), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0f);
		label2.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		label2.setPosition(CGPoint.ccp((sprite.getContentSize().width + 40.0f) * GameController.screenScale, label.getPosition().y - (label2.getContentSize().height + 35.0f) * GameController.screenScale));
		label2.setColor(ccColor3B.ccc3(255, 255, 255));
		this.secondTabNode.addChild(label2);
		final CCLabel label3 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("NOG6sE0Jx5LhuoIHCFQ="), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0f);
		label3.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		label3.setPosition(CGPoint.ccp((sprite.getContentSize().width + 40.0f) * GameController.screenScale, label2.getPosition().y - (label3.getContentSize().height + 35.0f) * GameController.screenScale));
		label3.setColor(ccColor3B.ccc3(255, 255, 255));
		this.secondTabNode.addChild(label3);
		final CCLabel label4 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("M+G6tAMCQgYAwo5U"), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0f);
		label4.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		label4.setPosition(CGPoint.ccp((sprite.getContentSize().width + 40.0f) * GameController.screenScale, label3.getPosition().y - (label4.getContentSize().height + 35.0f) * GameController.screenScale));
		label4.setColor(ccColor3B.ccc3(255, 255, 255));
		this.secondTabNode.addChild(label4);
		(this.totalLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("SU9D"), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 14.0f)).setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// This y uses label3 and label4's height exactly as label4 does, so the total shares
		// label4's row, 60 units plus label4's width to the right of the caption column start.
		this.totalLabel.setPosition(CGPoint.ccp((sprite.getContentSize().width + 60.0f + label4.getContentSize().width) * GameController.screenScale, label3.getPosition().y - (label4.getContentSize().height + 35.0f) * GameController.screenScale));
		this.totalLabel.setColor(ccColor3B.ccc3(255, 229, 64));
		this.secondTabNode.addChild(this.totalLabel);
		(this.coinIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="))).setTextureRect(CGRect.make(0.0f, 0.0f, this.coinIcon.getContentSize().width, this.coinIcon.getContentSize().height));
		this.coinIcon.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.coinIcon.setPosition(CGPoint.ccp(this.totalLabel.getPosition().x + (sprite.getContentSize().width + this.totalLabel.getContentSize().width + 5.0f) * GameController.screenScale, this.totalLabel.getPosition().y + 2.0f));
		final ShrinkButton shrinkButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgwAGRsGCUceC0k="), 1);
		shrinkButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		shrinkButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vCxYgCgwLHB0tCUcHCg=="));
		shrinkButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// Placed under the total, shifted down by its own height plus 20 and scaled by
		// screenScale.
		shrinkButton.setPosition(CGPoint.ccp(this.totalLabel.getPosition().x, this.totalLabel.getPosition().y - (shrinkButton.getContentSize().height + 20.0f) * GameController.screenScale));
		this.secondTabNode.addChild(shrinkButton);
		final ShrinkButton typeButton = new ShrinkButton(StringEncryptor.getInstance().decode("AxMCFQ4IGhsxAggeEUYBTx4GBQ=="), 0, 1);
		typeButton.setTitle(StringEncryptor.getInstance().decode("MSgoMTYkJQ=="), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13, ccColor3B.ccc3(0, 0, 0), -3.0f, -3.0f);
		typeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		typeButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		typeButton.setPosition(CGPoint.ccp(label2.getPosition().x + (label2.getContentSize().width + 15.0f) * GameController.screenScale, label.getPosition().y - 3.0f));
		typeButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8pFwMWJQYdGD0XFUsnDQcLCQQN"));
		this.secondTabNode.addChild(typeButton);
		// The menu is anchored at the button's position and size. It is added at z-order 95 so it
		// draws above the lower-order buttons it drops over.
		this.typeMenu = new ContextMenu2(typeButton.getPosition(), typeButton.getContentSize(), typeButton);
		// Starts with one item, id 0, using the same encoded title as typeButton and as
		// getTypeGift(2). setListType clears it and adds the server-provided types.
		this.typeMenu.addItem(0, StringEncryptor.getInstance().decode("MSgoMTYkJQ=="));
		this.typeMenu.onActivate();
		this.secondTabNode.addChild(this.typeMenu, 95);
		(this.denomButton = new ShrinkButton(StringEncryptor.getInstance().decode("AxMCFQ4IGhsxAggeEUYBTx4GBQ=="), 0, 1)).setTitle(StringEncryptor.getInstance().decode("UlFdVVI="), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13, ccColor3B.ccc3(0, 0, 0), -3.0f, -3.0f);
		this.denomButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.denomButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.denomButton.setPosition(CGPoint.ccp(label2.getPosition().x + (label2.getContentSize().width + 15.0f) * GameController.screenScale, label2.getPosition().y - 3.0f));
		this.denomButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8pFwMWJQYdGC0LC0EJIgIBAQoMSg=="));
		this.secondTabNode.addChild(this.denomButton);
		// Starts empty; setListDenom adds the items and sets the click target.
		this.denomMenu = new ContextMenu2(this.denomButton.getPosition(), this.denomButton.getContentSize(), this.denomButton);
		this.secondTabNode.addChild(this.denomMenu, 95);
		(this.quantityButton = new ShrinkButton(StringEncryptor.getInstance().decode("AxMCFQ4IGhsxAggeEUYBTx4GBQ=="), 0, 1)).setTitle("1", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13, ccColor3B.ccc3(0, 0, 0), -3.0f, -3.0f);
		this.quantityButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		this.quantityButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.quantityButton.setPosition(CGPoint.ccp(label2.getPosition().x + (label2.getContentSize().width + 15.0f) * GameController.screenScale, label3.getPosition().y - 3.0f));
		this.quantityButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8pFwMWJQYdGDgbBEAQCBoRIQ0ATR8MAQ=="));
		this.secondTabNode.addChild(this.quantityButton);
		this.quantityMenu = new ContextMenu2(this.quantityButton.getPosition(), this.quantityButton.getContentSize(), this.quantityButton);
		// Ids are 0 to 3, but onContextDragQuantityClick parses selectedTitle, not the id, so
		// giftCodeQuantity becomes 1, 2, 5 or 10.
		this.quantityMenu.addItem(0, "1");
		this.quantityMenu.addItem(1, "2");
		this.quantityMenu.addItem(2, "5");
		this.quantityMenu.addItem(3, "10");
		this.quantityMenu.onActivate();
		this.quantityMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaKBsPAn8RAAAcCxUQbRgABgU="));
		this.secondTabNode.addChild(this.quantityMenu, 95);
		// The total is giftCodeDenomination * giftCodeQuantity * giftCodeFeePercent / 100 in integer math,
		// so the remainder is dropped. For example, 10000 * 2 * 95 / 100 = 19000. A large product
		// can overflow int before the division.
		this.setTongPhi(new StringBuilder().append(GameController.giftCodeDenomination * GameController.giftCodeQuantity * GameController.giftCodeFeePercent / 100).toString());
		this.historyList = new ScrollList(this.tabControl.getFrontPanel(), 7.0f, -28.0f, 23.0f, 0.0f);
		this.historyNode = CCNode.node();
		this.historyNode.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.historyNode.setPosition(CGPoint.ccp(0.0f, 0.0f));
		this.historyNode.setContentSize(frontPanel.getContentSize().width - 5.0f, frontPanel.getContentSize().height);
		final CCSprite sprite4 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+DgYIGDYGDF1KEQAP"));
		sprite4.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		sprite4.setPosition(CGPoint.ccp(15.0f * GameController.screenScale, (frontPanel.getContentSize().height - sprite4.getContentSize().height + 20.0f) * GameController.screenScale));
		this.historyNode.addChild(sprite4);
		this.historyNode.addChild(this.historyList);
		// Tabs are only added while bit 0x80 of the user flags is clear
		if ((GameController.userData.flags & 0x80) == 0x0) {
			if (GameController.agentTabOn == 1) {
				this.tabControl.addTab(Strings.shopTabTitle, this.firstTabNode, 5, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+DgYIGAoBAUtXTx4GBQ=="));
			}
			if (GameController.buyTabOn == 1) {
				this.tabControl.addTab(Strings.buyTabTitle, this.secondTabNode, 6, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+DgYIGAoBAUtVTx4GBQ=="));
			}
			// History is always added last, so its index equals the number of tabs added before
			// it: 0, 1 or 2.
			this.tabControl.addTab(Strings.historyTabTitle, this.historyNode, 7, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+DgYIGAoBAUtWTx4GBQ=="));
		}
		this.tabControl.onActivate();
		// The panel's size is copied from the tab container only after all tabs are added.
		this.setContentSize(this.tabControl.getContentSize());
		this.addChild(this.tabControl);
	}

	/**
	 * Does not remove the old node from the scene graph; it only drops the shared reference.
	 */
	public static void clearInstance() {
		GiftCodeScreen.instance = null;
	}

	public static GiftCodeScreen getInstance() {
		if (GiftCodeScreen.instance == null) {
			GiftCodeScreen.instance = new GiftCodeScreen();
		}
		return GiftCodeScreen.instance;
	}

	/**
	 * Returns true for 76, 78 and 80 through 88. Neighbouring values 77 and 79 return false.
	 */
	private boolean isValidGameItem(final int itemId) {
		switch (itemId) {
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
		case 88: {
			return true;
		}
		default: {
			return false;
		}
		}
	}

	/**
	 * The previous scroll view is found by tag 3189797 and removed before a new one with the same
	 * tag is added, so repeated calls replace the card rather than stack it.
	 */
	public void addDescriptCard(final ServerInfo info) {
		this.sideNode.removeChildByTag(3189797, true);
		this.descLabel.setString(new StringBuilder().append(StringEncryptor.getInstance().decode("K8eRGEXCn1s=")).append(info.serverVersion).toString());
		final float expectedHeight = this.sideNode.getContentSize().height + GameController.layoutScale * 10;
		// The text width is the side node width minus 50 * layoutScale; the Party layer below uses
		// the same width.
		final float expectedwidth = this.sideNode.getContentSize().width - 10.0f * 5.0f * GameController.layoutScale;
		final ccColor3B color = ccColor3B.ccc3(255, 255, 255);
		final EmoticonLabel label = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), color, 13, expectedwidth, 50.0f, 3);
		label.setMargin(0, 0);
		label.setEmoParse(true);
		label.setText(info.serverRegion);
		final CCLayer Party = CCLayer.node();
		Party.setContentSize(CGSize.make(this.sideNode.getContentSize().width - 10.0f * 5.0f * GameController.layoutScale, label.getContentSize().height - 10.0f));
		label.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		final float wViewOfItemScrollView = this.sideNode.getContentSize().width - 5.0f * 5.0f * GameController.layoutScale;
		// With a side node of 300 by 200 and layoutScale 1, the view is 275 by 185.
		final float hViewOfItemScrollView = this.sideNode.getContentSize().height - 15 * GameController.layoutScale;
		final CGSize sizeViewOfItemScrollView = CGSize.make(wViewOfItemScrollView, hViewOfItemScrollView);
		label.setPosition(CGPoint.ccp((Party.getContentSize().width * GameController.screenScale - label.getContentSize().width * GameController.screenScale + 10.0f) / 2.0f, Party.getContentSize().height * GameController.screenScale - label.getContentSize().height * GameController.screenScale));
		Party.addChild(label);
		final CCScrollView scrollView = CCScrollView.view(sizeViewOfItemScrollView);
		Party.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		Party.setPosition(CGPoint.ccp(0.0f, 0.0f));
		scrollView.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		scrollView.setPosition(CGPoint.ccp(5.0f, 20.0f));
		scrollView.direction = 2;
		// The initial offset is (view height - content height) * screenScale. For example, a 185
		// view with 120 of content at scale 1 gives 65, which puts the content against the view's
		// top.
		scrollView.setContentOffset(CGPoint.ccp(0.0f, (sizeViewOfItemScrollView.height - Party.getContentSize().height) * GameController.screenScale));
		scrollView.setViewSize(sizeViewOfItemScrollView);
		// The scrollable content size is set to the Party layer, whose height is the wrapped label
		// height minus 10.
		scrollView.setContentSize(Party.getContentSize());
		scrollView.addChild(Party);
		scrollView.setTag(3189797);
		this.sideNode.addChild(scrollView);
	}

	/**
	 * The cast requires that the panel's parent is a PopupDialog; any other parent throws
	 * ClassCastException before the flag is cleared.
	 */
	public void closePanel() {
		((PopupDialog)this.getParent()).hidePopup();
		GameController.giftCodePanelOpen = false;
	}

	/**
	 * Checks only direct children, not deeper descendants. It returns the first node whose class
	 * is typeControl or a subclass and whose userData is a String equal to objectKey, or null if
	 * none match.
	 */
	public CCNode getControlByName(final CCNode fatherNode, final Class typeControl, final String objectKey) {
		for (final Object obj : fatherNode.getChildren()) {
			final CCNode node = (CCNode) obj;
			if (node.getUserData() != null && typeControl.isAssignableFrom(node.getClass())) {
				final Object userData = node.getUserData();
				// compareTo returning 0 means the two strings have equal content. A null objectKey
				// throws here once a child passes the type check.
				if (userData instanceof String && objectKey.compareTo((String)userData) == 0) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Maps types 1 to 4 to fixed labels; any other value, including 0 or a negative number, gets
	 * the same label as type 1.
	 */
	public String getTypeGift(final int type) {
		switch (type) {
		case 1: {
			return StringEncryptor.getInstance().decode("ICgrMSEuLSo=");
		}
		case 2: {
			return StringEncryptor.getInstance().decode("MSgoMTYkJQ==");
		}
		case 3: {
			return StringEncryptor.getInstance().decode("Ki4vLA==");
		}
		case 4: {
			return StringEncryptor.getInstance().decode("MSgjJA==");
		}
		default: {
			return StringEncryptor.getInstance().decode("ICgrMSEuLSo=");
		}
		}
	}

	public void onAvatarSeeMoreBtnClick(final Object sender) {
		// Sends code 91 with argument 2. onGiftSeeMoreBtnClick sends the same code with argument
		// 1.
		GameController.c_request(null, 91, true, new Object[] { 2 });
	}

	public void onBntAcceptClick(final Object sender) {
		// Type and quantity are narrowed to byte, which keeps only the low 8 bits; for example 200
		// becomes -56. The denomination goes as a full int.
		GameController.c_request(null, 184, true, new Object[] { (byte)GameController.giftCodeType, GameController.giftCodeDenomination, (byte)GameController.giftCodeQuantity });
	}

	public void onContextDragDemonClick(final Object sender) {
		final ContextMenu2 drawPopup = (ContextMenu2)sender;
		// The title comes from the comma-split list in setListDenom. A title that is not a plain
		// integer throws NumberFormatException, and neither the denomination nor the total
		// changes.
		GameController.giftCodeDenomination = Integer.parseInt(drawPopup.selectedTitle);
		this.setTongPhi(new StringBuilder().append(GameController.giftCodeDenomination * GameController.giftCodeQuantity * GameController.giftCodeFeePercent / 100).toString());
	}

	public void onContextDragQuantityClick(final Object sender) {
		final ContextMenu2 drawPopup = (ContextMenu2)sender;
		// Titles here are the fixed strings 1, 2, 5 and 10 added in the constructor.
		GameController.giftCodeQuantity = Integer.parseInt(drawPopup.selectedTitle);
		this.setTongPhi(new StringBuilder().append(GameController.giftCodeDenomination * GameController.giftCodeQuantity * GameController.giftCodeFeePercent / 100).toString());
	}

	public void onContextDragTypeClick(final Object sender) {
		final ContextMenu2 drawPopup = (ContextMenu2)sender;
		// Takes the menu id rather than the title. setListType makes that id the parsed type
		// number, so a menu built from "2,4" stores 2 or 4.
		GameController.giftCodeType = drawPopup.selectedId;
	}

	public void onDrawListDenomClicked(final Object sender) {
		// These three handlers only open or close their drop-down. Choices are applied by the
		// onContextDrag handlers.
		this.denomMenu.onToggleMenu(sender);
	}

	public void onDrawListQuantityClicked(final Object sender) {
		this.quantityMenu.onToggleMenu(sender);
	}

	public void onDrawListTypeClicked(final Object sender) {
		this.typeMenu.onToggleMenu(sender);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// The tab container and both lists are activated again each time the node enters the
		// scene, in addition to the activation done in the constructor.
		this.tabControl.onActivate();
		this.shopList.onActivate();
		this.historyList.onActivate();
		// Setting giftBonusTab to 1 makes the next setListHis replace the history list instead of
		// appending to it.
		GameController.giftBonusTab = 1;
		GameController.giftCodePanelOpen = true;
		DebugLog.Log(StringEncryptor.getInstance().decode("CA8oCxYEGygnKj0="));
		// The total is recomputed because the GameController values may have changed while the
		// panel was off screen.
		this.setTongPhi(new StringBuilder().append(GameController.giftCodeDenomination * GameController.giftCodeQuantity * GameController.giftCodeFeePercent / 100).toString());
	}

	@Override
	public void onExit() {
		DebugLog.Log(StringEncryptor.getInstance().decode("NCQjRSc5IDtOKyAoMQ=="));
		// The connection call comes before the child removals and super.onExit.
		GameController.connection.setPlayerFreeReq();
		// Removes the nodes tagged 3189791 from the parent, and this panel's own child tagged 16773123,
		// before the base class exits.
		NodeUtils.removeAllChildByTag(parent_, 3189791, true);
		this.removeChildByTag(16773123, true);
		super.onExit();
	}

	public void onGiftSeeMoreBtnClick(final Object sender) {
		GameController.c_request(null, 91, true, new Object[] { 1 });
	}

	public void onOptionMenuCategory(final Object sender) {
	}

	public void onlvDaiLyItemSelected(final Object sender) {
		// The cast requires the shop list's selected item to be a GroupContactCell.
		final GroupContactCell item = (GroupContactCell)this.shopList.selectedItem;
		DebugLog.Log(new StringBuilder().append(StringEncryptor.getInstance().decode("NSxNCgwNHysPBSUXLFoBDD0NDgQKWhEN")).append(item.kind).toString());
		if (item != null) {
			// The item is stored globally and attached as the menu's userData before the menu is
			// updated and opened on the root layer.
			GameController.selectedAgent = item;
			final OptionMenu2 menu = GroupMenus.getInstance().createGiftcodeOptionMenu();
			menu.setUserData(item);
			GroupMenus.c_updateGiftcodeOptionMenu(GameController.currentScreen, menu, item);
			menu.openOptionMenu(GameController.rootLayer);
		}
	}

	/**
	 * Does the same as setTabDaiLy, with a log line added.
	 */
	public void setActiveTab(final int tabId) {
		this.tabControl.setActiveTab(tabId);
		DebugLog.Log(new StringBuilder().append(StringEncryptor.getInstance().decode("FAQZJAEVABkLOAgM")).append(tabId).toString());
	}

	/**
	 * A null or empty string leaves the menu, button and denomination unchanged. For "10000,20000"
	 * the button shows 10000, giftCodeDenomination becomes 10000, and the menu gets ids 0 and 1.
	 */
	public void setListDenom(final String denom) {
		if (denom != null && denom.length() > 0) {
			this.denomMenu.clearAllNote();
			final String[] arrDenom = GameUtils.split(denom, ",");
			this.denomButton.setTitle(arrDenom[0], StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13, ccColor3B.ccc3(0, 0, 0), -3.0f, -3.0f);
			GameController.giftCodeDenomination = Integer.parseInt(arrDenom[0]);
			this.setTongPhi(new StringBuilder().append(GameController.giftCodeDenomination * GameController.giftCodeQuantity * GameController.giftCodeFeePercent / 100).toString());
			// onActivate runs after each addItem, so the menu is re-activated once per
			// denomination.
			for (int i = 0; i < arrDenom.length; ++i) {
				this.denomMenu.addItem(i, arrDenom[i]);
				this.denomMenu.onActivate();
			}
			// The click target is registered only after the items exist. Any parse failure above
			// throws before this line, so no target is set.
			this.denomMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaKBsPAmoBDAEGIQ0ATR8="));
		}
	}

	/**
	 * The array is copied into a Vector, and a null array throws at the loop.
	 */
	public void setListHis(final MemberListItem[] listHisData) {
		
		final Vector vHis = new Vector();
		for (final MemberListItem item : listHisData) {
			vHis.add(item);
		}
		DebugLog.Log(StringEncryptor.getInstance().decode("CxclDBEVBh0XPAgAAEJKBgscLggaWj0dAANETEAFBx0ERUxCLzwjIg=="));
		// While giftBonusTab is 1, as onEnter sets it, each call replaces the whole list with
		// setList. Any other value appends items one by one, which requires each element to be a
		// ListItem4.
		if (GameController.giftBonusTab != 1) {
			for (int i = 0; i < vHis.size(); ++i) {
				this.historyList.addItemUpdateSize((ListItem4)vHis.get(i));
			}
		}
		else {
			this.historyList.setList(vHis, this.tabControl.getFrontPanel());
		}
	}

	public void setListType(final String type) {
		if (type != null && type.length() > 0) {
			this.typeMenu.clearAllNote();
			// For "2,4" the menu gets id 2 with label getTypeGift(2) and id 4 with label
			// getTypeGift(4). A non-numeric entry throws NumberFormatException partway through the
			// loop.
			final String[] arrType = GameUtils.split(type, ",");
			for (int i = 0; i < arrType.length; ++i) {
				// Each parsed type is both the menu item id and the key for getTypeGift.
				// onContextDragTypeClick later stores that id as giftCodeType.
				final int itemType = Integer.parseInt(arrType[i]);
				this.typeMenu.addItem(itemType, this.getTypeGift(itemType));
				this.typeMenu.onActivate();
			}
			this.typeMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaKBsPAnodEQsrDggKRQ=="));
		}
	}

	public void setShopAvatarData(final Vector gameItemData) {
	}

	public void setShopData(final ListItem3[] items,final ServerInfo serverInfo, final String tab1,final String tab2) {
		int i = 0;
		// Tab indexes here must match the order the constructor added tabs: the shop tab only when
		// agentTabOn is 1, the buy tab only when buyTabOn is 1, then history always.
		if (GameController.agentTabOn== 1 && GameController.buyTabOn==1) {
			this.firstTabNode.setVisible(true);
			this.secondTabNode.setVisible(true);
			this.tabControl.setTextTab(0, tab1);
			this.tabControl.setTextTab(1, tab2);
		}else if (GameController.agentTabOn== 0&&GameController.buyTabOn==0) {
			this.firstTabNode.setVisible(false);
			this.secondTabNode.setVisible(false);
			this.tabControl.setTextTab(0, Strings.historyTabTitle);
		}else if(GameController.agentTabOn== 1) {
			this.firstTabNode.setVisible(true);
			this.secondTabNode.setVisible(false);
			this.tabControl.setTextTab(0, tab1);
			this.tabControl.setTextTab(1, Strings.historyTabTitle);
		}else if (GameController.buyTabOn==1) {
			this.firstTabNode.setVisible(false);
			this.secondTabNode.setVisible(true);
			this.tabControl.setTextTab(0, tab2);
			this.tabControl.setTextTab(1, Strings.historyTabTitle);
		}
		DebugLog.Log(new StringBuilder().append(StringEncryptor.getInstance().decode("KyQjIio1SQgHCh0nEUsJEg==")).append(items.length).toString());
		// The items are copied into a Vector in array order; a null array throws at items.length
		// in the log line above.
		final Vector vShopData = new Vector();
		while (i < items.length) {
			vShopData.add(items[i++]);
		}
		DebugLog.Log(new StringBuilder().append(StringEncryptor.getInstance().decode("KyQjIio1SSY6KSQ=")).append(vShopData.size()).toString());
		// The list is laid out against firstTabNode even when that node was made invisible above.
		this.shopList.setList(vShopData, this.firstTabNode);
	}

	public void setShopGameItemData(final ListItem3 vShopData) {
	}

	public void setShopGiftData(final Vector gameItemData) {
	}

	public void setTabDaiLy(final int tabId) {
		this.tabControl.setActiveTab(tabId);
	}

	/**
	 * After the text changes, the icon x is recomputed from the label's new width, so the icon
	 * stays 5 units right of the text. For example, a label at x 300, 40 wide, at scale 1 puts the
	 * icon at 345.
	 */
	public void setTongPhi(final String ket) {
		this.totalLabel.setString(ket);
		this.coinIcon.setPosition(CGPoint.ccp(this.totalLabel.getPosition().x + (this.totalLabel.getContentSize().width + 5.0f) * GameController.screenScale, this.totalLabel.getPosition().y + 2.0f));
	}

	public void showAvatarCategory(NamedCount[] pattern) {
	}

	public void tabControlClick(final Object sender) {
		// The sender is cast to TabContainer and then only a log line is written; the tab does not
		// change here.
		final TabContainer tab = (TabContainer)sender;
		DebugLog.Log(StringEncryptor.getInstance().decode("EwAPJg0PHR0BACoCDE0P"));
	}

	public void updateGameItemAvailable() {
	}
}
