package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;
import app.ui.ContextMenu;
import app.ui.EditBox;
import app.ui.TextInputNode;
import blog.Social;

import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;
import support.Tables;

/** Groups: the list, joining one, its posts (a new one, an empty one), its members, the new group form's checks, the owner's edit form, leaving one. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupsTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("ellen", "secret"));
            Social.hub(4);
        }
        App.sameWindows();
    }

    /** Picks a group row and its menu's item. */
    static void groupMenu(int row, int item) {
        GroupScreen groups = GroupScreen.getInstance();
        App.list(groups).selectedItem = App.rows(groups, RewardCard.class).get(row);
        groups.onOptionMenuGroup(App.pick(App.menuOf(() -> groups.chooseExecute(App.list(groups))), item));
    }

    @Test
    public void a_theGroupsListAndAPageOutOfRange() {
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        GroupScreen groups = GroupScreen.getInstance();
        assertEquals(4, App.rows(groups, RewardCard.class).size());
        assertEquals(501, App.rows(groups, RewardCard.class).get(0).itemId);
        assertEquals(0, App.rows(groups, RewardCard.class).get(0).type);
        assertEquals(GameController.userData.userId, App.rows(groups, RewardCard.class).get(3).ownerId);
        assertEquals(1, App.rows(groups, RewardCard.class).get(3).type);
        groups.toPage("2");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        groups.onOptionMenuSort(App.pick(new app.ui.OptionMenu2(""), 1));
        assertTrue(App.waitFor(() -> App.count("-> 4166") == 2, 5));
        assertEquals(4, App.rows(groups, RewardCard.class).size());
    }

    @Test
    public void b_aGroupIsJoinedAndItsPostsTakeANewOne() {
        groupMenu(1, 1);
        assertTrue(App.waitFor(() -> App.sent("<- 117 "), 5));
        assertEquals(1, App.rows(GroupScreen.getInstance(), RewardCard.class).get(1).type);
        groupMenu(1, 0);
        assertTrue(App.waitForScreen(GroupBlogPage.class, 5));
        GroupBlogPage posts = GroupBlogPage.getInstance();
        assertEquals(2, App.rows(posts, CommentCard.class).size());
        assertTrue(App.labels(posts).contains("Cau Lac Bo Co"));
        PostItem input = App.rows(posts, PostItem.class).get(0);
        input.getTextarea().setText(" ");
        input.onBtPostCliked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        input.getTextarea().setText("Chao ca nha");
        input.onBtPostCliked(null);
        assertTrue(App.waitFor(() -> App.rows(posts, CommentCard.class).size() == 3, 5));
        assertEquals(GameController.userData.userId, App.rows(posts, CommentCard.class).get(0).authorId);
    }

    @Test
    public void c_aGroupsMembersList() {
        GroupBlogPage.getInstance().backToPreviousScreen();
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        groupMenu(1, 4);
        assertTrue(App.waitForScreen(MemberListScreen.class, 5));
        MemberListScreen members = MemberListScreen.getInstance();
        assertEquals(4, App.rows(members, MemberCell.class).size());
        assertEquals(3002, App.rows(members, MemberCell.class).get(0).memberId);
        assertEquals(5, App.rows(members, MemberCell.class).get(0).rank);
        assertEquals(GameController.userData.userId, App.rows(members, MemberCell.class).get(3).memberId);
    }

    @Test
    public void d_theNewGroupFormChecksItsFields() throws Exception {
        MemberListScreen.getInstance().backToPreviousScreen();
        assertTrue(App.waitForScreen(GroupScreen.class, 5));
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 4;
        GroupScreen.getInstance().onContextMenuClick(menu);
        GroupCreatePanel form = GroupCreatePanel.getInstance();
        assertTrue(form.getParent() != null);
        App.nodes(form, EditBox.class).get(0).setText("Doi Bai Moi");
        App.nodes(form, EditBox.class).get(1).setText("DB");
        form.onBtPostCliked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        App.nodes(form, EditBox.class).get(0).setText("Doi");
        App.nodes(form, TextInputNode.class).get(0).setText("Nhom choi bai vui ve");
        form.onBtPostCliked(null);
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        assertFalse(App.sent("<- 113 "));
        // a word wider than the slogan box is cut onto two lines with all its characters drawn
        TextInputNode slogan = App.nodes(form, TextInputNode.class).get(0);
        slogan.setText("中".repeat(20));
        assertEquals(20, ((CCSprite) Tables.field(slogan, "textLayer")).getChildren().size());
        form.closePanel();
    }

    @Test
    public void e_theOwnerEditsTheGroupAndAMemberLeavesOne() {
        groupMenu(3, 3);
        assertTrue(App.waitFor(() -> App.sent("-> 4165"), 5));
        GroupCreatePanel form = GroupCreatePanel.getInstance();
        assertTrue(App.waitFor(() -> "Nhom cua ellen".equals(App.nodes(form, EditBox.class).get(0).getText()), 5));
        assertEquals("NM", App.nodes(form, EditBox.class).get(1).getText());
        form.closePanel();
        groupMenu(1, 2);
        assertEquals(48, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> App.count("<- 117 ") == 2, 5));
        assertEquals(0, App.rows(GroupScreen.getInstance(), RewardCard.class).get(1).type);
    }

    @Test
    public void f_theLeaderPromotesAMemberAndWritesToAll() {
        groupMenu(3, 4);
        assertTrue(App.waitFor(() -> GameController.currentScreen instanceof MemberListScreen
                && App.rows(MemberListScreen.getInstance(), MemberCell.class).size() == 2, 5));
        MemberListScreen members = MemberListScreen.getInstance();
        App.list(members).selectedItem = App.rows(members, MemberCell.class).get(1);
        members.onOptionMenuMember(App.pick(App.menuOf(() -> members.chooseExecute(App.list(members))), 0));
        assertTrue(App.waitFor(() -> App.count("<- 117 ") == 3, 5));
        assertEquals(2, App.rows(members, MemberCell.class).get(1).rank);
        ContextMenu menu = new ContextMenu();
        menu.selectedId = 5;
        members.onContextMenuClick(menu);
        assertTrue(App.waitForScreen(blog.ComposeScreen.class, 5));
        blog.ComposeScreen compose = blog.ComposeScreen.getInstance();
        App.nodes(compose, TextInputNode.class).get(1).setText("Hop nhom toi nay");
        compose.onBtSendClicked(null);
        assertTrue(App.waitFor(() -> App.sent("<- 121 "), 5));
    }
}
