/*
 * Stand-in for Cloud Firestore: a collection of the in-memory store; it names its documents and
 * lists them.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** All documents directly in this collection, ordered by id. */
    public Task<QuerySnapshot> get() {
        String prefix = path + "/";
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : firestore.documents.tailMap(prefix).entrySet()) {
            if (!doc.getKey().startsWith(prefix)) {
                break;
            }
            if (doc.getKey().indexOf('/', prefix.length()) < 0) {
                found.add(new DocumentSnapshot(doc.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
