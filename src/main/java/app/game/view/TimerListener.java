/*
 * Callbacks for three timers, each passed the elapsed time and display text.
 */
package app.game.view;

public interface TimerListener {

    public void onTableTimerTick(float dt, String text);

    public void onReadyTimerTick(float dt, String text);
    
    public void onReadyTXTimerTick(float dt, String text);
}
