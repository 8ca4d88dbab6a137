/*
 * Random identifiers made from a UUID with its dashes removed.
 */
package com.zalvetia.sdk.utils;

import java.util.UUID;

public class RandomUtils {
    /** A random uuid without dashes, appended to a time to make an id. */
    public static String randomSuffix() {
        // The 36-character UUID text contains four dashes, so 32 hex characters remain.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 32 random hex characters: the first 16 serve as an AES key, the rest as its IV. */
    public static String randomString() {
        return randomSuffix();
    }
}
