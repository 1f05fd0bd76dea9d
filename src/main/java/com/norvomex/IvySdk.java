/*
 * The library's facade that a game's Activity calls: onCreate keeps the Activity and the
 * configuration and sets the parts going; the other members serve the library's own parts.
 */
package com.norvomex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import ad.adapters.chartboost.AdsInitializer;
import ad.adapters.chartboost.AppOpenCallback;
import ad.adapters.chartboost.AppOpenManager;
import app.ads.config.remote.RemoteConfig;
import app.ads.summary.SummaryTracker;
import app.billing.BillingManager;
import app.billing.impl.PlayBillingClient;
import app.log.Logger;
import app.sdk.ads.AdController;
import app.util.callback.AdTypes;

import com.android.client.AdListener;
import com.miui.zeus.utils.cache.Downloader;
import com.miui.zeus.utils.cache.HttpUrlConnectionDownloader;
import com.miui.zeus.utils.cache.ResourceDiskLruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IvySdk {

    private static Activity activity;
    private static ResourceDiskLruCache creativeCache;
    private static HttpUrlConnectionDownloader creativeDownloader;
    /** Callbacks waiting for a creative being downloaded, by url. */
    private static final Map<String, List<AdTypes>> creativeWaiters = new HashMap<>();

    private IvySdk() {
    }

    public static void onCreate(Activity host, JSONObject config) {
        activity = host;
        RemoteConfig.settings = config;
        AdController ads = AdController.getInstance();
        ads.summaryTracker.init(host, ads.eventLogger);
        ads.start(host);
        JSONObject appOpen = config.optJSONObject("app_open");
        if (appOpen != null) {
            AdsInitializer.getInstance().initialize(host);
            AdsInitializer.getInstance().appOpenManager = new AppOpenManager(host.getApplication(), appOpen);
        }
        startBilling(host, config);
    }

    public static void onPause() {
        AdController ads = AdController.getInstance();
        ads.registry.interstitialManager.paused = true;
        SummaryTracker.saveNow(ads.summaryTracker);
    }

    /** Shows a loaded app-open ad; a host Activity that implements AdListener hears it. */
    public static void onResume() {
        AdController ads = AdController.getInstance();
        ads.registry.interstitialManager.paused = false;
        SummaryTracker.saveNow(ads.summaryTracker);
        AppOpenManager appOpen = AdsInitializer.getInstance().appOpenManager;
        if (appOpen != null && appOpen.isAdAvailable() && !AppOpenManager.showing) {
            AdListener listener = activity instanceof AdListener ? (AdListener) activity : null;
            appOpen.appOpenAd.show(activity, new AppOpenCallback(appOpen, listener));
        }
    }

    /** Starts billing with the config's "products" (sku -> product config), when it has any. */
    private static void startBilling(Activity host, JSONObject config) {
        JSONObject products = config.optJSONObject("products");
        if (products != null) {
            BillingManager.getInstance().start(host, products);
        }
    }

    /** The one billing client, created on first use. */
    public static PlayBillingClient getPurchaseManager(Context context) {
        BillingManager manager = BillingManager.getInstance();
        if (manager.purchaseManager == null) {
            manager.purchaseManager = new PlayBillingClient(context.getApplicationContext());
        }
        return manager.purchaseManager;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Shows a short debug message; callable from any thread. */
    public static void debugToast(final String message) {
        Logger.debug("IvySdk", message);
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Answers with the local path of the creative at url: at once when it is cached, otherwise
     * once it is downloaded into the cache (onFail when that fails), on the main thread. Call it
     * on the main thread; a second call for a url being downloaded waits for the first.
     */
    public static void getCreativePath(String url, AdTypes callback) {
        if (creativeCache == null) {
            creativeCache = ResourceDiskLruCache.open(activity.getCacheDir() + "/creatives/", 64 * 1024 * 1024);
            creativeDownloader = new HttpUrlConnectionDownloader(activity);
            creativeDownloader.setListener(new Downloader.Listener() {
                @Override
                public void onResult(String downloadedUrl, int code) {
                    creativeCache.commitEdit(downloadedUrl, code == 0);
                    String path = creativeCache.getCachedPath(downloadedUrl);
                    for (AdTypes waiting : creativeWaiters.remove(downloadedUrl)) {
                        if (path != null) {
                            waiting.onSuccess(path);
                        } else {
                            waiting.onFail();
                        }
                    }
                }
            });
        }
        String path = creativeCache.getCachedPath(url);
        if (path != null) {
            callback.onSuccess(path);
            return;
        }
        List<AdTypes> waiting = creativeWaiters.get(url);
        if (waiting == null) {
            waiting = new ArrayList<>();
            creativeWaiters.put(url, waiting);
            creativeDownloader.download(url, creativeCache.beginEdit(url), false);
        }
        waiting.add(callback);
    }
}
