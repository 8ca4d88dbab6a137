/*
 * Declares an abstract task whose subclasses receive an Android Context through initialize.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;

public abstract class ContextTask {
    public abstract void initialize(Context context);
}
