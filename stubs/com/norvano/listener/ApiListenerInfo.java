/* Stand-in for the channel SDK (com.norvano, not served by any registry): what Tsdk calls. */
package com.norvano.listener;

/** A payment's answer: the paid order, or null when it was not paid. */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
