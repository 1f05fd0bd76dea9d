/*
 * Failure callback for a delete task: it logs the exception and reports the collection path to the
 * caller's onFail.
 */
package app.firestore;

import androidx.annotation.NonNull;

import app.log.Logger;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnFailureListener;

public class DeleteFailureListener implements OnFailureListener {
    public final DatabaseListener listener;
    public final String path;

    public DeleteFailureListener(DatabaseListener listener, String path) {
        this.listener  = listener;
        this.path = path;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Logger.error("Firestore", "Firestore delete exception", e);

        // With a null listener the failure is still logged, but nobody is notified.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onFail(path);
        }
    }
}
