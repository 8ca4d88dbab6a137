/*
 * Used when app open is reported before init has created a reporter: it forwards the one-off
 * reporter's result to dispatchResult, which tells the optional caller callback and handles code
 * -1.
 */
package com.lanvelor.fn.common.realname.heartbeat;

class AppOpenFallbackCallback implements HeartBeatCallback {
    final HeartBeatManager manager;
    final HeartBeatCallback callback;

    AppOpenFallbackCallback(HeartBeatManager manager, HeartBeatCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(HeartBeatResult heartBeatResult) {
        HeartBeatManager.dispatchResult(manager, heartBeatResult, callback);
    }
}
