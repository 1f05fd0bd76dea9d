/*
 * Robolectric tests for the Adx banner, interstitial, native and rewarded adapters. They use the
 * start and logged helpers and the Recorder from AdmobAdaptersTest. With a placement set, each
 * adapter reports ready as soon as start returns, and every show or render is checked through the
 * logged analytics events. With an empty params object, every adapter fails with invalid_request.
 */
package ad.adapters.chartboost;

import static ad.adapters.chartboost.AdmobAdaptersTest.logged;
import static ad.adapters.chartboost.AdmobAdaptersTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ads.api.AdType;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.NativeAdListener2;
import app.ads.config.VideoAdListener;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class AdxAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The same params object, with a single placement, serves all four ad formats.
     */
    private final String unit = "{\"placement\":\"/6499/example\"}";

    @Test
    public void rewardedSendsItsRequestAndReportsTheRewardOnClose() throws Exception {
        AdxRewardedAdapter video = new AdxRewardedAdapter(activity, "adx_video", AdType.REWARDED);
        video.clientListener = new VideoAdListener(new EventLogger());
        start(video, activity, unit);
        assertTrue(video.isReady());

        video.show(activity);
        // The show event carries the placement, and the completed event names the provider.
        assertTrue(logged("video_shown", "placement=/6499/example"));
        assertTrue(logged("video_completed", "provider=adx_video"));
        // One show uses up the loaded ad.
        assertFalse(video.isReady());

        // The spent ad refuses a second show.
        video.show(activity);
        // The spent ad logs video_failed rather than playing again.
        assertTrue(logged("video_failed", "provider=adx_video"));
    }

    @Test
    public void interstitialBannerAndNativeLoadAndShow() throws Exception {
        AdxInterstitialAdapter full = new AdxInterstitialAdapter(activity, "adx_full", AdType.INTERSTITIAL);
        full.clientListener = new InterstitialAdListener2(new EventLogger());
        start(full, activity, unit);
        assertTrue(full.isReady());
        full.show(activity);
        assertTrue(logged("interstitial_shown", "provider=adx_full"));
        assertFalse(full.isReady());

        AdxBannerAdapter banner = new AdxBannerAdapter(activity, "adx_banner", AdType.BANNER);
        start(banner, activity, unit);
        assertTrue(banner.isReady());
        // The banner view is a PublisherAdView.
        assertTrue(banner.getBannerView() instanceof PublisherAdView);

        AdxNativeAdapter ad = new AdxNativeAdapter(activity, "adx_native", AdType.NATIVE_AD);
        ad.clientListener = new NativeAdListener2(new EventLogger());
        start(ad, activity, unit);
        FrameLayout container = new FrameLayout(activity);
        // render looks up the container by the key "NativeAdsContainerView" and puts a
        // UnifiedNativeAdView in it as its first child.
        assertTrue(ad.render(activity, Collections.singletonMap("NativeAdsContainerView", container)));
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertTrue(logged("native_shown", "provider=adx_native"));
    }

    @Test
    public void everyAdxAdapterFailsToLoadAnEmptyPlacement() throws Exception {
        // Raw AdBase references let one loop run the same empty-placement check for all four
        // formats.
        AdBase[] adapters = {
                new AdxBannerAdapter(activity, "a", AdType.BANNER),
                new AdxInterstitialAdapter(activity, "b", AdType.INTERSTITIAL),
                new AdxNativeAdapter(activity, "c", AdType.NATIVE_AD),
                new AdxRewardedAdapter(activity, "d", AdType.REWARDED)};
        for (AdBase adapter : adapters) {
            // A fresh recorder for each adapter, so calls holds only that adapter's outcomes.
            AdmobAdaptersTest.Recorder recorder = new AdmobAdaptersTest.Recorder();
            adapter.clientListener = recorder;
            // "{}" has no placement key.
            start(adapter, activity, "{}");
            assertFalse(adapter.isReady());
            // Exactly one failure, "invalid_request", per adapter and no other callback.
            assertEquals(Collections.singletonList("failed invalid_request"), recorder.calls);
        }
    }
}
