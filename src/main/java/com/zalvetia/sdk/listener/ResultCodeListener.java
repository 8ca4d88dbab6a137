package com.zalvetia.sdk.listener;

/**
 * Callback that receives an int type and code plus a message string.
 */
public interface ResultCodeListener {
    void onResult(int type,int code,String msg);
}
