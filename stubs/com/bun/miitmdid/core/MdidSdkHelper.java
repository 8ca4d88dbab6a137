/*
 * Stand-in for the MSA identifier SDK's entry helper (com.bun.miitmdid.core), which no registry
 * serves. It hands on to MdidSdk and logs the code when asked to.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context cxt, boolean isLogOn, IIdentifierListener listener) {
        int code = new MdidSdk().InitSdk(cxt, listener);
        if (isLogOn) {
            Log.d("MdidSdk", "InitSdk code " + code);
        }
        return code;
    }
}
