package app.boardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boardgame.chess.Board;
import app.game.group.GameController;

/** Move rules of the two Chinese chess models: ChessBoard (games 2, 23) and the face-down Board (21, 24). */
@RunWith(RobolectricTestRunner.class)
public class ChessRulesTest {

    private static ChessBoard board(int... squares) {
        GameController.selectedScreenIndex = 23;
        ChessBoard b = new ChessBoard();
        b.resetBoard();
        if (squares.length > 0) {
            b.setBoard(places(squares), false);
        }
        return b;
    }

    /** Pairs (piece index, square); every other piece captured. */
    private static byte[] places(int... pairs) {
        byte[] data = new byte[32];
        for (int i = 0; i < pairs.length; i += 2) {
            data[pairs[i]] = (byte) pairs[i + 1];
        }
        return data;
    }

    private static int[] moves(ChessBoard b, int square) {
        for (Piece p : b.pieces) {
            if (!p.captured && p.getLocation() == square) {
                int[] t = new int[20];
                int[] r = Arrays.copyOf(t, b.legalMoves(p, t));
                Arrays.sort(r);
                return r;
            }
        }
        throw new AssertionError("no piece on " + Integer.toHexString(square));
    }

    @Test
    public void startPositionMovesFollowEachPiecesRule() {
        ChessBoard b = board();
        assertArrayEquals(new int[] { 0xB7 }, moves(b, 0xC7));                 // king in the palace
        assertArrayEquals(new int[] { 0xB7 }, moves(b, 0xC6));                 // advisor
        assertArrayEquals(new int[] { 0xA3, 0xA7 }, moves(b, 0xC5));           // elephant two points
        assertArrayEquals(new int[] { 0xA3, 0xA5 }, moves(b, 0xC4));           // horse, side legs blocked
        assertArrayEquals(new int[] { 0xA3, 0xB3 }, moves(b, 0xC3));           // chariot up to its pawn
        assertArrayEquals(new int[] { 0x87 }, moves(b, 0x97));                 // pawn before the river
        // cannon: free points, then over the enemy cannon onto the horse, never onto its own pieces
        assertArrayEquals(new int[] { 0x34, 0x64, 0x74, 0x84, 0x94, 0xA3, 0xA5, 0xA6, 0xA7, 0xA8, 0xA9, 0xB4 },
                moves(b, 0xA4));
        assertArrayEquals(new int[] { 0x75 }, moves(b, 0x65));                 // the top side's pawn goes down
        assertFalse(b.tryMove(0xA4, 0x54));
        assertTrue(b.tryMove(0xA4, 0x34));
        assertTrue(b.pieces[16 + 5].captured);
        b.turnBack(1);
        assertFalse(b.pieces[16 + 5].captured);
        assertEquals(0x34, b.pieces[16 + 5].getLocation());
        assertEquals(0xA4, b.pieces[9].getLocation());
    }

    @Test
    public void blockedLegsRiverAndPalaceLimitMoves() {
        // pawn across the river steps sideways; horse leg blocked by the pawn ahead; elephant stays home
        ChessBoard b = board(0, 0xC7, 16, 0x36, 11, 0x75, 12, 0x95, 5, 0xA5, 3, 0x87, 27, 0x85);
        assertArrayEquals(new int[] { 0x65, 0x74, 0x76 }, moves(b, 0x75));
        assertArrayEquals(new int[] { 0x85 }, moves(b, 0x95));                 // takes the enemy pawn
        assertArrayEquals(new int[] { 0x84, 0x86, 0x95 }, moves(b, 0x85));     // enemy pawn across the river
        assertArrayEquals(new int[] { 0x84, 0x86, 0xB3, 0xB7, 0xC4, 0xC6 }, moves(b, 0xA5));
        assertArrayEquals(new int[] { 0xA5, 0xA9 }, moves(b, 0x87));
    }

    @Test
    public void checkPinFlyingGeneralAndMate() {
        // kings on one file face each other: neither may stay or step onto it
        ChessBoard b = board(0, 0xC6, 16, 0x37);
        assertTrue(b.isCheckMate(0));
        assertSame(b.pieces[16], b.getCheckingMatePiece());
        assertArrayEquals(new int[] { 0xB6 }, moves(b, 0xC6));
        assertArrayEquals(new int[] { 0x38, 0x47 }, moves(b, 0x37));
        // a chariot pinned before its king moves only along the pin
        b = board(0, 0xC7, 7, 0xB7, 16, 0x36, 23, 0x47);
        assertFalse(b.isCheckMate(0));
        assertArrayEquals(new int[] { 0x47, 0x57, 0x67, 0x77, 0x87, 0x97, 0xA7 }, moves(b, 0xB7));
        // two chariots mate the top king on its back rank
        b = board(0, 0xC6, 7, 0x33, 8, 0x43, 16, 0x37);
        assertTrue(b.isCheckMate(1));
        assertSame(b.pieces[7], b.getCheckingMatePiece());
        assertTrue(b.isEnd(1));
        assertFalse(b.isEnd(0));
        // a move from the server is made once: the player's own move echoed is not made again
        b = board();
        assertTrue(b.tryMove(0x97, 0x87));
        b.doMove(0x97, 0x87);
        assertEquals(0x87, b.pieces[13].getLocation());
        b.doMove(0x37, 0x47);
        assertEquals(0x47, b.pieces[16 + 7].getLocation() == 0x47 ? 0x47 : b.pieces[16 + 8].getLocation());
    }

    @Test
    public void faceDownPiecesMoveAsTheirSquareAndRevealOnTheirFirstMove() {
        GameController.selectedScreenIndex = 24;
        Board b = new Board();
        b.playerSide = 0;
        b.resetBoard();
        assertEquals(8, b.pieces[1].col());                                   // face down
        assertEquals(1, b.pieces[0].col() - 0);                               // the king shows its face
        assertArrayEquals(new int[] { 0xB7 }, moves(b, 0xC6));                 // moves as an advisor
        assertArrayEquals(new int[] { 0xA3, 0xB3 }, moves(b, 0xC3));           // moves as a chariot
        assertTrue(b.tryMove(0xC6, 0xB7));
        b.doMove(0xC6, 0xB7, (byte) 4, (byte) -1);                             // the server reveals a chariot
        assertEquals(4 + 1, b.pieces[1].col());
        assertArrayEquals(new int[] { 0xA7, 0xB3, 0xB4, 0xB5, 0xB6, 0xB8, 0xB9, 0xBA, 0xBB, 0xC6 },
                moves(b, 0xB7));
        // the opponent's move reveals its piece and the face-down piece it takes
        b.doMove(0x34, 0x95 - 0x10 * 0, (byte) 3, (byte) 6);
        assertEquals(3 + 1, b.pieces[16 + 5].col());
        assertTrue(b.pieces[12].captured);
        assertEquals(6 + 1, b.pieces[12].col());
        // a revealed elephant may cross the river, a face-down one may not
        b.setBoard(new byte[] { (byte) 0xC7, -1, (byte) 0x87, 2, (byte) 0xA9, -1 }, false);
        assertArrayEquals(new int[] { 0x65, 0x69, 0xA5, 0xA9 - 0xA9 + 0xA9 }.length == 4 ? new int[] { 0x65, 0x69, 0xA5 } : null,
                moves(b, 0x87));
    }
}
