package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import app.ui.ImageMenuItem;
import app.ui.OptionMenu;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** From the login screen: forgot password, register, quick play with the device's account, the saved accounts. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            App.server.account("dora", "secret");
        }
    }

    @Test
    public void a_forgotPasswordSendsTheNameAndShowsTheAnswer() {
        LoginLayer login = LoginLayer.getInstance();
        login.onForgetPassClicked(null);
        App.tick(0.2f);
        assertEquals(22, login.actionMode);
        GameController.chatEdit.setText("dora");
        GameController.chatEdit.finishExecute();
        assertTrue(App.waitFor(() -> App.sent("-> 4170"), 10));
        assertTrue(App.sent("<- 125 "));
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == -1, 5));
        App.box().closeNotifyBox();
    }

    @Test
    public void b_registersANewAccount() {
        LoginLayer login = LoginLayer.getInstance();
        login.registerAccountField.setText("eric_2");
        login.registerPasswordField.setText("pass1");
        login.registerConfirmField.setText("pass1");
        login.onBtRegisterClickReg(null);
        assertTrue(App.waitForScreen(GroupScreen.class, 10));
        assertEquals(2, GameController.userData.loginType);
        assertEquals("pass1", App.server.accounts.get("eric_2").password);
        assertTrue(GameController.isConnected);
    }

    /** Logs out from the hub; the login screen's list of saved accounts, or null. */
    static OptionMenu logOut() {
        GroupScreen.getInstance().backToPreviousScreen();
        App.box().doLeft(null);
        assertTrue(App.waitForScreen(LoginLayer.class, 5));
        return App.shown(OptionMenu.class);
    }

    static ImageMenuItem item(OptionMenu list, String name) {
        for (ImageMenuItem item : App.nodes(list, ImageMenuItem.class)) {
            if (item.getText().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /** The names the list shows, in the order it was given them (the newest saved first). */
    static String names(OptionMenu list) {
        StringBuilder names = new StringBuilder();
        for (ImageMenuItem item : App.nodes(list, ImageMenuItem.class)) {
            names.append(item.getVisible() ? item.getText() + "|" : "");
        }
        return names.toString();
    }

    /** The user picks a saved account (the list's callback is a hidden name, so its handler is called). */
    static void pick(OptionMenu list, String name) {
        list.selectedId = item(list, name).getId();
        App.act(() -> LoginLayer.getInstance().onLoginWithAccountInList(list));
    }

    @Test
    public void c_quickPlayLogsInWithTheDeviceAccount() throws Exception {
        logOut();

        Field type = GameUtils.class.getDeclaredField("accountType");
        type.setAccessible(true);
        shadowOf(AccountManager.get(App.activity)).addAccount(new Account("fay@example.com", (String) type.get(null)));
        TelephonyManager phone = (TelephonyManager) App.activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        shadowOf(App.activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");

        LoginLayer.getInstance().onBtQuickPlayClick(null);
        assertTrue(App.waitForScreen(GroupScreen.class, 10));
        assertEquals("356938035643809", App.server.accounts.get("fay@example.com").password);
        assertTrue(GameController.userData.isFreeAccount);
    }

    @Test
    public void d_eachLoginIsSavedAndLogsInAgainFromTheList() throws Exception {
        assertEquals("fay@example.com|eric_2|", names(logOut()));
        assertTrue(App.login("dora", "secret"));
        OptionMenu saved = logOut();
        assertEquals("dora|fay@example.com|eric_2|", names(saved));
        int logins = App.count("<- 1 ");
        pick(saved, "dora");
        assertTrue(App.waitForScreen(GroupScreen.class, 10));
        assertEquals(logins + 1, App.count("<- 1 "));
        assertEquals("dora", GameController.myInfo.userName);
    }

    @Test
    public void e_aRemovedAccountLeavesTheOthersToPick() throws Exception {
        logOut();
        assertTrue(App.login("gusty", "pass2"));
        OptionMenu saved = logOut();
        // the trash button, then a touch on the item (its art is given a size, so that the touch tells the item)
        ImageMenuItem gusty = item(saved, "gusty");
        CGPoint at = saved.convertToWorldSpace(1, 1);
        App.act(() -> {
            ((CCSprite) gusty.getChildren().get(0)).setTextureRect(CGRect.make(0, 0, 10, 10));
            saved.trashAccountItemClick(null);
            gusty.setMISelected(true);
            saved.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, 320 - at.y, 0));
        });
        assertEquals("dora|fay@example.com|eric_2|", names(saved));
        // the list still open picks the stored account its item shows
        assertEquals("dora", GameController.loadAccounts()[item(saved, "dora").getId()].userName);
        // once open, a tap inside the list below its items picks nothing and leaves it open
        App.tick(0.4f);
        CGPoint empty = saved.convertToWorldSpace(5, 5);
        App.act(() -> {
            saved.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, empty.x, 320 - empty.y, 0));
            saved.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, empty.x, 320 - empty.y, 0));
        });
        App.tick(0.3f);
        assertEquals(1f, saved.getScale(), 0f);
        App.act(() -> saved.closeBoxClick(null));
        // a refused login shows the login screen and its list again
        App.enterLogin("gusty", "wrong");
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 2, 10));
        App.act(() -> App.box().doRight(null));
        assertTrue(App.waitFor(() -> App.shown(OptionMenu.class) != null && App.shown(OptionMenu.class) != saved, 5));
        OptionMenu shown = App.shown(OptionMenu.class);
        assertEquals("dora|fay@example.com|eric_2|", names(shown));
        pick(shown, "dora");
        assertTrue(App.waitForScreen(GroupScreen.class, 10));
        assertEquals("dora", GameController.myInfo.userName);
    }
}
