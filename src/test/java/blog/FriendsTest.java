package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.NotifyBox2;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Friends (pages, a message to one, removing one), friend requests, the message box and notifications. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("bobby", "secret"));
        }
        App.sameWindows();
    }

    @Test
    public void a_theFriendsListHasTwoPages() {
        Social.hub(6);
        assertTrue(App.waitForScreen(LobbyTabs.class, 5));
        LobbyTabs friends = LobbyTabs.getInstance();
        assertEquals(4, App.rows(friends, FriendCard.class).size());
        assertEquals("Lan", App.rows(friends, FriendCard.class).get(0).name);
        assertTrue(App.labels(friends).contains("bobby 1/2"));
        friends.fly(false);
        assertTrue(App.waitFor(() -> App.rows(friends, FriendCard.class).size() == 1, 5));
        assertEquals("Mai", App.rows(friends, FriendCard.class).get(0).name);
        friends.toPage("0");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertEquals(2, App.count("<- 71 "));
    }

    @Test
    public void b_aMessageToAFriendIsAnswered() {
        LobbyTabs friends = LobbyTabs.getInstance();
        App.list(friends).selectedItem = App.rows(friends, FriendCard.class).get(0);
        friends.onOptionMenuFriend(App.pick(App.menuOf(() -> friends.chooseExecute(App.list(friends))), 10));
        assertTrue(App.waitForScreen(ComposeScreen.class, 5));
        ComposeScreen compose = ComposeScreen.getInstance();
        assertTrue(App.labels(compose).contains("Mai"));
        compose.onBtSendClicked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        App.nodes(compose, app.ui.TextInputNode.class).get(0).setText("Hi");
        App.nodes(compose, app.ui.TextInputNode.class).get(1).setText("Play tonight?");
        compose.onBtSendClicked(null);
        assertTrue(App.waitFor(() -> App.sent("<- 84 "), 5));
        assertTrue(App.waitForScreen(LobbyTabs.class, 5));
    }

    @Test
    public void c_aFriendIsRemovedAfterTheConfirmation() {
        LobbyTabs friends = LobbyTabs.getInstance();
        App.list(friends).selectedItem = App.rows(friends, FriendCard.class).get(0);
        friends.onOptionMenuFriend(App.pick(App.menuOf(() -> friends.chooseExecute(App.list(friends))), 3));
        NotifyBox2 confirm = App.box();
        assertEquals(27, confirm.getType());
        confirm.doLeft(null);
        assertTrue(App.waitFor(() -> App.rows(friends, FriendCard.class).size() == 4, 5));
        assertTrue(App.sent("<- 76 "));
        assertTrue(App.labels(friends).contains("bobby|"));
    }

    @Test
    public void d_aFriendRequestIsAccepted() {
        Social.hub(3);
        assertTrue(App.waitForScreen(RequestPagerScreen.class, 5));
        RequestPagerScreen requests = RequestPagerScreen.getInstance();
        assertEquals(2, App.rows(requests, AuthorMessageCell.class).size());
        App.list(requests).selectedItem = App.rows(requests, AuthorMessageCell.class).get(0);
        requests.onOptionMenuRequest(App.pick(App.menuOf(() -> requests.chooseExecute(App.list(requests))), 0));
        assertTrue(App.waitFor(() -> App.rows(requests, AuthorMessageCell.class).size() == 1, 5));
        assertEquals(3007, App.rows(requests, AuthorMessageCell.class).get(0).getId());
        Social.hub(6);
        assertTrue(App.waitFor(() -> App.labels(LobbyTabs.getInstance()).contains("bobby 1/2"), 5));
    }

    @Test
    public void e_theMessageBoxShowsTheAnswerAndOpensAMessage() {
        Social.hub(2);
        assertTrue(App.waitForScreen(MessageListPage.class, 5));
        MessageListPage box = MessageListPage.getInstance();
        assertEquals(4, App.rows(box, MessageItem.class).size());
        MessageItem answer = App.rows(box, MessageItem.class).get(0);
        assertEquals("Re: Hi", answer.subjectText);
        assertEquals("Mai", answer.authorName);
        assertTrue(App.labels(box).contains("(3)"));
        App.list(box).selectedItem = answer;
        box.onOptionMenuMessage(App.pick(App.menuOf(() -> box.chooseExecute(App.list(box))), 0));
        assertTrue(App.waitFor(() -> App.box() != null && App.labels(App.box()).contains("Play tonight?"), 5));
        assertTrue(App.sent("<- 83 "));
        assertTrue(App.labels(box).contains("(2)"));
        App.box().closeNotifyBox();
    }

    @Test
    public void f_aMessageIsDeletedAfterTheConfirmation() {
        MessageListPage box = MessageListPage.getInstance();
        App.list(box).selectedItem = App.rows(box, MessageItem.class).get(0);
        box.onOptionMenuMessage(App.pick(App.menuOf(() -> box.chooseExecute(App.list(box))), 2));
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> App.rows(box, MessageItem.class).size() == 3, 5));
        assertEquals("Chao ban", App.rows(box, MessageItem.class).get(0).subjectText);
    }

    @Test
    public void g_notificationsPageAndOneOpensAProfile() {
        Social.hub(1);
        assertTrue(App.waitForScreen(NotificationPanel.class, 5));
        NotificationPanel notes = NotificationPanel.getInstance();
        assertEquals(4, App.rows(notes, NotificationCell.class).size());
        assertTrue(App.labels(notes), App.labels(notes).contains("(5) 1/2"));
        notes.toPage("x");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        App.list(notes).selectedItem = App.rows(notes, NotificationCell.class).get(0);
        notes.chooseExecute(App.list(notes));
        assertTrue(App.waitForScreen(UserProfileScreen.class, 5));
        assertTrue(App.labels(UserProfileScreen.getInstance()).contains("Lan"));
        assertTrue(App.waitFor(() -> App.sent("<- 104 "), 5));
    }

    @Test
    public void h_aGroupInvitationIsAccepted() {
        Social.hub(1);
        assertTrue(App.waitForScreen(NotificationPanel.class, 5));
        NotificationPanel notes = NotificationPanel.getInstance();
        App.list(notes).selectedItem = App.rows(notes, NotificationCell.class).get(2);
        notes.onOptionMenuInvite(App.pick(App.menuOf(() -> notes.chooseExecute(App.list(notes))), 0));
        assertTrue(App.waitFor(() -> App.sent("<- 117 "), 5));
        assertTrue(App.waitFor(() -> App.sent("<- 104 "), 5));
    }
}
