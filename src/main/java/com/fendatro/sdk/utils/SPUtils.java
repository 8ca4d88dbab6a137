/*
 * Writes one value to a private preferences file. A Boolean stays boolean; anything else is stored
 * as text, so 5 becomes "5" and null becomes "null". apply saves without blocking the caller.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The aggregator's saved settings, in one SharedPreferences file. */
public class SPUtils {
    public static final String FILE_NAME = "fendatro_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
