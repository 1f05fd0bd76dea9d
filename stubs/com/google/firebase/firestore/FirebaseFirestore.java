/*
 * Stand-in for Cloud Firestore: an in-memory document store. It holds each document's fields under
 * its path ("collection/id") and the snapshot listeners of each document.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    // Sorted by path, so a collection lists its documents by id, as the real store does.
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    List<EventListener<DocumentSnapshot>> listenersOf(String path) {
        return listeners.computeIfAbsent(path, key -> new ArrayList<>());
    }
}
