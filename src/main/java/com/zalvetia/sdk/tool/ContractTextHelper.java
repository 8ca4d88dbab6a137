/*
 * Builds the agreement line on the login page as one spannable string: a fixed lead-in, then each
 * non-empty agreement name in fixed bracket characters joined by a fixed separator, then the
 * caller's suffix. Each bracketed name carries a PrivacySpan that reports the click and opens its
 * url. After setting the text, setPrivacyText applies the base color and link handling to the
 * TextView and positions the surrounding layout through ViewStyler.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.StringUtils;

/**
 * 授权页协议文案：运营商条款在前，再接调用方配置的最多三份协议，每份协议名可点击。
 */
public class ContractTextHelper {

    /**
     * 点击协议名时，先把序号（0 为运营商条款，1~3 为配置的协议）、协议名和链接交给
     * SdkConfig.privacyClickListener，再打开链接。没有名字的协议不显示。
     */
    public static void setPrivacyText(LoginConfig config, Context context, TextView textView,
                                      String operatorName, String nameOne, String nameTwo, String nameThree,
                                      String operatorUrl, String urlOne, String urlTwo, String urlThree,
                                      int baseColor, int linkColor, ViewGroup privacyLayout,
                                      int offsetX, int offsetY, int offsetBottomY, String suffix) {
        // The array index is the number later reported to the listener, so an empty name skips its
        // slot but later names keep their own index: with only nameTwo set, the single span
        // reports 2.
        String[] names = {operatorName, nameOne, nameTwo, nameThree};
        String[] urls = {operatorUrl, urlOne, urlTwo, urlThree};
        SpannableStringBuilder text = new SpannableStringBuilder("\u767b\u5f55\u5373\u540c\u610f");
        int shown = 0;
        for (int i = 0; i < names.length; i++) {
            if (StringUtils.isEmpty(names[i])) {
                continue;
            }
            // shown counts names already placed, so the separator goes before every shown name but
            // the first; with names at 0 and 2 the text reads first, separator, third.
            if (shown++ > 0) {
                text.append("\u3001");
            }
            int start = text.length();
            text.append("\u300a").append(names[i]).append("\u300b");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends, the next separator and the suffix,
            // outside this span, so only the bracketed name reacts to taps.
            text.setSpan(new PrivacySpan(context, i, names[i], urls[i], linkColor), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(suffix);
        textView.setTextColor(baseColor);
        textView.setText(text);
        // Without LinkMovementMethod the spans are drawn but never get touch events; the
        // transparent highlight hides the tap background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        // The last two arguments are -1, the marker LoginConfig uses for a value that was not set.
        ViewStyler.layoutView(context, privacyLayout, offsetX, offsetY, offsetBottomY, -1, -1);
    }

    /**
     * One instance per shown name, holding that name's index, text, url and link color for the
     * click and for drawing.
     */
    private static class PrivacySpan extends ClickableSpan {
        private final Context context;
        private final int index;
        private final String name;
        private final String url;
        private final int color;

        PrivacySpan(Context context, int index, String name, String url, int color) {
            this.context = context;
            this.index = index;
            this.name = name;
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // The listener is read from the static field at click time, so one registered after
            // the text was built still fires. It runs before the url is opened, so it is called
            // even when opening fails.
            if (SdkConfig.privacyClickListener != null) {
                SdkConfig.privacyClickListener.onDetail(index, name, url);
            }
            try {
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. A null url
                // or one no app can open throws, and the catch only logs it, so the click never
                // fails outward.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Logger.logWarning("ExceptionLoginLogTask", "open privacy url Exception=", e);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Replaces the default link look with the configured color and no underline; other
            // paint settings are left as they are.
            paint.setColor(color);
            paint.setUnderlineText(false);
        }
    }
}
