/*
 * Looks up layout, view id and animation resources by name in the application's package and
 * inflates layouts. One lazily created instance holds the application context, its Resources and a
 * LayoutInflater, and every lookup reads these.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceHelper {
    private Context appContext = null;
    private Resources resources = null;
    private LayoutInflater layoutInflater = null;
    private int fallbackId = 0;
    private static volatile ResourceHelper ourInstance = null;

    /**
     * If construction throws, the exception is logged and null is returned, and the next call
     * tries again.
     */
    public static ResourceHelper getInstance(Context context) {
        if (ourInstance == null) {
            try {
                ourInstance = new ResourceHelper(context);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarning("ExceptionLoginLogTask", "LCMResource  Exception_e=",
                        e);
            }
        }

        return ourInstance;
    }

    private ResourceHelper(Context context) {
        if (context != null)
            this.appContext = context.getApplicationContext();
        this.resources = this.appContext.getResources();
        this.layoutInflater = LayoutInflater.from(this.appContext);
    }

    public View inflateLayout(String layoutName) {
        int resource;
        if (this.resources != null) {
            // getIdentifier returns 0 for an unknown name; in that case null comes back instead of
            // a view. Layouts are inflated with no parent.
            resource = this.resources.getIdentifier(layoutName, "layout", this.appContext.getPackageName());
            if ((this.layoutInflater != null) && (resource != 0)) {
                return this.layoutInflater.inflate(resource, null);
            }
        }
        return null;
    }

    public int getViewId(String viewName) {
        if (this.resources != null) {
            return this.resources.getIdentifier(viewName, "id", this.appContext.getPackageName());
        }
        // fallbackId is never reassigned, so a missing Resources yields 0, the same value
        // getIdentifier uses for a name it cannot find.
        return this.fallbackId;
    }

    public int getAnimId(String animName) {
        try {
            if (this.resources != null) {
                return this.resources.getIdentifier(animName, "anim", this.appContext.getPackageName());
            }
            return this.fallbackId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.fallbackId;
    }
}
