/*
 * Runs a game loop on its own thread. While the running flag is set, each pass hands
 * GameController.onTick the milliseconds since the previous pass and then sleeps so that the pass
 * takes about 50 ms. setRunning(true) must come before start(), or run returns at once.
 */
package app.game.group;

public class GameLoopThread extends Thread {

	private static GameLoopThread instance;
	private Object surfaceHolder;
	private boolean running = false;

	public GameLoopThread(Object mSurfaceHolder) {
		this.surfaceHolder = mSurfaceHolder;
	}

	/**
	 * Only this constructor records itself for getInstance.
	 */
	public GameLoopThread() {
		instance = this;
	}

	public static GameLoopThread getInstance() {
		return instance;
	}

	public Object getMSurfaceHolder() {
		return surfaceHolder;
	}

	public boolean isRuning() {
		return running;
	}

	public void onPause() {

	}

	public void onResume() {

	}

	@Override
	public void run() {
		long lastTime = System.currentTimeMillis();
		while (running) {
			long currentTime;
			long diff;
			try {
				currentTime = System.currentTimeMillis();
				diff = currentTime - lastTime;
			} catch (Exception ex1) {
				continue;
			}
			try {
				GameController.onTick(diff);
			
				synchronized (surfaceHolder) {

					// sleep out the rest of a 50 ms frame
					int  sleeptime = (int) (50 - (System.currentTimeMillis() - currentTime));
					
					// If onTick took 12 ms, sleeptime is 50 - 12 = 38. A tick of 50 ms or more
					// gives zero or less, so no sleep.
					if (sleeptime > 0) {
						try {
							Thread.sleep(sleeptime);
						} catch (InterruptedException ex) {
							// Do nothing
						}
					}
					lastTime = currentTime;
				}

			} catch (Exception ex2) {
				// lastTime advances even after an exception, so the next diff still starts from
				// this pass.
				lastTime = currentTime;
			}

		}
	}

	public void setMSurfaceHolder(Object mSurfaceHolder) {
		this.surfaceHolder = mSurfaceHolder;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

}
