/*
 * Drop-down menu layer that stacks rows of background, optional icon and text label in a container
 * node. It parks just above the top edge of the screen while hidden and slides down into view,
 * right-aligned at the top. Touch handling works as press, highlight, release: began and moved
 * highlight the visible row under the finger, and moved clears the highlight once the finger
 * leaves the menu. On release, ended stores that row's id in selectedId and calls, through
 * reflection, the method chosen with setClickTarget. A y position at or above the screen height is
 * the shared "closed" signal, and the closing flag blocks clicks while the close animation runs.
 */
package app.ui;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import app.game.view.SoundManager;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextMenu extends CCLayer {

    /**
     * Id of the row being activated; it holds the real id only while the click method runs,
     * because resetAll puts it back to -1 right after.
     */
    public int selectedId;
    /**
     * Resolved by setClickTarget; stays null when the lookup fails, so activate then does nothing.
     */
    private Method clickMethod;
    protected String clickMethodName;
    protected Object clickTarget;
    CCNode itemContainer;
    MenuFrame effect;
    /**
     * True from the start of the close animation until closeFinished; activate ignores clicks
     * while it is set.
     */
    boolean closing;

    public ContextMenu() {
        // Starts 5 units tall, and addItem adds 40 units for each row, so one row gives a height
        // of 45 * layoutScale.
        setContentSize(CGSize.make(130 * GameController.layoutScale, 5 * GameController.layoutScale));
        this.touchEnabled = true;
        itemContainer = CCNode.node();
        itemContainer.setContentSize(getContentSize());
        itemContainer.setAnchorPoint(CGPoint.ccp(0, 0));
        itemContainer.setPosition(CGPoint.ccp(0, 0));
        selectedId = -1;
        // Z order 1 keeps the rows above the frame sprite that onActivate adds at z 0.
        addChild(itemContainer, 1);
        closing = false;
    }

    public void activate() {
        // The click method receives this menu as its only argument, so it can read selectedId. If
        // invoke throws, closeContextMenu is skipped and the menu stays open.
        if (!closing && (clickTarget != null & clickMethod != null)) {
            try {
                clickMethod.invoke(clickTarget, this);
                closeContextMenu();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Runtime exceptions thrown inside the click method are unwrapped and rethrown;
                // checked ones are only printed.
                if(e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                } else
                    e.printStackTrace();
            }
        }
    }

    public void addItem(int id, String name, String url) {
        MenuItem item = new MenuItem(id, name);
        // Background frame
        CCSprite bgSpr = CCSprite.sprite(
                StringEncryptor.getInstance().decode("CBEyCAcPHDAHGAwDS14KBg=="));

        // Uses only the left half of the background texture and then stretches it horizontally to
        // the item's width.
        bgSpr.setTextureRect(CGRect.make(0, 0, bgSpr.getContentSize().width / 2,
                bgSpr.getContentSize().height));

        bgSpr.setAnchorPoint(CGPoint.ccp(0, 0));
        bgSpr.setPosition(0, 0);
        // Reads the item's content size before it is set further down, so it relies on MenuItem's
        // own initial size.
        bgSpr.setScaleX(item.getContentSize().width / bgSpr.getContentSize().width);
        item.addChild(bgSpr);

        // An icon is added only when url is longer than three characters; shorter strings,
        // including empty ones, give a text-only row. Children are added in the order background,
        // optional icon, label, and the text setters read children by index.
        if (url.length() > 3) {
            // Item Picture
            CCSprite icon = CCSprite.sprite(url);
            icon.setTextureRect(CGRect.make(0, 0, icon.getContentSize().width,
                    icon.getContentSize().height));

            icon.setAnchorPoint(CGPoint.ccp(0, .5f));
            icon.setPosition(10, icon.getContentSize().height / 2);
            icon.setScaleX(GameController.uiScaleY
                    / GameController.uiScaleX);
            item.addChild(icon);
        }
        CCLabel text = CCLabel.makeLabel(name, 220, 20, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode(
                "NQ4PChYORD0LCxwCBFw="), 12);
        text.setAnchorPoint(CGPoint.ccp(0, 0.5f));
        text.setPosition(CGPoint.ccp(70 * GameController.screenScale, 20));
        text.setColor(ccColor3B.ccc3(255, 255, 255));
        item.addChild(text);
        item.setAnchorPoint(CGPoint.ccp(0, 0));
        // The new item starts at y -35 and the loop below lifts every row by 40, so the newest row
        // lands at y 5 and earlier rows move up one slot. With three items A, B, C added in order,
        // they end at 85, 45 and 5.
        item.setPosition(CGPoint.ccp(0, -35));
        item.setContentSize(CGSize.make((130 * GameController.layoutScale),
                (40 * GameController.layoutScale)));
        itemContainer.setContentSize(CGSize.make((130 * GameController
                .layoutScale), itemContainer.getContentSize().height
                + (40 * GameController.layoutScale)));
        setContentSize(itemContainer.getContentSize());

        itemContainer.addChild(item, 1);
        for (CCNode n : itemContainer.getChildren()) {
            n.setPosition(CGPoint.ccp(n.getPosition().x, n.getPosition().y + 40));

        }
    }

    /**
     * Returns false while the menu is parked above the screen, so the touch is not claimed.
     * Otherwise it always claims the touch, so the dispatcher will deliver moved and ended events
     * for it.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (getPosition().y >= GameController.getHeight()) {
            return false;
        }
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(
                event.getX(), event.getY()));
        location = convertToNodeSpace(location);

        CGPoint checkP = GameController.convertToSDCoor(location);
        // Hit-testing uses the content size scaled by screenScale in SD coordinates; each row
        // rectangle starts at x 0 and at the row's own y position.
        CGRect rect = CGRect.make(0, 0,
                getContentSize().width * GameController.screenScale,
                getContentSize().height * GameController.screenScale);
        if (CGRect.containsPoint(rect, checkP)) {
            for (CCNode n : itemContainer.getChildren()) {
                MenuItem item = (MenuItem) n;
                if (!item.getVisible())
                    continue;
                rect = CGRect.make(0, item.getPosition().y, item
                        .getContentSize().width * GameController.screenScale,
                        item.getContentSize().height
                                * GameController.screenScale);
                if (CGRect.containsPoint(rect, checkP)) {
                    this.resetAll();
                    item.setMISelected(true);
                }
            }
        } else if (getPosition().y <= GameController.getHeight()
                * GameController.layoutScale - getContentSize().height) {
            closeContextMenu();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        resetAll();
        return super.ccTouchesCancelled(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(
                event.getX(), event.getY()));
        location = convertToNodeSpace(location);

        {
            CGPoint checkP = GameController.convertToSDCoor(location);

            CGRect rect = CGRect.make(0, 0,
                    getContentSize().width * GameController.screenScale,
                    getContentSize().height * GameController.screenScale);
            // Only the first highlighted row is used. Releasing outside the menu activates
            // nothing; since moved already cleared the highlight then, the selection does not
            // carry over.
            if (CGRect.containsPoint(rect, checkP)) {
                for (CCNode n : itemContainer.getChildren()) {
                    MenuItem item = (MenuItem) n;
                    if (!item.getMISelected())
                        continue;
                    selectedId = item.getId();
                    activate();
                    resetAll();
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(
                event.getX(), event.getY()));
        location = convertToNodeSpace(location);
        CGPoint checkP = GameController.convertToSDCoor(location);

        CGRect rect = CGRect.make(0, 0,
                getContentSize().width * GameController.screenScale,
                getContentSize().height * GameController.screenScale);
        if (!CGRect.containsPoint(rect, checkP)) {
            this.resetAll();
        } else {
            for (CCNode n : itemContainer.getChildren()) {
                MenuItem item = (MenuItem) n;
                if (!item.getVisible())
                    continue;
                rect = CGRect.make(0, item.getPosition().y, item
                        .getContentSize().width * GameController.screenScale,
                        item.getContentSize().height
                                * GameController.screenScale);
                if (CGRect.containsPoint(rect, checkP)) {
                    this.resetAll();
                    item.setMISelected(true);
                }
            }
        }
        return true;
    }

    /**
     * Sets closing first so clicks are refused during the 0.5 s ease-out slide back to the parked
     * spot one unit above the screen top. The sequence then calls a method on this layer whose
     * name is decoded at run time. stopAllActions cancels any open animation still in progress, so
     * the two moves can't fight.
     */
    public void closeContextMenu() {
        closing = true;
        float nwidth = GameController.getWidth();
        float nheight = GameController.getHeight();
        CCEaseOut action = CCEaseOut.action(CCMoveTo.action(
                0.5f,
                CGPoint.ccp(nwidth
                        - getContentSize().width * GameController.screenScale,
                        nheight + 1)), 4);
        CCCallFunc callback = CCCallFunc.action(this,
                StringEncryptor.getInstance().decode("BA0CFgcnAAEHHwELAQ=="));
        CCSequence seq = CCSequence
                .actions(action, callback);
        stopAllActions();
        runAction(seq);
    }

    /**
     * Ends the close: clears the flag and the selection, then hides the layer so it draws nothing
     * while parked.
     */
    public void closeFinished() {
        closing = false;
        resetAll();
        setVisible(false);
    }

    /**
     * Linear scan in child order; it returns the first row with a matching id, or null if there is
     * none.
     */
    public MenuItem getItem(int id) {
        for (CCNode n : itemContainer.getChildren()) {
            MenuItem item = (MenuItem) n;
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Rebuilds the background frame at the current content size; tag 300 lets a repeat call remove
     * the old frame first. Call it again after the rows change size, because setVisibled does not
     * resize the frame. It ends with the menu parked and hidden.
     */
    public void onActivate() {
        this.removeChildByTag(300, true);
        effect = new MenuFrame(StringEncryptor.getInstance().decode(
                "CgQDEAAGRx8ACw=="), 20, 20, 60, 110);
        CCSprite spr = effect.getFinalSprite(CGSize.make(getContentSize().width,
                getContentSize().height));
        spr.setContentSize(CGSize.make(getContentSize().width, getContentSize().height));
        spr.setAnchorPoint(CGPoint.ccp(0, 0));
        spr.setPosition(CGPoint.ccp(0, 0));
        spr.setTag(300);
        addChild(spr, 0);

        float nwidth = GameController.getWidth();
        float nheight = GameController.getHeight();
        setPosition(CGPoint.ccp(nwidth
                - getContentSize().width * GameController.screenScale,
                nheight + 1));
        setVisible(false);
        closing = false;
    }

    public void onToggleMenu(Object sender) {
        float nheight = GameController.getHeight();
        // Any y at or above the screen height counts as closed; sender is not used.
        if (getPosition().y >= nheight) {
            openContextMenu();
        } else {
            closeContextMenu();
        }
    }

    public void openContextMenu() {
        closing = false;
        setVisible(true);
        float nwidth = GameController.getWidth();
        float nheight = GameController.getHeight();
        SoundManager.playSound(16);
        // Slides in over 0.5 s, right-aligned, with its top 45 units below the screen's top edge.
        CCEaseOut action = CCEaseOut.action(CCMoveTo.action(
                0.5f,
                CGPoint.ccp(nwidth
                        - getContentSize().width * GameController.screenScale,
                        nheight - getContentSize().height
                                * GameController.screenScale - 45)), 4);
        stopAllActions();
        runAction(action);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        // Priority 0 with swallowing on: touches this menu claims are not passed to lower-priority
        // delegates.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public void resetAll() {
        for (CCNode n : itemContainer.getChildren()) {
            MenuItem item = (MenuItem) n;
            item.setMISelected(false);
        }
        selectedId = -1;
    }

    public void resetPosition() {
        onActivate();

        float nwidth = GameController.getWidth();
        float nheight = GameController.getHeight();
        setPosition(CGPoint.ccp(nwidth
                - getContentSize().width * GameController.screenScale,
                nheight + 1));
        setVisible(false);
    }

    /**
     * The method must be public and take exactly one Object parameter, as getMethod requires.
     * Passing null for either argument clears the handler.
     */
    public void setClickTarget(Object _t, String _m) {
        clickTarget = _t;
        clickMethodName = _m;
        clickMethod = null;
        if (_t == null || _m == null)
            return;
        @SuppressWarnings("rawtypes")
        Class clickClass = _t.getClass();
        try {
            clickMethod = clickClass.getMethod(_m, Object.class);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(int id, boolean b) {
        setVisibled(id, b);
    }

    public void setItemText(int id, String text) {
        MenuItem item = getItem(id);
        if (item != null) {
            // Child index 1 follows addItem's order: background, then icon if present, then label.
            CCLabel text_ = (CCLabel) item.getChildren().get(1);
            text_.setString(text);
        }
    }

    public void setItemTextOnline(int id, String text) {
        MenuItem item = getItem(id);
        if (item != null) {
            CCLabel text_ = (CCLabel) item.getChildren().get(2);
            text_.setString(text);
        }
    }

    /**
     * No-op for an unknown id or an unchanged state. Rows ahead of the target in child order (the
     * older, higher ones) move by 40 per step, and the loop stops at the target, so rows below it
     * stay where they are. Hiding B in the A, B, C example moves A from 85 to 45 and leaves C at
     * 5.
     */
    public void setVisibled(int id, boolean b) {
        MenuItem item = getItem(id);
        if (item == null || item.getVisible() == b)
            return;
        item.setVisible(b);
        int dir = b ? 1 : -1;
        for (CCNode n : itemContainer.getChildren()) {
            MenuItem item2 = (MenuItem) n;
            if (item2.getId() != id) {
                item2.setPosition(CGPoint.ccp(item2.getPosition().x, item2
                        .getPosition().y + dir * 40));
            } else {
                item2.setVisible(b);

                itemContainer.setContentSize(CGSize.make(itemContainer
                        .getContentSize().width, itemContainer.getContentSize().height
                        + dir * 40 * GameController.layoutScale));
                setContentSize(itemContainer.getContentSize());

                // The whole layer moves 40 units the same way as the size change (down when
                // hiding), along with the content height.
                setPosition(CGPoint.ccp(getPosition().x, dir * 40
                        + getPosition().y));
                break;
            }

        }

    }

}
