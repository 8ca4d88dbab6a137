package com.norvano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Shows one toast at a time using shared static settings. Each show cancels the previous toast,
 * then builds a toast around the stored custom view if it is still reachable through its weak
 * reference, or otherwise a text toast, recoloured if needed. Background and position are then
 * applied to the toast's root view.
 */
public final class ToastUtils2 {

    private static Toast toast;
    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int xOffset = 0;
    private static int yOffset;
    private static final int BACKGROUND_COLOR = 0x12000000; // 占位值，表示未设置背景色
    private static int backgroundColor = BACKGROUND_COLOR;
    private static int backgroundResId = -1;
    private static final int TEXT_COLOR = BACKGROUND_COLOR; // 占位值，表示未设置文本颜色
    private static int textColor = TEXT_COLOR;
    private static WeakReference<View> customView;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    private static void showWithDuration(Context context, CharSequence text, int duration) {
        // A new call dismisses the previously tracked toast before building its own, so the static
        // field holds at most one toast.
        cancel();
        boolean hasCustomView = false;
        if (customView != null) {
            View view = customView.get();
            if (view != null) {
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(duration);
                hasCustomView = true;
            }
        }
        if (!hasCustomView) {
            // TEXT_COLOR and BACKGROUND_COLOR hold the same value, so text is coloured only when
            // textColor has been changed from it; the span covers the whole text.
            if (textColor != TEXT_COLOR) {
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(context, spannableString, duration);
            } else {
                toast = Toast.makeText(context, text, duration);
            }
        }
        View rootView = toast.getView();
        // A background resource id takes precedence over a background colour; if neither has been
        // changed, the toast keeps its default background.
        if (backgroundResId != -1) {
            rootView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != BACKGROUND_COLOR) {
            rootView.setBackgroundColor(backgroundColor);
        }

        // Converts 64 dp to pixels and rounds to the nearest pixel: density 2.0 gives 128 + 0.5 =
        // 128.5, which the cast truncates to 128.
        yOffset = (int)(64 * context.getResources().getDisplayMetrics().density + 0.5);
        toast.setGravity(gravity, xOffset, yOffset);

        toast.show();

    }

    /**
     * Cancel the toast.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
