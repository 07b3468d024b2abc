// Stand-in for the app's remote settings server, which can't be had here: serves one settings
// document (settings.json beside this file, as that server serves it) over HTTP on loopback.
package settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SettingsServer {
    public static final File DOCUMENT = new File("stubs/settings/settings.json");

    private final HttpServer server;
    private final File document;

    // Serves the document at /<its file name> on the port given, or on a free one for 0.
    public SettingsServer(int port, File document) throws IOException {
        this.document = document;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/" + document.getName());
            byte[] body = found ? Files.readAllBytes(document.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + document.getName();
    }

    public void stop() {
        server.stop(0);
    }
}
