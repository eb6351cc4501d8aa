/*
 * Runs one shared countdown for a room and reports it to registered TimerListener2 listeners.
 * start resets the remaining time and schedules a per-frame selector. update subtracts each
 * frame's delta and sends either a tick or, once below zero, a single timeout. stop cancels the
 * schedule and tells listeners to hide the timer; the static register and remove methods act on
 * the instance from getInstance.
 */
package app.game.view;

import org.cocos2d.layers.CCLayer;
import java.util.ArrayList;

import codec.StringEncryptor;

public class GlobalTimer extends CCLayer{

	/*Only 1 instance in the app!*/
	private static GlobalTimer instance;
	private ArrayList<TimerListener2> listeners;

	
	private boolean stopped = true;
	private float remaining;
	private int roomId;
	
	private GlobalTimer(){
		listeners = new ArrayList<TimerListener2>();
	}
   
	public static GlobalTimer getInstance() {
      if (instance == null) {
         instance = new GlobalTimer();
      }
      return instance;
   }
	
	public static void registerListener(TimerListener2 listener){
		getInstance().listeners.add(listener);
	}
	
	public static void removeListener(TimerListener2 listener){
		getInstance().listeners.remove(listener);
	}
	
	public void clearInstance(){
		removeAllChildren(true);
		listeners.clear();
	}
	
	public void start(int roomId, int time){
		// Unscheduling before scheduling keeps one schedule per timer even when start is called
		// while already running.
		unschedule(StringEncryptor.getInstance().decode("EhEJBBYE"));
		stopped = false;
		remaining = time;
		/**
		 * If ban di vao room khac voi room dang ngoi
		 */
		if(this.roomId != roomId){
			this.roomId = roomId;
		}
		schedule(StringEncryptor.getInstance().decode("EhEJBBYE"));
		
	}
	
	public void stop(){
		if(stopped != true){
			unschedule(StringEncryptor.getInstance().decode("EhEJBBYE"));
			stopped = true;
			remaining = 0f;
			if(!listeners.isEmpty()){
				for(int i = 0; i < listeners.size(); i++){
					listeners.get(i).onTimerVisible(false);
				}
			}
		}
	}

	public void update(float dt) {
		// remaining keeps falling after a stop or timeout, but no callback fires while stopped is
		// true.
		remaining -= dt;

		if(!stopped){
			// Example: start(r, 10) followed by frames totalling 10.2 s leaves remaining at -0.2,
			// which sends onTimeOut(r) once and then sets roomId to -1 and stopped to true.
			if(remaining < 0){
				if(!listeners.isEmpty()){
					for(int i = 0; i < listeners.size(); i++){
						listeners.get(i).onTimeOut(roomId);
					}
				}
				roomId = -1;
				stopped = true;
			}else{
				if(!listeners.isEmpty()){
					for(int i = 0; i < listeners.size(); i++){
						listeners.get(i).onTimerTick(roomId, remaining);
					}
				}
			}
		}

	}

}
