package com.zalvetia.sdk.tool;

import android.content.Context;

/**
 * A check task reports through its listener as start, then succeeded or failed.
 */
public abstract class BaseCheckTask {
    /**
     * 注册回调
     *
     * @param listener 回调
     */
    public abstract void setListener(SoCheckTask.CheckListener listener);
    /**
     * 执行 Check
     *
     * @param context context
     */
    public abstract void runCheck(Context context, Boolean isMobileNetworkSdk);
}
