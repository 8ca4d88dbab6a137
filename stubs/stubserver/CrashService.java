/*
 * Stand-in for the crash reporter's server: POST report takes {package, crashes: [...]}, keeps
 * each crash, and answers how many it received.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashService implements HttpHandler {
    /** Every crash received, with the package that sent it. */
    public final List<JSONObject> crashes = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject report = new JSONObject(StubServer.body(exchange));
            JSONArray list = report.getJSONArray("crashes");
            for (int i = 0; i < list.length(); i++) {
                crashes.add(list.getJSONObject(i).put("package", report.getString("package")));
            }
            StubServer.reply(exchange, 200, new JSONObject().put("code", 0).put("received", list.length()).toString());
        } catch (Exception e) {
            StubServer.reply(exchange, 400, "{\"code\":1,\"msg\":\"bad report\"}");
        }
    }
}
