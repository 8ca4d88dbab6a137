package com.zalvetia.sdk.listener;

/**
 * Status callback that receives an int code and a result string.
 */
public interface StatusListener {
    void onStatus(int code, String result);
}
