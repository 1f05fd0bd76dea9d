package app.friendfinder;

/**
 * Listener When Facebook Finish Login Process
 */
public interface FriendsResultListener {
    /**
     * When Facebook Call Login
     * @param success if success or not
     */
    void onReceiveLoginResult(boolean success);

    /**
     * Receive friend list
     * @param friendsString friend list
     */
    void onReceiveFriends(String friendsString);
}
