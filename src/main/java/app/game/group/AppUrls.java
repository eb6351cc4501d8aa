package app.game.group;

/**
 * The game server host and the news read over HTTP at the splash.
 */
public class AppUrls {
    public static String SERVER = System.getProperty("game.server.host", "");
    public static String newsTitle;
    public static String newsBody;

    /** The news text; empty when the read fails. */
    public static String readMessageFromUrl() {
        String body = RemoteConfig.readUrl(RemoteConfig.BASE + "news");
        return body == null ? "" : body;
    }
}
