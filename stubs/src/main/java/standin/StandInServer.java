/*
 * Stand-in for the servers that the code names (the game's server, the SDK update server, ad, billing,
 * sign-in and report services): one small HTTP server on this machine. The JVM's http.proxyHost and
 * http.proxyPort point every named host at it; each area registers the answers of its hosts with route().
 * Billing answers unpaid. Not part of the program on a device.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request as the stand-in server saw it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String host, String path, String query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** The answer of a host and path; null for 404. */
    public interface Route {
        byte[] answer(Request request) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Every request served, newest last, for the start's report. */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        return port;
    }

    /** Answers requests to host (with ":port" where the code names one) whose path starts with pathPrefix. */
    public static void route(String host, String pathPrefix, Route route) {
        ROUTES.put(host + pathPrefix, route);
    }

    public static void text(String host, String pathPrefix, String answer) {
        route(host, pathPrefix, request -> answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), host, path,
                exchange.getRequestURI().getRawQuery(), body);
        REQUESTS.add(request);
        Route route = find(host, path);
        if (route == null && host != null && host.endsWith(":80")) {
            route = find(host.substring(0, host.length() - 3), path);
        }
        byte[] answer = route == null ? null : route.answer(request);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static Route find(String host, String path) {
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            String key = e.getKey();
            if ((host + path).startsWith(key) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
