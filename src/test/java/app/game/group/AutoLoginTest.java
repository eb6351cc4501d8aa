package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    /** An account the code's own saver stored logs in by itself at the end of the splash. */
    @Test
    public void theStoredAccountLogsInAtStart() throws Exception {
        App.startHost();
        GameController.myInfo.userName = "gina";
        GameController.myInfo.savedPassword = "stored1";
        GameController.myInfo.isLoggedIn = true;
        GameController.saveUserDataStore();
        App.splash();
        assertTrue(App.waitForScreen(GroupScreen.class, 10));
        assertTrue(App.sent("<- 1 "));
        assertEquals("stored1", App.server.accounts.get("gina").password);
    }
}
