package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.game.view.BoardScreen;
import app.ui.CheckBox;
import app.ui.ContextMenu;
import app.ui.PopupDialog;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Tables;

/** Settings (job ST1), opened from a table's menu: an option ticked is saved and sent when the popup closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    @Test
    public void tableMenuOpensSettingsThatSaveTheTickedOptions() throws Exception {
        App.start();
        assertTrue(App.login("tuner", "secret"));
        BoardScreen board = Tables.join(7);
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 12;
        App.act(() -> board.onContextMenuClick(menu));
        SettingsPanel settings = SettingsPanel.getInstance();
        assertTrue(settings.getParent() instanceof PopupDialog);
        App.tick(0.6f);

        boolean before = settings.optionBox8.isChecked();
        CGPoint at = settings.optionBox8.convertToWorldSpace(0, 0);
        App.act(() -> settings.optionBox8.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, 320 - at.y, 0)));
        assertEquals(!before, settings.optionBox8.isChecked());
        // the game list is the second tab: a game ticked there is saved and sent with the options
        CheckBox game = (CheckBox) settings.gameBoxes.get(1);
        assertTrue(App.nodes(settings, CheckBox.class).contains(game));
        App.act(() -> settings.tabs.setActiveTab(1));
        boolean played = game.isChecked();
        CGPoint spot = game.convertToWorldSpace(0, 0);
        App.act(() -> game.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, spot.x, 320 - spot.y, 0)));
        // the boxes' change callback and the popup's closed callback are hidden names: the run calls their methods
        App.act(() -> settings.onModifySettings(settings.optionBox8));
        App.act(() -> settings.onPopupPanelClosed(settings.getParent()));
        assertEquals(before ? 0 : 0x08, GameController.userData.optionFlags & 0x08);
        assertEquals(played ? 0 : 2, GameController.userData.enabledGames & 2);
        String sent = "settings " + Integer.toHexString(GameController.userData.enabledGames) + "|" + (before ? 0 : 1) + "|";
        assertTrue(App.waitFor(() -> App.received().startsWith(sent), 5));

        // a password under four letters is refused before anything is sent
        settings.passwordField.setText("abc");
        settings.confirmField.setText("abc");
        App.act(() -> settings.onChangePassword(null));
        App.tick(0.3f);
        assertEquals(-1, App.box().getType());
        assertFalse(App.sent("<- 157 "));
    }
}
