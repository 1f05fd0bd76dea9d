/*
 * Receives the friend-finder page's outcome: closing is logged, an i passed to a goes to the
 * Android error log, and a cancel is ignored.
 */
package app.friendfinder;

import android.util.Log;

import b.f.g_2;
import b.f.i;

import app.log.Logger;

public class FriendFinderCallback implements g_2<com.facebook.gamingservices.b_2.a_2> {
    @Override
    public void onSuccess(com.facebook.gamingservices.b_2.a_2 result) {
        Logger.log("Facebook", "Player Finder Dialog closed");
    }

    @Override
    public void a(i error) {
        Log.e("Facebook", error.toString());
    }

    @Override
    public void onCancel() {

    }
}
