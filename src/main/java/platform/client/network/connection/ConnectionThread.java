package platform.client.network.connection;

/**
 * The one connection thread the splash starts once.
 */
public class ConnectionThread extends Thread {
    private static ConnectionThread instance;

    public static synchronized ConnectionThread getInstance() {
        if (instance == null) {
            instance = new ConnectionThread();
        }
        return instance;
    }
}
