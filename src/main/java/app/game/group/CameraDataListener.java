package app.game.group;

public interface CameraDataListener 
{
	public void setCameraData(int cameraType, Object data);
}
