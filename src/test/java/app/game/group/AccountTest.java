package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** From the login screen: forgot password, register, quick play with the device's account. */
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

    @Test
    public void c_quickPlayLogsInWithTheDeviceAccount() throws Exception {
        GroupScreen.getInstance().backToPreviousScreen();
        App.box().doLeft(null);
        assertTrue(App.waitForScreen(LoginLayer.class, 5));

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
}
