package app.boardgame.chess;

import org.cocos2d.types.CGPoint;

import app.boardgame.Piece;
import app.game.group.GameController;
import app.game.view.BoardScreen;
import app.ui.AtlasFrames;

/** A piece of the face-down variant, hidden until its first move reveals its type. */
public class ChessPiece extends Piece {
	boolean hidden;

	ChessPiece(int type, int color) {
		super(type, color);
	}

	/** Sets the type the piece moves as and whether it still lies face down. */
	void setFace(int type, boolean hidden) {
		this.type = type;
		this.hidden = hidden;
	}

	@Override
	protected CGPoint center() {
		return screen() instanceof ChessGameScreen ? ChessGameScreen.boardSize : ChessBoardScene.boardCenter;
	}

	/** Game 21 stretches its board by uiScaleY / uiScaleX, as it does its effects. */
	@Override
	protected float aspect() {
		return screen() instanceof ChessGameScreen ? GameController.uiScaleY / GameController.uiScaleX : 1f;
	}

	@Override
	protected AtlasFrames atlas() {
		BoardScreen screen = screen();
		return screen instanceof ChessGameScreen ? ((ChessGameScreen) screen).hintLabel
				: ((ChessBoardScene) screen).piecesAtlas;
	}

	@Override
	protected void explode() {
		BoardScreen screen = screen();
		if (screen instanceof ChessGameScreen) {
			((ChessGameScreen) screen).explodeAt(this);
		} else {
			((ChessBoardScene) screen).explodeAt(this);
		}
	}

	@Override
	protected int col() {
		return hidden ? 8 : super.col();
	}

	/** A revealed advisor or elephant may leave its palace or half. */
	@Override
	protected boolean keepsHome() {
		return hidden;
	}
}
