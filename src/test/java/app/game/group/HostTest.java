package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;

import app.ui.ListItem3;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import codec.StringEncryptor;

import com.b.a.a.a.i_2;
import com.facebook.AppEventsLogger;
import com.facebook.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.HostReplies;
import support.App;

/** What the Android host calls into the program: lifecycle, web view, broadcasts, results, billing, back. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(instrumentedPackages = "com.facebook", shadows = {HostTest.Facebook.class, HostTest.Events.class})
public class HostTest {
    /** Records what reaches the Facebook stand-in; like it, there is never an active session. */
    @Implements(Session.class)
    public static class Facebook {
        static int sessionAsked;

        @Implementation
        protected static Session getActiveSession() {
            sessionAsked++;
            return null;
        }
    }

    @Implements(AppEventsLogger.class)
    public static class Events {
        static final List<String> calls = new ArrayList<String>();

        @Implementation
        protected static void activateApp(Context context, String appId) {
            calls.add("activate " + appId);
        }

        @Implementation
        protected static void deactivateApp(Context context) {
            calls.add("deactivate");
        }
    }

    /** The text the code compares with a hidden string, through the code's own call (its plain text stays unknown). */
    static String hidden(String token) {
        return StringEncryptor.getInstance().decode(token);
    }

    static Context context() {
        return App.activity.getApplicationContext();
    }

    @Before
    public void startProgram() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.waitForScreen(LoginLayer.class, 5));
        }
    }

    @Test
    public void a_pauseAndResumeReachTheFacebookEvents() {
        Events.calls.clear();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(App.activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(App.activity);
        assertEquals("[deactivate, activate " + AppDelegate.appId + "]", Events.calls.toString());
    }

    @Test
    public void b_webViewShowsLoadsRunsScriptAndHidesOnBack() {
        WebView view = AppDelegate.webView;
        assertEquals(View.INVISIBLE, view.getVisibility());
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        String page = App.http.base() + "page";
        App.activity.loadCacheInThread(page, true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        App.activity.runJavaScript("javascript:ready()");
        assertTrue(App.waitFor(() -> "javascript:ready()".equals(shadowOf(view).getLastLoadedUrl()), 5));
        assertTrue(GameController.webPageLoaded);
        App.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertTrue(GameController.currentScreen instanceof LoginLayer);
    }

    @Test
    public void c_installReferrerIsStoredAndPosted() {
        String referrer = hidden("Dg8bDBYEG1I=") + "?Bob123&" + hidden("BBFQ") + "?ch42";
        context().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra(hidden("FQQLABATDB0="), referrer));
        ShadowLooper.idleMainLooper();
        assertTrue(IKInstallReferrerReceiver.getInviter().contains("Bob123"));
        assertTrue(IKInstallReferrerReceiver.getCp().endsWith("ch42"));
        assertTrue(App.waitFor(() -> posted("POST /referrer ").contains("Bob123"), 5));
    }

    static String posted(String prefix) {
        synchronized (App.http.requests) {
            for (String line : App.http.requests) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        }
        return "";
    }

    @Test
    public void d_pushMessagePostsTheNotification() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context().getPackageName())
                .putExtra(hidden("CgQeFgMGDA=="), "Table 7 is waiting");
        context().sendOrderedBroadcast(message, null);
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(App.activity.getApplication()).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildIntentService(IKGCMIntentService.class, service).create().handleIntent();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Table 7 is waiting", shown.tickerText.toString());
        assertEquals(context().getString(xclub777.gamebai.R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AppDelegate.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    static String body(int type) {
        synchronized (App.server) {
            byte[] body = App.server.bodies.get(type);
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void e_theStoredReferrerRidesInTheLogin() throws Exception {
        assertTrue(App.login("host", "secret"));
        assertTrue(body(1).contains(IKInstallReferrerReceiver.getCp()));
        assertTrue(body(1).contains(IKInstallReferrerReceiver.getInviter()));
    }

    @Test
    public void f_pushRegistrationSendsTheId() {
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .addCategory(context().getPackageName()).putExtra("registration_id", "reg-42");
        context().sendOrderedBroadcast(registration, null);
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(App.activity.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(IKGCMIntentService.class, service).create().handleIntent();
        assertTrue(App.waitFor(() -> body(751).contains("reg-42"), 5));
    }

    /** Checks the activity the program started for a result and hands it the result (the app's own instrumentation). */
    static void answer(int requestCode, Intent data) {
        Instrumentation used = ReflectionHelpers.getField(App.activity, "mInstrumentation");
        IntentForResult started = ReflectionHelpers.callInstanceMethod(Shadow.extract(used), "getNextStartedActivityForResult");
        assertEquals(requestCode, started.requestCode);
        shadowOf(App.activity).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void g_galleryImageAndCameraPhotoAreUploaded() throws Exception {
        big.game.group.LobbyTabs profile = big.game.group.LobbyTabs.getInstance();
        // The account's right to upload photos (bit 1); no reply the client parses carries it yet.
        GameController.userData.permissions |= 1;
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadowOf(App.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        OptionMenu2 menu = new OptionMenu2(EncodedStrings.photoMenuTitle);
        menu.selectedIndex = 3;
        profile.onOptionMenuAccount(menu);
        answer(1, new Intent().setData(picked));
        assertTrue(App.waitFor(() -> App.sent("-> 4158 "), 5));
        int image = App.area(HostReplies.class).lastUpload.length;
        assertTrue(image > 0);
        assertTrue(App.waitFor(() -> FileUploadManager.getInstance().getTotalFileLength() == image, 5));

        menu.selectedIndex = 2;
        profile.onOptionMenuAccount(menu);
        Intent shot = new Intent().putExtra(hidden("AwAZBA=="), photo);
        answer(2, shot);
        assertTrue(App.waitFor(() -> App.count("-> 4158 ") == 2, 5));
        assertEquals(2, App.count("<- 59 "));
    }

    /** The contacts provider: contact 7 has two phone rows. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"data1"});
            if (selection.equals("contact_id=?") && args[0].equals("7")) {
                rows.addRow(new Object[] {"0900000001"});
                rows.addRow(new Object[] {"0912345678"});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void h_pickedContactFillsThePhoneField() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        big.game.group.LobbyTabs profile = big.game.group.LobbyTabs.getInstance();
        profile.onBtnAddContactPhoneClick(null);
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        answer(3, new Intent().setData(contact));
        assertEquals("0912345678", profile.phoneInput.getText());
    }

    @Test
    public void i_smsTopUpResultSendsTheTopUpRequest() {
        GameController.getInstance().plusMoneyClicked(null);
        ShopPanel shop = ShopPanel.getInstance();
        assertTrue(App.waitFor(() -> shop.getParent() != null && shop.mainList.getListItem().size() == 4, 10));
        shop.mainList.selectedItem = (ListItem3) shop.mainList.getListItem().get(2);
        shop.onLVTopupItemSelected(shop.mainList);
        assertEquals(62, App.box().getType());
        NotifyBox2 confirm = App.box();
        confirm.doLeft(null);
        closed(confirm);
        answer(4, null);
        assertTrue(App.waitFor(() -> App.sent("<- 102 "), 5));
        assertTrue(body(102).contains("8x77") && body(102).contains("NAP host"));
    }

    @Test
    public void j_otherResultsGoToFacebook() {
        int asked = Facebook.sessionAsked;
        shadowOf(App.activity).callOnActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertEquals(asked + 1, Facebook.sessionAsked);
    }

    /** The end of a notice box's close, whose callback name is hidden. */
    static void closed(NotifyBox2 box) {
        App.tick(0.5f);
        box.onCloseFinished();
    }

    @Test
    public void k_purchaseIsUnavailableAndAVerifiedPurchaseIsSent() {
        ShopPanel shop = ShopPanel.getInstance();
        shop.inappList.selectedItem = (ListItem3) shop.inappList.getListItem().get(0);
        shop.onLVPurchaseItemSelected(shop.inappList);
        NotifyBox2 notice = App.box();
        assertEquals(-1, notice.getType());
        notice.closeNotifyBox();
        closed(notice);
        assertEquals(0, App.count("<- 749 "));

        new BillingObserver(App.activity).onProductPurchased("xu.100k", new i_2(new i_2.PurchaseInfo("{\"orderId\":\"GPA.1\"}", "c2ln")));
        assertTrue(App.waitFor(() -> App.sent("<- 749 "), 5));
        assertTrue(body(749).contains("{\"orderId\":\"GPA.1\"}") && body(749).contains("c2ln"));
    }

    @Test
    public void l_backStepsBackAScreenUnlessADialogOrOverlayIsUp() {
        assertNotNull(GameController.rootLayer.getChildByTag(12942071));
        App.activity.onBackPressed();
        assertTrue(GameController.currentScreen instanceof GroupScreen);
        assertEquals(null, App.box());
        CCNode popup = ShopPanel.getInstance();
        while (!(popup instanceof PopupDialog)) {
            popup = popup.getParent();
        }
        ((PopupDialog) popup).closeBoxClick(null);
        App.tick(0.6f);
        ((PopupDialog) popup).onHideFinished();

        GroupScreen hub = GroupScreen.getInstance();
        hub.serverList.selectedItem = hub.serverList.getItemAtIndex(0);
        hub.onGVGameItemSelected(hub.serverList);
        assertTrue(App.waitForScreen(LobbyScreen.class, 10));
        LobbyScreen.getInstance().showMessageInput(0, EncodedStrings.passwordPrompt + ":", 4);
        ShadowLooper.idleMainLooper();
        assertTrue(GameController.dialog.isShowing());
        App.activity.onBackPressed();
        assertTrue(GameController.currentScreen instanceof LobbyScreen);
        GameController.dialog.dismiss();
        App.activity.onBackPressed();
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        assertTrue(App.waitFor(() -> App.sent("<- 57 "), 5));
    }

    @Test
    public void m_aBillingErrorRetriesThePurchaseOnceThenTellsTheUser() {
        BillingObserver observer = new BillingObserver(App.activity);
        observer.onBillingInitialized();
        App.activity.requestPurchase("xu.250k");
        observer.onBillingError(6, null);
        assertEquals(null, App.box());
        observer.onBillingError(6, null);
        assertEquals(-1, App.box().getType());
    }
}
