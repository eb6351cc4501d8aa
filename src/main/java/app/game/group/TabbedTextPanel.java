package app.game.group;

import app.ui.EmoticonLabel;
import app.ui.TabContainer;
import codec.StringEncryptor;

/**
 * Singleton panel that shows either a tab view or a single scrolling page, sized to its background
 * sprite.
 */
public class TabbedTextPanel extends k.a.h.h_2 {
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
        k.a.h.j_2 cusomizedBg = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+GxoBAg4fEFc7AwlGEg8O"));
        cusomizedBg.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        cusomizedBg.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        // The background only sets the panel size and is never added as a child.
        setContentSize(cusomizedBg.getContentSize().a, cusomizedBg.getContentSize().b);
    }

    public void setText(int tab_count, String[] tab_name, String[] tab_info)
    {
        // drop the content shown before: the tab view or the single page
        removeChildByTag(16384272, true);
        removeChildByTag(16384273, true);
        // More than one entry makes tabs, exactly one makes a single page, and zero or less leaves
        // the panel empty. tab_name and tab_info need at least tab_count entries.
        if (tab_count > 1) {
            TabContainer tabview = new TabContainer(StringEncryptor.getInstance().decode("Fw4dEBI+HQ4MMwsJS14KBg=="), StringEncryptor.getInstance().decode("EwAPOhEJBh9AHAcJ"), 14.0F, -18.0F, StringEncryptor.getInstance().decode("EwAPOhENAAsLHkceC0k="));

            tabview.setTabInfo(0.0F, 0.0F, false, 190.0F * GameController.screenScale);
            k.a.h.h_2 frontnode = tabview.getFrontPanel();
            for (int i = 0; i < tab_count; i++) {
                k.a.f.b_2 pageNode = k.a.f.b_2.node_2();
                pageNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
                pageNode.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
                pageNode.setContentSize(frontnode.getContentSize());
                // The label is 40 units narrower than the page, matching the 20-unit left inset
                // used below.
                EmoticonLabel pageLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(255, 255, 255), 12, pageNode.getContentSize().a - 40.0F, 10000.0F, 20);

                pageLabel.setEmoParse(true);
                pageLabel.setText(tab_info[i]);
                pageNode.addChild(pageLabel);

                if (pageNode.getContentSize().b < pageLabel.getContentSize().b + 14.0F * GameController.layoutScale) {
                    pageNode.setContentSize(k.a.m.f_2.make(pageNode.getContentSize().a, pageLabel.getContentSize().b + 14.0F * GameController.layoutScale));
                }

                pageLabel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
                float intro_posx = 20.0F * GameController.screenScale;
                float intro_posy = pageNode.getContentSize().b * GameController.screenScale - 10.0F - pageLabel.getContentSize().b * GameController.screenScale;
                pageLabel.setPosition(k.a.m.c_2.ccp(intro_posx, intro_posy));

                // The scroll viewport is 30 narrower and 120 scaled units taller than the front
                // panel, so it overlaps the tab strip area.
                k.a.d.a.b_2 sv = GameUtils.createScrollViewForNode(pageNode, k.a.m.f_2.make(frontnode.getContentSize().a - 30.0F, frontnode.getContentSize().b + 120.0F * GameController.screenScale));

                // The tab's resource name is built from index i, so tab 0 uses the name with 0
                // appended, tab 1 the name with 1.
                tabview.addTab(tab_name[i], sv, i + 1, true, -4, StringEncryptor.getInstance().decode("EwgZCQc+Cg4NBAoGCkc=") + i + StringEncryptor.getInstance().decode("SREDAg=="));
            }

            tabview.onActivate();

            tabview.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
            tabview.setPosition(k.a.m.c_2.ccp(5.0F * GameController.screenScale, 20.0F * GameController.screenScale));
            tabview.setTag(16384272);
            addChild(tabview);
        }
        else if (tab_count == 1) {
            k.a.h.j_2 gifSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("DwQBFT0RCAELAEceC0k="));
            gifSprite.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
            gifSprite.setPosition(k.a.m.c_2.ccp((getContentSize().a - gifSprite.getContentSize().a * GameController.screenScale) / 2.0F, (getContentSize().b - gifSprite.getContentSize().b * GameController.screenScale) / 2.0F));

            addChild(gifSprite);
            // The sprite carries the same tag as the scroll view inside it; removing the tag from
            // the panel drops the sprite and the scroll view goes with it.
            gifSprite.setTag(16384273);
            k.a.f.b_2 faqLayer = k.a.f.b_2.node_2();
            faqLayer.setContentSize(gifSprite.getContentSize());
            // The viewport size is captured before the layer grows to fit the text, so long text
            // scrolls inside the sprite's bounds.
            k.a.m.f_2 size = k.a.m.f_2.make(faqLayer.getContentSize().a, faqLayer.getContentSize().b);
            faqLayer.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
            faqLayer.setPosition(k.a.m.c_2.ccp((getContentSize().a - faqLayer.getContentSize().a * GameController.screenScale) / 2.0F, (getContentSize().b - faqLayer.getContentSize().b * GameController.screenScale) / 2.0F));

            EmoticonLabel faqLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(255, 255, 255), 15, faqLayer.getContentSize().a, 50000.0F, 20);
            faqLabel.setEmoParse(true);
            faqLabel.setText(tab_info[0]);
            faqLayer.addChild(faqLabel);

            if (faqLayer.getContentSize().b < faqLabel.getContentSize().b + 14.0F * GameController.layoutScale) {
                faqLayer.setContentSize(k.a.m.f_2.make(faqLayer.getContentSize().a, faqLabel.getContentSize().b + 14.0F * GameController.layoutScale));
            }
            faqLabel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
            faqLabel.setPosition(k.a.m.c_2.ccp(0.0F, faqLayer.getContentSize().b * GameController.screenScale - 10.0F - faqLabel.getContentSize().b * GameController.screenScale));

            k.a.d.a.b_2 scroll = GameUtils.createScrollViewForNode(faqLayer, size);

            scroll.setTag(16384273);
            gifSprite.addChild(scroll);
        }
    }
}
