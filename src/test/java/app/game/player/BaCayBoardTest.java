package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.TableReplies.data;
import static support.Tables.messages;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.GroupScreen;
import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import app.ui.EmoticonLabel;
import app.ui.TextMetrics;
import big.io.stream.PacketReader;
import big.io.stream.ServerMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Payload;
import support.App;
import support.Tables;

/** What the Ba Cay board makes of the table replies (4131, 4133, 4121, 4120, 4108, 4107...) and its card points. */
@RunWith(RobolectricTestRunner.class)
public class BaCayBoardTest {
    static final int ME = 5;
    static final int OPPONENT = 999;
    BaCayBoard board;

    /** A waiting table: this player, then the opponent (host, ready, dealer) two seats on. */
    @Before
    public void seat() throws Exception {
        if (App.activity == null) {
            App.start();
            // A board is reached from the hub, which places the floating mini-game button boards reuse.
            GroupScreen.getInstance();
        }
        GameController.selectedScreenIndex = 7;
        GameController.userData.userId = ME;
        BoardScreen.viewingBoardId = -1;
        Payload info = data(new Payload().i(12).i(2000).b(0), new Payload().i(OPPONENT).b(0).bytes());
        player(player(info.b(2), ME, "Me", 1, 0, 0, new byte[0]), OPPONENT, "Opponent", 3, 1, 1, new byte[0]);
        ServerMessageHandler.onSBoardInfo(new PacketReader(info.bytes()));
        board = BaCayBoard.getInstance();
    }

    @Test
    public void boardInfoSeatsTheReceiverFirstAndReadsEachPlayer() {
        assertTrue(GameController.currentScreen == board);
        assertEquals(12, board.roundNumber);
        assertEquals(2000, BoardScreen.currentBet);
        assertEquals(2000, GameController.tableBet);
        PlayerView me = Tables.seat(board, 0);
        PlayerView opponent = Tables.seat(board, 1);
        assertEquals(ME, me.playerId);
        assertEquals("Me", me.playerName);
        assertEquals(1, me.timerSlot);
        assertFalse(me.isVip);
        assertEquals("Opponent", opponent.playerName);
        assertEquals(3, opponent.timerSlot);
        assertTrue(opponent.isVip);
        assertEquals(1, opponent.avatarIndex);
    }

    @Test
    public void startGivesThisPlayerItsCardsAndHidesTheOthers() throws IOException {
        start(new int[] {0, 21, 46});
        assertTrue(board.isPlaying());
        assertEquals(Arrays.asList(0, 21, 46), Tables.seat(board, 0).getCardValues());
        assertEquals(Arrays.asList(100, 100, 100), Tables.seat(board, 1).getCardValues());
        assertEquals(2, Tables.seat(board, 1).avatarIndex);
    }

    @Test
    public void betsAndTurnedCardsReachTheirSeats() throws IOException {
        start(new int[] {0, 21, 46});
        turn(ME, 1, new Payload().i(3000).bytes());
        assertTrue(messages(Tables.seat(board, 0)).contains(EncodedStrings.betMessagePrefix + ": 3000" + BoardScreen.getTypeMoney()));
        turn(OPPONENT, 8, new byte[] {0, 21, 46});
        board.cardDealer.forceDealAllCard(false, 3);
        assertEquals(3, Tables.seat(board, 0).getCardList().size());
        turn(OPPONENT, 2, new byte[] {44, 49, 19});
        assertEquals(Arrays.asList(44, 49, 19), Tables.seat(board, 1).getCardValues());
    }

    /** A hand scores its card points (3..9 as is, A 1, 2 2) modulo 10, with 0 counting as 10. */
    @Test
    public void openedCardsScoreTheirPointsModuloTen() {
        assertEquals("6 " + EncodedStrings.scoreUnitText, score(0, 4, 24));
        assertEquals(EncodedStrings.scoreTenText, score(44, 48, 16));
        assertEquals("3 " + EncodedStrings.scoreUnitText, score(24, 27, 8));
        assertEquals(EncodedStrings.scoreOneText, score(44, 0, 16));
    }

    @Test
    public void roundEndShowsPointsBalancesAndTheRevealedCards() throws IOException {
        start(new int[] {0, 21, 46});
        Payload end = data(new Payload().b(0), new Payload().i(OPPONENT).bytes()).b(2);
        data(end.i(ME).b(1).l(102000), new byte[] {7, 0, 21, 46});
        data(end.i(OPPONENT).b(0).l(98000), new byte[] {3, 24, 27, 8});
        ServerMessageHandler.onSEndGameInform(new PacketReader(end.bytes()));
        assertFalse(board.isPlaying());
        assertTrue(messages(Tables.seat(board, 0)).contains("7 " + EncodedStrings.scoreUnitText));
        assertTrue(messages(Tables.seat(board, 1)).contains("3 " + EncodedStrings.scoreUnitText));
        assertEquals(GameUtils.getDisplayAmountOnGame(102000, '.'), Tables.seat(board, 0).chipsText);
        assertEquals(Arrays.asList(24, 27, 8), Tables.seat(board, 1).getCardValues());
    }

    @Test
    public void aJoinClearsTheReadyStateAnExitPassesTheHost() throws Exception {
        // This player is ready too (4106, the answer to its ready).
        ServerMessageHandler.onSOpponentReadyInform(new PacketReader(new Payload().i(ME).bytes()));
        Payload join = player(new Payload(), 7, "Bo", 5, 0, 0, new byte[0]);
        data(join, new Payload().i(OPPONENT).bytes());
        ServerMessageHandler.onSNewPlayerJoinBoardInform(new PacketReader(join.bytes()));
        assertEquals(3, board.playerList.size());
        assertEquals("Bo", Tables.seat(board, 2).playerName);
        assertEquals(5, Tables.seat(board, 2).timerSlot);
        assertEquals(0, Tables.seat(board, 1).avatarIndex);
        for (int seat = 0; seat < 2; seat++) {
            CCSprite readyIcon = Tables.field(Tables.seat(board, seat), "readyIcon");
            assertFalse("ready icon of seat " + seat, readyIcon.getVisible());
        }
        Payload exit = data(new Payload().i(OPPONENT).i(ME), new Payload().i(ME).bytes());
        ServerMessageHandler.onSOpponentExitPlayInform(new PacketReader(exit.bytes()));
        assertEquals(2, board.playerList.size());
        assertEquals(7, Tables.seat(board, 1).playerId);
        assertTrue(Tables.seat(board, 0).isVip);
    }

    @Test
    public void chatBoardMessagesAndBetChangesReachTheTable() throws IOException {
        ServerMessageHandler.onSChatOnboardInform(new PacketReader(new Payload().i(OPPONENT).utf("hi").bytes()));
        ServerMessageHandler.onSGameChatHistoryRsp(
                new PacketReader(new Payload().b(2).i(ME).utf("one").i(OPPONENT).utf("two").bytes()));
        ServerMessageHandler.onSMessageOnBoard(new PacketReader(new Payload().i(ME).utf("note").bytes()));
        assertTrue(messages(Tables.seat(board, 1)).containsAll(Arrays.asList("hi", "two")));
        assertTrue(messages(Tables.seat(board, 0)).containsAll(Arrays.asList("one", "note")));
        ServerMessageHandler.onSChangeBetRsp(new PacketReader(new Payload().i(5000).bytes()));
        assertEquals(5000, BoardScreen.currentBet);
        assertEquals(5000, GameController.tableBet);
    }

    /**
     * The chat bubble (100 wide, 13 pt) gives a word too long for a line its own line without losing a letter,
     * and each message starts a line, also after one that ends in a space or fills a line.
     */
    @Test
    public void chatBubbleWrapsALongWordWholeAndStartsALinePerMessage() throws Exception {
        for (String chat : new String[] {"abcdefghijklmnopqrst", "ok ", "bye", "abcdefghijklm", "xy"}) {
            ServerMessageHandler.onSChatOnboardInform(new PacketReader(new Payload().i(OPPONENT).utf(chat).bytes()));
        }
        assertEquals(Arrays.asList("abcdefghijklm", "nopqrst ", "ok ", "bye ", "abcdefghijklm", "xy "),
                lines(Tables.field(Tables.seat(board, 1).messageBox, "textLabel")));

        // a label keeps the width it was given: after a short text a long one wraps as before
        EmoticonLabel label = new EmoticonLabel("Arial", ccColor3B.ccc3(0, 0, 0), 13, 100f, 1000f, 0);
        label.setEmoParse(true);
        label.setText("abcdef ghijkl mnopqr");
        List<String> wrapped = lines(label);
        label.setText("ok");
        label.setText("abcdef ghijkl mnopqr");
        assertEquals(wrapped, lines(label));
    }

    private static List<String> lines(Object label) throws Exception {
        List<String> lines = new ArrayList<String>();
        for (Object line : (Vector<?>) Tables.field(label, "lines")) {
            lines.add(((TextMetrics) line).text);
        }
        return lines;
    }

    private String score(int a, int b, int c) {
        PlayerCardView me = board.getMyseft();
        me.cleanupCardList(true);
        me.saveCardValues(new int[] {a, b, c});
        me.renderCardList();
        board.onResetBoard();
        board.onClickOpenCard(null);
        List<String> shown = messages(me);
        return shown.get(shown.size() - 1);
    }

    /** 4133 with this player's cards and the opponent's face down; the opponent deals, each bets 2000. */
    private void start(int[] mine) throws IOException {
        Payload start = data(new Payload(), new Payload().i(OPPONENT).b(1).bytes()).b(2);
        data(start.i(ME), new Payload().i(2000).b(0).b(mine[0]).b(mine[1]).b(mine[2]).bytes());
        data(start.i(OPPONENT), new Payload().i(2000).b(1).b(100).b(100).b(100).bytes());
        ServerMessageHandler.onSStartGameInform(new PacketReader(start.i(-1).bytes()));
    }

    private void turn(int playerId, int state, byte[] data) throws IOException {
        Payload turn = data(new Payload().i(playerId).i(state), data).i(0);
        ServerMessageHandler.onSOpponentTurnPosInform(new PacketReader(turn.bytes()));
    }

    private static Payload player(Payload out, int id, String name, int slot, int host, int state, byte[] data)
            throws IOException {
        out.i(id).utf(id + "-" + name).b(0).b(slot - 1).l(100000).i(0).b(slot).b(host).b(state);
        return data(out, data);
    }

}
