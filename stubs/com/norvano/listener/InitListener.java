/* Stand-in for the channel SDK (com.norvano, not served by any registry): what Tsdk calls. */
package com.norvano.listener;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
