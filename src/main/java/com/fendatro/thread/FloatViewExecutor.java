/*
 * One static flag, kept volatile so a value set on any thread is seen by the next read on another.
 */
package com.fendatro.thread;

/**
 * Keeps the unread-messages state that the float view's red dot reads.
 */
public class FloatViewExecutor {
    private static volatile boolean maxIdState;

    public static void setMaxIdState(boolean state) {
        maxIdState = state;
    }

    public static boolean isMaxIdState() {
        return maxIdState;
    }
}
