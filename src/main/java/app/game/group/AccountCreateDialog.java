/*
 * Builds a modal account-creation box on a cocos2d layer: a framed title, a close button, name,
 * password and confirmation edit boxes, an error line, a send button and an intro text.
 * openActiveAccount shows it by clearing any old backdrop, putting a dimmed backdrop tagged
 * 3189790 and then the dialog on the root layer, and scaling the dialog up from zero. doSendData
 * validates the fields, stores the credentials on GameController, sends request 180 and closes.
 * closeNotifyBox removes the backdrop and shrinks the box. onCloseFinished runs the callback
 * stored by setCloseBoxTarget and detaches the layer. The buttons and the end of the shrink call
 * back into this layer by method names held as encoded strings.
 */
package app.game.group;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import app.game.view.SoundManager;
import codec.StringEncryptor;
import app.ui.EditBox;
import app.ui.EmoticonLabel;
import app.ui.ShrinkButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Takes touches as a targeted delegate at priority 0 that swallows them, so its own buttons at
 * priority -1 are asked first.
 */
public class AccountCreateDialog extends CCLayer {
   /**
    * closeMethod is resolved once in setCloseBoxTarget and stays null if that lookup fails, which
    * turns the close callback off; closeMethodName is only kept for reference.
    */
   protected Object closeTarget;
   protected String closeMethodName;
   private Method closeMethod;
   GroupScreen2 parentScene;
   int mode;
   /**
    * True from closeNotifyBox until onCloseFinished or the next openActiveAccount; while true, an
    * outside touch does not restart the wobble.
    */
   boolean closing;
   boolean ownsDialog;
   CCLabel titleLabel;
   EditBox nameField;
   EditBox passwordField;
   EditBox confirmField;
   CCLabel errorLabel;
   EmoticonLabel introText;

   /**
    * ownsDialog is unboxed into a boolean, so a null Boolean throws, and introOverride must not be
    * null because its length is read. Widgets are stacked bottom-up at fixed y offsets: send 13,
    * error 46, confirm 54, password 82, name 110, intro top 164.
    */
   public AccountCreateDialog(Boolean ownsDialog, String introOverride, GroupScreen2 parentScene) {
      this.parentScene = parentScene;
      mode = 1;
      this.setTag(3189789);
      // Anchored at the origin so the frame and every child are placed from the bottom-left;
      // openActiveAccount later switches to a centre anchor.
      this.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      closing = false;
      this.ownsDialog = ownsDialog;
      CCSprite frame = CCSprite.sprite(StringEncryptor.getInstance().decode("Aw4EFQMSGjAeAxkbFQAUDwk="));
      frame.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      frame.setPosition(CGPoint.ccp(0.0F, 0.0F));
      this.addChild(frame);
      titleLabel = CCLabel.makeLabel(EncodedStrings.createAccountTitle, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 17.0F);
      titleLabel.setColor(ccColor3B.ccc3(255, 255, 255));
      titleLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      // Centred horizontally on the scaled frame and 30 units below its top edge.
      titleLabel.setPosition(CGPoint.ccp(frame.getContentSize().width * GameController.screenScale / 2.0F, frame.getContentSize().height * GameController.screenScale - 30.0F));
      this.addChild(titleLabel);
      ShrinkButton closeButton = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
      // Dividing uiScaleY by uiScaleX keeps the button's width in proportion to its height when
      // the two UI scales differ.
      closeButton.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      closeButton.setIsTouchEnabled(true);
      closeButton.setTouchPriority(-1);
      closeButton.setTouchMargin(5.0F, 5.0F);
      closeButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      // x puts the button's right edge 2 units inside the frame's right edge; y is the frame top
      // minus half the button height minus 27.
      closeButton.setPosition(CGPoint.ccp(frame.getContentSize().width * GameController.screenScale - closeButton.getContentSize().width * GameController.screenScale - 2.0F, frame.getContentSize().height * GameController.screenScale - closeButton.getContentSize().height * GameController.screenScale / 2.0F - 14.0F - 13.0F));
      closeButton.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
      this.addChild(closeButton);
      nameField = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
      nameField.setLimit(20);
      nameField.setHintText(EncodedStrings.accountNameHint);
      nameField.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      nameField.setPosition(CGPoint.ccp((frame.getContentSize().width * GameController.screenScale - nameField.getContentSize().width * GameController.screenScale) / 2.0F, 110.0F));
      this.addChild(nameField);
      passwordField = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
      passwordField.setLimit(20);
      // Only the password and confirmation boxes get text type 65536; the name box keeps the
      // EditBox default.
      passwordField.setTextType(65536);
      passwordField.setHintText(EncodedStrings.passwordHint);
      passwordField.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      passwordField.setPosition(CGPoint.ccp((frame.getContentSize().width * GameController.screenScale - passwordField.getContentSize().width * GameController.screenScale) / 2.0F, 82.0F));
      this.addChild(passwordField);
      confirmField = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
      confirmField.setLimit(20);
      confirmField.setHintText(EncodedStrings.confirmPasswordHint);
      confirmField.setTextType(65536);
      confirmField.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      confirmField.setPosition(CGPoint.ccp((frame.getContentSize().width * GameController.screenScale - confirmField.getContentSize().width * GameController.screenScale) / 2.0F, 54.0F));
      this.addChild(confirmField);
      // Starts empty; doSendData writes the first failing check here and clears it on success.
      errorLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 11.0F);
      errorLabel.setColor(ccColor3B.ccc3(255, 48, 48));
      errorLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      errorLabel.setPosition(CGPoint.ccp(frame.getContentSize().width * GameController.screenScale / 2.0F, 46.0F));
      this.addChild(errorLabel);
      ShrinkButton sendButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOg4EDxtAHAcJ"), 1);
      sendButton.setTouchPriority(-1);
      sendButton.setTitle(EncodedStrings.sendButtonText);
      sendButton.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
      sendButton.setPosition(CGPoint.ccp((frame.getContentSize().width * GameController.screenScale - sendButton.getContentSize().width * GameController.screenScale) / 2.0F, 13.0F));
      sendButton.setTouchSwallow(true);
      sendButton.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4+AAwFLQ4aDQ=="));
      this.addChild(sendButton);
      // Content size is the unscaled frame size, and ccTouchesBegan uses it as the hit rectangle.
      this.setContentSize(frame.getContentSize());
      touchEnabled = true;
      // Frame width minus a 20-unit margin on each side scaled by layoutScale; for example, a
      // 300-wide frame with layoutScale 1 gives 260.
      float textWidth = frame.getContentSize().width - 20.0F * 2.0F * GameController.layoutScale;
      ccColor3B white = ccColor3B.ccc3(255, 255, 255);
      this.introText = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), white, 11, textWidth, 1000.0F, 3);
      this.introText.setAnchorPoint(0.0F, 1.0F);
      this.introText.setMargin(0, 0);
      this.introText.setEmoParse(true);
      this.introText.setText(EncodedStrings.createAccountIntro);
      // A non-empty override replaces the default intro that was just set; an empty string keeps
      // the default.
      if(introOverride.length() > 0) {
         this.introText.setText(introOverride);
      }

      // With anchor (0,1) this point is the text's top-left corner, so longer text grows downward
      // toward the name box.
      this.introText.setPosition(20.0F, 164.0F);
      this.addChild(this.introText);
   }

   /**
    * Converts the screen touch to GL coordinates, then to node space, and tests it against a
    * rectangle from (0,0) to the content size. It returns true for every touch, inside or outside,
    * so the dialog claims them all.
    */
   public boolean ccTouchesBegan(MotionEvent event) {
      float touchX = event.getX();
      float touchY = event.getY();
      CGPoint glPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(touchX, touchY));
      CGPoint localPoint = this.convertToNodeSpace(glPoint);
      CGRect bounds = CGRect.make(0.0F, 0.0F, this.getContentSize().width, this.getContentSize().height);
      if(!CGRect.containsPoint(bounds, localPoint) && !this.closing) {
         // a touch outside the box makes it wobble briefly
         CCSequence wobble = CCSequence.actions(CCScaleTo.action(0.1F, 0.96F), CCScaleTo.action(0.1F, 1.0F), CCScaleTo.action(0.1F, 0.98F), CCScaleTo.action(0.1F, 1.0F));
         this.stopAllActions();
         this.runAction(wobble);
      }

      return true;
   }

   public boolean ccTouchesCancelled(MotionEvent event) {
      return super.ccTouchesCancelled(event);
   }

   public boolean ccTouchesEnded(MotionEvent event) {
      return super.ccTouchesEnded(event);
   }

   public boolean ccTouchesMoved(MotionEvent event) {
      return super.ccTouchesMoved(event);
   }

   /**
    * Ignores the sender and closes the box the same way as a direct closeNotifyBox call.
    */
   public void closeBoxClick(Object sender) {
      this.closeNotifyBox();
   }

   /**
    * Sets closing first so outside taps stop wobbling, removes the backdrop by its tag, and resets
    * the scale to 1 so the shrink always starts from full size.
    */
   public void closeNotifyBox() {
      this.closing = true;
      utils.NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189790, true);
      this.setScale(1.0F);
      // Eases the scale from 1 to 0 over 0.2 s with an ease-out rate of 4.
      CCEaseOut shrink = CCEaseOut.action(CCScaleTo.action(0.2F, 0.0F), 4.0F);
      this.runAction(shrink);
      // The call-func runs only after the shrink ends, so the box is already invisible when the
      // callback fires.
      CCSequence closeSequence = CCSequence.actions(shrink, CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));
      // Stopping all actions cancels any wobble or opening animation that would otherwise fight
      // the shrink.
      this.stopAllActions();
      this.runAction(closeSequence);
   }

   /**
    * Inputs are trimmed, then checked in order; only the first failure is shown. The checks are:
    * empty name, password under 4 characters, empty confirmation, mismatch. For example, "  ab  "
    * counts as 2 characters and fails the length check.
    */
   public void doSendData(Object sender) {
      String accountName = this.nameField.getText().trim();
      String password = this.passwordField.getText().trim();
      String confirmation = this.confirmField.getText().trim();
      if(accountName.length() < 1) {
         this.errorLabel.setString(EncodedStrings.accountNameEmptyError);
      } else if(password.length() < 4) {
         this.errorLabel.setString(EncodedStrings.passwordTooShortError);
      } else if(confirmation.length() == 0) {
         this.errorLabel.setString(EncodedStrings.confirmPasswordEmptyError);
      } else if(!password.equals(confirmation)) {
         this.errorLabel.setString(EncodedStrings.passwordMismatchError);
      } else {
         this.errorLabel.setString("");
         // The credentials are stored before request 180 is sent, and the box closes at once
         // without waiting for a reply.
         GameController.accountName = accountName;
         GameController.accountPassword = password;
         GameController.c_request(GameController.currentScreen, 180, true, new Object[]{accountName, password});
         this.closeNotifyBox();
      }
   }

   /**
    * Invokes closeMethod on closeTarget with this dialog as its only argument. Argument and access
    * errors are printed. A RuntimeException thrown inside the callback is rethrown unwrapped, and
    * any other cause is printed.
    */
   public void onBoxClosed() {
      byte hasTarget;
      if(this.closeTarget != null) {
         hasTarget = 1;
      } else {
         hasTarget = 0;
      }

      byte hasMethod;
      if(this.closeMethod != null) {
         hasMethod = 1;
      } else {
         hasMethod = 0;
      }

      // The 0/1 flags AND to non-zero only when both the target and the method are set.
      if((hasTarget & hasMethod) != 0) {
         try {
            this.closeMethod.invoke(this.closeTarget, new Object[]{this});
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if(cause instanceof RuntimeException) {
               throw (RuntimeException)e.getTargetException();
            }

            e.printStackTrace();
         }
      }

   }

   /**
    * The callback runs while the dialog is still attached. Removing with cleanup false keeps the
    * node reusable, and clearing closing lets a reopened box wobble again.
    */
   public void onCloseFinished() {
      this.onBoxClosed();
      this.removeFromParentAndCleanup(false);
      this.closing = false;
   }

   /**
    * Closes the waiting box and centres the layer at scale 0. It detaches the layer from any
    * earlier parent and removes any old backdrop, so repeated opens leave exactly one backdrop and
    * one dialog.
    */
   public void openActiveAccount() {
      WaitingBox.getInstance().closeWaitingBox();
      this.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
      // Centring uses the scaled content size; for example, a screen width of 480, a content width
      // of 300 and screenScale 1 give x = 90.
      this.setPosition(CGPoint.ccp((GameController.getWidth() - this.getContentSize().width * GameController.screenScale) / 2.0F, (GameController.getHeight() - this.getContentSize().height * GameController.screenScale) / 2.0F));
      this.setScale(0.0F);
      this.closing = false;
      this.removeFromParentAndCleanup(true);
      utils.NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189790, true);
      // dimmed backdrop behind the box
      ccColor4B dimColor = ccColor4B.ccc4(0, 0, 0, 130);
      float width = GameController.getWidth();
      float widthScale = GameController.layoutScale;
      float height = GameController.getHeight();
      float heightScale = GameController.layoutScale;
      // Black at alpha 130 of 255, sized to the screen width and height each multiplied by
      // layoutScale.
      CCColorLayer backdrop = CCColorLayer.node(dimColor, width * widthScale, height * heightScale);
      // Added before the dialog, so at the same z of 100 it draws beneath it; the tag lets
      // closeNotifyBox and later opens find and remove it.
      GameController.rootLayer.addChild(backdrop, 100, 3189790);
      GameController.rootLayer.addChild(this, 100);
      SoundManager.playSound(14);
      // Eases the scale from 0 to 1 over 0.2 s with rate 4, after stopping any running actions.
      CCSequence openSequence = CCSequence.actions(CCEaseOut.action(CCScaleTo.action(0.2F, 1.0F), 4.0F));
      this.stopAllActions();
      this.runAction(openSequence);
   }

   protected void registerWithTouchDispatcher() {
      CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
   }

   /**
    * Replaces any earlier target. getMethod finds only a public method, inherited or declared,
    * that takes exactly one Object parameter. When either argument is null or the lookup fails,
    * closeMethod stays null and onBoxClosed does nothing.
    */
   public void setCloseBoxTarget(Object target, String methodName) {
      this.closeTarget = target;
      this.closeMethodName = methodName;
      this.closeMethod = null;
      if(target != null && methodName != null) {
         Class targetClass = target.getClass();

         try {
            this.closeMethod = targetClass.getMethod(methodName, new Class[]{Object.class});
         } catch (SecurityException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         }
      }

   }
}
