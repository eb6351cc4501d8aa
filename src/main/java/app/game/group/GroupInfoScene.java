package app.game.group;

import app.ui.EmoticonLabel;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import app.ui.TextInputNode;
import codec.StringEncryptor;

/**
 * Singleton screen with tabs for group intro, activity, rules and rewards; the intro tab also
 * holds the comment input and send button.
 */
public class GroupInfoScene extends GroupScreen2
{
    private static GroupInfoScene instance = null;

    private TabContainer tabView;
    private TextInputNode commentInput;

    public static void clearInstance() {
        instance = null;
    }

    public static GroupInfoScene getInstance() {
        if (instance == null) {
            instance = new GroupInfoScene();
        }

        return instance;
    }

    public GroupInfoScene() {
        super();
        screenId = 12;
        k.a.h.j_2 bg_sprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
        bg_sprite.setPosition(k.a.m.c_2.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
        addChild(bg_sprite);

        TabContainer tabview = new TabContainer(StringEncryptor.getInstance().decode("BQYyFQMPDANfQhkAAg=="), StringEncryptor.getInstance().decode("EwAPV0wRBwg="), 0.0F);
        // Tab width is a quarter of the container width in screen scale, which suits four tabs.
        tabview.setTabInfo(0.0F, 0.0F, false, tabview.getContentSize().a * GameController.screenScale / 4.0F);

        k.a.f.b_2 introNode = k.a.f.b_2.node_2();
        introNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        introNode.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));

        k.a.h.h_2 frontnode = tabview.getFrontPanel();

        introNode.setContentSize(frontnode.getContentSize());
        EmoticonLabel currentNode = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), k.a.m.j_2.ccc3(255, 255, 255), 15, introNode.getContentSize().a, 1000.0F, 20);
        currentNode.setEmoParse(true);
        currentNode.setText(EncodedStrings.groupIntroText);
        currentNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        // Anchored at the bottom-left, so the y value puts the label's top 10 units below the
        // node's top edge.
        currentNode.setPosition(k.a.m.c_2.ccp(5.0F, introNode.getContentSize().b * GameController.screenScale - 10.0F - currentNode.getContentSize().b * GameController.screenScale));
        introNode.addChild(currentNode);

        TextInputNode Inputnode = new TextInputNode(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 300.0F);
        Inputnode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        // The input sits 2 units under the intro label and the button 7 units under the input,
        // stacking downward from the text.
        Inputnode.setPosition(k.a.m.c_2.ccp(5.0F, currentNode.getPosition().b - Inputnode.getContentSize().b * GameController.screenScale - 2.0F));
        introNode.addChild(Inputnode);
        commentInput = Inputnode;

        String btnBg = StringEncryptor.getInstance().decode("BRVDFQwG");

        ShrinkButton inputBtn = new ShrinkButton(btnBg, 1);
        inputBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vCxYiBgIDCQcaJkINAgU="));

        inputBtn.setTitle(EncodedStrings.commentButtonTitle);

        inputBtn.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        inputBtn.setPosition(k.a.m.c_2.ccp(5.0F, Inputnode.getPosition().b - inputBtn.getContentSize().b * GameController.screenScale - 7.0F));

        introNode.addChild(inputBtn);

        k.a.m.f_2 szTab = k.a.m.f_2.make(frontnode.getContentSize().a, frontnode.getContentSize().b);

        k.a.d.a.b_2 sv, sv2, sv3, sv4;
        sv = GameUtils.createScrollViewForNode(introNode, szTab);
        tabview.addTab(EncodedStrings.groupIntroTab, sv, 1);

        k.a.f.b_2 actNode = k.a.f.b_2.node_2();
        actNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        actNode.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        actNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel aLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), k.a.m.j_2.ccc3(255, 255, 255), 15, actNode.getContentSize().a, 1000.0F, 20);

        aLabel.setEmoParse(true);
        aLabel.setText(EncodedStrings.groupActivityText);
        actNode.addChild(aLabel);

        // When the text is taller than the tab page, the node grows to the text height plus a
        // 14-unit margin so the scroll view can reach all of it.
        if (actNode.getContentSize().b < aLabel.getContentSize().b + 14.0F * GameController.layoutScale) {
            actNode.setContentSize(k.a.m.f_2.make(actNode.getContentSize().a, aLabel.getContentSize().b + 14.0F * GameController.layoutScale));
        }

        aLabel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        aLabel.setPosition(k.a.m.c_2.ccp(5.0F, actNode.getContentSize().b * GameController.screenScale - 10.0F - aLabel.getContentSize().b * GameController.screenScale));

        sv2 = GameUtils.createScrollViewForNode(actNode, szTab);
        tabview.addTab(EncodedStrings.groupActivityTab, sv2, 2);

        k.a.f.b_2 rlNode = k.a.f.b_2.node_2();
        rlNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        rlNode.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        rlNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel rlLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), k.a.m.j_2.ccc3(255, 255, 255), 15, rlNode.getContentSize().a, 1000.0F, 20);
        rlLabel.setEmoParse(true);
        rlLabel.setText(EncodedStrings.groupRulesText);
        rlNode.addChild(rlLabel);

        if (rlNode.getContentSize().b < rlLabel.getContentSize().b + 14.0F * GameController.layoutScale) {
            rlNode.setContentSize(k.a.m.f_2.make(rlNode.getContentSize().a, rlLabel.getContentSize().b + 14.0F * GameController.layoutScale));
        }

        rlLabel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        rlLabel.setPosition(k.a.m.c_2.ccp(5.0F, rlNode.getContentSize().b * GameController.screenScale - 10.0F - rlLabel.getContentSize().b * GameController.screenScale));
        // The rules scroll view is built even when the tab is left out, so the layout work does
        // not depend on the flag.
        sv3 = GameUtils.createScrollViewForNode(rlNode, szTab);
        // the third and fourth tabs are hidden when user flag 0x40 is set
        if ((GameController.userData.flags & 0x40) == 0) {
            tabview.addTab(EncodedStrings.groupRulesTab, sv3, 3);
        }
        k.a.f.b_2 reNode = k.a.f.b_2.node_2();
        reNode.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        reNode.setPosition(k.a.m.c_2.ccp(0.0F, 0.0F));
        reNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel reLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), k.a.m.j_2.ccc3(255, 255, 255), 15, reNode.getContentSize().a, 1000.0F, 20);
        reLabel.setEmoParse(true);
        reLabel.setText(EncodedStrings.groupRewardsText);
        reNode.addChild(reLabel);

        if (reNode.getContentSize().b < reLabel.getContentSize().b + 14.0F * GameController.layoutScale) {
            reNode.setContentSize(k.a.m.f_2.make(reNode.getContentSize().a, reLabel.getContentSize().b + 14.0F * GameController.layoutScale));
        }

        reLabel.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        reLabel.setPosition(k.a.m.c_2.ccp(5.0F, reNode.getContentSize().b * GameController.screenScale - 10.0F - reLabel.getContentSize().b * GameController.screenScale));

        sv4 = GameUtils.createScrollViewForNode(reNode, szTab);
        if ((GameController.userData.flags & 0x40) == 0) {
            tabview.addTab(EncodedStrings.groupRewardsTab, sv4, 4);
        }
        // Activated only after all tabs are added, so the flag-dependent tab count is already set.
        tabview.onActivate();

        tabview.setAnchorPoint(k.a.m.c_2.ccp(0.0F, 0.0F));
        tabview.setPosition(k.a.m.c_2.ccp((getContentSize().a - tabview.getContentSize().a * GameController.screenScale) / 2.0F, 7.0F));
        addChild(tabview);
        tabView = tabview;
    }

    @Override
    public void backToPreviousScreen() {
        GameController.setScreen(GroupScreen.getInstance(), 2);
    }

    public void clearCommentText() {
        // Cleared to a single space rather than an empty string.
        commentInput.setText(" ");
    }

    /**
     * Trims the text first, so input made only of whitespace counts as empty and brings up a
     * notice without sending request 25.
     */
    public void onBntCommentClick(Object _sender)
    {
        String commentText = this.commentInput.getText().trim();
        if (commentText.length() == 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.emptyCommentMessage, this);
        }
        else
            GameController.c_request(this, 25, true, new Object[] { commentText });
    }

    @Override
    public void onEnter()
    {
        super.onEnter();
        // Each time the screen is entered it goes back to the first tab.
        tabView.setActiveTab(0);
    }
}
