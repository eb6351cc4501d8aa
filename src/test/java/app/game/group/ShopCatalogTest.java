package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.PopupDialog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/**
 * The shop's "see more" of gifts and avatars (SH6): 91 asks for the category, 4159 and 4160/4161 answer. The
 * shop's setters for them are empty in the code, so only the wire shows the job.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCatalogTest {
    @Test
    public void seeMoreAsksForTheGiftsThenTheAvatars() throws Exception {
        App.start();
        assertTrue(App.login("gina", "secret"));
        App.act(() -> GameController.getInstance().plusMoneyClicked(null));
        ShopPanel shop = ShopPanel.getInstance();
        assertTrue(App.waitFor(() -> shop.getParent() instanceof PopupDialog, 10));
        App.act(() -> shop.onGiftSeeMoreBtnClick(null));
        assertTrue(App.waitFor(() -> App.sent("-> 4160"), 5));
        assertEquals(1, category());
        App.act(() -> shop.onAvatarSeeMoreBtnClick(null));
        assertTrue(App.waitFor(() -> App.sent("-> 4161"), 5));
        assertEquals(2, category());
        assertEquals(2, App.count("-> 4159"));
    }

    static int category() throws Exception {
        synchronized (App.server) {
            return new DataInputStream(new ByteArrayInputStream(App.server.bodies.get(91))).readInt();
        }
    }
}
