/*
 * A modal account-activation dialog: one text field, a message label, a send button and a close
 * button, drawn over a dimmed full-screen layer. codeStep, fixed at construction, picks the
 * phone-number step or the code step; it sets the hint, the default text and how doSendData checks
 * the input. The usual order is: construct, optionally call setCloseBoxTarget, then
 * openActiveAccount to show it. Closing clears the dim layer, scales the box to zero, then calls a
 * method looked up by an encoded name. onCloseFinished tells the registered target by reflection
 * and detaches the box. The closing flag keeps taps outside the box from disturbing the close
 * animation.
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.game.view.SoundManager;

import app.ui.EditBox;
import app.ui.EmoticonLabel;
import app.ui.ShrinkButton;

import codec.StringEncryptor;

import utils.NodeUtils;

public class ActiveAccountBox extends CCLayer
{
	

    /**
     * Set only through setCloseBoxTarget, which keeps this, closeBoxMethodName and closeBoxMethod
     * in step.
     */
    protected Object closeBoxTarget;
    
    protected String closeBoxMethodName;
    
    /**
     * Stays null when the lookup fails or the target or name is null; onBoxClosed then does
     * nothing.
     */
    private Method closeBoxMethod;
    
    /**
     * True from closeNotifyBox until onCloseFinished or openActiveAccount resets it. While true,
     * taps outside skip the wobble, whose stopAllActions would otherwise cancel the scale-out.
     */
    boolean closing;
    
    /**
     * False is the phone step and true is the code step.
     */
    boolean codeStep;
    
    EditBox inputField;
    
    EmoticonLabel messageLabel;
    
    GroupScreen2 owner;
    int mode;
    
    /**
     * message must not be null, because its length is read; a non-empty message replaces the
     * step's default text.
     */
    public ActiveAccountBox(Boolean code,String message,GroupScreen2 owner){
    	 super();
    	 this.owner = owner;
    	 this.mode = 1;
         // Tag 3189789 marks the box; the dim layer uses the separate tag 3189790.
         this.setTag(3189789);

         this.setAnchorPoint(CGPoint.ccp(0f, 0f));

         closing = false;
         codeStep = code;
         
         final CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("Fw4dEBI+GgIPAAVAFUAD"));
         bg.setAnchorPoint(CGPoint.ccp(0f, 0f));
         bg.setPosition(CGPoint.ccp(0, 0));
         this.addChild(bg);

         // Them tieu de vao
         CCLabel lbTitle = CCLabel.makeLabel(EncodedStrings.activeAccountTitle, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15f);
         lbTitle.setColor(ccColor3B.ccc3(255, 255, 255));
         lbTitle.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
         // Positions are in scaled pixels: with width 300 and screenScale 1, the title sits at x
         // 150, 20 below the top edge.
         lbTitle.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale / 2.0f), (bg.getContentSize().height * GameController.screenScale - 20.0f)));
         this.addChild(lbTitle);

         // Them nut close vao
         final ShrinkButton btClose = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
         btClose.setIsTouchEnabled(true);
         // In cocos2d a lower priority value is served first, so -1 lets this button see touches
         // before the box's own delegate at priority 0.
         btClose.setTouchPriority(-1);
         btClose.setTouchMargin(5f, 5f);
         btClose.setAnchorPoint(CGPoint.ccp(0f, 0f));
         // Sits at the top-right corner: bg 300 wide, button 30, scale 1 gives x = 300 - 30 - 3 =
         // 267.
         btClose.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - btClose.getContentSize().width * GameController.screenScale) - 3.0f,
                 (bg.getContentSize().height * GameController.screenScale - btClose.getContentSize().height * GameController.screenScale / 2.0f - 14.0f
                         - 3.0f)));
         // Horizontal scale is the ratio of the two UI scales, e.g. uiScaleY 1.2 over uiScaleX 1.5
         // gives 0.8.
         btClose.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
         btClose.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
         this.addChild(btClose);
         
         inputField = new EditBox(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),StringEncryptor.getInstance().decode("EwdDFQwG"));
         inputField.setLimit(20);
         if(codeStep){
        	 inputField.setHintText(EncodedStrings.activeCodeHint);
         }else{
        	 inputField.setHintText(EncodedStrings.activePhoneHint);
         }
         
         inputField.setAnchorPoint(CGPoint.ccp(0f, 0f));
         // Centred horizontally, 50 above the box bottom.
         inputField.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - inputField.getContentSize().width * GameController.screenScale)/2.0f, 50.0f));
         this.addChild(inputField);
         
         
         ShrinkButton button = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PGl5AHAcJ"),1);
         button.setTouchPriority(-1);
         button.setTitle(EncodedStrings.activeSendTitle, ccColor3B.ccc3(255, 255, 255));
         button.setAnchorPoint(CGPoint.ccp(0f, 0f));
         button.setPosition(CGPoint.ccp((bg.getContentSize().width * GameController.screenScale - button.getContentSize().width * GameController.screenScale)/2.0f, 5f));
         button.setTouchSwallow(true);
         button.setClickTarget(this, StringEncryptor.getInstance().decode("Aw4+AAwFLQ4aDQ=="));
         this.addChild(button);
         
         // The content size is taken from the background. ccTouchesBegan uses it as the hit area
         // and openActiveAccount uses it for centring.
         setContentSize(bg.getContentSize());
         touchEnabled = true;
         
         // Leaves a 20-unit margin on each side, scaled by layoutScale: a width of 300 at
         // layoutScale 1 gives 260.
         float label_width = (bg.getContentSize().width - 20f * 2 * GameController.layoutScale);
         
         ccColor3B colorpickup = ccColor3B.ccc3(255, 255, 255);
         int fonthintsize = 13;
         messageLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),colorpickup,fonthintsize, label_width, 1000f, 3);
         messageLabel.setAnchorPoint(0, 1f);
         messageLabel.setMargin(0, 0);
         messageLabel.setEmoParse(true);
         if(codeStep){
        	 messageLabel.setText(EncodedStrings.activeCodeMessage);
         }else{
        	 messageLabel.setText(EncodedStrings.activePhoneMessage);
         }
         
        
         if(message.length() > 0){
        	 messageLabel.setText(message);
         }
         // The anchor is (0, 1), so (20, 160) is the label's top-left corner and text wraps
         // downward.
         messageLabel.setPosition(20f, 160f);
         addChild(messageLabel);
    }
    
	@Override
	public boolean ccTouchesBegan(MotionEvent e) {
		// Screen coordinates go to GL space, then into this node's own space, so they can be
		// compared with the unscaled content rect.
		CGPoint touchLocation = convertToNodeSpace(CCDirector
				  .sharedDirector().convertToGL(CGPoint.make(e.getX(), e.getY())));
		
		 if (!CGRect.containsPoint(
                 CGRect.make(0.0f, 0.0f, this.getContentSize().width,
                         this.getContentSize().height), touchLocation)) {
             // click ra ngoai vung
             if (!closing) {
                 // The wobble is 0.96, 1, 0.98, 1, at 0.1 s per step, 0.4 s in all.
                 CCSequence seq = CCSequence.actions(CCScaleTo.action(
                         0.1f, 0.96f), CCScaleTo.action(
                         0.1f, 1f), CCScaleTo.action(0.1f,
                         0.98f), CCScaleTo.action(0.1f, 1f));
                 stopAllActions();
                 runAction(seq);
             }
		 }
		
        
		// Returns true for every touch, inside the box or outside it.
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent e) {
		return super.ccTouchesCancelled(e);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent e) {
		return super.ccTouchesEnded(e);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent e) {
		return super.ccTouchesMoved(e);
	}

	  public void closeBoxClick(Object sender) {
	        closeNotifyBox();
	 }
	 /**
	  * Can be called from the close button or from doSendData.
	  */
	 public void closeNotifyBox() {
	        closing = true;

	        // Removes the dim layer that openActiveAccount added to rootLayer.
	        NodeUtils.removeAllChildByTag(GameController.rootLayer,
	                3189790, true);

	        // The scale-out always starts from full size, even when a wobble was mid-way.
	        setScale(1.0f);

	        CCEaseOut hideBoxAction = CCEaseOut
	                .action(CCScaleTo.action(
	                        0.2f, 0.0f), 4.0f);
	        this.runAction(hideBoxAction);
	        // The sequence eases the scale to 0 over 0.2 s at rate 4, then calls this box's method
	        // named by the encoded string.
	        CCSequence seq = CCSequence.actions(hideBoxAction,
	                CCCallFunc.action(this,   StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA")));
	        // Clears whatever is running, such as a wobble, before the sequence starts.
	        stopAllActions();
	        runAction(seq);
	    }
	 
	@Override
	protected  void registerWithTouchDispatcher(){
		// A targeted, swallowing delegate at priority 0; the buttons at -1 are served ahead of it.
		CCTouchDispatcher director = CCTouchDispatcher.sharedDispatcher();
		int priority = 0;
		 director.addTargetedDelegate(this, priority,true);
	}
	 /**
	  * Invokes the target's method with this box as the only argument. A RuntimeException thrown
	  * by the callback is re-thrown; other failures are printed and ignored.
	  */
	 public void onBoxClosed() {
	        if ((closeBoxTarget != null) & (closeBoxMethod != null)) {
	            try {
	                closeBoxMethod.invoke(closeBoxTarget, this);
	            } catch (IllegalArgumentException e) {
	                e.printStackTrace();
	            } catch (IllegalAccessException e) {
	                e.printStackTrace();
	            } catch (InvocationTargetException e) {
	                if (e.getTargetException() instanceof RuntimeException) {
	                    throw ((RuntimeException) e.getTargetException());
	                }
	                e.printStackTrace();
	            }
	        }
	    }
	 public void onCloseFinished() {
		  	onBoxClosed();
	        // Detaches without cleanup and only then clears closing.
	        removeFromParentAndCleanup(false);
	        closing = false;
	    }
	 
	 	/**
	 	 * Phone step: the trimmed text must be non-empty and pass GameUtils.isPhoneNumber before
	 	 * sendActivePhone. Code step: the trimmed text needs at least 6 characters, so "  12345 "
	 	 * (5 characters) is rejected and sendActiveCode is not called.
	 	 */
	 	public void doSendData(Object sender) {
	        if (!codeStep) {
	            String txt = inputField.getText().trim();
	            if (txt.length() == 0) {
	                GameController.showCNotifyMessage(-1, EncodedStrings.emptyPhoneMessage, null);

	            } else if(!GameUtils.isPhoneNumber(txt)){
	                GameController.showCNotifyMessage(-1, EncodedStrings.invalidPhoneMessage, null);

	            }
	            else {
	                GameController.connection.sendActivePhone(txt);
	            }
	        } else {
	        	String txt = inputField.getText().trim();
	            if (txt.length() < 6) {
	                GameController.showCNotifyMessage(-1, EncodedStrings.invalidCodeMessage, null);
	            } else {
	                GameController.connection.sendActiveCode(txt);
	            }
	        }

	        // Runs after every attempt, so the box closes whether or not the input passed the
	        // checks.
	        closeNotifyBox();
	    }
	 	/**
	 	 * Dismisses the waiting box, centres this box at scale 0, detaches it from any old parent,
	 	 * swaps in a fresh dim layer, plays sound 14 and scales to 1 over 0.2 s.
	 	 */
	 	public void openActiveAccount() {

	        WaitingBox.getInstance().closeWaitingBox();
	        this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
	        // Centred on screen: a width of 800 with content 300 at scale 1 gives x = 250.
	        this.setPosition(CGPoint.ccp((GameController.getWidth() - this.getContentSize().width
	                * GameController.screenScale) / 2.0f, (GameController.getHeight() - this
	                .getContentSize().height
	                * GameController.screenScale) / 2.0f));
	        this.setScale(0.0f);
	        closing = false;
		    // Cleanup stops old actions. The scale-in is started after this call, so it survives.
		    this.removeFromParentAndCleanup(true);
		    
	        NodeUtils.removeAllChildByTag(GameController.rootLayer,
	                3189790, true);

	        // Black at alpha 130 of 255, a dim backdrop that keeps the game visible.
	        ccColor4B fullScreenColor = ccColor4B.ccc4(0, 0, 0, 130);
	        CCColorLayer fullScreen = CCColorLayer.node(fullScreenColor,
	                GameController.getWidth() * GameController.layoutScale,
	                GameController.getHeight() * GameController.layoutScale);
	        GameController.rootLayer.addChild(fullScreen, 100, 3189790);
	        // Same z as the dim layer but added after it, so the box draws on top.
	        GameController.rootLayer.addChild(this, 100);
	        SoundManager.playSound(14);
	        	        
	        CCEaseOut action = CCEaseOut.action(CCScaleTo
                    .action(0.2f, 1.0f), 4.0f);
	        CCSequence seq = CCSequence.actions(action);
	        stopAllActions();
	        runAction(seq);

	    }
	    /**
	     * Replaces any earlier target. getMethod finds only public methods, including inherited
	     * ones, that take one Object parameter.
	     */
	    public void setCloseBoxTarget(Object target, String id) {
	        closeBoxTarget = target;
	        closeBoxMethodName = id;
	        closeBoxMethod = null;
	        if ((target != null) & (id != null)) {
	            Class type = target.getClass();
	            try {
	                closeBoxMethod = type.getMethod(id, Object.class);
	            } catch (SecurityException e) {
	                e.printStackTrace();
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	 
}
