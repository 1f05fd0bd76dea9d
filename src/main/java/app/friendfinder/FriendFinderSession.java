/*
 * Opens the friend-finder page for the host Activity: with a valid current token the launcher is
 * posted at once, otherwise the player logs in first and FriendFinderLoginListener gets the outcome.
 * The host forwards its onActivityResult here, so the page's result reaches FriendFinderCallback.
 */
package app.friendfinder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import b.f.g_2;
import b.f.i;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

public class FriendFinderSession {

    public final b.f.e_2 callbackManager = new com.facebook.internal.d_2();

    public void openPlayerFinder(Activity activity) {
        AccessToken token = AccessToken.e();
        if (token != null && !token.k()) {
            activity.runOnUiThread(new FriendFinderLauncher(this, activity));
            return;
        }
        FriendsResultListener listener = new FriendFinderLoginListener(this, activity);
        LoginManager.logIn(activity, new g_2<AccessToken>() {
            @Override
            public void onSuccess(AccessToken result) {
                listener.onReceiveLoginResult(true);
            }

            @Override
            public void onCancel() {
                listener.onReceiveLoginResult(false);
            }

            @Override
            public void a(i error) {
                Log.e("Facebook", error.toString());
                listener.onReceiveLoginResult(false);
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
