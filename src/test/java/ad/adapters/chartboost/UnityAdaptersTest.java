/*
 * Robolectric tests for the Unity rewarded, non-rewarded and banner adapters, driven through
 * configure, load and show with the main looper drained between steps. Results are read in two
 * ways. One is the analytics lines from FacebookAdaptersTest.events, matched with lookahead
 * regexes so field order does not matter. The other is the calls of a
 * FacebookAdaptersTest.Recorder listener. Later tests cover an empty placement, a placement that
 * is not ready while UnityAds reports another one ready, and two adapters that share one
 * placement.
 */
package ad.adapters.chartboost;

import static ad.adapters.chartboost.FacebookAdaptersTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    <A extends AdBase<?>> A configure(A adapter, AdConfig listener, String placement) throws Exception {
        adapter.clientListener = listener;
        adapter.configure(activity, new JSONObject().put("gameId", "1234567").put("placement", placement));
        return adapter;
    }

    @Test
    public void rewardedLoadsThenShowsWithTheReward() throws Exception {
        UnityRewardedAdapter ad = configure(new UnityRewardedAdapter(activity, "unity", AdType.REWARDED), new VideoAdListener(new EventLogger()), "rewardedVideo");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loaded);

        ad.show(activity);
        ShadowLooper.idleMainLooper();
        List<String> events = events();
        assertEquals(2, events.size());
        // Each (?=...) lookahead requires its field somewhere after the event name, in either
        // order; the event text itself is the assertion message.
        assertTrue(events.get(0), events.get(0).matches("video_shown(?=.*provider=unity)(?=.*placement=rewardedVideo).*"));
        assertTrue(events.get(1), events.get(1).matches("video_completed(?=.*provider=unity)(?=.*placement=rewardedVideo).*"));
        // Showing clears the loaded flag.
        assertFalse(ad.loaded);
    }

    @Test
    public void nonRewardedLoadsShowsAndCloses() throws Exception {
        FacebookAdaptersTest.Recorder listener = new FacebookAdaptersTest.Recorder();
        UnityNonRewardedAdapter ad = configure(new UnityNonRewardedAdapter(activity, "unity", AdType.INTERSTITIAL), listener, "video");
        // Drains the work that configure posted before load; in this test loaded is already true
        // without a further idle.
        ShadowLooper.idleMainLooper();
        ad.load(activity);
        assertTrue(ad.loaded);

        ad.show(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(events().get(0), events().get(0).matches("interstitial_shown(?=.*provider=unity)(?=.*placement=video).*"));
        assertEquals(List.of("closed"), listener.calls);
        assertFalse(ad.loaded);
    }

    @Test
    public void bannerGivesItsView() throws Exception {
        UnityBannerAdapter ad = configure(new UnityBannerAdapter(activity, "unity", AdType.BANNER), new FacebookAdaptersTest.Recorder(), "banner");
        ShadowLooper.idleMainLooper();
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loaded);
        assertNotNull(ad.getBannerView());
    }

    @Test
    public void emptyPlacementFailsAsNoFill() throws Exception {
        FacebookAdaptersTest.Recorder listener = new FacebookAdaptersTest.Recorder();
        UnityRewardedAdapter ad = configure(new UnityRewardedAdapter(activity, "unity", AdType.REWARDED), listener, "");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        // An empty placement reaches the listener as a no-fill failure.
        assertEquals(List.of("failed:no-fill"), listener.calls);
    }

    @Test
    public void aPlacementThatIsNotReadyFailsTheShowWhileAnotherIsReady() throws Exception {
        // Both adapters get an empty placement while UnityAds.isReady("other") is true. Readiness
        // of one placement must not make another one showable.
        AdBase<?>[] ads = {configure(new UnityNonRewardedAdapter(activity, "unity", AdType.INTERSTITIAL), new FacebookAdaptersTest.Recorder(), ""),
                configure(new UnityRewardedAdapter(activity, "unity", AdType.REWARDED), new VideoAdListener(new EventLogger()), "")};
        ShadowLooper.idleMainLooper();
        assertTrue(UnityAds.isReady("other"));
        // Indexed in step with ads: the interstitial's failure line first, then the rewarded one.
        String[] failures = {"interstitial_show_failed", "video_failed"};
        for (int i = 0; i < ads.length; i++) {
            ads[i].show(activity);
            ShadowLooper.idleMainLooper();
            List<String> events = events();
            // Only the newest event is checked, because events() returns everything logged across
            // both iterations.
            assertTrue(events.toString(), events.get(events.size() - 1).startsWith(failures[i]));
        }
    }

    @Test
    public void managerRoutesToThePreferredListenerBeforeTheRegisteredOne() throws Exception {
        FacebookAdaptersTest.Recorder registered = new FacebookAdaptersTest.Recorder();
        UnityNonRewardedAdapter interstitial = configure(new UnityNonRewardedAdapter(activity, "unity", AdType.INTERSTITIAL), registered, "shared");
        UnityRewardedAdapter rewarded = configure(new UnityRewardedAdapter(activity, "unity", AdType.REWARDED), new VideoAdListener(new EventLogger()), "shared");
        ShadowLooper.idleMainLooper();
        // The rewarded adapter loads the shared placement before the interstitial does.
        rewarded.load(activity);
        interstitial.load(activity);

        interstitial.show(activity);
        ShadowLooper.idleMainLooper();
        // The interstitial's own listener hears nothing. The shown and completed lines come
        // through the rewarded adapter's VideoAdListener.
        assertTrue(registered.calls.isEmpty());
        assertTrue(events().get(0).startsWith("video_shown"));
        assertTrue(events().get(1).startsWith("video_completed"));
    }
}
