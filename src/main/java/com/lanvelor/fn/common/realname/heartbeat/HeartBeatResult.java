/*
 * Holds only the answer's code; optInt makes it 0 when the value is not numeric.
 */
package com.lanvelor.fn.common.realname.heartbeat;

/**
 * The real-name server's answer to a report or heartbeat. A code of -1 tells the client to stop.
 */
public class HeartBeatResult {
    public final int code;

    public HeartBeatResult(int code) {
        this.code = code;
    }
}
