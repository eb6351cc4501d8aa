package app.ui;

/** A sprite sheet cut into equal frames: the image path and one frame's width and height. */
public class AtlasFrames {
	public String path;
	public float frameWidth;
	public float frameHeight;

	public AtlasFrames(String path, float frameWidth, float frameHeight) {
		this.path = path;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}
}
