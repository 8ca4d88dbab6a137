/*
 * Stand-in for the MSA identifier SDK's library loader (com.bun.miitmdid.core), which no registry
 * serves. InitEntry loads the SDK for the app; InitSdk answers a not-supported code before it.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static volatile Context context;

    /**
     * This stub only stores the application context, which MdidSdk checks; the real loader also
     * loads the SDK's native library.
     */
    public static void InitEntry(Context cxt) {
        context = cxt.getApplicationContext();
    }
}
