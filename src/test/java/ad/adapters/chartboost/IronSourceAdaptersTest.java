/*
 * Robolectric tests that run the IronSource adapter classes through configure, load, show and
 * close. They check readiness, the client listener's calls and the analytics lines that
 * ApplovinAdaptersTest.event finds. Each test builds an adapter, attaches a listener and hands it
 * to load, which drains the main looper so posted callbacks land before any assertion. The shared
 * calls list keeps the interstitial listener's callbacks in order, so tests compare it with an
 * exact sequence.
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.api.AdType;
import app.ads.config.BannerTracker;
import app.ads.config.RewardedAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdaptersTest {

    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time;
     * ApplovinAdaptersTest.interstitialListener appends to it.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Configure has to come before load. Idling the main looper afterwards runs whatever the
     * adapter posted, so isReady reflects the finished load. The method returns the same adapter,
     * so callers keep its concrete type.
     */
    private <A extends AdBase<?>> A load(A adapter, String p) throws Exception {
        adapter.configure(activity, new JSONObject(p));
        adapter.load(activity);
        ShadowLooper.idleMainLooper();
        return adapter;
    }

    @Test
    public void interstitialLoadsShowsOnItsPlacementAndCloses() throws Exception {
        IronSourceInterstitialAdapter adapter = new IronSourceInterstitialAdapter(activity, "ironsource", AdType.INTERSTITIAL);
        adapter.clientListener = ApplovinAdaptersTest.interstitialListener(calls);
        load(adapter, "{\"appKey\":\"key-1\",\"placement\":\"Level_End\"}");
        assertTrue(adapter.isReady());

        adapter.show(activity);

        assertTrue(ApplovinAdaptersTest.event("interstitial_shown").contains("placement=Level_End"));
        assertEquals(Arrays.asList("closed"), calls);
        // Showing uses up the loaded ad, so readiness is false again after the close.
        assertFalse(adapter.isReady());
    }

    @Test
    public void rewardedVideoReportsTheRewardOnClose() throws Exception {
        IronSourceVideoAdapter adapter = new IronSourceVideoAdapter(activity, "ironsource", AdType.REWARDED);
        adapter.clientListener = new RewardedAdListener(new EventLogger());
        load(adapter, "{\"appKey\":\"key-1\",\"placement\":\"Home\"}");
        assertTrue(adapter.isReady());

        adapter.show(activity);

        // The reward is checked through the analytics line written by RewardedAdListener, not
        // through a callback list.
        assertTrue(ApplovinAdaptersTest.event("ri_completed").contains("provider=ironsource"));
        assertFalse(adapter.isReady());
    }

    @Test
    public void bannerGivesItsViewOnceLoaded() throws Exception {
        IronSourceBannerAdapter adapter = new IronSourceBannerAdapter(activity, "ironsource", AdType.BANNER);
        adapter.clientListener = new BannerTracker(new EventLogger());
        load(adapter, "{\"appKey\":\"key-1\",\"placement\":\"Banner\"}");

        assertTrue(adapter.isReady());
        // The view handed out must be the adapter's own banner field, checked by identity.
        assertSame(adapter.banner, adapter.getBannerView());
        // Attaching the view to the activity's content is what the test expects to produce the
        // banner_shown line carrying the placement.
        activity.addContentView(adapter.banner, new ViewGroup.LayoutParams(-1, -2));
        assertTrue(ApplovinAdaptersTest.event("banner_shown").contains("placement=Banner"));
    }

    @Test
    public void emptyAppKeyFailsTheLoadAndTheShow() throws Exception {
        IronSourceInterstitialAdapter adapter = new IronSourceInterstitialAdapter(activity, "ironsource", AdType.INTERSTITIAL);
        adapter.clientListener = ApplovinAdaptersTest.interstitialListener(calls);
        load(adapter, "{\"appKey\":\"\",\"placement\":\"Level_End\"}");

        adapter.show(activity);

        assertFalse(adapter.isReady());
        // An empty appKey makes the load fail with code 505, and the later show reports a failure
        // instead of doing nothing; both reach calls in that order.
        assertEquals(Arrays.asList("load failed 505", "show failed"), calls);
        assertNull(ApplovinAdaptersTest.event("interstitial_shown"));
    }
}
