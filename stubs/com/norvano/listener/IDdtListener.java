/* Stand-in for the channel SDK (com.norvano, not served by any registry): what Tsdk calls. */
package com.norvano.listener;

/** A login's answer: the signed-in user, or null when it failed. */
public interface IDdtListener<T> {
    void onSuccess(T data);
}
