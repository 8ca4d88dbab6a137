/*
 * Stateless helpers that convert dp to pixels and show a short toast.
 */
package com.zalvetia.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 尺寸换算与提示。
 */
public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
