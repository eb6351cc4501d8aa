/*
 * Shows the loading screen as one shared scene and drives start-up from a timer. The constructor
 * loads the stored user data and builds the logo, version label, a randomly chosen player image,
 * the percent label and the progress timer. onEnter schedules a tick, and timeHandle advances step
 * by 10 per tick: it loads fonts and sounds, starts the news fetch thread and initialises the chip
 * factory. At step 50 it starts the connection and calls processScene, which saves the user data
 * and picks a login path from the flags in GameController.userData.
 */
package app.game.group;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.ContentHelper;
import java.util.Random;

import blog.MenuActions;
import blog.PhotoCache;
import app.game.view.ChipFactory;
import app.game.view.SoundManager;
import platform.client.network.connection.ConnectionManager;
import platform.client.network.connection.ConnectionThread;
import platform.client.resource.loader.ExternalLoader;
import utils.FacebookHelper;
import xclub777.gamebai.R;

public class SplashScene extends GroupScreen2 {
    private static SplashScene instance = null;
    /**
     * Set only at step 40 of timeHandle; processScene runs at step 50 only when this is true.
     */
    boolean engineInitialized;
    /**
     * Loading stage, advanced by 10 per tick; cases 0 to 40 each do one stage of work.
     */
    int step = 0;
    CCProgressTimer progressBar = null;
    CCSprite logoSprite;
    CCNode menuNode;
    CCSprite bottomSprite;
    CCLabel percentLabel;

    private SplashScene() {
        GameController.loadUserDataStore();
        MenuActions.getInstance();
        PhotoCache.getInstance();
        logoSprite = new CCSprite(codec.StringEncryptor.getInstance().decode("FBEBBBEJNg0JQhkAAg=="));
        logoSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        logoSprite.setPosition(CGPoint.ccp(240, 160));
        addChild(logoSprite);

        menuNode = CCSprite.node();
        menuNode.setAnchorPoint(CGPoint.ccp(0, 0));
        menuNode.setPosition(CGPoint.ccp(147, 30));
        addChild(menuNode, 1);

        CCLabel version = CCLabel.makeLabel(Strings.VERSION_TEXT, codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12f);
        version.setColor(ccColor3B.ccc3(255, 255, 255));
        version.setAnchorPoint(CGPoint.ccp(0, 0));
        version.setPosition(CGPoint.ccp(380, 5));
        addChild(version);

        // Picks one of five player images at random
        int r = Math.abs((new Random()).nextInt() % 5) + 1;
        CCSprite logoPlayer = new CCSprite(codec.StringEncryptor.getInstance().decode("Ewgd") + r + codec.StringEncryptor.getInstance().decode("SREDAg=="));
        logoPlayer.setAnchorPoint(CGPoint.ccp(0.5f, 0));
        logoPlayer.setPosition(240, 20);
        addChild(logoPlayer);

        bottomSprite = new CCSprite(codec.StringEncryptor.getInstance().decode("FBEBBBEJNgkcAwcaOl4WTx4GBQ=="));
        bottomSprite.setAnchorPoint(CGPoint.ccp(0, 0));
        bottomSprite.setPosition(0, 0);

        percentLabel = CCLabel.makeLabel("", codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 12f);
        percentLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        percentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
        percentLabel.setPosition(CGPoint.ccp(430, 5));
        addChild(percentLabel, 1);
        percentLabel.setVisible(true);

        progressBar = CCProgressTimer.progress(codec.StringEncryptor.getInstance().decode("FBEBBBEJNh8cQhkAAg=="));
        progressBar.setType(2);
        progressBar.setPercentage(0f);
        progressBar.setVisible(true);
        progressBar.setAnchorPoint(CGPoint.ccp(0, 0));
        progressBar.setPosition(0, 0);
    }

    /**
     * The constructor is private, so this lazily built instance is the only one.
     */
    public static SplashScene getInstance() {
        if (instance == null) {
            instance = new SplashScene();
        }
        return instance;
    }

    @Override
    public void onActivate() {
        // Hides the root layer's child with this tag, if one exists, before the normal activation
        // runs.
        CCNode n = GameController.rootLayer.getChildByTag(16773125);
        if (n != null)
            n.setVisible(false);
        super.onActivate();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The first tick comes after 0.4 s; timeHandle then shortens the interval.
        schedule(codec.StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="), 0.4f);
    }

    public void processScene() {
        setSplassPercent(100);
        GameController.userData.ready = true;
        // Copies back the host that timeHandle just gave ConnectionManager, then saves the user
        // data with ready set.
        GameController.userData.serverHost = ConnectionManager.serverHost;
        GameController.saveUserDataStore();

        ContentHelper.sharedHelper().setExternalLoader(new ExternalLoader());
        // The Facebook flag wins over the system-account flag, which wins over stored credentials.
        if (GameController.userData.isFacebookLogin) {
            FacebookHelper.getInstance().login();
        } else if (GameController.userData.systemAccountLogin) {
            // If either stored field is empty, both are replaced by the values from
            // GameUtils.getSystemAccountName and getSysId.
            if (GameController.userData.userName.length() == 0 || GameController.userData.password.length() == 0) {
                String account = GameUtils.getSystemAccountName(AppDelegate.getInstance());
                String mm = GameUtils.getSysId(AppDelegate.getInstance());
                GameController.userData.userName = account;
                GameController.userData.password = mm;
            }
            GameController.userData.loginState = 0;
            GameController.userData.isFacebookLogin = false;
            GameController.userData.systemAccountLogin = true;
            GameController.userData.autoLogin = true;
            // The name can still be empty after that fallback, in which case a message is shown
            // instead of sending request 2048.
            if (GameController.userData.userName.length() > 0) {
                GameController.c_request(this, 2048, true, null);
            } else {
                GameController.showCNotifyMessage(-1, Strings.NO_ACCOUNT_MESSAGE, null);
            }
        } else {
            // Stored credentials are used only when both name and password are non-empty;
            // otherwise the login screen is shown.
            if ((GameController.userData.userName.length() > 0) && (GameController.userData.password.length() > 0)) {
                GameController.userData.loginState = 0;
                GameController.userData.autoLogin = true;
                GameController.c_request(this, 1, true, null);
            } else {
                GameController.setScreen(LoginLayer.getInstance(), 0);
            }
        }
    }

    /**
     * The label and the bar take the same value; 40 gives the text "40.0%" because a float is
     * concatenated.
     */
    public void setSplassPercent(float p) {
        if (!percentLabel.getVisible())
            percentLabel.setVisible(true);
        String s = p + "%";
        percentLabel.setString(s);

        progressBar.setPercentage(p);
    }

    // Loads one group of resources per tick, then starts the connection and logs in
    public void timeHandle(float f) {
        // Only multiples of 10 up to 40 match a case; step 50 is handled after the switch.
        switch (step) {
            case 0:
                MenuActions.getInstance();
                GameController.loadUserDataStore();
                break;
            case 10:
                setSplassPercent(10);
                CCTexture2D.loadFont(codec.StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFxKFRoO"));
                CCTexture2D.loadFont(codec.StringEncryptor.getInstance().decode("NQ4PChYORC0BAA1AEVoC"));
                // The last saved news id; sendInit sends it in the init request.
                GameController.lastNewsId = GameController.getLastNewsId();
                GameController.CODE_CHANNEL_STORE = GameUtils.getTextFromFile(AppDelegate.getInstance(), R.raw.cp);
                break;
            case 20:
                setSplassPercent(20);
                SoundManager.getInstance().loadAllSoundResource();
                break;
            case 30:
                setSplassPercent(30);
                // The fetch runs on its own thread so the network read does not block the scene;
                // NewsFetchTask posts its result back to the UI thread.
                Thread t = new Thread(new NewsFetchTask(this));
                t.start();
                break;
            case 40:
                setSplassPercent(40);
                ChipFactory.getInst().init();
                engineInitialized = true;
                break;
        }
        // Re-registering the same selector string used in onEnter changes the interval to 0.2 s,
        // so steps 0 to 40 take five ticks in all.
        if (step < 50) {
            unschedule(codec.StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="));
            schedule(codec.StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="), 0.2f);
        } else {
            unschedule(codec.StringEncryptor.getInstance().decode("EwgAACoABwsCCQ=="));
            ConnectionManager.getInstance().init();
            ConnectionManager.serverHost = GameController.userData.serverHost;
            // The shared connection thread is started only when it is not already alive.
            if (!ConnectionThread.getInstance().isAlive()) {
                ConnectionThread.getInstance().start();
            }
            // engineInitialized was set at step 40, one tick earlier, so login starts here.
            if (engineInitialized) {
                processScene();
            }
        }
        // After step 50 the value becomes 60, which matches no case, and the timer is already
        // stopped.
        step += 10;
    }
}
