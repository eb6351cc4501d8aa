/*
 * Builds a singleton panel that shows a centred background sprite and, on each setText call,
 * replaces its text content with white emoticon-parsed text. When there is more than one entry it
 * shows a tab container with one scrollable page per title/text pair. With exactly one entry it
 * shows a scroll view inside a centred frame sprite. The tags 16384272 and 16384273 mark what a
 * call adds, so the next call can remove it before building again. Callers must pass arrays
 * holding at least arraySize elements.
 */
package app.game.group;

import app.ui.EmoticonLabel;
import app.ui.TabContainer;
import codec.StringEncryptor;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CommentTabPanel extends GroupScreen2 {
	/**
	 * Lazily built by getInstance; clearInstance drops it so the next getInstance builds a fresh
	 * panel with a new background sprite.
	 */
	private static CommentTabPanel instance = null;

	public CommentTabPanel() {
		this.screenId = 20;
		CCSprite centerSprite = CCSprite
				.sprite(StringEncryptor.getInstance().decode(
						"CwYyBwVPGQEJ"));
		float dx = this.getWidth();
		float dy = this.getHeight();
		centerSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		centerSprite.setPosition(CGPoint.ccp(dx / 2, dy / 2));
		this.addChild(centerSprite);
	}

	public static void clearInstance() {
		instance = null;
	}

	public static CommentTabPanel getInstance() {
		if (CommentTabPanel.instance == null) {
			CommentTabPanel.instance = new CommentTabPanel();
		}
		return CommentTabPanel.instance;
	}

	public void setText(int arraySize, String[] lstTitle,String[] lstText) {
		// Both tags are removed on every call, whichever branch built the old content, so repeated
		// calls never stack panels; with arraySize 0 or less the panel is left with only its
		// background.
		this.removeChildByTag(16384272, true);
		this.removeChildByTag(16384273, true);
		if (arraySize > 1) {
			String model = StringEncryptor.getInstance().decode("BQYyFQMPDANfQhkAAg==");
			String style = StringEncryptor.getInstance().decode("EwAPV0wRBwg=");
			TabContainer tabPanel = new TabContainer(model,
					style, 0);
			// Each tab gets an equal share of the scaled container width, e.g. width 300,
			// screenScale 1 and 3 entries gives tabs 100 wide.
			tabPanel.setTabInfo(0, 0, false, tabPanel.getContentSize().width
					* GameController.screenScale / arraySize);
			/*
			 * add tabs
			 */
			CCNode tabFrontPanel = tabPanel.getFrontPanel();
			for (int i = 0; i < arraySize; i++) {
				CCLayer playerContainer = CCLayer.node();
				playerContainer.setAnchorPoint(CGPoint.ccp(0, 0));
				playerContainer.setPosition(CGPoint.ccp(0, 0));
				// Every page starts at the tab front panel's size so short text still fills the
				// visible area.
				playerContainer.setContentSize(tabFrontPanel.getContentSize());
				EmoticonLabel userName = new EmoticonLabel(
						StringEncryptor.getInstance().decode(
								"JhMEBA4sPQ=="),
						ccColor3B.ccc3(255, 255, 255), 15,
						playerContainer.getContentSize().width, 10000, 20);
				userName.setEmoParse(true);
				userName.setText(lstText[i]);
				playerContainer.addChild(userName);
				// The page grows to the label height plus 14 layout units of margin when the text
				// is taller, e.g. panel 200, label 230, layoutScale 1 gives 244, which makes the
				// scroll view scroll.
				if (playerContainer.getContentSize().height < (userName
						.getContentSize().height + GameController.layoutScale * 14)) {
					playerContainer.setContentSize(CGSize.make(playerContainer
							.getContentSize().width,
							(userName.getContentSize().height + GameController.layoutScale * 14)));
				}
				userName.setAnchorPoint(CGPoint.ccp(0, 0));
				// Puts the label's bottom so that its top sits 10 units below the page top in
				// screen-scaled coordinates.
				userName.setPosition(CGPoint.ccp(
						0,
						playerContainer.getContentSize().height
								* GameController.screenScale - 10
								- userName.getContentSize().height
								* GameController.screenScale));
				CCScrollView playerPanel = GameUtils
						.createScrollViewForNode(
								playerContainer,
								CGSize.make(tabFrontPanel.getContentSize().width,
										tabFrontPanel.getContentSize().height));
				// Tab ids start at 1, so entry i is tab i + 1.
				tabPanel.addTab(lstTitle[i], playerPanel,
						i + 1);
			}
			// Called only after every tab has been added.
			tabPanel.onActivate();
			// add tab panel to screen
			tabPanel.setAnchorPoint(CGPoint.ccp(0, 0));
			// Centres the tab panel horizontally and keeps it 2 units above the bottom edge.
			tabPanel.setPosition(CGPoint.ccp(
					(this.getContentSize().width - tabPanel
							.getContentSize().width * GameController.screenScale) / 2, 2));
			tabPanel.setTag(16384272);
			this.addChild(tabPanel);
		} else if (arraySize == 1) {
			String imgName = StringEncryptor.getInstance().decode(
					"DwQBFT0RCAELAEceC0k=");
			CCSprite panelSprite = CCSprite.sprite(imgName);
			panelSprite.setAnchorPoint(CGPoint.ccp(0, 0));
			panelSprite.setPosition(CGPoint.ccp(
					(this.getContentSize().width - panelSprite
							.getContentSize().width * GameController.screenScale) / 2,
					(this.getContentSize().height - panelSprite
							.getContentSize().height * GameController.screenScale) / 2));
			this.addChild(panelSprite);
			// Only the frame sprite is a direct child here, so removing tag 16384273 on the next
			// call removes it together with the scroll view inside it.
			panelSprite.setTag(16384273);
			CCLayer playerContainer = CCLayer.node();
			playerContainer.setContentSize(panelSprite.getContentSize());
			// The viewport is captured before the content may grow below, so it stays at the
			// frame's size while taller text scrolls.
			CGSize scrollRect = CGSize.make(playerContainer.getContentSize().width,
					playerContainer.getContentSize().height);
			playerContainer.setAnchorPoint(CGPoint.ccp(0, 0));
			playerContainer
					.setPosition(CGPoint.ccp(
							(this.getContentSize().width - playerContainer
									.getContentSize().width * GameController.screenScale) / 2,
							(this.getContentSize().height - playerContainer
									.getContentSize().height * GameController.screenScale) / 2));
			EmoticonLabel userName = new EmoticonLabel(
					StringEncryptor.getInstance().decode("JhMEBA4sPQ=="),
					ccColor3B.ccc3(255, 255, 255), 15,
					playerContainer.getContentSize().width, 50000, 20);
			userName.setEmoParse(true);
			userName.setText(lstText[0]);
			playerContainer.addChild(userName);
			if (playerContainer.getContentSize().height < (userName.getContentSize().height + GameController.layoutScale * 14)) {
				playerContainer.setContentSize(CGSize.make(playerContainer
						.getContentSize().width,
						(userName.getContentSize().height + GameController.layoutScale * 14)));
			}
			userName.setAnchorPoint(CGPoint.ccp(0, 0));
			userName.setPosition(CGPoint.ccp(
					0,
					playerContainer.getContentSize().height
							* GameController.screenScale - 10
							- userName.getContentSize().height
							* GameController.screenScale));
			CCScrollView playerPanel = GameUtils
					.createScrollViewForNode(playerContainer, scrollRect);
			// The scroll view is attached to the frame sprite, not to this panel.
			playerPanel.setTag(16384273);
			panelSprite.addChild(playerPanel);

		}
	}

}
