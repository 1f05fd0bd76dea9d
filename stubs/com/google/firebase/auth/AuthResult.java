/*
 * Stand-in for Firebase Authentication: the result a sign-in task completes with. Callers read the
 * user from FirebaseAuth.getCurrentUser() instead.
 */
package com.google.firebase.auth;

public final class AuthResult {
    AuthResult() {
    }
}
