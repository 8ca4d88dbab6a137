/*
 * All typed getters and setters funnel into get and put. These pick the SharedPreferences accessor
 * by runtime type and use one private file. The wrappers give callers primitive types: autoboxing
 * turns an int default into an Integer, which selects getInt. A key must be read with the same
 * type it was written with, because SharedPreferences throws ClassCastException on a mismatch.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, all in one SharedPreferences file. get/put pick the typed accessor from the
 * default's (or the value's) type: String, Boolean, Integer or Long.
 */
public class PreferenceUtils {
    private static final String FILE_NAME = "zalvetia_sdk";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Each call returns the context's single
        // instance for this name, so every caller shares the same in-memory values.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        }
        // A null default, or a String one, ends up here, so get(context, key, null) reads the
        // value as a string.
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static <T> void put(Context context, String key, T value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text. A null value becomes putString with
            // null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later get in this process already sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }
}
