/*
 * Only holds the callback interface; a verification reports onSuccess or onFail, each with a
 * PhoneVerifyResp.
 */
package com.fendatro.sdk.utils.phoneverify;

/**
 * Phone number verify: the callback that PhoneCheckImp answers.
 */
public class PhoneCheckUtil {

    public interface VerifyAPICallback {
        void onSuccess(PhoneVerifyResp resp);

        void onFail(PhoneVerifyResp resp);
    }
}
