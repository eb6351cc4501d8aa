package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.cardscore.CardScorer;
import game.maubinh.HandEvaluator;
import game.ui.player.LiengBoard;

/** Card values and hand ranks the card boards compute themselves (card code = rank * 4 + suit, rank 0 = three). */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    /** "Kh" -> code; ranks 3..9, T, J, Q, K, A, 2. */
    private static byte card(String c) {
        return (byte) ("34567890JQKA2".indexOf(c.charAt(0) == 'T' ? '0' : c.charAt(0)) * 4 + "scdh".indexOf(c.charAt(1)));
    }

    private static byte[] cards(String hand) {
        String[] s = hand.split(" ");
        byte[] b = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            b[i] = card(s[i]);
        }
        return b;
    }

    private static Vector<PlayingCard> hand(String hand) {
        Vector<PlayingCard> v = new Vector<PlayingCard>();
        for (byte b : cards(hand)) {
            v.add(new PlayingCard(b));
        }
        return v;
    }

    @Test
    public void pokerRanksOfMauBinhGroups() {
        HandEvaluator e = HandEvaluator.getInstance();
        assertArrayEquals(new int[] { 8, 3 }, e.getCardsType(cards("Ah 2h 3h 4h 5h")));
        assertArrayEquals(new int[] { 7, 7, 0 }, e.getCardsType(cards("9s 9c 9d 9h 2s")));
        assertArrayEquals(new int[] { 6, 11, 3 }, e.getCardsType(cards("Ks 5c Kd 5h Kc")));
        assertArrayEquals(new int[] { 5, 11, 9, 7, 5, 0 }, e.getCardsType(cards("2h 7h 9h Jh Kh")));
        assertArrayEquals(new int[] { 4, 12 }, e.getCardsType(cards("Ts Jc Qd Kh As")));
        assertArrayEquals(new int[] { 3, 5 }, e.getCardsType(cards("7s 7c 7d")));
        assertArrayEquals(new int[] { 2, 10, 2, 7 }, e.getCardsType(cards("Qs 4c Qd 4h 9s")));
        assertArrayEquals(new int[] { 0, 12, 11, 0 }, e.getCardsType(cards("Kh 2s As")));
        // 1: the second group ranks at least as high as the first (front <= middle <= back)
        assertEquals(-1, e.compareCardPoint(cards("As Ac Kd"), cards("Ah Ad 5c 4s 3h")));
        assertEquals(1, e.compareCardPoint(cards("Qs Qc 2d"), cards("Ks Kc 3d 4h 6s")));
        assertEquals(1, e.compareCardPoint(cards("Ah 2c 3d 4h 5s"), cards("2s 3c 4d 5h 6s")));
        assertEquals(-1, e.compareCardPoint(cards("2s 7s 9s Js Ks"), cards("2c 3c 4d 5h 6s")));
        assertEquals(1, e.compareCardPoint(cards("2s 7s 9s Js Ks"), cards("2c 7c 9c Jc Kc")));
        byte[] sorted = cards("As 2s 3s Kc");
        e.sortCards(sorted);
        assertArrayEquals(cards("2s 3s Kc As"), sorted);
    }

    @Test
    public void xiDachPoints() {
        CardScorer s = CardScorer.getInstance();
        assertArrayEquals(new int[] { 100, 100 }, s.getCardPoint(hand("As Ah")));     // two aces
        assertArrayEquals(new int[] { 99, 99 }, s.getCardPoint(hand("Kd As")));       // ace and a ten-card
        assertArrayEquals(new int[] { 17, 0 }, s.getCardPoint(hand("As 6h")));
        assertArrayEquals(new int[] { 21, 0 }, s.getCardPoint(hand("9s 2h Ac")));      // the ace counts 10
        assertArrayEquals(new int[] { 21, 0 }, s.getCardPoint(hand("As Ah 9c")));
        assertArrayEquals(new int[] { 18, 18 }, s.getCardPoint(hand("Ts 8h")));
        assertArrayEquals(new int[] { 0, 0 }, s.getCardPoint(hand("Ks 5h")));         // under 16
        assertArrayEquals(new int[] { 1, 1 }, s.getCardPoint(hand("7s 8h 9c")));      // bust
        assertArrayEquals(new int[] { 84, 84 }, s.getCardPoint(hand("2s 3h 4c 2h 3c"))); // five cards, 14
    }

    @Test
    public void liengPoints() throws Exception {
        Method lieng = LiengBoard.class.getDeclaredMethod("getCardPoint", Vector.class);
        lieng.setAccessible(true);
        Object board = LiengBoard.getInstance();
        assertEquals(112, lieng.invoke(board, hand("As Ah Ac")));      // three aces rank highest
        assertEquals(100, lieng.invoke(board, hand("2s 2h 2c")));
        assertEquals(61, lieng.invoke(board, hand("Qs Kh Ac")));       // runs: Q-K-A top, A-2-3 bottom
        assertEquals(50, lieng.invoke(board, hand("As 2h 3c")));
        assertEquals(51, lieng.invoke(board, hand("4s 2h 3c")));
        assertEquals(20, lieng.invoke(board, hand("Js Kh Jc")));       // three face cards
        assertEquals(0, lieng.invoke(board, hand("As 2h 7c")));
        assertEquals(3, lieng.invoke(board, hand("9s 9h 5c")));
        assertEquals(8, lieng.invoke(board, hand("Ks 5h 3c")));        // ten to king count 0
    }
}
