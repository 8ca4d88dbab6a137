/*
 * Runs the one-tap login phone-number prefetch through one of three carrier SDKs and reports the
 * outcome to a single registered PreLoginListener. startPrefetch first compares cached state in
 * preferences (data subscription id, operator, expiry time and an init flag). If all of it still
 * matches, it reports a cached success at once; otherwise prefetchByOperator picks the CMCC, CTCC
 * or CUCC path from the operator string. Each path calls its carrier SDK asynchronously and, from
 * the callback, reports success through dispatchResult and failure through notifyResult. The
 * singleton shares the context and authnHelper set by init, and the carrier paths write the expiry
 * key "timeend" plus carrier tokens to preferences for later calls.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.os.SystemClock;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.zalvetia.sdk.utils.AuthUtils;
import com.zalvetia.sdk.utils.DeviceInfo;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.RandomUtils;
import com.zalvetia.sdk.utils.StringUtils;
import com.zalvetia.sdk.utils.TelephonyHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginManager {
    /**
     * Both are set only by init; startPrefetch reads context and the CMCC path calls authnHelper,
     * so init must run before any prefetch.
     */
    private Context context;
    private AuthnHelper authnHelper;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PreLoginManager instance;
    private PreLoginListener listener;
    /**
     * Successes reach onPrefetchResultDetailed and failures reach onPrefetchResult;
     * onPrefetchStart fires only when a real carrier request begins, never on a cache hit.
     */
    public interface PreLoginListener {
        // 预取开始通知
        void onPrefetchStart();
        // 预取结果回调
        void onPrefetchResult(int resultCode, String operator, String operatorResultJson,
                              int seq, String errorCode, String errorMsgOrStack,
                              long takeTimeMs, long authStart, long authEnd, boolean isFromCache);
        // 详细结果回调（包含门面消息、运营商、缓存标志）
        void onPrefetchResultDetailed(int resultCode,
                                      String operator,
                                      String operatorResultJson,
                                      String facadeMessage,
                                      String operatorName,
                                      int seq,
                                      long takeTimeMs,
                                      long authStart,
                                      long authEnd,
                                      boolean isFromCache,
                                      String operatorTokenOrMsg);
    }
    /**
     * Holds one listener, and a later call replaces the earlier one; null silences all callbacks,
     * since each wrapper checks for it.
     */
    public void setListener(PreLoginListener listener) {
        this.listener = listener;
    }
    private PreLoginManager() {
    }
    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static PreLoginManager getInstance() {
        if (instance == null) {
            synchronized (PreLoginManager.class) {
                if (instance == null) {
                    instance = new PreLoginManager();
                }
            }
        }
        return instance;
    }
    /**
     * Stores the context and CMCC helper used by later prefetches; calling it again replaces both.
     */
    public void init(Context context, AuthnHelper authnHelper) {
        this.context = context;
        this.authnHelper = authnHelper;
    }
    /**
     * seq, authStart and authEnd pass unchanged into every callback, so the caller can match each
     * result to its request.
     */
    public void startPrefetch(int seq, String operatorFromSdk, long authStart, long authEnd) {
        // An empty operatorFromSdk falls back to the device's operator type.
        String operator = StringUtils.isEmpty(operatorFromSdk) ? DeviceInfo.getOperatorType(context) : operatorFromSdk;
        Logger.logDebug("ProcessLoginLogTask", "startGetPhoneInfo processName", seq, "operator", operator);
        try {
            // This class reads these three keys but never writes them; with no stored values the
            // false default of preInitStatus alone forces a fresh prefetch below.
            String cacheOperator = PreferenceUtils.get(context, "SIMOperator", "");
            boolean cachePreInitOk = PreferenceUtils.get(context, "preInitStatus", false);
            int cacheDataId = PreferenceUtils.get(context, "SIMDATAID", 0);
            // Any one mismatch forces a network prefetch: a changed default data subscription, a
            // device operator different from the cached one, an expired or missing timeend (the
            // default 1L is always in the past), or a false init flag. The operator test uses the
            // device value, not operatorFromSdk.
            if (TelephonyHelper.getDefaultDataSubId(context) != cacheDataId
                    || !DeviceInfo.getOperatorType(context).equals(cacheOperator)
                    || System.currentTimeMillis() >= PreferenceUtils.get(context, "timeend", 1L)
                    || !cachePreInitOk) {
                prefetchByOperator(operator, seq, authStart, authEnd);
            } else {
                // On a cache hit a uuid is created only if none is stored, so a stored one
                // survives repeated cache hits.
                String uuid = PreferenceUtils.get(context, "uuid", "");
                if (StringUtils.isEmpty(uuid)) {
                    uuid = System.currentTimeMillis() + RandomUtils.randomSuffix();
                    PreferenceUtils.put(context, "uuid", uuid);
                }
                String resultJson = StringUtils.buildResultJson(
                        1022,
                        "预取号成功",
                        "一键登录预取号成功"
                );
                // A cached success is reported with zero elapsed time, isFromCache true and
                // "cache" as the last argument, without calling onPrefetchStart.
                dispatchResult(
                        1022,
                        operator,
                        resultJson,
                        "",
                        operator,
                        seq,
                        0L,
                        authStart,
                        authEnd,
                        true,
                        "cache"
                );
            }
        } catch (Exception e) {
            // Any exception from the cache check, or one thrown while starting a carrier request,
            // is reported as result 1014 with the exception's simple class name as the message.
            e.printStackTrace();
            Logger.logWarning("ExceptionLoginLogTask", "mOperatePreCMCC Exception_e=", e);
            notifyResult(1014, operator,
                    StringUtils.buildResultJson(1014, e.getClass().getSimpleName(),
                            "preTimeCheck--Exception_e=" + e.toString()),
                    seq, "1014", e.getClass().getSimpleName(),
                    0L, authStart, authEnd, false);
        }
    }
    /**
     * Starts a fresh carrier request: it signals start, stamps preStart on the uptime clock for
     * the elapsed-time figures, and always stores a new uuid, replacing any cached one.
     */
    private void prefetchByOperator(final String operator, final int seq, final long authStart, final long authEnd) {
        notifyPrefetchStart();
        final long preStart = SystemClock.uptimeMillis();
        // uuid
        String uuid = System.currentTimeMillis() + RandomUtils.randomSuffix();
        PreferenceUtils.put(context, "uuid", uuid);
        // Timeout in seconds, read from preferences with a default of 8; each carrier path
        // converts it in its own way.
        int timeoutSeconds = PreferenceUtils.get(context, "getPhoneInfoTimeOut", 8);// 默认超时 8 秒
        // Only the exact strings "CUCC" and "CTCC" select those carriers; every other value goes
        // to the CMCC path. A null operator would throw NullPointerException here, which
        // startPrefetch catches as 1014.
        switch (operator) {
            case "CUCC":
                prefetchCucc(operator, seq, authStart, authEnd, preStart, timeoutSeconds, "2");
                break;
            case "CTCC":
                prefetchCtcc(operator, seq, authStart, authEnd, preStart, timeoutSeconds, "3");
                break;
            default:
                prefetchCmccNumber(operator, seq, authStart, authEnd, preStart, timeoutSeconds, "1");
        }
    }
    /**
     * CMCC path: calls AuthnHelper.getPhoneInfo with the app id and key stored under "cmad" and
     * "cmak", and maps the TokenListener result to the listener.
     */
    private void prefetchCmccNumber(final String operator, final int seq, final long authStart, final long authEnd,
                                           final long preStart, int timeoutSeconds, final String checkPrefix) {
        // Converted to milliseconds: the default 8 seconds becomes 8000.
        authnHelper.setOverTime(timeoutSeconds * 1000);// 设置超时时间
        String mAppID = PreferenceUtils.get(context, "cmad", new String());
        String mAppKEY = PreferenceUtils.get(context, "cmak", new String());

        authnHelper.getPhoneInfo(mAppID, mAppKEY, new TokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject response) {
                try {
                    // A null response, or one without resultCode, is treated as a generic 1023
                    // failure in the else branch below.
                    if (response != null && response.has("resultCode")) {
                        int resultCode = response.optInt("resultCode");
                        // 103000 is the only success code; any other value is passed on as the
                        // error code string, e.g. 103101 becomes "103101".
                        if (resultCode == 103000) {
                            String resultJson = StringUtils.buildResultJson(
                                    1022,
                                    "预取号成功",
                                    "预取号成功"
                            );
                            String detail = "";
                            dispatchResult(
                                    1022,
                                    operator,
                                    resultJson,
                                    detail,
                                    operator,
                                    seq,
                                    SystemClock.uptimeMillis() - preStart,
                                    authStart,
                                    authEnd,
                                    false,
                                    "预取号成功"
                            );
                            // The one-hour expiry (3,600,000 ms) is written after the listener has
                            // been called, so a listener that restarts prefetch synchronously
                            // still sees the old timeend.
                            PreferenceUtils.put(context, "timeend", System.currentTimeMillis() + (1000 * 60 * 60));
                        } else {
                            String resultJson = StringUtils.buildResultJson(
                                    resultCode, AuthUtils.extractMessage(response),
                                    "getPhoneInfo()" + response.toString());
                            String facadeMessage = AuthUtils.extractMessage(response);
                            notifyResult(1023, operator, resultJson, seq,
                                    "" + resultCode,
                                    facadeMessage, SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                        }
                    } else {
                        // String concatenation turns a null response into the text
                        // "getPhoneInfo()null" instead of throwing.
                        String fallbackMsg = "getPhoneInfo()" + (response != null ? response.toString() : null);
                        String facadeMessage = "预取号失败";
                        notifyResult(1023, operator,
                                StringUtils.buildResultJson(1023,
                                        "预取号失败", fallbackMsg),
                                seq, "1023",
                                facadeMessage,
                                SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logWarning("ExceptionLoginLogTask", "mOperatePreCMCC--Exception_e=" + e.toString());
                    // Exceptions raised inside the callback cannot reach startPrefetch's catch, so
                    // they are reported here as 1014 with the measured elapsed time.
                    notifyResult(1014, operator,
                            StringUtils.buildResultJson(1014,
                                    e.getClass().getSimpleName(),
                                    "mOperatePreCMCC--Exception_e=" + e.toString()), seq,
                            "1014",
                            e.getClass().getSimpleName(),
                            SystemClock.uptimeMillis() - preStart,
                            authStart, authEnd, false);
                }
            }
        });
    }
    /**
     * CTCC path: builds a CtSetting from the timeout and calls CtAuth.requestPreLogin; success
     * needs result 0 and a data object with non-empty number, accessCode and gwAuth.
     */
    private void prefetchCtcc(final String operator, final int seq, final long authStart, final long authEnd,
                                     final long preStart, int timeoutSeconds, final String gwAuthPrefix) {
        // Half of the total timeout in milliseconds: 8 seconds gives 4000, so the setting is
        // (4000, 4000, 8000).
        int each = timeoutSeconds * 1000 / 2;
        CtSetting ctSetting = new CtSetting(each, each, timeoutSeconds * 1000);
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            @Override
            public void onResult(String response) {
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        int result = jsonObject.optInt("result");
                        if (result == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String number = data.optString("number");
                                String accessCode = data.optString("accessCode");
                                String gwAuth = data.optString("gwAuth");
                                if (StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(accessCode)
                                        && StringUtils.isNotEmpty(gwAuth)) {
                                    // The ten-minute expiry (600,000 ms) is written together with
                                    // the carrier values before the listener is told, unlike the
                                    // CMCC path.
                                    PreferenceUtils.put(context, "timeend",
                                            System.currentTimeMillis() + (1000 * 60 * 10));
                                    PreferenceUtils.put(context, "ctcc_number", number);
                                    // The prefix is prepended to the stored access code, so the
                                    // prefix "3" and an access code "abc" are stored as "3abc".
                                    PreferenceUtils.put(context, "ctcc_accessCode", gwAuthPrefix + accessCode);
                                    PreferenceUtils.put(context, "ctcc_gwAuth", gwAuth);
                                    String resultJson = StringUtils.buildResultJson(
                                            1022,
                                            "预取号成功",
                                            "预取号成功"
                                    );
                                    String detail = "";
                                    dispatchResult(
                                            1022,
                                            operator,
                                            resultJson,
                                            detail,
                                            operator,
                                            seq,
                                            SystemClock.uptimeMillis() - preStart,
                                            authStart,
                                            authEnd,
                                            false,
                                            "预取号成功"
                                    );
                                } else {
                                    String facadeMessage = AuthUtils.extractMessage(response);
                                    notifyResult(1023, operator,
                                            StringUtils.buildResultJson(result, facadeMessage, response),
                                            seq, String.valueOf(result), facadeMessage,
                                            SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                                }
                            } else {
                                String facadeMessage = AuthUtils.extractMessage(response);
                                notifyResult(1023, operator,
                                        StringUtils.buildResultJson(result, facadeMessage, response),
                                        seq, String.valueOf(result), facadeMessage,
                                        SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                            }
                        } else {
                            String facadeMessage = AuthUtils.extractMessage(response);
                            notifyResult(1023, operator,
                                    StringUtils.buildResultJson(result, facadeMessage, response),
                                    seq, String.valueOf(result), facadeMessage,
                                    SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                        }
                    } else {
                        // An empty or null response reports the fixed error code "1003" and a
                        // fixed message instead of the carrier's text.
                        String facadeMessage = AuthUtils.extractMessage(response);
                        notifyResult(1023, operator,
                                StringUtils.buildResultJson(1023, facadeMessage, response),
                                seq, "1003", "电信SDK未知异常",
                                SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                    }
                } catch (JSONException e) {
                    // Only a JSONException from parsing the response is turned into a 1014 result
                    // in this path.
                    e.printStackTrace();
                    Logger.logWarning("ExceptionLoginLogTask", "mOperatePreCTCC--Exception_e=" + e.toString());
                    notifyResult(1014, operator,
                            StringUtils.buildResultJson(1014,
                                    e.getClass().getSimpleName(),
                                    "mOperatePreCTCC--Exception_e=" + e.toString()), seq,
                            "1014", e.getClass().getSimpleName(),
                            SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                }
            }
        });
    }
    /**
     * CUCC path: initialises SDKManager with the values stored under "cuak" and "cuad" (the key is
     * passed first), then calls UiOauthManager.login and maps its CallBack to the listener.
     */
    private void prefetchCucc(final String operator, final int seq, final long authStart, final long authEnd,
                                     final long preStart, int timeoutSeconds, final String accessPrefix) {
        String mAppID = PreferenceUtils.get(context, "cuad", new String());
        String mAppKEY = PreferenceUtils.get(context, "cuak", new String());
        SDKManager.init(context, mAppKEY, mAppID);
        // Unlike the other two paths, the timeout is passed in seconds, unconverted.
        UiOauthManager.getInstance(context).login(timeoutSeconds, new CallBack<Object>() {
            @Override
            public void onSuccess(int code, String msg, int status, Object response, String traceSeq) {
                try {
                    // Only code 0 is parsed; in every other case the carrier status becomes the
                    // error code and msg becomes the message.
                    if (code == 0) {
                        // A null response makes response.toString() throw, which the catch below
                        // reports as 1014.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String fakeMobile = jsonObject.optString("fakeMobile");
                        String accessCode = jsonObject.optString("accessCode");
                        if (StringUtils.isNotEmpty(fakeMobile) && StringUtils.isNotEmpty(accessCode)) {
                            // The thirty-minute expiry (1,800,000 ms) is stored before the
                            // listener is called, along with fakeMobile and the prefixed access
                            // code, e.g. "2" + "xyz" gives "2xyz".
                            PreferenceUtils.put(context, "timeend",
                                    System.currentTimeMillis() + (1000 * 60 * 30));
                            PreferenceUtils.put(context, "cucc_fakeMobile", fakeMobile);
                            PreferenceUtils.put(context, "cucc_accessCode", accessPrefix + accessCode);
                            String resultJson = StringUtils.buildResultJson(
                                    1022,
                                    "预取号成功",
                                    "预取号成功"
                            );
                            String detail = "";
                            dispatchResult(
                                    1022,
                                    operator,
                                    resultJson,
                                    detail,
                                    operator,
                                    seq,
                                    SystemClock.uptimeMillis() - preStart,
                                    authStart,
                                    authEnd,
                                    false,
                                    "预取号成功"
                            );
                        } else {
                            notifyResult(1023, operator,
                                    StringUtils.buildResultJson(status, msg,
                                            "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response
                                                    + "_seq=" + traceSeq),
                                    seq, String.valueOf(status), msg,
                                    SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                        }
                    } else {
                        notifyResult(1023, operator,
                                StringUtils.buildResultJson(status, msg,
                                        "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response
                                                + "_seq=" + traceSeq),
                                seq, String.valueOf(status), msg, SystemClock.uptimeMillis() - preStart,
                                authStart, authEnd, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logWarning("ExceptionLoginLogTask", "mOperatePreCUCC--Exception_e=" + e.toString());
                    notifyResult(1014, operator,
                            StringUtils.buildResultJson(1014,
                                    e.getClass().getSimpleName(),
                                    "mOperatePreCUCC--Exception_e=" + e.toString()), seq,
                            "1014",
                            e.getClass().getSimpleName(),
                            SystemClock.uptimeMillis() - preStart, authStart, authEnd, false);
                }
            }
            @Override
            public void onFailed(int code, int status, String msg, String traceSeq) {
                // SDK-reported failures carry no response body, so the detail text lists only
                // code, msg, status and trace sequence.
                notifyResult(1023, operator,
                        StringUtils.buildResultJson(status, msg,
                                "_code=" + code + "_msg=" + msg + "_status=" + status + "_seq=" + traceSeq),
                        seq, String.valueOf(status), msg, SystemClock.uptimeMillis() - preStart,
                        authStart, authEnd, false);
            }
        });
    }
    // ========== Listener wrappers ==========
    private void notifyPrefetchStart() {
        // Called only from prefetchByOperator, so cache hits and exceptions before a request never
        // trigger it.
        if (listener != null) {
            listener.onPrefetchStart();
        }
    }
    /**
     * Success reporter: forwards every argument unchanged to onPrefetchResultDetailed and does
     * nothing when no listener is set.
     */
    private void dispatchResult(int resultCode,
                                String operator,
                                String operatorResultJson,
                                String facadeMessage,
                                String operatorName,
                                int seq,
                                long takeTimeMs,
                                long authStart,
                                long authEnd,
                                boolean isFromCache,
                                String operatorTokenOrMsg) {
        if (listener != null) {
            listener.onPrefetchResultDetailed(
                    resultCode,
                    operator,
                    operatorResultJson,
                    facadeMessage,
                    operatorName,
                    seq,
                    takeTimeMs,
                    authStart,
                    authEnd,
                    isFromCache,
                    operatorTokenOrMsg
            );
        }
    }
    /**
     * Failure reporter, public so other code can report through the same listener; arguments go to
     * onPrefetchResult in the order received, and nothing happens without a listener.
     */
    public void notifyResult(int resultCode,
                             String operatorName,
                             String errorCode,
                             int seq,
                             String operatorTokenOrMsg,
                             String facadeMessage,
                             long takeTimeMs,
                             long authStart,
                             long authEnd,
                             boolean isFromCache) {
        if (listener != null) {
            listener.onPrefetchResult(
                    resultCode,
                    operatorName,
                    errorCode,
                    seq,
                    operatorTokenOrMsg,
                    facadeMessage,
                    takeTimeMs,
                    authStart,
                    authEnd,
                    isFromCache
            );
        }
    }
}
