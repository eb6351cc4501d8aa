/*
 * Builds one shared cocos2d layer that shows a user profile inside a popup. The layer holds two
 * views: an account view for the logged-in user, with balance, avatar editing and password fields,
 * and a player view for anyone else, with name, level, coins and an optional phone line. It also
 * holds a rank list and a phone-invite form on the tab container's front panel. The constructor
 * builds both views inside hidden scroll views on tabLayer. setUserData then fills one view and
 * shows it, setUserRates fills the rank list, and setUserDataFinish places the shared instance in
 * a PopupDialog. Button callbacks are registered as name strings on this object and mostly send
 * numbered requests through GameController.c_request. Image bytes from the camera or the file
 * picker come back through the two listener methods and are uploaded over
 * GameController.connection.
 */
package big.game.group;


import app.game.group.AppDelegate;
import app.game.group.CameraDataListener;
import app.game.group.CameraManager;
import app.game.group.EncodedStrings;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.GameListItem;
import app.game.group.GameUtils;
import app.game.group.ListDataReceiver;
import app.game.group.PhotoNode;
import app.game.group.PhotoViewScreen;
import app.game.group.ShopPanel;
import android.content.Intent;

import blog.MenuActions;
import codec.StringEncryptor;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import java.util.Iterator;
import java.util.Vector;
import app.game.view.BoardScreen;
import app.ui.EditBox;
import app.ui.EmoticonLabel;
import app.ui.ListItem3;
import app.ui.ListItem4;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import app.ui.TouchButton;
import utils.DebugLog;
import utils.FacebookHelper;

/**
 * Implements ListDataReceiver and CameraDataListener so that onOptionMenuAccount can register this
 * object as the caller of FileUploadManager and CameraManager. Those managers then deliver the
 * picked image bytes to setListFileData or setCameraData.
 */
public class LobbyTabs extends CCLayer implements ListDataReceiver, CameraDataListener {
    /**
     * The tab index that onBtnEncashClick passes to ShopPanel.setActiveTab before it requests the
     * shop data.
     */
    private static final int ENCASH_INDEX = 0;
    CCLabel balanceLabel;
    CCLabel coinLabel;
    CCLabel goldLabel;
    ShrinkButton inviteButton;
    /**
     * Lazily filled by getInstance. clearInstance and onEnterTransitionDidFinish reset it to null,
     * so the next getInstance call builds a completely new layer with fresh layout.
     */
    private static LobbyTabs instance = null;
    CCLayer accountPanel;
    CCLabel nameLabel;
    PhotoNode accountAvatar;
    ShrinkButton accountLevelButton;
    CCLayer playerPanel;
    CCLabel playerNameLabel;
    PhotoNode playerAvatar;
    ShrinkButton playerLevelButton;
    CCLabel phoneLabel;
    CCLabel statusLabel;
    /**
     * Stays -1 until setUserData stores the shown profile's id. The rank, like and photo actions
     * all send this id, so before any profile is loaded they send -1.
     */
    int userId = -1;
    /**
     * The avatar id received in setUserData. onICPhotoClicked compares it with
     * GameController.pendingRequestCount, the same value the PhotoNodes are built with, to decide
     * whether there is a photo to open.
     */
    int photoOwnerId;
    /**
     * Set by onModifyAccountContent and cleared by onEnter and saveData. onPopupPanelClosed reads
     * it to decide whether closing the popup should trigger saveData.
     */
    boolean hasPendingChanges;
    EditBox passwordInput;
    EditBox confirmPasswordInput;
    /**
     * The only TabContainer. Its front panel hosts the rank list and is the size reference for the
     * invite node. Its content size sets the size of both profile panels and of this layer.
     */
    TabContainer tabs = new TabContainer(StringEncryptor.getInstance().decode("BQYyDAwHBgIPGAABCwAUDwk="), StringEncryptor.getInstance().decode("EwAPOhEJBh9AHAcJ"), 40, 45.0f, StringEncryptor.getInstance().decode("EwAPOhENAAsLHkceC0k="), true);
    CCLayer tabLayer;
    ScrollList rankList;
    public EditBox phoneInput;

    /**
     * Drops the shared reference, so the next getInstance builds a new layer. The layer already on
     * screen is left untouched.
     */
    public static void clearInstance() {
        instance = null;
    }


    /**
     * Creates the layer on first use and returns the same object on every later call until the
     * reference is cleared.
     */
    public static LobbyTabs getInstance() {
        if (instance == null) {
            instance = new LobbyTabs();
        }
        return instance;
    }

    /**
     * The order matters here. tabLayer has to exist before createTabAccountPanel and
     * createTabPlayerPanel run, because both attach their scroll view to it. Both panels also read
     * tabs' content size, so tabs must already be set up.
     */
    public LobbyTabs() {
        this.tabs.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.tabs.setPosition(CGPoint.ccp(1.5f, 32.0f));
        this.tabLayer = CCLayer.node();
        this.tabLayer.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.tabLayer.setPosition(CGPoint.ccp(0.0f, 0.0f));
        createTabAccountPanel();
        createTabPlayerPanel();
        // The rank list is built on the front panel. Taps are routed back to this object through
        // the registered callback name, which onRankItemSelected handles.
        this.rankList = new ScrollList(this.tabs.getFrontPanel(), 10.0f, 0.0f, 30, 0.0f);
        this.rankList.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA8/BAwKIBsLAToLCUsHFQsM"));
        this.rankList.setPosition(CGPoint.ccp(0.0f, -20.0f));
        // nd groups the invite text, the phone field and the invite buttons. It is given the front
        // panel's size and is shifted 10 units to the right.
        CCNode nd = CCNode.node();
        nd.setContentSize(this.tabs.getFrontPanel().getContentSize());
        nd.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        nd.setPosition(CGPoint.ccp(10.0f, 0.0f));
        EmoticonLabel infoLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), ccColor3B.ccc3(255, 255, 255), 15, nd.getContentSize().width, GameController.layoutScale * 50, 20);
        infoLabel.setEmoParse(true);
        infoLabel.setText(EncodedStrings.inviteInfoText);
        infoLabel.setAnchorPoint(CGPoint.ccp(0.0f, 1.0f));
        // Anchored at its top-left corner, so the label hangs down from 5 units above the front
        // panel's scaled height.
        infoLabel.setPosition(CGPoint.ccp(0.0f, (this.tabs.getFrontPanel().getContentSize().height * GameController.screenScale) + 5.0f));
        nd.addChild(infoLabel);
        this.phoneInput = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="));
        this.phoneInput.setHintText(EncodedStrings.phoneInputHint);
        this.phoneInput.setLimit(15);
        this.phoneInput.setTextType(3);
        this.phoneInput.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Places the field below the info label. It starts at the label's y, subtracts the label's
        // scaled height, its own scaled height and 20. For example, with label y 200, label height
        // 40, field height 30 and screenScale 1, the field's y is 200 - 40 - 30 - 20 = 110.
        this.phoneInput.setPosition(CGPoint.ccp(5.0f, ((infoLabel.getPosition().y - (infoLabel.getContentSize().height * GameController.screenScale)) - (this.phoneInput.getContentSize().height * GameController.screenScale)) - 20.0f));
        nd.addChild(this.phoneInput);
        ShrinkButton bntAddContactPhone = new ShrinkButton(StringEncryptor.getInstance().decode("BgUJOgEOBxsPDx1AFUAD"), 1);
        bntAddContactPhone.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwgDQstAwcaBE0QMQYHDAQqQh0KDg=="));
        bntAddContactPhone.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Multiplying the x scale by uiScaleY / uiScaleX makes the button's width follow the
        // vertical UI scale. For example, uiScaleX 1.5 and uiScaleY 1.2 give a scaleX of 0.8. The
        // same ratio is applied to most sprites and buttons below.
        bntAddContactPhone.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        // Sits 5 units to the right of the phone field's scaled right edge and 10 units below the
        // field's y.
        bntAddContactPhone.setPosition(CGPoint.ccp((this.phoneInput.getPosition().x + (this.phoneInput.getContentSize().width * GameController.screenScale)) + 5.0f, this.phoneInput.getPosition().y - 10.0f));
        nd.addChild(bntAddContactPhone);
        ShrinkButton bntInvite = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PGl5AHAcJ"), 1);
        bntInvite.setTitle(EncodedStrings.inviteButtonTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 15, ccColor3B.ccc3(255, 255, 255));
        bntInvite.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vCxYoBxkHGAwtCUcHCg=="));
        bntInvite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Placed 15 units below the bottom of the phone field, at the same left margin of 5.
        bntInvite.setPosition(CGPoint.ccp(5.0f, (this.phoneInput.getPosition().y - (this.phoneInput.getContentSize().height * GameController.screenScale)) - 15.0f));
        nd.addChild(bntInvite);
        this.inviteButton = new ShrinkButton(StringEncryptor.getInstance().decode("AQMyBxcVHQAAQhkAAg=="), 1);
        this.inviteButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Stacked 10 units under bntInvite. onEnter shows it only for linked accounts.
        this.inviteButton.setPosition(CGPoint.ccp(5.0f, (bntInvite.getPosition().y - (bntInvite.getContentSize().height * GameController.screenScale)) - 10.0f));
        this.inviteButton.setTitle(EncodedStrings.socialInviteTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 12, ccColor3B.ccc3(255, 255, 255), 10.0f, 2.0f);
        this.inviteButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vESQACgoMAwYFLEASCBoNIQ0ATR8="));
        nd.addChild(this.inviteButton);
        // tabLayer, which holds both profile scroll views, is the single tab added here.
        // onActivate then brings the container into its active state.
        this.tabs.addTab(EncodedStrings.accountTabTitle, this.tabLayer, 1, false, -4, StringEncryptor.getInstance().decode("EwgZCQc+HQRfQhkAAg=="));
        this.tabs.onActivate();
        // The layer takes the tab container's size, so anything that hosts it sees the tab area's
        // dimensions.
        setContentSize(this.tabs.getContentSize());
        // Only tabLayer is attached to this layer, so the profile views are what the popup shows.
        addChild(this.tabLayer);
    }

    /**
     * Builds the logged-in user's view in accountPanel, wraps it in a locked, hidden scroll view
     * and adds that to tabLayer. Children are placed with y values around zero, and a loop near
     * the end then lifts them all by the same amount to the top of the panel.
     */
    public void createTabAccountPanel() {
        this.accountPanel = CCLayer.node();
        CCSprite topPanel = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+HQRfQhkAAg=="));
        topPanel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        // Half the screen width plus 80, before scaling. The sprite is anchored at its bottom
        // centre, so this value is its centre x.
        float topPanelX = (GameController.getWidth() / 2.0f) + 80.0f;
        float scale = GameController.screenScale;
        topPanel.setPosition(CGPoint.ccp(topPanelX * scale, GameController.layoutScale * 6));
        this.accountPanel.addChild(topPanel);

        CCSprite infoPanel = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNh8PAgwCOkcKBwFGEg8O"));
        infoPanel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        infoPanel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        // The anchor is at the horizontal centre, so adding half the scaled width puts the
        // sprite's left edge at layoutScale * 7. For example, with width 200 and both scales 1, x
        // is 7 + 100 = 107, and the left edge sits at 7.
        infoPanel.setPosition(CGPoint.ccp(GameController.layoutScale * 7 + ((infoPanel.getContentSize().width / 2.0f) * GameController.screenScale), GameController.layoutScale * -45));
        this.accountPanel.addChild(infoPanel);

        // The avatar is wrapped in a TouchButton and added to infoPanel rather than to
        // accountPanel. It therefore moves together with infoPanel when the panel's children are
        // shifted later.
        this.accountAvatar = new PhotoNode(GameController.pendingRequestCount, StringEncryptor.getInstance().decode("BhcMEQMTNgsLCggbCVpKEQAP"));
        this.accountAvatar.setCSize(CGSize.make(GameController.layoutScale * 57, GameController.layoutScale * 57));
        TouchButton avatarButton = new TouchButton(this.accountAvatar);
        avatarButton.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        float avatarX = (infoPanel.getContentSize().width - avatarButton.getContentSize().width) / 2.0f;
        float avatarY = (infoPanel.getContentSize().height - avatarButton.getContentSize().height) + 2.0f;
        // Centres the avatar horizontally in infoPanel and puts it at half the leftover height
        // plus 2. For example, with a panel of 200x150 and a button of 60x60 at scale 1, the
        // avatar lands at (70, 46).
        avatarButton.setPosition(CGPoint.ccp(avatarX * GameController.screenScale, (avatarY / 2.0f) * GameController.screenScale));
        infoPanel.addChild(avatarButton);

        ShrinkButton avatarEditBtn = new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBgoABwgLMwgYBFoFE0AYDAY="), 1);
        avatarEditBtn.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        avatarEditBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8kJjIJBhsBLwUHBkUBBQ=="));
        // The edit button is placed 30 units in from infoPanel's right edge, after subtracting the
        // button's own width, and 15 units above its own height.
        float editX = (infoPanel.getContentSize().width - avatarEditBtn.getContentSize().width) - 30.0f;
        float editY = avatarEditBtn.getContentSize().height + 15.0f;
        avatarEditBtn.setPosition(CGPoint.ccp(editX * GameController.screenScale, editY * GameController.screenScale));
        infoPanel.addChild(avatarEditBtn);

        this.nameLabel = CCLabel.makeLabel("", 120.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 11.0f);
        this.nameLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        float avatarBottom = avatarButton.getPosition().y;
        float nameOffset = avatarButton.getContentSize().height + 95.0f;
        // The label is anchored at its bottom centre, so the half-width term lines its left edge
        // up with infoPanel's x. The y value is the avatar button's y minus its height plus 95,
        // scaled.
        this.nameLabel.setPosition(CGPoint.ccp(infoPanel.getPosition().x + ((this.nameLabel.getContentSize().width / 2.0f) * GameController.screenScale), avatarBottom - (nameOffset * GameController.screenScale)));
        this.nameLabel.setColor(ccColor3B.ccc3(255, 248, 191));
        this.accountPanel.addChild(this.nameLabel);

        // Shows a fixed prefix followed by GameController.userData.userId, read once while the
        // panel is built. setUserData never updates it.
        CCLabel uidLabel = CCLabel.makeLabel(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("LiVX"))).append(GameController.userData.userId).toString(), 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 10.0f);
        uidLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        uidLabel.setColor(ccColor3B.ccc3(255, 36, 141));
        uidLabel.setPosition(CGPoint.ccp(infoPanel.getPosition().x, this.nameLabel.getPosition().y - (15.0f * GameController.screenScale)));
        this.accountPanel.addChild(uidLabel);

        CCSprite balSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BA4ECz0FBgwFQhkAAg=="));
        balSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        balSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Placed 32 units under the id label, at 10 layout units from the left.
        balSprite.setPosition(CGPoint.ccp(GameController.layoutScale * 10, uidLabel.getPosition().y - 32.0f));
        this.accountPanel.addChild(balSprite);

        // Starts from the cached userData.balance formatted with '.' as the separator. setUserData
        // replaces the text when the logged-in user's own profile arrives.
        this.balanceLabel = CCLabel.makeLabel(GameUtils.getDisplayAmount(GameController.userData.balance, '.'), StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 11.0f);
        this.balanceLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.balanceLabel.setPosition(CGPoint.ccp(80.0f * GameController.screenScale, balSprite.getPosition().y + (5.0f * GameController.screenScale)));
        this.balanceLabel.setColor(ccColor3B.ccc3(255, 244, 176));
        this.accountPanel.addChild(this.balanceLabel);

        // When bit 0x40 of featureFlags is set, the balance text is hidden. createTabPlayerPanel
        // tests the same bit to hide the coin and gold labels.
        if((GameController.userData.featureFlags & 0x40) > 0)
        {
            this.balanceLabel.setVisible(false);
        }

        CCSprite levelPanel = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyCQcHHTAbHwwcOkcKBwFGEg8O"));
        levelPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
        // Starts 5 units (scaled) past the balance sprite's right edge.
        float levelPanelX = balSprite.getPosition().x + (balSprite.getContentSize().width + 5.0f) * GameController.screenScale;
        // accountPanel's position is only set after all its children are placed, so here this is
        // its starting y. The sprite is centred (h/2 + 10) scaled units below that.
        float levelPanelY = this.accountPanel.getPosition().y - ((levelPanel.getContentSize().height / 2.0f) + 10.0f) * GameController.screenScale;
        levelPanel.setPosition(CGPoint.ccp(levelPanelX, levelPanelY));
        this.accountPanel.addChild(levelPanel);

        // The label is 5 layout units narrower than levelPanel, though setWidth below widens it to
        // the panel's full width.
        EmoticonLabel levelLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), ccColor3B.ccc3(255, 255, 255), 8, levelPanel.getContentSize().width - (GameController.layoutScale * 5), GameController.layoutScale * 50, 20);
        levelLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float levelLabelY = levelPanel.getPosition().y;
        float levelLabelOffset = (levelPanel.getContentSize().height / 2.0f) - 45.0f;
        // Starts 5 scaled units inside levelPanel's left edge. The y offset is half the panel's
        // height minus 45. For example, with a height of 60 and scale 1, the label sits 15 units
        // below the panel's y.
        levelLabel.setPosition(CGPoint.ccp(levelPanel.getPosition().x + 5.0f * GameController.screenScale, levelLabelY + (levelLabelOffset * GameController.screenScale)));

        levelLabel.setEmoParse(true);
        levelLabel.setWidth(levelPanel.getContentSize().width);
        levelLabel.setText(StringEncryptor.getInstance().decode("LMKMDg1CCQbhu44aTB3CjgwODwkB4buLDEEER+G6sQdFHgTCiE7Fp+G6rUfFsMed4bqGAUEdB8ee4bqzBwlFVhFBA+G6vwtBB0nClBBFGMKMRQUewpoOQR0N4bqHAkkC4buDGEkFDeG6hxFP"));
        this.accountPanel.addChild(levelLabel);

        CCSprite levelValue = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyVD0UGgocMwAAA0FKEQAP"));
        levelValue.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));

        // Placed 60 scaled units below the level label and 2 layout units in from levelPanel's
        // left edge.
        levelValue.setPosition(CGPoint.ccp(levelPanel.getPosition().x + (GameController.layoutScale * 2), levelLabel.getPosition().y - (60.0f * GameController.screenScale)));
        this.accountPanel.addChild(levelValue);

        ShrinkButton likeUpBtn = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgYOAAIPGAIGBFtKEQAP"), 1);
        likeUpBtn.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        likeUpBtn.setTitle(StringEncryptor.getInstance().decode("LMKMDg1CCQbhu44aTD0l"), StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 8, ccColor3B.ccc3(255, 255, 255));
        likeUpBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8sBhYIHwo="));
        likeUpBtn.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
        // Puts the button's left edge where a button flush with levelValue's right edge would
        // start, then moves it 25 units further right, all scaled, and sets its y to levelValue's
        // y.
        float likeUpX = levelValue.getPosition().x + ((levelValue.getContentSize().width - likeUpBtn.getContentSize().width) + 25.0f) * GameController.screenScale;
        float likeUpY = levelValue.getPosition().y;
        likeUpBtn.setPosition(CGPoint.ccp(likeUpX, likeUpY));
        this.accountPanel.addChild(likeUpBtn);

        CCLabel title2 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("M8KBBEUJCQbhu4wATMW4wo1FxL/HlOG6gg1ICcKMCkZUAQrhu48YSw=="), 190.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 9.0f);
        title2.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // title2 shares likeUpBtn's y plus 5 scaled units, and its x is 20 scaled units past
        // levelValue. Its text can change in the featureFlags check below.
        float title2X = levelValue.getPosition().x + (GameController.screenScale * 20.0f);
        float title2Y = likeUpBtn.getPosition().y;
        title2.setPosition(CGPoint.ccp(title2X, title2Y + (5.0f * GameController.screenScale)));
        title2.setColor(ccColor3B.ccc3(133, 228, 110));
        this.accountPanel.addChild(title2);

        CCLabel title3 = CCLabel.makeLabel(StringEncryptor.getInstance().decode("xbfhurQERQ/hu4wdTwUE4buAG18="), 190.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 9.0f);
        title3.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float title3X = levelValue.getPosition().x + (GameController.screenScale * 2.0f);
        // title3 sits 50 scaled units under levelValue. It is shown only when the account is not
        // linked.
        float title3Y = levelValue.getPosition().y - (50.0f * GameController.screenScale);
        title3.setPosition(CGPoint.ccp(title3X, title3Y));
        title3.setColor(ccColor3B.ccc3(255, 255, 255));
        this.accountPanel.addChild(title3);

        this.passwordInput = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwtnAORSOaJWKg9WJ53GCe=="), 9);
        // Both password fields use text type 65536 and accept at most 50 characters.
        // onChangePassword reads their text.
        this.passwordInput.setTextType(65536);
        this.passwordInput.setHintText(StringEncryptor.getInstance().decode("NwVpRmGI3fjcKo=="));
        this.passwordInput.setLimit(50);
        this.passwordInput.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.passwordInput.setContentSize(this.passwordInput.getContentSize().width, this.passwordInput.getContentSize().height);
        passwordInput.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float passwordX = levelPanel.getPosition().x + (GameController.layoutScale * 2);
        // The password field goes 50 scaled units under title3, lined up with levelPanel's left
        // edge plus 2 layout units.
        float passwordY = title3.getPosition().y - (50.0f * GameController.screenScale);
        passwordInput.setPosition(CGPoint.ccp(passwordX, passwordY));

        this.accountPanel.addChild(this.passwordInput);

        this.confirmPasswordInput = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwtnAORSOaJWKg9WJ53GCe=="), 9);
        this.confirmPasswordInput.setTextType(65536);
        this.confirmPasswordInput.setHintText(StringEncryptor.getInstance().decode("KQlvg7UBUo3ym9pZ"));
        this.confirmPasswordInput.setLimit(50);
        this.confirmPasswordInput.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.confirmPasswordInput.setContentSize(this.confirmPasswordInput.getContentSize().width, this.confirmPasswordInput.getContentSize().height);
        this.confirmPasswordInput.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The confirm field sits to the right of the password field, 16 units past the password
        // field's scaled width, on the same row.
        float confirmX = this.passwordInput.getPosition().x + (this.passwordInput.getContentSize().width * GameController.screenScale) + 16.0f;
        float confirmY = this.passwordInput.getPosition().y;
        this.confirmPasswordInput.setPosition(CGPoint.ccp(confirmX, confirmY));
        this.accountPanel.addChild(this.confirmPasswordInput);

        ShrinkButton bntGift = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgYOAAIPGAIGBFtKEQAP"), 1);
        bntGift.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        bntGift.setTitle(EncodedStrings.passwordButtonTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 9, ccColor3B.ccc3(255, 255, 255));
        // bntGift carries the password button title and uses likeUpBtn's x. It sits 60 scaled
        // units under the password row.
        bntGift.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uDQMPDgo+DRodEkEWBQ=="));
        bntGift.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float giftX = likeUpBtn.getPosition().x;
        float giftY = this.passwordInput.getPosition().y - (60.0f * GameController.screenScale);
        bntGift.setPosition(CGPoint.ccp(giftX, giftY));
        this.accountPanel.addChild(bntGift);

        ShrinkButton bntModify = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgYZDw1AHAcJ"), 1);
        bntModify.setClickTarget(this, StringEncryptor.getInstance().decode("CA8hCgUOHBsoDQoLB0ELCg=="));
        bntModify.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float modifyX = 38.0f * GameController.screenScale;
        // bntModify is placed below the balance label, lowered by half of bntGift's height plus
        // 39, scaled.
        float modifyY = balanceLabel.getPosition().y - ((bntGift.getContentSize().height / 2.0f) + 39.0f) * GameController.screenScale;
        bntModify.setPosition(CGPoint.ccp(modifyX, modifyY));

        // For unlinked accounts the password-setting controls are shown and bntModify is hidden.
        // For linked accounts those controls are hidden, and bntModify keeps the visibility it was
        // created with.
        if (!GameController.userData.isLinkedAccount) {
            bntModify.setVisible(false);
            this.confirmPasswordInput.setVisible(true);
            this.passwordInput.setVisible(true);

            bntGift.setVisible(true);
            title3.setVisible(true);
        } else {
            this.confirmPasswordInput.setVisible(false);
            this.passwordInput.setVisible(false);
            bntGift.setVisible(false);
            title3.setVisible(false);
        }
        this.accountPanel.addChild(bntModify);

        // If bit 4 of featureFlags is clear, the like button is shown and title2 gets different
        // text. If the bit is set, title2 keeps its constructed text and the button is hidden.
        if((GameController.userData.featureFlags & 4) == 0)
        {
            likeUpBtn.setVisible(true);
            title2.setString(StringEncryptor.getInstance().decode("JAnHnQRCCsKEDAZMAQHhu4RaRDUlRg=="));
        }
        else {
            title2.setString(StringEncryptor.getInstance().decode("M8KBBEUJCQbhu4wATMW4wo1FxL/HlOG6gg1ICcKMCkZUAQrhu48YSw=="));
            likeUpBtn.setVisible(false);
        }

        // The panel is as wide as the tab container and 25 layout units taller than it.
        this.accountPanel.setContentSize(CGSize.make(this.tabs.getContentSize().width, this.tabs.getContentSize().height + (GameController.layoutScale * 25)));
        this.accountPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.accountPanel.setPosition(CGPoint.ccp(0.0f, GameController.layoutScale * -7));
        // Shift every child up so the content starts at the top of the panel.
        Iterator it = this.accountPanel.getChildren().iterator();
        while (it.hasNext()) {
            CCNode nd = (CCNode) it.next();
            // Each child's y grows by the panel height minus the avatar button height minus 10,
            // all scaled. For example, with a panel height of 300, an avatar height of 60 and
            // scale 1, every child moves up 230 units. Grandchildren such as the avatar move along
            // with their parent.
            nd.setPosition(CGPoint.ccp(nd.getPosition().x, nd.getPosition().y + this.accountPanel.getContentSize().height * GameController.screenScale - avatarButton.getContentSize().height * GameController.screenScale - 10.0f));
        }
        // The view height here equals the panel's own height (tabs height plus 25 layout units),
        // so the content offset set below works out to 0.
        CGSize dstSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabs.getContentSize().height + (GameController.layoutScale * 25));
        CCScrollView scrollView = CCScrollView.view(CGSize.zero());
        scrollView.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Scrolling is locked here. setUserData locks it again whenever the view is resized.
        scrollView.setIsScrollLock(true);
        scrollView.setContentOffset(CGPoint.ccp(0.0f, (dstSize.height * GameController.screenScale) - (this.accountPanel.getContentSize().height * GameController.screenScale)));
        scrollView.setPosition(CGPoint.ccp(3.0f, 0.0f));
        scrollView.direction = 2;
        scrollView.setContentSize(this.accountPanel.getContentSize());
        scrollView.setViewSize(dstSize);
        // Starts hidden. setUserData makes exactly one of the two profile views visible.
        scrollView.setVisible(false);
        // setUserData and onEnter reach this scroll view through accountPanel's grandparent and
        // cast it, so the panel must stay inside this view.
        scrollView.addChild(this.accountPanel);
        this.tabLayer.addChild(scrollView);
    }

    /**
     * Builds the other-player view in playerPanel the same way: children are placed near zero,
     * lifted together to the top, then wrapped in a hidden scroll view on tabLayer. Labels that
     * setUserData fills are kept in fields.
     */
    public void createTabPlayerPanel() {
        this.playerPanel = CCLayer.node();
        CCSprite infoPanel = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNh8PAgwCOkcKBwFGEg8O"));
        infoPanel.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        infoPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Anchored at its bottom-left corner, 30 layout units in from the left and 28 layout units
        // below the panel's origin.
        infoPanel.setPosition(CGPoint.ccp(GameController.layoutScale * 30, GameController.layoutScale * -28));
        this.playerPanel.addChild(infoPanel);

        this.playerAvatar = new PhotoNode(GameController.pendingRequestCount, StringEncryptor.getInstance().decode("BhcMEQMTNgsLCggbCVpKEQAP"));
        this.playerAvatar.setCSize(CGSize.make(GameController.layoutScale * 55, GameController.layoutScale * 55));
        TouchButton avatarButton = new TouchButton(this.playerAvatar);
        avatarButton.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        float avatarX = (infoPanel.getContentSize().width - avatarButton.getContentSize().width) / 2.0f;
        float avatarY = (infoPanel.getContentSize().height - avatarButton.getContentSize().height) + 4.0f;
        // Centres the avatar horizontally in infoPanel, with y at half the leftover height plus 4.
        // The anchor here is bottom-centre, unlike the account view's centre anchor.
        avatarButton.setPosition(CGPoint.ccp(avatarX * GameController.screenScale, (avatarY / 2.0f) * GameController.screenScale));
        infoPanel.addChild(avatarButton);

        this.playerNameLabel = CCLabel.makeLabel("", 170.0f, 20.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 14.0f);
        this.playerNameLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Measured from playerAvatar's position inside its TouchButton, plus twice the avatar's
        // width and 42, scaled.
        float avatarOffsetX = this.playerAvatar.getPosition().x + ((this.playerAvatar.getContentSize().width * 2.0f) + 42.0f) * GameController.screenScale;
        float nameOffsetY = GameController.screenScale * 2.0f;
        this.playerNameLabel.setPosition(CGPoint.ccp(avatarOffsetX, nameOffsetY));
        this.playerNameLabel.setColor(ccColor3B.ccc3(255, 248, 191));
        this.playerPanel.addChild(this.playerNameLabel);

        // Its title is set in setUserData to "Lv" followed by the player's level.
        this.playerLevelButton = new ShrinkButton(StringEncryptor.getInstance().decode("BQYyBxYPNgMLGgwCS14KBg=="), 1);
        this.playerLevelButton.setColor(ccColor3B.ccc3(255, 255, 255));
        this.playerLevelButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float levelTagOffsetX = GameController.layoutScale * 50;
        // Placed 37 units under the name label, at 50 layout units from the left.
        float levelTagOffsetY = this.playerNameLabel.getPosition().y - 37.0f;
        this.playerLevelButton.setPosition(CGPoint.ccp(levelTagOffsetX, levelTagOffsetY));
        this.playerPanel.addChild(this.playerLevelButton);

        CCSprite balanceTag = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyCA0PDBYxHAUPHEsWPh4HEhQZAAQHAg=="));
        balanceTag.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        balanceTag.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The balance tag and balanceButton are placed almost on top of each other: 48 versus 49
        // units past twice the avatar width, and 59 versus 58 scaled units under the name label.
        float balanceOffsetX = avatarButton.getPosition().x + ((avatarButton.getContentSize().width * 2.0f) + 48.0f) * GameController.screenScale;
        float balanceOffsetY = this.playerNameLabel.getPosition().y - 59.0f * GameController.screenScale;
        balanceTag.setPosition(CGPoint.ccp(balanceOffsetX, balanceOffsetY));
        this.playerPanel.addChild(balanceTag);

        ShrinkButton balanceButton = new ShrinkButton(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="), 1);
        balanceButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        balanceButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        float balanceBtnOffsetX = avatarButton.getPosition().x + ((avatarButton.getContentSize().width * 2.0f) + 49.0f) * GameController.screenScale;
        float balanceBtnOffsetY = this.playerNameLabel.getPosition().y - 58.0f * GameController.screenScale;
        balanceButton.setPosition(CGPoint.ccp(balanceBtnOffsetX, balanceBtnOffsetY));
        this.playerPanel.addChild(balanceButton);

        // coinTag and goldButton are created hidden and placed about 22 to 23 units under
        // balanceButton.
        CCSprite coinTag = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyCA0PDBYxHAUPHEsWPh4HEhQZAAQHAg=="));
        coinTag.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        coinTag.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float coinTagOffsetX = GameController.layoutScale * 5;
        float coinTagOffsetY = balanceButton.getPosition().y - 23.0f;
        coinTag.setPosition(CGPoint.ccp(coinTagOffsetX, coinTagOffsetY));
        coinTag.setVisible(false);
        this.playerPanel.addChild(coinTag);

        ShrinkButton goldButton = new ShrinkButton(StringEncryptor.getInstance().decode("ChIyDAwHBjAWGUceC0k="), 1);
        goldButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        goldButton.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float goldBtnOffsetX = GameController.layoutScale * 6;
        float goldBtnOffsetY = balanceButton.getPosition().y - 22.0f;
        goldButton.setPosition(CGPoint.ccp(goldBtnOffsetX, goldBtnOffsetY));
        goldButton.setVisible(false);
        this.playerPanel.addChild(goldButton);

        // Starts at "0". setUserData writes the player's coins into it.
        this.coinLabel = CCLabel.makeLabel("0", StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 12.0f);
        this.coinLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The coin and gold labels both start at balanceButton's scaled right edge.
        float coinLabelOffsetX = balanceButton.getPosition().x + (balanceButton.getContentSize().width * GameController.screenScale);
        // Placed 15 scaled units above the level button. The gold label below is 22 units lower.
        float coinLabelOffsetY = this.playerLevelButton.getPosition().y + (GameController.screenScale * 15.0f);
        this.coinLabel.setPosition(CGPoint.ccp(coinLabelOffsetX, coinLabelOffsetY));
        this.coinLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        this.playerPanel.addChild(this.coinLabel);

        // Starts at "0" and is created hidden. setUserData writes value1 into it.
        this.goldLabel = CCLabel.makeLabel("0", StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 12.0f);
        this.goldLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float goldLabelOffsetX = balanceButton.getPosition().x + (balanceButton.getContentSize().width * GameController.screenScale);
        float goldLabelOffsetY = this.coinLabel.getPosition().y - 22.0f;
        this.goldLabel.setPosition(CGPoint.ccp(goldLabelOffsetX, goldLabelOffsetY));
        this.goldLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        this.goldLabel.setVisible(false);
        this.playerPanel.addChild(this.goldLabel);

        // The same 0x40 featureFlags bit that hides the account balance hides these two labels.
        if((GameController.userData.featureFlags & 0x40) > 0)
        {
            this.coinLabel.setVisible(false);
            this.goldLabel.setVisible(false);
        }

        // The phone and status labels start empty. setUserData shows and fills them only when
        // displayFlags is 11.
        this.phoneLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 10.0f);
        this.phoneLabel.setColor(ccColor3B.ccc3(126, 120, 171));
        this.phoneLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // The x is 75 units plus the avatar button's x plus half its scaled width. The status
        // label uses the same x, 15 units lower.
        float phoneLabelOffsetX = 75.0f + avatarButton.getPosition().x + (avatarButton.getContentSize().width * GameController.screenScale) / 2.0f;
        float phoneLabelOffsetY = this.goldLabel.getPosition().y - 15.0f;
        this.phoneLabel.setPosition(CGPoint.ccp(phoneLabelOffsetX, phoneLabelOffsetY));
        this.playerPanel.addChild(this.phoneLabel);

        this.statusLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 10.0f);
        this.statusLabel.setColor(ccColor3B.ccc3(126, 120, 171));
        this.statusLabel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        float statusLabelOffsetX = 75.0f + avatarButton.getPosition().x + (avatarButton.getContentSize().width * GameController.screenScale) / 2.0f;
        float statusLabelOffsetY = this.phoneLabel.getPosition().y - 15.0f;
        this.statusLabel.setPosition(CGPoint.ccp(statusLabelOffsetX, statusLabelOffsetY));
        this.playerPanel.addChild(this.statusLabel);

        // This panel is 30 layout units shorter than the tab container, while the account panel is
        // 25 taller.
        this.playerPanel.setContentSize(CGSize.make(this.tabs.getContentSize().width, this.tabs.getContentSize().height - (GameController.layoutScale * 30)));
        this.playerPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.playerPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        // Shift every child up so the content starts at the top of the panel.
        Iterator it = this.playerPanel.getChildren().iterator();
        while (it.hasNext()) {
            CCNode nd = (CCNode) it.next();
            // Every direct child is lifted by the panel height minus the avatar height minus 10,
            // all scaled. For example, with a panel height of 200, an avatar height of 55 and
            // scale 1, each child moves up 135 units.
            nd.setPosition(CGPoint.ccp(nd.getPosition().x, nd.getPosition().y + this.playerPanel.getContentSize().height * GameController.screenScale - avatarButton.getContentSize().height * GameController.screenScale - 10.0f));
        }
        // The view height matches playerPanel's height, so the content offset set below is 0.
        CGSize dstSize = CGSize.make(this.playerPanel.getContentSize().width, this.tabs.getContentSize().height - (GameController.layoutScale * 30));
        CCScrollView scrollView = CCScrollView.view(CGSize.zero());
        this.playerPanel.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.playerPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        scrollView.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        scrollView.setContentOffset(CGPoint.ccp(0.0f, (dstSize.height * GameController.screenScale) - (this.playerPanel.getContentSize().height * GameController.screenScale)));
        // This view is 25 layout units lower than the account view, which sits at y 0.
        scrollView.setPosition(CGPoint.ccp(3.0f, GameController.layoutScale * -25));
        scrollView.direction = 2;
        scrollView.setContentSize(this.playerPanel.getContentSize());
        scrollView.setViewSize(dstSize);
        scrollView.setVisible(false);
        // setUserData and onEnter find this scroll view as playerPanel's grandparent and cast it.
        scrollView.addChild(this.playerPanel);
        this.tabLayer.addChild(scrollView);
    }

    /**
     * Callback for rank list taps. Every item must be a ListItem4, and the selected item must be a
     * GameListItem, or a cast fails. Items that are not selected have their movement cancelled.
     */
    public void onRankItemSelected(Object param) {
        Iterator i = this.rankList.getListItem().iterator();
        while (i.hasNext()) {
            ListItem4 item = (ListItem4) i.next();
            if (!item.selected) {
                item.cancelMove();
            }
        }
        if (this.rankList.selectedItem != null) {
            GameListItem item2 = (GameListItem) this.rankList.selectedItem;
            if (!item2.getNoticeVisible()) {
                // Request 92 is sent with the item's game id and the profile's userId. It is
                // skipped when the item's notice is visible.
                GameController.c_request(null, 92, true, new Object[]{Integer.valueOf(item2.getGame()), Integer.valueOf(this.userId)});
            }
        }
    }

    /**
     * Called with a profile's data. If userId matches the logged-in user, it updates the cached
     * coins, balance and avatar, then fills and shows the account view and returns early.
     * Otherwise it fills and shows the player view. Either way the shown panel is reset to the
     * origin and its scroll view is resized and locked.
     */
    public void setUserData(int userId, String encoded, String intro,
                            int statusCode, int avatarId, int level, int age,
                            int countryId, int coins, int likeCount, String bgUrl,
                            int avatarId2, int pageView, int blogCount, String phoneNumber,
                            String status, String otherEncoded, String info,
                            int win, int lose, int followCount, int displayFlags, long value1) {

        this.userId = userId;
        // This is true when the profile being shown belongs to the logged-in user. In that case
        // the cached coins, balance and avatarId in GameController.userData are overwritten with the
        // values received.
        boolean flag = GameController.userData.userId == userId;
        // Stored for both views, so that onICPhotoClicked can open this profile's photo.
        this.photoOwnerId = avatarId;
        if (flag) {
            GameController.userData.coins = coins;
            GameController.userData.balance = value1;
            GameController.userData.avatarId = avatarId;
            // Each panel's grandparent is cast to CCScrollView here and in onEnter. The panels must
            // stay nested in the CCScrollView they were added to, or these casts fail. Only one of
            // the two views is shown at a time: the account view for the logged-in user, and the
            // player view for anyone else.
            this.accountPanel.getParent().getParent().setVisible(true);
            this.playerPanel.getParent().getParent().setVisible(false);
            this.nameLabel.setString(encoded);
            this.accountAvatar.resetPhoto(avatarId);
            // The level title is set only when accountLevelButton exists.
            if (this.accountLevelButton != null) {
                this.accountLevelButton.setTitle("Lv" + level, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 10, ccColor3B.ccc3(173, 95, 33));
            }
            // i is level % 3 + 1. j stays i unless level / 3 + 1 is more than 3, in which case j
            // is 3. For example, level 4 gives i = j = 2, and level 10 gives i = 2, j = 3. Both
            // values only feed the debug log.
            int i = (level % 3) + 1;
            int j = (level / 3) + 1 > 3 ? 3 : i;
            DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NSAjLkItKA=="))).append(StringEncryptor.getInstance().decode("BQABBAwCDDANAwAA")).append(value1).append("_").append(j).append(StringEncryptor.getInstance().decode("SREDAg==")).toString());
            // Shows value1, the same value just stored as userData.balance, with '.' as the
            // separator.
            this.balanceLabel.setString(GameUtils.getDisplayAmount(value1, '.'));
            // Here the view height is the tabs height minus 30 layout units. The account panel was
            // built 25 layout units taller than the tabs, so the view is now 55 layout units
            // shorter than its content.
            CGSize dstSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabs.getContentSize().height - (GameController.layoutScale * 30));
            this.accountPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
            CCScrollView v = (CCScrollView) this.accountPanel.getParent().getParent();
            v.setContentSize(this.accountPanel.getContentSize());
            v.setViewSize(dstSize);
            v.setIsScrollLock(true);
            return;
        }
        this.accountPanel.getParent().getParent().setVisible(false);
        this.playerPanel.getParent().getParent().setVisible(true);
        this.playerNameLabel.setString(encoded);
        this.playerAvatar.resetPhoto(avatarId);
        this.playerLevelButton.setTitle("Lv" + level, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 10, ccColor3B.ccc3(173, 95, 33));
        // Both values are capped at 3 once level / 3 + 1 exceeds 3. For example, level 7 gives i =
        // 2, j = 3, and level 9 gives i = j = 3. They appear only in the debug log.
        int i = (level % 3) + 1;
        int j = (level / 3) + 1;
        if (j > 3) {
            i = 3;
            j = 3;
        }
        DebugLog.Log(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NSAjLkItKA=="))).append(StringEncryptor.getInstance().decode("FQADDg==")).append(j).append("_").append(i).append(StringEncryptor.getInstance().decode("SREDAg==")).toString());
        // The coin label shows coins and the gold label shows value1, both formatted with '.' as
        // the separator.
        this.coinLabel.setString(GameUtils.getDisplayAmount(coins, '.'));
        this.goldLabel.setString("" + GameUtils.getDisplayAmount(value1, '.'));
        if (statusCode == -1) {
            String likeStatusTitle = EncodedStrings.likeStatusTitle;
        } else if (statusCode == 0) {
            String likedStatusTitle = EncodedStrings.likedStatusTitle;
        }
        // Only displayFlags 11 shows the phone line, which is a fixed prefix plus phoneNumber,
        // together with a fixed status text. Any other value hides both labels.
        if (displayFlags == 11) {
            this.phoneLabel.setVisible(true);
            this.statusLabel.setVisible(true);
            this.phoneLabel.setString(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NMWxOV8="))).append(phoneNumber).toString());
            this.statusLabel.setString(StringEncryptor.getInstance().decode("NwnCjwtCEQHhur4HTC4HA1oHDgoN"));
        } else {
            this.phoneLabel.setVisible(false);
            this.statusLabel.setVisible(false);
        }
        this.playerPanel.setContentSize(CGSize.make(this.playerPanel.getContentSize().width, this.playerPanel.getContentSize().height + (GameController.layoutScale * 0)));
        Iterator it = this.playerPanel.getChildren().iterator();
        while (it.hasNext()) {
            CCNode nd = (CCNode) it.next();
            nd.setPosition(CGPoint.ccp(nd.getPosition().x, nd.getPosition().y + 0));
        }
        // This view height equals the player panel's height, so its content fits the view exactly.
        CGSize dstSize = CGSize.make(this.playerPanel.getContentSize().width, this.tabs.getContentSize().height - (GameController.layoutScale * 30));
        this.playerPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        CCScrollView v = (CCScrollView) this.playerPanel.getParent().getParent();
        v.setContentSize(this.playerPanel.getContentSize());
        v.setViewSize(dstSize);
        v.setIsScrollLock(true);
    }

    public void setUserAvatars(int page, ListItem3[] avatar) {
    }

    public void setUserGifts(int page, ListItem3[] gifts) {
    }

    /**
     * Wraps the shared instance in a new PopupDialog on GameController.rootLayer. The dialog's
     * close callback is registered on this object, and onPopupPanelClosed handles it.
     */
    public void setUserDataFinish() {
        PopupDialog lobbyDialog = new PopupDialog(StringEncryptor.getInstance().decode("BQYyDAwHBgIPGAABCwAUDwk="), true);
        lobbyDialog.setClosedBoxTarget(this, StringEncryptor.getInstance().decode("CA89ChIUGT8PAgwCJkILEgsM"));
        lobbyDialog.setPanel(getInstance());
        lobbyDialog.showPopup(GameController.rootLayer);
    }

    /**
     * Closing the popup saves only when some account content was marked as modified since the last
     * onEnter or save.
     */
    public void onPopupPanelClosed(Object param) {
        if (this.hasPendingChanges) {
            saveData();
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Re-activates the tabs and the rank list each time the layer enters the scene.
        this.tabs.onActivate();
        // Both offsets use the tabs height minus 30 layout units as the view height. That gives 0
        // for the player panel and -55 layout units, scaled, for the account panel. For example,
        // layoutScale 2 and screenScale 1 give -110.
        CGSize dstSize = CGSize.make(this.accountPanel.getContentSize().width, this.tabs.getContentSize().height - (GameController.layoutScale * 30));
        this.accountPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.playerPanel.setPosition(CGPoint.ccp(0.0f, 0.0f));
        ((CCScrollView) this.accountPanel.getParent().getParent()).setContentOffset(CGPoint.ccp(0.0f, (dstSize.height * GameController.screenScale) - (this.accountPanel.getContentSize().height * GameController.screenScale)));
        ((CCScrollView) this.playerPanel.getParent().getParent()).setContentOffset(CGPoint.ccp(0.0f, (dstSize.height * GameController.screenScale) - (this.playerPanel.getContentSize().height * GameController.screenScale)));
        this.rankList.onActivate();
        // The invite button is visible only for linked accounts. The account view's password
        // controls use the opposite rule.
        if (GameController.userData.isLinkedAccount) {
            this.inviteButton.setVisible(true);
        } else {
            this.inviteButton.setVisible(false);
        }
        // Any edits marked before this entry are dropped without being saved.
        this.hasPendingChanges = false;
    }

    @Override
    public void onEnterTransitionDidFinish() {
        // Runs once the entry transition ends. It clears the shared reference, so the next
        // getInstance builds a new layer while this one stays on screen.
        LobbyTabs.instance = null;
    }

    public void onActive(Object param) {
        // Sends request 127 with no parameters and a true flag.
        GameController.c_request(null, 127, true, null);
    }

    /**
     * Only games that BoardScreen.isGameSupported accepts are kept, in their original order. An
     * empty array gives an empty list.
     */
    public void setUserRates(GameListItem[] rates) {
        Vector items = new Vector();
        for (GameListItem item : rates) {
            if (BoardScreen.isGameSupported(item.gameId)) {
                items.add(item);
            }
        }
        this.rankList.setList(items, this.tabs.getFrontPanel());
    }

    /**
     * Assumes this layer's parent is a PopupDialog, which holds when it was shown through
     * setUserDataFinish.
     */
    public void closePanel() {
        ((PopupDialog) getParent()).hidePopup();
    }

    public void onBtnRankBalanceClick(Object param) {
        // Same request as a rank tap, but with -1 in place of a game id. The gold variant below
        // sends -2.
        GameController.c_request(null, 92, true, new Object[]{-1, Integer.valueOf(this.userId)});
    }

    public void onBtnRankBalanceGoldClick(Object param) {
        GameController.c_request(null, 92, true, new Object[]{-2, Integer.valueOf(this.userId)});
    }

    /**
     * On the user's own profile, opens a menu with item ids 2 and 3, which onOptionMenuAccount
     * handles. On another profile, opens photoOwnerId's photo, unless it equals
     * pendingRequestCount, the value the PhotoNodes were built with.
     */
    public void onICPhotoClicked(Object param) {
        if (GameController.userData.userId == this.userId) {
            OptionMenu2 cameraMenu = new OptionMenu2(EncodedStrings.photoMenuTitle);
            cameraMenu.addItem(2, EncodedStrings.cameraOptionText, StringEncryptor.getInstance().decode("BhcMEQMTNhwaAxsLS14KBg=="), 1, 4);
            cameraMenu.addItem(3, EncodedStrings.galleryOptionText, StringEncryptor.getInstance().decode("BhcMEQMTNhwaAxsLS14KBg=="), 2, 4);
            cameraMenu.onActivate();
            cameraMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJE0HDhsGFg=="));
            cameraMenu.openOptionMenu(GameController.rootLayer);
        } else if (this.photoOwnerId != GameController.pendingRequestCount) {
            PhotoViewScreen.getInstance().setParentB1(null);
            PhotoViewScreen.getInstance().viewPhotoByNodeID(this.photoOwnerId, this.userId, null, (byte) 0, false, null, (byte) 1, (byte) 1, true);
        }
    }

    public void onModifyAccountContent(Object param) {
        // Only marks the account as changed. The actual save happens in onPopupPanelClosed.
        this.hasPendingChanges = true;
    }

    public void saveData() {
        // Sends request 19 with the cached userName and fixed empty, 0 and -1 values, then clears
        // the pending flag.
        GameController.c_request(null, 19, true, new Object[]{GameController.userData.userName, "", Integer.valueOf(0), "", "", Integer.valueOf(-1), Integer.valueOf(-1), Integer.valueOf(-1), "", "", "", ""});
        this.hasPendingChanges = false;
    }

    @Override
    public void setListFileData(int fileType, Object data) {
        // Type 32 is the type onOptionMenuAccount sets on FileUploadManager, so only file-picker
        // data is handled here. data must be a byte[].
        if (fileType == 32) {
            byte[] bytes = (byte[]) data;
            // The expected total is the image length plus MenuActions.headerSize plus 5. For
            // example, 1000 bytes with headerSize 10 gives 1015.
            FileUploadManager.getInstance().setTotalFileLength(bytes.length + MenuActions.headerSize + 5);
            // Request 59 announces the byte count before the raw bytes go out on the connection.
            // The two calls must stay in this order.
            GameController.c_request(null, 59, false, new Object[]{(byte) 0, Integer.valueOf(bytes.length)});
            GameController.connection.sendData(bytes);
        }
    }

    @Override
    public void setCameraData(int fileType, Object data) {
        // Type 22 matches the type onOptionMenuAccount gives CameraManager. The upload steps are
        // the same as for picked files.
        if (fileType == 22) {
            byte[] bytes = (byte[]) data;
            FileUploadManager.getInstance().setTotalFileLength(bytes.length + MenuActions.headerSize + 5);
            GameController.c_request(null, 59, false, new Object[]{(byte) 0, Integer.valueOf(bytes.length)});
            GameController.connection.sendData(bytes);
        }
    }

    public void onLogoutFacebook(Object param) {
        // Shows notification 68 with the logout message.
        GameController.showCNotifyMessage(68, EncodedStrings.logoutFacebookMessage, null);
    }

    public void onGiftSeeMoreBtnClick(Object param) {
    }

    public void onAvatarSeeMoreBtnClick(Object param) {
    }

    /**
     * Handles the photo menu. Index 1 does nothing. Index 2 starts the camera with type 22, and
     * index 3 starts the file list with type 32. Both need bit 1 set in userData.permissions;
     * without it, notification 28 is shown instead.
     */
    public void onOptionMenuAccount(Object data) {
        OptionMenu2 menu = (OptionMenu2) data;
        CameraManager camera;
        if (menu.selectedIndex != 1) {
            FileUploadManager fileUpload;
            if (menu.selectedIndex == 2) {
                if ((GameController.userData.permissions & 1) > 0) {
                    camera = CameraManager.getInstance();
                    camera.setType(22);
                    // Registering this object as the caller is what later routes the captured
                    // bytes to setCameraData.
                    camera.setCameraCaller(this);
                    camera.startCamera();
                } else {
                    GameController.showCNotifyMessage(28, EncodedStrings.permissionDeniedMessage, null);
                }
            } else if (menu.selectedIndex == 3) {
                System.out.println(StringEncryptor.getInstance().decode("IgIIFRYIBgFOXQ=="));
                if ((GameController.userData.permissions & 1) > 0) {
                    fileUpload = FileUploadManager.getInstance();
                    fileUpload.setType(32);
                    // Registers this object so the picked file arrives in setListFileData.
                    fileUpload.setListFileCaller(this);
                    FileUploadManager.getInstance().startListFile();
                    System.out.println(StringEncryptor.getInstance().decode("IgIIFRYIBgFOXg=="));
                } else {
                    System.out.println(StringEncryptor.getInstance().decode("IgIIFRYIBgFOXw=="));
                    GameController.showCNotifyMessage(28, EncodedStrings.permissionDeniedMessage, null);
                }
            } else {
                int selectedIndex = menu.selectedIndex;
            }
        }
    }

    public void setActiveTab(int index) {
        // Passes the index straight to the tab container.
        this.tabs.setActiveTab(index);
    }

    public void setLikeInc(boolean enable) {
    }

    public void onBntInviteClick(Object param) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String str = phoneInput.getText().trim();
        if (str.length() == 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.phoneEmptyMessage, null);
            return;
        }
        if (!GameUtils.isPhoneNumber(str)) {
            GameController.showCNotifyMessage(-1, EncodedStrings.phoneInvalidMessage, null);
            return;
        }
        // Request 40 is sent with the trimmed number only after both the empty check and
        // GameUtils.isPhoneNumber pass.
        GameController.c_request(null, 40, true, new Object[]{str});
    }

    public void setInvitePhoneNumber(String phoneNumber) {
        // Lets callers put a number into the invite field without running the checks in
        // onBntInviteClick.
        phoneInput.setText(phoneNumber);
    }

    public void onBtnAddContactPhoneClick(Object param) {
        // Opens Android's contact picker. The result goes to AppDelegate's activity under request
        // code 3.
        Intent ime = new Intent(Intent.ACTION_PICK);
        ime.setType("vnd.android.cursor.dir/contact");
        AppDelegate.getInstance().startActivityForResult(ime, 3);
    }

    public void onBtFacebookInviteClick(Object param) {
        // Sends the invite through FacebookHelper's no-login invite.
        FacebookHelper.getInstance().inviteFriendNoLogin();
    }

    public void onBtnLikeClick(final Object param) {
        // Request 137 is sent with the profile's userId and the byte 0. onBtnDLikeClick sends the
        // same request with the byte 1.
        GameController.c_request(null, 137, true, new Object[]{this.userId, (byte) 0});
    }

    public void onBtnEncashClick(Object param) {
        // The popup is closed first, then the shop tab is selected, and then request 5 is sent.
        closePanel();
        ShopPanel.getInstance().setActiveTab(ENCASH_INDEX);
        GameController.c_request(null, 5, true, null);
    }

    public void onBtnDLikeClick(final Object param) {
        GameController.c_request(null, 137, true, new Object[]{this.userId, (byte) 1});
    }

    /**
     * Checks run in order. Fewer than 4 characters gives the too-short message. After that pass1
     * has at least 4 characters, so an empty confirmation gives its own message, and the request
     * runs only when both fields match. For example, "abcd"/"abcd" sends request 157 and clears
     * both fields, while "abcd"/"abce" shows the mismatch message.
     */
    public void onChangePassword(Object param) {
        String pass1 = this.passwordInput.getText();
        String pass2 = this.confirmPasswordInput.getText();
        if (pass1.length() < 4) {
            GameController.showCNotifyMessage(-1, EncodedStrings.passwordTooShortMessage, null);
        } else if (pass1.length() > 0 && pass2.length() == 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.passwordConfirmEmptyMessage, null);
        } else if (pass1.length() <= 0 || pass1.equals(pass2)) {
            GameController.c_request(null, 157, true, new Object[]{this.passwordInput.getText()});
            this.passwordInput.setText("");
            this.confirmPasswordInput.setText("");
        } else {
            GameController.showCNotifyMessage(-1, EncodedStrings.passwordMismatchMessage, null);
        }
    }
}
