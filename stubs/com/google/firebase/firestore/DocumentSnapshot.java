/*
 * Stand-in for Cloud Firestore: a document's fields as they were when it was read; none when the
 * document does not exist.
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }
}
