package app.boardgame.chess;

import app.boardgame.ChessBoard;

/** Face-down Chinese chess (games 21 and 24): a hidden piece moves as its start square's piece. */
public class Board extends ChessBoard {
	public ChessPiece[] pieces;
	public int playerSide;

	public Board() {
		super(new ChessPiece[32]);
		pieces = (ChessPiece[]) super.pieces;
		for (int i = 0; i < 32; i++) {
			pieces[i] = new ChessPiece(TYPES[i % 16], i / 16);
		}
	}

	@Override
	protected int bottomColor() {
		return playerSide;
	}

	@Override
	public ChessPiece getCheckingMatePiece() {
		return (ChessPiece) super.getCheckingMatePiece();
	}

	@Override
	public void resetBoard() {
		super.resetBoard();
		for (int i = 0; i < 32; i++) {
			pieces[i].hidden = i % 16 != 0;
		}
	}

	/** Two bytes per piece: its square as colour 0 sees it (0 = captured) and its type, -1 if hidden. */
	@Override
	public void setBoard(byte[] data, boolean flip) {
		byte[] places = new byte[data.length / 2];
		for (int i = 0; i < places.length; i++) {
			places[i] = data[2 * i];
		}
		super.setBoard(places, flip);
		for (int i = 0; i < 32 && i < places.length; i++) {
			boolean hidden = data[2 * i + 1] < 0;
			pieces[i].setFace(hidden ? startType(pieces[i].getLocation()) : data[2 * i + 1], hidden);
		}
	}

	/** Makes a move from the server, which reveals the moved and the taken face-down piece. */
	public void doMove(int from, int to, byte type, byte takenType) {
		doMove(from, to);
		ChessPiece moved = (ChessPiece) squares[to];
		if (moved != null && moved.hidden) {
			moved.setFace(type, false);
			moved.restore();
		}
		ChessPiece taken = (ChessPiece) lastTaken();
		if (taken != null && taken.hidden) {
			taken.setFace(takenType, false);
		}
	}
}
