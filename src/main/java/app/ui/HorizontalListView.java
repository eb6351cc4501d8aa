/*
 * Shows ListItem3 cells in a single row inside a CCScrollView and turns taps into selections, with
 * the same touch flow as GridListView. Touch began marks the item under the finger. Touch moved
 * either follows the finger or, past the scrollAcceleration threshold while the scroll view drags,
 * flags a drag and clears marks. Touch ended selects a marked item only if no drag happened, and
 * reports it through the reflective callback from setItemSelectedTarget. setList must run before
 * any touch or query method, since it creates the content layer and scroll view they use.
 */
package app.ui;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import android.view.MotionEvent;

import app.game.group.GameController;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public class HorizontalListView extends SwipeLayer
{
	CCLayer               content;
	CCScrollView scrollView;
	protected Object targetObject;
	protected String targetMethodName;
	float 					marginLeft, marginBottom, marginTop, marginRight;
	/**
	 * Last tapped item. Unlike the grid, it is never cleared at touch end, so it keeps the
	 * previous choice after a drag or a miss.
	 */
	public ListItem3 selectedItem;
	private Method itemSelectedMethod;
	private CGPoint lastTouchPoint = new CGPoint();
	/**
	 * The floats are the left, bottom, top and right margins in that order, and the view's size is
	 * parentNode's size less the margins multiplied by layoutScale.
	 */
	public HorizontalListView(CCNode parentNode, float x, float y, float z, float w) 
	{
		
		marginLeft		= x;
		marginBottom		= y;
		marginTop		= z;
		marginRight		= w;
		
		setContentSize(CGSize.make(parentNode.getContentSize().width - 
							marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale , 
				parentNode.getContentSize().height - marginBottom * GameController.layoutScale- marginTop * GameController.layoutScale));
		
		touchEnabled = true;
		setTouchSwallow(true);
		
	}


	/**
	 * Clears every mark and calls each item's cancelMove hook; ccTouchesMoved calls this only on
	 * the first threshold crossing of a gesture.
	 */
	public void cancelMove() 
	{	   
		   if(content.getChildren() != null)
	  		for(CCNode  child :  content.getChildren() )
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
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   // Recorded for every touch start, inside the view or not, as the base for the drag
	   // threshold.
	   lastTouchPoint = location;
	   if(CGRect.containsPoint(rect, location))
	   {
		   dragged = false;
		   if(content.getChildren() != null)
	    		for(CCNode  child :  content.getChildren() )
		   		{
	    			ListItem3 item = (ListItem3)child;
	    			// Hit rectangles start at y 0 with the item's scaled height, matching setList,
	    			// which places every item at y 0. The x position follows the content layer's
	    			// and its parent's scroll offset.
	    			if(	CGRect.containsPoint(CGRect.make(item.getPosition().x + content.getPosition().x + content.getParent().getPosition().x
	    					,0, item.getContentSize().width * GameController.screenScale, item.getContentSize().height* GameController.screenScale), location))
	    			{	    				
	    				resetAllState();	    				
	    				item.onBeginSelect();
	    				break;
	    			}   				    		
		   		} 
		   // Any touch inside the view is claimed, so the moved and ended events arrive here.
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
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * 
			   GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   if(CGRect.containsPoint(rect, location))
	   {
		   if(content.getChildren() != null)
	    		for(CCNode  child :  content.getChildren() )
		   		{
		   			ListItem3 item = (ListItem3)child;
		   			// Only a marked item in an undragged gesture counts; a drag lets every mark
		   			// lapse without a callback.
		   			if(item.selected && !dragged)
		   			{
		   				selectedItem  = item;
		   				item.onEndSelect();
		   				onSelect();
		   				
		   				// Clearing all marks inside the loop leaves later items unmarked, so at
		   				// most one selection fires per touch.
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
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   // Moving beyond the threshold while the view scrolls turns the touch into a drag
	   if(( Math.abs(location.x - lastTouchPoint.x) > GameController.scrollAcceleration 
				|| Math.abs(location.y - lastTouchPoint.y)> GameController.scrollAcceleration) 
				&& scrollView.isDragging)
	   {	   
		   // The first crossing of the threshold while the scroll view drags runs cancelMove once;
		   // later moves only clear marks again.
		   if(!dragged)
			   cancelMove();
		   dragged = true;		   
		   resetAllState();
	   }else
	   {
		   if(!CGRect.containsPoint(rect, location))
			  resetAllState();
		   else
		   {
			   if(content.getChildren() != null)
		    		for(CCNode  child :  content.getChildren() )
			   		{
			    		ListItem3 item = (ListItem3)child;
		    			if(	CGRect.containsPoint(CGRect.make(item.getPosition().x + content.getPosition().x + content.getParent().getPosition().x
		    					,0, item.getContentSize().width * GameController.screenScale, item.getContentSize().height* 
		    					GameController.screenScale), location))
		    			{	    				
		    				// There is no break, so if hit rectangles overlap, each hit resets the
		    				// others and the last one stays marked.
		    				resetAllState();
		    				item.selected = true;	    				
		    			}   				    		
			   		}   
		   }
	   }
	   return true;
   } 
  
   
   /**
    * Returns a new Vector of the items in child order, empty when there are none.
    */
   public Vector getListItem()
   {
	   Vector vector = new Vector();
	   if(content.getChildren() != null)
    		for(CCNode  child :  content.getChildren() )
    			vector.add((ListItem3)child);
	   else
		   return vector;
	   return vector;
   } 
   
   /**
    * Sets the content layer and scroll offset back to zero, undoing the marginLeft offset that
    * setList applies.
    */
   public void onActivate()
   {   
		content.setPosition(CGPoint.ccp(0,  0));
		scrollView.setContentOffset(CGPoint.ccp(0,  0));
  	
   }
   
   public void onSelect()
   {  
	
	if(targetObject != null & itemSelectedMethod != null)
	{
		try {
			// The callback gets this list view as its only argument and can read selectedItem.
			itemSelectedMethod.invoke(targetObject, this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			// Unchecked exceptions from the callback are rethrown unwrapped; checked ones are only
			// printed.
			if(e.getTargetException() instanceof RuntimeException)
				throw (RuntimeException)e.getTargetException();
			e.printStackTrace();
		}
	}
   
   }
   
   public void resetAllState()
   {
		if(content.getChildren() != null)
	  		for(CCNode  child :  content.getChildren() )
	  		{
	  			ListItem3 item = (ListItem3)child;
	  			item.selected = false;		    			
	  			item.resetState();
	  		}
   }
   
   /**
    * Resets the method before lookup, so a failed lookup or a null argument disables callbacks.
    * The target needs a public method with one Object parameter.
    */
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
   
	 /**
	  * Rebuilds the row: drops every child of this view, makes a new content layer and scroll view
	  * sized to the list area, and moves this whole view to the margins instead of offsetting the
	  * scroll view.
	  */
	 public void setList(Vector vector, CCNode mainLayer)
	 {
		 
		int size = vector.size();   
		removeAllChildren(true);
		
		CGSize listSize = CGSize.make(mainLayer.getContentSize().width -  marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale,
				mainLayer.getContentSize().height - marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		content = CCLayer.node();		
		content.setContentSize(getContentSize());
		scrollView = CCScrollView.view(listSize);
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setPosition(CGPoint.ccp(0,0));
		setPosition(CGPoint.ccp(marginLeft, marginBottom));
		addChild(scrollView);
		float x = 0; 	
		// Items are laid out in one row; the last one gets no trailing gap
		for(int i = 0; i < size; i++)
		{				
			ListItem3 item = (ListItem3)vector.get(i);			
			item.setAnchorPoint(CGPoint.ccp(0, 0));
			float increaseY =  i == size -1 ? 0 :  item.gap;
			
			// Each item is indented 20 units before screen scaling and forced to the list view's
			// full height. For example, three 100-wide items with gap 10 and both scales 1 sit at
			// x 20, 130 and 240, and x ends at 320.
			item.setPosition(CGPoint.ccp((20.0F + x) * GameController.screenScale , 0));
			item.setContentSize(CGSize.make(item.getContentSize().width, getContentSize().height));
			content.addChild(item);
			x += item.getContentSize().width + increaseY * GameController.layoutScale;
		}
		
		// The leading 20 is added again here, so that example gives a content width of 340 before
		// the clamp to the list width.
		x = (20.0F + x) * GameController.screenScale;
		x = x < listSize.width ? listSize.width : x;
		
		content.setAnchorPoint(CGPoint.ccp(0, 0));
		content.setPosition(CGPoint.ccp(0, 0));
		content.setContentSize(CGSize.make(x, getContentSize().height));
		
	
		scrollView.setViewSize(listSize);
		scrollView.setContentSize(content.getContentSize());
		scrollView.direction = 1;
		// The scroll view starts at a content offset of marginLeft rather than zero; onActivate
		// resets it.
		scrollView.setContentOffset(CGPoint.ccp(marginLeft,  0));
		scrollView.addChild(content);
		
	 }
	 
	
}
