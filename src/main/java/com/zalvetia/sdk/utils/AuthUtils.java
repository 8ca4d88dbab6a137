/*
 * Turns a carrier SDK's JSON or text answer into a message string, and launches the login page.
 * extractMessage(String) parses the text and passes the object to extractMessage(JSONObject),
 * which prefers "msg" and falls back to getResultDesc. startAuth only builds the intent;
 * OneKeyLoginActivity reads it back by the same extra names.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.zalvetia.sdk.view.OneKeyLoginActivity;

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
        // optString yields "" for a missing key, so an empty "msg" also falls through to "desc";
        // for example, {"msg":"","desc":"ok"} gives "ok".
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

    /**
     * Opens the CTCC/CUCC auth page with the pre-fetched number and access code; its login button
     * exchanges them for the token.
     */
    public static void startAuth(Context context, String operator, String accessCode, String number, String gwAuth,
                                 boolean defaultAuthPage, long beginMillis, long timeMark, long preGetCostMillis) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page. The extra keys must
        // stay in step with the getIntent reads in OneKeyLoginActivity.
        context.startActivity(new Intent(context, OneKeyLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("operator", operator)
                .putExtra("accessCode", accessCode)
                .putExtra("number", number)
                .putExtra("gwAuth", gwAuth)
                .putExtra("defaultAuthPage", defaultAuthPage)
                .putExtra("beginMillis", beginMillis)
                .putExtra("preGetCostMillis", preGetCostMillis));
    }
}
