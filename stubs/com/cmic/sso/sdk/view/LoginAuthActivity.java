/*
 * Stand-in for China Mobile's one-key login SDK auth page. AuthnHelper.loginAuth starts the
 * activity the app declares that extends this one. Its content holds the masked number (TextView
 * id 30583), the terms CheckBox and the login control (RelativeLayout id 17476); a click on that
 * control with the box checked answers the login's TokenListener with resultCode 103000 and a
 * token computed from the app id and the SIM's number, each time while the page is open; closing
 * the page answers 200020 (user cancelled) and ends the login.
 */
package com.cmic.sso.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.TokenListener;

import carrierstub.Sim;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LoginAuthActivity extends Activity {
    private static TokenListener pending;
    private static String pendingAppId;
    private static WeakReference<LoginAuthActivity> shown;

    /** Keeps the login's listener for the page that loginAuth starts next. */
    public static synchronized void expect(String appId, TokenListener listener) {
        pendingAppId = appId;
        pending = listener;
    }

    /** Finishes the page that is showing, if any. */
    public static void quit() {
        LoginAuthActivity page = shown != null ? shown.get() : null;
        if (page != null) {
            page.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = new WeakReference<>(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setId(30583);
        number.setText(Sim.maskedNumber(this));
        final CheckBox agree = new CheckBox(this);
        RelativeLayout login = new RelativeLayout(this);
        login.setId(17476);
        TextView label = new TextView(this);
        label.setText("\u4e00\u952e\u767b\u5f55");
        login.addView(label);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agree.isChecked()) {
                    answer(103000, "success", Sim.accessCode(pendingAppId, LoginAuthActivity.this), false);
                }
            }
        });
        root.addView(number);
        root.addView(agree);
        root.addView(login);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answer(200020, "user cancelled", null, true);
    }

    private static void answer(int code, String desc, String token, boolean last) {
        TokenListener listener;
        synchronized (LoginAuthActivity.class) {
            listener = pending;
            if (last) {
                pending = null;
            }
        }
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", String.valueOf(code)).put("desc", desc);
            if (token != null) {
                result.put("token", token);
            }
        } catch (Exception ignored) {
        }
        listener.onGetTokenComplete(code, result);
    }
}
