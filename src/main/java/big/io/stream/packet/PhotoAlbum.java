package big.io.stream.packet;

import blog.AlbumScreen;
import blog.PhotoCell;

import java.util.Vector;

public class PhotoAlbum {
    public int albumId;
    public int[] photoNodeIds;
    public int photoCount;
    public int selectedIndex;

    public PhotoAlbum(int albumId, int[] photoNodeIds, int photoCount, int selectedIndex) {
        this.albumId = albumId;
        this.photoNodeIds = photoNodeIds;
        this.photoCount = photoCount;
        this.selectedIndex = selectedIndex;
    }

    /**
     * photoCount comes from the screen and can differ from photoNodeIds.length, which is the size
     * of the current list. Every list element must be a PhotoCell, or the cast throws.
     */
    public PhotoAlbum(AlbumScreen scr) {
        albumId = scr.getSelectedAlbumItem().getId();
        photoCount = scr.getPhoto_count();

        Vector tmp = scr.getPhotoList();
        int count = tmp.size();
        photoNodeIds = new int[count];
        for (int i = 0; i < count; i++) {
            PhotoCell cell = (PhotoCell) tmp.elementAt(i);
            photoNodeIds[i] = cell.getPhoto_node_id();
        }

        selectedIndex = scr.selectedIndex;
    }
}
