/*
 * Holds an int id paired with a byte kind, both public and set by the constructor.
 */
package app.group.data;

public class ChoiceItem {
	public int id;
	public byte kind;
	
	public ChoiceItem(int id, byte kind) {
		this.id = id;
		this.kind = kind;
	}
}
