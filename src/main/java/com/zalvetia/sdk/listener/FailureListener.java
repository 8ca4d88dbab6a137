/*
 * Failure callback that receives an int errorCode and a message string.
 */
package com.zalvetia.sdk.listener;

public interface FailureListener {
    void onFailure(int errorCode, String message);
}
