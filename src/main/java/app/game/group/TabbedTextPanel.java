/*
 * A node that shows either tabbed scrollable text pages or a single scrollable page over a
 * picture, as a lazily created shared object sized from a background sprite. setText first removes
 * what an earlier call added under its two tags. It then builds one tab page per entry when the
 * count is above one, or a single page when the count is exactly one. A count of zero or less
 * leaves the panel empty.
 */
package app.game.group;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.ui.EmoticonLabel;
import app.ui.TabContainer;
import codec.StringEncryptor;

public class TabbedTextPanel extends CCNode {
    private static TabbedTextPanel instance = null;

    public static void clearInstance() {
        instance = null;
    }

    public static TabbedTextPanel getInstance() {
        if (instance == null) {
            instance = new TabbedTextPanel();
        }

        return instance;
    }

    public TabbedTextPanel() {
        CCSprite cusomizedBg = CCSprite.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
        cusomizedBg.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        cusomizedBg.setPosition(CGPoint.ccp(0.0F, 0.0F));
        // Only the sprite's size is used; it is not added as a child here.
        setContentSize(cusomizedBg.getContentSize().width, cusomizedBg.getContentSize().height);
    }

    public void setText(int tab_count, String[] tab_name, String[] tab_info)
    {
        // drop the content shown before: the tab view or the single page
        removeChildByTag(16384272, true);
        // Tag 16384273 is also given to the scroll view inside the single-page sprite, but only
        // the sprite is a direct child, so removing it takes the scroll view with it.
        removeChildByTag(16384273, true);
        // tab_name and tab_info must each hold at least tab_count entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        if (tab_count > 1) {
            TabContainer tabview = new TabContainer(StringEncryptor.getInstance().decode("Fw4dEBI+HQ4MMwsJS14KBg=="), StringEncryptor.getInstance().decode("EwAPOhEJBh9AHAcJ"), 14.0F, -18.0F, StringEncryptor.getInstance().decode("EwAPOhENAAsLHkceC0k="));

            // Tabs get a fixed width of 190 times screenScale, whatever the count.
            tabview.setTabInfo(0.0F, 0.0F, false, 190.0F * GameController.screenScale);
            CCNode frontnode = tabview.getFrontPanel();
            for (int i = 0; i < tab_count; i++) {
                CCLayer pageNode = CCLayer.node();
                pageNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
                pageNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
                pageNode.setContentSize(frontnode.getContentSize());
                // The wrap width is the page width minus 40, set against the x offset of 20 times
                // screenScale used below.
                EmoticonLabel pageLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255), 12, pageNode.getContentSize().width - 40.0F, 10000.0F, 20);

                pageLabel.setEmoParse(true);
                pageLabel.setText(tab_info[i]);
                pageNode.addChild(pageLabel);

                // The page grows to the label height plus 14 layout-scaled units only when the
                // text is taller than the panel.
                if (pageNode.getContentSize().height < pageLabel.getContentSize().height + 14.0F * GameController.layoutScale) {
                    pageNode.setContentSize(CGSize.make(pageNode.getContentSize().width, pageLabel.getContentSize().height + 14.0F * GameController.layoutScale));
                }

                pageLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
                float intro_posx = 20.0F * GameController.screenScale;
                // With screenScale 1, a page 200 high and a label 60 high, the label's bottom sits
                // at 200 - 10 - 60 = 130.
                float intro_posy = pageNode.getContentSize().height * GameController.screenScale - 10.0F - pageLabel.getContentSize().height * GameController.screenScale;
                pageLabel.setPosition(CGPoint.ccp(intro_posx, intro_posy));

                // The viewport is 30 narrower and 120 times screenScale taller than the front
                // panel, so a 300 by 200 panel at scale 1 gives 270 by 320.
                CCScrollView sv = GameUtils.createScrollViewForNode(pageNode, CGSize.make(frontnode.getContentSize().width - 30.0F, frontnode.getContentSize().height + 120.0F * GameController.screenScale));

                // Tab ids start at 1. The last argument joins two decoded strings around the index
                // i, so each tab gets its own value.
                tabview.addTab(tab_name[i], sv, i + 1, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+Cg4NBAoGCkc=") + i + StringEncryptor.getInstance().decode("SREDAg=="));
            }

            tabview.onActivate();

            tabview.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
            tabview.setPosition(CGPoint.ccp(5.0F * GameController.screenScale, 20.0F * GameController.screenScale));
            // Tagged so the next setText call removes it.
            tabview.setTag(16384272);
            addChild(tabview);
        }
        else if (tab_count == 1) {
            CCSprite gifSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DwQBFT0RCAELAEceC0k="));
            gifSprite.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
            // Centers the sprite in the panel using its size multiplied by screenScale.
            gifSprite.setPosition(CGPoint.ccp((getContentSize().width - gifSprite.getContentSize().width * GameController.screenScale) / 2.0F, (getContentSize().height - gifSprite.getContentSize().height * GameController.screenScale) / 2.0F));

            addChild(gifSprite);
            gifSprite.setTag(16384273);
            CCLayer faqLayer = CCLayer.node();
            faqLayer.setContentSize(gifSprite.getContentSize());
            // The size is captured before the layer can grow, so the viewport stays the sprite's
            // size while taller content scrolls.
            CGSize size = CGSize.make(faqLayer.getContentSize().width, faqLayer.getContentSize().height);
            faqLayer.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
            faqLayer.setPosition(CGPoint.ccp((getContentSize().width - faqLayer.getContentSize().width * GameController.screenScale) / 2.0F, (getContentSize().height - faqLayer.getContentSize().height * GameController.screenScale) / 2.0F));

            EmoticonLabel faqLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255), 15, faqLayer.getContentSize().width, 50000.0F, 20);
            faqLabel.setEmoParse(true);
            // Only the first info entry is shown, and tab_name is not read in this branch.
            faqLabel.setText(tab_info[0]);
            faqLayer.addChild(faqLabel);

            if (faqLayer.getContentSize().height < faqLabel.getContentSize().height + 14.0F * GameController.layoutScale) {
                faqLayer.setContentSize(CGSize.make(faqLayer.getContentSize().width, faqLabel.getContentSize().height + 14.0F * GameController.layoutScale));
            }
            faqLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
            // The label's left edge is at 0, and its top sits 10 units below the layer's top.
            faqLabel.setPosition(CGPoint.ccp(0.0F, faqLayer.getContentSize().height * GameController.screenScale - 10.0F - faqLabel.getContentSize().height * GameController.screenScale));

            CCScrollView scroll = GameUtils.createScrollViewForNode(faqLayer, size);

            scroll.setTag(16384273);
            // The scroll view is attached to the sprite rather than the panel, so it goes when the
            // sprite is removed.
            gifSprite.addChild(scroll);
        }
    }
}
