package support;

import app.game.group.GameController;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stand-ins and the client as the host would, ticks the
 * engine, and prints each screen it reaches (its class and labels) and what crosses the socket.
 * Kept out of the default test run. -Dlauncher.seconds sets how long it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        App.startHost();
        float seconds = Float.parseFloat(System.getProperty("launcher.seconds", "5"));
        Object shown = null;
        int traced = 0;
        for (float t = 0; t < seconds; t += 0.1f) {
            if (t < 1.2f && ((int) (t * 10)) % 2 == 0) {
                App.splashStep();
            }
            if (GameController.currentScreen != shown) {
                shown = GameController.currentScreen;
                System.out.println("screen: " + (shown == null ? "none" : shown.getClass().getName())
                        + " labels " + (shown == null ? "" : App.labels((CCNode) shown)));
            }
            synchronized (App.server) {
                for (; traced < App.server.trace.size(); traced++) {
                    System.out.println("socket " + App.server.trace.get(traced));
                }
            }
            App.tick(0.1f);
        }
    }
}
