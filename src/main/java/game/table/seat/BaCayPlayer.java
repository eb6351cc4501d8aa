package game.table.seat;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import view.PlayingCard;

/** Sorts a seat's hand of PlayingCards, by rank or by suit. */
public class BaCayPlayer {
	private static BaCayPlayer instance;

	public static BaCayPlayer getInstance() {
		if (instance == null) {
			instance = new BaCayPlayer();
		}
		return instance;
	}

	public Vector clone(Vector cards) {
		return new Vector(cards);
	}

	/** Sorts in place: by suit then rank when bySuit is set, else by rank then suit. */
	public void arrangeCards(Vector cards, final boolean bySuit, final boolean ascending) {
		Collections.sort(cards, new Comparator() {
			public int compare(Object a, Object b) {
				PlayingCard c1 = (PlayingCard) a;
				PlayingCard c2 = (PlayingCard) b;
				int key1 = bySuit ? c1.suit * 13 + c1.rank : c1.rank * 4 + c1.suit;
				int key2 = bySuit ? c2.suit * 13 + c2.rank : c2.rank * 4 + c2.suit;
				return ascending ? key1 - key2 : key2 - key1;
			}
		});
	}
}
