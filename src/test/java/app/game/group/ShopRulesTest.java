package app.game.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the shop and reward screens compute: amounts, lists split from server text, phone numbers. */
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
}
