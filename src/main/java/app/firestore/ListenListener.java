/*
 * Receives every snapshot event for a watched document and forwards the document's fields as a
 * JSON string, tagged with the collection path, to a DatabaseChangedListener. Errors and missing
 * documents are only logged, so the caller sees changes but never a deletion or a listen failure.
 */
package app.firestore;

import androidx.annotation.Nullable;

import app.log.Logger;

import com.alibaba.fastjson.JSON;
import com.android.client.DatabaseChangedListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

public class ListenListener implements EventListener {
    public final DatabaseChangedListener listener;
    public final String path;

    public ListenListener(DatabaseChangedListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onEvent(@Nullable Object value, @Nullable FirebaseFirestoreException error) {
        // Casting null succeeds, so doing the cast before the error check does not throw when an
        // error arrives with no value.
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        if (error != null) {
            Logger.warn("Firestore", "Listen failed.",  error);
            // Returns without notifying the caller, so a failed listen is visible only in the log.
            return;
        }

        if (snapshot != null && snapshot.exists()) {
            Logger.debug("Firestore", "Current data: " + snapshot.getData());

            DatabaseChangedListener listener = this.listener;
            if(listener != null) {
                // fastjson serializes the field map, e.g. fields score=5 and name "a" become a
                // JSON object with exactly those two keys.
                listener.onData(path, JSON.toJSONString(snapshot.getData()));
            }
        } else {
            Logger.debug("Firestore", "Current data: null");
        }
    }
}
