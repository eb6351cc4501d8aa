package transition;

import app.game.group.GroupScreen2;

/** Screen switch with the second effect (see ScreenTransitionA). */
public class ScreenTransitionB extends ScreenTransitionA {
	public ScreenTransitionB(float duration, GroupScreen2 screen, boolean isLoading) {
		super(duration, screen, isLoading);
	}
}
