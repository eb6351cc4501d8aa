package app.group.data;

/**
 * Event banner item shown on the group screen; unset fields stay 0 or null.
 */
public class EventItem {
	public int id;
	public String imageName;
	public Object target;
	public String text;
	public Object param;
	public String link;
	public int type;
	
	public EventItem(int id, String imageName, Object target, String text, Object param) {
		this.id = id;
		this.imageName = imageName;
		this.target = target;
		this.text = text;
		this.param = param;
		// The lobby copies a banner with this constructor and its button reads type and link.
		this.type = id;
		this.link = target instanceof String ? (String) target : null;
	}
}
