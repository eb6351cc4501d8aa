package app.ui;

import app.game.group.GameUtils;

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
		return GameUtils.sizeWithFont(" ", this).height;
	}
}
