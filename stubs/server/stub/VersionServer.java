/*
 * Stand-in for the app's version server, which can't be had here. It answers
 * GET /app/v1/version with {"version": "<the version it was started with>"}, and 404 for anything
 * else. Start it with: java stubs/server/stub/VersionServer.java PORT VERSION
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {

    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            boolean found = "GET".equals(exchange.getRequestMethod())
                    && "/app/v1/version".equals(exchange.getRequestURI().getPath());
            byte[] body = (found ? "{\"version\": \"" + version + "\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Version server on http://localhost:" + args[0] + "/ publishing " + args[1]);
    }
}
