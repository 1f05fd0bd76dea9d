package app.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.admob.InterstitialManager;
import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import com.norvomex.IvySdk;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private static final String FULL = "{full:[{provider:'admob_full',p:{placement:'f1'}}],grid:{full:{section:{frequency:"
            + "{placements:[{placementId:'menu'}],preloadTimeouts:[0],intervals:[30],maxIntervalSeconds:%d,maxSessionCount:%d}}}}}";

    private Activity activity;

    private InterstitialManager start(String config) throws Exception {
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvySdk.onCreate(activity, new JSONObject(config));
        return AdController.getInstance().registry.interstitialManager;
    }

    /** Wakes the fetcher's wait and lets the main thread run until the log line appears. */
    private static void waitForLog(InterstitialManager manager, String text) throws InterruptedException {
        for (int i = 0; i < 150 && ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith(text)); i++) {
            manager.lock.lock();
            manager.fetchCondition.signalAll();
            manager.lock.unlock();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(text)));
    }

    @After
    public void stopFetcher() {
        AdController.getInstance().registry.interstitialManager.fetcherStopped = true;
    }

    @Test
    public void fetcherFetchesOnceSilenceIsOverButNotWhilePaused() throws Exception {
        InterstitialManager manager = start(String.format(FULL, 0, 0));
        IvySdk.onPause();
        manager.lastShownTime = 0;
        waitForLog(manager, "App is currently in paused state");
        assertFalse(AdController.getInstance().hasInterstitial());

        IvySdk.onResume();
        waitForLog(manager, "Got an interstitial!");
        assertTrue(AdController.getInstance().getProvider(AdType.INTERSTITIAL).isReady());
    }

    @Test
    public void fetcherWaitsForTheInitialSilence() throws Exception {
        InterstitialManager manager = start(String.format(FULL, 1000, 5));
        manager.lastShownTime = 0;
        waitForLog(manager, "Initial silence not yet reached");
        assertFalse(AdController.getInstance().hasInterstitial());
    }

    @Test
    public void eachStartCountsASession() throws Exception {
        start(String.format(FULL, 0, 0));
        InterstitialManager second = start(String.format(FULL, 0, 0));
        assertEquals(1, second.sessionCount);
        assertEquals(2, activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE).getInt("m_session_count", 0));
    }

    @Test
    public void anIncompleteInterstitialConfigStartsNoFetcher() throws Exception {
        InterstitialManager manager = start("{full:[],grid:{full:{section:{frequency:{preloadTimeouts:[0]}}}}}");
        Thread.sleep(100);
        assertTrue(manager.configIncomplete);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("Fetching interstitial started")));
    }
}
