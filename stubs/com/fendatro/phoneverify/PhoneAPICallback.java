/*
 * Stand-in for the phone verify SDK's callback (com.fendatro.phoneverify), a sign-in service that
 * is not rebuilt.
 */
package com.fendatro.phoneverify;

import com.fendatro.phoneverify.pojo.VerifyRsp;

public interface PhoneAPICallback {
    void onSuccess(VerifyRsp verifyRsp);

    void onFail(VerifyRsp verifyRsp);
}
