package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.view.BoardScreen;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import org.cocos2d.nodes.CCLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Payload;
import support.App;
import support.Tables;

/** The coffer (job CF1): the game lobby's coffer button, its fund and the pages of its history. */
@RunWith(RobolectricTestRunner.class)
public class GameShopPanelTest {
    static long pageRequests() {
        synchronized (App.server) {
            return App.server.trace.stream().filter(line -> line.startsWith("<- 192 ")).count();
        }
    }

    @Test
    public void cofferShowsTheFundAndPagesThroughItsHistory() throws Exception {
        App.start();
        assertTrue(App.login("saver", "secret"));
        assertTrue(App.toTables(0));
        App.act(() -> LobbyScreen.getInstance().ruongQuyClicked(null));
        GameShopPanel coffer = GameShopPanel.getInstance();
        assertTrue(App.waitFor(() -> coffer.getParent() instanceof PopupDialog, 10));
        assertEquals("THIS WEEK", LobbyScreen.secondaryLabel.getString());
        assertEquals("5.000.000", ((CCLabel) ReflectionHelpers.getField(LobbyScreen.getInstance(), "amountLabel")).getString());

        App.act(() -> coffer.btRightClicked(null));
        assertTrue(App.waitFor(() -> "2/3".equals(coffer.pageLabel.getString()), 5));
        assertEquals(3, coffer.itemList.getListItem().size());
        App.act(() -> coffer.btRightClicked(null));
        assertTrue(App.waitFor(() -> "3/3".equals(coffer.pageLabel.getString()), 5));
        assertEquals(1, coffer.itemList.getListItem().size());
        // the last page has no next one: nothing is asked
        long asked = pageRequests();
        App.act(() -> coffer.btRightClicked(null));
        App.tick(0.5f);
        assertEquals(asked, pageRequests());
        App.act(() -> coffer.btLeftClicked(null));
        assertTrue(App.waitFor(() -> "2/3".equals(coffer.pageLabel.getString()), 5));

        // at a table the server shows the fund on the board's coffer button
        BoardScreen board = Tables.join(7);
        ShrinkButton button = ReflectionHelpers.getField(board, "coferButton");
        App.push("saver", 8202, new Payload().utf("Fund 5.000.000").bytes());
        assertTrue(App.waitFor(() -> button.getVisible() && App.labels(button).contains("Fund 5.000.000"), 5));
    }
}
