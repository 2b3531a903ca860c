// Stand-in for the app's content server (not reachable here): a static file server on this
// machine that serves the sample content in stubs/content (the category JSON, the promo-ads file,
// pack zips, thumbnails, stickers, app icons) at http://127.0.0.1:8765/, the base URL that the
// app's content_server string holds. Run it alone with its main method, or start it from a test.
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {
    public static final int PORT = 8765;
    private static HttpServer server;

    /**
     * Starts the server, serving the files under root (stubs/content by default). When the port is
     * already taken, the server started earlier (in this process by another class loader, or
     * alone) is the one that serves.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path root = Paths.get(System.getProperty("content.server.root", "stubs/content")).toAbsolutePath().normalize();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream");
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + System.getProperty("content.server.root", "stubs/content") + " at http://127.0.0.1:" + PORT + "/");
    }
}
