/*
 * Each call sends one log_report POST through HttpUtils, carrying the event id as the event_id
 * param; execute() is given no callback, so the reply is never read.
 */
package com.fendatro.logreport;

import com.fendatro.sdk.utils.HttpUtils;

/**
 * Reports the user's actions to the aggregator's server by event id.
 */
public class LogReportUtils {
    private static final LogReportUtils DEFAULT = new LogReportUtils();

    public static LogReportUtils getDefault() {
        return DEFAULT;
    }

    public void onReportInterval(String eventId) {
        HttpUtils.getInstance().postBASE_URL().addDo("log_report").addParams("event_id", eventId).build().execute();
    }
}
