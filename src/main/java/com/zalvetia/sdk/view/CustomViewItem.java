/*
 * Plain holder for a custom view, its placement flag, its close-on-click flag and its click
 * listener, all set directly by callers.
 */
package com.zalvetia.sdk.view;

import android.view.View;

import com.zalvetia.sdk.listener.ViewClickListener;

/**
 * 授权页上的自定义控件：放在标题栏或页面主体中，点击时可关闭授权页并回调 listener。
 */
public class CustomViewItem {
    public View view;
    public boolean inNavigationBar;
    public boolean finishOnClick;
    public ViewClickListener listener;
}
