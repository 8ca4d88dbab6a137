/*
 * Immutable one-flag event; the flag is fixed at construction and read through isRedDot.
 */
package com.fendatro.demo.eventbus;

/**
 * Whether the customer-service row shows its red dot.
 */
public class CustomRedDotEvent {
    private final boolean redDot;

    public CustomRedDotEvent(boolean redDot) {
        this.redDot = redDot;
    }

    public boolean isRedDot() {
        return redDot;
    }
}
