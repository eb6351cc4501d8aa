package app.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.LobbyScreen;
import big.game.group.MiniGameScreen;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.MiniReplies;
import standin.Session;
import support.App;

/** At a table (Ba Cay, from the program's start): the time treasure taken, and the Tai Xiu status shown. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TimeTreasureTest {
    static BoardScreen board;
    static MiniReplies mini;

    @Before
    public void sit() throws Exception {
        if (App.activity != null) {
            return;
        }
        App.start();
        assertTrue(App.login("tina", "secret"));
        assertTrue(App.toTables(0));
        assertEquals(3, LobbyScreen.tableMenu.getListItem().size());
        LobbyScreen.tableMenu.selectedItem = LobbyScreen.tableMenu.getItemAtIndex(0);
        LobbyScreen.getInstance().onTableItemSelected(LobbyScreen.tableMenu);
        assertTrue(App.waitForScreen(BoardScreen.class, 10));
        board = (BoardScreen) GameController.currentScreen;
        mini = App.area(MiniReplies.class);
    }

    @Test
    public void a_takesTheTimeTreasureWhenItsClockHasRun() throws Exception {
        PlayerView me = (PlayerView) board.playerList.get(0);
        long chips = me.chips;
        synchronized (App.server) {
            for (Session session : App.server.sessions) {
                if (session.table != null) {
                    mini.timeTreasure(session);
                }
            }
        }
        assertTrue(App.waitFor(() -> (Integer) board.timeTreasureButton.getUserData() == 1, 5));
        assertEquals(60000, board.timeTreasureMillis);
        assertEquals("01.00", board.timeTreasureLabel.getString());
        board.onTimeTreasureButton(null);
        assertTrue(App.waitFor(() -> me.chips == chips + 500, 5));
        assertTrue(App.sent("<- 2052 "));
        assertEquals(0, board.timeTreasureButton.getUserData());
        assertEquals(300000, board.timeTreasureMillis);
        assertEquals(EncodedStrings.timeTreasurePrefix + 1000, board.timeTreasureAmountLabel.getString());
    }

    @Test
    public void b_theTaiXiuResultShowsAtTheTable() throws Exception {
        BoardScreen.touchDown = true;
        board.miniGameClick(null);
        MiniGameScreen screen = MiniGameScreen.getInstance();
        assertTrue(App.waitFor(() -> App.sent("-> 28694 "), 5));
        screen.onClickDoor(screen.xiuBetButton);
        screen.onClickBet(ReflectionHelpers.getField(screen, "chip1k"));
        screen.acceptClick(null);
        assertTrue(App.waitFor(() -> App.sent("-> 28711 "), 5));
        assertTrue(App.waitFor(() -> ("" + (mini.dice[0] + mini.dice[1] + mini.dice[2])).equals(BoardScreen.minigameLabel.getString()), 5));
        assertTrue(!BoardScreen.minigameTimerSprite.getVisible());
    }
}
