/*
 * Forwards the enter-game report's result to HeartBeatManager.dispatchResult, so the optional
 * caller callback hears it and a code of -1 disables heartbeats.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class EnterGameCallback implements HeartBeatCallback {
    final HeartBeatManager manager;
    final HeartBeatCallback callback;

    EnterGameCallback(HeartBeatManager manager, HeartBeatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(HeartBeatResult heartBeatResult) {
        HeartBeatManager.dispatchResult(manager, heartBeatResult, callback);
    }
}
