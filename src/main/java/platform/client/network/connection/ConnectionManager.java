package platform.client.network.connection;

import app.game.group.AppUrls;

/**
 * Holds the game server host in effect; init sets it to the configured host.
 */
public class ConnectionManager {
    public static String serverHost;
    private static ConnectionManager instance;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void init() {
        serverHost = AppUrls.SERVER;
    }
}
