package com.norvano.config;

/** The channel SDK's settings. */
public class SdkConfig {
    /** The channel server's base URL. */
    public static String BASE_URL = "";
    /** The signed-in user's id, "" when no one is signed in. */
    public static String userId = "";
}
