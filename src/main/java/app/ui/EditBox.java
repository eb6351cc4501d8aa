/*
 * Text input field drawn as a tappable sprite, with a grey hint label and a dark text label
 * layered on top. Touches flow through the began, moved and ended handlers. These swap the
 * background between its normal and pressed looks. When a release lands inside the box and was not
 * a drag, they call activate() to open an editor through GameController. setText stores the raw
 * string, masks it for input type 65536, toggles the hint and calls an optional reflective change
 * callback. The background is either one tile cut into frames or a separate sprite for each state.
 */
package app.ui;


import app.game.group.InputTarget;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringEncryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditBox extends SwipeLayer implements InputTarget{
	/**
	 * Normal look. In tile mode (pressedBackground null) it shows one frame of the tile, and the
	 * touch handlers move its texture rect to show the other frames.
	 */
	private CCSprite background;
	/**
	 * Null except in the four-image constructor. Every handler tests it to choose between swapping
	 * sprites and moving the texture rect.
	 */
	private CCSprite pressedBackground;
	private CCSprite disabledBackground;
	private CCLabel   textLabel;
    private CCLabel   hintLabel;
    
    protected String callbackName;
    protected Object textTarget;
    /**
     * Set only by setTextChangeTarget. While it is null, setText makes no callback.
     */
    private Method textChangeMethod;
    private String initialText;
    
    private int maxLength;
    private boolean emoParse;


	/**
	 * Inset of both labels from the background edges. It is 10 and 3 in most constructors; the
	 * four-image form uses 3 and 3.
	 */
	private int paddingX, paddingY;
	private boolean fullTile;
	/**
	 * Raw text as last passed to setText. getText returns it unmasked even while the label shows
	 * asterisks.
	 */
	private String text;
	private int inputType;


	/**
	 * Where the current touch went down, in the same converted coordinates as later touches, so
	 * ccTouchesMoved can measure drift from it.
	 */
	private CGPoint touchStartPoint = new CGPoint();
	public EditBox(String text){
		// Uses a default tile name obtained from StringEncryptor at run time.
		this(text, StringEncryptor.getInstance().decode("EwdDFQwG"));
	}
	public EditBox(String text, String tile) {
		super();
		this.touchEnabled = true;
		this.text = "";
		this.paddingX = 10;
		this.paddingY = 3;
		this.inputType = 0;
		this.maxLength = 100;
		this.emoParse = false;
		
		
     	this.initialText = text;
		background = CCSprite.sprite(tile);
		
		// Keeps only the left third of the tile as the normal frame, treating the tile as three
		// equal frames: normal, pressed, disabled. The handlers offset x by getContentSize().width
		// per frame, so a 300-wide tile whose content width becomes 100 has frames starting at 0,
		// 100 and 200.
		background.setTextureRect(CGRect.make(0,0,background.getContentSize().width/3.0f,background.getContentSize().height));
		background.setAnchorPoint(CGPoint.make(0,0));
		background.setPosition(CGPoint.make(0,0));
		addChild(background);
		
		pressedBackground = null;
		disabledBackground = null;
		// Both labels span the scaled background minus padding on each side. With a 200-wide
		// background, scale 1 and paddingX 10, they get 180 units of width.
		hintLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 13);
		hintLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		// Anchored at its left middle, so it sits paddingX in from the left edge and is centred on
		// half the scaled height.
		hintLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		hintLabel.setColor(ccColor3B.ccc3(130, 130, 130));
		addChild(hintLabel);
		
		textLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 13);
		textLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		textLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		textLabel.setColor(ccColor3B.ccc3(30, 30, 30));
		addChild(textLabel);

		// Content size stays unscaled; the touch handlers multiply it by screenScale when building
		// their hit rectangle.
		setContentSize(background.getContentSize());
	}

	/**
	 * Same layout as the two-argument constructor, but both labels use textsize instead of 13.
	 */
	public EditBox(String text, String tile, int textsize) {
		super();
		this.touchEnabled = true;
		this.text = "";
		this.paddingX = 10;
		this.paddingY = 3;
		this.inputType = 0;
		this.maxLength = 100;
		this.emoParse = false;
		
		
     	this.initialText = text;
		background = CCSprite.sprite(tile);
		
		background.setTextureRect(CGRect.make(0,0,background.getContentSize().width/3.0f,background.getContentSize().height));
		background.setAnchorPoint(CGPoint.make(0,0));
		background.setPosition(CGPoint.make(0,0));
		addChild(background);
		
		pressedBackground = null;
		disabledBackground = null;
		hintLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, textsize);
		hintLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		hintLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		hintLabel.setColor(ccColor3B.ccc3(130, 130, 130));
		addChild(hintLabel);
		
		textLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, textsize);
		textLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		textLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		textLabel.setColor(ccColor3B.ccc3(30, 30, 30));
		addChild(textLabel);

		setContentSize(background.getContentSize());
	}
	
	/**
	 * Four-image form. Each state has its own sprite, so the background is not cropped and the
	 * horizontal padding shrinks to 3.
	 */
	public EditBox(String text, String tile, String activeImg, String disableImg) {
		super();
		this.touchEnabled = true;
		this.text = "";
		this.paddingX = 3;
		this.paddingY = 3;
		this.inputType = 0;
		this.maxLength = 100;
		this.emoParse = false;
		
		
     	this.initialText = text;
		background = CCSprite.sprite(tile);
		
		background.setAnchorPoint(CGPoint.make(0,0));
		background.setPosition(CGPoint.make(0,0));
		addChild(background);
		
		
		pressedBackground = CCSprite.sprite(activeImg);
		pressedBackground.setAnchorPoint(CGPoint.make(0.0f, 0.0f));
		pressedBackground.setPosition(CGPoint.make(0.0f, 0.0f));
		addChild(pressedBackground);
		// Hidden until a touch inside the box shows it in place of background.
		pressedBackground.setVisible(false);
		
		disabledBackground = CCSprite.sprite(disableImg);
		disabledBackground.setAnchorPoint(CGPoint.make(0.0f, 0.0f));
		disabledBackground.setPosition(CGPoint.make(0.0f, 0.0f));
		addChild(disabledBackground);
		// Hidden until setTBEnable(false) swaps it in.
		disabledBackground.setVisible(false);
		
		hintLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 15);
		hintLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		hintLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		hintLabel.setColor(ccColor3B.ccc3(130, 130, 130));
		addChild(hintLabel);
		
		textLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 15);
		textLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		textLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		textLabel.setColor(ccColor3B.ccc3(30, 30, 30));
		addChild(textLabel);

		setContentSize(background.getContentSize());
	}
	
	/**
	 * Only the choice of this overload matters; the flag's value does not change anything. It
	 * gives full-tile mode, size-15 labels and black text.
	 */
	public EditBox(String text, String tile, boolean AspecitalEditBox) {
		super();
		this.touchEnabled = true;
		this.text = "";
		this.paddingX = 10;
		this.paddingY = 3;
		this.inputType = 0;
		this.maxLength = 100;
		this.emoParse = false;
		
		
     	this.initialText = text;
		background = CCSprite.sprite(tile);
		
		// The texture rect uses the width of the full tile, so the pressed and disabled looks keep
		// that same rect.
		this.fullTile = true;
		background.setTextureRect(CGRect.make(0, 0, background.getContentSize().width, background.getContentSize().height));
		background.setAnchorPoint(CGPoint.make(0,0));
		background.setPosition(CGPoint.make(0,0));
		addChild(background);
		
		pressedBackground = null;
		disabledBackground = null;
		hintLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 15);
		hintLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		hintLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		hintLabel.setColor(ccColor3B.ccc3(130, 130, 130));
		addChild(hintLabel);
		
		textLabel = CCLabel.makeLabel("", background.getContentSize().width*GameController.screenScale-paddingX*2, background.getContentSize().height*GameController.screenScale-paddingY*2, CCLabel.TextAlignment.LEFT, text, 15);
		textLabel.setAnchorPoint(CGPoint.make(0,0.5f));
		textLabel.setPosition(CGPoint.make(paddingX, background.getContentSize().height*GameController.screenScale/2.0f));
		textLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		addChild(textLabel);

		setContentSize(background.getContentSize());
	}
	
	/**
	 * Picks the editor from the node's user data. With no ListItem it opens a plain text edit with
	 * -1. With a ListItem whose order is not -1 it opens a chat edit with that order and hint.
	 * Otherwise it opens a chat edit with 3.
	 */
	public void activate(){
		Object obj = getUserData();
		ListItem listItem = null;
		if( obj != null && obj instanceof ListItem){
			listItem = (ListItem)obj;
		}
		if(listItem == null){
			GameController.showTextEdit(null, this, -1);
		}else{
			if(listItem.order != -1){
				GameController.showChatTextEdit(null, listItem.order, listItem.hint, this);
			}else{
				GameController.showChatTextEdit(null,3, this);
			}
		}
	}
	
	/**
	 * Appends through setText, so masking, hint toggling and the change callback all run;
	 * appending "b" to "a" stores "ab".
	 */
	public void addText(String s){
		setText(getText()+s);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event){
		// Declines the touch when hidden or disabled.
		if(!super.checkVisibleAndEnable()){
			return false;
		}
		super.ccTouchesBegan(event);
    	// The screen point goes to GL coordinates, then to this node's space, then through
    	// convertToSDCoor, before the hit test against a rect scaled by screenScale.
    	CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		touchStartPoint = touchPoint;
		CGRect rect = CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale);
		if(CGRect.containsPoint(rect, touchPoint)){
			//添加按下态
			dragged = false;
			if(pressedBackground == null){
				// Shows the pressed frame at one content width along, or stays at 0 in full-tile
				// mode, where there is no separate frame.
				background.setTextureRect(CGRect.make(fullTile ? 0 : background.getContentSize().width,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setVisible(false);
				pressedBackground.setVisible(true);
			}
			// While pressed, an empty box hides its hint. The ended, cancelled and moved handlers
			// show it again when the press stops.
			if(textLabel.getString() == null || textLabel.getString().length() == 0){
				hintLabel.setVisible(false);
			}
			return true;
		}
		// Touches outside the box are not claimed.
		return false;
	} 
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Returns to the normal look however the touch was cancelled.
		if(pressedBackground == null){
			background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
		}else{
			background.setVisible(true);
			pressedBackground.setVisible(false);
		}
		if(textLabel.getString() == null || textLabel.getString().length() == 0){
			hintLabel.setVisible(true);
		}
		return true;
	}

	@Override
	public int getLimit(){		
		return maxLength;		
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Lets SwipeLayer do its own end-of-touch handling first.
		super.ccTouchesEnded(event);
    	CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		CGRect rect = CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale);
		// Inside and outside releases both restore the normal look. Only an inside release that
		// was not a drag opens the editor.
		if(CGRect.containsPoint(rect, touchPoint)){
			//关闭按下态
			if(pressedBackground == null){
				background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setVisible(true);
				pressedBackground.setVisible(false);
			}
			if(textLabel.getString() == null || textLabel.getString().length() == 0){
				hintLabel.setVisible(true);
			}
			//发起弹出输入框请求
			if(!dragged){
				// Touch handling is switched off before activate() opens the editor.
				setIsTouchEnabled(false);
				activate();
			}
		}else{
			//关闭按下态
			if(pressedBackground == null){
				background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setVisible(true);
				pressedBackground.setVisible(false);
			}
			if(textLabel.getString() == null || textLabel.getString().length() == 0){
				hintLabel.setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
			
    	CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
    	// Movement past tapThreshold on either axis, measured from touchStartPoint, asks
    	// SwipeLayer's checkCancel whether to drop the press. With a threshold of 10, a 12-unit
    	// horizontal move qualifies even with no vertical change. If checkCancel agrees, the
    	// normal look returns and the touch stays claimed.
    	if(Math.abs(touchPoint.x-touchStartPoint.x) > GameController.tapThreshold || Math.abs(touchPoint.y-touchStartPoint.y) > GameController.tapThreshold){
			if(super.checkCancel()){
				if(pressedBackground == null){
					background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
				}else{
					background.setVisible(true);
					pressedBackground.setVisible(false);
				}
				if(textLabel.getString() == null || textLabel.getString().length() == 0){
					hintLabel.setVisible(true);
				}
				return true;
			}
    	}
		CGRect rect = CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale);
		// Otherwise the pressed look follows the finger: on while it is inside the box, off once
		// it slides out.
		if(CGRect.containsPoint(rect, touchPoint)){
			if(pressedBackground == null){
				background.setTextureRect(CGRect.make(fullTile ? 0 : background.getContentSize().width,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setVisible(false);
				pressedBackground.setVisible(true);
			}
			if(textLabel.getString() == null || textLabel.getString().length() == 0){
				hintLabel.setVisible(false);
			}
			return true;
		}else{
			if(pressedBackground == null){
				background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setVisible(true);
				pressedBackground.setVisible(false);
			}
			if(textLabel.getString() == null || textLabel.getString().length() == 0){
				hintLabel.setVisible(true);
			}
		}
		return true;
	};
	
	
	/**
	 * Clears only the label. getText() still returns the old string, and the hint stays as it was.
	 */
	public void clearText(){
		textLabel.setString("");
	}
	
	
	@Override
	public int getTextType(){
		return inputType;
	}
	@Override
	public String getText() {
		return text;
	}
	@Override
	public boolean isEmoParse() {
		return emoParse;
	}
	/**
	 * Builds one asterisk per character, so "abc" becomes "***" and an empty string stays empty.
	 */
	public String passwordText(String str){
		String password=new String("");
		for(int i=0;i<str.length();i++){
			password=password+"*";
		}
		return password;
	}
	@Override
	public void setCusorPosition(int pos){
		
	}
	@Override
	public void setEmoParse(boolean emoParse) {
		this.emoParse = emoParse;
	}
	public void setHintText(String hint){
		hintLabel.setString(hint);
	}
	/**
	 * Stored for getLimit; setText does not cut text to this length.
	 */
	public void setLimit(int limit){
		maxLength = limit;
	}
	/**
	 * In tile mode the disabled frame starts two content widths along, or at 0 in full-tile mode.
	 * In the four-image form the disabled sprite replaces background, and pressedBackground is
	 * left as it is.
	 */
	public void setTBEnable(boolean enabled){
		this.enabled = enabled;
		if(pressedBackground == null){
			if(enabled){
				background.setTextureRect(CGRect.make(0,0,background.getContentSize().width,background.getContentSize().height));
			}else{
				background.setTextureRect(CGRect.make(fullTile ? 0 : 2*background.getContentSize().width,0,background.getContentSize().width,background.getContentSize().height));
			}
		}else{
			if(enabled){
				background.setVisible(true);
				disabledBackground.setVisible(false);
			}else{
				disabledBackground.setVisible(true);
				background.setVisible(false);
			}
		}
	}
	@Override
	public void setText(String text) {
		// The unmasked string is kept for getText. A null text throws a NullPointerException
		// before any callback runs.
		this.text = text;
		String text1 = text;
		// 类型 65536 时以星号显示
		if(inputType == 65536){
			text1 = passwordText(text);
		}
		textLabel.setString(text1);
		
		// The hint depends only on whether the new raw text is empty, not on what the label shows.
		if(text.length()>0){
			hintLabel.setVisible(false);
		}else{
			hintLabel.setVisible(true);
		}
		// Runs the callback found by setTextChangeTarget, with this box as its argument. It runs
		// after the label update, so getText already returns the new text inside it.
		if(textTarget!= null&textChangeMethod!=null){
			try {
				textChangeMethod.invoke(textTarget, this);
			} catch (IllegalArgumentException e) {
				
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Runtime exceptions from the callback are rethrown unwrapped; checked failures
				// are only printed.
				if(e.getTargetException() instanceof RuntimeException){
					throw (RuntimeException)e.getTargetException();
				}
				
				e.printStackTrace();
			}
		}
	}
	/**
	 * Resolves the callback once, by name, as a public method of the target's class (inherited
	 * ones included) that takes a single Object. If either argument is null or the lookup fails,
	 * textChangeMethod stays null and setText skips the call.
	 */
	public void setTextChangeTarget(Object mTarget, String mName) {
		this.textTarget = mTarget;
		this.callbackName = mName;
		Class textCls;
		
		textChangeMethod = null;
		if(textTarget!=null&callbackName!=null){
			textCls = textTarget.getClass();
			try {
				textChangeMethod = textCls.getMethod(callbackName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both branches store the type as given. Masking applies from the next setText, so text
	 * already shown is not re-masked.
	 */
	public void setTextType(int type){
		if(type == 0){
			this.inputType = 0;
		}else{
			this.inputType = (type);
		}
	}
}
