/*
 * Modal popup menu that stacks icon-and-caption rows, frames them with a titled background and a
 * close button, and reports the chosen row's id through a method looked up by name. Callers add
 * items, register targets, call onActivate to build the frame around the current size, then call
 * openOptionMenu to attach the menu above a full-screen mask with a scale-in. Touches highlight
 * the row under the finger through the rows' own sprites. Releasing on a highlighted row stores
 * its id, fires the click callback and starts the shrink-out close, after which the layer removes
 * itself; the closing flag blocks repeat clicks and the outside-touch shake during that animation.
 */
package app.ui;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class OptionMenu2 extends CCLayer{
	/**
	 * Id of the row chosen on release, readable while the click callback runs; resetAll puts it
	 * back to -1.
	 */
	public int selectedIndex;
	
	/**
	 * Unscaled width used for new rows, their labels and the title position, so changing it
	 * affects only later addItem and onActivate calls.
	 */
	float menuWidth=170;
	Object[] data;
	CCNode contentLayer;
	CCNode itemLayer;
	
	protected Object closeBoxTarget;
	protected String closeBoxMethodName;
	
	//clickMethod不一样，这个对象根据传进来的方法名获得。
	protected Object clickTarget;
	protected String clickMethodName;
	private Method clickMethod;
	
	private Method closeBoxMethod;
	
	MenuFrame background;
	boolean closing;
	String title;
	
	public OptionMenu2(String m){
		title=m;
		
		setTag(16161328);
				
		// Starts 37 layout units tall, and each added row adds 32 more; the spare height at the
		// top holds the title placed in onActivate.
		setContentSize(CGSize.make(0, GameController.layoutScale*34+GameController.layoutScale*3));
		//开启触摸
	    touchEnabled=true;
	    
	    // itemLayer must hold only OptionMenuItem rows, since every loop over its children casts
	    // to that type; contentLayer holds the frame, title and close button and is added at a
	    // lower z than the rows.
	    itemLayer=CCNode.node();
	    itemLayer.setContentSize(getContentSize());
	    itemLayer.setAnchorPoint(CGPoint.ccp(0, 0));
	    itemLayer.setPosition(CGPoint.ccp(0, 0));
	    
	    contentLayer=CCNode.node();
	    contentLayer.setContentSize(getContentSize());
	    contentLayer.setAnchorPoint(CGPoint.ccp(0, 0));
	    contentLayer.setPosition(CGPoint.ccp(0, 0));
	    
	    selectedIndex=-1;
	    addChild(itemLayer,1);
	    addChild(contentLayer);
	    
	    closing=false;
	    
	}
	
	public void addItem(int id,String t,String path){
		addItem(new OptionMenuItem(id, t, path));
	}
	public void addItem(int id,String t,String path,int fi,int allfi){
		addItem(new OptionMenuItem(id, t, path,fi,allfi));
	}
	/**
	 * Children must be added in this order (background, icon, label) because OptionMenuItem reads
	 * child 0 as the highlight frame and child 1 as the icon.
	 */
	public void addItem(final OptionMenuItem it){
		//根据OptionMenuItem的宽高拉伸背景
		CCSprite imageSprite=CCSprite.sprite(StringEncryptor.getInstance().decode("CBEyCAcPHDAHGAwDS14KBg=="));
		// Crops to the left half of the texture, the unselected frame; setMISelected later slides
		// the rectangle to the right half.
		imageSprite.setTextureRect(CGRect.make(0, 0, imageSprite.getContentSize().width/2, imageSprite.getContentSize().height));
		imageSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		imageSprite.setPosition(CGPoint.ccp(0, 0));
		imageSprite.setScaleX(it.getContentSize().width/imageSprite.getContentSize().width);
		imageSprite.setScaleY(it.getContentSize().height/imageSprite.getContentSize().height);
		it.addChild(imageSprite);
		//左侧图片
		CCSprite tplaySprite=it.getImageSprite();
		tplaySprite.setAnchorPoint(CGPoint.ccp(0,0.5f));
		tplaySprite.setPosition(CGPoint.ccp(5, 16));
		it.addChild(tplaySprite);
		//文字
		CCLabel tlabel=CCLabel.makeLabel(it.getText(), menuWidth-tplaySprite.getContentSize().width*GameController.screenScale-5,
				18,CCLabel.TextAlignment.LEFT,StringEncryptor.getInstance().decode("JhMEBA5MJDs="),14);
		tlabel.setAnchorPoint(CGPoint.ccp(0,0.5f));
		tlabel.setPosition(CGPoint.ccp(tplaySprite.getContentSize().width*GameController.screenScale+5*2,16));
		tlabel.setColor(ccColor3B.ccc3(255, 255, 255));
		// Kept so setItemText can change the caption later.
		it.label=tlabel;
		it.addChild(tlabel);
		//更新menuitem
		it.setAnchorPoint(CGPoint.ccp(0, 0));
		// Each new row starts at y = -29, and the loop below lifts every row, itself included, by
		// 32. The newest row therefore sits at y = 3 while earlier rows move up; after three adds
		// the rows are at 67, 35 and 3 in the order added.
		it.setPosition(CGPoint.ccp(0, -29));
		it.setContentSize(CGSize.make(menuWidth*GameController.layoutScale, GameController.layoutScale*32));
		//更新menu
		itemLayer.setContentSize(CGSize.make( menuWidth*GameController.layoutScale,itemLayer.getContentSize().height+GameController.layoutScale*32));
		this.setContentSize(itemLayer.getContentSize());
		//更新itemLayer相对位置
		itemLayer.addChild(it,1);
		CCNode tempNode;
		for(int i=itemLayer.getChildren().size()-1;i>=0;--i){
			tempNode=itemLayer.getChildren().get(i);
			tempNode.setPosition(CGPoint.ccp(tempNode.getPosition().x,tempNode.getPosition().y+32));
		}
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
	    // Flips the screen point to GL, makes it relative to this layer, then passes it through
	    // GameController.convertToSDCoor so it can be compared against sizes multiplied by
	    // screenScale.
	    CGPoint touchPoint =GameController.convertToSDCoor( this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		if (CGRect.containsPoint(CGRect.make(0, 0, this.getContentSize().width*GameController.screenScale, this.getContentSize().height*GameController.screenScale)
				, touchPoint)) { 
			 List  children =itemLayer.getChildren();
			 for(Iterator it = children.iterator();it.hasNext();){ 
				 OptionMenuItem tempNode=((OptionMenuItem) it.next());
				 // Hidden rows are skipped; a hit clears every highlight first, so only the row
				 // under the finger stays lit.
				 if(tempNode.getVisible())
			        if (CGRect.containsPoint(CGRect.make(0, tempNode.getPosition().y, tempNode.getContentSize().width*GameController.screenScale,tempNode.getContentSize().height*GameController.screenScale)
			        		,touchPoint))
			        {
			        	resetAll();
			        	tempNode.setMISelected(true);
			        }
			 }
			return true;
		}else
		{
			// A touch outside the menu shakes it instead of closing it, and is still claimed by
			// returning true.
			if(!closing){
				//加上晃动效果
				CCSequence seq=CCSequence.actions(
						CCScaleTo.action(0.1f, 0.95f),
						CCScaleTo.action(0.1f, 1.0f),
						CCScaleTo.action(0.1f, 0.98f),
						CCScaleTo.action(0.1f, 1.0f)
				);
				this.stopAllActions();
				this.runAction(seq);
			}
			return true;
		}
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Drops any highlight so a cancelled gesture selects nothing.
		resetAll();
		return super.ccTouchesCancelled(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
	    CGPoint touchPoint =GameController.convertToSDCoor( this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		if (CGRect.containsPoint(CGRect.make(0, 0, this.getContentSize().width*GameController.screenScale, this.getContentSize().height*GameController.screenScale)
				, touchPoint)) {
				
				// Only the first highlighted row counts; a release outside the bounds or with
				// nothing highlighted does nothing.
				for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
					 OptionMenuItem it2=(OptionMenuItem) it.next();
					 if(it2.getMISelected()){
						// Must be set before the callback, which can read it, because resetAll
						// right after sets it back to -1.
						selectedIndex=it2.getId();
					 	selectItemActivate();
					 	
					 	resetAll();
					 	closeOptionMenu();//关闭menu
					 	return true;
					 }
				}
		}
		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
	    CGPoint touchPoint =GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		// Dragging outside clears the highlight so lifting there picks nothing; inside, the
		// highlight follows the finger to the row under it.
		if (!CGRect.containsPoint(CGRect.make(0, 0, this.getContentSize().width*GameController.screenScale, this.getContentSize().height*GameController.screenScale)
				, touchPoint)) { 
			resetAll();
		}else
		{
			 List  children =itemLayer.getChildren();
			 for(Iterator it = children.iterator();it.hasNext();){ 
				 OptionMenuItem tempNode=((OptionMenuItem) it.next());
				 if(tempNode.getVisible())
			        if (CGRect.containsPoint(CGRect.make(0, tempNode.getPosition().y, tempNode.getContentSize().width*GameController.screenScale,tempNode.getContentSize().height*GameController.screenScale)
			        		,touchPoint))
			        {
			        	resetAll();
			        	tempNode.setMISelected(true);
			        }
			 }
		}
		return true;
	}
	
	/**
	 * Calls the close-box target with this menu as argument; a RuntimeException thrown by the
	 * callback is rethrown unwrapped, and other failures are only printed.
	 */
	public void closeBoxActivate(){
		boolean b1=closeBoxTarget!=null;
		boolean b2=closeBoxMethod!=null;
		if(b1&b2){
			try {
				closeBoxMethod.invoke(closeBoxTarget,this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Throwable targetEx=e.getTargetException();
				if(targetEx instanceof RuntimeException){
					throw (RuntimeException) e.getTargetException();
				}else{
					e.printStackTrace();
				}
			}
		}
	}
	public void selectItemActivate(){
		boolean b1=clickTarget!=null;
		boolean b2=clickMethod!=null;
		// Ignored once closing has begun, so a late release during the shrink-out fires no second
		// click.
		if(closing)
			return;
		if(b1&b2){
			
			try {
				clickMethod.invoke(clickTarget,this);
				System.out.println(StringEncryptor.getInstance().decode("DwQMRQoECA=="));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Throwable targetEx=e.getTargetException();
				if(targetEx instanceof RuntimeException){
					throw (RuntimeException) e.getTargetException();
				}else{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Starts the close before notifying, and closeBoxActivate does not check closing, so the
	 * callback runs while the menu is already shrinking.
	 */
	public void closeBoxClick(Object sender){
		closeOptionMenu();
		closeBoxActivate();
	}
	
	
	/**
	 * Needs a parent, as set by openOptionMenu, and removes the mask that openOptionMenu added
	 * under the same tag.
	 */
	public void closeOptionMenu(){
		closing=true;
		//移除遮罩层
		getParent().removeChildByTag(2733511, true);
		this.setScale(1);
		
		CCEaseOut ease=CCEaseOut.action(
				CCScaleTo.action(0.2f, 0.0f),4);
		this.runAction(ease);
		// Scales to zero over 0.2 s with ease rate 4, then a call-func action invokes a method on
		// this layer by name once the shrink ends.
		CCSequence seq=CCSequence.actions(
				ease,CCCallFunc.action(this,StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA"))
		);
		this.stopAllActions();
		this.runAction(seq);
	}
	/**
	 * Clears closing and detaches the layer with cleanup, which ends its running actions.
	 */
	public void onCloseFinished(){
		closing=false;
		removeFromParentAndCleanup(true);
	}
	public Object[] getData(){
		return data;
	}
	/**
	 * Linear search by id in child order; with duplicate ids the first row wins, and null means no
	 * match.
	 */
	public OptionMenuItem getItem(int m){
		OptionMenuItem tempNode=null;;
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getId()==m)
				 return tempNode;
		}
		return null;
	}
	public void onActivate(){
		// Keeps at most nine rows visible: the running count of visible rows reaches 10 at the
		// tenth visible row, which is hidden along with every row after it. E.g. twelve visible
		// rows leave the first nine shown and the height 96 layout units smaller.
		int count=0;
		OptionMenuItem tempNode;
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getVisible())
				 ++count;
			 if(count>9)
				 setVisibled(tempNode.getId(), false);
		}
		// Clearing first lets onActivate run again without stacking a second frame; the background
		// is sized to the current layer size, so rows should be added before this call.
		contentLayer.removeAllChildren(true);
		background=new MenuFrame(StringEncryptor.getInstance().decode("ExUyChI+BAoAGUceC0k="),20,36,108,110);
		CCSprite bgSprite=background.getFinalSprite(CGSize.make(this.getContentSize().width, this.getContentSize().height));
		bgSprite.setAnchorPoint(CGPoint.ccp(0,0));
		bgSprite.setPosition(CGPoint.ccp(0,0));
		bgSprite.setContentSize(this.getContentSize());
		contentLayer.addChild(bgSprite);
		CCLabel menuName=CCLabel.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),16);
		menuName.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centres the title on menuWidth, 17 units below the top edge.
		menuName.setPosition(CGPoint.ccp(menuWidth/2,this.getContentSize().height*GameController.screenScale-17));
		menuName.setColor(ccColor3B.ccc3(255, 255, 255));
		contentLayer.addChild(menuName);
		ShrinkButton closeButton=new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="),1);
		closeButton.setTouchPriority(0);
		closeButton.setTouchMargin(4,4);
		closeButton.setAnchorPoint(CGPoint.ccp(0,0));
		// Places the close button in the top-right corner of the background, in screen-scaled
		// units.
		closeButton.setPosition(CGPoint.ccp(bgSprite.
				getContentSize().width*GameController.screenScale-
				closeButton.getContentSize().width*GameController.screenScale,
				bgSprite.getContentSize().height*GameController.screenScale-
				closeButton.getContentSize().height*GameController.screenScale));
		closeButton.setClickTarget(this,StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		closeButton.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		contentLayer.addChild(closeButton);
		this.contentLayer.setContentSize(bgSprite.getContentSize());
	}
	public void openOptionMenu(CCNode target){
		this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centres the menu in target using screenScale-sized extents, then starts it at scale 0
		// for the grow-in.
		this.setPosition(CGPoint.ccp((target.getContentSize().width*GameController.screenScale-
				this.getContentSize().width*GameController.screenScale)/2,(target.getContentSize().height*GameController.screenScale-
				this.getContentSize().height*GameController.screenScale)/2));
		this.setScale(0);
		
		// Detaching first lets the same menu be reopened without being added twice.
		removeFromParentAndCleanup(true);
		this.closing=false;
		//半透明遮罩层
		CCColorLayer maskLayer=CCColorLayer.node(ccColor4B.ccc4(0x00,0x00,0x00,100),
				GameController.getWidth()*GameController.layoutScale,
				GameController.getHeight()*GameController.layoutScale);
		// Any old child with the mask tag is removed so only one mask exists; the mask at z 0 and
		// the menu at z 98 keep the menu above it.
		target.removeChildByTag(2733511, true);
		target.addChild(maskLayer,0,2733511);
		target.addChild(this,98);

		// Grows to full size over 0.3 s, easing out at rate 4.
		CCSequence seq=CCSequence.actions(CCEaseOut.action(
				CCScaleTo.action(0.3f, 1.0f),4));
		this.stopAllActions();
		this.runAction(seq);
	}
	@Override
	protected void registerWithTouchDispatcher() {
		// Registers as a targeted delegate at priority 0 with swallowing on, so touches it claims
		// by returning true are not passed on to other targeted handlers.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	public void removeAll(){
		// Removes every row but leaves the layer sizes as they are.
		itemLayer.removeAllChildren(true);
	}
	public void resetAll(){
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){
			((OptionMenuItem) it.next()).setMISelected(false);
		}
		selectedIndex=-1;
	}
	/**
	 * Looks up a public method with this name and one Object parameter on the target's class. The
	 * old method is cleared first, so null arguments or a failed lookup leave clicks doing
	 * nothing.
	 */
	public void setClickTarget(Object o,String methodName){
		clickTarget=o;
		clickMethodName=methodName;
		clickMethod=null;
		if(o==null||methodName==null) return;
		Class c=o.getClass();
		try {
			clickMethod=c.getMethod(methodName,new Class[]{Object.class});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Relies on the label set by addItem; unknown ids are ignored.
	 */
	public void setItemText(int t,String newText){
		OptionMenuItem it=getItem(t);
		if(it!=null)
			it.label.setString(newText);
	}
	public void setCloseBoxTarget(Object o,String methodName){
		closeBoxTarget=o;
		closeBoxMethodName=methodName;
		closeBoxMethod=null;
		if(o==null||methodName==null) return;
		Class c=o.getClass();
		try {
			closeBoxMethod=c.getMethod(methodName,new Class[]{Object.class});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Holds a payload for callers; the menu itself never reads it.
	 */
	public void setData(Object[] o){
		data=o;
	}
	public void setOptionMenuWidth(float s){
		menuWidth=s;
	}
	/**
	 * Showing a row moves the rows added before it, which sit above it, up by 32, and hiding moves
	 * them down by 32, while later rows stay put; the loop stops at the row itself to resize. E.g.
	 * with rows at 67, 35 and 3, hiding the middle one moves the first to 35 and shrinks the
	 * height by 32 layout units.
	 */
	public void setVisibled(int m,boolean b){
		OptionMenuItem item=getItem(m);
		if(item==null||item.getVisible()==b) return;
		item.setVisible(b);
		int dir=b?1:-1;
		//本条之前的各项移动，到本条时更新尺寸
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 OptionMenuItem tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getId()!=m){
				 tempNode.setPosition(CGPoint.ccp(tempNode.getPosition().x, tempNode.getPosition().y+dir*32));
				 continue;
			 }
			 //本条改变
			 tempNode.setVisible(b);
			 itemLayer.setContentSize(CGSize.make(itemLayer.getContentSize().width, dir*32*GameController.layoutScale+
										itemLayer.getContentSize().height));
			 this.setContentSize(itemLayer.getContentSize());
			 return;
		}
	}
}
