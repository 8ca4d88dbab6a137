/*
 * Each report method names one event and shares report(), which reads the project id and uid on
 * the caller's thread. It then queues the POST on a single background thread, so events go out in
 * the order they were reported. The result comes back through a Handler on the context's main
 * looper. HeartBeatTask also calls the static post directly.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;
import android.os.Handler;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ConfigManager;
import com.lanvelor.fn.common.realname.util.HttpUtil;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the app's events to the real-name server, one at a time off the main thread, and hands
 * each answer (null when the request failed) to its callback on the main thread.
 */
public class AppEventReporter {
    /**
     * One daemon thread serves all reporters, so requests never overlap and the thread does not
     * keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realname-report");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler;

    public AppEventReporter(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void reportAppOpen(HeartBeatCallback callback) {
        report("app_open", callback);
    }

    public void reportAppStart(HeartBeatCallback callback) {
        report("app_start", callback);
    }

    public void reportBackground(HeartBeatCallback callback) {
        report("background", callback);
    }

    public void reportForeground(HeartBeatCallback callback) {
        report("foreground", callback);
    }

    public void reportLogin(HeartBeatCallback callback) {
        report("login", callback);
    }

    public void reportRealName(HeartBeatCallback callback) {
        report("real_name", callback);
    }

    public void reportEnterGame(HeartBeatCallback callback) {
        report("enter_game", callback);
    }

    public void reportSessionEnd(HeartBeatCallback callback) {
        report("session_end", callback);
    }

    private void report(String event, HeartBeatCallback callback) {
        // These are read now, not when the request runs, so an event reported before setUid
        // carries an empty uid even if setUid follows soon after.
        String projectId = String.valueOf(ConfigManager.getInstance().getProjectId());
        String uid = RealNameManager.getInstance().getUid();
        EXECUTOR.execute(() -> {
            HeartBeatResult result = post("event", "project_id", projectId, "uid", uid, "event", event);
            // callback must not be null, since it is called unconditionally on the main thread.
            handler.post(() -> callback.onResult(result));
        });
    }

    /**
     * Posts to one call of the real-name server; null when the request failed.
     */
    static HeartBeatResult post(String call, String... params) {
        JSONObject json = HttpUtil.post(ConfigManager.baseUrl + call, params);
        // A missing code would read as 0, but HttpUtil already returns null for such answers.
        return json == null ? null : new HeartBeatResult(json.optInt("code"));
    }
}
