/*
 * Reacts to login results by posting a FriendFinderLauncher, built with this listener's session
 * and activity, to the activity's UI thread, so the friend-finder page opens only after a
 * successful login.
 */
package app.friendfinder;

import android.app.Activity;

public class FriendFinderLoginListener implements FriendsResultListener {

    public final Activity activity;
    public final FriendFinderSession session;

    public FriendFinderLoginListener(FriendFinderSession session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onReceiveLoginResult(boolean isSuccess) {
        if (isSuccess) {
            activity.runOnUiThread(new FriendFinderLauncher(session, activity));
        }
    }

    /**
     * Friend lists are ignored.
     */
    @Override
    public void onReceiveFriends(String friendsString) {

    }


}
