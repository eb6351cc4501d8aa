/*
 * Callbacks GlobalTimer sends on each tick, on stop, and on timeout.
 */
package app.game.view;

public interface TimerListener2 {
	public void onTimerTick(int roomId, float interval);
	public void onTimerVisible(boolean visible);
	public void onTimeOut(int roomId);
}
