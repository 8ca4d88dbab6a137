/*
 * Stand-in for the phone verify SDK (com.fendatro.phoneverify), a sign-in service that is not
 * rebuilt. autoLogin (silent) and login verify the SIM's number for the app given to initialize
 * and answer on the main thread: success with a token computed from the app and the number,
 * failure (login's with the toast flag) without an app id and key or without a SIM number.
 */
package com.fendatro.phoneverify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendatro.phoneverify.pojo.VerifyRsp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PhoneApi {
    private static PhoneApi phoneApi;
    private final Activity activity;
    private final String appid;
    private final String appkey;
    private final PhoneAPICallback callback;

    private PhoneApi(Activity activity, String appid, String appkey, PhoneAPICallback callback) {
        this.activity = activity;
        this.appid = appid;
        this.appkey = appkey;
        this.callback = callback;
    }

    public static synchronized void initialize(Activity activity, String appid, String appkey, PhoneAPICallback callback) {
        phoneApi = new PhoneApi(activity, appid, appkey, callback);
    }

    public static synchronized PhoneApi getPhoneAPI() {
        return phoneApi;
    }

    public void autoLogin() {
        verify(false);
    }

    public void login() {
        verify(true);
    }

    private void verify(boolean showToast) {
        VerifyRsp rsp;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
            String number = tm.getSimState() == TelephonyManager.SIM_STATE_READY ? tm.getLine1Number() : null;
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
                rsp = new VerifyRsp(result(1, "not initialized"), null);
            } else if (TextUtils.isEmpty(number)) {
                rsp = new VerifyRsp(result(2, "no SIM number"), null);
            } else {
                JSONObject json = result(0, "ok").put("phone", number.replaceAll("\\d(?=\\d{4})", "*"));
                rsp = new VerifyRsp(json, token(appid + ":" + number));
            }
            rsp.setShowToast(showToast && rsp.getToken() == null);
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        final VerifyRsp answer = rsp;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer.getToken() != null) {
                callback.onSuccess(answer);
            } else {
                callback.onFail(answer);
            }
        });
    }

    private static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private String token(String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appkey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
