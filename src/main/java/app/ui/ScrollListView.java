/*
 * Builds a touch-driven list: setList lays ListItem2 nodes out in a grid inside a content layer
 * held by a CCScrollView, and addItem can later prepend items in a horizontal row. setList must
 * run before any other method, because it creates scrollView and contentNode, which the rest of
 * the class dereferences. The touch handlers share touchOrigin, the inherited dragged flag and
 * each item's selected flag: began marks the item under the finger, moved either moves that mark
 * or, past a threshold while the scroll view drags, turns the gesture into a scroll, and ended
 * reports the marked item through a reflected callback.
 */
package app.ui;

import android.view.MotionEvent;

import app.game.group.GameController;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

public class ScrollListView extends SwipeLayer{
	private CCScrollView scrollView;
	private CCLayer contentNode;
	private CGSize viewSize;
	private CGPoint touchOrigin = new CGPoint();
	float cursorX = 0.0F;
	float contentHeight = 0.0F;
	protected Object target;
	private int columns;
	protected String selectorName;
	private Method callback;
	private float marginLeft;
	private float marginBottom;
	private float marginTop;
	private float marginRight;
	public ListItem2 selectedItem;

	/**
	 * The layer size is the parent size minus the four margins scaled by layoutScale; a 480x320
	 * parent with margins of 10 and layoutScale 1 gives 460x300.
	 */
	public ScrollListView(int columns, CCNode parentNode, float marginLeft, float marginBottom, float marginTop, float marginRight)
	{
		this.marginLeft = marginLeft;
		this.marginBottom = marginBottom;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
		setContentSize(
				CGSize.make(parentNode.getContentSize().width - this.marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale, 
						  parentNode.getContentSize().height - this.marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale));
		this.touchEnabled = true;
		this.columns = columns;
	}

	public void SetLock(boolean lock)
	{
		// Only locking is possible here; passing false leaves an existing lock in place.
		if (lock)
			this.scrollView.setIsScrollLock(true);
	}

	public void addItem(ListItem2 item)
	{				
		// The new item starts at minus its scaled width, so the shift loop below, which also moves
		// it, leaves it at gapX*layoutScale*screenScale while every older child moves right by one
		// item width plus gap.
		item.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		item.setPosition(CGPoint.ccp(-item.getContentSize().width * GameController.screenScale, GameController.layoutScale * 3));		
		item.setContentSize(CGSize.make(item.getContentSize().width, item.getContentSize().height));
		
		//增加内容节点宽度
		this.contentNode.setContentSize(CGSize.make(this.contentNode.getContentSize().width+item.getContentSize().width, this.contentNode.getContentSize().height));
		this.contentNode.addChild(item);
		if (this.contentNode.getChildren() != null) {
			Iterator iterator = this.contentNode.getChildren().iterator();
			while (iterator.hasNext()) {
				CCNode node = (CCNode) iterator.next();
				node.setPosition(CGPoint.ccp(node.getPosition().x + (item.getContentSize().width + item.gapX * GameController.layoutScale) * GameController.screenScale, node.getPosition().y));
			}
		}
		// The content layer is attached to the scroll view only if it has no parent yet, so
		// repeated calls do not add it twice.
		if (this.contentNode.getParent() == null)
			this.scrollView.addChild(this.contentNode);
	}

	public void cancelMove() {
		// Every child is cast to ListItem2, so the content layer must hold only list items.
		if (this.contentNode.getChildren() != null) {
			Iterator iterator = this.contentNode.getChildren()
					.iterator();
			while (iterator.hasNext()) {
				ListItem2 item = (ListItem2) (CCNode) iterator
						.next();
				item.selected = false;
				item.cancelMove();
			}
		}
	}

	/**
	 * Returns true only when the touch falls inside the list bounds, which claims the touch for
	 * the later moved and ended events.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean result = false;

		if (checkVisibleAndEnable()) {
			super.ccTouchesBegan(event);
			CGPoint nodePoint = convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(
							CGPoint.make(event.getX(),
									event.getY())));
			CGPoint touchPoint = GameController.convertToSDCoor(nodePoint);
			CGRect bounds = CGRect.make(0.0F, 0.0F, getContentSize().width
					* GameController.screenScale, getContentSize().height
					* GameController.screenScale);
			// The origin is stored even for touches outside the bounds; ccTouchesMoved measures
			// the drag threshold from it.
			this.touchOrigin = touchPoint;
			if (CGRect.containsPoint(bounds, touchPoint)) {
				this.dragged = false;
				if (this.contentNode.getChildren() != null) {
					Iterator iterator = this.contentNode.getChildren()
							.iterator();
					while (iterator.hasNext()) {
						ListItem2 item = (ListItem2) (CCNode) iterator
								.next();
						// Item y is shifted by the content layer and scroll view offsets to match
						// the scrolled position; x gets no offset because the list scrolls
						// vertically.
						if (CGRect.containsPoint(CGRect.make(
								item.getPosition().x,
								item.getPosition().y
										+ this.contentNode.getPosition().y
										+ this.contentNode.getParent()
												.getPosition().y,
								item.getContentSize().width
										* GameController.screenScale,
								item.getContentSize().height
										* GameController.screenScale),
								touchPoint)) {
							// Clearing every item first keeps at most one item selected; if hit
							// rectangles overlap, the last match in child order wins.
							resetAllState();
							item.onBeginSelect();
						}
					}
					
				}
				result = true;
			}
		}
		return result;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		// Clears all highlights so no item stays selected after the system cancels the touch.
		resetAllState();
		
		return super.ccTouchesCancelled(event);
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		CGPoint nodePoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
		CGPoint touchPoint = GameController.convertToSDCoor(nodePoint);
		CGRect bounds = CGRect.make(0.0F, 0.0F, 
				getContentSize().width * GameController.screenScale,
				getContentSize().height * GameController.screenScale);

		// Inside the bounds, the first selected item in child order is reported, but only when the
		// gesture never became a drag; outside, all states are cleared. A release inside with
		// nothing selected leaves selectedItem null and states untouched.
		if (CGRect.containsPoint(bounds, touchPoint)) {
			this.selectedItem = null;
			if (this.contentNode.getChildren() != null) {
				Iterator iterator = this.contentNode.getChildren().iterator();
				while (iterator.hasNext()) {
					ListItem2 item = (ListItem2) (CCNode) iterator
							.next();
					if (!item.selected || this.dragged)
						continue;
					this.selectedItem = item;
					item.onEndSelect();
					// selectedItem is set before onSelect, so the callback can read it from the
					// list passed to it.
					onSelect();
					return false;
				}
			}
		} else {
			resetAllState();
		}
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		CGPoint nodePoint = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(
						CGPoint.make(event.getX(),
								event.getY())));
		CGPoint touchPoint = GameController.convertToSDCoor(nodePoint);
		CGRect bounds = CGRect.make(0.0F, 0.0F, getContentSize().width
				* GameController.screenScale, getContentSize().height
				* GameController.screenScale);
		// a move beyond the threshold while the scroll layer is dragging turns the touch into a scroll
		if (((Math.abs(touchPoint.x - this.touchOrigin.x) > GameController.scrollAcceleration) 
				|| (Math.abs(touchPoint.y - this.touchOrigin.y) > GameController.scrollAcceleration)) && (this.scrollView.isDragging)) {
			// cancelMove runs only on the first move that becomes a drag, not on every later move.
			if (!this.dragged)
				cancelMove();
			this.dragged = true;
			resetAllState();
			return true;
		}
		if (!CGRect.containsPoint(bounds, touchPoint)) {
			resetAllState();
			return true;
		}
		if (this.contentNode.getChildren() != null) {
			Iterator iterator = this.contentNode.getChildren().iterator();
			while (iterator.hasNext()) {
				ListItem2 item = (ListItem2) (CCNode) iterator
						.next();
				if (!CGRect.containsPoint(CGRect.make(item
						.getPosition().x, item.getPosition().y
						+ this.contentNode.getPosition().y
						+ this.contentNode.getParent().getPosition().y,
						item.getContentSize().width
								* GameController.screenScale, item
								.getContentSize().height
								* GameController.screenScale), touchPoint))
					continue;
				// Only the selected flag is set here, without onBeginSelect; each hit clears the
				// others, so the last matching item stays selected.
				resetAllState();
				item.selected = true;
				continue;
			}
		}
		return true;
	}

	public ListItem2 getItemAtIndex(int index) {
		ListItem2 result = null;
		
		// Returns null when the list is empty or the index is outside 0 to size minus 1.
		if (this.contentNode.getChildren() == null)
			return result;
		int i = this.contentNode.getChildren().size();
		if ((index >= 0) && (index < i)) {
			result = (ListItem2) this.contentNode.getChildren()
					.get(index);
		}
		return result;
	}

	public Vector getListItem() {
		// A new Vector is filled with the same item objects, so adding or removing entries in it
		// does not change the list.
		Vector items = new Vector();
		if (this.contentNode.getChildren() != null) {

			Iterator iterator = this.contentNode.getChildren().iterator();
			while (iterator.hasNext()) {
				ListItem2 item = (ListItem2) (CCNode) iterator
						.next();
				items.add(item);
			}
		}
		return items;
	}

	//显示初始化操作
	public void onActivate() {
		// The offset is (view height minus content height) times screenScale, which shows the top
		// row; with a view of 300 and content of 500 it is -200 times screenScale.
		this.contentNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
		this.scrollView.setContentOffset(CGPoint.ccp(
				0.0F,
				viewSize.height * GameController.screenScale
						- this.contentNode.getContentSize().height
						* GameController.screenScale));
	}

	public void onSelect() {
		if ((this.target != null) & (this.callback != null))
			try {
				// The target receives this list as its single argument; runtime exceptions thrown
				// inside it are rethrown, while other failures are only printed.
				this.callback.invoke(this.target, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if ((e.getTargetException() instanceof RuntimeException))
					throw ((RuntimeException) e
							.getTargetException());
				e.printStackTrace();
			}
	}

	protected void registerWithTouchDispatcher() {
		// Priority 0 and no swallowing, so other delegates still receive the same touches.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}

	public void resetAllState() {
		if (this.contentNode.getChildren() != null) {
			Iterator iterator = this.contentNode.getChildren().iterator();
			while (iterator.hasNext()) {
				ListItem2 item = (ListItem2) (CCNode) iterator
						.next();
				// Each item is cleared and then given its own resetState, which the touch handlers
				// rely on to drop highlights.
				item.selected = false;
				item.resetState();
			}
		}
	}

	//设置事件Target
	public void setItemSelectedTarget(Object target, String selectorName){
		this.target = target;
		this.selectorName = selectorName;
		this.callback = null;
		// The lookup needs a public method with exactly one Object parameter; if it fails,
		// callback stays null and onSelect does nothing.
		if ((target != null) && (selectorName != null)) {
			Class targetClass = target.getClass();
			try {
				
				this.callback = targetClass.getMethod(selectorName, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	//初始化Sprite信息
	public void setList(Vector TableList, CCNode parentNode) {
		// Rebuilding removes the previous content layer, scroll view and their children before new
		// ones are created.
		if (getChildren() != null && this.contentNode != null){
			this.contentNode.removeAllChildren(true);
			this.scrollView.removeAllChildren(true);
			removeAllChildren(true);
		}
		
		CGSize listSize = CGSize.make(parentNode.getContentSize().width - marginLeft * GameController.layoutScale - marginRight * GameController.layoutScale, parentNode.getContentSize().height - marginBottom * GameController.layoutScale - marginTop * GameController.layoutScale);

		this.scrollView = new CCScrollView(listSize);
		this.scrollView.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		this.contentNode = CCLayer.node();
		this.contentNode.setContentSize(getContentSize());
		this.viewSize = listSize;
		this.contentHeight = 0.0F;
		this.cursorX = 0.0F;
		// cursorX and contentHeight are in unscaled units and only multiplied by screenScale at
		// placement. With 2 columns, 100x50 items, gapX 10, gapY 5 and layoutScale 1: item 0 at
		// (5, -50), item 1 at (115, -50), item 2 at (5, -105), item 3 at (115, -105).
		int size = TableList.size();
		for (int i = 0; i < size; i++) {
			ListItem2 item = (ListItem2) TableList.get(i);
			if (i % this.columns == 0) {
				this.cursorX = item.gapX * GameController.layoutScale / 2.0F;
				
				// The first row gets no vertical gap above it; later rows add gapY.
				if (i < this.columns) {
					this.contentHeight -= item.getContentSize().height;
				} else
					this.contentHeight -= item.getContentSize().height
							+ item.gapY * GameController.layoutScale;
			} else {
				this.cursorX += item.getContentSize().width
						+ item.gapX * GameController.layoutScale;
			}
			item.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
			item.setPosition(CGPoint.ccp(this.cursorX
					* GameController.screenScale, this.contentHeight
					* GameController.screenScale));
			this.contentNode.addChild(item);
		}
		
		// Rows were stacked downward from zero, so negating gives the total height, 105 in the
		// example above.
		this.contentHeight = (-this.contentHeight);
		
		// Raising every item by the total height puts the bottom row at y 0; in the example row 0
		// moves to 55 and row 1 to 0.
		for (int i = 0; i < size; i++) {
			ListItem2 item = (ListItem2) TableList.get(i);
			item.setPosition(CGPoint.ccp(item.getPosition().x, item.getPosition().y + this.contentHeight* GameController.screenScale));
		}
		
		// content shorter than the view: push the items up to the top edge
		if (this.contentHeight < listSize.height) {
			// With a view height of 300 and content of 105 the shift is 195, moving row 0 to 250;
			// contentHeight becomes the view height, so short lists do not scroll.
			float shift = listSize.height - this.contentHeight;
			this.contentHeight = listSize.height;
			for (int i = size - 1; i >= 0; i--) {
				ListItem2 item = (ListItem2) TableList.get(i);
				item.setPosition(CGPoint.ccp(item.getPosition().x, item.getPosition().y + shift* GameController.screenScale));
				
			}
		}
		
		this.contentNode.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		this.contentNode.setPosition(CGPoint.ccp(0.0F, 0.0F));
		this.contentNode.setContentSize(CGSize.make(getContentSize().width,	this.contentHeight));
		this.scrollView.direction = 2;
		this.scrollView.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
		// Same offset rule as onActivate, so a fresh list opens at its top row.
		this.scrollView.setContentOffset(CGPoint.ccp(0.0F, listSize.height* GameController.screenScale - this.contentHeight* GameController.screenScale));
		this.scrollView.setContentSize(this.contentNode.getContentSize());
		this.scrollView.addChild(this.contentNode);
		
		this.scrollView.setPosition(CGPoint.ccp(marginLeft, marginBottom));
		addChild(this.scrollView);
	}

	public void setOffsetY(int offY) {
		// Adds offY to the current vertical offset and keeps x; any limits come only from the
		// scroll view itself.
		this.scrollView.setContentOffset(CGPoint.ccp(
				this.scrollView.contentOffset().x,
				this.scrollView.contentOffset().y + offY));
	}
}
