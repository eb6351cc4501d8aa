/*
 * Pairs an integer value with display text, one entry in ItemPicker's cyclic list.
 */
package app.ui;

public class ChoiceItem {
	String itemText;
	int itemValue;
	
	public ChoiceItem(int _itemValue, String _itemText) {
		this.itemValue = _itemValue;
		this.itemText = _itemText;
	}
	
	public String text() {
		return itemText;
	}
	
	public int value() {
		return itemValue;
	}
}
