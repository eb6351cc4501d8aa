/*
 * Contract for an editable text holder: its text, emo-parse flag, a limit, text type and cursor
 * position.
 */
package app.game.group;

public interface InputTarget
{
	public String getText();
	public void setText(String paramString);
	public void setEmoParse(boolean paramBoolean);
	
	public boolean isEmoParse();
	public int getLimit();
	public int getTextType();
	public void setCusorPosition(int paramInt);
	
}
