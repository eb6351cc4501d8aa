package app.game.group;

import android.content.Intent;
import android.provider.MediaStore;

public class CameraManager
{
	private static CameraManager instance = null;
	
	private int cameraType = 45;
	private CameraDataListener cameraCaller;
	
	public static void clearInstance()
	{
		instance = null;
	}
	
	public static CameraManager getInstance()
	{
		if (instance == null)
			instance = new CameraManager();
		return instance;
	}
	
	public CameraDataListener getCameraCaller() {
		return cameraCaller;
	}

	public int getCameraType() {
		return cameraType;
	}

	public void setCameraCaller(CameraDataListener cameraCaller) {
		this.cameraCaller = cameraCaller;
	}

	public void setType(int type)
	{
		cameraType = type;
	}

	public void startCamera()
	{
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        AppDelegate.getInstance().startActivityForResult(i, 2);
	}
}
