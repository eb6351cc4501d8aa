package blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.group.GameController;
import app.game.group.PhotoViewScreen;
import app.ui.ScrollListView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Albums: the own list (a rename, a new album), an album and an upload, a photo's comments, everyone's albums. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AlbumsTest {
    @Before
    public void start() throws Exception {
        if (App.activity == null) {
            App.start();
            assertTrue(App.login("carol", "secret"));
        }
        App.sameWindows();
    }

    @Test
    public void a_myAlbumsListAndOneIsRenamed() {
        Social.hub(7);
        assertTrue(App.waitForScreen(AlbumPage.class, 5));
        AlbumPage albums = AlbumPage.getInstance();
        assertEquals(2, App.rows(albums, AlbumItem.class).size());
        assertEquals("Ky niem", App.rows(albums, AlbumItem.class).get(0).getAlbum_title());
        App.list(albums).selectedItem = App.rows(albums, AlbumItem.class).get(0);
        albums.onOptionMenu(App.pick(App.menuOf(() -> albums.chooseExecute(App.list(albums))), 2));
        Social.type("Ky niem 2024");
        assertTrue(App.waitFor(() -> App.sent("<- 81 "), 5));
        assertEquals("Ky niem 2024", App.rows(albums, AlbumItem.class).get(0).getAlbum_title());
    }

    @Test
    public void b_anAlbumShowsItsPhotosAndTakesAnUpload() {
        AlbumPage albums = AlbumPage.getInstance();
        App.list(albums).selectedItem = App.rows(albums, AlbumItem.class).get(0);
        albums.onOptionMenu(App.pick(App.menuOf(() -> albums.chooseExecute(App.list(albums))), 0));
        assertTrue(App.waitForScreen(AlbumScreen.class, 5));
        AlbumScreen album = AlbumScreen.getInstance();
        assertEquals(3, album.getPhoto_count());
        assertEquals("Ky niem 2024", album.getAlbumTitle());
        album.setListFileData(31, new byte[] {1, 2, 3, 4, 5});
        assertTrue(App.waitFor(() -> album.getPhoto_count() == 4, 5));
        assertTrue(App.sent("<- 78 "));
    }

    @Test
    public void c_aPhotoOpensAndTakesAComment() {
        AlbumScreen album = AlbumScreen.getInstance();
        ScrollListView grid = App.nodes(album, ScrollListView.class).get(0);
        grid.selectedItem = album.getAlbumItem(0);
        album.onPhotoItemSelected(grid);
        assertTrue(App.waitForScreen(PhotoViewScreen.class, 5));
        PhotoViewScreen.getInstance().onBtCommentClicked(null);
        assertTrue(App.waitForScreen(BlogCommentPage.class, 5));
        BlogCommentPage page = BlogCommentPage.getInstance();
        assertTrue(App.rows(page, AuthorCard.class).isEmpty());
        CommentItem input = App.rows(page, CommentItem.class).get(0);
        input.getTextarea().setText("Dep qua");
        input.onBtPostCliked(null);
        assertTrue(App.waitFor(() -> App.rows(page, AuthorCard.class).size() == 1, 5));
        assertTrue(App.labels(page).contains("Dep qua"));
    }

    @Test
    public void d_aNewAlbumOpensEmpty() {
        Social.hub(7);
        assertTrue(App.waitForScreen(AlbumPage.class, 5));
        AlbumPage albums = AlbumPage.getInstance();
        albums.addNewAlbum();
        Social.type("Tet");
        assertTrue(App.waitForScreen(AlbumScreen.class, 5));
        assertEquals("Tet", AlbumScreen.getInstance().getAlbumTitle());
        assertEquals(0, AlbumScreen.getInstance().getPhoto_count());
        assertTrue(App.sent("<- 80 "));
    }

    @Test
    public void e_everyonesAlbumsPageAndOneOpensAtOnce() {
        Social.hub(8);
        AlbumPage albums = AlbumPage.getInstance();
        assertTrue(App.waitFor(() -> "Album Lan".equals(App.rows(albums, AlbumItem.class).get(0).getAlbum_title()), 5));
        assertEquals(4, App.rows(albums, AlbumItem.class).size());
        albums.fly(false);
        assertTrue(App.waitFor(() -> "Album Mai".equals(App.rows(albums, AlbumItem.class).get(0).getAlbum_title()), 5));
        albums.toPage("4");
        assertEquals(-1, App.box().getType());
        App.box().closeNotifyBox();
        App.list(albums).selectedItem = App.rows(albums, AlbumItem.class).get(0);
        albums.chooseExecute(App.list(albums));
        assertTrue(App.waitForScreen(AlbumScreen.class, 5));
        assertEquals("Album Mai", AlbumScreen.getInstance().getAlbumTitle());
        assertEquals(2, AlbumScreen.getInstance().getPhoto_count());
    }

    @Test
    public void f_anAlbumIsDeletedAfterTheConfirmation() {
        Social.hub(7);
        AlbumPage albums = AlbumPage.getInstance();
        assertTrue(App.waitFor(() -> GameController.currentScreen == albums && App.rows(albums, AlbumItem.class).size() == 3, 5));
        App.list(albums).selectedItem = App.rows(albums, AlbumItem.class).get(2);
        albums.onOptionMenu(App.pick(App.menuOf(() -> albums.chooseExecute(App.list(albums))), 1));
        assertEquals(24, App.box().getType());
        App.box().doLeft(null);
        assertTrue(App.waitFor(() -> App.rows(albums, AlbumItem.class).size() == 2, 5));
        assertTrue(App.sent("<- 68 "));
    }
}
