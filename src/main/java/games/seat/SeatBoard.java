package games.seat;

import games.cards.CardsBoard;
import app.game.view.PlayerView;
import game.table.seat.PlayerSeat;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

/** Board of game 6; its seats are PlayerSeat views, which put their cards on cardLayer and bets at chipBoardPosition. */
public class SeatBoard extends CardsBoard {
	private static SeatBoard instance;
	public static final CGPoint chipBoardPosition = CGPoint.make(145, 170);
	public CCLayer cardLayer;

	public SeatBoard() {
		gameId = 6;
		cardLayer = CCLayer.node();
		addChild(cardLayer, 50);
	}

	public static SeatBoard getInstance() {
		if (instance == null) {
			instance = new SeatBoard();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/** The own seat takes its cards' values; the others are dealt face down. */
	@Override
	public void onParseData(boolean started) {
		super.onParseData(started);
		PlayerSeat me = (PlayerSeat) getMyseft();
		me.cardValues.clear();
		for (int i = 0; i < me.avatarData.length; i++) {
			me.addMoreCardValues(me.avatarData[i]);
		}
	}

	@Override
	protected void playCards(PlayerView player, byte[] codes) {
		for (int i = 0; i < codes.length; i++) {
			((PlayerSeat) player).playCard(codes[i]);
		}
	}

	@Override
	public PlayerView initPlayer(int playerId, String playerName, byte seatType, byte seatPos, long chips, int photoId, byte timerSlot, boolean isVip) {
		return new PlayerSeat(playerId, playerName, seatType, seatPos, chips, photoId, timerSlot, isVip);
	}
}
