// Stand-in for the ad-settings and promoted-apps server (apps-host.example, apps.example): serves
// the files in stubs/data on 127.0.0.1:80; stubs/hosts maps both names there.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    // Kept in the system properties, not a static field, so it is one server per JVM even when
    // Robolectric loads this class in several sandboxes.
    private static final String KEY = "stubs.server";
    private static final Path DATA = Paths.get(System.getProperty("user.dir"), "stubs", "data");

    public static synchronized void start() throws IOException {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.getProperties().put(KEY, server);
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(KEY);
        if (server != null) {
            server.stop(0);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = null;
        String type = "application/json";
        if (path.equals("/MoreApp/ManageAds/Services/ManageAds.php")) {
            file = "settings.json";
        } else if (path.matches("/App/Trending_Apps/json/[^/]+\\.json")) {
            file = "apps.json";
        } else if (path.matches("/App/Trending_Apps/thumbnail/[^/]+")) {
            file = "thumbnail.png";
            type = "image/png";
        }
        byte[] body = file == null ? "Not found".getBytes() : Files.readAllBytes(DATA.resolve(file));
        exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : type);
        exchange.sendResponseHeaders(file == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
