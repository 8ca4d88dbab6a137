/*
 * Stand-in for China Unicom's one-key login SDK. login pre-fetches on its own thread: code 0 with
 * a JSON {fakeMobile, accessCode} for the key/id SDKManager.init got (issued by the config server
 * stand-in) and a China Unicom SIM, otherwise onFailed with status 101001 (bad key) or 302002
 * (wrong SIM / no number). The access code is kept until ToolUtils.clearCache.
 */
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import carrierstub.Sim;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

import java.util.UUID;

import org.json.JSONObject;

public class UiOauthManager {
    private static UiOauthManager instance;
    private Context context;
    private String accessCode;

    private UiOauthManager() {
    }

    public static synchronized UiOauthManager getInstance(Context context) {
        if (instance == null) {
            instance = new UiOauthManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void clearCache() {
        accessCode = null;
    }

    public void login(int timeoutSeconds, final CallBack<Object> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String seq = UUID.randomUUID().toString();
                String appId = SDKManager.appId;
                String refusal = Sim.refusal(context, "cu", appId, SDKManager.appKey);
                if (refusal != null) {
                    callBack.onFailed(1, refusal.startsWith("invalid") ? 101001 : 302002, refusal, seq);
                    return;
                }
                if (accessCode == null) {
                    accessCode = Sim.accessCode(appId, context);
                }
                try {
                    String response = new JSONObject().put("fakeMobile", Sim.maskedNumber(context))
                            .put("accessCode", accessCode).toString();
                    callBack.onSuccess(0, "success", 0, response, seq);
                } catch (Exception e) {
                    callBack.onFailed(1, 0, e.toString(), seq);
                }
            }
        }).start();
    }
}
