package big.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.game.group.GameController;
import app.game.group.GameListItem;
import app.game.group.GroupScreen;
import app.game.group.LocalAccountDialog;
import app.game.group.PlayerListItem;
import app.game.group.NotifyBox2;
import app.ui.ContextMenu;
import app.ui.EditBox;
import blog.PlayerListPage;
import blog.Social;

import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import support.App;

/** The profile panel (own data, the phone invitation and its checks, the password checks, a like), another player's, and the new-version notice. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("frank", "secret"));
        }
        App.sameWindows();
    }

    /** The profile panel last shown in a popup. */
    static LobbyTabs panel() {
        List<LobbyTabs> shown = App.nodes(GameController.rootLayer, LobbyTabs.class);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    static EditBox field(LobbyTabs panel, String name) {
        return ReflectionHelpers.getField(panel, name);
    }

    @Test
    public void a_theOwnProfileShowsItsData() {
        GroupScreen.getInstance().onICPhotoClicked(null);
        assertTrue(App.waitFor(() -> panel() != null, 5));
        assertTrue(App.sent("<- 18 ") && App.sent("-> 4110") && App.sent("-> 4111") && App.sent("-> 4119"));
        LobbyTabs profile = panel();
        assertTrue(App.labels(profile).contains("frank|"));
        assertEquals(100000, GameController.userData.balance);
        assertEquals(100000, GameController.userData.coins);
        assertEquals("100.000", profile.balanceLabel.getString());
        List<GameListItem> games = App.rows(profile.rankList, GameListItem.class);
        assertEquals(2, games.size());
        assertEquals(7, games.get(0).gameId);
    }

    @Test
    public void b_thePhoneInvitationIsCheckedThenSentBySms() throws Exception {
        LobbyTabs profile = panel();
        profile.phoneInput.setText("");
        profile.onBntInviteClick(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        profile.phoneInput.setText("12ab");
        profile.onBntInviteClick(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertFalse(App.sent("<- 40 "));
        profile.phoneInput.setText("0901234567");
        profile.onBntInviteClick(null);
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 35, 5));
        App.box().doLeft(null);
        App.tick(0.2f);
        Intent sms = App.startedIntent();
        assertEquals("0901234567", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body").contains("127.0.0.1"));
    }

    @Test
    public void c_thePasswordChecksThenAChange() throws Exception {
        LobbyTabs profile = panel();
        field(profile, "passwordInput").setText("abc");
        profile.onChangePassword(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        field(profile, "passwordInput").setText("abcd");
        field(profile, "confirmPasswordInput").setText("abce");
        profile.onChangePassword(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        field(profile, "confirmPasswordInput").setText("abcd");
        profile.onChangePassword(null);
        assertTrue(App.waitFor(() -> App.sent("<- 157 "), 5));
        assertEquals("", field(profile, "passwordInput").getText());
        profile.closePanel();
    }

    @Test
    public void d_anotherPlayersProfileAndALike() {
        Social.hub(11);
        assertTrue(App.waitForScreen(PlayerListPage.class, 5));
        PlayerListPage contacts = PlayerListPage.getInstance();
        App.list(contacts).selectedItem = App.rows(contacts, PlayerListItem.class).get(1);
        int before = App.nodes(GameController.rootLayer, LobbyTabs.class).size();
        LocalAccountDialog.getInstance().onOptionMenuPlayer(App.pick(App.menuOf(() -> contacts.onPlayerItemSelected(null)), 3));
        assertTrue(App.waitFor(() -> App.nodes(GameController.rootLayer, LobbyTabs.class).size() > before, 5));
        LobbyTabs profile = panel();
        assertTrue(App.labels(profile).contains("Minh|"));
        assertTrue(App.labels(profile).contains("0901234567"));
        profile.onBtnLikeClick(null);
        assertTrue(App.waitFor(() -> App.sent("<- 137 "), 5));
        profile.closePanel();
    }

    @Test
    public void e_theNewVersionNoticeOpensTheDownload() throws Exception {
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 13;
        GroupScreen.getInstance().onContextMenuClick(menu);
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 14, 5));
        NotifyBox2 notice = App.box();
        assertTrue(App.labels(notice).contains("Co phien ban moi"));
        notice.doLeft(null);
        App.tick(0.2f);
        Intent view = App.startedIntent();
        assertEquals(App.http.base() + "client.apk", view.getDataString());
    }
}
