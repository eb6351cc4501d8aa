package app.game.group;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import app.game.view.SoundManager;
import codec.StringEncryptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;

public class PagedPopup extends CCLayer
{
	CCColorLayer background;
	CCNode pageContainer;
	ShrinkButton nextButton;
	ShrinkButton backButton;
	ShrinkButton endButton;
	int boxType;
	int currentPage;
	int pageCount;
	
	private float panelWidth;
	private float panelHeight;
	
	protected Object closedBoxTarget;
	protected String  closedBoxSelector;
	
	protected Object closingBoxTarget;
	protected String  closingBoxSelector;
	
	private Method closedBoxMethod;
	private Method closingBoxMethod;
	
	public void setClosedBoxTarget(Object obj, String cls)
	{
		this.closedBoxTarget = obj;
		this.closedBoxSelector = cls;
		this.closedBoxMethod = null;
		if (obj==null||cls==null) return;
		// the callback is a public method of the target taking a single Object argument
		Class c =  obj.getClass();
    	try {
    		this.closedBoxMethod = c.getMethod(cls, new Class[] { Object.class });
    	} catch (SecurityException e) 
    	{
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) 
    	{
    		e.printStackTrace();
    	}
	}
	public void setClosingBoxTarget(Object obj, String cls)
	{
		this.closingBoxTarget = obj;
		this.closingBoxSelector = cls;
		this.closingBoxMethod = null;
		if (obj==null||cls==null) return;
		Class c =  obj.getClass();
    	try {
    		this.closingBoxMethod = c.getMethod(cls, new Class[] { Object.class });
    	} catch (SecurityException e) 
    	{
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) 
    	{
    		e.printStackTrace();
    	}
	}
	
	public void onBoxClosing()
	{
		if (closingBoxTarget !=null&closingBoxMethod!=null)
    	{
    		try {
    			this.closingBoxMethod.invoke(this.closingBoxTarget, this);
    		} catch (IllegalArgumentException e) 
    		{
    			e.printStackTrace();
    		} catch (IllegalAccessException e) 
    		{
    			e.printStackTrace();
    		} catch (InvocationTargetException e) 
    		{
    			if(e.getTargetException() instanceof RuntimeException)
    			{
    				throw (RuntimeException) e.getTargetException();
    			}
    			e.printStackTrace();
    		}
    	}
	}
	
	public void onBoxClosed()
	{
		if (closedBoxTarget !=null&closedBoxMethod !=null)
    	{
    		try {
    			this.closedBoxMethod.invoke(this.closedBoxTarget, this);
    		} catch (IllegalArgumentException e) 
    		{
    			e.printStackTrace();
    		} catch (IllegalAccessException e) 
    		{
    			e.printStackTrace();
    		} catch (InvocationTargetException e) 
    		{
    			if(e.getTargetException() instanceof RuntimeException)
    			{
    				throw (RuntimeException) e.getTargetException();
    			}
    			e.printStackTrace();
    		}
    	}
	}
	
	boolean shown;
	public PagedPopup(int type)
	{
		boxType = type;
		this.setTag(12779952);
		shown = false;
		this.setAnchorPoint(CGPoint.ccp(0,0));
		
		panelWidth = GameController.getWidth();
		panelHeight = GameController.getHeight();
		
		pageContainer = CCNode.node();
		pageContainer.setAnchorPoint(CGPoint.ccp(0,0));
		
		background = CCColorLayer.node(
				ccColor4B.ccc4(0, 0, 0,200));		
		
		currentPage = 1;
		float lastPageWidth = 0;
		if(type==0)
		{
			pageCount = 3;
			
			CCSprite lastPage;
			StringEncryptor dcr =  StringEncryptor.getInstance();
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			lastPage.setPosition(CGPoint.ccp(panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			lastPage.setPosition(CGPoint.ccp(3f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			lastPage.setPosition(CGPoint.ccp(5f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPageWidth = lastPage.getContentSize().width;
		}
		else
		{
			pageCount = 3;
			
			CCSprite lastPage;
			StringEncryptor dcr =  StringEncryptor.getInstance();
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			lastPage.setPosition(CGPoint.ccp(panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			lastPage.setPosition(CGPoint.ccp(3f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = CCSprite.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
			lastPage.setPosition(CGPoint.ccp(5f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPageWidth = lastPage.getContentSize().width;
			
		}
		
		StringEncryptor dcr = StringEncryptor.getInstance();
		nextButton = new ShrinkButton(dcr.decode(""),1);
		nextButton.setAnchorPoint(CGPoint.ccp(0,0.5f));
		nextButton.setPosition(CGPoint.ccp((lastPageWidth-nextButton.getContentSize().width+20)*GameController.screenScale,60*GameController.screenScale));
		nextButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( nextButton,1);
		
		backButton = new ShrinkButton(dcr.decode(""),1);
		backButton.setAnchorPoint(CGPoint.ccp(0,0.5f));
		backButton.setPosition(CGPoint.ccp((panelWidth-lastPageWidth * GameController.screenScale)/2f+backButton.getContentSize().width*GameController.screenScale,panelHeight/2f));
		backButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( backButton,1);
		backButton.setVisible(false);
		
		endButton = new ShrinkButton(dcr.decode(""),1);
		endButton.setAnchorPoint(CGPoint.ccp(0,0.5f));
		endButton.setPosition(CGPoint.ccp((lastPageWidth-nextButton.getContentSize().width+20)*GameController.screenScale,60*GameController.screenScale));
		endButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( endButton,1);
		endButton.setVisible(false);
		
		pageContainer.setContentSize(CGSize.make(pageCount * panelWidth*GameController.layoutScale, panelHeight*GameController.layoutScale));
		
		pageContainer.setPosition(CGPoint.ccp(0,0));		
		
		background.addChild(pageContainer);
		
		background.setContentSize(CGSize.make(panelWidth*GameController.layoutScale, panelHeight*GameController.layoutScale));
		background.setAnchorPoint(CGPoint.ccp(0,0));
		background.setPosition(CGPoint.ccp(0, 0));		
		addChild(background);
		
		this.setContentSize(background.getContentSize());
		this.setPosition(CGPoint.ccp(0,0));
		
		touchEnabled = true;
	}
	 
	@Override
	protected void registerWithTouchDispatcher() {
		
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,0, true);
	}

	@Override
	public boolean ccTouchesBegan(android.view.MotionEvent event)
	{
		return super.ccTouchesBegan(event);
	}
	@Override
	public boolean ccTouchesCancelled(android.view.MotionEvent event)
	{
		return super.ccTouchesCancelled(event);
	}
	@Override
	public boolean ccTouchesEnded(android.view.MotionEvent event)
	{
		return super.ccTouchesEnded(event);
	}
	@Override
	public boolean ccTouchesMoved(android.view.MotionEvent event)
	{
		return super.ccTouchesMoved(event);
	}
	public void closeBoxClick(Object object)
	{
		hidePopup();
		onBoxClosed();
	}
	
	public void onBtnEndClick(Object fd)
	{
		endButton.setVisible(false);
		hidePopup();
		onBoxClosed();
	}
	
	public void funcEnableTouch(Object sender)
	{
		touchEnabled = false;
	}
	
	public void funcMoveNextFinished(Object sender)
	{
		touchEnabled = true;
		
		backButton.setVisible(true);
		if (currentPage == pageCount)
		{
			nextButton.setVisible(false);
			endButton.setVisible(true);
		}else
		{
			nextButton.setVisible(true);
			endButton.setVisible(false);
		}
	}
	
	public void funcMoveBackFinished(Object sender)
	{
		touchEnabled = true;
		nextButton.setVisible(true);
		endButton.setVisible(false);
		if (currentPage == 1)
		{
			
			backButton.setVisible(false);
		}
		else 
		{
			
			backButton.setVisible(true);
		}
	}
	
	public void onBtnNextClick(Object fd)
	{
		nextButton.setVisible(false);
		currentPage++;
		
		
		touchEnabled = false;
		if (currentPage>pageCount)
		{
			currentPage--;
			return;
		}
		else
		{
			CCMoveBy nextAction = CCMoveBy.action(0.3f, CGPoint.ccp(-panelWidth, 0));
			StringEncryptor dcr = StringEncryptor.getInstance();
			CCCallFuncN enableCall = CCCallFuncN.action(this, dcr.decode(""));
			
			CCCallFuncN nextFinished = CCCallFuncN.action(this, dcr.decode(""));
			
			CCSequence seq = CCSequence.actions(enableCall, nextAction, CCDelayTime.action(0.2f), nextFinished);
			
			pageContainer.runAction(seq);
			
		}
		
		
	}
	
	public void onBtnBackClick(Object fd)
	{
		backButton.setVisible(false);
		currentPage--;
		
		
		touchEnabled = false;
		if (currentPage<1)
		{
			currentPage++;
			return;
		}
		else
		{
			CCMoveBy backAction = CCMoveBy.action(0.3f, CGPoint.ccp(panelWidth, 0));
			StringEncryptor dcr = StringEncryptor.getInstance();
			CCCallFuncN enableCall = CCCallFuncN.action(this, dcr.decode(""));
			
			CCCallFuncN backFinished = CCCallFuncN.action(this, dcr.decode(""));
			
			CCSequence seq = CCSequence.actions(enableCall, backAction, CCDelayTime.action(0.2f), backFinished);
			
			pageContainer.runAction(seq);
			
		}
	}
	
	
	public void setPanel(CCNode panel)
	{
		PopupDialog parent = (PopupDialog) panel.getParent();
		if(parent!=null&&GameController.rootLayer==parent.getParent()) return;
		panel.setAnchorPoint(CGPoint.ccp(0, 0));
		
		float shift = (this.getContentSize().width*GameController.screenScale-panel.getContentSize().width*GameController.screenScale) / 2;		
		panel.setPosition(CGPoint.ccp(shift,5));
		panel.setTag(16773123);
		panel.removeFromParentAndCleanup(true);
		this.addChild(panel);
		
	}
	public void showPopup(CCNode layer)
	{
		this.setTag(12942071);
		
		
		layer.addChild(this,96);
		
		
		float panelWidth = GameController.getWidth();
		float panelHeight = GameController.getHeight();
		
		float defaultMargin = 5f;
		 
		CGPoint startPos = CGPoint.ccp((panelWidth-this.getContentSize().width*GameController.screenScale)/2,panelHeight);
		CGPoint endPos = CGPoint.ccp((panelWidth-this.getContentSize().width*GameController.screenScale)/2,(panelHeight-this.getContentSize().height*GameController.screenScale-defaultMargin)/2);
		this.setAnchorPoint(CGPoint.ccp(0,0));
		background.setPosition(startPos);
		CCEaseOut slide = CCEaseOut.action(CCMoveTo.action(0.25f, endPos),1);
		
		background.runAction(slide);
		SoundManager.playSound(14);
	}
	
	public void hidePopup()
	{
		float panelWidth = GameController.getWidth();
		float panelHeight = GameController.getHeight();
		
		CGPoint moveBy = CGPoint.ccp((panelWidth-this.getContentSize().width*GameController.screenScale)/2,panelHeight);
		this.setAnchorPoint(CGPoint.ccp(0,0));
		CCEaseOut slide = CCEaseOut.action(CCMoveTo.action(0.25f, moveBy),1);
		CCCallFunc callfunc = CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="));
		background.runAction(CCSequence.actions(slide,callfunc));
		
		
	}
	@Override
	public void onExit()
	{
		this.removeChildByTag(16773123,true);
		super.onExit();
	}
	
	public void onHideFinished()
	{
		this.removeChildByTag(16773123,true);
		this.removeFromParentAndCleanup(false);
		if(boxType==0)
		{
			GameController.userData.firstPopupSeen = true;
		}else
		{
			GameController.userData.secondPopupSeen = true;
		}
		GameController.saveUserDataStore();
	}
}
