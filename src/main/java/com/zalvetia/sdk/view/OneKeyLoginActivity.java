/*
 * Builds the one-key login page from the active LoginConfig and the extras put by
 * AuthUtils.startAuth, then waits for the user. Once the privacy box is checked, the login button
 * shows the loading view and passes the access code and timing extras to OneKeyLoginHelper, which
 * performs the exchange and can close the page through activityRef. Leaving by the title bar or
 * the back key reports result 1011, with a type telling which was used. onCreate reports status
 * 1000 once the page is built, and onDestroy sets SdkConfig.readyFlag to true.
 */
package com.zalvetia.sdk.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.c.ConnectionManager;
import com.zalvetia.sdk.tool.ContractTextHelper;
import com.zalvetia.sdk.tool.LoginConfig;
import com.zalvetia.sdk.tool.OneKeyLoginHelper;
import com.zalvetia.sdk.tool.OperatorLoginManager;
import com.zalvetia.sdk.tool.StrategyHolder;
import com.zalvetia.sdk.tool.ViewStyler;
import com.zalvetia.sdk.utils.DimenUtil;
import com.zalvetia.sdk.utils.ResourceHelper;
import com.zalvetia.sdk.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 电信、联通的授权页：显示掩码号码、运营商条款和登录按钮，点击登录（已勾选协议）后用预取号的
 * accessCode 换取 token。由 AuthUtils.startAuth 拉起。
 */
public class OneKeyLoginActivity extends Activity {
    /**
     * 授权页activity引用，OneKeyLoginHelper 用它关闭页面
     */
    public static WeakReference<OneKeyLoginActivity> activityRef;

    private LoginConfig loginConfig;
    private CheckBox privacyCheckBox;
    private ViewGroup loadingView;
    /**
     * Both are taken at the start of onCreate and passed by reportBack to time how long the page
     * was open.
     */
    private long startUptime, startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startUptime = SystemClock.uptimeMillis();
        startTime = System.currentTimeMillis();
        // The active strategy is the default. When a secondary strategy exists and the screen is
        // not portrait, the secondary one is used instead.
        loginConfig = StrategyHolder.getInstance().getActiveStrategy();
        if (null != StrategyHolder.getInstance().getSecondary()
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            loginConfig = StrategyHolder.getInstance().getSecondary();
        }
        final String operator = getIntent().getStringExtra("operator");
        // Any operator value other than "CTCC", including null, takes the second set of operator
        // texts below.
        boolean ctcc = "CTCC".equals(operator);
        // The layout and view ids are looked up by name through ResourceHelper, so these names
        // must exist in the app's resources.
        setContentView(ResourceHelper.getInstance(this).inflateLayout("layout_login_activity"));
        TextView phoneNumberText = (TextView) find("yjld_view_tv_per_code");
        TextView titleText = (TextView) find("yjld_view_navigationbar_title");
        TextView identifyText = (TextView) find("yjld_view_identify_tv");
        final Button oneKeyLoginButton = (Button) find("yjld_view_bt_one_key_login");
        privacyCheckBox = (CheckBox) find("yjld_view_privacy_checkbox");
        loadingView = (ViewGroup) find("yjld_view_onkeylogin_loading");

        find("yjld_view_navigationbar_include").setBackgroundColor(loginConfig.getNavBarColor());
        titleText.setText(loginConfig.getNavTitle());
        titleText.setTextColor(loginConfig.getNavTitleColor());
        phoneNumberText.setText(getIntent().getStringExtra("number"));
        phoneNumberText.setTextColor(loginConfig.getNumberColor());
        phoneNumberText.setTextSize(loginConfig.getNumberSize());
        // The number view uses the same rule as the other controls: -1 means unset.
        ViewStyler.layoutView(this, phoneNumberText, loginConfig.getNumberOffsetX(), loginConfig.getNumberOffsetY(),
                loginConfig.getNumberOffsetBottomY(), loginConfig.getNumberWidth(), loginConfig.getNumberHeight());
        // The service label depends only on the operator.
        identifyText.setText(ctcc ? "\u4e2d\u56fd\u7535\u4fe1\u63d0\u4f9b\u8ba4\u8bc1\u670d\u52a1"
                : "\u4e2d\u56fd\u8054\u901a\u63d0\u4f9b\u8ba4\u8bc1\u670d\u52a1");
        identifyText.setTextColor(loginConfig.getSloganTextColor());
        oneKeyLoginButton.setText(loginConfig.getLoginButtonText());
        oneKeyLoginButton.setTextColor(loginConfig.getLoginButtonTextColor());
        oneKeyLoginButton.setTextSize(loginConfig.getLoginButtonTextSize());
        if (loginConfig.getLoginButtonBackground() != null) {
            oneKeyLoginButton.setBackground(loginConfig.getLoginButtonBackground());
        }
        ViewStyler.layoutLoginButton(this, oneKeyLoginButton, loginConfig.getLoginButtonOffsetX(),
                loginConfig.getLoginButtonOffsetY(), loginConfig.getLoginButtonOffsetBottomY(),
                loginConfig.getLoginButtonWidth(), loginConfig.getLoginButtonHeight());
        // The drawable is found by name in the app's package. If it is missing, getIdentifier
        // gives 0, and setBackgroundResource(0) clears the background.
        find("yjld_view_login_layout").setBackgroundResource(getResources().getIdentifier("umcsdk_authbackground",
                "drawable", getPackageName()));
        // The first agreement name and link depend on the operator; up to three more come from the
        // config.
        ContractTextHelper.setPrivacyText(loginConfig, getApplicationContext(), (TextView) find("yjld_view_privacy_text"),
                ctcc ? "\u5929\u7ffc\u8d26\u53f7\u670d\u52a1\u4e0e\u9690\u79c1\u534f\u8bae"
                        : "\u4e2d\u56fd\u8054\u901a\u8ba4\u8bc1\u670d\u52a1\u534f\u8bae",
                loginConfig.getPrivacyNameOne(), loginConfig.getPrivacyNameTwo(), loginConfig.getPrivacyNameThree(),
                ctcc ? "https://e.189.cn/sdk/agreement/detail.do" : "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html",
                loginConfig.getPrivacyUrlOne(), loginConfig.getPrivacyUrlTwo(), loginConfig.getPrivacyUrlThree(),
                loginConfig.getPrivacyBaseColor(), loginConfig.getPrivacyLinkColor(),
                (ViewGroup) find("yjld_view_privacy_include"), loginConfig.getPrivacyOffsetX(),
                loginConfig.getPrivacyOffsetY(), loginConfig.getPrivacyOffsetBottomY(), "");

        CompoundButton.OnCheckedChangeListener boxStyle = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyCheckBox.setBackgroundResource(getResources().getIdentifier(
                        isChecked ? "umcsdk_check_image" : "umcsdk_uncheck_image", "drawable", getPackageName()));
            }
        };
        // setChecked runs before the listener is attached, so boxStyle is called by hand once to
        // draw the initial image. After that the listener keeps the image in step with the box.
        privacyCheckBox.setChecked(loginConfig.isCheckBoxDefaultChecked());
        boxStyle.onCheckedChanged(privacyCheckBox, privacyCheckBox.isChecked());
        privacyCheckBox.setOnCheckedChangeListener(boxStyle);
        oneKeyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login request starts only while the box is checked. Otherwise a toast is
                // shown unless the config hides it.
                if (privacyCheckBox.isChecked()) {
                    loadingView.setVisibility(View.VISIBLE);
                    // The extras are read at click time. Missing ones fall back to true for
                    // defaultAuthPage and 0 for both times.
                    OneKeyLoginHelper.getInstance().getOneKeyLoginStatus(operator,
                            getIntent().getStringExtra("accessCode"), getIntent().getStringExtra("gwAuth"),
                            getIntent().getBooleanExtra("defaultAuthPage", true),
                            getIntent().getLongExtra("beginMillis", 0L), getIntent().getLongExtra("preGetCostMillis", 0L));
                } else if (!loginConfig.isToastHidden()) {
                    DimenUtil.showToast(getApplicationContext(), loginConfig.getToastText());
                }
            }
        });
        // The title bar back control always closes the page and reports type 3.
        find("yjld_view_navigationbar_back_root").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                reportBack(3);
            }
        });
        ConnectionManager.getInstance().registerView(privacyCheckBox);
        ConnectionManager.getInstance().registerView(oneKeyLoginButton);
        ConnectionManager.getInstance().registerView(loadingView);
        // Set only after all views are wired, so OneKeyLoginHelper can reach this page to close
        // it. Being weak, the reference does not keep a destroyed page in memory.
        activityRef = new WeakReference<OneKeyLoginActivity>(this);
        // Reports status 1000 once the page is built, using the SDK-wide timing values held in
        // SdkConfig.
        OperatorLoginManager.getInstance().reportStatus(1000, "",
                StringUtils.buildResultJson(1000, "\u6388\u6743\u9875\u62c9\u8d77\u6210\u529f", "\u6388\u6743\u9875\u62c9\u8d77\u6210\u529f"),
                SdkConfig.uptimeBase, SdkConfig.startUptimeMillis, SdkConfig.lastRequestTime);
    }

    /**
     * Looks a view up by resource name instead of a compiled id.
     */
    private View find(String name) {
        return findViewById(ResourceHelper.getInstance(this).getViewId(name));
    }

    /**
     * Reports code 1011 with the exit type (3 for the title bar, 4 for the back key), the current
     * uptime and the page's start uptime and start time.
     */
    private void reportBack(int type) {
        OperatorLoginManager.getInstance().reportResult(1011, "", StringUtils.buildResultJson(1011, "", ""),
                type, "1011", "", SystemClock.uptimeMillis(), startUptime, startTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts; repeats from holding the key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The back key is always consumed and always reports type 4, but the page closes only
            // when the config allows it; otherwise it stays open.
            if (loginConfig.isBackPressedFinish()) {
                finish();
            }
            reportBack(4);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the page ended through back, a successful login or the
        // system.
        SdkConfig.readyFlag.set(true);
    }
}
