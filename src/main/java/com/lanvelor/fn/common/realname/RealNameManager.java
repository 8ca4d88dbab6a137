/*
 * Process-wide holder of the user's uid. It is null until setUid runs, and AppEventReporter reads
 * it when each report is queued, sending null as an empty field.
 */
package com.lanvelor.fn.common.realname;

/**
 * Holds the uid of the signed-in user, which the reports and the heartbeat are sent for.
 */
public class RealNameManager {
    private static final RealNameManager INSTANCE = new RealNameManager();

    private volatile String uid;

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the game once the user has signed in.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
