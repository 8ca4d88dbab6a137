/*
 * Counts seconds of use for the user in SdkConfig.userId on a Timer thread, saves the count to
 * SharedPreferences and posts to /api/Member/gaintime each time the count passes the report
 * interval. getInstance must be called with a Context before start, because it creates the shared
 * Timer, preferences and editor. start reloads the stored count and schedules a task that runs
 * once per second, and stop cancels that task.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.config.SdkConfig;
import com.norvano.model.protocol.params.NoDataParams;

import java.util.Timer;
import java.util.TimerTask;

public class TimeReporter {

    private static TimeReporter instance;
    private static Timer timer;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private final long reportIntervalSeconds = 15*60L;
    private final int saveIntervalTicks = 10;

    private TimerTask reportTask;

    private long elapsedSeconds = 0L;
    private int ticksSinceSave = 0;

    private TimeReporter() {}

    /**
     * The context is read only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static TimeReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TimeReporter();
            timer = new Timer();
            preferences = context.getSharedPreferences("ddt_time_report", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    public void start() {
        if(!TextUtils.isEmpty(SdkConfig.userId)) {
            // Without a user id the count keeps whatever value the field already holds, and the
            // periodic save below is skipped.
            elapsedSeconds = preferences.getLong(SdkConfig.userId, 0L);
        }

        reportTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;

                // The report fires once the count reaches 901, one more than the interval, so a
                // stored value of 900 makes the very first tick report.
                if (elapsedSeconds >= reportIntervalSeconds + 1) {
                    elapsedSeconds = 0L;

                    HttpRequestClient.sendPostRequest("/api/Member/gaintime",
                            new NoDataParams(), Object.class, new HttpRequestClient.ResultHandler<Object>(KLSDK.getInstance().getContext()) {
                                @Override
                                public void onSuccess(Object result) {
                                    try {
                                        // Saves the count as it stands when the response arrives,
                                        // which includes any seconds ticked since the reset.
                                        editor.putLong(SdkConfig.userId, elapsedSeconds);
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    // The unreported interval is counted again.
                                    elapsedSeconds += reportIntervalSeconds + 1;
                                }
                            });
                }

                ticksSinceSave++;
                // Saves on every eleventh tick. The counter is reset only when a user id exists,
                // so without one it keeps growing and this check passes on each tick.
                if (ticksSinceSave >= saveIntervalTicks + 1) {
                    if(!TextUtils.isEmpty(SdkConfig.userId)) {
                        editor.putLong(SdkConfig.userId, elapsedSeconds);
                        editor.apply();
                        ticksSinceSave = 0;
                    }
                }
            }
        };

        // 第二个参数指定首次执行的延迟时间（单位：毫秒），第三个参数指定任务执行的周期（单位：毫秒）
        timer.schedule(reportTask, 1000L, 1000L);
    }

    public void stop() {
        // Cancels only the current task; the shared Timer stays alive, so a later start can
        // schedule a new task on it.
        reportTask.cancel();
    }

}
