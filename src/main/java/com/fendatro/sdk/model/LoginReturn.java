/*
 * Holds the user name and session token read from the login answer; either stays null when the
 * answer lacks it.
 */
package com.fendatro.sdk.model;

/** The aggregator server's session for the signed-in user (its answer to login). */
public class LoginReturn {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
