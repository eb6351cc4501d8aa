/*
 * Full-screen modal layer that shows an image, a message input with emote button, a caption and a
 * close button, for posting the image with a message. A caller sets the picture with setImage, may
 * register closed and closing callbacks, and then calls showPopup, which attaches the layer and
 * slides it down into view. The close button and a successful share both call hidePopup, which
 * slides the layer up and ends by calling a method on this layer by name. Callbacks are looked up
 * by reflection when registered and called with the popup as their single argument. Sharing
 * appends GameController.shareFooter to the typed text and passes the image bytes to
 * FacebookHelper.publishFeed.
 */
package app.game.group;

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
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import codec.StringEncryptor;
import app.game.view.SoundManager;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;
import utils.FacebookHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharePopup extends CCLayer {

	/**
	 * Centered card that holds the background, input, buttons, caption and image sprite; it is
	 * positioned at the screen center.
	 */
	private CCNode content;
	private CCLabel captionLabel;
	private TextInputNode messageInput;
	/**
	 * Private copy of the last bitmap given to setImage; sharing needs it to be non-null.
	 */
	private Bitmap image;
	/**
	 * Encoded form of image, recomputed on each Bitmap setImage call and passed to publishFeed.
	 */
	private byte[] imageBytes;
	protected Object closeTarget;
	/**
	 * Resolved from closeMethodName by setClosedBoxTarget; null when no target is set or the
	 * lookup failed.
	 */
	private Method closeMethod;
	protected String closeMethodName;
	protected Object closingTarget;
	private Method closingMethod;
	protected String closingMethodName;
	
	public SharePopup() {
		setAnchorPoint(CGPoint.ccp(0, 0));
		
		image = null;
		content = CCNode.node();
		content.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
		// Screen size used to center the card; the backdrop and the layer size below also multiply
		// it by layoutScale.
		float px = GameController.getWidth();
		float py = GameController.getHeight();
		
		CCSprite bgSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQY+DQMTDEEeAg4="));
		bgSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		content.addChild(bgSprite);
		
        ShrinkButton closeBox = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhEJCB0LMwoCCl0BTx4GBQ=="), 1);
        closeBox.setTouchPriority(0);
        // Priority 0 with a 4-unit margin widens the close button's hit area around its image.
        closeBox.setTouchMargin(4.0F, 4.0F);
		closeBox.setAnchorPoint(CGPoint.ccp(0, 0));
		// Top-right of the background: 2 units in from the right edge and half the button height
		// plus 15 below the top.
		closeBox.setPosition(CGPoint.ccp((bgSprite.getContentSize().width * GameController.screenScale) - (closeBox.getContentSize().width * GameController.screenScale) - 2, ((bgSprite.getContentSize().height * GameController.screenScale) - (closeBox.getContentSize().height * GameController.screenScale/2) - 15)));
		closeBox.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		
		messageInput = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300);
		messageInput.setEmoParse(true);
		messageInput.setAnchorPoint(CGPoint.ccp(0, 0));
		messageInput.setPosition(CGPoint.ccp(7, 2));
		content.addChild(messageInput);
		
		ShrinkButton emoteButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhEJCB0LQhkAAg=="), 1);
		emoteButton.setAnchorPoint(CGPoint.ccp(0, 0));
		// The emote button sits 3 units to the right of the 300-unit-wide input.
		emoteButton.setPosition(CGPoint.ccp(messageInput.getPosition().x+300+3, messageInput.getPosition().y));
		emoteButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwyAQ4cCSoCDE0P"));
		content.addChild(emoteButton);
		
		captionLabel = CCLabel.makeLabel(Strings.shareTitle, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 18);
		captionLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0));
		captionLabel.setPosition(CGPoint.ccp(bgSprite.getContentSize().width * GameController.screenScale /2, (bgSprite.getContentSize().height * GameController.screenScale) - 25));
		captionLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		content.addChild(captionLabel);
		
		content.setContentSize(bgSprite.getContentSize());
		content.setPosition(CGPoint.ccp(px /2, py /2));
		// Added last at z 2, so it draws above the image sprite at z 1.
		content.addChild(closeBox, 2);
		
        // Semi-transparent black backdrop (alpha 200) covering the whole screen behind the card.
        CCNode holder = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale );
        addChild(holder);
		addChild(content, 1);
		
		setContentSize(CGSize.make(GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale ));
		setPosition(CGPoint.ccp(0, 0));
		touchEnabled = true;
	}
	
    /**
     * The four touch handlers only pass through to CCLayer; touches are captured by the delegate
     * registered in registerWithTouchDispatcher.
     */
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
	 * Starts the slide-out and then fires the closed callback immediately, so the callback runs
	 * before the animation finishes.
	 */
	public void closeBoxClick(Object sender) {
		hidePopup();
		onBoxClosed();
	}
	
	/**
	 * Target x centers the layer width, and target y is the screen height, so the layer eases up
	 * off the top of the screen over 0.5 s at rate 2.0. The layer's own method named in the action
	 * is called when the move ends.
	 */
	public void hidePopup() {
		float px =  GameController.getWidth();
		float py =  GameController.getHeight();
		CGPoint startPos = CGPoint.ccp((px - (getContentSize().width * GameController.screenScale)) /2,  py);
		
		setAnchorPoint(CGPoint.ccp(0, 0));
		runAction(CCSequence.actions(CCEaseOut.action( CCMoveTo.action( 0.5F, startPos ), 2.0F), CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="))));
	}
	
    /**
     * Does nothing unless both a target and a resolved method exist. Reflection errors are
     * printed, a RuntimeException thrown inside the callback is rethrown unwrapped, and other
     * thrown exceptions are printed.
     */
    public void onBoxClosed() {
        boolean canCallback = (closeTarget != null) & (closeMethod != null);
        
        if(canCallback) {
            try {
                closeMethod.invoke(closeTarget, new Object[] {this});
                
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            
            } catch (InvocationTargetException e) {
                if(e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                }else{
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Same calling and error rules as onBoxClosed, using the closing target and method.
	 */
	public void onBoxClosing() {
        boolean canCallback = (closingTarget != null) & (closingMethod != null);
        
        if(canCallback) {
            try {
                closingMethod.invoke(closingTarget, new Object[] { this });
                
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            
            } catch (InvocationTargetException e) {
                if(e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                }else{
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * Only the Bitmap setImage overload sets image, so a popup given only a sprite takes the else
	 * branch and shows the empty-share message.
	 */
	public void onBtnShareClick(Object s) {
		String message = messageInput.getText();
        String bf = message + GameController.shareFooter;
		
        System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA==") + bf);
        
		if(image != null && bf.length() > 0) {
			hidePopup();
            
            System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA42NCBIU0FJTwYbBBclCA8RCw==") + imageBytes.length);
            
            if(imageBytes != null){
                // Sends the text with the footer appended, the footer on its own, and the encoded
                // image bytes.
                FacebookHelper.getInstance().publishFeed(bf, GameController.shareFooter, imageBytes);
            }
		}
		else{
            System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA42NCBIUEFJTwYbBBclCA8RCw=="));
			GameController.showCNotifyMessage(-1, Strings.shareEmptyMessage, null);
        }
        
	}
	
	/**
	 * Clears GameController.isBusy and removes the panel tagged 16773123 by setPanel whenever the
	 * layer leaves the scene.
	 */
	@Override
	public void onExit() {
		GameController.isBusy = false;
		removeChildByTag(16773123, true);
		super.onExit();
	}
	
    /**
     * Removes any attached panel, then detaches the layer with cleanup set to false.
     */
    public void onHideFinished() {
		removeChildByTag(16773123, true);
		removeFromParentAndCleanup(false);
	}
	
    /**
     * Targeted delegate at priority 0 with swallowing on, so touches handled here do not reach
     * layers underneath.
     */
    @Override
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }
    
    /**
     * Looks up a public method of the target's class taking one Object parameter. If the target or
     * name is null or the lookup throws, closeMethod stays null and onBoxClosed does nothing,
     * although the name is still kept.
     */
    public void setClosedBoxTarget(Object target, String callbackMethod) {
        closeTarget = target;
        closeMethodName = callbackMethod;
        closeMethod = null;
        
        boolean canRegister = (target != null) & (callbackMethod != null);
        
        if(canRegister) {
            Class targetClass = target.getClass();
        
            try {
                closeMethod = targetClass.getMethod(closeMethodName, new Class[] { Object.class });
            
            } catch (SecurityException e) {
                e.printStackTrace();
            
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Same lookup rules as setClosedBoxTarget, filling the closing target, name and method.
	 */
	public void setClosingBoxTarget(Object target, String callbackMethod) {
        closingTarget = target;
        closingMethodName = callbackMethod;
        closingMethod = null;
        
        boolean canRegister = (target != null) & (callbackMethod != null);
        
        if(canRegister) {
            Class targetClass = target.getClass();
        
            try {
                closingMethod = targetClass.getMethod(closingMethodName, new Class[] { Object.class });
            
            } catch (SecurityException e) {
                e.printStackTrace();
            
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
	}
	
	
	/**
	 * Replaces any earlier image sprite (tag 3189787) with one scaled to 300*layoutScale wide,
	 * placed 2 units above the input. For example, a 600-wide image at layoutScale 1 gets scale
	 * 0.5. It then re-encodes imageBytes from the copied bitmap.
	 */
	public void setImage(Bitmap bitmap, String bTitle) {
		image = Bitmap.createBitmap(bitmap);
		captionLabel.setString(bTitle);
		
		content.removeChildByTag(3189787, true);
		CCSprite imageSprite = CCSprite.sprite(image, null);
		imageSprite.setScale(GameController.layoutScale * 300 / imageSprite.getContentSize().width);
		imageSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		imageSprite.setPosition(CGPoint.ccp(7, messageInput.getPosition().y + (messageInput.getContentSize().height * GameController.screenScale) + 2));
		content.addChild(imageSprite, 1, 3189787);
		
		imageBytes = GameUtils.convertBitmapToByteArray(image);
	}
	
	/**
	 * Sets a fixed caption and places the given sprite like the Bitmap overload, but leaves image
	 * and imageBytes unchanged.
	 */
	public void setImage(CCSprite sprite) {
		captionLabel.setString(StringEncryptor.getInstance().decode("EwQeEQ=="));
        
		content.removeChildByTag(3189787, true);
		sprite.setScale(GameController.layoutScale * 300 / sprite.getContentSize().width);
		sprite.setAnchorPoint(CGPoint.ccp(0, 0));
		sprite.setPosition(CGPoint.ccp(7, messageInput.getPosition().y + (messageInput.getContentSize().height * GameController.screenScale) + 2));
		content.addChild(sprite, 1, 3189787);
	}
	
	/**
	 * Skips the move when the panel's PopupDialog parent sits directly on
	 * GameController.rootLayer. Otherwise it centers the panel horizontally 5 units above the
	 * bottom, tags it 16773123 so onExit and onHideFinished can remove it, and moves it here from
	 * its old parent with cleanup.
	 */
	public void setPanel(CCNode panel) {
    	PopupDialog parent = (PopupDialog)panel.getParent();
        if(parent != null && GameController.rootLayer == parent.getParent())
            return;
        
    	panel.setAnchorPoint(CGPoint.ccp(0, 0));
    	panel.setPosition(CGPoint.ccp((this.getContentSize().width * GameController.screenScale - panel.getContentSize().width * GameController.screenScale)/2, 5));
    	panel.setTag(16773123);
        panel.removeFromParentAndCleanup(true);
        addChild(panel);
	}
	
	/**
	 * Tags the layer, adds it at z 96, and places it one screen height up. It then eases to (0,0)
	 * over 0.05 s and plays sound 14.
	 */
	public void showPopup( CCNode layer ) {
		
        this.setTag(12942071);
        layer.addChild( this, 96 );
		float px = GameController.getWidth();
		float py = GameController.getHeight();
		CGPoint startPos = CGPoint.ccp( 0, py );
		CGPoint endPos = CGPoint.ccp( 0, 0 );
		setAnchorPoint( CGPoint.ccp( 0, 0 ) );
		setPosition( startPos );
		runAction(CCEaseOut.action( CCMoveTo.action( 0.05F, endPos ), 2.0F));
		SoundManager.playSound(14);
	}
}
