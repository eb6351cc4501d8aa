package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import k.a.d.a.b_2;
import k.a.h.h_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public class HorizontalListView extends SwipeLayer
{
	k.a.f.b_2               content;
	b_2 scrollView;
	protected Object targetObject;
	protected String targetMethodName;
	float 					marginLeft, marginBottom, marginTop, marginRight;
	public ListItem3 selectedItem;
	private Method itemSelectedMethod;
	private c_2 lastTouchPoint = new c_2();
	public HorizontalListView(h_2 parentNode, float x, float y, float z, float w) 
	{
		
		marginLeft		= x;
		marginBottom		= y;
		marginTop		= z;
		marginRight		= w;
		
		setContentSize(f_2.make(parentNode.getContentSize().a - 
							marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale , 
				parentNode.getContentSize().b - marginBottom * GameController.layoutScale- marginTop * GameController.layoutScale));
		
		bH = true;
		setTouchSwallow(true);
		
	}


	public void cancelMove() 
	{	   
		   if(content.getChildren() != null)
	  		for(h_2  child :  (List<h_2>) content.getChildren() )
		   {
	  			ListItem3 item = (ListItem3)child;
	  			item.selected = false;  			
	  			item.cancelMove();
		   }
	}   
	
   @Override
   public boolean ccTouchesBegan(MotionEvent event) {   
	   
	   if(!checkVisibleAndEnable()) return false;
	   super.ccTouchesBegan(event);
	   c_2 location = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   d_2 rect =  d_2.make(0, 0, getContentSize().a * GameController.screenScale ,  getContentSize().b * GameController.screenScale);
	   lastTouchPoint = location;
	   if(d_2.containsPoint(rect, location))
	   {
		   dragged = false;
		   if(content.getChildren() != null)
	    		for(h_2  child :  (List<h_2>) content.getChildren() )
		   		{
	    			ListItem3 item = (ListItem3)child;
	    			if(	d_2.containsPoint(d_2.make(item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a
	    					,0, item.getContentSize().a * GameController.screenScale, item.getContentSize().b* GameController.screenScale), location))
	    			{	    				
	    				resetAllState();	    				
	    				item.onBeginSelect();
	    				break;
	    			}   				    		
		   		} 
		   return true;
	   }
	
	   return false;
   }  
   
   @Override
	public boolean ccTouchesCancelled(MotionEvent event) 
	{
		resetAllState();
		return super.ccTouchesCancelled(event);
	}
   
   @Override
   public boolean ccTouchesEnded(MotionEvent event)
   {   
	   super.ccTouchesEnded(event);
	   c_2 location = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   d_2 rect =  d_2.make(0, 0, getContentSize().a * 
			   GameController.screenScale ,  getContentSize().b * GameController.screenScale);
	   if(d_2.containsPoint(rect, location))
	   {
		   if(content.getChildren() != null)
	    		for(h_2  child :  (List<h_2>) content.getChildren() )
		   		{
		   			ListItem3 item = (ListItem3)child;
		   			if(item.selected && !dragged)
		   			{
		   				selectedItem  = item;
		   				item.onEndSelect();
		   				onSelect();
		   				
		   				resetAllState();
		   			}		
		   		}
	   		}
			   else
				   resetAllState();
	   
	   return true;
   }
   
  
   
   @Override
   public boolean ccTouchesMoved(MotionEvent event) 
   {
	   super.ccTouchesMoved(event);
	   c_2 location = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   d_2 rect =  d_2.make(0, 0, getContentSize().a * GameController.screenScale ,  getContentSize().b * GameController.screenScale);
	   // Moving beyond the threshold while the view scrolls turns the touch into a drag
	   if(( Math.abs(location.a - lastTouchPoint.a) > GameController.scrollAcceleration 
				|| Math.abs(location.b - lastTouchPoint.b)> GameController.scrollAcceleration) 
				&& scrollView.b)
	   {	   
		   if(!dragged)
			   cancelMove();
		   dragged = true;		   
		   resetAllState();
	   }else
	   {
		   if(!d_2.containsPoint(rect, location))
			  resetAllState();
		   else
		   {
			   if(content.getChildren() != null)
		    		for(h_2  child :  (List<h_2>) content.getChildren() )
			   		{
			    		ListItem3 item = (ListItem3)child;
		    			if(	d_2.containsPoint(d_2.make(item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a
		    					,0, item.getContentSize().a * GameController.screenScale, item.getContentSize().b* 
		    					GameController.screenScale), location))
		    			{	    				
		    				resetAllState();
		    				item.selected = true;	    				
		    			}   				    		
			   		}   
		   }
	   }
	   return true;
   } 
  
   
   public Vector getListItem()
   {
	   Vector vector = new Vector();
	   if(content.getChildren() != null)
    		for(h_2  child :  (List<h_2>) content.getChildren() )
    			vector.add((ListItem3)child);
	   else
		   return vector;
	   return vector;
   } 
   
   public void onActivate()
   {   
		content.setPosition(c_2.ccp(0,  0));
		scrollView.setContentOffset(c_2.ccp(0,  0));
  	
   }
   
   public void onSelect()
   {  
	
	if(targetObject != null & itemSelectedMethod != null)
	{
		try {
			itemSelectedMethod.invoke(targetObject, this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			if(e.getTargetException() instanceof RuntimeException)
				throw (RuntimeException)e.getTargetException();
			e.printStackTrace();
		}
	}
   
   }
   
   public void resetAllState()
   {
		if(content.getChildren() != null)
	  		for(h_2  child :  (List<h_2>) content.getChildren() )
	  		{
	  			ListItem3 item = (ListItem3)child;
	  			item.selected = false;		    			
	  			item.resetState();
	  		}
   }
   
   public void setItemSelectedTarget(Object target, String methodName){
	   targetObject = target;
 		targetMethodName = methodName;
 			itemSelectedMethod = null;
   		
   		if(target != null && methodName != null)
   		{
	  		Class class1 = target.getClass();
	  		
			try {
				itemSelectedMethod = class1.getMethod(methodName, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}  
   		}
   }
   
	 public void setList(Vector vector, h_2 mainLayer)
	 {
		 
		int size = vector.size();   
		removeAllChildren(true);
		
		f_2 listSize = f_2.make(mainLayer.getContentSize().a -  marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale,
				mainLayer.getContentSize().b - marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		content = k.a.f.b_2.node_2();		
		content.setContentSize(getContentSize());
		scrollView = b_2.view(listSize);
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		scrollView.setPosition(c_2.ccp(0,0));
		setPosition(c_2.ccp(marginLeft, marginBottom));
		addChild(scrollView);
		float x = 0; 	
		// Items are laid out in one row; the last one gets no trailing gap
		for(int i = 0; i < size; i++)
		{				
			ListItem3 item = (ListItem3)vector.get(i);			
			item.setAnchorPoint(c_2.ccp(0, 0));
			float increaseY =  i == size -1 ? 0 :  item.gap;
			
			item.setPosition(c_2.ccp((20.0F + x) * GameController.screenScale , 0));
			item.setContentSize(f_2.make(item.getContentSize().a, getContentSize().b));
			content.addChild(item);
			x += item.getContentSize().a + increaseY * GameController.layoutScale;
		}
		
		x = x < listSize.a ? listSize.a : x;
		
		content.setAnchorPoint(c_2.ccp(0, 0));
		content.setPosition(c_2.ccp(0, 0));
		content.setContentSize(f_2.make(x, getContentSize().b));
		
	
		scrollView.setViewSize(listSize);
		scrollView.setContentSize(content.getContentSize());
		scrollView.l = 1;
		scrollView.setContentOffset(c_2.ccp(marginLeft,  0));
		scrollView.addChild(content);
		
	 }
	 
	
}
