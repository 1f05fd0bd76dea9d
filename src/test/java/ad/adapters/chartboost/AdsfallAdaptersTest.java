/*
 * Robolectric tests for the adsfall interstitial, native and banner adapters, which are driven
 * entirely by the SDK config passed to IvySdk.onCreate. The start helper sets up the SDK, attaches
 * the client listener and then configures the adapter; each test then loads, shows or renders it
 * and checks the callbacks and analytics lines. Those lines are read back from the "Analytics" log
 * tag in the order they were logged. The native test serves an icon from a local HTTP server,
 * which stopServer shuts down after each test. Because that download answers on its own thread,
 * idleUntil polls the main looper.
 */
package ad.adapters.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.IvySdk;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.adapter.AdListener2;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.config.BannerTracker;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.NativeAdListener2;
import app.sdk.analytics.events.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class AdsfallAdaptersTest {

    /** Interstitial listener that also records the load outcomes and closes it does not log. */
    static class Recorder extends InterstitialAdListener2 {
        /**
         * Outcomes in arrival order; tests compare the whole list, so both order and count matter.
         */
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(new EventLogger());
        }

        @Override
        public void onLoaded(AdBase adBase) {
            calls.add("loaded");
        }

        @Override
        public void onLoadFailed(AdBase adBase, String error) {
            calls.add("failed:" + error);
        }

        @Override
        public void onDismissed(AdBase adBase) {
            calls.add("closed");
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only the native fetch test sets this; in every other test it stays null.
     */
    HttpServer server;

    /**
     * Messages of the "Analytics" tag in logging order; tests index into this list, so get(0) is
     * the first event logged.
     */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            out.add(item.msg);
        }
        return out;
    }

    <A extends AdBase<?>> A start(String config, A adapter, AdConfig listener) throws Exception {
        IvySdk.onCreate(activity, new JSONObject(config));
        adapter.clientListener = listener;
        adapter.configure(activity, new JSONObject());
        return adapter;
    }

    /**
     * Wraps an apps array in the "promote" key with a fixed interstitial banner item list;
     * org.json accepts the unquoted keys and single quotes. For example, promote("[]") gives
     * "{promote: {apps: [], interstitial: {banner: {items: [1, 2, 9]}}}}".
     */
    static String promote(String apps) {
        return "{promote: {apps: " + apps + ", interstitial: {banner: {items: [1, 2, 9]}}}}";
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once, so the next test's server can start on a
            // fresh port.
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds; downloads answer from their own thread. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        // Checks the condition before each round, for at most 250 rounds of 20 ms (about 5
        // seconds). If time runs out it returns quietly, so the caller's next assertion reports
        // the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the callbacks that the download thread posted to the main looper.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void interstitialPlaysTheFallbacksOfTheFullEntries() throws Exception {
        Recorder listener = new Recorder();
        // Three "full" entries give two fallbacks (the size check below); the entry whose p sets
        // network to facebook is the one shown later as facebook_af.
        AdsfallInterstitialAdapter ad = start("{full: [{provider: 'admob_full', p: {placement: 'ca-1'}},"
                + " {provider: 'fb_full', p: {network: 'facebook', placement: 'fb-1'}}, {provider: 'unity_full', p: {}}]}",
                new AdsfallInterstitialAdapter(activity, "adsfall", AdType.INTERSTITIAL), listener);
        assertEquals(2, ad.fallbacks.size());

        ad.load(activity);
        // Loading is asynchronous: the adapter is not ready until the main looper runs the posted
        // result.
        assertFalse(ad.isReady());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded"), listener.calls);
        assertTrue(ad.isReady());

        ad.show(activity);
        ShadowLooper.idleMainLooper();
        // The fallback logs its own event, the client listener the house network's.
        assertEquals("interstitial_shown provider=admob_af", events().get(0));
        assertTrue(events().get(1), events().get(1).matches("interstitial_af_shown.* provider=adsfall.*"));
        assertEquals(List.of("loaded", "closed"), listener.calls);
        // After one show the adapter reports not ready, yet another fallback is still left.
        assertFalse(ad.isReady());

        // The shown admob fallback is spent: the next show plays the facebook one.
        ad.show(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(events().contains("interstitial_shown provider=facebook_af"));
        // The second show still plays, although isReady was false, and adds a second "closed".
        assertEquals(List.of("loaded", "closed", "closed"), listener.calls);
    }

    @Test
    public void interstitialFailsOnceEveryFallbackFailsAndWithoutFallbacks() throws Exception {
        Recorder listener = new Recorder();
        // Both entries have empty placements, so every fallback fails. The listener hears one "no
        // fill" for the whole set, not one failure per fallback.
        AdsfallInterstitialAdapter ad = start("{full: [{provider: 'admob_full', p: {placement: ''}},"
                        + " {provider: 'facebook_full', p: {placement: ''}}]}",
                new AdsfallInterstitialAdapter(activity, "adsfall", AdType.INTERSTITIAL), listener);
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed:no fill"), listener.calls);
        ad.show(activity);
        // Showing an adapter that failed to load logs a show-failed event under the adsfall
        // provider.
        assertTrue(events().get(0).matches("interstitial_af_show_failed.* provider=adsfall.*"));

        // An empty config gives no fallbacks, so load fails at once without idling the looper. The
        // listener is reused, so this failure is its second entry.
        start("{}", new AdsfallInterstitialAdapter(activity, "adsfall", AdType.INTERSTITIAL), listener).load(activity);
        assertEquals("failed:no fallback interstitial", listener.calls.get(1));
    }

    @Test
    public void nativeFetchRendersThePromotedAppAndATapOpensTheStore() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below to build the icon URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // A length of 10 matches the 10 bytes of "icon-bytes".
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write("icon-bytes".getBytes());
            exchange.close();
        });
        server.start();
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        AdsfallNativeAdapter ad = start(promote("[{id: 1, name: 'Space Run', package: 'com.example.run', icon: '" + icon + "'}]"),
                new AdsfallNativeAdapter(activity, "adsfall", AdType.NATIVE_AD), new NativeAdListener2(new EventLogger()));
        final List<String> calls = new ArrayList<>();
        ad.fetch(null, new AdListener2() {
            @Override
            public void onAdStarted(AdBase a) {
                calls.add("started");
            }

            @Override
            public void onAdFinished(AdBase a) {
                calls.add("finished:" + a.loaded);
            }
        });
        // The icon downloads on another thread, so poll until both "started" and "finished" have
        // arrived.
        idleUntil(() -> calls.size() == 2);
        assertEquals(List.of("started", "finished:true"), calls);
        // The served bytes are stored unchanged in the file at iconPath.
        assertEquals("icon-bytes", new String(Files.readAllBytes(new File(ad.iconPath).toPath())));

        FrameLayout container = new FrameLayout(activity);
        Map<String, View> views = new HashMap<>();
        // render finds its container only under the key "NativeAdsContainerView".
        views.put("NativeAdsContainerView", container);
        assertTrue(ad.render(activity, views));
        LinearLayout adView = (LinearLayout) container.getChildAt(0);
        // The rendered view is a LinearLayout whose child at index 1 shows the app name.
        assertEquals("Space Run", ((TextView) adView.getChildAt(1)).getText().toString());
        assertTrue(events().get(0), events().get(0).matches("native_af_shown.* provider=adsfall.*"));

        adView.performClick();
        assertTrue(events().get(1), events().get(1).matches("native_af_clicked.* provider=adsfall.*"));
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        // A tap logs a click and starts a store intent whose data has the package as id, followed
        // by a referrer.
        assertTrue(store.getDataString(), store.getDataString().contains("id=com.example.run&referrer="));
    }

    @Test
    public void nativeWithoutAppOrIconFailsAndRendersNothing() throws Exception {
        Recorder listener = new Recorder();
        AdsfallNativeAdapter ad = start(promote("[]"), new AdsfallNativeAdapter(activity, "adsfall", AdType.NATIVE_AD), listener);
        ad.load(activity);
        // With an empty apps list the load fails at once, before any looper idling.
        assertEquals(List.of("failed:no promoted app"), listener.calls);

        // nativeConfig, as the native provider sets it, wins over the "promote" key.
        ad.nativeConfig = new JSONObject("{apps: [{id: 1, name: 'A', icon: 'http://127.0.0.1:1/none.png'}]}");
        // The icon URL points at port 1 on localhost, so the download fails and the load reports
        // "icon not downloaded".
        ad.load(activity);
        idleUntil(() -> listener.calls.size() == 2);
        assertEquals("failed:icon not downloaded", listener.calls.get(1));

        Map<String, View> views = new HashMap<>();
        views.put("NativeAdsContainerView", new FrameLayout(activity));
        // After a failed load, render returns false.
        assertFalse(ad.render(activity, views));
    }

    @Test
    public void bannerShowsThePromotionStripOfTheKnownApps() throws Exception {
        AdsfallBannerAdapter ad = start(promote("[{id: 1, name: 'One', package: 'com.example.one'}, {id: 2, name: 'Two', package: 'com.example.two'}]"),
                new AdsfallBannerAdapter(activity, "adsfall", AdType.BANNER), new BannerTracker(new EventLogger()));
        ad.load(activity);
        // The banner is ready straight after load, with no looper idling.
        assertTrue(ad.isReady());
        ViewGroup strip = (ViewGroup) ad.getBannerView();
        // One child per promoted app, in list order: child 1 opens com.example.two below.
        assertEquals(2, strip.getChildCount());
        // The shown event is checked only after the strip is attached to the window.
        activity.addContentView(strip, new ViewGroup.LayoutParams(-1, -2));
        assertTrue(events().get(0), events().get(0).matches("banner_af_shown.* provider=adsfall.*"));

        strip.getChildAt(1).performClick();
        assertTrue(events().get(1), events().get(1).matches("banner_af_clicked.* provider=adsfall.*"));
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().contains("id=com.example.two&"));

        Recorder listener = new Recorder();
        // An empty apps list leaves nothing to build, so the load fails with "no promotion strip".
        start("{promote: {apps: []}}", new AdsfallBannerAdapter(activity, "adsfall", AdType.BANNER), listener).load(activity);
        assertEquals(List.of("failed:no promotion strip"), listener.calls);
    }
}
