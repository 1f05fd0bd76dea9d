/*
 * Robolectric tests of the AdColony banner and rewarded adapters. setUp starts the library with a
 * config holding an adcolony provider with zone z1. Each test then configures an adapter with a
 * zone, loads it and runs the main looper so the load's outcome arrives. It checks the adapter's
 * loaded flag, the analytics lines EventLogger wrote under the tag "Analytics" (read back from
 * ShadowLog), and the listener calls recorded in heard.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;
import com.norvomex.IvySdk;

@RunWith(RobolectricTestRunner.class)
public class AdColonyAdaptersTest {

    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvySdk.onCreate(activity, new JSONObject("{\"providers\":{\"adcolony\":{\"appId\":\"app1\",\"zones\":[\"z1\"]}}}"));
        // Set after onCreate so the flag is false at the start of every test, whatever onCreate
        // left in it.
        AdColonyConfigurer.instance.configured = false;
    }

    /**
     * Keeps only EventLogger lines, which have the form "name key=value ...", for example
     * "video_shown provider=adcolony placement=z1".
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

    /**
     * The name must be followed by the space EventLogger writes before each parameter, so
     * "video_shown" does not match "video_shown_x". The two parameters are checked with contains
     * because the Bundle's key order is not fixed.
     */
    private static void assertEvent(String name, String line) {
        assertTrue(line, line.startsWith(name + " ") && line.contains(" provider=adcolony") && line.contains(" placement=z1"));
    }

    /**
     * The listener records "<placement> failed <error>" and "<placement> closed" in heard; the
     * other callbacks keep VideoAdListener's own handling, which writes the analytics lines. With
     * an empty zone the placement is empty, which gives " failed no-fill".
     */
    private AdBase configured(AdBase ad, String zone) throws Exception {
        ad.clientListener = new VideoAdListener(new EventLogger()) {
            @Override
            public void onLoadFailed(AdBase adBase, String error) {
                heard.add(adBase.getPlacement() + " failed " + error);
            }

            @Override
            public void onDismissed(AdBase adBase) {
                heard.add(adBase.getPlacement() + " closed");
            }
        };
        ad.configure(activity, new JSONObject().put("zone", zone));
        return ad;
    }

    /**
     * Both rewarded adapter classes run the same script, and the log and heard are cleared for
     * each, so the counts belong to one adapter.
     */
    @Test
    public void rewardedAdaptersLoadThenShowOpenAndClose() throws Exception {
        AdBase[] ads = {new AdColonyRewardedAdapter(activity, "adcolony", AdType.REWARDED),
                new AdColonyRewardedAdapter2(activity, "adcolony", AdType.REWARDED)};
        for (AdBase ad : ads) {
            ShadowLog.clear();
            heard.clear();
            configured(ad, "z1").load(activity);
            // The load's result is posted to the main looper; without idling, loaded would still
            // be false here.
            ShadowLooper.idleMainLooper();
            assertTrue(ad.loaded);

            ad.show(activity);
            // Exactly two lines, shown then completed: a show writes nothing else.
            assertEquals(2, events().size());
            assertEvent("video_shown", events().get(0));
            assertEvent("video_completed", events().get(1));
            assertEquals(Arrays.asList("z1 closed"), heard);
            assertFalse(ad.loaded);

            // the shown ad is spent: a second show fails
            ad.show(activity);
            assertEvent("video_failed", events().get(events().size() - 1));
        }
    }

    @Test
    public void bannerFillGivesItsView() throws Exception {
        AdColonyBannerAdapter banner = new AdColonyBannerAdapter(activity, "adcolony", AdType.BANNER);
        configured(banner, "z1").load(activity);
        ShadowLooper.idleMainLooper();

        assertTrue(banner.loaded);
        View view = banner.getBannerView();
        assertNotNull(view);
        assertEquals(320, banner.getWidth());
        assertEquals(50, banner.getHeight());
    }

    /**
     * All three adapters load before one idle, so their failures arrive in load order.
     */
    @Test
    public void emptyZoneFailsWithNoFill() throws Exception {
        AdBase[] ads = {new AdColonyBannerAdapter(activity, "adcolony", AdType.BANNER),
                new AdColonyRewardedAdapter(activity, "adcolony", AdType.REWARDED),
                new AdColonyRewardedAdapter2(activity, "adcolony", AdType.REWARDED)};
        for (AdBase ad : ads) {
            configured(ad, "").load(activity);
        }
        ShadowLooper.idleMainLooper();
        // Each entry is the empty placement followed by " failed no-fill", one per adapter.
        assertEquals(Arrays.asList(" failed no-fill", " failed no-fill", " failed no-fill"), heard);
        assertFalse(ads[0].loaded || ads[1].loaded || ads[2].loaded);
    }
}
