package app.game.view;

import app.game.group.GameController;
import codec.StringEncryptor;

public class MiniClockView extends k.a.h.h_2{

	float elapsed = 0f;
	private k.a.h.d_2 clockLabel;

	String key;
	TimerListener listener;

	public MiniClockView(TimerListener listener, String key) {
		this.key = key;
		this.listener = listener;
		
	}
	/**
	 * Values under 10 get a different prefix from larger values, so single digits line up with
	 * two-digit ones.
	 */
	String getTime(int time){
		return time < 10 ? StringEncryptor.getInstance().decode("V1FXVQ==") + time : StringEncryptor.getInstance().decode("V1FX") + time;
	}
	/**
	 * Placed 20 units below screen centre and preset to 55.
	 */
	public void initView(String sprite, int fontSize){
		clockLabel = renderClock(GameController.getWidth() / 2f, GameController.getHeight() / 2f -20, "0",sprite,fontSize);
		onTimerTick(55);
		addChild(clockLabel);
	}
	/**
	 * Fixed position for the mini-game layout, not scaled to screen size.
	 */
	public void initViewMiniGame(String sprite, int fontSize){
		clockLabel = renderClock(18, 7, "0",sprite,fontSize);
		onTimerTick(55);
		addChild(clockLabel);
	}
	
	public void onTimerTick(float interval){
		clockLabel.setString(getTime((int)interval));
	}

	/**
	 * myaddString must parse as an integer, otherwise Integer.parseInt throws
	 * NumberFormatException.
	 */
	public k.a.h.d_2 renderClock(float middleX, float middleY, String myaddString,String sprite,int fontSize) {

		k.a.h.j_2 sprite1 = new k.a.h.j_2(sprite);
		sprite1.setAnchorPoint(0.5f, 0.5f);
		
		sprite1.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
		sprite1.setPosition(middleX, middleY);
		addChild(sprite1);
		
		
				k.a.h.d_2 addingLabel = k.a.h.d_2.makeLabel("", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), fontSize);
		addingLabel.setAnchorPoint(0.5f, 0.5f);
		addingLabel.setPosition(middleX, middleY);
		addingLabel.setString(getTime(Integer.parseInt(myaddString)));
		addingLabel.setColor(k.a.m.j_2.ccc3(255, 23, 169));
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

	/**
	 * Unschedule first so repeated start() calls never stack two ticks.
	 */
	public void start() {
		setVisible(true);
		elapsed = 0;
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

	/**
	 * Elapsed time is counted only when a listener exists, and it is reported through the TX
	 * callback.
	 */
	public void timerTick(float dt) {
		if(listener != null){
			elapsed += dt;
			listener.onReadyTXTimerTick(elapsed, key);
		}
	}
}
