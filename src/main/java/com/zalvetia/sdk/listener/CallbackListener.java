/*
 * Callback that takes an int code and a result string.
 */
package com.zalvetia.sdk.listener;

public interface CallbackListener {
    void onCallback(int code, String result);
}
