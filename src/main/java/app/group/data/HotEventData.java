package app.group.data;

/**
 * Hot-event record shown on the group screen; unset fields stay 0 or null.
 */
public class HotEventData {
	public int type;
	public String title;
	public String content;
	public String link;
}
