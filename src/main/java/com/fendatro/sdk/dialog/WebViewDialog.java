/*
 * Loads the page named by the fragment's tag into a WebView with scripts enabled, offers a close
 * button that an argument can hide, and in onStart stretches the window to full screen when Type
 * was set to 3.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.utils.RUtils;

/**
 * Shows the page whose URL is the show tag. The "hideClose" argument hides the close button; type 3
 * (an activity page) fills the screen.
 */
public class WebViewDialog extends BaseDialogFragment {
    private int type;

    /**
     * Call this before the dialog starts; the value is read only in onStart.
     */
    public void Type(int type) {
        this.type = type;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_webview";
    }

    @Override
    public void initView(View v) {
        WebView webView = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getTag());
        View close = v.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_webview_close"));
        // Missing arguments, or no "hideClose" key, leave the close button visible.
        boolean hideClose = getArguments() != null && getArguments().getBoolean("hideClose");
        close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        close.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart rather than initView because the dialog's window is ready by then; other
        // types keep the layout's own size.
        if (type == 3 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
