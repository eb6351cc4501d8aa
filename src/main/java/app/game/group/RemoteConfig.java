package app.game.group;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Settings read over HTTP at start (server candidates, show info, server image) and the market page.
 */
public class RemoteConfig {
    public static String[] candidates;
    public static boolean enabled;
    public static String fallback;
    public static String marketUrl = "";
    static final String BASE = System.getProperty("game.http.base", "");

    /** The server hosts, one per line of the reply; empty when the read fails. */
    public static ArrayList readServerFromUrl() {
        ArrayList servers = new ArrayList();
        String body = readUrl(BASE + "servers");
        if (body != null) {
            for (String host : body.split("\\s+")) {
                if (host.length() > 0) {
                    servers.add(host);
                }
            }
        }
        return servers;
    }

    public static String readSeverImageFromUrl() {
        return readUrl(BASE + "serverimage");
    }

    public static String readShowFromUrl() {
        return readUrl(BASE + "show");
    }

    /** Blocking GET with short timeouts; the body as UTF-8, or null on any failure. */
    static String readUrl(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            InputStream in = con.getInputStream();
            byte[] body = GameUtils.readBytes(in);
            in.close();
            return new String(body, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
