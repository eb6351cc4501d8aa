package support;

import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.LobbyScreen;
import app.game.view.BoardScreen;
import app.game.view.MessageItem;
import app.game.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;

import standin.GameServer;
import standin.TableReplies;
import view.PlayingCard;

/** Moving between the games' tables on the stand-in, and what a board's seats show. */
public final class Tables {
    private Tables() {
    }

    /** From a board, a lobby or the hub, to the first table of the game (listed by the hub): its board, seated. */
    public static BoardScreen join(int gameId) throws Exception {
        if (GameController.currentScreen instanceof BoardScreen) {
            ((BoardScreen) GameController.currentScreen).onBackButton(null);
            App.waitForScreen(LobbyScreen.class, 10);
        }
        if (GameController.currentScreen instanceof LobbyScreen) {
            LobbyScreen.getInstance().backToPreviousScreen();
            App.waitForScreen(GroupScreen.class, 10);
        }
        int index = 0;
        while (App.server.games[index] != gameId) {
            index++;
        }
        if (!App.toTables(index)) {
            throw new AssertionError("no tables of game " + gameId);
        }
        LobbyScreen.tableMenu.selectedItem = LobbyScreen.tableMenu.getItemAtIndex(0);
        LobbyScreen.getInstance().onTableItemSelected(LobbyScreen.tableMenu);
        BoardScreen board = BoardScreen.getBoardScreen(gameId);
        if (!App.waitFor(() -> GameController.currentScreen == board && board.playerList.size() == 2
                && seat(board, 1).messageBox != null, 10)) {
            throw new AssertionError("not seated at game " + gameId);
        }
        App.tick(0.2f);
        return board;
    }

    /** The stand-in's table the player sits at. */
    public static GameServer.Table table() {
        for (GameServer.Table table : App.server.tables) {
            if (TableReplies.seatOf(table, GameController.userData.userId) >= 0) {
                return table;
            }
        }
        return null;
    }

    /** Ready: the round starts (4133) and its deal is stored; the player's cards as dealt. */
    public static byte[] ready(BoardScreen board) {
        board.onClickReady(null);
        if (!App.waitFor(() -> App.sent("-> 4133") && board.isPlaying(), 10)) {
            throw new AssertionError("the round did not start");
        }
        App.tick(0.2f);
        return TableReplies.round(table()).cards.get(GameController.userData.userId).clone();
    }

    public static PlayerView seat(BoardScreen board, int index) {
        return (PlayerView) board.playerList.get(index);
    }

    public static List<Integer> codes(byte[] cards) {
        List<Integer> codes = new ArrayList<Integer>();
        for (byte code : cards) {
            codes.add((int) code);
        }
        return codes;
    }

    /** The values of the cards a seat holds (100 face down). */
    public static List<Integer> values(List<?> cards) {
        List<Integer> values = new ArrayList<Integer>();
        for (Object card : cards) {
            values.add(((PlayingCard) card).getValue());
        }
        return values;
    }

    public static List<String> messages(PlayerView player) {
        List<String> texts = new ArrayList<String>();
        for (CCNode child : player.messageBox.getChildren()) {
            if (child instanceof MessageItem) {
                texts.add(((MessageItem) child).text);
            }
        }
        return texts;
    }

    /** A board's own field (its buttons, slider, dealer), read as the board's package would. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object board, String name) throws Exception {
        for (Class<?> type = board.getClass(); ; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(board);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** Finishes the board's deal animation at once, as a turn arriving mid-deal does, then its finish callback. */
    public static void deal(BoardScreen board, int cardsEach) throws Exception {
        ((app.game.view.CardDealer) field(board, "cardDealer")).forceDealAllCard(false, cardsEach);
        board.getClass().getMethod("onDealFinish", Object.class).invoke(board, (Object) null);
    }
}
