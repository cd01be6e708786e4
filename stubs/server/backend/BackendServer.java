// Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
// machine's loopback. It serves the files in stubs/server/data (writing its own address where they
// say {server}), stores each feedback message POSTed to /feedback and lists them on GET /feedback.
// Run alone from the project's folder: java stubs/server/backend/BackendServer.java
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;

public class BackendServer {
    public static final int PORT = 8765;
    private static final String ADDRESS = "http://127.0.0.1:" + PORT;
    private static final Path DATA = Paths.get("stubs", "server", "data").toAbsolutePath();
    private static final List<String> messages = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start());
    }

    /**
     * Starts the server; where the port is taken (by a start in another sandbox of the same JVM),
     * that server is the one used. Returns the address.
     */
    public static String start() throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        } catch (BindException e) {
            // already running
        }
        return ADDRESS;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DATA.resolve(path.substring(1)).normalize();
        if (path.equals("/feedback")) {
            feedback(exchange);
        } else if (file.startsWith(DATA) && Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            if (path.endsWith(".json") || path.endsWith(".html")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", ADDRESS).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, body);
        } else {
            send(exchange, 404, error(404, "no such file"));
        }
    }

    private static synchronized void feedback(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 200, ("[" + String.join(",", messages) + "]").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String message = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!isJsonObject(message)) {
            send(exchange, 400, error(400, "not a JSON object"));
            return;
        }
        messages.add("{\"id\":" + (messages.size() + 1) + ",\"message\":" + message + "}");
        send(exchange, 200, ("{\"code\":0," + messages.get(messages.size() - 1).substring(1)).getBytes(StandardCharsets.UTF_8));
    }

    /** Folds strings, then numbers and literals, then innermost objects and arrays into 0 until one value is left. */
    static boolean isJsonObject(String text) {
        String s = text.replaceAll("\"([^\"\\\\\\x00-\\x1f]|\\\\([\"\\\\/bfnrt]|u[0-9a-fA-F]{4}))*\"", "0")
                .replaceAll("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?|true|false|null", "0");
        for (String last = ""; !s.equals(last); ) {
            last = s;
            s = s.replaceAll("\\{\\s*(0\\s*:\\s*0\\s*(,\\s*0\\s*:\\s*0\\s*)*)?}|\\[\\s*(0\\s*(,\\s*0\\s*)*)?]", "0");
        }
        return text.startsWith("{") && s.equals("0");
    }

    private static byte[] error(int code, String error) {
        return ("{\"code\":" + code + ",\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
