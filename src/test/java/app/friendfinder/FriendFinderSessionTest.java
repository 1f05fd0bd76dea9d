/*
 * Robolectric tests for FriendFinderSession: opening the player finder with no token, a valid
 * token or an expired token, the login that comes first when needed, and how forwarded activity
 * results are handled. Each test starts with the current token cleared and a fresh session on a
 * set-up Activity. openAndLogIn runs the open call, drains the main looper so any login callback
 * can finish, and returns the next activity started for a result, or null when none was started.
 */
package app.friendfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import b.f.i;

import com.facebook.AccessToken;
import com.facebook.gamingservices.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FriendFinderSessionTest {

    private Activity activity;
    private FriendFinderSession session;

    @Before
    public void setUp() {
        // The current token is shared static state, so clearing it keeps one test's login from
        // letting the next test skip its login step.
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new FriendFinderSession();
    }

    /**
     * Scans every line ShadowLog has captured, so tests can assert on log output the session
     * writes.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private ShadowActivity.IntentForResult openAndLogIn() {
        session.openPlayerFinder(activity);
        // The login completes on the main looper, so the finder page is only started once the
        // looper has been idled.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void loggedOutPlayerLogsInAndTheFinderPageOfThatTokenOpens() {
        ShadowActivity.IntentForResult started = openAndLogIn();
        // The expected URL is built from a field of the token present after login, because no
        // token exists before this test logs in.
        AccessToken token = AccessToken.e();
        assertNotNull(token);
        assertFalse(token.k());
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("https://fb.gg/me/friendfinder/" + token.h, started.intent.getDataString());
        assertEquals(b_2.REQUEST_CODE, started.requestCode);
    }

    @Test
    public void forwardedResultOfThePageIsLoggedAndACancelIsNot() {
        int requestCode = openAndLogIn().requestCode;
        // A cancel with the matching request code is still claimed but writes no log, a different
        // request code is not claimed, and only RESULT_OK with data logs the close.
        assertTrue(session.onActivityResult(requestCode, Activity.RESULT_CANCELED, null));
        assertFalse(logged("Player Finder Dialog closed"));
        assertFalse(session.onActivityResult(requestCode + 1, Activity.RESULT_OK, null));
        assertFalse(logged("Player Finder Dialog closed"));
        assertTrue(session.onActivityResult(requestCode, Activity.RESULT_OK, new Intent()));
        assertTrue(logged("Player Finder Dialog closed"));
    }

    @Test
    public void validTokenOpensThePageAtOnceAndAnExpiredOneLogsInAgain() {
        AccessToken valid = new AccessToken("t1", "app", "u1", System.currentTimeMillis() + 60_000);
        AccessToken.setCurrentAccessToken(valid);
        session.openPlayerFinder(activity);
        // With a token valid for another minute, the page opens without idling the looper, so no
        // login runs and the same token object stays current. The URL ends in the token's second
        // constructor argument, "app".
        assertEquals("https://fb.gg/me/friendfinder/app",
                shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
        assertSame(valid, AccessToken.e());

        // A token that expired a millisecond ago forces a login. Afterwards a different token is
        // current with the same user "u1", and the URL ends in the activity's package name instead
        // of "app".
        AccessToken expired = new AccessToken("t0", "app", "u1", System.currentTimeMillis() - 1);
        AccessToken.setCurrentAccessToken(expired);
        ShadowActivity.IntentForResult started = openAndLogIn();
        assertNotSame(expired, AccessToken.e());
        assertEquals("u1", AccessToken.e().userId);
        assertEquals("https://fb.gg/me/friendfinder/" + activity.getPackageName(), started.intent.getDataString());
    }

    @Test
    public void failedLoginOpensNothingAndAnExpiredTokenMakesTheLauncherThrow() {
        // A finished Activity makes the login fail, so nothing is started, no token is set and the
        // failure is logged.
        activity.finish();
        assertNull(openAndLogIn());
        assertNull(AccessToken.e());
        assertTrue(logged("Login needs a running Activity"));

        // Calling the login listener directly with success while an expired token is current must
        // throw i with this exact message, and no activity is started.
        AccessToken.setCurrentAccessToken(new AccessToken("t0", "app", "u1", System.currentTimeMillis() - 1));
        try {
            new FriendFinderLoginListener(session, activity).onReceiveLoginResult(true);
            fail();
        } catch (i e) {
            assertEquals("Attempted to open GamingServices FriendFinder with an invalid access token", e.getMessage());
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
