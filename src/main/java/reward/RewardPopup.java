package reward;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.ccColor3B;
import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.LobbyScreen;
import codec.StringEncryptor;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;
import app.ui.ShrinkButton;
import app.game.view.ChipMover;
import app.game.view.SoundManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A full-screen reward overlay held as a single shared instance. It shows a row of multiplier
 * slots and a claim button that animates chips and then closes.
 */
public class RewardPopup extends CCLayer
{

	public static RewardPopup instance;
	
	private CCNode container;
	
	private ChipMover chipAnimator;
	
	private CGPoint chipPosition;
	
	
	protected Object closedTarget;
	private Method closedMethod;
	protected String closedSelector;
	protected Object closingTarget;
	private Method closingMethod;
	protected String closingSelector;
	private int rewardIndex=0;
	private boolean rewardClaimed = false;
	
	public static RewardPopup getInstance()
	{
		if(instance == null)
		{
			instance = new RewardPopup();
		}
		
		return instance;
	}
	
	public RewardPopup()
	{
		this.setAnchorPoint(CGPoint.ccp(0, 0));
		container = CCNode.node();
		container.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		float w= GameController.getWidth();
		float h= GameController.getHeight();
		
		//Khung bg
		CCSprite bg =CCSprite.sprite(StringEncryptor.getInstance().decode("FhUFCz0DCAwFCxsBEEAATx4GBQ=="));
		bg.setAnchorPoint( CGPoint.ccp(0, 0));
		container.addChild(bg);
		container.setContentSize(bg.getContentSize());
		
		//Button reward
		ShrinkButton btnReward = new ShrinkButton(StringEncryptor.getInstance().decode("BRUDNwcWCB0KQhkAAg=="), 1);
		btnReward.setTitle(EncodedStrings.rewardButtonText, ccColor3B.ccc3(0,0, 0));
		btnReward.setAnchorPoint(CGPoint.ccp(0.0f,0.0f));
		btnReward.setPosition(CGPoint.ccp(container.getContentSize().width*GameController.screenScale-btnReward.getContentSize().width*GameController.screenScale-30,0));
		btnReward.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vEQwzDBgPHg0tCUcHCg=="));
		
		container.addChild(btnReward);
		
		//Show backGroud
		ccColor4B colorBg = ccColor4B.ccc4(0,0, 0, 200);
		
		// Dimmed backdrop with alpha 200, covering the whole layout-scaled screen.
		addChild(CCColorLayer.node(colorBg,GameController.getWidth()*GameController.layoutScale,GameController.getHeight()*GameController.layoutScale));
		
		container.setPosition(CGPoint.ccp(w/2, h/2));
		
		addChild(container,1);
		
		//add hieu ung pha cache
		chipAnimator = new ChipMover();
		// A virtual chip is rendered up front. The comment beside it ties this to caching the
		// effect.
		chipAnimator.renderVitualChip(0, btnReward.getPosition());
		chipAnimator.setOnMoveFinishCallback(this, StringEncryptor.getInstance().decode("CA8gChQEKgAHAi8HC0cXCQ=="), true);
		chipAnimator.setVisible(false);
		this.addChild(chipAnimator,1);
		
		//convert toa do
		chipPosition = convertToWorldSpace(btnReward.getPosition().x,btnReward.getPosition().y);
		
		this.setContentSize(CGSize.make(GameController.getWidth()*GameController.layoutScale,GameController.getHeight()*GameController.layoutScale));
		this.setPosition(CGPoint.ccp(0, 0));
		// touchEnabled is set to true unconditionally.
		this.touchEnabled =true;
		
	}
	
	/**
	 * Lays out one slot per entry of mult. Slot j+1 is highlighted when it equals index, and an
	 * empty array adds nothing.
	 */
	public void addRewardItem(int[] mult, int index)
	{
		
		rewardIndex =index;
		
		// the slots of an earlier showing go first
		for (int i = container.getChildren().size() - 1; i >= 0; i--)
		{
			CCNode child = container.getChildren().get(i);
			if(child instanceof RewardSlot)
				container.removeChild(child, true);
		}
		
		float slotSpace = 0;
		float slotWidth= 0;
		
		float total = container.getContentSize().width *GameController.screenScale;
		

		int len = mult.length;
		
		
		
		if(len >0)
		{
			for (int j = 0; j < len; j++)
			{
				RewardSlot slot = new RewardSlot(j+1, mult[j], j==len-1?true:false,index==j+1?true:false);
				
				//Lay do rong cua 1 combo
				if(slotWidth <= 0){
					slotWidth = slot.getContentSize().width * GameController.screenScale;
					slotSpace = (total - slotWidth*5)/6;
				}
				
				slot.setAnchorPoint(CGPoint.ccp(0, 0));
				slot.setPosition(CGPoint.ccp((j+1)*slotSpace + slotWidth*j, (float)30));
				
				//vi tri move chip
				
				if(slot.highlighted){
				// The chip animation starts from a fixed offset of 100,160 from the highlighted
				// slot.
				chipPosition=CGPoint.ccp(100+ slot.getPosition().x,160);;
				}
				
				container.addChild(slot);
			}
		}

	}
	
	@Override
	protected void registerWithTouchDispatcher() 
	{
		// Priority 0 with swallowing, so touches stop at the popup while it is open.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
			
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}
	
	public void hidePopup()
	{
		float w =GameController.getWidth();
		float h =GameController.getHeight();
		
		CGPoint farPoint= CGPoint.ccp((w-getContentSize().width*GameController.screenScale)/2,h);
		setAnchorPoint(CGPoint.ccp(0, 0));
		// Slides the popup up to the top edge over 0.5s with an easing rate of 2, then calls
		// onHideFinished by name.
		runAction(CCSequence.actions(CCEaseOut.action(CCMoveTo.action(0.5f,farPoint),2f),
				CCCallFunc.action(this, StringEncryptor.getInstance().decode("CA8lDAYELwYABRoGAEo="))));	
		
	}

	public void onBoxClosed()
	{
		// The non-short-circuit & evaluates both null checks. A callback is invoked only when both
		// target and method are set.
		if(closedTarget!=null&closedMethod!=null)
		{
			try
			{
				closedMethod.invoke(closedTarget, this);
			}
			catch (IllegalArgumentException e)
			{				
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				// Runtime exceptions from the callback are rethrown. Checked exceptions are only
				// printed.
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException(); // Propagate uncaught exception from the callback
				
				e.printStackTrace();
			}
		}
	}

	public void onBoxClosing()
	{
		if(closingTarget!=null&closingMethod!=null)
		{
			try
			{
				closingMethod.invoke(closingTarget, this);
			}
			catch (IllegalArgumentException e)
			{				
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException(); // Propagate uncaught exception from the callback
				
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Balance labels are refreshed before request 2059 is sent, so they show whatever the
	 * controller already holds.
	 */
	public void onBtnRewardClick(Object sender){
		if(rewardClaimed)
			return;
		rewardClaimed = true;
		// hieu ung sau khi nhan reward xong
		chipAnimator.setVisible(true);
		// When the move finishes, onMoveCoinFinish runs through the callback registered in the
		// constructor.
		chipAnimator.moveChip(11111, chipPosition, CGPoint.ccp(0,0), 400, 2f, true);
		GroupScreen.getInstance().updateBalanceLabel();
		LobbyScreen.getInstance().updateBalanceLabel();
		
		GameController.c_request(null, 2059, true, null);
		
	}
	@Override
	public void onExit()
	{
		// Leaving the scene always clears the busy flag, however the popup was removed.
		GameController.isBusy = false;
		removeChildByTag(0xFFF003, true);
		
		super.onExit();
	}

	
	public void onHideFinished()
	{
		this.removeChildByTag(0xFFF003, true);
		// false keeps the node's actions and state, so the shared instance can be shown again.
		removeFromParentAndCleanup(false);
	}
	
	public void onMoveCoinFinish(Object sender, Object data){
		// Exceptions from hiding or from the closed callback are swallowed here.
		try{
			 chipAnimator.setVisible(false);
			 hidePopup();
			 onBoxClosed();
		} catch(Exception ex)
		{}
	}
	
	public void setClosedBoxTarget(Object target, String selector)
	{
		closedTarget = target;
		closedSelector = selector;
		closedMethod = null;
		
		// The method is looked up once, when the target is set. It must be public and take a
		// single Object. On lookup failure it stays null and the callback is skipped.
		if(target!=null&selector!=null)
		{
			@SuppressWarnings("rawtypes")
			Class cls = target.getClass();
			try
			{
				closedMethod = cls.getMethod(selector, Object.class);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}			
		}
	}

	public void setClosingBoxTarget(Object target, String selector)
	{
		closingTarget = target;
		closingSelector = selector;
		closingMethod = null;
		
		if(target!=null&selector!=null)
		{
			@SuppressWarnings("rawtypes")
			Class cls = target.getClass();
			try
			{
				closingMethod = cls.getMethod(selector, Object.class);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}			
		}
	}

	
	public void showPopup(CCNode popParent)
	{
		rewardClaimed = false;
		popParent.addChild(this, 96);
		GameController.getWidth();
		float height = GameController.getHeight();
		
		CGPoint MiddlePoint = CGPoint.ccp(0,height);
		
		CGPoint FarPoint = CGPoint.ccp(0,0);
		this.setAnchorPoint(CGPoint.ccp(0, 0));
		this.setPosition(MiddlePoint);
		
		// Drops the popup from the top of the screen to 0,0 over 0.05s.
		this.runAction(CCEaseOut.action(CCMoveTo.action(0.05f,FarPoint),2f));
		
		SoundManager.playSound(14);
		
	}

}
