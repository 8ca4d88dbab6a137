/*
 * Reads values from the application's manifest meta-data, giving defaults instead of failing. The
 * agent id and site id are read through the string getter.
 */
package com.fendatro.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the application's meta-data in the manifest. */
public class CommonUtils {

    private static Bundle metaData(Context context) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block or an unknown package yields an empty Bundle, so the
            // getters never meet null.
            return data == null ? new Bundle() : data;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** 0 when the key is missing. */
    public static int getIntFromMateData(Context context, String key) {
        return metaData(context).getInt(key);
    }

    /** "" when the key is missing; a numeric value is given as its text. */
    public static String getStringFromMateData(Context context, String key) {
        // A manifest value written as 1001 is held as an Integer, and getString would give null
        // for it; get plus String.valueOf gives "1001".
        Object value = metaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getAgentId(Activity activity) {
        return getStringFromMateData(activity, "FENDATRO_AGENT_ID");
    }

    public static String getSiteId(Activity activity) {
        return getStringFromMateData(activity, "FENDATRO_SITE_ID");
    }
}
