/*
 * Immutable event wrapping the read value as unparsed text, so receivers compare strings such as
 * "0".
 */
package com.fendatro.demo.eventbus;

/**
 * Asks the user center to refresh its unread red dot; "0" fetches the unread count.
 */
public class RedPointShowEvent {
    private final String read;

    public RedPointShowEvent(String read) {
        this.read = read;
    }

    public String getRead() {
        return read;
    }
}
