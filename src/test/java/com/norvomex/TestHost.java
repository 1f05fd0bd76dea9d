/*
 * Static helpers for Robolectric ad tests. They reset the shared summary state, build an Activity
 * and hand it to IvySdk.onCreate with a parsed JSON config, drain the main looper, and count
 * Analytics log lines. start calls freshSummary first, so no summary carries over from an earlier
 * test in the same process. Heard is an AdEventListener that turns each callback into a short
 * string in events, so a test can assert which events came and in what order.
 */
package com.norvomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.AdEventListener;
import app.ads.api.AdInstance;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.AdController;

/** For the ad tests: a fresh summary, a game Activity started with a config, and what comes back. */
public final class TestHost {

    public static void freshSummary() {
        // Both the static flag and the singleton controller's summary are cleared, because the
        // controller outlives each test.
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
    }

    public static <T extends Activity> T start(Class<T> type, String config) throws Exception {
        freshSummary();
        // setup() takes the Activity through create, start and resume before the SDK sees it.
        T activity = Robolectric.buildActivity(type).setup().get();
        // The config must be valid JSON text; a parse error throws JSONException out of start.
        IvySdk.onCreate(activity, new JSONObject(config));
        return activity;
    }

    /** Ends the test's interstitial fetcher (it runs on its own thread). */
    public static void stopFetcher() {
        AdController.getInstance().registry.interstitialManager.fetcherStopped = true;
    }

    public static void idle() {
        // Runs every task already due on the main looper; tasks posted with a delay past the
        // current clock stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static long logged(String start, String part) {
        // Counts lines under the "Analytics" tag whose message begins with start and contains part
        // anywhere, so logged("x", "") counts every line starting with "x".
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith(start) && l.msg.contains(part)).count();
    }

    /** The game's ad callback: records what it hears. */
    public static class Heard implements AdEventListener {
        public final List<String> events = new ArrayList<>();

        /**
         * The cast throws ClassCastException when the result's source is not an AdInstance.
         */
        public void onAdLoadSuccess(AdResult info) { events.add("loaded " + ((AdInstance) info.source).getProviderName()); }
        public void onAdLoadFail(AdType type) { events.add("load failed " + type); }
        public void onAdShowSuccess(AdResult info) { events.add("shown " + info.type); }
        public void onAdShowFail(AdType type) { events.add("show failed " + type); }
        public void onAdClicked(AdResult info) { events.add("clicked"); }
        public void onAdClosed(AdResult info, boolean viewCompleted) { events.add("closed " + viewCompleted); }
    }
}
