/*
 * Base of the client listeners: each ad type's listener turns its adapters' callbacks into
 * analytics events through the EventLogger it holds.
 */
package app.ads.config;

import ad.adapters.chartboost.AdBase;
import app.sdk.analytics.events.EventLogger;
import lib.core.ads.config.AdSettings;

public abstract class AdConfig implements AdSettings {

    public final EventLogger eventLogger;

    public AdConfig(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public abstract void onLoaded(AdBase adBase);

    public abstract void onLoadFailed(AdBase adBase, String error);

    public abstract void onShown(AdBase adBase);

    public abstract void onImpression(AdBase adBase);

    public abstract void onClicked(AdBase adBase);

    public abstract void onVideoCompleted(AdBase adBase, boolean completed);

    public abstract void onDismissed(AdBase adBase);

    public abstract void onShowFailed(AdBase adBase);

    public abstract void onExpired(AdBase adBase);
}
