/*
 * Robolectric tests that start the ad library through TestHost and IvySdk and check four things:
 * the interstitial fetcher thread, the session count kept per start, the saved ad summary with its
 * daily user_ltv event, and the app-open ad. The fetcher waits on a lock condition inside the
 * interstitial manager. waitForLog therefore signals that condition, sleeps and drains the main
 * thread in a loop until the expected log line appears. stop() ends the fetcher after each test so
 * no fetcher thread carries over into the next test.
 */
package app.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.admob.InterstitialManager;
import app.ads.api.AdType;
import com.android.client.AdListener;
import com.norvomex.IvySdk;
import com.norvomex.TestHost;

/** The start through IvySdk: the interstitial fetcher, the session count, the summary, the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * Interstitial config template: the two %d slots take maxIntervalSeconds and maxSessionCount
     * around one placement, a zero preload timeout and an interval of 30. For example,
     * format(FULL, 1000, 5) asks for 1000 and 5.
     */
    private static final String FULL = "{full:[{provider:'admob_full',p:{placement:'f1'}}],grid:{full:{section:{frequency:"
            + "{placements:[{placementId:'menu'}],preloadTimeouts:[0],intervals:[30],maxIntervalSeconds:%d,maxSessionCount:%d}}}}}";

    /**
     * Records each AdListener callback in order, so a test can assert the exact sequence the game
     * heard.
     */
    public static class Game extends Activity implements AdListener {
        public final List<String> heard = new ArrayList<>();

        public void onAdShow() { heard.add("show"); }
        public void onAdShowFails() { heard.add("fails"); }
        public void onAdClosed() { heard.add("closed"); }
    }

    private static InterstitialManager manager() {
        return AdController.getInstance().registry.interstitialManager;
    }

    /** Wakes the fetcher's wait and lets the main thread run until the log line appears. */
    private static void waitForLog(String text) throws InterruptedException {
        // At most 150 rounds of about 20 ms, roughly three seconds, before the final assertion
        // fails with the awaited text as its message.
        for (int i = 0; i < 150 && ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith(text)); i++) {
            // signalAll may only be called while holding the condition's lock, otherwise it throws
            // IllegalMonitorStateException.
            manager().lock.lock();
            manager().fetchCondition.signalAll();
            manager().lock.unlock();
            Thread.sleep(20);
            TestHost.idle();
        }
        assertTrue(text, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(text)));
    }

    @After
    public void stop() {
        TestHost.stopFetcher();
    }

    @Test
    public void fetcherFetchesOnceSilenceIsOverButNotWhilePaused() throws Exception {
        TestHost.start(Activity.class, String.format(FULL, 0, 0));
        IvySdk.onPause();
        // Zeroing lastShownTime makes the last show look long past, so only the paused state, not
        // a show interval, can hold the fetch back.
        manager().lastShownTime = 0;
        waitForLog("App is currently in paused state");
        assertFalse(AdController.getInstance().hasInterstitial());

        IvySdk.onResume();
        waitForLog("Got an interstitial!");
        assertTrue(AdController.getInstance().getProvider(AdType.INTERSTITIAL).isReady());
    }

    @Test
    public void fetcherWaitsForTheInitialSilence() throws Exception {
        // A nonzero maxIntervalSeconds and maxSessionCount give the fetcher an initial silence to
        // wait out, so it loads nothing yet.
        TestHost.start(Activity.class, String.format(FULL, 1000, 5));
        manager().lastShownTime = 0;
        waitForLog("Initial silence not yet reached");
        assertFalse(AdController.getInstance().hasInterstitial());
    }

    @Test
    public void eachStartCountsASession() throws Exception {
        TestHost.start(Activity.class, String.format(FULL, 0, 0));
        Activity second = TestHost.start(Activity.class, String.format(FULL, 0, 0));
        // After two starts the manager's sessionCount reads 1 while the stored m_session_count
        // reads 2. The stored count is expected to grow across starts while the manager's field
        // does not.
        assertEquals(1, manager().sessionCount);
        assertEquals(2, second.getSharedPreferences("prefs", Activity.MODE_PRIVATE).getInt("m_session_count", 0));
    }

    @Test
    public void anIncompleteInterstitialConfigStartsNoFetcher() throws Exception {
        TestHost.start(Activity.class, "{full:[],grid:{full:{section:{frequency:{preloadTimeouts:[0]}}}}}");
        // The sleep gives a fetcher thread time to log if one had started; none should start,
        // because the config has no entries, placements or intervals.
        Thread.sleep(100);
        assertTrue(manager().configIncomplete);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("Fetching interstitial started")));
    }

    @Test
    public void saveNowWritesTheCountsAndSendsUserLtvAtMostOnceADay() throws Exception {
        Activity activity = TestHost.start(Activity.class, "{full:[{provider:'admob_full',p:{placement:'f1'}}]}");
        AdController.getInstance().getProvider(AdType.INTERSTITIAL).loadAd(activity);
        TestHost.idle();

        IvySdk.onPause();
        String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "adSummary.json.data").toPath()));
        // One load of admob_full must be saved on pause as [1,1,0,0], which pins both the four
        // counts and their order.
        assertEquals("[1,1,0,0]", new JSONObject(saved).getJSONObject("interstitial").getJSONArray("admob_full").toString());
        assertEquals(0, TestHost.logged("user_ltv", ""));

        // Moving the last send two days back lets the next pause send user_ltv, whereas the
        // earlier pause sent none.
        AdController.getInstance().summaryTracker.lastSentTime = System.currentTimeMillis() - 2 * 86400000L;
        IvySdk.onResume();
        IvySdk.onPause();
        assertEquals(1, TestHost.logged("user_ltv", ""));
    }

    @Test
    public void theAppOpenAdShowsOnResumeAndCallsTheGamesListener() throws Exception {
        Game game = TestHost.start(Game.class, "{app_open:{placement:'ca-app-pub-0000000000000000/0000000001'}}");
        TestHost.idle();
        IvySdk.onResume();
        TestHost.idle();
        // After resume, the listener must hear show and then closed, in that order.
        assertEquals("[show, closed]", game.heard.toString());
    }
}
