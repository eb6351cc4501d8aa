package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ShopReplies;
import support.App;

/** Gift codes (job GC1): agents, buying codes, their history and the agents' menu. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeScreenTest {
    @Test
    public void giftButtonListsAgentsBuysCodesAndShowsTheirHistory() throws Exception {
        App.start();
        assertTrue(App.login("giver", "secret"));
        // the server turns the agent and buy tabs on
        App.push("giver", 8196, ShopReplies.controls(1, 1, 0, 0, 0, 0));
        assertTrue(App.waitFor(() -> GameController.agentTabOn == 1 && GameController.buyTabOn == 1, 5));

        App.act(() -> GameController.getInstance().giftCodeClicked(null));
        GiftCodeScreen screen = GiftCodeScreen.getInstance();
        assertTrue(App.waitFor(() -> screen.getParent() instanceof PopupDialog && GameController.bannerText.length() > 0, 10));
        assertEquals(2, screen.shopList.getListItem().size());
        assertEquals(10000, GameController.giftCodeDenomination);

        // the menus untouched: the type button shows type 2, the quantity button 1, the total 10000 * 1 less 5%
        assertEquals("9500", screen.totalLabel.getString());
        App.act(() -> screen.onBntAcceptClick(null));
        assertTrue(App.waitFor(() -> screen.historyList.getListItem().size() == 2, 5));
        assertEquals(2, ((MemberListItem) screen.historyList.getItemAtIndex(0)).type);

        screen.typeMenu.selectedId = 2;
        App.act(() -> screen.onContextDragTypeClick(screen.typeMenu));
        screen.denomMenu.selectedTitle = "20000";
        App.act(() -> screen.onContextDragDemonClick(screen.denomMenu));
        screen.quantityMenu.selectedTitle = "2";
        App.act(() -> screen.onContextDragQuantityClick(screen.quantityMenu));
        assertEquals("38000", screen.totalLabel.getString());
        App.act(() -> screen.onBntAcceptClick(null));
        assertTrue(App.waitFor(() -> screen.historyList.getListItem().size() == 4, 5));
        MemberListItem bought = (MemberListItem) screen.historyList.getItemAtIndex(0);
        assertEquals(20000, bought.score);

        // the agents' menu: a transfer needs the right to transfer, so it is refused here
        screen.shopList.selectedItem = (GroupContactCell) screen.shopList.getListItem().get(1);
        App.act(() -> screen.onlvDaiLyItemSelected(screen.shopList));
        OptionMenu2 menu = App.shown(OptionMenu2.class);
        assertEquals(502, ((GroupContactCell) menu.getUserData()).kind);
        menu.selectedIndex = 9;
        App.act(() -> GroupMenus.getInstance().onOptionMenuPlayer(menu));
        App.act(() -> GameController.currentScreen.messageBoxInputExecute("50000"));
        App.tick(0.3f);
        assertEquals(28, App.shown(NotifyBox2.class).getType());

        // a code's info box links to the web page the server named
        App.act(() -> bought.OnclickInfo(null));
        App.act(() -> App.shown(GroupInfoBox.class).OnclickRutCard(null));
        App.tick(0.3f);
        Intent page = App.startedIntent();
        assertTrue(page.getDataString().startsWith("http://127.0.0.1/giftcode"));
        assertTrue(page.getDataString().endsWith("20000"));

        // the list again while the panel is shown: its first denomination is the default again, and so is the total
        App.act(() -> GameController.getInstance().giftCodeClicked(null));
        assertTrue(App.waitFor(() -> App.count("-> 8197") == 2 && GameController.giftCodeDenomination == 10000, 5));
        assertEquals("19000", screen.totalLabel.getString());
    }
}
