/*
 * Static wrappers over android.util.Log that use a single tag; each call prints only when
 * BaseInfo.LOG equals 1, and any other value drops the message.
 */
package com.fendatro.sdk.log;

import com.fendatro.sdk.net.status.BaseInfo;

/** The aggregator's log: prints under one tag when BaseInfo.LOG is 1. */
public class Log {
    private static final String TAG = "fendatro";

    public static void d(String msg) {
        if (BaseInfo.LOG == 1) android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (BaseInfo.LOG == 1) android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (BaseInfo.LOG == 1) android.util.Log.e(TAG, msg);
    }
}
