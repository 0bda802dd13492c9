// Stand-in for the licence server (an outside server, not rebuilt here): a tiny HTTP server on the
// address of the licence_server setting that answers every request with an empty body, that is,
// it refuses every key. It keeps the path of the last request it was asked.
package licenceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

public final class LicenceServer {

    public static volatile String lastPath;

    public static HttpServer start(String address) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            lastPath = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
