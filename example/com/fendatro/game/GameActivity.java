package com.fendatro.game;

import android.app.Activity;
import android.content.Intent;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKListener;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckImp;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneVerifyResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: calls each part's public entry points in the order a game would and prints
 * every call with what came back. ExampleRun drives it under Robolectric.
 */
public class GameActivity extends Activity {

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }

    // ---- aggregator SDK (com.fendatro.SDK) and its channel ----
    final List<Integer> sdkResults = new ArrayList<>();
    String sdkLogin;

    void aggregatorInit() {
        SDK.getInstance().setSDKListener(new SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                print("SDKListener.onResult", code + " " + msg);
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
        for (int type = 2; type <= 4; type++) {
            UserExtraData role = new UserExtraData();
            role.setDataType(type);
            role.setRoleID("1001");
            role.setRoleName("hero");
            role.setRoleLevel(String.valueOf(type * 10));
            role.setServerID("s1");
            role.setServerName("server 1");
            SDK.getInstance().submitExtraData(role);
            print("SDK.submitExtraData(type " + type + ")", "role " + SDK.getInstance().getActivityRoleData().getRoleId());
        }
        PayParams order = new PayParams();
        order.setPrice(6);
        order.setOrderID("order-" + System.currentTimeMillis());
        order.setProductDesc("60 gems");
        order.setRoleId("1001");
        order.setRoleName("hero");
        order.setRoleLevel(40);
        order.setServerId("s1");
        int before = sdkResults.size();
        SDK.getInstance().pay(order);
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

    // ---- device services: OAID lookup, crash reporter, phone verify ----
    int phoneAnswers;

    void deviceIds() {
        print("BaseInfo.gOAId (MDIDHelper started by SDK.init)", BaseInfo.gOAId);
    }

    void phoneVerify() {
        PhoneCheckImp.init(this, "game-phone-appid", "game-phone-appkey", new PhoneCheckUtil.VerifyAPICallback() {
            @Override
            public void onSuccess(PhoneVerifyResp resp) {
                print("VerifyAPICallback.onSuccess", resp.getJsonObject() + " token " + resp.getToken());
                phoneAnswers++;
            }

            @Override
            public void onFail(PhoneVerifyResp resp) {
                print("VerifyAPICallback.onFail", resp.getJsonObject() + " showToast " + resp.isShowToast());
                phoneAnswers++;
            }
        });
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
        worker.join();
        print("game-worker threw", "the crash reporter recorded it; SDK login reports it");
    }
    // ---- end device services ----
}
