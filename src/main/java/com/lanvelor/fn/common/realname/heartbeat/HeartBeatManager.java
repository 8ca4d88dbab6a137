/*
 * Reports app lifecycle events through an AppEventReporter and runs a repeating heartbeat task on
 * a Timer. Every report but app open is skipped unless the config asks for real name (type 1 or 2)
 * and the server has not switched heartbeats off. Each report wraps the caller's callback in a
 * forwarding class whose result returns through dispatchResult to handleResult, which can shut
 * heartbeats down. init should run first, since the reporter and context it stores are needed by
 * most reports and by heartbeat restarts.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ConfigManager;
import com.lanvelor.fn.common.realname.util.LogUtil;

import java.util.Timer;

/**
 * 心跳管理类
 * 提供所有行为上报接口
 */
public class HeartBeatManager {

    // ============================ 单例 ============================
    private HeartBeatManager() {
    }

    /**
     * The enum's single INSTANCE builds the manager once, when getInstance2 first touches the
     * holder.
     */
    private enum SingletonHolder {
        INSTANCE;

        private HeartBeatManager instance;

        SingletonHolder() {
            instance = new HeartBeatManager();
        }

        public HeartBeatManager getInstance() {
            return instance;
        }
    }

    public static HeartBeatManager getInstance2() {
        return HeartBeatManager.SingletonHolder.INSTANCE.getInstance();
    }

    // ============================ 字段 ============================
    private AppEventReporter reporter; // 事件上传接口
    /**
     * Only handleResult writes this, and nothing here sets it back to true, so once cleared every
     * gated report and startHeartBeat return early.
     */
    private boolean enabled = true; // 心跳是否开启，服务器返回code为-1时永久关闭
    private Timer timer; // 心跳定时器
    private HeartBeatTask heartBeatTask; // 心跳task
    private boolean inBackground = false; // 游戏是否处于后台
    /**
     * Saved by init for restarting the heartbeat from reportEnterGame and checkTimeout; it is null
     * until init runs.
     */
    private Context context;

    // ============================ 方法 ============================

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        reporter = new AppEventReporter(context);
        this.context = context;
    }

    /**
     * 上报app启动（打开app）
     *
     * @param context
     * @param callback
     */
    public void reportAppOpen(Context context, HeartBeatCallback callback) {
        Log.i("fnsdk", "调用打开app日志");
        // This report is not gated by shouldHeartBeat, and before init it still goes out through a
        // one-off reporter built from the given context.
        if (reporter != null) {
            reporter.reportAppOpen(new AppOpenCallback(this, callback));
        } else {
            AppEventReporter reporter = new AppEventReporter(context);
            reporter.reportAppOpen(new AppOpenFallbackCallback(this, callback));
        }
    }

    /**
     * 开启心跳
     *
     * @param context
     * @param gameId
     */
    public void startHeartBeat(Context context, String gameId) {
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        // Cancelling the old timer first keeps at most one heartbeat task alive; with a null
        // context or empty gameId none is left running.
        stopHeartBeat();
        if (context != null && !TextUtils.isEmpty(gameId)) {
            int projectId = ConfigManager.getInstance().getProjectId();
            // A daemon timer does not keep the process alive; the task runs at once, then every
            // 5000 ms.
            timer = new Timer(true);
            heartBeatTask = new HeartBeatTask(context, gameId, projectId, 5);
            timer.schedule(heartBeatTask, 0, 5 * 1000);
        }
    }

    /**
     * 上报app启动（打开游戏app）
     *
     * @param callback
     */
    void reportAppStart(HeartBeatCallback callback) {
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportAppStart(new AppStartCallback(this, callback));
        }
    }

    /**
     * 上报app切换后台
     */
    public void onEnterBackground() {
        // The flag is set before the gate, so it is tracked even when reporting is off; the
        // running timer keeps going.
        inBackground = true;
        reportEnterBackground(null);
    }

    void reportEnterBackground(HeartBeatCallback callback) {
        LogUtil.log("调用切换后台日志");
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportBackground(new EnterBackgroundCallback(this, callback));
        }
    }

    /**
     * 上报app切换前台
     */
    public void onEnterForeground() {
        inBackground = false;
        // Checked before the foreground report so a heartbeat that went quiet during the
        // background is restarted.
        checkTimeout();
        reportEnterForeground(null);
    }

    void reportEnterForeground(HeartBeatCallback callback) {
        LogUtil.log("调用切换前台日志");
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportForeground(new EnterForegroundCallback(this, callback));
        }
    }

    /**
     * 上报登录完成
     *
     * @param callback
     */
    public void reportLoginComplete(HeartBeatCallback callback) {
        LogUtil.log("调用登录完成日志");
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportLogin(new LoginCallback(this, callback));
        }
    }

    /**
     * 上报实名完成
     *
     * @param callback
     */
    public void reportRealNameComplete(HeartBeatCallback callback) {
        LogUtil.log("调用实名认证完成日志");
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportRealName(new RealNameCallback(this, callback));
        }
    }

    /**
     * 上报进入游戏
     *
     * @param callback
     */
    public void reportEnterGame(HeartBeatCallback callback) {
        LogUtil.log("调用进入游戏日志");
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportEnterGame(new EnterGameCallback(this, callback));
        }
        // Starts without waiting for the report's result, using the user id as gameId; before init
        // the saved context is null, so no timer starts.
        startHeartBeat(context,RealNameManager.getInstance().getUid());
    }

    /**
     * 上报本次游戏会话结束
     *
     * @param callback
     */
    public void reportSessionEnd(HeartBeatCallback callback) {
        if (!shouldHeartBeat()) {
            LogUtil.log("==no need heart beat==");
            return;
        }
        if (reporter != null) {
            reporter.reportSessionEnd(new SessionEndCallback(this, callback));
        }
    }

    // ============================ 帮助方法 ============================


    /**
     * 处理上报结果
     * <p>
     * 当服务器要求停止心跳时（code为-1），本地停止心跳操作
     */
    private void handleResult(HeartBeatResult result, HeartBeatCallback callback) {
        // The caller hears the result first; only code -1 then disables later gated reports and
        // stops the timer.
        if (callback != null) {
            callback.onResult(result);
        }
        if (result != null && result.code == -1) {
            enabled = false;
            stopHeartBeat();
        }
    }

    /**
     * 供上报回调转交结果
     */
    static void dispatchResult(HeartBeatManager manager, HeartBeatResult result, HeartBeatCallback callback) {
        manager.handleResult(result, callback);
    }

    /**
     * 距上次心跳超过300秒时重新开启心跳
     */
    private void checkTimeout() {
        // A last beat time of 0 or less means no beat recorded, so nothing is restarted.
        if(heartBeatTask != null && heartBeatTask.getLastBeatTime()>0){
            long currentTimeSeconds = System.currentTimeMillis()/1000;
            // Compared in seconds: last 1000 and now 1301 gives 301 and restarts; now 1300 gives
            // exactly 300 and does not. The absolute value also restarts after a clock set back by
            // over 300 s.
            if(Math.abs(currentTimeSeconds - heartBeatTask.getLastBeatTime()) > 300){
                LogUtil.log("重新开启心跳计时器");
                startHeartBeat(context,RealNameManager.getInstance().getUid());
            }
        }
    }


    /**
     * 结束心跳
     */
    private void stopHeartBeat() {
        LogUtil.log("关闭心跳上报");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
    }

    /**
     * 是否要心跳上报
     */
    private boolean shouldHeartBeat() {
        return isRealNameRequired() && enabled;
    }

    /**
     * 判断是否实名
     */
    boolean isRealNameRequired() {
        // A config not yet loaded (null) counts as not required.
        return ConfigManager.getInstance().getConfig() != null && (ConfigManager.getInstance().getConfig().realNameType == 1 || ConfigManager.getInstance().getConfig().realNameType == 2);
    }

    boolean isRestricted() {
        // Type 2 also satisfies isRealNameRequired, so a restricted config still gets reports.
        return ConfigManager.getInstance().getConfig() != null && (ConfigManager.getInstance().getConfig().realNameType == 2);
    }

    boolean isInBackground() {
        return inBackground;
    }
}
