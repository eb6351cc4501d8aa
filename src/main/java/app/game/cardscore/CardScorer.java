/*
 * Scores a hand from raw card values and turns a score into display text. getCardPoint returns
 * {best, min}: values 0 to 27 count value/4 + 3, 28 to 43 count 10, 44 to 47 act as aces and 48 or
 * more count 2. Two-card hands of two aces, or of an ace with a 28 to 43 card, return fixed codes
 * 100 and 99. showScoreCards maps such a score, including codes 1, 99 and 100, to a string.
 */
package app.game.cardscore;


import view.PlayingCard;
import app.game.group.EncodedStrings;

import java.util.Vector;

public class CardScorer {
	private static CardScorer _instance;

	public static CardScorer getInstance() {
		if (_instance == null) {
			_instance = new CardScorer();
		}
		return _instance;
	}
	
	public int[] getCardPoint(Vector cards) {
		int cardPoint = 0;
		// check card special
		int cardCount = cards.size(); 
		if (cardCount == 2) {
			byte firsVal = (byte)((PlayingCard)cards.elementAt(0)).getValue();
			byte secondVal = (byte)((PlayingCard)cards.elementAt(1)).getValue();
			// Either order of an ace with a 28 to 43 card gives 99; two aces return {100, 100} at
			// once.
			if (firsVal <= 47 && firsVal >=44) {
				if (secondVal <= 47 && secondVal >= 44) {
					return new int[]{100, 100};
				} else if (secondVal >= 28 && secondVal <= 43) {
					cardPoint = 99;
				}
			} else if (secondVal <= 47 && secondVal >= 44 && firsVal >= 28 && firsVal <= 43 ) {
				cardPoint = 99;
			}
		}
		
		if (cardPoint != 0) {
			return new int[]{cardPoint, cardPoint};
		} 
		
		byte card;
		int numAce = 0;
        for (int i = 0; i < cardCount; i++) {
	        card = (byte)((PlayingCard)cards.elementAt(i)).getValue();
            if(card <= 27)	
            { 
	            // Integer division groups values in fours, so value 13 scores 13/4 + 3 = 6.
	            cardPoint += card/4 + 3;
            } 
            else if(card >= 28 && card <= 43)
            {
	            cardPoint += 10;
            } 
            else if(card >= 48)  
            {
	            cardPoint += 2;
            } 
            else
            {
	            numAce++;
            }
        }

        int bestPoint = 0;
        int minPoint;
	    // min counts each ace as 1; over 21 both results become 1, so 10 + 10 + 5 plus one ace
	    // gives 26 and {1, 1}.
	    if( (minPoint = cardPoint + numAce) > 21 ) {
		    bestPoint = 1;
		    minPoint = 1;
	    } else if( cardCount == 5 ) {
		    bestPoint = 98 - cardPoint - numAce;
		    minPoint = bestPoint;
        } else if( cardPoint + numAce*11 < 16) {
		    bestPoint = 0;
		    minPoint = 0;
        } else if ( numAce != 0 ) {
		    int totalPoint = cardPoint + numAce;
		    // With more than three cards every ace counts 1.
		    if(cardCount > 3) {
			    bestPoint = totalPoint;
            } else if(numAce == 1) {
			    if(cardPoint < 10) {
				    bestPoint = cardPoint + 11;
            	} else if (cardPoint == 10 || cardPoint == 11)   {
				    bestPoint = 21;
            	} else {
				    	bestPoint = cardPoint + 1;
            	}
            } else if (numAce > 1) {
			    // With several aces all but one count 1 and the last follows the one-ace rule: two
			    // aces plus 5 give 6, then 17.
			    totalPoint = cardPoint + numAce - 1;
				    if (totalPoint < 10) {
					    bestPoint = totalPoint + 11;
	            	} else if (totalPoint == 10 || totalPoint == 11) {
						    bestPoint = 21;
	            	} else {
						    	bestPoint = totalPoint + 1;
	            	}
            }
		    if (minPoint < 16) {
			    minPoint = 0;
            }
        
		    if (bestPoint < 16) {
			    bestPoint = 0;
            }
        } else {
		    // Without aces both results are the plain sum.
		    bestPoint = cardPoint;
		    minPoint = bestPoint;
        } 
        
        return new int[]{bestPoint, minPoint};
	}
	 /**
	 * @param n Total point
	 * @return a string to display
	 */
	public String showScoreCards(int n, boolean waitingForSectionEnd) {
	    String s = "";

		    // Scores 1, 99 and 100 are checked before the range tests; a score from 1 to 21 shows
		    // points only at section end or at exactly 21, and 0 or less gives an empty string.
		    if (n == 1) {
			    s = EncodedStrings.scoreOne;
	        } else if (n == 99) {
			    s = EncodedStrings.scoreSpecial;
	        } else if (n == 100) {
			    s = EncodedStrings.scoreTwin;
	        } else if (n > 21) {
			    s = EncodedStrings.scoreBust;
	        } else if (n > 0) {
			    s = (waitingForSectionEnd || n == 21) ? (n + " " + EncodedStrings.pointsSuffix) : EncodedStrings.scoreHidden;
	        }

		    return s;
	}
	
}
