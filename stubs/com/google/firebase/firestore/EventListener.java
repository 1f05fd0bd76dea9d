/*
 * Stand-in for Cloud Firestore: receives snapshot events, a value or an error.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
