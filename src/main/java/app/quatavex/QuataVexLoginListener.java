/*
 * Reacts to login results by posting a QuataVexLauncher, built with this listener's session
 * and activity, to the activity's UI thread, so the friend-finder page opens only after a
 * successful login.
 */
package app.quatavex;

import android.app.Activity;

public class QuataVexLoginListener implements FriendsResultListener {

    public final Activity activity;
    public final QuataVexSession session;

    public QuataVexLoginListener(QuataVexSession session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onReceiveLoginResult(boolean isSuccess) {
        if (isSuccess) {
            QuataVexLauncher launcher = new QuataVexLauncher(session, activity);
            activity.runOnUiThread(launcher);
        }
    }

    /**
     * Friend lists are ignored.
     */
    @Override
    public void onReceiveFriends(String friendsString) {

    }


}
