/*
 * Keeps one shared instance that posts a signed initialization request for the app id and reports
 * the outcome to a registered callback. init must run before initStart, which reads the stored
 * context and app id without checking them. initStart reads preference flags that can trigger an
 * early mobile-network check, signals progress and then posts. The response handler stores
 * appId/appKey pairs from the cm, cu and ct objects and sets flags on success. Each failure path
 * goes through reportFailure with its own code: 1002 for an empty body or a rejected response,
 * 1014 for exceptions and 1007 for a transport failure.
 */
package com.zalvetia.sdk.tool;

import android.Manifest;
import android.content.Context;
import android.os.SystemClock;

import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.c.ConnectionManager;
import com.zalvetia.sdk.http.HttpPoster;
import com.zalvetia.sdk.http.StringResponseHandler;
import com.zalvetia.sdk.utils.CryptoUtils;
import com.zalvetia.sdk.utils.DeviceInfo;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.MobileNetworkTask;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginLogTask {

    /**
     * volatile makes other threads see a fully built object after the unlocked null check in
     * getInstance.
     */
    private static volatile LoginLogTask instance = null;
    /**
     * While this is null, every progress, result and failure notification is silently dropped.
     */
    private LogCallback listener;
    private String appId;
    private Context context;

    /**
     * 私有构造，控制对象个数
     */
    private LoginLogTask() {
    }

    public static LoginLogTask getInstance() {
        if (instance == null) {
            synchronized (LoginLogTask.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new LoginLogTask();
                }
            }
        }
        return instance;
    }


    /**
     * Calling init again replaces both values for all later initStart calls.
     */
    public void init(Context context, String appId) {
        this.appId = appId;
        this.context =context;
    }

    public void setListener(LogCallback listener) {
        this.listener = listener;
    }

    /**
     * Elapsed times are SystemClock.uptimeMillis() minus mQueryStartTime, so the caller should
     * pass an uptime value, e.g. a start of 1000 and a response at 1350 reports 350.
     */
    public void initStart(final int category, final long rid, final long mQueryStartTime) {
        try {
            Logger.logDebug("ProcessLoginLogTask", "initStart processName",category);

            boolean initResult = PreferenceUtils.getBoolean(context, "initResult", false);
            int initCount = PreferenceUtils.getInt(context, "initCount", 1);
            boolean preResult = PreferenceUtils.getBoolean(context, "preResult", false);
            // The early check needs a past success, no preResult, category 1 and a counter below
            // 5. Starting from the default of 1, qualifying calls read 1, 2, 3 and 4, and at 5 the
            // condition stops holding.
            if(initResult && !preResult && category ==1 && initCount <5){
                checkMobileNetwork(context);
                PreferenceUtils.putInt(context, "initCount",initCount+1);
            }

            // Progress is signalled before the request is built, so the listener hears it even if
            // signing or posting later throws.
            notifyProgress(category);

            Map<String, String> params = new HashMap<String, String>( 2 );
            params.put( "AppId", appId );
            String appKey = "YOUR_APP_KEY";
            // The sign comes from CryptoUtils.hmacSha256 over "AppId" joined to the app id, e.g.
            // "AppId42" for app id "42", together with the app key.
            String sign = CryptoUtils.hmacSha256("AppId"+appId, appKey);
            params.put( "sign", sign );
            HttpPoster httpPoster = new HttpPoster(SdkConfig.apiBaseUrl, appId,context);
            Logger.logVerbose( "ProcessLoginLogTask", "initStart url:", SdkConfig.apiBaseUrl,"\nparams:", params );

            // The flag is read once before the request, so later writes are not seen.
            httpPoster.post( params, new StringResponseHandler() {
                @Override
                public void onResponseText(String body) {
                    // Parsing errors are caught here and reported as 1014, so they do not escape
                    // into HttpPoster.
                    try {
                        Logger.logVerbose( "ProcessLoginLogTask", "initStart result:", body );
                        if (StringUtils.isNotEmpty( body )) {
                            JSONObject bodyObject = new JSONObject( body );
                            // optInt yields 0 when Code is absent, so such a body fails with
                            // errCode "0".
                            int code = bodyObject.optInt("Code");
                            String requestId = bodyObject.optString("RequestId");
                            JSONObject jsonData = bodyObject.optJSONObject("data");
                            // Success needs both code 200 and a data object. Otherwise the failure
                            // carries the code as errCode and RequestId as resultInfo.
                            if(200==code && jsonData!=null){
                                // The first category 1 success records initResult, which lets
                                // later initStart calls reach the early network check.
                                if(!preResult &&  category == 1){
                                    PreferenceUtils.putBoolean(context, "initResult",true);
                                    checkMobileNetwork(context);
                                }
                                // Each of the three objects is optional, and a missing one leaves
                                // its previously stored pair untouched.
                                JSONObject cm = jsonData.optJSONObject("cm");
                                if(cm!=null){
                                    String cmad = cm.optString("appId");
                                    String cmak = cm.optString("appKey");
                                    PreferenceUtils.putString(context, "cmad",cmad);
                                    PreferenceUtils.putString(context, "cmak",cmak);
                                }
                                JSONObject cu = jsonData.optJSONObject("cu");
                                if(cu!=null){
                                    String cuad = cu.optString("appId");
                                    String cuak = cu.optString("appKey");
                                    PreferenceUtils.putString(context, "cuad",cuad);
                                    PreferenceUtils.putString(context, "cuak",cuak);
                                }
                                JSONObject ct = jsonData.optJSONObject("ct");
                                if(ct!=null){
                                    String ctad = ct.optString("appId");
                                    String ctak = ct.optString("appKey");
                                    PreferenceUtils.putString(context, "ctad",ctad);
                                    PreferenceUtils.putString(context, "ctak",ctak);
                                }

                                // isInitCache is set only here, after the pairs are stored.
                                PreferenceUtils.putBoolean( context, "isInitCache",true );
                                notifyResult(category, "初始化成功", false,
                                        StringUtils.buildResultJson(1022, "初始化成功", "初始化成功"), SystemClock.uptimeMillis() - mQueryStartTime, rid);
                            }else{
                                reportFailure(1002, category, StringUtils.buildResultJson(1002, requestId, body), code+"",requestId,SystemClock.uptimeMillis() - mQueryStartTime, rid);
                            }
                        } else {
                            // An empty body is reported as 1002 with errCode "1002" and the raw
                            // body as resultInfo.
                            reportFailure(1002, category,StringUtils.buildResultJson(1002,"body empty",body),"1002",body,SystemClock.uptimeMillis() - mQueryStartTime, rid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logWarning( "ExceptionLoginLogTask", "getOperatorData Exception_e=", e );
                        reportFailure(1014, category, StringUtils.buildResultJson(1014, e.getClass().getSimpleName(), "getOperatorData--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - mQueryStartTime, rid);
                    }

                }

                @Override
                public void onFailure(String failInfo, String msg) {
                    Logger.logVerbose( "ProcessLoginLogTask", "initStart failInfo:", failInfo,"msg:", msg );
                    // Transport failures from HttpPoster become 1007, with msg as resultInfo and
                    // failInfo in the JSON detail.
                    reportFailure(1007, category,StringUtils.buildResultJson(1007,msg,"getOperatorInfo()"+failInfo), "1007",msg,SystemClock.uptimeMillis() - mQueryStartTime, rid);

                }
            }, false, "" );
        } catch (Exception e) {
            // This catches exceptions raised before or while posting, such as from preferences or
            // signing, and reports them as 1014.
            e.printStackTrace();
            Logger.logWarning( "ExceptionLoginLogTask", "initStart Exception_e=", e );
            reportFailure(1014, category, StringUtils.buildResultJson(1014, e.getClass().getSimpleName(), "initStart--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - mQueryStartTime, rid);
        }
    }

    private void notifyProgress(int category) {
        if (listener != null) {
            listener.onProgress(category);
        }
    }

    private void notifyResult(int category, String msg, boolean fromCache, String json, long elapse, long rid) {
        // The code handed to onResult is always 1022, whatever the caller's message.
        if (listener != null) {
            listener.onResult(1022, category, json, msg, fromCache, elapse,
                    rid);
        }
    }

    private void checkMobileNetwork(Context context) {
        // prepare runs before the null check, so it happens even when the context is null.
        ConnectionManager.getInstance().prepare();
        if (context != null) {
            // MobileNetworkTask is started only when CHANGE_WIFI_STATE is granted. Otherwise the
            // missing permission is just logged.
            if (DeviceInfo.hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)) {
                MobileNetworkTask.getInstance().initialize(context);
            } else {
                Logger.logDebug("CheckPermissionLoginLogTask", "lacksPermissions ", Manifest.permission.CHANGE_WIFI_STATE);
            }
        } else {
            Logger.logDebug("CheckPermissionLoginLogTask", "checkMobileNetwork failed context is null ");

        }
    }

    /**
     * This is public so other code can send failures to the same listener. It does nothing when no
     * listener is set.
     */
    public void reportFailure(int failCode, int category, String json,String errCode, String resultInfo, long elapsed, long rid) {
        if (listener != null) {
            listener.onFailure(failCode, category, json, errCode, resultInfo, elapsed, rid);
        }
    }

     /**
      * After onProgress, the outcome of initStart arrives through onResult or onFailure. An
      * exception before notifyProgress skips onProgress and goes straight to onFailure.
      */
     public interface LogCallback {
        void onProgress(int category);

        void onResult(int code, int category, String data, String message, boolean fromCache,
                long elapsed, long rid);

        void onFailure(int code, int category, String data,String errCode, String resultInfo, long elapsed, long rid);
    }

}
