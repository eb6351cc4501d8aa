/*
 * Builds a tabbed panel on cocos2d from two nodes kept in the same order: tabBar holds the
 * TabButtons and contentPanel holds the pages, so the nth button's user data and selectedIndex
 * both point at the nth page. The constructors size these nodes from a background sprite and a tab
 * sprite. The addTab variants each append one page and one button; they differ only in how the
 * button is sized, scaled and placed, and each points the button's click back at this container.
 * onActivate, setActiveTab and tabButtonClick all switch pages the same way: unselect every
 * button, hide every page, then show the chosen one. onActivate also fires the reflective callback
 * registered through setTabChangedTarget, and tabButtonClick sends GameController requests for
 * certain tab names.
 */
package app.ui;

import org.cocos2d.types.ccColor3B;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.game.view.SoundManager;
import utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A swipe layer that owns one tab strip and one stack of pages; every selection method assumes
 * both children lists have the same length and order.
 */
public class TabContainer extends SwipeLayer {

    /**
     * Both colours are copied into each TabButton when it is built, so changing them afterwards
     * affects only tabs added later.
     */
    ccColor3B captionColor = ccColor3B.ccc3(255, 255, 255);
    ccColor3B highlightColor = ccColor3B.ccc3(255, 255, 255);

    /**
     * tabSpacing is the left margin and tabPadding the extra gap per tab, both used only by the
     * simple addTab overload and, for padding, addTabRuongQuy.
     */
    float tabSpacing = 5.0f;
    float tabPadding = 1.0f;
    /**
     * -1 marks "no fixed width": the add methods then use the TabButton constructors without a
     * width; setTabInfo replaces it.
     */
    float tabWidth;

    /**
     * Every child is cast to TabButton by the selection code, so only buttons may be added here.
     */
    CCNode tabBar;

    /**
     * The pages, one per button, in the order they were added.
     */
    CCNode contentPanel;

    /**
     * -1 means no tab selected; onActivate turns -1 into 0 when tabs exist and resets it to -1
     * when none do.
     */
    public int selectedIndex;

    /**
     * Set only by tabButtonClick, to the clicked button's name.
     */
    public String selectedTabId;

    protected Object changeTarget;
    protected String changeSelector;
    /**
     * Resolved from changeTarget and changeSelector by setTabChangedTarget; when it stays null,
     * both callback methods do nothing.
     */
    private Method changeMethod;
    boolean useFixedWidth = false;
    /**
     * Left x for the tabs in the alignment overloads; only the caption constructors set it, so
     * with the first constructor it stays 0.
     */
    private float tabOriginX;
    String tabSpritePath;

    /**
     * Appends a page and a button placed left to right on the bar's baseline; the index argument
     * is an id stored on the button, not its position.
     */
    public void addTab(String name, CCNode panel, int index) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        // The width is passed only when setTabInfo has set a fixed width.
        if (this.tabWidth == -1.0f) {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor);
        } else {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, this.tabWidth);
        }
        // The useFixedWidth flag doubles as the click-animation switch.
        tab.setAnimatedWhenClick(this.useFixedWidth);

        this.tabBar.addChild(tab);
        // The new button's position in the bar, counted after it was added, so the first tab gets
        // 0.
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        tab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float mX =this.tabSpacing;
      
        // x = tabSpacing + position × (scaled width + tabPadding); with spacing 5, width 100,
        // screenScale 1 and padding 1, the third tab (position 2) lands at 5 + 2 × 101 = 207.
        tab.setPosition(CGPoint.ccp(mX+iContentIndex * ((tab.getContentSize().width  * GameController.screenScale) + this.tabPadding),0.0f));
        tab.index = index;
        // Stores the index of the page just added; tabButtonClick parses this back to pick the
        // page, so the button and page positions stay aligned only if both nodes gain children
        // solely through these methods.
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        // The selector name is decoded at runtime; tabButtonClick treats the sender it gets as the
        // clicked TabButton.
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }

    /**
     * Same as addTab but laid out from tabOriginX and a given y in unscaled units, with the button
     * stretched to make up for unequal x and y UI scales.
     */
    public void addTab(String name, CCNode panel, int index, boolean alignright, int iYScreen) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        if (this.tabWidth == -1.0f) {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor);
        } else {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, this.tabWidth);
        }
        // Scales x by uiScaleY/uiScaleX, so a UI scaled 1.0 in y and 1.25 in x gives the button a
        // scaleX of 0.8.
        tab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        tab.setAnimatedWhenClick(this.useFixedWidth);

        this.tabBar.addChild(tab);
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        tab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Right alignment steps tabs by one scaled width from tabOriginX with no padding; with
        // origin 275, width 80 and scale 1, position 2 sits at 435.
        if (alignright) {
            float mX = this.tabOriginX;
            tab.setPosition(CGPoint.ccp(mX + iContentIndex * (tab.getContentSize().width  * GameController.screenScale),iYScreen * GameController.screenScale));
        } else {
        	// Otherwise x is tabOriginX plus 4/7 of the scaled width, the same for every tab
        	// whatever its position; a width of 70 at scale 1 adds 40.
        	tab.setPosition(CGPoint.ccp(this.tabOriginX + tab.getContentSize().width  * GameController.screenScale * 4 / 7.0f, iYScreen * GameController.screenScale));
        }
        tab.index = index;
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }
    
    /**
     * Like the right-aligned variant, with xPos added to every tab's x; the alignright flag is not
     * read here.
     */
    public void addTab(String name, CCNode panel, int index, boolean alignright, int iYScreen, int xPos) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        if (this.tabWidth == -1.0f) {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor);
        } else {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, this.tabWidth);
        }
        // Tags the button so other code can look it up by tag.
        tab.setTag(1005);
        tab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        tab.setAnimatedWhenClick(this.useFixedWidth);

        this.tabBar.addChild(tab);
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        tab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float mX = this.tabOriginX;
        // x = tabOriginX + xPos + position × scaled width; y = iYScreen × screenScale.
        tab.setPosition(CGPoint.ccp(mX + xPos + iContentIndex * (tab.getContentSize().width  * GameController.screenScale),iYScreen * GameController.screenScale));
        tab.index = index;
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }
    
    /**
     * Same layout as the alignright overload, but passes strAlignHelper on to the TabButton
     * constructors.
     */
    public void addTab(String name, CCNode panel, int index, boolean alignright, int iYScreen, String strAlignHelper) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        if (this.tabWidth == -1.0f) {
            // The width-less and fixed-width constructors both receive strAlignHelper.
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, strAlignHelper);
        } else {
            tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, this.tabWidth, strAlignHelper);
        }
        tab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        tab.setAnimatedWhenClick(this.useFixedWidth);

        this.tabBar.addChild(tab);
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        tab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        if (alignright) {
            float mX = this.tabOriginX;
            tab.setPosition(CGPoint.ccp(mX + iContentIndex * (tab.getContentSize().width  * GameController.screenScale),iYScreen * GameController.screenScale));
        } else {
        	tab.setPosition(CGPoint.ccp(this.tabOriginX + tab.getContentSize().width  * GameController.screenScale * 4 / 7.0f, iYScreen * GameController.screenScale));
        }
        tab.index = index;
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }
    
    /**
     * Places the button below the page area, centred on its x, and uses the given sprite path
     * instead of tabSpritePath.
     */
    public void addTabCenterBottom(String name, CCNode panel, int index, String path) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        if (this.tabWidth == -1.0f) {
        	tab = new TabButton(path, name, this.captionColor, this.highlightColor, 0);
        } else {
        	tab = new TabButton(path, name, this.captionColor, this.highlightColor, this.tabWidth, 1);
        }
        tab.setAnimatedWhenClick(this.useFixedWidth);
        this.tabBar.addChild(tab);
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        // A 0.5 x anchor centres the button on the computed x, and its width is stretched by an
        // extra 1.1.
        tab.setAnchorPoint(CGPoint.ccp(.5f, 0.0f));
        tab.setScaleX(1.1f*(GameController.uiScaleY/GameController.uiScaleX));
		// Screens 800 pixels wide or less use their own divisors; either way index 0 is placed
		// from the bar width alone, and any other index from the bar width plus twice the button
		// width.
		if (GameController.getScreen().getWidth() <= 800) {
	        // The y is the same in all four cases: the content panel's y minus its height, minus
	        // the button height, minus 20, all times screenScale.
	        if(index == 0)
	        	tab.setPosition(CGPoint.ccp((this.tabBar.getContentSize().width) / 2.19f * GameController.screenScale,
	        			(contentPanel.getPosition().y-contentPanel.getContentSize().height-tab.getContentSize().height - 20) * GameController.screenScale));
	        else
	        	tab.setPosition(CGPoint.ccp((this.tabBar.getContentSize().width + tab.getContentSize().width*2) / 2.095f * GameController.screenScale,
	        			(contentPanel.getPosition().y-contentPanel.getContentSize().height-tab.getContentSize().height - 20) * GameController.screenScale));
		} else {
	        if(index == 0)
	        	tab.setPosition(CGPoint.ccp((this.tabBar.getContentSize().width) / 2.11f * GameController.screenScale,
	        			(contentPanel.getPosition().y-contentPanel.getContentSize().height-tab.getContentSize().height - 20) * GameController.screenScale));
	        else
	        	tab.setPosition(CGPoint.ccp((this.tabBar.getContentSize().width + tab.getContentSize().width*2) / 2.13f * GameController.screenScale,
	        			(contentPanel.getPosition().y-contentPanel.getContentSize().height-tab.getContentSize().height - 20) * GameController.screenScale));
		}
        
        tab.index = index;
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }
    
    /**
     * Stacks buttons downward at a fixed x and puts an icon on each one, chosen by the index
     * argument.
     */
    public void addTabRuongQuy(String name, CCNode panel, int index) {
        this.contentPanel.addChild(panel);
        TabButton tab;
        if (this.tabWidth == -1.0f) {
        	tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, 1, 2);
        } else {
        	tab = new TabButton(this.tabSpritePath, name, this.captionColor, this.highlightColor, this.tabWidth, 1, 2);
        }
        CCSprite icon;
        // Index 0 and 1 get their own icons; every other index shares the third.
        if (index == 0) {
        	icon = CCSprite.sprite(StringEncryptor.getInstance().decode("ExkyAQsEHAQHCQdAFUAD"));
        } else if (index == 1) {
        	icon = CCSprite.sprite(StringEncryptor.getInstance().decode("ExkyFBcYDQYABEceC0k="));
        } else {
        	icon = CCSprite.sprite(StringEncryptor.getInstance().decode("ExkyCRFPGQEJ"));
        }
        tab.setAnimatedWhenClick(this.useFixedWidth);
  
        icon.setAnchorPoint(CGPoint.ccp(.5f , .5f));
        // Centres the icon on the button's scaled width less 20, at a fixed y of 20 inside the
        // button.
        icon.setPosition(CGPoint.ccp((tab.getContentSize().width - 20.0f) / 2 * GameController.screenScale, 20));
        tab.addChild(icon);
        
        this.tabBar.addChild(tab);
        int iContentIndex = this.tabBar.getChildren().size() - 1;
        tab.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float mX =this.tabSpacing;
        // y = -(position + 3) × (scaled height + tabPadding + 2); with height 40, scale 1 and
        // padding 1 the first tab sits at -3 × 43 = -129 and the second at -172.
        tab.setPosition(CGPoint.ccp(mX,-(iContentIndex + 3) * (tab.getContentSize().height  * GameController.screenScale + this.tabPadding + 2)));
        tab.index = index;
        tab.setUserData(this.contentPanel.getChildren().size()-1);
        tab.setClickTarget(this, StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU="));
        panel.setVisible(true);
    }

    /**
     * Lays out the tab bar directly above the background area, with no caption bar.
     */
    public TabContainer(String background, String tabSprite, float frontHeight) {
        this.tabSpritePath = tabSprite;
        this.tabWidth = -1.0f;

        // The background sprite is used only for its size; it is not added as a child.
        CCSprite spriteBackground = CCSprite.sprite(background);
        spriteBackground.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        spriteBackground.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel = CCNode.node();
        this.contentPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        // Page area is the background size less frontHeight × layoutScale in height.
        this.contentPanel.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height - frontHeight * GameController.layoutScale));
        addChild(this.contentPanel);
        
        CCSprite spriteTab = CCSprite.sprite(tabSprite);

        this.tabBar = CCNode.node();
        this.tabBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The bar starts at the scaled top edge of the background.
        this.tabBar.setPosition(CGPoint.ccp(0.0f, spriteBackground.getContentSize().height * GameController.screenScale));
        this.tabBar.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteTab.getContentSize().height));
        addChild(this.tabBar);
        // Reported size is the background plus one tab height, which is what parents see when
        // laying this container out.
        setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height + spriteTab.getContentSize().height));
    }

    /**
     * Adds a caption bar, lowers the tab bar by y × layoutScale, and derives tabOriginX from the
     * caption so the alignment overloads of addTab line up under it.
     */
    public TabContainer(String background, String tabSprite, float frontHeight, float y, String caption) {
        this.tabSpritePath = tabSprite;
        this.tabWidth = -1.0f;

        CCSprite spriteBackground = CCSprite.sprite(background);
        spriteBackground.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        spriteBackground.setPosition(CGPoint.ccp(0.0f, 0.0f));

        CCSprite barTab = CCSprite.sprite(caption);
        barTab.setAnchorPoint(CGPoint.ccp(0, 0));
        barTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        // Caption x = (background width − caption width + 100) / 2 × screenScale; with widths 600
        // and 300 at scale 1 that is 200.
        barTab.setPosition(CGPoint.ccp((spriteBackground.getContentSize().width - barTab.getContentSize().width + 100) / 2 * GameController.screenScale, (spriteBackground.getContentSize().height)*GameController.screenScale  - y* GameController.layoutScale));
        addChild(barTab);
        float x = barTab.getPosition().x;
        // Tabs start a quarter of the caption width in: 200 + 300/4 = 275 in the example above.
        this.tabOriginX = x + (barTab.getContentSize().width*1/4.0f)*GameController.screenScale;
        
        this.contentPanel = CCNode.node();
        this.contentPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height - frontHeight * GameController.layoutScale));
        addChild(this.contentPanel);
        
        CCSprite spriteTab = CCSprite.sprite(tabSprite);
        spriteTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        this.tabBar = CCNode.node();
        this.tabBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.tabBar.setPosition(CGPoint.ccp(0.0f, spriteBackground.getContentSize().height * GameController.screenScale - y * GameController.layoutScale));
        this.tabBar.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteTab.getContentSize().height));
        addChild(this.tabBar);
        setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height + spriteTab.getContentSize().height));
    }
    
    /**
     * Same as the previous constructor except tabs start a sixth of the caption width in; the type
     * argument is not read.
     */
    public TabContainer(String background, String tabSprite, float frontHeight, float y, String caption, int type) {
        this.tabSpritePath = tabSprite;
        this.tabWidth = -1.0f;

        CCSprite spriteBackground = CCSprite.sprite(background);
        spriteBackground.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        spriteBackground.setPosition(CGPoint.ccp(0.0f, 0.0f));

        CCSprite barTab = CCSprite.sprite(caption);
        barTab.setAnchorPoint(CGPoint.ccp(0, 0));
        barTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        barTab.setPosition(CGPoint.ccp((spriteBackground.getContentSize().width - barTab.getContentSize().width + 100) / 2 * GameController.screenScale, (spriteBackground.getContentSize().height)*GameController.screenScale  - y* GameController.layoutScale));
        addChild(barTab);
        float x = barTab.getPosition().x;
        // With the same numbers, 200 + 300/6 = 250.
        this.tabOriginX = x + (barTab.getContentSize().width*1/6.0f)*GameController.screenScale;
        
        this.contentPanel = CCNode.node();
        this.contentPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height - frontHeight * GameController.layoutScale));
        addChild(this.contentPanel);
        
        CCSprite spriteTab = CCSprite.sprite(tabSprite);
        spriteTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        this.tabBar = CCNode.node();
        this.tabBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.tabBar.setPosition(CGPoint.ccp(0.0f, spriteBackground.getContentSize().height * GameController.screenScale - y * GameController.layoutScale));
        this.tabBar.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteTab.getContentSize().height));
        addChild(this.tabBar);
        setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height + spriteTab.getContentSize().height));
    }

    /**
     * Same layout as the quarter-offset constructor, but the caption is not shown; the typehide
     * argument is not read.
     */
    public TabContainer(String background, String tabSprite, float frontHeight, float y, String caption, boolean typehide) {
        this.tabSpritePath = tabSprite;
        this.tabWidth = -1.0f;

        CCSprite spriteBackground = CCSprite.sprite(background);
        spriteBackground.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        spriteBackground.setPosition(CGPoint.ccp(0.0f, 0.0f));

        // The caption bar is only measured here, never added
        CCSprite barTab = CCSprite.sprite(caption);
        barTab.setAnchorPoint(CGPoint.ccp(0, 0));
        barTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        barTab.setPosition(CGPoint.ccp((spriteBackground.getContentSize().width - barTab.getContentSize().width + 100) / 2 * GameController.screenScale, (spriteBackground.getContentSize().height)*GameController.screenScale  - y* GameController.layoutScale));
        float x = barTab.getPosition().x;
        this.tabOriginX = x + (barTab.getContentSize().width*1/4.0f)*GameController.screenScale;
        
        this.contentPanel = CCNode.node();
        this.contentPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.contentPanel.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height - frontHeight * GameController.layoutScale));
        addChild(this.contentPanel);
        
        CCSprite spriteTab = CCSprite.sprite(tabSprite);
        spriteTab.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        this.tabBar = CCNode.node();
        this.tabBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.tabBar.setPosition(CGPoint.ccp(0.0f, spriteBackground.getContentSize().height * GameController.screenScale - y * GameController.layoutScale));
        this.tabBar.setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteTab.getContentSize().height));
        addChild(this.tabBar);
        setContentSize(CGSize.make(spriteBackground.getContentSize().width, spriteBackground.getContentSize().height + spriteTab.getContentSize().height));
    }
    
    /**
     * Returns the node holding all pages, not just the visible one.
     */
    public CCNode getFrontPanel() {
        return this.contentPanel;
    }

    /**
     * Applies selectedIndex to the buttons and pages and then fires the change callback; with no
     * tabs it clears the selection and returns before the callback.
     */
    public void onActivate() {
        if (this.tabBar.getChildren().size() != 0) {
        	// -1 becomes the first tab; any other value is used as is and must be below both
        	// children counts.
        	if (this.selectedIndex == -1) {
                this.selectedIndex = 0;
            }
            for (CCNode n : this.tabBar.getChildren()) {
            	TabButton tab = (TabButton) n;
                tab.unSelectTab();
            }
            ((TabButton) this.tabBar.getChildren().get(this.selectedIndex)).selectTab();
            // Taken before the hide loop so it can be shown again once all pages are hidden.
            CCNode mFrontPanel = this.contentPanel.getChildren().get(this.selectedIndex);
            for (CCNode n : this.contentPanel.getChildren()) {
                n.setVisible(false);
            }
            mFrontPanel.setVisible(true);
        } else {
            // Leaves the no-selection marker so the next activation after tabs exist starts at 0.
            this.selectedIndex = -1;
            return;
        }
        // Both sides are always evaluated here, but the call runs only when both are non-null.
        if (this.changeTarget != null & this.changeMethod != null) {
            try {
                this.changeMethod.invoke(this.changeTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Runtime exceptions from the callback are rethrown unwrapped; checked ones are
                // only printed.
                if (e.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException) e.getTargetException();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Fires the change callback without touching the selection; tabButtonClick does not fire it.
     */
    public void onTabChanged() {
    		if (this.changeTarget != null & this.changeMethod != null) {
            try {
                this.changeMethod.invoke(this.changeTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (e.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException) e.getTargetException();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers a targeted touch delegate at priority 0 that swallows the touches it claims.
     */
    @Override
    protected void registerWithTouchDispatcher() {
    	CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,0,true);
    }

    /**
     * Selects by bar position without bounds checks, sound, requests or callback, and updates
     * selectedIndex even when the panel lookup then fails.
     */
    public void setActiveTab(int tabIndex) {
        this.selectedIndex = tabIndex;
        CCNode mFrontPanel = this.contentPanel.getChildren().get(this.selectedIndex);
        for (CCNode n : this.tabBar.getChildren()) {
            TabButton tab = (TabButton) n;
            tab.unSelectTab();
        }
        for (CCNode n : this.contentPanel.getChildren()) {
            n.setVisible(false);
        }
        ((TabButton) this.tabBar.getChildren().get(this.selectedIndex)).selectTab();
        mFrontPanel.setVisible(true);

    }
    
    /**
     * Finds the first button whose stored index equals the argument and selects it; with no match
     * nothing changes.
     */
    public void setActiveTabPerId(int tabIndex) {
        int size = this.tabBar.getChildren().size();
        for(int idx=0;idx<size;idx++){
            if(((TabButton)this.tabBar.getChildren().get(idx)).index ==tabIndex ){
                setActiveTab(idx);
                break;
            }
        }
        
    }

    public void setCaptionColor(ccColor3B color) {
        this.captionColor = color;
    }

    /**
     * Hides every page and unselects every button, then collapses the button at tabIndex to zero
     * width while still recording it as selectedIndex.
     */
    public void setHiddenTab(int tabIndex) {
        this.selectedIndex = tabIndex;
        CCNode mFrontPanel = this.contentPanel.getChildren().get(this.selectedIndex);
        for (CCNode n : this.tabBar.getChildren()) {
            TabButton tab = (TabButton) n;
            tab.unSelectTab();
        }
        for (CCNode n : this.contentPanel.getChildren()) {
            n.setVisible(false);
        }
        TabButton tab = (TabButton) this.tabBar.getChildren().get(this.selectedIndex);
        tab.unSelectTab();
        mFrontPanel.setVisible(false);
        // A scaleX of 0 gives the button no width on screen.
        tab.setScaleX(0);

    }

    // The selector names a public method taking one Object; it is called with this container
    public void setTabChangedTarget(Object target, String selector) {
        // Any earlier method is dropped first, so a failed lookup or null argument leaves no
        // callback.
        this.changeTarget = target;
        this.changeSelector = selector;
        this.changeMethod = null;
        // Only public methods are found, including inherited ones; errors are printed and the
        // callback stays unset.
        if (target != null && selector != null) {
            Class<?> cls = target.getClass();
            try {
                this.changeMethod = cls.getMethod(selector, new Class<?>[]{Object.class});
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only tabs added after this call use the new values; passing -1 as fixedWidth goes back to
     * natural-width buttons.
     */
    public void setTabInfo(float spacing, float padding, boolean useFixedWidth, float fixedWidth) {
        this.tabSpacing = spacing;
        this.tabPadding = padding;
        this.useFixedWidth = useFixedWidth;
        this.tabWidth = fixedWidth;

    }

    /**
     * The index is the button's position in the bar, not the id given to addTab.
     */
    public void setTextTab(int index, String text) {
        ((TabButton) this.tabBar.getChildren().get(index)).setTitle(text);
    }

    /**
     * Click handler for every button: switches to the clicked page, records its name and sends a
     * GameController request for certain tab names.
     */
    public void tabButtonClick(Object sender) {
        TabButton tab = (TabButton) sender;
        int idx = 0;
		try {
			// The user data holds the page index; if parsing fails idx stays 0 and the first page
			// is chosen.
			idx = Integer.parseInt(tab.getUserData().toString());
		} catch (Exception ex) {
		}
        // Clicking the tab that is already selected does nothing, so no sound or request is
        // repeated.
        if (idx >= 0 && idx < this.contentPanel.getChildren().size() && selectedIndex!=idx) {
        	SoundManager.playSound(13);
            this.selectedIndex = idx;
            CCNode mFrontPanel = this.contentPanel.getChildren().get(this.selectedIndex);
            for (CCNode n : this.tabBar.getChildren()) {
                TabButton btn = (TabButton) n;
                btn.unSelectTab();
            }
            for (CCNode n : this.contentPanel.getChildren()) {
                n.setVisible(false);
            }
            // Re-reads the button at the page's position, which is the clicked one while both
            // lists stay aligned.
            tab = (TabButton) this.tabBar.getChildren().get(this.selectedIndex);
            tab.selectTab();
            mFrontPanel.setVisible(true);
            // selectedTabId is updated before the name checks below, on every real switch.
            this.selectedTabId = tab.name;
            //request here
            DebugLog.Log(StringEncryptor.getInstance().decode("EwAPJxcVHQAALwUHBkU=")+tab.name);
            // Each branch matches one id from EncodedStrings and sends its own request code; names
            // matching none only switch the page.
            if(tab!=null && tab.name!=null && tab.name.equals(EncodedStrings.giftBonusTabId)){
                DebugLog.Log(StringEncryptor.getInstance().decode("JC0kJilBJSYtJDo7"));
                GameController.giftBonusTab = 1;
                GameController.c_request(null,185,true, new Object[]{GameController.giftBonusTab});
            }else if(tab!=null && tab.name!=null && tab.name.equals(EncodedStrings.pageTwoTabId)){
                DebugLog.Log(StringEncryptor.getInstance().decode("JC0kJilBPS4sTDE7"));
                // The page tabs send their request only when pageIndex actually changes, and set
                // it before sending so the request carries the new value.
                if(GameController.pageIndex !=2){
                    GameController.pageIndex =2;
                    GameController.c_request(null,186,true, new Object[]{GameController.selectedScreenIndex,GameController.pageIndex,GameController.stateFlag,1});
                }
            }else if(tab!=null && tab.name!=null && tab.name.equals(EncodedStrings.pageOneTabId)){
                DebugLog.Log(StringEncryptor.getInstance().decode("JC0kJilBPS4sTDs7J3c="));
                if(GameController.pageIndex !=1){
                    GameController.pageIndex =1;
                    GameController.c_request(null,186,true, new Object[]{GameController.selectedScreenIndex,GameController.pageIndex,GameController.stateFlag,1});
                }
            }else if(tab!=null && tab.name!=null && tab.name.equals(EncodedStrings.frameModeTabId)){
                DebugLog.Log(StringEncryptor.getInstance().decode("JC0kJilBPS4sTCUnJmVEMjtIJjQmYDNJNDs1"));
                GameController.frameMode = 1;
                GameController.c_request(null,192,true, new Object[]{GameController.frameMode});
            }
        } 
    }

}
