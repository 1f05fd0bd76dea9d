/*
 * Turns a query result into a JSON array of the documents' field maps, kept in the order the
 * snapshot lists them, and hands it to the caller together with the path.
 */
package app.firestore;

import com.alibaba.fastjson.JSON;
import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryResultListener implements OnSuccessListener {
    public final DatabaseListener listener;
    public final String path;

    public QueryResultListener(DatabaseListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on this listener being attached only to query tasks that yield a
        // QuerySnapshot.
        QuerySnapshot snapshot = (QuerySnapshot) result;

        if(snapshot != null) {
            List<DocumentSnapshot> list = snapshot.getDocuments();

            List<Map<java.lang.String, java.lang.Object>> documents = new ArrayList<>();

            // Each document contributes only its field map, so document ids are not included; e.g.
            // two documents with a=1 and b=2 give [{"a":1},{"b":2}], and an empty result gives [].
            for(DocumentSnapshot doc : list) {
                documents.add(doc.getData());
            }

            String data = JSON.toJSONString(documents);

            DatabaseListener listener = this.listener;

            if(listener != null) {
                listener.onData(path, data);
            }
        } else {
            // A null snapshot yields "{}", an object rather than an array, so callers parsing the
            // data must handle both shapes.
            DatabaseListener listener = this.listener;

            if(listener != null) {
                listener.onData(path, "{}");
            }
        }
    }
}
