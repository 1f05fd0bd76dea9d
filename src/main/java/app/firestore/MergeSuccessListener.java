/*
 * Success callback for a merge write, forwarding the collection path to the caller's onSuccess
 * without logging.
 */
package app.firestore;

import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class MergeSuccessListener implements OnSuccessListener {
    public final DatabaseListener listener;
    public final String path;

    public MergeSuccessListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onSuccess(Object o) {
       // The task result in o is ignored; a null listener means nobody is notified.
       DatabaseListener listener = this.listener;
       if(listener != null) {
           listener.onSuccess(path);
       }
    }
}
