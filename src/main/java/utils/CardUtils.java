package utils;

import java.util.Vector;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import app.game.group.GameController;
import app.game.view.PlayerView;
import view.PlayingCard;

/**
 * Card layout helpers. Every position is a card's lower-left corner; spacing is the distance from
 * one card's corner to the next. A player's cards make one row centred on the player's avatar.
 */
public class CardUtils {
	/** A card at scale 1 (view.PlayingCard). */
	public static final CGSize CARD_SIZE = CGSize.make(56, 70);

	/** The spacing callers use for a player's hand. */
	static final float HAND_SPACING = 28;

	/**
	 * count cards centred on center along the row: x when horizontal, else y with the first card on
	 * top. The other coordinate is center's own.
	 */
	public static Vector<CGPoint> getPosListAlignCenter(CGSize cardSize, int count, CGPoint center,
			boolean horizontal, float spacing) {
		Vector<CGPoint> list = new Vector<CGPoint>();
		if (horizontal) {
			float left = center.x - ((count - 1) * spacing + cardSize.width) / 2;
			for (int i = 0; i < count; i++)
				list.add(CGPoint.make(left + i * spacing, center.y));
		} else {
			float top = center.y + ((count - 1) * spacing + cardSize.height) / 2 - cardSize.height;
			for (int i = 0; i < count; i++)
				list.add(CGPoint.make(center.x, top - i * spacing));
		}
		return list;
	}

	/** A row of count cards whose centre is the player's avatar position. */
	static Vector<CGPoint> getPlayerCardPos(PlayerView player, int count, float spacing) {
		CGPoint avatar = player.getAvatarPos();
		return getPosListAlignCenter(CARD_SIZE, count,
				CGPoint.make(avatar.x, avatar.y - CARD_SIZE.height / 2), true, spacing);
	}

	public static Vector<CGPoint> getCardDealPosForXitoPlayer(PlayerView player, int count, int spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	public static Vector<CGPoint> getCardDealPosForBaCayPlayer(PlayerView player, int count, int spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	public static Vector<CGPoint> getCardDealPosForLiengPlayer(PlayerView player, int count, int spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	public static Vector<CGPoint> getCardDealPosForPockerPlayer(PlayerView player, int count, int spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	public static Vector<CGPoint> getInitCardPostion(PlayerView player, int count, int spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	public static Vector<CGPoint> getInitTaLaCardPostion(PlayerView player, int count, float spacing) {
		return getPlayerCardPos(player, count, spacing);
	}

	/** One slot per card value the player shows at the end of a round (avatarData). */
	public static Vector<CGPoint> getPosOnEndGame(PlayerView player) {
		return getPlayerCardPos(player, player.avatarData.length, HAND_SPACING);
	}

	/** A row of count cards centred on the middle of the screen. */
	public static Vector<CGPoint> getCenterBoardCardPos(int count, int spacing) {
		return getPosListAlignCenter(CARD_SIZE, count, CGPoint.make(GameController.getWidth() / 2,
				GameController.getHeight() / 2 - CARD_SIZE.height / 2), true, spacing);
	}

	/** The cards of the list that the current touch is on. */
	public static Vector getTouchingCards(Vector cards) {
		Vector touching = new Vector();
		for (int i = 0; i < cards.size(); i++) {
			if (((PlayingCard) cards.get(i)).touchInside)
				touching.add(cards.get(i));
		}
		return touching;
	}

	/** Takes the card out of the list; the card stays on screen. */
	public static void removeCard(PlayingCard card, Vector cards) {
		cards.remove(card);
	}
}
