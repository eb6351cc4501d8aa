package app.game.group;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsThroughTheSplashToTheLoginScreen() throws Exception {
        App.start();
        assertTrue(App.waitForScreen(LoginLayer.class, 5));
        assertTrue(GameController.lastSlot != -1);
    }
}
