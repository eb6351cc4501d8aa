package app.game.group;

import static org.junit.Assert.assertTrue;

import org.cocos2d.actions.CCScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsAndReachesLogin() throws Exception {
        Robolectric.buildActivity(AppDelegate.class).setup();
        for (int step = 0; step <= 50; step += 10) {
            SplashScene.getInstance().timeHandle(0.2f);
        }
        for (int i = 0; i < 200; i++) {
            CCScheduler.sharedScheduler().tick(0.05f);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("screen: " + GameController.currentScreen);
        assertTrue(GameController.currentScreen instanceof LoginLayer);
    }
}
