/*
 * Turns native-ad lifecycle callbacks into analytics events sent through the EventLogger passed to
 * the constructor and kept by AdConfig. Only the shown, clicked and show-failed callbacks produce
 * an event; the other callbacks are empty. Each logging method picks an event name from the ad's
 * provider, fills a Bundle from the ad's extras and fields, then hands both to the logger. If no
 * logger was supplied, it writes a diagnostic line instead.
 */
package app.ads.config;

import android.os.Bundle;

import ad.adapters.chartboost.AdBase;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;

import java.util.Map;

public class NativeAdListener2 extends AdConfig {

    public NativeAdListener2(EventLogger logger) {
        super(logger);
    }

    /**
     * Load outcomes, impressions, video completion, dismissal and expiry are not reported by this
     * listener; those overrides do nothing.
     */
    @Override
    public void onLoaded(AdBase adBase) {

    }

    @Override
    public void onLoadFailed(AdBase adBase, String error) {

    }


    @Override
    public void onShown(AdBase adBase) {

        String eventName = "native_shown";
        // A provider equal to "adsfall" gets its own event name, so that provider logs
        // native_af_shown and any other or null provider logs native_shown. Calling equals on the
        // literal means a null provider cannot throw here.
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "native_af_shown";
        }

        Bundle bundle = new Bundle();
        Map<String, String> extras = adBase.extras;
        // Extras are copied first so that the fixed keys written below replace any extra with the
        // same name. For example, extras {provider=x, k=v} on an ad whose provider is p give
        // provider=p, k=v. Entries with a null key or value are skipped.
        if (extras != null && extras.size() != 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }
        String placement = adBase.getPlacement();
        if (placement != null) {
            bundle.putString("placement", placement);
        }

        // Without a logger the event is dropped rather than queued; only the diagnostic line is
        // written.
        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onClicked(AdBase adBase) {

        String eventName = "native_clicked";
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "native_af_clicked";
        }

        Bundle bundle = new Bundle();
        Map<String, String> extras = adBase.extras;
        if (extras != null && extras.size() != 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }
        // Click events carry the show duration from getShowTimeMs but, unlike onShown, no
        // placement.
        bundle.putLong("showtimems", adBase.getShowTimeMs());
        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onImpression(AdBase adBase) {

    }

    @Override
    public void onVideoCompleted(AdBase adBase, boolean completed) {

    }

    @Override
    public void onDismissed(AdBase adBase) {

    }

    @Override
    public void onShowFailed(AdBase adBase) {

        String eventName = "native_show_failed";
        if (adBase != null && "adsfall".equals(adBase.provider)) {
            eventName = "native_af_show_failed";
        }

        // Show failures report only the provider; extras and placement are left out of this event.
        Bundle bundle = new Bundle();
        if (adBase.provider != null) {
            bundle.putString("provider", adBase.provider);
        }

        if (eventLogger != null) {
            eventLogger.logEvent(eventName, bundle);
        } else {
            Logger.log("com.norvomex.b.g.b", "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onExpired(AdBase adBase) {

    }
}
