/*
 * Stand-in for the aggregator's game server (HttpUtils' server): form POSTs with the action in
 * "do". init answers the game's config from this service's fields; login opens a session for the
 * channel user it is given and keeps it under its token.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AggregatorService implements HttpHandler {
    /** The game's config that init answers; a test may change it. */
    public int activityStatus = 1;
    public String activityType = "21";
    public String activityUrl = "";
    public String logoName = "红包";
    public int status = 0;
    public int sdkShowType = 0;
    public int showAccountCancel = 0;
    public String accountCancelUrl = "";
    public int msgShow = 1;
    public int customShow = 1;
    public int privacyAgreementStatus = 1;

    /** Open sessions: token -> the channel user's openid. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        String action = String.valueOf(form.get("do"));
        switch (action) {
            case "init":
                init(exchange, form);
                break;
            case "login":
                login(exchange, form);
                break;
            default:
                StubServer.reply(exchange, 404, error("unknown action " + action));
        }
    }

    private void init(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (form.getOrDefault("appid", "").isEmpty()) {
            StubServer.reply(exchange, 400, error("no appid"));
            return;
        }
        JsonObject privacy = new JsonObject();
        privacy.addProperty("privacy_agreement_status", privacyAgreementStatus);
        JsonObject info = new JsonObject();
        info.addProperty("activity_status", activityStatus);
        info.addProperty("activity_type", activityType);
        info.addProperty("activity_url", activityUrl);
        info.addProperty("logo_name", logoName);
        info.addProperty("status", status);
        info.addProperty("sdk_show_type", sdkShowType);
        info.addProperty("is_show_account_cancel", showAccountCancel);
        info.addProperty("account_cancel_url", accountCancelUrl);
        info.addProperty("msg_show", msgShow);
        info.addProperty("custom_show", customShow);
        info.add("privacy_agreement_config", privacy);
        JsonObject answer = new JsonObject();
        answer.addProperty("appid", form.get("appid"));
        answer.add("info", info);
        StubServer.reply(exchange, 200, answer.toString());
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        String openid = form.getOrDefault("openid", "");
        if (openid.isEmpty() || form.getOrDefault("accesstoken", "").isEmpty()) {
            StubServer.reply(exchange, 403, error("no channel user"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, openid);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", openid);
        answer.addProperty("username", "kl_" + openid);
        answer.addProperty("token", token);
        StubServer.reply(exchange, 200, answer.toString());
    }

    static String error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer.toString();
    }
}
