package app.game.group;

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

public class SharePopup extends k.a.f.b_2 {

	private k.a.h.h_2 content;
	private k.a.h.d_2 captionLabel;
	private TextInputNode messageInput;
	private Bitmap image;
	private byte[] imageBytes;
	protected Object closeTarget;
	private Method closeMethod;
	protected String closeMethodName;
	protected Object closingTarget;
	private Method closingMethod;
	protected String closingMethodName;
	
	public SharePopup() {
		setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		
		image = null;
		content = k.a.h.h_2.node();
		content.setAnchorPoint(k.a.m.c_2.ccp(0.5F, 0.5F));
		float px = GameController.getWidth();
		float py = GameController.getHeight();
		
		k.a.h.j_2 bgSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BQY+DQMTDEEeAg4="));
		bgSprite.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		content.addChild(bgSprite);
		
        ShrinkButton closeBox = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhEJCB0LMwoCCl0BTx4GBQ=="), 1);
        closeBox.setTouchPriority(0);
        closeBox.setTouchMargin(4.0F, 4.0F);
		closeBox.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		closeBox.setPosition(k.a.m.c_2.ccp((bgSprite.getContentSize().a * GameController.screenScale) - (closeBox.getContentSize().a * GameController.screenScale) - 2, ((bgSprite.getContentSize().b * GameController.screenScale) - (closeBox.getContentSize().b * GameController.screenScale/2) - 15)));
		closeBox.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		
		messageInput = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300);
		messageInput.setEmoParse(true);
		messageInput.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		messageInput.setPosition(k.a.m.c_2.ccp(7, 2));
		content.addChild(messageInput);
		
		ShrinkButton emoteButton = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDOhEJCB0LQhkAAg=="), 1);
		emoteButton.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		// The emote button sits 3 past the 300-wide message input, on the same baseline.
		emoteButton.setPosition(k.a.m.c_2.ccp(messageInput.getPosition().a+300+3, messageInput.getPosition().b));
		emoteButton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwyAQ4cCSoCDE0P"));
		content.addChild(emoteButton);
		
		captionLabel = k.a.h.d_2.makeLabel(Strings.shareTitle, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 18);
		captionLabel.setAnchorPoint(k.a.m.c_2.ccp(0.5F, 0));
		captionLabel.setPosition(k.a.m.c_2.ccp(bgSprite.getContentSize().a * GameController.screenScale /2, (bgSprite.getContentSize().b * GameController.screenScale) - 25));
		captionLabel.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		content.addChild(captionLabel);
		
		content.setContentSize(bgSprite.getContentSize());
		content.setPosition(k.a.m.c_2.ccp((float) px /2, (float) py /2));
		content.addChild(closeBox, 2);
		
        // A full-screen black layer at alpha 200 dims everything behind the dialog.
        k.a.h.h_2 holder = k.a.f.a_2.node(k.a.m.k_2.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale );
        addChild(holder);
		addChild(content, 1);
		
		setContentSize(k.a.m.f_2.make(GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale ));
		setPosition(k.a.m.c_2.ccp(0, 0));
		bH = true;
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
	 * The slide-out starts first, so the close callback runs while the animation is still playing.
	 */
	public void closeBoxClick(Object sender) {
		hidePopup();
		onBoxClosed();
	}
	
	public void hidePopup() {
		float px =  GameController.getWidth();
		float py =  GameController.getHeight();
		k.a.m.c_2 startPos = k.a.m.c_2.ccp(((float) px - (getContentSize().a * GameController.screenScale)) /2,  py);
		
		setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		// Slide up off-screen, horizontally centred, over 0.5 s with rate 2 easing. onHideFinished
		// runs when the move ends.
		runAction(k.a.a.d.l_2.actions(k.a.a.b.c_2.action_3( k.a.a.d.h_2.action( 0.5F, startPos ), 2.0F), k.a.a.c.a_2.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="))));
	}
	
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
                // Runtime exceptions thrown by the callback propagate unwrapped. Checked ones and
                // reflection errors are only logged.
                if(e.getTargetException() instanceof RuntimeException){
                    throw (RuntimeException)e.getTargetException();
                }else{
                    e.printStackTrace();
                }
            }
        }
    }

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
	
	public void onBtnShareClick(Object s) {
		String message = messageInput.getText();
        String bf = message + GameController.shareFooter;
		
        System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA==") + bf);
        
		// Sharing needs a bitmap from setImage(Bitmap, String). Otherwise only the empty-share
		// message is shown.
		if(image != null && bf.length() > 0) {
			hidePopup();
            
            System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA42NCBIU0FJTwYbBBclCA8RCw==") + imageBytes.length);
            
            if(imageBytes != null){
                FacebookHelper.getInstance().publishFeed(bf, GameController.shareFooter, imageBytes);
            }
		}
		else{
            System.out.println(StringEncryptor.getInstance().decode("KgQeFgMGDE89JCg8IA42NCBIUEFJTwYbBBclCA8RCw=="));
			GameController.showCNotifyMessage(-1, Strings.shareEmptyMessage, null);
        }
        
	}
	
	@Override
	public void onExit() {
		// Clear the busy flag however the popup leaves, and drop any panel added by setPanel.
		GameController.isBusy = false;
		removeChildByTag(16773123, true);
		super.onExit();
	}
	
    public void onHideFinished() {
		removeChildByTag(16773123, true);
		// Detach without cleanup so the node can be shown again.
		removeFromParentAndCleanup(false);
	}
	
    @Override
    protected void registerWithTouchDispatcher() {
        // Priority 0 with swallowing on, so touches are not passed to nodes beneath the popup.
        k.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }
    
    public void setClosedBoxTarget(Object target, String callbackMethod) {
        closeTarget = target;
        closeMethodName = callbackMethod;
        // Reset before lookup so a method found for an earlier target is never invoked on a new
        // one.
        closeMethod = null;
        
        boolean canRegister = (target != null) & (callbackMethod != null);
        
        if(canRegister) {
            Class targetClass = target.getClass();
        
            try {
                // The callback must be public and take a single Object. If lookup fails,
                // closeMethod stays null and onBoxClosed does nothing.
                closeMethod = targetClass.getMethod(closeMethodName, new Class[] { Object.class });
            
            } catch (SecurityException e) {
                e.printStackTrace();
            
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

	public void setClosingBoxTarget(Object target, String callbackMethod) {
        closingTarget = target;
        closingMethodName = callbackMethod;
        // Reset so a method from an earlier target is never reused.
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
	
	
	public void setImage(Bitmap bitmap, String bTitle) {
		image = Bitmap.createBitmap(bitmap);
		captionLabel.setString(bTitle);
		
		// Tag 3189787 marks the single image slot. Any previous image is removed before the new
		// one is added.
		content.removeChildByTag(3189787, true);
		k.a.h.j_2 imageSprite = k.a.h.j_2.sprite(image, null);
		// Scale so the image is 300 times layoutScale wide. For example, a 600-wide bitmap with
		// layoutScale 1 gets scale 0.5.
		imageSprite.setScale(GameController.layoutScale * 300 / imageSprite.getContentSize().a);
		imageSprite.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		// The image sits 2 above the message input.
		imageSprite.setPosition(k.a.m.c_2.ccp(7, messageInput.getPosition().b + (messageInput.getContentSize().b * GameController.screenScale) + 2));
		content.addChild(imageSprite, 1, 3189787);
		
		imageBytes = DisplayUtils.convertBitmapToByteArray(image);
	}
	
	/**
	 * This overload leaves image and imageBytes as they were, so sharing still depends on a bitmap
	 * from the other setImage.
	 */
	public void setImage(k.a.h.j_2 sprite) {
		captionLabel.setString(StringEncryptor.getInstance().decode("EwQeEQ=="));
        
		content.removeChildByTag(3189787, true);
		sprite.setScale(GameController.layoutScale * 300 / sprite.getContentSize().a);
		sprite.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		sprite.setPosition(k.a.m.c_2.ccp(7, messageInput.getPosition().b + (messageInput.getContentSize().b * GameController.screenScale) + 2));
		content.addChild(sprite, 1, 3189787);
	}
	
	public void setPanel(k.a.h.h_2 panel) {
    	PopupDialog parent = (PopupDialog)panel.getParent();
        // Leave the panel alone if its dialog sits directly on rootLayer.
        if(parent != null && GameController.rootLayer == parent.getParent())
            return;
        
    	panel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
    	panel.setPosition(k.a.m.c_2.ccp((this.getContentSize().a * GameController.screenScale - panel.getContentSize().a * GameController.screenScale)/2, 5));
    	// This tag is what onExit and onHideFinished remove.
    	panel.setTag(16773123);
        panel.removeFromParentAndCleanup(true);
        addChild(panel);
	}
	
	public void showPopup( k.a.h.h_2 layer ) {
		
        this.setTag(12942071);
        // Z order 96 keeps the popup above ordinary children of the layer.
        layer.addChild( this, 96 );
		float px = GameController.getWidth();
		float py = GameController.getHeight();
		k.a.m.c_2 startPos = k.a.m.c_2.ccp( 0, py );
		k.a.m.c_2 endPos = k.a.m.c_2.ccp( 0, 0 );
		setAnchorPoint( k.a.m.c_2.ccp( 0, 0 ) );
		setPosition( startPos );
		// Slide down from the top over 0.05 s with rate 2 easing.
		runAction(k.a.a.b.c_2.action_3( k.a.a.d.h_2.action( 0.05F, endPos ), 2.0F));
		SoundManager.playSound(14);
	}
}
