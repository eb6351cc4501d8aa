package game.bet;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.ChipMover;
import view.GamePlayer;
import view.PlayingCard;

import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import utils.SpriteUtils;

/**
 * Player view for the bet package (Poker, game 17): a six-seat hand and bet as Lieng's GamePlayer, its cards on
 * the Poker board's card layer, and a dealer icon placeholder sprite.
 */
public class BetPlayerView extends GamePlayer {
	private CCSprite dealerIconPlaceholder;

	public BetPlayerView() {
	}

	public BetPlayerView(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}

	@Override
	public CCLayer getParentCardLayer() {
		return PokerBoard.getInstance().cardLayer;
	}

	public void setDealerIconVisible(boolean visible) {
		if (dealerIconPlaceholder != null)
			dealerIconPlaceholder.setVisible(visible);
	}
}
