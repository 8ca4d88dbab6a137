/*
 * Immutable: the type is fixed when ConfigManager builds the config from the server's answer.
 */
package com.lanvelor.fn.common.realname.core;

/**
 * The real-name server's config for one project.
 */
public class RealNameConfig {
    /** 1 or 2: real name required; 2: restricted. */
    public final int realNameType;

    public RealNameConfig(int realNameType) {
        this.realNameType = realNameType;
    }
}
