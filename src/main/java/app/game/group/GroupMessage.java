package app.game.group;

/**
 * Named text for the group info box title. Its hidden text is not in the tree, so it is empty.
 */
public class GroupMessage {
	public static final String titleBox = "";
}
