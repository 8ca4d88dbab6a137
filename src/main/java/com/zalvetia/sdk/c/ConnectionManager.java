/*
 * Coordinates one-key login. init wires LoginLogTask, PreLoginManager, OperatorLoginManager and
 * OneKeyLoginHelper to this object's private listeners, then stores device ids on a background
 * thread and starts the key fetch. A fetched key leads to a pre-fetch, whose seq decides the
 * route: seq 1 reports to the StatusListener, seq 3 starts login auth, and other outcomes go to
 * the login listeners. Every listener call is posted to the main thread and reads the listener
 * field at that moment, so release drops outcomes still in flight. init must come before
 * requestLogin and startAuthProcess.
 */
package com.zalvetia.sdk.c;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import cn.com.chinatelecom.account.api.CtAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.listener.CallbackListener;
import com.zalvetia.sdk.listener.DetailListener;
import com.zalvetia.sdk.listener.FailureListener;
import com.zalvetia.sdk.listener.MessageListener;
import com.zalvetia.sdk.listener.StatusListener;
import com.zalvetia.sdk.tool.LoginConfig;
import com.zalvetia.sdk.tool.LoginLogTask;
import com.zalvetia.sdk.tool.OneKeyLoginHelper;
import com.zalvetia.sdk.tool.OperatorLoginManager;
import com.zalvetia.sdk.tool.PreLoginManager;
import com.zalvetia.sdk.tool.SoCheckTask;
import com.zalvetia.sdk.tool.StrategyHolder;
import com.zalvetia.sdk.utils.DeviceInfo;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.TelephonyHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The singleton that joins the SDK's parts: init hands the context, the China Mobile helper and
 * the app key to LoginLogTask, PreLoginManager, OperatorLoginManager and OneKeyLoginHelper and
 * listens to each of them; the outcomes reach the caller's listeners on the main thread.
 */
public class ConnectionManager {
    /**
     * volatile so that the double-checked getInstance never hands out a partly built object.
     */
    private static volatile ConnectionManager instance;
    private Context context;
    private StatusListener statusListener;
    private FailureListener failureListener;
    private CallbackListener callbackListener;
    private MessageListener messageListener;
    /**
     * Set by requestLogin. It is passed to startLoginAuth and read by notifyLogin when its post
     * runs.
     */
    private boolean isFinish;
    /**
     * Created lazily by executor(); release shuts it down, and the next executor() call makes a
     * new one. Guarded by this object's lock.
     */
    private ExecutorService executor;
    /** The open auth page's loading view (registerView). */
    private View loadingView;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from creating two instances.
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the carrier keys from the server (LoginLogTask, type 1); on its 1022 the SIM's
     * number is pre-fetched, and that outcome (1022 or the failure code, with its result JSON)
     * goes to the listener, as does any failure on the way.
     */
    public void init(final Context context, String appkey, StatusListener listener) {
        // Stored before any task starts, since the callbacks below read context and
        // statusListener.
        this.context = context;
        this.statusListener = listener;
        // The same AuthnHelper is handed to both the pre-fetch manager and the login manager.
        AuthnHelper authnHelper = AuthnHelper.getInstance(context);
        LoginLogTask.getInstance().init(context, appkey);
        LoginLogTask.getInstance().setListener(logCallback);
        PreLoginManager.getInstance().init(context, authnHelper);
        PreLoginManager.getInstance().setListener(preLoginListener);
        OperatorLoginManager.getInstance().init(context, authnHelper, appkey);
        OperatorLoginManager.getInstance().setCallback(loginListener);
        OneKeyLoginHelper.getInstance().init(context, appkey);
        // A default LoginConfig serves as the fallback until setAuthThemeConfig supplies the real
        // ones.
        StrategyHolder.getInstance().setFallback(new LoginConfig());
        // the device ids are stored (and DID from them) before the keys are fetched
        executor().execute(new Runnable() {
            @Override
            public void run() {
                // A failure while saving ids is logged, and the task still goes on to store DID
                // and start the key fetch.
                try {
                    DeviceInfo.saveImei1(context);
                    DeviceInfo.saveImei2(context);
                    DeviceInfo.saveDeviceMac(context);
                } catch (Exception e) {
                    Logger.logWarning("ExceptionLoginLogTask", "saveDeviceInfo Exception_e=", e);
                }
                PreferenceUtils.putString(context, "DID", DeviceInfo.getDefaultData(context));
                // Passes the wall-clock and uptime start times; the result arrives at logCallback.
                LoginLogTask.getInstance().initStart(1, System.currentTimeMillis(), SystemClock.uptimeMillis());
            }
        });
    }

    /** Registers the network check's listener; LoginLogTask calls it before that check. */
    public void prepare() {
        // Must run before LoginLogTask's network check for checkListener to hear it.
        SoCheckTask.getInstance().setListener(checkListener);
    }

    public void setLoginListener(FailureListener listener) {
        this.failureListener = listener;
    }

    public void setAuthThemeConfig(LoginConfig portraitConfig, LoginConfig horizontalConfig, LoginConfig fallbackConfig) {
        StrategyHolder.getInstance().setStrategies(portraitConfig, horizontalConfig, fallbackConfig);
    }

    public void setOnClickPrivacyListener(DetailListener listener) {
        SdkConfig.privacyClickListener = listener;
    }

    /**
     * Opens the auth page for the SIM's operator; isPre is handed on as startLoginAuth's isFinish
     * (close the page after the result).
     */
    public void requestLogin(boolean isPre, CallbackListener listener, MessageListener messageListener) {
        // Stored before the page opens, because the outcome callbacks read these fields.
        this.isFinish = isPre;
        this.callbackListener = listener;
        this.messageListener = messageListener;
        OperatorLoginManager.getInstance().openLoginAuthPage();
    }

    /** Pre-fetches (cached or fresh) for a process type; type 3 then opens the auth page. */
    public void startAuthProcess(int type, String operator, long authStart, long authEnd) {
        // Hands off straight to PreLoginManager; the outcome returns through preLoginListener,
        // where seq 3 continues to startLoginAuth.
        PreLoginManager.getInstance().startPrefetch(type, operator, authStart, authEnd);
    }

    /** Keeps the auth page's loading view; its checkbox and login button (Buttons) come here too. */
    public void registerView(View view) {
        // Only the last non-Button view registered is kept; Buttons are ignored.
        if (!(view instanceof Button)) {
            loadingView = view;
        }
    }

    public void prepareLogin() {
    }

    /** Drops the listeners, the page's views and the executor, and closes an open auth page. */
    public void release() {
        statusListener = null;
        failureListener = null;
        callbackListener = null;
        messageListener = null;
        loadingView = null;
        // Locked because executor() creates the executor under the same lock from other threads.
        synchronized (this) {
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
        // context is not cleared, so this step works whenever init has run at least once.
        if (context != null) {
            AuthnHelper.getInstance(context).quitAuthActivity();
        }
        OneKeyLoginHelper.getInstance().finishAuthActivity();
    }

    /** Drops the cached pre-fetch and lets the next login start. */
    public void reset() {
        // Skipped before init, when there is no context; the ready flag is still set.
        if (context != null) {
            PreferenceUtils.putLong(context, "timeend", 0L);
        }
        SdkConfig.readyFlag.set(true);
    }

    public void reportFailure(int code, String operator, int type, String netType, String simState,
                              String resultJson, String timeMark, long beginMillis, long costMillis,
                              String errorCode, String message, boolean fromInit, boolean notify) {
        // Only code, resultJson and message are used; a non-null message also reaches the
        // FailureListener.
        notifyLogin(code, resultJson, message);
    }

    private void notifyStatus(final int code, final String result) {
        // Posted to the main thread; a listener cleared by release before the post runs gets
        // nothing.
        DeviceInfo.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onStatus(code, result);
                }
            }
        });
    }

    /**
     * A login outcome goes to requestLogin's listener, a failure (message not null) also to the
     * FailureListener; a page left open (isFinish false) hides its loading view again.
     */
    private void notifyLogin(final int code, final String result, final String message) {
        DeviceInfo.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onCallback(code, result);
                }
                // A null message, as for a successful token, skips the FailureListener.
                if (message != null && failureListener != null) {
                    failureListener.onFailure(code, message);
                }
                // isFinish is read when the post runs, so a later requestLogin changes it for
                // outcomes still queued.
                if (!isFinish && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private synchronized ExecutorService executor() {
        // Lazy, so a released manager gets a fresh single thread; tasks on it run one at a time,
        // in order.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private final LoginLogTask.LogCallback logCallback = new LoginLogTask.LogCallback() {
        @Override
        public void onProgress(int category) {
            Logger.logDebug("ProcessLoginLogTask", "initStart progress", category);
        }

        /** The carrier keys are stored: China Telecom's SDK gets its own, then the number is pre-fetched. */
        @Override
        public void onResult(int code, int category, String data, String message, boolean fromCache, long elapsed, long rid) {
            // CtAuth is set up from the keys the fetch just stored under ctad and ctak, using ""
            // when none was stored.
            CtAuth.getInstance().init(context, PreferenceUtils.getString(context, "ctad", ""),
                    PreferenceUtils.getString(context, "ctak", ""));
            // Passes the fetch's category as the type, the current uptime as authStart and rid as
            // authEnd, with no operator.
            PreLoginManager.getInstance().startPrefetch(category, null, SystemClock.uptimeMillis(), rid);
        }

        @Override
        public void onFailure(int code, int category, String data, String errCode, String resultInfo, long elapsed, long rid) {
            // A failed key fetch goes to the StatusListener with its data.
            notifyStatus(code, data);
        }
    };

    private final PreLoginManager.PreLoginListener preLoginListener = new PreLoginManager.PreLoginListener() {
        @Override
        public void onPrefetchStart() {
            Logger.logDebug("ProcessLoginLogTask", "prefetch start");
        }

        @Override
        public void onPrefetchResult(int resultCode, String operator, String operatorResultJson, int seq,
                                     String errorCode, String errorMsgOrStack, long takeTimeMs,
                                     long authStart, long authEnd, boolean isFromCache) {
            // seq 1 is reported as status; every other seq goes to the login listeners.
            if (seq == 1) {
                notifyStatus(resultCode, operatorResultJson);
            } else {
                notifyLogin(resultCode, operatorResultJson, errorMsgOrStack);
            }
        }

        /** A pre-fetch succeeded: store what the next one's cache check compares against. */
        @Override
        public void onPrefetchResultDetailed(int resultCode, String operator, String operatorResultJson,
                                             String facadeMessage, String operatorName, int seq,
                                             long takeTimeMs, long authStart, long authEnd,
                                             boolean isFromCache, String operatorTokenOrMsg) {
            // Stored for every seq, before the branch below.
            PreferenceUtils.put(context, "SIMOperator", DeviceInfo.getOperatorType(context));
            PreferenceUtils.put(context, "SIMDATAID", TelephonyHelper.getDefaultDataSubId(context));
            PreferenceUtils.put(context, "preInitStatus", true);
            PreferenceUtils.put(context, "preResult", true);
            // For seq 2 the values are stored, but no one is notified here.
            if (seq == 1) {
                notifyStatus(resultCode, operatorResultJson);
            } else if (seq == 3) {
                // Runs on this object's executor with the isFinish set by requestLogin.
                OperatorLoginManager.getInstance().startLoginAuth(executor(), isFinish, operator, authStart, authEnd);
            }
        }
    };

    private final OperatorLoginManager.LoginListener loginListener = new OperatorLoginManager.LoginListener() {
        /** appId "" is the auth page's status (to the MessageListener), else the login's token. */
        @Override
        public void onResult(final int status, String appId, final String result, long beginMillis,
                             long timeMark, long preGetCostMillis) {
            // A null appId also takes this branch, since only "" selects the MessageListener.
            if (!"".equals(appId)) {
                // No message is passed, so the FailureListener is not told of a success.
                notifyLogin(status, result, null);
                return;
            }
            // The auth page's status goes only to the MessageListener, which is read when the post
            // runs.
            DeviceInfo.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (messageListener != null) {
                        messageListener.onMessage(status, result);
                    }
                }
            });
        }

        @Override
        public void onFailure(int status, String appId, String errorResult, int netType, String errorCode,
                              String errorCodeDesc, long beginMillis, long timeMark, long preGetCostMillis) {
            // errorCodeDesc is the message; if it is null, the FailureListener is skipped.
            notifyLogin(status, errorResult, errorCodeDesc);
        }

        @Override
        public void onStart() {
            Logger.logDebug("ProcessLoginLogTask", "login start");
        }
    };

    private final SoCheckTask.CheckListener checkListener = new SoCheckTask.CheckListener() {
        @Override
        public void onCheckStart() {
            Logger.logDebug("NetworkLoginLogTask", "check start");
        }

        @Override
        public void onCheckFailed(int code, String msg) {
            // Failure and success take the same path, so logListener receives both as type 1 with
            // their code.
            onCheckSucceeded(code, msg);
        }

        /** The check's result (1 switched, 0 failed) goes to SdkConfig.logListener as type 1. */
        @Override
        public void onCheckSucceeded(int code, String msg) {
            // With no logListener set, the result is dropped.
            if (SdkConfig.logListener != null) {
                SdkConfig.logListener.onResult(1, code, msg);
            }
        }
    };
}
