/*
 * Wraps each SDK's entry points in package-private methods that ExampleRun calls one at a time,
 * printing every call and callback through print. Callbacks write their outcome into fields that
 * ExampleRun polls. The one-key login methods clear their field before each request; the answer
 * counters and the result list only grow. The user-center helpers find the SDK's views and
 * fragments by resource name and tag, tap them, and flatten what a screen shows into one string.
 * The lifecycle overrides call the superclass and then pass the event to SDK.
 */
package com.fendatro.game;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKListener;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.dialog.UserCenterDialog;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckImp;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneVerifyResp;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ConfigManager;
import com.lanvelor.fn.common.realname.heartbeat.HeartBeatCallback;
import com.lanvelor.fn.common.realname.heartbeat.HeartBeatManager;
import com.zalvetia.sdk.LoginSdk;
import com.zalvetia.sdk.listener.CallbackListener;
import com.zalvetia.sdk.listener.DetailListener;
import com.zalvetia.sdk.listener.FailureListener;
import com.zalvetia.sdk.listener.MessageListener;
import com.zalvetia.sdk.listener.StatusListener;
import com.zalvetia.sdk.tool.LoginConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: calls each part's public entry points in the order a game would and prints
 * every call with what came back. ExampleRun drives it under Robolectric.
 */
public class GameActivity extends Activity {
    /** The last code the one-key login SDK's init reported, null until it does. */
    volatile Integer loginInitStatus;

    // one-key login SDK: init fetches the carrier keys, then pre-fetches the SIM's number
    void initOneKeyLogin(final String appKey) {
        // volatile, because the callback may write it on another thread while ExampleRun polls it.
        loginInitStatus = null;
        LoginSdk.getInstance().init(this, appKey, new StatusListener() {
            @Override
            public void onStatus(int code, String result) {
                print("LoginSdk.init(" + appKey + ") on SIM " + getSystemService(TelephonyManager.class).getSimOperator(), code + " " + result);
                loginInitStatus = code;
            }
        });
    }

    /** The last code the one-key login reported to requestLogin's listener, null until it does. */
    volatile Integer loginResult;

    // one-key login SDK: the auth page's theme, then login through it (the token, or why not);
    // closePage is requestLogin's isPre: close the page after the result
    void loginOneKey(boolean closePage) {
        loginResult = null;
        // Both listeners are replaced on every call and set before requestLogin, so they are in
        // place before the auth page can use them.
        LoginSdk.getInstance().setLoginListener(new FailureListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                print("LoginSdk login failure", errorCode + " " + message);
            }
        });
        LoginSdk.getInstance().setOnClickPrivacyListener(new DetailListener() {
            @Override
            public void onDetail(int index, String name, String url) {
                print("LoginSdk privacy link", index + " " + name + " " + url);
            }
        });
        // Two LoginConfigs go in: the first sets the title, button text and first terms link, the
        // second only a title marked as landscape.
        LoginSdk.getInstance().setAuthThemeConfig(
                new LoginConfig().setNavTitle("Demo Game").setLoginButtonText("Log in with this number")
                        .setPrivacyNameOne("Demo Game terms").setPrivacyUrlOne("https://demo-game.example/terms"),
                new LoginConfig().setNavTitle("Demo Game (landscape)"));
        // closePage is passed through unchanged; loginResult is set after the print, so a poll
        // that sees it also sees the printed line.
        LoginSdk.getInstance().requestLogin(closePage, new CallbackListener() {
            @Override
            public void onCallback(int code, String result) {
                print("LoginSdk.requestLogin(" + closePage + ")", code + " " + result);
                loginResult = code;
            }
        }, new MessageListener() {
            @Override
            public void onMessage(int result, String res) {
                print("LoginSdk auth page", result + " " + res);
            }
        });
    }

    // one-key login SDK: release drops the listeners, the auth page and its worker; reset drops
    // the cached pre-fetch, so that the next init fetches the number again
    void releaseOneKeyLogin() {
        LoginSdk.getInstance().release();
        print("LoginSdk.release()", "done");
    }

    void resetOneKeyLogin() {
        LoginSdk.getInstance().reset();
        print("LoginSdk.reset()", "done");
    }

    // ---- real-name heartbeat (com.lanvelor.fn.common.realname) ----
    int realNameAnswers; // answers the real-name calls got so far

    private HeartBeatCallback realNameAnswer(String call) {
        // A null result still counts, so realNameAnswers counts answers, failed requests included,
        // not successes.
        return result -> {
            realNameAnswers++;
            print(call, result == null ? "null (request failed)" : "code " + result.code);
        };
    }

    /** At launch: load the project's config, and report the app open before the SDK is set up. */
    void realNameLaunch(int projectId) {
        // reportAppOpen goes out before HeartBeatManager.init; realNameInit reports the app open
        // again once init has run.
        ConfigManager.getInstance().init(projectId);
        HeartBeatManager.getInstance2().reportAppOpen(this, realNameAnswer("HeartBeatManager.reportAppOpen (before init)"));
    }

    /** Once the config is in: set up the heartbeat manager and report the app open again. */
    void realNameInit() {
        // Needs the config loaded by realNameLaunch; with a null config this line throws.
        print("ConfigManager.getConfig().realNameType", ConfigManager.getInstance().getConfig().realNameType);
        HeartBeatManager.getInstance2().init(this);
        HeartBeatManager.getInstance2().reportAppOpen(this, realNameAnswer("HeartBeatManager.reportAppOpen"));
    }

    /** The user signed in and passed the real-name check, then enters the game (the heartbeat starts). */
    void realNamePlay(String uid) {
        // The uid is set before the three reports, which go out in the order login, real name,
        // enter game.
        RealNameManager.getInstance().setUid(uid);
        HeartBeatManager manager = HeartBeatManager.getInstance2();
        manager.reportLoginComplete(realNameAnswer("HeartBeatManager.reportLoginComplete"));
        manager.reportRealNameComplete(realNameAnswer("HeartBeatManager.reportRealNameComplete"));
        manager.reportEnterGame(realNameAnswer("HeartBeatManager.reportEnterGame"));
    }

    void realNameBackgroundAndBack() {
        // Neither call takes a callback, so these do not change realNameAnswers; ExampleRun checks
        // the server's event list instead.
        HeartBeatManager.getInstance2().onEnterBackground();
        print("HeartBeatManager.onEnterBackground", "sent");
        HeartBeatManager.getInstance2().onEnterForeground();
        print("HeartBeatManager.onEnterForeground", "sent");
    }

    void realNameSessionEnd() {
        HeartBeatManager.getInstance2().reportSessionEnd(realNameAnswer("HeartBeatManager.reportSessionEnd"));
    }

    static void print(String call, Object result) {
        // Every line has the form "[example] call -> result", for any result type, through string
        // concatenation.
        System.out.println("[example] " + call + " -> " + result);
    }

    // ---- aggregator SDK (com.fendatro.SDK) and its channel ----
    final List<Integer> sdkResults = new ArrayList<>();
    /**
     * Set by onLoginResult, null until a login succeeds; ExampleRun sets it back to null before
     * logging in again.
     */
    String sdkLogin;

    void aggregatorInit() {
        // Set before SDK.init, so init's own results reach sdkResults.
        SDK.getInstance().setSDKListener(new SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                print("SDKListener.onResult", code + " " + msg);
                // Codes are appended in arrival order and never removed, so waits use contains
                // rather than the last code.
                sdkResults.add(code);
            }

            @Override
            public void onLoginResult(String result) {
                print("SDKListener.onLoginResult", result);
                sdkLogin = result;
            }
        });
        SDK.getInstance().init(this);
        print("SDK.init(activity)", "sent");
    }

    void aggregatorLogin() {
        SDK.getInstance().login();
        print("SDK.login()", "sent");
    }

    void aggregatorPlay() {
        print("SDK.getUser()", SDK.getInstance().getUser().getUsername() + " token " + SDK.getInstance().getUser().getToken());
        // One report each for data types 2, 3 and 4, with role level type times 10: "20", "30",
        // "40".
        for (int type = 2; type <= 4; type++) {
            UserExtraData role = new UserExtraData();
            role.setDataType(type);
            role.setRoleID("1001");
            role.setRoleName("hero");
            role.setRoleLevel(String.valueOf(type * 10));
            role.setServerID("s1");
            role.setServerName("server 1");
            SDK.getInstance().submitExtraData(role);
            // Prints the role id that SDK.submitExtraData saved, showing the last report was kept.
            print("SDK.submitExtraData(type " + type + ")", "role " + SDK.getInstance().getActivityRoleData().getRoleId());
        }
        PayParams order = new PayParams();
        order.setPrice(6);
        // A time-based id gives each run a different order id.
        order.setOrderID("order-" + System.currentTimeMillis());
        order.setProductDesc("60 gems");
        order.setRoleId("1001");
        order.setRoleName("hero");
        order.setRoleLevel(40);
        order.setServerId("s1");
        int before = sdkResults.size();
        SDK.getInstance().pay(order);
        // Only a result that arrives while pay is still running shows here: a code added to
        // sdkResults later is not printed.
        print("SDK.pay(6)", sdkResults.size() > before ? sdkResults.get(before) : "no result (unpaid)");
    }

    void aggregatorLogoutExit() {
        SDK.getInstance().logout();
        print("SDK.logout()", "sent");
        SDK.getInstance().exit();
        print("SDK.exit()", "sent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.getInstance().onPause(this);
        print("SDK.onPause(activity)", "forwarded");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.getInstance().onDestroy(this);
        print("SDK.onDestroy(activity)", "forwarded");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    // ---- end aggregator SDK ----

    // ---- user center (UserCenterDialog), opened from the float ball the SDK shows after login ----
    UserCenterDialog userCenter;

    int resId(String name) {
        // getIdentifier returns 0 when no id resource has that name.
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /** The float ball: shown or hidden, and its red dot. */
    String userCenterBall() {
        View ball = findViewById(resId("fendatro_float_view"));
        // A hidden ball prints just "hidden ", because screenText returns "" for a view that is
        // not visible.
        return ball == null ? "none" : (ball.getVisibility() == View.VISIBLE ? "shown " : "hidden ") + screenText(ball);
    }

    void userCenterOpen() {
        findViewById(resId("fendatro_float_view")).performClick();
        // Fragment transactions are committed asynchronously; running the pending ones first lets
        // findFragmentByTag find the dialog the click just showed.
        getFragmentManager().executePendingTransactions();
        userCenter = (UserCenterDialog) getFragmentManager().findFragmentByTag("userCenterDialog");
        print("tap float ball", "user center: " + userCenterScreen("userCenterDialog") + "| float ball " + userCenterBall());
    }

    void userCenterTap(String label) {
        // Needs userCenter set by userCenterOpen; otherwise this throws NullPointerException.
        ListView rows = userCenter.getView().findViewById(resId("fendatro_user_center_lv"));
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are compared to the label by equals, so every matching row is clicked and a
            // missing label clicks nothing but still prints "tapped".
            if (label.equals(rows.getItemAtPosition(i))) {
                // The row view is built fresh from the adapter with no view to reuse, and the row
                // position is also passed as its id.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        // Lets a screen opened by the tap be added before the next lookup by tag.
        getFragmentManager().executePendingTransactions();
        print("tap row " + label, "tapped");
    }

    /** Taps a button of a shown screen. */
    void userCenterPress(String tag, String button) {
        // Throws NullPointerException when no fragment has the tag or the button name does not
        // exist.
        getFragmentManager().findFragmentByTag(tag).getView().findViewById(resId(button)).performClick();
        print("tap " + button, "tapped");
    }

    /** The texts and red dots of the screen shown under the tag, rows included; "" when none. */
    String userCenterScreen(String tag) {
        getFragmentManager().executePendingTransactions();
        Fragment screen = getFragmentManager().findFragmentByTag(tag);
        // "" when the fragment is absent, has no view yet, or is no longer added, as after a
        // dismiss.
        return screen == null || screen.getView() == null || !screen.isAdded() ? "" : screenText(screen.getView());
    }

    private String screenText(View view) {
        // A view that is not visible hides its whole subtree from the text.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Button subclasses TextView, so button labels show too; each text gets a trailing space
        // so neighbours do not run together.
        if (view instanceof TextView) return ((TextView) view).getText().toString().replace('\n', ' ') + " ";
        // Only an ImageView with an id whose resource name contains "dot" counts as a red dot;
        // other images add nothing.
        if (view instanceof ImageView && view.getId() != View.NO_ID && getResources().getResourceEntryName(view.getId()).contains("dot")) return "(red dot) ";
        StringBuilder text = new StringBuilder();
        // ListView is tested before ViewGroup so rows come from the adapter, not from the laid-out
        // children. Example: rows "A" and "B" give "[A ] [B ] ".
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) text.append("[").append(screenText(list.getAdapter().getView(i, null, list))).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(screenText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
    // ---- end user center ----
    // ---- device services: OAID lookup, crash reporter, phone verify ----
    int phoneAnswers;

    void deviceIds() {
        print("BaseInfo.gOAId (MDIDHelper started by SDK.init)", BaseInfo.gOAId);
    }

    void phoneVerify() {
        // Each call runs init again with a new callback, so the answers counted are the ones for
        // this call's requests.
        PhoneCheckImp.init(this, "game-phone-appid", "game-phone-appkey", new PhoneCheckUtil.VerifyAPICallback() {
            @Override
            public void onSuccess(PhoneVerifyResp resp) {
                print("VerifyAPICallback.onSuccess", resp.getJsonObject() + " token " + resp.getToken());
                // Successes and failures both count, so phoneAnswers rises by one for each answer,
                // whichever way it went.
                phoneAnswers++;
            }

            @Override
            public void onFail(PhoneVerifyResp resp) {
                print("VerifyAPICallback.onFail", resp.getJsonObject() + " showToast " + resp.isShowToast());
                phoneAnswers++;
            }
        });
        // Two requests, autoLogin then login, so ExampleRun waits for two answers per call.
        PhoneCheckImp.autoLogin();
        print("PhoneCheckImp.autoLogin()", "sent");
        PhoneCheckImp.login();
        print("PhoneCheckImp.login()", "sent");
    }

    void gameThreadCrash() throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("game worker failed");
        }, "game-worker");
        worker.start();
        // join returns only after the worker has died from its exception, so the crash happened
        // before ExampleRun calls aggregatorLogin, whose success makes SDK call
        // CrashUtil.report().
        worker.join();
        print("game-worker threw", "the crash reporter recorded it; SDK login reports it");
    }
    // ---- end device services ----
}
