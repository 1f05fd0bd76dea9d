/*
 * Failure callback for a merge write: it forwards the collection path to the caller's onFail
 * without logging the exception.
 */
package app.firestore;

import androidx.annotation.NonNull;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnFailureListener;

public class MergeFailureListener implements OnFailureListener {
    public final DatabaseListener listener;
    public final String path;

    public MergeFailureListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }
    @Override
    public void onFailure(@NonNull Exception e) {
        // Skips notification when no listener was supplied.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onFail(path);
        }
    }
}
