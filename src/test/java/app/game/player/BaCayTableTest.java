package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static support.Tables.codes;
import static support.Tables.messages;
import static support.Tables.seat;
import static support.Tables.values;

import app.game.group.BetPanel;
import app.game.group.CreateBoardPanel;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.LobbyScreen;
import app.game.group.SeatMenuItem;
import app.game.view.BetDialog;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollListView;
import app.ui.ShrinkButton;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

import org.cocos2d.nodes.CCNode;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;
import standin.TableReplies;
import support.App;
import support.Tables;

/**
 * At a Ba Cay table (game 7) on the stand-in: join, ready, a round, chat, leave; then from its lobby create a
 * table, invite a player, play random and change the bet.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaCayTableTest {
    static GameServer.Table table;
    static int me;
    BaCayBoard board;

    /** Logged in, Ba Cay picked, its first room's tables listed. */
    @Before
    public void toTheTables() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("tina", "pw"));
            me = GameController.userData.userId;
            assertTrue(App.toTables(0));
        }
        board = BaCayBoard.getInstance();
    }

    @Test
    public void a_joinsATable() {
        LobbyScreen.tableMenu.selectedItem = LobbyScreen.tableMenu.getItemAtIndex(0);
        LobbyScreen.getInstance().onTableItemSelected(LobbyScreen.tableMenu);
        assertTrue(App.waitFor(() -> GameController.currentScreen == board && board.playerList.size() == 2
                && seat(board, 1).messageBox != null, 10));
        App.tick(0.2f);
        table = Tables.table();
        assertTrue(App.sent("<- 206 "));
        assertTrue(App.sent("-> 4131"));
        assertEquals(me, seat(board, 0).playerId);
        assertEquals("tina", seat(board, 0).playerName);
        assertEquals(TableReplies.OPPONENT, seat(board, 1).playerId);
        assertTrue(seat(board, 1).isVip);
        assertEquals(1, seat(board, 1).avatarIndex);
        assertEquals(table.id, board.roundNumber);
        assertEquals(table.bet, GameController.tableBet);
    }

    @Test
    public void b_readyStartsTheRound() {
        board.onClickReady(null);
        assertTrue(App.waitFor(() -> App.sent("-> 4133") && board.isPlaying() && board.betSlider.getVisible(), 10));
        App.tick(0.2f);
        assertTrue(App.sent("<- 13 "));
        assertTrue(App.sent("-> 4106"));
        assertEquals(codes(TableReplies.round(table).cards.get(me)), seat(board, 0).getCardValues());
        assertEquals(codes(new byte[] {100, 100, 100}), seat(board, 1).getCardValues());
    }

    @Test
    public void c_playsABaCayRound() throws Exception {
        int bet = table.bet * 3;
        // The slider opened when the betting began; the bet goes out as the button closes it.
        board.betSlider.value = bet;
        board.onClickBet(null);
        assertTrue(App.waitFor(() -> board.cardDealer.isMustDeal(), 10));
        App.tick(0.2f);
        assertEquals(Integer.valueOf(bet), TableReplies.round(table).bets.get(me));
        assertTrue(messages(seat(board, 0)).contains(EncodedStrings.betMessagePrefix + ": " + bet));
        // The deal's tick and finish callbacks go by hidden names: the deal is finished as a turn
        // arriving mid-deal finishes it, then the method the finish callback stands for runs.
        Tables.deal(board, 3);
        assertEquals(codes(TableReplies.round(table).cards.get(me)), values(seat(board, 0).getCardList()));

        board.onClickTurnCard(null);
        assertTrue(App.waitFor(() -> App.sent("-> 4120") && !board.isPlaying(), 10));
        assertTrue(App.sent("<- 34 "));
        byte[] mine = TableReplies.round(table).cards.get(me);
        byte[] dealer = TableReplies.round(table).cards.get(TableReplies.OPPONENT);
        assertTrue(messages(seat(board, 0)).contains(points(mine) + " " + EncodedStrings.scoreUnitText));
        assertTrue(messages(seat(board, 1)).contains(points(dealer) + " " + EncodedStrings.scoreUnitText));
        long chips = 100000 + (points(mine) > points(dealer) ? bet : -bet);
        assertEquals(GameUtils.getDisplayAmountOnGame(chips, '.'), seat(board, 0).chipsText);
        assertEquals(codes(dealer), seat(board, 1).getCardValues());
    }

    @Test
    public void d_chatsAtTheTable() {
        board.onClickChat(null);
        ShadowLooper.idleMainLooper();
        GameController.chatEdit.getEditText().setText("hello all");
        GameController.chatEdit.getBtnOK().performClick();
        assertTrue(App.waitFor(() -> App.sent("<- 15 "), 10));
        assertTrue(messages(seat(board, 0)).contains("hello all"));
    }

    @Test
    public void e_leavesTheTable() {
        int asked = App.count("<- 205 ");
        board.onBackButton(null);
        assertTrue(App.waitForScreen(LobbyScreen.class, 10));
        assertTrue(App.waitFor(() -> App.count("-> 28707") > asked, 10));
        assertEquals(asked + 1, App.count("<- 205 "));
        assertEquals(-1, TableReplies.seatOf(table, me));
        assertEquals(1, ((SeatMenuItem) LobbyScreen.tableMenu.getItemAtIndex(0)).filledSeats);
    }

    @Test
    public void f_createsATableAtTheChosenBet() throws Exception {
        App.act(() -> LobbyScreen.getInstance().onCreateBoardBtnClick(null));
        BetPanel panel = BetPanel.getInstance();
        ScrollListView bets = pickSecondBet(panel);
        assertEquals(3, bets.getListItem().size());
        App.act(() -> panel.onMucCuocItemSelected(bets));
        App.act(() -> panel.onBtCreateBoardClick(null));
        assertTrue(App.waitFor(() -> App.sent("<- 208 "), 10));
        DataInputStream body = body(208);
        assertEquals(7, body.readByte());
        body.skipBytes(3);
        assertEquals(500, body.readInt());
        hidden(panel);
        // seated at the new table of that bet, then back to the lobby
        assertTrue(App.waitFor(() -> GameController.currentScreen == board && board.playerList.size() == 2, 10));
        assertNotEquals(table, Tables.table());
        assertEquals(500, Tables.table().bet);
        assertEquals(me, seat(board, 0).playerId);
        board.onBackButton(null);
        assertTrue(App.waitForScreen(LobbyScreen.class, 10));
    }

    @Test
    public void g_invitesAFreePlayer() throws Exception {
        OptionMenu2 players = App.menuOf(() -> {
            App.act(() -> LobbyScreen.getInstance().onInvitePlayBtnClick(null));
            App.waitFor(() -> App.sent("-> 28712") && App.shown(OptionMenu2.class) != null, 10);
        });
        assertTrue(App.labels(players).contains("Minh"));
        // A pick sets the menu's selection to the item's id, here the player's.
        App.pick(players, 3002);
        App.act(() -> LobbyScreen.getInstance().onOptionMenuInvite(players));
        BetPanel panel = BetPanel.getInstance();
        assertTrue(panel.getParent() instanceof PopupDialog);
        App.act(() -> panel.onBtCreateBoardClick(null));
        assertTrue(App.waitFor(() -> App.sent("<- 7 "), 10));
        DataInputStream body = body(7);
        assertEquals(3002, body.readInt());
        assertEquals(GameController.tableBet, body.readInt());
        assertEquals(7, body.readByte());
        hidden(panel);
    }

    @Test
    public void h_playsRandomAtTheChosenBet() throws Exception {
        App.act(() -> LobbyScreen.getInstance().onPlayRandomBtnClick(null));
        CreateBoardPanel panel = CreateBoardPanel.getInstance();
        ScrollListView bets = pickSecondBet(panel);
        App.act(() -> panel.onMucCuocDeItemSelected(bets));
        assertTrue(App.waitFor(() -> GameController.currentScreen == board && board.playerList.size() == 2, 10));
        DataInputStream body = body(209);
        assertEquals(7, body.readByte());
        body.skipBytes(3);
        assertEquals(500, body.readInt());
        table = Tables.table();
        assertEquals(7, table.gameId);
        assertEquals(500, table.bet);
        assertEquals(me, seat(board, 0).playerId);
        assertEquals(500, GameController.tableBet);
    }

    @Test
    public void i_changesTheBetWithinItsRange() throws Exception {
        // The change-bet button is never shown; its handler is called.
        App.act(() -> board.onChangeBetButton(null));
        App.act(() -> changeBet().onClickButtonBet(quickBet(changeBet(), 50)));
        App.tick(0.3f);
        assertTrue(App.labels(App.box()).contains(EncodedStrings.minBetMessage + " 100" + GameUtils.getTypeMoney()));
        assertEquals(0, App.count("<- 89 "));
        App.act(() -> App.box().closeNotifyBox());
        App.act(() -> board.onChangeBetButton(null));
        App.act(() -> changeBet().onClickButtonBet(quickBet(changeBet(), 500)));
        assertTrue(App.waitFor(() -> App.sent("<- 89 "), 10));
        assertEquals(500, body(89).readInt());
    }

    private static DataInputStream body(int type) {
        synchronized (App.server) {
            return new DataInputStream(new ByteArrayInputStream(App.server.bodies.get(type)));
        }
    }

    /**
     * Waits for the panel's popup and picks its second bet (500). The list's selection callback is a hidden
     * name: the test calls the method it stands for next.
     */
    private static ScrollListView pickSecondBet(CCNode panel) throws Exception {
        assertTrue(App.waitFor(() -> panel.getParent() instanceof PopupDialog, 10));
        ScrollListView bets = Tables.field(panel, "betListView");
        bets.selectedItem = bets.getItemAtIndex(1);
        return bets;
    }

    /** A popup's slide-out ends in a hidden-name callback: the method it stands for is called. */
    private static void hidden(CCNode panel) {
        PopupDialog popup = (PopupDialog) panel.getParent();
        App.tick(0.6f);
        App.act(popup::onHideFinished);
    }

    /** The change-bet dialog opened last. */
    private BetDialog changeBet() {
        List<BetDialog> dialogs = App.nodes(board, BetDialog.class);
        return dialogs.get(dialogs.size() - 1);
    }

    private static ShrinkButton quickBet(BetDialog dialog, int amount) {
        for (ShrinkButton button : App.nodes(dialog, ShrinkButton.class)) {
            if (Integer.valueOf(amount).equals(button.getUserData())) {
                return button;
            }
        }
        return null;
    }

    private static int points(byte[] hand) {
        int sum = 0;
        for (byte code : hand) {
            sum += code / 4 == 11 ? 1 : code / 4 == 12 ? 2 : code / 4 + 3;
        }
        return sum % 10 == 0 ? 10 : sum % 10;
    }
}
