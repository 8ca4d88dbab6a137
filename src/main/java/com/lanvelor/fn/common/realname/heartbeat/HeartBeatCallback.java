/*
 * Runs on the main thread when AppEventReporter is the caller.
 */
package com.lanvelor.fn.common.realname.heartbeat;

/**
 * Receives the real-name server's answer to one report, or null when the request failed.
 */
public interface HeartBeatCallback {
    void onResult(HeartBeatResult result);
}
