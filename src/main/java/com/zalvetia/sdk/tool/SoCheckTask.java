/*
 * Checks whether the app can use the native login core and, if so, switches the device's network
 * through NetworkSwitchUtils, reporting to one CheckListener. runCheck acts only when the stored
 * "preResult" flag is false, the caller passes true, mobile data is enabled and the active network
 * is mobile. It then looks inside the installed APK for libPhoLoginCore.so under any supported
 * ABI. If the library is found, it records SdkConfig.initTimeMillis, signals start and reports
 * success (1) or failure (0) of the switch. When a condition fails or the library is absent, no
 * callback is made.
 */
package com.zalvetia.sdk.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.zalvetia.sdk.SdkConfig;
import com.zalvetia.sdk.utils.Logger;
import com.zalvetia.sdk.utils.NetworkSwitchUtils;
import com.zalvetia.sdk.utils.NetworkUtils;
import com.zalvetia.sdk.utils.PreferenceUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoCheckTask extends BaseCheckTask {
    private static volatile SoCheckTask instance;
    private CheckListener listener;
    /**
     * Double-checked lazy singleton; the volatile field lets other threads see the finished
     * object.
     */
    public static BaseCheckTask getInstance() {
        if (instance == null) {
            synchronized (SoCheckTask.class) {
                if (instance == null) {
                    instance = new SoCheckTask();
                }
            }
        }
        return instance;
    }
    @Override
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }
    @Override
    public void runCheck(Context context, Boolean isMobileNetworkSdk) {
        try {
            // A true "preResult" skips the whole check silently.
            boolean preResult = PreferenceUtils.get(context, "preResult", false);
            // A null isMobileNetworkSdk fails on unboxing and is reported by the outer catch as
            // check_failed.
            if (!preResult && isMobileNetworkSdk
                    && NetworkUtils.isMobileDataEnabled(context,null)
                    && NetworkUtils.isMobileNetwork(context)) {
                boolean isExistSoFile = hasSoFile(context);
                if (isExistSoFile) {
                    SdkConfig.initTimeMillis = System.currentTimeMillis();
                    notifyStart();
                        try {
                            NetworkSwitchUtils.switchNetwork(context);
                            notifySucceeded(1,"check_success");
                        } catch (Throwable e) {
                            Logger.logWarning("ExceptionLoginLogTask", "switchNetworkTool Exception_e=", e);
                            notifyFailed(0,"check_failed");
                        }
                }
            }
        } catch (Exception e) {
            Logger.logWarning("ExceptionLoginLogTask", "check_failed Exception_e=", e);
            notifyFailed(0,"check_failed");
        }
    }
    private void notifyStart() {
        if (listener != null) {
            listener.onCheckStart();
        }
    }
    private void notifySucceeded(int code,String msg) {
        if (listener != null) {
            listener.onCheckSucceeded(code,msg);
        }
    }
    private void notifyFailed(int code,String msg) {
        if (listener != null) {
            listener.onCheckFailed(code,msg);
        }
    }
    /**
     * Opens the installed APK as a zip, closed by try-with-resources, and returns true only if a
     * matching library entry exists; any error yields false.
     */
    public boolean hasSoFile(Context context) {
        boolean isExistSoFile = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if(appInfo != null && appInfo.sourceDir != null){
                try (ZipFile zipFile = new ZipFile(appInfo.sourceDir)) {
                    ZipEntry entry = findSoEntry(zipFile);
                    if (entry != null) {
                        isExistSoFile = true;
                    }else{
                        Logger.logDebug("NetworkLoginLogTask","not exist soFile");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("NetworkLoginLogTask","isExistSoFile Exception_e=",e);
        }
        return isExistSoFile;
    }
    private ZipEntry findSoEntry(ZipFile zipFile) {
        String[] supportedABIs = getSupportedAbis();
        ZipEntry zipEntry = null;
        if (supportedABIs != null && supportedABIs.length > 0) {
            // ABIs are tried in the device's preference order and the first hit wins; e.g. with
            // arm64-v8a then armeabi-v7a, lib/arm64-v8a/libPhoLoginCore.so is checked first.
            for (String cpuAbi : supportedABIs) {
                zipEntry = zipFile.getEntry("lib/" + cpuAbi + "/libPhoLoginCore.so");
                Logger.logDebug("NetworkLoginLogTask","getZipEntry cupABI=",cpuAbi);
                if (zipEntry != null) {
                    Logger.logDebug("NetworkLoginLogTask","getZipEntry ExistSoFile ABI=",cpuAbi);
                    break;
                }
            }
        }
        return zipEntry;
    }
    private String[] getSupportedAbis() {
        String[] supportedABIs;
        // Before Lollipop only the two legacy fields exist, so both the primary and the secondary
        // ABI are tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportedABIs = Build.SUPPORTED_ABIS;
        } else {
            supportedABIs = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        return supportedABIs;
    }

    public interface CheckListener {
        void onCheckStart();

        void onCheckFailed(int code, String msg);

        void onCheckSucceeded(int code, String msg);
    }
}
