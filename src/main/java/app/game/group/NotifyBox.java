/*
 * Shows a shared modal pop-up that announces an amount, with a close button, a share button and
 * two counter-rotating decorative sprites. getInstance builds the box once and reuses it until
 * clearInstance. setData fills the amount label, openNotifyBox dims the root layer and scales the
 * box in, and closeNotifyBox scales it out. onCloseFinished then runs the reflective callback and
 * detaches the box. Touches go through a targeted, swallowing delegate whose ccTouchesBegan always
 * returns true, so touches it claims are not passed on to lower-priority delegates.
 */
package app.game.group;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import codec.StringEncryptor;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import utils.DebugLog;
import utils.NodeUtils;
import app.game.view.SoundManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifyBox extends CCLayer {
    /**
     * Single cached instance; after clearInstance, the next getInstance builds a fresh box.
     */
    private static NotifyBox instance;
    int level = 1;
    /**
     * True from closeNotifyBox until onCloseFinished; while true, touches outside the box are
     * swallowed without the wobble.
     */
    boolean closing;
    /**
     * onBoxClosed invokes this method only when both it and callbackTarget are non-null, passing
     * this box as the one argument.
     */
    private Method callbackMethod;
    protected Object callbackTarget;
    public CCLabelAtlas amountLabel;
    GroupScreen2 info;
    /**
     * Static, so the value outlives clearInstance, and a rebuilt box logs the last amount in its
     * constructor.
     */
    static int amount;

    public static void clearInstance() {
        instance = null;
    }

    public static NotifyBox getInstance() {
        if(instance == null)
            instance = new NotifyBox();
        return instance;
    }

    public NotifyBox() {
        setTag(3189800);
        setAnchorPoint(CGPoint.ccp(0F, 0F));
        closing = false;
        String s = StringEncryptor.getInstance().decode("CwYyBwVPGQEJ");
        // Screen width and height, used to centre most of the children.
        float i = GameController.getWidth();
        float j = GameController.getHeight();
        CCSprite sprite = CCSprite.sprite(s);
        sprite.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite.setPosition(CGPoint.ccp(i / 2.0F, j / 2.0F));
        ShrinkButton s2 = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWMwcBDVtKEQAP"), 1);
        s2.setIsTouchEnabled(true);
        s2.setTouchPriority(-1);
        s2.setTouchMargin(5F, 5F);
        s2.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        // Puts the close button in the top-right corner: frame size minus button size on each
        // axis, both in screen units, minus an inset of 7 across and 9 up.
        s2.setPosition(CGPoint.ccp((sprite.getContentSize().width * GameController.screenScale - s2.getContentSize().width * GameController.screenScale) - 7F, (sprite.getContentSize().height * GameController.screenScale - s2.getContentSize().height * GameController.screenScale) - 9F));
        s2.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        s2.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
        addChild(s2);
        CCSprite sprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("CQ4fEA0PDjABAg4PCEtKEQAP"));
        sprite1.setScaleX(1.2F * (GameController.uiScaleY / GameController.uiScaleX));
        sprite1.setScaleY(1.2F);
        sprite1.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite1.setPosition(CGPoint.ccp(i / 2.0F, j / 2.0F));
        addChild(sprite1, 2);
        DebugLog.Log((new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("MCgjRTQgJTor")))).append(amount).toString());
        // Character atlas with 33 by 38 cells starting at '.', so the '.' separator used by
        // setData maps to the first cell.
        amountLabel = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SUpdVFBSXVpYW1FX"), StringEncryptor.getInstance().decode("CRQABwcTNgEBBBxAFUAD"), 33, 38, '.');
        amountLabel.setScale(1.2F);
        amountLabel.setAnchorPoint(0.5F, 0.5F);
        amountLabel.setPosition(i / 2.0F, j / 2.0F);
        // Blanked straight after creation, so the label shows nothing until setData runs.
        amountLabel.setString("");
        addChild(amountLabel, 2);
        // two sprites turning in opposite directions behind the box
        CCSprite sprite3 = CCSprite.sprite(StringEncryptor.getInstance().decode("EQ4DAhMUCBYxXUceC0k="));
        sprite3.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite3.setPosition(CGPoint.ccp(i / 2.0F, j / 2.0F));
        sprite3.setVisible(false);
        addChild(sprite3);
        sprite3.stopAllActions();
        sprite3.setVisible(true);
        // Each sprite turns 480 degrees over six seconds and then hides, so the effect plays once
        // when the box is built, not on every later open of the reused box.
        sprite3.runAction(CCSequence.actions(CCRotateBy.action(6F, 480F), CCHide.action()));
        CCSprite sprite4 = CCSprite.sprite(StringEncryptor.getInstance().decode("EQ4DAhMUCBYxXkceC0k="));
        sprite4.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite4.setPosition(CGPoint.ccp(i / 2.0F, j / 2.0F));
        sprite4.setVisible(false);
        addChild(sprite4);
        sprite4.stopAllActions();
        sprite4.setVisible(true);
        sprite4.runAction(CCSequence.actions(CCRotateBy.action(6F, -480F), CCHide.action()));
        CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQ4ZEQ0MNgEBBBxAFUAD"));
        // Width is stretched to the screen width while the height is kept.
        sprite2.setContentSize(CGSize.make(i, sprite2.getContentSize().height));
        sprite2.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
        sprite2.setPosition(CGPoint.ccp(i / 2.0F * GameController.screenScale, 0.0F));
        addChild(sprite2);
        ShrinkButton s1 = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgwOARoxHwEPF0s7B0AYDAY="), 1);
        s1.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        s1.setTouchPriority(-1);
        s1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        // X is half the button width left of the rotating sprites' centre; Y is 100 screen units
        // up.
        s1.setPosition(CGPoint.ccp(sprite4.getPosition().x - (s1.getContentSize().width / 2F) * GameController.screenScale, 100F * GameController.screenScale));
        // The button is asked before the box (priority -1 against 0) and swallows its touch, so a
        // press on it never reaches the box's own handler.
        s1.setTouchSwallow(true);
        s1.setClickTarget(this, StringEncryptor.getInstance().decode("FAkMFwcnCywCBQoF"));
        addChild(s1, 2);
        // This content size, the frame sprite's unscaled size, is used both by the hit test in
        // ccTouchesBegan and by the centring in openNotifyBox.
        setContentSize(sprite.getContentSize());
        // touchEnabled is set last, after every child has been added.
        touchEnabled = true;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent motionevent) {
        // Converts the touch from view to GL coordinates and then into this layer's space, so the
        // test rectangle can start at the origin.
        CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(motionevent.getX(), motionevent.getY()));
        point = convertToNodeSpace(point);
        CGRect rectf = CGRect.make(0.0F, 0.0F, getContentSize().width, getContentSize().height);
        // a touch outside the open box makes it wobble
        if(CGRect.containsPoint(rectf, point) || closing)
            return true;
        CCSequence shake = CCSequence.actions(CCScaleTo.action(0.1F, 0.96F), CCScaleTo.action(0.1F, 1.0F),
                CCScaleTo.action(0.1F, 0.98F), CCScaleTo.action(0.1F, 1.0F));
        // Stopping earlier actions keeps repeated taps from stacking scale sequences. Each wobble
        // dips to 0.96 and then 0.98 of full size within 0.4 s.
        stopAllActions();
        runAction(shake);
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent motionevent) {
        return super.ccTouchesCancelled(motionevent);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent motionevent) {
        return super.ccTouchesEnded(motionevent);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent motionevent) {
        return super.ccTouchesMoved(motionevent);
    }

    public void closeBoxClick(Object obj) {
        closeNotifyBox();
    }

    public void closeNotifyBox() {
        closing = true;
        // The dimming layer goes at once, while the box itself still animates out.
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
        setScale(1.0F);
        CCEaseOut action2 = CCEaseOut.action(CCScaleTo.action(0.2F, 0.0F), 4F);
        runAction(action2);
        // The sequence shrinks the box to zero with an ease-out of rate 4 over 0.2 s, then calls a
        // method named by a decoded string on this box.
        CCSequence shake = CCSequence.actions(action2,
                CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));
        // Clearing actions just before the sequence starts leaves the sequence as the only running
        // action.
        stopAllActions();
        runAction(shake);
    }

    /**
     * Assumes the parent is a PopupDialog; any other parent throws ClassCastException.
     */
    public void closePanel() {
        ((PopupDialog)getParent()).hidePopup();
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * Runs the method named s on this node after f seconds. Tag 10422853 marks the sequence.
     */
    protected void makeDelayCallback(float f, String s) {
        CCSequence shake = CCSequence.actions(CCDelayTime.action(f), CCCallFuncN.action(this, s));
        shake.setTag(10422853);
        runAction(shake);
    }

    public void onActivate() {
    }

    public void onBoxClosed() {
        // The callback runs only when both the target and the method are set.
        if (callbackTarget != null & callbackMethod != null)
            try {
                callbackMethod.invoke(callbackTarget, new Object[] { this });
            }
            catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            }
            catch (IllegalAccessException illegalaccessexception) {
                illegalaccessexception.printStackTrace();
            }
            catch (InvocationTargetException invocationtargetexception)
            {
                // Runtime exceptions thrown inside the callback are rethrown unwrapped. Checked
                // ones, and argument or access errors, are only printed.
                if (invocationtargetexception.getTargetException() instanceof RuntimeException)
                    throw (RuntimeException)invocationtargetexception.getTargetException();
                invocationtargetexception.printStackTrace();
            }
    }

    public void onCloseFinished() {
        // The callback runs while the box is still attached. The box is then detached without
        // cleanup, so the reused singleton keeps its children, and only after that is closing
        // cleared.
        onBoxClosed();
        removeFromParentAndCleanup(false);
        closing = false;
    }

    public void openNotifyBox() {
        // Any open waiting box is closed first.
        WaitingBox.getInstance().closeWaitingBox();
        setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        // Centres the box: half of screen size minus scaled box size on each axis, so an 800-wide
        // screen and a 400-wide box at scale 1 give x 200.
        setPosition(CGPoint.ccp((GameController.getWidth() - getContentSize().width * GameController.screenScale) / 2.0F, (GameController.getHeight() - getContentSize().height * GameController.screenScale) / 2.0F));
        // Starts at scale 0 so the ease-out below can grow the box to full size in 0.2 s.
        setScale(0.0F);
        closing = false;
        // Detaching first lets the reused box be added again without an existing parent. An old
        // dimming layer (tag 2733511) is removed the same way, so only one remains.
        removeFromParentAndCleanup(true);
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
        // translucent layer that dims the screen behind the box
        CCColorLayer s = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale);
        // Both nodes go in at z 100 with the layer added first, so the box draws above the dimming
        // layer.
        GameController.rootLayer.addChild(s, 100, 2733511);
        GameController.rootLayer.addChild(this, 100);
        SoundManager.playSound(14);
        CCEaseOut action1 = CCEaseOut.action(CCScaleTo.action(0.2F, 1.0F), 4F);
        CCSequence shake = CCSequence.actions(action1);
        stopAllActions();
        runAction(shake);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        // Priority 0 with swallowing: touches this box claims are not passed to lower-priority
        // delegates.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public void sendShare(Object obj) {
        GameController.c_request(null, 128, true, new Object[] {
            Integer.valueOf(2000322), Byte.valueOf((byte)1)
        });
    }

    /**
     * Stores the owning screen and the amount. Because amount is static, it is also the value a
     * later rebuilt box logs.
     */
    public void setData(int i, String s, GroupScreen2 boxowner) {
        info = boxowner;
        amount = i;
        // GameUtils formats the amount with '.' as the separator. The same text is logged and
        // then shown.
        DebugLog.Log((new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("MCgjRTQgJTor")))).append(GameUtils.getDisplayAmount(amount, '.')).toString());
        amountLabel.setString(GameUtils.getDisplayAmount(amount, '.'));
    }

    public void shareFbClick(Object obj) {
        // While isBusy is true, a further tap does nothing.
        if(!GameController.isBusy) {
            GameController.isBusy = true;
            // ShareBadgeTask adds the badge sprite on the Android UI thread, and 0.2 s later a
            // method named by a decoded string is called on this node.
            AppDelegate.getInstance().runOnUiThread(new ShareBadgeTask(this));
            makeDelayCallback(0.2F, StringEncryptor.getInstance().decode("FAQDATEJCB0L"));
        }
    }
}
