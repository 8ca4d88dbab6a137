package com.fendatro.game;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.zalvetia.sdk.LoginSdk;
import com.zalvetia.sdk.listener.StatusListener;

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

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }
}
