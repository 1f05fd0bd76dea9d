/*
 * Runs a game Activity that starts IvySdk from a JSON config resource and forwards resume and
 * pause to it. The test then loads and shows an interstitial and checks the listener events, the
 * logged event, lastShownTime and the per-provider summary counts. The summary is reset first and
 * the fetcher stopped afterwards, so counts start at zero and no fetcher thread carries over into
 * the next test.
 */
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

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.ads.admob.AdProvider;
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
            // Reads /example-config.json from the test classpath. Any failure aborts Activity
            // creation as a RuntimeException.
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
            // IvySdk.onPause runs before super.onPause, the reverse of the order used in onResume.
            IvySdk.onPause();
            super.onPause();
        }
    }

    @After
    public void stop() {
        TestHost.stopFetcher();
    }

    @Test
    public void showsAnInterstitialFromTheSecondEntry() throws InterruptedException {
        TestHost.freshSummary();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdProvider interstitial = AdController.getInstance().getProvider(AdType.INTERSTITIAL);
        TestHost.Heard heard = new TestHost.Heard();
        interstitial.setListener(heard);
        long before = AdController.getInstance().registry.interstitialManager.lastShownTime;
        // The 2 ms pause lets the later lastShownTime be strictly greater than this reading even
        // with a coarse clock.
        Thread.sleep(2);

        interstitial.loadAd(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isReady());
        assertTrue(interstitial.show(game, null, null));
        shadowOf(Looper.getMainLooper()).idle();

        // The second entry, admob_full2, is the one loaded and shown, and the closed event carries
        // false.
        assertEquals("[loaded admob_full2, shown INTERSTITIAL, closed false]", heard.events.toString());
        assertEquals(1, TestHost.logged("interstitial_shown", "provider=admob_full2"));
        assertTrue(AdController.getInstance().registry.interstitialManager.lastShownTime > before);
        SummaryTracker.AdSummary counts = AdController.getInstance().summaryTracker.summary;
        // admob_full1 gets only the first of its four counts and admob_full2 the first three,
        // matching a load that passes over the first entry and shows the second.
        assertArrayEquals(new long[]{1, 0, 0, 0}, counts.interstitialCounts.get("admob_full1"));
        assertArrayEquals(new long[]{1, 1, 1, 0}, counts.interstitialCounts.get("admob_full2"));
    }
}
