package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import k.a.f.b_2;
import k.a.h.h_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Scroll view holding a vertical or horizontal list of ListItem4 nodes, with tap-to-select that a
 * drag cancels.
 */
public class ScrollList extends SwipeLayer {
    private c_2 lastTouchPoint= new c_2();
    private f_2 viewSize;
    private Method selectMethod;

    public ListItem4 selectedItem;

    float paddingLeft, paddingBottom, paddingTop, paddingRight;

    protected Object targetObject;
    protected String selectorName;

    k.a.d.a.b_2 scrollView;
    b_2 container;

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!checkVisibleAndEnable())
            return false;

        super.ccTouchesBegan(event);

        c_2 touchLocation =GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(),event.getY()))));

        d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);

        lastTouchPoint = touchLocation;

        if (d_2.containsPoint(r, touchLocation)) {
            this.dragged=false;
            if (container != null && container.getChildren() != null) {
                for (Object o : container.getChildren()) {
                    ListItem4 item = (ListItem4) o;
                    // Item hit box y adds the item, container and scroll-view offsets so it
                    // follows the current scroll position; x always starts at 0, so only the
                    // vertical position is tested.
                    d_2 iR = d_2.make(0, item.getPosition().b + container.getPosition().b + container.getParent().getPosition().b, item.getContentSize().a * GameController.screenScale, item.getContentSize().b * GameController.screenScale);
                    if (d_2.containsPoint(iR, touchLocation)) {
                        // Clears every item before marking the one under the finger, so at most
                        // one is selected.
                        resetAllState();
                        item.onBeginSelect();
                    }
                }
            }
        }

        // Returns true even outside the bounds, so this layer keeps receiving the rest of the
        // gesture.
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
            c_2 touchLocation =GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(),event.getY()))));
            d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
            if (d_2.containsPoint(r, touchLocation)) {
                selectedItem = null;
                if (container != null && container.getChildren() != null) {
                    for (Object o : container.getChildren()) {
                        ListItem4 item = (ListItem4) o;
                        // Only the first item still marked selected fires, and only when no drag
                        // took place in between.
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
                resetAllState();
            }

            return true;

	}

    @Override
    public boolean ccTouchesMoved(MotionEvent event){
			super.ccTouchesMoved(event);
            c_2 touchLocation =GameController.convertToSDCoor(convertToNodeSpace(k.a.h.c_2.sharedDirector().convertToGL(c_2.make(event.getX(),event.getY()))));

            d_2 r = d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);

            //验证是否处于滑动
            if ((Math.abs(touchLocation.a-lastTouchPoint.a)>GameController.scrollAcceleration || Math.abs(touchLocation.b - lastTouchPoint.b)>GameController.scrollAcceleration) && this.scrollView.b)
            {
                // cancelMove runs once, on the first move that turns the gesture into a drag.
                if (!this.dragged) {
                    cancelMove();
                }

                this.dragged = true;
                resetAllState();

            }
            else {
                if (!d_2.containsPoint(r, touchLocation)) {
                    resetAllState();
                }
                else {
                    if (container != null && container.getChildren() != null) {
                        for (Object o : container.getChildren()) {
                            ListItem4 item = (ListItem4) o;
                            d_2 iR = d_2.make(0, item.getPosition().b + container.getPosition().b + container.getParent().getPosition().b, item.getContentSize().a * GameController.screenScale, item.getContentSize().b * GameController.screenScale);
                            if (d_2.containsPoint(iR, touchLocation)) {
                                resetAllState();
                                // Selection follows the finger while it stays inside the list
                                // without scrolling.
                                item.selected = true;
                            }


                        }
                    }
                }
            }

            return true; 
	}



    public void onSelect()
    {


        // The single & evaluates both null checks; the listener is called only when both are set.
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
                    // Handler runtime exceptions are rethrown; checked ones are only printed.
                    throw (RuntimeException) e.getTargetException();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs container to be set, so this must not run before setList or setListHorizontal.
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
	 * The listener must be public and take one Object parameter; any lookup failure leaves
	 * selectMethod null and selection calls nothing.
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

	
	public ScrollList(h_2 parent, float pLeft, float pBottom, float pTop, float pRight){

        touchEnabled = true;
		this.paddingLeft = pLeft;
		this.paddingBottom = pBottom;
		this.paddingTop = pTop;
		this.paddingRight = pRight;
		
		// View size is the parent size minus the padding scaled by layoutScale, e.g. a 400 wide
		// parent with 10 padding on each side and layoutScale 1 gives 380.
		f_2 rect = f_2.make(parent.getContentSize().a - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().b  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);
        this.setContentSize(rect);


	}

	public void setList(Vector items, h_2 parent)
    {


        // Rebuilding drops the old container and scroll view before new ones are made.
        if (this.getChildren() != null)
        {
            this.container.removeAllChildren(true);
            this.scrollView.removeAllChildren(true);
            this.removeAllChildren(true);
        }
		
		f_2 rect = f_2.make(parent.getContentSize().a - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().b  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);
		
		scrollView = new k.a.d.a.b_2(rect);
        scrollView.setAnchorPoint(c_2.ccp(0, 0));
		container = b_2.node_2();
		container.setContentSize(this.getContentSize());

        viewSize = rect;

        
        float innerHeight = 0;
        // Items are laid out from the last to the first going upward, so the first item ends up at
        // the top.
        for(int i = items.size()-1; i >= 0 ; i--)
        {
            ListItem4 item = (ListItem4) items.get(i);
            item.setAnchorPoint(c_2.ccp(0,0));
            item.setPosition(c_2.ccp(0, innerHeight * GameController.screenScale));
            item.setContentSize(f_2.make(this.getContentSize().a, item.getContentSize().b));
            container.addChild(item);
            // Each step adds the item height plus its margin scaled by layoutScale, while
            // positions use screenScale.
            innerHeight += item.getContentSize().b + item.margin * GameController.layoutScale;
        }

        // pad short lists so the items sit at the top of the view
        if (innerHeight < rect.b)
        {
            // For example a 300 high view holding 200 of items shifts every item up by 100,
            // leaving the empty space at the bottom.
            float diff = rect.b - innerHeight;
            innerHeight = rect.b;
            for(int i = items.size()-1; i >= 0 ; i--)
            {
                ListItem4 item = (ListItem4) items.get(i);
                item.setPosition(c_2.ccp(item.getPosition().a, (item.getPosition().b + diff * GameController.screenScale)));
            }
        }

        container.setAnchorPoint(c_2.ccp(0, 0));
        container.setContentSize(f_2.make(this.getContentSize().a, innerHeight));
        container.setPosition(c_2.ccp(0, 0));

        // vertical scrolling
        scrollView.l = 2;
        // A negative offset of view height minus content height starts the view showing the top of
        // the list.
        scrollView.setContentOffset(c_2.ccp(0, (rect.b - innerHeight) * GameController.screenScale));
        scrollView.addChild(container);
        scrollView.setPosition(c_2.ccp(paddingLeft, paddingBottom));
        scrollView.setContentSize(container.getContentSize());
        this.addChild(scrollView);


	}

    public void setListHorizontal(Vector items, h_2 parent)
    {

        if (this.getChildren() != null)
        {
            this.container.removeAllChildren(true);
            this.scrollView.removeAllChildren(true);
            this.removeAllChildren(true);
        }

        f_2 rect = f_2.make(parent.getContentSize().a - paddingLeft * GameController.layoutScale - paddingRight * GameController.layoutScale, parent.getContentSize().b  - paddingBottom * GameController.layoutScale - paddingTop * GameController.layoutScale);

        scrollView = new k.a.d.a.b_2(rect);
        scrollView.setAnchorPoint(c_2.ccp(0, 0));
        container = b_2.node_2();
        container.setContentSize(this.getContentSize());

        viewSize = rect;


        float innerWidth = 0;
        // Items run from the last to the first going right, so the first item ends up at the far
        // right.
        for(int i = items.size()-1; i >=0; i--)
        {
            ListItem4 item = (ListItem4) items.get(i);
            item.setAnchorPoint(c_2.ccp(0,0));
            item.setPosition(c_2.ccp(innerWidth*GameController.screenScale, 0));
            // Each item is given the list width, not its own width, while the step uses its own
            // width.
            item.setContentSize(f_2.make(this.getContentSize().a, item.getContentSize().b));
            container.addChild(item);
            innerWidth += item.getContentSize().a + item.margin * GameController.layoutScale;
        }

        if (innerWidth < rect.a)
        {
            float diff = rect.a - innerWidth;
            innerWidth = rect.a;
            for(int i = items.size()-1; i >= 0 ; i--)
            {
                ListItem4 item = (ListItem4) items.get(i);
                item.setPosition(c_2.ccp(item.getPosition().a+diff*GameController.screenScale, item.getPosition().b));
            }
        }

        container.setAnchorPoint(c_2.ccp(0, 0));
        container.setContentSize(f_2.make(innerWidth, this.getContentSize().b));
        container.setPosition(c_2.ccp(0, 0));

        // horizontal scrolling
        scrollView.l = 1;
        // Offset of view width minus content width starts the view scrolled to its right end.
        scrollView.setContentOffset(c_2.ccp((rect.a -innerWidth) * GameController.screenScale, 0));
        scrollView.addChild(container);
        scrollView.setPosition(c_2.ccp(paddingLeft, paddingBottom));
        scrollView.setContentSize(container.getContentSize());
        this.addChild(scrollView);


    }

    public void insertItemAfterOther(ListItem4 newItem, ListItem4 lastItem)
    {

        newItem.setAnchorPoint(c_2.ccp(0,0));
        // The new item takes lastItem's old y and lastItem moves up by the new height.
        newItem.setPosition(c_2.ccp(0, lastItem.getPosition().b));
        newItem.setContentSize(f_2.make(this.getContentSize().a, newItem.getContentSize().b));
        container.setContentSize(f_2.make(container.getContentSize().a, container.getContentSize().b + newItem.getContentSize().b));
        container.addChild(newItem);

        lastItem.setPosition(c_2.ccp(lastItem.getPosition().a, lastItem.getPosition().b + newItem.getContentSize().b));

        scrollView.addChild(container);
    }

    public void insertItemAtTop(ListItem4 newItem)
    {
        newItem.setAnchorPoint(c_2.ccp(0,0));
        newItem.setPosition(c_2.ccp(0, container.getContentSize().b));

        newItem.setContentSize(f_2.make(container.getContentSize().a, container.getContentSize().b + newItem.getContentSize().b));
        container.addChild(newItem);

        scrollView.addChild(container);
    }


    public void addItem(ListItem4 item)
    {
        item.setAnchorPoint(c_2.ccp(0,0));
        // Placed one item height below zero; the loop below then lifts every child, including this
        // one, so the new item lands at 0 at the bottom.
        item.setPosition(c_2.ccp(0,-item.getContentSize().b * GameController.screenScale));
        item.setContentSize(f_2.make(this.getContentSize().a, item.getContentSize().b));
        container.setContentSize(f_2.make(container.getContentSize().a, container.getContentSize().b + item.getContentSize().b));
        container.addChild(item);

        //update other element
        if (container.getChildren() != null)
        {
            for (Object obj : container.getChildren())
            {
                h_2 node = (h_2)obj;
                node.setPosition(c_2.ccp(node.getPosition().a, node.getPosition().b + item.getContentSize().b * GameController.screenScale));
            }

        }

        if (container.getParent() == null)
            scrollView.addChild(container);
    }

    public void removeLastItem()
    {
        // Empty lists return early before get(0) is called.
        if (container.getChildren().size() == 0)
        {
            return;
        }

        h_2 i = (h_2) container.getChildren().get(0);
        //get the bottom item
        for (Object obj : container.getChildren())
        {
            h_2 node = (h_2)obj;
            if (i.getPosition().b > node.getPosition().b)
            {
                i = node;
            }
        }

        //update other element
        if (i != null)
        {
            container.setContentSize(f_2.make(container.getContentSize().a, container.getContentSize().b - i.getContentSize().b));
            container.removeChild(i, true);

            if (container.getChildren() != null)
            {
                for (Object obj1 : container.getChildren())
                {
                    h_2 node = (h_2)obj1;
                    // After removal every other item drops by the removed height so the bottom is
                    // refilled.
                    node.setPosition(c_2.ccp(node.getPosition().a, node.getPosition().b - i.getContentSize().b));
                }

            }
        }

        scrollView.addChild(container);
    }

    public void addItemUpdateSize(ListItem4 item)
    {
        item.setAnchorPoint(c_2.ccp(0,0));
        item.setPosition(c_2.ccp(0,-item.getContentSize().b * GameController.screenScale));
        item.setContentSize(f_2.make(this.getContentSize().a, item.getContentSize().b));
        container.setContentSize(f_2.make(container.getContentSize().a, container.getContentSize().b + item.getContentSize().b));
        container.addChild(item);

        //update other element
        if (container.getChildren() != null)
        {
            for (Object obj : container.getChildren())
            {
                h_2 node = (h_2)obj;
                node.setPosition(c_2.ccp(node.getPosition().a, node.getPosition().b + item.getContentSize().b * GameController.screenScale));
            }

        }

        if (container.getParent() == null)
            scrollView.addChild(container);

        // The scroll bounds are refreshed so the new item can be reached, which addItem does not
        // do.
        scrollView.setContentSize(container.getContentSize());
    }

    public ListItem4 getItemAtIndex(int i)
    {
        int num = container.getChildren().size();
        if ( i < 0 || i >= num)
        {
            return null;
        }
        else
        {
             // Index follows child order, which setList makes the reverse of the input order.
             return (ListItem4)container.getChildren().get(i);
        }
    }

    public Vector getListItem()
    {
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

    public void scrollToGPoint(c_2 p)
    {
        k.a.a.d.h_2 up = k.a.a.d.h_2.action(0.3f, p);
        container.getParent().runAction(up);
    }

    public void scrollToEnd()
    {
        k.a.a.d.h_2 up = k.a.a.d.h_2.action(0.3f, c_2.ccp(0, 0));
        container.getParent().runAction(up);
    }

    public void scrollToBegin()
    {

        container.getParent().setPosition(c_2.ccp(0, 0));
        container.getParent().stopAllActions();
        // Jumps to 0 and then animates over 0.3 seconds to view height minus content height, the
        // offset that shows the top.
        k.a.a.d.h_2 act = k.a.a.d.h_2.action(0.3f, c_2.ccp(0, scrollView.getContentSize().b * GameController.screenScale - container.getContentSize().b * GameController.screenScale));
        container.getParent().runAction(act);
    }

    public void onActivate()
    {
        if (container != null)
        {
            container.setPosition(c_2.ccp(0, 0));
        }
        if (scrollView != null)
        {
            // Uses viewSize, so it relies on setList or setListHorizontal having run first.
            scrollView.setContentOffset(c_2.ccp(0, viewSize.b * GameController.screenScale - container.getContentSize().b * GameController.screenScale));
        }

    }
	
}
