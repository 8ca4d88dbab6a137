/*
 * Forwards the result of an app-open report to HeartBeatManager.dispatchResult, which passes it to
 * the caller's callback, if any, and stops heartbeats on code -1.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class AppOpenCallback implements HeartBeatCallback {
    final HeartBeatManager manager;
    final HeartBeatCallback callback;

    AppOpenCallback(HeartBeatManager manager, HeartBeatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(HeartBeatResult heartBeatResult) {
        HeartBeatManager.dispatchResult(manager, heartBeatResult, callback);
    }
}
