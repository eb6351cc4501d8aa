package game.bet;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.ChipMover;
import app.game.view.PlayerView;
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
 * Player view for the bet package; it adds only a dealer icon placeholder sprite to PlayerView.
 */
public class BetPlayerView extends PlayerView {
	private CCSprite dealerIconPlaceholder;

	public BetPlayerView() {
	}

	public BetPlayerView(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		super(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}

	public void setDealerIconVisible(boolean visible) {
		if (dealerIconPlaceholder != null)
			dealerIconPlaceholder.setVisible(visible);
	}
}
