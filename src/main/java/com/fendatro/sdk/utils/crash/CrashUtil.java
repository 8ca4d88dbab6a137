/*
 * Lazily creates one CrashUtil and forwards its calls to the ZDCrash reporter. init builds a
 * config with debug logging on, platform 3 and the SDK version from BaseInfo.gVersion, then
 * initializes the reporter with the Application. report and setOaid pass straight through to it.
 */
package com.fendatro.sdk.utils.crash;

import android.app.Application;

import com.fendatro.sdk.net.status.BaseInfo;
import com.zeda.crash.CrashConfig;
import com.zeda.crash.ZDCrash;

/**
 * 处理奔溃类
 */
public class CrashUtil {
    private static CrashUtil mInstance;

    public static CrashUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CrashUtil();
        }
        return mInstance;
    }

    /**
     * 需要在Application中初始化
     */
    public void init(Application application) {

        CrashConfig config = new CrashConfig.Builder()
                .showLog(true) // 是否开启debug日志 （注意，不属于sdk内部日志）
                .setPlatform(3) //联运平台 3-网游
                .setSdkVersion(BaseInfo.gVersion) //sdk版本号 比如0.0.1 请注意需要带小数点
                .build();
        // ZDCrash is reached through its own getInstance each time, so report and setOaid act on
        // whatever this call configured.
        ZDCrash.getInstance().init(application, config);

    }

    /**
     * 在SDK初始化成功- 登录时调用
     */
    public void report() {
        ZDCrash.getInstance().reportCrash();
    }

    /**
     * 帐号后OAID时
     */
    public void setOaid(String oaid) {
        ZDCrash.getInstance().setOaid(oaid);
    }

}
