// Stand-in for the heads database server: on 127.0.0.1, it answers every request with the list it was
// given, one head a line ("category;id;name;texture-hash;unused;tags"). It does not look at the request.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class HeadsDatabase implements AutoCloseable {
    private final HttpServer server;

    public HeadsDatabase(List<String> heads) throws IOException {
        byte[] body = String.join("\n", heads).getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
