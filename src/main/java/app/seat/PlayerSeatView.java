/*
 * Drives one player's seat at a card table: it lays out the avatar, chip stack, bet label, message
 * box and an extra icon by seat slot, and holds that player's cards. Every position method
 * switches on timerSlot (1 to 5), and getAlign turns the slot into bit flags that getCHipPos and
 * the message box read. Card values are stored by saveCardValues, which moves hidden values (-1)
 * to the front. They are then used up either all at once by renderCardListAt or one at a time by
 * getCardFromDealer, which always takes the head of the list. renderPlayer creates chipView, so it
 * must run before moveBet, moveBetBack or showChipPlayer.
 */
package app.seat;


import view.PlayingCard;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;

import app.game.view.BoardScreen;
import app.game.view.ChipMover;
import app.game.view.PlayerView;
import codec.StringEncryptor;

import java.util.Vector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import utils.SpriteUtils;

public class PlayerSeatView extends PlayerView {

    protected static final String TAG = PlayerSeatView.class.getSimpleName();
    private CCLabel betLabel;
    /**
     * PlayingCard nodes currently held by this seat; the synchronized methods read and change it
     * under the instance lock.
     */
    private Vector cards = new Vector();
    private ChipMover chipView;
    /**
     * Amount shown by updateCurrentBetLabel; it is only set through setCurrentBet.
     */
    private int currentBet = 0;
    private CCSprite upBoIcon;
    /**
     * Pending integer card values, where -1 means a face-down card. It stays null until
     * saveCardValues runs, so clearCardValues and getCardFromDealer need that call first;
     * resetCardValue checks for null.
     */
    private Vector cardValues;

    public PlayerSeatView() {
    }

    public PlayerSeatView(int id, String name, byte avatarIndex, byte slot,long amount, int level, byte status, boolean vip) {
        super(id, name, avatarIndex, slot, amount, level, status, vip);
        turnTimeout = 20;
    }

    /**
     * Uses avatar-relative offsets for the chip stack. For example, with slot 1 (align 17, bit 2
     * clear), the avatar at (100, 88), a width of 60 and a scale of 1, x = 100 + 30 + 11 = 141. In
     * every slot y is the avatar's lower edge plus 20.
     */
    private CGPoint getCHipPos() {
        int align = getAlign();
        CGPoint CHIP_POSITION = CGPoint.zero();
        CGPoint avatarPos = getAvatarPos();
        // bit 2 of the alignment: chips go on the left of the avatar
        if ((align & 2) == 2) {
            CHIP_POSITION.x = avatarPos.x - (getAvatarSize().width * GameController.screenScale / 2) - 11;
            CHIP_POSITION.y = avatarPos.y - (getAvatarSize().height * GameController.screenScale / 2) + 20;
        } else {
            CHIP_POSITION.x = avatarPos.x + (getAvatarSize().width * GameController.screenScale / 2) + 11;
            CHIP_POSITION.y = avatarPos.y - (getAvatarSize().height * GameController.screenScale / 2) + 20;
        }

        return CHIP_POSITION;
    }

    /**
     * Rebuilds the card nodes from the given values, first destroying any cards already held. The
     * nodes are not added to the scene here; renderCardListAt does that.
     */
    private synchronized void initCardList(Vector cardValues) {
        if (!this.cards.isEmpty()) {
            removeAllCard(true);
        }
        for (int i = 0; i < cardValues.size(); i++) {
            PlayingCard card = null;
            // -1 is a hidden card, shown with the back face (100)
            if (((Integer) cardValues.get(i)).intValue() == -1) {
                card = new PlayingCard(100);
            } else {
                card = new PlayingCard(((Integer) cardValues.get(i))
                        .intValue());
            }
            // Earlier cards get higher priority: three values give priorities 3, 2 and 1.
            card.setPrioty(cardValues.size() - i);
            card.setScale(0.7f);
            card.renderView();
            cards.add(card);
        }
    };

    /**
     * Creates the bet label as a child of the avatar sprite, so its position is in avatar-local
     * coordinates. The later anchor (0.5, 0) is the one in effect, which centres the label
     * horizontally at half the avatar width, 22 below the avatar.
     */
    private void renderCurrentBetLabel() {
        this.betLabel = CCLabel.makeLabel(
                "0",
                StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 12);
        this.betLabel.setVisible(false);
        this.betLabel.setColor(ccColor3B.ccc3(0, 255, 255));
        this.betLabel.setAnchorPoint(CGPoint.ccp(1f, 0f));
        this.betLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
        this.betLabel.setPosition(CGPoint.ccp(getAvatarSize().width * GameController.screenScale / 2f, -22f));
        this.avatarSprite.addChild(betLabel, this.zOrders[1]);
    }

    /**
     * Opens the player info only when the touch falls inside the avatar and no held card reports
     * touchInside. It always returns false, so the touch is never claimed and other handlers still
     * receive it.
     */
    @Override
    public synchronized boolean ccTouchesBegan(MotionEvent event) {
        CGPoint p = SpriteUtils.convertToRealCoor(event.getX(), event.getY());
        CGRect realRect = this.avatarSprite.getBoundingBox();
        if (CGRect.containsPoint(realRect, p)) {

            for (int i = 0; i < cards.size(); i++) {
                if (((PlayingCard) this.cards.get(i)).touchInside) {
                    return false;
                }
            }

            this.onClickViewInfo();
        }
        return false;
    }

    public void cleanupPlayer(boolean destroy) {
        this.removeAllCard(destroy);
        this.removeAllChildren(destroy);
    }

    public synchronized void clearCardValues() {
        this.cardValues.clear();
    }

    /**
     * Maps the seat slot to alignment flags; slots 1 and 5 share 17, and an unknown slot gives 0.
     * Bit 2 (set for 18 and 10) puts the chips on the avatar's left.
     */
    @Override
    public int getAlign() {
        int align = 17;
        switch (timerSlot) {
            case 1:
                align = 17;
                break;
            case 5:
                align = 17;
                break;
            case 2:
                align = 18;
                break;
            case 3:
                align = 9;
                break;
            case 4:
                align = 10;
                break;
            default:
                align = 0;
                break;
        }
        return align;
    }

    /**
     * Slot 1 sits at bottom centre, y 88, and slots 2 and 5 sit at the right and left edges, y
     * 180. Slots 3 and 4 share the centre at y 274 on a two-player board and are offset to the
     * sides otherwise. Any other slot stays at the origin.
     */
    @Override
    public CGPoint getAvatarPos() {
        CGPoint p = CGPoint.zero();
        switch (timerSlot) {
            case 1:
                p = CGPoint.make(GameController.getWidth() / 2f, 88);
                break;
            case 2:
                p = CGPoint.make(GameController.getWidth() - 50, 180);
                break;
            case 3:
                if (BoardScreen.getCurrentBoard().isTwoPlayerBoard) {
                    p = CGPoint
                            .make(GameController.getWidth() / 2f,
                                    174 + 100);
                } else {
                    p = CGPoint.make(GameController.getWidth() - 60 - 98,
                            174 + 100);
                }
                break;
            case 4:
                if (BoardScreen.getCurrentBoard().isTwoPlayerBoard) {
                    p = CGPoint
                            .make(GameController.getWidth() / 2f,
                                    174 + 100);
                } else {
                    p = CGPoint.make(60 + 101, 174 + 100);
                }
                break;
            case 5:
                p = CGPoint.make(50, 180);
                break;
        }
        return p;
    }

    public synchronized PlayingCard getCard(int index) {
        return (PlayingCard) this.cards.get(index);
    }

    @Override
    public synchronized void getCardFromDealer(PlayingCard card) {

        // Takes the head value; since remove(Object) drops the first equal element, it removes
        // that same head entry.
        Integer val = (Integer) cardValues.get(0);

        cardValues.remove(val);

        // Detaches the card from its current parent (the dealer) before re-adding it under this
        // seat, because a node can only have one parent.
        card.removeFromParentAndCleanup(true);
        card.updateValue(val);
        card.renderView();

        // Opponents' cards can't be touched and are drawn at the smaller 0.7 scale; the local
        // player's cards keep their own scale.
        if (!isMyself()) {
            card.setIsTouchEnabled(false);
            card.setScale(0.7f);
        }

        this.addChild(card, this.defaultStyleB);
        this.cards.add(card);

        // Only the first card gets the overlay, and only for slot 1 while not viewing another
        // board (viewingBoardId is -1).
        if (cards.size() == 1) {
            if (timerSlot == 1 && BoardScreen.viewingBoardId == -1) {
                card.addOverLayerOpacity();
            }
        }
    }

    @Override
    public Vector getCardList() {
        return cards;
    }

    @Override
    public synchronized Vector getCardValues() {
        return cardValues;
    }

    /**
     * Offsets the message box from the player position by slot. For example, in slot 3 with a
     * 60-wide avatar, x grows by 30 + 5 = 35 and y by half the height plus 2.
     */
    @Override
    public CGPoint getMesageBoxPos() {

        float x = this.getPlayerPostion().x;
        float y = getPlayerPostion().y;

        float w = avatarSprite.getContentSize().width * GameController.screenScale;
        float h = avatarSprite.getContentSize().height * GameController.screenScale;

        switch (timerSlot) {
            case 1:
                x = x + 15;
                y = y + 2;
                break;
            case 2:
                x = x + w / 2 - 10;
                y = y + 4;
                break;
            case 3:
                x = x + w / 2 + 5;
                y = y + h / 2 + 2;
                break;
            case 4:
                x = x - w / 2 - 21;
                y = y + h / 2 + 2;
                break;
            case 5:
                x = x - w / 2 + 10;
                y = y + 4;
                break;
        }

        return CGPoint.ccp(x, y);
    }

    public synchronized Vector getStoredCardValues() {
        return cardValues;
    }

    /**
     * Registers the finish callback before starting the move, so the callback is in place when the
     * chips arrive on the board.
     */
    public void moveBet(int amount, boolean moveAfterPlayerAction,
                        CCNode targetSelector, String callback) {
        chipView.setOnMoveFinishCallback(targetSelector, callback,
                moveAfterPlayerAction);
        chipView.moveChip(amount, getCHipPos(), BetCardBoard.chipBoardSize,
                400f, 1f, moveAfterPlayerAction);
    }

    /**
     * Same animation run backwards, from the board to this seat's chip position, with no callback
     * registered.
     */
    public void moveBetBack(int amount, boolean moveAfterReceiveCard) {
        chipView.moveChip(amount, BetCardBoard.chipBoardSize, getCHipPos(),
                400f, 1f, moveAfterReceiveCard);
    }

    public synchronized void removeAllCard(boolean destroy) {
        for (int i = 0; i < cards.size(); i++) {
            ((PlayingCard) cards.get(i)).removeFromParentAndCleanup(destroy);
        }
        cards.clear();
    }

    /**
     * Detaches the card without cleanup, so the caller can re-parent the returned node.
     */
    public synchronized PlayingCard removeCard(int index) {
        PlayingCard card = (PlayingCard) this.cards.get(index);
        this.cards.remove(card);
        card.removeFromParentAndCleanup(false);
        return card;
    }

    /**
     * Matches cards by value, not by object, so any held card with an equal value is removed.
     */
    public synchronized void removeCards(Vector cd) {
        for (int i = 0; i < cd.size(); i++) {
            for (int j = 0; j < cards.size(); j++) {
                if (((PlayingCard) cd.get(i)).getValue() == ((PlayingCard) cards
                        .get(j)).getValue()) {
                    PlayingCard card = (PlayingCard) cards.get(j);
                    cards.remove(card);
                    card.removeFromParentAndCleanup(false);
                }
            }
        }
    }

    /**
     * points needs at least as many entries as cardValues, because each rebuilt card takes the
     * point at its index.
     */
    public synchronized void renderCardListAt(Vector points) {
        initCardList(this.cardValues);
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            PlayingCard card = (PlayingCard) cards.get(i);
            card.setPosition((CGPoint) points.get(i));
            card.setScale(0.7f);
            if (!this.isMyself()) {
                card.setIsTouchEnabled(false);
            }
            this.addChild((CCNode) cards.get(i));
        }
    }

    /**
     * avatarSprite must be positioned before the bet label is added to it, and chipView is created
     * here, which the chip methods rely on.
     */
    @Override
    public void renderPlayer(CCNode parent, int id, int zOrder) {
        super.renderPlayer(parent, id, zOrder);
        renderUpBoIcon();
        this.avatarSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        this.avatarSprite.setPosition(getAvatarPos());
        renderCurrentBetLabel();

        if (this.isVip) {
            this.renderOwnerIcon(true);
        }
        this.chipView = new ChipMover();
        this.chipView.renderVitualChip(this.chips, getCHipPos());
        this.addChild(this.chipView);

        this.messageBox.setAlign(getAlign());
        this.messageBox.setPos(getMesageBoxPos());
        setUpBoIconVisible(false);
        this.setVisible(true);

    }

    /**
     * Places the icon with its bottom centre 20 below the avatar centre, on playerMenu at z 1. It
     * starts hidden.
     */
    public void renderUpBoIcon() {

        upBoIcon = CCSprite.sprite(StringEncryptor.getInstance().decode(
                "EhEPCkwRBwg="));
        upBoIcon.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
        upBoIcon.setPosition(CGPoint.ccp(getAvatarPos().x,
                getAvatarPos().y - 20));
        upBoIcon.setVisible(false);
        this.playerMenu.addChild(upBoIcon, 1);
    }

    public synchronized void resetCardValue() {
        if (this.cardValues == null || this.cardValues.isEmpty()) {
            return;
        }

        this.cardValues.clear();
    }

    // moves hidden (-1) card values to the front of the list
    public synchronized void resortCardValue() {
        int val = 0;
        // Example: [5, -1, 7] finds -1 at index 1, removes it and inserts it at index 0, giving
        // [-1, 5, 7].
        for (int i = 0; i < this.cardValues.size(); i++) {
            if (((Integer) this.cardValues.get(i)).intValue() == -1) {
                val = ((Integer) this.cardValues.get(i)).intValue();
                this.cardValues
                        .remove(i);
                this.cardValues.add(0, Integer.valueOf(val));
            }
        }
    }

    /**
     * Replaces the vector with a new one, so a list obtained earlier from getCardValues no longer
     * reflects stored values.
     */
    public synchronized void saveCardValues(int[] va) {
        this.cardValues = new Vector();
        for (int i = 0; i < va.length; i++) {
            this.cardValues.add(va[i]);
        }
        resortCardValue();
    }

    public void setCurrentBet(int b) {
        this.currentBet = b;
    }

    public void setUpBoIconVisible(boolean b) {

        if (upBoIcon != null) {
            this.upBoIcon.setVisible(b);
        }

    }

    public void showChipPlayer(boolean show) {
        this.chipView.setVisible(show);
    }

    /**
     * Always hides the label first. It is shown again only when avatarIndex is 2, avatarData has
     * at least 8 entries and the bet is not negative. The text is the amount formatted with '.' as
     * separator, followed by the money type.
     */
    public void updateCurrentBetLabel() {
        if (betLabel != null) {
            betLabel.setVisible(false);
            if (this.avatarIndex != 2) {
                return;
            }
            if (this.avatarData == null || this.avatarData.length < 8) {
                return;
            }
            if (currentBet >= 0) {
                this.betLabel
                        .setString(""
                                + GameUtils.getDisplayAmount(currentBet, '.') + GameUtils.getTypeMoney());

                this.betLabel.setVisible(true);

            }

        }
    }

}
