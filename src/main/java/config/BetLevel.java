package config;

/** One bet level: the level number and its bet amount. */
public class BetLevel {
	public int level;
	public int amount;
}
