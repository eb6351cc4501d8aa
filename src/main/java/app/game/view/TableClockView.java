/*
 * Shows a numeric table clock from a digit atlas beside two stacked sprites placed one fifth of
 * the way up the screen, and while started reports accumulated time to a TimerListener under its
 * key. initView must run before onTimerTick, which writes to the label it builds. start resets
 * elapsed and schedules a per-frame selector; timerTick adds each delta and calls onTableTimerTick
 * with the total, and stop hides the node and resets elapsed.
 */
package app.game.view;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import app.game.group.GameController;
import codec.StringEncryptor;

public class TableClockView extends CCNode{

	float elapsed = 0f;
	private CCLabelAtlas clockLabel;

	String key;
	TimerListener listener;

	public TableClockView(TimerListener listener, String key) {
		this.key = key;
		this.listener = listener;
	}
	
	public void initView(){
		clockLabel = renderClock(GameController.getWidth() / 2f, GameController.getHeight() / 5f, "0");
		// Shows 20 until the first update.
		onTimerTick(20);
		addChild(clockLabel);
	}
	
	public void onTimerTick(float interval){
		// Truncates, so 4.9 displays as 4.
		clockLabel.setString(String.valueOf((int)interval));
	}

	public CCLabelAtlas renderClock(float middleX, float middleY, String myaddString) {
		CCSprite sprite = new CCSprite(StringEncryptor.getInstance().decode("BQYyEQsMDDAAAx0HA1dKEQAP"));
		sprite.setAnchorPoint(0.5f, 0.5f);
		
		sprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite.setPosition(middleX, middleY);
		addChild(sprite);
		
		
		CCSprite sprite2 = new CCSprite(StringEncryptor.getInstance().decode("EwgZCQc+GhsPHh0xEUcJBEAYDAY="));
		sprite2.setAnchorPoint(0.5f, 0.5f);
		
		// Both sprites use the same uiScaleY/uiScaleX width correction so they keep their shape on
		// unevenly scaled screens.
		sprite2.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite2.setPosition(middleX, middleY);
		addChild(sprite2);
		
		// The atlas cells are 8 by 11, and character codes are counted from '/'.
		CCLabelAtlas addingLabel = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="), StringEncryptor.getInstance().decode("CRQABwcTNhwaDRsaOloNDAtGEg8O"), 8, 11, '/');
		addingLabel.setAnchorPoint(0.5f, 0.5f);
		// Puts the digits to the right of centre by half the second sprite's scaled width plus 5
		// units, and 1 unit lower. Example: width 40, screenScale 1 and middleX 100 give x = 125.
		addingLabel.setPosition(sprite2.getContentSize().width * GameController.screenScale/2 + (5 + middleX), middleY - 1);
		addingLabel.setString(myaddString);
		addChild(addingLabel);
		
		return addingLabel;
	    
	}
	

	public void setPercentage(float interval) {
		if(clockLabel != null){
			onTimerTick(interval);
		}
	}

	public void setViewVisible(boolean visible) {
		if(clockLabel != null){
			clockLabel.setVisible(visible);
		}
	}

	public void start() {
		setVisible(true);
		elapsed = 0;
		// Unscheduling first keeps a repeated start from running the selector twice.
		this.unschedule(StringEncryptor.getInstance().decode("EwgAABA1AAwF"));
		this.schedule(StringEncryptor.getInstance().decode("EwgAABA1AAwF"));
		
		if(clockLabel != null){
			clockLabel.setVisible(true);
		}

	}

	public void stop() {
		setVisible(false);
		this.unschedule(StringEncryptor.getInstance().decode("EwgAABA1AAwF"));
		elapsed = 0;
		
	}

	public void timerTick(float dt) {
		if(listener != null){
			elapsed += dt;
			listener.onTableTimerTick(elapsed, key);
		}
	}
}
