/*
 * Robolectric tests that start the SDK through TestHost.start with a JSON config and fetch the
 * provider for one AdType from AdController. They check loads, shows, banners, native ads,
 * promotion, timeouts and rewarded fallback. Providers report to the shared Heard listener, whose
 * events list records lines such as "closed true", and TestHost.logged counts analytics output.
 * TestHost.idle drains the looper between load and show, and stop calls TestHost.stopFetcher after
 * every test.
 */
package app.ads.admob;

import static com.norvomex.TestHost.idle;
import static com.norvomex.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

import ad.adapters.chartboost.AdmobInterstitialAdapter;
import app.ads.api.AdType;
import app.sdk.ads.AdController;
import com.norvomex.TestHost;
import com.norvomex.TestHost.Heard;
import com.norvomex.ads.promote.delicious.VideoActivity;

/** Each provider as a game uses it after IvySdk.onCreate, on the stand-in networks. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private Activity activity;
    private final Heard heard = new Heard();

    /**
     * Also assigns activity. The listener is set right after the provider is fetched and before
     * any loadAd, so load results reach heard.
     */
    private AdProvider start(AdType type, String config) throws Exception {
        activity = TestHost.start(Activity.class, config);
        AdProvider provider = AdController.getInstance().getProvider(type);
        provider.setListener(heard);
        return provider;
    }

    @After
    public void stop() {
        TestHost.stopFetcher();
    }

    @Test
    public void rewardedVideoClosesWithTheReward() throws Exception {
        // The configs use relaxed JSON with unquoted keys and single quotes. The top-level key
        // names the slot, and each entry gives a provider name plus its p settings.
        AdProvider video = start(AdType.REWARDED, "{video:[{provider:'admob_video',p:{placement:'v1'}}]}");
        video.loadAd(activity);
        idle();
        assertTrue(video.show(activity, null, null));
        idle();
        assertTrue(heard.events.contains("closed true"));
        assertEquals(1, logged("video_completed", "provider=admob_video"));
    }

    @Test
    public void rewardedInterstitialLogsShownAndCompleted() throws Exception {
        AdProvider ri = start(AdType.REWARDED_INTERSTITIAL, "{reward_interstitial:[{provider:'admob_ri',p:{placement:'r1'}}]}");
        ri.loadAd(activity);
        idle();
        assertTrue(ri.show(activity, null, null));
        idle();
        assertEquals(1, logged("ri_shown", "provider=admob_ri"));
        assertEquals(1, logged("ri_completed", "provider=admob_ri"));
    }

    @Test
    public void bannerAttachesIntoTheLayoutAndDestroyRemovesIt() throws Exception {
        BannerProvider banner = (BannerProvider) start(AdType.BANNER, "{banner:[{provider:'admob_banner',p:{placement:'b1'}}]}");
        banner.loadBanner(0, activity);
        idle();
        FrameLayout holder = new FrameLayout(activity);
        activity.setContentView(holder);
        // Attaching adds exactly one child to the holder and logs banner_shown; destroyBanner must
        // then leave the holder empty again.
        banner.attachBanner(activity, holder);
        assertEquals(1, holder.getChildCount());
        assertEquals(1, logged("banner_shown", "provider=admob_banner"));
        banner.destroyBanner();
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void nativeRendersIntoTheGivenViews() throws Exception {
        AdProvider nativeAd = start(AdType.NATIVE_AD, "{native:[{provider:'admob_native',p:{placement:'n1'}}]}");
        FrameLayout container = new FrameLayout(activity);
        nativeAd.loadAd(activity);
        idle();
        // The container is passed under the NativeAdsContainerView key; show renders into it and
        // returns true.
        assertTrue(nativeAd.show(activity, Collections.singletonMap("NativeAdsContainerView", container), null));
        assertEquals(1, container.getChildCount());
        assertEquals(1, logged("native_shown", "provider=admob_native"));
    }

    @Test
    public void withNothingLoadedThePrefillRendersTheHouseNative() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the icon URL so the
        // house native's icon request reaches this local server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The declared length of 4 matches the four bytes written.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("icon".getBytes());
            exchange.close();
        });
        server.start();
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        AdProvider nativeAd = start(AdType.NATIVE_AD, "{native:[{provider:'admob_native',p:{placement:''}}],"
                + "promote:{apps:[{id:1,name:'Run',package:'com.example.run',icon:'" + icon + "'}]}}");
        FrameLayout container = new FrameLayout(activity);
        // With an empty placement nothing loads, so show returns false, yet the promote entry
        // still fills the container later.
        assertFalse(nativeAd.show(activity, Collections.singletonMap("NativeAdsContainerView", container), null));
        // Polls up to 150 times at 20 ms each, about 3 s in total, because the icon comes over a
        // real socket and the view only appears after idle processes the result.
        for (int i = 0; i < 150 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        server.stop(0);
        assertEquals(1, container.getChildCount());
        assertEquals(1, logged("native_af_shown", "provider=adsfall"));
    }

    @Test
    public void promoteLaunchesTheVideoActivity() throws Exception {
        AdProvider promote = start(AdType.PROMOTE, "{promote:{}}");
        // The appId value 7 from the extras map is expected on the started intent under the key
        // appid.
        assertTrue(promote.show(activity, null, Collections.singletonMap("appId", 7)));
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals(7, launched.getIntExtra("appid", 0));
    }

    @Test
    public void aLoadThatNeverAnswersFailsWithTimeout() throws Exception {
        // interstitialTimeout is 5, and the idleFor steps treat it as seconds: nothing has
        // happened at 4 s, and the failure has arrived by 6 s.
        AdProvider full = start(AdType.INTERSTITIAL, "{full:[{provider:'silent',p:{}}],grid:{full:{settings:{interstitialTimeout:5}}}}");
        // Swaps in an adapter whose load never calls back, so only the timeout can end the load.
        full.adapters.put("silent", new AdmobInterstitialAdapter(activity, "silent", AdType.INTERSTITIAL) {
            @Override
            public void load(Activity activity) {
            }
        });
        full.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(heard.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[load failed INTERSTITIAL]", heard.events.toString());
        assertTrue(ShadowLog.getLogsForTag("AdProvider").stream().anyMatch(l -> l.msg.endsWith("silent load failed: timeout")));
    }

    @Test
    public void rewardedFallsBackToTheClipWhenNoAdapterIsReady() throws Exception {
        // No video adapter loads, so isAdLoaded is false, yet isReady is true through the fallback
        // clip. After that clip is shown and closed with true, readiness is gone.
        RewardedProvider video = (RewardedProvider) start(AdType.REWARDED, "{video:[{provider:'facebook_video'},{provider:'admob_video',p:{placement:'v1'}}],"
                + "full:[{provider:'unity_full'}]}");
        idle();
        assertFalse(video.isAdLoaded());
        assertTrue(video.isReady());
        assertTrue(video.show(activity, null, null));
        idle();
        assertEquals("[closed true]", heard.events.toString());
        assertFalse(video.isReady());
    }
}
