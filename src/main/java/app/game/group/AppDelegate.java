package app.game.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.Settings;

import blog.PhotoDownloader;
import codec.StringEncryptor;
import utils.DebugLog;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import xclub777.gamebai.R;

public class AppDelegate extends Activity {
    private static AppDelegate instance;
    static WebView webView;
    private static String TAG = AppDelegate.class.getSimpleName();
    private static int launchCount = 0;
    private static final String publicKey = StringEncryptor.getInstance().decode("KigkJysLKCEsCwIfDUUNJlcfUiMofzEvJC8jJi8nViYsJCwgIg4kLS04KyRJJRMPWws2P0IGAwYYFRdfOh8MVAgfJDReKAkWDD4fWC0DPzwrO11WGg8yQR8BBUMDKSBcBwQ2DhUgVTBfAksSB1xcGBYQHzATHCI/Sjc+NjEDFTwaUwEWAgsiOzxDUzA0LFFWB2o5PSsMLQ42XVcQKSAVUTZCXyFDWFsTaVxTCQEjIiV7Pl8rKj1VDUJBNA4cVQZZCFocLQoCBFciFRg/UzggV0MRBx0JD1gZCFdSIAJVEytEIxs/AT0FERUkDxMWBGlMBCMPCAgqIjQqSiUkNxMxKh4jOBkwfihSXhA3GAweBhoOAA41Cz5FPilfN1o5PhhFDgs+KxxcC1w/EyQ8XxEaTltHFCM7NghXNx8MDV4jXCU8GF1MMysNXVQyPQU9DDQhOQsZGC0OEhcWCwYuXlwWBlgdbC83PS5QWVEXExgICgg0Wzc2KS0JEi8DBRpBL1g6CH8tJS85IyM=");
    private static String appKey = StringEncryptor.getInstance().decode("BQpAQoDXEMmSFjdJLK1ONynXAgNrJiM=");
    static String appId = StringEncryptor.getInstance().decode("VVFeXFJYWV1eXlBXVxxSUw==");
    public CCGLSurfaceView gameView;
    private Bundle savedState;
    BillingProcessor billing;
    boolean billingReady = false;
    String pendingProductId = "";
    boolean purchasePending = false;
    Thread worker = new Thread(new PhotoDownloader());

    /**
     * Uses 160 dpi as one pixel per dp. For example, at 320 dpi, 10 dp becomes 20 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    private Dialog createDialog(int title, int message) {
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        Uri helpUri = Uri.parse(helpUrl);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(android.R.drawable.stat_sys_warning).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new OpenUriClickListener(this, helpUri));
        return builder.create();
    }

    /**
     * Valid only after onCreate has set instance, and null before that.
     */
    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    public static AppDelegate getInstance() {
        return instance;
    }

    /**
     * Replaces both placeholders with the default locale's language and country in lower case.
     * URLs without either placeholder come back unchanged.
     */
    private String replaceLanguageAndRegion(String originalUrl) {
        String url = originalUrl;
        if (url.contains(StringEncryptor.getInstance().decode("Qg0MCwVE")) || url.contains(StringEncryptor.getInstance().decode("QhMIAgsOB0o="))) {
            Locale locale = Locale.getDefault();
            url = url.replace(StringEncryptor.getInstance().decode("Qg0MCwVE"), locale.getLanguage().toLowerCase())
                    .replace(StringEncryptor.getInstance().decode("QhMIAgsOB0o="), locale.getCountry().toLowerCase());
        }
        return url;
    }

    private void requestNewInterstitial() {
    }

    public void addAdmob() {
    }

    /**
     * Expects the camera result to carry a Bitmap extra. Any failure, including a missing extra,
     * is swallowed and nothing is delivered.
     */
    public void cameraPickPhoto(Intent data) {
        try {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get(StringEncryptor.getInstance().decode("AwAZBA=="));
            CameraManager camManager = CameraManager.getInstance();
            CameraDataListener requester = camManager.getCameraCaller();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageData = stream.toByteArray();
            requester.setCameraData(camManager.getCameraType(), imageData);
        } catch (Exception e) {
        }
    }

    public void createWebView() {
        try {
            int launchCount = AppDelegate.launchCount;
            getInstance().runOnUiThread(new WebViewSetupTask(this));
        } catch (Exception e) {
        }
    }

    public Bundle getBundle() {
        return savedState;
    }

    /**
     * The design size is 960x640 when hdMode is set and 480x320 otherwise. For example, a
     * 1920-wide screen in the first mode gives uiScaleX 2.0.
     */
    public void init() {
        CGSize s = CCDirector.sharedDirector().winSize();
        if (GameController.hdMode) {
            GameController.uiScaleX = s.width / 960f;
            GameController.uiScaleY = s.height / 640f;
        } else {
            GameController.uiScaleX = s.width / 480f;
            GameController.uiScaleY = s.height / 320f;
        }
    }

    public void loadCacheInThread(String url, boolean closing) {
        try {
            System.out.println(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("MjMhRS4g"))).append(url).toString());
            System.out.println(new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("DhIpDBERBQ4XTCUv"))).append(closing).toString());
            // Clears webPageLoaded before the view is shown, and onBackPressed reads that flag.
            GameController.webPageLoaded = false;
            getInstance().runOnUiThread(new ShowViewRunnable(this, closing, url));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first look at every result, but the request-code switch
        // below still runs either way.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (GameController.likeFanPagePending) {
            GameController.likeFanPagePending = false;
            GameController.connection.sendLikeFanPage(requestCode, resultCode, GameController.fanPageLink);
        }
        // Request codes: 1 gallery image, 2 camera photo, 3 contact phone number, 4 SMS top-up,
        // and 5 ignored. Any other code goes to the Facebook session.
        switch (requestCode) {
            case 1:
                pickImage(data);
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    try {
                        cameraPickPhoto(data);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 3:
                try {
                    Uri contactUri = data.getData();
                    String contactId = contactUri.getLastPathSegment();
                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[]{contactId}, null);
                    int numberCol = cursor.getColumnIndex("data1");
                    String phoneNumber = "";
                    if (cursor.moveToFirst()) {
                        // Walks every phone row and keeps the last number. With no rows, the phone
                        // field is set to an empty string.
                        while (!cursor.isAfterLast()) {
                            phoneNumber = cursor.getString(numberCol);
                            cursor.moveToNext();
                        }
                    }
                    big.game.group.LobbyTabs.getInstance().phoneInput.setText(phoneNumber);
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 4:
                if (GameController.smsFlag) {
                    try {
                        GameController.connection.sendTopupSMS(GameController.smsAddress, GameController.smsBody, GameController.serverName);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 5:
                return;
            default:
                try {
                    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (GameController.currentScreen instanceof Md5ToolScene) {
                System.exit(-1);
            }
            if (GameController.rootLayer == null) {
                return;
            }
            // Back is ignored while any of these tagged overlays, the dialog, or a screen with
            // isBusy is up. Only otherwise does it step back a screen.
            if (GameController.webPageLoaded && GameController.lastSlot == 0) {
                getInstance().runOnUiThread(new HideWebViewTask(this));
            } else if (GameController.rootLayer.getChildByTag(8342213) != null || GameController.rootLayer.getChildByTag(12779951) != null || GameController.rootLayer.getChildByTag(12942071) != null || GameController.rootLayer.getChildByTag(16773127) != null || GameController.rootLayer.getChildByTag(16161328) != null || GameController.dialog.isShowing() || GameController.currentScreen.isBusy) {
            } else {
                GameController.currentScreen.backToPreviousScreen();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDelegate appInstance = this;
        instance = appInstance;
        this.savedState = savedInstanceState;
        try {
            // Logs a Base64 digest of each signing certificate of the named package. A missing
            // package or algorithm is ignored.
            PackageInfo info = getPackageManager().getPackageInfo(StringEncryptor.getInstance().decode("HwIBEABWXlhACwgDAEwFCA=="), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance(StringEncryptor.getInstance().decode("NCks"));
                md.update(signature.toByteArray());
                String fingerprint = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                String tag = StringEncryptor.getInstance().decode("LAQULQMSAVU=");
                Log.d(tag, fingerprint);
                DebugLog.Log(tag + fingerprint);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {}
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GameController.dialog = new Dialog(appInstance);
        Window window = GameController.dialog.getWindow();
        // Dialog window features also have to be requested before setContentView on the dialog.
        window.requestFeature(Window.FEATURE_PROGRESS);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.ti_rounded_border);
        window.setSoftInputMode(1056);
        GameController.dialog.setContentView(R.layout.activity_app_delegate);
        GameController.dialog.setCanceledOnTouchOutside(false);
        Button btnOk = (Button) GameController.dialog.findViewById(R.id.btn_ok);
        EditText textInput = (EditText) GameController.dialog.findViewById(R.id.textidit);
        LinearLayout textPanel = (LinearLayout) GameController.dialog.findViewById(R.id.text_edit_panel);
        TextView textMessage = (TextView) GameController.dialog.findViewById(R.id.text_edit_label);
        LinearLayout chatBar = (LinearLayout) GameController.dialog.findViewById(R.id.emotionBar);
        LinearLayout emotionBar = (LinearLayout) GameController.dialog.findViewById(R.id.space);
        LinearLayout emotionPanel1 = (LinearLayout) GameController.dialog.findViewById(R.id.emotion1);
        LinearLayout emotionPanel2 = (LinearLayout) GameController.dialog.findViewById(R.id.emotion2);
        Handler handler = new Handler();
        GameController.chatEdit = new ChatInputBar(textPanel, textMessage, textInput, btnOk, chatBar, emotionBar, emotionPanel1, emotionPanel2);
        gameView = new CCGLSurfaceView(this);
        setContentView(gameView);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(gameView);
        CCDirector.sharedDirector().setLandscape(true);
        director.initHdMode();
        // About 1/60 s, which targets 60 frames per second.
        director.setAnimationInterval(0.01666666753590107);
        if (CCDirector.hdEnabled) {
            GameController.hdMode = true;
            GameController.layoutScale = CCDirector.layoutScale;
            GameController.screenScale = CCDirector.screenScale;
        }
        // Turns the dp defaults into pixels in place, so running this twice would scale them
        // twice.
        GameController.scrollAcceleration = convertDpToPixel(GameController.scrollAcceleration, appInstance);
        GameController.scrollSpeed = convertDpToPixel(GameController.scrollSpeed, appInstance);
        GameController.tapThreshold = convertDpToPixel(GameController.tapThreshold, appInstance);
        GameController.initB1();
        init();
        Thread imageLoader = new Thread(new ServerImageLoader(appInstance));
        imageLoader.start();
        Thread readShowInfo = new Thread(new ReadShowInfoTask(appInstance));
        readShowInfo.start();
        GameController.rootLayer = new LuckyCircleEmptyLayer();
        // The root layer keeps a 480x320 logical size scaled by layoutScale. The uiScale factors
        // set in init() then stretch it to the screen.
        GameController.rootLayer.setContentSize(GameController.layoutScale * 480, GameController.layoutScale * 320);
        GameController.rootLayer.setAnchorPoint(0.0f, 0.0f);
        GameController.rootLayer.setPosition(0.0f, 0.0f);
        GameController.rootLayer.setScaleX(GameController.uiScaleX);
        GameController.rootLayer.setScaleY(GameController.uiScaleY);
        // Blocks the UI thread, polling every 100 ms, until another thread moves lastSlot off -1.
        while (GameController.lastSlot == -1) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
        GameController.lastSlot = 0;
        if (GameController.lastSlot == 1) {
            GameController.currentScreen = new Md5ToolScene();
            GameController.rootLayer.addChild(GameController.currentScreen);
        } else {
            GameController.currentScreen = SplashScene.getInstance();
            GameController.rootLayer.addChild(GameController.currentScreen);
            // Hidden overlay tagged 16773125 that sits above the screen at z-order 2.
            CCSprite purchaseOverlay = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+BwAaBQ8XOlwRD0AYDAY="));
            purchaseOverlay.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
            purchaseOverlay.setPosition(CGPoint.ccp(0.0f, 0.0f));
            purchaseOverlay.setVisible(false);
            purchaseOverlay.setTag(16773125);
            GameController.rootLayer.addChild(purchaseOverlay, 2);
        }
        GameController.getInstance().createTitlePanel(GameController.currentScreen);
        director.runWithScene(GameController.rootLayer);
        GameController.chatEdit.resizeButton();
        createWebView();
        // As a daemon, this thread does not keep the process alive on exit.
        worker.setDaemon(true);
        worker.start();
        Thread serverListLoader = new Thread(new ReadServerListTask(appInstance));
        serverListLoader.start();
        try {
            BillingObserver observer = new BillingObserver(this);
            billing = new BillingProcessor(appInstance, publicKey, observer);
        } catch (Exception localException) {
        }
        // Activates app events right away if the SDK is ready, otherwise after the SDK finishes
        // initializing.
        if (Settings.isInitialized()) {
            AppEventsLogger.activateApp(getApplicationContext(), appId);
        } else {
            Settings.sdkInitialize(getApplicationContext(), new AppEventActivator(this));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog notice = null;
        switch (id) {
            case 1:
                return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
            case 2:
                return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
            case 3:
                return createDialog(R.string.subscriptions_not_supported_title, R.string.subscriptions_not_supported_message);
            default:
                return notice;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        AppEventsLogger.deactivateApp(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        if (Settings.isInitialized()) {
            AppEventsLogger.activateApp(getApplicationContext(), appId);
        } else {
            Settings.sdkInitialize(getApplicationContext(), new AppEventActivatorCallback(this));
        }
        try {
            getResources();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the page in the installed app when its version code is at least 3002850, and otherwise
     * opens link in a browser. If the package is not found, or anything else throws, it falls back
     * to GameUtils.goLink with the fixed page URL.
     */
    public void openPage(String link) {
        String pageUrl = StringEncryptor.getInstance().decode("DxUZFRFbRkAZGx5AA08HBAwHDQpHTRsEShoNDAwfCREIHQ==");
        try {
            int packageVersion = getPackageManager().getPackageInfo(StringEncryptor.getInstance().decode("BA4ASwQACgoMAwYFS0UFFQ8GAw=="), 0).versionCode;
            if (packageVersion >= 3002850) {
                String prefix = StringEncryptor.getInstance().decode("AQNXSk0HCAwLGwwMCEEAAAJHBF4BXBEPWA==");
                String uri = prefix + pageUrl;
                Uri pageUri = Uri.parse(uri);
                Intent intent = new Intent("android.intent.action.VIEW", pageUri);
                startActivity(intent);
                return;
            }
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            startActivity(browserIntent);
        } catch (Exception e) {
            GameUtils.goLink(pageUrl);
        }
    }

    /**
     * Reads the chosen image, re-encodes it as JPEG quality 100 and hands it to the upload
     * requester. Any failure is swallowed.
     */
    public void pickImage(Intent data) {
        try {
            Uri filePath = data.getData();
            InputStream imageStream = getContentResolver().openInputStream(filePath);
            Bitmap imageBitmap = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
            FileUploadManager uploadManager = FileUploadManager.getInstance();
            ListDataReceiver requester = uploadManager.getListFileCaller();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageData = stream.toByteArray();
            requester.setListFileData(uploadManager.getCameraType(), imageData);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Purchases start only after billing reports ready. Otherwise the user sees a notice and
     * nothing is bought.
     */
    public void requestPurchase(String productId) {
        if (!billingReady) {
            GameController.showCNotifyMessage(-1, EncodedStrings.purchaseUnavailableText, GameController.currentScreen);
        } else {
            billing.purchase(productId);
            pendingProductId = productId;
            purchasePending = false;
        }
    }

    /**
     * Does nothing until webView exists. The script is posted from a new thread each time.
     */
    public void runJavaScript(String script) {
        try {
            if (webView != null) {
                Thread scriptExecutor = new Thread(new PostLoadUrlTask(this, script));
                scriptExecutor.start();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public void showAd(boolean sticky) {
    }

    public void showAds(int id) {
    }

    public void showIntertitial() {
    }
}
