/*
 * Stand-in for the aggregator's game server (HttpUtils' server): form POSTs with the action in
 * "do". init answers the game's config from this service's fields; login opens a session for the
 * channel user it is given and keeps it under its token.
 * The user center's actions (unlogin, get_gg, get_gift, get_kf, readPrivacyAgreement, log_report)
 * answer for the user of the session token from this service's state; log_report keeps the event id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    public String privacyAgreementContent = "隐私协议: 本游戏仅为登录与支付收集必要信息。";

    /** The user center's data: notices, gift bags (name, content) and customer-service contacts. */
    public final List<String[]> notices = new CopyOnWriteArrayList<>();
    public final List<String[]> gifts = new CopyOnWriteArrayList<>();
    public String kfQq = "800012345";
    public String kfTel = "400-800-1234";
    public String kfWorkTime = "9:00-21:00";
    /** Per channel user: notices read so far; users who read the privacy agreement; reported events. */
    public final Map<String, Integer> noticesRead = new ConcurrentHashMap<>();
    public final Set<String> privacyRead = ConcurrentHashMap.newKeySet();
    public final List<String> events = new CopyOnWriteArrayList<>();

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
            case "unlogin":
            case "get_gg":
            case "get_gift":
            case "get_kf":
            case "readPrivacyAgreement":
            case "log_report":
                userCenter(exchange, action, form);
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
        privacy.addProperty("privacy_agreement_content", privacyAgreementContent);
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

    /** The user center's actions, each for the user whose session token the request carries. */
    private void userCenter(HttpExchange exchange, String action, Map<String, String> form) throws IOException {
        String token = form.getOrDefault("token", "");
        String user = sessions.get(token);
        if (action.equals("log_report")) {
            events.add(form.get("event_id"));
        } else if (user == null) {
            StubServer.reply(exchange, 403, error("not signed in"));
            return;
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (action.equals("unlogin")) {
            sessions.remove(token);
            answer.addProperty("uid", user);
        } else if (action.equals("get_gg")) {
            int read = noticesRead.getOrDefault(user, 0);
            if ("1".equals(form.get("type"))) {
                for (String[] notice : notices) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", notice[0]);
                    item.addProperty("content", notice[1]);
                    list.add(item);
                }
                read = notices.size();
                noticesRead.put(user, read);
                answer.add("list", list);
            }
            answer.addProperty("nums", notices.size() - read);
        } else if (action.equals("get_gift")) {
            for (String[] gift : gifts) {
                JsonObject item = new JsonObject();
                item.addProperty("name", gift[0]);
                item.addProperty("content", gift[1]);
                item.addProperty("code", UUID.nameUUIDFromBytes((user + gift[0]).getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8));
                list.add(item);
            }
            answer.add("list", list);
        } else if (action.equals("get_kf")) {
            answer.addProperty("qq", kfQq);
            answer.addProperty("tel", kfTel);
            answer.addProperty("work_time", kfWorkTime);
        } else if (action.equals("readPrivacyAgreement")) {
            privacyRead.add(user);
        }
        StubServer.reply(exchange, 200, answer.toString());
    }

    static String error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer.toString();
    }
}
