package app.boardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static support.Tables.seat;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.view.BoardScreen;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Tables;

/** A round at a table of each Chinese chess game (2, 23 and the face-down 21, 24): a move each, then resign. */
@RunWith(RobolectricTestRunner.class)
public class ChessRoundsTest {
    @Before
    public void logIn() throws Exception {
        if (App.activity == null) {
            App.start();
            App.server.games = new int[] {2, 23, 21, 24};
            assertTrue(App.login("chen", "pw"));
        }
    }

    private static Piece at(ChessBoard model, int square) {
        for (Piece p : model.pieces) {
            if (!p.captured && p.getLocation() == square) {
                return p;
            }
        }
        return null;
    }

    /** A tap (down, then up) on the middle of the piece or hint, as the screen sees touches. */
    private static void tap(BoardScreen board, Piece piece) {
        CGPoint world = piece.convertToWorldSpace(piece.getContentSize().width / 2, piece.getContentSize().height / 2);
        float y = CCDirector.sharedDirector().winSize().height - world.y;
        board.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, world.x, y, 0));
        board.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, world.x, y, 0));
    }

    /**
     * The player's pawn is tapped, then its hint one point ahead: the move is checked and sent from and to
     * those squares, and its echo moves the pawn; the opponent's pawn step comes back turned to the player's
     * side. The board's other button (undo, taking both moves back, or the face-down game's taken pieces) and
     * a draw offer go out; resigning ends the round, lost.
     */
    private void playsARound(int gameId, String model, String hints, String button, String request)
            throws Exception {
        BoardScreen board = Tables.join(gameId);
        long chips = seat(board, 0).chips;
        Tables.ready(board);
        ChessBoard chess = Tables.field(board, model);
        Piece pawn = at(chess, 0x97);
        Piece theirs = at(chess, 0x6B);
        tap(board, pawn);
        Piece[] marks = Tables.field(board, hints);
        assertTrue(marks[0].getVisible());
        assertEquals(0x87, marks[0].getLocation());
        assertFalse(marks[1].getVisible());
        tap(board, marks[0]);
        assertTrue(App.waitFor(() -> theirs.getLocation() == 0x7B, 10));
        byte[] move = App.server.bodies.get(34);
        assertEquals(0x97, move[2] & 0xFF);
        assertEquals(0x87, move[3] & 0xFF);
        assertSame(pawn, at(chess, 0x87));
        boolean faceDown = chess instanceof app.boardgame.chess.Board;
        if (faceDown) {
            assertNotEquals(8, pawn.col());
            assertNotEquals(8, theirs.col());
        }

        int asked = App.count("<- 38 ");
        int sent = App.count(request);
        board.getClass().getMethod(button, Object.class).invoke(board, (Object) null);
        board.getClass().getMethod("onClickCauHoa", Object.class).invoke(board, (Object) null);
        assertTrue(App.waitFor(() -> App.count(request) > sent && App.count("<- 38 ") == asked + 1, 10));
        // the opponent agrees to the undo (2, 23): both moves are taken back
        assertTrue(faceDown || App.waitFor(() -> at(chess, 0x97) == pawn && at(chess, 0x6B) == theirs, 10));
        assertTrue(board.isPlaying());
        board.getClass().getMethod("onClickXinThua", Object.class).invoke(board, (Object) null);
        assertEquals(101, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> !board.isPlaying(), 10));
        assertEquals(asked + 2, App.count("<- 38 "));
        assertEquals(chips - Tables.table().bet, seat(board, 0).chips);
        assertEquals(GameController.userData.userId, seat(board, 0).playerId);
    }

    @Test
    public void chess2() throws Exception {
        playsARound(2, "board", "hintMarkers", "onClickDiLai", "<- 43 ");
    }

    @Test
    public void chess23() throws Exception {
        playsARound(23, "boardModel", "availablePoints", "onClickDiLai", "<- 43 ");
    }

    @Test
    public void faceDownChess21() throws Exception {
        playsARound(21, "board", "pointSprites", "onClickRequestPiecesAn", "<- 176 ");
    }

    @Test
    public void faceDownChess24() throws Exception {
        playsARound(24, "board", "candidatePoints", "onClickRequestPiecesAn", "<- 176 ");
    }
}
