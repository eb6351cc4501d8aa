package app.ui;

import org.cocos2d.opengl.CCTexture2D;

/** A font: its name and size. */
public class FontStyle {
	public String name;
	public float size;

	public FontStyle(String name, float size) {
		this.name = name;
		this.size = size;
	}

	/** Height of one line, measured as labels are. */
	public float lineHeight() {
		return CCTexture2D.calculateTextSize(" ", name, size).height;
	}
}
