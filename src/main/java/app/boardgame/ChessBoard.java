package app.boardgame;

import java.util.Arrays;
import java.util.Stack;
import java.util.function.Supplier;

import org.cocos2d.actions.interval.CCMoveTo;

import app.game.view.SoundManager;

/** Chinese chess (xiangqi) board of games 2 and 23; square = rank * 16 + file, own colour at the bottom. */
public class ChessBoard {
	protected static final int KING = 0, ADVISOR = 1, ELEPHANT = 2, HORSE = 3, CHARIOT = 4, CANNON = 5, PAWN = 6;
	protected static final int[] TYPES = { KING, ADVISOR, ADVISOR, ELEPHANT, ELEPHANT, HORSE, HORSE,
			CHARIOT, CHARIOT, CANNON, CANNON, PAWN, PAWN, PAWN, PAWN, PAWN };
	/** Start squares of the bottom side, in TYPES order; the top side's are rotated. */
	protected static final int[] START = { 0xC7, 0xC6, 0xC8, 0xC5, 0xC9, 0xC4, 0xCA, 0xC3, 0xCB,
			0xA4, 0xAA, 0x93, 0x95, 0x97, 0x99, 0x9B };
	private static final int[] ORTHOGONAL = { -16, 16, -1, 1 };
	private static final int[] DIAGONAL = { -17, -15, 15, 17 };

	public Piece[] pieces;
	public int playerColor;
	protected Piece[] squares = new Piece[256];
	/** Moves made, each {from, to, index of the captured piece or -1}. */
	private Stack<int[]> history = new Stack<int[]>();
	private int triedFrom = -1;
	private int triedTo = -1;
	private Piece checkingPiece;

	public ChessBoard() {
		this(new Piece[32]);
		for (int i = 0; i < 32; i++) {
			pieces[i] = new Piece(TYPES[i % 16], i / 16);
		}
	}

	protected ChessBoard(Piece[] pieces) {
		this.pieces = pieces;
	}

	/** The colour standing at the bottom of the board. */
	protected int bottomColor() {
		return playerColor;
	}

	/** Start position, the player's colour at the bottom. */
	public void resetBoard() {
		for (int i = 0; i < 32; i++) {
			Piece p = pieces[i];
			p.type = TYPES[i % 16];
			p.captured = false;
			p.location = p.color == bottomColor() ? START[i % 16] : BoardRotator.ROTATE(START[i % 16]);
		}
		placePieces();
	}

	/** Lays out a game in progress: one square per piece as colour 0 sees it (0 = captured). */
	public void setBoard(byte[] data, boolean flip) {
		for (int i = 0; i < 32 && i < data.length; i++) {
			int square = data[i] & 0xFF;
			pieces[i].captured = square == 0;
			pieces[i].location = flip && square != 0 ? BoardRotator.ROTATE(square) : square;
		}
		placePieces();
	}

	private void placePieces() {
		Arrays.fill(squares, null);
		for (int i = 0; i < 32; i++) {
			if (!pieces[i].captured) {
				squares[pieces[i].location] = pieces[i];
			}
		}
		history.clear();
		triedFrom = -1;
	}

	/**
	 * Whether the player's move is legal. It is made when the server echoes it; until then the
	 * piece stays on its square, and isEnd and isCheckMate answer for the board after the move.
	 */
	public boolean tryMove(int from, int to) {
		Piece p = squares[from];
		if (p == null || !isLegal(p, to)) {
			return false;
		}
		triedFrom = from;
		triedTo = to;
		return true;
	}

	/** Makes a move received from the server: the player's echoed or the opponent's. */
	public void doMove(int from, int to) {
		triedFrom = -1;
		move(from, to);
	}

	private void move(int from, int to) {
		Piece p = squares[from];
		if (p == null) {
			return;
		}
		Piece taken = squares[to];
		history.push(new int[] { from, to, Arrays.asList(pieces).indexOf(taken) });
		squares[from] = null;
		squares[to] = p;
		p.location = to;
		if (taken != null) {
			taken.captured = true;
			taken.explode();
			taken.setVisible(false);
		}
		p.runAction(CCMoveTo.action(0.2f, p.getBoardCoordinate()));
		SoundManager.playSound(taken != null ? 24 : 23);
	}

	/** The piece captured by the last move, or null. */
	protected Piece lastTaken() {
		return history.isEmpty() || history.peek()[2] < 0 ? null : pieces[history.peek()[2]];
	}

	/** Takes back the last count moves; the screen then puts the sprites back. */
	public void turnBack(int count) {
		for (; count > 0 && !history.isEmpty(); count--) {
			int[] m = history.pop();
			Piece p = squares[m[1]];
			squares[m[1]] = null;
			squares[m[0]] = p;
			p.location = m[0];
			if (m[2] >= 0) {
				Piece taken = pieces[m[2]];
				taken.captured = false;
				taken.location = m[1];
				squares[m[1]] = taken;
				taken.setVisible(true);
			}
		}
		triedFrom = -1;
	}

	/** True when the king of this colour is attacked; getCheckingMatePiece gives the attacker. */
	public boolean isCheckMate(int color) {
		checkingPiece = afterTried(() -> attacker(color));
		return checkingPiece != null;
	}

	public Piece getCheckingMatePiece() {
		return checkingPiece;
	}

	/** True when this colour has lost: its king is taken or it has no legal move left. */
	public boolean isEnd(int color) {
		return afterTried(() -> lost(color));
	}

	/** The test's answer on the board after the tried move that waits for its echo, if any. */
	private <T> T afterTried(Supplier<T> test) {
		return triedFrom < 0 ? test.get() : with(squares[triedFrom], triedTo, test);
	}

	private boolean lost(int color) {
		if (!onBoard(pieces[16 * color])) {
			return true;
		}
		int[] targets = new int[20];
		for (int i = 16 * color; i < 16 * color + 16; i++) {
			if (onBoard(pieces[i]) && legalMoves(pieces[i], targets) > 0) {
				return false;
			}
		}
		return true;
	}

	/** Fills targets with the squares the piece may move to without leaving its king attacked. */
	int legalMoves(Piece p, int[] targets) {
		int[] moves = new int[20];
		int count = 0;
		for (int i = 0, n = pseudoMoves(p, moves); i < n; i++) {
			if (isSafe(p, moves[i])) {
				targets[count++] = moves[i];
			}
		}
		return count;
	}

	private boolean isLegal(Piece p, int to) {
		int[] targets = new int[20];
		for (int i = 0, n = legalMoves(p, targets); i < n; i++) {
			if (targets[i] == to) {
				return true;
			}
		}
		return false;
	}

	private boolean isSafe(Piece p, int to) {
		return with(p, to, () -> attacker(p.color) == null);
	}

	/** The test's answer with the piece set on the square; the piece there is off the board meanwhile. */
	private <T> T with(Piece p, int to, Supplier<T> test) {
		int from = p.location;
		Piece taken = squares[to];
		squares[from] = null;
		squares[to] = p;
		p.location = to;
		T answer = test.get();
		squares[to] = taken;
		squares[from] = p;
		p.location = from;
		return answer;
	}

	private boolean onBoard(Piece p) {
		return !p.captured && squares[p.location] == p;
	}

	/** An enemy piece attacking this colour's king, or the enemy king facing it on an open file. */
	private Piece attacker(int color) {
		Piece king = pieces[16 * color];
		Piece enemyKing = pieces[16 - 16 * color];
		if (!onBoard(king)) {
			return null;
		}
		int[] moves = new int[20];
		for (int i = 16 - 16 * color; i < 32 - 16 * color; i++) {
			Piece p = pieces[i];
			if (onBoard(p)) {
				for (int j = 0, n = pseudoMoves(p, moves); j < n; j++) {
					if (moves[j] == king.location) {
						return p;
					}
				}
			}
		}
		if (onBoard(enemyKing) && (enemyKing.location & 15) == (king.location & 15)) {
			int step = enemyKing.location > king.location ? 16 : -16;
			int square = king.location + step;
			while (square != enemyKing.location && squares[square] == null) {
				square += step;
			}
			if (square == enemyKing.location) {
				return enemyKing;
			}
		}
		return null;
	}

	/** The squares the piece reaches by its move rule, before the king-safety test. */
	private int pseudoMoves(Piece p, int[] moves) {
		int n = 0;
		int from = p.location;
		boolean bottom = p.color == bottomColor();
		switch (p.type) {
		case KING:
			for (int d : ORTHOGONAL) {
				if (inPalace(from + d, bottom) && isFree(p, from + d)) {
					moves[n++] = from + d;
				}
			}
			break;
		case ADVISOR:
			for (int d : DIAGONAL) {
				if ((p.keepsHome() ? inPalace(from + d, bottom) : inBoard(from + d)) && isFree(p, from + d)) {
					moves[n++] = from + d;
				}
			}
			break;
		case ELEPHANT:
			// two points diagonally, not over a piece on the point between
			for (int d : DIAGONAL) {
				int to = from + 2 * d;
				if (inBoard(to) && (!p.keepsHome() || inOwnHalf(to, bottom)) && squares[from + d] == null
						&& isFree(p, to)) {
					moves[n++] = to;
				}
			}
			break;
		case HORSE:
			// one point straight then one diagonally outward, blocked by a piece on the first point
			for (int d : ORTHOGONAL) {
				int side = (d == 16 || d == -16) ? 1 : 16;
				if (squares[from + d] == null) {
					for (int to : new int[] { from + 2 * d + side, from + 2 * d - side }) {
						if (inBoard(to) && isFree(p, to)) {
							moves[n++] = to;
						}
					}
				}
			}
			break;
		case CHARIOT:
		case CANNON:
			// both slide along free lines; the chariot takes the first piece met, the cannon the
			// first piece behind exactly one screen
			for (int d : ORTHOGONAL) {
				int to = from + d;
				for (; inBoard(to) && squares[to] == null; to += d) {
					moves[n++] = to;
				}
				if (p.type == CANNON && inBoard(to)) {
					for (to += d; inBoard(to) && squares[to] == null; to += d) {
					}
				}
				if (inBoard(to) && isFree(p, to)) {
					moves[n++] = to;
				}
			}
			break;
		default:
			// a pawn steps forward, and also sideways once it has crossed the river
			int ahead = from + (bottom ? -16 : 16);
			if (inBoard(ahead) && isFree(p, ahead)) {
				moves[n++] = ahead;
			}
			if (!inOwnHalf(from, bottom)) {
				for (int to : new int[] { from - 1, from + 1 }) {
					if (inBoard(to) && isFree(p, to)) {
						moves[n++] = to;
					}
				}
			}
			break;
		}
		return n;
	}

	private boolean isFree(Piece p, int square) {
		return squares[square] == null || squares[square].color != p.color;
	}

	private static boolean inBoard(int square) {
		int file = square & 15, rank = square >> 4;
		return file >= 3 && file <= 11 && rank >= 3 && rank <= 12;
	}

	private static boolean inPalace(int square, boolean bottom) {
		int file = square & 15, rank = square >> 4;
		return file >= 6 && file <= 8 && (bottom ? rank >= 10 && rank <= 12 : rank >= 3 && rank <= 5);
	}

	private static boolean inOwnHalf(int square, boolean bottom) {
		return bottom ? (square >> 4) >= 8 : (square >> 4) <= 7;
	}

	/** The type whose start square this is (a face-down piece moves as that type). */
	protected static int startType(int square) {
		for (int i = 0; i < 16; i++) {
			if (START[i] == square || BoardRotator.ROTATE(START[i]) == square) {
				return TYPES[i];
			}
		}
		return PAWN;
	}
}
