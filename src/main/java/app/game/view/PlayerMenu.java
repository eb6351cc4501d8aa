package app.game.view;

import org.cocos2d.nodes.CCNode;

/**
 * Layer of one seat's overlays (message box, win badge) that also keeps which player actions
 * (kick, mute, follow) the seat offers.
 */
public class PlayerMenu extends CCNode {
	public PlayerView player;
	public boolean canKick;
	public boolean canMute;
	public boolean canFollow;

	public PlayerMenu(PlayerView player) {
		this.player = player;
	}

	public void updateMenuItemStatus(boolean canKick, boolean canMute, boolean canFollow) {
		this.canKick = canKick;
		this.canMute = canMute;
		this.canFollow = canFollow;
	}
}
