/*
 * Measures a string once at construction: width comes from GameUtils.getWidthEP and height from
 * the font's line height.
 */
package app.ui;

import app.game.group.GameUtils;

public class TextMetrics {
	public String text;
	public float width;
	public float height;
	public TextMetrics(String text, FontStyle thisfont){
		
		this.text=text;
		this.width = GameUtils.getWidthEP(thisfont, text);
		this.height = thisfont.lineHeight();
		
	}

}
