/* Stand-in for China Unicom's one-key login SDK: keeps the app key and id that login uses. */
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    public static volatile String appKey;
    public static volatile String appId;

    public static void init(Context context, String key, String id) {
        appKey = key;
        appId = id;
    }
}
