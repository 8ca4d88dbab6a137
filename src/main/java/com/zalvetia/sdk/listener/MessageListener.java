package com.zalvetia.sdk.listener;

/**
 * Callback that receives an int result and a string named res.
 */
public interface MessageListener {
    void onMessage(int result, String res);
}
