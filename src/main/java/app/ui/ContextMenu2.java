/*
 * A slide-in dropdown layer that lists rows of id and title, lets the user pick one by touch,
 * shows the pick on the ShrinkButton it was given, and reports it through a callback found by
 * reflection. addItem and setVisibled add, hide or show rows inside itemContainer, and its height
 * sets the layer's content size, hit areas and placement. onActivate adds the background frame and
 * parks the layer hidden off the right edge of the screen. A touch highlights a row when it begins
 * or moves; when it ends, the highlighted row goes into selectedId and selectedTitle, the target
 * from setClickTarget is invoked, and the menu closes.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.view.SoundManager;
import utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ContextMenu2 extends CCLayer {
	/**
	 * Holds -1 whenever no row is chosen; resetAll and the constructor restore that value.
	 */
	public int selectedId;
	public String selectedTitle;
	CGSize frameSize;
	/**
	 * True from closeContextMenu until closeFinished; while set, activate will not invoke the
	 * callback.
	 */
	boolean isClosing;
	ShrinkButton titleHost;
	CCNode itemContainer;
	CGPoint basePosition;
	protected Object clickTarget;
	protected String clickMethodName;
	private Method clickMethod;
	MenuFrame rankItem;
	/**
	 * The starting height is layoutScale*8, and each added row adds layoutScale*32 to it.
	 * itemContainer sits at z 1, above the background frame that onActivate adds at z 0.
	 */
	public ContextMenu2(CGPoint fp, CGSize _size,ShrinkButton _tt) {
		super();
		titleHost = _tt;
		basePosition = fp;
		frameSize = _size;
		this.setContentSize(CGSize.make(GameController.layoutScale *160, GameController.layoutScale *8));
			
		touchEnabled = true;
		itemContainer = CCNode.node();
		itemContainer.setContentSize(this.getContentSize());
		itemContainer.setAnchorPoint(CGPoint.ccp(0, 0));
		itemContainer.setPosition(CGPoint.ccp(0, 0));
		selectedId = -1;
		selectedTitle = "1";
		this.addChild(itemContainer, 1);
		isClosing = false;
	}
	/**
	 * A linear scan that returns null when no row has the id. Each child is cast to MenuItem, so
	 * the container must hold only MenuItems.
	 */
	public MenuItem getItem(int id){
		for(CCNode n : itemContainer.getChildren()){
			MenuItem newItem = (MenuItem)n;
			if(newItem.getId() == id){
				return newItem;
			}
		}
		return null;
	}
	public void onActivate(){
	// Removing the old tag-300 background first keeps repeated calls from stacking frames. The new
	// frame is sized to the current content height, so this should run after the rows are added.
	this.removeChildByTag(300,true);
	rankItem = new MenuFrame(StringEncryptor.getInstance().decode("CgQDEAAGRx8ACw=="), 20f,20f, 60f,90f);
		CCSprite inf2 = rankItem.getFinalSprite(CGSize.make(frameSize.width,this.getContentSize().height));
		inf2.setContentSize(CGSize.make(frameSize.width,this.getContentSize().height));
		inf2.setAnchorPoint(CGPoint.ccp(0, 0));
		inf2.setPosition(CGPoint.ccp(0, 0));
		// Scaling X by uiScaleY/uiScaleX offsets the uneven UI scaling on the two axes. addItem
		// does the same for each row sprite.
		inf2.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		inf2.setTag(300); 
	    this.addChild(inf2, 0);
	
	// Parking the layer at x = width+1 puts it just off-screen, and ccTouchesBegan ignores touches
	// at that x.
	this.setPosition(CGPoint.ccp(GameController.getWidth()+1, GameController.getHeight()-this.getContentSize().height*GameController.screenScale-32));
	this.setVisible(false);
	isClosing = false;
	}
	/**
	 * Puts the sizes back to their starting values and drops every row. The background frame keeps
	 * its old size until onActivate runs again.
	 */
	public void clearAllNote(){
		this.setContentSize(CGSize.make(GameController.layoutScale *160, GameController.layoutScale *8));
		itemContainer.setContentSize(GameController.layoutScale *160, GameController.layoutScale *8);
		itemContainer.removeAllChildren(true);
	}
	public void addItem(int _id, String _title){
		
		MenuItem item = new MenuItem(_id,_title);
		CCSprite itemSprite =CCSprite.sprite(StringEncryptor.getInstance().decode("CBEyAgsHHTAHGAwDS14KBg=="));
		itemSprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		// Only the left half of the texture is shown as the row background.
		itemSprite.setTextureRect(CGRect.make(0,0,itemSprite.getContentSize().width/2,itemSprite.getContentSize().height));
		itemSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		 itemSprite.setPosition(0, 0);
		 item.addChild(itemSprite);
		CCLabel gdLabel = CCLabel.makeLabel(_title,StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 13.0f);
		gdLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		gdLabel.setPosition(CGPoint.ccp(20*GameController.screenScale, 16));
		gdLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		item.addChild(gdLabel);
		item.setAnchorPoint(CGPoint.ccp(0, 0));
		// Each row starts at y = -24 and the loop below adds 32 to every child, the new one
		// included. The newest row therefore lands at y = 8 and the older rows move up. For
		// example, after two adds the first row sits at 40 and the second at 8, and the content
		// height is layoutScale*72.
		item.setPosition(CGPoint.ccp(0, -24));
		item.setContentSize(CGSize.make(frameSize.width,GameController.layoutScale *32));
		itemContainer.setContentSize(CGSize.make(frameSize.width, itemContainer.getContentSize().height+GameController.layoutScale *32));
		this.setContentSize(itemContainer.getContentSize());
		itemContainer.addChild(item,1);
		      List<CCNode> childrenList = itemContainer.getChildren();
		for(CCNode n : childrenList){
				n.setPosition(CGPoint.ccp(n.getPosition().x, n.getPosition().y+32));
		}
	}
	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0 with swallowing on: once ccTouchesBegan returns true, delegates at later
		// priority do not receive the touch.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,0, true);
	}
	public void openContextMenu(){
		isClosing = false;
		this.setVisible(true);
		float winw = GameController.getWidth();
		float winh = GameController.getHeight();
		SoundManager.playSound(16);
		 
		 CCEaseOut.action(CCMoveTo.action(0.5f, CGPoint.ccp(winw-this.getContentSize().width*GameController.screenScale,
						 winh-this.getContentSize().height*GameController.screenScale-45)), 4);
	
	// Stopping running actions cancels any close slide still in progress. The layer is then placed
	// so its top edge sits at basePosition.y and the list hangs below it.
	this.stopAllActions();
	this.setPosition(basePosition.x, basePosition.y - this.getContentSize().height*GameController.screenScale);
	}
	public void closeContextMenu(){
		// The layer is hidden right away while it slides back to x = width+1. The CCCallFunc then
		// calls back into this layer by name once the move ends.
		isClosing = true;
		this.setVisible(false);
		CCSequence actionSquence = CCSequence.actions(
			    CCEaseOut.action(CCMoveTo.action(0.5f, CGPoint.ccp(GameController.getWidth()+1,
		 GameController.getHeight()-this.getContentSize().height*GameController.screenScale-45)), 4),
			    CCCallFunc.action(this, StringEncryptor.getInstance().decode("BA0CFgcnAAEHHwELAQ==")));
		this.stopAllActions();
		this.runAction(actionSquence);
	}
	/**
	 * Clears the closing flag and any highlighted row, so the next open starts with nothing
	 * selected.
	 */
	public void closeFinished(){
		isClosing = false;
		resetAll();
		this.setVisible(false);
	}
	/**
	 * A handler that takes one Object argument and only toggles the menu.
	 */
	public void onDrawListClicked(Object obj) {
		onToggleMenu(obj);
	}
	public void activate(){
		// The call to closeContextMenu is reached only when the invoke succeeds. A
		// RuntimeException thrown inside the callback is rethrown unwrapped, while other failures
		// are printed and leave the menu open.
		if (!isClosing && ((clickTarget != null)&(clickMethod != null))) {
			try {
				clickMethod.invoke(clickTarget, this);
				this.closeContextMenu();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					RuntimeException r = (RuntimeException)e.getTargetException();
					throw(r);
				} else {
					e.printStackTrace();
				}
			}
		}
	}
	public void onToggleMenu(Object obj) {
		float winw = GameController.getWidth();
		// The current visibility decides the direction: hidden means open, visible means close.
		if(!this.getVisible()){
			this.openContextMenu();
		}else{
			this.closeContextMenu();
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While hidden or parked off-screen the menu takes no touches, so they fall through to
		// other delegates.
		if(!this.getVisible() || this.getPosition().x>=GameController.getWidth()) return false;
		CGPoint actualPosition = CGPoint.make(event.getX(), event.getY());
		actualPosition = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(actualPosition));
		actualPosition = GameController.convertToSDCoor(actualPosition);
		// Coordinates are scaled by screenScale to match the content size. Inside the menu, the
		// row under the touch becomes the only highlighted row.
		if(CGRect.containsPoint(
				CGRect.make(0 , 0 ,
						this.getContentSize().width *GameController.screenScale, this.getContentSize().height *GameController.screenScale), actualPosition)){
		List<CCNode> childrenList = itemContainer.getChildren();
		for(CCNode n : childrenList){
			MenuItem newItem = (MenuItem)n;
			if(newItem.getVisible()&&
					CGRect.containsPoint(
					CGRect.make(0 , newItem.getPosition().y,
								newItem.getContentSize().width *GameController.screenScale, newItem.getContentSize().height *GameController.screenScale), actualPosition)){
				this.resetAll();
				newItem.setMISelected(true);
			}
		}
		}else if(this.getPosition().x <= GameController.getWidth() * GameController.layoutScale -this.getContentSize().width){
			
			this.closeContextMenu();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		this.resetAll();
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint actualPosition = CGPoint.make(event.getX(), event.getY());
		actualPosition = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(actualPosition));
		actualPosition = GameController.convertToSDCoor(actualPosition);
		if(CGRect.containsPoint(
				CGRect.make(0 , 0 ,
						this.getContentSize().width *GameController.screenScale, this.getContentSize().height *GameController.screenScale), actualPosition)){
			List<CCNode> childrenList = itemContainer.getChildren();
       for(CCNode n : childrenList){
			MenuItem newItem = (MenuItem)n;
			// Only the highlighted row counts, so a touch that ends after moving off every row
			// selects nothing.
			if(newItem.getMISelected()==true){
				this.selectedId = newItem.getId();
				this.selectedTitle = newItem.title;

				DebugLog.Log(StringEncryptor.getInstance().decode
						("BAI5ChcCAQodKQcKAEpEMiItIUE9")+newItem.title);
		titleHost.setTitle(newItem.title, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="),
				13, ccColor3B.ccc3(0,0,0), -3.0f, -3.0f);
		// activate must run before resetAll, because resetAll sets selectedId back to -1 and the
		// callback needs to read the chosen id and title.
		this.activate();
			this.resetAll();
			this.closeContextMenu();
		 break;
			}
		  }
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint actualPosition = CGPoint.make(event.getX(), event.getY());
		actualPosition = this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(actualPosition));
		actualPosition = GameController.convertToSDCoor(actualPosition);
		// The horizontal limit here is frameSize.width, not the content width. Dragging outside
		// clears the highlight, and dragging over a row moves the highlight to it.
		if(!CGRect.containsPoint(
				CGRect.make(0 , 0 ,
						frameSize.width *GameController.screenScale, this.getContentSize().height *GameController.screenScale), actualPosition)){
			this.resetAll();
		}else{
		List<CCNode> childrenList = itemContainer.getChildren();
		for(CCNode n : childrenList){
			MenuItem newItem = (MenuItem)n;
			if(newItem.getVisible() && CGRect.containsPoint(
					CGRect.make(0 , newItem.getPosition().y,
								newItem.getContentSize().width *GameController.screenScale, newItem.getContentSize().height *GameController.screenScale), actualPosition)){
				this.resetAll();
				newItem.setMISelected(true);
			}
		}
		}
		return true;
	}
	public void resetAll(){
		List<CCNode> childrenList = itemContainer.getChildren();
		for(CCNode n : childrenList){
			MenuItem newItem = (MenuItem)n;
			newItem.setMISelected(false);
		}
		selectedId = -1;
	}
	public void setItemText(int _id, String _title){
		MenuItem tempNode = getItem(_id);
		if(tempNode!=null){
			((CCLabel)tempNode.getChildren().get(1)).setString(_title);
		}
	}
	public void resetPosition() {
		this.onActivate();
		// Same as onActivate, but the layer is parked 45 units below the top edge instead of 32.
		this.setPosition(CGPoint.ccp(GameController.getWidth()+1, GameController.getHeight()-this.getContentSize().height*GameController.screenScale-45));
		this.setVisible(false);
	}
	public void setVisibled(int _id,boolean _bl){
		MenuItem tempNode = getItem(_id);
		if(tempNode!=null){
			// Returning early when the row already has the requested visibility keeps the layout
			// from shifting twice.
			if(tempNode.getVisible()==_bl) return;
			tempNode.setVisible(_bl);
			int factor = 1;
			if(!_bl)factor = -1;
		      List<CCNode> childrenList = itemContainer.getChildren();
		// Rows come before the target in insertion order, so they sit above it; each one moves by
		// 32 toward or away from the gap, and the loop stops at the target, leaving the rows below
		// in place. Example: rows at 72, 40 and 8; hiding the middle one moves the top row to 40
		// and shrinks the container by 32*layoutScale.
		for(CCNode n : childrenList){
				MenuItem newItem = (MenuItem)n;
				 if(newItem.getId()!=_id){
					 newItem.setPosition(CGPoint.ccp(newItem.getPosition().x, newItem.getPosition().y+factor*32));
				 }else{
		newItem.setVisible(_bl);
		itemContainer.setContentSize(CGSize.make(itemContainer.getContentSize().width,itemContainer.getContentSize().height+factor*32*GameController.layoutScale));
		this.setContentSize(itemContainer.getContentSize());
		this.setPosition(CGPoint.ccp(this.getPosition().x,(factor*32)+this.getPosition().y));
		
	          break;
				 }
		}
		}
	}
	public void setClickTarget(Object target, String methodName) {
		clickTarget = target;
		clickMethodName = methodName;
		// Clearing the method first means a failed lookup leaves no method from a previous target,
		// so activate then does nothing.
		clickMethod = null;
		if ((target != null) && (methodName != null)) {
			Class cls = target.getClass();
			// Try to get the method
			try {
				// Only a public method that takes a single Object parameter matches; activate
				// passes this menu as that argument.
				clickMethod = cls.getMethod(methodName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Enabling a row here is the same as showing it, and disabling is the same as hiding it, along
	 * with the layout shift that setVisibled makes.
	 */
	public void setEnabled(int _id, boolean enabled) {
		this.setVisibled(_id, enabled);
	}
}
