/*
 * Keeps one lazily created shared object holding a list-data receiver, a camera type that starts
 * at 33 and a total file length. Setting the length also writes an uploaded-amount label to the
 * game controller's loading box, and startListFile opens the system content picker through the app
 * delegate.
 */
package app.game.group;

import android.content.Intent;
import codec.StringEncryptor;

public class FileUploadManager
{
    /**
     * Shared instance; after clearInstance the next getInstance builds a new one, so cameraType
     * goes back to 33 and the receiver to null.
     */
    private static FileUploadManager instance = null;
    private ListDataReceiver listFileCaller;
    private int cameraType;
    int totalFileLength;

    public static void clearInstance() {
        instance = null;
    }

    public static FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }

        return instance;
    }

    public FileUploadManager() {
        cameraType = 33;
    }

    public int getCameraType() {
        return cameraType;
    }

    public ListDataReceiver getListFileCaller() {
        return listFileCaller;
    }

    public int getTotalFileLength() {
        return totalFileLength;
    }

    public void setListFileCaller(ListDataReceiver value) {
        listFileCaller = value;
    }

    public void setTotalFileLength(int t)
    {
        totalFileLength = t;
        // The length is divided with integer division before it is shown, so 5000 appears as 4 and
        // anything under 1024 appears as 0.
        GameController.getInstance(); GameController.loadingBoxManager.setStrUploadedPercent(EncodedStrings.uploadedLabel + StringEncryptor.getInstance().decode("QgVFVQkDRg==") + totalFileLength / 1024 + StringEncryptor.getInstance().decode("DANE"));
    }

    public void setType(int value)
    {
        cameraType = value;
    }
    public void startListFile() {
        Intent choose = new Intent();
        choose.setAction("android.intent.action.GET_CONTENT");
        choose.setType(StringEncryptor.getInstance().decode("DgwMAgdOQw=="));
        choose.addCategory("android.intent.category.OPENABLE");
        // The picker Intent is wrapped in a chooser, and its result comes back to the delegate
        // under request code 1, which any result handler must match.
        choose = Intent.createChooser(choose, StringEncryptor.getInstance().decode("BAkCChEESQYDDQ4L"));
        AppDelegate.getInstance().startActivityForResult(choose, 1);
    }
}
