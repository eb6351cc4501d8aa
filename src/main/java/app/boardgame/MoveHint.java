package app.boardgame;

/** Move-hint marker shown on a square the selected piece may move to. */
public class MoveHint extends Piece {

	public MoveHint() {
		super(-1, -1);
	}

	@Override
	protected int row() {
		return 3;
	}

	@Override
	protected int col() {
		return 1;
	}
}
