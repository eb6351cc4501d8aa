/*
 * Form for creating or editing a group: name, slogan, type, short name and an optional image.
 * setGroupScreen loads a group id and its current fields, with -1 meaning a new group, and edits
 * in the text boxes set change flags through their text-change callbacks. The attach button opens
 * a menu that starts the camera (type 24) or a file list (type 34), and the bytes come back
 * through setCameraData or setListFileData. The post button validates the fields, sends request
 * 113 followed by the raw image and short-name data, and closes the enclosing popup. One shared
 * instance is kept in a static field.
 */
package app.group;

import org.cocos2d.types.ccColor3B;
import app.game.group.CameraDataListener;
import app.game.group.CameraManager;
import app.game.group.EncodedStrings;
import app.game.group.FileUploadManager;
import app.game.group.GameController;
import app.game.group.GameUtils;
import app.game.group.ListDataReceiver;

import blog.MenuActions;

import codec.StringEncryptor;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import app.ui.EditBox;
import app.ui.ItemPicker;
import app.ui.OptionMenu2;
import app.ui.PopupDialog;
import app.ui.TextInputNode;
import app.ui.ShrinkButton;

public class GroupCreatePanel extends CCNode implements CameraDataListener, ListDataReceiver {

    /**
     * Shared panel returned by getInstance; clearInstance empties it so the next call builds a new
     * one.
     */
    private static GroupCreatePanel instance = null;
    private EditBox nameInput;
    private TextInputNode sloganInput;
    private EditBox shortNameInput;
    private ItemPicker typeSelector;
    /**
     * Set by the text-change callbacks and cleared after each send and by setGroupScreen; only
     * fields flagged here are sent with their content.
     */
    private boolean nameChanged = false;
    private boolean sloganChanged = false;
    private boolean shortNameChanged = false;
    /**
     * Image bytes from the camera or the file list, null when no image is pending; sendNewGroupReq
     * sends them and then clears them.
     */
    private byte[] groupImage;
    private int groupImageSize;
    /**
     * -1 means a new group; any other value means editing, where posting sends only if something
     * changed. Before setGroupScreen runs, the value is 0, which counts as editing.
     */
    private int groupId;
    private CCSprite cameraIcon;
    private OptionMenu2 optionMenu;
    /**
     * Type loaded by setGroupScreen; on post it is compared with the selector to detect a type
     * change.
     */
    private int groupType;

    public GroupCreatePanel() {
        // The background sprite sets the panel's content size, which fixes where the first row
        // sits.
        CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("FAgDAg4ENgkcDQQLS14KBg=="));
        bg.setAnchorPoint(CGPoint.ccp(0, 0));
        bg.setPosition(CGPoint.ccp(0, 0));
        this.setContentSize(CGSize.make(bg.getContentSize().width, bg.getContentSize().height));
        this.addChild(bg);

        CCLabel lbName = CCLabel.makeLabel(EncodedStrings.groupNameLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
        lbName.setColor(ccColor3B.ccc3(0, 0, 0));
        lbName.setAnchorPoint(CGPoint.ccp(0, 0));
        float pTopLeftX = 20;
        // Rows go top-down, starting 53 below the scaled top; each later row sits 28 to 45 units
        // below the control above it.
        float pTopLeftY = getContentSize().height * GameController.screenScale - 53;
        lbName.setPosition(CGPoint.ccp(pTopLeftX, pTopLeftY));
        this.addChild(lbName);

        nameInput = new EditBox(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="));
        nameInput.setLimit(40);
        nameInput.setAnchorPoint(CGPoint.ccp(0, 0));
        nameInput.setPosition(CGPoint.ccp(168, lbName.getPosition().y - 3));
        this.addChild(nameInput);
        nameInput.setTextChangeTarget(this, StringEncryptor.getInstance().decode("CA8jBA8EKgcPAg4L"));

        CCLabel lbSlogan = CCLabel.makeLabel(EncodedStrings.sloganLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
        lbSlogan.setColor(ccColor3B.ccc3(0, 0, 0));
        lbSlogan.setAnchorPoint(CGPoint.ccp(0, 0));
        lbSlogan.setPosition(CGPoint.ccp(lbName.getPosition().x, nameInput.getPosition().y - 28));
        this.addChild(lbSlogan);

        sloganInput = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300);
        sloganInput.setEmoParse(true);
        sloganInput.setAnchorPoint(CGPoint.ccp(0, 0));
        float scaleY = GameController.screenScale;
        float bX = nameInput.getPosition().x;
        // Both nodes use bottom-left anchors, so this lines up the top of the slogan box with the
        // top of its label: label bottom plus scaled label height minus scaled box height.
        float bY = lbSlogan.getPosition().y + lbSlogan.getContentSize().height * scaleY - sloganInput.getContentSize().height * scaleY;
        sloganInput.setPosition(CGPoint.ccp(bX, bY));
        this.addChild(sloganInput);
        sloganInput.setTextChangeTarget(this, StringEncryptor.getInstance().decode("CA8+CQ0GCAEtBAgAAks="));

        CCLabel lbTypeCaption = CCLabel.makeLabel(EncodedStrings.groupTypeLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
        lbTypeCaption.setColor(ccColor3B.ccc3(0, 0, 0));
        lbTypeCaption.setAnchorPoint(CGPoint.ccp(0, 0));
        lbTypeCaption.setPosition(CGPoint.ccp(lbName.getPosition().x, sloganInput.getPosition().y - 35));
        this.addChild(lbTypeCaption);

        // Offers the values 0 and 1, with 0 selected until setGroupScreen sets the loaded type.
        typeSelector = new ItemPicker();
        typeSelector.removeAll();
        typeSelector.addItem(0, "C\u00f3");
        typeSelector.addItem(1, EncodedStrings.typeSecondOption);
        typeSelector.selectItem(0);

        typeSelector.setAnchorPoint(CGPoint.ccp(0, 0));
        typeSelector.setPosition(CGPoint.ccp(170, lbTypeCaption.getPosition().y - 3));
        this.addChild(typeSelector);

        CCLabel labShortName = CCLabel.makeLabel(EncodedStrings.shortNameLabel, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15);
        labShortName.setColor(ccColor3B.ccc3(0, 0, 0));
        labShortName.setAnchorPoint(CGPoint.ccp(0, 0));
        labShortName.setPosition(CGPoint.ccp(lbName.getPosition().x, typeSelector.getPosition().y - 35));
        this.addChild(labShortName);

        shortNameInput = new EditBox(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="));
        // The box accepts up to 6 characters, while posting requires 2 to 4.
        shortNameInput.setLimit(6);
        shortNameInput.setAnchorPoint(CGPoint.ccp(0, 0));
        shortNameInput.setPosition(CGPoint.ccp(170, labShortName.getPosition().y - 3));
        this.addChild(shortNameInput);
        shortNameInput.setTextChangeTarget(this, StringEncryptor.getInstance().decode("CA8+DQ0THSEPAQwtDU8KBgs="));

        ShrinkButton btAttach = new ShrinkButton(StringEncryptor.getInstance().decode("BRVDFQwG"), 1);
        btAttach.setTitle(EncodedStrings.attachButtonTitle);
        btAttach.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETIOGhstAAAFAEo="));
        btAttach.setAnchorPoint(CGPoint.ccp(0, 0));
        btAttach.setPosition(CGPoint.ccp(lbName.getPosition().x, labShortName.getPosition().y - 45));
        this.addChild(btAttach);

        ShrinkButton btPostImage = new ShrinkButton(StringEncryptor.getInstance().decode("BRVDFQwG"), 1);
        btPostImage.setTitle(EncodedStrings.postButtonTitle);
        btPostImage.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vESMVHQ4NBCoCDEUBBQ=="));
        btPostImage.setAnchorPoint(CGPoint.ccp(0, 0));
        // The post button sits 10 units past the attach button's scaled width, and the camera icon
        // goes 5 units past the post button.
        float pBtPostX = btAttach.getPosition().x + btAttach.getContentSize().width * scaleY + 10;
        btPostImage.setPosition(CGPoint.ccp(pBtPostX, btAttach.getPosition().y));
        this.addChild(btPostImage);

        cameraIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("BhUZBAEJDAsxBQQJS14KBg=="));
        cameraIcon.setAnchorPoint(CGPoint.ccp(0, 0));
        cameraIcon.setTag(2604068);
        cameraIcon.setAnchorPoint(CGPoint.ccp(0, 0));
        float iX = btPostImage.getPosition().x + btPostImage.getContentSize().width * scaleY + 5;
        float iY = btPostImage.getPosition().y + 7;
        cameraIcon.setPosition(CGPoint.ccp(iX, iY));
        this.addChild(cameraIcon);
        // Shown only while an image is pending; see setBytes_group_img.
        cameraIcon.setVisible(false);

        optionMenu = new OptionMenu2(EncodedStrings.cameraMenuTitle);
        // MenuActions sets up the menu entries, and the chosen entry is passed to
        // onOptionMenuCamera.
        MenuActions.setCOptionMenuOnCamera(optionMenu);
        optionMenu.onActivate();
        optionMenu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbJk8JBBwJ"));
    }

    public static GroupCreatePanel getInstance() {
        if (instance == null) {
            instance = new GroupCreatePanel();
        }
        return instance;
    }

    /**
     * Resets the shared static field, not this object.
     */
    public void clearInstance() {
        instance = null;
    }

    public void closePanel() {
        // Assumes the panel is a direct child of a PopupDialog; any other parent makes the cast
        // throw ClassCastException.
        PopupDialog pd = (PopupDialog) getParent();
        pd.hidePopup();
    }

    public void onBtAttachCliked(Object data) {
        optionMenu.openOptionMenu(GameController.rootLayer);
    }

    public void onBtPostCliked(Object data) {
        // Example checks: a 5-character name is rejected, and so is a short name of 1 or 5
        // characters. Each failure shows a message and returns without sending or closing.
        String name = nameInput.getText().trim();
        String slogan = sloganInput.getText().trim();

        String shortName = shortNameInput.getText().trim();
        int lenName = name.length();
        int lenSlogan = slogan.length();
        int shortNameLen = shortName.length();

        if (lenName == 0 || lenSlogan == 0 || shortNameLen == 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.emptyFieldMessage, null);
            return;
        }
        if (lenName > 100 || lenName < 6) {
            GameController.showCNotifyMessage(-1, EncodedStrings.nameLengthMessage, null);
            return;
        }
        if (lenSlogan < 10) {
            GameController.showCNotifyMessage(-1, EncodedStrings.sloganLengthMessage, null);
            return;
        }
        if (shortNameLen < 2 || shortNameLen > 4) {
            GameController.showCNotifyMessage(-1, EncodedStrings.shortNameLengthMessage, null);
            return;
        }
        // When editing with nothing changed, no request is sent, but the panel still closes.
        if (groupId != -1) {
            if (nameChanged || sloganChanged || shortNameChanged || groupType != typeSelector.getCurrentValue() || groupImage != null) {
                sendNewGroupReq();
            }
        } else {
            sendNewGroupReq();
        }
        closePanel();
    }

    public void onNameChange(Object data) {
        nameChanged = true;
    }

    public void onOptionMenuCamera(Object data) {
        // Index 0 starts the camera with type 24, and any other index opens the file list with
        // type 34; setCameraData and setListFileData accept only these ids.
        OptionMenu2 option = (OptionMenu2) data;

        // chup hinh truc tiep - tu camera
        if (option.selectedIndex == 0) {
            CameraManager instance = CameraManager.getInstance();
            instance.setType(24);
            instance.setCameraCaller(this);
            instance.startCamera();
        } else {
            // chon hinh trong libarary
            FileUploadManager manager = FileUploadManager.getInstance();
            manager.setType(34);
            manager.setListFileCaller(this);
            FileUploadManager.getInstance().startListFile();
        }
    }

    public void onShortNameChange(Object data) {
        shortNameChanged = true;
    }

    public void onSloganChange(Object data) {
        sloganChanged = true;
    }

    public void sendNewGroupReq() {
        // Fields the user didn't edit are sent as empty strings.
        String name = "";
        if (nameChanged) {
            name = nameInput.getText().trim();
        }

        String slogan = "";
        if (sloganChanged) {
            slogan = sloganInput.getText().trim();
        }
        String shortName = "";
        if (shortNameChanged) {
            shortName = shortNameInput.getText().trim();
        }

        byte type = (byte) typeSelector.getCurrentValue();
        byte[] shortNameInByte = null;
        try {
            shortNameInByte = shortName.getBytes(StringEncryptor.getInstance().decode("MjUrSFo="));
        } catch (Exception e) {
        }
        if (groupImage != null) {
            int size = groupImageSize;
            // Total upload length. Example: a 1000-byte image, 6-character name, 10-character
            // slogan and 3-character short name give 1000 + headerSize + 6 + 10 + 4 + 5 + 3.
            FileUploadManager.getInstance().setTotalFileLength(
                    size + MenuActions.headerSize + name.length() + slogan.length() + 4 + 5 + shortName.length());

            // Order on the connection: the request carrying the image size and the short-name
            // block length, then the image bytes, then GameUtils.toByte(0), then the short name
            // prefixed by its byte length.
            GameController.c_request(null, 113, false, new Object[]{
                    Integer.valueOf(groupId),
                    name,
                    slogan,
                    Byte.valueOf(type),
                    Integer.valueOf(size),
                    Integer.valueOf(4 + shortNameInByte.length)
                    });
            //data content
            GameController.connection.sendData(groupImage);

            GameController.connection.sendData(GameUtils.toByte(0));
            byte[] data = GameUtils.concat(GameUtils.toByte(shortNameInByte.length), shortNameInByte);
            GameController.connection.sendData(data);//shortName

            // Clears the pending image so a later post doesn't send it again.
            groupImage = null;
            groupImageSize = 0;
            cameraIcon.setVisible(false);
        } else {
            // Same sequence without image bytes, with a size of 0.
            GameController.c_request(null, 113, false, new Object[]{
                    Integer.valueOf(groupId),
                    name,
                    slogan,
                    Byte.valueOf(type),
                    Integer.valueOf(0), //filesize - khong co anh
                    Integer.valueOf(4 + shortNameInByte.length)
                    });
            GameController.connection.sendData(GameUtils.toByte(0));

            byte[] data = GameUtils.concat(GameUtils.toByte(shortNameInByte.length), shortNameInByte);
            GameController.connection.sendData(data);//shortName
        }
        // Clears the flags so the next post counts only new edits.
        nameChanged = false;
        sloganChanged = false;
        shortNameChanged = false;
    }

    public void setBytes_group_img(byte[] bytes, int size) {
        groupImage = bytes;
        groupImageSize = size;
        // A null image or a zero size hides the icon.
        if (groupImage != null && groupImageSize > 0) {
            cameraIcon.setVisible(true);
        } else {
            cameraIcon.setVisible(false);
        }
    }

    @Override
    public void setCameraData(int id, Object data) {
        // Other ids are ignored.
        if (id == 24) {
            byte[] bytes = (byte[]) data;
            setBytes_group_img(bytes, bytes.length);
        }
    }

    public void setGroupScreen(int id, String name, String slogan, int idGroupType, byte type, String shortName) {
        // Editing an existing group locks the name and short name; only a new group (-1) leaves
        // them editable. Loading also drops the change flags and any pending image.
        if (id != -1) {
            nameInput.setTBEnable(false);
            shortNameInput.setTBEnable(false);
        } else {
            nameInput.setTBEnable(true);
            shortNameInput.setTBEnable(true);
        }
        groupId = id;
        nameInput.setText(name);
        sloganInput.setText(slogan);
        shortNameInput.setText(shortName);

        groupType = type;
        typeSelector.setCurrentValue(type);

        nameChanged = false;
        sloganChanged = false;
        shortNameChanged = false;

        groupImage = null;
        groupImageSize = 0;

        cameraIcon.setVisible(false);
    }

    @Override
    public void setListFileData(int id, Object data) {
        // Only id 34, the type set for the file list, is accepted.
        if (id == 34) {
            byte[] bytes = (byte[]) data;
            setBytes_group_img(bytes, bytes.length);
        }
    }
}
