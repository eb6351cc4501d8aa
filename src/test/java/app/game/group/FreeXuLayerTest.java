package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.ScrollList;
import app.ui.ShrinkButton;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import reward.RewardItemCell;
import reward.RewardPopup;
import reward.RewardSlot;
import reward.TaskCell;
import reward.TaskPanel;

import standin.Payload;
import standin.ShopReplies;
import support.App;

/** Rewards (RW1-RW4) and the lucky wheel (LW1), from the lobby's free-coins button. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FreeXuLayerTest {
    static FreeXuLayer rewards;

    @Before
    public void open() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("lucky", "secret"));
            App.act(() -> GroupScreen.getInstance().freeXuClicked(null));
            rewards = FreeXuLayer.getInstance();
            assertTrue(App.waitFor(() -> rewards.getParent() instanceof PopupDialog, 10));
        }
    }

    /** Taps the row whose action is that number (the list's selection callback is a hidden name). */
    static void tap(int action) {
        ScrollList list = ReflectionHelpers.getField(rewards, "menu");
        for (Object row : list.getListItem()) {
            if (((RewardItemCell) row).amount == action) {
                list.selectedItem = (RewardItemCell) row;
            }
        }
        App.act(() -> rewards.onItemClick(list));
    }

    static boolean claimable(CCNode cell) {
        for (CCNode child : cell.getChildren()) {
            if (child instanceof ShrinkButton && child.getVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a_freeCoinsButtonListsTheRewards() {
        assertEquals(3, ((ScrollList) ReflectionHelpers.getField(rewards, "menu")).getListItem().size());
    }

    @Test
    public void b_dailyTasksAreListedAndClaimed() {
        tap(0);
        assertTrue(App.waitForScreen(TaskPanel.class, 5));
        ScrollList tasks = ReflectionHelpers.getField(TaskPanel.getInstance(), "list");
        assertEquals(3, tasks.getListItem().size());
        TaskCell first = (TaskCell) tasks.getItemAtIndex(2);
        assertEquals(1, first.rewardId);
        assertTrue(claimable(first));
        App.act(() -> first.onRewardClick(null));
        assertTrue(App.waitFor(() -> tasks.getItemAtIndex(2) != first, 5));
        assertFalse(claimable(tasks.getItemAtIndex(2)));
        App.act(TaskPanel.getInstance()::backToPreviousScreen);
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
    }

    @Test
    public void c_dailyRewardIsShownAndTaken() throws Exception {
        App.push("lucky", 28682, ShopReplies.dailyReward());
        assertTrue(App.waitFor(() -> App.shown(RewardPopup.class) != null, 5));
        CCNode slots = ReflectionHelpers.getField(RewardPopup.getInstance(), "container");
        int shown = 0;
        int today = 0;
        for (CCNode child : slots.getChildren()) {
            if (child instanceof RewardSlot) {
                shown++;
                today = ((RewardSlot) child).highlighted ? shown : today;
            }
        }
        assertEquals(5, shown);
        assertEquals(2, today);
        int claims = App.count("<- 2059 ");
        // a second tap before the chip animation ends
        App.act(() -> {
            RewardPopup.getInstance().onBtnRewardClick(null);
            RewardPopup.getInstance().onBtnRewardClick(null);
        });
        assertTrue(App.waitFor(() -> App.count("<- 2059 ") > claims, 5));
        App.waitFor(() -> App.count("<- 2059 ") > claims + 1, 0.5); // time for a second claim to arrive
        assertEquals(claims + 1, App.count("<- 2059 "));

        // the next day's reward shows its five slots only
        App.act(RewardPopup.getInstance()::onHideFinished);
        App.push("lucky", 28682, ShopReplies.dailyReward());
        assertTrue(App.waitFor(() -> App.shown(RewardPopup.class) != null, 5));
        assertEquals(5, App.nodes(slots, RewardSlot.class).size());
    }

    @Test
    public void d_serverQuestionsAreAnswered() throws Exception {
        App.push("lucky", 4171, new Payload().i(7).utf("Join the event?").bytes());
        assertTrue(App.waitFor(() -> App.shown(NotifyBox2.class) != null && App.shown(NotifyBox2.class).getType() == 49, 5));
        App.act(() -> App.shown(NotifyBox2.class).doLeft(null));
        assertTrue(App.waitFor(() -> App.received().equals("answer 7|1"), 5));

        App.push("lucky", 4172, new Payload().i(8).utf("Pick a gift").s(2).utf("Coins").utf("Ticket").bytes());
        assertTrue(App.waitFor(() -> App.shown(NotifyBox2.class).getType() == 50, 5));
        App.act(() -> App.shown(NotifyBox2.class).doMiddle(null));
        OptionMenu2 choices = App.shown(OptionMenu2.class);
        choices.selectedIndex = 1;
        App.act(() -> App.shown(NotifyBox2.class).onOptionMenuQuestionSelect(choices));
        assertTrue(App.waitFor(() -> App.received().equals("choice 8|1"), 5));
    }

    /** A touch on the wheel's centre, as the screen would deliver it. */
    static void touchCentre(LuckyCirclePopup wheel) {
        CGPoint gl = wheel.convertToWorldSpace(128, 162);
        App.act(() -> {
            wheel.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, gl.x, 320 - gl.y, 0));
            wheel.ccTouchesEnded(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, gl.x, 320 - gl.y, 0));
        });
    }

    static String label(LuckyCirclePopup wheel, String name) {
        return ((CCLabel) ReflectionHelpers.getField(wheel, name)).getString();
    }

    @Test
    public void e_luckyWheelSpinsToTheServersPrizeAndNeedsATicket() {
        App.act(() -> GroupScreen.getInstance().freeXuClicked(null));
        assertTrue(App.waitFor(() -> rewards.getParent() instanceof PopupDialog, 5));
        tap(4);
        LuckyCirclePopup wheel = LuckyCirclePopup.getInstance();
        assertTrue(App.waitFor(() -> wheel.getParent() != null && wheel.ticketCount == 2, 5));
        assertEquals("2 ", label(wheel, "ticketLabel"));
        App.tick(0.5f);

        touchCentre(wheel);
        assertTrue(App.waitFor(() -> wheel.luckyIndex == 4, 5));
        // the spin's schedule names timeHandle under a hidden name: the run steps it
        for (int i = 0; i < 1500 && !((CCLabel) ReflectionHelpers.getField(wheel, "prizeLabel")).getVisible(); i++) {
            App.act(() -> wheel.timeHandle(0.02f));
        }
        assertTrue(label(wheel, "prizeLabel").endsWith(" 500 X"));
        // it stops inside the prize's 30-degree segment
        float angle = ((org.cocos2d.nodes.CCSprite) ReflectionHelpers.getField(wheel, "wheelSprite")).getRotation() % 360;
        assertTrue(angle > 4 * 30 && angle < 5 * 30);
        assertEquals("1 ", label(wheel, "ticketLabel"));

        touchCentre(wheel);
        assertTrue(App.waitFor(() -> wheel.ticketCount == 0 && wheel.luckyIndex == 0, 5));
        for (int i = 0; i < 1500 && !label(wheel, "prizeLabel").endsWith(" 1000 X"); i++) {
            App.act(() -> wheel.timeHandle(0.02f));
        }
        // no ticket left: the wheel offers to buy one
        touchCentre(wheel);
        App.tick(0.3f);
        assertEquals(69, App.shown(NotifyBox2.class).getType());
        App.act(() -> App.shown(NotifyBox2.class).doLeft(null));
        assertTrue(App.waitFor(() -> "1 ".equals(label(wheel, "ticketLabel")), 5));
    }
}
