package com.fendatro.game;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.zalvetia.sdk.LoginSdk;
import com.zalvetia.sdk.listener.CallbackListener;
import com.zalvetia.sdk.listener.DetailListener;
import com.zalvetia.sdk.listener.FailureListener;
import com.zalvetia.sdk.listener.MessageListener;
import com.zalvetia.sdk.listener.StatusListener;
import com.zalvetia.sdk.tool.LoginConfig;

/**
 * The example game: calls each part's public entry points in the order a game would and prints
 * every call with what came back. ExampleRun drives it under Robolectric.
 */
public class GameActivity extends Activity {
    /** The last code the one-key login SDK's init reported, null until it does. */
    volatile Integer loginInitStatus;

    // one-key login SDK: init fetches the carrier keys, then pre-fetches the SIM's number
    void initOneKeyLogin(final String appKey) {
        loginInitStatus = null;
        LoginSdk.getInstance().init(this, appKey, new StatusListener() {
            @Override
            public void onStatus(int type, String mobile) {
                print("LoginSdk.init(" + appKey + ") on SIM " + getSystemService(TelephonyManager.class).getSimOperator(), type + " " + mobile);
                loginInitStatus = type;
            }
        });
    }

    /** The last code the one-key login reported to requestLogin's listener, null until it does. */
    volatile Integer loginResult;

    // one-key login SDK: the auth page's theme, then login through it (the token, or why not);
    // closePage is requestLogin's isPre: close the page after the result
    void loginOneKey(boolean closePage) {
        loginResult = null;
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
        LoginSdk.getInstance().setAuthThemeConfig(
                new LoginConfig().setNavTitle("Demo Game").setLoginButtonText("Log in with this number")
                        .setPrivacyNameOne("Demo Game terms").setPrivacyUrlOne("https://demo-game.example/terms"),
                new LoginConfig().setNavTitle("Demo Game (landscape)"));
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

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }
}
