/*
 * Provides a lazily created singleton whose methods each hand their arguments straight to the
 * ConnectionManager singleton, so all login state lives there and this object holds none. The only
 * work done here besides forwarding is turning the caller's context into its application context
 * and logging the portrait config. Nothing here enforces a call order between init, the setters
 * and requestLogin.
 */
package com.zalvetia.sdk;

import android.content.Context;

import com.zalvetia.sdk.c.ConnectionManager;
import com.zalvetia.sdk.listener.CallbackListener;
import com.zalvetia.sdk.listener.DetailListener;
import com.zalvetia.sdk.listener.FailureListener;
import com.zalvetia.sdk.listener.MessageListener;
import com.zalvetia.sdk.listener.StatusListener;
import com.zalvetia.sdk.tool.LoginConfig;
import com.zalvetia.sdk.utils.Logger;

/** SDK 入口，调用均转交给 ConnectionManager。 */
public class LoginSdk {

    /**
     * volatile so a thread that reads it outside the lock in getInstance never sees a
     * half-constructed object.
     */
    private volatile static LoginSdk instance; // SDK 单例
    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private LoginSdk() { }

    public static LoginSdk getInstance() {
        // 双重检查确保单例安全初始化
        if (instance == null) {
            // Lock and recheck, because two threads can both pass the first null test; only the
            // first to enter the lock creates the instance.
            synchronized (LoginSdk.class) {
                if (instance == null) {
                    instance = new LoginSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 SDK。
     *
     * @param context  Android 上下文，内部使用其 ApplicationContext
     * @param appkey   AppKey
     * @param listener 初始化回调
     */
    public void init(Context context, String appkey, StatusListener listener) {
        // Only the application context is passed on, so ConnectionManager never receives an
        // activity context from this entry point; a null context throws NullPointerException here.
        ConnectionManager.getInstance().init(context.getApplicationContext(), appkey, listener);
    }

    /**
     * @param listener 登录回调
     */
    public void setLoginListener(FailureListener listener) {
        ConnectionManager.getInstance().setLoginListener(listener);
    }

    /**
     * 设置授权页主题配置。
     *
     * @param portraitConfig    竖屏样式配置
     * @param horizontalConfig  横屏样式配置
     */
    public void setAuthThemeConfig(LoginConfig portraitConfig, LoginConfig horizontalConfig) {
        // toString is evaluated before forwarding, so a null portraitConfig throws here, while
        // horizontalConfig is not dereferenced in this method.
        Logger.logDebug("UILoginLogTask", "setAuthThemeConfig shanPortraitYanUIConfig", portraitConfig.toString());
        // The third argument is always null from this entry point.
        ConnectionManager.getInstance().setAuthThemeConfig(portraitConfig, horizontalConfig, null);
    }

    /**
     * 发起登录流程。
     *
     * @param isPre            是否预取
     * @param listener         回调
     * @param messageListener  状态回调
     */
    public void requestLogin(boolean isPre, CallbackListener listener, MessageListener messageListener) {
        ConnectionManager.getInstance().requestLogin(isPre, listener, messageListener);
    }

    /**
     * 释放 SDK 资源。
     */
    public void release() {
        ConnectionManager.getInstance().release();
    }

    public void reset() {
        ConnectionManager.getInstance().reset();
    }

    /**
     * 设置隐私协议点击事件的监听器。
     */
    @Deprecated
    public void setOnClickPrivacyListener(DetailListener listener) {
        ConnectionManager.getInstance().setOnClickPrivacyListener(listener);
    }
}
