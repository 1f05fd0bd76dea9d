/*
 * Robolectric tests of the five Admob adapters, driven through start: configure with a JSON p,
 * load, then idle the main looper. They then check isReady, show or render the ad, and look for
 * analytics lines in ShadowLog. Unlike the AdColony tests, they do not call IvySdk.onCreate; each
 * adapter is built and given its client listener directly. Recorder stands in as a listener when a
 * test must see failures or completion.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.api.AdType;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.NativeAdListener2;
import app.ads.config.RewardedAdListener;
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {

    /** An interstitial listener that also records what it hears and does not log. */
    static class Recorder extends InterstitialAdListener2 {
        /**
         * Callbacks heard in order: "failed <error>" from onLoadFailed and "completed <flag>" from
         * onVideoCompleted.
         */
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(new EventLogger());
        }

        @Override
        public void onLoadFailed(AdBase adBase, String error) {
            calls.add("failed " + error);
        }

        @Override
        public void onVideoCompleted(AdBase adBase, boolean completed) {
            calls.add("completed " + completed);
        }
    }

    /**
     * True when any Analytics line starts with event plus a space and contains text anywhere, for
     * example "video_completed ... provider=admob_video".
     */
    static boolean logged(String event, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Analytics".equals(item.tag) && item.msg.startsWith(event + " ") && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order matters: load needs the placement that configure reads from p, and the idle
     * delivers the load's outcome before isReady is asserted.
     */
    static AdBase start(AdBase adapter, Activity activity, String p) throws Exception {
        adapter.configure(activity, new JSONObject(p));
        adapter.load(activity);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The config p shared by the loading tests; "placement" is the key each adapter reads.
     */
    private final String unit = "{\"placement\":\"ca-app-pub-1/22\"}";

    @Test
    public void rewardedVideoLoadsShowsAndReportsTheReward() throws Exception {
        AdmobVideoAdapter video = new AdmobVideoAdapter(activity, "admob_video", AdType.REWARDED);
        video.clientListener = new VideoAdListener(new EventLogger());
        start(video, activity, unit);
        assertTrue(video.isReady());

        video.show(activity);
        assertTrue(logged("video_shown", "placement=ca-app-pub-1/22"));
        assertTrue(logged("video_completed", "provider=admob_video"));
        // A shown video is spent, so the adapter is no longer ready.
        assertFalse(video.isReady());
    }

    @Test
    public void rewardedInterstitialReportsShownAndCompleted() throws Exception {
        AdmobRewardedInterstitialAdapter ri = new AdmobRewardedInterstitialAdapter(activity, "admob_ri", AdType.REWARDED_INTERSTITIAL);
        ri.clientListener = new RewardedAdListener(new EventLogger());
        start(ri, activity, unit);
        assertTrue(ri.isReady());

        ri.show(activity);
        // Rewarded interstitials log under the "ri_" prefix, not "video_".
        assertTrue(logged("ri_shown", "provider=admob_ri"));
        assertTrue(logged("ri_completed", "provider=admob_ri"));
        assertFalse(ri.isReady());
    }

    @Test
    public void interstitialShowsAndClosesOnceThenFailsToShow() throws Exception {
        AdmobInterstitialAdapter full = new AdmobInterstitialAdapter(activity, "admob_full", AdType.INTERSTITIAL);
        Recorder recorder = new Recorder();
        full.clientListener = recorder;
        start(full, activity, unit);
        assertTrue(full.isReady());

        full.show(activity);
        assertTrue(logged("interstitial_shown", "provider=admob_full"));
        // Showing an interstitial reports completion as false, and nothing else reaches the
        // Recorder.
        assertEquals(Collections.singletonList("completed false"), recorder.calls);

        full.show(activity);
        // The second show finds no loaded ad, so it logs a show failure instead of a second shown
        // event.
        assertTrue(logged("interstitial_show_failed", "provider=admob_full"));
    }

    /**
     * No client listener is set; attaching the view to the window is what counts as a show.
     */
    @Test
    public void bannerGivesItsViewWhichCountsAsShownWhenAttached() throws Exception {
        AdmobBannerAdapter banner = new AdmobBannerAdapter(activity, "admob_banner", AdType.BANNER);
        start(banner, activity, unit);
        assertTrue(banner.isReady());

        View view = banner.getBannerView();
        activity.setContentView(view);
        // Once the view is attached the banner is no longer ready, and shownAt holds the attach
        // time, which is positive.
        assertFalse(banner.isReady());
        assertTrue(banner.shownAt > 0);
    }

    @Test
    public void nativeRendersIntoTheContainerGivenUnderItsKey() throws Exception {
        AdmobNativeAdapter ad = new AdmobNativeAdapter(activity, "admob_native", AdType.NATIVE_AD);
        ad.clientListener = new NativeAdListener2(new EventLogger());
        start(ad, activity, unit);
        assertTrue(ad.isReady());
        // Loading hooks AdMobVideoCallbacks into the native ad's video controller.
        assertTrue(ad.nativeAd.getVideoController().callbacks instanceof AdMobVideoCallbacks);

        FrameLayout container = new FrameLayout(activity);
        // render looks up its container under the key "NativeAdsContainerView" and adds a
        // UnifiedNativeAdView as its first child.
        assertTrue(ad.render(activity, Collections.singletonMap("NativeAdsContainerView", container)));
        UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
        // The headline view carries the text the loaded ad gives for this placement.
        assertEquals("Ad of ca-app-pub-1/22", ((TextView) adView.headlineView).getText().toString());
        assertTrue(logged("native_shown", "provider=admob_native"));

        // A map without that key renders nothing and returns false.
        assertFalse(ad.render(activity, Collections.singletonMap("other", new FrameLayout(activity))));
        ad.reset();
        assertFalse(ad.render(activity, Collections.singletonMap("NativeAdsContainerView", container)));
        // After reset, render returns false and leaves the container as the first render left it,
        // with its one child.
        assertEquals(1, container.getChildCount());
    }

    /**
     * With "{}" there is no placement, so every adapter type fails the same way. Recorder serves
     * as the client listener of each, so all five failures are recorded the same way.
     */
    @Test
    public void everyAdmobAdapterFailsToLoadAnEmptyPlacement() throws Exception {
        AdBase[] adapters = {
                new AdmobBannerAdapter(activity, "a", AdType.BANNER),
                new AdmobInterstitialAdapter(activity, "b", AdType.INTERSTITIAL),
                new AdmobNativeAdapter(activity, "c", AdType.NATIVE_AD),
                new AdmobVideoAdapter(activity, "d", AdType.REWARDED),
                new AdmobRewardedInterstitialAdapter(activity, "e", AdType.REWARDED_INTERSTITIAL)};
        for (AdBase adapter : adapters) {
            Recorder recorder = new Recorder();
            adapter.clientListener = recorder;
            start(adapter, activity, "{}");
            assertFalse(adapter.isReady());
            // Exactly one call: the failure, with no completion heard.
            assertEquals(Collections.singletonList("failed invalid_request"), recorder.calls);
        }
    }
}
