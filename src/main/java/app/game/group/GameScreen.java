package app.game.group;

/**
 * Singleton screen opened from the lobby icon grid (item 9).
 */
public class GameScreen extends GroupScreen2 {
	private static GameScreen instance = null;

	public static void clearInstance() {
		instance = null;
	}

	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
		}
		return instance;
	}
}
