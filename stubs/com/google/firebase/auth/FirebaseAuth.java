/*
 * Stand-in for Firebase Authentication: signs in without a server. An anonymous sign-in makes a
 * new user with a random id; a credential sign-in makes the same user id for the same provider and
 * token, and fails for an empty token. The tasks complete at once (real play-services Tasks).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return Tasks.forResult(new AuthResult());
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed"));
        }
        byte[] key = (credential.provider + ":" + credential.token).getBytes(StandardCharsets.UTF_8);
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key).toString());
        return Tasks.forResult(new AuthResult());
    }
}
