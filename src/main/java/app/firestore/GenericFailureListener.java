/*
 * Failure callback not tied to one operation: it ignores the exception, logs nothing, and only
 * reports the path to the caller's onFail.
 */
package app.firestore;

import androidx.annotation.NonNull;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnFailureListener;

public class GenericFailureListener implements OnFailureListener {
    public final DatabaseListener listener;
    public final String path;

    public GenericFailureListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }
    @Override
    public void onFailure(@NonNull Exception e) {
        DatabaseListener listener = this.listener;
        if(listener != null) {
            listener.onFail(path);
        }
    }
}
