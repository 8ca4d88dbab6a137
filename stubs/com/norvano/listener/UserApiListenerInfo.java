/* Stand-in for the channel SDK (com.norvano, not served by any registry): what Tsdk calls. */
package com.norvano.listener;

/** Hears the user's sign-out. */
public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
