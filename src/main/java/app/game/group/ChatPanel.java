package app.game.group;

import org.cocos2d.nodes.CCNode;

/**
 * Singleton chat panel that the lobby shows in a popup (icon grid item 18).
 */
public class ChatPanel extends CCNode {
	private static ChatPanel instance = null;

	public static void clearInstance() {
		instance = null;
	}

	public static ChatPanel getInstance() {
		if (instance == null) {
			instance = new ChatPanel();
		}
		return instance;
	}
}
