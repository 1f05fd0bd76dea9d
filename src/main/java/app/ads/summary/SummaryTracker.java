/*
 * Counts ad requests, loads, impressions and clicks per ad category and partner, keeps the counts
 * as JSON in app storage, and adds up paid ad revenue in shared preferences. init must run first
 * because it restores the counts, opens the preferences and seeds the last-sent time. Callers then
 * bump counters through AdSummary.increment and record revenue through onPaid. saveNow writes the
 * JSON and then tries to send a lifetime-value event through the EventLogger, at most once a day.
 */
package app.ads.summary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import app.common.text.helpers.StringHelper;
import app.ads.api.AdType;
import app.log.Logger;
import app.sdk.analytics.events.EventLogger;
import lib.core.platform.storage.FileStorage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryTracker implements SummaryMarker{

    /**
     * Static, so once any instance has run init, a call to init on any other instance only logs a
     * warning and returns.
     */
    public static boolean initialized = false;
    public EventLogger eventLogger;
    final static String filename = "adSummary.json";
    public Context ctx;
    public AdSummary summary;
    public SharedPreferences prefs;
    public boolean sendingSummary = false;
    public int appStartCount = 0;
    public ExecutorService executor = null;

    public long startTime = 0;

    /**
     * Epoch milliseconds of the last summary event; sendSummary waits until 24 hours have passed
     * since this time.
     */
    public long lastSentTime = 0;

    /**
     * Four maps from partner name to a counter array indexed by EventType.value, one map per ad
     * category.
     */
    public static class AdSummary{
        public HashMap<String, long[]> bannerCounts = new HashMap<>();
        public HashMap<String, long[]> interstitialCounts = new HashMap<>();
        public HashMap<String, long[]> nativeCounts = new HashMap<>();
        public HashMap<String, long[]> videoCounts = new HashMap<>();

        /**
         * Rebuilds the counts from the layout that toJson writes. The loop index picks the target
         * map, so lists must stay in the same order as the switch cases. A missing category leaves
         * its map empty, and only arrays of exactly four values are kept: [1,1,0,0] is restored,
         * while [1,1,0] is dropped.
         */
        public static AdSummary fromJson(JSONObject json) {
            AdSummary summary = new AdSummary();
            String[] lists = new String[]{"banner", "interstitial", "nativeAd", "video"};
            for (int i = 0; i < lists.length; i++) {
                JSONObject map = null;
                if (json.has(lists[i])) {
                    map = json.optJSONObject(lists[i]);
                }
                if (map != null) {
                    Iterator<String> keys = map.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray countsArray = map.optJSONArray(key);
                        long[] counts = null;
                        if (countsArray.length() == 4) {
                            counts = new long[]{countsArray.optLong(0), countsArray.optLong(1), countsArray.optLong(2), countsArray.optLong(3)};

                            switch (i) {
                                case 0:
                                    summary.bannerCounts.put(key, counts);
                                    break;
                                case 1:
                                    summary.interstitialCounts.put(key, counts);
                                    break;
                                case 2:
                                    summary.nativeCounts.put(key, counts);
                                    break;
                                case 3:
                                    summary.videoCounts.put(key, counts);
                                    break;
                            }
                        }
                    }
                }
            }
            return summary;
        }

        /**
         * On a partner's first event this creates a zeroed array with one slot per EventType, then
         * adds one to a single slot. For a type with ordinal 0 and partner "p", a CLICK turns
         * bannerCounts["p"] from [0,0,0,0] into [0,0,0,1]. Types that getCounts maps to null are
         * logged but not counted.
         */
        public static void increment(AdSummary summary, AdType type, String partner, EventType eventType) {
            Object[] args = {eventType.name(), type.name(), partner};
            if (Logger.logLevel != 8 && Logger.isEnabled()) {
                Logger.log(Log.DEBUG, "Summary", "%s type: '%s' partner: '%s'", args);
            }

            HashMap<String, long[]> counts = summary.getCounts(type);
            if (counts != null) {
                if (!counts.containsKey(partner)) {
                    counts.put(partner, new long[EventType.values().length]);
                }
                counts.get(partner)[eventType.value]++;
            }
        }

        // Selects the counter map by the ordinal of the ad type
        public final HashMap<String, long[]> getCounts(AdType type) {
            // Ordinal 2 goes to videoCounts and 3 to nativeCounts, which is not the banner,
            // interstitial, nativeAd, video order used in fromJson and toJson; any other ordinal
            // yields null.
            switch (type.ordinal()) {
                case 0: {
                    return bannerCounts;
                }
                case 1: {
                    return interstitialCounts;
                }
                case 2: {
                    return videoCounts;
                }
                case 3: {
                    return nativeCounts;
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Copies the counters in index order; a null array yields null, so toJson skips that
         * partner.
         */
        public final JSONArray toJsonArray(long[] counts) {
            if (counts == null) {
                return null;
            }
            JSONArray result = new JSONArray();
            for (int i = 0; i < counts.length; i++) {
                result.put(counts[i]);
            }
            return result;
        }

        /**
         * Always writes all four category keys, with an empty object for an empty map; if a put
         * throws, the error is printed and the partly filled object is returned.
         */
        public JSONObject toJson() {
            JSONObject result = new JSONObject();

            try {
                JSONObject map = new JSONObject();
                for (String key : bannerCounts.keySet()) {
                    JSONArray array = toJsonArray(bannerCounts.get(key));
                    if (array != null) {
                        map.put(key, array);
                    }
                }
                result.put("banner", map);

                map = new JSONObject();
                for (String key : interstitialCounts.keySet()) {
                    JSONArray array = toJsonArray(interstitialCounts.get(key));
                    if (array != null) {
                        map.put(key, array);
                    }
                }
                result.put("interstitial", map);

                map = new JSONObject();
                for (String key : nativeCounts.keySet()) {
                    JSONArray array = toJsonArray(nativeCounts.get(key));
                    if (array != null) {
                        map.put(key, array);
                    }
                }
                result.put("nativeAd", map);

                map = new JSONObject();
                for (String key : videoCounts.keySet()) {
                    JSONArray array = toJsonArray(videoCounts.get(key));
                    if (array != null) {
                        map.put(key, array);
                    }
                }
                result.put("video", map);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Each value equals the constant's position and is used directly as an array index, so any new
     * constant must continue the sequence; fromJson still keeps only four-element arrays.
     */
    public enum EventType {
        REQUEST(0),
        LOAD(1),
        IMPRESSION(2),
        CLICK(3);
        public int value;
        private EventType(int value) {
            this.value = value;
        }
    };

    /**
     * Static entry point for saving; the tracker must already be initialized, since saveSummary
     * reads summary and ctx, which init sets.
     */
    public static void saveNow(SummaryTracker tracker) {
        tracker.saveSummary();
    }

    private void saveSummary() {
        String storage = summary.toJson().toString();
        FileStorage.write(ctx, filename, storage);

        try {
            // The file is written before the send, so a failure inside sendSummary is printed and
            // the saved counts are kept.
            sendSummary();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        StringHelper.logConcat("dump ad summary: ", storage, "Summary");
    }

    public void init(Activity context, EventLogger eventLogger){
        if (initialized){
            Logger.warn("Summary", "Already initialized");
            return;
        }
        executor = Executors.newSingleThreadExecutor();
        this.eventLogger = eventLogger;
        ctx = context;
        // A summary that is already set is kept. Otherwise the counts are loaded from storage, and
        // every failure path ends in a fresh empty AdSummary at the null check below.
        if(summary == null) {
            // The check looks for the name plus ".data" in the app files directory, while the read
            // goes through FileStorage with the plain name.
            if (new File(context.getFilesDir(), filename+".data").exists()) {
                JSONObject json = null;
                try {
                    String storage = FileStorage.read(context, filename);
                    // An empty or absent stored string is treated as an empty JSON object, which
                    // gives an empty summary rather than an error.
                    if (storage == null || storage.length() == 0){
                        storage = "{}";
                    }
                    try {
                        json = new JSONObject(storage);
                    }catch (JSONException e){
                        e.printStackTrace();
                        json = new JSONObject();
                    }
                    summary = AdSummary.fromJson(json);
                }catch (Throwable ex){
                    Logger.error("Summary", "Unable to get stored ad summary from file '%s'", filename, ex);
                    Logger.info("Summary", "No stored ad summary from file '%s'", filename);
                    summary = null;
                }
            }else {
                Logger.info("Summary", "No stored ad summary from file '%s'", filename);
                summary = null;
            }
        }
        if (summary == null) {
            summary = new AdSummary();
        }

        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // When the key is absent the start count defaults to 1; this method only reads it, and
        // sendSummary sends it as "times".
        appStartCount = prefs.getInt("_app_start_times", 1);
        lastSentTime = prefs.getLong("_summary_sent_time", 0);
        // On the first run the current time is stored as the send time, so the first event waits a
        // full day: after init at 10:00, sendSummary returns early until 10:00 the next day.
        if (lastSentTime == 0){
            lastSentTime = System.currentTimeMillis();
            prefs.edit().putLong("_summary_sent_time", lastSentTime).apply();
        }

        initialized = true;

    }

    /**
     * Keeps a running revenue total in preferences as a float. A call before init, or revenue of
     * zero or less, changes nothing. With 0.5 stored and revenue 0.25, the method saves 0.75,
     * passes 0.75 to setUserRevenue and passes 0.25 to logRevenue.
     */
    public void onPaid(AdType type, String partner, float revenue){
        if (prefs != null && revenue > 0) {
            double ltv = prefs.getFloat("user_ad_paid", 0F) + revenue;
            prefs.edit().putFloat("user_ad_paid", (float) ltv).apply();
            Logger.debug("Summary", "OnPaid >>> "+ltv);

            if (eventLogger != null) {
                try {
                    eventLogger.setUserRevenue((float) ltv, "ad");
                    eventLogger.logRevenue(revenue, "ad");
                }catch (Throwable ex){
                    // reporting failures are ignored
                }
            }
        }
    }

    /**
     * Also returns early while a send is flagged or when there is no event logger. The event
     * carries only the start count and the stored revenue total; the per-partner counts go to the
     * debug log, not into the Bundle.
     */
    public final void sendSummary(){
        if (sendingSummary || eventLogger == null){
            return ;
        }

        // send at most once a day
        if (System.currentTimeMillis() - lastSentTime < DateUtils.DAY_IN_MILLIS){
            return;
        }

        try {
            sendingSummary = true;

            Bundle eventValues = new Bundle();

            Logger.debug("Summary", "send summary data: "+summary.toJson().toString());
            eventValues.putInt("times", appStartCount);
            eventValues.putFloat("revenue", prefs.getFloat("user_ad_paid", 0F));
            eventLogger.logEvent("user_ltv", eventValues);
            // Storing the time lets the one-day wait survive restarts, because init reloads
            // lastSentTime from this key.
            prefs.edit().putLong("_summary_sent_time", System.currentTimeMillis()).apply();

            lastSentTime = System.currentTimeMillis();


        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
