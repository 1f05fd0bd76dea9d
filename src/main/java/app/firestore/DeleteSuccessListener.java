/*
 * Success callback for a delete task, logging the outcome and passing the collection path to the
 * caller's onSuccess.
 */
package app.firestore;

import app.log.Logger;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class DeleteSuccessListener implements OnSuccessListener {
    public final DatabaseListener listener;
    public final String path;

    public DeleteSuccessListener(DatabaseListener listener, String path) {
        this.listener  = listener;
        this.path = path;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("Firestore", "Firestore delete success");

        // The task result is ignored; only the stored path identifies the deleted target.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onSuccess(path);
        }
    }
}
