package com.zalvetia.sdk.utils;

import org.json.JSONObject;

/**
 * Reads the message of a carrier SDK's answer.
 */
public class AuthUtils {
    /**
     * The "msg" field, else the "desc" field; "" when there is neither.
     */
    public static String extractMessage(JSONObject response) {
        if (response == null) {
            return "";
        }
        String msg = response.optString("msg");
        return StringUtils.isNotEmpty(msg) ? msg : getResultDesc(response);
    }

    /**
     * A null answer gives "", and text that is not JSON comes back as it is.
     */
    public static String extractMessage(String response) {
        if (response == null) {
            return "";
        }
        try {
            return extractMessage(new JSONObject(response));
        } catch (Exception e) {
            return response;
        }
    }

    /**
     * The "desc" field of a China Mobile answer, "" when it has none.
     */
    public static String getResultDesc(JSONObject response) {
        return response == null ? "" : response.optString("desc");
    }
}
