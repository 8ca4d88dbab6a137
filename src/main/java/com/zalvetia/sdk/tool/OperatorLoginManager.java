/*
 * Runs the operator login step of one-tap sign-in and reports its outcome to a single
 * LoginListener. init supplies the Context and AuthnHelper, and setCallback supplies the listener;
 * without a listener, results are dropped. openLoginAuthPage checks the network and the shared
 * SdkConfig.readyFlag before asking ConnectionManager to start the auth process, while
 * startLoginAuth claims readyFlag atomically and runs the login on the given executor. There, CTCC
 * and CUCC use values cached by a pre-fetch and go to AuthUtils.startAuth, or trigger a new
 * pre-fetch when values are missing. Any other operator goes through AuthnHelper.loginAuth, and
 * buildAndSendToken encodes the returned token and reports it through reportStatus.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.c.ConnectionManager;
import com.zalvetia.sdk.utils.AuthUtils;
import com.zalvetia.sdk.utils.DeviceInfo;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.NetworkUtils;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.StringUtils;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class OperatorLoginManager {

    /**
     * Volatile for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile OperatorLoginManager sInstance;
    /**
     * Nullable; reportResult, reportStatus and notifyOpening do nothing while it is unset.
     */
    private LoginListener callback;
    private String appId;
    private Context context;
    /**
     * Set by init; loginCmcc calls it without a null check, so a missing helper throws inside
     * startLoginAuth's task and ends as report 1014.
     */
    private AuthnHelper authnHelper;
    public static boolean loginEnabled = false;

    private OperatorLoginManager() {
    }

    public static OperatorLoginManager getInstance() {
        if (sInstance == null) {
            synchronized (OperatorLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new OperatorLoginManager();

                }
            }
        }
        return sInstance;
    }

    /**
     * Encodes a CMCC access token into the reported payload. The token and device ids from
     * preferences go into sdk_data, wrapped with type "A" + market + "-" ("A1-" for the "1"
     * loginCmcc passes). That goes into a token object whose operatorType is always "CM", which is
     * Base64-encoded and reported as status 1000 inside a {"token": ...} JSON string.
     */
    private void buildAndSendToken(final String appId, final String market,
                                   String accessToken, boolean defaultAuthPage,
                                   long beginMillis, long timeMark, long preGetCostMillis) {
        try {
            JSONObject sdkDataObject = new JSONObject();
            sdkDataObject.put("tk", accessToken);
            // au is sent empty here, unlike OneKeyLoginHelper, which passes the caller's value.
            sdkDataObject.put("au", "");
            sdkDataObject.put("dd", PreferenceUtils.getString(context, "DID", ""));
            sdkDataObject.put("ud", PreferenceUtils.getString(context, "uuid", ""));
            sdkDataObject.put("vs", "2.3.3.9");
            sdkDataObject.put("tp", "0");
            sdkDataObject.put("nlt", "1");

            JSONObject sdkDataWrapper = new JSONObject();
            sdkDataWrapper.put("type", "A" + market + "-");
            sdkDataWrapper.put("data", sdkDataObject);

            Logger.logVerbose("ProcessLoginLogTask", "getToken sdk_data:", sdkDataObject);
            // The wrapper is embedded as a string, so sdk_data becomes escaped JSON within
            // tokenObject.
            String sdkDataString = sdkDataWrapper.toString();

            JSONObject tokenObject = new JSONObject();
            tokenObject.put("token", accessToken);
            tokenObject.put("operatorType", "CM");
            tokenObject.put("version_code", "1");
            tokenObject.put("sdk_data", sdkDataString);

            Logger.logVerbose("ProcessLoginLogTask", "getToken tokenObj:", tokenObject);
            // Single-line URL-safe Base64 without '=' padding; getBytes uses the platform default
            // charset.
            String tokenString = Base64.encodeToString(tokenObject.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            // Resetting timeend to 0 is the same cache drop retryPrefetch performs, so a later
            // login pre-fetches again.
            PreferenceUtils.putLong(context, "timeend", 0L);
            JSONObject resultJson = new JSONObject();

            resultJson.put("token", tokenString);
            Logger.logVerbose("ProcessLoginLogTask", "getToken token:", resultJson);
            getInstance().reportStatus(1000, appId, resultJson.toString(), beginMillis, timeMark,
                    preGetCostMillis);
            // The auth page closes only when the default page is in use and a helper exists; on
            // failure it closes after 1014 is reported.
            if (defaultAuthPage && authnHelper != null) {
                authnHelper.quitAuthActivity();
            }
        } catch (Exception e) {
            Logger.logWarning("ExceptionLoginLogTask", "getMobileNum Exception_e=", e);
            this.reportResult(1014, appId,
                    StringUtils.buildResultJson(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3
                    , "1014", e.getClass().getSimpleName(),
                    beginMillis, timeMark, preGetCostMillis);
            if (defaultAuthPage && authnHelper != null) {
                authnHelper.quitAuthActivity();
            }
        }

    }

    /**
     * CTCC needs all three cached pre-fetch values. With them it starts auth directly; if any is
     * empty, it reopens readyFlag, drops the cache and restarts the auth process for CTCC so that
     * the values are fetched again.
     */
    private void loginCtcc(String appId, boolean defaultAuthPage, long beginMillis, long timeMark,
                          long preGetCostMillis) {
        String gwAuth = PreferenceUtils.getString(context, "ctcc_gwAuth", "");
        String accessCode = PreferenceUtils.getString(context, "ctcc_accessCode", "");
        String number = PreferenceUtils.getString(context, "ctcc_number", "");
        if (StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(accessCode) && StringUtils.isNotEmpty(gwAuth)) {
            // prepareLogin runs before AuthUtils.startAuth on both the CTCC and CUCC direct paths,
            // and before the CMCC login in loginDefault.
            ConnectionManager.getInstance().prepareLogin();
            AuthUtils.startAuth(context, "CTCC", accessCode, number, gwAuth, defaultAuthPage, beginMillis, timeMark, preGetCostMillis);
        } else {
            retryPrefetch();
            ConnectionManager.getInstance().startAuthProcess(3, "CTCC", timeMark, preGetCostMillis);
        }
    }

    /**
     * CUCC needs only the cached fake mobile and access code, and passes an empty gwAuth where
     * CTCC passes its cached value.
     */
    private void loginCucc(String appId, boolean defaultAuthPage, long beginMillis, long timeMark,
                          long preGetCostMillis) {
        String fakeMobile = PreferenceUtils.getString(context, "cucc_fakeMobile", "");
        String accessCode = PreferenceUtils.getString(context, "cucc_accessCode", "");
        if (StringUtils.isNotEmpty(fakeMobile) && StringUtils.isNotEmpty(accessCode)) {
            ConnectionManager.getInstance().prepareLogin();
            AuthUtils.startAuth(context, "CUCC", accessCode, fakeMobile, "", defaultAuthPage, beginMillis, timeMark, preGetCostMillis);
        } else {
            retryPrefetch();
            ConnectionManager.getInstance().startAuthProcess(3, "CUCC", timeMark, preGetCostMillis);
        }
    }

    /**
     * The pre-fetch is run again from inside startLoginAuth's runnable, while readyFlag is false:
     * open the gate for its startLoginAuth, and drop the cache that lacked the values so that the
     * retry fetches them.
     */
    private void retryPrefetch() {
        SdkConfig.readyFlag.set(true);
        PreferenceUtils.putLong(context, "timeend", 0L);
    }

    /**
     * Called before the operator switch, so the listener hears onStart even if the login then
     * fails.
     */
    private void notifyOpening() {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Any operator other than CTCC or CUCC, including unknown ones, goes to the CMCC flow after
     * prepareLogin.
     */
    private void loginDefault(String appId, boolean defaultAuthPage, long beginMillis, long timeMark,
                               long preGetCostMillis) {
        ConnectionManager.getInstance().prepareLogin();
        this.loginCmcc(appId, defaultAuthPage, beginMillis, timeMark, preGetCostMillis);
    }

    private void loginCmcc(final String appId, final boolean defaultAuthPage,
                           final long beginMillis, final long timeMark, final long preGetCostMillis) {
        // The timeout is stored in seconds and defaults to 8, so setOverTime gets 8000 ms when
        // nothing is stored.
        int overTime = PreferenceUtils.getInt(context, "getPhoneInfoTimeOut", 8);
        authnHelper.setOverTime(overTime * 1000);
        // CMCC credentials come from preferences and are empty strings when missing.
        String cmccAppId = PreferenceUtils.getString(context, "cmad", new String());
        String appKey = PreferenceUtils.getString(context, "cmak", new String());
        authnHelper.loginAuth(cmccAppId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    // resultCode 103000 together with a token key is the success path; a missing
                    // token key or any other code is a failure. For example, 103000 without a
                    // token key fails the test below, is neither in the gone-auth set nor 200020,
                    // and is reported as 1003.
                    if (jsonObject != null && jsonObject.has("resultCode")) {
                        int resultCode = jsonObject.optInt("resultCode");
                        if (!jsonObject.has("token") || resultCode != 103000) {
                            // These five codes are reported as 1007 rather than 1003; both
                            // branches close the default auth page.
                            boolean goneAuth = resultCode == 102101 || resultCode == 102102 ||
                                    resultCode == 102103 || resultCode == 200025 || resultCode ==
                                    102507;
                            if (goneAuth) {//移动授权页的各种错误，退出授权页面。
                                // Failures raised inside this callback use type 4, whereas the
                                // other failure reports in this class use 3.
                                reportResult(1007, appId,
                                        StringUtils.buildResultJson(resultCode,
                                                AuthUtils.getResultDesc(jsonObject),
                                                "loginAuth()" + jsonObject.toString()),
                                        4, resultCode + "",
                                        AuthUtils.getResultDesc(jsonObject),
                                        beginMillis,
                                        timeMark, preGetCostMillis);
                                if (defaultAuthPage && authnHelper != null) {
                                    authnHelper.quitAuthActivity();
                                }
                            } else if (resultCode == 200020) {
                                // 200020 is neither reported nor closes the auth page
                            } else {
                                reportResult(1003, appId,
                                        StringUtils.buildResultJson(resultCode,
                                                AuthUtils.getResultDesc(jsonObject),
                                                "loginAuth()" + jsonObject.toString()),
                                        4, resultCode + "",
                                        AuthUtils.getResultDesc(jsonObject),
                                        beginMillis,
                                        timeMark, preGetCostMillis);

                                if (defaultAuthPage && authnHelper != null) {
                                    authnHelper.quitAuthActivity();
                                }
                            }
                        } else {
                            final String loginToken = jsonObject.optString("token");
                            // A token key with an empty value still counts as a failure and is
                            // reported as 1003 with the operator's result code.
                            if (StringUtils.isNotEmpty(loginToken)) {
                                buildAndSendToken(appId, "1", loginToken, defaultAuthPage
                                        , beginMillis, timeMark, preGetCostMillis);
                            } else {
                                reportResult(1003, appId,
                                        StringUtils.buildResultJson(resultCode,
                                                AuthUtils.getResultDesc(jsonObject),
                                                "loginAuth()" + jsonObject.toString()),
                                        4, resultCode + "",
                                        AuthUtils.getResultDesc(jsonObject)
                                        , beginMillis,
                                        timeMark, preGetCostMillis);
                            }
                        }
                    } else if (jsonObject != null) {
                        // A response without resultCode is reported under the SDK's own code 1003,
                        // since there is no operator code to pass on.
                        reportResult(1003, appId,
                                StringUtils
                                        .buildResultJson(1003, AuthUtils.getResultDesc(jsonObject),
                                                "loginAuth()" + jsonObject.toString()),
                                4, "1003",
                                AuthUtils.getResultDesc(jsonObject), beginMillis,
                                timeMark, preGetCostMillis);
                        if (defaultAuthPage && authnHelper != null) {
                            authnHelper.quitAuthActivity();
                        }
                    } else {
                        // A null response gets a fixed description in place of one read from the
                        // response.
                        reportResult(1003, appId,
                                StringUtils
                                        .buildResultJson(1003, "SDK获取token失败",
                                                "SDK获取token失败"),
                                4, "1003",
                                "SDK获取token失败", beginMillis,
                                timeMark, preGetCostMillis);
                        if (defaultAuthPage && authnHelper != null) {
                            authnHelper.quitAuthActivity();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions during handling, such as one thrown by the listener, become
                    // report 1014 with type 4 and also close the default page.
                    e.printStackTrace();
                    Logger.logWarning("ExceptionLoginLogTask","mCMCCLoginMethod--Exception_e=" + e.toString());
                    reportResult(1014, appId,
                            StringUtils
                                    .buildResultJson(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()), 4
                            , "1014", e.getClass().getSimpleName(),
                            beginMillis, timeMark, preGetCostMillis);

                    if (defaultAuthPage && authnHelper != null) {
                        authnHelper.quitAuthActivity();
                    }
                }
            }
        });
    }

    /**
     * Forwards a failure to the listener unchanged; with no listener set, the failure is silently
     * dropped.
     */
    public void reportResult(int status, String appId, String result, int type, String errorCode,
                             String errorCodeDesc, long beginMillis, long timeMark, long preGetCostMillis) {
        if (callback != null) {
            callback.onFailure(status, appId, result, type, errorCode, errorCodeDesc, beginMillis, timeMark, preGetCostMillis);
        }
    }

    /**
     * Forwards a success to the listener's onResult; every caller in this class and in
     * OneKeyLoginHelper passes status 1000.
     */
    public void reportStatus(int status, String appId, String token,
                             long beginMillis, long timeMark, long preGetCostMillis) {
        if (callback != null) {
            callback.onResult(status, appId, token, beginMillis, timeMark, preGetCostMillis);
        }
    }

    /**
     * Must run before startLoginAuth or openLoginAuthPage: openLoginAuthPage treats a null context
     * as not initialized, and the login paths read preferences through it.
     */
    public void init(Context context, AuthnHelper authnHelper, String appId) {
        this.context = context;
        this.authnHelper = authnHelper;
        this.appId = appId;
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * Claims readyFlag with getAndSet(false), so among concurrent callers only the one that sees
     * true schedules a login, and the others return without any report. The flag stays false until
     * something sets it true again, as retryPrefetch and the catch below do.
     */
    public void startLoginAuth(ExecutorService executorService, boolean isFinish, String operatorType, long mTimeMark, long mPreGetCostMillis) {
        if(SdkConfig.readyFlag.getAndSet(false)){
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // uptimeBase and beginMillis are both taken on the worker thread, so time
                    // spent queued in the executor is not counted.
                    SdkConfig.uptimeBase = SystemClock.uptimeMillis();
                    final long beginMillis = SystemClock.uptimeMillis();
                    try {
                        Logger.logDebug("ProcessLoginLogTask", "startOpenLoginAuth isFinish",isFinish);
                        notifyOpening();
                        // Switching on a null operatorType throws NullPointerException, which the
                        // catch turns into report 1014.
                        switch (operatorType) {
                            case "CTCC":
                                loginCtcc(operatorType, isFinish, beginMillis, mTimeMark, mPreGetCostMillis);
                                break;
                            case "CUCC":
                                loginCucc(operatorType, isFinish, beginMillis, mTimeMark, mPreGetCostMillis);
                                break;
                            default:
                                loginDefault(operatorType, isFinish, beginMillis, mTimeMark, mPreGetCostMillis);
                        }
                    } catch (Exception e) {
                        // The flag is reopened before reporting, so a later startLoginAuth can run
                        // again after this failure.
                        SdkConfig.readyFlag.getAndSet(true);
                        e.printStackTrace();
                        Logger.logWarning("ExceptionLoginLogTask","startOpenLoginAuth Exception_e=",e);
                        reportResult(1014, operatorType,
                                StringUtils
                                        .buildResultJson(1014, e.getClass().getSimpleName(), "startOpenLoginAuth--Exception_e=" + e.toString()), 3
                                , "1014", e.getClass().getSimpleName(),
                                beginMillis, mTimeMark, mPreGetCostMillis);
                    }
                }
            });
        }
    }

    /**
     * Uses uptime for elapsed-time measurement and wall-clock time as the time mark. readyFlag is
     * only read here, so this method does not claim it the way startLoginAuth does.
     */
    public void openLoginAuthPage() {
        if (context != null) {
            final long beginMillis = SystemClock.uptimeMillis();
            final long timeMark = System.currentTimeMillis();
            try {
                Logger.logDebug("ProcessLoginLogTask", "openLoginAuthMethod start ");
                // A missing network and a false readyFlag both lead to the same 1031 report, whose
                // text describes too-frequent auth page requests.
                if (NetworkUtils.isNetworkAvailable(context) && SdkConfig.readyFlag.get()) {
                    SdkConfig.startUptimeMillis = SystemClock.uptimeMillis();
                    SdkConfig.lastRequestTime = System.currentTimeMillis();
                    ConnectionManager.getInstance().startAuthProcess(3, null, beginMillis, timeMark);
                    // preloading is cleared only after startAuthProcess returns without throwing.
                    SdkConfig.preloading = false;
                } else {
                    reportResult(1031, DeviceInfo.getOperatorType(context),
                            StringUtils.buildResultJson(1031,
                                    "拉起授权页请求频繁", "拉起授权页请求频繁"),
                            3,
                            "1031",
                            "拉起授权页请求频繁",
                            SystemClock.uptimeMillis(), beginMillis, timeMark);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarning("ExceptionLoginLogTask","openLoginAuthMethod Exception_e=",e);
                reportResult(1014, DeviceInfo.getOperatorType(context),
                        StringUtils
                                .buildResultJson(1014, e.getClass().getSimpleName(), "openLoginAuthMethod--Exception_e=" + e.toString()), 3
                        , "1014", e.getClass().getSimpleName(),
                        SystemClock.uptimeMillis(), beginMillis, timeMark);
            }
        } else {
            // Without a context no operator can be looked up, so the failure goes straight to
            // ConnectionManager as "Unknown_Operator", with the current wall-clock time as a
            // string.
            ConnectionManager.getInstance().reportFailure(1014,"Unknown_Operator", 3,"1","0",
                    StringUtils.buildResultJson(1014, "未初始化", "未初始化"),
                    System.currentTimeMillis() + "",
                    0L, 0L,
                    "1014", "未初始化", true, true);
        }
    }

    /**
     * Receives the outcomes this class reports: onStart as a login task begins, onResult for
     * status 1000 with the encoded token, and onFailure with codes such as 1003, 1007, 1014 or
     * 1031 and a net type of 3 or 4.
     */
    public interface LoginListener {

        public void onResult(int status, String appId, String result, long beginMillis,
                             long timeMark, long preGetCostMillis);

        public void onFailure(int status, String appId, String errorResult, int netType
                , String errorCode, String errorCodeDesc, long beginMillis, long timeMark, long preGetCostMillis);

        public void onStart();
    }

}
