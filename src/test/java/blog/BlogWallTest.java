package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.BlogFeedPage;
import app.game.group.GroupScreen;
import app.ui.ScrollList;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** The social hub, a wall (its pages, a post, an empty post), a post's comments and a blog profile. */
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
        assertEquals(3, hub.getChildByTag(2).getChildByTag(1).getUserData());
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
        assertEquals(3, App.nodes(UserProfileScreen.getInstance(), SelectableTextCell.class).size());
    }
}
