/*
 * Carries the CustomViewItem fields plus four margin values for a custom layout.
 */
package com.zalvetia.sdk.view;

/**
 * 叠加在登录按钮与协议之间的自定义布局，外边距以 dp 计。
 */
public class CustomViewConfig extends CustomViewItem {
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
}
