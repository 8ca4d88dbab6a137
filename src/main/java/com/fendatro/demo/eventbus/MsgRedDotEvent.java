/*
 * Immutable one-flag event for the message row; the flag is set once and read through isReadDot.
 */
package com.fendatro.demo.eventbus;

/**
 * Whether the message row shows its red dot.
 */
public class MsgRedDotEvent {
    private final boolean readDot;

    public MsgRedDotEvent(boolean readDot) {
        this.readDot = readDot;
    }

    public boolean isReadDot() {
        return readDot;
    }
}
