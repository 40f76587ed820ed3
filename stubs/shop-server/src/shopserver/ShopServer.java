/*
 * Stand-in for the shop's backend (a Magento-2-style REST server), which can't be had here.
 * It serves the paths of the app's API config (src/main/assets/jancart_api.properties) and the
 * app's own literal paths, from state held in memory and seeded from stubs/shop-server/seed.json.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The HTTP side: reads each request, hands it to the Shop, writes its answer. */
public class ShopServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Shop shop;

    public ShopServer(int port, File seed) throws IOException {
        shop = new Shop(seed);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public Shop shop() {
        return shop;
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The request as the Shop sees it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String contentType;
        public final String authorization;
        public final String host;

        Request(String method, String path, Map<String, String> query, String body, String contentType, String authorization,
                String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.authorization = authorization;
            this.host = host;
        }

        /** Form fields of an x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return decode(body);
        }
    }

    /** An answer: its status and body (JSON, HTML for a page, or an image's bytes). */
    public static class Response {
        final int status;
        final String body;
        final String contentType;
        final byte[] bytes;

        Response(int status, String body, String contentType) {
            this(status, body, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        private Response(int status, String body, String contentType, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response json(int status, JsonElement body) {
            return new Response(status, body.toString(), "application/json; charset=utf-8");
        }

        public static Response html(String page) {
            return new Response(200, page, "text/html; charset=utf-8");
        }

        public static Response png(byte[] image) {
            return new Response(200, "", "image/png", image);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            URI uri = exchange.getRequestURI();
            Request request = new Request(exchange.getRequestMethod(), uri.getPath(), decode(uri.getRawQuery()),
                    read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("Host"));
            response = shop.handle(request);
        } catch (RuntimeException e) {
            response = Shop.error(500, "Internal error: " + e);
        }
        if (response.status >= 400) {
            System.err.println("shop-server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " -> " + response.status + " " + response.body);
        }
        byte[] bytes = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** The port of the app's API_DOMAIN setting. */
    public static int configuredPort(File apiConfig) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(apiConfig)) {
            config.load(in);
        }
        return URI.create(config.getProperty("API_DOMAIN")).getPort();
    }

    /** Starts the server on the port of the app's API_DOMAIN, until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = configuredPort(new File("src/main/assets/jancart_api.properties"));
        new ShopServer(port, new File("stubs/shop-server/seed.json")).start();
        System.out.println("Shop server stand-in listening on http://localhost:" + port);
    }
}
