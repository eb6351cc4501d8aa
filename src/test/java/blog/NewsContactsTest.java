package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.LocalAccountDialog;
import app.game.group.NotifyBox2;
import app.game.group.PlayerListItem;
import app.game.group.PlayerListScreen;
import app.game.group.SearchPanel;
import app.ui.ContextMenu;
import app.ui.EditBox;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** News (a list and an item's own list), contacts (a private chat with one, removing one) and the player search. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewsContactsTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("danny", "secret"));
        }
        App.sameWindows();
    }

    /** Picks a player row and the player menu's item. */
    static void playerMenu(app.game.group.GroupScreen2 page, int row, int item) {
        App.list(page).selectedItem = App.rows(page, PlayerListItem.class).get(row);
        LocalAccountDialog.getInstance().onOptionMenuPlayer(App.pick(App.menuOf(() -> {
            if (page instanceof PlayerListPage) {
                ((PlayerListPage) page).onPlayerItemSelected(null);
            } else {
                ((PlayerListScreen) page).onPlayerItemSelected(null);
            }
        }), item));
    }

    @Test
    public void a_theNewsListAndAnItemsOwnList() {
        GroupScreen.getInstance().newsClicked(null);
        assertTrue(App.waitForScreen(NewsScreen.class, 5));
        NewsScreen news = NewsScreen.getInstance();
        assertEquals(3, App.rows(news, FeedItemCell.class).size());
        assertTrue(App.labels(news).contains("Tin tuc 1/1"));
        news.toPage("2");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        App.list(news).selectedItem = App.rows(news, FeedItemCell.class).get(0);
        news.chooseExecute(App.list(news));
        assertTrue(App.waitFor(() -> App.labels(news).contains("Su kien 1/1"), 5));
        assertEquals(2, App.rows(news, FeedItemCell.class).size());
        assertEquals(2, App.count("<- 132 "));
    }

    @Test
    public void b_contactsListAndAChatWithOneIsAnswered() {
        Social.hub(11);
        assertTrue(App.waitForScreen(PlayerListPage.class, 5));
        PlayerListPage contacts = PlayerListPage.getInstance();
        assertEquals(2, App.rows(contacts, PlayerListItem.class).size());
        assertEquals("Lan", App.rows(contacts, PlayerListItem.class).get(0).displayName);
        playerMenu(contacts, 0, 2);
        assertTrue(GameController.dialog.isShowing());
        GameController.chatEdit.getEditText().setText("Hello Lan");
        GameController.chatEdit.finishExecute();
        assertTrue(App.waitFor(() -> App.box() != null && App.box().getType() == 7, 5));
        assertTrue(App.sent("<- 26 "));
        assertTrue(App.labels(App.box()).contains("Da nhan: Hello Lan"));
    }

    @Test
    public void c_theChatBoxAnswersBack() {
        NotifyBox2 chat = App.box();
        chat.doMiddle(null);
        assertTrue(GameController.dialog.isShowing());
        GameController.chatEdit.getEditText().setText("Bye");
        GameController.chatEdit.finishExecute();
        assertTrue(App.waitFor(() -> App.count("<- 26 ") == 2, 5));
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("Da nhan: Bye"), 5));
        App.box().closeNotifyBox();
    }

    @Test
    public void d_aContactIsRemoved() {
        PlayerListPage contacts = PlayerListPage.getInstance();
        playerMenu(contacts, 1, 6);
        assertTrue(App.waitFor(() -> App.sent("<- 31 "), 5));
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 1;
        contacts.onContextMenuClick(menu);
        assertTrue(App.waitFor(() -> App.rows(contacts, PlayerListItem.class).size() == 1, 5));
    }

    @Test
    public void e_theSearchNeedsANameAndListsWhoMatches() {
        Social.hub(9);
        SearchPanel search = SearchPanel.getInstance();
        search.onSearchButtonClicked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        Social.hub(9);
        App.nodes(search, EditBox.class).get(0).setText("an");
        search.onSearchButtonClicked(null);
        assertTrue(App.waitForScreen(PlayerListScreen.class, 5));
        PlayerListScreen found = PlayerListScreen.getInstance();
        assertEquals(3, App.rows(found, PlayerListItem.class).size());
        assertEquals("Tuan", App.rows(found, PlayerListItem.class).get(1).displayName);
    }

    @Test
    public void f_moneyGoesToAContactOnlyForAValidAmount() {
        Social.hub(11);
        assertTrue(App.waitForScreen(PlayerListPage.class, 5));
        PlayerListPage contacts = PlayerListPage.getInstance();
        playerMenu(contacts, 0, 9);
        Social.type("abc");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        playerMenu(contacts, 0, 9);
        Social.type("500");
        assertTrue(App.waitFor(() -> GameController.balanceValue == 99500, 5));
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("Da chuyen 500 cho Lan"), 5));
    }

    /** Picks the contacts page's context entry (1 the previous page, 2 the next); the page its request (27) asked for. */
    static int pageAfter(PlayerListPage contacts, int entry) {
        int replies = App.count("-> 28712");
        ContextMenu menu = new ContextMenu();
        menu.selectedId = entry;
        contacts.onContextMenuClick(menu);
        assertTrue(App.waitFor(() -> App.count("-> 28712") > replies && !contacts.isBusy, 5));
        synchronized (App.server) {
            return ByteBuffer.wrap(App.server.bodies.get(27)).getInt();
        }
    }

    @Test
    public void g_theContactPagesGoForwardAndBack() {
        PlayerListPage contacts = PlayerListPage.getInstance();
        assertEquals(1, pageAfter(contacts, 2));
        assertEquals(0, pageAfter(contacts, 1));
    }
}
