package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Log in (a wrong password first), the game list, a game's rooms and tables, the keep-alive ping, log out. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            App.server.account("anna", "secret");
        }
    }

    @Test
    public void a_wrongPasswordShowsTheErrorBoxAndGoesBackToLogin() throws Exception {
        App.enterLogin("anna", "wrong");
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 2, 10));
        assertTrue(App.sent("-> 4097"));
        App.box().doRight(null);
        App.tick(0.5f);
        assertTrue(GameController.currentScreen instanceof LoginLayer);
        assertNull(GameController.connection);
        assertFalse(GameController.isConnected);
    }

    @Test
    public void b_logsInAndTheHubListsTheGames() throws Exception {
        assertTrue(App.login("anna", "secret"));
        assertTrue(App.sent("<- 1 "));
        assertTrue(GameController.isConnected);
        assertEquals("anna", GameController.myInfo.userName);
        assertEquals(100000, GameController.balanceValue);
        GroupIcon first = (GroupIcon) GroupScreen.getInstance().serverList.getItemAtIndex(0);
        assertEquals(7, first.getId());
        assertEquals(3, GroupScreen.getInstance().serverList.getListItem().size());
        assertTrue(App.waitFor(() -> GameController.pendingPackets.isEmpty(), 5));
    }

    @Test
    public void c_aGameShowsItsRoomsThenATablesList() {
        GroupScreen hub = GroupScreen.getInstance();
        hub.serverList.selectedItem = hub.serverList.getItemAtIndex(0);
        hub.onGVGameItemSelected(hub.serverList);
        assertTrue(App.waitForScreen(LobbyScreen.class, 10));
        assertTrue(App.sent("<- 204 "));
        assertEquals(3, LobbyScreen.vipMenu.getListItem().size());
        assertEquals(2, LobbyScreen.roomListNode.getChildren().size());

        LobbyScreen.vipMenu.selectedItem = LobbyScreen.vipMenu.getItemAtIndex(0);
        LobbyScreen.getInstance().onVipItemSelected(LobbyScreen.vipMenu);
        assertTrue(App.waitFor(() -> LobbyScreen.tableMenu.getListItem().size() == 3, 10));
        SeatMenuItem table = (SeatMenuItem) LobbyScreen.tableMenu.getItemAtIndex(0);
        assertEquals(1, table.rank);
        assertEquals(1, table.filledSeats);
        assertEquals(6, table.posX);
        assertEquals("100$", table.keyPrefix);
        assertFalse(LobbyScreen.emptyTableLabel.getVisible());
        assertTrue(App.sent("<- 205 "));
    }

    @Test
    public void d_theKeepAlivePingGoesOutWhenTheCountdownEnds() {
        GameController.pingCountdown = 300;
        assertTrue(App.waitFor(() -> App.sent("<- 88 "), 5));
        assertTrue(App.waitFor(() -> App.sent("-> 4155"), 5));
        assertTrue(App.waitFor(() -> GameController.pendingPackets.isEmpty(), 5));
        assertTrue(GameController.pingCountdown > 190000);
    }

    @Test
    public void e_aDroppedConnectionReconnectsAndTheSessionGoesOn() {
        ServerConnection before = GameController.connection;
        App.server.accounts.get("anna").session.close();
        assertTrue(App.waitFor(() -> App.sent("<- 87 ") && App.sent("-> 4154"), 10));
        assertTrue(GameController.connection != before && GameController.connection.connected);
        // each reply the client reads restarts the countdown, so it is kept spent until the ping goes
        assertTrue(App.waitFor(() -> {
            GameController.pingCountdown = -1;
            return App.count("-> 4155") >= 2;
        }, 5));
        assertTrue(App.waitFor(() -> GameController.pendingPackets.isEmpty(), 5));
    }

    @Test
    public void f_logsOutFromTheHub() {
        LobbyScreen.getInstance().backToPreviousScreen();
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        assertTrue(App.waitFor(() -> GameController.pendingPackets.isEmpty(), 5));
        assertTrue(App.sent("<- 57 "));
        GroupScreen.getInstance().backToPreviousScreen();
        assertEquals(3, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> App.sent("<- 182 "), 5));
        assertTrue(GameController.currentScreen instanceof LoginLayer);
        assertFalse(GameController.isConnected);
        assertNull(GameController.connection);
    }
}
