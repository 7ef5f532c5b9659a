/*
 * Stand-in for the app's own server, which is not here. A small working replacement on the JDK's
 * HTTP server: all state in memory, seeded from stubs/server/data.json, answering the app's calls
 * under /api/ with the keys the app reads, and serving the images it stores under /images/.
 * Run alone: see README.md (it listens on 127.0.0.1:8001 by default).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        CoreApi.register(this);
        NewsApi.register(this);
        EvitaApi.register(this);
        FriendApi.register(this);
        NavigationApi.register(this);
        OfferApi.register(this);
        ClassifiedApi.register(this);
        SearchApi.register(this);
        TubeApi.register(this);
        server.createContext("/api/", this::api);
        server.createContext("/images/", this::image);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The address the app's "teleads.server" setting points at, e.g. "http://127.0.0.1:8001/". */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers "METHOD Name" (Name is the path after /api/, without the query); a name ending in
     * "/*" answers every path below it, whose last part the route reads from Call.name.
     */
    public void on(String method, String name, Route route) {
        routes.put(method + " " + name, route);
    }

    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Route route = routes.get(exchange.getRequestMethod() + " " + name);
        if (route == null && name.indexOf('/') > 0) {
            route = routes.get(exchange.getRequestMethod() + " " + name.substring(0, name.indexOf('/')) + "/*");
        }
        byte[] reply;
        int status = 200;
        try {
            Call call = new Call(exchange.getRequestMethod(), name, query(exchange.getRequestURI().getRawQuery()), body(exchange.getRequestBody()));
            if (route == null) {
                status = 404;
                reply = Reply.fail("No such call: " + exchange.getRequestMethod() + " " + name).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (store) {
                    answer = route.handle(call);
                }
                reply = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, reply);
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] bytes;
        synchronized (store) {
            bytes = store.image(name);
        }
        if (bytes == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        send(exchange, 200, bytes);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static JSONObject body(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : new JSONObject(text);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        StubServer server = new StubServer(port);
        System.out.println("Stand-in server on " + server.baseUrl());
    }
}
