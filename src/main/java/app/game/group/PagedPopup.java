package app.game.group;

import app.game.view.SoundManager;
import codec.StringEncryptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import k.a.a.c.b_2;
import k.a.a.d.g_2;
import k.a.a.d.l_2;
import k.a.c.d_2;
import k.a.f.a_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;
import k.a.m.k_2;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;

public class PagedPopup extends k.a.f.b_2
{
	a_2 background;
	h_2 pageContainer;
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
		this.setAnchorPoint(c_2.ccp(0,0));
		
		panelWidth = GameController.getWidth();
		panelHeight = GameController.getHeight();
		
		pageContainer = h_2.node();
		pageContainer.setAnchorPoint(c_2.ccp(0,0));
		
		background = a_2.node(
				k_2.ccc4(0, 0, 0,200));		
		
		currentPage = 1;
		float lastPageWidth = 0;
		if(type==0)
		{
			pageCount = 3;
			
			j_2 lastPage;
			StringEncryptor dcr =  StringEncryptor.getInstance();
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			lastPage.setPosition(c_2.ccp(panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			lastPage.setPosition(c_2.ccp(3f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			lastPage.setPosition(c_2.ccp(5f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPageWidth = lastPage.getContentSize().a;
		}
		else
		{
			pageCount = 3;
			
			j_2 lastPage;
			StringEncryptor dcr =  StringEncryptor.getInstance();
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			lastPage.setPosition(c_2.ccp(panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
			lastPage.setPosition(c_2.ccp(3f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPage = j_2.sprite(dcr.decode(""));
			lastPage.setAnchorPoint(c_2.ccp(0.5f,0.5f));
			lastPage.setPosition(c_2.ccp(5f*panelWidth/2f,panelHeight/2f));
			pageContainer.addChild(lastPage);
			
			lastPageWidth = lastPage.getContentSize().a;
			
		}
		
		StringEncryptor dcr = StringEncryptor.getInstance();
		nextButton = new ShrinkButton(dcr.decode(""),1);
		nextButton.setAnchorPoint(c_2.ccp(0,0.5f));
		nextButton.setPosition(c_2.ccp((lastPageWidth-nextButton.getContentSize().a+20)*GameController.screenScale,60*GameController.screenScale));
		nextButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( nextButton,1);
		
		backButton = new ShrinkButton(dcr.decode(""),1);
		backButton.setAnchorPoint(c_2.ccp(0,0.5f));
		backButton.setPosition(c_2.ccp((panelWidth-lastPageWidth * GameController.screenScale)/2f+backButton.getContentSize().a*GameController.screenScale,panelHeight/2f));
		backButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( backButton,1);
		backButton.setVisible(false);
		
		endButton = new ShrinkButton(dcr.decode(""),1);
		endButton.setAnchorPoint(c_2.ccp(0,0.5f));
		endButton.setPosition(c_2.ccp((lastPageWidth-nextButton.getContentSize().a+20)*GameController.screenScale,60*GameController.screenScale));
		endButton.setClickTarget(this, dcr.decode(""));
		this.background.addChild( endButton,1);
		endButton.setVisible(false);
		
		pageContainer.setContentSize(f_2.make(pageCount * panelWidth*GameController.layoutScale, panelHeight*GameController.layoutScale));
		
		pageContainer.setPosition(c_2.ccp(0,0));		
		
		background.addChild(pageContainer);
		
		background.setContentSize(f_2.make(panelWidth*GameController.layoutScale, panelHeight*GameController.layoutScale));
		background.setAnchorPoint(c_2.ccp(0,0));
		background.setPosition(c_2.ccp(0, 0));		
		addChild(background);
		
		this.setContentSize(background.getContentSize());
		this.setPosition(c_2.ccp(0,0));
		
		bH = true;
	}
	 
	@Override
	protected void registerWithTouchDispatcher() {
		
		d_2.sharedDispatcher().addTargetedDelegate(this,0, true);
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
		bH = false;
	}
	
	public void funcMoveNextFinished(Object sender)
	{
		bH = true;
		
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
		bH = true;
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
		
		
		bH = false;
		if (currentPage>pageCount)
		{
			currentPage--;
			return;
		}
		else
		{
			g_2 nextAction = g_2.action_3(0.3f, c_2.ccp(-panelWidth, 0));
			StringEncryptor dcr = StringEncryptor.getInstance();
			b_2 enableCall = b_2.action_2(this, dcr.decode(""));
			
			b_2 nextFinished = b_2.action_2(this, dcr.decode(""));
			
			l_2 seq = l_2.actions(enableCall, nextAction, k.a.a.d.c_2.action_3(0.2f), nextFinished);
			
			pageContainer.runAction(seq);
			
		}
		
		
	}
	
	public void onBtnBackClick(Object fd)
	{
		backButton.setVisible(false);
		currentPage--;
		
		
		bH = false;
		if (currentPage<1)
		{
			currentPage++;
			return;
		}
		else
		{
			g_2 backAction = g_2.action_3(0.3f, c_2.ccp(panelWidth, 0));
			StringEncryptor dcr = StringEncryptor.getInstance();
			b_2 enableCall = b_2.action_2(this, dcr.decode(""));
			
			b_2 backFinished = b_2.action_2(this, dcr.decode(""));
			
			l_2 seq = l_2.actions(enableCall, backAction, k.a.a.d.c_2.action_3(0.2f), backFinished);
			
			pageContainer.runAction(seq);
			
		}
	}
	
	
	public void setPanel(h_2 panel)
	{
		PopupDialog parent = (PopupDialog) panel.getParent();
		if(parent!=null&&GameController.rootLayer==parent.getParent()) return;
		panel.setAnchorPoint(c_2.ccp(0, 0));
		
		float shift = (this.getContentSize().a*GameController.screenScale-panel.getContentSize().a*GameController.screenScale) / 2;		
		panel.setPosition(c_2.ccp(shift,5));
		panel.setTag(16773123);
		panel.removeFromParentAndCleanup(true);
		this.addChild(panel);
		
	}
	public void showPopup(h_2 layer)
	{
		this.setTag(12942071);
		
		
		layer.addChild(this,96);
		
		
		float panelWidth = GameController.getWidth();
		float panelHeight = GameController.getHeight();
		
		float defaultMargin = 5f;
		 
		c_2 startPos = c_2.ccp((panelWidth-this.getContentSize().a*GameController.screenScale)/2,panelHeight);
		c_2 endPos = c_2.ccp((panelWidth-this.getContentSize().a*GameController.screenScale)/2,(panelHeight-this.getContentSize().b*GameController.screenScale-defaultMargin)/2);
		this.setAnchorPoint(c_2.ccp(0,0));
		background.setPosition(startPos);
		k.a.a.b.c_2 slide = k.a.a.b.c_2.action_3(k.a.a.d.h_2.action(0.25f, endPos),1);
		
		background.runAction(slide);
		SoundManager.playSound(14);
	}
	
	public void hidePopup()
	{
		float panelWidth = GameController.getWidth();
		float panelHeight = GameController.getHeight();
		
		c_2 moveBy = c_2.ccp((panelWidth-this.getContentSize().a*GameController.screenScale)/2,panelHeight);
		this.setAnchorPoint(c_2.ccp(0,0));
		k.a.a.b.c_2 slide = k.a.a.b.c_2.action_3(k.a.a.d.h_2.action(0.25f, moveBy),1);
		k.a.a.c.a_2 callfunc = k.a.a.c.a_2.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="));
		background.runAction(l_2.actions(slide,callfunc));
		
		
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
