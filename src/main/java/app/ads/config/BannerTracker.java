/*
 * Reports banner activity as analytics events through the EventLogger held by AdConfig:
 * banner_shown and banner_clicked (banner_af_* for the house network) with the banner's provider,
 * placement and label; the other callbacks are empty.
 */
package app.ads.config;

import android.os.Bundle;

import ad.adapters.chartboost.AdBase;
import app.sdk.analytics.events.EventLogger;

public class BannerTracker extends AdConfig {

    public BannerTracker(EventLogger logger) {
        super(logger);
    }

    private void log(String event, AdBase adBase) {
        Bundle bundle = new Bundle();
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }
        if (adBase.getPlacement() != null) {
            bundle.putString("placement", adBase.getPlacement());
        }
        if (adBase.label != null) {
            bundle.putString("label", adBase.label);
        }
        eventLogger.logEvent("adsfall".equals(adBase.provider) ? "banner_af_" + event : "banner_" + event, bundle);
    }

    @Override
    public void onLoaded(AdBase adBase) {
    }

    @Override
    public void onLoadFailed(AdBase adBase, String error) {
    }

    @Override
    public void onShown(AdBase adBase) {
        log("shown", adBase);
    }

    @Override
    public void onImpression(AdBase adBase) {
    }

    @Override
    public void onClicked(AdBase adBase) {
        log("clicked", adBase);
    }

    @Override
    public void onVideoCompleted(AdBase adBase, boolean completed) {
    }

    @Override
    public void onDismissed(AdBase adBase) {
    }

    @Override
    public void onShowFailed(AdBase adBase) {
    }

    @Override
    public void onExpired(AdBase adBase) {
    }
}
