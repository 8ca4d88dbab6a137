/*
 * Immutable event carrying an overall red-dot flag plus optional per-row events; FloatView reads a
 * row event when it is present and falls back to the overall flag when it is null.
 */
package com.fendatro.demo.eventbus;

/**
 * The red-dot state handed to the float view when the user center closes. The row events are null
 * when they do not tell the rows apart.
 */
public class RedDotInFloatViewEvent {
    private final boolean redDot;
    private final CustomRedDotEvent customRedDotEvent;
    private final MsgRedDotEvent msgRedDotEvent;

    /**
     * Leaves both row events null, so a receiver such as FloatView applies redDot to both rows.
     */
    public RedDotInFloatViewEvent(boolean redDot) {
        this(redDot, null, null);
    }

    public RedDotInFloatViewEvent(boolean redDot, CustomRedDotEvent customRedDotEvent, MsgRedDotEvent msgRedDotEvent) {
        this.redDot = redDot;
        this.customRedDotEvent = customRedDotEvent;
        this.msgRedDotEvent = msgRedDotEvent;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public CustomRedDotEvent getCustomRedDotEvent() {
        return customRedDotEvent;
    }

    public MsgRedDotEvent getMsgRedDotEvent() {
        return msgRedDotEvent;
    }
}
