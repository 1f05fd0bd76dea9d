/*
 * Interstitial provider bound to the InterstitialAd2 config. Loading comes from
 * AbstractInterstitialProvider and the host; this class supplies only the config type and the ad
 * items.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.sdk.ads.grid.ConfigFactory;
import lib.core.ads.unit.InterstitialAd2;
import app.sdk.ads.policy.AdFetchPolicy;
import app.ads.summary.SummaryMarker;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Provide method to load, show and reset interstitials
 */
public class InterstitialProvider extends AbstractInterstitialProvider<InterstitialAd2> {

    public InterstitialProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                                Handler mainHandler, Handler backgroundHandler, AdConfig clientListener, SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler,
                AdType.INTERSTITIAL, clientListener, summaryMarker);
    }

    /**
     * Always returns false and draws nothing into the given views, whatever the load state.
     */
    @Override
    public boolean showAd(Activity activity, Map<String, View> views, Map<String, Object> additionalParams) {
        return false;
    }

    /**
     * A manual refresh has no effect on interstitials.
     */
    @Override
    public void refresh() {
        // no op
    }

    /**
     * Ad items come straight from the provider config returned by the host.
     */
    @Override
    public List<JSONObject> getAdItems() {
        return getProviderConfig().adItems;
    }

    @Override
    public Class<InterstitialAd2> getConfigClass() {
        return InterstitialAd2.class;
    }

}
