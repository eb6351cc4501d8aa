/*
 * Represents one playing card as a cocos2d layer holding an integer value and, after renderView, a
 * sprite whose file name is built from that value. getCards turns a run of bytes into cards,
 * removeCard takes the first card with a matching value out of a list and the scene, and setCard
 * stores a new value and rebuilds the sprite. onMoveFinish sets moveDone and removes any companion
 * node.
 */
package app.game.view;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import java.util.Random;
import java.util.Vector;

import app.game.group.GameController;
import codec.StringEncryptor;

public class Card extends CCLayer {

	public CCSprite image;
	public int value;
	public boolean moveDone = true;
	public float scale = 0;


	public boolean selected = false;
	private Card companion;
	Random random;
	
	public Card(byte color, byte value){
		this.value = color;
	}

	public Card(int value) {
		this.updateValue(value);
		random = new Random();
	}

	// Build cards from a byte array slice
	public static Vector<Card> getCards(byte[] cards, int numberOfCards, int type) {
		Vector<Card> card = new Vector<Card>();

		for (int i = numberOfCards; i < numberOfCards + type; i++) {
			Card c = new Card(cards[i]);
			card.addElement(c);
		}

		return card;
	}

	/**
	 * Matches by value only, so with duplicates just the first match is removed; returns false
	 * when nothing matches.
	 */
	public static boolean removeCard(Card cardWillbeRemove, Vector<Card> cardList) {
		boolean result = false;
		Card card;
		for(int i = 0, size = cardList.size(); i < size; i++){
			card = cardList.elementAt(i);
			if(card.value == cardWillbeRemove.value){
				card = cardList.elementAt(i);
				cardList.removeElementAt(i);
				// Also detaches the card from its parent node, with cleanup of its actions.
				card.removeFromParentAndCleanup(true);
				return true;
			}
		}
		return result;
	}

	public CCSprite getImage() {
		return image;
	}

	public int getValue() {
		return value;
	}

	public void onDisapear(Object object) {
		this.removeFromParentAndCleanup(true);
	}

	public void onMoveFinish(Object object) {
		this.moveDone = true;
		if (companion != null) {
			companion.removeFromParentAndCleanup(true);
		}
	}

	public void renderView() {
		// A value of -1 skips rendering and leaves any earlier sprite in place.
		if (this.value != -1) {
			if (image != null) {
				// The old sprite is detached first so repeated calls after a value change do not
				// stack sprites.
				image.removeFromParentAndCleanup(false);
			}
			image = CCSprite.sprite(StringEncryptor.getInstance().decode("DwAZOg==") + this.value + StringEncryptor.getInstance().decode("SREDAg=="));
			this.setIsTouchEnabled(true);
			image.setAnchorPoint(0.5f, 0.5f);
			// Multiplying by uiScaleY/uiScaleX evens out unequal screen scaling, so the card keeps
			// its shape at 0.55 size.
			image.setScaleX(GameController.uiScaleY/GameController.uiScaleX*0.55f);
			image.setScaleY(0.55f);
			addChild(image);
			this.setContentSize(CGSize.make(GameController.layoutScale * 44, GameController.layoutScale * 44));

		}
	}

	public void scaleToAnimation() {
		// Waits 0.5 s, grows to 1.5 over 1 s, then shrinks back to 1 over 1 s: 2.5 s in all.
		CCScaleTo scaleBig = CCScaleTo.action(1f, 1.5f);
		CCScaleTo scaleSmall = CCScaleTo.action(1f, 1f);
		this.runAction(CCSequence.actions(
				CCDelayTime.action(0.5f), 
				scaleBig, 
				scaleSmall));
	}

	public void setCard(byte value, byte image) {
		this.value = value;
		this.renderView();
	}

	public void updateValue(int value) {
		this.value = value;
	}

}
