package support;

import app.game.group.AppDelegate;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.SplashScene;

import java.util.function.BooleanSupplier;

import org.cocos2d.actions.CCScheduler;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * Starts the client as the host does: the game-server and HTTP stand-ins on loopback, the settings
 * pointed at them, AppDelegate under Robolectric, then the engine ticked through the splash.
 */
public final class App {
    public static GameServer server;
    public static HttpStandIn http;
    public static AppDelegate activity;

    private App() {
    }

    /** Starts the stand-ins and the client and runs the splash to its end (login or auto-login). */
    public static AppDelegate start() throws Exception {
        startHost();
        for (int step = 0; step <= 50; step += 10) {
            splashStep();
        }
        tick(0.5f);
        return activity;
    }

    /** Starts the stand-ins, points the settings at them and starts AppDelegate (the splash shows). */
    public static AppDelegate startHost() throws Exception {
        server = new GameServer();
        server.start(0);
        http = new HttpStandIn();
        http.start();
        System.setProperty("game.server.host", "127.0.0.1");
        System.setProperty("game.server.port", String.valueOf(server.port()));
        System.setProperty("game.http.base", http.base());
        activity = Robolectric.buildActivity(AppDelegate.class).setup().get();
        return activity;
    }

    /**
     * One splash step. The steps are scheduled under a hidden selector name that doesn't resolve,
     * so the run calls the method it stands for.
     */
    public static void splashStep() {
        SplashScene.getInstance().timeHandle(0.2f);
    }

    /** Advances the engine and the main looper by the given time, in 50 ms steps. */
    public static void tick(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            CCScheduler.sharedScheduler().tick(0.05f);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Ticks until the condition holds or the time (in seconds of real time) runs out. */
    public static boolean waitFor(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            tick(0.05f);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the given screen class is the current screen. */
    public static boolean waitForScreen(Class<? extends GroupScreen2> screen, double seconds) {
        return waitFor(() -> screen.isInstance(GameController.currentScreen), seconds);
    }

    /** Whether the stand-in's trace holds a line that contains the text (e.g. "<- 1 " for a login). */
    public static boolean sent(String text) {
        synchronized (server) {
            for (String line : server.trace) {
                if (line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
