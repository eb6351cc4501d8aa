package game.maubinh;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import view.PlayingCard;

/**
 * Poker ranking of Mau Binh groups (3 or 5 cards coded rank * 4 + suit, rank 0 = three .. 11 = ace,
 * 12 = two). Types: 0 high card, 1 pair, 2 two pairs, 3 three of a kind, 4 straight, 5 flush,
 * 6 full house, 7 four of a kind, 8 straight flush.
 */
public class HandEvaluator {
	private static HandEvaluator instance;

	public static HandEvaluator getInstance() {
		if (instance == null) {
			instance = new HandEvaluator();
		}
		return instance;
	}

	/** Poker strength of a rank: two = 0 .. ace = 12. */
	private static int strength(int rank) {
		return (rank + 1) % 13;
	}

	private static int sortKey(int rank, int suit) {
		return strength(rank) * 4 + suit;
	}

	/** Sorts card codes from weakest to strongest. */
	public void sortCards(byte[] cards) {
		for (int i = 1; i < cards.length; i++) {
			byte card = cards[i];
			int j = i - 1;
			while (j >= 0 && sortKey(cards[j] / 4, cards[j] % 4) > sortKey(card / 4, card % 4)) {
				cards[j + 1] = cards[j];
				j--;
			}
			cards[j + 1] = card;
		}
	}

	/** Sorts PlayingCards from weakest to strongest. */
	public void sortCards(Vector cards) {
		Collections.sort(cards, new Comparator() {
			public int compare(Object a, Object b) {
				PlayingCard c1 = (PlayingCard) a;
				PlayingCard c2 = (PlayingCard) b;
				return sortKey(c1.rank, c1.suit) - sortKey(c2.rank, c2.suit);
			}
		});
	}

	/**
	 * Returns {type, strengths...}: the strengths decide between groups of one type, grouped cards
	 * first (a full house of kings over fives gives {6, 11, 3}); a straight gives only its top card.
	 */
	public int[] getCardsType(byte[] cards) {
		int[] counts = new int[13];
		boolean flush = cards.length == 5;
		for (int i = 0; i < cards.length; i++) {
			counts[strength(cards[i] / 4)]++;
			if (cards[i] % 4 != cards[0] % 4) {
				flush = false;
			}
		}
		int straightTop = -1;
		if (cards.length == 5) {
			for (int top = 12; top >= 4 && straightTop < 0; top--) {
				if (counts[top] == 1 && counts[top - 1] == 1 && counts[top - 2] == 1 && counts[top - 3] == 1 && counts[top - 4] == 1) {
					straightTop = top;
				}
			}
			// ace-two-three-four-five: the ace counts low
			if (straightTop < 0 && counts[12] == 1 && counts[0] == 1 && counts[1] == 1 && counts[2] == 1 && counts[3] == 1) {
				straightTop = 3;
			}
		}
		int pairs = 0, threes = 0, fours = 0;
		for (int s = 0; s < 13; s++) {
			if (counts[s] == 2) pairs++;
			if (counts[s] == 3) threes++;
			if (counts[s] == 4) fours++;
		}
		int type;
		if (straightTop >= 0 && flush) type = 8;
		else if (fours > 0) type = 7;
		else if (threes > 0 && pairs > 0) type = 6;
		else if (flush) type = 5;
		else if (straightTop >= 0) type = 4;
		else if (threes > 0) type = 3;
		else if (pairs > 1) type = 2;
		else if (pairs > 0) type = 1;
		else type = 0;
		if (straightTop >= 0) {
			return new int[] { type, straightTop };
		}
		Vector result = new Vector();
		result.add(type);
		for (int c = 4; c > 0; c--) {
			for (int s = 12; s >= 0; s--) {
				if (counts[s] == c) {
					result.add(s);
				}
			}
		}
		int[] res = new int[result.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = ((Integer) result.get(i)).intValue();
		}
		return res;
	}

	/** 1 when the second group ranks at least as high as the first, else -1. */
	public int compareCardPoint(byte[] first, byte[] second) {
		int[] a = getCardsType(first);
		int[] b = getCardsType(second);
		for (int i = 0; i < a.length && i < b.length; i++) {
			if (a[i] != b[i]) {
				return b[i] > a[i] ? 1 : -1;
			}
		}
		return 1;
	}
}
