/*
 * Shows a centred numeric clock drawn from a digit atlas over a background sprite and, while
 * started, reports accumulated time to a TimerListener under its key. initView must run first,
 * since onTimerTick writes to the label it creates. start resets elapsed and schedules a per-frame
 * selector; timerTick adds each frame's delta and passes the total to onReadyTimerTick, and stop
 * hides the node and resets elapsed.
 */
package app.game.view;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import app.game.group.GameController;
import codec.StringEncryptor;

public class ReadyClockView extends CCNode{

	float elapsed = 0f;
	private CCLabelAtlas clockLabel;

	String key;
	TimerListener listener;

	public ReadyClockView(TimerListener listener, String key) {
		this.key = key;
		this.listener = listener;
		
	}
	
	public void initView(){
		clockLabel = renderClock(GameController.getWidth() / 2f, GameController.getHeight() / 2f, "0");
		// Shows 20 until the first update arrives.
		onTimerTick(20);
		addChild(clockLabel);
	}
	
	public void onTimerTick(float interval){
		// Truncates toward zero, so 19.7 displays as 19.
		clockLabel.setString(String.valueOf((int)interval));
	}

	public CCLabelAtlas renderClock(float middleX, float middleY, String myaddString) {

		CCSprite sprite = new CCSprite(StringEncryptor.getInstance().decode("BA0CBgk+GwoPCBBAFUAD"));
		sprite.setAnchorPoint(0.5f, 0.5f);
		
		sprite.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite.setPosition(middleX, middleY);
		addChild(sprite);
		
		// The atlas cells are 12 by 17, and character codes are counted from '/'.
		CCLabelAtlas addingLabel = CCLabelAtlas.label(StringEncryptor.getInstance().decode("SFBfVlZUX1hWVQ=="), StringEncryptor.getInstance().decode("BA0CBgk+BxoDDgwcS14KBg=="), 12, 17,'/');
		addingLabel.setAnchorPoint(0.5f, 0.5f);
		addingLabel.setPosition(middleX, middleY);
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
		// Unscheduling before scheduling keeps a second start from doubling the tick rate.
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
		// Example: frames of 0.02 s and 0.03 s report 0.02 and then 0.05; with no listener,
		// nothing accumulates.
		if(listener != null){
			elapsed += dt;
			listener.onReadyTimerTick(elapsed, key);
		}
	}
}
