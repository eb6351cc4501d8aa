/*
 * Displays a clock label over a background sprite and, while started, reports accumulated time to
 * a TimerListener under its key. initView or initViewMiniGame must run before onTimerTick, because
 * they create the label it writes. start resets elapsed and schedules a per-frame selector, and
 * timerTick adds each delta and passes the running total to onReadyTXTimerTick. setPercentage
 * writes to the label only once it exists.
 */
package app.game.view;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import codec.StringEncryptor;

public class MiniClockView extends CCNode{

	float elapsed = 0f;
	private CCLabel clockLabel;

	String key;
	TimerListener listener;

	public MiniClockView(TimerListener listener, String key) {
		this.key = key;
		this.listener = listener;
		
	}
	/**
	 * Adds a different prefix for values below 10 than for 10 and above.
	 */
	String getTime(int time){
		return time < 10 ? StringEncryptor.getInstance().decode("V1FXVQ==") + time : StringEncryptor.getInstance().decode("V1FX") + time;
	}
	public void initView(String sprite, int fontSize){
		// Centres the clock 20 units below the middle of the screen and shows 55 until the first
		// update.
		clockLabel = renderClock(GameController.getWidth() / 2f, GameController.getHeight() / 2f -20, "0",sprite,fontSize);
		onTimerTick(55);
		addChild(clockLabel);
	}
	public void initViewMiniGame(String sprite, int fontSize){
		clockLabel = renderClock(18, 7, "0",sprite,fontSize);
		onTimerTick(55);
		addChild(clockLabel);
	}
	
	public void onTimerTick(float interval){
		// The fraction is truncated, so 9.8 shows as 9.
		clockLabel.setString(getTime((int)interval));
	}

	public CCLabel renderClock(float middleX, float middleY, String myaddString,String sprite,int fontSize) {

		CCSprite sprite1 = new CCSprite(sprite);
		sprite1.setAnchorPoint(0.5f, 0.5f);
		
		sprite1.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite1.setPosition(middleX, middleY);
		addChild(sprite1);
		
		
				CCLabel addingLabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), fontSize);
		addingLabel.setAnchorPoint(0.5f, 0.5f);
		addingLabel.setPosition(middleX, middleY);
		// myaddString must parse as an integer, or parseInt throws.
		addingLabel.setString(getTime(Integer.parseInt(myaddString)));
		addingLabel.setColor(ccColor3B.ccc3(255, 23, 169));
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
		// Without a listener, elapsed stays unchanged. Example: three frames of 0.016 s report
		// 0.016, 0.032 and 0.048.
		if(listener != null){
			elapsed += dt;
			listener.onReadyTXTimerTick(elapsed, key);
		}
	}
}
