/*
 * Passes the enter-background report's result to HeartBeatManager.dispatchResult, which calls the
 * wrapped callback when it is not null and stops heartbeats on code -1.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class EnterBackgroundCallback implements HeartBeatCallback {
    final HeartBeatManager manager;
    final HeartBeatCallback callback;

    EnterBackgroundCallback(HeartBeatManager manager, HeartBeatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(HeartBeatResult heartBeatResult) {
        HeartBeatManager.dispatchResult(manager, heartBeatResult, callback);
    }
}
