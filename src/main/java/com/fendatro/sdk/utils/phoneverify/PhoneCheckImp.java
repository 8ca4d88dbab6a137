/*
 * Wraps the PhoneApi phone-verification library. init registers a callback that turns each
 * VerifyRsp into a PhoneVerifyResp for the caller's VerifyAPICallback, and autoLogin and login
 * start a verification on the PhoneApi instance.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;

import com.fendatro.phoneverify.PhoneAPICallback;
import com.fendatro.phoneverify.PhoneApi;
import com.fendatro.phoneverify.pojo.VerifyRsp;

public class PhoneCheckImp {
    /**
     * synchronized on the class, so concurrent init calls register their callbacks one after
     * another.
     */
    public static synchronized void init(Activity context, String appid, String appkey, final PhoneCheckUtil.VerifyAPICallback phoneAPICallback) {

        PhoneApi.initialize(context, appid, appkey, new PhoneAPICallback() {
            @Override
            public void onSuccess(VerifyRsp verifyRsp) {
                PhoneVerifyResp resp = new PhoneVerifyResp(verifyRsp.getJsonObject(), verifyRsp.getToken());
                phoneAPICallback.onSuccess(resp);
            }

            @Override
            public void onFail(VerifyRsp verifyRsp) {
                // Failures carry no token but keep the library's showToast flag, so the caller can
                // see whether a message is wanted.
                PhoneVerifyResp resp = new PhoneVerifyResp(verifyRsp.getJsonObject(), null);
                resp.setShowToast(verifyRsp.isShowToast());
                phoneAPICallback.onFail(resp);
            }
        });
    }

    public static void autoLogin() {

        PhoneApi.getPhoneAPI().autoLogin();
    }

    public static void login() {

        PhoneApi.getPhoneAPI().login();
    }
}
