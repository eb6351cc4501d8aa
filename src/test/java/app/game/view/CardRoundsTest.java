package app.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.TableReplies.data;
import static support.Tables.codes;
import static support.Tables.field;
import static support.Tables.messages;
import static support.Tables.seat;
import static support.Tables.values;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.LobbyScreen;
import app.ui.Slider;
import game.maubinh.HandEvaluator;
import game.maubinh.MauBinhTable;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import standin.Payload;
import standin.TableReplies;
import support.App;
import support.Tables;

/** Rounds at a table of Lieng (9), Xi to (10), Poker (17), Mau Binh (11) and game 8, through each board's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CardRoundsTest {
    static int me;

    @Before
    public void logIn() throws Exception {
        if (App.activity == null) {
            App.start();
            App.server.games = new int[] {9, 10, 17, 11, 8};
            assertTrue(App.login("kira", "pw"));
            me = GameController.userData.userId;
        }
    }

    /** Joins, readies, checks the deal in the seats and finishes its animation; the player's cards. */
    private byte[] dealt(BoardScreen board, int cardsEach) throws Exception {
        byte[] mine = Tables.ready(board);
        assertEquals(codes(mine), seat(board, 0).getCardValues());
        assertEquals(Collections.nCopies(cardsEach, 100), seat(board, 1).getCardValues());
        Tables.deal(board, cardsEach);
        return mine;
    }

    /**
     * The raise button sends the slider's amount (that many table bets), the opponent's call shows, the end opens
     * its cards.
     */
    private void raisesAndIsCalled(BoardScreen board, int cardsEach, String call, int opened, int times)
            throws Exception {
        byte[] mine = dealt(board, cardsEach);
        GameServer.Table table = Tables.table();
        byte[] theirs = TableReplies.round(table).cards.get(TableReplies.OPPONENT);
        Slider slider = field(board, "betSlider");
        assertTrue(slider.getVisible());
        int bet = table.bet * times;
        slider.value = bet;
        int raises = App.count("<- 34 ");
        board.getClass().getMethod("onClickTo", Object.class).invoke(board, (Object) null);
        assertTrue(App.waitFor(() -> !board.isPlaying(), 10));
        assertEquals(raises + 1, App.count("<- 34 "));
        assertEquals(Integer.valueOf(table.bet + bet), TableReplies.round(table).bets.get(me));
        assertTrue(messages(seat(board, 0)).contains("Tố: " + bet + GameUtils.getTypeMoney()));
        assertTrue(messages(seat(board, 1)).contains(call + ": " + bet + GameUtils.getTypeMoney()));
        assertEquals(codes(theirs).subList(0, opened), values(seat(board, 1).getCardList()));
        PlayerView player = seat(board, 0);
        assertEquals(GameUtils.getDisplayAmountOnGame(player.chips, '.'), player.chipsText);
        assertEquals(mine.length, cardsEach);
    }

    /** Lieng: a round raised and called, then a second round in which the player plays first again. */
    @Test
    public void lieng9() throws Exception {
        BoardScreen board = Tables.join(9);
        raisesAndIsCalled(board, 3, EncodedStrings.VAO, 3, 2);
        raisesAndIsCalled(board, 3, EncodedStrings.VAO, 3, 3);
    }

    @Test
    public void poker17() throws Exception {
        BoardScreen board = Tables.join(17);
        raisesAndIsCalled(board, 2, EncodedStrings.callLabel, 2, 2);
        raisesAndIsCalled(board, 2, EncodedStrings.callLabel, 2, 3);
    }

    /** Xi to: two rounds raised and called; in the third the fold button gives it up, the bet is lost. */
    @Test
    public void xiTo10() throws Exception {
        BoardScreen board = Tables.join(10);
        raisesAndIsCalled(board, 2, EncodedStrings.callText, 2, 2);
        raisesAndIsCalled(board, 2, EncodedStrings.callText, 2, 3);
        long chips = seat(board, 0).chips;
        dealt(board, 2);
        GameServer.Table table = Tables.table();
        byte[] theirs = TableReplies.round(table).cards.get(TableReplies.OPPONENT);
        board.getClass().getMethod("onClickUpBo", Object.class).invoke(board, (Object) null);
        assertTrue(App.waitFor(() -> !board.isPlaying(), 10));
        assertTrue(messages(seat(board, 0)).contains(EncodedStrings.foldText));
        assertEquals(codes(theirs), values(seat(board, 1).getCardList()));
        assertEquals(chips - table.bet, seat(board, 0).chips);

        // A start whose hand holds hidden cards (-1): the seat deals those first, the others in order.
        Payload start = new Payload().i(0).b(2);
        data(start.i(me), new Payload().i(table.bet).b(1).i(0).b(4).b(5).b(9).b(12).b(20).bytes());
        data(start.i(TableReplies.OPPONENT), new Payload().i(table.bet).b(1).i(0).b(4).b(6).b(-1).b(7).b(-1).bytes());
        App.push("kira", 4133, start.i(me).bytes());
        assertTrue(App.waitFor(() -> board.isPlaying(), 10));
        App.tick(0.2f);
        assertEquals(Arrays.asList(-1, -1, 6, 7), seat(board, 1).getCardValues());
        leave(board);
    }

    /**
     * Lieng, Xi to and Poker: the opponent leaves mid-round (4108, its board data the id of who plays next). When
     * it held the turn and the turn passes to the player, the player confirms the turn (86); when the turn was
     * nobody's, it leaves the table all the same.
     */
    @Test
    public void opponentLeavesMidRound9And10And17() throws Exception {
        int[][] games = {{9, 3}, {10, 2}, {17, 2}};
        for (int[] game : games) {
            BoardScreen board = Tables.join(game[0]);
            dealt(board, game[1]);
            board.setCurrentPlay(TableReplies.OPPONENT);
            int confirms = App.count("<- 86 ");
            opponentLeaves(board, me);
            App.waitFor(() -> App.count("<- 86 ") > confirms, 5);
            assertEquals(confirms + 1, App.count("<- 86 "));
            leave(board);

            board = Tables.join(game[0]);
            dealt(board, game[1]);
            board.setCurrentPlay(-1);
            opponentLeaves(board, -1);
            leave(board);
        }
    }

    /**
     * Mau Binh: the check button judges the groups, done sends the arrangement, next reveals the groups; the end
     * shows each seat's money change.
     */
    @Test
    public void mauBinh11() throws Exception {
        MauBinhTable board = (MauBinhTable) Tables.join(11);
        long[] chips = {seat(board, 0).chips, seat(board, 1).chips};
        Tables.ready(board);
        Tables.deal(board, 13);
        byte[] shown = new byte[13];
        for (int i = 0; i < 13; i++) {
            shown[i] = (byte) ((view.PlayingCard) board.getMyCardList().get(i)).getValue();
        }
        HandEvaluator e = HandEvaluator.getInstance();
        byte[] front = java.util.Arrays.copyOfRange(shown, 0, 3);
        byte[] middle = java.util.Arrays.copyOfRange(shown, 3, 8);
        byte[] back = java.util.Arrays.copyOfRange(shown, 8, 13);
        e.sortCards(front);
        e.sortCards(middle);
        e.sortCards(back);
        boolean right = e.compareCardPoint(front, middle) == 1 && e.compareCardPoint(middle, back) == 1;
        board.onClickCheck(null);
        assertEquals(right ? ", , " : EncodedStrings.wrongArrangementText, last(seat(board, 0)));

        board.onClickDone(null);
        assertEquals(41, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> seat(board, 0).avatarData.length == 22, 10));
        assertEquals(codes(shown), codes(TableReplies.round(Tables.table()).cards.get(me)));
        for (int group = 1; group < 3; group++) {
            board.onClickNext(null);
        }
        assertTrue(board.isPlaying());
        board.onClickNext(null);
        assertFalse(board.isPlaying());
        assertTrue(seat(board, 0).isWinOrderIconShow() && seat(board, 1).isWinOrderIconShow());
        for (int i = 0; i < 2; i++) {
            long won = seat(board, i).chips - chips[i];
            assertEquals(Tables.table().bet, Math.abs(won));
            assertTrue(messages(seat(board, i)).contains((won > 0 ? "+" : "") + won + GameUtils.getTypeMoney()));
        }
    }

    /**
     * Game 8: the bet goes out, the deal shows, two cards are taken and the player stands; the dealer (the
     * opponent) opens its cards and takes one, each seat's result shows. The deck is shuffled with a seed whose
     * deal gives the player 12 points, 16 with the first card taken (so the player may stand) and 18 with the
     * second, and has the dealer take one and go over 21.
     */
    @Test
    public void cardScore8() throws Exception {
        app.game.cardscore.PokerBoard board = (app.game.cardscore.PokerBoard) Tables.join(8);
        long[] chips = {seat(board, 0).chips, seat(board, 1).chips};
        App.area(TableReplies.class).random = new java.util.Random(28);
        byte[] mine = Tables.ready(board);
        int moves = App.count("<- 34 ");
        TableReplies.Round round = TableReplies.round(Tables.table());
        int bet = Tables.table().bet * 3;
        board.onClickBet(null);
        // The slider opens at the table bet, its thumb at the bottom.
        assertEquals(Tables.table().bet, (int) ((Slider) field(board, "betSlider")).getValue());
        ((Slider) field(board, "betSlider")).value = bet;
        board.onClickBet(null);
        CardDealer dealer = field(board, "cardDealer");
        assertTrue(App.waitFor(() -> dealer.isMustDeal(), 10));
        assertEquals(Integer.valueOf(bet), round.bets.get(me));
        assertTrue(messages(seat(board, 0)).contains(EncodedStrings.betMessage + ": " + bet
                + GameUtils.getTypeMoney()));
        Tables.deal(board, 2);
        assertEquals(codes(mine), values(seat(board, 0).getCardList()));
        assertEquals(Collections.nCopies(2, 100), values(seat(board, 1).getCardList()));

        for (int held = 3; held <= 4; held++) {
            int cards = held;
            board.onClickTake(null);
            assertTrue(App.waitFor(() -> seat(board, 0).getCardValues().size() == cards, 10));
            // The taken card lands by a hidden callback name: the method it stands for runs.
            int taken = (Integer) field(dealer, "cardIndex") - 1;
            dealer.onMoveFinish(((java.util.Vector<?>) field(dealer, "cards")).get(taken), seat(board, 0));
        }
        assertEquals(codes(round.cards.get(me)), values(seat(board, 0).getCardList()));
        board.onClickDang(null);
        assertTrue(App.waitFor(() -> !board.isPlaying(), 10));
        assertTrue(round.turned.contains(me));
        assertEquals(moves + 4, App.count("<- 34 "));
        byte[] theirs = round.cards.get(TableReplies.OPPONENT);
        assertEquals(3, theirs.length);
        assertEquals(codes(theirs), seat(board, 1).getCardValues());
        assertEquals(codes(theirs).subList(0, 2), values(seat(board, 1).getCardList()));
        long won = seat(board, 0).chips - chips[0];
        assertEquals(bet, won);
        assertTrue(messages(seat(board, 0)).contains(EncodedStrings.winText + ", +" + won + GameUtils.getTypeMoney()));
        assertEquals(chips[1] - won, seat(board, 1).chips);
    }

    /** The opponent leaves (4108: its id, the new host, then the board data: who plays next) and its seat goes. */
    private static void opponentLeaves(BoardScreen board, int next) throws Exception {
        Payload exit = new Payload().i(TableReplies.OPPONENT).i(me);
        App.push("kira", 4108, data(exit, new Payload().i(next).bytes()).bytes());
        assertTrue(App.waitFor(() -> board.playerList.size() == 1, 10));
    }

    /** Leaves mid-round: back, then yes in the box that asks. */
    private static void leave(BoardScreen board) {
        board.onBackButton(null);
        App.box().doLeft(null);
        assertTrue(App.waitForScreen(LobbyScreen.class, 10));
    }


    private static String last(PlayerView player) {
        return messages(player).get(messages(player).size() - 1);
    }
}
