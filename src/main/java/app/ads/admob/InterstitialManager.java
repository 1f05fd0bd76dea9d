/*
 * Holds the interstitial pacing state shared by the registry that configures it, the
 * InterstitialFetcher loop on its handler thread, and ad dismiss events. shouldFetch decides from
 * session time and session count whether the initial silence is over. onAdDismissed stamps
 * lastShownTime, which the fetcher compares with the preload timeout.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;

import app.util.AppUtils;
import app.ads.api.AdHandle;
import app.ads.api.AdType;
import lib.core.ads.unit.InterstitialAd2;
import app.sdk.ads.networks.AdLifecycleListener;
import ad.adapters.chartboost.BaseAdapter;
import app.sdk.ads.placement.PlacementState;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Manages all interstitial-related logic.
 */
public class InterstitialManager implements AdLifecycleListener {

    private static final String TAG = "com.norvomex.b.i.l";

    /**
     * lock and fetchCondition pace the fetcher, which waits on the condition for up to five
     * seconds between passes.
     */
    public final Lock lock = new ReentrantLock();
    public final Condition fetchCondition = lock.newCondition();
    public Activity activity;
    public boolean paused = false;
    public boolean fetcherStopped;
    public boolean initialized;
    public boolean configIncomplete;
    public long lastShownTime;
    public int maxIntervalSeconds;
    public int maxSessionCount;
    public int sessionCount;
    public long sessionTimeSinceInstall;
    public int[] preloadTimeouts;
    public long sessionTimeBase;
    public long startTime = 0;
    /**
     * Volatile so other threads see when the fetcher loop starts and ends.
     */
    public volatile boolean fetching;
    public boolean startImmediately = false;
    public InterstitialAd2 gridConfig;

    public Handler handler = AppUtils.createNamedThreadHandler(InterstitialManager.class);

    public List<PlacementState> placements = new ArrayList<>();

    public InterstitialManager(InterstitialAd2 params, Activity activity) {
        gridConfig = params;
        this.activity = activity;
    }

    /**
     * Silence is over when either limit is reached. One is sessionTimeSinceInstall plus whole
     * seconds since startTime exceeding maxIntervalSeconds; the other is sessionCount at least
     * maxSessionCount. Example: 100 s stored plus 30 s elapsed with a limit of 120 gives 130 >
     * 120, so the result is true.
     */
    public static boolean shouldFetch(InterstitialManager manager) {
        long elapsed = System.currentTimeMillis() - manager.startTime;
        long timeSinceInstall = manager.sessionTimeSinceInstall + (int) (elapsed / 1000);
        boolean silenceLimitReachedSession = timeSinceInstall > manager.maxIntervalSeconds;
        boolean silenceLimitReachedSessionCount = manager.sessionCount >= manager.maxSessionCount;
        return silenceLimitReachedSessionCount || silenceLimitReachedSession;
    }

    @Override
    public void onAdDismissed(AdHandle adHandle, boolean userInitiated) {
        // Only dismissals of BaseAdapter handles of interstitial type restart the preload timer.
        // Other handles and ad types are ignored.
        if (adHandle instanceof BaseAdapter) {
            BaseAdapter adapter = (BaseAdapter) adHandle;
            if (adapter.adType == AdType.INTERSTITIAL) {
                Logger.info(TAG, "Interstitial has been closed, resetting 'interstitial last shown time' timer.");
                lastShownTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onAdShown(AdHandle adHandle) {
        // no op
    }

    @Override
    public void onAdFailed(AdHandle adHandle) {
        // no op
    }

    @Override
    public void onAdTypeReset(AdType adType) {
        // no op
    }
}
