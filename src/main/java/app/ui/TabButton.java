/*
 * A touchable tab or button node built from a two-frame image strip: the left half of the texture
 * shows the normal look and the right half the selected look, with a text label and, in some
 * constructors, an overlay sprite drawn above it. Touch callbacks from the SwipeLayer base run a
 * press animation. A release inside the bounds that was not a drag calls activate(), which
 * reflectively invokes the handler registered through setClickTarget with this button as its
 * argument. Constructors differ in label text, overlay, stretched width and whether the press
 * animation is on; every one crops the sprite to its left half and swallows touches. selectTab and
 * unSelectTab swap the visible half and the label color.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TabButton extends SwipeLayer {
	public String name;
	public int index;
	/**
	 * Background image; after construction its content size is half the source texture width,
	 * which selectTab, unSelectTab and updateImagesVisibility rely on to pick a frame.
	 */
	CCSprite sprite;
	CCLabel label;
	/**
	 * Set together with clickMethodName and clickMethod by setClickTarget; activate needs both the
	 * target and the resolved method.
	 */
	protected Object clickTarget;
	protected String clickMethodName;
	private Method clickMethod;
	/**
	 * Only assigned by the width-taking constructors and by setTitle.
	 */
	String title;
	
	/**
	 * When true, a press scales the sprite to 0.8 and a release inside plays shrinkGrow; when
	 * false, touches leave the sprite scale alone.
	 */
	boolean animatedWhenClick;
	
	ccColor3B normalColor;
	ccColor3B selectedColor;
	/**
	 * Created only by the constructors that take an overlay path; otherwise it stays null.
	 */
	CCSprite overlay;
	/**
	 * Natural-size button with the title on its label and press animation on.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor) {
		name    = title;
		animatedWhenClick = true;
		index   = -1;
		
		enabled = true;
		        
		this.normalColor = nColor;
		this.selectedColor = sColor;
		
		sprite = CCSprite.sprite(imagePath);
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// Crops to the left half of the image; setTextureRect also sets the content size to that
		// rect, so a 200-wide image becomes 100 wide and every later getContentSize call sees 100.
		sprite.setTextureRect(CGRect.make(0, 0, sprite.getContentSize().width/2, sprite.getContentSize().height));
		// With a bottom-center anchor, an x of half the scaled width puts the sprite's left edge
		// at the node origin.
		sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2, 0));
		this.addChild(sprite);
		
		// Must come before the label is placed, because the label is centered from getContentSize.
		this.setContentSize(sprite.getContentSize());
		// init label 
		label = CCLabel.makeLabel(title, 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centered at half of content size times screenScale, the same scaled box the touch
		// handlers test against.
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(normalColor);
		this.addChild(label, 1);
		
		// Re-applies a rect of the already-halved width from x 0, so the normal frame is what
		// shows at start.
		updateImagesVisibility();
		// The touch is claimed by this node and not passed on to layers beneath it.
		setTouchSwallow(true);
	}
	/**
	 * Same as the first constructor except the label starts with no text; setTitle can fill it
	 * later.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, int zero ){
		name    = title;
		animatedWhenClick = true;
		index   = -1;
		
		enabled = true;
		        
		this.normalColor = nColor;
		this.selectedColor = sColor;
		
		sprite = CCSprite.sprite(imagePath);
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		sprite.setTextureRect(CGRect.make(0, 0, sprite.getContentSize().width/2, sprite.getContentSize().height));
		sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2, 0));
		this.addChild(sprite);
		
		this.setContentSize(sprite.getContentSize());
		// init label 
		label = CCLabel.makeLabel("", 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(normalColor);
		
		this.addChild(label, 1);
		
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	/**
	 * Same setup again with an empty label.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, int zero, int noLabel){
		name    = title;
		animatedWhenClick = true;
		index   = -1;
		
		enabled = true;
		        
		this.normalColor = nColor;
		this.selectedColor = sColor;
		
		sprite = CCSprite.sprite(imagePath);
		sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		sprite.setTextureRect(CGRect.make(0, 0, sprite.getContentSize().width/2, sprite.getContentSize().height));
		sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2, 0));
		this.addChild(sprite);
		
		this.setContentSize(sprite.getContentSize());
		// init label 
		label = CCLabel.makeLabel("", 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(normalColor);
		
		this.addChild(label, 1);
		
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	
	/**
	 * Natural-size button with an overlay image; the label holds the title but is hidden.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, String overlayPath) {
		name    = title;
		
		animatedWhenClick = true;
		index   = -1;
		enabled = true;    
		this.normalColor = nColor;
		this.selectedColor = sColor;
		sprite = CCSprite.sprite(imagePath);
		sprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width/2,sprite.getContentSize().height));
		sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2,0));
		this.addChild(sprite);	
		this.setContentSize(sprite.getContentSize());
		
		overlay = CCSprite.sprite(overlayPath);
		overlay.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The overlay is cropped to the sprite's halved content size, so it spans the same width
		// as the visible frame.
		overlay.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width,sprite.getContentSize().height));
		// Placed 3 units below the sprite's base and added at z 1 so it draws above the sprite.
		overlay.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2,-3));
		this.addChild(overlay,1);
		
		// init label 
		label = CCLabel.makeLabel(title, 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(normalColor);
		this.addChild(label, 1);
		// Hidden, so only the overlay is seen, though setTitle still updates the text.
		label.setVisible(false);
		
		updateImagesVisibility();
		
		this.setTouchSwallow(true);
		
	}
	/**
	 * Stretched to a given width with an overlay and a hidden title label; press animation is off.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, float width, String overlayPath) {
		name    = title;
		
		animatedWhenClick = false;
		index   = -1;
		
		enabled = true;         

		this.normalColor = nColor;
		this.selectedColor = sColor;
		sprite = CCSprite.sprite(imagePath);
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width/2,sprite.getContentSize().height));
		// Stretches the half frame to layoutScale times width; a 100-wide frame with width 150 and
		// layoutScale 1 gives scaleX 1.5.
		sprite.setScaleX(GameController.layoutScale * width/(sprite.getContentSize().width));
		sprite.setPosition(CGPoint.ccp(width/2,0));
		sprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
		this.addChild(sprite);
		
		// Node width follows the requested width while height stays the frame height; the hit box
		// and label center both come from this size.
		this.setContentSize(CGSize.make(GameController.layoutScale * width,sprite.getContentSize().height));
		
		this.title = title;

		overlay = CCSprite.sprite(overlayPath);
		overlay.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		overlay.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width,sprite.getContentSize().height));
		overlay.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2,-3));
		this.addChild(overlay,1);

		// init label 
		label = CCLabel.makeLabel(title, 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(nColor);
		this.addChild(label, 1);
		label.setVisible(false);
		
		updateImagesVisibility();
		setTouchSwallow(true);
		
	}
	/**
	 * Stretched width, no overlay, label with no text, press animation off.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, float width, int noLabel) {
		name    = title;
		
		animatedWhenClick = false;
		index   = -1;
		
		enabled = true;         

		this.normalColor = nColor;
		this.selectedColor = sColor;
		sprite = CCSprite.sprite(imagePath);
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width/2,sprite.getContentSize().height));
		sprite.setScaleX(GameController.layoutScale * width/(sprite.getContentSize().width));
		sprite.setPosition(CGPoint.ccp(width/2,0));
		sprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
		this.addChild(sprite);
		
		this.setContentSize(CGSize.make(GameController.layoutScale * width,sprite.getContentSize().height));
		
		this.title = title;

		// init label 
		label = CCLabel.makeLabel("", 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(nColor);
		this.addChild(label, 1);
		
		updateImagesVisibility();
		setTouchSwallow(true);
		
	}
	/**
	 * Stretched width, no overlay, empty label, press animation off.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, float width, int animated, int noLabel) {
		name    = title;
		
		animatedWhenClick = false;
		index   = -1;
		
		enabled = true;         

		this.normalColor = nColor;
		this.selectedColor = sColor;
		sprite = CCSprite.sprite(imagePath);
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width/2,sprite.getContentSize().height));
		sprite.setScaleX(GameController.layoutScale * width/(sprite.getContentSize().width));
		sprite.setPosition(CGPoint.ccp(width/2,0));
		sprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
		this.addChild(sprite);
		
		this.setContentSize(CGSize.make(GameController.layoutScale * width,sprite.getContentSize().height));
		
		this.title = title;

		// init label 
		label = CCLabel.makeLabel("", 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(nColor);
		this.addChild(label, 1);
		
		updateImagesVisibility();
		setTouchSwallow(true);
		
	}
	
	/**
	 * Stretched width with the title shown on the label and press animation off.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, float width) {
		name    = title;
		
		animatedWhenClick = false;
		index   = -1;
		
		enabled = true;         

		this.normalColor = nColor;
		this.selectedColor = sColor;
		sprite = CCSprite.sprite(imagePath);
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width/2,sprite.getContentSize().height));
		
		sprite.setScaleX(GameController.layoutScale * width/(sprite.getContentSize().width));
		sprite.setPosition(CGPoint.ccp(width/2,0));
		sprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
		this.addChild(sprite);
		
		this.setContentSize(CGSize.make(GameController.layoutScale * width,sprite.getContentSize().height));
		
		this.title = title;
		// init label 
		label = CCLabel.makeLabel(title, 
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
				15.0f);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
		label.setColor(nColor);
		this.addChild(label, 1);
		
		updateImagesVisibility();
		setTouchSwallow(true);
		
	}
	/**
	 * Natural-size button with the title on its label and press animation on.
	 */
	public TabButton(String imagePath, String title, ccColor3B nColor, ccColor3B sColor, boolean animated) {
	    animatedWhenClick = true;
	    index   = -1;
	    enabled = true;
	            
	    this.normalColor = nColor;
	    this.selectedColor = sColor;
	                
	    sprite = CCSprite.sprite(imagePath);
	    sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0));
	    sprite.setTextureRect(CGRect.make(0, 0, sprite.getContentSize().width/2, sprite.getContentSize().height));
	    sprite.setPosition(CGPoint.ccp(sprite.getContentSize().width * GameController.screenScale/2, 0));
	    this.addChild(sprite);
	    this.setContentSize(sprite.getContentSize());
	    
	    // init label 
	    label = CCLabel.makeLabel(title, 
	            StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 
	            15.0f);
	    label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
	    label.setPosition(CGPoint.ccp(this.getContentSize().width* GameController.screenScale/2 , this.getContentSize().height * GameController.screenScale/2));
	    label.setColor(normalColor);
	    this.addChild(label, 1);
	    
	    updateImagesVisibility();
	    setTouchSwallow(true);
	}
	/**
	 * Changes the text only; the label keeps its current color.
	 */
	public void setTitle(String tit) {
		this.title = tit;
		label.setString(tit);
	}
	
	/**
	 * The given color stays until selectTab, setImageSelectTab or unSelectTab set the label color
	 * again.
	 */
	public void setTitle(String tit,ccColor3B col) {
		this.title = tit;
		label.setString(tit);
		label.setColor(col);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		boolean flag = false;
		// A hidden or disabled button returns false so the touch is not claimed.
		if(!super.checkVisibleAndEnable())
			return false;
		
		// Screen point to GL, then to this node's space, then through convertToSDCoor, so it can
		// be compared with the content box scaled by screenScale.
		CGPoint pos = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		pos = convertToNodeSpace(pos);
		pos = GameController.convertToSDCoor(pos);
		if(CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width * GameController.screenScale, getContentSize().height * GameController.screenScale),pos))
		{
			// Clears the drag flag for the new touch so ccTouchesEnded can tell a tap from a
			// swipe.
			this.dragged = false;
			if(animatedWhenClick){
				sprite.stopAllActions();
				// Pressed look; ccTouchesEnded, ccTouchesMoved or ccTouchesCancelled restore it.
				sprite.setScale(0.8f);
			}
			flag    = true;
		}
		// True only when the touch began inside the button.
		return flag;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event){
		
		// Drops the pressed scale before the base class handles the cancel.
		if(animatedWhenClick){
			sprite.stopAllActions();
			sprite.setScale(1.0f);
		}
		return super.ccTouchesCancelled(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event){
		CGPoint pos = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		pos = convertToNodeSpace(pos);
		pos = GameController.convertToSDCoor(pos);
		if(CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width * GameController.screenScale, getContentSize().height * GameController.screenScale),pos))
		{
			if (animatedWhenClick){
				// shrinkGrow starts from the pressed 0.8 scale and settles back at 1.0.
				shrinkGrow();
			}
			
			// A touch that was dragged still animates but does not activate.
			if (!this.dragged) {
				activate();
			}
		}
		else{
			// Released outside the button: just restore the normal scale.
			if(animatedWhenClick){
				sprite.stopAllActions();
				sprite.setScale(1.0f);
			}
		}
		    
		// Returns true whether or not the release was inside.
		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event){
		boolean flag = false;
		// The base class handles the move first so checkCancel sees the updated state.
		super.ccTouchesMoved(event);
		// When the base class reports a cancel, the pressed look is undone and the move is not
		// claimed.
		if (super.checkCancel()){
			if(animatedWhenClick){
				sprite.stopAllActions();
				sprite.setScale(1.0f);
			}
			return false;
		}
		// Only animated buttons track the finger; the sprite shrinks while it is inside and grows
		// back when it leaves, and non-animated buttons return false.
		if(animatedWhenClick)
		{
			CGPoint pos = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			pos = convertToNodeSpace(pos);
			pos = GameController.convertToSDCoor(pos);
			if(!CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width * GameController.screenScale, getContentSize().height * GameController.screenScale),pos))
			{
				sprite.stopAllActions();
				sprite.setScale(1.0f);
			}
			else{
				sprite.stopAllActions();
				sprite.setScale(0.8f);
			}
			flag    = true;
		}
		return flag;
	}
	// selected Action
	public void activate(){
		
		// Runs only when a target was given and its method was found; the handler gets this button
		// as its one argument.
		if (clickTarget != null & clickMethod != null){
			try {
				clickMethod.invoke(clickTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions thrown by the handler are rethrown unwrapped so they reach
				// the caller; other failures are only printed.
				if (e.getTargetException() instanceof RuntimeException) {
					RuntimeException targetException = (RuntimeException) e.getTargetException();
					throw targetException;
				}
				e.printStackTrace();
			}
		}
	}
	// Looks up the public method of the target that takes a single Object argument
	public void setClickTarget(Object target, String method){
		clickTarget = target;
		clickMethodName = method;
		// Cleared first, so a failed lookup leaves it null and activate does nothing instead of
		// calling an earlier handler.
		clickMethod = null;
		if (target != null && method != null){
			Class cls = target.getClass();
			try {
				// getMethod matches only public methods whose single parameter is declared exactly
				// as Object; a handler declared to take TabButton is not found.
				clickMethod = cls.getMethod(method, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	/* ================================================================================
	 * @Description Set whether the button animates when clicked
	 * @Input 1. animated: new value of animatedWhenClick
	 * @Output None
	 * @PostConditon
	 * ==============================================================================*/ 
	public void setAnimatedWhenClick(boolean animated){
		this.animatedWhenClick = animated;
	}
	/* ================================================================================
	 * @Description Set status of Selected
	 * @Input 1.None
	 * @Output 1 None
	 * @PostConditon
	 * ==============================================================================*/ 
	public void selectTab()  {
		// The x offset equals the halved width, so the right half shows; for a 200-wide image the
		// rect covers 100 to 200. The handler then runs through activate.
		sprite.setTextureRect(CGRect.make(+sprite.getContentSize().width,0,+sprite.getContentSize().width,sprite.getContentSize().height));
		label.setColor(selectedColor);
		this.activate();
	}
	/* ================================================================================
	 * @Description Show the selected image without activating
	 * @Input 1.None
	 * @Output 1 None
	 * @PostConditon
	 * ==============================================================================*/ 
	public void setImageSelectTab()  {
		// Same frame and color change as selectTab but the click handler is not called.
		sprite.setTextureRect(CGRect.make(+sprite.getContentSize().width,0,+sprite.getContentSize().width,sprite.getContentSize().height));
		label.setColor(selectedColor);
	}

	/* ================================================================================
	 * @Description Set status of UnSelected
	 * @Input 1. None
	 * @Output 1 None
	 * @PostConditon
	 * ==============================================================================*/ 
	public void unSelectTab() {
		// Back to the left-half frame and the normal label color.
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width,sprite.getContentSize().height));
		label.setColor(normalColor);
	}
	
	/* ================================================================================
	 * @Description Update images visibility
	 * @Input 1. None
	 * @Output 1 None
	 * @PostConditon
	 * ==============================================================================*/
	public void updateImagesVisibility(){
		// Shows the left frame from x 0 at the halved width; the label color is left unchanged.
		sprite.setTextureRect(CGRect.make(0,0,sprite.getContentSize().width,sprite.getContentSize().height));
	}
	
	public void shrinkGrow(){
		CCSequence sclAction;
		// Five 0.1-second steps, 0.5 seconds in all, going to 1.0, 0.85, 1.0, 0.95 and ending at
		// 1.0 for a short bounce.
		sclAction = CCSequence.actions(CCScaleTo.action(0.1F, 1.0f),
				CCScaleTo.action(0.1F, 0.85f),
				CCScaleTo.action(0.1F, 1.00f),
				CCScaleTo.action(0.1F, 0.95f),
				CCScaleTo.action(0.1F, 1.00f)
		);
		// Stops any running scale action first so two sequences do not fight over the sprite's
		// scale.
		sprite.stopAllActions();
		sprite.runAction(sclAction);
	}

}
