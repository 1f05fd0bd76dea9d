/*
 * Owns the ads: start builds the provider registry, hands every adapter AppUtils creates to the
 * provider of its ad type, registers the InterstitialManager as the lifecycle listener and sets
 * the providers up, which also starts the interstitial fetcher. The fetcher asks it from its own
 * thread whether an interstitial is loaded and to load one.
 */
package app.sdk.ads;

import android.app.Activity;

import java.util.UUID;

import ad.adapters.chartboost.AdBase;
import app.ads.admob.AdProvider;
import app.ads.admob.AdProviderRegistry;
import app.ads.admob.InterstitialManager;
import app.ads.admob.ProviderManager;
import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import app.sdk.analytics.events.EventLogger;
import app.util.AppUtils;

public class AdController {

    private static final AdController instance = new AdController();

    public final EventLogger eventLogger = new EventLogger();
    public final SummaryTracker summaryTracker = new SummaryTracker();
    public AdProviderRegistry registry;

    public static AdController getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        // A recreated Activity starts again: the earlier fetcher stops.
        if (registry != null) {
            registry.interstitialManager.fetcherStopped = true;
        }
        registry = new AdProviderRegistry(activity, new ConfigFactory(), new AdFetchPolicy(), eventLogger, summaryTracker);
        ProviderManager manager = new ProviderManager(UUID.randomUUID().toString());
        for (AdBase adapter : AppUtils.createAdAdapters(activity)) {
            AdProvider provider = registry.providers.get(adapter.adType);
            adapter.host = provider;
            provider.adapters.put(adapter.provider, adapter);
        }
        InterstitialManager interstitials = registry.interstitialManager;
        for (AdProvider provider : registry.providers.values()) {
            provider.lifecycleListener = interstitials;
            provider.manager = manager;
        }
        interstitials.startTime = System.currentTimeMillis();
        interstitials.startImmediately = true;
        registry.setupAdProviders("auto", true);
    }

    public AdProvider getProvider(AdType type) {
        return registry.providers.get(type);
    }

    public boolean hasInterstitial() {
        return getProvider(AdType.INTERSTITIAL).isReady();
    }

    /** Called from the fetcher's thread: the load runs on the main thread. */
    public void fetchInterstitial(final Activity activity) {
        AppUtils.createMainHandler().post(new Runnable() {
            @Override
            public void run() {
                getProvider(AdType.INTERSTITIAL).loadAd(activity);
            }
        });
    }
}
