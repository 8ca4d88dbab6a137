/*
 * Tells whether the current process is the app's main process by finding its own pid among the
 * running processes.
 */
package com.zalvetia.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessChecker {
    /** True when this process is the app's main process (its name is the package name). */
    public static boolean checkProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // A secondary process named package:suffix fails this equality and gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // When no entry has this pid, the process is treated as the main one.
        return true;
    }
}
