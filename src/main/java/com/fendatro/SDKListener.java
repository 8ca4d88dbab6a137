package com.fendatro;

/** What the game registers with SDK to hear the results of its calls. */
public interface SDKListener {
    /** code 1 init, 5 login failed, 8 logout, 10 pay, 34 exit. */
    void onResult(int code, String msg);

    /** The channel's login JSON, once the aggregator's server has given the session. */
    void onLoginResult(String result);
}
