/*
 * Shows one photo album as a scrollable grid of photo cells inside a bottom bar, with a context
 * menu whose items depend on who owns the album. setAlbum fills the grid from an array of photo
 * ids. Most actions send GameController.c_request with the owner id, screen code, search mode and
 * query, and the reply refills the screen. New photos come from the camera or a file picker, whose
 * callbacks send the raw bytes right after an upload request. One shared instance is kept until
 * clearInstance drops it.
 */
package blog;


import codec.StringEncryptor;
import app.game.group.CameraDataListener;
import app.game.group.CameraManager;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import app.game.group.ListDataReceiver;
import app.game.group.EncodedStrings;
import app.game.group.PhotoViewScreen;
import big.io.stream.packet.PhotoAlbum;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.ScrollListView;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import java.util.Iterator;
import java.util.Vector;

/**
 * Implements the camera and list-file listener callbacks so CameraManager and FileUploadManager
 * can hand picked image bytes back to this screen.
 */
public class AlbumScreen extends GroupScreen2 implements CameraDataListener, ListDataReceiver {

    /**
     * Created lazily by getInstance and reused until clearInstance sets it back to null.
     */
    private static AlbumScreen instance;
    private int ownerId;
    /**
     * True when ownerId equals the logged-in user's id; set in setAlbum and read by onActivate.
     */
    private boolean isOwner;
    private CCSprite bottomBar;
    private CCLabel titleLabel;
    private ScrollListView photoGrid;
    private OptionMenu2 optionMenu;
    private PhotoCell selectedItem;
    /**
     * Starts as the count passed to setAlbum and is reset to the grid's size by resetAlbum;
     * addNewPhoto compares it to the upload limit.
     */
    private int photoCount;
    private String albumTitle;
    private ContextMenu albumMenu;
    /**
     * Stays 0 until a search; searchByNameOrCode sets 1 to list all photos and 2 to search by
     * text, and every reload request 77 carries it.
     */
    private byte searchMode = 0;
    private String searchQuery = "";
    public int selectedIndex;

    /**
     * Builds the node tree once: a centred background, the bottom bar, a line sprite on the bar's
     * top edge, the title above that line, the grid inside the bar, and the context menu at
     * z-order 95 so it draws over the rest.
     */
    public AlbumScreen() {
        screenId = 31;
        albumTitle = "";
        optionMenu = new OptionMenu2(EncodedStrings.cameraOptions);
        MenuActions.setCOptionMenuOnCamera(optionMenu);
        optionMenu.onActivate();
        // Names the menu's callback with an encoded string that is passed through StringEncryptor,
        // as the other click targets here do.
        optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJk8JBBwJ"));

        CCSprite background = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float width = getWidth();
        float height = getHeight();
        background.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        background.setPosition(CGPoint.ccp(width / 2.0f, height / 2.0f));
        this.addChild(background);
        this.bottomBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        this.bottomBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        // Centres the scaled bar horizontally, 7 units above the bottom; for a 480-wide screen and
        // a 400-wide bar at scale 1.0, x = (480 - 400) / 2 = 40.
        this.bottomBar.setPosition(CGPoint.ccp((this.getContentSize().width
                        - this.bottomBar.getContentSize().width * GameController.screenScale) / 2.0f, 7.0f));
        this.addChild(this.bottomBar);
        CCSprite lineSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
        float textureWidth = lineSprite.getContentSize().width;
        // Crops the texture to its right half: with a texture 20 wide the rect starts at x 10 and
        // is 10 wide.
        lineSprite.setTextureRect(CGRect.make(textureWidth / 2.0f, 0.0f, textureWidth / 2.0f, lineSprite.getContentSize().height));
        // Stretches the cropped line horizontally so it spans the full width of the bar.
        lineSprite.setScaleX(this.bottomBar.getContentSize().width / lineSprite.getContentSize().width);
        lineSprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        lineSprite.setPosition(CGPoint.ccp(0.0f, this.bottomBar.getContentSize().height * GameController.screenScale));
        this.bottomBar.addChild(lineSprite);
        this.titleLabel = CCLabel.makeLabel("", this.bottomBar.getContentSize().width - 5.0f, 20.0f, CCLabel.TextAlignment.CENTER
                , StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15.0f);
        this.titleLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        this.titleLabel.setPosition(CGPoint.ccp(this.bottomBar.getContentSize().width * GameController.screenScale
                / 2.0f, lineSprite.getPosition().y + 5.0f));
        this.bottomBar.addChild(this.titleLabel);
        short[] dimensions = PhotoCache.getDimensionByType(((byte)8));
        // Cell size is the type-8 photo dimension times layoutScale; for example a 300-wide bar,
        // 60-wide cells and scale 1 give 300 / (60 + 5) = 4 columns.
        int cellWidth = dimensions[0] * GameController.layoutScale;
        int cellHeight = dimensions[1] * GameController.layoutScale;
        // number of photo columns that fit into the bottom bar
        int columns = Math.max(1, (int)(this.bottomBar.getContentSize().width / (cellWidth + GameController.layoutScale * 5)));

        this.photoGrid = new ScrollListView(columns, this.bottomBar, 0.0f, 0.0f, 0.0f
                , 0.0f);
        this.photoGrid.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("CA89DQ0VBiYaCQQ9AEIBAhoNBg=="));
        this.photoGrid.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        this.photoGrid.setPosition(CGPoint.ccp(0.0f, 0.0f));
        this.bottomBar.addChild(this.photoGrid);
        this.selectedItem = null;
        this.albumMenu = new ContextMenu();
        // Menu ids are added in display order 0, 1, 2, 5, 6, 3, 4 and match the cases in
        // onContextMenuClick.
        this.albumMenu.addItem(0, EncodedStrings.editAlbumText, "");
        this.albumMenu.addItem(1, EncodedStrings.addPhotoText, "");
        this.albumMenu.addItem(2, EncodedStrings.commentAlbumText, "");
        this.albumMenu.addItem(5, EncodedStrings.searchPhotoText, "");
        this.albumMenu.addItem(6, EncodedStrings.listPhotosText, "");
        this.albumMenu.addItem(3, EncodedStrings.viewProfileText, "");
        this.albumMenu.addItem(4, EncodedStrings.blogMenuText, "");
        this.albumMenu.onActivate();
        // User data 0 means edit mode is off; case 0 of onContextMenuClick flips it to 1 and back.
        this.albumMenu.setUserData(0);
        this.addChild(this.albumMenu, 95);
        this.albumMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));

    }


    public static void clearInstance() {
        instance = null;
    }

    public static AlbumScreen getInstance() {
        if (instance == null) {
            instance = new AlbumScreen();
        }
        return instance;
    }

    /**
     * If bit 4 of the user flags is clear, request 127 is sent in place of the picker.
     */
    public void addNewPhoto() {
        if ((GameController.userData.flags & 4) == 0) {
            GameController.c_request(this, 127, true, null);
        } else {
            // Marks the album page for reload before the upload starts.
            AlbumPage.getInstance().needsReload = true;
            int maxPhotos = 100;
            // This one owner id gets a limit of 500 photos; every other album stops at 100.
            if (ownerId == 41676) {
                maxPhotos = 500;
            }
            if (this.photoCount < maxPhotos) {
                this.optionMenu.openOptionMenu(GameController.rootLayer);
            } else {
                GameController.showCNotifyMessage(-1,
                        new StringBuilder(String.valueOf(EncodedStrings.photoLimitMessage)).append(maxPhotos).toString(), this);
            }
        }
    }

    /**
     * The local ownerId holds the current user's id and shadows the field, so isOwner compares the
     * album owner with the viewer.
     */
    public void commentAlbum() {
        BlogCommentPage commentManager = BlogCommentPage.getInstance();
        int ownerId = GameController.userData.userId;
        boolean isOwner;
        if (this.ownerId == ownerId) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        AlbumPreviewCard previewCard = new AlbumPreviewCard(false, this);
        commentManager.setNodeObject(previewCard, isOwner);
        int id = previewCard.getId();
        BlogCommentPage.getInstance().setParentB1(this);
        // Requests comments for the preview card's id with arguments 0 and type 5; setParentB1 is
        // set first, before the request goes out.
        GameController.c_request(this, 64, true, new Object[]{id, 0, (byte) 5});
    }

    /**
     * Only marks the album page for reload and shows confirmation message 25; it deletes nothing.
     */
    public void confirmDeletePhoto() {
        AlbumPage.getInstance().needsReload = true;
        GameController.showCNotifyMessage(25, EncodedStrings.confirmDeletePhotoMessage, this);
    }

    public void deletePhoto() {
        // Does nothing when no photo has been tapped yet.
        if (this.selectedItem != null) {
            int photoNodeId = this.selectedItem.getPhoto_node_id();
            int screen_code = screenCode;
            GameController.connection.sendBlogDeleteObjectReq(photoNodeId, screen_code, (byte) 2);
            // Reloads with the current search mode and query, so the grid keeps its filter after
            // the delete.
            GameController.c_request(this, 77, true,
                    new Object[]{this.ownerId, this.screenCode, this.searchMode, this.searchQuery});
        }
    }

    public PhotoCell getAlbumItem(int index) {
        return (PhotoCell) this.photoGrid.getItemAtIndex(index);
    }

    public String getAlbumTitle() {
        return this.albumTitle;
    }


    /**
     * Returns the same four values that request 77 carries in deletePhoto and searchByNameOrCode.
     */
    @Override
    public Object[] getParentParams() {
        return new Object[]{this.ownerId, this.screenCode, this.searchMode, this.searchQuery};
    }

    public Vector getPhotoList() {
        return this.photoGrid.getListItem();
    }

    public int getPhoto_count() {
        return this.photoCount;
    }

    public PhotoCell getSelectedAlbumItem() {
        return this.selectedItem;
    }

    @Override
    public void loadingScreen(Object[] arg) {
        MenuActions.enabled = true;
        // Re-enables menu actions and passes the caller's arguments straight through as request
        // 77's parameters.
        GameController.c_request(this, 77, true, arg);
    }

    @Override
    public void messageBoxInputExecute(String str) {
        // Acts only when actionMode is 26, which case 5 of onContextMenuClick sets when it opens
        // the search prompt.
        if (actionMode == 26) {
            // Whitespace-only input gives a warning; otherwise the untrimmed text is searched with
            // mode 2.
            if (str.trim().equals("")) {
                GameController.showCNotifyMessage(-1, EncodedStrings.emptyInputMessage,
                        GameController.currentScreen);
            } else {
                searchByNameOrCode((byte) 2, str);
            }
        }
    }

    /**
     * Does the same as the "finish" branch of case 0: resets user data to 0, restores the label
     * and clears every cell's edit state.
     */
    public void offEditState() {
        this.albumMenu.setUserData(0);
        this.albumMenu.setItemText(0, EncodedStrings.editAlbumText);
        Iterator items = this.photoGrid.getListItem().iterator();
        while (items.hasNext()) {
            ((PhotoCell) items.next()).changeEditState(false);
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Only an owner opening an empty album gets the add-photo picker at once, and only while
        // the last request is 80 (create album).
        if (GameController.gameSession.opcode == 80 && this.isOwner && this.photoCount == 0) {
            this.optionMenu.openOptionMenu(GameController.rootLayer);
            AlbumPage.getInstance().needsReload = true;
        }
    }

    public void onContextMenuClick(Object obj) {
        ContextMenu menu = (ContextMenu) obj;
        switch (menu.selectedId) {
            case 0:
                // toggles the edit state of every photo cell
                if (((Integer) menu.getUserData())
                        .intValue() == 0) {
                    // Mode 0 becomes 1 and the item's label becomes the finish-edit text.
                    menu.setUserData(1);
                    menu.setItemText(0, EncodedStrings.finishEditText);
                    Iterator items = this.photoGrid.getListItem().iterator();
                    while (items.hasNext()) {
                        ((PhotoCell) items.next()).changeEditState(true);
                    }
                } else {
                    menu.setUserData(0);
                    menu.setItemText(0, EncodedStrings.editAlbumText);
                    Iterator items = this.photoGrid.getListItem().iterator();
                    while (items.hasNext()) {
                        ((PhotoCell) items.next()).changeEditState(false);
                    }
                }
                break;
            case 1:
                this.addNewPhoto();
                break;
            case 2:
                this.commentAlbum();
                break;
            case 3:
                UserProfileScreen.getInstance().setParentB1(this);
                // Sets this screen as the profile screen's parent before request 69 for the album
                // owner.
                GameController.c_request(this, 69, true, new Object[]{this.ownerId});
                break;
            case 4:
                BlogMenuScreen.getInstance().goToBlogMainMenu(2);
                break;
            case 5:
                // Limits search input to 100 characters before opening the prompt whose result
                // goes to messageBoxInputExecute.
                GameController.chatEdit.setMaxLength(100);
                this.showMessageInput(0,
                        new StringBuilder(String.valueOf(EncodedStrings.searchPromptText)).append(":").toString(), 26);
                break;
            case 6:
                // Mode 1 with an empty query lists every photo.
                this.searchByNameOrCode((byte) 1, "");
                break;
        }
    }


    @Override
    public void onMenuButtonClicked(Object obj) {
        this.albumMenu.onToggleMenu(obj);
    }

    public void onOptionMenuCamera(Object obj) {
        if (((OptionMenu2) obj).selectedIndex == 0) {
            CameraManager cameraManager = CameraManager.getInstance();
            cameraManager.setType(23);
            cameraManager.setCameraCaller(this);
            cameraManager.startCamera();
        } else {
            FileUploadManager fileManager = FileUploadManager.getInstance();
            fileManager.setType(31);
            fileManager.setListFileCaller(this);
            fileManager.startListFile();
        }
    }

    public void onPhotoItemSelected(Object obj) {
        PhotoCell item = ((PhotoCell) ((ScrollListView) obj).selectedItem);
        // The selection is stored even in edit mode, so deletePhoto acts on the last tapped cell.
        this.selectedItem = item;
        // In edit mode, a tap ends edit mode and does not open the photo.
        if (((Integer) this.albumMenu.getUserData()).intValue() == 1) {
            this.offEditState();
        } else if (item != null) {
            int photoNodeId = item.getPhoto_node_id();
            PhotoViewScreen.getInstance().setParentB1(this);
            int screen_code = screenCode;
            // The only difference between the two calls is the fourth argument: 1 for a normal
            // screen code and 0 when screenCode is -1.
            if (screen_code != -1) {
                PhotoViewScreen.getInstance().viewPhotoByNodeID(photoNodeId, ownerId, new PhotoAlbum(this),
                        (byte) 1, false, null, (byte) 1, (byte) 1, true);
            } else {
                PhotoViewScreen.getInstance().viewPhotoByNodeID(photoNodeId, ownerId, new PhotoAlbum(this),
                        (byte) 0, false, null, (byte) 1, (byte) 1, true);
            }
        }
    }

    public void removeSelectedItem() {
    }

    /**
     * Recounts photos from the grid, then shows items 0, 1, 5 and 6 whatever the owner, unlike
     * setAlbum, which ties them to ownership.
     */
    public void resetAlbum() {
        this.photoCount = this.photoGrid.getListItem().size();
        this.albumMenu.setVisibled(0, true);
        this.albumMenu.setVisibled(1, true);
        this.albumMenu.setVisibled(5, true);
        this.albumMenu.setVisibled(6, true);
        // Comment item 2 is hidden when screenCode is -1, as in setAlbum.
        if (this.screenCode == -1) {
            this.albumMenu.setVisibled(2, false);
        } else {
            this.albumMenu.setVisibled(2, true);
        }
        this.albumMenu.resetPosition();
    }

    public void searchByNameOrCode(byte searchMode, String query) {
        // Stores the mode and query so later reloads from deletePhoto and getParentParams repeat
        // the same filter.
        this.searchMode = searchMode;
        this.searchQuery = query;
        GameController.c_request(this, 77, true,
                new Object[]{this.ownerId, this.screenCode, this.searchMode, this.searchQuery});
    }

    /**
     * photoIDs must hold at least photoCount entries or the loop throws
     * ArrayIndexOutOfBoundsException; a count of 0 gives an empty grid.
     */
    public void setAlbum(int ownerId, int screenCode, String albumTitle, int[] photoIDs, int photoCount) {
        int index;
        this.photoCount = photoCount;
        this.ownerId = ownerId;
        boolean isOwner;
        if (this.ownerId == GameController.userData.userId) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        this.isOwner = isOwner;
        this.screenCode = screenCode;
        this.albumTitle = albumTitle;
        this.titleLabel.setString(this.albumTitle);
        // Edit item 0 is shown only to the owner; add-photo item 1 also appears for owner id
        // 41676, and search items 5 and 6 appear only for that id.
        this.albumMenu.setVisibled(0, this.isOwner);
        if (this.isOwner || this.ownerId == 41676) {
            isOwner = true;
        } else {
            isOwner = false;
        }

        this.albumMenu.setVisibled(1, isOwner);
        this.albumMenu.setVisibled(5, this.ownerId == 41676);
        this.albumMenu.setVisibled(6, this.ownerId == 41676);
        if (this.screenCode == -1) {
            this.albumMenu.setVisibled(2, false);
        } else {
            this.albumMenu.setVisibled(2, true);
        }

        this.albumMenu.resetPosition();

        Vector photos = new Vector();

        for (index = 0; index < photoCount; ++index) {
            // Each cell gets its position in the list and the matching photo id.
            photos.add(new PhotoCell(index, photoIDs[index]));
        }

        this.photoGrid.setList(photos, this.bottomBar);
        this.photoGrid.onActivate();
    }


    @Override
    public void setCameraData(int type, Object data) {
        // Type 23 matches the type set in onOptionMenuCamera, so only camera results from this
        // screen are handled.
        if (type == 23) {
            GameController.setScreen(this, 2);
            byte[] bytes = (byte[]) data;
            // Expected total is payload plus MenuActions.headerSize plus 8; a 1000-byte image with
            // a 20-byte header gives 1028.
            FileUploadManager.getInstance().setTotalFileLength(bytes.length + MenuActions.headerSize + 8);
            // Request 78 announces the screen code and byte length; the raw bytes are sent only
            // after it.
            GameController.c_request(this, 78, false, new Object[]{this.screenCode, bytes.length});
            GameController.connection.sendData(bytes);
        }
    }

    @Override
    public void setListFileData(int type, Object data) {
        // Same upload path as the camera for file type 31, but it does not switch the screen mode
        // first.
        if (type == 31) {
            byte[] bytes = (byte[]) data;
            FileUploadManager.getInstance().setTotalFileLength(bytes.length + MenuActions.headerSize + 8);
            GameController.c_request(this, 78, false, new Object[]{this.screenCode, bytes.length});
            GameController.connection.sendData(bytes);
        }
    }
}
