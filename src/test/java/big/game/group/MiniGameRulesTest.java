package big.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.GameUtils;
import app.game.group.NumberedTile;
import app.game.group.PlayerRow2;
import app.ui.ShrinkButton;
import big.io.stream.PacketReader;
import big.io.stream.ServerMessageHandler;

import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Payload;
import support.App;

/** What the Tai Xiu screen works out itself: the table reply read, the result, the strip, the keypad, the history pages. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameRulesTest {
    MiniGameScreen screen;

    @Before
    public void open() throws Exception {
        if (App.activity == null) {
            App.start();
        }
        MiniGameScreen.clearInstance();
        screen = MiniGameScreen.getInstance();
    }

    static ShrinkButton key(int value) {
        ShrinkButton key = new ShrinkButton(CCSprite.sprite("key"));
        key.setUserData(value);
        return key;
    }

    static NumberedTile tile(int index) {
        return (NumberedTile) MiniGameScreen.resultHistory.get(index);
    }

    /** 28694 fills the session, the players and totals per side, the strip (newest first) and the chips in rising order. */
    @Test
    public void tableReplyFillsTotalsStripAndChips() throws Exception {
        Payload table = new Payload().i(2024).b(1).l(40).i(3).l(150000).l(0).i(5).l(2500000).l(1000);
        table.b(3).b(2).b(1).b(1).b(8);
        for (int chip = 1; chip <= 8; chip++) {
            table.i(chip * 1000);
        }
        ServerMessageHandler.onSTaiXiuMiniTableRsp(new PacketReader(table.bytes()));
        assertEquals("#2024", screen.sessionLabel.getString());
        assertEquals("(5)", MiniGameTest.title(screen.taiPlayerButton));
        assertEquals("(3)", MiniGameTest.title(screen.xiuPlayerButton));
        assertEquals("2.500.000", screen.taiSumLabel.getString());
        assertTrue(screen.taiAmountLabel.getString().endsWith(" 1.000"));
        assertTrue(screen.xiuAmountLabel.getString().endsWith(" 0"));
        assertEquals(40, screen.countDownLimit);
        assertEquals(3, MiniGameScreen.resultHistory.size());
        assertEquals(2, tile(0).variant);
        assertEquals(1, tile(2).variant);
        assertEquals(1000, screen.chip100.getUserData());
        assertEquals(3000, screen.chip1k.getUserData());
        assertEquals(8000, screen.chip50k.getUserData());
        assertEquals(GameUtils.getDisplayAmount(8000, '.'), MiniGameTest.title(screen.chip50k));
    }

    /**
     * A result shows the dice sum and enters the strip (newest first, 21 kept) only for a session with bets;
     * status 8 clears the totals, so the next result stays out.
     */
    @Test
    public void resultShowsTheSumAndTheStripKeepsTheNewest21SessionsWithBets() {
        screen.setDataResult((short) 15, new int[] {6, 5, 1}, 2, "");
        assertEquals("12", MiniGameTest.title(screen.resultLabel));
        assertTrue(screen.resultLabel.getVisible());
        assertEquals(0, MiniGameScreen.resultHistory.size());

        screen.setDataBet(1, 1, 1000, 1000, 0, 0, 0);
        for (int i = 0; i < 25; i++) {
            screen.setDataResult((short) 15, new int[] {2, 1, 1}, 1, "");
        }
        screen.setDataResult((short) 15, new int[] {6, 4, 1}, 2, "");
        assertEquals("11", MiniGameTest.title(screen.resultLabel));
        assertEquals(21, MiniGameScreen.resultHistory.size());
        assertEquals(2, tile(0).variant);
        assertEquals(1, tile(1).variant);

        screen.setDataState((short) 10, 1001, (byte) 8, 10);
        screen.setDataResult((short) 15, new int[] {1, 1, 1}, 1, "");
        assertEquals("3", MiniGameTest.title(screen.resultLabel));
        assertEquals(2, tile(0).variant);
    }

    /** The keypad builds the amount digit by digit, a delete past the last digit leaves 0, and it goes on the side chosen last. */
    @Test
    public void keypadAmountGoesOnTheChosenSide() {
        String tai = MiniGameTest.title(screen.taiBetButton);
        screen.onClickDoor(key(1));
        for (int digit : new int[] {1, 2, 5, 11}) {
            screen.onNumberClick(key(digit));
        }
        assertEquals(12, screen.selectedBet);
        assertTrue(MiniGameTest.title(screen.xiuBetButton).endsWith(" 12"));
        screen.onNumberClick(key(11));
        screen.onNumberClick(key(11));
        assertEquals(0, screen.selectedBet);
        screen.onNumberClick(key(7));
        screen.onNumberClick(key(0));
        assertEquals(70, screen.selectedBet);
        assertEquals(tai, MiniGameTest.title(screen.taiBetButton));

        screen.onClickDoor(key(2));
        screen.onClickBet(key(20000));
        assertTrue(MiniGameTest.title(screen.taiBetButton).endsWith(" 20.000"));
        assertEquals(20000, screen.selectedBet);
    }

    /** Digits past the largest amount are refused: the amount typed so far stays on the chosen side. */
    @Test
    public void keypadRefusesDigitsPastTheLargestAmount() {
        screen.onClickDoor(key(2));
        for (int i = 0; i < 10; i++) {
            screen.onNumberClick(key(9));
        }
        assertEquals(999999999, screen.selectedBet);
        assertTrue(MiniGameTest.title(screen.taiBetButton).endsWith(" " + GameUtils.getDisplayAmount(999999999, '.')));
    }

    /** The history shows its rows and page/pages; paging stops at 1 and at the replied page count; a type change starts at 1. */
    @Test
    public void historyPagesStayWithinTheRepliedCount() {
        PlayerRow2[] rows = {new PlayerRow2(1001, "Tai", "Xiu", "1-2-3", 1000, 0, 0),
                new PlayerRow2(1000, "Xiu", "Xiu", "2-2-1", 500, 0, 1000)};
        screen.setDataHis(rows, 3);
        assertEquals("1/3", screen.hisPageLabel.getString());
        assertTrue(App.labels(screen.hisList.getItemAtIndex(1)).startsWith("#1001|Tai|Xiu|1-2-3|"));
        assertTrue(App.labels(screen.hisList.getItemAtIndex(0)).startsWith("#1000|"));
        screen.btLeftClicked(null);
        assertEquals(1, screen.hisPage);
        for (int i = 0; i < 3; i++) {
            screen.btRightClicked(null);
        }
        assertEquals(3, screen.hisPage);
        screen.typeHisClick(null);
        assertEquals(1, screen.hisPage);
    }
}
