/*
 * Opens the friend-finder web page for the current access token through startActivityForResult,
 * and FriendFinderLoginListener posts it to the UI thread after a successful login. Before
 * launching, it stores a wrapper around a new FriendFinderCallback in the session's callback
 * manager under the dialog's request code, so a result arriving with that code can be routed back.
 * A wrong callback manager type, or an absent token or one for which k() is true, throws i, while
 * a missing activity is only logged.
 */
package app.friendfinder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import b.f.i;
import b.f.v;

import com.facebook.AccessToken;
import com.facebook.internal.e0;

public class FriendFinderLauncher implements Runnable{

    public final Activity activity;
    public final FriendFinderSession session;

    public FriendFinderLauncher(FriendFinderSession session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void run() {
        com.facebook.gamingservices.b_2 dialog = new com.facebook.gamingservices.b_2(activity);
        b.f.e_2 callbackManager = session.callbackManager;
        FriendFinderCallback callback = new FriendFinderCallback();
        // The registration below writes into a d_2's map, so any other callback manager type is
        // refused before anything is registered.
        if (!(callbackManager instanceof com.facebook.internal.d_2)) {
            throw new i("Unexpected CallbackManager, please use the provided Factory.");
        }
        com.facebook.internal.d_2 callbackManagerImpl = (com.facebook.internal.d_2) callbackManager;
        dialog.d = callback;
        int requestCode = dialog.c;
        com.facebook.gamingservices.a_2 dialogCallback = new com.facebook.gamingservices.a_2(dialog, callback);
        String error = null;
        e0.d(dialogCallback, "callback");
        // Register the dialog's result handler under its request code
        callbackManagerImpl.a.put(requestCode, dialogCallback);
        AccessToken token = AccessToken.e();
        if (token == null || token.k()) {
            throw new i("Attempted to open GamingServices FriendFinder with an invalid access token");
        }
        // The token's h value is appended as the last path segment of the page address.
        String url = "https://fb.gg/me/friendfinder/" + token.h;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        Activity dialogActivity = dialog.a;
        if (dialogActivity != null) {
            dialogActivity.startActivityForResult(intent, dialog.c);
        } else {
            error = "Failed to find Activity or Fragment to startActivityForResult ";
        }
        // Set only when dialog.a is null, in which case nothing is thrown and the callback stays
        // registered.
        if (error != null) {
            com.facebook.internal.v.c(v.DEVELOPER_ERRORS, Log.ERROR, com.facebook.gamingservices.b_2.class.getName(), error);
        }
    }

}
