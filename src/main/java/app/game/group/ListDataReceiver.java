/*
 * Accepts list data as an untyped object, identified by an int tag.
 */
package app.game.group;

public interface ListDataReceiver {
	
	public void setListFileData(int tag, Object data);
}
