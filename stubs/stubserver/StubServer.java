/*
 * Stand-in for the servers that the SDK parts talk to (one-key login config server, aggregator
 * game server, real-name server, channel server). One JDK HttpServer on 127.0.0.1 with a free
 * port, one handler per service, each answering from the request and its own state. The example
 * and the tests start it and point each client's base-URL setting at url(service).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer server;
    public AggregatorService aggregator;
    public ChannelService channel;
    public RealNameService realName;
    public OneKeyLoginService oneKeyLogin;
    public CrashService crash;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server with every service's handler under /name/. */
    public static StubServer start() {
        try {
            StubServer stub = new StubServer();
            // services: one line each
            stub.add("aggregator", stub.aggregator = new AggregatorService());
            stub.add("channel", stub.channel = new ChannelService());
            stub.add("realname", stub.realName = new RealNameService());
            stub.add("onekeylogin", stub.oneKeyLogin = new OneKeyLoginService());
            stub.add("crash", stub.crash = new CrashService());
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void add(String service, HttpHandler handler) {
        server.createContext("/" + service + "/", handler);
    }

    /** The base URL of one service, ending in a slash. */
    public String url(String service) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + service + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Parses a query string or form body (a=1&b=2). */
    public static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
