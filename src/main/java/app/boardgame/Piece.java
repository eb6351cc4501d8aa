package app.boardgame;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import app.game.group.GameController;
import app.game.view.BoardScreen;
import app.ui.AtlasFrames;

import utils.SpriteUtils;

/** A Chinese chess piece sprite, its face cut from the screen's 64x64 piece atlas. */
public class Piece extends CCSprite {
	/** Distance between two board lines, in points. */
	static final float CELL = 32f;

	public boolean captured;
	protected int type;
	protected int color;
	protected int location;

	protected Piece(int type, int color) {
		super("");
		this.type = type;
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public int getLocation() {
		return location;
	}

	/** Screen point of the piece's square; file 7 at the river is the board centre. */
	public CGPoint getBoardCoordinate() {
		CGPoint center = center();
		return CGPoint.make(center.x + ((location & 15) - 7) * CELL * aspect(),
				center.y + (7.5f - (location >> 4)) * CELL);
	}

	/** The piece's own rect (0, 0, content size), for hit tests in its node space. */
	public void rect(CGRect rect) {
		rect.set(0, 0, getContentSize().width, getContentSize().height);
	}

	/** Shows the piece again with its face from the atlas. */
	public void restore() {
		setDisplayFrame(SpriteUtils.createSpriteFromAtlas(atlas(), row(), col()).displayedFrame());
		setScaleX(0.5f * aspect());
		setScaleY(0.5f);
		setVisible(true);
	}

	/** Puts the hints on the squares this piece may legally move to and hides the others. */
	public void showAvailableMove(ChessBoard board, Piece[] hints) {
		int[] targets = new int[20];
		int count = board.legalMoves(this, targets);
		for (int i = 0; i < hints.length; i++) {
			if (i < count) {
				hints[i].location = targets[i];
				hints[i].setPosition(hints[i].getBoardCoordinate());
				hints[i].restore();
			} else {
				hints[i].setVisible(false);
			}
		}
	}

	/** The chess screen shown now (game 2 or 23). */
	protected BoardScreen screen() {
		return BoardScreen.getCurrentBoard();
	}

	protected CGPoint center() {
		return screen() instanceof ChessBoardView ? ChessBoardView.boardCenter : ChessBoardScene.boardCenter;
	}

	/** Game 2 stretches its board by uiScaleY / uiScaleX, as it does its effects. */
	protected float aspect() {
		return screen() instanceof ChessBoardView ? 1f : GameController.uiScaleY / GameController.uiScaleX;
	}

	protected AtlasFrames atlas() {
		BoardScreen screen = screen();
		return screen instanceof ChessBoardView ? ((ChessBoardView) screen).highlightImage
				: ((ChessBoardScene) screen).boardSprite;
	}

	/** Plays the screen's capture explosion on this piece. */
	protected void explode() {
		BoardScreen screen = screen();
		if (screen instanceof ChessBoardView) {
			((ChessBoardView) screen).explodeAt(this);
		} else {
			((ChessBoardScene) screen).explodeAt(this);
		}
	}

	protected int row() {
		return color + 1;
	}

	protected int col() {
		return type + 1;
	}

	/** Advisors keep to the palace and elephants to their own half. */
	protected boolean keepsHome() {
		return true;
	}
}
