/*
 * Robolectric tests for the Chartboost interstitial and rewarded adapters, each configured with
 * appId, appSignature and a location. Callbacks are recorded in heard, prefixed with the adapter's
 * placement, so the tests can check that each location hears only its own events. Analytics lines
 * are read from the log and checked with assertEvent. The tests also check that a show clears both
 * the adapter's loaded flag and the SDK's own cache for that location.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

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
import app.ads.config.InterstitialAdListener2;
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class ChartboostAdaptersTest {

    private Activity activity;
    /**
     * Each entry begins with getPlacement(), so "Level closed" shows the placement equals the
     * configured location; an empty location gives a leading space, as in " failed no-fill".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All "Analytics" messages in logging order.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("Analytics".equals(item.tag)) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /** An analytics line "name k=v ..." of the given event for the given placement (keys in any order). */
    private static void assertEvent(String name, String placement, String line) {
        assertTrue(line, line.startsWith(name + " ") && line.contains(" provider=chartboost")
                && line.contains(" placement=" + placement));
    }

    /**
     * Builds and configures the adapter, but does not load it.
     */
    private AdBase interstitial(String location) throws Exception {
        AdBase ad = new ChartboostInterstitialAdapter(activity, "chartboost", AdType.INTERSTITIAL);
        ad.clientListener = new InterstitialAdListener2(new EventLogger()) {
            @Override
            public void onLoadFailed(AdBase adBase, String error) {
                heard.add(adBase.getPlacement() + " failed " + error);
            }

            @Override
            public void onDismissed(AdBase adBase) {
                heard.add(adBase.getPlacement() + " closed");
            }
        };
        ad.configure(activity, new JSONObject().put("appId", "app").put("appSignature", "sig").put("location", location));
        return ad;
    }

    private AdBase rewarded(String location) throws Exception {
        AdBase ad = new ChartboostRewardedAdapter(activity, "chartboost", AdType.REWARDED);
        // This listener records only load failures, so a rewarded close never shows up in heard.
        ad.clientListener = new VideoAdListener(new EventLogger()) {
            @Override
            public void onLoadFailed(AdBase adBase, String error) {
                heard.add(adBase.getPlacement() + " failed " + error);
            }
        };
        ad.configure(activity, new JSONObject().put("appId", "app").put("appSignature", "sig").put("location", location));
        return ad;
    }

    @Test
    public void interstitialLoadsShowsTheCachedAdAndCloses() throws Exception {
        AdBase ad = interstitial("Level");
        ad.load(activity);
        // Idling delivers the load result.
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loaded);

        ad.show(activity);
        // Showing logs exactly one event, and the close arrives before show returns.
        assertEquals(1, events().size());
        assertEvent("interstitial_shown", "Level", events().get(0));
        assertEquals(Arrays.asList("Level closed"), heard);
        // Both the adapter's flag and the SDK's cached ad for "Level" are cleared.
        assertFalse(ad.loaded || Chartboost.hasInterstitial("Level"));

        ad.show(activity);
        // A second show on the spent ad logs interstitial_show_failed as the second event.
        assertEvent("interstitial_show_failed", "Level", events().get(1));
    }

    @Test
    public void rewardedVideoIsShownThenCompletedWithTheReward() throws Exception {
        AdBase ad = rewarded("Bonus");
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loaded);

        ad.show(activity);
        List<String> events = events();
        // A rewarded show logs exactly two events: shown first, then completed.
        assertEquals(2, events.size());
        assertEvent("video_shown", "Bonus", events.get(0));
        assertEvent("video_completed", "Bonus", events.get(1));
        assertFalse(ad.loaded || Chartboost.hasRewardedVideo("Bonus"));
    }

    @Test
    public void emptyLocationFailsWithNoFill() throws Exception {
        AdBase first = interstitial("");
        AdBase second = rewarded("");
        first.load(activity);
        second.load(activity);
        ShadowLooper.idleMainLooper();
        // Both formats fail with no-fill, and the prefix is empty because the placement is empty.
        assertEquals(Arrays.asList(" failed no-fill", " failed no-fill"), heard);
        assertFalse(first.loaded || second.loaded);
    }

    @Test
    public void aLaterAdapterForTheSameLocationHearsItsOwnLoad() throws Exception {
        // Two adapters share each location. The second loads only after the first has finished
        // loading, and must still end up with its own loaded flag set.
        AdBase[][] pairs = {{interstitial("Again"), interstitial("Again")}, {rewarded("Again"), rewarded("Again")}};
        for (AdBase[] pair : pairs) {
            pair[0].load(activity);
            ShadowLooper.idleMainLooper();
            pair[1].load(activity);
            ShadowLooper.idleMainLooper();
            assertTrue(pair[1].loaded);
        }
    }

    @Test
    public void eachLocationHearsOnlyItsOwnCallbacks() throws Exception {
        AdBase menu = interstitial("Menu");
        AdBase pause = interstitial("Pause");
        AdBase daily = rewarded("Daily");
        AdBase extra = rewarded("Extra");
        // All four loads are requested before a single idle, so their callbacks are delivered
        // together.
        for (AdBase ad : Arrays.asList(menu, pause, daily, extra)) {
            ad.load(activity);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(menu.loaded && pause.loaded && daily.loaded && extra.loaded);

        menu.show(activity);
        extra.show(activity);
        // Only Menu's interstitial listener records a close; Extra's rewarded close is not
        // recorded by its listener.
        assertEquals(Arrays.asList("Menu closed"), heard);
        // Showing Menu and Extra leaves the other locations loaded.
        assertTrue(pause.loaded && daily.loaded);
        List<String> events = events();
        // One event for Menu's show, then two for Extra (shown, then completed).
        assertEquals(3, events.size());
        assertEvent("interstitial_shown", "Menu", events.get(0));
        assertEvent("video_shown", "Extra", events.get(1));
        assertEvent("video_completed", "Extra", events.get(2));
    }
}
