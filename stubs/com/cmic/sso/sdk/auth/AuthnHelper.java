/*
 * Stand-in for China Mobile's one-key login SDK. getNetworkType reads the SIM's carrier;
 * getPhoneInfo pre-fetches the number on its own thread: resultCode 103000 with the masked number
 * for an app id/key the config server stand-in issued and a China Mobile SIM, otherwise 103101
 * (bad key) or 200048 (wrong SIM / no number) with a "desc". loginAuth shows the auth page (the
 * app's activity that extends LoginAuthActivity), which answers the listener; quitAuthActivity
 * closes it.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.view.LoginAuthActivity;

import carrierstub.Sim;

import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;
    private Context context;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The answers come at once, so the timeout never runs out. */
    public void setOverTime(long overTime) {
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

    /**
     * This stub answers from the SIM's state alone; the real SDK fetches the masked number from
     * the carrier's gateway over mobile data.
     */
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

    /** A refused app id/key or SIM is answered as getPhoneInfo answers it, without a page. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        if (Sim.refusal(context, "cm", appId, appKey) != null) {
            getPhoneInfo(appId, appKey, listener);
            return;
        }
        LoginAuthActivity.expect(appId, listener);
        final Intent intent = new Intent(context, authPage()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    public void quitAuthActivity() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginAuthActivity.quit();
            }
        });
    }

    /** The app's declared activity that extends the auth page, else the page itself. */
    private Class<?> authPage() {
        try {
            for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                Class<?> page = Class.forName(info.name);
                if (LoginAuthActivity.class.isAssignableFrom(page)) {
                    return page;
                }
            }
        } catch (Exception ignored) {
        }
        return LoginAuthActivity.class;
    }
}
