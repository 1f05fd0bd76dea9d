/*
 * Failure callback for an update task: it logs the exception and then tells the caller's listener
 * that the write to the stored collection path failed.
 */
package app.firestore;

import androidx.annotation.NonNull;

import app.log.Logger;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnFailureListener;

public class UpdateFailureListener implements OnFailureListener {
    public final DatabaseListener listener;
    public final String path;
    
    public UpdateFailureListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }
    @Override
    public void onFailure(@NonNull Exception e) {
        Logger.error("Firestore", "Firestore update exception", e);

        // A null listener is tolerated; the error is still logged, but nobody is notified.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onFail(path);
        }
    }
}
