/*
 * A singleton float ball attached to an activity's content: startFloatView inflates it, pins it to
 * the middle of the left edge, registers it on EventBus and draws the dot. A tap opens
 * UserCenterDialog with the current row flags as arguments, and a returning RedDotInFloatViewEvent
 * stores new flags and redraws. The custom-service flag lives here and the message flag in
 * FloatViewExecutor; the dot shows if either is set.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.sdk.dialog.UserCenterDialog;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.thread.FloatViewExecutor;

import de.greenrobot.event.EventBus;

/**
 * The float ball shown over the game after login: tapping it opens the user center, and it shows
 * the red dot that the user center hands over when it closes.
 */
public class FloatView implements View.OnClickListener {
    private static FloatView instance;
    private Activity activity;
    private View floatView;
    private View redDot;
    /**
     * The custom-service row state kept between dialog openings; false until an event sets it.
     */
    private boolean customRedDot;

    public static synchronized FloatView getInstance() {
        if (instance == null) {
            instance = new FloatView();
        }
        return instance;
    }

    /** Shows the float ball over the activity's content, replacing any earlier one. */
    public void startFloatView(Activity activity) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        this.activity = activity;
        floatView = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", "fendatro_float_view"), null);
        redDot = floatView.findViewById(RUtils.addRInfo(activity, "id", "fendatro_float_red_dot"));
        floatView.setOnClickListener(this);
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        // Registers only once, since the singleton outlives each call and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applies the stored flags at once, so a new ball shows the state from before.
        showRedDot();
    }

    /** Hides the float ball. */
    public void ondismiss() {
        if (floatView != null) {
            // Hiding keeps the view and the flags, so resumePop can show it again without
            // rebuilding.
            floatView.setVisibility(View.GONE);
        }
    }

    /** Shows the float ball again. */
    public void resumePop() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        UserCenterDialog dialog = new UserCenterDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLocalCustomRedDot", customRedDot);
        // The message flag comes from FloatViewExecutor, not from this object.
        bundle.putBoolean("isLocalMsgRedDot", FloatViewExecutor.isMaxIdState());
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "userCenterDialog");
    }

    public void onEventMainThread(RedDotInFloatViewEvent event) {
        // Without row events the one flag stands for both rows.
        CustomRedDotEvent custom = event.getCustomRedDotEvent();
        MsgRedDotEvent msg = event.getMsgRedDotEvent();
        // E.g. an event with a custom event of false and a message event of true stores false here
        // and true in FloatViewExecutor, so the dot still shows.
        customRedDot = custom != null ? custom.isRedDot() : event.isRedDot();
        FloatViewExecutor.setMaxIdState(msg != null ? msg.isReadDot() : event.isRedDot());
        showRedDot();
    }

    private void showRedDot() {
        if (redDot != null) {
            redDot.setVisibility(customRedDot || FloatViewExecutor.isMaxIdState() ? View.VISIBLE : View.GONE);
        }
    }
}
