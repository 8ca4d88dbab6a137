/*
 * Callback that takes an int code and a string named temp.
 */
package com.zalvetia.sdk.listener;

public interface ErrorListener {
    void onError(int code, String temp);
}
