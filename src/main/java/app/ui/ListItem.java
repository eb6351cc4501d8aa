/*
 * Holds one list entry's title and order value; hint starts empty and state starts at -1.
 */
package app.ui;

public class ListItem{
	public String title;
	public int    order;
	public String hint;
	public int state;
	
	public ListItem(String title, int order){
		this.title = title;
		this.order = order;
		this.hint  = "";
		this.state = -1;
				
	}
}
