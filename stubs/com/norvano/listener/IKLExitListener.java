/* Stand-in for the channel SDK (com.norvano, not served by any registry): what Tsdk calls. */
package com.norvano.listener;

public interface IKLExitListener {
    void exitSuccess(String msg);

    void fail(String msg);
}
