/*
 * Builds a group information screen as a lazily created shared object: a background sprite and a
 * tab container holding up to four scrollable pages of emoticon-parsed text. The first page stacks
 * a label, a text input and a button from the top down. onBntCommentClick sends the trimmed input
 * as request 25, or shows a notice when it is blank. Whether the third and fourth pages are added
 * depends on the user's flags. Entering the screen selects the first tab, and going back always
 * shows the GroupScreen instance.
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
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import app.ui.TextInputNode;
import codec.StringEncryptor;

public class GroupInfoScene extends GroupScreen2
{
    /**
     * Reused across visits until clearInstance, so the typed comment and the built tabs stay as
     * they were.
     */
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
        CCSprite bg_sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CwYyBwVPGQEJ"));
        bg_sprite.setPosition(CGPoint.ccp(getWidth() / 2.0F, getHeight() / 2.0F));
        addChild(bg_sprite);

        TabContainer tabview = new TabContainer(StringEncryptor.getInstance().decode("BQYyFQMPDANfQhkAAg=="), StringEncryptor.getInstance().decode("EwAPV0wRBwg="), 0.0F);
        // The last argument is a quarter of the container's width multiplied by screenScale.
        tabview.setTabInfo(0.0F, 0.0F, false, tabview.getContentSize().width * GameController.screenScale / 4.0F);

        CCLayer introNode = CCLayer.node();
        introNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        introNode.setPosition(CGPoint.ccp(0.0F, 0.0F));

        CCNode frontnode = tabview.getFrontPanel();

        // Each page layer starts at the front panel's size, so the scroll view always has at least
        // one full panel of content.
        introNode.setContentSize(frontnode.getContentSize());
        EmoticonLabel currentNode = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(255, 255, 255), 15, introNode.getContentSize().width, 1000.0F, 20);
        currentNode.setEmoParse(true);
        currentNode.setText(EncodedStrings.groupIntroText);
        currentNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // Puts the label's top 10 units below the page top. With a page height of 200, scale 1 and
        // a label 60 high, y = 200 - 10 - 60 = 130.
        currentNode.setPosition(CGPoint.ccp(5.0F, introNode.getContentSize().height * GameController.screenScale - 10.0F - currentNode.getContentSize().height * GameController.screenScale));
        introNode.addChild(currentNode);

        TextInputNode Inputnode = new TextInputNode(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 300.0F);
        Inputnode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // The input sits 2 units below the label's bottom and the button 7 units below the input.
        // The intro layer is not grown to fit its label, so longer text moves both lower against a
        // fixed top.
        Inputnode.setPosition(CGPoint.ccp(5.0F, currentNode.getPosition().y - Inputnode.getContentSize().height * GameController.screenScale - 2.0F));
        introNode.addChild(Inputnode);
        // Kept so onBntCommentClick and clearCommentText can read and reset the text.
        commentInput = Inputnode;

        String btnBg = StringEncryptor.getInstance().decode("BRVDFQwG");

        ShrinkButton inputBtn = new ShrinkButton(btnBg, 1);
        inputBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vCxYiBgIDCQcaJkINAgU="));

        inputBtn.setTitle(EncodedStrings.commentButtonTitle);

        inputBtn.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        inputBtn.setPosition(CGPoint.ccp(5.0F, Inputnode.getPosition().y - inputBtn.getContentSize().height * GameController.screenScale - 7.0F));

        introNode.addChild(inputBtn);

        CGSize szTab = CGSize.make(frontnode.getContentSize().width, frontnode.getContentSize().height);

        CCScrollView sv, sv2, sv3, sv4;
        sv = GameUtils.createScrollViewForNode(introNode, szTab);
        // Tabs receive ids 1 to 4 in the order they are added.
        tabview.addTab(EncodedStrings.groupIntroTab, sv, 1);

        CCLayer actNode = CCLayer.node();
        actNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        actNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
        actNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel aLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(255, 255, 255), 15, actNode.getContentSize().width, 1000.0F, 20);

        aLabel.setEmoParse(true);
        aLabel.setText(EncodedStrings.groupActivityText);
        actNode.addChild(aLabel);

        // A page is made taller only when the text does not fit. Its height becomes the label
        // height plus 14 layout-scaled units, so a panel of 200 with a label of 250 at layoutScale
        // 1 becomes 264, while shorter text keeps 200.
        if (actNode.getContentSize().height < aLabel.getContentSize().height + 14.0F * GameController.layoutScale) {
            actNode.setContentSize(CGSize.make(actNode.getContentSize().width, aLabel.getContentSize().height + 14.0F * GameController.layoutScale));
        }

        aLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // Placed after the possible resize, so the label's top keeps its 10-unit gap from the
        // page's final top.
        aLabel.setPosition(CGPoint.ccp(5.0F, actNode.getContentSize().height * GameController.screenScale - 10.0F - aLabel.getContentSize().height * GameController.screenScale));

        sv2 = GameUtils.createScrollViewForNode(actNode, szTab);
        tabview.addTab(EncodedStrings.groupActivityTab, sv2, 2);

        CCLayer rlNode = CCLayer.node();
        rlNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        rlNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
        rlNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel rlLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(255, 255, 255), 15, rlNode.getContentSize().width, 1000.0F, 20);
        rlLabel.setEmoParse(true);
        rlLabel.setText(EncodedStrings.groupRulesText);
        rlNode.addChild(rlLabel);

        if (rlNode.getContentSize().height < rlLabel.getContentSize().height + 14.0F * GameController.layoutScale) {
            rlNode.setContentSize(CGSize.make(rlNode.getContentSize().width, rlLabel.getContentSize().height + 14.0F * GameController.layoutScale));
        }

        rlLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        rlLabel.setPosition(CGPoint.ccp(5.0F, rlNode.getContentSize().height * GameController.screenScale - 10.0F - rlLabel.getContentSize().height * GameController.screenScale));
        // The scroll view is created even when the flag check that follows leaves this tab out.
        sv3 = GameUtils.createScrollViewForNode(rlNode, szTab);
        // the third and fourth tabs are hidden when user flag 0x40 is set
        if ((GameController.userData.flags & 0x40) == 0) {
            tabview.addTab(EncodedStrings.groupRulesTab, sv3, 3);
        }
        CCLayer reNode = CCLayer.node();
        reNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        reNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
        reNode.setContentSize(frontnode.getContentSize());

        EmoticonLabel reLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), ccColor3B.ccc3(255, 255, 255), 15, reNode.getContentSize().width, 1000.0F, 20);
        reLabel.setEmoParse(true);
        reLabel.setText(EncodedStrings.groupRewardsText);
        reNode.addChild(reLabel);

        if (reNode.getContentSize().height < reLabel.getContentSize().height + 14.0F * GameController.layoutScale) {
            reNode.setContentSize(CGSize.make(reNode.getContentSize().width, reLabel.getContentSize().height + 14.0F * GameController.layoutScale));
        }

        reLabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        reLabel.setPosition(CGPoint.ccp(5.0F, reNode.getContentSize().height * GameController.screenScale - 10.0F - reLabel.getContentSize().height * GameController.screenScale));

        sv4 = GameUtils.createScrollViewForNode(reNode, szTab);
        if ((GameController.userData.flags & 0x40) == 0) {
            tabview.addTab(EncodedStrings.groupRewardsTab, sv4, 4);
        }
        tabview.onActivate();

        tabview.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // Centers the container horizontally by its scaled width and raises it 7 units above the
        // bottom.
        tabview.setPosition(CGPoint.ccp((getContentSize().width - tabview.getContentSize().width * GameController.screenScale) / 2.0F, 7.0F));
        addChild(tabview);
        tabView = tabview;
    }

    @Override
    public void backToPreviousScreen() {
        GameController.setScreen(GroupScreen.getInstance(), 2);
    }

    public void clearCommentText() {
        // A single space is written; because the click handler trims, this field then counts as
        // blank and sends nothing.
        commentInput.setText(" ");
    }

    public void onBntCommentClick(Object _sender)
    {
        // Trimming means input made only of spaces takes the notice path with id -1, and request
        // 25 is never sent.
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
        // Every entry lands on tab index 0, whichever tab was open when the screen was left.
        tabView.setActiveTab(0);
    }
}
