package transition;

import app.game.group.GameController;
import app.game.group.GroupScreen2;

/**
 * Switches the root layer from the current screen to a new one. The transitions differ only by
 * their effect, which is not drawn here, so B and C are this one.
 */
public class ScreenTransitionA {
	protected float duration;
	protected GroupScreen2 screen;
	protected boolean isLoading;

	public ScreenTransitionA(float duration, GroupScreen2 screen, boolean isLoading) {
		this.duration = duration;
		this.screen = screen;
		this.isLoading = isLoading;
	}

	/**
	 * The old screen is deactivated and taken off the root layer, the new one added and activated
	 * (onDeactivate and onActivate clear isBusy).
	 */
	public void execute() {
		GroupScreen2 old = GameController.currentScreen;
		old.onDeactivate();
		GameController.rootLayer.removeChild(old, false);
		GameController.rootLayer.addChild(screen);
		screen.onActivate();
	}
}
