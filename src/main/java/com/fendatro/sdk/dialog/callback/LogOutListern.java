/*
 * One-method callback that AccountDialog calls after logging out and dismissing.
 */
package com.fendatro.sdk.dialog.callback;

/**
 * Told when the account screen has logged the user out.
 */
public interface LogOutListern {
    void logOut();
}
