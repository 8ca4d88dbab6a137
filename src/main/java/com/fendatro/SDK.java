/*
 * Sits between the game and the channel adapter. init stores the Activity, reads app id, key and
 * channel id from manifest meta-data into BaseInfo, starts the OAID lookup, and posts "init" to
 * the aggregator server; the channel's init runs only when that answer arrives. login, pay, role
 * reports, logout and exit go straight to the adapter. Results come back through onResult and
 * onLoginResult, and a successful channel login is first checked with the server's "login" action
 * before the game hears of it. Lifecycle calls go to whatever callback was registered, or nowhere.
 */
package com.fendatro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.MDIDHelper;
import com.fendatro.sdk.utils.crash.CrashUtil;
import com.fendatro.third.SDKAdapter;
import com.fendatro.third.Tsdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The aggregator SDK the game calls: init with its Activity, login, pay, role report, logout,
 * exit, and its Activity's lifecycle calls. It hands them on to the channel adapter (Tsdk) and to
 * the MainActivityCallback the adapter registers, and the results on to the game's SDKListener.
 */
public class SDK implements MainActivityCallback {

    /**
     * Created on the first getInstance call and kept for the process, so every caller shares one
     * listener, Activity and role record.
     */
    private static SDK instance;

    public Application application;
    private Activity activity;
    private SDKListener listener;
    private MainActivityCallback activityCallback;
    private ActivityRoleData activityRoleData;
    /**
     * Taken from Tsdk once, when the SDK instance is constructed, and never replaced.
     */
    private final SDKAdapter adapter = Tsdk.getInstance();

    public static SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any earlier callback; passing null stops all lifecycle forwarding.
     */
    public void setActivityCallback(MainActivityCallback callback) {
        this.activityCallback = callback;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The signed-in user's session (empty before login). */
    public LoginReturn getUser() {
        return BaseInfo.gSessionObj;
    }

    /** The role the game last reported, null before. */
    public ActivityRoleData getActivityRoleData() {
        return activityRoleData;
    }

    /** Gets the game's config from the aggregator's server, then inits the channel. */
    public void init(Activity activity) {
        // The Activity is stored first because submitExtraData and the float view started after
        // login read it.
        this.activity = activity;
        application = activity.getApplication();
        BaseInfo.gContext = application;
        BaseInfo.gAppId = CommonUtils.getStringFromMateData(activity, "FENDATRO_APPID");
        BaseInfo.gAppKey = CommonUtils.getStringFromMateData(activity, "FENDATRO_APPKEY");
        BaseInfo.gChannelId = CommonUtils.getStringFromMateData(activity, "FENDATRO_CHANNEL_ID");
        // The OAID lookup runs alongside the init request; its callback only passes the OAID to
        // the crash reporter.
        MDIDHelper.Pre.InitEntry(activity);
        new MDIDHelper(activity, (oaid, vaid, aaid) -> CrashUtil.getInstance().setOaid(oaid)).start();
        // This callback overrides only onNext, so adapter.init runs only after a successful init
        // answer; a failed request never reaches it from here.
        HttpUtils.getInstance().postBASE_URL().addDo("init").build().execute(new CallBackAdapter<Initialation>(Initialation.class) {
            @Override
            protected void onNext(Initialation initialation) {
                BaseInfo.initialation = initialation;
                Initialation.InfoBean info = initialation.getInfo();
                BaseInfo.activity_status = info.getActivity_status();
                BaseInfo.activity_type = info.getActivity_type();
                BaseInfo.activity_url = info.getActivity_url();
                BaseInfo.logo_name = info.getLogo_name();
                BaseInfo.status = info.getStatus();
                BaseInfo.sdk_show_type = info.getSdk_show_type();
                BaseInfo.is_show_account_cancel = info.getIs_show_account_cancel();
                BaseInfo.account_cancel_url = info.getAccount_cancel_url();
                // Only a value of exactly 1 turns the message and customer-service flags on; 0 or
                // any other value turns them off.
                BaseInfo.isMsgShow = info.getMsg_show() == 1;
                BaseInfo.isCustomShow = info.getCustom_show() == 1;
                adapter.init();
            }
        });
    }

    public void login() {
        adapter.login();
    }

    public void pay(PayParams payParams) {
        adapter.pay(payParams);
    }

    public void submitExtraData(UserExtraData extraData) {
        // Built from the game's report plus the app id and the agent and site ids read from the
        // stored Activity, so it belongs after init; it replaces the previous role before the
        // adapter sees the report.
        activityRoleData = new ActivityRoleData(BaseInfo.gAppId, extraData.getRoleID(), extraData.getRoleName(),
                extraData.getServerID(), extraData.getServerName(), CommonUtils.getAgentId(activity),
                CommonUtils.getSiteId(activity));
        adapter.submitData(extraData);
    }

    public void logout() {
        adapter.logout();
    }

    public void exit() {
        adapter.exit();
    }

    /**
     * With no listener set, the result is only logged.
     */
    public void onResult(int code, String msg) {
        Log.i("onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * A channel login: its JSON ({openid, accesstoken, time, sessid}) is checked with the
     * aggregator's server, whose session becomes the user, then handed to the game.
     */
    public void onLoginResult(final String result, boolean success) {
        if (!success) {
            // A failed channel login is reported to the game as code 5, carrying the channel's
            // text, and no request is made.
            onResult(5, result);
            return;
        }
        HttpUtils.Request request = HttpUtils.getInstance().postBASE_URL().addDo("login");
        try {
            JSONObject json = new JSONObject(result);
            // Each top-level JSON key becomes one request parameter; getString turns non-string
            // values into text, so {"openid":"a","time":123} sends openid=a and time=123.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.addParams(key, json.getString(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object is reported as code 5 with the raw text, and no
            // request is made.
            onResult(5, result);
            return;
        }
        request.build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
            @Override
            protected void onNext(LoginReturn loginReturn) {
                // The session is stored before the listener is called, so getUser already returns
                // it inside onLoginResult.
                BaseInfo.gSessionObj = loginReturn;
                if (BaseInfo.isShowFloatView) FloatView.getInstance().startFloatView(activity);
                // Crashes recorded before this login are reported now, once a session exists.
                CrashUtil.getInstance().report();
                if (listener != null) {
                    // The game receives the channel's original JSON, not the server's answer.
                    listener.onLoginResult(result);
                }
            }

            @Override
            protected void onError(String msg) {
                // A login the server rejects also reaches the game as code 5, with the server's
                // message.
                onResult(5, msg);
            }
        });
    }

    /**
     * Every lifecycle method below only passes its call to the registered callback, if any, and
     * does nothing else.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activityCallback != null) activityCallback.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        if (activityCallback != null) activityCallback.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        if (activityCallback != null) activityCallback.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (activityCallback != null) activityCallback.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (activityCallback != null) activityCallback.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (activityCallback != null) activityCallback.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (activityCallback != null) activityCallback.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        if (activityCallback != null) activityCallback.onNewIntent(newIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) activityCallback.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallback != null) activityCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (activityCallback != null) activityCallback.onBackPressed();
    }
}
