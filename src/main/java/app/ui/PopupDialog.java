/*
 * Modal dialog layer built from a background sprite and a close button pinned near its top-right
 * corner, parked just above the top screen edge and centred horizontally. showPopup puts a dimming
 * overlay and the dialog into the given parent and slides the dialog down to the vertical centre;
 * hidePopup slides it back up and then runs a callback action. setPanel and setTitle place content
 * against the background size fixed by the constructor. Two reflected handlers, set through
 * setClosedBoxTarget and setClosingBoxTarget, receive the dialog, and the overlay and panel are
 * found again by their tags when the dialog exits or is removed.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.view.SoundManager;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import utils.NodeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PopupDialog extends CCLayer {
   protected Object closeBoxTarget;
   protected String closeBoxSelector;
   protected Object closingBoxTarget;
   protected String closingBoxSelector;
   /**
    * Resolved by setClosedBoxTarget; while null, onBoxClosed does nothing.
    */
   private Method closeBoxMethod;
   /**
    * Resolved by setClosingBoxTarget; while null, onBoxClosing does nothing.
    */
   private Method closingBoxMethod;

   /**
    * Default layout with fixed background and close images; the close button sits 5 units below
    * the top-right corner.
    */
   public PopupDialog() {
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      float winWidth = GameController.getWidth();
      float winHeight = GameController.getHeight();
      CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+GQ4ACQUxB0lKEQAP"));
      bg.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      bg.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(bg);
      ShrinkButton btnClose = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
      // Priority 0, the same value the dialog registers with in registerWithTouchDispatcher.
      btnClose.setTouchPriority(0);
      btnClose.setTouchMargin(4.0F, 4.0F);
      // Horizontal scale is the ratio of vertical to horizontal UI scale, e.g. 1.2 / 1.5 = 0.8;
      // the vertical scale is left as is.
      btnClose.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      btnClose.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Top-right placement in screen-scaled units: a 300x200 background, a 30x30 button and
      // screenScale 1 put the button at (270, 165).
      btnClose.setPosition(CGPoint.ccp(bg.getContentSize().width * GameController.screenScale - btnClose.getContentSize().width * GameController.screenScale, bg.getContentSize().height * GameController.screenScale - btnClose.getContentSize().height * GameController.screenScale - 5.0F));
      btnClose.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      // Content size is the unscaled background size; every position derived from it multiplies by
      // screenScale.
      this.setContentSize(bg.getContentSize());
      // Bottom edge sits at the top of the screen, centred: screen width 480, dialog width 300 and
      // screenScale 1 give x 90.
      this.setPosition(CGPoint.ccp((winWidth - this.getContentSize().width * GameController.screenScale) / 2.0F, winHeight));
      this.addChild(btnClose);
      // touchEnabled is set by every constructor; its effect lives in the base class.
      this.touchEnabled = true;
   }

   /**
    * Variant with another fixed background; the close button sits 3 units right of and 2 above the
    * plain top-right corner.
    */
   public PopupDialog(boolean xText1) {
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      float winWidth = GameController.getWidth();
      float winHeight = GameController.getHeight();
      CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyBhcANgcPAg5AFUAD"));
      bg.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      bg.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(bg);
      ShrinkButton btnClose = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
      btnClose.setTouchPriority(0);
      btnClose.setTouchMargin(4.0F, 4.0F);
      btnClose.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      btnClose.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      btnClose.setPosition(CGPoint.ccp(bg.getContentSize().width * GameController.screenScale - btnClose.getContentSize().width * GameController.screenScale + 3.0F, bg.getContentSize().height * GameController.screenScale - btnClose.getContentSize().height * GameController.screenScale + 2.0F));
      btnClose.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      this.setContentSize(bg.getContentSize());
      this.setPosition(CGPoint.ccp((winWidth - this.getContentSize().width * GameController.screenScale) / 2.0F, winHeight));
      this.addChild(btnClose);
      this.touchEnabled = true;
   }

   /**
    * Background from the given file and a different close image; the button is raised 3 units
    * above the top-right corner.
    */
   public PopupDialog(String fileImg) {
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      float winWidth = GameController.getWidth();
      float winHeight = GameController.getHeight();
      CCSprite bg = CCSprite.sprite(fileImg);
      bg.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      bg.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(bg);
      ShrinkButton btnClose = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgENBhwLMwAAA0EJABoBDQ9HXhoO"), 1);
      btnClose.setTouchPriority(0);
      btnClose.setTouchMargin(4.0F, 4.0F);
      btnClose.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      btnClose.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      btnClose.setPosition(CGPoint.ccp(bg.getContentSize().width * GameController.screenScale - btnClose.getContentSize().width * GameController.screenScale, bg.getContentSize().height * GameController.screenScale - btnClose.getContentSize().height * GameController.screenScale + 3.0F));
      btnClose.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      this.setContentSize(bg.getContentSize());
      this.setPosition(CGPoint.ccp((winWidth - this.getContentSize().width * GameController.screenScale) / 2.0F, winHeight));
      this.addChild(btnClose);
      this.touchEnabled = true;
   }

   /**
    * Background from the given file; the close button is inset 3 units left of and 18 below the
    * top-right corner.
    */
   public PopupDialog(String fileImg, boolean xText1) {
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      float winWidth = GameController.getWidth();
      float winHeight = GameController.getHeight();
      CCSprite bg = CCSprite.sprite(fileImg);
      bg.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      bg.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(bg);
      ShrinkButton btnClose = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOgENBhwLMwAAA0EJABoBDQ9HXhoO"), 1);
      btnClose.setTouchPriority(0);
      btnClose.setTouchMargin(4.0F, 4.0F);
      btnClose.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      btnClose.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      btnClose.setPosition(CGPoint.ccp(bg.getContentSize().width * GameController.screenScale - btnClose.getContentSize().width * GameController.screenScale - 3.0F, bg.getContentSize().height * GameController.screenScale - btnClose.getContentSize().height * GameController.screenScale - 18.0F));
      btnClose.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      this.setContentSize(bg.getContentSize());
      this.setPosition(CGPoint.ccp((winWidth - this.getContentSize().width * GameController.screenScale) / 2.0F, winHeight));
      this.addChild(btnClose);
      this.touchEnabled = true;
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event) {
      return super.ccTouchesBegan(event);
   }

   @Override
   public boolean ccTouchesCancelled(MotionEvent event) {
      return super.ccTouchesCancelled(event);
   }

   @Override
   public boolean ccTouchesEnded(MotionEvent event) {
      return super.ccTouchesEnded(event);
   }

   @Override
   public boolean ccTouchesMoved(MotionEvent event) {
      return super.ccTouchesMoved(event);
   }

   /**
    * runAction only schedules the slide, so the closed handler runs at once while the dialog is
    * still on screen.
    */
   public void closeBoxClick(Object button) {
      this.hidePopup();
      this.onBoxClosed();
   }

   /**
    * Moves back to the parked spot above the screen over 0.5 s with ease-out rate 2; the sequence
    * holds the callback action until the move ends.
    */
   public void hidePopup() {
      float xPos = GameController.getWidth();
      float yPos = GameController.getHeight();
      // Same x as showPopup and y equal to the screen height, so the dialog leaves upward.
      CGPoint dest = CGPoint.ccp((xPos - this.getContentSize().width * GameController.screenScale) / 2.0F, yPos);
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      CCCallFunc actCallBack = CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="));
      CCSequence seq = CCSequence.actions(CCEaseOut.action(CCMoveTo.action(0.5F, dest), 2.0F), actCallBack);
      this.runAction(seq);
   }

   public void onBoxClosed() {
      // Passes this dialog to the registered handler; a RuntimeException thrown inside it is
      // rethrown unwrapped, other reflection failures are only printed.
      if (this.closeBoxTarget != null & this.closeBoxMethod != null) {
         try {
            this.closeBoxMethod.invoke(this.closeBoxTarget, this);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof RuntimeException) {
               throw (RuntimeException)e.getTargetException();
            }

            e.printStackTrace();
         }

      }
   }

   public void onBoxClosing() {
      // Same dispatch as onBoxClosed, using the handler set by setClosingBoxTarget.
      if (this.closingBoxTarget != null & this.closingBoxMethod != null) {
         try {
            this.closingBoxMethod.invoke(this.closingBoxTarget, this);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof RuntimeException) {
               throw (RuntimeException)e.getTargetException();
            }

            e.printStackTrace();
         }

      }
   }

   @Override
   public void onExit() {
      // Removes the overlay that showPopup added to the parent and the panel that setPanel tagged,
      // both with cleanup, before the base exit runs.
      NodeUtils.removeAllChildByTag(this.parent_, 3189791, true);
      this.removeChildByTag(16773123, true);
      super.onExit();
   }

   public void onHideFinished() {
      // Clears overlay and panel and detaches the dialog before notifying the closing handler, so
      // the handler sees the dialog already off its parent.
      NodeUtils.removeAllChildByTag(this.parent_, 3189791, true);
      this.removeChildByTag(16773123, true);
      // Passing false detaches without cleanup, so this node's actions and schedules are not
      // stopped.
      this.removeFromParentAndCleanup(false);
      this.onBoxClosing();
   }

   @Override
   protected void registerWithTouchDispatcher() {
      // Targeted delegate at priority 0 with swallowing on, so touches this dialog claims are not
      // passed on to lower-priority delegates.
      CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
   }

   /**
    * Looks up a public method with one Object parameter by name on the target's class; a null
    * argument or failed lookup leaves closeBoxMethod null.
    */
   public void setClosedBoxTarget(Object target, String selector) {
      this.closeBoxTarget = target;
      this.closeBoxSelector = selector;
      this.closeBoxMethod = null;
      if (target != null && selector != null) {
         Class clazz = target.getClass();

         try {
            this.closeBoxMethod = clazz.getMethod(selector, Object.class);
         } catch (SecurityException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Same lookup as setClosedBoxTarget, feeding onBoxClosing.
    */
   public void setClosingBoxTarget(Object target, String selector) {
      this.closingBoxTarget = target;
      this.closingBoxSelector = selector;
      this.closingBoxMethod = null;
      if (target != null && selector != null) {
         Class clazz = target.getClass();

         try {
            this.closingBoxMethod = clazz.getMethod(selector, Object.class);
         } catch (SecurityException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Centres the child horizontally 5 units above the dialog's bottom, tags it as the panel so
    * onExit and onHideFinished can remove it, and moves it here from its old parent.
    */
   public void setPanel(CCNode child) {
      CCNode parent = child.getParent();
      // Skip a panel that already sits in a popup shown on the root layer
      if (parent == null || GameController.rootLayer != ((PopupDialog)parent).getParent()) {
         child.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
         // A dialog 300 wide, a child 200 wide and screenScale 1 give x (300 - 200) / 2 = 50.
         child.setPosition(CGPoint.ccp((this.getContentSize().width * GameController.screenScale - child.getContentSize().width * GameController.screenScale) / 2.0F, 5.0F));
         child.setTag(16773123);
         // Detached first because a cocos2d node can have only one parent.
         child.removeFromParentAndCleanup(true);
         this.addChild(child);
      }

   }

   /**
    * Adds a white 18-point label centred at the top, its bottom 28 units below the dialog's scaled
    * top edge; each call adds another label.
    */
   public void setTitle(String title) {
      CCLabel lbTitle = CCLabel.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 18.0F);
      lbTitle.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      lbTitle.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale / 2.0F, this.getContentSize().height * GameController.screenScale - 28.0F));
      lbTitle.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(lbTitle);
   }

   public void setTitle(String title, boolean sprite) {
      // Places a fixed title image at the same spot the text title uses.
      CCSprite sTitle = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GxoBAg4fEFdKEQAP"));
      sTitle.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
      sTitle.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale / 2.0F, this.getContentSize().height * GameController.screenScale - 28.0F));
      sTitle.setColor(ccColor3B.ccc3(255, 255, 255));
      this.addChild(sTitle);
   }

   public void showPopup(CCNode parent) {
      this.setTag(12942071);
      // The parent's earlier overlay is removed first so repeated calls leave just one.
      NodeUtils.removeAllChildByTag(parent, 3189791, true);
      // Semi-transparent overlay behind the popup
      CCColorLayer layerBg = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale);
      // Overlay size is the screen size times layoutScale; overlay and dialog share z-order 96,
      // and the dialog, added later, draws on top.
      parent.addChild(layerBg, 96, 3189791);
      parent.addChild(this, 96);
      float xPos = GameController.getWidth();
      float yPos = GameController.getHeight();
      CGPoint pos = CGPoint.ccp((xPos - this.getContentSize().width * GameController.screenScale) / 2.0F, yPos);
      // Target y centres the scaled height less 5 units: screen height 320, dialog height 200 and
      // screenScale 1 give (320 - 200 - 5) / 2 = 57.5.
      CGPoint dest = CGPoint.ccp((xPos - this.getContentSize().width * GameController.screenScale) / 2.0F, (yPos - this.getContentSize().height * GameController.screenScale - 5.0F) / 2.0F);
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // Reset to the parked spot so each show slides in from the top over 0.5 s with ease-out rate
      // 2.
      this.setPosition(pos);
      CCMoveTo move = CCMoveTo.action(0.5F, dest);
      this.runAction(CCEaseOut.action(move, 2.0F));
      SoundManager.playSound(14);
   }
}
