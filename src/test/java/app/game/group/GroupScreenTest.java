package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.ui.ContextMenu;
import app.ui.EventButton;
import app.ui.GridListView;
import app.ui.HotEventButton;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import blog.PlayerListPage;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import standin.Payload;
import standin.ShopReplies;
import support.App;

/** The main lobby (L1-L7): title bar, game grid, icon grid, footer, context menu, server switch and event banners. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupScreenTest {
    static GroupScreen lobby;

    @Before
    public void open() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("lobbyist", "secret"));
        }
        lobby = GroupScreen.getInstance();
    }

    static void back(Class<? extends GroupScreen2> away) {
        assertTrue(App.waitForScreen(away, 5));
        App.act(() -> GameController.currentScreen.backToPreviousScreen());
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
    }

    static void touch(CCLayer button) {
        CGPoint at = button.getBoundingBox().origin;
        App.act(() -> button.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, 320 - at.y, 0)));
    }

    @Test
    public void a_titleBarButtons() {
        GameController title = GameController.getInstance();
        assertNotNull(GameController.rootLayer.getChildByTag(12578818));
        // the rank button is on the title bar under its own tag, which shows and hides it
        assertTrue(GameController.titlePanel.getChildByTag(12578821) instanceof ShrinkButton);
        App.act(() -> title.onICPhotoClicked(null));
        assertTrue(App.waitFor(() -> App.sent("<- 18 "), 5));
        App.act(() -> title.onTopupButtonClicked(null));
        back(PlayerListPage.class);
        App.act(() -> title.onMenuButtonClicked(null));
        App.tick(0.6f);
        assertTrue(lobby.contextMenu.getPosition().y < GameController.getHeight());
        App.act(() -> title.onBackClicked(null));
        App.tick(0.3f);
        assertEquals(3, App.box().getType());
        App.act(() -> App.box().doRight(null));
        assertTrue(GameController.currentScreen instanceof GroupScreen);
    }

    @Test
    public void b_gameGridOpensTheGamesLobby() {
        GridListView games = lobby.serverList;
        games.selectedItem = games.getItemAtIndex(1);
        App.act(() -> lobby.onGVGameItemSelected(games));
        assertEquals(10, GameController.selectedScreenIndex);
        assertTrue(App.waitFor(() -> App.sent("<- 204 "), 5));
        back(LobbyScreen.class);
    }

    @Test
    public void c_footerButtons() {
        App.act(() -> lobby.newGamesClicked(null));
        assertTrue(App.waitFor(() -> App.sent("<- 128 "), 5));
        App.act(() -> lobby.hopThuClicked(null));
        App.tick(0.3f);
        assertEquals(-1, App.box().getType());
        App.act(() -> lobby.newsClicked(null));
        assertTrue(App.waitFor(() -> App.sent("<- 132 "), 5));
        App.act(() -> lobby.plusMoneyClicked(null));
        assertTrue(App.waitFor(() -> App.sent("-> 4102 "), 5));
    }

    @Test
    public void d_contextMenu() {
        ContextMenu menu = lobby.contextMenu;
        menu.selectedId = 15;
        App.act(() -> lobby.onContextMenuClick(menu));
        assertTrue(App.waitFor(() -> App.sent("<- 127 "), 5));
        menu.selectedId = 13;
        App.act(() -> lobby.onContextMenuClick(menu));
        assertTrue(App.waitFor(() -> App.sent("<- 52 "), 5));
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 14, 5));
        App.act(() -> App.box().doRight(null));
        menu.selectedId = 20;
        App.act(() -> lobby.onContextMenuClick(menu));
        App.tick(0.3f);
        assertEquals(29, App.box().getType());
        App.act(() -> App.box().doLeft(null));
        assertTrue(App.waitFor(() -> App.sent("<- 94 "), 5));
        menu.selectedId = 10;
        App.act(() -> lobby.onContextMenuClick(menu));
        assertTrue(App.waitFor(() -> App.count("<- 18 ") == 2 && App.shown(PopupDialog.class) != null
                && App.nodes(App.shown(PopupDialog.class), big.game.group.LobbyTabs.class).size() == 1, 5));
        menu.selectedId = 12;
        App.act(() -> lobby.onContextMenuClick(menu));
        App.tick(0.3f);
        assertEquals(3, App.box().getType());
        App.act(() -> App.box().doRight(null));
    }

    @Test
    public void e_eventBannersRunTheirAction() throws Exception {
        App.push("lobbyist", 8196, ShopReplies.controls(0, 0, 1, 1, 0, 1));
        App.push("lobbyist", 28683, new Payload().i(2).utf("event.png").utf("").utf("Top players this week").bytes());
        App.push("lobbyist", 28684, new Payload().i(3).utf("Free coins").utf("Claim them now").utf("").bytes());
        assertTrue(App.waitFor(() -> GameController.rootLayer.getChildByTag(3189792) != null && lobby.getChildByTag(3189795) != null, 5));
        assertTrue(App.labels(lobby).contains("Top players this week"));
        touch((EventButton) GameController.rootLayer.getChildByTag(3189792));
        assertTrue(App.waitFor(() -> App.sent("<- 54 "), 5));
        back(RankingScreen.class);
        touch((HotEventButton) lobby.getChildByTag(3189795));
        assertTrue(App.waitFor(() -> App.sent("<- 181 "), 5));
    }

    @Test
    public void f_newsAreShownAndTheirIdKeptForTheNextLogin() throws Exception {
        App.push("lobbyist", 4099, new Payload().s(1).s(42).utf("Update").utf("New tables tonight").bytes());
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("New tables tonight"), 5));
        assertEquals(42, GameController.getLastNewsId());
        App.act(() -> App.box().doRight(null));
        // six at once (five are kept): the first one is shown and its id kept
        Payload six = new Payload().s(6);
        for (int id = 50; id < 56; id++) {
            six.s(id).utf("Update " + id).utf("News " + id);
        }
        App.push("lobbyist", 4099, six.bytes());
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("News 50"), 5));
        assertEquals(50, GameController.getLastNewsId());
        App.act(() -> App.box().doRight(null));
    }

    @Test
    public void g_iconGridSendsEachIconsRequest() throws Exception {
        // a lobby built for a player the server flags 0x40: the icon grid takes the game grid's place
        GroupScreen.clearInstance();
        App.push("lobbyist", 4098, new Payload().i(App.server.accounts.get("lobbyist").id).utf("lobbyist").l(100000).i(0x40).bytes());
        assertTrue(App.waitFor(() -> GameController.currentScreen instanceof GroupScreen && GameController.currentScreen != lobby, 5));
        GroupScreen grid = GroupScreen.getInstance();
        int icons = 0;
        for (CCNode child : new java.util.ArrayList<CCNode>(grid.getChildren())) {
            if (child instanceof ShrinkButton && child.getUserData() instanceof Integer) {
                icons++;
                if ((Integer) child.getUserData() == 3 || (Integer) child.getUserData() == 1) {
                    App.act(() -> grid.chooseExecute(child));
                }
            }
        }
        assertEquals(7, icons);
        assertTrue(App.waitFor(() -> App.count("<- 132 ") == 2 && App.sent("<- 47 "), 5));
    }

    @Test
    public void h_serverSwitchReconnectsAndLogsInAgain() {
        GroupScreen current = GroupScreen.getInstance();
        current.contextMenu.selectedId = 17;
        OptionMenu2 servers = App.menuOf(() -> {
            App.act(() -> current.onContextMenuClick(current.contextMenu));
            App.waitFor(() -> App.sent("-> 4180 ") && App.shown(OptionMenu2.class) != null, 5);
        });
        assertNotNull(servers);
        App.pick(servers, 1);
        App.act(() -> current.onOptionMenuServerList(servers));
        assertFalse(GameController.isConnected);
        // the reconnect after 3 s is a hidden-name callback: the run calls the method it stands for
        App.act(current::onConnectServer);
        assertTrue(App.waitFor(() -> App.count("<- 1 ") == 2 && GameController.isConnected, 10));
    }
}
