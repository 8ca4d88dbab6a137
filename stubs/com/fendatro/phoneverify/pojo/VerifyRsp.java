/*
 * Stand-in for the phone verify SDK's answer (com.fendatro.phoneverify), a sign-in service that is
 * not rebuilt.
 */
package com.fendatro.phoneverify.pojo;

import org.json.JSONObject;

public class VerifyRsp {
    private final JSONObject jsonObject;
    private final String token;
    private boolean showToast;

    public VerifyRsp(JSONObject jsonObject, String token) {
        this.jsonObject = jsonObject;
        this.token = token;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
