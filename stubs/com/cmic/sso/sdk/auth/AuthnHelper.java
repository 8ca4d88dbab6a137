/*
 * Stand-in for China Mobile's one-key login SDK. getNetworkType reads the SIM's carrier;
 * getPhoneInfo pre-fetches the number on its own thread: resultCode 103000 with the masked number
 * for an app id/key the config server stand-in issued and a China Mobile SIM, otherwise 103101
 * (bad key) or 200048 (wrong SIM / no number) with a "desc".
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import carrierstub.Sim;

import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;
    private Context context;
    private long overTime = 8000;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** operatorType "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none. */
    public JSONObject getNetworkType(Context context) {
        String carrier = Sim.carrier(context);
        String type = "cm".equals(carrier) ? "1" : "cu".equals(carrier) ? "2" : "ct".equals(carrier) ? "3" : "0";
        JSONObject result = new JSONObject();
        try {
            result.put("operatorType", type);
        } catch (Exception ignored) {
        }
        return result;
    }

    public void getPhoneInfo(final String appId, final String appKey, final TokenListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                int code;
                try {
                    String refusal = Sim.refusal(context, "cm", appId, appKey);
                    code = refusal == null ? 103000 : refusal.startsWith("invalid") ? 103101 : 200048;
                    result.put("resultCode", code);
                    result.put("desc", refusal == null ? "success" : refusal);
                    if (refusal == null) {
                        result.put("securityphone", Sim.maskedNumber(context));
                    }
                } catch (Exception e) {
                    code = 200048;
                }
                listener.onGetTokenComplete(code, result);
            }
        }).start();
    }
}
