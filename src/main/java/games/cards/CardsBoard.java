package games.cards;

import java.util.Vector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;

import app.game.group.GameController;
import app.game.view.BoardScreen;
import app.game.view.PlayerView;
import view.PlayingCard;

/**
 * Board of the hand games with no body in the tree (4, 5, 6, 12, 19/27, 20, 22). A seat's data is its cards
 * (100 face down), dealt into its view as the round starts; a turn's data is the cards played, taken from the
 * mover's hand and laid face up mid-table; at the round's end each seat shows its result and its cards left.
 */
public class CardsBoard extends BoardScreen {
	/** The cards played this round, mid-table. */
	public Vector tableCards = new Vector();

	public CardsBoard() {
		// BoardScreen shows and hides a board's own buttons as waitingMenu; no buttons of these games are in the tree.
		waitingMenu = CCMenu.menu();
		addChild(waitingMenu);
	}

	@Override
	public void onParseData(boolean started) {
		super.parseDataS();
		for (int i = 0; i < playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			int[] values = new int[player.avatarData.length];
			for (int j = 0; j < values.length; j++) {
				values[j] = player.avatarData[j];
			}
			player.saveCardValues(values);
		}
	}

	@Override
	public void onStartPlay() {
		super.onStartPlay();
		for (int i = 0; i < tableCards.size(); i++) {
			((PlayingCard) tableCards.get(i)).removeFromParentAndCleanup(true);
		}
		tableCards.clear();
		for (int i = 0; i < playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			for (int j = 0; j < player.avatarData.length; j++) {
				player.getForceCardFromDealer(new PlayingCard(100));
			}
		}
	}

	@Override
	public void onOpponentTurnPos(int playerId, int flag, byte[] data, int time) {
		super.onOpponentTurnPos(playerId, flag, data, time);
		reconnectTimer = time;
		PlayerView player = getGamePlayerById(playerId);
		if (player != null && data != null) {
			playCards(player, data);
		}
	}

	/** Takes each played card from the hand (a face-down one for a card not seen) and lays it mid-table. */
	protected void playCards(PlayerView player, byte[] codes) {
		Vector hand = player.getCardList();
		for (int i = 0; i < codes.length; i++) {
			PlayingCard card = null;
			for (int j = 0; j < hand.size(); j++) {
				PlayingCard held = (PlayingCard) hand.get(j);
				if (held.getValue() == codes[i] || held.getValue() == 100 && card == null) {
					card = held;
				}
			}
			if (card == null) {
				card = new PlayingCard(codes[i]);
			}
			hand.remove(card);
			card.removeFromParentAndCleanup(true);
			card.updateValue(codes[i]);
			card.renderView();
			card.setPosition(CGPoint.ccp(GameController.getWidth() / 2 + 20 * tableCards.size(), GameController.getHeight() / 2));
			addChild(card, 60);
			tableCards.add(card);
		}
	}

	@Override
	public void onEndGame() {
		for (int i = 0; i < playerList.size(); i++) {
			PlayerView player = (PlayerView) playerList.get(i);
			showWinOrderMessage(player);
			Vector hand = player.getCardList();
			for (int j = 0; j < hand.size() && j < player.avatarData.length; j++) {
				((PlayingCard) hand.get(j)).updateValue(player.avatarData[j]);
				((PlayingCard) hand.get(j)).renderView();
			}
		}
		super.onEndGame();
	}
}
