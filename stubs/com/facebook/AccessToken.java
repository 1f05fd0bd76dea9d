/*
 * Stand-in for the Facebook SDK: the signed-in player's access token. e() is the current token
 * (null when logged out), k() tells whether it has expired, h is the application id it was issued for.
 */
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    public final String token;
    public final String h;
    public final String userId;
    public final long expiresAt;

    public AccessToken(String token, String applicationId, String userId, long expiresAt) {
        this.token = token;
        this.h = applicationId;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static AccessToken e() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean k() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
