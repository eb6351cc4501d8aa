/*
 * Represents one playing card as a touchable layer that holds its identity (rank, suit and a
 * packed value), draws a face or back sprite and animates its own moves. The value packs rank and
 * suit as rank * 4 + suit, and updateValue unpacks it again; the special values -1 (nothing to
 * draw) and 100 (card back) are handled before any unpacking is used. Touch handlers record
 * whether the latest touch fell on the card's visible strip, and moveOnTouch uses the
 * touchHandled, touchReady and canMove flags to raise or lower a card once per touch. Move methods
 * run CCSequence actions that end in a callback selector.
 */
package view;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.util.CGPointUtil;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;
import android.view.MotionEvent;

import java.util.Vector;

import app.game.group.GameController;
import codec.StringEncryptor;
import utils.DebugLog;
import utils.SpriteUtils;

public class PlayingCard extends CCLayer {

	/**
	 * Bit 0 is the selected flag, set and cleared by moveOnTouch and setSelected; e.g. status 4
	 * becomes 5 when selected and 4 again when deselected.
	 */
	public byte status;
	public CCSprite image;
	public int rank;
	public int suit;
	/**
	 * -1 means no card (rendering is skipped) and 100 means the card back; any other value is rank
	 * * 4 + suit, e.g. rank 12, suit 3 gives 51.
	 */
	public int value;
	public boolean canMove = true;
	public boolean touchInside = false;// check neu da danh dau touch vao card
	public boolean touchHandled = false;
	public boolean touchReady = true;
	public float moveDuration = 0;
	public boolean selected = false;
	public int priority = 0;
	/**
	 * Base card size; renderView multiplies it by GameController.layoutScale to set the content
	 * size, independent of the sprite's own pixel size.
	 */
	private int cardWidth = 56;
	private int cardHeight = 70;
	public CGPoint position = CGPoint.zero();
	public CGPoint touchPoint = CGPoint.zero();
	private PlayingCard linkedCard;
	private int cardType = 1;

	/**
	 * Returns the visible card under a touch with the highest z-order; when several share that
	 * z-order, the earliest in the vector wins because the comparison is strict. Pooled point and
	 * rect objects are returned to their pools before the result is picked.
	 */
	public static PlayingCard cardForTouch(MotionEvent touch,
			Vector arrPlayingCard) {
		PoolHolder pool = PoolHolder.getInstance();

		OneClassPool pPool = pool.getCGPointPool();
		OneClassPool rPool = pool.getCGRectPool();

		CGPoint tp = (CGPoint)pPool.get();
		CGPoint np = (CGPoint)pPool.get();
		CGRect r = (CGRect)rPool.get();

		Vector arr = new Vector();
		CCDirector.sharedDirector().convertToGL(touch.getX(), touch.getY(), tp);

		for (int i = 0; i < arrPlayingCard.size(); ++i) {
			PlayingCard card = (PlayingCard) arrPlayingCard.get(i);
			if (card.getVisible()) {

				// The touch is converted into each card's local space, so the bounds rect must
				// have its origin zeroed to match.
				card.convertToNodeSpace(tp.x, tp.y, np);
				card.rect(r);
				CGPointUtil.zero(r.origin);

				if (CGRect.containsPoint(r, np)) {
					arr.add(card);
				}
			}
		}

		pPool.free(tp);
		pPool.free(np);
		rPool.free(r);

		// firstElement throws NoSuchElementException when no visible card contains the touch, so
		// at least one hit is required.
		PlayingCard res = (PlayingCard) arr.firstElement();

		for (int i = 0; i < arr.size(); ++i) {
			res = (((PlayingCard)arr.get(i)).getZOrder() > res.getZOrder()) ? (PlayingCard) arr
					.get(i)
					: res;
		}

		return res;
	}

	// get duration from moving
	private float duration(CGPoint p) {
		CGPoint dp = CGPoint.ccpSub(getPosition(), p);
		float dis = (float) Math.sqrt(dp.x * dp.x + dp.y
				* dp.y);
		float duration = dis / 500f;

		return duration;
	}

	public PlayingCard(byte rank, byte suit, byte status) {
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		this.value = rank * 4 + suit;

	}

	/**
	 * Builds count cards from a[index] to a[index + count - 1], each byte read as a packed value;
	 * a must hold that range.
	 */
	public static Vector getCards(byte[] a, int index, int count) {
		Vector pD = new Vector();
		for (int i = index; i < (index + count); i++) {
			pD.addElement(new PlayingCard(a[i]));
		}

		return pD;
	}

	public PlayingCard(int value) {
		this.updateValue(value);

	}

	// card value is rank * 4 + suit
	public static int inCard(PlayingCard source, Vector pD) {
		int total = pD.size();
		for (int i = 0; i < total; i++) {
			PlayingCard card = (PlayingCard) pD.elementAt(i);
			if (source.rank * 4 + source.suit == card.rank * 4 + card.suit) {
				return i;
			}
		}
		return -1;
	}

	// remove
	public static boolean removeCard(PlayingCard source, Vector pD) {
		int total = pD.size();
		for (int i = 0; i < total; i++) {
			PlayingCard card = (PlayingCard) pD.elementAt(i);

			if (source.rank * 4 + source.suit == card.rank * 4 + card.suit) {
				card = (PlayingCard) pD.elementAt(i);
				pD.removeElementAt(i);

				card.removeFromParentAndCleanup(true);
				return true;

			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent touch) {
		touchReady = false;
		this.position = SpriteUtils.convertToRealCoor(touch.getX(), touch.getY());
		// touchPoint and position refer to the same point object here.
		touchPoint = position;
		CGRect rect = getBoundingBox();

		if (GameController.selectedScreenIndex == 6) {
			rect.size.width = 6f * rect.size.width / 7f;
		} else {
			rect.size.width = 4f * rect.size.width / 7f;
		}

		if (CGRect.containsPoint(rect, position)) {

			touchInside = true;

		} else
			touchInside = false;
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent touch) {
		touchHandled = false;
		touchReady = true;
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent touch) {
		touchPoint = SpriteUtils.convertToRealCoor(touch.getX(), touch.getY());

		CGRect rect = getBoundingBox();

		if (GameController.selectedScreenIndex == 6
				|| GameController.selectedScreenIndex == 7) {
			rect.size.width = 6f * rect.size.width / 7f;
		} else {
			rect.size.width = 4f * rect.size.width / 7f;
		}

		if (CGRect.containsPoint(rect, touchPoint)) {

			touchInside = true;

		} else
			touchInside = false;

		return false;
	}

	/**
	 * Bounds in parent space with the anchor offset applied; rect(CGRect) writes the same values
	 * into a caller-owned rect without allocating.
	 */
	public CGRect rect() {
		CGPoint pos = getPositionRef();
		CGPoint anc = getAnchorPointRef();

		CGSize siz = getContentSizeRef();

		return CGRect.make(pos.x - siz.width * anc.x, pos.y - siz.height
				* anc.y, siz.width, siz.height);

	}

	public void rect(CGRect u) {

		CGPoint pos = getPositionRef();

		CGPoint anc = getAnchorPointRef();
		CGSize siz = getContentSizeRef();
		u.set(pos.x - siz.width * anc.x, pos.y - siz.height
				* anc.y, siz.width, siz.height);

	}

	public byte getStatus() {
		return status;
	}

	public void setPrioty(int prioty) {
		this.priority = prioty;

	}

	// replaces the image: the card back for value 100, the face otherwise
	public void renderView() {

		if (value != -1) {

			if (image != null)
				image.removeFromParentAndCleanup(false);

			if (value == 100) {
				if (cardType == 1) {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVKEQAP"));
				} else if (cardType == 2) {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVWTx4GBQ=="));
				} else {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVXTx4GBQ=="));
				}

				setIsTouchEnabled(false);

			} else {
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjI4LDZBJS4=") + (suit + 1));
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjMsKylBJS4=") + (rank + 1));
				image = CCSprite
						.sprite((rank + 1) + "_" + (suit + 1) + StringEncryptor.getInstance().decode("SREDAg=="));

				setIsTouchEnabled(true);

			}

			image.setAnchorPoint(0, 0);
			// The x scale is multiplied by uiScaleY / uiScaleX, so the card keeps its proportions
			// when the two UI scales differ.
			image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 1.0f));
			image.setScaleY(1.0f);

			addChild(image);

			setContentSize(CGSize.make(cardWidth * GameController.layoutScale,
					cardHeight * GameController.layoutScale));
		}

	}

	public void addOverLayerGray() {
		if (image != null && value != 100) {
			image.setColor(ccColor3B.ccc3(100, 100, 100));
		}
	}

	/**
	 * Same as renderView but draws the sprite at 0.6 scale; the content size, and so the touch
	 * area, stays at full size.
	 */
	public void renderViewOther() {

		if (value != -1) {

			if (image != null)
				image.removeFromParentAndCleanup(false);

			if (value == 100) {
				if (cardType == 1) {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVKEQAP"));
				} else if (cardType == 2) {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVWTx4GBQ=="));
				} else {
					image = CCSprite
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVXTx4GBQ=="));
				}

				setIsTouchEnabled(false);

			} else {
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjI4LDZBJS4=") + (suit + 1));
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjMsKylBJS4=") + (rank + 1));
				image = CCSprite
						.sprite((rank + 1) + "_" + (suit + 1) + StringEncryptor.getInstance().decode("SREDAg=="));

				setIsTouchEnabled(true);

			}

			image.setAnchorPoint(0, 0);
			image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 0.6f));
			image.setScaleY(0.6f);

			addChild(image);

			setContentSize(CGSize.make(cardWidth * GameController.layoutScale,
					cardHeight * GameController.layoutScale));
		}

	}

	/**
	 * The value set before the move is unpacked into rank and suit before redrawing, so the face
	 * matches the new value.
	 */
	public void onReplace(Object exTra) {

		updateValue(value);
		renderView();

		this.setVisible(true);
	}

	public void setCard(byte rank, byte suit, byte status) {
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		this.value = (this.rank * 4) + this.suit;
		renderView();
	}

	public int getValue() {
		return value;
	}

	public void onReplaceOther(Object exTra) {

		updateValue(value);
		renderViewOther();

		this.setVisible(true);
	}

	/**
	 * Toggles selection once per touch: it returns if a move is still running (canMove false) or
	 * this touch was already handled and has not ended. touchHandled is cleared by ccTouchesEnded,
	 * and canMove stays false until something sets it back, which onMoveFinish does.
	 */
	public void moveOnTouch() {
		if (!canMove || (touchHandled && !touchReady)) return;
		touchHandled = true;
		selected = !selected;
		canMove = false;

		CGPoint position;
		if (selected) {
			status = (byte) (status | 0x1);

			// Selected cards rise 20 units above their resting height: 57 over 37 on screen 6, 67
			// over 47 elsewhere.
			if (GameController.selectedScreenIndex == 6) {
				position = CGPoint.make(getPosition().x, 57f);
			} else {
				position = CGPoint.make(getPosition().x, 67f);
			}

		} else {
			status = (byte) (status & (~0x1));

			if (GameController.selectedScreenIndex == 6) {
				position = CGPoint.make(getPosition().x, 37f);
			} else {
				position = CGPoint.make(getPosition().x, 47f);
			}
		}

		CCSequence seq = CCSequence.actions(
				CCMoveTo.action(duration(position), position), CCCallFuncN.action(this, StringEncryptor.getInstance().decode(	"CA8gChQELwYABRoG")));
		this.runAction(seq);
	}

	public void moveToPos(CGPoint p) {
		// Stored so scaleTo can later run over the same duration.
		moveDuration = duration(p);

		CCSequence seq = CCSequence.actions(
				CCMoveTo.action(moveDuration,
						CGPoint.make(p.x, p.y)), CCCallFuncN.action(this, StringEncryptor.getInstance().decode(	"CA8gChQELwYABRoG")));
		this.runAction(seq);
	}
	
	/**
	 * Moves at the default speed, then calls the given selector on target with exTra, so the
	 * caller decides what happens on arrival.
	 */
	public void moveToPos(CGPoint p, CCNode target, String selector, Object exTra) {
		
		CCSequence seq = CCSequence.actions(
				CCMoveTo.action(duration(p),
						CGPoint.make(p.x, p.y)), CCCallFuncND.action(target, selector, exTra));
		this.runAction(seq);
	}

	public void onDisapear(Object exTra) {
		removeFromParentAndCleanup(true);
	}

	/**
	 * Re-enables moveOnTouch and removes any linked card from the scene.
	 */
	public void onMoveFinish(Object exTra) {
		canMove = true;

		if (linkedCard != null) {
			linkedCard.removeFromParentAndCleanup(true);
		}
	}

	/**
	 * value is set at once, but rank, suit and the image are only updated when the replace
	 * callback runs after the move. The card grows to 1.2, moves, then returns to scale 1 after
	 * the callback.
	 */
	public void moveToPosAndReplaceOther(CGPoint position, int newValue) {
		this.value = newValue;
		float t = duration(position);

		if (position == getPosition()) {
			onReplaceOther(this);
		} else {
			CCScaleTo modifierActionScaleUp = CCScaleTo
					.action(0.2f,
							1.2f);
			CCScaleTo modifierActionScaleOri = CCScaleTo
					.action(0.2f, 1);
			
			
			CCSequence seq = CCSequence.actions(modifierActionScaleUp,
					CCMoveTo.action(t, CGPoint.make(position.x, position.y)),
					CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8/ABINCAwLIx0GAFw=")),
					modifierActionScaleOri);
			this.runAction(seq);
		}

	}

	/**
	 * When the target equals the current position the card is redrawn at once with no animation.
	 */
	public void moveToPosAndReplace(CGPoint position, int newValue) {
		this.value = newValue;
		float t = duration(position);

		if (position == getPosition()) {
			onReplace(this);
		} else {
			CCSequence seq = CCSequence.actions(CCMoveTo.action(t,
					CGPoint.make(position.x, position.y)), CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8/ABINCAwL")));
			this.runAction(seq);
		}

	}

	/**
	 * Grows to 1.1, moves, then settles at 0.6, which matches the size used by renderViewOther and
	 * setSizeCardReMain.
	 */
	public void moveToPosCardMe(CGPoint position) {
			DebugLog.Log(StringEncryptor.getInstance().decode("NTQjRQ8OHwo6AzkBFm0FEwolBw=="));
			moveDuration = duration(position);
			CCScaleTo modifierActionScaleUp = CCScaleTo
					.action(0.2f,
							1.1f);
			CCScaleTo modifierActionScaleOri = CCScaleTo
					.action(0.2f,
							0.6f);
	
			CCSequence seq = CCSequence.actions(modifierActionScaleUp,
					CCMoveTo.action(moveDuration,
							CGPoint.make(position.x, position.y)),modifierActionScaleOri, 
							CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG")));
			this.runAction(seq);
	}
	
	/**
	 * speedUnit is units per second; 300 units at speed 150 takes 2 s. A zero speed yields an
	 * infinite duration, or NaN for a zero distance.
	 */
	public void moveToPosBySpeed(CGPoint position, int speedUnit) {
		CGPoint subP = CGPoint.ccpSub(getPosition(), position);
		float dis = (float) Math.sqrt(subP.x * subP.x + subP.y * subP.y);
		float duration = dis / speedUnit;
		CCSequence seq = CCSequence.actions(CCMoveTo.action(duration,
				CGPoint.make(position.x, position.y)), CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG")));
		this.runAction(seq);
	}

	public void resetCardMoveStatus() {
	}
	
	
	/**
	 * Tints the face yellow; removeOverLayerOpacity restores white. Card backs are never tinted.
	 */
	public void addOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(ccColor3B.ccc3(255, 255, 0));
		}
	}
	public void removeOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(ccColor3B.ccWHITE);
		}
	}
	
	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	/**
	 * Unpacks rank = value / 4 and suit = value % 4, e.g. 51 gives rank 12 and suit 3; -1 sets
	 * both to -1.
	 */
	public void updateValue(int value) {

		this.value = value;

		if (this.value == -1) {
			this.rank = -1;
			this.suit = -1;
		} else {
			this.rank = this.value / 4;
			this.suit = this.value % 4;
		}

	}

	/**
	 * Shows the card back; rank and suit become 25 and 0, but rendering checks value 100 before
	 * using them.
	 */
	public void upturn() {
		updateValue(100);
		renderView();
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Keeps the selected flag and status bit 0 in step without animating.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			status = (byte) (status | 0x1);
		} else {
			status = (byte) (status & (~0x1));
		}
	}

	public void scaleTo(float scale) {
		// Uses the last stored move duration, which is 0 until a timed move has run.
		CCScaleTo modifierActionScaleOri = CCScaleTo.action(moveDuration, scale);
		this.runAction(modifierActionScaleOri);
	}

	public CCSprite getImage() {
		return image;
	}
	/**
	 * Requires an image to exist, so renderView or renderViewOther must run first.
	 */
	public void setSizeCardReMain() {
		image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 0.6f));
		image.setScaleY(0.6f);
	}
	public void forceResetTouchPriode() {
		// With touchHandled set, this blocks moveOnTouch until ccTouchesEnded sets touchReady
		// again.
		touchReady = false;
	}
}
