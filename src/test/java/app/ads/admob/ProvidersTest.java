package app.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.AdController;
import ad.adapters.chartboost.AdmobInterstitialAdapter;
import com.norvomex.ExampleHostTest.Heard;
import com.norvomex.IvySdk;
import com.norvomex.ads.promote.delicious.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private Activity activity;

    private AdProvider start(String type, String config) throws Exception {
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvySdk.onCreate(activity, new JSONObject(config));
        return AdController.getInstance().getProvider(AdType.valueOf(type));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String start, String part) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith(start) && l.msg.contains(part));
    }

    @After
    public void stopFetcher() {
        AdController.getInstance().registry.interstitialManager.fetcherStopped = true;
    }

    @Test
    public void rewardedVideoClosesWithTheReward() throws Exception {
        AdProvider video = start("REWARDED", "{video:[{provider:'admob_video',p:{placement:'v1'}}]}");
        Heard heard = new Heard();
        video.setListener(heard);
        video.loadAd(activity);
        idle();
        assertTrue(video.show(activity, null, null));
        idle();
        assertTrue(heard.events.contains("closed true"));
        assertTrue(logged("video_completed", "provider=admob_video"));
    }

    @Test
    public void rewardedInterstitialLogsShownAndCompleted() throws Exception {
        AdProvider ri = start("REWARDED_INTERSTITIAL", "{reward_interstitial:[{provider:'admob_ri',p:{placement:'r1'}}]}");
        ri.loadAd(activity);
        idle();
        assertTrue(ri.show(activity, null, null));
        idle();
        assertTrue(logged("ri_shown", "provider=admob_ri"));
        assertTrue(logged("ri_completed", "provider=admob_ri"));
    }

    @Test
    public void bannerAttachesIntoTheLayoutAndDestroyRemovesIt() throws Exception {
        BannerProvider banner = (BannerProvider) start("BANNER", "{banner:[{provider:'admob_banner',p:{placement:'b1'}}]}");
        banner.loadBanner(0, activity);
        idle();
        FrameLayout holder = new FrameLayout(activity);
        banner.attachBanner(activity, holder);
        assertEquals(1, holder.getChildCount());
        assertTrue(logged("banner_shown", "provider=admob_banner"));
        banner.destroyBanner();
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void nativeRendersIntoTheGivenViews() throws Exception {
        AdProvider nativeAd = start("NATIVE_AD", "{native:[{provider:'admob_native',p:{placement:'n1'}}]}");
        FrameLayout container = new FrameLayout(activity);
        nativeAd.loadAd(activity);
        idle();
        assertTrue(nativeAd.show(activity, Collections.singletonMap("NativeAdsContainerView", container), null));
        assertEquals(1, container.getChildCount());
        assertTrue(logged("native_shown", "provider=admob_native"));
    }

    @Test
    public void withNothingLoadedThePrefillRendersTheHouseNative() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("icon".getBytes());
            exchange.close();
        });
        server.start();
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        AdProvider nativeAd = start("NATIVE_AD", "{native:[{provider:'admob_native',p:{placement:''}}],"
                + "promote:{apps:[{id:1,name:'Run',package:'com.example.run',icon:'" + icon + "'}]}}");
        FrameLayout container = new FrameLayout(activity);
        assertFalse(nativeAd.show(activity, Collections.singletonMap("NativeAdsContainerView", container), null));
        for (int i = 0; i < 150 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        server.stop(0);
        assertEquals(1, container.getChildCount());
        assertTrue(logged("native_af_shown", "provider=adsfall"));
    }

    @Test
    public void promoteLaunchesTheVideoActivity() throws Exception {
        AdProvider promote = start("PROMOTE", "{promote:{}}");
        Map<String, Object> params = new HashMap<>();
        params.put("appId", 7);
        assertTrue(promote.show(activity, null, params));
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals(7, launched.getIntExtra("appid", 0));
    }

    @Test
    public void aLoadThatNeverAnswersFailsWithTimeout() throws Exception {
        AdProvider full = start("INTERSTITIAL", "{full:[{provider:'silent',p:{}}],grid:{full:{settings:{interstitialTimeout:5}}}}");
        full.adapters.put("silent", new AdmobInterstitialAdapter(activity, "silent", AdType.INTERSTITIAL) {
            @Override
            public void load(Activity activity) {
            }
        });
        Heard heard = new Heard();
        full.setListener(heard);
        full.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(heard.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[load failed INTERSTITIAL]", heard.events.toString());
        assertTrue(ShadowLog.getLogsForTag("AdProvider").stream().anyMatch(l -> l.msg.endsWith("silent load failed: timeout")));
    }

    @Test
    public void rewardedFallsBackToTheClipWhenNoAdapterIsReady() throws Exception {
        RewardedProvider video = (RewardedProvider) start("REWARDED", "{video:[{provider:'admob_video',p:{placement:'v1'}}]}");
        Heard heard = new Heard();
        video.setListener(heard);
        idle();
        assertFalse(video.isAdLoaded());
        assertTrue(video.isReady());
        assertTrue(video.show(activity, null, null));
        idle();
        assertEquals("[closed true]", heard.events.toString());
        assertFalse(video.isReady());
    }
}
