/*
 * Stand-in for China Telecom's one-key login SDK. init takes the app id/secret; requestPreLogin
 * answers on its own thread with JSON: result 0 and data {number (masked), accessCode, gwAuth}
 * for keys the config server stand-in issued and a China Telecom SIM, otherwise result -8001
 * (bad key) or -8002 (wrong SIM / no number) with a "msg".
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

import carrierstub.Sim;

import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth instance = new CtAuth();
    private Context context;
    private String appId;
    private String appSecret;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * The setting and its timeouts are ignored in this stub, and the answer comes from the local
     * SIM state; the real SDK sends the pre-login over mobile data to the carrier's gateway.
     */
    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    String refusal = Sim.refusal(context, "ct", appId, appSecret);
                    result.put("result", refusal == null ? 0 : refusal.startsWith("invalid") ? -8001 : -8002);
                    result.put("msg", refusal == null ? "success" : refusal);
                    if (refusal == null) {
                        result.put("data", new JSONObject().put("number", Sim.maskedNumber(context))
                                .put("accessCode", Sim.accessCode(appId, context))
                                .put("gwAuth", Sim.accessCode(appSecret, context)));
                    }
                } catch (Exception ignored) {
                }
                listener.onResult(result.toString());
            }
        }).start();
    }
}
