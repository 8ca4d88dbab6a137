/*
 * Meant to be scheduled on a java.util.Timer. Each run posts synchronously on the timer's thread,
 * not on AppEventReporter's executor, then hands the result to HeartBeatManager.dispatchResult on
 * the main looper.
 */
package com.lanvelor.fn.common.realname.heartbeat;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

/**
 * One heartbeat per run: tells the real-name server that the user (gameId) played another
 * intervalSeconds, and hands its answer to the manager on the main thread, where a -1 stops the
 * timer and every later report.
 */
public class HeartBeatTask extends TimerTask {
    private final HeartBeatManager manager = HeartBeatManager.getInstance2();
    private final Handler handler;
    private final String gameId;
    private final int projectId;
    private final int intervalSeconds;
    private volatile long lastBeatTime; // seconds, 0 until the first beat

    public HeartBeatTask(Context context, String gameId, int projectId, int intervalSeconds) {
        this.handler = new Handler(context.getMainLooper());
        this.gameId = gameId;
        this.projectId = projectId;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public void run() {
        // Set before the request, so it marks when the beat started; for example, 12345678 ms
        // gives 12345.
        lastBeatTime = System.currentTimeMillis() / 1000;
        HeartBeatResult result = AppEventReporter.post("heartbeat", "project_id", String.valueOf(projectId),
                "uid", gameId, "interval", String.valueOf(intervalSeconds),
                "background", String.valueOf(manager.isInBackground()));
        // A null result from a failed request is handed on as well.
        handler.post(() -> HeartBeatManager.dispatchResult(manager, result, null));
    }

    public long getLastBeatTime() {
        return lastBeatTime;
    }
}
