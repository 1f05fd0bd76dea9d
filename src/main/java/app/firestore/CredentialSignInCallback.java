/*
 * Completion handler for a credential sign-in that behaves like CredentialSignInListener: on
 * success it stores the current user's uid in the FirestoreClient so its writes can run, then
 * calls onSuccess. On failure it logs the exception and calls onFail.
 */
package app.firestore;

import androidx.annotation.NonNull;

import app.log.Logger;

import com.android.client.DatabaseConnectListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class CredentialSignInCallback implements OnCompleteListener<Object> {

    public final FirestoreClient client;
    public final FirebaseAuth auth;
    public final DatabaseConnectListener listener;

    public CredentialSignInCallback(FirestoreClient client, FirebaseAuth auth, DatabaseConnectListener listener) {
        this.client = client;
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<Object> task) {
        if (task.isSuccessful()) {
            Logger.debug("Firestore", "signInWithCredential:success");
            // The user comes from auth rather than from the task result; if it is null, neither
            // onSuccess nor onFail is called.
            FirebaseUser user = auth.getCurrentUser();
            if(user != null) {
                // Set before onSuccess so that a write issued from inside that callback already
                // finds uid in place.
                this.client.uid = user.getUid();

                DatabaseConnectListener listener = this.listener;
                if(listener != null) {
                    listener.onSuccess();
                }
            }
        } else {
            Logger.warn("Firestore", "signInWithCredential:failure", task.getException());

            DatabaseConnectListener listener = this.listener;
            if(listener != null) {
                listener.onFail();
            }
        }
    }
};
