/*
 * Shows a replacement one-key-login authorization page on top of the LoginAuthActivity it extends.
 * The parent class first builds its own page; this activity hides that page, keeps references to a
 * few of its views, and then swaps in its own layout through setContentView. The new layout is
 * styled from a LoginConfig taken from StrategyHolder. onCreate runs initViews, bindListeners,
 * recordAuthTimestamps and applyConfig, in that order. Once the replacement privacy checkbox is
 * ticked, the login button forwards its click to the hidden host layout. The class shares state
 * through static SdkConfig fields and the static activityRef, and onDestroy clears both its own
 * references and the shared config lists.
 */
package com.zalvetia.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.view.LoginAuthActivity;
import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.c.ConnectionManager;
import com.zalvetia.sdk.tool.ContractTextHelper;
import com.zalvetia.sdk.tool.LoginConfig;
import com.zalvetia.sdk.tool.OperatorLoginManager;
import com.zalvetia.sdk.tool.StrategyHolder;
import com.zalvetia.sdk.tool.ViewStyler;
import com.zalvetia.sdk.tool.WidgetItem;
import com.zalvetia.sdk.utils.DimenUtil;
import com.zalvetia.sdk.utils.ImageLoader;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.PreferenceUtils;
import com.zalvetia.sdk.utils.ResourceHelper;
import com.zalvetia.sdk.utils.StringUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 授权页activity
 */
public class CmccLoginActivity extends LoginAuthActivity {
    /**
     * 是否选择
     */
    private CheckBox privacyCheckBox;
    /**
     * 授权页activity引用
     */
    public static WeakReference<CmccLoginActivity> activityRef;

    /**
     * Looked up in initViews. When a video path is configured, applyViewConfig replaces it with a
     * new instance; onStop stops playback and onRestart starts it again.
     */
    private BackgroundVideoView backgroundVideo;
    /**
     * phoneNumberText shows text copied from the hidden host page. titleText, privacyText and
     * identifyText are styled entirely from loginConfig in applyViewConfig.
     */
    private TextView phoneNumberText, titleText, privacyText, identifyText;
    private ImageView backImage, logoImage;
    private Button oneKeyLoginButton;
    /**
     * loginLayout is the root that holds the background, the video and the extra view. loginBody
     * holds the loading view, the custom views, the widget views and the config view.
     * navigationBar holds any custom views or widgets flagged for it.
     */
    private RelativeLayout navigationBar, backRoot, loginLayout, loginBody, privacyCheckRoot;
    /**
     * decorView first points at the host page's root and is then reassigned to the window's decor
     * view after setContentView. extraView is the config's extra view, which is added hidden.
     */
    private ViewGroup extraView, privacyLayout, decorView;
    /**
     * 授权页loading菊花容器
     */
    private ViewGroup loadingView;

    /**
     * Kept between applyConfig runs so that each run can detach the views added by the previous
     * one before adding the new set. The click listeners read these lists by index at click time.
     */
    private ArrayList<CustomViewItem> customViews = null;
    private ArrayList<WidgetItem> widgetItems = null;
    private CustomViewConfig configView = null;

    /**
     * The application context, used for resource lookups, preferences and toasts, and handed to
     * the custom view listeners.
     */
    private Context appContext;

    /**
     * startUptime and startTime are captured when onCreate begins and passed with every
     * reportResult call. clickCount counts only login clicks made while the checkbox is ticked.
     * orientation holds the last orientation that was applied.
     */
    private long startUptime, startTime;
    private int clickCount = 0, orientation;
    /**
     * Starts as the active strategy. applyConfig may swap it for the secondary strategy, depending
     * on orientation.
     */
    private LoginConfig loginConfig;
    /**
     * These point at views on the hidden host page, found in initViews. hostLayout receives the
     * forwarded login click, hostTextView supplies the number text, and hostCheckBox is set
     * checked.
     */
    private RelativeLayout hostLayout;
    private TextView hostTextView;
    private CheckBox hostCheckBox;

    /**
     * Walks the tree depth-first, adding each child before its descendants. Example: a root with
     * children A (which holds A1) and B gives [A, A1, B]. A root that is not a ViewGroup gives an
     * empty list.
     */
    private static List<View> collectChildViews(View root) {
        List<View> views = new ArrayList<>();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(collectChildViews(child));
            }
        }
        return views;
    }

    /**
     * Reads the configuration and timing baselines first, then builds the page inside a try block.
     * Any failure during setup is reported and closes the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Recorded so that onConfigurationChanged can tell a real orientation change from other
        // configuration changes.
        orientation = getResources().getConfiguration().orientation;
        // The initial strategy; applyConfig later picks between the active and secondary
        // strategies by orientation.
        loginConfig = StrategyHolder.getInstance().getActiveStrategy();
        startUptime = SystemClock.uptimeMillis();
        startTime = System.currentTimeMillis();
        // After the system restores a recreated instance, the page closes without building any
        // views. The early return means no listeners are bound and no status is reported, but
        // readyFlag is still set, as on the other exit paths.
        if (savedInstanceState != null) {
            // 页面意外被回收的情况下，直接finish
            finish();
            SdkConfig.readyFlag.set(true);
            return;
        }

        // initViews must run before bindListeners and applyConfig, because both use the views it
        // looks up. An exception from any of these steps is reported with code 1014 and the page
        // finishes.
        try {
            //窗口背景暗度
            if (null != loginConfig && -1 != loginConfig.getDimAmount()) {
                // A dim amount of -1 leaves the window's default dim unchanged. applyConfig
                // applies this again if it switches to the other strategy.
                getWindow().setDimAmount(loginConfig.getDimAmount());
            }
            //初始化view
            initViews();
            //绑定事件
            bindListeners();
            //圈定时间戳
            recordAuthTimestamps();
            //设置view参数
            applyConfig();

            // Reached only when every setup step succeeds. It reports status 1000 with the timing
            // values held in SdkConfig, and only this path sets preloading to true.
            OperatorLoginManager.getInstance().reportStatus(1000, "",
                    StringUtils.buildResultJson(1000, "\u6388\u6743\u9875\u62c9\u8d77\u6210\u529f", "\u6388\u6743\u9875\u62c9\u8d77\u6210\u529f"),
                    SdkConfig.uptimeBase,
                    SdkConfig.startUptimeMillis, SdkConfig.lastRequestTime);
            SdkConfig.preloading = true;
        } catch (Exception e) {
            e.printStackTrace();
            //结果日志
            OperatorLoginManager.getInstance().reportResult(1014, "",
                    StringUtils.buildResultJson(1014, e.getClass().getSimpleName(),
                            "onCreate--Exception_e=" + e.toString()), 3, "", e.toString(),
                    SystemClock.uptimeMillis(), startUptime, startTime);
            // readyFlag is set before finish, so it is already set when the activity closes after
            // a failed setup.
            SdkConfig.readyFlag.set(true);
            Logger.logWarning("ExceptionLoginLogTask", "onCreate Exception=", e);
            finish();
        }
    }

    /**
     * 点击事件的监听
     */
    private void bindListeners() {
        // 绑定登录按钮点击事件
        oneKeyLoginButton.setOnClickListener(new View.OnClickListener() {
            // The click timestamps in SdkConfig are updated on every click, whether or not the
            // checkbox is ticked.
            @Override
            public void onClick(View v) {
                try {
                    SdkConfig.lastUptimeCheckpoint = SystemClock.uptimeMillis();
                    SdkConfig.sessionStartTime = System.currentTimeMillis();
                    //复选框勾选，点击登录验证
                    if (privacyCheckBox.isChecked()) {
                        // The count rises only on ticked clicks. Clicks one to four each show the
                        // loading view and forward the click to the host. On the fifth, clickCount
                        // reaches 5 and the button is disabled without forwarding, so the host
                        // receives at most four clicks. logListener still receives (3, 1) on that
                        // fifth click.
                        clickCount++;
                        // 点击过多，禁止点击按钮
                        if (clickCount >= 5) {
                            oneKeyLoginButton.setEnabled(false);
                        } else {
                            // The loading view's listener is cleared before it is shown. The click
                            // then goes to hostLayout.performClick, which runs the host page's own
                            // login listener even though that page is hidden.
                            loadingView.setOnClickListener(null);
                            //显示loading界面
                            loadingView.setVisibility(View.VISIBLE);
                            // 点击原授权页中的登录控件
                            hostLayout.performClick();
                        }
                        //点击登录按钮的事件监听
                        if (SdkConfig.logListener != null) {
                            SdkConfig.logListener.onResult(3, 1, "");
                        }
                    } else {
                        //复选框未勾选
                        //隐藏loading界面
                        loadingView.setVisibility(View.GONE);
                        // When unticked, the loading view is hidden. A toast appears unless the
                        // config hides it; a custom toast takes priority over the text toast, and
                        // a null text shows an empty string.
                        if (!loginConfig.isToastHidden()) {
                            //显示toast提醒
                            if (loginConfig.getCustomToast() == null) {
                                DimenUtil.showToast(appContext, loginConfig.getToastText() != null ? loginConfig.getToastText() : "");
                            } else {
                                loginConfig.getCustomToast().show();
                            }
                        }
                        //点击登录按钮的事件监听
                        if (SdkConfig.logListener != null) {
                            // The second argument tells the listener whether the checkbox was
                            // ticked: 1 on the ticked path and 0 here.
                            SdkConfig.logListener.onResult(3, 0, "");
                        }
                    }
                } catch (Exception e) {
                    // Same reporting as the onCreate failure, except the argument after the JSON
                    // is 4 instead of 3. The page then sets readyFlag and finishes.
                    e.printStackTrace();
                    //上报结果
                    OperatorLoginManager.getInstance().reportResult(1014, "",
                            StringUtils.buildResultJson(1014, e.getClass().getSimpleName(),
                                    "setOnClickListener--Exception_e=" + e.toString()), 4, "",
                            e.toString(), SystemClock.uptimeMillis(), startUptime, startTime);
                    SdkConfig.readyFlag.set(true);
                    Logger.logWarning("ExceptionLoginLogTask", "setOnClickListener Exception=", e);
                    finish();
                }
            }
        });

        // 绑定左上角返回按钮点击事件
        backRoot.setOnClickListener(new View.OnClickListener() {
            // Finishes first, then reports code 1011 with 3. The hardware back key reports the
            // same code with 4.
            @Override
            public void onClick(View v) {
                finish();
                //结果日志
                OperatorLoginManager.getInstance().reportResult(1011, "",
                        StringUtils.buildResultJson(1011, "", ""),
                        3, "1011", "", SystemClock.uptimeMillis(), startUptime, startTime);
            }
        });

        // 绑定隐私协议根控件点击事件
        privacyCheckRoot.setOnClickListener(new View.OnClickListener() {

            // A tap anywhere on the row toggles the checkbox through performClick, which also
            // fires the checked-change listener below.
            @Override
            public void onClick(View v) {
                //复选框切换状态
                privacyCheckBox.performClick();
            }
        });

        // 绑定隐私协议多选框选中事件
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // The listener is bound before applyConfig sets the default state. That means
            // setChecked in applyViewConfig triggers it, but only when the state actually changes,
            // as CompoundButton does.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置复选框选中标志
                    PreferenceUtils.putString(appContext, "first_launch", "1");
                    //用户同意隐私协议，修改复选框样式
                    setCheckedBackground();
                    // On ticking, the preference is written as "1" and the ticked background is
                    // shown. Unticking does not reset the preference.
                    if (SdkConfig.logListener == null) return;
                    SdkConfig.logListener.onResult(2, 1, "");
                } else {
                    //用户取消隐私协议，修改复选框样式
                    setUncheckedBackground();
                    if (SdkConfig.logListener == null) return;
                    SdkConfig.logListener.onResult(2, 0, "");
                }
            }
        });
    }

    /**
     * Looks up the host page's views, hides that page, inflates the replacement layout and
     * collects its views by resource name.
     */
    @SuppressLint("ResourceType")
    private void initViews() {
        Logger.logDebug("UILoginLogTask", "initViews enterAnim", loginConfig.getEnterAnim(),
                "exitAnim", loginConfig.getExitAnim());
        // The transition is overridden only when at least one animation name is configured.
        // finish() applies the same pair when the page closes.
        if (loginConfig.getEnterAnim() != null || loginConfig.getExitAnim() != null) {
            overridePendingTransition(ResourceHelper.getInstance(appContext).getAnimId(loginConfig.getEnterAnim()),
                    ResourceHelper.getInstance(appContext).getAnimId(
                            loginConfig.getExitAnim()));
        }
        // The first child of the content frame is the host page's root. The cast and the null
        // check after it both rely on that child.
        decorView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView = (ViewGroup) decorView.getChildAt(0);
        if (decorView != null) {
            // Every CheckBox in the host tree is visited, and the last one found in depth-first
            // order is the one kept.
            for (View view : collectChildViews(decorView)) {
                if (view instanceof CheckBox) {
                    hostCheckBox = (CheckBox) view;
                }
            }
            // Both host views are looked up by fixed numeric ids inside the host tree.
            hostLayout = decorView.findViewById(17476);
            hostTextView = decorView.findViewById(30583);
            // The host checkbox is forced checked. Whether login can proceed is decided instead by
            // privacyCheckBox in the login click handler.
            hostCheckBox.setChecked(true);
            decorView.setVisibility(View.GONE);
        }
        // setContentView replaces the content frame's children, so the hidden host tree leaves the
        // window. The host views referenced above are still held by these fields.
        setContentView(ResourceHelper.getInstance(this).inflateLayout(
                "layout_login_activity"));
        decorView = (ViewGroup) this.getWindow().getDecorView();
        // Each view id is resolved by name through ResourceHelper, so these names must match ids
        // in the inflated layout.
        phoneNumberText = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_tv_per_code"));
        oneKeyLoginButton = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_bt_one_key_login"));
        backImage = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_navigationbar_back"));
        navigationBar = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_navigationbar_include"));
        titleText = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_navigationbar_title"));
        logoImage = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_log_image"));
        backRoot = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_navigationbar_back_root"));
        identifyText = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_identify_tv"));
        privacyText = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_privacy_text"));
        privacyCheckBox = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_privacy_checkbox"));
        privacyCheckRoot = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_privacy_checkbox_rootlayout"));
        privacyLayout = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_privacy_include"));
        loginLayout = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_login_layout"));
        backgroundVideo = findViewById(ResourceHelper.getInstance(this).getViewId(""));
        loginBody = findViewById(ResourceHelper.getInstance(this).getViewId("yjld_view_login_boby"));
        // applyViewConfig sets this back to false when full screen is configured.
        if (null != loginLayout) {
            loginLayout.setFitsSystemWindows(true);
        }
        // The loading view is registered the same way later, in applyViewConfig.
        ConnectionManager.getInstance().registerView(privacyCheckBox);
        ConnectionManager.getInstance().registerView(oneKeyLoginButton);
        // The button is explicitly clickable and enabled here; the fifth ticked click disables it.
        oneKeyLoginButton.setClickable(true);
        oneKeyLoginButton.setEnabled(true);
        // A weak reference, so the static field does not keep a destroyed activity in memory.
        activityRef = new WeakReference<CmccLoginActivity>(this);
    }

    private void recordAuthTimestamps() {
        // 记录授权页展示的时间戳
        SdkConfig.timestampMillis = System.currentTimeMillis();
        // The wall-clock and uptime values are stored together when the page is shown.
        SdkConfig.uptimeMarker = SystemClock.uptimeMillis();
    }

    /**
     * Runs from onCreate and again from onConfigurationChanged on each orientation change. It
     * applies the base styles first, then adds custom views, widget items and finally the config
     * view.
     */
    private void applyConfig() {
        // 同步原授权页的号码文本
        phoneNumberText.setText(hostTextView.getText().toString());
        // 根据横竖屏选择配置
        if (null != StrategyHolder.getInstance().getSecondary()) {
            // Only when a secondary strategy exists: portrait uses the active strategy and any
            // other orientation uses the secondary. For example, landscape with a secondary set
            // styles the page from the secondary. Without a secondary, loginConfig is left as it
            // is.
            loginConfig = orientation == Configuration.ORIENTATION_PORTRAIT
                    ? StrategyHolder.getInstance().getActiveStrategy()
                    : StrategyHolder.getInstance().getSecondary();
            if (null != loginConfig && -1 != loginConfig.getDimAmount()) {
                getWindow().setDimAmount(loginConfig.getDimAmount());
            }
        }

        //设置5个控件的基本样式
        applyViewConfig();
        //设置自定义控件布局
        setupCustomViews();
        //设置预定义控件布局
        setupWidgetItems();
        //设置添加在授权页布局之上的控件View
        setupConfigView();
    }

    /**
     * 5个标签的基本样式更新
     */
    private void applyViewConfig() {
        //设置全屏/状态栏
        if (loginConfig.isFullScreen()) {
            // Full screen clears fitsSystemWindows on the root so content can extend under the
            // system bars. Otherwise the status bar is styled from the config.
            ViewStyler.applyFullScreen(this);
            if (null != loginLayout) {
                loginLayout.setFitsSystemWindows(false);
            }
        } else {
            ViewStyler.applyStatusBar(getWindow(), loginConfig);
        }
        //设置窗口模式
        if (loginConfig.isWindowMode()) {
            // Window mode sizes and offsets the window using the configured width, height and
            // offsets, and a flag for bottom placement.
            ViewStyler.applyWindowMode(this,
                    loginConfig.getWindowWidth(),
                    loginConfig.getWindowHeight(),
                    loginConfig.getWindowOffsetX(),
                    loginConfig.getWindowOffsetY(),
                    loginConfig.isWindowBottom());

        }

        // 协议字体大小
        if (loginConfig.isTextSizeDp()) {
            // isTextSizeDp selects dip units. Without it, setTextSize(float) uses the platform's
            // default sp unit. The same choice is repeated for the title, the number, the button
            // and the slogan.
            privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, loginConfig.getPrivacyTextSize());
        } else {
            privacyText.setTextSize(loginConfig.getPrivacyTextSize());
        }
        // 协议字体粗大
        if (loginConfig.isPrivacyTextBold()) {
            privacyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            privacyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        //设置行间距
        if (-1 != loginConfig.getPrivacyLineSpacingExtra() && -1 != loginConfig.getPrivacyLineSpacingMultiplier()) {
            // Line spacing changes only when both the extra spacing and the multiplier differ from
            // the -1 sentinel.
            privacyText.setLineSpacing(loginConfig.getPrivacyLineSpacingExtra(), loginConfig.getPrivacyLineSpacingMultiplier());
        }
        // Builds the privacy text from a fixed first clause name and address, followed by the
        // three configured names and URLs, the base and link colors, and the offsets applied to
        // privacyLayout.
        ContractTextHelper.setPrivacyText(
                loginConfig,
                appContext,
                privacyText,
                "\u4e2d\u56fd\u79fb\u52a8\u8ba4\u8bc1\u670d\u52a1\u6761\u6b3e",
                loginConfig.getPrivacyNameOne(),
                loginConfig.getPrivacyNameTwo(),
                loginConfig.getPrivacyNameThree(),
                "https://wap.cmpassport.com/resources/html/contract.html",
                loginConfig.getPrivacyUrlOne(),
                loginConfig.getPrivacyUrlTwo(),
                loginConfig.getPrivacyUrlThree(),
                loginConfig.getPrivacyBaseColor(),
                loginConfig.getPrivacyLinkColor(),
                privacyLayout,
                loginConfig.getPrivacyOffsetX(),
                loginConfig.getPrivacyOffsetY(),
                loginConfig.getPrivacyOffsetBottomY(),
                ""
        );
        //设置复选框是否隐藏
        if (loginConfig.isCheckBoxHidden()) {
            // When the row is hidden, the user cannot tick the box, so the login click proceeds
            // only if the config sets the checkbox checked by default.
            privacyCheckRoot.setVisibility(View.GONE);
        } else {
            privacyCheckRoot.setVisibility(View.VISIBLE);

            // The row is laid out with the configured margins and size, and the checkbox itself is
            // sized separately.
            ViewStyler.layoutCheckBoxRoot(appContext,
                    privacyCheckRoot,
                    loginConfig.getCheckBoxMarginLeft(),
                    loginConfig.getCheckBoxMarginTop(),
                    loginConfig.getCheckBoxMarginRight(),
                    loginConfig.getCheckBoxMarginBottom(),
                    loginConfig.getCheckBoxRootWidth(),
                    loginConfig.getCheckBoxRootHeight());
            ViewStyler.setCheckBoxSize(appContext,
                    privacyCheckBox,
                    loginConfig.getCheckBoxWidth(),
                    loginConfig.getCheckBoxHeight());
        }
        // 授权页背景图
        if (loginConfig.getBackgroundDrawable() != null) {
            // Order of preference: a configured drawable, then a GIF found by its name among
            // drawable resources, then the default drawable.
            loginLayout.setBackground(loginConfig.getBackgroundDrawable());
        } else {
            if (loginConfig.getBackgroundGifName() != null) {
                // The GIF resource id is resolved by name under the drawable type and then opened
                // as a raw stream for ImageLoader.
                InputStream is = getResources().openRawResource(
                        appContext.getResources().getIdentifier(loginConfig.getBackgroundGifName(), "drawable", appContext.getPackageName()));
                ImageLoader.getInstance().load(is).into(loginLayout);
            } else {
                loginLayout.setBackgroundResource(appContext.getResources().getIdentifier("umcsdk_authbackground", "drawable", appContext.getPackageName()));
            }
        }

        //  视频相关配置
        if (loginConfig.getBackgroundVideoPath() != null) {
            // Any earlier video view is removed first. A new BackgroundVideoView is created,
            // started, and added at index 0, so it is drawn behind every other child of
            // loginLayout.
            loginLayout.removeView(backgroundVideo);
            backgroundVideo = new BackgroundVideoView(appContext);
            RelativeLayout.LayoutParams vpLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ViewStyler.playVideo(backgroundVideo, appContext, loginConfig.getBackgroundVideoPath());
            loginLayout.addView(backgroundVideo, 0, vpLp);
        } else {
            // Without a video path, the video view is removed from the layout but the field keeps
            // its reference, so onStop still stops it.
            loginLayout.removeView(backgroundVideo);
        }
        // 标题栏
        navigationBar.setBackgroundColor(loginConfig.getNavBarColor());

        if (loginConfig.isNavBarTransparent()) {
            // The alpha is applied after setBackgroundColor, which is the call that sets the
            // background drawable being made transparent.
            navigationBar.getBackground().setAlpha(0);
        }

        //标题栏是否隐藏
        if (loginConfig.isNavBarHidden()) {
            // Hiding the navigation bar also hides any custom views or widgets placed in it.
            navigationBar.setVisibility(View.GONE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
        }

        // 标题
        titleText.setText(loginConfig.getNavTitle());
        // The title color and size come from the same config as the title text, using the unit
        // chosen by isTextSizeDp.
        titleText.setTextColor(loginConfig.getNavTitleColor());
        if (loginConfig.isTextSizeDp()) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, loginConfig.getNavTitleSize());
        } else {
            titleText.setTextSize(loginConfig.getNavTitleSize());
        }
        if (loginConfig.isNavTitleBold()) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Uses the configured back drawable if there is one, and otherwise a drawable resource
        // looked up by name.
        if (loginConfig.getNavBackDrawable() != null) {
            backImage.setImageDrawable(loginConfig.getNavBackDrawable());
        } else {
            backImage.setImageResource(appContext.getResources().getIdentifier("", "drawable", appContext.getPackageName()));
        }

        // 授权页标题栏返回键设置
        if (loginConfig.isNavBackHidden()) {
            // When shown, the back button is laid out using its offsets, size, right offset and
            // image view.
            backRoot.setVisibility(View.GONE);
        } else {
            backRoot.setVisibility(View.VISIBLE);
            ViewStyler.layoutBackButton(appContext,
                    backRoot,
                    loginConfig.getNavBackOffsetX(),
                    loginConfig.getNavBackOffsetY(),
                    loginConfig.getNavBackWidth(),
                    loginConfig.getNavBackHeight(),
                    loginConfig.getNavBackOffsetRightX(),
                    backImage);
        }

        // A configured logo drawable takes priority; otherwise the logo falls back to a drawable
        // looked up by name.
        if (loginConfig.getLogoDrawable() != null) {
            logoImage.setImageDrawable(loginConfig.getLogoDrawable());
        } else {
            logoImage.setImageResource(appContext.getResources().getIdentifier("umcsdk_authbackground", "drawable", appContext.getPackageName()));
        }
        // Layout is applied even when the logo is hidden, so its position is ready if a later
        // configuration shows it.
        ViewStyler.layoutView(appContext,
                logoImage,
                loginConfig.getLogoOffsetX(),
                loginConfig.getLogoOffsetY(),
                loginConfig.getLogoOffsetBottomY(),
                loginConfig.getLogoWidth(),
                loginConfig.getLogoHeight());

        // Visibility is set on both branches, so a later applyConfig can show the logo again after
        // hiding it.
        if (loginConfig.isLogoHidden()) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
        }

        // 隐藏手机号码属性
        phoneNumberText.setTextColor(loginConfig.getNumberColor());
        // The number text itself was copied from the host page in applyConfig; only its look is
        // set here.
        if (loginConfig.isTextSizeDp()) {
            phoneNumberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    loginConfig.getNumberSize());
        } else {
            phoneNumberText.setTextSize(loginConfig.getNumberSize());
        }
        if (loginConfig.isNumberBold()) {
            phoneNumberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            phoneNumberText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The number is placed using top and bottom offsets, a width and a height.
        ViewStyler.layoutView(appContext,
                phoneNumberText,
                loginConfig.getNumberOffsetX(),
                loginConfig.getNumberOffsetY(),
                loginConfig.getNumberOffsetBottomY(),
                loginConfig.getNumberWidth(),
                loginConfig.getNumberHeight());

        // 登录按钮属性
        oneKeyLoginButton.setText(loginConfig.getLoginButtonText());
        // The login button's text, color, size, weight and background all come from the config.
        oneKeyLoginButton.setTextColor(loginConfig.getLoginButtonTextColor());
        if (loginConfig.isTextSizeDp()) {
            oneKeyLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, loginConfig.getLoginButtonTextSize());
        } else {
            oneKeyLoginButton.setTextSize(loginConfig.getLoginButtonTextSize());
        }
        if (loginConfig.isLoginButtonTextBold()) {
            oneKeyLoginButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            oneKeyLoginButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Without a configured background, the button falls back to a drawable resource looked up
        // by name.
        if (loginConfig.getLoginButtonBackground() != null) {
            oneKeyLoginButton.setBackground(loginConfig.getLoginButtonBackground());
        } else {
            oneKeyLoginButton.setBackgroundResource(appContext.getResources().getIdentifier("", "drawable", appContext.getPackageName()));
        }
        // Positions the button using its offsets and size; the config view is anchored below this
        // button.
        ViewStyler.layoutLoginButton(appContext,
                oneKeyLoginButton,
                loginConfig.getLoginButtonOffsetX(),
                loginConfig.getLoginButtonOffsetY(),
                loginConfig.getLoginButtonOffsetBottomY(),
                loginConfig.getLoginButtonWidth(), loginConfig.getLoginButtonHeight());

        // 认证品牌属性
        identifyText.setText("\u4e2d\u56fd\u79fb\u52a8\u63d0\u4f9b\u8ba4\u8bc1\u670d\u52a1");

        // The slogan text is fixed, and only its color, size, weight, position and visibility are
        // configurable.
        identifyText.setTextColor(loginConfig.getSloganTextColor());
        if (loginConfig.isTextSizeDp()) {
            identifyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, loginConfig.getSloganTextSize());
        } else {
            identifyText.setTextSize(loginConfig.getSloganTextSize());
        }
        if (loginConfig.isSloganTextBold()) {
            identifyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            identifyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The slogan is positioned with offsets only and takes no width or height.
        ViewStyler.layoutSlogan(appContext, identifyText, loginConfig.getSloganOffsetX(), loginConfig.getSloganOffsetY(), loginConfig.getSloganOffsetBottomY());

        // As with the logo, visibility is set on both branches so it follows each new config.
        if (loginConfig.isSloganHidden()) {
            identifyText.setVisibility(View.GONE);
        } else {
            identifyText.setVisibility(View.VISIBLE);
        }
        // 控制授权页loading界面的显示
        if (null != (loadingView) && null != loadingView.getParent()) {
            // A loading view attached by a previous applyConfig is removed first, so a second run
            // does not add it twice.
            loginBody.removeView(loadingView);
        }
        // 获取loading界面容器view
        if (null != loginConfig.getLoadingView()) {
            // A custom loading view is brought to the front, added to loginBody and kept hidden
            // until a ticked login click shows it. Otherwise the layout's built-in loading view is
            // used.
            loadingView = (ViewGroup) loginConfig.getLoadingView();
            loadingView.bringToFront();
            loginBody.addView(loadingView);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView = findViewById(ResourceHelper.getInstance(this)
                    .getViewId("yjld_view_onkeylogin_loading"));
        }

        // Whichever loading view is in use is registered, the same way as the checkbox and the
        // button.
        ConnectionManager.getInstance().registerView(loadingView);
        // 扩展布局
        if (null != extraView && null != extraView.getParent()) {
            // The previous extra view is detached before the config's extra view is attached, for
            // the same reason as the loading view.
            loginLayout.removeView(extraView);
        }
        if (null != loginConfig.getExtraView()) {
            // The extra view is added hidden with its click listener cleared; nothing in this
            // class shows it.
            extraView = (ViewGroup) loginConfig.getExtraView();
            loginLayout.addView(extraView);
            extraView.setOnClickListener(null);
            extraView.setVisibility(View.GONE);
        }

        // The background is set explicitly here because the checked-change listener runs only when
        // the state changes. For example, a box that is already ticked would otherwise keep its
        // stale background.
        if (loginConfig.isCheckBoxDefaultChecked()) {
            privacyCheckBox.setChecked(true);
            setCheckedBackground();
        } else {
            privacyCheckBox.setChecked(false);
            setUncheckedBackground();
        }
    }

    /**
     * 复选框 未选状态背景更新
     */
    private void setUncheckedBackground() {
        // Uses the configured unchecked drawable if there is one, and otherwise the default
        // drawable resource found by name.
        if (loginConfig.getUncheckedDrawable() != null) {
            privacyCheckBox.setBackground(loginConfig.getUncheckedDrawable());
        } else {
            privacyCheckBox.setBackgroundResource(appContext.getResources()
                    .getIdentifier("umcsdk_uncheck_image", "drawable", appContext.getPackageName()));
        }
    }

    /**
     * 复选框 已选状态背景更新
     */
    private void setCheckedBackground() {
        // Uses the configured checked drawable if there is one, and otherwise the default drawable
        // resource found by name.
        if (loginConfig.getCheckedDrawable() != null) {
            privacyCheckBox.setBackground(loginConfig.getCheckedDrawable());
        } else {
            privacyCheckBox.setBackgroundResource(appContext.getResources()
                    .getIdentifier("umcsdk_check_image", "drawable", appContext.getPackageName()));
        }
    }


    /**
     * The config view fills loginBody within the given dp margins, between the login button and
     * the privacy block, and is inserted at index 0 so it sits behind the other body views.
     */
    private void setupConfigView() {
        // The view from the previous run is detached before the config's view is attached again.
        if (configView != null && configView.view != null && configView.view.getParent() != null) {
            loginBody.removeView(configView.view);
        }
        if (loginConfig.getCustomViewConfig() != null) {
            configView = loginConfig.getCustomViewConfig();
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mLayoutParams.setMargins(DimenUtil.dp2px(appContext, configView.marginLeft), DimenUtil.dp2px(appContext, configView.marginTop),
                    DimenUtil.dp2px(appContext, configView.marginRight), DimenUtil.dp2px(appContext, configView.marginBottom));
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The BELOW and ABOVE rules refer to the button and privacy ids by name, so both must
            // exist in the inflated layout.
            mLayoutParams.addRule(RelativeLayout.BELOW, ResourceHelper.getInstance(this).getViewId("yjld_view_bt_one_key_login"));
            mLayoutParams.addRule(RelativeLayout.ABOVE, ResourceHelper.getInstance(this).getViewId("yjld_view_privacy_include"));
            configView.view.setLayoutParams(mLayoutParams);
            loginBody.addView(configView.view, 0);
            configView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When finishOnClick is set, the page finishes and the listener still runs
                    // afterwards with the same view.
                    if (configView.finishOnClick) {
                        //自定义view finish()
                        finish();
                    }
                    if (configView.listener != null) {
                        configView.listener.onClick(appContext, v);
                    }
                }
            });
        }
    }

    /**
     * First detaches every previously added view from its container, skipping views that have no
     * parent. The list is then refilled from the config and each view is inserted at index 0. If
     * the config list is null, the old views stay detached and the old entries stay in the list.
     */
    private void setupCustomViews() {
        if (null == customViews) {
            customViews = new ArrayList<>();
        }
        if (customViews.size() > 0) {
            for (int k = 0; k < customViews.size(); k++) {
                // inNavigationBar decides the container, both when the view is removed and when it
                // is added.
                if (customViews.get(k).inNavigationBar) {
                    if (customViews.get(k).view.getParent() == null) continue;
                    navigationBar.removeView(customViews.get(k).view);
                } else {
                    if (customViews.get(k).view.getParent() == null) continue;
                    loginBody.removeView(customViews.get(k).view);
                }
            }
        }
        if (loginConfig.getCustomViews() != null) {
            // The config's entries are copied into this list, so the views detached on the next
            // run are exactly the ones added on this run.
            customViews.clear();
            customViews.addAll(loginConfig.getCustomViews());
            for (int i = 0; i < customViews.size(); i++) {
                if (customViews.get(i).inNavigationBar) {
                    navigationBar.addView(customViews.get(i).view, 0);
                } else {
                    loginBody.addView(customViews.get(i).view, 0);
                }
                // The index is captured, and each click looks up the entry in customViews again at
                // click time.
                final int index = i;
                customViews.get(i).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customViews.get(index).finishOnClick) {
                            //自定义view finish()
                            finish();
                        }
                        if (customViews.get(index).listener != null) {
                            customViews.get(index).listener.onClick(appContext, v);
                        }
                    }
                });
            }
        }
    }

    /**
     * Works like setupCustomViews, but also skips entries with a null view and lets ViewStyler lay
     * out each widget after adding it.
     */
    private void setupWidgetItems() {
        if (null == widgetItems) {
            widgetItems = new ArrayList<>();
        }
        if (widgetItems.size() > 0) {
            for (int k = 0; k < widgetItems.size(); k++) {
                if (widgetItems.get(k).getView() == null)
                    continue;
                if (widgetItems.get(k).isInNavigationBar()) {
                    if (widgetItems.get(k).getView().getParent() == null) continue;
                    navigationBar.removeView(widgetItems.get(k).getView());
                } else {
                    if (widgetItems.get(k).getView().getParent() == null) continue;
                    loginBody.removeView(widgetItems.get(k).getView());
                }
            }
        }
        if (loginConfig.getWidgetItems() != null) {
            widgetItems.clear();
            widgetItems.addAll(loginConfig.getWidgetItems());
            for (int i = 0; i < widgetItems.size(); i++) {
                // A null view is skipped before any container call or listener is touched; the
                // index still advances, so entries and index stay aligned.
                if (widgetItems.get(i).getView() == null) continue;
                if (widgetItems.get(i).isInNavigationBar()) {
                    navigationBar.addView(widgetItems.get(i).getView(), 0);
                } else {
                    loginBody.addView(widgetItems.get(i).getView(), 0);
                }
                // Layout runs after the widget is added to its container, because it uses the
                // item's own settings.
                ViewStyler.layoutWidget(appContext, widgetItems.get(i));
                final int index = i;
                widgetItems.get(i).getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (widgetItems.get(index).isFinishOnClick()) {
                            //自定义view finish()
                            finish();
                        }
                        if (widgetItems.get(index).getListener() != null) {
                            widgetItems.get(index).getListener().onClick(appContext, v);
                        }
                    }
                });
            }
        }
    }


    /**
     * Calls the parent's finish first, then overrides the exit transition. Any exception from the
     * config or the lookup is only logged, so finish never throws from here.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if (loginConfig.getEnterAnim() != null || loginConfig.getExitAnim() != null) {
                overridePendingTransition(ResourceHelper.getInstance(appContext).getAnimId(loginConfig.getEnterAnim()),
                        ResourceHelper.getInstance(appContext).getAnimId(loginConfig.getExitAnim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning("ExceptionLoginLogTask", "finish Exception=", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logDebug("ProcessLoginLogTask",
                "onConfigurationChanged orientation", orientation, "newConfig.orientation", newConfig.orientation);
        try {
            // The page is restyled only when the orientation actually changes. The platform calls
            // this method only for changes the activity is declared to handle itself.
            if (orientation != newConfig.orientation) {
                orientation = newConfig.orientation;
                // Each re-run of applyConfig detaches the views it added before and adds the new
                // configuration's views. An exception is logged and leaves the page as it was.
                applyConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning("ExceptionLoginLogTask", "onConfigurationChanged Exception=", e);
        }
    }

    /**
     * Handles only the first back event, not auto-repeats. The page closes only when the config
     * allows it, but code 1011 is reported either way, and returning true stops the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (loginConfig.isBackPressedFinish()) {
                finish();
            }
            //结果日志
            OperatorLoginManager.getInstance().reportResult(
                    1011,
                    "",
                    StringUtils.buildResultJson(1011, "", ""), 4, "1011", "", SystemClock.uptimeMillis(),
                    startUptime,
                    startTime);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes every key-up event, so none reach the parent class.
        return true;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback restarts from the configured path after onStop stopped it.
        if (backgroundVideo != null && loginConfig.getBackgroundVideoPath() != null) {
            //设置视频播放内容
            ViewStyler.playVideo(backgroundVideo, appContext, loginConfig.getBackgroundVideoPath());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (null != backgroundVideo) {
            // Stops the video whenever the page is no longer visible, including when it is about
            // to be destroyed.
            backgroundVideo.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first, before any cleanup that could throw, so the flag is set even if a later step
        // fails.
        SdkConfig.readyFlag.set(true);
        // 释放控件引用
        try {
            if (loginLayout != null) {
                // Detaching the children and nulling the fields releases the view tree and the
                // listeners that capture this activity.
                loginLayout.removeAllViews();
                loginLayout = null;
            }
            if (null != customViews) {
                customViews.clear();
                customViews = null;
            }
            if (null != widgetItems) {
                widgetItems.clear();
                widgetItems = null;
            }
            if (navigationBar != null) {
                navigationBar.removeAllViews();
                navigationBar = null;
            }
            if (loginBody != null) {
                loginBody.removeAllViews();
                loginBody = null;
            }
            if (backgroundVideo != null) {
                // The video's listeners are cleared before its reference is dropped.
                backgroundVideo.setOnCompletionListener(null);
                backgroundVideo.setOnPreparedListener(null);
                backgroundVideo.setOnErrorListener(null);
                backgroundVideo = null;
            }
            if (oneKeyLoginButton != null) {
                oneKeyLoginButton.setOnClickListener(null);
                oneKeyLoginButton = null;
            }
            if (privacyCheckBox != null) {
                privacyCheckBox.setOnCheckedChangeListener(null);
                privacyCheckBox.setOnClickListener(null);
                privacyCheckBox = null;
            }
            if (extraView != null) {
                extraView.removeAllViews();
                extraView = null;
            }

            if (backRoot != null) {
                backRoot.setOnClickListener(null);
                backRoot.removeAllViews();
                backRoot = null;
            }
            if (privacyCheckRoot != null) {
                privacyCheckRoot.setOnClickListener(null);
                privacyCheckRoot.removeAllViews();
                privacyCheckRoot = null;
            }
            if (decorView != null) {
                decorView.removeAllViews();
                decorView = null;
            }
            // Clears the custom view and widget lists held by loginConfig and by both strategies.
            // The next page therefore shows no custom views or widgets unless they are supplied
            // again.
            if (loginConfig != null && loginConfig.getCustomViews() != null) {
                loginConfig.getCustomViews().clear();
            }
            if (StrategyHolder.getInstance().getSecondary() != null &&
                    StrategyHolder.getInstance().getSecondary().getCustomViews() != null) {
                StrategyHolder.getInstance().getSecondary().getCustomViews().clear();
            }
            if (StrategyHolder.getInstance().getActiveStrategy() != null &&
                    StrategyHolder.getInstance().getActiveStrategy().getCustomViews() != null) {
                StrategyHolder.getInstance().getActiveStrategy().getCustomViews().clear();
            }

            if (loginConfig != null && loginConfig.getWidgetItems() != null) {
                loginConfig.getWidgetItems().clear();
            }
            if (StrategyHolder.getInstance().getSecondary() != null &&
                    StrategyHolder.getInstance().getSecondary().getWidgetItems() != null) {
                StrategyHolder.getInstance().getSecondary().getWidgetItems().clear();
            }
            if (StrategyHolder.getInstance().getActiveStrategy() != null &&
                    StrategyHolder.getInstance().getActiveStrategy().getWidgetItems() != null) {
                StrategyHolder.getInstance().getActiveStrategy().getWidgetItems().clear();
            }
            if (navigationBar != null) {
                navigationBar.removeAllViews();
                navigationBar = null;
            }
            if (privacyLayout != null) {
                privacyLayout.removeAllViews();
                privacyLayout = null;
            }
            // configView is the object the config returned, so this clears the view on that shared
            // object. A new view must be set before setupConfigView can place it again.
            if (configView != null && configView.view != null) {
                configView.view.setOnClickListener(null);
                configView.view = null;
            }
            if (loadingView != null) {
                loadingView.removeAllViews();
                loadingView = null;
            }
            phoneNumberText = null;
            backImage = null;
            titleText = null;
            logoImage = null;
            identifyText = null;
            privacyText = null;
            loginBody = null;
            // Finally releases ImageLoader, which loaded the GIF background. Any exception in this
            // cleanup is logged and does not propagate.
            ImageLoader.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarning("ExceptionLoginLogTask", "onDestroy Exception=", e);
        }
    }

}
