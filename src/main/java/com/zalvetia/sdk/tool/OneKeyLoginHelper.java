/*
 * Turns a raw one-tap login token into the encoded payload the SDK reports, using a shared
 * singleton that init must first give a Context. getOneKeyLoginStatus splits the token into a
 * one-character type prefix and the access token, clears the ToolUtils cache, and hands both to
 * reportToken. reportToken nests the token and device ids from preferences into JSON and
 * Base64-encodes it. It then passes the result to OperatorLoginManager's reportStatus with code
 * 1000, or to reportResult with code 1014 on any exception, closing the auth activity in both
 * cases when the default auth page is in use.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.sdk.base.api.ToolUtils;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.StringUtils;
import com.zalvetia.sdk.view.OneKeyLoginActivity;

import org.json.JSONObject;

public class OneKeyLoginHelper {
    /**
     * Volatile for the double-checked locking in getInstance, so a thread that skips the lock
     * never sees a partly constructed instance.
     */
    private static volatile OneKeyLoginHelper sInstance;
    private String appKey;
    /**
     * Set by init; the preference reads and the cache clearing go through it, so init must run
     * before getOneKeyLoginStatus.
     */
    private Context context;

    public static OneKeyLoginHelper getInstance() {
        if (sInstance == null) {
            synchronized (OperatorLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new OneKeyLoginHelper();
                }
            }
        }
        return sInstance;
    }

    private void reportToken(String tp, String appId, String accessToken, String au,
                             boolean defaultAuthPage,
                             long beginMillis, long preGetCostMillis) {
        long timeMark = SystemClock.uptimeMillis();
        try {
            String market;
            // Maps the operator id to a short market code: "CUCC" gives "CU", "CTCC" gives "CT",
            // and anything else, including null, falls to "CM".
            if ("CUCC".equals(appId)) {
                market = "CU";
            } else if ("CTCC".equals(appId)) {
                market = "CT";
            } else {
                market = "CM";
            }
            JSONObject sdkDataObject = new JSONObject();
            sdkDataObject.put("tk", accessToken);
            sdkDataObject.put("au", au);
            sdkDataObject.put("dd", PreferenceUtils.getString(context, "DID", ""));
            sdkDataObject.put("ud", PreferenceUtils.getString(context, "uuid", ""));
            sdkDataObject.put("vs", "2.3.3.9");
            sdkDataObject.put("tp", "0");
            sdkDataObject.put("nlt", "1");
            Logger.logVerbose("ProcessLoginLogTask","getToken sdk_data:", sdkDataObject);

            JSONObject sdkDataWrapper = new JSONObject();
            // Carries the token's prefix: for a token "5abc", tp is "5" and type becomes "A5-".
            sdkDataWrapper.put("type", "A" + tp + "-");
            sdkDataWrapper.put("data", sdkDataObject);
            String sdkDataString = sdkDataWrapper.toString();
            JSONObject tokenObject = new JSONObject();
            tokenObject.put("token", accessToken);
            tokenObject.put("operatorType", market);
            tokenObject.put("version_code", "1");
            // sdk_data holds the wrapper as a JSON string rather than a nested object, so it is
            // escaped once more inside tokenObject.
            tokenObject.put("sdk_data", sdkDataString);
            Logger.logVerbose("ProcessLoginLogTask","getToken tokenObj:", tokenObject);
            // URL-safe alphabet, no '=' padding and no line breaks give a single-line token;
            // getBytes uses the platform default charset.
            String tokenString = Base64.encodeToString(tokenObject.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            // Writing 0 to timeend is the same step retryPrefetch in OperatorLoginManager uses to
            // drop the pre-fetch cache.
            PreferenceUtils.putLong(context, "timeend", 0L);
            JSONObject resultJson = new JSONObject();
            resultJson.put("token", tokenString);
            Logger.logVerbose("ProcessLoginLogTask","getToken token:", resultJson);
            OperatorLoginManager.getInstance().reportStatus(1000, appId, resultJson.toString(), timeMark, beginMillis, preGetCostMillis);
            if (defaultAuthPage) {
                finishAuthActivity();
            }
        } catch (Exception e) {
            // Any failure while building the JSON or reporting still closes the default auth page,
            // then reports 1014 with type 3 and the exception's class name as its description.
            e.printStackTrace();
            if (defaultAuthPage) {
                finishAuthActivity();
            }
            Logger.logWarning("ExceptionLoginLogTask","getMobileNum Exception_e=", e);
            OperatorLoginManager.getInstance().reportResult(1014, appId,
                    StringUtils
                            .buildResultJson(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3
                    , "1014", e.getClass().getSimpleName(),
                    timeMark, beginMillis, preGetCostMillis);
        }
    }

    public void finishAuthActivity() {
        // Both the reference and the activity it holds may be absent; either case makes this a
        // no-op.
        if(OneKeyLoginActivity.activityRef!=null && OneKeyLoginActivity.activityRef.get()!=null){
            OneKeyLoginActivity.activityRef.get().finish();
        }
    }

    public void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void getOneKeyLoginStatus(String appId, String token, String au,
                                     boolean defaultAuthPage, long beginMillis, long preGetCostMillis) {
        Logger.logDebug("ProcessLoginLogTask","_getOneKeyLoginStatus_isFinish=" + defaultAuthPage);
        if (StringUtils.isNotEmpty(token)) {
            // The first character is the type prefix and the rest the access token: "5abc" gives
            // "5" and "abc", while a one-character token leaves an empty access token.
            String tp = token.substring(0, 1);
            String accessToken = token.substring(1);
            ToolUtils.clearCache(context);
            reportToken(tp, appId, accessToken, au, defaultAuthPage, beginMillis, preGetCostMillis);
        } else {
            // An empty token is reported as failure 1014 with type 3, stamped with the current
            // uptime.
            OperatorLoginManager.getInstance().reportResult(1014, appId,
                    StringUtils
                            .buildResultJson(1014, "accessToken为空", "getOneKeyLoginStatus--accessToken为空"), 3
                    , "1014", "accessToken为空",
                    SystemClock.uptimeMillis(), beginMillis, preGetCostMillis);
        }
    }
}
