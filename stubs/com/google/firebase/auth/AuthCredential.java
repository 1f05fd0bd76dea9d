/*
 * Stand-in for Firebase Authentication: a credential from a sign-in provider (the provider's id and
 * the token it issued).
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
