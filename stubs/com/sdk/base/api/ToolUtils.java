/* Stand-in for China Unicom's one-key login SDK: drops the cached pre-login. */
package com.sdk.base.api;

import android.content.Context;

import com.sdk.mobile.manager.login.cucc.UiOauthManager;

public class ToolUtils {
    public static void clearCache(Context context) {
        UiOauthManager.getInstance(context).clearCache();
    }
}
