/*
 * Converts the result of a document get into a JSON string for the caller and always answers
 * through onData, with either the document's fields or the empty object "{}", never through
 * onFail.
 */
package app.firestore;

import app.log.Logger;

import com.alibaba.fastjson.JSON;
import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

public class ReadSuccessListener implements OnSuccessListener {
    public final DatabaseListener listener;
    public final String path;

    public ReadSuccessListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }
    @Override
    public void onSuccess(Object result) {
        // The task result is cast here, which relies on this listener being attached only to get()
        // tasks that yield a DocumentSnapshot.
        DocumentSnapshot document = (DocumentSnapshot) result;
        Logger.debug("Firestore", "Firestore read success");

        if(document == null) {
            DatabaseListener listener = this.listener;
            if(listener != null) {
                listener.onData(path, "{}");
            }
        } else {
            // getData is null when the requested document does not exist, so a missing document
            // and a null snapshot both come back as "{}", the same text an existing document with
            // no fields would give.
            Map<java.lang.String, java.lang.Object> dataRaw = document.getData();
            if (dataRaw != null) {
                // e.g. a document with level=3 is sent as a JSON object holding the single key
                // level with value 3.
                String data = JSON.toJSONString(dataRaw);

                DatabaseListener listener = this.listener;
                if(listener != null) {
                    listener.onData(path, data);
                }
            } else {
                DatabaseListener listener = this.listener;
                if(listener != null) {
                    listener.onData(path, "{}");
                }
            }
        }
    }
}
