/*
 * Applies the login page's window mode and control positions from dp settings. Every offset or
 * size argument uses -1 as "not set": dp turns any other value into pixels with DimenUtil.dp2px,
 * while -1 keeps what the inflated layout already has. For the window, -1 means full size and zero
 * offset. layoutView is the shared RelativeLayout routine behind the login button, slogan and
 * widget helpers. setSize is the last step of every layout call and writes the params back to the
 * view so they take effect. The layout helpers cast the view's existing LayoutParams, so the view
 * must already sit in its parent.
 */
package com.zalvetia.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvetia.sdk.utils.DimenUtil;
import com.zalvetia.sdk.view.BackgroundVideoView;

/**
 * 授权页控件的窗口与布局设置。偏移和尺寸以 dp 计，-1 保留布局文件中的值。
 */
public class ViewStyler {

    public static void applyFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 非全屏时状态栏与标题栏同色。
     */
    public static void applyStatusBar(Window window, LoginConfig config) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(config.getNavBarColor());
    }

    /**
     * 弹窗模式：窗口尺寸与偏移，bottom 为 true 时贴底，否则居中。
     */
    public static void applyWindowMode(Activity activity, int width, int height, int offsetX, int offsetY, boolean bottom) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A size of -1 fills the screen; otherwise, for example, a width of 300 dp at density 2.0
        // gives 600 px.
        params.width = -1 != width ? DimenUtil.dp2px(activity, width) : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = -1 != height ? DimenUtil.dp2px(activity, height) : WindowManager.LayoutParams.MATCH_PARENT;
        // x and y are offsets from the edge chosen by the gravity below, so with bottom true a y
        // of 20 dp lifts the window 20 dp above the bottom of the screen.
        params.x = -1 != offsetX ? DimenUtil.dp2px(activity, offsetX) : 0;
        params.y = -1 != offsetY ? DimenUtil.dp2px(activity, offsetY) : 0;
        params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        // The attributes object is changed in place, and only setAttributes makes the window apply
        // it.
        window.setAttributes(params);
    }

    public static void layoutCheckBoxRoot(Context context, View root, int left, int top, int right, int bottom,
                                          int width, int height) {
        // The cast requires the root's parent to give it margin-capable params; any other kind
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Each margin is replaced only when its argument is not -1; for example, left 16 with the
        // other three at -1 changes only the left margin.
        params.setMargins(dp(context, left, params.leftMargin), dp(context, top, params.topMargin),
                dp(context, right, params.rightMargin), dp(context, bottom, params.bottomMargin));
        setSize(context, root, params, width, height);
    }

    public static void setCheckBoxSize(Context context, View checkBox, int width, int height) {
        setSize(context, checkBox, checkBox.getLayoutParams(), width, height);
    }

    /**
     * offsetRightX 不为 -1 时返回键靠右放置；width/height 是返回图标的尺寸。
     */
    public static void layoutBackButton(Context context, View backRoot, int offsetX, int offsetY, int width,
                                        int height, int offsetRightX, ImageView backImage) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backRoot.getLayoutParams();
        // Right alignment wins over offsetX. The left rule is dropped so the two parent rules do
        // not conflict, and offsetX is ignored in this branch.
        if (-1 != offsetRightX) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DimenUtil.dp2px(context, offsetRightX);
        } else {
            params.leftMargin = dp(context, offsetX, params.leftMargin);
        }
        // The top margin is applied in both branches.
        params.topMargin = dp(context, offsetY, params.topMargin);
        backRoot.setLayoutParams(params);
        // The size goes to the image inside the root, while the root keeps its own layout size.
        setSize(context, backImage, backImage.getLayoutParams(), width, height);
    }

    /**
     * offsetX 从父布局左边算起（否则水平居中），offsetY 从顶部、offsetBottomY 从底部算起。
     */
    public static void layoutView(Context context, View view, int offsetX, int offsetY, int offsetBottomY,
                                  int width, int height) {
        // Requires a RelativeLayout parent, because the cast and the rule calls fail for any other
        // parent type.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Without offsetX the existing horizontal rules stay, so a view centered by its layout
        // remains centered.
        if (-1 != offsetX) {
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = DimenUtil.dp2px(context, offsetX);
        }
        // A top offset takes precedence over a bottom offset. BELOW and the bottom rule are
        // removed so the view is pinned to the top alone; for example, offsetY 100 with
        // offsetBottomY 50 gives a 100 dp top margin and ignores the 50.
        if (-1 != offsetY) {
            params.removeRule(RelativeLayout.BELOW);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DimenUtil.dp2px(context, offsetY);
        } else if (-1 != offsetBottomY) {
            params.removeRule(RelativeLayout.BELOW);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DimenUtil.dp2px(context, offsetBottomY);
        }
        setSize(context, view, params, width, height);
    }

    public static void layoutLoginButton(Context context, View button, int offsetX, int offsetY, int offsetBottomY,
                                         int width, int height) {
        layoutView(context, button, offsetX, offsetY, offsetBottomY, width, height);
    }

    public static void layoutSlogan(Context context, View slogan, int offsetX, int offsetY, int offsetBottomY) {
        // Passing -1 for both sizes keeps the slogan's layout size.
        layoutView(context, slogan, offsetX, offsetY, offsetBottomY, -1, -1);
    }

    public static void layoutWidget(Context context, WidgetItem item) {
        layoutView(context, item.getView(), item.offsetX, item.offsetY, item.offsetBottomY, item.width, item.height);
    }

    /**
     * 循环播放背景视频（文件路径或 URI）。
     */
    public static void playVideo(BackgroundVideoView videoView, Context context, String path) {
        // Uri.parse accepts either a path or a URI. The listener turns on looping once the player
        // is prepared, so the video restarts when it ends.
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // VideoView holds the start request until preparation finishes, so calling start right
        // after setting the URI is enough.
        videoView.start();
    }

    /**
     * Maps one dp argument to pixels, or returns unset unchanged when the argument is -1. This
     * means a real value of -1 dp can never be requested.
     */
    private static int dp(Context context, int value, int unset) {
        return -1 != value ? DimenUtil.dp2px(context, value) : unset;
    }

    /**
     * Both sizes go through dp, and setting the params back requests a new layout of the view.
     */
    private static void setSize(Context context, View view, ViewGroup.LayoutParams params, int width, int height) {
        params.width = dp(context, width, params.width);
        params.height = dp(context, height, params.height);
        view.setLayoutParams(params);
    }
}
