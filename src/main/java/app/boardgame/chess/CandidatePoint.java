package app.boardgame.chess;

/** Move-hint marker of the face-down variant. */
public class CandidatePoint extends ChessPiece {

	public CandidatePoint() {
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
