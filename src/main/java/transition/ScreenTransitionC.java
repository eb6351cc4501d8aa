package transition;

import app.game.group.GroupScreen2;

/** Screen switch with the third effect (see ScreenTransitionA). */
public class ScreenTransitionC extends ScreenTransitionA {
	public ScreenTransitionC(float duration, GroupScreen2 screen, boolean isLoading) {
		super(duration, screen, isLoading);
	}
}
