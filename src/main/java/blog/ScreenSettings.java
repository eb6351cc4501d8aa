package blog;

/** Frames of the 10-frame option-menu icon sheet used by the message list menu. */
public class ScreenSettings {
	public static int VIEW_ICON = 0, REPLY_ICON = 3, DELETE_ICON = 7, ICON_ROW = 10;
}
