package big.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen;
import app.game.group.NumberedTile;
import app.ui.ShrinkButton;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import standin.MiniReplies;
import support.App;

/** The Tai Xiu mini game from the program's start: open it from the hub, bet, see the result, see the history. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameTest {
    static MiniReplies mini;
    static MiniGameScreen screen;

    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("mini", "secret"));
            mini = App.area(MiniReplies.class);
        }
    }

    /** The title a ShrinkButton shows (its tagged label). */
    static String title(CCNode node) {
        CCNode label = node.getChildByTag(539353);
        if (label instanceof CCLabel) {
            return ((CCLabel) label).getString();
        }
        for (CCNode child : node.getChildren()) {
            String text = title(child);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void a_opensFromTheHub() {
        GroupScreen.getInstance().miniGameClick(null);
        screen = MiniGameScreen.getInstance();
        assertSame(GameController.rootLayer, screen.getParent());
        assertTrue(App.waitFor(() -> MiniGameScreen.resultHistory.size() == 8, 5));
        assertTrue(App.sent("<- 195 "));
        assertEquals("#" + mini.current, screen.sessionLabel.getString());
        assertEquals("(4)", title(screen.taiPlayerButton));
        assertEquals(GameUtils.getDisplayAmount(210000L, '.'), screen.taiSumLabel.getString());
        assertEquals(1000, screen.chip1k.getUserData());
    }

    @Test
    public void b_betsOnTaiAndShowsTheResult() {
        screen.onClickDoor(screen.taiBetButton);
        assertTrue(screen.chipPanel.getVisible());
        screen.onClickBet(screen.chip1k);
        screen.acceptClick(null);
        assertTrue(App.waitFor(() -> MiniGameScreen.resultHistory.size() == 9, 5));
        assertTrue(screen.resultLabel.getVisible());
        assertTrue(App.sent("<- 196 "));
        assertEquals(GameUtils.getDisplayAmount(211000L, '.'), screen.taiSumLabel.getString());
        assertTrue(screen.taiAmountLabel.getString().endsWith(" " + GameUtils.getDisplayAmount(1000L, '.')));
        assertEquals("" + (mini.dice[0] + mini.dice[1] + mini.dice[2]), title(screen.resultLabel));
        assertEquals(mini.results.get(0)[0], ((NumberedTile) MiniGameScreen.resultHistory.get(0)).variant);
    }

    @Test
    public void c_showsTheHistory() {
        screen.hisClick(null);
        assertTrue(screen.hisPopup.getVisible());
        assertTrue(App.waitFor(() -> screen.hisList.getChildren().size() > 0 && screen.hisList.getItemAtIndex(0) != null, 5));
        assertTrue(App.sent("<- 197 "));
        assertEquals("1/1", screen.hisPageLabel.getString());
        assertTrue(App.labels(screen.hisList.getItemAtIndex(0)).startsWith("#" + mini.current + "|Tai|"));
        assertEquals(null, screen.hisList.getItemAtIndex(1));
    }

    @Test
    public void d_refusesABetAboveTheBalanceWithANotice() {
        int results = mini.results.size();
        screen.numberOtherClick(null);
        ShrinkButton nine = App.nodes(screen.numberOtherPanel, ShrinkButton.class).stream()
                .filter(key -> Integer.valueOf(9).equals(key.getUserData())).findFirst().get();
        for (int i = 0; i < 7; i++) {
            screen.onNumberClick(nine);
        }
        screen.acceptNumberClick(null);
        assertTrue(App.waitFor(() -> "Not enough chips for this bet.".equals(screen.notifyLabel.getString()), 5));
        assertTrue(screen.notifyNode.getVisible());
        assertEquals(results, mini.results.size());
        assertEquals(0, screen.selectedBet);
    }
}
