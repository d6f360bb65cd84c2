/*
 * A plain stand-in for the promotion server (an ad service, not rebuilt here). It serves the
 * promoted apps of stubs/promoted-apps.txt (a line "package<TAB>name" each) as two parallel
 * lists, /packages and /names, each icon stubs/icons/PACKAGE.png under /icons/, and counts
 * every click it receives on /click?package=&source=&type=, printing it.
 * Run it from the project's root: java stubs/promo/PromoServer.java
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoServer {
    public static final int PORT = 8089;
    static final Path HOME = Paths.get("stubs");

    /** every click received, as "package source type", in order */
    public final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public PromoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/packages", exchange -> sendList(exchange, 0));
        server.createContext("/names", exchange -> sendList(exchange, 1));
        server.createContext("/icons/", exchange -> {
            Path icon = HOME.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, Files.readAllBytes(icon));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.createContext("/click", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String click = query.get("package") + " " + query.get("source") + " " + query.get("type");
            clicks.add(click);
            System.out.println("click " + clicks.size() + ": " + click);
            send(exchange, 200, new byte[0]);
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** one column of the data file, read anew for each request */
    private static void sendList(HttpExchange exchange, int column) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line : Files.readAllLines(HOME.resolve("promoted-apps.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                body.append(line.split("\t")[column]).append('\n');
            }
        }
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new PromoServer();
        System.out.println("promotion server stand-in on http://localhost:" + PORT + "/");
    }
}
