/*
 * Read-only: there are no setters, so code here cannot change the three values once the object is
 * built.
 */
package com.fendatro.sdk.model;

/**
 * The game's customer-service contacts on the aggregator server (get_kf).
 */
public class CustomerServiceBean {
    private String qq;
    private String tel;
    private String work_time;

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }

    public String getWork_time() {
        return work_time;
    }
}
