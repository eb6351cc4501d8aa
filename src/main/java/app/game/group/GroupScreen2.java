/*
 * Base layer for the group screens: it sizes itself to the controller's width and its height less
 * 32, stores soft-key values and a title, and offers empty hooks that subclasses override.
 * Navigation runs through GameController.screenBackStack, a stack of RequestData entries.
 * setParentB1 pushes an entry for a given screen and makes it this screen's parentRef, and
 * backToPreviousScreen returns to that entry, either reshowing its screen unchanged or rebuilding
 * it from saved params. onActivate makes the screen current and clears isBusy, which onBackClicked
 * checks before leaving. Both showMessageInput overloads hand the input bar setup to the UI
 * thread.
 */
package app.game.group;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGSize;
import android.view.MotionEvent;

import java.util.Vector;

import blog.BlogMenuScreen;
import app.group.data.EventItem;
import app.group.data.HotEventData;
import utils.NodeUtils;

/**
 * Base for the group screens: it keeps soft-key state, a title and a link to the parent entry in
 * GameController.screenBackStack, which backToPreviousScreen unwinds.
 */
public class GroupScreen2 extends CCLayer {
	public static Vector savedScreens = new Vector();
    public int screenId = -1;
    public int screenCode = -1;
    /**
     * Back-stack entry this screen returns to; backToPreviousScreen pushes it onto the stack
     * whenever it is not already the top entry.
     */
    public RequestData parentRef;
	protected int softKeyLeft, softKeyRight, softKeyMiddle;
	protected String softKeyLeftText, softKeyRightText,
			softKeyMiddleText;
	public String title = "";
	public boolean active;
    public static EventItem lastHandler = null;
	public static HotEventData lastCallback = null;
    /**
     * When set on the screen whose entry is being returned to, backToPreviousScreen rebuilds that
     * screen through loadingScreen instead of reshowing it.
     */
    public boolean needsReload;
	public boolean isBusy = false;
    
    public GroupScreen2()
    {
    	this.touchEnabled = true;
        this.active = true;
        setContentSize(CGSize.make(GameController.getWidth(),
        		GameController.getHeight() - 32.0F));
    }

	public void sizeChanged(int w, int h) {

	}


    /**
     * Called by backToPreviousScreen with an entry's saved params when the target screen must be
     * rebuilt rather than reshown; the base version does nothing.
     */
    public void loadingScreen(Object[] params)
    {
    }
    
    public void show()
    {
    }
	
    public void updateTitle()
    {
    }

    public boolean isPopupShow(){ return false;}
    
    public void menuExecute(int index)
    {
    	
    }
    
    public void paint()
    {
        
    }

	public void optionMenuClosed()
	{

	}
	
	public void popupFormExecute()
	{
		
	}
	
	public void popupFormClosed()
	{
		
	}
    
    public void pointerDragged(int x, int y)
    {
        
    }
    
    public void pointerReleased(int x, int y)
    {
        
    }
    
    public void setData(int t,String message) {
    	
    }
    
    public void onBackClicked(Object obj)
    {
    	// While isBusy is set, back presses are ignored; onActivate and onDeactivate both
    	// clear it.
    	if (isBusy)
    		return;
    	backToPreviousScreen();
    }
    
    public void backToPreviousScreen()
    {
    	// On screen 6, going back stops the controller when quitAdUrl or quitAdMessage is empty, and
    	// otherwise shows notice 71 with the quit message.
    	if (screenId == 6)
    	{
    		if (GameController.quitAdUrl.length() == 0 || GameController.quitAdMessage.length() == 0)
    			GameController.stop();
    		else 
    			GameController.showCNotifyMessage(71, GameController.quitAdMessage, this);
    	}
    	else
    	{
			// Screen 5 shows the leave notice and returns, so navigation waits for an answer.
			if (screenId == 5) {
				GameController.showCNotifyMessage(3, Strings.leaveConfirm, this);
				return;
			}
    		{
				int pendingCount = (GameController.screenBackStack != null) ? GameController.screenBackStack
						.size() : 0; // number of saved screens to go back to
				RequestData lastRequest = null;
				if (pendingCount == 0)
					GameController.setScreen(GroupScreen.getInstance(), 2);
				else {
					if (pendingCount > 0)
						lastRequest = (RequestData) GameController.screenBackStack
								.get(pendingCount - 1); // get the last
					// Example: stack [A, B] with parentRef B keeps the count at 2 and targets B;
					// stack [A] with parentRef P pushes P, raising the count to 2 and targeting P.
					if (lastRequest != parentRef) {
						// put this screen's parent on top of the saved screens
						GameController.screenBackStack.add(parentRef);
						lastRequest = this.parentRef;
						++pendingCount;
					}
					if (pendingCount > 0) {
						// A null target, which happens when parentRef was null, or a target on
						// screen 23 opens the blog main menu instead, and nothing is popped.
						if ((lastRequest != null) && (lastRequest.session.screenId != 23)) {
							// The screen is reshown as is only when the entry has no params, the
							// screen's current code still matches the code recorded in the entry,
							// and no reload was requested; otherwise it is rebuilt from the
							// params.
							if ((lastRequest.params == null)
									&& (lastRequest.session.screenCode == lastRequest.code)
									&& (!lastRequest.session.needsReload)) {
								GameController.setScreen(lastRequest.session, 2, false);
							} else {
								lastRequest.session.loadingScreen(lastRequest.params);
							}
							// True after the push above unless the restored screen emptied the
							// stack (the lobby does); the new top, if any, becomes its parent.
							if (GameController.screenBackStack.size() > pendingCount - 1) {
								GameController.screenBackStack
										.removeElementAt(pendingCount - 1);
								int remaining = GameController.screenBackStack.size();
								if (remaining > 0) {
									lastRequest.session.parentRef = ((RequestData) GameController.screenBackStack
											.get(remaining - 1));
								}
							}
							// Runs on the screen being left, after the target is shown and its
							// entry popped.
							onBackPressed();
						} else {
							BlogMenuScreen.getInstance().goToBlogMainMenu(2);
						}
					}
				}
			} 
		}
    }

	/**
	 * Touch begins are declined at this level; the other touch callbacks defer to CCLayer.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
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
	
    public void setTitleU(String title)
    {
        this.title = title;
    }

    public float getWidth()
    {
        return GameController.getWidth();
    }

    public float getHeight()
    {
        return GameController.getHeight();
    }
	
    /**
     * Its result is stored in the entry that setParentB1 pushes; null lets backToPreviousScreen
     * reshow the parent without rebuilding it.
     */
    public Object[] getParentParams()
    {
        return null;
    }
    
    public void onTick(long elapsed)
    {
        
    }
    
    /**
     * Each activation makes this the current screen, adds its title, and removes the nodes with
     * these fixed tags from the root layer and from this layer.
     */
    public void onActivate()
    {
    	GameController.currentScreen = this;
    	GameController.addTitleText(this);
		isBusy = false;
    	NodeUtils.removeAllChildByTag(GameController.rootLayer, 12942071, true);
    	GameController.rootLayer.removeChildByTag(16773127, true);
    	this.removeChildByTag(2733511, true);
    	GameController.rootLayer.removeChildByTag(3189786, true);
    	this.removeChildByTag(16161328, true);
    }
    
    public void onMenuButtonClicked(Object button)
    {
    	
    }
    
    public void onDeactivate()
    {
		isBusy = false;
    }

    public void onBackPressed(){}

    /**
     * Pushes an entry holding v's current screenCode, v's getParentParams result and v itself,
     * then makes it this screen's parent, so backing out returns to v. Each call pushes another
     * entry.
     */
    public void setParentB1(GroupScreen2 v) {
        Object[] params = v.getParentParams();
        RequestData request = new RequestData(v.screenCode, params, v);
        GameController.screenBackStack.addElement(request);
        this.parentRef = request;
    }
    
    public void setParentRef(RequestData parentRef)
    {
    	this.parentRef = parentRef;
    }
    
    public void setSoftKey(int left, int right, int middle, String leftText,
			String rightText, String middleText) {
		softKeyLeft = left;
		softKeyRight = right;
		softKeyMiddle = middle;
		softKeyLeftText = leftText;
		softKeyRightText = rightText;
		softKeyMiddleText = middleText;
	}
    
    /**
     * Returns the screen of the top stack entry, which need not be parentRef; returns null when
     * the stack is empty.
     */
    public GroupScreen2 getParentB1()
    {
        int n = GameController.screenBackStack.size();
        return (n > 0) ? (((RequestData) GameController.screenBackStack.get(-1
                + GameController.screenBackStack.size())).session) : null;
    }

	/**
	 * This overload also resets the middle key to -1 with empty text.
	 */
	public void setSoftKey(int left, int right,
			String leftText, String rightText) {
		softKeyLeft = left;
		softKeyRight = right;
		softKeyLeftText = leftText;
		softKeyRightText = rightText;
		softKeyMiddle = -1;
		softKeyMiddleText = "";
	}
	public void optionMenuExecute(int commandStringId)
	{
		
	}

	public void messageBoxInputExecute(String message)
	{
		
	}
	
	public void emotionBarExecute(int emotionId)
	{	
		
	}
	
	/**
	 * The input box is set up on the UI thread; actionMode and isShowInputField change only when that
	 * task runs, not when this method returns.
	 */
	public void showMessageInput(final int parseId, final String title, final int type) {
		AppDelegate.getInstance().runOnUiThread(new ShowMessageInputTask(this, parseId, type, title));
	}

	public void showMessageInput(final int parseId, final String title,
								 final int type, final int maxLength, final boolean bShowEmotions) {
		// A maxLength of -1 keeps the bar's current limit, and bShowEmotions can only switch the
		// emotion bar on.
		AppDelegate.getInstance().runOnUiThread(new ShowMessageInputExtendedTask(this, parseId, type, title, maxLength, bShowEmotions));
	}

    /**
     * Set by the input tasks; subclasses read actionMode in messageBoxInputExecute to decide what
     * the entered text is for.
     */
    public boolean isShowInputField;
    public int actionMode;

    public void fly(boolean fly) {
    }
	public int getInstantMenuIndex(int commandStringId, int button)
	{
		return -1;
	}


}
