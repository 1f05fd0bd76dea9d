/*
 * Rewarded interstitial provider bound to the RewardedInterstitialAd config: loading and showing
 * come from AbstractInterstitialProvider and AdProvider.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;

import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.summary.SummaryMarker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import lib.core.ads.unit.RewardedInterstitialAd;

/**
 * Only the ad type and the config class are set here; loading, readiness and showing are all
 * inherited.
 */
public class RewardedInterstitialProvider extends AbstractInterstitialProvider<RewardedInterstitialAd> {

    public RewardedInterstitialProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                                        Handler mainHandler, Handler backgroundHandler, AdConfig clientListener, SummaryMarker summaryMarker) {
        // Passing REWARDED_INTERSTITIAL is what separates this provider from the other subclasses
        // of the same base classes.
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler,
                AdType.REWARDED_INTERSTITIAL, clientListener, summaryMarker);
    }

    @Override
    public Class<RewardedInterstitialAd> getConfigClass() {
        // The returned class must match the type argument RewardedInterstitialAd given to the base
        // class.
        return RewardedInterstitialAd.class;
    }
}
