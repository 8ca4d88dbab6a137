/*
 * Works out a boolean switch from a stored preference and the device, then passes it with the
 * context to SoCheckTask's runCheck. The task is a lazily created singleton.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.zalvetia.sdk.tool.ContextTask;
import com.zalvetia.sdk.tool.SoCheckTask;

public class MobileNetworkTask extends ContextTask {

    private static volatile MobileNetworkTask instance = null;

    /**
     * Double-checked locking on the volatile field means concurrent first calls share one
     * instance.
     */
    public static ContextTask getInstance() {
        MobileNetworkTask current = instance;
        if (current == null)
            synchronized (MobileNetworkTask.class) {
                current = instance;
                if (current == null) {
                    current = new MobileNetworkTask();
                    instance = current;
                }
            }
        return current;
    }

    @Override
    public void initialize(Context context) {
        boolean flag = false;
        try {
            String str = PreferenceUtils.getString(context, "ns", "");
            // Only the first character of the release string is parsed, so "9" gives 9 and "10"
            // gives 1. A release starting with a non-digit throws before the preference is
            // examined, which leaves flag false.
            int i = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
            if (str != null) {
                Logger.logDebug("CheckAuthEnableLoginLogTask",
                        "checkMobileNetwork network_switch", str);
                // An empty stored value turns flag on only for one manufacturer on major versions
                // 6 to 9. A stored "1" always turns it on, and any other value leaves it off.
                if ("".equals(str)) {
                    if (("OPPO".equals(DeviceInfo.getManufacturer()))
                            && (i <= 9) && (i >= 6)) {
                        flag = true;
                    }
                } else if ("1".equals(str))
                    flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoCheckTask.getInstance().runCheck(context, Boolean.valueOf(flag));
    }
}
