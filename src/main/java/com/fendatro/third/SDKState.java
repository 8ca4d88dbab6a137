/*
 * SDKAdapter.state holds one of these values and starts at StateDefault.
 */
package com.fendatro.third;

/** Where the channel adapter is: before init, inited, logging in, logged in. */
public enum SDKState {
    StateDefault,
    StateInited,
    StateLogin,
    StateLogined
}
