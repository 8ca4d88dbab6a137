/*
 * Stand-in for the real-name server (com.lanvelor.fn.common.realname): the config per project id
 * from its own table, events recorded, heartbeats adding their interval to the uid's played
 * seconds. Once a uid has played past limitSeconds, it is answered -1 (stop), else 0; an unknown
 * project is answered 1.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealNameService implements HttpHandler {
    /** project id -> realNameType (1 or 2: real name required; 2: restricted). */
    public final Map<String, Integer> projects = new ConcurrentHashMap<>();
    /** Played seconds past which a uid is told to stop. */
    public volatile int limitSeconds = Integer.MAX_VALUE;
    public final Map<String, Integer> played = new ConcurrentHashMap<>();
    /** The forms of the events and heartbeats received, in order. */
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> beats = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        Integer type = projects.get(form.getOrDefault("project_id", ""));
        String uid = form.getOrDefault("uid", "");
        if (type == null) {
            StubServer.reply(exchange, 200, "{\"code\":1,\"msg\":\"unknown project\"}");
        } else if (call.equals("config")) {
            StubServer.reply(exchange, 200, "{\"code\":0,\"realNameType\":" + type + "}");
        } else if (call.equals("event")) {
            events.add(form);
            StubServer.reply(exchange, 200, "{\"code\":" + code(uid) + "}");
        } else if (call.equals("heartbeat")) {
            beats.add(form);
            played.merge(uid, Integer.parseInt(form.getOrDefault("interval", "0")), Integer::sum);
            StubServer.reply(exchange, 200, "{\"code\":" + code(uid) + "}");
        } else {
            StubServer.reply(exchange, 404, "{\"code\":1,\"msg\":\"no such call\"}");
        }
    }

    private int code(String uid) {
        return played.getOrDefault(uid, 0) > limitSeconds ? -1 : 0;
    }
}
