/*
 * Wraps a FirebaseFirestore handle in a lazily created shared instance and turns string-based
 * requests into Firestore document calls. Writes (set, update, merge) always target the document
 * named by uid inside the given collection, so uid must be filled in first, which the sign-in
 * completion listeners do. Reads and listens take the document key from the caller instead. Write
 * data arrives as a JSON string and is parsed with fastjson before sending, and each request
 * attaches a success and a failure listener that report the collection path back to the caller's
 * listener.
 */
package app.firestore;

import app.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.client.DatabaseChangedListener;
import com.android.client.DatabaseConnectListener;
import com.android.client.DatabaseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

public class FirestoreClient {
    /**
     * Shared instance created on the first getInstance call; it is public, so other code can also
     * read or replace it directly.
     */
    public static FirestoreClient instance = null;
    public FirebaseFirestore firestore = null;
    /**
     * Document id used by every write; it stays null until a sign-in listener stores the signed-in
     * user's uid, and while it is null every write fails at once.
     */
    public String uid = null;

    public FirestoreClient() {
        firestore = FirebaseFirestore.getInstance();
    }

    public static FirestoreClient getInstance() {
        if(instance == null) {
            instance = new FirestoreClient();
        }

        return instance;
    }

    /**
     * Signs in as a new anonymous user; the listener stores its uid and tells the caller. The
     * sign-in listeners are typed OnCompleteListener<Object>, hence the raw cast onto the
     * AuthResult task.
     */
    @SuppressWarnings("unchecked")
    public void signInAnonymously(DatabaseConnectListener listener) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously().addOnCompleteListener((OnCompleteListener) new AnonymousSignInListener(this, auth, listener));
    }

    /** Signs in with a provider's credential, e.g. FacebookAuthProvider.getCredential(token). */
    @SuppressWarnings("unchecked")
    public void signInWithCredential(AuthCredential credential, DatabaseConnectListener listener) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(credential).addOnCompleteListener((OnCompleteListener) new CredentialSignInListener(this, auth, listener));
    }

    /** Deletes the signed-in user's document in the collection, like the writes. */
    public void delete(String path, DatabaseListener listener) {
        if(uid != null && firestore != null) {
            try {
                Logger.debug("Firestore", "Firestore delete " + path+ ", document: " + uid);

                Task<Void> task = firestore.collection(path).document(uid).delete();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteSuccessListener(listener, path));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteFailureListener(listener, path));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            listener.onFail(path);
        }
    }

    /** Reads every document of the collection; onData gets a JSON array of their fields. */
    public void query(String path, DatabaseListener listener) {
        Logger.debug("Firestore", "Firestore query " + path);

        try {
            Task<QuerySnapshot> task = firestore.collection(path).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new QueryResultListener(listener, path));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new GenericFailureListener(listener, path));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a snapshot listener on one document; the collection name, not the key, is what
     * ListenListener later reports with each change. Anything thrown while building the reference
     * is only printed, so the caller gets no callback.
     */
    public void listen(String collection, String key, DatabaseChangedListener listener) {
        try {
            firestore
                    .collection(collection)
                    .document(key)
                    .addSnapshotListener(new ListenListener(listener, collection));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void set(String path, String data, DatabaseListener listener) {
        if(uid != null && firestore != null) {
            try {

                Logger.debug("Firestore", "Firestore set " + path+ ", document: " + uid);

                // A string that is not a JSON object makes parseObject throw; the catch below
                // prints it and tells the listener the request failed.
                JSONObject data_object = JSON.parseObject(data);

                Task<Void> task = firestore.collection(path).document(uid).set(data_object);

                // Both callbacks run on the main thread, so DatabaseListener code may work with UI
                // state directly.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SetSuccessListener(listener, path));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SetFailureListener(listener, path));
            } catch (Throwable e) {
                e.printStackTrace();
                listener.onFail(path);
            }
        } else {
            // Reached when no user has signed in yet, for example uid still null; the caller hears
            // about it synchronously, with the same path it passed in.
            listener.onFail(path);
        }
    }

    public void update(String path, String data, DatabaseListener listener) {
        if(uid != null && firestore != null) {
            try {

                Logger.debug("Firestore", "Firestore update " + path+ ", document: " + uid);

                JSONObject data_object = JSON.parseObject(data);

                // update changes only the named fields and fails through UpdateFailureListener
                // when the document does not exist yet, whereas set creates or replaces it.
                Task<Void> task = firestore.collection(path).document(uid).update(data_object);

                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateSuccessListener(listener, path));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateFailureListener(listener, path));
            } catch (Throwable e) {
                e.printStackTrace();
                listener.onFail(path);
            }
        } else {
            listener.onFail(path);
        }
    }

    /**
     * Reads any document by key rather than by uid, so no sign-in check is made here;
     * ReadSuccessListener turns the snapshot into JSON.
     */
    public void read(String path, String key, DatabaseListener listener) {
        Logger.debug("Firestore", "Firestore read " + path+ ", document: " + key);

        try {
            Task<DocumentSnapshot> task = firestore.collection(path).document(key).get();
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ReadSuccessListener(listener, path));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReadFailureListener(listener, path));
        } catch (Throwable e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFail(path);
            }
        }
    }

    public void merge(String path, String data, DatabaseListener listener) {
        if(uid != null && firestore != null) {
            try {

                Logger.debug("Firestore", "Firestore merge " + path+ ", document: " + uid);

                JSONObject data_object = JSON.parseObject(data);

                Task<Void> task = firestore.collection(path).document(uid).set(data_object, SetOptions.merge());

                // The Merge listener pair only relays the outcome to the caller; neither of them
                // logs anything.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MergeSuccessListener(listener, path));
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MergeFailureListener(listener, path));
            } catch (Throwable e) {
                e.printStackTrace();
                listener.onFail(path);
            }
        } else {
            listener.onFail(path);
        }
    }
}
