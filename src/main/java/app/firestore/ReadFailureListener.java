/*
 * Failure callback for a document read: it logs the exception and reports the collection path to
 * the caller's onFail.
 */
package app.firestore;

import androidx.annotation.NonNull;

import app.log.Logger;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnFailureListener;

public class ReadFailureListener implements OnFailureListener {
    public final String path;
    public final DatabaseListener listener;

    public ReadFailureListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Logger.error("Firestore", "Firestore read exception", e);

        // With a null listener the failure is only logged.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onFail(path);
        }
    }
}
