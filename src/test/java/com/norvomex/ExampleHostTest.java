package com.norvomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ads.admob.AdProvider;
import app.ads.api.AdEventListener;
import app.ads.api.AdInstance;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.AdController;

/** The README's example host: a game's Activity starts the library and shows an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostTest {

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try (InputStream in = getClass().getResourceAsStream("/example-config.json")) {
                IvySdk.onCreate(this, new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            IvySdk.onResume();
        }

        @Override
        protected void onPause() {
            IvySdk.onPause();
            super.onPause();
        }
    }

    /** The game's ad callback: records what it hears. */
    public static class Heard implements AdEventListener {
        public final List<String> events = new ArrayList<>();

        public void onAdLoadSuccess(AdResult info) { events.add("loaded " + ((AdInstance) info.source).getProviderName()); }
        public void onAdLoadFail(AdType type) { events.add("load failed " + type); }
        public void onAdShowSuccess(AdResult info) { events.add("shown " + info.type); }
        public void onAdShowFail(AdType type) { events.add("show failed " + type); }
        public void onAdClicked(AdResult info) { events.add("clicked"); }
        public void onAdClosed(AdResult info, boolean viewCompleted) { events.add("closed " + viewCompleted); }
    }

    @After
    public void stopFetcher() {
        AdController.getInstance().registry.interstitialManager.fetcherStopped = true;
    }

    @Test
    public void showsAnInterstitialFromTheSecondEntry() throws InterruptedException {
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdProvider interstitial = AdController.getInstance().getProvider(AdType.INTERSTITIAL);
        Heard heard = new Heard();
        interstitial.setListener(heard);
        long before = AdController.getInstance().registry.interstitialManager.lastShownTime;
        Thread.sleep(2);

        interstitial.loadAd(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isReady());
        assertTrue(interstitial.show(game, null, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[loaded admob_full2, shown INTERSTITIAL, closed false]", heard.events.toString());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.startsWith("interstitial_shown") && l.msg.contains("provider=admob_full2")));
        assertTrue(AdController.getInstance().registry.interstitialManager.lastShownTime > before);
        SummaryTracker.AdSummary counts = AdController.getInstance().summaryTracker.summary;
        assertArrayEquals(new long[]{1, 0, 0, 0}, counts.interstitialCounts.get("admob_full1"));
        assertArrayEquals(new long[]{1, 1, 1, 0}, counts.interstitialCounts.get("admob_full2"));
    }
}
