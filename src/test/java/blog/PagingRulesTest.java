package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.group.BlogFeedPage;
import app.game.group.GameController;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** The page strip and title the social list pages build, and the page number a user types. */
@RunWith(RobolectricTestRunner.class)
public class PagingRulesTest {
    static String strip(BlogFeedPage wall, int page, int pages) throws Exception {
        wall.setFeedList(7, "wall ", pages, page, new CommentCard[0], (byte) 1, (byte) 0, (byte) 0);
        java.lang.reflect.Field field = BlogFeedPage.class.getDeclaredField("naviButtons");
        field.setAccessible(true);
        List<String> titles = new ArrayList<String>();
        for (CCNode button : ((CCNode) field.get(wall)).getChildren()) {
            titles.add(App.labels(button).replace("|", ""));
        }
        return String.join(",", titles);
    }

    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
        }
        App.sameWindows();
    }

    @Test
    public void theStripShowsFirstPreviousCurrentNextAndLastOnceEach() throws Exception {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        assertEquals("1,?", strip(wall, 0, 1));
        assertEquals("1,2,?", strip(wall, 0, 2));
        assertEquals("1,2,5,?", strip(wall, 0, 5));
        assertEquals("1,2,3,5,?", strip(wall, 1, 5));
        assertEquals("1,4,5,6,10,?", strip(wall, 4, 10));
        assertEquals("1,9,10,?", strip(wall, 9, 10));
        assertTrue(App.labels(wall).contains("wall 10/10"));
        strip(wall, 0, 1);
        assertFalse(App.labels(wall).contains("wall 1/1"));
    }

    @Test
    public void aTypedPageMustBeANumberWithinThePages() throws Exception {
        BlogFeedPage wall = BlogFeedPage.getInstance();
        strip(wall, 2, 5);
        for (String typed : new String[] {"0", "6", "x", "", "-1"}) {
            wall.toPage(typed);
            assertEquals(typed, -1, App.box().getType());
            App.box().closeNotifyBox();
            GameController.rootLayer.removeChild(App.box(), true);
        }
        assertTrue(App.labels(wall).contains("wall 3/5"));
    }
}
