package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.a.d.k_2;
import k.a.a.d.l_2;
import k.a.f.b_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Popup list of OptionMenuItems that grows by 32 units per item, swallows every touch while open
 * and reports the chosen id through a method looked up by name.
 */
public class OptionMenu2 extends b_2{
	public int selectedIndex;
	
	float menuWidth=170;
	Object[] data;
	h_2 contentLayer;
	h_2 itemLayer;
	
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
		
		// The same fixed tag is used for every instance of this menu.
		setTag(16161328);
				
		// Starting height is 37 layout units (34 + 3), which adds header room above the items.
		setContentSize(f_2.make(0, GameController.layoutScale*34+GameController.layoutScale*3));
		//开启触摸
	    bH=true;
	    
	    itemLayer=h_2.node();
	    itemLayer.setContentSize(getContentSize());
	    itemLayer.setAnchorPoint(c_2.ccp(0, 0));
	    itemLayer.setPosition(c_2.ccp(0, 0));
	    
	    contentLayer=h_2.node();
	    contentLayer.setContentSize(getContentSize());
	    contentLayer.setAnchorPoint(c_2.ccp(0, 0));
	    contentLayer.setPosition(c_2.ccp(0, 0));
	    
	    // -1 means nothing is chosen; resetAll sets it back to this value.
	    selectedIndex=-1;
	    // Items draw above the background layer, which onActivate fills in later.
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
	 * Must run before the item is added anywhere else, because it gives the item its children in a
	 * fixed order: background at 0, image at 1, label at 2. The selection methods depend on that
	 * order.
	 */
	public void addItem(final OptionMenuItem it){
		//根据OptionMenuItem的宽高拉伸背景
		j_2 imageSprite=j_2.sprite(StringEncryptor.getInstance().decode("CBEyCAcPHDAHGAwDS14KBg=="));
		// Starts on the left half of a two-state strip, which is the unselected look.
		imageSprite.setTextureRect(d_2.make(0, 0, imageSprite.getContentSize().a/2, imageSprite.getContentSize().b));
		imageSprite.setAnchorPoint(c_2.ccp(0, 0));
		imageSprite.setPosition(c_2.ccp(0, 0));
		// The scale is taken from the item's size before it is set further down, so it depends on
		// whatever size the item already had.
		imageSprite.setScaleX(it.getContentSize().a/imageSprite.getContentSize().a);
		imageSprite.setScaleY(it.getContentSize().b/imageSprite.getContentSize().b);
		it.addChild(imageSprite);
		//左侧图片
		j_2 tplaySprite=it.getImageSprite();
		tplaySprite.setAnchorPoint(c_2.ccp(0,0.5f));
		tplaySprite.setPosition(c_2.ccp(5, 16));
		it.addChild(tplaySprite);
		//文字
		k.a.h.d_2 tlabel=k.a.h.d_2.makeLabel(it.getText(), menuWidth-tplaySprite.getContentSize().a*GameController.screenScale-5,
				18,k.a.h.f_2.LEFT,StringEncryptor.getInstance().decode("JhMEBA5MJDs="),14);
		tlabel.setAnchorPoint(c_2.ccp(0,0.5f));
		tlabel.setPosition(c_2.ccp(tplaySprite.getContentSize().a*GameController.screenScale+5*2,16));
		tlabel.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		it.label=tlabel;
		it.addChild(tlabel);
		//更新menuitem
		it.setAnchorPoint(c_2.ccp(0, 0));
		// Placed at -29 so that the shift of +32 below puts the newest item at 3, just above the
		// bottom margin.
		it.setPosition(c_2.ccp(0, -29));
		it.setContentSize(f_2.make(menuWidth*GameController.layoutScale, GameController.layoutScale*32));
		//更新menu
		itemLayer.setContentSize(f_2.make( menuWidth*GameController.layoutScale,itemLayer.getContentSize().b+GameController.layoutScale*32));
		this.setContentSize(itemLayer.getContentSize());
		//更新itemLayer相对位置
		itemLayer.addChild(it,1);
		h_2 tempNode;
		// Every item moves up 32, the new one included, so items added earlier end up higher and
		// the list reads top-down in insert order.
		for(int i=itemLayer.getChildren().size()-1;i>=0;--i){
			tempNode=(h_2) itemLayer.getChildren().get(i);
			tempNode.setPosition(c_2.ccp(tempNode.getPosition().a,tempNode.getPosition().b+32));
		}
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
	    c_2 touchPoint =GameController.convertToSDCoor( this.convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		// Touch coordinates come back in SD units, so content sizes are multiplied by screenScale
		// before the test.
		if (d_2.containsPoint(d_2.make(0, 0, this.getContentSize().a*GameController.screenScale, this.getContentSize().b*GameController.screenScale)
				, touchPoint)) { 
			 List  children =itemLayer.getChildren();
			 for(Iterator it = children.iterator();it.hasNext();){ 
				 OptionMenuItem tempNode=((OptionMenuItem) it.next());
				 if(tempNode.getVisible())
			        if (d_2.containsPoint(d_2.make(0, tempNode.getPosition().b, tempNode.getContentSize().a*GameController.screenScale,tempNode.getContentSize().b*GameController.screenScale)
			        		,touchPoint))
			        {
			        	resetAll();
			        	tempNode.setMISeledted(true);
			        }
			 }
			// The touch is consumed inside and outside the menu, so nothing under the popup gets
			// it.
			return true;
		}else
		{
			// A touch outside gives a short scale wobble instead of closing; this is skipped while
			// the close animation runs.
			if(!closing){
				//加上晃动效果
				l_2 seq=l_2.actions(
						k_2.action(0.1f, 0.95f),
						k_2.action(0.1f, 1.0f),
						k_2.action(0.1f, 0.98f),
						k_2.action(0.1f, 1.0f)
				);
				this.stopAllActions();
				this.runAction(seq);
			}
			return true;
		}
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled gesture must not leave an item highlighted.
		resetAll();
		return super.ccTouchesCancelled(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
	    c_2 touchPoint =GameController.convertToSDCoor( this.convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		if (d_2.containsPoint(d_2.make(0, 0, this.getContentSize().a*GameController.screenScale, this.getContentSize().b*GameController.screenScale)
				, touchPoint)) {
				
				for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
					 OptionMenuItem it2=(OptionMenuItem) it.next();
					 // Only an item still highlighted when the finger lifts is activated, so
					 // dragging off the menu cancels the choice.
					 if(it2.getMISelected()){
						selectedIndex=it2.getId();
					 	// The callback has to run before resetAll, because resetAll sets
					 	// selectedIndex back to -1 and the callback may read it.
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
	    c_2 touchPoint =GameController.convertToSDCoor(this.convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()))));
		if (!d_2.containsPoint(d_2.make(0, 0, this.getContentSize().a*GameController.screenScale, this.getContentSize().b*GameController.screenScale)
				, touchPoint)) { 
			resetAll();
		}else
		{
			 List  children =itemLayer.getChildren();
			 for(Iterator it = children.iterator();it.hasNext();){ 
				 OptionMenuItem tempNode=((OptionMenuItem) it.next());
				 if(tempNode.getVisible())
			        if (d_2.containsPoint(d_2.make(0, tempNode.getPosition().b, tempNode.getContentSize().a*GameController.screenScale,tempNode.getContentSize().b*GameController.screenScale)
			        		,touchPoint))
			        {
			        	resetAll();
			        	tempNode.setMISeledted(true);
			        }
			 }
		}
		return true;
	}
	
	public void closeBoxActivate(){
		boolean b1=closeBoxTarget!=null;
		boolean b2=closeBoxMethod!=null;
		// Runs only when a target is set and its method was found. A RuntimeException from the
		// callback is thrown again; checked ones are only printed.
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
		// Once closing starts, further clicks are ignored.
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
	public void closeBoxClick(Object sender){
		closeOptionMenu();
		closeBoxActivate();
	}
	
	
	public void closeOptionMenu(){
		closing=true;
		//移除遮罩层
		getParent().removeChildByTag(2733511, true);
		this.setScale(1);
		
		k.a.a.b.c_2 ease=k.a.a.b.c_2.action_3(
				k_2.action(0.2f, 0.0f),4);
		this.runAction(ease);
		l_2 seq=l_2.actions(
				ease,k.a.a.c.a_2.action(this,StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA"))
		);
		// stopAllActions cancels the ease started just above, so only the sequence runs: a shrink
		// to 0, then a callback named by the decoded string.
		this.stopAllActions();
		this.runAction(seq);
	}
	public void onCloseFinished(){
		// Cleared so the menu can be opened again after it has been taken off its parent.
		closing=false;
		removeFromParentAndCleanup(true);
	}
	public Object[] getData(){
		return data;
	}
	public OptionMenuItem getItem(int m){
		OptionMenuItem tempNode=null;;
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getId()==m)
				 return tempNode;
		}
		return null;
	}
	/**
	 * Call after all items are added: it caps the list at 9 visible items and builds a background
	 * sized to the final content size.
	 */
	public void onActivate(){
		int count=0;
		OptionMenuItem tempNode;
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getVisible())
				 ++count;
			 // Every item after the ninth visible one is hidden, and each hidden one makes the
			 // menu 32 units shorter.
			 if(count>9)
				 setVisibled(tempNode.getId(), false);
		}
		contentLayer.removeAllChildren(true);
		background=new MenuFrame(StringEncryptor.getInstance().decode("ExUyChI+BAoAGUceC0k="),20,36,108,110);
		j_2 bgSprite=background.getFinalSprite(f_2.make(this.getContentSize().a, this.getContentSize().b));
		bgSprite.setAnchorPoint(c_2.ccp(0,0));
		bgSprite.setPosition(c_2.ccp(0,0));
		bgSprite.setContentSize(this.getContentSize());
		contentLayer.addChild(bgSprite);
		k.a.h.d_2 menuName=k.a.h.d_2.makeLabel(title, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),16);
		menuName.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		menuName.setPosition(c_2.ccp(menuWidth/2,this.getContentSize().b*GameController.screenScale-17));
		menuName.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		contentLayer.addChild(menuName);
		ShrinkButton closeButton=new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="),1);
		closeButton.setTouchPriority(0);
		closeButton.setTouchMargin(4,4);
		closeButton.setAnchorPoint(c_2.ccp(0,0));
		closeButton.setPosition(c_2.ccp(bgSprite.
				getContentSize().a*GameController.screenScale-
				closeButton.getContentSize().a*GameController.screenScale,
				bgSprite.getContentSize().b*GameController.screenScale-
				closeButton.getContentSize().b*GameController.screenScale));
		closeButton.setClickTarget(this,StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
		// Cancels the non-uniform UI scale horizontally so the close button keeps its proportions.
		closeButton.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		contentLayer.addChild(closeButton);
		this.contentLayer.setContentSize(bgSprite.getContentSize());
	}
	public void openOptionMenu(h_2 target){
		this.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		// Centers the menu on target. It starts at scale 0 and eases up to 1.
		this.setPosition(c_2.ccp((target.getContentSize().a*GameController.screenScale-
				this.getContentSize().a*GameController.screenScale)/2,(target.getContentSize().b*GameController.screenScale-
				this.getContentSize().b*GameController.screenScale)/2));
		this.setScale(0);
		
		// Detaching first lets a menu that is already shown be opened again without being added
		// twice.
		removeFromParentAndCleanup(true);
		this.closing=false;
		//半透明遮罩层
		k.a.f.a_2 maskLayer=k.a.f.a_2.node(k.a.m.k_2.ccc4(0x00,0x00,0x00,100),
				GameController.getWidth()*GameController.layoutScale,
				GameController.getHeight()*GameController.layoutScale);
		// Removes any earlier mask so that only one stays behind the menu.
		target.removeChildByTag(2733511, true);
		target.addChild(maskLayer,0,2733511);
		target.addChild(this,98);

		l_2 seq=l_2.actions(k.a.a.b.c_2.action_3(
				k_2.action(0.3f, 1.0f),4));
		this.stopAllActions();
		this.runAction(seq);
	}
	@Override
	protected void registerWithTouchDispatcher() {
		// Registered at priority 0 and swallowing touches, so the popup is modal.
		k.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	public void removeAll(){
		itemLayer.removeAllChildren(true);
	}
	public void resetAll(){
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){
			((OptionMenuItem) it.next()).setMISeledted(false);
		}
		selectedIndex=-1;
	}
	/**
	 * The method must be public and take exactly one Object parameter. If the lookup fails,
	 * clickMethod stays null and clicks do nothing.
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
	public void setItemText(int t,String newText){
		OptionMenuItem it=getItem(t);
		if(it!=null)
			it.label.setString(newText);
	}
	/**
	 * Same lookup rule as setClickTarget; a failed lookup leaves the close callback unset.
	 */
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
	public void setData(Object[] o){
		data=o;
	}
	public void setOptionMenuWidth(float s){
		menuWidth=s;
	}
	public void setVisibled(int m,boolean b){
		OptionMenuItem item=getItem(m);
		// Nothing happens for an unknown id or when the visibility would not change, so the layout
		// is never shifted twice.
		if(item==null||item.getVisible()==b) return;
		item.setVisible(b);
		int dir=b?1:-1;
		//本条之前的各项移动，到本条时更新尺寸
		for(Iterator it = itemLayer.getChildren().iterator();it.hasNext();){ 
			 OptionMenuItem tempNode=(OptionMenuItem) it.next();
			 if(tempNode.getId()!=m){
				 tempNode.setPosition(c_2.ccp(tempNode.getPosition().a, tempNode.getPosition().b+dir*32));
				 continue;
			 }
			 //本条改变
			 tempNode.setVisible(b);
			 itemLayer.setContentSize(f_2.make(itemLayer.getContentSize().a, dir*32*GameController.layoutScale+
										itemLayer.getContentSize().b));
			 this.setContentSize(itemLayer.getContentSize());
			 return;
		}
	}
}
