/*
 * The uid is copied at construction, so create this object after sign-in.
 */
package com.norvano.model.protocol.params;

import com.norvano.config.SdkConfig;

/** The params of a request that carries no data of its own: only who sends it. */
public class NoDataParams {
    private final String uid = SdkConfig.userId;
}
