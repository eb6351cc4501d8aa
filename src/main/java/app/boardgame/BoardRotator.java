package app.boardgame;

/** Mirrors a square of the 16x16 board index for the other side of the board. */
public class BoardRotator {

	public static int ROTATE(int square) {
		return 254 - square;
	}
}
