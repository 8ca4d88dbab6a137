/*
 * Looks up a resource id by type and name in the context's package; for example, ("layout",
 * "main") gives R.layout.main. getIdentifier returns 0 when no such resource exists. The
 * two-argument form uses the SDK's application.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.SDK;

/**
 * Resource ids looked up by type and name in the app's package.
 */
public class RUtils {

    public static int addRInfo(String type, String name) {
        return addRInfo(SDK.getInstance().getApplication(), type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
