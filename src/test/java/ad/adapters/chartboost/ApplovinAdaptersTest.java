/*
 * Robolectric tests for the Applovin interstitial, rewarded video and banner adapters. The load
 * helper configures an adapter from a JSON string, loads it and idles the main looper so its
 * result arrives. event then finds the matching analytics line in the Robolectric log.
 * Interstitial callbacks are collected in calls by a listener built with interstitialListener.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.api.AdType;
import app.ads.config.BannerTracker;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.RewardedAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAdaptersTest {

    private Activity activity;
    /**
     * Filled by interstitialListener; each test instance starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Configures the adapter from p, loads it and lets the main looper run. */
    private <A extends AdBase<?>> A load(A adapter, String p) throws Exception {
        adapter.configure(activity, new JSONObject(p));
        adapter.load(activity);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    /** The analytics line of the event, or null. */
    static String event(String name) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Analytics".equals(item.tag) && item.msg.startsWith(name + " ")) {
                return item.msg;
            }
        }
        return null;
    }

    /** An interstitial listener that records load failures, show failures and closes in calls. */
    static InterstitialAdListener2 interstitialListener(List<String> calls) {
        // Only these three callbacks are overridden; each adds a fixed string to the shared list.
        return new InterstitialAdListener2(new EventLogger()) {
            @Override
            public void onLoadFailed(AdBase adBase, String error) {
                calls.add("load failed " + error);
            }

            @Override
            public void onDismissed(AdBase adBase) {
                calls.add("closed");
            }

            @Override
            public void onShowFailed(AdBase adBase) {
                calls.add("show failed");
            }
        };
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        ApplovinInterstitialAdapter adapter = new ApplovinInterstitialAdapter(activity, "applovin", AdType.INTERSTITIAL);
        adapter.clientListener = interstitialListener(calls);
        load(adapter, "{\"placement\":\"inter-1\"}");
        assertTrue(adapter.isReady());

        // Show completes without looper idling: the close is recorded and readiness is cleared
        // before the next assertion.
        adapter.show(activity);

        assertTrue(event("interstitial_shown").contains("placement=inter-1"));
        assertEquals(Arrays.asList("closed"), calls);
        assertFalse(adapter.isReady());
    }

    @Test
    public void rewardedReportsTheRewardOnClose() throws Exception {
        ApplovinVideoAdapter adapter = new ApplovinVideoAdapter(activity, "applovin", AdType.REWARDED);
        adapter.clientListener = new RewardedAdListener(new EventLogger());
        load(adapter, "{\"placement\":\"rv-1\"}");
        assertTrue(adapter.isReady());

        adapter.show(activity);

        // With a RewardedAdListener the events are named ri_shown and ri_completed; the provider
        // and the placement each appear in one of them.
        assertTrue(event("ri_shown").contains("provider=applovin"));
        assertTrue(event("ri_completed").contains("placement=rv-1"));
        assertFalse(adapter.isReady());
    }

    @Test
    public void bannerGivesItsViewOnceLoaded() throws Exception {
        ApplovinBannerAdapter adapter = new ApplovinBannerAdapter(activity, "applovin", AdType.BANNER);
        adapter.clientListener = new BannerTracker(new EventLogger());
        adapter.configure(activity, new JSONObject("{\"placement\":\"banner-1\"}"));
        adapter.load(activity);
        // Before the main looper runs the load result, there is no banner view.
        assertNull(adapter.getBannerView());

        ShadowLooper.idleMainLooper();

        assertTrue(adapter.isReady());
        // getBannerView hands out the adapter's own adView field, not a copy.
        assertSame(adapter.adView, adapter.getBannerView());
        // banner_shown is checked only after the view has been attached to the activity.
        activity.addContentView(adapter.adView, new ViewGroup.LayoutParams(-1, -2));
        assertTrue(event("banner_shown").contains("placement=banner-1"));
    }

    @Test
    public void emptyAdUnitFailsAsNoFillAndCannotShow() throws Exception {
        ApplovinInterstitialAdapter adapter = new ApplovinInterstitialAdapter(activity, "applovin", AdType.INTERSTITIAL);
        adapter.clientListener = interstitialListener(calls);
        // An empty placement makes the load fail.
        load(adapter, "{\"placement\":\"\"}");

        adapter.show(activity);

        assertFalse(adapter.isReady());
        // The load fails with "no-fill", and a later show on the unloaded adapter reports "show
        // failed" without logging a shown event.
        assertEquals(Arrays.asList("load failed no-fill", "show failed"), calls);
        assertNull(event("interstitial_shown"));
    }
}
