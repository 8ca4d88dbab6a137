/*
 * Logs at info level under the fnsdk tag.
 */
package com.lanvelor.fn.common.realname.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.i("fnsdk", msg);
    }
}
