package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.ScrollList;
import org.cocos2d.nodes.CCLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Payload;
import support.App;

/** The ranking (job R1): the title bar's rank button, the pages and the rank kinds. */
@RunWith(RobolectricTestRunner.class)
public class RankingScreenTest {
    static int rows(RankingScreen ranking) {
        return ((ScrollList) ReflectionHelpers.getField(ranking, "playerList")).getListItem().size();
    }

    /** The rows from the top down (a list holds its rows bottom first). */
    static String names(RankingScreen ranking) {
        String names = "";
        for (Object row : ((ScrollList) ReflectionHelpers.getField(ranking, "playerList")).getListItem()) {
            names = ((PlayerListItem) row).displayName + " " + names;
        }
        return names.trim();
    }

    @Test
    public void rankButtonShowsThePagesAndKindsOfTheRanking() throws Exception {
        App.start();
        assertTrue(App.login("ranker", "secret"));
        App.act(() -> GameController.getInstance().onRankButtonClicked(null));
        assertTrue(App.waitForScreen(RankingScreen.class, 10));
        RankingScreen ranking = RankingScreen.getInstance();
        assertEquals(5, rows(ranking));
        assertEquals("an binh cuong dung ranker", names(ranking));
        assertEquals(3, ((ScrollList) ReflectionHelpers.getField(ranking, "topRankList")).getListItem().size());

        App.act(() -> ranking.onPlayerNextBtnClick(null));
        assertTrue(App.waitFor(() -> RankingScreen.offset == 1 && rows(ranking) == 2, 5));
        assertEquals("giang hoa", names(ranking));
        // past the last page the list comes back empty and the page stays where the server says
        App.act(() -> ranking.onPlayerNextBtnClick(null));
        assertTrue(App.waitFor(() -> RankingScreen.offset == 2 && rows(ranking) == 0, 5));

        ScrollList kinds = ReflectionHelpers.getField(ranking, "topRankList");
        kinds.selectedItem = kinds.getItemAtIndex(0);
        App.act(() -> ranking.onTopMoreItemSelected(kinds));
        assertTrue(App.waitFor(() -> App.sent("<- 21 ") && RankingScreen.offset == 0 && rows(ranking) == 3, 5));
        assertEquals("an cuong giang", names(ranking));
        assertEquals("Lieng", ((CCLabel) ReflectionHelpers.getField(ranking, "rankLabel")).getString());
        assertTrue(App.labels(ranking).contains("Lieng|"));

        // the kinds come again in another order: a rank chosen by its place is the one shown now
        App.push("ranker", 4181, new Payload().s(2).s(2).utf("Lieng").s(1).utf("Ba Cay").i(0).b(0).s(0).bytes());
        assertTrue(App.waitFor(() -> rows(ranking) == 0, 5));
        App.act(() -> RankingScreen.ClickRankOnContextB1(2));
        assertEquals(1, RankingScreen.rankId);
        assertTrue(App.waitFor(() -> rows(ranking) == 4 && App.labels(ranking).contains("Ba Cay|"), 5));

        App.act(ranking::backToPreviousScreen);
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
    }
}
