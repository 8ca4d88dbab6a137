/*
 * Stand-in for the channel's server (HttpRequestClient's server). /api/Member/gaintime: each
 * report is one 15-minute interval of play (TimeReporter's), added to the reporting user's total.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelService implements HttpHandler {
    static final long REPORT_SECONDS = 15 * 60L;

    /** Each user's reported play time in seconds. */
    public final Map<String, Long> playSeconds = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/api/Member/gaintime")) {
            StubServer.reply(exchange, 404, AggregatorService.error("unknown path"));
            return;
        }
        JsonObject params = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
        String uid = params.has("uid") ? params.get("uid").getAsString() : "";
        if (uid.isEmpty()) {
            StubServer.reply(exchange, 403, AggregatorService.error("no user"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", uid);
        answer.addProperty("total", playSeconds.merge(uid, REPORT_SECONDS, Long::sum));
        StubServer.reply(exchange, 200, answer.toString());
    }
}
