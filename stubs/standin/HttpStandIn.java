// The HTTP stand-in (not the real web service): a loopback server for the texts the client reads at start
// (show info, server list, server image, news) and for posts, which it records.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpStandIn {
    /** The body served for each path below the base. */
    public final Map<String, String> texts = new LinkedHashMap<String, String>();
    /** What each request carried: "METHOD /path body". */
    public final List<String> requests = new ArrayList<String>();
    private HttpServer server;

    public HttpStandIn() {
        texts.put("show", "0;");
        texts.put("servers", "127.0.0.1");
        texts.put("serverimage", "");
        texts.put("news", "");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath().substring(1);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " /" + path + " " + body);
            }
            byte[] reply = texts.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
    }

    /** The base URL the client's settings point at (game.http.base). */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
