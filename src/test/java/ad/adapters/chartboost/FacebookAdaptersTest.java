/*
 * Robolectric tests for the Facebook interstitial, rewarded and native adapters. The configure
 * helper attaches the client listener and then passes only a placement to the adapter. Loading
 * completes only once the main looper idles, and each show or render is checked through the
 * "Analytics" log lines. The last test also steps the looper's clock to check when a failed load
 * is retried.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.NativeAdListener2;
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {

    /** Interstitial listener that also records the load failures and closes it does not log. */
    static class Recorder extends InterstitialAdListener2 {
        /**
         * Load failures and closes in arrival order.
         */
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(new EventLogger());
        }

        @Override
        public void onLoadFailed(AdBase adBase, String error) {
            calls.add("failed:" + error);
        }

        @Override
        public void onDismissed(AdBase adBase) {
            calls.add("closed");
        }
    }

    /**
     * Messages of the "Analytics" tag in logging order; tests index into this list.
     */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Each test instance gets a fresh activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    <A extends AdBase<?>> A configure(A adapter, AdConfig listener, String placement) throws Exception {
        adapter.clientListener = listener;
        adapter.configure(activity, new JSONObject().put("placement", placement));
        return adapter;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        Recorder listener = new Recorder();
        FacebookInterstitialAdapter ad = configure(new FacebookInterstitialAdapter(activity, "facebook", AdType.INTERSTITIAL), listener, "fb-int");
        ad.load(activity);
        // Loading is asynchronous: the adapter is not ready until the looper runs.
        assertFalse(ad.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(ad.isReady() && ad.loaded);

        ad.show(activity);
        ShadowLooper.idleMainLooper();
        // After the show only one analytics line exists, and it carries both the provider and the
        // placement.
        assertEquals(1, events().size());
        assertTrue(events().get(0).startsWith("interstitial_shown"));
        assertTrue(events().get(0).contains("provider=facebook") && events().get(0).contains("placement=fb-int"));
        assertEquals(List.of("closed"), listener.calls);
        assertFalse(ad.isReady());
    }

    @Test
    public void rewardedShowReportsShownThenTheReward() throws Exception {
        FacebookRewardedAdapter ad = configure(new FacebookRewardedAdapter(activity, "facebook", AdType.REWARDED), new VideoAdListener(new EventLogger()), "fb-rv");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.isReady());

        ad.show(activity);
        ShadowLooper.idleMainLooper();
        List<String> events = events();
        assertEquals(2, events.size());
        // The lookaheads require the provider and the placement anywhere after the event name, in
        // any order.
        assertTrue(events.get(0), events.get(0).matches("video_shown(?=.*provider=facebook)(?=.*placement=fb-rv).*"));
        assertTrue(events.get(1), events.get(1).matches("video_completed(?=.*provider=facebook)(?=.*placement=fb-rv).*"));
        assertFalse(ad.isReady());
    }

    @Test
    public void nativeRendersOnlyIntoTheContainerKey() throws Exception {
        FacebookNativeAdapter ad = configure(new FacebookNativeAdapter(activity, "facebook", AdType.NATIVE_AD), new NativeAdListener2(new EventLogger()), "fb-native");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loaded);

        FrameLayout container = new FrameLayout(activity);
        Map<String, View> views = new HashMap<>();
        // The key "container" is not the one render looks for, so nothing is added and
        // native_show_failed is logged.
        views.put("container", container);
        ad.render(activity, views);
        assertEquals(0, container.getChildCount());
        assertTrue(events().get(0).startsWith("native_show_failed"));

        // The same container under the expected key receives exactly one child, and native_shown
        // names the placement.
        views.put("NativeAdsContainerView", container);
        assertTrue(ad.render(activity, views));
        assertEquals(1, container.getChildCount());
        assertTrue(events().get(1).startsWith("native_shown") && events().get(1).contains("placement=fb-native"));
    }

    @Test
    public void emptyPlacementFailsAsNoFillAndReloadsAfterThirtySeconds() throws Exception {
        Recorder listener = new Recorder();
        FacebookInterstitialAdapter ad = configure(new FacebookInterstitialAdapter(activity, "facebook", AdType.INTERSTITIAL), listener, "");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        // An empty placement fails the load with "no-fill".
        assertEquals(List.of("failed:no-fill"), listener.calls);

        // The retry is scheduled on the main looper: after 29 seconds there is still one failure,
        // and the 30th second (29 + 1) brings the second load and its second "no-fill".
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(1, listener.calls.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("failed:no-fill", "failed:no-fill"), listener.calls);
    }
}
