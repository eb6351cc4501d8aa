package app.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Payload;
import support.App;
import support.Tables;

/** The in-game notice (8203): the server's text shows in the banner of the table shown, one at a time. */
@RunWith(RobolectricTestRunner.class)
public class BoardNoticeTest {
    @Test
    public void aNoticeShowsOnTheTableAndTheNextReplacesIt() throws Exception {
        App.start();
        assertTrue(App.login("nico", "secret"));
        BoardScreen board = Tables.join(7);
        App.push("nico", 8203, new Payload().utf("Jackpot at 9 pm").bytes());
        assertTrue(App.waitFor(() -> App.labels(board).contains("Jackpot at 9 pm|"), 5));
        App.push("nico", 8203, new Payload().utf("Double chips tonight").bytes());
        assertTrue(App.waitFor(() -> App.labels(board).contains("Double chips tonight|"), 5));
        assertFalse(App.labels(board).contains("Jackpot at 9 pm|"));
        assertEquals(2, App.count("-> 8203 ack -1"));
    }
}
