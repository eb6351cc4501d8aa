/*
 * Builds a modal list menu of image rows that opens and closes with a scale animation over a
 * dimmed backdrop, and reports picks through callbacks found by reflection. Rows are added with
 * addItem. onActivate then caps the visible rows at nine and draws the frame, title and close
 * button sized to the current list, and openOptionMenu attaches the menu to a parent node. Touches
 * track a single selected row; on release that row's callback runs and the menu closes, unless
 * trash mode is on, in which case the row is hidden and its account removed. selectedId, closing
 * and trashMode are the state shared between these steps.
 */
package app.ui;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.view.MotionEvent;

import app.game.group.GameController;

import codec.StringEncryptor;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import utils.DebugLog;

public class OptionMenu extends CCLayer 
{
	/**
	 * Holds the frame, title and close button built by onActivate; they are drawn beneath the
	 * rows.
	 */
	CCNode overlay;

	/**
	 * Resolved by setClickTarget and setCloseBoxTarget. Each is null when its target lacks a
	 * public one-argument Object method of that name, which turns the matching activate call into
	 * a no-op.
	 */
	private Method clickMethod;
	private Method closeBoxMethod;
	
	protected String clickMethodName;
	protected Object clickTarget;
	
	protected String closeBoxMethodName;
	protected Object closeBoxTarget;
    
	MenuFrame frame;
	
	/**
	 * True from closeOptionMenu until onCloseFinished; while the menu shrinks it blocks the press
	 * pulse and the item callback.
	 */
	boolean closing;
	
	/**
	 * An opaque payload for callers; it is only stored and returned.
	 */
	Object data[];
	/**
	 * Id of the row picked on release, or -1; resetAll sets it back to -1.
	 */
	public int selectedId;
	
	CCNode itemList;
	/**
	 * Set by trashAccountItemClick and cleared at every touch begin, so it must be set again
	 * between a touch's begin and its end for that release to delete a row.
	 */
	public boolean trashMode = false;
	
	String title;
	/**
	 * Row width in unscaled units. setOptionMenuWidth must come before addItem and onActivate,
	 * which read it when building nodes.
	 */
	float optionWidth = 220.0f;
	
	public OptionMenu(String title)
	{
		this.title = title;
		
		this.setTag(0xf69a30);
		// Starts one row tall (34 + 3 scaled units); addItem replaces this size.
		this.setContentSize(CGSize.make(0, 34 * GameController.layoutScale + 3 * GameController.layoutScale));
		
		this.touchEnabled = true;
		
		this.itemList = CCNode.node();
		this.itemList.setContentSize(this.getContentSize());
		this.itemList.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// Rows sit 13 units below the menu origin and, at z 1, draw above the overlay.
		this.itemList.setPosition(CGPoint.ccp(0.0f, -13.0f));
		
		this.overlay = CCNode.node();
		this.overlay.setContentSize(this.getContentSize());
		this.overlay.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		this.overlay.setPosition(CGPoint.ccp(0.0f, 0.0f));
		
		this.selectedId = -1;

		this.addChild(this.itemList, 1);
		this.addChild(this.overlay);
		
		this.closing = false;
	}
	
	public void addItem(int id, String text, String img)
	{
		this.addItem(new ImageMenuItem(id, text, img));
	}

	public void addItem(int id, String text, String img, int type, int style)
	{
		this.addItem(new ImageMenuItem(id, text, img, type, style));
	}
	
	/**
	 * Decorates the item with a background, its image, a trash button and a text label, then
	 * stacks it. Every row, the new one included, moves down 32 units, so the new row lands at y
	 * 153 and the earlier ones shift below it.
	 */
	public void addItem(ImageMenuItem item)
	{
		CCSprite tmpSprite;

		tmpSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("CBEyBAECBhoAGBoxDFoBDEAYDAY="));
		// Uses only the left half of the background texture, stretched 1.5 times wide.
		tmpSprite.setTextureRect(CGRect.make(0.0f, 0.0f, tmpSprite.getContentSize().width / 2, tmpSprite.getContentSize().height));
		tmpSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		tmpSprite.setPosition(CGPoint.ccp(0, 0));
		tmpSprite.setScaleX(1.5f);
		item.addChild(tmpSprite);
		
		tmpSprite = item.getImageSprite();

		tmpSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));

		tmpSprite.setPosition(CGPoint.ccp(5,  32 / 2));
		tmpSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);

		item.addChild(tmpSprite);
		
		ShrinkButton shrink = new ShrinkButton(StringEncryptor.getInstance().decode("BgIOChcPHTAaHggdDQAUDwk="), 1);
		shrink.setTouchMargin(4, 4);
		shrink.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		shrink.setPosition(CGPoint.ccp(this.optionWidth - 100 * GameController.screenScale, shrink.getContentSize().height / 2 * GameController.screenScale - 12));
		// The button's click is routed to a method of this menu, looked up by name.
		shrink.setClickTarget(this, StringEncryptor.getInstance().decode("ExMMFgogCgwBGQcaLFoBDC0ECwIC"));
		shrink.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		item.addChild(shrink);
		
		// The label width leaves room for the image plus 50 units of padding; the text is
		// left-aligned in an 18-unit-high box.
		CCLabel label = CCLabel.makeLabel(item.getText(), this.optionWidth - tmpSprite.getContentSize().width * GameController.screenScale - 50, 18.0f, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("JhMEBA5MJDs="), 15.0f);
		
		label.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));

		label.setPosition(CGPoint.ccp(10 + tmpSprite.getContentSize().width * GameController.screenScale, 32 / 2));
		label.setColor(ccColor3B.ccc3(255, 255, 255));
		
		item.label = label;
		item.addChild(label);
		
		item.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		item.setPosition(CGPoint.ccp(10.0f, 185.0f));
		item.setContentSize(CGSize.make(this.optionWidth * GameController.layoutScale, 32 * GameController.layoutScale));
		
		// The list height is fixed at 220 scaled units whatever the row count; setVisibled later
		// adjusts it by 32 units per row.
		this.itemList.setContentSize(CGSize.make(this.optionWidth * GameController.layoutScale, 22 * 10 * GameController.layoutScale));
		this.setContentSize(this.itemList.getContentSize());
		
		this.itemList.addChild(item, 1);
		
		for (CCNode n : this.itemList.getChildren()) {
			n.setPosition(CGPoint.ccp(n.getPosition().x, n.getPosition().y - 32));
		}
	}
	
	/**
	 * Touches inside the menu pick the row under them. Touches outside play a short
	 * shrink-and-restore pulse of four 0.1 s steps, unless the menu is closing. Always returns
	 * true.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		this.trashMode = false;
		
		CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().
				convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if (CGRect.containsPoint(CGRect.make(0.0f, 0.0f, this.getContentSize().width * GameController.screenScale, 
	    		this.getContentSize().height * GameController.screenScale), touchPoint))
	    {
			for (CCNode n : this.itemList.getChildren()) 
			{
				ImageMenuItem item = (ImageMenuItem) n;
				
				if (!item.getVisible())
	    		{
					continue;
	    		}
				
				// The hit test uses the row's y and scaled size, with x starting at 0. Because
				// resetAll runs before each hit, only the last matching visible row stays
				// selected.
				if (CGRect.containsPoint(CGRect.make(0.0f, item.getPosition().y, 
						item.getContentSize().width * GameController.screenScale, item.getContentSize().height * GameController.screenScale), touchPoint))
				{
					resetAll();
					item.setMISelected(true);
				}
			}
			
			return true;
	    }
		
		if (!this.closing) 
		{
			CCSequence seq = CCSequence.actions(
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
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		this.resetAll();
		
		return super.ccTouchesCancelled(event);
	}
	
	/**
	 * On a release inside the menu, only the first selected row acts, and a release outside does
	 * nothing. ccTouchesMoved has already cleared the selection if the finger left the menu.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().
				convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if (CGRect.containsPoint(CGRect.make(0.0f, 0.0f, this.getContentSize().width * GameController.screenScale, 
	    		this.getContentSize().height * GameController.screenScale), touchPoint))
	    {
			for (CCNode n : this.itemList.getChildren()) 
			{
				ImageMenuItem item = (ImageMenuItem) n;
				
				if (!item.getMISelected()) 
				{
					continue;
				}
				
				this.selectedId = item.getId();
				
				// Trash mode hides the row, removes the account named by its text, and leaves the
				// menu open.
				if (this.trashMode) 
				{
					this.setVisibled(this.selectedId, false);
					
					GameController.removeAccount(item.text);
					// The stored ids are renumbered to their positions: the items after it follow.
					for (CCNode other : this.itemList.getChildren()) {
						if (((ImageMenuItem) other).itemId > item.itemId) {
							((ImageMenuItem) other).itemId--;
						}
					}
					item.itemId = -1;
					item.setMISelected(false);
				}
				else
				{
					// The callback runs before resetAll, so it must read selectedId during the
					// call; afterwards selectedId is back to -1.
					this.selectItemActivate();
					this.resetAll();
					
					this.closeOptionMenu();
				}
				
				this.trashMode = false;
				return true;
			}
			
			return true;
	    }
		
		return true;
	}
	
	/**
	 * Keeps the selection under the finger; leaving the menu area clears it, so releasing outside
	 * picks nothing.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint touchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().
				convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if (CGRect.containsPoint(CGRect.make(0.0f, 0.0f, this.getContentSize().width * GameController.screenScale, 
	    		this.getContentSize().height * GameController.screenScale), touchPoint))
	    {
			for (CCNode n : this.itemList.getChildren()) 
			{
				ImageMenuItem item = (ImageMenuItem) n;
				
				if (!item.getVisible()) 
				{
					continue;
				}
				
				if (CGRect.containsPoint(CGRect.make(0.0f, item.getPosition().y, 
						item.getContentSize().width * GameController.screenScale, item.getContentSize().height * GameController.screenScale), touchPoint))
				{
					this.resetAll();
					item.setMISelected(true);
				}
			}
	    }
		else
		{
			this.resetAll();
		}
		
		return true;
	}

    /**
     * Invokes the close-box callback with this menu as the argument. A RuntimeException thrown
     * inside the callback is rethrown; other failures are only printed.
     */
    public void closeBoxActivate()
    {
        if (this.closeBoxTarget != null & this.closeBoxMethod != null)
        {
        	try
			{
        		this.closeBoxMethod.invoke(closeBoxTarget, this);
			} 
        	catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
			} 
        	catch (IllegalAccessException e1)
			{
				e1.printStackTrace();
			} 
        	catch (InvocationTargetException e1) {
				if (e1.getTargetException() instanceof RuntimeException)
				{
					throw (RuntimeException) e1.getTargetException();
				}
				else 
				{
					e1.printStackTrace();
				}
			}
        }
    }

    /**
     * The close animation starts before the callback runs, so the callback sees closing already
     * true.
     */
    public void closeBoxClick(Object mSender)
    {
        this.closeOptionMenu();
        
        this.closeBoxActivate();
    }

    /**
     * Requires the menu to be attached to a parent, as openOptionMenu leaves it.
     */
    public void closeOptionMenu()
    {
    	this.closing = true;
    	
    	// removes the dimmed backdrop added by openOptionMenu
    	this.getParent().removeChildByTag(2733511, true);
    	
    	this.setScale(1.0f);
    	
    	CCEaseOut scale = CCEaseOut.action(CCScaleTo.action(0.2f, 0.0f), 4.0f);
    	
    	this.runAction(scale);
    	
    	// Shrinks to zero over 0.2 s, eased with rate 4, then calls a method of this node by name
    	// to finish closing.
    	CCSequence seq = CCSequence.actions(
    			
    			scale,
    			CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8uCQ0SDCkHAgAdDUsA"))
    			
    	);
    	
    	this.stopAllActions();
    	this.runAction(seq);
    }

	public Object[] getData()
	{
		return this.data;
	}

	/**
	 * Linear search by getId over every row, hidden ones included; returns null when no row
	 * matches.
	 */
	public ImageMenuItem getItem(int id)
	{
		for (CCNode n : this.itemList.getChildren()) 
		{
			ImageMenuItem item = (ImageMenuItem) n;
			if (item.getId() == id)
			{
				return item;
			}
		}
		
		return null;
	}

	/**
	 * Call this after the rows are added. Rows past the ninth visible one are hidden first, which
	 * shrinks the content size, and only then is the frame sized to it. The overlay is cleared
	 * first, so repeated calls replace the frame instead of stacking it.
	 */
	public void onActivate()
	{
        int cnt = 0;

        for (CCNode n : this.itemList.getChildren()) 
        {
			ImageMenuItem item = (ImageMenuItem) n;
			
			if (item.getVisible()) 
			{
				++cnt;
			}
			
			if (cnt > 9) 
			{
				this.setVisibled(item.getId(), false);
			}
		}
        
        this.overlay.removeAllChildren(true);

        this.frame = new MenuFrame(StringEncryptor.getInstance().decode("CwgeET0ACgwxHAYeEF5KEQAP"), 20, 36, 108, 110);
        CCSprite tmpSprite = this.frame.getFinalSprite(CGSize.make(this.getContentSize().width, this.getContentSize().height));
        
        tmpSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        
        tmpSprite.setPosition(CGPoint.ccp(0.0f, 0.0f));
        tmpSprite.setContentSize(this.getContentSize());
        this.overlay.addChild(tmpSprite);
        
        CCLabel label = CCLabel.makeLabel(this.title, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 16.0f);
        label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The title is centred on the row width and placed 24 units below the top edge.
        label.setPosition(CGPoint.ccp(this.optionWidth / 2.0f, this.getContentSize().height * GameController.screenScale - 17 - 7));
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        this.overlay.addChild(label);
        
        ShrinkButton shrink = new ShrinkButton(StringEncryptor.getInstance().decode("BA0CFgc+CwAWQhkAAg=="), 1);
        shrink.setTouchPriority(0);
        shrink.setTouchMargin(4, 4);
        shrink.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        
        // Places the close button in the frame's top-right corner, 2 units down from the top.
        shrink.setPosition(CGPoint.ccp(
        		tmpSprite.getContentSize().width * GameController.screenScale - shrink.getContentSize().width * GameController.screenScale, 
        		tmpSprite.getContentSize().height * GameController.screenScale - shrink.getContentSize().height * GameController.screenScale - 2));	
        shrink.setClickTarget(this, StringEncryptor.getInstance().decode("BA0CFgcjBhctAAANDg=="));
        shrink.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.overlay.addChild(shrink);
        
        this.overlay.setContentSize(tmpSprite.getContentSize());
	}
	
    /**
     * Ends a close: clears closing and detaches the menu, cleaning up its actions.
     */
    public void onCloseFinished()
    {
        this.closing = false;
        this.removeFromParentAndCleanup(true);
    }
    
    /**
     * Centres the menu in mainNode: a mainNode width of 480 and a menu width of 220 at screenScale
     * 1 give x 130. It then grows the menu from scale 0 to 1 over 0.3 s. Detaching first lets the
     * same menu be opened again, and any earlier child of mainNode with the backdrop tag is
     * removed before the new backdrop is added.
     */
    public void openOptionMenu(CCNode mainNode)
    {
    	this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    	this.setPosition(CGPoint.ccp(
    			(mainNode.getContentSize().width * GameController.screenScale - this.getContentSize().width * GameController.screenScale) / 2, 
    			(mainNode.getContentSize().height * GameController.screenScale - this.getContentSize().height * GameController.screenScale) / 2));
    	this.setScale(0.0f);
    	
    	this.removeFromParentAndCleanup(true);
    	this.closing = false;
    	
    	CCColorLayer modl = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 100), 
                GameController.getWidth() * GameController.layoutScale, GameController.getHeight() * GameController.layoutScale);
    	
        mainNode.removeChildByTag(2733511, true);
        mainNode.addChild(modl, 0, 2733511);
    	
    	// z 98 puts the menu above the backdrop at z 0.
    	mainNode.addChild(this, 98);
    	
		CCSequence seq = CCSequence.actions(
				
				CCEaseOut.action(CCScaleTo.action(0.3f, 1.0f), 4.0f)
				
		);
		
		this.stopAllActions();
		this.runAction(seq);
    }

	@Override
	protected void registerWithTouchDispatcher()
	{
		// Registers at priority 0 and swallows the touches it claims.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	
	public void removeAll()
	{
		this.itemList.removeAllChildren(true);
	}
	
	/**
	 * Clears every row's selection and selectedId; it runs before each new hit and after a pick.
	 */
	public void resetAll()
	{
		for (CCNode n : this.itemList.getChildren()) 
		{
			ImageMenuItem item = (ImageMenuItem) n;
			item.setMISelected(false);
		}
		
		this.selectedId = -1;
	}
	
	/**
	 * Skipped while closing. Otherwise calls the click callback with this menu, rethrowing a
	 * RuntimeException raised inside it and printing other failures.
	 */
	public void selectItemActivate()
	{
        if (!this.closing & this.clickTarget != null & this.clickMethod != null)
        {
        	try
			{
				this.clickMethod.invoke(this.clickTarget, this);
				
				System.out.println(StringEncryptor.getInstance().decode("DwQMRQoECA=="));
			} 
        	catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
			} 
        	catch (IllegalAccessException e1)
			{
				e1.printStackTrace();
			} 
        	catch (InvocationTargetException e1)
			{
        		if (e1.getTargetException() instanceof RuntimeException) 
        		{
        			throw (RuntimeException) e1.getTargetException();
				}
        		else 
        		{
        			e1.printStackTrace();
				}
			}
        }    
	}
	
	/**
	 * Looks up a public method with a single Object parameter; the menu passes itself when
	 * invoking it. If the lookup fails, the error is printed and clickMethod stays null.
	 */
	public void setClickTarget(Object target, String method)
	{
		this.clickTarget = target;
		this.clickMethodName = method;
		
		this.clickMethod = null;
        
        if (this.clickTarget != null && this.clickMethodName != null)
        {
            Class cls = this.clickTarget.getClass();
            try {
				this.clickMethod = cls.getMethod(this.clickMethodName, new Class[]{Object.class});
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Same lookup as setClickTarget, for the close button's callback.
     */
    public void setCloseBoxTarget(Object target, String method)
    {
        this.closeBoxTarget = target;
        this.closeBoxMethodName = method;
        
        this.closeBoxMethod = null;
        
        if (this.closeBoxTarget != null && this.closeBoxMethodName != null)
        {
            Class cls = this.closeBoxTarget.getClass();
            try {
				this.closeBoxMethod = cls.getMethod(this.closeBoxMethodName, new Class[]{Object.class});
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
    }
	
	public void setData(Object[] data) 
	{
		this.data = data;
	}
	
	/**
	 * Does nothing when no row has that id.
	 */
	public void setItemText(int id, String text) 
	{
		ImageMenuItem item = getItem(id);
		if (item == null)
		{
			return;
		}
		
		item.label.setString(text);
	}
	
	public void setOptionMenuWidth(float width)
	{
		this.optionWidth = width;
	}

	/**
	 * Shows or hides a row and opens or closes its gap: rows before it in child order, which sit
	 * below it, move by 32 units, and the list height changes by 32 scaled units. With rows at y
	 * 89, 121 and 153, hiding the middle one moves the first to 121. Asking for the current state
	 * returns early, so shifts are never applied twice.
	 */
	public void setVisibled(int id, boolean value)
	{
		ImageMenuItem item = getItem(id);
		if (item == null || item.getVisible() == value)
		{
			return;
		}
		
		item.setVisible(value);
		
		int multi = value ? 1 : -1;
		
		for (CCNode n : this.itemList.getChildren()) 
		{
			ImageMenuItem temp = (ImageMenuItem) n;
			
			if (temp.getId() != id)
			{
				temp.setPosition(CGPoint.ccp(temp.getPosition().x, temp.getPosition().y - multi * 32));
			}
			else
			{
				temp.setVisible(value);
				
				this.itemList.setContentSize(CGSize.make(this.itemList.getContentSize().width, this.itemList.getContentSize().height - multi * 32 * GameController.layoutScale));
				this.setContentSize(this.itemList.getContentSize());
				break;
			}
		}
	}

	/**
	 * Arms trash mode for ccTouchesEnded, which then deletes the selected row instead of picking
	 * it.
	 */
	public void trashAccountItemClick(Object sender)
	{
		this.trashMode = true;
		
		DebugLog.Log(StringEncryptor.getInstance().decode("Py4sRSEtICwlTCggIGY="));
	}
}
