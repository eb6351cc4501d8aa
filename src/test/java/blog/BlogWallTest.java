package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.BlogFeedPage;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.ui.ContextMenu;
import app.ui.OptionSelector;
import app.ui.ScrollList;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** The social hub, a wall (its pages, a post and an empty one, a like, a delete, who sees it), comments, a blog profile. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlogWallTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("annie", "secret"));
        }
        App.sameWindows();
    }

    @Test
    public void a_theHubShowsItsCounts() {
        GroupScreen.getInstance().mangXHClicked(null);
        assertTrue(App.waitForScreen(BlogMenuScreen.class, 5));
        BlogMenuScreen hub = BlogMenuScreen.getInstance();
        assertTrue(App.waitFor(() -> hub.getChildByTag(2).getChildByTag(1) != null, 5));
        assertTrue(App.sent("<- 70 "));
        assertEquals(5, hub.getChildByTag(2).getChildByTag(1).getUserData());
        assertEquals(2, hub.getChildByTag(3).getChildByTag(1).getUserData());
        assertEquals(2, hub.getChildByTag(4).getChildByTag(1).getUserData());
    }

    @Test
    public void b_theWallListsItsFirstPageThenTheNext() {
        BlogMenuScreen hub = BlogMenuScreen.getInstance();
        hub.chooseExecute(hub.getChildByTag(1));
        assertTrue(App.waitForScreen(BlogFeedPage.class, 5));
        BlogFeedPage wall = BlogFeedPage.getInstance();
        assertEquals(4, App.nodes(wall, CommentCard.class).size());
        assertTrue(App.labels(wall), App.labels(wall).contains("annie 1/2"));
        wall.fly(false);
        assertTrue(App.waitFor(() -> App.nodes(wall, CommentCard.class).size() == 1, 5));
        assertTrue(App.labels(wall).contains("annie 2/2"));
        assertEquals(2, App.count("<- 61 "));
    }

    @Test
    public void c_aPageOutOfRangeIsRefused() {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        wall.toPage("3");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertEquals(2, App.count("<- 61 "));
    }

    @Test
    public void d_aPostGoesOnTheWallAndAnEmptyOneIsRefused() {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        PostComposeCell composer = App.rows(wall, PostComposeCell.class).get(0);
        composer.getTextArea().setText("  ");
        composer.onBtPostCliked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        composer.getTextArea().setText("Hello wall");
        composer.onBtPostCliked(null);
        assertTrue(App.waitFor(() -> App.labels(wall).contains("annie 1/2"), 5));
        assertTrue(App.sent("<- 62 "));
        assertTrue(App.labels(App.rows(wall, CommentCard.class).get(0)).contains("Hello wall"));
    }

    @Test
    public void e_aPostsCommentsListAndTakeANewOne() {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        ScrollList feeds = App.list(wall);
        feeds.selectedItem = App.rows(wall, CommentCard.class).get(1);
        wall.onOptionMenuFeed(App.pick(App.menuOf(() -> wall.chooseExecute(feeds)), 0));
        assertTrue(App.waitForScreen(BlogCommentPage.class, 5));
        BlogCommentPage page = BlogCommentPage.getInstance();
        assertEquals(2, App.nodes(page, AuthorCard.class).size());
        CommentItem input = App.rows(page, CommentItem.class).get(0);
        input.getTextarea().setText("Nice one");
        input.onBtPostCliked(null);
        assertTrue(App.waitFor(() -> App.nodes(page, AuthorCard.class).size() == 3, 5));
        assertTrue(App.sent("<- 65 "));
        assertTrue(App.labels(page).contains("Nice one"));
    }

    @Test
    public void f_anAuthorsBlogProfileOpensFromAComment() {
        BlogCommentPage page = BlogCommentPage.getInstance();
        ScrollList comments = App.list(page);
        comments.selectedItem = App.rows(page, AuthorCard.class).get(1);
        page.onOptionMenuComment(App.pick(App.menuOf(() -> page.chooseExecute(comments)), 0));
        assertTrue(App.waitForScreen(UserProfileScreen.class, 5));
        assertTrue(App.labels(UserProfileScreen.getInstance()).contains("Minh"));
        UserProfileScreen profile = UserProfileScreen.getInstance();
        assertEquals(3, App.rows(profile, SelectableTextCell.class).size());
        App.list(profile).selectedItem = App.rows(profile, SelectableTextCell.class).get(1);
        profile.chooseExecute(App.list(profile));
        assertTrue(App.waitForScreen(LobbyTabs.class, 5));
        assertEquals("annie", App.rows(LobbyTabs.getInstance(), FriendCard.class).get(0).name);
    }

    @Test
    public void g_theOwnerLikesThenDeletesAPostAndSetsWhoSeesTheWall() {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        Social.hub(0);
        assertTrue(App.waitFor(() -> App.rows(wall, CommentCard.class).size() == 4 && App.rows(wall, CommentCard.class).get(0).rank == GameController.userData.userId, 5));
        App.list(wall).selectedItem = App.rows(wall, CommentCard.class).get(0);
        wall.onOptionMenuFeed(App.pick(App.menuOf(() -> wall.chooseExecute(App.list(wall))), 1));
        assertTrue(App.waitFor(() -> App.rows(wall, CommentCard.class).get(0).likeCount == 1, 5));
        App.list(wall).selectedItem = App.rows(wall, CommentCard.class).get(0);
        wall.onOptionMenuFeed(App.pick(App.menuOf(() -> wall.chooseExecute(App.list(wall))), 6));
        assertEquals(22, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> !App.labels(wall).contains("Hello wall"), 5));
        assertTrue(App.sent("<- 68 "));
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 2;
        wall.onContextMenuClick(menu);
        PermissionScreen permission = PermissionScreen.getInstance();
        App.nodes(permission, OptionSelector.class).get(0).setValue(2);
        permission.onPopupPanelClosed(null);
        assertTrue(App.waitFor(() -> App.sent("<- 101 "), 5));
        menu.selectedId = 1;
        wall.onContextMenuClick(menu);
        assertTrue(App.waitFor(() -> App.count("-> 4142") == 7, 5));
        App.tick(0.2f);
        assertEquals(2, wall.getPermission_view_wall());
    }

    @Test
    public void h_leavingTheHubTellsTheServer() {
        BlogMenuScreen.getInstance().goToBlogMainMenu(1);
        assertTrue(App.waitForScreen(BlogMenuScreen.class, 5));
        BlogMenuScreen.getInstance().backToPreviousScreen();
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        assertTrue(App.waitFor(() -> App.sent("<- 57 "), 5));
    }
}
