package games.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Tables.seat;
import static support.Tables.values;

import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.view.PlayerView;

import java.util.Collections;

import org.cocos2d.nodes.CCLabel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.TableReplies;
import support.App;
import support.Tables;

/** A round at a table of each hand game with no board body in the tree: deal, a card each, the end. */
@RunWith(RobolectricTestRunner.class)
public class HandRoundsTest {
    static final int[] GAMES = {4, 5, 6, 12, 19, 20, 22, 27};

    @Before
    public void logIn() throws Exception {
        if (App.activity == null) {
            App.start();
            App.server.games = GAMES;
            assertTrue(App.login("hana", "pw"));
        }
    }

    /** The hand dealt shows in the seats, a card of each is played mid-table, the end shows who won. */
    private void playsARound(int gameId) throws Exception {
        CardsBoard board = (CardsBoard) Tables.join(gameId);
        byte[] mine = Tables.ready(board);
        PlayerView me = seat(board, 0);
        PlayerView opponent = seat(board, 1);
        assertEquals(Tables.codes(mine), values(me.getCardList()));
        assertEquals(Collections.nCopies(mine.length, 100), values(opponent.getCardList()));

        byte first = TableReplies.round(Tables.table()).cards.get(TableReplies.OPPONENT)[0];
        GameController.connection.sendTurnPos(1, new byte[] {mine[0]}, board.reconnectTimer);
        assertTrue(App.waitFor(() -> !board.isPlaying(), 10));
        assertEquals(mine.length - 1, me.getCardList().size());
        assertEquals(mine.length - 1, opponent.getCardList().size());
        if (gameId != 6) {
            assertEquals(Tables.codes(new byte[] {mine[0], first}), values(board.tableCards));
        }
        assertTrue(!values(opponent.getCardList()).contains(100));
        assertTrue(me.isWinOrderIconShow() && opponent.isWinOrderIconShow());
        assertEquals(GameUtils.getDisplayAmountOnGame(me.chips, '.'), me.chipsText);
    }

    @Test
    public void remainCards4() throws Exception {
        playsARound(4);
    }

    @Test
    public void dealerHand5() throws Exception {
        playsARound(5);
    }

    @Test
    public void seat6() throws Exception {
        playsARound(6);
    }

    @Test
    public void board12() throws Exception {
        playsARound(12);
    }

    @Test
    public void dealerHandSync19And27() throws Exception {
        playsARound(19);
        playsARound(27);
    }

    @Test
    public void hand20() throws Exception {
        playsARound(20);
        // The opponent's one-card badge, shown as its first card was dealt, went as the hand grew.
        CCLabel badge = Tables.field(seat((CardsBoard) GameController.currentScreen, 1), "nameLabel");
        assertFalse(badge.getVisible());
    }

    @Test
    public void board22() throws Exception {
        playsARound(22);
    }
}
