/*
 * Builds one provider per AdType and stores them in a map. Each gets its adapter, an event
 * listener, the shared main-thread handler and its own named background handler. setupAdProviders
 * prepares every provider and configures the shared InterstitialManager from the interstitial
 * config. That means reading and incrementing the stored session count, copying the interval,
 * session and preload-timeout limits, building placement states, and starting the
 * InterstitialFetcher when startImmediately is set. Later calls redo the configuration only while
 * it is still incomplete.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import app.util.AppUtils;
import app.ads.adapter.AdDataConsumer;
import app.ads.adapter.BannerAdapter;
import app.ads.adapter.InterstitialAdapter;
import app.ads.adapter.NativeAdAdapter;
import app.ads.adapter.RewardedAdapter;
import app.ads.adapter.RewardedInterstitialAdapter;
import app.ads.api.AdType;
import app.ads.config.BannerTracker;
import app.ads.config.InterstitialAdListener2;
import app.ads.config.NativeAdListener2;
import app.ads.config.RewardedAdListener;
import app.ads.config.VideoAdListener;
import app.sdk.ads.grid.ConfigFactory;
import lib.core.ads.unit.InterstitialAd2;
import app.sdk.ads.placement.PlacementState;
import app.sdk.ads.policy.AdFetchPolicy;
import app.ads.summary.SummaryMarker;
import app.log.Logger;
import app.sdk.analytics.events.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of available AdProvider objects.
 */
public class AdProviderRegistry {

    private static final String TAG = "com.norvomex.b.i.n";

    /**
     * One provider per AdType. HashMap iteration order is unspecified, so setupAdProviders
     * prepares the providers in no fixed order.
     */
    public final Map<AdType, AdProvider> providers = new HashMap<>();

    public InterstitialManager interstitialManager;

    public AdProviderRegistry(Activity activity,
                              ConfigFactory configFactory,
                              AdFetchPolicy fetchPolicy,
                              EventLogger eventLogger,
                              SummaryMarker summaryMarker) {

        Handler mainHandler = AppUtils.createMainHandler();

        // The config may be null or partial at this point. Setup checks it before use and, on a
        // retry, reads it again from the factory.
        InterstitialAd2 interstitialGridParams = configFactory.getConfig(InterstitialAd2.class);
        interstitialManager = new InterstitialManager(interstitialGridParams, activity);

        // Each listener wraps the event logger. The video listener is shared by the rewarded,
        // banner and native adapters and the rewarded provider. The interstitial and rewarded
        // interstitial listeners each go to both an adapter and its provider.
        InterstitialAdListener2 interstitialListener = new InterstitialAdListener2(eventLogger);
        VideoAdListener videoListener = new VideoAdListener(eventLogger);
        BannerTracker bannerListener = new BannerTracker(eventLogger);
        NativeAdListener2 nativeListener = new NativeAdListener2(eventLogger);
        RewardedAdListener rewardedInterstitialListener = new RewardedAdListener(eventLogger);

        AdDataConsumer rewardedConsumer = new RewardedAdapter(mainHandler, activity, videoListener);
        AdDataConsumer interstitialConsumer = new InterstitialAdapter(mainHandler, activity, interstitialListener);
        AdDataConsumer bannerConsumer = new BannerAdapter(mainHandler, activity, videoListener);
        AdDataConsumer nativeAdConsumer = new NativeAdAdapter(mainHandler, activity, videoListener);

        AdDataConsumer rewardedInterstitialConsumer = new RewardedInterstitialAdapter(mainHandler, activity, rewardedInterstitialListener);
        AdProvider interstitial = new InterstitialProvider(activity, configFactory, interstitialConsumer, fetchPolicy, mainHandler,
                AppUtils.createNamedThreadHandler(InterstitialProvider.class), interstitialListener, summaryMarker);

        AdProvider rewarded = new RewardedProvider(activity, configFactory, rewardedConsumer, fetchPolicy, mainHandler,
                AppUtils.createNamedThreadHandler(RewardedProvider.class), videoListener, summaryMarker);

        AdProvider banner = new BannerProvider(activity, configFactory, bannerConsumer, fetchPolicy, mainHandler,
                AppUtils.createNamedThreadHandler(BannerProvider.class), bannerListener, summaryMarker);

        AdProvider nativeAd = new NativeAdProvider(activity, configFactory, nativeAdConsumer, fetchPolicy, mainHandler,
                AppUtils.createNamedThreadHandler(NativeAdProvider.class), nativeListener, summaryMarker);

        // The promote provider gets no adapter and no client config, unlike the others.
        AdProvider promote = new PromoteProvider(activity, configFactory, null, fetchPolicy, mainHandler,
                AppUtils.createNamedThreadHandler(PromoteProvider.class), null, summaryMarker);

        AdProvider rewardedInterstitial = new RewardedInterstitialProvider(activity, configFactory, rewardedInterstitialConsumer,
                fetchPolicy, mainHandler, AppUtils.createNamedThreadHandler(RewardedInterstitialProvider.class), rewardedInterstitialListener,
                summaryMarker);

        providers.put(AdType.BANNER, banner);
        providers.put(AdType.INTERSTITIAL, interstitial);
        providers.put(AdType.REWARDED, rewarded);
        providers.put(AdType.NATIVE_AD, nativeAd);
        providers.put(AdType.PROMOTE, promote);
        providers.put(AdType.REWARDED_INTERSTITIAL, rewardedInterstitial);
    }

    public void setupAdProviders(String mode, final boolean gridEnabled) {
        Logger.info(TAG, "Grid called setupAdProviders() callback");
// setup adapters first
        for (AdProvider p : providers.values()) {
            p.prepare();
            // Interstitial setup has three outcomes. The first call initialises from stored prefs
            // and config. A later call with an incomplete config retries with a fresh config. A
            // later call after a complete config only reassigns the manager.
            if (p instanceof InterstitialProvider) {
                InterstitialManager manager = interstitialManager;
                InterstitialAd2 params = p.configFactory.getConfig(InterstitialAd2.class);
                if (manager.initialized && manager.configIncomplete) {
                    manager.gridConfig = params;
                    // The config counts as complete only when section, frequency, placements,
                    // preloadTimeouts and intervals all exist and both arrays are non-empty. The
                    // fetcher reads preloadTimeouts[0], so an empty array must not pass this
                    // check.
                    if (manager.gridConfig != null && manager.gridConfig.section != null &&
                            manager.gridConfig.section.frequency != null &&
                            manager.gridConfig.section.frequency.placements != null &&
                            manager.gridConfig.section.frequency.preloadTimeouts != null &&
                            manager.gridConfig.section.frequency.intervals != null &&
                            manager.gridConfig.section.frequency.preloadTimeouts.length > 0 &&
                            manager.gridConfig.section.frequency.intervals.length > 0) {
                        manager.maxIntervalSeconds = params.section.frequency.maxIntervalSeconds;
                        manager.maxSessionCount = params.section.frequency.maxSessionCount;



                        // Placements are cleared before rebuilding so a retry does not duplicate
                        // them. One fresh PlacementState is added per configured placement.
                        manager.placements.clear();

                        for (InterstitialAd2.PlacementConfig config : params.section.frequency.placements) {
                            PlacementState state = new PlacementState();
                            String placementId = config.placementId;
                            manager.placements.add(state);
                        }

                        manager.preloadTimeouts = manager.gridConfig.section.frequency.preloadTimeouts;
                        Logger.info(TAG, "Interstitial manager re-init: refreshed settings from GRID.");
                        // fetcherStopped is cleared before posting, otherwise the new loop would
                        // exit on its first check.
                        if (manager.startImmediately) {
                            Logger.info(TAG, "Interstitial manager starting immediately.");
                            manager.fetcherStopped = false;
                            manager.handler.postDelayed(new InterstitialFetcher(manager), 0);
                        }
                        manager.configIncomplete = false;
                    } else {
                        Logger.warn(TAG, "Configurations were incomplete (re-init). Will not fetch interstitials! Please use manual mode instead");
                        // The flag stays true so the next setup call takes this retry branch
                        // again.
                        manager.configIncomplete = true;
                    }

                } else if (!manager.initialized) {
                    // The manager is marked initialized before the config check. An incomplete
                    // first config is therefore retried only through the re-init branch above.
                    manager.initialized = true;

                    manager.sessionTimeSinceInstall = manager.activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE)
                            .getLong("m_session_time_since_install", 0);
                    SharedPreferences sharedPreferences = manager.activity.getSharedPreferences("prefs", Activity.MODE_PRIVATE);
                    // sessionCount keeps the value read before the increment, so the first launch
                    // sees 0 and stores 1. With maxSessionCount 3, the fourth launch reads 3 and
                    // shouldFetch passes. apply writes the new count asynchronously.
                    manager.sessionCount = sharedPreferences.getInt("m_session_count", 0);
                    sharedPreferences.edit()
                            .putInt("m_session_count", manager.sessionCount + 1).apply();
                    Logger.info(TAG, "InterstitialManager initialize() - mSessionCount=" + manager.sessionCount + " sessionTimeSinceInstall=" + manager.sessionTimeSinceInstall + "s");

                    if (manager.gridConfig != null && manager.gridConfig.section != null
                            && manager.gridConfig.section.frequency != null &&
                            manager.gridConfig.section.frequency.placements != null &&
                            manager.gridConfig.section.frequency.preloadTimeouts != null &&
                            manager.gridConfig.section.frequency.intervals != null &&
                            manager.gridConfig.section.frequency.preloadTimeouts.length > 0 &&
                            manager.gridConfig.section.frequency.intervals.length > 0) {

                        manager.maxIntervalSeconds = manager.gridConfig.section.frequency.maxIntervalSeconds;
                        manager.maxSessionCount = manager.gridConfig.section.frequency.maxSessionCount;

                        for (InterstitialAd2.PlacementConfig config : manager.gridConfig.section.frequency.placements) {
                            PlacementState state = new PlacementState();
                            String placementId = config.placementId;
                            manager.placements.add(state);
                        }
                        manager.preloadTimeouts = manager.gridConfig.section.frequency.preloadTimeouts;

                        // When no show has been recorded, lastShownTime is seeded with the
                        // configuration time. The first preload therefore waits for the preload
                        // timeout counted from this point.
                        if (manager.lastShownTime == 0) {
                            manager.lastShownTime = System.currentTimeMillis();
                        }
                        Logger.info(TAG, "Interstitial manager is now configured and ready.");
                        manager.configIncomplete = false;

                        if (manager.startImmediately) {
                            Logger.info(TAG, "Interstitial manager starting immediately.");
                            manager.fetcherStopped = false;
                            manager.handler.postDelayed(new InterstitialFetcher(manager), 0);
                        }
                    } else {
                        Logger.warn(TAG, "Configurations were incomplete. Will not fetch interstitials! Please use manual mode instead (ExampleAds namespace - fetch & show)");
                        manager.configIncomplete = true;
                    }
                }
                // The manager is handed to the interstitial provider on every call, whichever
                // branch ran.
                providers.get(AdType.INTERSTITIAL).interstitialManager = interstitialManager;
            }
        }
    }
}
