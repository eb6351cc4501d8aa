package app.game.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.ScrollList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import reward.RewardItemCell;

/** Rules the shop and reward screens compute: amounts, lists split from server text, phone numbers, top-up kinds. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    @Test
    public void amountsAreGroupedByThousands() {
        assertEquals("0", GameUtils.getDisplayAmount(0, '.'));
        assertEquals("999", GameUtils.getDisplayAmount(999, '.'));
        assertEquals("1.000", GameUtils.getDisplayAmount(1000, '.'));
        assertEquals("5.000.000", GameUtils.getDisplayAmount(5000000, '.'));
        assertEquals("9.223.372.036.854.775.807", GameUtils.getDisplayAmount(Long.MAX_VALUE, '.'));
        assertEquals("12,345", GameUtils.getDisplayAmount(12345L, ','));
        // the title bar shortens big balances
        assertEquals("1.234.567", GameUtils.getDisplayAmountOnGame(1234567L, '.'));
        assertEquals("~12 M", GameUtils.getDisplayAmountOnGame(12345678L, '.'));
        assertEquals("~3 B", GameUtils.getDisplayAmountOnGame(3000000000L, '.'));
    }

    @Test
    public void serverListsSplitWithoutEmptyFields() {
        assertArrayEquals(new String[] {"10000", "20000", "50000"}, GameUtils.split("10000,20000,50000", ","));
        assertArrayEquals(new String[] {"a", "b"}, GameUtils.split(",a,,b,", ","));
        assertArrayEquals(new String[] {"Serial", "Pin"}, GameUtils.split("Serial|Pin", "|"));
        assertEquals(0, GameUtils.split("", ",").length);
    }

    @Test
    public void phoneNumbersNeedTenToTwelveDigitsAndAHomePrefix() {
        assertTrue(GameUtils.isPhoneNumber("0912345678"));
        assertTrue(GameUtils.isPhoneNumber("84912345678"));
        assertFalse(GameUtils.isPhoneNumber("09123456789"));
        assertFalse(GameUtils.isPhoneNumber("091234567"));
        assertFalse(GameUtils.isPhoneNumber("1912345678"));
        assertFalse(GameUtils.isPhoneNumber("012345678901"));
        assertFalse(GameUtils.isPhoneNumber("09123a5678"));
        assertFalse(GameUtils.isPhoneNumber(null));
    }

    @Test
    public void topUpKindsAndFreeCoinRows() {
        assertEquals(3, new TopupItem(1, 9).getTopupType());
        assertEquals(1, new TopupItem(2, 1, "VIETTEL").getTopupType());
        // the SMS cell keeps the default kind, 0, whatever kind it was drawn for
        TopupItem sms = new TopupItem(3, 15, 10000, "8x77 NAP");
        assertEquals(0, sms.getTopupType());
        assertEquals("8x77 NAP", sms.getMsisdn());

        // the text form of the free-coin list drops its first entry and keeps each row's index as its action
        FreeXuLayer layer = new FreeXuLayer();
        layer.setFreeXuList(new String[] {"a.png", "b.png", "c.png"}, new String[] {"A", "B", "C"});
        ScrollList rows = ReflectionHelpers.getField(layer, "menu");
        assertEquals(2, rows.getListItem().size());
        assertEquals(2, ((RewardItemCell) rows.getItemAtIndex(0)).amount);
        assertEquals("B", ((RewardItemCell) rows.getItemAtIndex(1)).title);
    }
}
