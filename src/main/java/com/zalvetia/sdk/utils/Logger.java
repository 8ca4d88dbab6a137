/*
 * Formats any number of values into one string and writes it to the Android log. Verbose output
 * prints only while SdkConfig.loginRunning is set, and debug and warning output only while
 * SdkConfig.sdkReady is set.
 */
package com.zalvetia.sdk.utils;

import android.util.Log;

import com.zalvetia.sdk.SdkConfig;

public class Logger {

    /**
     * Appends "**" after every value, the last one included, so ("a", 1) gives "a**1**". A null
     * array gives "".
     */
    private static String format(Object[] values) {
        StringBuilder builder = new StringBuilder();
        try {
            if (values != null) {
                for (Object value : values) {
                    builder.append(value);
                    builder.append("**");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static void logVerbose(String tag, Object... values)
    {
        if (SdkConfig.loginRunning)
            Log.v(tag, format(values));
    }

    public static void logDebug(String tag, Object... values)
    {
        if (SdkConfig.sdkReady)
            Log.d(tag, format(values));
    }

    public static void logWarning(String tag, Object... values)
    {
        if (SdkConfig.sdkReady)
            Log.w(tag, format(values));
    }
}
