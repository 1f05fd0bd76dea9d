/*
 * Success callback for an update task, logging the outcome and passing the collection path to the
 * caller's onSuccess.
 */
package app.firestore;

import app.log.Logger;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class UpdateSuccessListener implements OnSuccessListener {
    public final DatabaseListener listener;
    public final String path;

    public UpdateSuccessListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onSuccess(Object o) {
        Logger.debug("Firestore", "Firestore update success");

        // The Void task result in o is ignored; only the stored path tells the caller which write
        // finished.
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onSuccess(path);
        }
    }
}
