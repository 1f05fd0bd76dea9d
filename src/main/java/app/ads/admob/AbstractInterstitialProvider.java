/*
 * Base for interstitial-style providers on AdProvider. It discards callbacks given to
 * setAdCallback and routes placement-aware loads either to the existing adapter or to a fresh
 * loadAd.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;

import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdEventListener;
import app.ads.api.AdType;
import app.ads.api.FullscreenAdController;
import app.ads.config.AdConfig;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import app.ads.summary.SummaryMarker;
import app.log.Logger;

public abstract class AbstractInterstitialProvider<T extends lib.core.ads.unit.AdConfig> extends AdProvider<T>
        implements FullscreenAdController {

    private static final String TAG = "b.i.k.j.k";

    public AbstractInterstitialProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                                        Handler mainHandler, Handler backgroundHandler, AdType adType, AdConfig clientListener,
                                        SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy,
                mainHandler, backgroundHandler, adType, clientListener, summaryMarker);
    }

    /**
     * The callback is discarded, and this class keeps no reference to it.
     */
    @Override
    public void setAdCallback(AdEventListener callback) {
        // no op
    }

    @Override
    public void loadAdWithPlacement(Activity activity, String placement) {
        Logger.debug(TAG, "isAdLoaded: %s", isAdLoaded());

        // With an ad already loaded, the adapter takes the new placement (null clears the old one)
        // and is loaded again with this provider. Otherwise a normal load starts with the host's
        // stored activity, not the one passed in.
        if (isAdLoaded()) {
            if (placement != null) {
                adapter.placement = placement;
            } else {
                adapter.placement = null;
            }
            adapter.load(activity, this);
        } else {
            loadAd(this.activity);
        }
        // This check runs after the load. An AdapterResetTask is posted to the main handler
        // only when the ad is loaded and no reset is pending.
        if (!resetPending && isAdLoaded()) {
            mainHandler.post(new AdapterResetTask(this));
        }
    }
}
