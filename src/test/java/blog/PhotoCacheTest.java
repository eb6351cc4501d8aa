package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Payload;
import support.App;

/** Photos (H10): a row's photo is asked with 63 when the row is drawn, comes in 4143 and is shown in the row. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCacheTest {
    /** Draws a frame: the rows look their photos up while they are drawn (the stand-in engine only ticks). */
    static void draw() {
        App.act(() -> GameController.rootLayer.visit(null));
        App.tick(0.05f);
    }

    @Test
    public void aFriendsPhotoIsAskedOnceAndShownInItsRow() throws Exception {
        App.start();
        assertTrue(App.login("piano", "secret"));
        Social.hub(6);
        assertTrue(App.waitForScreen(LobbyTabs.class, 5));
        FriendCard lan = App.rows(LobbyTabs.getInstance(), FriendCard.class).get(0);
        assertTrue(App.waitFor(() -> {
            draw();
            return ReflectionHelpers.getField(lan, "friendImage") != null;
        }, 10));
        CCSprite photo = ReflectionHelpers.getField(lan, "friendImage");
        assertSame(lan, photo.getParent());
        assertNotNull(PhotoCache.getInstance().findPhoto(PhotoCache.getInstance().findCacheItem(3001, (byte) 1)));
        assertTrue(App.sent("-> 4143"));
        // each row's photo is asked for once, though it is looked up on every frame until it comes
        int asked = App.count("<- 63 ");
        for (int i = 0; i < 10; i++) {
            draw();
        }
        assertTrue(asked >= 1);
        assertEquals(asked, App.count("<- 63 "));
        // a downloaded photo that matches no cached item is not taken for another one
        assertEquals(4242, PhotoCache.getInstance().updateCacheItem(new Payload().i(4242).b(1).s(8).s(8).bytes()).nodeId);
    }
}
