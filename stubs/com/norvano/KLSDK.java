/*
 * Stand-in for the channel SDK com.norvano.KLSDK (no registry serves it). Sign-in and billing are
 * not rebuilt: init needs an app id and key, login signs in a user whose uid, token and session
 * are computed from the app and the device, switchAccount signs out, exit confirms, and payment
 * answers unpaid unless a test's own setPaid(true) call says otherwise. The lifecycle calls it
 * gets, the role data and the last order are kept for a reader.
 */
package com.norvano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;

import com.norvano.config.SdkConfig;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.utils.TimeReporter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class KLSDK {
    private static KLSDK instance;

    private Context context;
    private UserApiListenerInfo userListener;
    private boolean inited;
    private boolean paid;
    private String uid;

    /** The lifecycle calls received, by name. */
    public final List<String> lifecycle = new ArrayList<>();
    /** The role data received. */
    public final List<RoleData> extData = new ArrayList<>();
    /** The last order asked to pay. */
    public PaymentInfo lastPayment;

    public static KLSDK getInstance() {
        if (instance == null) {
            instance = new KLSDK();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Only a test calls this: whether the next payments are paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onCreate(Activity activity) {
        context = activity.getApplicationContext();
        lifecycle.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lifecycle.add("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycle.add("onRequestPermissionsResult");
    }

    public void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public void initInterface(Activity activity, int appid, String appkey, InitListener listener) {
        context = activity.getApplicationContext();
        inited = appid > 0 && !TextUtils.isEmpty(appkey);
        if (inited) {
            listener.Success("init success");
        } else {
            listener.fail("no appid or appkey");
        }
    }

    /** Signs in the device's user of this app and starts the play-time report. */
    public void login(Activity activity, int appid, String appkey, IDdtListener<LoginMessageInfo> listener) {
        if (!inited) {
            listener.onSuccess(null);
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        signOut();
        uid = hash(appid + ":" + activity.getPackageName() + ":" + device).substring(0, 12);
        SdkConfig.userId = uid;
        TimeReporter.getInstance(context).start();
        listener.onSuccess(new LoginMessageInfo("1", "login success", hash(uid + appkey + time), time, uid,
                hash(uid + time)));
    }

    /** Answers the order paid only after setPaid(true); else null (unpaid). */
    public void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        lastPayment = info;
        listener.onSuccess(paid && uid != null ? info : null);
    }

    public void setExtData(Activity activity, RoleData roleData) {
        extData.add(roleData);
    }

    public void switchAccount() {
        signOut();
        if (userListener != null) {
            userListener.onLogout(null);
        }
    }

    public void exit(Activity activity, IKLExitListener listener) {
        listener.exitSuccess("exit");
    }

    private void signOut() {
        if (uid != null) {
            TimeReporter.getInstance(context).stop();
            uid = null;
            SdkConfig.userId = "";
        }
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
