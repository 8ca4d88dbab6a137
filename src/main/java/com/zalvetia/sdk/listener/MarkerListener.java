/*
 * Declares no methods, so implementing it requires no callback code.
 */
package com.zalvetia.sdk.listener;

public interface MarkerListener {
}
