/*
 * Shows GridItem cells in a grid built column by column to the right inside a CCScrollView, and
 * turns touches into selections. setList or clearList must run before any touch or query method,
 * because they create the content layer and scroll view those methods dereference. Touch began
 * marks the item under the finger. Touch moved either lets the mark follow the finger or, past the
 * scrollAcceleration threshold while the scroll view drags, flags a drag and clears all marks.
 * Touch ended turns a marked item into selectedItem only when no drag happened, then calls the
 * reflective callback set by setItemSelectedTarget.
 */
package app.ui;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.events.CCTouchDispatcher;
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

public class GridListView extends	SwipeLayer
{
   /**
    * Start offset of the last setList call; clearList reuses it as the scroll view's initial
    * content offset.
    */
   private int offsetX;
   
   /**
    * Item chosen by the last completed tap. It is cleared at the start of each touch end inside
    * the view, so it stays null when the finger lifts after a drag.
    */
   public GridItem 			selectedItem;
   private CCScrollView 				scrollView;
   private CCLayer 					content;
   private int					columnCount;
   /**
    * Point where the current touch began; ccTouchesMoved measures drag distance from it, not from
    * the previous move.
    */
   private CGPoint				lastTouchPoint = new CGPoint();
   /**
    * Raw margins: sizes subtract them multiplied by layoutScale, while the scroll view is placed
    * at them unscaled.
    */
   private float marginLeft, marginBottom, marginRight, marginTop;
   protected Object targetObject;
   protected String targetMethodName;
   /**
    * The resolved public method taking one Object, or null when no target is set or lookup failed,
    * which disables callbacks.
    */
   private Method itemSelectedMethod;
   
   /**
    * The four floats are the left, bottom, top and right margins in that order, and the view's
    * size is mainLayer's size less the scaled margins. For example, a 480x320 layer with margins
    * 10, 20, 30, 40 and layoutScale 1 gives 430x270. columnCount must be positive, because setList
    * takes i % columnCount.
    */
   public GridListView(int columnCount, CCNode mainLayer, float x, float y, float z, float w)
   {
	   marginLeft		= x;
	   marginBottom		= y;
	   marginTop		= z;
	   marginRight		= w;
	   
	   setContentSize(CGSize.make(mainLayer.getContentSize().width -  
			   			marginLeft * GameController.layoutScale - marginRight* GameController.layoutScale
				   		, mainLayer.getContentSize().height - 
				   			marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale));
	   touchEnabled = true;
	   this.columnCount = columnCount;
   }

   @Override
   public boolean ccTouchesBegan(MotionEvent event)
   {   
	   // Returning false leaves the touch unclaimed when checkVisibleAndEnable fails.
	   if(!checkVisibleAndEnable()) return false;
	   super.ccTouchesBegan(event);
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   // The bounds are multiplied by screenScale, as item positions are in setList, before the
	   // containment test.
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   // This is recorded even for touches outside the view, so the drag threshold always measures
	   // from the latest touch start.
	   lastTouchPoint = location;
	   if(CGRect.containsPoint(rect, location))
	   {
		   // A new touch counts as a tap until ccTouchesMoved sees enough movement.
		   dragged = false;
		   // Pick the first item under the touch point
		   if(content.getChildren() != null)
	    		for(CCNode  child :  content.getChildren() )
		   		{
	    			GridItem item = (GridItem)child;
	    			// The item's x is shifted by the content layer's and its parent's positions so
	    			// the hit test follows the current scroll offset; y uses the item's own
	    			// position only.
	    			if(	CGRect.containsPoint(CGRect.make(item.getPosition().x + content.getPosition().x + content.getParent().getPosition().x
	    					, item.getPosition().y, item.getContentSize().width * GameController.screenScale, item.getContentSize().height* GameController.screenScale), location))
	    			{	    				
	    				// Clearing every mark first keeps a single item marked.
	    				resetAllState();
	    				item.onBeginSelect();
	    				
	    				break;
	    			}   				    		
		   		} 
		   // Any touch inside the view is claimed, whether or not it hits an item, so the moved
		   // and ended events still arrive.
		   return true;
	   }
	
	   return false;
   }  
   
   @Override
	public boolean ccTouchesCancelled(MotionEvent event) 
	{
		// A cancelled gesture never selects; every mark is cleared and each item's resetState
		// runs.
		resetAllState();
		return super.ccTouchesCancelled(event);
	}

   @Override
   public boolean ccTouchesEnded(MotionEvent event)
   {   
	   super.ccTouchesEnded(event);
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   if(CGRect.containsPoint(rect, location))
	   {
		   // Reset before the scan, so a drag or a lift over no marked item leaves no stale
		   // selection.
		   selectedItem = null;
		   if(content.getChildren() != null)
	    		for(CCNode  child :  content.getChildren() )
		   		{
		   			GridItem item = (GridItem)child;
		   			// Only a marked item in an undragged gesture counts. The loop has no break,
		   			// but touch began and moved mark at most one item through resetAllState.
		   			if(item.selected && !dragged)
		   			{
		   				selectedItem  = item;
		   				item.onEndSelect();
		   				// onSelect passes this list view, not the item, to the callback, which can
		   				// read the selectedItem set just above.
		   				onSelect();
		   			}
		   			// Every item is unmarked after the scan, including the one just selected.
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
	   CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
	   location = GameController.convertToSDCoor(convertToNodeSpace(location));   
	   CGRect rect =  CGRect.make(0, 0, getContentSize().width * GameController.screenScale ,  getContentSize().height * GameController.screenScale);
	   // Moving beyond the threshold while the view scrolls turns the touch into a drag
	   if(( Math.abs(location.x - lastTouchPoint.x) > GameController.scrollAcceleration 
				|| Math.abs(location.y - lastTouchPoint.y)> GameController.scrollAcceleration) 
				&& scrollView.isDragging)
	   {	   
		   // cancelMove runs once per gesture, on the first move that crosses the threshold; later
		   // moves only keep clearing marks. For example, with scrollAcceleration 10, a move from
		   // x 100 to 115 while the scroll view drags becomes a drag, while a 5-point wobble keeps
		   // tracking items.
		   if(!dragged)
			   cancelMove();
		   dragged = true;		   
		   resetAllState();
	   }else
	   {
		   // Below the threshold, or while the scroll view is not dragging, leaving the view
		   // clears every mark. Entering an item moves the mark there by setting selected
		   // directly, without calling onBeginSelect.
		   if(!CGRect.containsPoint(rect, location))
			  resetAllState();
		   else
		   {
			   if(content.getChildren() != null)
		    		for(CCNode  child :  content.getChildren() )
			   		{
			    		GridItem item = (GridItem)child;
		    			if(	CGRect.containsPoint(CGRect.make(item.getPosition().x + content.getPosition().x + content.getParent().getPosition().x
		    					, item.getPosition().y, item.getContentSize().width * GameController.screenScale, item.getContentSize().height* GameController.screenScale), location))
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
   
  
   
   /**
    * Index follows the order setList added the items; an empty list or an index out of range gives
    * null instead of an exception.
    */
   public GridItem getItemAtIndex(int index)
   {
		   if(content.getChildren() == null)
			   return null;
		   int maxIndex = content.getChildren().size();
		   if(index < 0 || index >=  maxIndex)
			   return null;
		   return (GridItem )(content.getChildren().get(index));
   }
   
   /**
    * Returns a new Vector of the current items in child order, empty when there are none; adding
    * or removing its elements leaves the grid unchanged.
    */
   public Vector getListItem()
   {
	   Vector vector = new Vector();
	   if(content.getChildren() != null)
    		for(CCNode  child :  content.getChildren() )
    			vector.add((GridItem)child);
	   else
		   return vector;
	   return vector;
   } 
   
   /**
    * Puts the content layer and the scroll offset back at the origin, dropping any scrolling and
    * the initial offset set by setList.
    */
   public void onActivate()
   {   
		content.setPosition(CGPoint.ccp(0,  0));
		scrollView.setContentOffset(CGPoint.ccp(0,  0));
  	
   }
   
   public void onSelect()
   {  	
   	// Both a receiver and a resolved method are required; otherwise a completed tap only sets
   	// selectedItem.
   	if(targetObject != null & itemSelectedMethod != null)
		{
			try {
				itemSelectedMethod.invoke(targetObject, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Unchecked exceptions from the callback are rethrown unwrapped, so they propagate
				// out of the touch handler; other failures are only printed.
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException)e.getTargetException();
				e.printStackTrace();
			}
		}
   
   }
   
   /**
    * Unmarks every item and runs each one's resetState hook. The touch handlers call it before
    * setting a new mark, so no two items stay marked.
    */
   public void resetAllState()
   {
		if(content.getChildren() != null)
	  		for(CCNode  child :  content.getChildren() )
	  		{
	  			GridItem item = (GridItem)child;
	  			item.selected = false;		   				    		
	  			item.resetState();
	  		}
		else
			return;
   }
   
   /**
    * Works like resetAllState but calls each item's cancelMove hook instead; ccTouchesMoved uses
    * it once, when a touch turns into a drag.
    */
   public void cancelMove() 
   {	   
	   if(content.getChildren() != null)
  		for(CCNode  child :  content.getChildren() )
	   {
  			GridItem item = (GridItem)child;
  			item.selected = false;  			
  			item.cancelMove();
	   }
   }
   
 
   @Override
	protected void registerWithTouchDispatcher()
	{
	   // Registers with priority 0 and without swallowing, so the touch stays available to other
	   // handlers even after this view claims it.
	   CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}
   
   /**
    * Snaps the content layer's parent to the origin and stops its running actions, so an
    * unfinished scrollToBegin move cannot run alongside this one. It then animates over 0.3
    * seconds to an x equal to the scroll view's content width minus the content layer's width,
    * both multiplied by screenScale.
    */
   public void scrollToEnd()
	{
		content.getParent().setPosition(CGPoint.ccp(0, 0));
		content.getParent().stopAllActions();
		CCMoveTo moveAction = CCMoveTo.action(0.3f, 
				CGPoint.ccp(scrollView.getContentSize().width * GameController.screenScale - content.getContentSize().width * GameController.screenScale , 0 ));
		content.getParent().runAction(moveAction);
	}
  
   
   /**
    * Animates the same node back to the origin over 0.3 seconds, without snapping it or stopping
    * earlier actions first.
    */
   public void scrollToBegin()
	{
		CCMoveTo moveAction = CCMoveTo.action(0.3f, 
				CGPoint.ccp(0 , 0 ));
		content.getParent().runAction(moveAction);
	}

   /**
    * The method is reset to null before lookup, so a failed or skipped lookup disables callbacks
    * instead of keeping the old method. The target must declare a public method with exactly one
    * Object parameter, because getMethod is asked for that signature.
    */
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
   
	/**
	 * Rebuilds an empty grid. It removes the old scroll view and items if one was built, then
	 * creates a new scroll view and content layer the size of the list area, keeping offsetX from
	 * the last setList.
	 */
	public void clearList(CCNode mainLayer)
	{	
		// On the first build content is still null, so nothing is removed.
		if(getChildren() != null && content != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		CGSize listSize =  CGSize.make(mainLayer.getContentSize().width -  
					marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale
					, mainLayer.getContentSize().height - 
					marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		 scrollView = 		new CCScrollView(listSize);
		 scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		 
		content = CCLayer.node();		
		content.setContentSize(getContentSize());
		float x = listSize.width; 		
		
		
		
		content.setAnchorPoint(CGPoint.ccp(0, 0));
		content.setPosition(CGPoint.ccp(0, 0));
		// An empty grid is exactly as wide as the visible area, leaving nothing to scroll.
		content.setContentSize(CGSize.make(x, getContentSize().height));
	
		
		scrollView.direction = 1;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(CGPoint.ccp(marginLeft ,  marginBottom));
		addChild(scrollView);
	}
	
	 /**
	  * Replaces the items with those in vector, which must all be GridItem, starting at x 0 with
	  * no initial scroll offset.
	  */
	 public void setList(Vector vector, CCNode mainLayer)
	 {
		 offsetX 				= 0;
		 int size 				= vector.size();   
		 
		if(getChildren() != null && content != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		CGSize listSize =  CGSize.make(mainLayer.getContentSize().width -  
					marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale
					, mainLayer.getContentSize().height - 
					marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);
		 scrollView = 		new CCScrollView(listSize);
		 scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		 
		content = CCLayer.node();		
		content.setContentSize(getContentSize());
		float x = 0, y = 0 ; 		
		// Items fill columns top to bottom, columns advance left to right
		for(int i = 0; i < size; i++)
		{				
			GridItem item = (GridItem)vector.get(i);	
			// Every columnCount items start a new column at the top, so columnCount is the number
			// of items stacked in each column. x tracks the right edge of the current column.
			if(i % columnCount == 0 )
			{
				// The first item of each column sits half a scaled spacingY below the top.
				y = listSize.height - item.getContentSize().height - item.spacingY * GameController.layoutScale / 2;
				// The first column gets no leading spacingX; each later column sits spacingX times
				// layoutScale to the right of the previous one.
				if(i < columnCount)
					x += item.getContentSize().width ;
				else
					x += item.getContentSize().width + item.spacingX * GameController.layoutScale;
			}
			else
			{
				y -= (item.getContentSize().height + item.spacingY * GameController.layoutScale);
			}	
			
			
			
			item.setAnchorPoint(CGPoint.ccp(0, 0));
			// Layout math runs in unscaled units and only the final position is multiplied by
			// screenScale. For example, with columnCount 2, 100x50 items, spacingX 10, spacingY 4,
			// both scales 1 and a list height of 300, items land at (0,248), (0,194), (110,248)
			// and (110,194), and x ends at 210.
			item.setPosition(CGPoint.ccp((x - item.getContentSize().width)  * GameController.screenScale, y * GameController.screenScale));
			content.addChild(item);			
		}
		
		// Content is never narrower than the list area, so a short grid still fills the view.
		x = x < listSize.width ? listSize.width : x;
		
		content.setAnchorPoint(CGPoint.ccp(0, 0));
		content.setPosition(CGPoint.ccp(0, 0));
		content.setContentSize(CGSize.make(x, getContentSize().height));
	
		
		scrollView.direction = 1;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		// offsetX is 0 here, so the scroll view starts unscrolled.
		scrollView.setContentOffset(CGPoint.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(CGPoint.ccp(marginLeft ,  marginBottom));
		addChild(scrollView);
		
	 }
	 
	 /**
	  * Uses the same layout as the other setList, but every column is pushed right by offset and
	  * the scroll view starts at that content offset. For example, offset 30 puts the first
	  * column's items at x 30 instead of 0, and offsetX keeps 30 for a later clearList.
	  */
	 public void setList(Vector vector, CCNode mainLayer, int offset)
	 {
		 offsetX 				= offset;
		 int size 				= vector.size();   
		 
		if(getChildren() != null && content != null)
    	{	
    	   content.removeAllChildren(true);	   
    	   scrollView.removeAllChildren(true);
    	   removeAllChildren(true);
    	
    	}
		
		CGSize listSize =  CGSize.make(mainLayer.getContentSize().width -  
					marginLeft * GameController.layoutScale - marginRight* GameController.layoutScale
					, mainLayer.getContentSize().height - 
					marginBottom* GameController.layoutScale - marginTop* GameController.layoutScale);
		 scrollView = 		new CCScrollView(listSize);
		 scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		 
		content = CCLayer.node();	
		content.setContentSize(getContentSize());
		float x = offset, y = 0; 		
		for(int i = 0; i < size; i++)
		{				
			GridItem item = (GridItem)vector.get(i);			
			
			if(i % columnCount == 0 )
			{
				y = listSize.height  - item.getContentSize().height - item.spacingY * GameController.layoutScale / 2;
				if(i < columnCount)
					x += item.getContentSize().width ;
				else
					x += item.getContentSize().width + item.spacingX * GameController.layoutScale;
			}
			else
			{
				y -= item.getContentSize().height + item.spacingY * GameController.layoutScale;
			}	
			
			
			
			item.setAnchorPoint(CGPoint.ccp(0, 0));
			item.setPosition(CGPoint.ccp((x - item.getContentSize().width)* GameController.screenScale, y* GameController.screenScale));
			content.addChild(item);			
		}
		
		// The clamp compares the offset-inclusive right edge, so offset also widens the content.
		x = x < listSize.width ? listSize.width : x;
		
		content.setAnchorPoint(CGPoint.ccp(0, 0));
		content.setPosition(CGPoint.ccp(0, 0));
		content.setContentSize(CGSize.make(x, getContentSize().height));
		
		scrollView.direction = 1;
		scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		scrollView.setContentOffset(CGPoint.ccp(offsetX,  0));		
		scrollView.setContentSize(content.getContentSize());
		scrollView.addChild(content);
		
		scrollView.setPosition(CGPoint.ccp(marginLeft,  marginBottom));
		addChild(scrollView);
	 }
}
