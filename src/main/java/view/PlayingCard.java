package view;

import android.view.MotionEvent;

import java.util.Vector;

import app.game.group.GameController;
import codec.StringEncryptor;
import utils.DebugLog;
import utils.SpriteUtils;

public class PlayingCard extends k.a.f.b_2 {

	public byte status;
	public k.a.h.j_2 image;
	public int rank;
	public int suit;
	public int value;
	public boolean canMove = true;
	public boolean touchInside = false;// check neu da danh dau touch vao card
	public boolean touchHandled = false;
	public boolean touchReady = true;
	public float moveDuration = 0;
	public boolean selected = false;
	public int priority = 0;
	private int cardWidth = 56;
	private int cardHeight = 70;
	public k.a.m.c_2 position = k.a.m.c_2.zero();
	public k.a.m.c_2 touchPoint = k.a.m.c_2.zero();
	private PlayingCard linkedCard;
	private int cardType = 1;

	public static PlayingCard cardForTouch(MotionEvent touch,
			Vector arrPlayingCard) {
		k.a.m.a.c_2 pool = k.a.m.a.c_2.getInstance();

		k.a.n.c.c_2 pPool = pool.getCGPointPool();
		k.a.n.c.c_2 rPool = pool.getCGRectPool();

		k.a.m.c_2 tp = (k.a.m.c_2)pPool.get();
		k.a.m.c_2 np = (k.a.m.c_2)pPool.get();
		k.a.m.d_2 r = (k.a.m.d_2)rPool.get();

		Vector arr = new Vector();
		k.a.h.c_2.sharedDirector().convertToGL(touch.getX(), touch.getY(), tp);

		for (int i = 0; i < arrPlayingCard.size(); ++i) {
			PlayingCard card = (PlayingCard) arrPlayingCard.get(i);
			if (card.getVisible()) {

				card.convertToNodeSpace(tp.a, tp.b, np);
				card.rect(r);
				// The rect origin is zeroed because np is already in the card's node space, so the
				// test runs against (0,0)-(width,height).
				k.a.m.a.b_2.zero(r.a);

				if (k.a.m.d_2.containsPoint(r, np)) {
					arr.add(card);
				}
			}
		}

		// The pooled point and rect go back to the pool before the result is chosen; they must not
		// be used after this.
		pPool.free(tp);
		pPool.free(np);
		rPool.free(r);

		// Throws when no visible card contains the touch point, because the firstElement call on
		// an empty Vector fails; callers must only pass touches known to hit a card.
		PlayingCard res = (PlayingCard) arr.firstElement();

		// Among overlapping hits the card with the highest z-order wins, so the card drawn on top
		// is the one picked; on equal z-order the earliest in the list is kept.
		for (int i = 0; i < arr.size(); ++i) {
			res = (((PlayingCard)arr.get(i)).getZOrder() > res.getZOrder()) ? (PlayingCard) arr
					.get(i)
					: res;
		}

		return res;
	}

	// get duration from moving
	private float duration(k.a.m.c_2 p) {
		k.a.m.c_2 dp = k.a.m.c_2.ccpSub(getPosition(), p);
		float dis = (float) Math.sqrt(dp.a * dp.a + dp.b
				* dp.b);
		// Fixed speed of 500 units per second; for example a 250-unit move takes 0.5 s.
		float duration = dis / 500f;

		return duration;
	}

	public PlayingCard(byte rank, byte suit, byte status) {
		this.rank = rank;
		this.suit = suit;
		this.status = status;
		// Encoding is rank * 4 + suit, so suit must stay in 0..3; for example rank 5, suit 2 gives
		// value 22, and updateValue turns 22 back into 22 / 4 = 5 and 22 % 4 = 2.
		this.value = rank * 4 + suit;

	}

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
		touchPoint = position;
		k.a.m.d_2 rect = getBoundingBox();

		// Only part of the bounding box width counts as a hit (6/7 or 4/7), so a touch on the part
		// of a card covered by its right-hand neighbour is left to that neighbour. Began checks
		// screen 6 only, while Moved also checks screen 7.
		if (GameController.selectedScreenIndex == 6) {
			rect.b.a = 6f * rect.b.a / 7f;
		} else {
			rect.b.a = 4f * rect.b.a / 7f;
		}

		if (k.a.m.d_2.containsPoint(rect, position)) {

			touchInside = true;

		} else
			touchInside = false;
		// Returns false, so the touch is not claimed and other handlers still see it.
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

		k.a.m.d_2 rect = getBoundingBox();

		if (GameController.selectedScreenIndex == 6
				|| GameController.selectedScreenIndex == 7) {
			rect.b.a = 6f * rect.b.a / 7f;
		} else {
			rect.b.a = 4f * rect.b.a / 7f;
		}

		if (k.a.m.d_2.containsPoint(rect, touchPoint)) {

			touchInside = true;

		} else
			touchInside = false;

		return false;
	}

	public k.a.m.d_2 rect() {
		k.a.m.c_2 pos = getPositionRef();
		k.a.m.c_2 anc = getAnchorPointRef();

		k.a.m.f_2 siz = getContentSizeRef();

		return k.a.m.d_2.make(pos.a - siz.a * anc.a, pos.b - siz.b
				* anc.b, siz.a, siz.b);

	}

	public void rect(k.a.m.d_2 u) {

		k.a.m.c_2 pos = getPositionRef();

		k.a.m.c_2 anc = getAnchorPointRef();
		k.a.m.f_2 siz = getContentSizeRef();
		u.set(pos.a - siz.a * anc.a, pos.b - siz.b
				* anc.b, siz.a, siz.b);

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

			// A face-down card can't be touched, and cardType picks which back image is used.
			if (value == 100) {
				if (cardType == 1) {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVKEQAP"));
				} else if (cardType == 2) {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVWTx4GBQ=="));
				} else {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVXTx4GBQ=="));
				}

				setIsTouchEnabled(false);

			} else {
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjI4LDZBJS4=") + (suit + 1));
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjMsKylBJS4=") + (rank + 1));
				image = k.a.h.j_2
						.sprite((rank + 1) + "_" + (suit + 1) + StringEncryptor.getInstance().decode("SREDAg=="));

				setIsTouchEnabled(true);

			}

			image.setAnchorPoint(0, 0);
			// X is scaled by uiScaleY / uiScaleX so the card keeps its proportions when the UI
			// scales differ on the two axes.
			image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 1.0f));
			image.setScaleY(1.0f);

			addChild(image);

			// The content size is set from the fixed 56x70 base and not from the image, so hit
			// tests use the same size whatever the sprite's scale.
			setContentSize(k.a.m.f_2.make(cardWidth * GameController.layoutScale,
					cardHeight * GameController.layoutScale));
		}

	}

	public void addOverLayerGray() {
		if (image != null && value != 100) {
			image.setColor(k.a.m.j_2.ccc3(100, 100, 100));
		}
	}

	/**
	 * Same as renderView, but draws at 0.6 scale while the content size is kept at full size.
	 */
	public void renderViewOther() {

		if (value != -1) {

			if (image != null)
				image.removeFromParentAndCleanup(false);

			if (value == 100) {
				if (cardType == 1) {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVKEQAP"));
				} else if (cardType == 2) {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVWTx4GBQ=="));
				} else {
					image = k.a.h.j_2
							.sprite(StringEncryptor.getInstance().decode("BAAfAT0DBgsXMwsPBkVXTx4GBQ=="));
				}

				setIsTouchEnabled(false);

			} else {
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjI4LDZBJS4=") + (suit + 1));
				DebugLog.Log(""+StringEncryptor.getInstance().decode("KjMsKylBJS4=") + (rank + 1));
				image = k.a.h.j_2
						.sprite((rank + 1) + "_" + (suit + 1) + StringEncryptor.getInstance().decode("SREDAg=="));

				setIsTouchEnabled(true);

			}

			image.setAnchorPoint(0, 0);
			image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 0.6f));
			image.setScaleY(0.6f);

			addChild(image);

			setContentSize(k.a.m.f_2.make(cardWidth * GameController.layoutScale,
					cardHeight * GameController.layoutScale));
		}

	}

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

	public void moveOnTouch() {
		// A move already in flight, or a second toggle within the same touch, is ignored; canMove
		// is only set back by the callback that runs when the move finishes.
		if (!canMove || (touchHandled && !touchReady)) return;
		touchHandled = true;
		selected = !selected;
		canMove = false;

		k.a.m.c_2 position;
		if (selected) {
			// Bit 0 of status mirrors selected; the other bits are kept.
			status = (byte) (status | 0x1);

			// A selected card rises 20 units above its resting y: 57 against 37 on screen 6, and
			// 67 against 47 elsewhere.
			if (GameController.selectedScreenIndex == 6) {
				position = k.a.m.c_2.make(getPosition().a, 57f);
			} else {
				position = k.a.m.c_2.make(getPosition().a, 67f);
			}

		} else {
			status = (byte) (status & (~0x1));

			if (GameController.selectedScreenIndex == 6) {
				position = k.a.m.c_2.make(getPosition().a, 37f);
			} else {
				position = k.a.m.c_2.make(getPosition().a, 47f);
			}
		}

		k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(
				k.a.a.d.h_2.action(duration(position), position), k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode(	"CA8gChQELwYABRoG")));
		this.runAction(seq);
	}

	public void moveToPos(k.a.m.c_2 p) {
		moveDuration = duration(p);

		k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(
				k.a.a.d.h_2.action(moveDuration,
						k.a.m.c_2.make(p.a, p.b)), k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode(	"CA8gChQELwYABRoG")));
		this.runAction(seq);
	}
	
	/**
	 * No canMove callback is queued here, so canMove stays as it was; the caller's selector runs
	 * when the move ends.
	 */
	public void moveToPos(k.a.m.c_2 p, k.a.h.h_2 target, String selector, Object exTra) {
		
		k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(
				k.a.a.d.h_2.action(duration(p),
						k.a.m.c_2.make(p.a, p.b)), k.a.a.c.c_2.action(target, selector, exTra));
		this.runAction(seq);
	}

	public void onDisapear(Object exTra) {
		removeFromParentAndCleanup(true);
	}

	public void onMoveFinish(Object exTra) {
		canMove = true;

		// linkedCard is never assigned in this class, so this branch only matters if the field
		// gets set.
		if (linkedCard != null) {
			linkedCard.removeFromParentAndCleanup(true);
		}
	}

	/**
	 * The new value is stored at once, but the image is only redrawn by the callback when the move
	 * finishes.
	 */
	public void moveToPosAndReplaceOther(k.a.m.c_2 position, int newValue) {
		this.value = newValue;
		float t = duration(position);

		// This compares references, not coordinates, so an equal point passed as a separate object
		// still runs the move action.
		if (position == getPosition()) {
			onReplaceOther(this);
		} else {
			k.a.a.d.k_2 modifierActionScaleUp = k.a.a.d.k_2
					.action(0.2f,
							1.2f);
			k.a.a.d.k_2 modifierActionScaleOri = k.a.a.d.k_2
					.action(0.2f, 1);
			
			
			k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(modifierActionScaleUp,
					k.a.a.d.h_2.action(t, k.a.m.c_2.make(position.a, position.b)),
					k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8/ABINCAwLIx0GAFw=")),
					modifierActionScaleOri);
			this.runAction(seq);
		}

	}

	public void moveToPosAndReplace(k.a.m.c_2 position, int newValue) {
		this.value = newValue;
		float t = duration(position);

		if (position == getPosition()) {
			onReplace(this);
		} else {
			k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(k.a.a.d.h_2.action(t,
					k.a.m.c_2.make(position.a, position.b)), k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8/ABINCAwL")));
			this.runAction(seq);
		}

	}

	public void moveToPosCardMe(k.a.m.c_2 position) {
			DebugLog.Log(StringEncryptor.getInstance().decode("NTQjRQ8OHwo6AzkBFm0FEwolBw=="));
			moveDuration = duration(position);
			k.a.a.d.k_2 modifierActionScaleUp = k.a.a.d.k_2
					.action(0.2f,
							1.1f);
			k.a.a.d.k_2 modifierActionScaleOri = k.a.a.d.k_2
					.action(0.2f,
							0.6f);
	
			k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(modifierActionScaleUp,
					k.a.a.d.h_2.action(moveDuration,
							k.a.m.c_2.make(position.a, position.b)),modifierActionScaleOri, 
							k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG")));
			this.runAction(seq);
	}
	
	/**
	 * speedUnit must not be zero; a zero distance gives a duration of 0.
	 */
	public void moveToPosBySpeed(k.a.m.c_2 position, int speedUnit) {
		k.a.m.c_2 subP = k.a.m.c_2.ccpSub(getPosition(), position);
		float dis = (float) Math.sqrt(subP.a * subP.a + subP.b * subP.b);
		float duration = dis / speedUnit;
		k.a.a.d.l_2 seq = k.a.a.d.l_2.actions(k.a.a.d.h_2.action(duration,
				k.a.m.c_2.make(position.a, position.b)), k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG")));
		this.runAction(seq);
	}

	public void resetCardMoveStatus() {
	}
	
	
	public void addOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		}
	}
	public void removeOverLayerOpacity() {
		if (image != null && value != 100) {
			image.setColor(k.a.m.j_2.a);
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

	public void updateValue(int value) {

		this.value = value;

		// -1 marks an empty card with rank and suit -1, and the render methods draw nothing for
		// it. 100 marks a face-down card, so 100 / 4 = 25 and 100 % 4 = 0 here carry no face
		// meaning.
		if (this.value == -1) {
			this.rank = -1;
			this.suit = -1;
		} else {
			this.rank = this.value / 4;
			this.suit = this.value % 4;
		}

	}

	public void upturn() {
		updateValue(100);
		renderView();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			status = (byte) (status | 0x1);
		} else {
			status = (byte) (status & (~0x1));
		}
	}

	public void scaleTo(float scale) {
		// Reuses the duration of the last moveToPos or moveToPosCardMe call, so the scale runs in
		// step with that move; it is 0 if no such move has happened.
		k.a.a.d.k_2 modifierActionScaleOri = k.a.a.d.k_2.action(moveDuration, scale);
		this.runAction(modifierActionScaleOri);
	}

	public k.a.h.j_2 getImage() {
		return image;
	}
	public void setSizeCardReMain() {
		// Assumes image was already created by a render call; it is null before the first render.
		image.setScaleX(((GameController.uiScaleY / GameController.uiScaleX) * 0.6f));
		image.setScaleY(0.6f);
	}
	public void forceResetTouchPriode() {
		touchReady = false;
	}
}
