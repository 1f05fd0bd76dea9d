/*
 * Stand-in for Cloud Firestore: the option of a set that merges into the stored document rather
 * than replacing it (the only option the callers use).
 */
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
