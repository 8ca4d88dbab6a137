/*
 * Base for channel adapters. Subclasses implement the lifecycle calls and submitExtraData, while
 * submitData is the public entry that forwards to it.
 */
package com.fendatro.third;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;

/** The channel adapter that SDK hands its calls to (Tsdk). */
public abstract class SDKAdapter {

    /**
     * Public and mutable, starting at StateDefault; nothing in this class changes it.
     */
    public SDKState state = SDKState.StateDefault;

    public abstract void init();

    public abstract void login();

    public abstract void pay(PayParams payParams);

    /** SDK's role report; the adapter decides what reaches its channel. */
    public void submitData(UserExtraData extraData) {
        submitExtraData(extraData);
    }

    protected abstract void submitExtraData(UserExtraData extraData);

    public abstract void logout();

    public abstract void exit();
}
