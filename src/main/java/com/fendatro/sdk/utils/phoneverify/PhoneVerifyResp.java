/*
 * Adds no state of its own: the constructor passes the service's JSON and token straight to
 * VerifyRsp.
 */
package com.fendatro.sdk.utils.phoneverify;

import com.fendatro.phoneverify.pojo.VerifyRsp;

import org.json.JSONObject;

/**
 * A phone verify result as PhoneCheckImp hands it on: the verify service's JSON, its token
 * (success only) and whether a failure should be shown as a toast.
 */
public class PhoneVerifyResp extends VerifyRsp {

    public PhoneVerifyResp(JSONObject jsonObject, String token) {
        super(jsonObject, token);
    }
}
