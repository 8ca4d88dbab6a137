/*
 * Click callback that gets a Context along with the clicked View.
 */
package com.zalvetia.sdk.listener;

import android.content.Context;
import android.view.View;

public interface ViewClickListener {
    void onClick(Context context, View view);
}
