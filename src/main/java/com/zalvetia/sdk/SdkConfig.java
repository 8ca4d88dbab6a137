/*
 * Holds process-wide state as public static fields that any class can read and write. Only the
 * volatile and Atomic fields give visibility or atomic updates across threads; the plain booleans,
 * ints and longs have no locking. Each timestamp is taken once when the class is first
 * initialized, so all of them start at about the same moment and only diverge once reassigned.
 */
package com.zalvetia.sdk;

import android.os.SystemClock;

import com.zalvetia.sdk.listener.DetailListener;
import com.zalvetia.sdk.listener.ResultCodeListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** SDK 的全局配置与状态。 */
public class SdkConfig {

    public static int status;

    /** 服务端接口基础地址。 */
    public static String apiBaseUrl = "https://login-api.example/onepass/mobile/client";

    public static boolean sdkReady = false;

    public static boolean loginRunning = false;

    public static DetailListener privacyClickListener;

    public static ResultCodeListener logListener;

    /**
     * Wall-clock time, which moves if the user or the network changes the clock.
     */
    public static long initTimeMillis = System.currentTimeMillis();

    public static boolean cacheEnabled = true;

    public static int maxRetries = 4;

    public static long lastRequestTime = System.currentTimeMillis();

    /**
     * Uptime since boot, which is unaffected by clock changes and excludes deep sleep, so
     * differences between two uptime values measure elapsed time more reliably than the wall-clock
     * fields.
     */
    public static volatile long startUptimeMillis = SystemClock.uptimeMillis();

    public static long sessionStartTime = System.currentTimeMillis();

    public static long lastUptimeCheckpoint = SystemClock.uptimeMillis();

    public static long timestampMillis = System.currentTimeMillis();

    public static long uptimeMarker = SystemClock.uptimeMillis();

    public static long uptimeBase = SystemClock.uptimeMillis();

    public static boolean preloading = false;

    /**
     * Starts true, unlike loginInProgress, tokenFetched, authPageShown and networkBusy, which
     * start false.
     */
    public static AtomicBoolean readyFlag = new AtomicBoolean(true);

    public static AtomicBoolean loginInProgress = new AtomicBoolean(false);

    public static AtomicBoolean tokenFetched = new AtomicBoolean(false);

    public static AtomicBoolean authPageShown = new AtomicBoolean(false);

    public static AtomicBoolean networkBusy = new AtomicBoolean(false);

    public static AtomicBoolean allowRetry = new AtomicBoolean(true);

    /**
     * AtomicInteger so concurrent increments are not lost, with no lock needed.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Each segment begins and ends with a separator, so it can go between a base path and a file
     * name without adding one.
     */
    public static String imei1Dir = "/jm_i/";
    public static String imei2Dir = "/jm_i2/";
    public static String macDir = "/jm_m/";

    /**
     * These prefixes line up with the three directories above in the same order.
     */
    public static String imei1Prefix = "i_";
    public static String imei2Prefix = "i2_";
    public static String macPrefix = "m_";
    /**
     * All three flags default to true, as do enableReport and enableTrace.
     */
    public static boolean enableLogI = true;
    public static boolean enableLogI2 = true;
    public static boolean enableLogM = true;

    public static boolean enableReport = true;

    public static boolean enableTrace = true;
}
