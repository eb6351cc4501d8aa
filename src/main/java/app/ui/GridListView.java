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

public class GridListView extends	SwipeLayer
{
   private int offsetX;
   
   public GridItem 			selectedItem;
   private b_2 				scrollView;
   private k.a.f.b_2 					content;
   private int					columnCount;
   private c_2				lastTouchPoint = new c_2();
   private float marginLeft, marginBottom, marginRight, marginTop;
   protected Object targetObject;
   protected String targetMethodName;
   private Method itemSelectedMethod;
   
   public GridListView(int columnCount, h_2 mainLayer, float x, float y, float z, float w)
   {
	   marginLeft		= x;
	   marginBottom		= y;
	   marginTop		= z;
	   marginRight		= w;
	   
	   setContentSize(f_2.make(mainLayer.getContentSize().a -  
			   			marginLeft * GameController.layoutScale - marginRight* GameController.layoutScale
				   		, mainLayer.getContentSize().b - 
				   			marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale));
	   bH = true;
	   this.columnCount = columnCount;
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event)
   {   
	   if(!checkVisibleAndEnable()) return false;
	   super.ccTouchesBegan(event);
	   c_2 location = k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   d_2 rect =  d_2.make(0, 0, getContentSize().a * GameController.screenScale ,  getContentSize().b * GameController.screenScale);
	   lastTouchPoint = location;
	   if(d_2.containsPoint(rect, location))
	   {
		   dragged = false;
		   // Pick the first item under the touch point
		   if(content.getChildren() != null)
	    		for(h_2  child :  (List<h_2>) content.getChildren() )
		   		{
	    			GridItem item = (GridItem)child;
	    			if(	d_2.containsPoint(d_2.make(item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a
	    					, item.getPosition().b, item.getContentSize().a * GameController.screenScale, item.getContentSize().b* GameController.screenScale), location))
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
	   d_2 rect =  d_2.make(0, 0, getContentSize().a * GameController.screenScale ,  getContentSize().b * GameController.screenScale);
	   if(d_2.containsPoint(rect, location))
	   {
		   selectedItem = null;
		   if(content.getChildren() != null)
	    		for(h_2  child :  (List<h_2>) content.getChildren() )
		   		{
		   			GridItem item = (GridItem)child;
		   			if(item.selected && !dragged)
		   			{
		   				selectedItem  = item;
		   				item.onEndSelect();
		   				onSelect();
		   			}
		   			item.selected = false;			    		
		   		}
	   }else
		   resetAllState();
	   
	   return false;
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
			    		GridItem item = (GridItem)child;
		    			if(	d_2.containsPoint(d_2.make(item.getPosition().a + content.getPosition().a + content.getParent().getPosition().a
		    					, item.getPosition().b, item.getContentSize().a * GameController.screenScale, item.getContentSize().b* GameController.screenScale), location))
		    			{	    				
		    				resetAllState();
		    				item.selected = true;	    				
		    				break;
		    			}   				    		
			   		}   
		   }
	   }
	   return true;
   } 
   
  
   
   public GridItem getItemAtIndex(int index)
   {
		   int maxIndex = content.getChildren().size();
		   if(index < 0 || index >=  maxIndex)
			   return null;
		   return (GridItem )(content.getChildren().get(index));
   }
   
   public Vector getListItem()
   {
	   Vector vector = new Vector();
	   if(content.getChildren() != null)
    		for(h_2  child :  (List<h_2>) content.getChildren() )
    			vector.add((GridItem)child);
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
	  			GridItem item = (GridItem)child;
	  			item.selected = false;		   				    		
	  			item.resetState();
	  		}
		else
			return;
   }
   
   public void cancelMove() 
   {	   
	   if(content.getChildren() != null)
  		for(h_2  child :  (List<h_2>) content.getChildren() )
	   {
  			GridItem item = (GridItem)child;
  			item.selected = false;  			
  			item.cancelMove();
	   }
   }
   
 
   @Override
	protected void registerWithTouchDispatcher()
	{
	   k.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}
   
   public void scrollToEnd()
	{
		content.getParent().setPosition(c_2.ccp(0, 0));
		content.getParent().stopAllActions();
		k.a.a.d.h_2 moveAction = k.a.a.d.h_2.action(0.3f, 
				c_2.ccp(scrollView.getContentSize().a * GameController.screenScale - content.getContentSize().a * GameController.screenScale , 0 ));
		content.getParent().runAction(moveAction);
	}
  
   
   public void scrollToBegin()
	{
		k.a.a.d.h_2 moveAction = k.a.a.d.h_2.action(0.3f, 
				c_2.ccp(0 , 0 ));
		content.getParent().runAction(moveAction);
	}

   public void setItemSelectedTarget(Object target, String methodName)
  	{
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
   
	public void clearList(h_2 mainLayer)
	{	
		if(getChildren() != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		f_2 listSize =  f_2.make(mainLayer.getContentSize().a -  
					marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale
					, mainLayer.getContentSize().b - 
					marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		 scrollView = 		new b_2(listSize);
		 scrollView.setAnchorPoint(c_2.ccp(0, 0));
		 
		content = k.a.f.b_2.node_2();		
		content.setContentSize(getContentSize());
		float x = listSize.a; 		
		
		
		
		content.setAnchorPoint(c_2.ccp(0, 0));
		content.setPosition(c_2.ccp(0, 0));
		content.setContentSize(f_2.make(x, getContentSize().b));
	
		
		scrollView.l = 1;
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		scrollView.setContentOffset(c_2.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(c_2.ccp(marginLeft ,  marginBottom));
		addChild(scrollView);
	}
	
	 public void setList(Vector vector, h_2 mainLayer)
	 {
		 offsetX 				= 0;
		 int size 				= vector.size();   
		 
		if(getChildren() != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		f_2 listSize =  f_2.make(mainLayer.getContentSize().a -  
					marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale
					, mainLayer.getContentSize().b - 
					marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		 scrollView = 		new b_2(listSize);
		 scrollView.setAnchorPoint(c_2.ccp(0, 0));
		 
		content = k.a.f.b_2.node_2();		
		content.setContentSize(getContentSize());
		float x = 0, y = 0 ; 		
		// Items fill columns top to bottom, columns advance left to right
		for(int i = 0; i < size; i++)
		{				
			GridItem item = (GridItem)vector.get(i);	
			if(i % columnCount == 0 )
			{
				y = listSize.b - item.getContentSize().b - item.spacingY * GameController.layoutScale / 2;
				if(i < columnCount)
					x += item.getContentSize().a ;
				else
					x += item.getContentSize().a + item.spacingX * GameController.layoutScale;
			}
			else
			{
				y -= (item.getContentSize().b + item.spacingY * GameController.layoutScale);
			}	
			
			
			
			item.setAnchorPoint(c_2.ccp(0, 0));
			item.setPosition(c_2.ccp((x - item.getContentSize().a)  * GameController.screenScale, y * GameController.screenScale));
			content.addChild(item);			
		}
		
		x = x < listSize.a ? listSize.a : x;
		
		content.setAnchorPoint(c_2.ccp(0, 0));
		content.setPosition(c_2.ccp(0, 0));
		content.setContentSize(f_2.make(x, getContentSize().b));
	
		
		scrollView.l = 1;
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		scrollView.setContentOffset(c_2.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(c_2.ccp(marginLeft ,  marginBottom));
		addChild(scrollView);
		
	 }
	 
	 public void setList(Vector vector, h_2 mainLayer, int offset)
	 {
		 offsetX 				= offset;
		 int size 				= vector.size();   
		 
		if(getChildren() != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		f_2 listSize =  f_2.make(mainLayer.getContentSize().a -  
					marginLeft * GameController.layoutScale - marginRight* GameController.layoutScale
					, mainLayer.getContentSize().b - 
					marginBottom* GameController.layoutScale - marginTop* GameController.layoutScale);
		 scrollView = 		new b_2(listSize);
		 scrollView.setAnchorPoint(c_2.ccp(0, 0));
		 
		content = k.a.f.b_2.node_2();	
		content.setContentSize(getContentSize());
		float x = offset, y = 0; 		
		for(int i = 0; i < size; i++)
		{				
			GridItem item = (GridItem)vector.get(i);			
			
			if(i % columnCount == 0 )
			{
				y = listSize.b  - item.getContentSize().b - item.spacingY * GameController.layoutScale / 2;
				if(i < columnCount)
					x += item.getContentSize().a ;
				else
					x += item.getContentSize().a + item.spacingX * GameController.layoutScale;
			}
			else
			{
				y -= item.getContentSize().b + item.spacingY * GameController.layoutScale;
			}	
			
			
			
			item.setAnchorPoint(c_2.ccp(0, 0));
			item.setPosition(c_2.ccp((x - item.getContentSize().a)* GameController.screenScale, y* GameController.screenScale));
			content.addChild(item);			
		}
		
		x = x < listSize.a ? listSize.a : x;
		
		content.setAnchorPoint(c_2.ccp(0, 0));
		content.setPosition(c_2.ccp(0, 0));
		content.setContentSize(f_2.make(x, getContentSize().b));
		
		scrollView.l = 1;
		scrollView.setAnchorPoint(c_2.ccp(0, 0));
		scrollView.setContentOffset(c_2.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(c_2.ccp(marginLeft,  marginBottom));
		addChild(scrollView);
	 }
}
