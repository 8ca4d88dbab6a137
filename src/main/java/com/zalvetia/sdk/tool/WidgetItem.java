/*
 * Predefined login-page widget: the CustomViewItem fields plus dp offsets and sizes that default
 * to -1, so any value left alone keeps the layout's own. offsetBottomY only takes effect while
 * offsetY stays -1. The getters expose the inherited fields to ViewStyler.layoutWidget and other
 * callers.
 */
package com.zalvetia.sdk.tool;

import android.view.View;

import com.zalvetia.sdk.listener.ViewClickListener;
import com.zalvetia.sdk.view.CustomViewItem;

/**
 * 预定义控件：在自定义控件之外再给出位置与尺寸（dp，-1 表示未设置），由 ViewStyler.layoutWidget 布局。
 */
public class WidgetItem extends CustomViewItem {
    public int offsetX = -1;
    public int offsetY = -1;
    public int offsetBottomY = -1;
    public int width = -1;
    public int height = -1;

    public View getView() {
        return view;
    }

    public boolean isInNavigationBar() {
        return inNavigationBar;
    }

    public boolean isFinishOnClick() {
        return finishOnClick;
    }

    public ViewClickListener getListener() {
        return listener;
    }
}
