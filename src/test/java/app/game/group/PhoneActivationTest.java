package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.EditBox;
import app.ui.EventButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Payload;
import support.App;

/** Activating the account by phone from the lobby's event banner: the phone and code checks, then the code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivationTest {
    /** The banner's touch (its art has no size here, so its action is run as the touch runs it). */
    static ActiveAccountBox touchBanner() throws Exception {
        EventButton banner = (EventButton) GameController.rootLayer.getChildByTag(3189792);
        java.lang.reflect.Method touch = EventButton.class.getDeclaredMethod("processEvent");
        touch.setAccessible(true);
        touch.invoke(banner);
        return App.shown(ActiveAccountBox.class);
    }

    static void enter(ActiveAccountBox box, String text) {
        App.nodes(box, EditBox.class).get(0).setText(text);
        box.doSendData(null);
    }

    @Test
    public void thePhoneThenTheCodeActivateTheAccount() throws Exception {
        App.start();
        assertTrue(App.login("gina", "secret"));
        App.push("gina", 28683, new Payload().i(3).utf("event.png").utf("").utf("Kich hoat tai khoan").bytes());
        assertTrue(App.waitFor(() -> GameController.rootLayer.getChildByTag(3189792) != null, 5));
        enter(touchBanner(), "");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        enter(touchBanner(), "09x");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertFalse(App.sent("<- 761 "));
        enter(touchBanner(), "0901234567");
        assertTrue(App.waitFor(() -> App.sent("-> 8192"), 5));
        assertTrue(App.waitFor(() -> App.labels(GameController.rootLayer).contains("Ma xac nhan da gui den 0901234567"), 5));
        enter(App.shown(ActiveAccountBox.class), "123");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertFalse(App.sent("<- 762 "));
        int boxes = App.nodes(GameController.rootLayer, ActiveAccountBox.class).size();
        enter(touchBanner(), "0901234567");
        assertTrue(App.waitFor(() -> App.nodes(GameController.rootLayer, ActiveAccountBox.class).size() == boxes + 2, 5));
        enter(App.shown(ActiveAccountBox.class), "123456");
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("Kich hoat thanh cong"), 5));
    }
}
