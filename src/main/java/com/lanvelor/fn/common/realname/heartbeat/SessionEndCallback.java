/*
 * Forwards the session-end report's result to HeartBeatManager.dispatchResult, which calls the
 * optional caller callback and turns heartbeats off on code -1.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class SessionEndCallback implements HeartBeatCallback {
    final HeartBeatManager manager;
    final HeartBeatCallback callback;

    SessionEndCallback(HeartBeatManager manager, HeartBeatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(HeartBeatResult heartBeatResult) {
        HeartBeatManager.dispatchResult(manager, heartBeatResult, callback);
    }
}
