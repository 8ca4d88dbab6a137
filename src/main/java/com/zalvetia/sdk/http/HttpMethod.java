/*
 * Two request verbs, GET and POST, as enum constants.
 */
package com.zalvetia.sdk.http;

public enum HttpMethod {
    GET, POST
}
