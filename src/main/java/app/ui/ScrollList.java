/*
 * Scrolling list of ListItem4 rows: setList or setListHorizontal builds a CCScrollView holding a
 * container layer and lays the items out in it. The insert, add and remove methods reshape that
 * container afterwards, so they need one of those setup calls first. Touches track the item under
 * the finger. Touch-down marks it through onBeginSelect, and moving past scrollAcceleration while
 * the scroll view drags turns the gesture into a drag and clears every selection. Touch-up on a
 * still-selected item with no drag stores it in selectedItem and invokes the callback set by
 * setItemSelectedTarget.
 */
package app.ui;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCDirector;
import android.view.MotionEvent;

import app.game.group.GameController;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ScrollList extends SwipeLayer {
    /**
     * Touch-down point, set only in ccTouchesBegan, so drag distance in ccTouchesMoved is measured
     * from where the finger first landed.
     */
    private CGPoint lastTouchPoint= new CGPoint();
    private CGSize viewSize;
    /**
     * Callback resolved by setItemSelectedTarget; null when no target is set or the lookup failed.
     */
    private Method selectMethod;

    /**
     * Item chosen by the last touch-up inside the list; cleared at the start of each such touch-up
     * and left unchanged by touches released outside.
     */
    public ListItem4 selectedItem;

    /**
     * Padding in layout units: multiplied by layoutScale when sizing the view, and used as-is to
     * position the scroll view.
     */
    float paddingLeft, paddingBottom, paddingTop, paddingRight;

    protected Object targetObject;
    protected String selectorName;

    /**
     * Both are replaced on every setList or setListHorizontal call; every child of container is
     * cast to ListItem4, so only list items may be added to it.
     */
    CCScrollView scrollView;
    CCLayer container;

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!checkVisibleAndEnable())
            return false;

        super.ccTouchesBegan(event);

        CGPoint touchLocation =GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()))));

        CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);

        lastTouchPoint = touchLocation;

        // A touch outside the list still returns true but selects nothing; a touch inside clears
        // dragged, starting a new tap.
        if (CGRect.containsPoint(r, touchLocation)) {
            this.dragged=false;
            if (container != null && container.getChildren() != null) {
                for (Object o : container.getChildren()) {
                    ListItem4 item = (ListItem4) o;
                    // Item hit box x and y add the item, container and scroll-view offsets so it
                    // follows the current scroll position on both axes.
                    CGRect iR = CGRect.make(item.getPosition().x + container.getPosition().x + container.getParent().getPosition().x, item.getPosition().y + container.getPosition().y + container.getParent().getPosition().y, item.getContentSize().width * GameController.screenScale, item.getContentSize().height * GameController.screenScale);
                    // resetAllState runs before each hit, so if hit boxes overlap only the last
                    // matching child keeps its selection.
                    if (CGRect.containsPoint(iR, touchLocation)) {
                        resetAllState();
                        item.onBeginSelect();
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event){
        resetAllState();
        return super.ccTouchesCancelled(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event){
            super.ccTouchesEnded(event);
            CGPoint touchLocation =GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()))));
            CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);
            // Released inside the list: the first child still marked selected wins, provided no
            // drag happened since touch-down. selectedItem is stored before onSelect so the
            // callback can read it, and resetAllState runs after, leaving no item selected.
            if (CGRect.containsPoint(r, touchLocation)) {
                selectedItem = null;
                if (container != null && container.getChildren() != null) {
                    for (Object o : container.getChildren()) {
                        ListItem4 item = (ListItem4) o;
                        if (item.selected && !this.dragged) {
                            selectedItem = item;
                            item.onEndSelect();
                            onSelect();
                            resetAllState();
                            break;
                        }


                    }
                }
            }
            else
            {
                // Released outside: selections are cleared but selectedItem keeps its earlier
                // value.
                resetAllState();
            }

            return true;

	}

    @Override
    public boolean ccTouchesMoved(MotionEvent event){
			super.ccTouchesMoved(event);
            CGPoint touchLocation =GameController.convertToSDCoor(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()))));

            CGRect r = CGRect.make(0, 0, this.getContentSize().width * GameController.screenScale, this.getContentSize().height * GameController.screenScale);

            //验证是否处于滑动
            if ((Math.abs(touchLocation.x-lastTouchPoint.x)>GameController.scrollAcceleration || Math.abs(touchLocation.y - lastTouchPoint.y)>GameController.scrollAcceleration) && this.scrollView.isDragging)
            {
                // Items get cancelMove only on the first move of a drag; later moves just keep
                // selections cleared.
                if (!this.dragged) {
                    cancelMove();
                }

                this.dragged = true;
                resetAllState();

            }
            else {
                // This branch also runs after a drag when movement is small or the scroll view
                // stops dragging, and it can reselect an item. Touch-up ignores that selection
                // because dragged stays true until the next touch-down.
                if (!CGRect.containsPoint(r, touchLocation)) {
                    resetAllState();
                }
                else {
                    if (container != null && container.getChildren() != null) {
                        for (Object o : container.getChildren()) {
                            ListItem4 item = (ListItem4) o;
                            CGRect iR = CGRect.make(item.getPosition().x + container.getPosition().x + container.getParent().getPosition().x, item.getPosition().y + container.getPosition().y + container.getParent().getPosition().y, item.getContentSize().width * GameController.screenScale, item.getContentSize().height * GameController.screenScale);
                            if (CGRect.containsPoint(iR, touchLocation)) {
                                resetAllState();
                                // Sets the flag directly instead of calling onBeginSelect, so
                                // subclass begin-select behaviour is not repeated while the finger
                                // slides.
                                item.selected = true;
                            }


                        }
                    }
                }
            }

            return true; 
	}



    /**
     * Passes the list itself to the callback, which can then read selectedItem. A RuntimeException
     * from the target is rethrown unwrapped; other reflection failures are only printed.
     */
    public void onSelect()
    {


        if (targetObject != null & selectMethod != null)
        {
            try {

                selectMethod.invoke(targetObject, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                if (e.getTargetException() instanceof RuntimeException)
                {
                    throw (RuntimeException) e.getTargetException();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Dereferences container without a check, so it must not run before setList; each item also
     * gets its resetState hook.
     */
    public void resetAllState()
    {
        if (container.getChildren() != null) {
            for (Object i :  container.getChildren()) {
                ListItem4 item = (ListItem4)i;
                item.selected = false;
                item.resetState();
            }
        }
    }

    /**
     * Same sweep as resetAllState but forwarding cancelMove; called once when a drag starts.
     */
    public void cancelMove()
    {
        if (container.getChildren() != null) {
            for (Object i : container.getChildren()) {
                ListItem4 item = (ListItem4)i;
                item.selected = false;
                item.cancelMove();
            }
        }
    }
	
	/**
	 * getMethod finds only public methods, here one named methodName taking a single Object.
	 * selectMethod is cleared first, so null arguments or a failed lookup leave no stale callback.
	 */
	public void setItemSelectedTarget(Object o,String methodName){
        targetObject = o;
        selectorName = methodName;
        selectMethod = null;
        if (targetObject == null || selectorName == null)
            return;

        Class cls = targetObject.getClass();
        try {
            selectMethod = cls.getMethod(selectorName, new Class[]{Object.class});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

	}

	
	public ScrollList(CCNode parent, float pLeft, float pBottom, float pTop, float pRight){

        touchEnabled = true;
		this.paddingLeft = pLeft;
		this.paddingBottom = pBottom;
		this.paddingTop = pTop;
		this.paddingRight = pRight;
		
		// Example: a parent of 480x320 with all paddings 10 and layoutScale 1.5 gives 480-15-15 =
		// 450 by 320-15-15 = 290. The scroll view itself is built only by setList or
		// setListHorizontal.
		CGSize rect = CGSize.make(parent.getContentSize().width - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().height  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);
        this.setContentSize(rect);


	}

	public void setList(Vector items, CCNode parent)
    {


        // On a rebuild, the old container, the scroll view and this layer's children are all
        // removed before new ones are made.
        if (this.getChildren() != null && this.container != null)
        {
            this.container.removeAllChildren(true);
            this.scrollView.removeAllChildren(true);
            this.removeAllChildren(true);
        }
		
		// Recomputed from the parent passed here, which may differ from the constructor's parent;
		// this.getContentSize still holds the size set in the constructor.
		CGSize rect = CGSize.make(parent.getContentSize().width - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().height  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);
		
		scrollView = new CCScrollView(rect);
        scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		container = CCLayer.node();
		container.setContentSize(this.getContentSize());

        viewSize = rect;

        
        float innerHeight = 0;
        // Walks the vector backwards, so its last element sits at y 0 and element 0 ends up
        // highest. With three items of height 50, no margin and screenScale 1: items[2] is at 0,
        // items[1] at 50, items[0] at 100, and innerHeight is 150. Positions use innerHeight times
        // screenScale, while innerHeight itself adds unscaled heights.
        for(int i = items.size()-1; i >= 0 ; i--)
        {
            ListItem4 item = (ListItem4) items.get(i);
            item.setAnchorPoint(CGPoint.ccp(0,0));
            item.setPosition(CGPoint.ccp(0, innerHeight * GameController.screenScale));
            // Each item is stretched to the list's width; its height is kept.
            item.setContentSize(CGSize.make(this.getContentSize().width, item.getContentSize().height));
            container.addChild(item);
            innerHeight += item.getContentSize().height + item.margin * GameController.layoutScale;
        }

        // pad short lists so the items sit at the top of the view
        if (innerHeight < rect.height)
        {
            // With innerHeight 150 and a view 200 high, diff is 50: the items move to 50, 100 and
            // 150, and innerHeight becomes 200.
            float diff = rect.height - innerHeight;
            innerHeight = rect.height;
            for(int i = items.size()-1; i >= 0 ; i--)
            {
                ListItem4 item = (ListItem4) items.get(i);
                item.setPosition(CGPoint.ccp(item.getPosition().x, (item.getPosition().y + diff * GameController.screenScale)));
            }
        }

        container.setAnchorPoint(CGPoint.ccp(0, 0));
        container.setContentSize(CGSize.make(this.getContentSize().width, innerHeight));
        container.setPosition(CGPoint.ccp(0, 0));

        // vertical scrolling
        scrollView.direction = 2;
        // The offset is rect.height - innerHeight, e.g. 200 - 500 = -300. It moves the content
        // down by its overflow so the top, where items[0] sits, shows first; a padded list gets
        // offset 0.
        scrollView.setContentOffset(CGPoint.ccp(0, (rect.height - innerHeight) * GameController.screenScale));
        scrollView.addChild(container);
        scrollView.setPosition(CGPoint.ccp(paddingLeft, paddingBottom));
        scrollView.setContentSize(container.getContentSize());
        this.addChild(scrollView);


	}

    public void setListHorizontal(Vector items, CCNode parent)
    {

        if (this.getChildren() != null && this.container != null)
        {
            this.container.removeAllChildren(true);
            this.scrollView.removeAllChildren(true);
            this.removeAllChildren(true);
        }

        CGSize rect = CGSize.make(parent.getContentSize().width - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().height  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);

        scrollView = new CCScrollView(rect);
        scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
        container = CCLayer.node();
        container.setContentSize(this.getContentSize());

        viewSize = rect;


        float innerWidth = 0;
        // Same backward walk along x: the vector's last element sits at x 0 and element 0 ends up
        // furthest right.
        for(int i = items.size()-1; i >=0; i--)
        {
            ListItem4 item = (ListItem4) items.get(i);
            item.setAnchorPoint(CGPoint.ccp(0,0));
            item.setPosition(CGPoint.ccp(innerWidth*GameController.screenScale, 0));
            // Width is forced to the list's width, and that width is what innerWidth adds, so each
            // item spans a full view. Three items with no margin in a 300-wide list give
            // innerWidth 900.
            item.setContentSize(CGSize.make(this.getContentSize().width, item.getContentSize().height));
            container.addChild(item);
            innerWidth += item.getContentSize().width + item.margin * GameController.layoutScale;
        }

        if (innerWidth < rect.width)
        {
            float diff = rect.width - innerWidth;
            innerWidth = rect.width;
            for(int i = items.size()-1; i >= 0 ; i--)
            {
                ListItem4 item = (ListItem4) items.get(i);
                item.setPosition(CGPoint.ccp(item.getPosition().x+diff*GameController.screenScale, item.getPosition().y));
            }
        }

        container.setAnchorPoint(CGPoint.ccp(0, 0));
        container.setContentSize(CGSize.make(innerWidth, this.getContentSize().height));
        container.setPosition(CGPoint.ccp(0, 0));

        // horizontal scrolling
        scrollView.direction = 1;
        // The negative offset, e.g. 300 - 900 = -600, brings the right end, where element 0 sits,
        // into view first.
        scrollView.setContentOffset(CGPoint.ccp((rect.width -innerWidth) * GameController.screenScale, 0));
        scrollView.addChild(container);
        scrollView.setPosition(CGPoint.ccp(paddingLeft, paddingBottom));
        scrollView.setContentSize(container.getContentSize());
        this.addChild(scrollView);


    }

    /**
     * newItem takes lastItem's y, and lastItem moves up by newItem's unscaled height. No other
     * child moves, and the scroll view's content size is not updated.
     */
    public void insertItemAfterOther(ListItem4 newItem, ListItem4 lastItem)
    {

        newItem.setAnchorPoint(CGPoint.ccp(0,0));
        newItem.setPosition(CGPoint.ccp(0, lastItem.getPosition().y));
        newItem.setContentSize(CGSize.make(this.getContentSize().width, newItem.getContentSize().height));
        container.setContentSize(CGSize.make(container.getContentSize().width, container.getContentSize().height + newItem.getContentSize().height));
        container.addChild(newItem);

        lastItem.setPosition(CGPoint.ccp(lastItem.getPosition().x, lastItem.getPosition().y + newItem.getContentSize().height));

        // Re-attaches container to the scroll view if it was detached; the other insert, add and
        // remove methods end with the same step.
        if (container.getParent() == null)
            scrollView.addChild(container);
    }

    public void insertItemAtTop(ListItem4 newItem)
    {
        newItem.setAnchorPoint(CGPoint.ccp(0,0));
        // Placed at the container's current height, i.e. above the existing content, before the
        // container grows by the item's height.
        newItem.setPosition(CGPoint.ccp(0, container.getContentSize().height));

        newItem.setContentSize(CGSize.make(this.getContentSize().width, newItem.getContentSize().height));
        container.setContentSize(CGSize.make(container.getContentSize().width, container.getContentSize().height + newItem.getContentSize().height));
        container.addChild(newItem);

        if (container.getParent() == null)
            scrollView.addChild(container);
    }


    public void addItem(ListItem4 item)
    {
        item.setAnchorPoint(CGPoint.ccp(0,0));
        // Starts one scaled height below zero; the loop below then lifts every child, this one
        // included, by that amount. With height 40 and screenScale 2, the item goes from -80 to 0
        // and every older item rises 80.
        item.setPosition(CGPoint.ccp(0,-item.getContentSize().height * GameController.screenScale));
        item.setContentSize(CGSize.make(this.getContentSize().width, item.getContentSize().height));
        container.setContentSize(CGSize.make(container.getContentSize().width, container.getContentSize().height + item.getContentSize().height));
        container.addChild(item);

        //update other element
        if (container.getChildren() != null)
        {
            for (Object obj : container.getChildren())
            {
                CCNode node = (CCNode)obj;
                node.setPosition(CGPoint.ccp(node.getPosition().x, node.getPosition().y + item.getContentSize().height * GameController.screenScale));
            }

        }

        if (container.getParent() == null)
            scrollView.addChild(container);
    }

    public void removeLastItem()
    {
        if (container.getChildren() == null || container.getChildren().size() == 0)
        {
            return;
        }

        // The lowest y wins; ties keep the earlier child because the comparison is strict.
        CCNode i = container.getChildren().get(0);
        //get the bottom item
        for (Object obj : container.getChildren())
        {
            CCNode node = (CCNode)obj;
            if (i.getPosition().y > node.getPosition().y)
            {
                i = node;
            }
        }

        //update other element
        if (i != null)
        {
            container.setContentSize(CGSize.make(container.getContentSize().width, container.getContentSize().height - i.getContentSize().height));
            container.removeChild(i, true);

            if (container.getChildren() != null)
            {
                for (Object obj1 : container.getChildren())
                {
                    CCNode node = (CCNode)obj1;
                    // The removed node is still held in i, so its height can drive the downward
                    // shift of the remaining children.
                    node.setPosition(CGPoint.ccp(node.getPosition().x, node.getPosition().y - i.getContentSize().height * GameController.screenScale));
                }

            }
        }

        if (container.getParent() == null)
            scrollView.addChild(container);
    }

    public void addItemUpdateSize(ListItem4 item)
    {
        item.setAnchorPoint(CGPoint.ccp(0,0));
        item.setPosition(CGPoint.ccp(0,-item.getContentSize().height * GameController.screenScale));
        item.setContentSize(CGSize.make(this.getContentSize().width, item.getContentSize().height));
        container.setContentSize(CGSize.make(container.getContentSize().width, container.getContentSize().height + item.getContentSize().height));
        container.addChild(item);

        //update other element
        if (container.getChildren() != null)
        {
            for (Object obj : container.getChildren())
            {
                CCNode node = (CCNode)obj;
                node.setPosition(CGPoint.ccp(node.getPosition().x, node.getPosition().y + item.getContentSize().height * GameController.screenScale));
            }

        }

        if (container.getParent() == null)
            scrollView.addChild(container);

        // Unlike addItem, this also makes the scroll view's content size follow the grown
        // container.
        scrollView.setContentSize(container.getContentSize());
    }

    public ListItem4 getItemAtIndex(int i)
    {
        // The index follows container child order, which setList fills in reverse: index 0 is the
        // last element of the vector given to setList. Out-of-range indices return null.
        int num = container.getChildren() == null ? 0 : container.getChildren().size();
        if ( i < 0 || i >= num)
        {
            return null;
        }
        else
        {
             return (ListItem4)container.getChildren().get(i);
        }
    }

    public Vector getListItem()
    {
        // A fresh Vector in child order, so changing it does not change the list.
        Vector tmp = new Vector();
        if (container.getChildren() != null)
        {
            for (Object obj : container.getChildren())
            {
                ListItem4 item = (ListItem4)obj;
                tmp.add(item);
            }

        }
        return tmp;
    }

    public void scrollToGPoint(CGPoint p)
    {
        // Animates, over 0.3 s, the node that container was added to, not container itself.
        CCMoveTo up = CCMoveTo.action(0.3f, p);
        container.getParent().runAction(up);
    }

    public void scrollToEnd()
    {
        CCMoveTo up = CCMoveTo.action(0.3f, CGPoint.ccp(0, 0));
        container.getParent().runAction(up);
    }

    public void scrollToBegin()
    {

        // Snaps to (0, 0) and stops earlier moves before animating to (viewHeight - contentHeight)
        // * screenScale. With a view 200 high and content 500, the target y is -300.
        container.getParent().setPosition(CGPoint.ccp(0, 0));
        container.getParent().stopAllActions();
        CCMoveTo act = CCMoveTo.action(0.3f, CGPoint.ccp(0, viewSize.height * GameController.screenScale - container.getContentSize().height * GameController.screenScale));
        container.getParent().runAction(act);
    }

    public void onActivate()
    {
        if (container != null)
        {
            container.setPosition(CGPoint.ccp(0, 0));
        }
        // A non-null scrollView means container and viewSize are set too, since the setup methods
        // assign all three together. The offset uses the vertical formula from setList.
        if (scrollView != null)
        {
            scrollView.setContentOffset(CGPoint.ccp(0, viewSize.height * GameController.screenScale - container.getContentSize().height * GameController.screenScale));
        }

    }
	
}
