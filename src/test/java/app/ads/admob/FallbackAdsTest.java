/*
 * Robolectric tests for the fallback full-screen ads: AdmobRewardedAd, FacebookClipProvider,
 * AdmobInterstitialAd and FacebookInterstitial. Each is built from a JSON entry whose p object
 * holds the placement. Close callbacks go to the app listener, which records the ad type and
 * completion flag in closes. Analytics lines are read back from the Analytics log tag. Loads
 * finish only when the main looper is idled, so readiness is asserted false before that and true
 * after.
 */
package app.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.AdCloseListener;
import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class FallbackAdsTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> closes = new ArrayList<>();

    final AdEventListener app = new AdCloseListener() {
        @Override
        public void onAdClosed(AdResult info, boolean viewCompleted) {
            closes.add(info.type + ":" + viewCompleted);
        }
    };

    /**
     * Returns the messages logged under the Analytics tag, in order; the log keeps every line
     * written so far in the test.
     */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Builds {"p":{"placement":...}}, the config shape the ad constructors take.
     */
    static JSONObject entry(String placement) throws Exception {
        return new JSONObject().put("p", new JSONObject().put("placement", placement));
    }

    @Test
    public void rewardedClipsLoadPlayAndReportTheReward() throws Exception {
        List<FullscreenAdController> clips = List.of(
                new AdmobRewardedAd(activity, new EventLogger(), entry("ca-rv"), app),
                new FacebookClipProvider(activity, new EventLogger(), entry("fb-rv"), app));
        for (FullscreenAdController clip : clips) {
            clip.fetch(activity);
            // fetch only starts the load; readiness waits for the main looper.
            assertFalse(clip.isReady());
        }
        ShadowLooper.idleMainLooper();
        for (FullscreenAdController clip : clips) {
            assertTrue(clip.isReady());
            clip.show(activity);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("video_shown provider=admob_af", "video_completed provider=admob_af",
                "video_shown provider=facebook_af", "video_completed provider=facebook_af"), events());
        // Each clip's close reports type REWARDED with viewCompleted true, once per clip.
        assertEquals(List.of("REWARDED:true", "REWARDED:true"), closes);

        // A shown clip is replaced on the next load.
        clips.get(1).load();
        ShadowLooper.idleMainLooper();
        assertTrue(clips.get(1).isReady());
    }

    @Test
    public void fallbacksAskedBeforeAnyRequestRequestOne() throws Exception {
        AdmobRewardedAd clip = new AdmobRewardedAd(activity, new EventLogger(), entry("ca-rv"), app);
        AdmobInterstitialAd admob = new AdmobInterstitialAd(activity, new EventLogger(), entry("ca-int"), app);
        FacebookInterstitial facebook = new FacebookInterstitial(activity, new EventLogger(), entry("fb-int"), app);
        // Show is called on interstitials before anything has been requested. After load, both
        // preloads and a single idle, all three are expected to be ready.
        admob.show(activity);
        facebook.show(activity);
        clip.load();
        admob.preload();
        facebook.preload();
        ShadowLooper.idleMainLooper();
        assertTrue(clip.isReady() && admob.isReady() && facebook.isReady());
    }
}
