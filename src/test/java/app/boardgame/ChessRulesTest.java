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

/** Move rules of the Chinese chess models: ChessBoard (games 2, 23) and the face-down Board (21, 24). */
@RunWith(RobolectricTestRunner.class)
public class ChessRulesTest {

    /** Start position, or pairs (piece index, square) with every other piece captured. */
    private static ChessBoard board(int... pairs) {
        GameController.selectedScreenIndex = 23;
        ChessBoard b = new ChessBoard();
        b.resetBoard();
        if (pairs.length > 0) {
            byte[] data = new byte[32];
            for (int i = 0; i < pairs.length; i += 2) {
                data[pairs[i]] = (byte) pairs[i + 1];
            }
            b.setBoard(data, false);
        }
        return b;
    }

    private static Piece at(ChessBoard b, int square) {
        for (Piece p : b.pieces) {
            if (!p.captured && p.getLocation() == square) {
                return p;
            }
        }
        throw new AssertionError("no piece on " + Integer.toHexString(square));
    }

    private static int[] moves(ChessBoard b, int square) {
        int[] t = new int[20];
        int[] r = Arrays.copyOf(t, b.legalMoves(at(b, square), t));
        Arrays.sort(r);
        return r;
    }

    private static int col(Piece p) {
        return p.col();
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
        assertArrayEquals(new int[] { 0x75 }, moves(b, 0x65));                 // the top side's pawn goes down
        // cannon: free points, and over one screen onto an enemy, never onto its own pieces
        assertArrayEquals(new int[] { 0x34, 0x64, 0x74, 0x84, 0x94, 0xA3, 0xA5, 0xA6, 0xA7, 0xA8, 0xA9, 0xB4 },
                moves(b, 0xA4));
        Piece horse = at(b, 0x34);
        assertFalse(b.tryMove(0xA4, 0x54));
        assertTrue(b.tryMove(0xA4, 0x34));
        b.doMove(0xA4, 0x34);                                                  // the server's echo
        assertTrue(horse.captured);
        b.turnBack(1);
        assertFalse(horse.captured);
        assertSame(horse, at(b, 0x34));
        assertSame(b.pieces[9], at(b, 0xA4));
        // an opponent's move from the server is made on the board
        b.doMove(0x33, 0x43);
        assertSame(b.pieces[24], at(b, 0x43));
    }

    @Test
    public void legsRiverAndOwnPiecesLimitMoves() {
        ChessBoard b = board(0, 0xC7, 16, 0x36, 11, 0x75, 12, 0x95, 5, 0xA5, 3, 0x87, 27, 0x85);
        assertArrayEquals(new int[] { 0x65, 0x74, 0x76 }, moves(b, 0x75));     // across the river: sideways too
        assertArrayEquals(new int[] { 0x85 }, moves(b, 0x95));                 // takes ahead
        assertArrayEquals(new int[] { 0x84, 0x86, 0x95 }, moves(b, 0x85));     // the top side's, across
        assertArrayEquals(new int[] { 0x93, 0x97, 0xB3, 0xB7, 0xC4, 0xC6 }, moves(b, 0xA5)); // leg ahead blocked
        assertArrayEquals(new int[] { 0xA9 }, moves(b, 0x87));                 // elephant: no river, no own piece
    }

    @Test
    public void checkPinFlyingGeneralAndMate() {
        ChessBoard b = board(0, 0xC7, 16, 0x37);                               // kings face each other
        assertTrue(b.isCheckMate(0));
        assertSame(b.pieces[16], b.getCheckingMatePiece());
        assertArrayEquals(new int[] { 0xC6, 0xC8 }, moves(b, 0xC7));
        b = board(0, 0xC6, 16, 0x37);
        assertFalse(b.isCheckMate(0));
        assertArrayEquals(new int[] { 0xB6 }, moves(b, 0xC6));                 // not onto the open file
        assertArrayEquals(new int[] { 0x38, 0x47 }, moves(b, 0x37));
        b = board(0, 0xC7, 7, 0xB7, 16, 0x36, 23, 0x47);                       // pinned chariot
        assertFalse(b.isCheckMate(0));
        assertArrayEquals(new int[] { 0x47, 0x57, 0x67, 0x77, 0x87, 0x97, 0xA7 }, moves(b, 0xB7));
        b = board(0, 0xC6, 7, 0x8B, 8, 0x43, 16, 0x37);
        assertFalse(b.isCheckMate(1));
        assertTrue(b.tryMove(0x8B, 0x3B));                                     // two chariots mate
        assertSame(b.pieces[7], at(b, 0x8B));                                  // moved by the echo only
        assertTrue(b.isCheckMate(1));                                          // as the board after the move
        assertSame(b.pieces[7], b.getCheckingMatePiece());
        assertTrue(b.isEnd(1));
        assertFalse(b.isEnd(0));
    }

    @Test
    public void faceDownPiecesMoveAsTheirSquareAndRevealWhenMoved() {
        GameController.selectedScreenIndex = 24;
        Board b = new Board();
        b.playerSide = 0;
        b.resetBoard();
        assertEquals(8, col(b.pieces[1]));                                   // face down
        assertEquals(1, col(b.pieces[0]));                                   // the king face up
        assertArrayEquals(new int[] { 0xB7 }, moves(b, 0xC6));                 // as an advisor
        assertArrayEquals(new int[] { 0xA3, 0xB3 }, moves(b, 0xC3));           // as a chariot
        assertTrue(b.tryMove(0xC6, 0xB7));
        b.doMove(0xC6, 0xB7, (byte) 4, (byte) -1);                             // the echo reveals a chariot
        assertEquals(5, col(b.pieces[1]));
        assertArrayEquals(new int[] { 0xA7, 0xB3, 0xB4, 0xB5, 0xB6, 0xB8, 0xB9, 0xBA, 0xBB }, moves(b, 0xB7));
        b.doMove(0x54, 0xC4, (byte) 3, (byte) 6);                              // opponent: both pieces revealed
        assertSame(b.pieces[26], at(b, 0xC4));
        assertEquals(4, col(b.pieces[26]));
        assertTrue(b.pieces[5].captured);
        assertEquals(7, col(b.pieces[5]));
        // revealed advisors and elephants leave the palace and cross the river; face-down ones don't
        byte[] data = new byte[64];
        int[] set = { 0, 0xC7, 0, 1, 0xA8, 1, 3, 0x87, 2, 4, 0xC5, -1, 16, 0x36, 0 };
        for (int i = 0; i < set.length; i += 3) {
            data[2 * set[i]] = (byte) set[i + 1];
            data[2 * set[i] + 1] = (byte) set[i + 2];
        }
        b.setBoard(data, false);
        assertArrayEquals(new int[] { 0x97, 0x99, 0xB7, 0xB9 }, moves(b, 0xA8));
        assertArrayEquals(new int[] { 0x65, 0x69, 0xA5, 0xA9 }, moves(b, 0x87));
        assertArrayEquals(new int[] { 0xA3, 0xA7 }, moves(b, 0xC5));
    }
}
