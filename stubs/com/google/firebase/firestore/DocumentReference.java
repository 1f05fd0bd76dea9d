/*
 * Stand-in for Cloud Firestore: one document of the in-memory store. set replaces the fields,
 * set with SetOptions.merge() merges them (nested maps too), update changes fields of an existing
 * document and fails on a missing one, delete removes it. Every write tells the document's
 * snapshot listeners on the main thread; the tasks complete at once (real play-services Tasks).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        return write(new LinkedHashMap<>((Map<String, Object>) data));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> old = firestore.documents.get(path);
        Map<String, Object> fields = (Map<String, Object>) data;
        return write(old == null ? new LinkedHashMap<>(fields) : merged(old, fields));
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> old = firestore.documents.get(path);
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        Map<String, Object> fields = new LinkedHashMap<>(old);
        fields.putAll(data);
        return write(fields);
    }

    public Task<Void> delete() {
        return write(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.documents.get(path)));
    }

    /** The listener hears the document now and after each write to it. */
    public void addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        firestore.listenersOf(path).add(listener);
        tell(listener, new DocumentSnapshot(firestore.documents.get(path)));
    }

    private Task<Void> write(Map<String, Object> fields) {
        if (fields == null) {
            firestore.documents.remove(path);
        } else {
            firestore.documents.put(path, fields);
        }
        DocumentSnapshot snapshot = new DocumentSnapshot(fields);
        for (EventListener<DocumentSnapshot> listener : firestore.listenersOf(path)) {
            tell(listener, snapshot);
        }
        return Tasks.forResult(null);
    }

    private static void tell(EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onEvent(snapshot, null));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merged(Map<String, Object> old, Map<String, Object> data) {
        Map<String, Object> fields = new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> field : data.entrySet()) {
            Object was = fields.get(field.getKey());
            if (was instanceof Map && field.getValue() instanceof Map) {
                fields.put(field.getKey(), merged((Map<String, Object>) was, (Map<String, Object>) field.getValue()));
            } else {
                fields.put(field.getKey(), field.getValue());
            }
        }
        return fields;
    }
}
