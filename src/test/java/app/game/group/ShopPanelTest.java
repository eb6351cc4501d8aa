package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import app.ui.PopupDialog;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import support.App;

/** The shop (jobs SH1-SH5): its lists come from 4102/11785; top-ups and purchases go out as the code builds them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopPanelTest {
    static ShopPanel shop;

    @Before
    public void open() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("buyer", "secret"));
            App.act(() -> GameController.getInstance().plusMoneyClicked(null));
            shop = ShopPanel.getInstance();
            assertTrue(App.waitFor(() -> shop.getParent() instanceof PopupDialog && shop.inappList.getListItem().size() == 2, 10));
        }
    }

    static NotifyBox2 notice() {
        App.tick(0.3f);
        return App.box();
    }

    @Test
    public void a_titleBarOpensTheShopWithItsLists() {
        assertTrue(shop.getParent() instanceof PopupDialog);
        assertEquals(4, shop.mainList.getListItem().size());
        assertEquals(1, ((TopupItem) shop.mainList.getListItem().get(0)).getTopupType());
        assertEquals(0, ((TopupItem) shop.mainList.getListItem().get(3)).getTopupType());
        assertEquals(2, shop.secondList.getListItem().size());
        assertEquals(2, shop.inappList.getListItem().size());
        assertEquals(2, shop.balanceList.getListItem().size());
    }

    @Test
    public void b_cardTopUpChecksItsFieldsThenSendsTheCard() {
        shop.mainList.selectedItem = (TopupItem) shop.mainList.getListItem().get(0);
        App.act(() -> shop.onLVTopupItemSelected(shop.mainList));
        // the server answers the card kind (106) with how to fill the card in
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("{Card 1: serial and pin as printed}"), 5));
        App.act(() -> App.box().doRight(null));
        App.act(() -> shop.onCardInputOKClick(null));
        assertEquals(-1, notice().getType());
        assertFalse(App.sent("<- 112 "));
        shop.firstInput.setText("12345678901");
        shop.secondInput.setText("9876543210123");
        App.act(() -> shop.onCardInputOKClick(null));
        assertTrue(App.waitFor(() -> App.received().equals("card 1|12345678901|9876543210123"), 5));
    }

    @Test
    public void c_smsTopUpOpensTheComposerAndReportsTheResult() {
        shop.secondList.selectedItem = (TopupItem) shop.secondList.getListItem().get(1);
        App.act(() -> shop.onLVSMSItemSelected(shop.secondList));
        NotifyBox2 confirm = notice();
        assertEquals(62, confirm.getType());
        App.act(() -> confirm.doLeft(null));
        Instrumentation used = ReflectionHelpers.getField(App.activity, "mInstrumentation");
        IntentForResult composer = ReflectionHelpers.callInstanceMethod(Shadow.extract(used), "getNextStartedActivityForResult");
        assertEquals(4, composer.requestCode);
        assertEquals("8x77", composer.intent.getStringExtra("address"));
        assertEquals("NAP2 buyer", composer.intent.getStringExtra("sms_body"));
        App.act(() -> shadowOf(App.activity).callOnActivityResult(4, Activity.RESULT_OK, new Intent()));
        assertTrue(App.waitFor(() -> App.received().startsWith("sms 8x77|NAP2 buyer|"), 5));
    }

    @Test
    public void d_inAppPurchaseShowsUnavailableWhileBillingIsNotReady() {
        shop.inappList.selectedItem = (GroupOffer) shop.inappList.getListItem().get(0);
        App.act(() -> shop.onLVPurchaseItemSelected(shop.inappList));
        assertEquals(-1, notice().getType());
        App.tick(0.5f);
        assertFalse(App.sent("<- 749 "));
    }

    @Test
    public void e_rubyToCoinNeedsARateThenSendsIt() {
        App.act(() -> shop.onMuaCoinClick(null));
        assertEquals(-1, notice().getType());
        assertFalse(App.sent("<- 190 "));
        shop.balanceList.selectedItem = (GroupRankCell) shop.balanceList.getListItem().get(1);
        App.act(() -> shop.onLVMuaCoinItemSelected(shop.balanceList));
        App.act(() -> shop.onMuaCoinClick(null));
        assertTrue(App.waitFor(() -> App.sent("<- 190 "), 5));
        assertTrue(App.waitFor(() -> App.server.accounts.get("buyer").chips == 100000 + 50 * 1000, 5));
    }
}
