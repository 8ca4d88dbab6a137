/*
 * VideoView used as the login page background. It has only the context constructor, so it is built
 * in code rather than inflated.
 */
package com.zalvetia.sdk.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * 授权页背景视频。
 */
public class BackgroundVideoView extends VideoView {
    public BackgroundVideoView(Context context) {
        super(context);
    }
}
