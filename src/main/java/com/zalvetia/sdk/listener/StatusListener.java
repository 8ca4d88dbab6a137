package com.zalvetia.sdk.listener;

public interface StatusListener {
    void onStatus(int type, String mobile);
}
