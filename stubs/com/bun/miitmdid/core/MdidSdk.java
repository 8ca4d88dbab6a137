/*
 * Stand-in for the MSA identifier SDK (com.bun.miitmdid.core), which no registry serves. It
 * derives the ids from the device's ANDROID_ID (OAID), with the app's package (VAID, AAID), and
 * answers on the main thread. Where JLibrary was not loaded, or the device has no ANDROID_ID, it
 * returns a not-supported code and never answers.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdk {
    private static final int DEVICE_NOSUPPORT = 1008612;
    private static final int RESULT_DELAY = 1008614;
    private static final int LIBRARY_NOT_LOADED = 1008615;

    public int InitSdk(Context cxt, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return LIBRARY_NOT_LOADED;
        }
        String androidId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            return DEVICE_NOSUPPORT;
        }
        String pkg = cxt.getPackageName();
        // Here the ids are name-based UUIDs of ANDROID_ID and the package, so they stay fixed for
        // a device and app; the real SDK gets them from the phone maker's identifier service.
        final String oaid = id("oaid", androidId);
        final String vaid = id("vaid", androidId + "/" + pkg);
        final String aaid = id("aaid", androidId + "/" + pkg + "/" + cxt.getApplicationInfo().uid);
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return oaid;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }
        }));
        return RESULT_DELAY;
    }

    private static String id(String kind, String source) {
        return UUID.nameUUIDFromBytes((kind + ":" + source).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
