/* Stand-in for China Mobile's one-key login SDK: the listener its calls answer through. */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int code, JSONObject response);
}
